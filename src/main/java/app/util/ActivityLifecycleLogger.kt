/*
 * Receives activity lifecycle callbacks and passes a description string for each event, except
 * saving instance state, to CommonUtils.doNothing. On resume it also records the activity as
 * current in ActivityTracker, so the tracker follows whichever activity last came to the
 * foreground.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.manager.ActivityTracker

class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        CommonUtils.doNothing("Activity生命周期-->$activity--->onCreated")
    }

    override fun onActivityResumed(activity: Activity) {
        CommonUtils.doNothing("Activity生命周期-->$activity--->onResumed")
        try {
            // Any exception from the tracker is swallowed, so a failure there cannot escape the
            // resume callback.
            ActivityTracker.getInstance().setCurrentActivity(activity)
        } catch (ignore: Exception) { }
    }

    override fun onActivityPaused(activity: Activity) {
        CommonUtils.doNothing("Activity生命周期-->$activity--->onPaused")
    }

    override fun onActivityStopped(activity: Activity) {
        CommonUtils.doNothing("Activity生命周期-->$activity--->onStopped")
    }

    /**
     * Saving instance state produces no message and does nothing else.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        CommonUtils.doNothing("Activity生命周期-->$activity--->onDestroyed")
    }

    override fun onActivityStarted(activity: Activity) {
        CommonUtils.doNothing("Activity生命周期-->$activity--->onStarted")
    }
}
