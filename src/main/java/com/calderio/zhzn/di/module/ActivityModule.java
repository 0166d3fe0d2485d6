package com.calderio.zhzn.di.module;

import android.app.Activity;

import com.calderio.zhzn.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the Activity the component was built for to activity-scoped bindings.
 */
@Module
public class ActivityModule {
    private Activity mActivity;

    public ActivityModule(Activity activity) {
        this.mActivity = activity;
    }

    @ActivityScope
    @Provides
    public Activity provideActivity() {
        return mActivity;
    }
}
