/*
 * Tracks whether the device has a usable network and tells observers when that changes. init reads
 * the current state once and then registers a default-network callback, whose onAvailable and
 * onLost calls go through setConnected. setConnected updates the shared flag and notifies
 * observers only on a real change. isConnected gives true until init has run.
 */
package com.lanlazo.honey.chain.util.netState;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Follows whether the device has a working network. Registered observers that implement
 * NetworkListener hear each change.
 */
public class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * A set, so registering the same object twice keeps one entry; copy-on-write lets observers
     * register or unregister while a notification is looping.
     */
    private final Set<Object> observers = new CopyOnWriteArraySet<>();
    private volatile boolean connected = true;

    public interface NetworkListener {
        void onNetworkChanged(boolean connected);
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        // With no active network the capabilities are null and the start state is false.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Each call to init registers another callback, and its methods may run off the main
        // thread, so listeners must not touch views directly.
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                setConnected(true);
            }

            @Override
            public void onLost(Network network) {
                setConnected(false);
            }
        });
    }

    private void setConnected(boolean value) {
        // Repeated events with the same state, such as onAvailable after switching networks, do
        // not re-notify.
        if (connected == value) {
            return;
        }
        connected = value;
        for (Object observer : observers) {
            // Observers that do not implement NetworkListener are kept in the set but never
            // called.
            if (observer instanceof NetworkListener) {
                ((NetworkListener) observer).onNetworkChanged(value);
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void register(Object observer) {
        observers.add(observer);
    }

    public void unregister(Object observer) {
        observers.remove(observer);
    }
}
