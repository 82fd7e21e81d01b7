package com.jalvelin.eelectreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity，用于一次关闭多个页面。
 * Callers start the next activity first and then call exit() or exitNo(); the new activity is not
 * created yet at that point, so it is not closed.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private static final List<Activity> activityList = new ArrayList<>();

    public static ActivityLifecycleHelper build() {
        return new ActivityLifecycleHelper();
    }

    //关闭所有页面
    public static void exit() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }

    //关闭除 cls 以外的所有页面
    public static void exitNo(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!cls.isInstance(activity)) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}
