/*
 * Supplies presenters to the app's activities and exposes the host Activity for one activity-level
 * object graph. A caller builds it through Builder, passing an ActivityModule and the parent
 * AppComponent. The constructor stores the AppComponent, and initialize wraps the module's
 * Activity factory in a DoubleCheck, so getActivity returns one memoized instance per component.
 * Each public inject overload forwards to a private injectX helper, which constructs a fresh
 * presenter and passes it to BaseActivity_MembersInjector.injectMPresenter. Most presenters take
 * no arguments; the login, group, product and user-search presenters instead receive the
 * RetrofitHelper read from the AppComponent, which is checked for null first.
 */
package com.calderio.zhzn.di.component;

import android.app.Activity;

import cn.invincible.rui.apputil.base.activity.BaseActivity_MembersInjector;

import com.calderio.zhzn.di.module.ActivityModule;
import com.calderio.zhzn.di.module.ActivityModule_ProvideActivityFactory;
import com.calderio.zhzn.module.cap.AirlinkCapActivity;
import com.calderio.zhzn.module.config.AirlinkCountDownActivity;
import com.calderio.zhzn.module.config.BleLinkCountDownActivity;
import com.calderio.zhzn.module.config.SoftapCountDownActivity;
import com.calderio.zhzn.module.control.DeviceControlActivity;
import com.calderio.zhzn.module.control.LimitActivity;
import com.calderio.zhzn.module.dual.DualControlActivity;
import com.calderio.zhzn.module.dual.DualDeviceActivity;
import com.calderio.zhzn.module.group.GroupDeviceActivity;
import com.calderio.zhzn.module.group.GroupListActivity;
import com.calderio.zhzn.module.group.GroupManageActivity;
import com.calderio.zhzn.module.group.GroupNameActivity;
import com.calderio.zhzn.module.group.GroupSetActivity;
import com.calderio.zhzn.module.main.LoginActivity;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.main.SplashActivity;
import com.calderio.zhzn.module.message.ModifyNameActivity;
import com.calderio.zhzn.module.message.ModifyPasswordActivity;
import com.calderio.zhzn.module.message.ModifyTelActivity;
import com.calderio.zhzn.module.message.SharListActivity;
import com.calderio.zhzn.module.products.ChoseProductActivity;
import com.calderio.zhzn.module.products.DeviceProductActivity;
import com.calderio.zhzn.module.products.SearchUserActivity;
import com.calderio.zhzn.module.set.AccountShareActivity;
import com.calderio.zhzn.module.set.LampActivity;
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.module.set.SetAlarmInfoActivity;
import com.calderio.zhzn.module.set.SetAlarmInfoIIActivity;
import com.calderio.zhzn.module.set.SetAlarmListActivity;
import com.calderio.zhzn.module.set.SetAlarmTypeActivity;
import com.calderio.zhzn.module.set.SetAlarmTypeIIActivity;
import com.calderio.zhzn.module.set.SetButtonActivity;
import com.calderio.zhzn.module.set.SetCalibrationActivity;
import com.calderio.zhzn.module.set.SetCalibrationEActivity;
import com.calderio.zhzn.module.set.SetCalibrationTActivity;
import com.calderio.zhzn.module.set.SetClearChoseActivity;
import com.calderio.zhzn.module.set.SetClearRecordActivity;
import com.calderio.zhzn.module.set.SetDisplayActivity;
import com.calderio.zhzn.module.set.SetErrorListActivity;
import com.calderio.zhzn.module.set.SetExportActivity;
import com.calderio.zhzn.module.set.SetHistoryActivity;
import com.calderio.zhzn.module.set.SetInformationActivity;
import com.calderio.zhzn.module.set.SetLookUpTableActivity;
import com.calderio.zhzn.module.set.SetMemoryActivity;
import com.calderio.zhzn.module.set.SetMultipleChoiceActivity;
import com.calderio.zhzn.module.set.SetNameActivity;
import com.calderio.zhzn.module.set.SetPrepayActivity;
import com.calderio.zhzn.module.set.SetPriceDActivity;
import com.calderio.zhzn.module.set.SetPriceSActivity;
import com.calderio.zhzn.module.set.SetPriceWActivity;
import com.calderio.zhzn.module.set.SetPriceWTActivity;
import com.calderio.zhzn.module.set.SetReChargeActivity;
import com.calderio.zhzn.module.set.SetRechargeInfoActivity;
import com.calderio.zhzn.module.set.SetShareActivity;
import com.calderio.zhzn.module.set.SetVariableActivity;
import com.calderio.zhzn.module.switchs.SwitchControlActivity;
import com.calderio.zhzn.module.task.CirculationTaskActivity;
import com.calderio.zhzn.module.task.DelayTaskActivity;
import com.calderio.zhzn.module.task.TimeEditActivity;
import com.calderio.zhzn.module.task.TimeTaskActivity;
import com.calderio.zhzn.module.three.ThreeControlActivity;
import com.calderio.zhzn.module.user.ForgetPasswordActivity;
import com.calderio.zhzn.module.user.RegisterActivity;
import com.calderio.zhzn.mvp.presenter.AccountSharePresenter;
import com.calderio.zhzn.mvp.presenter.AirlinkCapPresenter;
import com.calderio.zhzn.mvp.presenter.AirlinkCountDownPresenter;
import com.calderio.zhzn.mvp.presenter.BlelinkCountDownPresenter;
import com.calderio.zhzn.mvp.presenter.ChoseProductPresenter;
import com.calderio.zhzn.mvp.presenter.CirculationPresenter;
import com.calderio.zhzn.mvp.presenter.DelayTaskPresenter;
import com.calderio.zhzn.mvp.presenter.DeviceControlPresenter;
import com.calderio.zhzn.mvp.presenter.DeviceProductPresenter;
import com.calderio.zhzn.mvp.presenter.DualDevicePresenter;
import com.calderio.zhzn.mvp.presenter.ForgetPasswordPresenter;
import com.calderio.zhzn.mvp.presenter.GroupDevicePresenter;
import com.calderio.zhzn.mvp.presenter.GroupListPresenter;
import com.calderio.zhzn.mvp.presenter.GroupManagePresenter;
import com.calderio.zhzn.mvp.presenter.GroupNamePresenter;
import com.calderio.zhzn.mvp.presenter.GroupSetPresenter;
import com.calderio.zhzn.mvp.presenter.LampPresenter;
import com.calderio.zhzn.mvp.presenter.LimitPresenter;
import com.calderio.zhzn.mvp.presenter.LoginPresenter;
import com.calderio.zhzn.mvp.presenter.MainPresenter;
import com.calderio.zhzn.mvp.presenter.MemoryPresenter;
import com.calderio.zhzn.mvp.presenter.ModifyNamePresenter;
import com.calderio.zhzn.mvp.presenter.ModifyPasswordPresenter;
import com.calderio.zhzn.mvp.presenter.ModifyTelPresenter;
import com.calderio.zhzn.mvp.presenter.RegisterPresenter;
import com.calderio.zhzn.mvp.presenter.SearchUserPresenter;
import com.calderio.zhzn.mvp.presenter.SetAlarmInfoPresenter;
import com.calderio.zhzn.mvp.presenter.SetAlarmListPresenter;
import com.calderio.zhzn.mvp.presenter.SetAlarmTypePresenter;
import com.calderio.zhzn.mvp.presenter.SetButtonPresenter;
import com.calderio.zhzn.mvp.presenter.SetCalibrationEPresenter;
import com.calderio.zhzn.mvp.presenter.SetCalibrationPresenter;
import com.calderio.zhzn.mvp.presenter.SetCalibrationTPresenter;
import com.calderio.zhzn.mvp.presenter.SetClearRecordPresenter;
import com.calderio.zhzn.mvp.presenter.SetDisplayPresenter;
import com.calderio.zhzn.mvp.presenter.SetErrorListPresenter;
import com.calderio.zhzn.mvp.presenter.SetExportPresenter;
import com.calderio.zhzn.mvp.presenter.SetHistoryPresenter;
import com.calderio.zhzn.mvp.presenter.SetInformationPresenter;
import com.calderio.zhzn.mvp.presenter.SetMultipleChoicePresenter;
import com.calderio.zhzn.mvp.presenter.SetNamePresenter;
import com.calderio.zhzn.mvp.presenter.SetPrepayPresenter;
import com.calderio.zhzn.mvp.presenter.SetPresenter;
import com.calderio.zhzn.mvp.presenter.SetPriceDPresenter;
import com.calderio.zhzn.mvp.presenter.SetPriceSPresenter;
import com.calderio.zhzn.mvp.presenter.SetPriceWPresenter;
import com.calderio.zhzn.mvp.presenter.SetReChargePresenter;
import com.calderio.zhzn.mvp.presenter.SetRechargeInfoPresenter;
import com.calderio.zhzn.mvp.presenter.SetSharePresenter;
import com.calderio.zhzn.mvp.presenter.SetVariablePresenter;
import com.calderio.zhzn.mvp.presenter.SharListPresenter;
import com.calderio.zhzn.mvp.presenter.SoftapCountDownPresenter;
import com.calderio.zhzn.mvp.presenter.SplashPresenter;
import com.calderio.zhzn.mvp.presenter.TimeEditPresenter;
import com.calderio.zhzn.mvp.presenter.TimeTaskPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds only two pieces of state, the memoized Activity provider and the parent component.
 * Presenters are never cached: every injection allocates new ones, and the component keeps no
 * reference to them afterwards.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Assigned once in initialize during construction and never reassigned. Because the constructor
   * is private and reached only through Builder.build, no caller can see this field before it is
   * set.
   */
  private Provider<Activity> provideActivityProvider;

  /**
   * The parent graph that supplies RetrofitHelper to the getXPresenter methods. It is queried on
   * every such injection rather than once at build time, so each presenter gets whatever
   * getRetrofitHelper returns at that moment.
   */
  private final AppComponent appComponent;

  /**
   * Private so that the only way in is Builder.build, which has already rejected a missing module
   * or a missing parent component.
   */
  private DaggerActivityComponent(ActivityModule activityModuleParam, AppComponent appComponentParam) {

    // Stored before initialize runs. The presenter helpers read this field only later, during
    // inject calls, and never while the component is being built.
    this.appComponent = appComponentParam;
    initialize(activityModuleParam, appComponentParam);
  }

  /**
   * Typical use is builder().activityModule(module).appComponent(parent).build(). The two setters
   * may be called in either order, but both must be called before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new LoginPresenter on each call around the parent's RetrofitHelper. If
   * getRetrofitHelper returns null, checkNotNull throws a NullPointerException with the given
   * message instead of passing null to the presenter, so the failure shows up at injection time
   * rather than at first network use.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same null-checked pattern as getLoginPresenter, used only by injectGroupListActivity; every
   * group-list injection yields a separate presenter instance.
   */
  private GroupListPresenter getGroupListPresenter() {
    return new GroupListPresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectGroupManageActivity. As with the other RetrofitHelper-backed presenters, a null
   * from the parent aborts injection with a NullPointerException.
   */
  private GroupManagePresenter getGroupManagePresenter() {
    return new GroupManagePresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectGroupNameActivity, so group-name injection depends on the AppComponent being able
   * to produce a non-null RetrofitHelper.
   */
  private GroupNamePresenter getGroupNamePresenter() {
    return new GroupNamePresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectGroupDeviceActivity; a new presenter and a fresh lookup of the helper happen on
   * every call.
   */
  private GroupDevicePresenter getGroupDevicePresenter() {
    return new GroupDevicePresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectGroupSetActivity. It is the last of the five group presenters that share this
   * constructor-with-RetrofitHelper shape.
   */
  private GroupSetPresenter getGroupSetPresenter() {
    return new GroupSetPresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectChoseProductActivity. Product selection is one of only three screens outside login
   * and groups whose presenter needs the parent's RetrofitHelper.
   */
  private ChoseProductPresenter getChoseProductPresenter() {
    return new ChoseProductPresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectSearchUserActivity with a null-checked RetrofitHelper, throwing
   * NullPointerException if the parent returns none.
   */
  private SearchUserPresenter getSearchUserPresenter() {
    return new SearchUserPresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Feeds injectDeviceProductActivity; this and the two methods above are the only product-module
   * presenters built with an argument.
   */
  private DeviceProductPresenter getDeviceProductPresenter() {
    return new DeviceProductPresenter(
        Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Wraps the module's Activity factory in DoubleCheck, which caches the first result using
   * double-checked locking. As a result, the module's provide method runs at most once per
   * component, even if getActivity is called from several threads. Only the module argument is
   * used here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(ActivityModule activityModuleParam, AppComponent appComponentParam) {
    this.provideActivityProvider =
        DoubleCheck.provider(
            ActivityModule_ProvideActivityFactory.create(activityModuleParam));
  }

  /**
   * Exposes the Activity to anything holding this component. The first call runs the module
   * factory, and every later call returns that same cached object.
   */
  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  /**
   * Each inject overload delegates to a private helper that returns the instance it was given. The
   * returned value is dropped because callers only need the side effect of the presenter being set
   * on the activity.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  /**
   * Routes to the RetrofitHelper-backed path, so this overload can throw if the parent component
   * yields a null helper; the splash overload above cannot.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(ForgetPasswordActivity forgetPasswordActivity) {
    injectForgetPasswordActivity(forgetPasswordActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public void inject(SharListActivity sharListActivity) {
    injectSharListActivity(sharListActivity);
  }

  @Override
  public void inject(ModifyNameActivity modifyNameActivity) {
    injectModifyNameActivity(modifyNameActivity);
  }

  @Override
  public void inject(ModifyPasswordActivity modifyPasswordActivity) {
    injectModifyPasswordActivity(modifyPasswordActivity);
  }

  @Override
  public void inject(ModifyTelActivity modifyTelActivity) {
    injectModifyTelActivity(modifyTelActivity);
  }

  @Override
  public void inject(AirlinkCapActivity airlinkCapActivity) {
    injectAirlinkCapActivity(airlinkCapActivity);
  }

  @Override
  public void inject(AirlinkCountDownActivity airlinkCountDownActivity) {
    injectAirlinkCountDownActivity(airlinkCountDownActivity);
  }

  @Override
  public void inject(SoftapCountDownActivity softapCountDownActivity) {
    injectSoftapCountDownActivity(softapCountDownActivity);
  }

  @Override
  public void inject(BleLinkCountDownActivity bleLinkCountDownActivity) {
    injectBleLinkCountDownActivity(bleLinkCountDownActivity);
  }

  /**
   * The five group overloads starting here all route through getXPresenter methods and therefore
   * share the same null-helper failure mode.
   */
  @Override
  public void inject(GroupListActivity groupListActivity) {
    injectGroupListActivity(groupListActivity);
  }

  @Override
  public void inject(GroupManageActivity groupManageActivity) {
    injectGroupManageActivity(groupManageActivity);
  }

  @Override
  public void inject(GroupNameActivity groupNameActivity) {
    injectGroupNameActivity(groupNameActivity);
  }

  @Override
  public void inject(GroupDeviceActivity groupDeviceActivity) {
    injectGroupDeviceActivity(groupDeviceActivity);
  }

  @Override
  public void inject(GroupSetActivity groupSetActivity) {
    injectGroupSetActivity(groupSetActivity);
  }

  /**
   * From here through SetClearChoseActivity, the settings screens get argument-free presenters, so
   * their injection never touches the parent component.
   */
  @Override
  public void inject(SetActivity setActivity) {
    injectSetActivity(setActivity);
  }

  @Override
  public void inject(SetNameActivity setNameActivity) {
    injectSetNameActivity(setNameActivity);
  }

  @Override
  public void inject(SetMemoryActivity setMemoryActivity) {
    injectSetMemoryActivity(setMemoryActivity);
  }

  @Override
  public void inject(LampActivity lampActivity) {
    injectLampActivity(lampActivity);
  }

  @Override
  public void inject(SetDisplayActivity setDisplayActivity) {
    injectSetDisplayActivity(setDisplayActivity);
  }

  @Override
  public void inject(SetMultipleChoiceActivity setMultipleChoiceActivity) {
    injectSetMultipleChoiceActivity(setMultipleChoiceActivity);
  }

  @Override
  public void inject(SetVariableActivity setVariableActivity) {
    injectSetVariableActivity(setVariableActivity);
  }

  @Override
  public void inject(SetButtonActivity setButtonActivity) {
    injectSetButtonActivity(setButtonActivity);
  }

  /**
   * Routes to a helper that supplies a LampPresenter rather than a presenter named after this
   * screen.
   */
  @Override
  public void inject(SetLookUpTableActivity setLookUpTableActivity) {
    injectSetLookUpTableActivity(setLookUpTableActivity);
  }

  @Override
  public void inject(SetShareActivity setShareActivity) {
    injectSetShareActivity(setShareActivity);
  }

  @Override
  public void inject(SetPriceSActivity setPriceSActivity) {
    injectSetPriceSActivity(setPriceSActivity);
  }

  @Override
  public void inject(SetPriceDActivity setPriceDActivity) {
    injectSetPriceDActivity(setPriceDActivity);
  }

  @Override
  public void inject(SetPriceWActivity setPriceWActivity) {
    injectSetPriceWActivity(setPriceWActivity);
  }

  /**
   * Routes to a helper that reuses the SetPriceWPresenter class also used by SetPriceWActivity.
   */
  @Override
  public void inject(SetPriceWTActivity setPriceWTActivity) {
    injectSetPriceWTActivity(setPriceWTActivity);
  }

  @Override
  public void inject(SetHistoryActivity setHistoryActivity) {
    injectSetHistoryActivity(setHistoryActivity);
  }

  @Override
  public void inject(SetExportActivity setExportActivity) {
    injectSetExportActivity(setExportActivity);
  }

  @Override
  public void inject(SetInformationActivity setInformationActivity) {
    injectSetInformationActivity(setInformationActivity);
  }

  @Override
  public void inject(SetCalibrationActivity setCalibrationActivity) {
    injectSetCalibrationActivity(setCalibrationActivity);
  }

  @Override
  public void inject(SetCalibrationTActivity setCalibrationTActivity) {
    injectSetCalibrationTActivity(setCalibrationTActivity);
  }

  @Override
  public void inject(SetCalibrationEActivity setCalibrationEActivity) {
    injectSetCalibrationEActivity(setCalibrationEActivity);
  }

  @Override
  public void inject(SetAlarmListActivity setAlarmListActivity) {
    injectSetAlarmListActivity(setAlarmListActivity);
  }

  @Override
  public void inject(SetAlarmInfoActivity setAlarmInfoActivity) {
    injectSetAlarmInfoActivity(setAlarmInfoActivity);
  }

  /**
   * Routes to a helper that gives this screen the same presenter class as SetAlarmInfoActivity.
   */
  @Override
  public void inject(SetAlarmInfoIIActivity setAlarmInfoIIActivity) {
    injectSetAlarmInfoIIActivity(setAlarmInfoIIActivity);
  }

  @Override
  public void inject(SetAlarmTypeActivity setAlarmTypeActivity) {
    injectSetAlarmTypeActivity(setAlarmTypeActivity);
  }

  /**
   * Routes to a helper that gives this screen the same presenter class as SetAlarmTypeActivity.
   */
  @Override
  public void inject(SetAlarmTypeIIActivity setAlarmTypeIIActivity) {
    injectSetAlarmTypeIIActivity(setAlarmTypeIIActivity);
  }

  @Override
  public void inject(SetPrepayActivity setPrepayActivity) {
    injectSetPrepayActivity(setPrepayActivity);
  }

  @Override
  public void inject(SetErrorListActivity setErrorListActivity) {
    injectSetErrorListActivity(setErrorListActivity);
  }

  @Override
  public void inject(AccountShareActivity accountShareActivity) {
    injectAccountShareActivity(accountShareActivity);
  }

  @Override
  public void inject(SetReChargeActivity setReChargeActivity) {
    injectSetReChargeActivity(setReChargeActivity);
  }

  @Override
  public void inject(SetRechargeInfoActivity setRechargeInfoActivity) {
    injectSetRechargeInfoActivity(setRechargeInfoActivity);
  }

  @Override
  public void inject(SetClearRecordActivity setClearRecordActivity) {
    injectSetClearRecordActivity(setClearRecordActivity);
  }

  /**
   * Routes to a helper that supplies SetClearRecordPresenter, shared by class with
   * SetClearRecordActivity.
   */
  @Override
  public void inject(SetClearChoseActivity setClearChoseActivity) {
    injectSetClearChoseActivity(setClearChoseActivity);
  }

  @Override
  public void inject(TimeTaskActivity timeTaskActivity) {
    injectTimeTaskActivity(timeTaskActivity);
  }

  @Override
  public void inject(TimeEditActivity timeEditActivity) {
    injectTimeEditActivity(timeEditActivity);
  }

  @Override
  public void inject(DelayTaskActivity delayTaskActivity) {
    injectDelayTaskActivity(delayTaskActivity);
  }

  @Override
  public void inject(CirculationTaskActivity circulationTaskActivity) {
    injectCirculationTaskActivity(circulationTaskActivity);
  }

  @Override
  public void inject(LimitActivity limitActivity) {
    injectLimitActivity(limitActivity);
  }

  @Override
  public void inject(DeviceControlActivity deviceControlActivity) {
    injectDeviceControlActivity(deviceControlActivity);
  }

  /**
   * This and the ThreeControl and SwitchControl overloads below all end up with a
   * DeviceControlPresenter, the same class DeviceControlActivity receives.
   */
  @Override
  public void inject(DualControlActivity dualControlActivity) {
    injectDualControlActivity(dualControlActivity);
  }

  @Override
  public void inject(DualDeviceActivity dualDeviceActivity) {
    injectDualDeviceActivity(dualDeviceActivity);
  }

  @Override
  public void inject(ThreeControlActivity threeControlActivity) {
    injectThreeControlActivity(threeControlActivity);
  }

  @Override
  public void inject(SwitchControlActivity switchControlActivity) {
    injectSwitchControlActivity(switchControlActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(ChoseProductActivity choseProductActivity) {
    injectChoseProductActivity(choseProductActivity);
  }

  @Override
  public void inject(SearchUserActivity searchUserActivity) {
    injectSearchUserActivity(searchUserActivity);
  }

  @Override
  public void inject(DeviceProductActivity deviceProductActivity) {
    injectDeviceProductActivity(deviceProductActivity);
  }

  /**
   * Splash uses a no-argument presenter, so this injection has no dependency on the parent
   * component and cannot fail on a missing RetrofitHelper.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SplashPresenter());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Unlike most helpers, this one calls appComponent.getRetrofitHelper through
    // getLoginPresenter, so a null helper throws here before the activity is touched.
    BaseActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  private ForgetPasswordActivity injectForgetPasswordActivity(ForgetPasswordActivity instance) {
    // Password recovery gets a plain presenter built with no arguments, even though login itself
    // needs the RetrofitHelper.
    BaseActivity_MembersInjector.injectMPresenter(instance, new ForgetPasswordPresenter());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Registration likewise uses an argument-free presenter; each call creates a new instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, new RegisterPresenter());
    return instance;
  }

  private SharListActivity injectSharListActivity(SharListActivity instance) {
    // The share-list screen receives its own new presenter on every injection; nothing is reused
    // between calls.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SharListPresenter());
    return instance;
  }

  private ModifyNameActivity injectModifyNameActivity(ModifyNameActivity instance) {
    // The three Modify* helpers here and below each construct a no-argument presenter matching
    // their screen.
    BaseActivity_MembersInjector.injectMPresenter(instance, new ModifyNamePresenter());
    return instance;
  }

  private ModifyPasswordActivity injectModifyPasswordActivity(ModifyPasswordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new ModifyPasswordPresenter());
    return instance;
  }

  private ModifyTelActivity injectModifyTelActivity(ModifyTelActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new ModifyTelPresenter());
    return instance;
  }

  private AirlinkCapActivity injectAirlinkCapActivity(AirlinkCapActivity instance) {
    // Device configuration screens in this block use presenters that take no constructor
    // arguments.
    BaseActivity_MembersInjector.injectMPresenter(instance, new AirlinkCapPresenter());
    return instance;
  }

  private AirlinkCountDownActivity injectAirlinkCountDownActivity(
      AirlinkCountDownActivity instance) {
    // A new countdown presenter per call, so two injections of the same activity hand it two
    // different objects.
    BaseActivity_MembersInjector.injectMPresenter(instance, new AirlinkCountDownPresenter());
    return instance;
  }

  private SoftapCountDownActivity injectSoftapCountDownActivity(SoftapCountDownActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SoftapCountDownPresenter());
    return instance;
  }

  private BleLinkCountDownActivity injectBleLinkCountDownActivity(
      BleLinkCountDownActivity instance) {
    // The presenter class is spelled BlelinkCountDownPresenter, while the activity is
    // BleLinkCountDownActivity; the injected type is exactly the imported one.
    BaseActivity_MembersInjector.injectMPresenter(instance, new BlelinkCountDownPresenter());
    return instance;
  }

  private GroupListActivity injectGroupListActivity(GroupListActivity instance) {
    // Group screens obtain presenters through the null-checked getGroupListPresenter family rather
    // than through direct construction.
    BaseActivity_MembersInjector.injectMPresenter(instance, getGroupListPresenter());
    return instance;
  }

  private GroupManageActivity injectGroupManageActivity(GroupManageActivity instance) {
    // Depends on the parent component at injection time through getGroupManagePresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getGroupManagePresenter());
    return instance;
  }

  private GroupNameActivity injectGroupNameActivity(GroupNameActivity instance) {
    // Depends on the parent component at injection time through getGroupNamePresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getGroupNamePresenter());
    return instance;
  }

  private GroupDeviceActivity injectGroupDeviceActivity(GroupDeviceActivity instance) {
    // Depends on the parent component at injection time through getGroupDevicePresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getGroupDevicePresenter());
    return instance;
  }

  private GroupSetActivity injectGroupSetActivity(GroupSetActivity instance) {
    // Depends on the parent component at injection time through getGroupSetPresenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getGroupSetPresenter());
    return instance;
  }

  private SetActivity injectSetActivity(SetActivity instance) {
    // The main settings screen gets a plain SetPresenter; the Set* helpers below follow the same
    // argument-free pattern.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetPresenter());
    return instance;
  }

  private SetNameActivity injectSetNameActivity(SetNameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetNamePresenter());
    return instance;
  }

  private SetMemoryActivity injectSetMemoryActivity(SetMemoryActivity instance) {
    // SetMemoryActivity receives a MemoryPresenter; the presenter name does not follow the
    // Set*Presenter pattern its neighbours use.
    BaseActivity_MembersInjector.injectMPresenter(instance, new MemoryPresenter());
    return instance;
  }

  private LampActivity injectLampActivity(LampActivity instance) {
    // LampActivity gets a new LampPresenter, and SetLookUpTableActivity below gets another
    // instance of that same class.
    BaseActivity_MembersInjector.injectMPresenter(instance, new LampPresenter());
    return instance;
  }

  private SetDisplayActivity injectSetDisplayActivity(SetDisplayActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetDisplayPresenter());
    return instance;
  }

  private SetMultipleChoiceActivity injectSetMultipleChoiceActivity(
      SetMultipleChoiceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetMultipleChoicePresenter());
    return instance;
  }

  private SetVariableActivity injectSetVariableActivity(SetVariableActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetVariablePresenter());
    return instance;
  }

  private SetButtonActivity injectSetButtonActivity(SetButtonActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetButtonPresenter());
    return instance;
  }

  private SetLookUpTableActivity injectSetLookUpTableActivity(SetLookUpTableActivity instance) {
    // Supplies a LampPresenter, the same class LampActivity receives. The two screens still get
    // separate instances, so they share no presenter state.
    BaseActivity_MembersInjector.injectMPresenter(instance, new LampPresenter());
    return instance;
  }

  private SetShareActivity injectSetShareActivity(SetShareActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetSharePresenter());
    return instance;
  }

  private SetPriceSActivity injectSetPriceSActivity(SetPriceSActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetPriceSPresenter());
    return instance;
  }

  private SetPriceDActivity injectSetPriceDActivity(SetPriceDActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetPriceDPresenter());
    return instance;
  }

  private SetPriceWActivity injectSetPriceWActivity(SetPriceWActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetPriceWPresenter());
    return instance;
  }

  private SetPriceWTActivity injectSetPriceWTActivity(SetPriceWTActivity instance) {
    // Reuses the SetPriceWPresenter class also injected into SetPriceWActivity; each activity
    // holds its own instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetPriceWPresenter());
    return instance;
  }

  private SetHistoryActivity injectSetHistoryActivity(SetHistoryActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetHistoryPresenter());
    return instance;
  }

  private SetExportActivity injectSetExportActivity(SetExportActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetExportPresenter());
    return instance;
  }

  private SetInformationActivity injectSetInformationActivity(SetInformationActivity instance) {
    // Information, calibration and alarm screens below each get one new presenter per injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetInformationPresenter());
    return instance;
  }

  private SetCalibrationActivity injectSetCalibrationActivity(SetCalibrationActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetCalibrationPresenter());
    return instance;
  }

  private SetCalibrationTActivity injectSetCalibrationTActivity(SetCalibrationTActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetCalibrationTPresenter());
    return instance;
  }

  private SetCalibrationEActivity injectSetCalibrationEActivity(SetCalibrationEActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetCalibrationEPresenter());
    return instance;
  }

  private SetAlarmListActivity injectSetAlarmListActivity(SetAlarmListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetAlarmListPresenter());
    return instance;
  }

  private SetAlarmInfoActivity injectSetAlarmInfoActivity(SetAlarmInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetAlarmInfoPresenter());
    return instance;
  }

  private SetAlarmInfoIIActivity injectSetAlarmInfoIIActivity(SetAlarmInfoIIActivity instance) {
    // Supplies SetAlarmInfoPresenter, the same class SetAlarmInfoActivity gets; any change to that
    // presenter's behaviour affects both screens.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetAlarmInfoPresenter());
    return instance;
  }

  private SetAlarmTypeActivity injectSetAlarmTypeActivity(SetAlarmTypeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetAlarmTypePresenter());
    return instance;
  }

  private SetAlarmTypeIIActivity injectSetAlarmTypeIIActivity(SetAlarmTypeIIActivity instance) {
    // Supplies SetAlarmTypePresenter, shared by class with SetAlarmTypeActivity, so changes to
    // that presenter reach both type screens.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetAlarmTypePresenter());
    return instance;
  }

  private SetPrepayActivity injectSetPrepayActivity(SetPrepayActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetPrepayPresenter());
    return instance;
  }

  private SetErrorListActivity injectSetErrorListActivity(SetErrorListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetErrorListPresenter());
    return instance;
  }

  private AccountShareActivity injectAccountShareActivity(AccountShareActivity instance) {
    // Account sharing and recharge screens use argument-free presenters built fresh on each call.
    BaseActivity_MembersInjector.injectMPresenter(instance, new AccountSharePresenter());
    return instance;
  }

  private SetReChargeActivity injectSetReChargeActivity(SetReChargeActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetReChargePresenter());
    return instance;
  }

  private SetRechargeInfoActivity injectSetRechargeInfoActivity(SetRechargeInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetRechargeInfoPresenter());
    return instance;
  }

  private SetClearRecordActivity injectSetClearRecordActivity(SetClearRecordActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetClearRecordPresenter());
    return instance;
  }

  private SetClearChoseActivity injectSetClearChoseActivity(SetClearChoseActivity instance) {
    // Supplies SetClearRecordPresenter, the class also used by SetClearRecordActivity, as a
    // separate instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, new SetClearRecordPresenter());
    return instance;
  }

  private TimeTaskActivity injectTimeTaskActivity(TimeTaskActivity instance) {
    // The task screens each receive a no-argument presenter of their own type.
    BaseActivity_MembersInjector.injectMPresenter(instance, new TimeTaskPresenter());
    return instance;
  }

  private TimeEditActivity injectTimeEditActivity(TimeEditActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new TimeEditPresenter());
    return instance;
  }

  private DelayTaskActivity injectDelayTaskActivity(DelayTaskActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new DelayTaskPresenter());
    return instance;
  }

  private CirculationTaskActivity injectCirculationTaskActivity(
      CirculationTaskActivity instance) {
    // The circulation task screen receives a CirculationPresenter; the name differs from the
    // activity's, but the type is the one imported.
    BaseActivity_MembersInjector.injectMPresenter(instance, new CirculationPresenter());
    return instance;
  }

  private LimitActivity injectLimitActivity(LimitActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new LimitPresenter());
    return instance;
  }

  private DeviceControlActivity injectDeviceControlActivity(DeviceControlActivity instance) {
    // DeviceControlPresenter is constructed in four helpers: this one plus the dual, three and
    // switch control helpers below.
    BaseActivity_MembersInjector.injectMPresenter(instance, new DeviceControlPresenter());
    return instance;
  }

  private DualControlActivity injectDualControlActivity(DualControlActivity instance) {
    // The dual-control screen shares the DeviceControlPresenter class with DeviceControlActivity,
    // while DualDeviceActivity below gets DualDevicePresenter instead.
    BaseActivity_MembersInjector.injectMPresenter(instance, new DeviceControlPresenter());
    return instance;
  }

  private DualDeviceActivity injectDualDeviceActivity(DualDeviceActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, new DualDevicePresenter());
    return instance;
  }

  private ThreeControlActivity injectThreeControlActivity(ThreeControlActivity instance) {
    // The three-way control screen also receives a DeviceControlPresenter instance of its own.
    BaseActivity_MembersInjector.injectMPresenter(instance, new DeviceControlPresenter());
    return instance;
  }

  private SwitchControlActivity injectSwitchControlActivity(SwitchControlActivity instance) {
    // The switch control screen is the fourth user of DeviceControlPresenter; altering that
    // presenter's constructor means updating all four helpers.
    BaseActivity_MembersInjector.injectMPresenter(instance, new DeviceControlPresenter());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The main screen's presenter takes no arguments, so the main screen can be injected without
    // consulting the parent component.
    BaseActivity_MembersInjector.injectMPresenter(instance, new MainPresenter());
    return instance;
  }

  private ChoseProductActivity injectChoseProductActivity(ChoseProductActivity instance) {
    // The product-chooser presenter goes through getChoseProductPresenter and so requires a
    // non-null RetrofitHelper.
    BaseActivity_MembersInjector.injectMPresenter(instance, getChoseProductPresenter());
    return instance;
  }

  private SearchUserActivity injectSearchUserActivity(SearchUserActivity instance) {
    // User search also requires the parent's RetrofitHelper and throws NullPointerException if it
    // is absent.
    BaseActivity_MembersInjector.injectMPresenter(instance, getSearchUserPresenter());
    return instance;
  }

  private DeviceProductActivity injectDeviceProductActivity(DeviceProductActivity instance) {
    // The last RetrofitHelper-backed helper; the other two product screens above use the same
    // null-checked construction.
    BaseActivity_MembersInjector.injectMPresenter(instance, getDeviceProductPresenter());
    return instance;
  }

  /**
   * Collects the two required inputs. A setter may be called more than once, and the last non-null
   * value wins.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    /**
     * Private so instances come only from DaggerActivityComponent.builder().
     */
    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null immediately with a NullPointerException, so build only has to handle the case
      // where the setter was never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same immediate null rejection as activityModule; a null parent component never reaches the
      // constructor.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * May be called more than once. Each call returns a separate component with its own memoized
     * Activity provider, while all of them share the same module and parent objects.
     */
    public ActivityComponent build() {
      // Throws IllegalStateException naming ActivityModule if activityModule was never set. It is
      // checked before appComponent, so when both are missing the module is the one reported.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // Throws IllegalStateException naming AppComponent if the parent was never supplied; the
      // presenter helpers rely on this field being non-null.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(activityModule, appComponent);
    }
  }
}
