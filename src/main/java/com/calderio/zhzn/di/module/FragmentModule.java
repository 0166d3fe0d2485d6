/*
 * Dagger module that holds the fragment passed to its constructor and supplies that fragment's
 * host Activity within the fragment scope.
 */
package com.calderio.zhzn.di.module;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.calderio.zhzn.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        this.mFragment = fragment;
    }

    @FragmentScope
    @Provides
    public Activity provideActivity() {
        return mFragment.getActivity();
    }
}
