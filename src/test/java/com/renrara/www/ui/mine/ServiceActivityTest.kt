/*
 * Opens ServiceActivity with a title and url in its extras, then checks the title view, the url
 * loaded into its WebView, and that the back button finishes the activity.
 */
package com.renrara.www.ui.mine

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.renrara.www.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The titled web page (customer service, record lookup): shows the title and loads the url it was given. */
@RunWith(RobolectricTestRunner::class)
class ServiceActivityTest {
    @Test
    fun showsTitleAndLoadsUrl() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceActivity::class.java)
            .putExtra("title", "备案查询").putExtra("url", "https://beian.miit.gov.cn")
        val activity = Robolectric.buildActivity(ServiceActivity::class.java, intent).setup().get()
        assertEquals("备案查询", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("https://beian.miit.gov.cn", shadowOf(activity.findViewById<WebView>(R.id.info_detail)).lastLoadedUrl)
        // The back button finishes the activity.
        activity.findViewById<android.view.View>(R.id.iv_back).performClick()
        assertEquals(true, activity.isFinishing)
    }
}
