/*
 * Builds a BadgeView directly with a null attribute set and calls setCount on each side of the two
 * limits. A count of 0 hides the badge as INVISIBLE, 7 and 99 show the number unchanged, and 120
 * shows the capped text.
 */
package com.renrara.www.views

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The unread badge of the message list and home navigation: hidden at none, "99⁺" above 99. */
@RunWith(RobolectricTestRunner::class)
class BadgeViewTest {

    @Test
    fun countIsHiddenAtNoneAndCappedAtNinetyNine() {
        val badge = BadgeView(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null)
        badge.setCount(0)
        assertEquals(View.INVISIBLE, badge.visibility)
        badge.setCount(7)
        // Visibility and text are compared as one pair, so a failure reports both values together.
        assertEquals(View.VISIBLE to "7", badge.visibility to badge.text.toString())
        badge.setCount(99)
        assertEquals("99", badge.text.toString())
        badge.setCount(120)
        assertEquals("99⁺", badge.text.toString())
    }
}
