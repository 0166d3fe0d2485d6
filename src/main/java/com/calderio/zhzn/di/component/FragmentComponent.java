/*
 * Declares the fragment-level injection contract: one getter for the module's Activity and one
 * inject overload per supported fragment class. It is scoped with FragmentScope, takes
 * FragmentModule as its module and depends on AppComponent, so it can use what AppComponent
 * exposes.
 */
package com.calderio.zhzn.di.component;

import android.app.Activity;

import com.calderio.zhzn.di.module.FragmentModule;
import com.calderio.zhzn.di.scope.FragmentScope;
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

import dagger.Component;

/**
 * Because of the AppComponent dependency, an AppComponent instance must be supplied when building
 * this component. The builder enforces this at build time.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

	/**
	 * Exposes the Activity that FragmentModule provides, so callers can reach it without holding
	 * the module.
	 */
	Activity getActivity();

	/**
	 * The overload is picked by the argument's compile-time type, so a fragment held in a variable
	 * of a superclass type matches none of these methods. Each fragment class needs its own
	 * declaration here to receive a presenter.
	 */
	void inject(DeviceListFragment fragment);

	void inject(TextListFragment fragment);

	void inject(MessageCenterFragment fragment);

	void inject(DualFragment fragment);

	void inject(SwitchFragment fragment);

	void inject(SingeFragment fragment);

	void inject(SingeButtonFragment fragment);

	void inject(SwitchButtonIIFragment fragment);

	void inject(SingePhaseFragment fragment);

	void inject(SingeBleFragment fragment);

	void inject(SingeLimitFragment fragment);

	void inject(SingeElectricityFragment fragment);

	void inject(SwitchButtonFragment fragment);

	void inject(ThreeFragment fragment);

	void inject(ThreeMeasureFragment fragment);

	void inject(MeasureFragment fragment);

	void inject(ElectricityFragment fragment);

	void inject(ElectricityIIFragment fragment);

	void inject(ThreeElectricityFragment fragment);

	void inject(ThreeElectricityIIFragment fragment);

}
