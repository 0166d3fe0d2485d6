/*
 * Per-activity Dagger injector. For each listed activity class it offers an inject method that
 * fills that activity's @Inject members, using ActivityModule for activity-level bindings and
 * AppComponent for app-wide ones. An activity gets an instance of the implementation and calls
 * inject(this); its injected fields stay unset until that call returns. Bindings scoped with
 * @ActivityScope are created once per component instance, so each activity that builds its own
 * component gets its own copies. From AppComponent, only what it exposes through provision
 * methods, such as the Context and RetrofitHelper, can be reached here.
 */
package com.calderio.zhzn.di.component;

import android.app.Activity;

import com.calderio.zhzn.di.module.ActivityModule;
import com.calderio.zhzn.di.scope.ActivityScope;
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

import dagger.Component;

/**
 * Dagger requires scoped bindings used here to carry this same scope, and this scope must differ
 * from any scope on the AppComponent dependency.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Provision method that exposes the Activity bound in ActivityModule to anything that depends
     * on this component.
     */
    Activity getActivity();

    /**
     * Dagger injects only the members of the declared parameter type and its superclasses, so each
     * activity needs an overload with its exact class.
     */
    void inject(SplashActivity activity);

    void inject(LoginActivity loginActivity);

    void inject(MainActivity mainActivity);

    void inject(DeviceControlActivity deviceControlActivity);

    void inject(DeviceProductActivity activity);

    void inject(ChoseProductActivity activity);

    /**
     * Overloads are chosen at compile time from the static type of the argument, so inject(this)
     * inside an activity picks the overload for that activity's class.
     */
    void inject(AirlinkCountDownActivity activity);

    void inject(SoftapCountDownActivity activity);

    void inject(LimitActivity activity);

    void inject(BleLinkCountDownActivity activity);

    /**
     * A subclass of a listed activity would bind to its parent's overload and receive only the
     * parent's injected members, unless it gets an overload of its own.
     */
    void inject(GroupListActivity activity);

    void inject(AirlinkCapActivity airlinkCapActivity);

    void inject(CirculationTaskActivity activity);

    void inject(GroupDeviceActivity activity);

    void inject(TimeEditActivity activity);

    void inject(DelayTaskActivity activity);

    void inject(TimeTaskActivity activity);

    void inject(ForgetPasswordActivity activity);

    void inject(RegisterActivity activity);

    /**
     * Every member dependency of these activities must be satisfiable from ActivityModule or from
     * AppComponent's provision methods, or the component fails to build.
     */
    void inject(SwitchControlActivity activity);

    void inject(DualControlActivity activity);

    void inject(ThreeControlActivity activity);

    void inject(GroupManageActivity activity);

    void inject(GroupNameActivity activity);

    void inject(GroupSetActivity activity);

    /**
     * Parameter names carry no meaning to Dagger; only the parameter type selects what gets
     * injected.
     */
    void inject(SetErrorListActivity activity);

    void inject(SetClearRecordActivity activity);

    void inject(SetClearChoseActivity activity);

    void inject(SetPriceSActivity activity);

    void inject(SetPriceDActivity activity);

    void inject(SetPriceWTActivity activity);

    void inject(SetPriceWActivity activity);

    void inject(SetInformationActivity activity);

    void inject(SetCalibrationEActivity activity);

    void inject(SetCalibrationTActivity activity);

    void inject(SetCalibrationActivity activity);

    void inject(SetLookUpTableActivity activity);

    void inject(SetAlarmListActivity activity);

    void inject(SetAlarmInfoActivity activity);

    void inject(SetVariableActivity activity);

    /**
     * Overloads for the settings screens follow; each one's injected members are resolved
     * separately, so a binding missing for one screen does not affect the others.
     */
    void inject(SetActivity activity);

    void inject(SetDisplayActivity activity);

    void inject(SetNameActivity activity);

    void inject(SetAlarmTypeActivity activity);

    void inject(SetButtonActivity activity);

    void inject(LampActivity activity);

    void inject(SetPrepayActivity activity);

    void inject(SetMultipleChoiceActivity activity);

    void inject(SetReChargeActivity activity);

    void inject(SetMemoryActivity activity);

    void inject(SetRechargeInfoActivity activity);

    void inject(SetAlarmInfoIIActivity activity);

    void inject(SetAlarmTypeIIActivity activity);

    void inject(SetHistoryActivity activity);

    void inject(SetExportActivity activity);

    /**
     * The same component instance may be passed to only one of these methods in practice, since
     * each activity builds its own component and calls the overload for itself.
     */
    void inject(SharListActivity activity);

    void inject(DualDeviceActivity activity);

    void inject(SearchUserActivity activity);

    void inject(AccountShareActivity activity);

    void inject(SetShareActivity activity);

    void inject(ModifyTelActivity activity);

    void inject(ModifyPasswordActivity activity);

    /**
     * A new activity is supported by importing it and adding another overload here; the order of
     * the overloads has no effect.
     */
    void inject(ModifyNameActivity activity);
}
