/*
 * Hands the Activity kept by an ActivityModule to the component. get calls the static
 * provideActivity, which calls the module's own provideActivity. Preconditions.checkNotNull turns
 * a null result into a NullPointerException with the quoted message, so null never enters the
 * graph.
 */
package com.calderio.zhzn.di.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls ActivityModule on every get; the component wraps it in DoubleCheck to keep one Activity.
 */
public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  public static Activity provideActivity(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
