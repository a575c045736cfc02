/*
 * Checks the quick find and quick transfer screen, whose mode comes from the "from" extra: 1 gives
 * the find title and count, and 0 gives the transfer ones. The rule's block logs in through
 * TestKit.login() before each test. The open helper starts the screen and returns only once the
 * counts show and the user-state panel is gone. After that, a too-short phone is refused with a
 * toast, while a valid one leads to the code dialog.
 */
package com.renrara.www.ui.release

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.views.dialog.FastReleaseCodeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** 快速转店 / 快速找店 by phone (FastReleaseActivity). */
@RunWith(RobolectricTestRunner::class)
class FastReleaseActivityTest {

    @get:Rule
    val standIn = TestKit.StandIn { TestKit.login() }

    /**
     * Callers can read the count text right away, because both visibility conditions are awaited
     * before returning.
     */
    private fun open(from: Int): FastReleaseActivity {
        val screen = Robolectric.buildActivity(FastReleaseActivity::class.java, Intent().putExtra("from", from)).setup().get()
        TestKit.waitFor("the counts and the user") {
            screen.findViewById<LinearLayout>(R.id.contentLayout).visibility == View.VISIBLE &&
                screen.findViewById<LinearLayout>(R.id.userStateLayout).visibility == View.GONE
        }
        return screen
    }

    @Test
    fun quickFindShowsTheCountAndAsksForTheCodeOfAValidPhone() {
        val screen = open(1)
        assertEquals("快速找店", screen.findViewById<TextView>(R.id.titleText).text.toString())
        // matches() requires the whole text to fit the pattern, so any extra words around the
        // number fail.
        assertTrue(Regex("累计找店\\d+家").matches(screen.findViewById<TextView>(R.id.countText).text)) // other tests may publish too

        // A five-digit number is refused on the spot with a toast, so no wait is needed before the
        // assertion.
        screen.findViewById<EditText>(R.id.phoneInput).setText("12345")
        screen.findViewById<TextView>(R.id.submitButton).performClick()
        assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.phoneInput).setText("13900004444")
        screen.findViewById<TextView>(R.id.submitButton).performClick()
        // The code dialog appears only after an answer, so it is awaited by its class-name tag.
        TestKit.waitFor("the code dialog") { screen.supportFragmentManager.findFragmentByTag(FastReleaseCodeDialog::class.java.name) != null }
        assertNotNull(screen.supportFragmentManager.findFragmentByTag(FastReleaseCodeDialog::class.java.name))
    }

    @Test
    fun quickTransferShowsTheTransferCount() {
        val screen = open(0)
        assertEquals("快速转店", screen.findViewById<TextView>(R.id.titleText).text.toString())
        assertTrue(Regex("累计转店\\d+家").matches(screen.findViewById<TextView>(R.id.countText).text))
    }
}
