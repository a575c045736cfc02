/*
 * Bottom dialog for joining a brand: it collects a name, a phone number and a
 * province/city/district choice, then submits them through BrandJoinedVM and closes when the reply
 * code is 200. Area data comes from AppConfig.state.cachedAreas when that is filled, otherwise
 * from the bundled Area.zip through AreaZipCallback, and ends up in areaList. The three inner
 * adapters share areaList and the outer provinceIndex, cityIndex and areaIndex. Reloading
 * provinces resets all three indexes and cascades to cities, cities cascade to areas, and areas
 * end in applySelectedArea, which writes the area label and viewModel.cityPathId.
 */
package com.renrara.www.views.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import app.util.ZipUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.CityBean
import com.renrara.www.ui.brand.BrandJoinedVM

class BrandJoinDialog : MyBaseDialog {

    /**
     * Stays null until initViews creates it, so every viewModel?. call before that does nothing.
     */
    private var viewModel: BrandJoinedVM? = null
    private var brandId = ""

    /**
     * The no-argument form leaves brandId empty; the other stores the id that joinBrand receives
     * on submit.
     */
    constructor()

    constructor(id: String) {
        this.brandId = id
    }

    /**
     * Flipped by each tvArea click to show or hide the picker; onDismiss sets it back to false.
     */
    private var areaExpanded = false
    /**
     * Together with cityIndex and areaIndex, this walks the tree
     * areaList[provinceIndex].childBeanList[cityIndex].childBeanList[areaIndex]; each adapter
     * bolds the row whose position equals its index.
     */
    private var provinceIndex = 0
    private var cityIndex = 0
    private var areaIndex = 0
    /**
     * Internal so that AreaZipCallback can call reloadProvinces. It is assigned in initViews
     * before loadAreaData starts, so it is set before either data path uses it.
     */
    internal lateinit var provinceAdapter: BrandJoinDialog.ProvinceAdapter
    private lateinit var cityAdapter:BrandJoinDialog.CityAdapter
    private lateinit var areaAdapter: BrandJoinDialog.AreaAdapter
    /**
     * Tree of provinces, each holding its cities and their districts. Both loading paths append to
     * it with addAll rather than replacing it.
     */
    internal val areaList = ArrayList<CityBean.CityChildBean>()
    /**
     * Stretches the window across the full width at the bottom of the screen, with height wrapping
     * the content, a transparent background and the animate_dialog_tran window animation.
     */
    override fun onStart() {
        super.onStart()
        setCancelable(true)
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        areaExpanded = false
    }

    override fun createContentView(): View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_brand_join, null, false)

    override fun initViews() {
        // Scoping the view model to this dialog keeps the submitted fields and cityPathId on one
        // instance for the dialog's life.
        viewModel = ViewModelProvider(this).get(BrandJoinedVM::class.java)
        // Expanding shows the picker and swaps in the up icon. The 500 dp scroll is posted with a
        // 100 ms delay so it runs after the newly visible picker has had a chance to lay out.
        // Collapsing hides the picker and restores the drop-down icon.
        findViewById<TextView>(ResourceIds.tvArea)!!.setOnClickListener{
            areaExpanded = !areaExpanded
            if (areaExpanded){
                findViewById<LinearLayout>(ResourceIds.areaPickerLayout)!!.visibility = View.VISIBLE
                findViewById<NestedScrollView>(ResourceIds.scrollView)?.postDelayed({
                    findViewById<NestedScrollView>(ResourceIds.scrollView)?.smoothScrollBy(0,UiUtils.dpToPx(requireContext(),500.0f))
                },100L)
                findViewById<TextView>(ResourceIds.tvArea)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_up, 0)
            }else{
                findViewById<NestedScrollView>(ResourceIds.scrollView)?.postDelayed({
                    findViewById<NestedScrollView>(ResourceIds.scrollView)?.smoothScrollBy(0,UiUtils.dpToPx(requireContext(),0.0f))
                },100L)
                findViewById<LinearLayout>(ResourceIds.areaPickerLayout)!!.visibility = View.GONE
                findViewById<TextView>(ResourceIds.tvArea)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.icon_xiala,0)
            }
        }
        findViewById<TextView>(ResourceIds.tvCancel)!!.setOnClickListener {
            dismiss()
        }
        // The fields are checked in order: name, phone, area. The first empty one shows its toast
        // and stops the submit. isNullOrEmpty only rejects empty text, so a name of spaces passes.
        findViewById<TextView>(ResourceIds.tvSubmit)!!.setOnClickListener {
            viewModel?.joinName = findViewById<EditText>(ResourceIds.etName)!!.text.toString()
            if (viewModel?.joinName.isNullOrEmpty()){
                ToastUtils.showShort(requireContext(),"请填写称呼!")
                return@setOnClickListener
            }
            viewModel?.phone = findViewById<EditText>(ResourceIds.etPhone)!!.text.toString()
            if (viewModel?.phone.isNullOrEmpty()){
                ToastUtils.showShort(requireContext(),"请填写联系方式!")
                return@setOnClickListener
            }

            // cityPathId is written only by applySelectedArea. Because loading ends in
            // reloadAreas, it already holds the first province/city/district once data has loaded.
            if (viewModel?.cityPathId.isNullOrEmpty()){
                ToastUtils.showShort(requireContext(),"请选择地区!")
                return@setOnClickListener
            }
            // Every reply shows its msg as a toast; only code 200 closes the dialog, so on any
            // other code the user can edit and submit again.
            viewModel?.joinBrand(brandId)?.observe(this,{
                ToastUtils.showShort(requireContext(),it.msg)
                if (it.code == 200){
                    dismiss()
                }
            })
        }

        // Each of the three picker lists fades its top and bottom edges over 30 dp.
        findViewById<RecyclerView>(ResourceIds.rvProvince)!!.setVerticalFadingEdgeEnabled(true)
        findViewById<RecyclerView>(ResourceIds.rvProvince)!!.setFadingEdgeLength(UiUtils.dpToPx(requireContext(),30.0f))

        findViewById<RecyclerView>(ResourceIds.rvCity)!!.setVerticalFadingEdgeEnabled(true)
        findViewById<RecyclerView>(ResourceIds.rvCity)!!.setFadingEdgeLength(UiUtils.dpToPx(requireContext(),30.0f))

        findViewById<RecyclerView>(ResourceIds.rvArea)!!.setVerticalFadingEdgeEnabled(true)
        findViewById<RecyclerView>(ResourceIds.rvArea)!!.setFadingEdgeLength(UiUtils.dpToPx(requireContext(),30.0f))

        // The adapters start empty. They must all exist before loadAreaData, because
        // reloadProvinces reaches into cityAdapter and areaAdapter.
        provinceAdapter = ProvinceAdapter(ArrayList())
        cityAdapter = CityAdapter(ArrayList())
        areaAdapter = AreaAdapter(ArrayList())
        findViewById<RecyclerView>(ResourceIds.rvProvince)!!.adapter = provinceAdapter
        findViewById<RecyclerView>(ResourceIds.rvCity)!!.adapter = cityAdapter
        findViewById<RecyclerView>(ResourceIds.rvArea)!!.adapter = areaAdapter
        loadAreaData()
    }

    // Looks up a view of the dialog's layout; null while no view exists
    private fun <T : View> findViewById(id: Int): T? = view?.findViewById<T>(id)

    /**
     * Takes the cached tree when an earlier unzip has filled AppConfig.state.cachedAreas and fills
     * the lists at once. Otherwise it starts the unzip, and the lists stay empty until
     * AreaZipCallback.onComplete runs.
     */
    private fun loadAreaData() {
        val configCachedAreas = AppConfig.state.cachedAreas
        if (configCachedAreas.isNotEmpty()){
            CommonUtils.doNothing("从缓存中获取zip数据")
            areaList.addAll(configCachedAreas)
            provinceAdapter.reloadProvinces()
            return
        }
        CommonUtils.doNothing("从文件中获取zip数据")
        // The extraction target is also passed to AreaZipCallback, so that the callback reads
        // Area.json from the same directory the archive was unpacked into.
        val zipIns = requireContext().resources.assets.open("Area.zip")
        val externalCacheDir = requireContext().externalCacheDir.toString()
        ZipUtils.unzip(
            zipIns,
            externalCacheDir,
            247101,
            AreaZipCallback(externalCacheDir,this@BrandJoinDialog)
        )
    }

    /**
     * Builds the label and cityPathId from the current indexes. A city without districts gives two
     * parts: ids 11 and 1101 give "11,1101". Otherwise three: adding district 110105 gives
     * "11,1101,110105". Labels join the names with two spaces. Any index error, such as on an
     * empty areaList, is caught and logged, leaving the label and cityPathId as they were.
     */
    @SuppressLint("SetTextI18n")
    private fun applySelectedArea() {
        try {
            val province = areaList[provinceIndex]
            val city = areaList[provinceIndex].childBeanList[cityIndex]
            if (areaList[provinceIndex].childBeanList[cityIndex].childBeanList.isEmpty()){
                findViewById<TextView>(ResourceIds.tvArea)!!.text = "${province.name}  ${city.name}"
                viewModel?.cityPathId = "${province.id},${city.id}"
            }else{
                val area = areaList[provinceIndex].childBeanList[cityIndex].childBeanList[areaIndex]
                findViewById<TextView>(ResourceIds.tvArea)!!.text = "${province.name}  ${city.name}  ${area.name}"
                viewModel?.cityPathId = "${province.id},${city.id},${area.id}"
            }
        } catch (e: Exception) {
            CommonUtils.doNothing("城市结果异常-->$e")
        }
    }

    /**
     * Lists the provinces from its own items list, which reloadProvinces refills from areaList.
     */
    inner class ProvinceAdapter(datas: ArrayList<CityBean.CityChildBean>) : RecyclerView.Adapter<ProvinceAdapter.ProvinceVh>() {

        private val items = datas

        inner class ProvinceVh(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.tvId)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ProvinceVh, i: Int) {
            val model = items[i]
            holder.textView.text = model.name
            if (provinceIndex == i) {
                holder.textView.typeface = Typeface.DEFAULT_BOLD
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                holder.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.appMain))
            } else {
                holder.textView.typeface = Typeface.DEFAULT
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                holder.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
            }
            // Reads the row position at click time, since it may have moved after binding.
            // Rebinding all rows moves the highlight, and reloadCities then resets cityIndex and
            // the lists below.
            holder.textView.setOnClickListener {
                try {
                    provinceIndex = holder.absoluteAdapterPosition
                    notifyDataSetChanged()
                    cityAdapter.reloadCities()
                } catch (e: Exception) {}
            }
        }

        /**
         * Builds each row in code: a full-width FrameLayout holding a centered single-line
         * TextView with 10 dp vertical padding. The TextView takes the id tvId so that ProvinceVh
         * can find it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ProvinceVh {
            val containerLayout = FrameLayout(requireContext())
            val containerLayoutLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            containerLayoutLp.gravity = Gravity.CENTER
            containerLayout.layoutParams = containerLayoutLp

            val textView = TextView(requireContext())
            textView.gravity = Gravity.CENTER
            textView.isSingleLine = true
            textView.layoutParams = containerLayoutLp
            textView.setPadding(0, UiUtils.dpToPx(requireContext(),10.0f), 0, UiUtils.dpToPx(requireContext(),10.0f))
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.id = R.id.tvId
            containerLayout.addView(textView)
            return ProvinceVh(containerLayout)
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun reloadProvinces() {
            try {
                items.clear()
                items.addAll(areaList)
                provinceIndex = 0
                cityIndex = 0
                areaIndex = 0
                notifyDataSetChanged()
                findViewById<RecyclerView>(ResourceIds.rvProvince)!!.smoothScrollToPosition(0)
                cityAdapter.reloadCities()
                areaAdapter.reloadAreas()
            } catch (e: Exception) {}
        }
    }

    /**
     * Lists the cities of the province at provinceIndex.
     */
    inner class CityAdapter(datas: ArrayList<CityBean.CityChildBean>) : RecyclerView.Adapter<CityAdapter.CityVh>() {

        private val items = datas

        inner class CityVh(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.tvId2)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: CityVh, i: Int) {
            val model = items[i]
            holder.textView.text = model.name
            if (cityIndex == i) {
                holder.textView.typeface = Typeface.DEFAULT_BOLD
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                holder.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.appMain))
            } else {
                holder.textView.typeface = Typeface.DEFAULT
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                holder.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
            }
            // Picking a city rebinds the rows, then reloadAreas resets areaIndex and applies the
            // new selection.
            holder.textView.setOnClickListener {
                cityIndex = holder.absoluteAdapterPosition
                notifyDataSetChanged()
                areaAdapter.reloadAreas()
            }
        }

        /**
         * Builds the same row structure as the province list, but with the id tvId2 for CityVh.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): CityVh {
            val containerLayout = FrameLayout(requireContext())
            val containerLayoutLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            containerLayoutLp.gravity = Gravity.CENTER
            containerLayout.layoutParams = containerLayoutLp

            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            textView.isSingleLine = true
            textView.layoutParams = containerLayoutLp
            textView.setPadding(0, UiUtils.dpToPx(requireContext(),10.0f), 0, UiUtils.dpToPx(requireContext(),10.0f))
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.id = R.id.tvId2
            containerLayout.addView(textView)
            return CityVh(containerLayout)
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun reloadCities() {
            try {
                val cities: ArrayList<CityBean.CityChildBean> = areaList[provinceIndex].childBeanList
                items.clear()
                if (cities.isNotEmpty()) {
                    items.addAll(cities)
                }
                cityIndex = 0
                findViewById<RecyclerView>(ResourceIds.rvCity)!!.smoothScrollToPosition(0)
                notifyDataSetChanged()
                areaAdapter.reloadAreas()
            } catch (e: Exception) {}
        }
    }

    /**
     * Lists the districts of the selected city; a city without districts leaves this list empty.
     */
    inner class AreaAdapter(datas: ArrayList<CityBean.CityChildBean>) : RecyclerView.Adapter<AreaAdapter.AreaVh>() {

        private val items = datas

        inner class AreaVh(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.tvId3)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: AreaVh, i: Int) {
            val model = items[i]
            holder.textView.text = model.name
            if (areaIndex == i) {
                holder.textView.typeface = Typeface.DEFAULT_BOLD
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                holder.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.appMain))
            } else {
                holder.textView.typeface = Typeface.DEFAULT
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                holder.textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
            }
            // Picking a district only moves the highlight and rewrites the label and cityPathId
            // through applySelectedArea.
            holder.textView.setOnClickListener {
                areaIndex = holder.absoluteAdapterPosition
                notifyDataSetChanged()
                applySelectedArea()
            }
        }

        /**
         * Builds the same row structure as the other lists, but with the id tvId3 for AreaVh.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): AreaVh {
            val containerLayout = FrameLayout(requireContext())
            val containerLayoutLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            containerLayoutLp.gravity = Gravity.CENTER
            containerLayout.layoutParams = containerLayoutLp

            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            textView.isSingleLine = true
            textView.layoutParams = containerLayoutLp
            textView.setPadding(0, UiUtils.dpToPx(requireContext(),10.0f), 0, UiUtils.dpToPx(requireContext(),10.0f))
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.color333))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            textView.id = R.id.tvId3
            containerLayout.addView(textView)
            return AreaVh(containerLayout)
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        fun reloadAreas() {
            try {
                val areas: ArrayList<CityBean.CityChildBean> = areaList[provinceIndex].childBeanList[cityIndex].childBeanList
                items.clear()
                if (areas.isNotEmpty()) {
                    items.addAll(areas)
                }
                areaIndex = 0
                findViewById<RecyclerView>(ResourceIds.rvArea)!!.smoothScrollToPosition(0)
                notifyDataSetChanged()
                applySelectedArea()
            } catch (e: Exception) {}
        }
    }
}
