package com.calderio.zhzn.di.component;

import android.content.Context;

import com.calderio.zhzn.di.module.AppModule;
import com.calderio.zhzn.network.helper.ApiModule;
import com.calderio.zhzn.network.helper.RetrofitHelper;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application-wide graph. ActivityComponent and FragmentComponent depend on it and can only use
 * what it exposes here.
 */
@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    // Dependent components can inject only Context and RetrofitHelper. Removing either method
    // breaks their bindings.
    Context getContext();

    RetrofitHelper getRetrofitHelper();
}
