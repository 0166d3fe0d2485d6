package com.calderio.zhzn.di.module;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the Context the application graph was built with.
 */
@Module
public class AppModule {
    private Context mContext;

    public AppModule(Context context) {
        this.mContext = context;
    }

    /**
     * Unscoped, but the module holds one Context, so every call returns that same object.
     */
    @Provides
    public Context provideContext() {
        return mContext;
    }
}
