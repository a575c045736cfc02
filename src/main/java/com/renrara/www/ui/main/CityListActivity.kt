/*
 * Shows a city picker made of a RecyclerView of open cities, a header holding hot cities and the
 * device's located city, and a letter sidebar that follows the scroll position. Loading runs as a
 * chain: loadCityList shows a skeleton and fetches a signature token, stores it, and only then
 * requests location nodes, which fill the hot-city flow layout, the sorted list and the sidebar.
 * Locating asks for both location permissions, requests one fresh Tencent fix, and saves the
 * address as JSON and as URL-encoded JSON. A city picked from the list, the hot cities or the
 * located city must match a node already in the adapter; its detail is then fetched, its
 * coordinates saved, and the result handled according to the inType extra.
 */
package com.renrara.www.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig
import app.util.CommonUtils
import app.util.PrefsStore
import app.util.UiUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.renrara.www.R
import com.renrara.www.adapter.SelectCityAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.LocationNode
import com.renrara.www.bean.SignatureToken
import com.renrara.www.bean.http.HttpRespLocationNodes
import com.renrara.www.bean.http.LocationResultBean
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LinearTopSmoothScroller
import com.renrara.www.tools.LiveDataBus
import com.renrara.www.views.FlowLayout
import com.renrara.www.views.LetterLayout
import com.renrara.www.views.dialog.LoadingDialog
import com.renrara.www.views.dialog.PermissionWarningDialog
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import java.net.URLEncoder
import java.text.Collator
import java.util.Collections

class CityListActivity : MyBaseActivity(), TencentLocationListener {
    /**
     * Lazily filled by findCachedView and keyed by view id, so repeated lookups in the scroll
     * listener skip findViewById.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var skeletonScreen: SkeletonScreen? = null
    private var viewModel: MainViewModel? = null

    /**
     * Read from the launching intent and defaulting to 0; any value other than 1, 2 or 3 makes
     * handleCitySelectResult return without finishing the screen.
     */
    private var inType: Int = 0
    private lateinit var tvLocationCity: TextView
    private lateinit var tvCurrentLocationTitle: TextView
    private lateinit var llEnableLocation: View
    private lateinit var cityAdapter: SelectCityAdapter
    private lateinit var hotCityFlowLayout: FlowLayout
    /**
     * Stays null until the user starts locating; onDestroy unregisters this listener from it when
     * it is set.
     */
    private var locationManager: TencentLocationManager? = null

    /**
     * Sets the status bar style as a side effect each time the layout id is requested.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_city_list
    }

    /**
     * viewModel is assigned before initView so that the hot-city and city-detail requests started
     * later find it non-null.
     */
    override fun initViews() {
        inType = intent.getIntExtra("inType", 0)
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        initView()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_alpha, R.anim.anim_bottom_out)
    }

    /**
     * Only non-null results are cached, so an id missing from the layout is looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun initView() {
        findCachedView(R.id.ivBack)!!.setOnClickListener { view: View -> onBackClick(view) }

        // Inflated with rlContainer only for layout params and not attached; the adapter shows it
        // as its first item, which shifts every city by one position.
        val inflateHeader = LayoutInflater.from(this)
            .inflate(
                R.layout.city_list_header, findCachedView(
                    R.id.rlContainer
                ) as RelativeLayout, false
            )
        val tvEnableLocation = inflateHeader.findViewById<TextView>(R.id.tvEnableLocation)
        tvCurrentLocationTitle = inflateHeader.findViewById(R.id.tvCurrentLocationTitle)
        tvLocationCity = inflateHeader.findViewById(R.id.tvLocationCity)
        llEnableLocation = inflateHeader.findViewById(R.id.llEnableLocation)
        hotCityFlowLayout = inflateHeader.findViewById(R.id.flowLayout_hot_city)

        // Starts empty and is replaced through updateData once the location nodes arrive.
        val nodeList = ArrayList<LocationNode>()
        cityAdapter =
            SelectCityAdapter(this, nodeList, inflateHeader) { node ->
                this.selectCity(node)
            }

        // This same manager is captured by the sidebar and scroll listeners, which query it and
        // start smooth scrolls on it directly.
        val layoutManager = LinearLayoutManager(this)
        (findCachedView(R.id.rvCityList) as RecyclerView).setLayoutManager(layoutManager)
        (findCachedView(R.id.rvCityList) as RecyclerView).setAdapter(cityAdapter)

        (findCachedView(R.id.letterLayout) as LetterLayout).listener = (object :
            LetterLayout.OnLetterClickListener {
            override fun onLetterClick(position: Int, letter: String) {
                // Sidebar position 0 scrolls to the header; other letters scroll with
                // LinearTopSmoothScroller to the adapter position returned for that letter.
                if (position == 0) {
                    (findCachedView(R.id.rvCityList) as RecyclerView)!!.smoothScrollToPosition(0)
                } else {
                    val selectedPosition = cityAdapter!!.getPositionForLetter(letter)
                    val smoothScroller: RecyclerView.SmoothScroller =
                        LinearTopSmoothScroller(this@CityListActivity, false)
                    smoothScroller.setTargetPosition(selectedPosition)
                    layoutManager.startSmoothScroll(smoothScroller)
                }
            }
        })

        (findCachedView(R.id.rvCityList) as RecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Maps the first visible adapter position to a city, e.g. position 5 reads
                // datas[4].first_name; the catch swallows failures such as an empty list, where
                // the position is -1 and the index becomes -2.
                try {
                    val visibleIndex = layoutManager.findFirstVisibleItemPosition()
                    if (visibleIndex == 0) {
                        (findCachedView(R.id.letterLayout) as LetterLayout).selectFirst()
                    } else {
                        // position 0 is the header view, so list items are shifted by one
                        val letter =
                            cityAdapter!!.datas!![visibleIndex - 1]
                                .first_name
                        (findCachedView(R.id.letterLayout) as LetterLayout).selectLetter(
                            letter
                        )
                    }
                    // When the list cannot scroll further down, the last letter is selected
                    // regardless of which item is first visible.
                    if (!(findCachedView(R.id.rvCityList) as RecyclerView).canScrollVertically(
                            1
                        )
                    ) {
                        (findCachedView(R.id.letterLayout) as LetterLayout).selectLast()
                    }
                } catch (ignored: Exception) {
                }
            }
        })

        tvEnableLocation.setOnClickListener { view: View -> onLocateClick(view) }

        // Runs after the adapter is attached because the skeleton is bound with cityAdapter.
        loadCityList()

        (findCachedView(R.id.tvReload) as TextView).setOnClickListener { view: View ->
            onRelocateClick(
                view
            )
        }
    }

    /**
     * Also used by the reload button, so it first hides the error panel that a failed token
     * request shows.
     */
    fun loadCityList() {
        findCachedView(R.id.llNetworkError)!!.setVisibility(View.GONE)
        skeletonScreen = Skeleton.bind(findCachedView(R.id.rvCityList) as RecyclerView?)
            .shimmer(true)
            .adapter(cityAdapter)
            .angle(30)
            .duration(1000)
            .load(R.layout.skeleton_item1)
            .show()
        observeSignatureToken()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLocateClick(view: View) {
        // If either permission is missing, a warning dialog is shown first and only a callback
        // value of 1 continues to the system request.
        val fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fine != PackageManager.PERMISSION_GRANTED || coarse != PackageManager.PERMISSION_GRANTED) {
            PermissionWarningDialog.newInstance(
                this.getString(R.string.permission_warning1)
            ) { value: Int ->
                if (value == 1) {
                    requestLocationPermission()
                }
            }.show(supportFragmentManager, "PermissionWarningCityListActivity")
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Location starts only when every requested permission is granted; a partial grant or a denial
     * leaves the header unchanged.
     */
    private fun requestLocationPermission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "即将重新申请的权限是程序必须依赖的权限",
                    "去设置",
                    "取消"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "请到设置中开启定位权限", "去设置", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startLocation()
                }
            }
    }

    /**
     * The privacy agreement flag is set before the manager is obtained; the request delivers a
     * single fresh fix to this listener on the main thread.
     */
    private fun startLocation() {
        TencentLocationManager.setUserAgreePrivacy(true)
        val request = TencentLocationRequest.create()
        request.setInterval(10000)
        request.setRequestLevel(3)
        request.setAllowGPS(true)
        request.setAllowDirection(true)
        request.setIndoorLocationMode(true)
        request.setLocMode(10)
        request.setGpsFirst(true)
        locationManager = TencentLocationManager.getInstance(this)
        locationManager?.requestSingleFreshLocation(request, this, Looper.getMainLooper())
    }

    /**
     * Updates are removed before super.onDestroy so the manager stops calling back into this
     * activity.
     */
    override fun onDestroy() {
        if (locationManager != null) {
            locationManager!!.removeUpdates(this)
        }
        locationManager = null
        super.onDestroy()
    }

    /**
     * Three outcomes: code 0 with a city shows and stores it; code 0 with a location but no city,
     * or any other code, shows a failure toast and failure text.
     */
    override fun onLocationChanged(location: TencentLocation?, code: Int, reason: String?) {
        CommonUtils.doNothing("定位onLocationChanged-->" + location + "-->" + code + "-->" + reason)
        if (code == 0 && location != null && location.getCity() != null) {
            showToast("定位成功!")
            tvCurrentLocationTitle!!.setVisibility(View.VISIBLE)
            tvLocationCity.setVisibility(View.VISIBLE)
            llEnableLocation!!.setVisibility(View.GONE)
            tvLocationCity.text = location.getCity()
            // Null address parts become empty strings, so the stored JSON always has four keys,
            // e.g. a missing town gives "town":"".
            val map: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
            map.put("province", if (location.getProvince() == null) "" else location.getProvince())
            map.put("city", if (location.getCity() == null) "" else location.getCity())
            map.put("town", if (location.getTown() == null) "" else location.getTown())
            map.put("street", if (location.getStreet() == null) "" else location.getStreet())
            val json = Gson().toJson(map)
            PrefsStore.putPref(AppConfig.locationJsonKey, json)
            PrefsStore.putPref(
                AppConfig.encodedLocationKey,
                URLEncoder.encode(json, "UTF-8")
            )
            // The listener keeps this exact location object, and the return skips the final
            // visibility line because the views are already shown.
            tvLocationCity.setOnClickListener { view: View? -> onCurrentCityClick(location, view) }
            return
        } else {
            if (code == 0 && location != null) {
                showToast("获取城市失败!")
            } else {
                showToast("定位失败!")
            }
            // On failure the location title stays hidden and only the failure text is made
            // visible.
            tvLocationCity.text = "定位失败"
        }
        tvLocationCity.setVisibility(View.VISIBLE)
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        CommonUtils.doNothing("定位onStatusUpdate-->" + name + "-->" + status + "-->" + desc)
    }

    /**
     * The city code is parsed to an Int; a non-numeric code throws, which the catch turns into the
     * same toast selectCity shows when no listed city matches.
     */
    private fun onCurrentCityClick(location: TencentLocation, view: View?) {
        try {
            if (CommonUtils.isClickAllowed()) {
                val code = location.getCityCode().toInt()
                val city = location.getCity()
                // Zeros fill the other constructor fields; only nodeID and text matter to
                // selectCity's match.
                selectCity(LocationNode(code, 0, 0, city))
            }
        } catch (e: Exception) {
            showToast("请选择其它开放城市!")
        }
    }

    /**
     * Reloading reruns the whole chain from the token request onward.
     */
    private fun onRelocateClick(view: View) {
        if (CommonUtils.isClickAllowed()) {
            loadCityList()
        }
    }

    /**
     * ViewModelProvider returns the same MainViewModel instance that initViews stored for this
     * activity.
     */
    private fun observeSignatureToken() {
        ViewModelProvider(this).get(MainViewModel::class.java).loadSignatureToken()
            .observe(this) { result: ApiBaseResponse<SignatureToken?> ->
                this.handleSignatureResponse(result)
            }
    }

    /**
     * The skeleton is hidden whatever the outcome; a null token is stored as an empty string
     * before the hot cities are requested.
     */
    private fun handleSignatureResponse(result: ApiBaseResponse<SignatureToken?>?) {
        if (skeletonScreen != null) skeletonScreen!!.hide()
        if (result!!.getCode() == 200 && result.getData() != null) {
            PrefsStore.putPref(
                AppConfig.signatureKey,
                if (result.getData()!!.token == null) "" else result.getData()!!.token!!
            )
            observeHotCities()
        } else {
            // The error panel shown here holds the reload button wired to onRelocateClick.
            showToast("网络异常!")
            (findCachedView(R.id.llNetworkError) as LinearLayout).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Does nothing if the view model or the returned LiveData is null.
     */
    private fun observeHotCities() {
        if (viewModel != null) {
            val liveData = viewModel!!.loadLocationNodes()
            liveData?.observe(this) { result: ApiBaseResponse<HttpRespLocationNodes> ->
                this.handleHotCitiesResponse(
                    result
                )
            }
        }
    }

    private fun handleHotCitiesResponse(result: ApiBaseResponse<HttpRespLocationNodes>?) {
        if (result!!.code == 200 && result.data != null) {
            // A null hot list becomes an empty one so the flow layout always receives a list.
            hotCityFlowLayout.setDatas2(
                if (result.data!!.hot == null) ArrayList<LocationNode>() else result.data!!.hot!!)
            // Clicks index straight into the response's hot list; any failure there is swallowed
            // and the click does nothing.
            hotCityFlowLayout.listener = object : FlowLayout.OnItemClickListener { override fun onItemClick(selectedPosition: Int) {
                try {
                    selectCity(result.data!!.hot!![selectedPosition])
                } catch (ignored: Exception) {
                }
            } }
            // Sorts nodes in place by first_name with the default-locale Collator, so the adapter
            // and the sidebar receive the same sorted list; when nodes is null, an empty throwaway
            // list is sorted.
            Collections.sort(
                result.data?.nodes ?: ArrayList(),
                Comparator { left: LocationNode, right: LocationNode ->
                    Collator.getInstance().compare(left.first_name, right.first_name)
                }
            )
            cityAdapter!!.updateData(
                if (result.data!!.nodes == null) ArrayList<LocationNode>() else result.data!!.nodes!!,
                true
            )
            (findCachedView(R.id.letterLayout) as LetterLayout).setDatas(result.data?.nodes)
        } else {
            showToast("获取开放城市失败")
        }
    }

    /**
     * Finds the last adapter node with the same nodeID and text, so hot-city and located choices
     * proceed only when they also appear in the open-city list.
     */
    private fun selectCity(node: LocationNode) {
        val matchedNode = cityAdapter!!.datas?.lastOrNull { item ->
            item.nodeID == node.nodeID && item.text == node.text
        }
        if (matchedNode == null) {
            showToast("请选择其它开放城市!")
            return
        }
        // The loading dialog is dismissed in handleCitySelectResult through another obtain() call.
        val dialog = LoadingDialog.obtain()
        dialog.show(supportFragmentManager, "CityList")
        if (viewModel != null) {
            // The matched adapter node, not the passed one, is used from here on.
            val liveData = viewModel!!.loadLocationDetail(matchedNode.nodeID)
            liveData?.observe(this) { result: ApiBaseResponse<LocationResultBean?> ->
                handleCitySelectResult(matchedNode, result)
            }
        }
    }

    private fun handleCitySelectResult(
        targetLocation: LocationNode,
        result: ApiBaseResponse<LocationResultBean?>
    ) {
        // The dialog is dismissed before the result is checked; coordinates are saved only for
        // code 200 with a result, and each one only when non-null.
        LoadingDialog.obtain().dismiss()
        if (result.getCode() == 200) {
            val locationResult = result.getData()?.result
            if (locationResult != null) {
                locationResult.lat?.let { PrefsStore.putPref(AppConfig.latitudeKey, it) }
                locationResult.lng?.let { PrefsStore.putPref(AppConfig.longitudeKey, it) }
            }
        }
        // inType 1: save and return to the caller, 2: publish the choice, 3: save and open the main screen
        when (inType) {
            1 -> {
                PrefsStore.putPref(AppConfig.cityIdKey, targetLocation.nodeID.toString())
                PrefsStore.putPref(AppConfig.cityNameKey, targetLocation.text)
                // The result intent carries no extras; the chosen city is passed only through the
                // stored preferences.
                setResult(RESULT_OK, Intent())
            }
            2 -> {
                // Publishes the matched node without writing the city preferences; if no channel
                // is returned, nothing is sent.
                LiveDataBus.getInstance().getChannel(AppConfig.citySelectedKey)
                    ?.setValue(targetLocation)
            }
            3 -> {
                PrefsStore.putPref(AppConfig.cityIdKey, targetLocation.nodeID.toString())
                PrefsStore.putPref(AppConfig.cityNameKey, targetLocation.text)
                val intent = Intent(this, MainActivity::class.java)
                // NEW_TASK is set when MainActivity is started, and this screen then finishes
                // below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            else -> return
        }
        // Reached only for inType 1, 2 and 3, since the else branch returns first.
        finish()
    }
}
