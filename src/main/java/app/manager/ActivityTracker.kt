package app.manager

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Holds the activity that was resumed last (set by app.util.ActivityLifecycleLogger).
 */
class ActivityTracker private constructor() {
    private var current: WeakReference<Activity>? = null

    fun setCurrentActivity(activity: Activity) {
        current = WeakReference(activity)
    }

    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }
}
