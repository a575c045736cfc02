/*
 * Robolectric tests that show each bottom-sheet dialog in a shared host activity, click one view
 * by id, and report the class name of the activity that the click started, or null. tapIn also
 * asserts that the sheet is gone after every click, so each test covers both the dismissal and
 * where the click led.
 */
package com.renrara.www.views

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.ui.mine.setting.ChangeIconDialog
import com.renrara.www.ui.mine.suggest.QuestionDialog
import com.renrara.www.ui.mine.suggest.UserCallBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The small bottom sheets of the mine pages: feedback leads to the user's feedback list, the avatar sheet to the album. */
@RunWith(RobolectricTestRunner::class)
class SettingSheetsTest {

    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun tapIn(dialog: DialogFragment, id: Int): String? {
        dialog.show(host.supportFragmentManager, dialog::class.java.name)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<TextView>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        // The ?. chain yields null when no activity was started, which the cancel test expects.
        return shadowOf(host).nextStartedActivity?.component?.className
    }

    @Test
    fun feedbackOpensTheUsersFeedback() {
        assertEquals(UserCallBackActivity::class.java.name, tapIn(QuestionDialog(), R.id.tv_callback))
    }

    @Test
    fun avatarSheetOpensTheAlbumPicker() {
        // The album picker is the PictureSelectorActivity of the com.luck.picture.lib library, so
        // the tvId row is expected to start that library's screen.
        assertEquals(com.luck.picture.lib.PictureSelectorActivity::class.java.name, tapIn(ChangeIconDialog.newInstance(), R.id.tvId))
    }

    @Test
    fun avatarSheetCancelOnlyCloses() {
        assertEquals(null, tapIn(ChangeIconDialog.newInstance(), R.id.tvId2))
    }
}
