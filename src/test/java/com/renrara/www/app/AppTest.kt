package com.renrara.www.app

import app.util.PrefsStore
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun sdksStartOnlyAfterStoredPrivacyConsent() {
        // Robolectric created App from the manifest; nothing is stored yet, so only the pre-init ran.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, App.getAppContext())
        assertFalse(UMConfigure.getInitStatus())

        // What StartActivity does on confirm: store the consent, then start the SDKs.
        PrefsStore.putPref("pxs_privacy", 1)
        App.initSdks()
        assertTrue(UMConfigure.getInitStatus())
    }
}
