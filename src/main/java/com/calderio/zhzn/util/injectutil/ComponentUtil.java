/*
 * Builds the Dagger components used for injection. getAppComponent assembles the root graph from
 * ApiModule and AppModule. The activity and fragment components depend on the AppComponent held by
 * CSApplication, so that component must already exist before either is requested. Every call
 * returns a newly built component.
 */
package com.calderio.zhzn.util.injectutil;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.calderio.zhzn.di.component.ActivityComponent;
import com.calderio.zhzn.di.component.AppComponent;
import com.calderio.zhzn.di.component.DaggerActivityComponent;
import com.calderio.zhzn.di.component.DaggerAppComponent;
import com.calderio.zhzn.di.component.DaggerFragmentComponent;
import com.calderio.zhzn.di.component.FragmentComponent;
import com.calderio.zhzn.di.module.ActivityModule;
import com.calderio.zhzn.di.module.AppModule;
import com.calderio.zhzn.di.module.FragmentModule;
import com.calderio.zhzn.mvp.application.CSApplication;
import com.calderio.zhzn.network.helper.ApiModule;

public class ComponentUtil {

    /**
     * Binds the given activity through ActivityModule; callers that need one graph for the
     * activity's lifetime should keep the result.
     */
    public static ActivityComponent getActivityComponent(Activity activity){
        return DaggerActivityComponent.builder()
                .appComponent(CSApplication.getInstance().getAppComponent())
                .activityModule(new ActivityModule(activity))
                .build();
    }

    /**
     * Same as the activity case, but the androidx Fragment is bound through FragmentModule.
     */
    public static FragmentComponent getFragmentComponent(Fragment fragment){
        return DaggerFragmentComponent.builder()
                .appComponent(CSApplication.getInstance().getAppComponent())
                .fragmentModule(new FragmentModule(fragment))
                .build();
    }

    /**
     * The given context is handed to AppModule, and ApiModule is created with no arguments.
     */
    public static AppComponent getAppComponent(Context context){
        return DaggerAppComponent.builder()
                .apiModule(new ApiModule())
                .appModule(new AppModule(context))
                .build();
    }
}
