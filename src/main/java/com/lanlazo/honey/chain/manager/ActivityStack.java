/*
 * Process-wide singleton list of live activities, where the last entry counts as top. Callers push
 * and remove activities themselves, and the finish helpers walk the list from the end, removing
 * each entry before finishing it.
 */
package com.lanlazo.honey.chain.manager;

import android.app.Activity;
import android.app.Application;

import com.lanlazo.honey.chain.activity.MainActivity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static volatile ActivityStack instance;
    private List<Activity> activities = new LinkedList<>();

    /**
     * Double-checked locking: the volatile field makes the unsynchronized first check see a fully
     * built instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }

        return instance;
    }

    public synchronized void push(Activity activity) {
        if (activity != null)
            activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        if (activities.contains(activity))
            activities.remove(activity);
    }


    public boolean hasMainActivity(Application application) {
        boolean flag = false;

        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);

            String name = activity.getComponentName().getClassName();

            if (name.equals(MainActivity.class.getName())) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    public synchronized Activity getTop() {
        Activity activity = null;

        if (activities != null && activities.size() != 0) {
            activity = activities.get(activities.size() - 1);
        }

        return activity;
    }

    public synchronized void finishAllExceptTop() {
        // Starting at size minus 2 keeps the last (top) entry; with three entries, indexes 1 then
        // 0 are finished. Walking downward keeps the lower indexes valid while entries are
        // removed.
        for (int i = activities.size() - 2; i >= 0; i--) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }
    }

    public synchronized void finishAllExceptRoot() {
        // Stopping before index 0 keeps the first (root) entry; with three entries, indexes 2 then
        // 1 are finished.
        for (int i = activities.size() - 1; i > 0; i--) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }
    }
}
