// Stand-in for the IGAWorks (adbrix) SDK's com.igaworks.IgawCommon (install/session tracking ad service; not served):
// counts the sessions of the activities started and stopped, sends nothing.
package com.igaworks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A session is counted when started activities go from zero to one, so moving between two
 * activities, where the next starts before the last stops, counts once.
 */
public class IgawCommon {
    private static volatile int startedActivities;
    private static volatile int sessionCount;
    private static boolean tracking;

    public static synchronized void autoSessionTracking(Application application) {
        if (tracking) return;
        tracking = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }

            @Override public void onActivityStarted(Activity a) {
                if (startedActivities++ == 0) sessionCount++;
            }

            @Override public void onActivityResumed(Activity a) { }

            @Override public void onActivityPaused(Activity a) { }

            @Override public void onActivityStopped(Activity a) {
                if (startedActivities > 0) startedActivities--;
            }

            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }

            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public static int getSessionCount() {
        return sessionCount;
    }
}
