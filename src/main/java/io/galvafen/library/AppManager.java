/*
 * Keeps one shared stack of live activities, so code anywhere can find the foreground one or close
 * screens by instance or by class. The stack is static and shared through the single instance.
 * Adding and removing follow the activity lifecycle, and finishActivity both removes and finishes,
 * so the removal on destroy later finds nothing left.
 */
package io.galvafen.library;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities, the newest on top. Base activities add themselves when created
 * and remove themselves when destroyed.
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<Activity>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not on the stack does nothing, so the removal on destroy
        // after finishActivity has no effect.
        activityStack.remove(activity);
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Takes the activity off the stack and finishes it.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Matches are collected first because finishActivity removes from activityStack, and
        // removing while the for-each loop walks it would throw ConcurrentModificationException.
        List<Activity> matches = new ArrayList<Activity>();
        for (Activity activity : activityStack) {
            // This is an exact class match, so a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                matches.add(activity);
            }
        }
        for (Activity activity : matches) {
            finishActivity(activity);
        }
    }
}
