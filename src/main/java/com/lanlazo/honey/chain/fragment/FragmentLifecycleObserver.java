/*
 * Writes one log line for each of the six lifecycle callbacks it overrides, naming the fragment
 * event; the create line also carries the AppConfig.DEBUG value. It keeps no state and does not
 * act on the owner.
 */
package com.lanlazo.honey.chain.fragment;

import androidx.lifecycle.LifecycleOwner;

import com.lanlazo.honey.chain.AppConfig;
import com.lanlazo.honey.chain.util.LifecycleObserver.CustomLifecycleObserver;
import com.lanlazo.honey.chain.util.Logger;

/**
 * Package-private, so only classes in this fragment package can create it.
 */
class FragmentLifecycleObserver extends CustomLifecycleObserver {
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        Logger.logInfo("Observer.fragment.onCreate>>>" + AppConfig.DEBUG);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Logger.logInfo("Observer.fragment.onStart");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Logger.logInfo("Observer.fragment.onResume");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Logger.logInfo("Observer.fragment.onPause");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Logger.logInfo("Observer.fragment.onStop");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Logger.logInfo("Observer.fragment.onDestroy");
    }
}
