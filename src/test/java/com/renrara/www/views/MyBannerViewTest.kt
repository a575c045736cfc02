/*
 * Robolectric tests that drive a MyBannerView inside a FragmentActivity by advancing the main
 * looper's clock with idleFor. Each test then reads the inner ViewPager's current item, the
 * checked RadioButton id of the dot group, or the intents the activity started. homeBanner()
 * configures the view through a chained builder and lets 1.5 s pass, and the lookup helpers dig
 * the pager and the dot group out of the view tree. The pause test moves the shared activity
 * controller through pause and resume. The tap test reads the pager child's private layout
 * position by reflection.
 */
package com.renrara.www.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.views.banner.MyBannerPageAdapter
import com.renrara.www.views.banner.MyBannerView
import helper.BannerNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home carousel: it pages every 5 s, loops back to the first banner, pauses with the screen, and a tap opens the banner's page. */
@RunWith(RobolectricTestRunner::class)
class MyBannerViewTest {

    /**
     * Made once per test instance. The pause test uses this controller to move the activity
     * through its lifecycle, which the banner is tied to through bindLifecycle.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Three banners with ids a, b and c, each with url h5/banner/<id>. A tap on the second banner
     * is therefore expected to carry h5/banner/b.
     */
    private val banners = listOf("a", "b", "c").map { BannerImage(id = it, img = "", url = "h5/banner/$it") }

    /** Builds the banner as the home list's top item does (dots, looping, a tap goes to BannerNavigator). */
    private fun homeBanner(): MyBannerView {
        val banner = MyBannerView(activity)
        // Set as the activity's content so the banner is attached to a window and laid out at a
        // fixed 1080×400.
        activity.setContentView(banner, ViewGroup.LayoutParams(1080, 400))
        banner.bindLifecycle(activity).setAutoPlay(true).setImages(banners).setIndicatorStyle(1)
            .setAdapterClickListener(object : MyBannerPageAdapter.OnBannerClickListener {
                override fun onBannerClick(banners: ArrayList<BannerImage>, position: Int, view: View) =
                    BannerNavigator.open(activity, banners[position])
            }).refreshIndicators()
        // 1.5 s is less than the 5 s interval, so no automatic page turn has happened yet when the
        // tests start asserting.
        idle(Duration.ofMillis(1500))
        return banner
    }

    private fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /**
     * Depth-first search: it returns v if v has the wanted type, otherwise the first child subtree
     * that yields a match. A leaf of another type fails the ViewGroup cast, and runCatching turns
     * that failure into null. The lazy sequence stops at the first hit, and first() throws
     * NoSuchElementException when no child matches.
     */
    private fun <T : View> find(v: View, type: Class<T>): T =
        if (type.isInstance(v)) type.cast(v)!!
        else (0 until (v as ViewGroup).childCount).asSequence().mapNotNull { runCatching { find(v.getChildAt(it), type) }.getOrNull() }.first()

    private fun pager(b: MyBannerView) = find(b, ViewPager::class.java)

    private fun checkedDot(b: MyBannerView) = find(b, RadioGroup::class.java).checkedRadioButtonId

    /** Taps the page the user sees (the pager child standing for the current item). */
    private fun tapShownPage(b: MyBannerView) {
        val p = pager(b)
        // ViewPager.LayoutParams.position is not public, so it is read by reflection. The shown
        // page is found by its adapter position rather than by its child index.
        val position = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
        (0 until p.childCount).map { p.getChildAt(it) }.first { position.getInt(it.layoutParams) == p.currentItem }.performClick()
    }

    @Test
    fun pagesEveryFiveSecondsAndLoopsToTheFirst() {
        val banner = homeBanner()
        // Timeline: at 1.5 s item 1, at 6.5 s item 2, at 11.5 s item 3, and at 16.5 s back to item
        // 1 for the three banners.
        assertEquals(1, pager(banner).currentItem)
        // The checked dot's id follows the pager item, 1 here and then 2.
        assertEquals(1, checkedDot(banner))

        idle(Duration.ofSeconds(5))
        assertEquals(2, pager(banner).currentItem)
        assertEquals(2, checkedDot(banner))
        idle(Duration.ofSeconds(5))
        assertEquals(3, pager(banner).currentItem)
        idle(Duration.ofSeconds(5))
        assertEquals(1, pager(banner).currentItem)
    }

    @Test
    fun stopsWhileTheScreenIsPaused() {
        val banner = homeBanner()
        controller.pause()
        // 12 s would cover two page turns. The item staying at 1 shows that paging does not run
        // while the activity is paused.
        idle(Duration.ofSeconds(12))
        assertEquals(1, pager(banner).currentItem)
        controller.resume()
        // 6 s after resume is enough for one turn but not two. Item 2, not 3 or later, shows that
        // turns missed during the pause are not replayed.
        idle(Duration.ofSeconds(6))
        assertEquals(2, pager(banner).currentItem)
    }

    @Test
    fun tapOpensTheShownBannersPage() {
        val banner = homeBanner()
        // One page turn moves the pager to item 2, the second banner, whose url is h5/banner/b.
        idle(Duration.ofSeconds(5))
        tapShownPage(banner)
        val next = shadowOf(activity).nextStartedActivity
        // BannerNavigator is expected to open WebViewActivity with the banner's url in the url
        // extra.
        assertTrue(next.component!!.className.endsWith("info.WebViewActivity"))
        assertEquals("h5/banner/b", next.getStringExtra("url"))
    }

    @Test
    fun textIndicatorCountsRealPages() {
        val banner = MyBannerView(activity)
        activity.setContentView(banner, ViewGroup.LayoutParams(1080, 400))
        // Indicator style 2 is checked here for a position/count label instead of dots.
        banner.bindLifecycle(activity).setImages(banners).setIndicatorStyle(2).refreshIndicators()
        idle(Duration.ofSeconds(6))
        // Looks among the ViewPager's siblings for a TextView that is not a RadioButton.
        // RadioButton extends TextView, so the dots would otherwise match. single() fails when
        // zero or several labels are found.
        val text = (0 until (find(banner, ViewPager::class.java).parent as ViewGroup).childCount)
            .map { (find(banner, ViewPager::class.java).parent as ViewGroup).getChildAt(it) }.filterIsInstance<TextView>().filter { it !is RadioButton }
        // After 6 s one turn has happened, so the label reads page 2 of the 3 banners.
        assertEquals("2/3", text.single().text.toString())
    }
}
