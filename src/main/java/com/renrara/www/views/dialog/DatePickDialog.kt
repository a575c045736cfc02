/*
 * Shows a bottom-anchored dialog with three snapping vertical lists for year, month and day, and
 * hands the chosen date to a callback. populateAdapters fills the lists from the current date and
 * the date given to the constructor, then scrolls each list to its selection. After that, when a
 * list stops scrolling, its listener reads the new selection and refills the lists below it: a new
 * year refills month and day, and a new month refills day. Dates before today are never offered:
 * in the current year months start at the current month, and in the current month days start at
 * today. Selections are stored as indexes into lists padded with three -1 blanks at each end, so
 * index 3 is always the first real value.
 */
package com.renrara.www.views.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

class DatePickDialog : MyBaseDialog {

    /**
     * The starting date to preselect. With the no-arg constructor these stay 0, so no list entry
     * matches them and every list starts at its first value.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    /**
     * Receives the picked date, or -1 for all three values on clear. Only the four-argument
     * constructor sets it, so with the no-arg constructor onClearClick does nothing and
     * onConfirmClick falls into its catch.
     */
    private lateinit var listener: (year: Int, month: Int, day: Int) -> Unit

    constructor() : super()

    constructor(
        year: Int,
        month: Int,
        day: Int,
        l: (year: Int, month: Int, day: Int) -> Unit
    ) : super() {
        this.year = year
        this.month = month
        this.day = day
        listener = l
    }

    /**
     * newInstance only forwards its arguments to the four-argument constructor.
     */
    companion object Factory {
        fun newInstance(
            year: Int,
            month: Int,
            day: Int,
            l: (year: Int, month: Int, day: Int) -> Unit
        ): DatePickDialog {
            return DatePickDialog(year, month, day, l)
        }
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.dialog_date_pick, null)
    }

    /**
     * Order matters here: the three lateinit adapters must be assigned before populateAdapters
     * runs at the end, because it and the scroll listeners use them. Each list gets an 80dp fading
     * edge and a LinearSnapHelper, so scrolling settles on a whole row.
     */
    override fun initViews() {
        isCancelable = true
        yearAdapter = DatePickAdapter("Year")
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerJ3).adapter = yearAdapter
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerJ3)
            .setFadingEdgeLength(UiUtils.dpToPx(requireContext(), 80f))
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerJ3)
            .isVerticalFadingEdgeEnabled = true
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById(ResourceIds.resLowerJ3))
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerJ3)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rcv: RecyclerView, state: Int) {
                    super.onScrollStateChanged(rcv, state)
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        // When scrolling stops, the selected row is taken as the one three below
                        // the first visible row, to match the three leading blanks. For example, a
                        // first visible position of 4 gives position 7, which holds the fifth
                        // year. The list is redrawn to move the highlight, and then month and day
                        // are rebuilt for the new year.
                        selectYearPosition =
                            (rcv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 3
                        yearAdapter.notifyDataSetChanged()
                        updateMonthAndDayLists()
                    }
                }
            })
        monthAdapter = DatePickAdapter("Month")
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerK3).adapter = monthAdapter
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerK3)
            .setFadingEdgeLength(UiUtils.dpToPx(requireContext(), 80f))
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerK3)
            .isVerticalFadingEdgeEnabled = true
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById(ResourceIds.resLowerK3))
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerK3)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rcv: RecyclerView, state: Int) {
                    super.onScrollStateChanged(rcv, state)
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reads the selection the same way as the year list, but a new month only
                        // rebuilds the day list.
                        selectMonthPosition =
                            (rcv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 3
                        monthAdapter.notifyDataSetChanged()
                        updateDayList()
                    }
                }
            })
        dayAdapter = DatePickAdapter("Day")
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerL3).adapter = dayAdapter
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerL3)
            .setFadingEdgeLength(UiUtils.dpToPx(requireContext(), 80f))
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerL3)
            .isVerticalFadingEdgeEnabled = true
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById(ResourceIds.resLowerL3))
        requireView().findViewById<RecyclerView>(ResourceIds.resLowerL3)
            .addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rcv: RecyclerView, state: Int) {
                    super.onScrollStateChanged(rcv, state)
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        // A new day needs nothing rebuilt, only the highlight redrawn.
                        selectDayPosition =
                            (rcv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 3
                        dayAdapter.notifyDataSetChanged()
                    }
                }
            })
        // The two text views act as the clear and confirm buttons.
        requireView().findViewById<TextView>(ResourceIds.resUpperC4)
            .setOnClickListener { v -> onClearClick(v) }
        requireView().findViewById<TextView>(ResourceIds.resUpperD4)
            .setOnClickListener { v -> onConfirmClick(v) }
        populateAdapters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private lateinit var yearAdapter: DatePickAdapter
    /**
     * Selected positions index the padded item lists, not the values, so the default of 3 is the
     * first real value in each list.
     */
    private var selectYearPosition = 3
    private lateinit var monthAdapter: DatePickAdapter
    private var selectMonthPosition = 3
    private lateinit var dayAdapter: DatePickAdapter
    private var selectDayPosition = 3

    /**
     * 用于更新日列表
     */
    private fun updateDayList() {
        /**
         * 当前年月日
         */
        val nowYear = CommonUtils.getCurrentYear()
        val nowMonth = CommonUtils.getCurrentMonth()
        val nowDay = CommonUtils.getDayOfMonth()
        /**
         * 年月
         */
        val selectYear = yearAdapter.getItems()[selectYearPosition]
        val selectMonth = monthAdapter.getItems()[selectMonthPosition]
        val dayList = ArrayList<Int>()
        // In the current month, days before today are dropped and the day selection goes back to
        // the first entry, which is today. For example, today being day 20 of a 30-day month gives
        // days 20..30. The scroll to the top is delayed so the new list can lay out first, and
        // view?. skips it if the view is gone by then.
        if (selectYear == nowYear && selectMonth == nowMonth) {
            /**
             * 重置下日选择
             */
            val maxDay = CommonUtils.getMaxDayOfMonth(selectYear, selectMonth) //获取当月的最大日数
            for (i in nowDay..maxDay) {
                dayList.add(i)
            }
            selectDayPosition = 3
            dayAdapter.updateItems(dayList)
            Handler().postDelayed({
                view?.findViewById<RecyclerView>(ResourceIds.resLowerL3)
                    ?.smoothScrollToPosition(0)
            }, 250)
        } else {
            /**
             * 重置下日选择
             */
            val maxDay = CommonUtils.getMaxDayOfMonth(selectYear, selectMonth) //获取当月的最大日数
            // In any other month all days from 1 are listed, and the day selection is kept;
            // updateItems clamps it if the new month is shorter.
            for (i in 1..maxDay) {
                dayList.add(i)
            }
            dayAdapter.updateItems(dayList)
        }
    }

    /**
     * 用于更新月列表和日列表
     */
    private fun updateMonthAndDayLists() {
        /**
         * 当前年月日
         */
        val nowYear = CommonUtils.getCurrentYear()
        val nowMonth = CommonUtils.getCurrentMonth()
        val nowDay = CommonUtils.getDayOfMonth()
        /**
         * 选择的年月
         */
        val selectYear = yearAdapter.getItems()[selectYearPosition]
        // Choosing the current year limits months to the current month onward and days to today
        // onward. Both selections reset to their first entry, and both lists scroll to the top.
        if (selectYear == nowYear) {
            val monthList = ArrayList<Int>()
            for (i in CommonUtils.getCurrentMonth() until 13) {
                monthList.add(i) //获取月份列表
            }
            selectMonthPosition = 3
            monthAdapter.updateItems(monthList) //更新月份列表
            /**
             * 重置下日选择
             */
            val dayList = ArrayList<Int>()
            val maxDay =
                CommonUtils.getMaxDayOfMonth(selectYear, nowMonth) //获取当月的最大日数
            for (i in nowDay..maxDay) {
                dayList.add(i)
            }
            selectDayPosition = 3
            dayAdapter.updateItems(dayList)
            Handler().postDelayed({
                view?.findViewById<RecyclerView>(ResourceIds.resLowerK3)
                    ?.smoothScrollToPosition(0)
                view?.findViewById<RecyclerView>(ResourceIds.resLowerL3)
                    ?.smoothScrollToPosition(0)
            }, 250)
        } else {
            /**
             * 用于更新日列表
             */
            val monthlist = ArrayList<Int>()
            for (i in 1..12) {
                monthlist.add(i) //获取月份列表
            }
            selectMonthPosition = 3
            monthAdapter.updateItems(monthlist) //更新月份列表
            val selectMonth = monthAdapter.getItems()[selectMonthPosition]
            Handler().postDelayed({
                view?.findViewById<RecyclerView>(ResourceIds.resLowerK3)
                    ?.smoothScrollToPosition(0)
            }, 250)
            val dayList = ArrayList<Int>()
            val maxDay = CommonUtils.getMaxDayOfMonth(selectYear, selectMonth) //获取当月的最大日数
            for (i in 1..maxDay) {
                dayList.add(i)
            }
            dayAdapter.updateItems(dayList)
        }
    }

    private fun populateAdapters() {
        /**
         * 当前年月日
         */
        val nowYear = CommonUtils.getCurrentYear()
        val nowMonth = CommonUtils.getCurrentMonth()
        val nowDay = CommonUtils.getDayOfMonth()
        val yearList = ArrayList<Int>()
        // Offers 26 years, from the current year up to 25 years ahead.
        for (i in 0..25) {
            yearList.add(nowYear + i) //获取年列表
        }
        // A year, month or day missing from its list leaves that selection at the default 3, the
        // first entry. A found index is shifted by 3 to skip the leading blanks.
        val yearIndex = yearList.indexOf(year)
        if (yearIndex >= 0) selectYearPosition = yearIndex + 3
        yearAdapter.updateItems(yearList) //更新年列表
        val selectYear = yearAdapter.getItems()[selectYearPosition]
        val nowMonthList = ArrayList<Int>()
        // For example, with current month 5 and the current year selected, months are 5..12, so
        // month 7 is index 2 and position 5.
        for (i in (if (selectYear == nowYear) nowMonth else 1) until 13) {
            nowMonthList.add(i) //获取月份列表
        }
        val monthIndex = nowMonthList.indexOf(month)
        if (monthIndex >= 0) selectMonthPosition = monthIndex + 3
        monthAdapter.updateItems(nowMonthList) //更新月份列表
        val selectMonth = monthAdapter.getItems()[selectMonthPosition]
        val dayList = ArrayList<Int>()
        val maxDay =
            CommonUtils.getMaxDayOfMonth(selectYear, selectMonth) //获取当月的最大日数
        // Days start at today only when both the selected year and the selected month are the
        // current ones.
        for (i in (if (selectYear == nowYear && selectMonth == nowMonth) nowDay else 1)..maxDay) {
            dayList.add(i)
        }
        val dayIndex = dayList.indexOf(day)
        if (dayIndex >= 0) selectDayPosition = dayIndex + 3
        dayAdapter.updateItems(dayList)
        scrollToSelection(ResourceIds.resLowerJ3, selectYearPosition)
        scrollToSelection(ResourceIds.resLowerK3, selectMonthPosition)
        scrollToSelection(ResourceIds.resLowerL3, selectDayPosition)
    }

    /**
     * Puts the row three above the selection at the top of the list, so the selection sits where
     * the scroll listeners read it back (first visible + 3). Because of the as? cast, this does
     * nothing if the list has no LinearLayoutManager.
     */
    private fun scrollToSelection(id: Int, position: Int) {
        (requireView().findViewById<RecyclerView>(id).layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(position - 3, 0)
    }

    /**
     * Clearing reports -1 for year, month and day and then closes the dialog.
     */
    private fun onClearClick(view: View?) {
        // 用于清空
        if (this::listener.isInitialized) {
            listener.invoke(-1, -1, -1)
            dismiss()
        }
    }

    /**
     * Any exception while reading the three values or calling the listener, such as an index
     * outside a list or an uninitialized listener, shows a toast and leaves the dialog open.
     */
    private fun onConfirmClick(view: View?) {
        // 用于确认
        try {
            val selectellYear = yearAdapter.getItems()[selectYearPosition]
            val selectMonth = monthAdapter.getItems()[selectMonthPosition]
            val selectDay = dayAdapter.getItems()[selectDayPosition]
            listener.invoke(selectellYear, selectMonth, selectDay)
            dismiss()
        } catch (e: Exception) {
            ToastUtils.showShort(requireContext(), "程序异常!")
        }
    }

    /**
     * An inner class so it can read and change the dialog's selected positions. type picks which
     * position it uses, and only "Year", "Month" and "Day" rows get styled.
     */
    private inner class DatePickAdapter(private var type: String) :
        RecyclerView.Adapter<DatePickAdapter.DatePickVh>() {

        private val items = ArrayList<Int>()

        fun getItems(): ArrayList<Int> {
            return items
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateItems(tempList: ArrayList<Int>) {
            // Wraps the values in three -1 blanks on each side, so the first and last real values
            // can still be scrolled into the selection row.
            items.clear()
            items.add(0, -1)
            items.add(1, -1)
            items.add(2, -1)
            items.addAll(tempList)
            items.add(-1)
            items.add(-1)
            items.add(-1)
            // When days start at 1, a day list maps position to day as position - 2, so position
            // 33 is day 31. A kept selection past the end of a shorter month moves to that month's
            // last day: 31 becomes 30 in a 30-day month, and 29 to 31 become 28 or 29 in February.
            if (type == "Day") {
                /***
                 * 当选中为日 实时刷新8月 -> 2月  选择中为30,31日时需要特殊处理
                 */
                if ((tempList.size == 30 && selectDayPosition == 33) || (tempList.size == 31 && selectDayPosition == 32)) {
                    // 如果试图选中为31日,则改为30日
                    selectDayPosition = 32
                } else if (tempList.size == 28) {
                    if (selectDayPosition == 33 || selectDayPosition == 32 || selectDayPosition == 31) {
                        // 如果试图选中为29/30/31日,则改为28日
                        selectDayPosition = 30
                    }
                } else if (tempList.size == 29) {
                    if (selectDayPosition == 33 || selectDayPosition == 32 || selectDayPosition == 31) {
                        // 如果试图选中为29/30/31日,则改为2月29日
                        selectDayPosition = 31
                    }
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatePickVh {
            // Rows are built in code as a 40dp-high frame holding a centered TextView, whose id
            // R.id.tvId is what DatePickVh looks up.
            val container = FrameLayout(requireContext())
            container.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dpToPx(requireContext(), 40f))
            val textView = TextView(requireContext())
            textView.id = R.id.tvId
            textView.gravity = Gravity.CENTER
            container.addView(textView)
            return DatePickVh(container)
        }

        inner class DatePickVh(v: View) : RecyclerView.ViewHolder(v) {

            private val textView: TextView = v.findViewById(R.id.tvId)

            fun getTextView(): TextView {
                return textView
            }
        }

        override fun onBindViewHolder(vh: DatePickVh, position: Int) {
            // Blanks (-1) show no text. The selected position is highlighted with colorFF6 at 17sp
            // and returns early. Every other row is reset to color333 at 15sp, which is needed
            // because a recycled row may still carry the highlight.
            val number = items[position]
            if (number != null) {
                if (number == -1) {
                    vh.getTextView().text = "" // 显示为空
                } else {
                    vh.getTextView().text = number.toString() // 显示数字
                }
                if (type == "Year") {
                    if (selectYearPosition == position) {
                        vh.getTextView().setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorFF6
                            )
                        )
                        vh.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                        return
                    }
                } else if (type == "Month") {
                    if (selectMonthPosition == position) {
                        vh.getTextView().setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorFF6
                            )
                        )
                        vh.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                        return
                    }
                } else if (type == "Day") {
                    if (selectDayPosition == position) {
                        vh.getTextView().setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorFF6
                            )
                        )
                        vh.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                        return
                    }
                } else {
                    return
                }
                vh.getTextView().setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
                vh.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    override fun onStart() {
        super.onStart()
        // Window settings are applied in onStart, once the dialog exists: full width, content
        // height and pinned to the bottom. The window background is transparent, so only the
        // inflated layout draws, and the window uses the animate_dialog_tran enter and exit
        // animation.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setWindowAnimations(R.style.animate_dialog_tran)
            }
        }
    }
}
