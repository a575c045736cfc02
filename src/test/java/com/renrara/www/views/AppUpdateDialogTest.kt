/*
 * Drives AppUpdateDialog inside a bare FragmentActivity. open() builds a NewPackage whose second
 * field is 1 for a forced update and 0 otherwise, shows it, and idles the main looper. Most tests
 * grant storage first and tap the confirm button to start the download. They then wait for the
 * done label or the failure toast and check the install intent, the saved file or the layout
 * state. Without storage permission, the same tap leads to a PermissionWarningDialog instead.
 */
package com.renrara.www.views

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.renrara.www.R
import com.renrara.www.TestKit
import com.renrara.www.bean.NewPackage
import com.renrara.www.views.dialog.AppUpdateDialog
import com.renrara.www.views.dialog.PermissionWarningDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The update dialog: a forced update downloads the package from the server and hands it to the installer. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateDialogTest {

    /**
     * setUp builds a fresh host for each test, so nextStartedActivity reads only what that test's
     * dialog started.
     */
    private lateinit var host: FragmentActivity

    @get:Rule
    val standIn = TestKit.StandIn()

    @Before
    fun setUp() {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * The default URL is an .apk on the test server; the other tests pass a missing path or a
     * non-.apk file to reach the failure and refusal branches.
     */
    private fun open(forced: Boolean, url: String = TestKit.server.url() + "img/app-release.apk"): AppUpdateDialog {
        val dialog = AppUpdateDialog.newInstance(NewPackage(1, if (forced) 1 else 0, "4.2.9", "修复了一些问题", url))
        dialog.show(host.supportFragmentManager, "AppUpdate")
        // Idling runs the pending fragment transaction, so requireView() works as soon as open()
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Both read and write are granted so the confirm tap goes straight to the download; the one
     * test that skips this sees the permission explanation instead.
     */
    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun button(d: AppUpdateDialog) = d.requireView().findViewById<Button>(R.id.btnConfirm)

    @Test
    fun forcedUpdateDownloadsAndOpensTheInstaller() {
        grantStorage()
        val dialog = open(true)
        // A forced update hides the close icon as INVISIBLE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, dialog.requireView().findViewById<View>(R.id.ivClose).visibility)

        TestKit.tap(button(dialog))
        // The button label changing to the install prompt is the signal that the download
        // finished.
        TestKit.waitFor("download") { button(dialog).text.toString() == "下载完成,点击安装" }

        // The expected file name matches the URL's last segment, saved in the root of the app's
        // external files directory.
        val apk = File(host.getExternalFilesDir(""), "app-release.apk")
        assertTrue(apk.length() > 0)
        val install = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer receives a content URI from this FileProvider authority, not a raw file
        // path.
        assertEquals("com.renrara.www.fileProvider", install.data!!.authority)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.layoutProgress).visibility)
    }

    @Test
    fun unreachableServerSaysTheDownloadFailed() {
        grantStorage()
        val dialog = open(true)
        // Stopping the server before the tap makes the request fail to connect.
        TestKit.server.stop()
        TestKit.tap(button(dialog))
        TestKit.waitFor("download error") { ShadowToast.getTextOfLatestToast() == "下载失败!" }
        // After a failure the actions row returns and the progress row hides, so the user can tap
        // again.
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.layoutActions).visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.layoutProgress).visibility)
    }

    @Test
    fun missingPackageIsNotHandedToTheInstaller() {
        grantStorage()
        val dialog = open(true, TestKit.server.url() + "uploads/missing.apk")
        TestKit.tap(button(dialog))
        // The test waits for either outcome, so a missing file that was wrongly accepted fails the
        // assertion below instead of timing out.
        TestKit.waitFor("the download to end") {
            ShadowToast.getTextOfLatestToast() == "下载失败!" || button(dialog).text.toString() == "下载完成,点击安装"
        }
        assertEquals("下载失败!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun otherFormatsAreRefused() {
        grantStorage()
        val dialog = open(true, TestKit.server.url() + "img/app.zip")
        TestKit.tap(button(dialog))
        // No wait is needed: for a non-.apk URL the refusal toast is already showing when the tap
        // returns.
        assertEquals("下载格式暂不支持", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutStorageAccessTheReasonIsExplainedFirst() {
        // No permission is granted here, so the tap must open the warning as a child fragment
        // instead of downloading.
        val dialog = open(true)
        TestKit.tap(button(dialog))
        assertTrue(dialog.childFragmentManager.findFragmentByTag("PermissionWarningUserSetting") is PermissionWarningDialog)
    }

    @Test
    fun optionalUpdateCanOnlyBeClosed() {
        val dialog = open(false)
        // An optional update hides the confirm button, leaving only the close icon.
        assertEquals(View.INVISIBLE, button(dialog).visibility)
        dialog.requireView().findViewById<View>(R.id.ivClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing removes the fragment once the looper has run the dismissal.
        assertFalse(dialog.isAdded)
    }
}
