/*
 * Builds an image carousel from a CardView that holds a ViewPager and two indicators, a row of
 * radio dots or a position text, and scrolls it on a main-thread handler. With autoplay on and
 * more than one image, setImages puts a copy of the last image in front and a copy of the first at
 * the end. The page listener then jumps from either copy to the real page it matches, without
 * animation, so paging looks endless. Touch, window attachment and the bound lifecycle start and
 * stop the scroll task. Call setAutoPlay before setImages, and setIndicatorStyle and setImages
 * before refreshIndicators, because each reads state the earlier call sets.
 */
package com.renrara.www.views.banner

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.renrara.www.R
import com.renrara.www.bean.http.BannerImage
import app.util.CommonUtils
import app.util.UiUtils
import widget.FixedSpeedScroller

class MyBannerView : FrameLayout, LifecycleEventObserver {

    //控件
    private var cardView: CardView? = null
    private lateinit var indicatorGroup: RadioGroup
    private lateinit var indicatorText: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var adapter: MyBannerPageAdapter

    /**
     * Holds the pages as the pager shows them, including the two padding copies in loop mode; the
     * real images then sit at indexes 1 to size-2.
     */
    private val images = ArrayList<BannerImage>()

    //是否自动滑动功能
    private var autoPlay = true

    //指示器样式，1 圆点/2 文字
    private var indicatorStyle = 1

    //滑动间隔
    private var interval = 5000L

    /**
     * Set when ON_PAUSE stops scrolling, so ON_RESUME and onAttachedToWindow know whether the
     * lifecycle is holding the carousel still.
     */
    private var pausedByLifecycle = false
    private val handler = Handler(Looper.getMainLooper())

    private val autoScrollTask = AutoScrollTask()

    private var pageListener: OnPageSelectedListener? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView(context, attrs)
    }

    private inner class AutoScrollTask : Runnable {
        override fun run() {
            try {
                /*防止过度滑动*/
                if (viewPager.currentItem == images.size - 2) {
                    viewPager.setCurrentItem(1, false)
                } else {
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                }
                handler.postDelayed(this, interval)
            } catch (e: Exception) {
                CommonUtils.doNothing("轮播图滑动异常$e")
            }
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(position: Int) {
            try {
                // When a swipe reaches a padding page, the pager moves without animation to the
                // real page it copies: page 0 goes to size-2 and page size-1 goes to 1.
                if (autoPlay) {
                    when (position) {
                        0 -> viewPager.setCurrentItem(images.size - 2, false)
                        images.size - 1 -> viewPager.setCurrentItem(1, false)
                    }
                }

                if (autoPlay) {
                    // In loop mode the indicator reads the pager's current item, which after the
                    // jump above is a real page, and dot ids equal list indexes. For the second of
                    // three images the text shows 2/3. Listeners get currentItem-1, the index into
                    // the unpadded list.
                    if (indicatorStyle == 1) {
                        indicatorGroup.findViewById<RadioButton>(viewPager.currentItem).isChecked =
                            true
                    } else if (indicatorStyle == 2) {
                        indicatorText.text = "${viewPager.currentItem}/${images.size - 2}"
                    }
                    pageListener?.onPageSelected2(viewPager.currentItem - 1)
                } else {
                    // Without padding the position is already the image index, so the text shows
                    // it 1-based.
                    if (indicatorStyle == 1) {
                        indicatorGroup.findViewById<RadioButton>(position).isChecked = true
                    } else if (indicatorStyle == 2) {
                        indicatorText.text = "${position + 1}/${images.size}"
                    }
                    pageListener?.onPageSelected2(position)
                }
            } catch (e: Exception) {
                println("滑动异常-->$e")
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context, attrs: AttributeSet?) {

        cardView = CardView(context).apply {
            cardElevation = 0f
        }

        val root = FrameLayout(context)

        viewPager = ViewPager(context)

        indicatorText = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
            }

            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ContextCompat.getColor(context, R.color.colorFFF))
        }

        indicatorGroup = RadioGroup(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            // 添加水平方向排列
            orientation = RadioGroup.HORIZONTAL
        }

        root.addView(viewPager)
        root.addView(indicatorGroup)
        root.addView(indicatorText)

        cardView?.addView(root)

        addView(cardView)

        setScroller(viewPager)

        adapter = MyBannerPageAdapter(context, ArrayList())

        viewPager.adapter = adapter

        viewPager.setOnTouchListener(::onPagerTouch)

        viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun onPagerTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            // Dragging stops the timer, and lifting or cancelling restarts it with a full
            // interval. Returning false leaves the touch to the pager, so swiping still works.
            MotionEvent.ACTION_MOVE -> stopAutoScroll()
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> startAutoScroll()
        }
        return false
    }

    private fun startAutoScroll() {
        if (autoPlay) {
            CommonUtils.doNothing("轮播图开始")
            // Removing the task before posting keeps one pending task, so repeated starts don't
            // stack up and shorten the interval.
            handler.removeCallbacks(autoScrollTask)
            handler.postDelayed(autoScrollTask, interval)
        }
    }

    private fun stopAutoScroll() {
        if (autoPlay) {
            CommonUtils.doNothing("轮播图停止")
            handler.removeCallbacks(autoScrollTask)
            // This also clears any other message posted on this view's handler.
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scrolling resumes on reattach unless autoplay is off, there is nothing to loop, or the
        // lifecycle has paused it.
        if (autoPlay && images.size > 1 && !pausedByLifecycle) {
            startAutoScroll()
        }
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask)
        super.onDetachedFromWindow()
    }

    // 通过反射替换 ViewPager 的 Scroller 以调整切换时长
    private fun setScroller(pager: ViewPager) {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val scroller = FixedSpeedScroller(pager.context, AccelerateInterpolator())
            scroller.setDuration(1000)
            mScroller[pager] = scroller
        } catch (e: Exception) {
            CommonUtils.doNothing("ViewPage设置Scroller异常:$e")
        }
    }

    fun setAutoPlay(enabled: Boolean): MyBannerView {
        autoPlay = enabled
        return this
    }

    fun setImages(lists: List<BannerImage>): MyBannerView {
        images.clear()
        images.addAll(lists)
        // For example, [A, B, C] becomes [C, A, B, C, A]. With one image or none, autoplay is
        // switched off and stays off for later setImages calls until setAutoPlay(true) is called.
        if (autoPlay) {
            if (images.size > 1) {
                // 首尾各补一张，用于循环滑动
                val startItem = lists[0]
                val endItem = lists[lists.size - 1]
                images.add(0, endItem)
                images.add(images.size, startItem)
            } else {
                //数量不足 关闭轮播
                autoPlay = false
            }
        }
        adapter.setBanners(images)
        return this
    }

    fun setCornerRadius(radius: Int): MyBannerView {
        cardView?.radius = radius * 1f
        return this
    }

    fun setIndicatorStyle(style: Int): MyBannerView {
        indicatorStyle = style
        return this
    }

    fun setAdapterClickListener(l: MyBannerPageAdapter.OnBannerClickListener): MyBannerView {
        adapter.setClickListener(l)
        return this
    }

    fun setIndicatorMargin(left: Int, top: Int, right: Int, bottom: Int): MyBannerView {
        (indicatorGroup.layoutParams as LayoutParams).setMargins(
            left,
            top,
            right,
            bottom
        )
        (indicatorText.layoutParams as LayoutParams).setMargins(
            left,
            top,
            right,
            bottom
        )
        return this
    }

    fun refreshIndicators() {

        if (indicatorStyle == 1) {
            indicatorGroup.removeAllViews()
            indicatorGroup.visibility = View.VISIBLE
            indicatorText.visibility = View.INVISIBLE

            // One dot is added for each entry of images, padding included, so dot ids match pager
            // indexes. In loop mode the two padding dots are INVISIBLE, so they still take space.
            images.forEachIndexed { index, image ->
                indicatorGroup.addView(RadioButton(context).apply {
                    id = index
                    // 移除系统的圆形小点，使用自定义背景
                    buttonDrawable = null
                    setBackgroundResource(R.drawable.indicator_select)
                    // 设置指示器大小
                    val size = UiUtils.dpToPx(context, 5f)
                    layoutParams = RadioGroup.LayoutParams(size, UiUtils.dpToPx(context,5f)).apply {
                        // 设置指示器之间的间距
                        marginStart = 5
                        marginEnd = 5
                    }
                }.apply {
                    if (autoPlay && (index == 0 || index == images.size - 1)) {
                        visibility = View.INVISIBLE
                    }
                })
            }
        } else {
            indicatorGroup.visibility = View.INVISIBLE
            indicatorText.visibility = View.VISIBLE
        }

        // Loop mode opens on page 1, the first real image, and starts the timer. Otherwise page 0
        // is set and onPageSelected is called by hand, so the indicator and listener update even
        // if the pager was already on page 0.
        if (autoPlay) {
            viewPager.setCurrentItem(1, true)
            startAutoScroll()
        } else {
            viewPager.setCurrentItem(0, false)
            pageChangeListener.onPageSelected(0)
        }

    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Resume restarts only a scroll that this observer paused.
                if (pausedByLifecycle && autoPlay) {
                    startAutoScroll()
                    pausedByLifecycle = false
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                if (autoPlay) {
                    stopAutoScroll()
                    pausedByLifecycle = true
                }
            }

            else -> {}
        }
    }

    fun bindLifecycle(activity: FragmentActivity) : MyBannerView {
        // Registers this view so the activity's ON_PAUSE and ON_RESUME pause and resume scrolling.
        activity.lifecycle.addObserver(this)
        return this
    }

    interface OnPageSelectedListener {
        fun onPageSelected2(position: Int)
    }

}
