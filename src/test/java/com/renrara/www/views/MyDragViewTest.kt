/*
 * Robolectric tests that open the success-video detail screen with shopID 3001, wait until its
 * drag button exists, and then either click it or feed it a hand-built down/move/up touch
 * sequence. Where each action led is read back through the started activities recorded by the
 * activity's shadow. Between the two clicks of the first test, login state is switched by writing
 * user_token through PrefsStore.
 */
package com.renrara.www.views

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.util.PrefsStore
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.ui.order.SucceseVideoDetailActivity
import com.renrara.www.ui.release.InsertOrUpdateTransferOutOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The floating "publish" button of a success video: a tap leads to publishing (or login first), a drag only moves it to an edge. */
@RunWith(RobolectricTestRunner::class)
class MyDragViewTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.sign() }

    private fun open(): SucceseVideoDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SucceseVideoDetailActivity::class.java).putExtra("shopID", "3001")
        val activity = Robolectric.buildActivity(SucceseVideoDetailActivity::class.java, intent).setup().get()
        // the skeleton stands in the page's place until the video's detail has loaded
        TestKit.waitFor("the page") { activity.findViewById<MyDragView?>(R.id.dragView) != null }
        return activity
    }

    private fun touch(v: MyDragView, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // The event is sent through dispatchTouchEvent, so the view's own touch handling runs as
        // it would for a finger.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0).apply { setLocation(x, y) })
    }

    @Test
    fun tapAsksAGuestToLogInAndTakesAUserToPublishing() {
        val activity = open()
        val drag = activity.findViewById<MyDragView>(R.id.dragView)
        drag.performClick()
        // The first click is expected to lead to LoginActivity. The token is written only after
        // it.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        PrefsStore.putPref("user_token", "token")
        drag.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InsertOrUpdateTransferOutOrderActivity::class.java.name, next.component!!.className)
        // The publishing form receives shopID 0, not the 3001 the detail screen was opened with.
        assertEquals("0", next.getStringExtra("shopID"))
    }

    @Test
    fun dragSnapsToTheNearerEdgeWithoutOpeningAnything() {
        val activity = open()
        val drag = activity.findViewById<MyDragView>(R.id.dragView)
        // The button starts away from the left edge, so the later x of 0 comes from the drag.
        assertTrue(drag.x > 0f)
        touch(drag, MotionEvent.ACTION_DOWN, 10f, 300f)
        // The finger moves 50 px right and 50 px down. The button is still expected to rest at x
        // 0, the left edge, once the looper is idled.
        touch(drag, MotionEvent.ACTION_MOVE, 60f, 350f)
        touch(drag, MotionEvent.ACTION_UP, 60f, 350f)
        shadowOf(Looper.getMainLooper()).idle()
        // This click follows the drag. The null below shows that neither the drag nor this click
        // started an activity.
        drag.performClick()

        assertEquals(0f, drag.x)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
