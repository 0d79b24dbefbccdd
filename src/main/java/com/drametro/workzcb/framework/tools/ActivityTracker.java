/*
 * Keeps one shared list of activities in the order they were added. The list stays accurate only
 * if each activity calls addActivity when created and remove when destroyed. currentActivity and
 * getTopActivity both return the last entry, or null when the list is empty.
 */
package com.drametro.workzcb.framework.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 记录已创建的界面，最后加入的为当前界面
 */
public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /**
     * 关闭这些类的界面
     */
    public void killActivity(Class<?>... classes) {
        List<Class<?>> kill = Arrays.asList(classes);
        // Loops over a copy so the list may change while activities finish. Matching is on the
        // exact class, so subclasses of a listed class are kept.
        for (Activity activity : new ArrayList<>(activities)) {
            if (kill.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
