/*
 * Builds fragment presenters and hands each supported fragment its own presenter. Builder.build
 * checks that both a FragmentModule and an AppComponent were supplied, then passes them to the
 * private constructor. The constructor keeps the AppComponent and sets up a caching Activity
 * provider from the module. Each public inject overload forwards to a private helper. That helper
 * creates a presenter and stores it in the fragment through BaseFragment_MembersInjector. Only the
 * message presenter draws on the AppComponent, through its RetrofitHelper; every other presenter
 * is built with a no-argument constructor.
 */
package com.calderio.zhzn.di.component;

import android.app.Activity;

import cn.invincible.rui.apputil.base.fragment.BaseFragment_MembersInjector;

import com.calderio.zhzn.di.module.FragmentModule;
import com.calderio.zhzn.di.module.FragmentModule_ProvideActivityFactory;
import com.calderio.zhzn.module.control.DeviceListFragment;
import com.calderio.zhzn.module.control.ElectricityFragment;
import com.calderio.zhzn.module.control.ElectricityIIFragment;
import com.calderio.zhzn.module.control.MeasureFragment;
import com.calderio.zhzn.module.control.SingeBleFragment;
import com.calderio.zhzn.module.control.SingeButtonFragment;
import com.calderio.zhzn.module.control.SingeElectricityFragment;
import com.calderio.zhzn.module.control.SingeFragment;
import com.calderio.zhzn.module.control.SingeLimitFragment;
import com.calderio.zhzn.module.control.SingePhaseFragment;
import com.calderio.zhzn.module.dual.DualFragment;
import com.calderio.zhzn.module.message.MessageCenterFragment;
import com.calderio.zhzn.module.switchs.SwitchButtonFragment;
import com.calderio.zhzn.module.switchs.SwitchButtonIIFragment;
import com.calderio.zhzn.module.switchs.SwitchFragment;
import com.calderio.zhzn.module.text.TextListFragment;
import com.calderio.zhzn.module.three.ThreeElectricityFragment;
import com.calderio.zhzn.module.three.ThreeElectricityIIFragment;
import com.calderio.zhzn.module.three.ThreeFragment;
import com.calderio.zhzn.module.three.ThreeMeasureFragment;
import com.calderio.zhzn.mvp.presenter.DeviceListPresenter;
import com.calderio.zhzn.mvp.presenter.DoublePresenter;
import com.calderio.zhzn.mvp.presenter.ElectricityPresenter;
import com.calderio.zhzn.mvp.presenter.MeasurePresenter;
import com.calderio.zhzn.mvp.presenter.MessagePresenter;
import com.calderio.zhzn.mvp.presenter.SingeButtonPresenter;
import com.calderio.zhzn.mvp.presenter.SingeLimitPresenter;
import com.calderio.zhzn.mvp.presenter.SingePhasePresenter;
import com.calderio.zhzn.mvp.presenter.SingePresenter;
import com.calderio.zhzn.mvp.presenter.SingeSwitchPresenter;
import com.calderio.zhzn.mvp.presenter.TextListPresenter;
import com.calderio.zhzn.mvp.presenter.ThreeElectricityPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Read only by getMessagePresenter, which is the one place where a presenter needs something
   * from the application-level component.
   */
  private final AppComponent appComponent;

  /**
   * Assigned once in initialize and read by getActivity; it is null until the constructor has
   * finished.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * Only Builder.build calls this, after it has checked that neither argument is null. The field
   * has to be assigned and the provider set up before any inject or getActivity call can work.
   */
  private DaggerFragmentComponent(FragmentModule fragmentModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(fragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new MessagePresenter on every call rather than caching one. If the AppComponent hands
   * back a null RetrofitHelper, Preconditions.checkNotNull throws a NullPointerException with the
   * message given here, before the presenter is built.
   */
  private MessagePresenter getMessagePresenter() {
    return new MessagePresenter(Preconditions.checkNotNull(appComponent.getRetrofitHelper(), 
        "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FragmentModule fragmentModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck wraps the module factory so the first get() asks FragmentModule for the Activity
    // and stores the result. Later get() calls return that same Activity, so one component
    // instance never builds a second one.
    this.provideActivityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(fragmentModuleParam));
  }

  @Override
  public Activity getActivity() {
    // Returns the cached Activity from FragmentModule, so repeated calls on the same component
    // give back the same object.
    return provideActivityProvider.get();
  }

  /**
   * Each inject overload is a thin delegate; the real work is in the matching private injectX
   * helper further down.
   */
  @Override
  public void inject(DeviceListFragment fragment) {
    injectDeviceListFragment(fragment);
  }

  @Override
  public void inject(TextListFragment fragment) {
    injectTextListFragment(fragment);
  }

  @Override
  public void inject(MessageCenterFragment fragment) {
    injectMessageCenterFragment(fragment);
  }

  @Override
  public void inject(DualFragment fragment) {
    injectDualFragment(fragment);
  }

  @Override
  public void inject(SwitchFragment fragment) {
    injectSwitchFragment(fragment);
  }

  @Override
  public void inject(SingeFragment fragment) {
    injectSingeFragment(fragment);
  }

  @Override
  public void inject(SingeButtonFragment fragment) {
    injectSingeButtonFragment(fragment);
  }

  @Override
  public void inject(SwitchButtonIIFragment fragment) {
    injectSwitchButtonIIFragment(fragment);
  }

  @Override
  public void inject(SingePhaseFragment fragment) {
    injectSingePhaseFragment(fragment);
  }

  @Override
  public void inject(SingeBleFragment fragment) {
    injectSingeBleFragment(fragment);
  }

  @Override
  public void inject(SingeLimitFragment fragment) {
    injectSingeLimitFragment(fragment);
  }

  @Override
  public void inject(SingeElectricityFragment fragment) {
    injectSingeElectricityFragment(fragment);
  }

  @Override
  public void inject(SwitchButtonFragment fragment) {
    injectSwitchButtonFragment(fragment);
  }

  @Override
  public void inject(ThreeFragment fragment) {
    injectThreeFragment(fragment);
  }

  @Override
  public void inject(ThreeMeasureFragment fragment) {
    injectThreeMeasureFragment(fragment);
  }

  @Override
  public void inject(MeasureFragment fragment) {
    injectMeasureFragment(fragment);
  }

  @Override
  public void inject(ElectricityFragment fragment) {
    injectElectricityFragment(fragment);
  }

  @Override
  public void inject(ElectricityIIFragment fragment) {
    injectElectricityIIFragment(fragment);
  }

  @Override
  public void inject(ThreeElectricityFragment fragment) {
    injectThreeElectricityFragment(fragment);
  }

  @Override
  public void inject(ThreeElectricityIIFragment fragment) {
    injectThreeElectricityIIFragment(fragment);
  }

  /**
   * Every helper builds a fresh presenter with new, so fragments never share a presenter instance.
   * Calling inject twice on the same fragment gives it a second, separate presenter. The fragment
   * is returned only so the call can be chained; the inject methods above ignore it.
   */
  private DeviceListFragment injectDeviceListFragment(DeviceListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new DeviceListPresenter());
    return instance;
  }

  private TextListFragment injectTextListFragment(TextListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new TextListPresenter());
    return instance;
  }

  private MessageCenterFragment injectMessageCenterFragment(MessageCenterFragment instance) {
    // The one helper whose presenter depends on the AppComponent, so it is also the only one that
    // can fail when the RetrofitHelper is null.
    BaseFragment_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  private DualFragment injectDualFragment(DualFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new DoublePresenter());
    return instance;
  }

  private SwitchFragment injectSwitchFragment(SwitchFragment instance) {
    // SwitchFragment, SingeFragment and ThreeFragment all get a SingePresenter, but each injection
    // makes its own instance.
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingePresenter());
    return instance;
  }

  private SingeFragment injectSingeFragment(SingeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingePresenter());
    return instance;
  }

  private SingeButtonFragment injectSingeButtonFragment(SingeButtonFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingeButtonPresenter());
    return instance;
  }

  private SwitchButtonIIFragment injectSwitchButtonIIFragment(SwitchButtonIIFragment instance) {
    // Shares the presenter type with SingeButtonFragment; the two fragments still get separate
    // objects.
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingeButtonPresenter());
    return instance;
  }

  private SingePhaseFragment injectSingePhaseFragment(SingePhaseFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingePhasePresenter());
    return instance;
  }

  private SingeBleFragment injectSingeBleFragment(SingeBleFragment instance) {
    // Uses SingePhasePresenter, the same presenter type as SingePhaseFragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingePhasePresenter());
    return instance;
  }

  private SingeLimitFragment injectSingeLimitFragment(SingeLimitFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingeLimitPresenter());
    return instance;
  }

  private SingeElectricityFragment injectSingeElectricityFragment(SingeElectricityFragment instance) {
    // Uses SingeLimitPresenter, the same presenter type as SingeLimitFragment.
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingeLimitPresenter());
    return instance;
  }

  private SwitchButtonFragment injectSwitchButtonFragment(SwitchButtonFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingeSwitchPresenter());
    return instance;
  }

  private ThreeFragment injectThreeFragment(ThreeFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new SingePresenter());
    return instance;
  }

  private ThreeMeasureFragment injectThreeMeasureFragment(ThreeMeasureFragment instance) {
    // ThreeMeasureFragment and MeasureFragment both get MeasurePresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, new MeasurePresenter());
    return instance;
  }

  private MeasureFragment injectMeasureFragment(MeasureFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new MeasurePresenter());
    return instance;
  }

  private ElectricityFragment injectElectricityFragment(ElectricityFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new ElectricityPresenter());
    return instance;
  }

  private ElectricityIIFragment injectElectricityIIFragment(ElectricityIIFragment instance) {
    // ElectricityFragment and ElectricityIIFragment both get ElectricityPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, new ElectricityPresenter());
    return instance;
  }

  private ThreeElectricityFragment injectThreeElectricityFragment(ThreeElectricityFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, new ThreeElectricityPresenter());
    return instance;
  }

  private ThreeElectricityIIFragment injectThreeElectricityIIFragment(ThreeElectricityIIFragment instance) {
    // Both three-phase electricity fragments get ThreeElectricityPresenter.
    BaseFragment_MembersInjector.injectMPresenter(instance, new ThreeElectricityPresenter());
    return instance;
  }

  /**
   * Collects the two required inputs. Its constructor is private, so the only way to get one is
   * DaggerFragmentComponent.builder().
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // A null argument throws a NullPointerException here, at the setter, rather than later in
      // build.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Setters may be called in any order. If either one was skipped, checkBuilderRequirement
     * throws an IllegalStateException naming the missing class. For example, calling
     * fragmentModule(m).build() without appComponent fails on the AppComponent check, and no
     * component is created.
     */
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerFragmentComponent(fragmentModule, appComponent);
    }
  }
}
