/*
 * Shows shop listings as markers with orange bubbles on a Tencent map, with a cluster manager over
 * their points, once location permission is granted. The city-wide list comes from MapViewModel
 * first; tapping a bubble loads the list around that point and replaces everything on the map with
 * it. The activity is also the map's LocationSource and the location manager's listener: the map
 * calls activate, which asks for one fresh fix, and onLocationChanged centres the camera and hands
 * the fix back. map and mClusterManager exist only after the permission-granted path has run.
 */
package com.renrara.www.ui.map

import android.Manifest
import android.graphics.Color
import android.location.Location
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.permissionx.guolindev.PermissionX
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.ShopResourceBean
import com.renrara.www.bean.ShopResourceListBean
import app.util.UiUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer
import com.umeng.analytics.MobclickAgent

/**
 * 周边铺源地图
 */
class ShopResourceActivity : MyBaseActivity(), TencentLocationListener, LocationSource {
    private lateinit var mapViewModel: MapViewModel
    /**
     * Set in initMapView and nulled in deactivate; while null, activate gets -1 from its request.
     */
    private var mLocationManager: TencentLocationManager? = null
    /**
     * Given by the map in activate; onLocationChanged only acts while this is non-null.
     */
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Assigned only in initMapView, so reading it before permission is granted throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var map: TencentMap
    /**
     * Built from map, so initCluster must run after initMapView.
     */
    private lateinit var mClusterManager: ClusterManager<MarkerClusterItem>
    /**
     * Styles the status bar as a side effect before returning the layout.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(
            this, true, R.color.color81, true
        )
        return R.layout.activity_map_location
    }

    override fun initViews() {
        initView()
        // Map setup and data loading wait inside the permission callback, so only plain views are
        // touched before it.
        requestLocationPermission()
    }

    private fun initView() {
        mapViewModel = ViewModelProvider(this)[MapViewModel::class.java]
        findViewById<TextView>(R.id.toptitle).text = "周边铺源"
        findViewById<TextView>(R.id.bt_go).visibility = View.INVISIBLE
        val  mylocation_bt=findViewById<ImageView>(R.id.iv_mylocation)
        // The layout's own location button is hidden; initMapView turns on the map's built-in one
        // instead.
        mylocation_bt.visibility = View.GONE
        findViewById<ImageView>(R.id.button_back).setOnClickListener {
            finish()
        }
    }
    private fun initCluster() {
        mClusterManager = ClusterManager(this, map)
        val mapStyleAlgorithm = NonHierarchicalDistanceBasedAlgorithm<MarkerClusterItem>(this)
        // The algorithm decides which items merge into one cluster at the current zoom, using this
        // distance setting.
        mapStyleAlgorithm.setMaxDistanceAtZoom(35)
        mClusterManager.setAlgorithm(mapStyleAlgorithm)
        val renderer = DefaultClusterRenderer(this, map, mClusterManager)
        // With a minimum of 2, a lone item is drawn on its own rather than as a cluster.
        renderer.setMinClusterSize(2)
        // Count thresholds the renderer uses when labelling clusters.
        renderer.setBuckets(intArrayOf(5, 10, 20, 50))
        mClusterManager.setRenderer(renderer)
    }
    private fun requestLocationPermission() {
        PermissionX.init(this)
            .permissions( Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "请到设置中开启定位权限", "去设置", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Order matters: initMapView assigns map, initCluster needs map, and the list
                    // load ends in addMarke, which uses both.
                    initMapView()
                    initCluster()
                    getCityShopResourceList()
                } else {
                    // A denial only logs, leaving map and the cluster manager unassigned; the
                    // lifecycle methods reach only the MapView.
                    println("拒绝定位权限")
                }
            }
    }
    private fun initMapView() {
        mLocationManager = TencentLocationManager.getInstance(this)
        val mapView = findViewById<MapView>(com.renrara.www.R.id.mapView)
        map = mapView.map // 获取地图实例
        map.uiSettings.setLogoScale(0.7f) // 设置logo缩放
        map.uiSettings.isCompassEnabled = true // 设置指南针
        map.uiSettings.isMyLocationButtonEnabled = true // 设置默认定位按钮
        map.uiSettings.isZoomControlsEnabled = true // 是否显示用来方法地图缩放的控件
        map.uiSettings.isScaleViewEnabled = true // 是否显示比例尺控件
        map.uiSettings.setZoomPosition(0)  //设置缩放控件的位置
        map.uiSettings.setLogoPosition(2) //设置Logo控件的位置
        map.uiSettings.setScaleViewPosition(1) //设置比例尺控件的位置
        map.uiSettings.isScaleViewEnabled = true // 设置比例尺是否可用
        // With a location source set and my-location enabled, the map calls activate to start
        // locating and deactivate to stop.
        map.setLocationSource(this)  // 设置定位资源
        map.isMyLocationEnabled = true // 设置定位是否可用
    }

    private fun getCityShopResourceList() {
        // Observed with this activity as lifecycle owner, so each emission while started is
        // handled; a code other than 200 only shows its message.
        mapViewModel.getAllShopResourceList().observe(this) {
            if (it.code == 200) {
                // Null data or null result becomes an empty list, so addMarke then adds no
                // markers.
                val result = (it.data as ShopResourceBean?)?.result ?: arrayListOf()
                addMarke(result)
            } else {
                showToast(it.msg)
            }
        }
    }

    private fun getTownShopResourceList(lat: Double, lng: Double) {
        mapViewModel.getTownShopResourceList(lat, lng).observe(this) {
            when (it.code) {
                200 -> {
                    // The town's shops take the place of the city's bubbles.
                    map.clearAllOverlays()
                    mClusterManager.clearItems()
                    addMarke((it.data as ShopResourceBean?)?.result ?: arrayListOf())
                }

                else -> {
                    showToast(it.msg)
                }
            }

        }
    }

    private fun addMarke(array:List<ShopResourceListBean>) {
        // Cluster items carry only coordinates; the bubbles are drawn by the plain markers added
        // below, not by the cluster renderer.
        val mClusterList: ArrayList<MarkerClusterItem> = ArrayList<MarkerClusterItem>()
        // The map has one info window adapter; each bubble looks its bean up by marker.
        val markerBeans = HashMap<Marker?, ShopResourceListBean>()
        array.forEach { bean ->
            map.setInfoWindowAdapter(object : TencentMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker?): View {
                    // Marker lookup makes each bubble show its own bean; a marker not added by
                    // this call, such as the location marker, falls back to the bean this adapter
                    // captured.
                    val bean = markerBeans[marker] ?: bean
                    //new出InfoWindow
                    val infoWindow = FrameLayout(this@ShopResourceActivity)
                    //设置显示信息的params
                    val params = FrameLayout.LayoutParams(
                        UiUtils.dpToPx(this@ShopResourceActivity, 49f),//宽
                        UiUtils.dpToPx(this@ShopResourceActivity,49f)//高
                    )
                    //显示信息的文本
                    val infoText = TextView(this@ShopResourceActivity)
                    // Two lines: title, then view_str.
                    infoText.text = String.format("%s\n%s", bean.title, bean.view_str)
                    infoText.setTextColor(Color.WHITE)
                    infoText.gravity = Gravity.CENTER
                    infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)

                    infoWindow.layoutParams = params

                    //橙色圆形背景
                    infoWindow.setBackgroundResource(R.drawable.bg_orange_circle)

                    infoWindow.addView(infoText)
                    // Tapping a bubble loads the shops around that bean's coordinates and replaces
                    // the current markers.
                    infoWindow.setOnClickListener {
                        getTownShopResourceList(bean.lat, bean.lng)
                    }
                    return infoWindow
                }

                // A 20dp variant with 13sp text for the same bean; unlike getInfoWindow it sets no
                // gravity and no click listener.
                override fun getInfoContents(marker: Marker?): View {
                    val bean = markerBeans[marker] ?: bean
                    val infoContent = FrameLayout(this@ShopResourceActivity)

                    //橙色圆形背景
                    infoContent.setBackgroundResource(R.drawable.bg_orange_circle)
                    //设置显示信息的params
                    val params = FrameLayout.LayoutParams(
                        UiUtils.dpToPx(this@ShopResourceActivity, 20f),//宽
                        UiUtils.dpToPx(this@ShopResourceActivity,20f)//高
                    )
                    infoContent.layoutParams = params
                    //显示信息的文本
                    val infoText = TextView(this@ShopResourceActivity)
                    infoText.text = String.format("%s\n%s", bean.title, bean.view_str)
                    infoText.setTextColor(Color.WHITE)

                    infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
                    infoContent.addView(infoText)
                    return infoContent
                }

            })
            val options = MarkerOptions(LatLng(bean.lat, bean.lng))
            // Asks for a view-based info window, which the adapter above supplies.
            options.viewInfoWindow(true)
            val marker = map.addMarker(options)//添加点标记
            // Keyed by the Marker that addMarker returned, which is what the adapter later
            // receives.
            markerBeans[marker] = bean
            // Multiple-window mode keeps every bubble open at once instead of only the last one
            // shown.
            map.enableMultipleInfowindow(true) //设置多窗口模式
            marker.setInfoWindowEnable(true)//设置显示infoWindow
            marker.showInfoWindow()//显示信息窗口
            mClusterList.add(MarkerClusterItem(bean.lat, bean.lng))
        }
        mClusterManager.addItems(mClusterList)
        // The cluster manager hears camera changes so it can re-cluster on pan and zoom; each call
        // replaces the previous listener.
        map.setOnCameraChangeListener(mClusterManager)
    }

    /**
     * Acts only on ERROR_OK, a non-null fix and an active listener; otherwise, including fixes
     * that arrive after deactivate, it logs and shows the failure toast.
     */
    override fun onLocationChanged(
        tencentLocation: TencentLocation?, error: Int, reason: String?
    ) {
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null && tencentLocation != null) {
            println("地图定位成功-->$tencentLocation")
            // Copies the fix into a platform Location with bearing 0 for the map's listener.
            val location = Location(tencentLocation.provider)
            location.latitude = tencentLocation.latitude
            location.longitude = tencentLocation.longitude
            location.accuracy = tencentLocation.accuracy
            location.bearing = 0f
            val lng = LatLng(tencentLocation.latitude, tencentLocation.longitude)
            // Each successful fix adds another marker; null name or address becomes an empty
            // string.
            val marker = map.addMarker(
                MarkerOptions(lng)
                    .infoWindowEnable(false)
                    .title(tencentLocation.name ?: "")
                    .snippet("我的位置:" + (tencentLocation.address ?: ""))
            )

            // The info window is turned on right after being created disabled in the options.
            marker.setInfoWindowEnable(true)//设置显示infoWindow
            marker.showInfoWindow()
            val update =
                CameraUpdateFactory.newCameraPosition(CameraPosition(lng, 10F, 0f, 0f))
            map.animateCamera(update)
            locationChangedListener?.onLocationChanged(location)
        } else {
            println("地图onLocationChanged失败-->$error")
            showToast("获取定位信息失败!")
        }
    }

    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
        // Status updates are only logged.
        println("地图onStatusUpdate")
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
        locationChangedListener = listener
        // Asks for a single fix delivered on the main looper, so onLocationChanged runs on the UI
        // thread; a null manager yields -1.
        val error = mLocationManager?.requestSingleFreshLocation(
            null, this, Looper.getMainLooper()
        ) ?: -1
        println("地图定位结果-->$error")
        // Codes 1 to 3 get a toast; 0, -1 and any other code pass silently.
        when (error) {
            1 -> {
                showToast("设备缺少使用腾讯定位服务需要的基本条件")
            }

            2 -> {
                showToast("配置的 key 不正确")
            }

            3 -> {
                showToast("自动加载libtencentloc.so失败")
            }

            else -> {}
        }
    }

    override fun deactivate() {
        println("地图deactivate")
        mLocationManager?.let {
            // Stops delivery to this listener; nulling the manager makes later activate calls
            // return -1 until initMapView runs again.
            it.removeUpdates(this)
            mLocationManager = null
        }
        locationChangedListener = null
    }
    /**
     * Builds a new LatLng from the fields on each getPosition call.
     */
    private class MarkerClusterItem(var lat: Double, var lng: Double) : ClusterItem {
        override fun getPosition(): LatLng {
            return LatLng(lat, lng)
        }
    }
    override fun onStart() {
        // The MapView is in the layout whatever the permission result, so its lifecycle is
        // forwarded even when the map was never set up.
        findViewById<MapView>(com.renrara.www.R.id.mapView)?.onStart()
        super.onStart()
    }

    override fun onResume() {
        findViewById<MapView>(com.renrara.www.R.id.mapView)?.onResume()
        super.onResume()
        // The onPageStart name must match the onPageEnd call in onPause for the analytics page
        // pair.
        MobclickAgent.onPageStart("MapActivity") //统计页面
    }

    override fun onPause() {
        findViewById<MapView>(com.renrara.www.R.id.mapView)?.onPause()
        super.onPause()
        MobclickAgent.onPageEnd("MapActivity")
    }

    override fun onStop() {
        findViewById<MapView>(com.renrara.www.R.id.mapView)?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        findViewById<MapView>(com.renrara.www.R.id.mapView)?.onDestroy()
        super.onDestroy()
    }

}
