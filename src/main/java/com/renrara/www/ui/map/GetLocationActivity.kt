/*
 * Lets the user choose a place on a map and returns it to the caller as an activity result. Once
 * location permission is granted, initMap makes this activity the map's location source, so
 * activate and deactivate start and stop device location updates and onLocationChanged passes each
 * fix to the map. Device fixes, map clicks and marker drags all update the shared latitude and
 * longitude and then call showSkeletonAndSearch. That call queries the map web service for places
 * within 1000 m after a one-second delay and fills the list. The pointPicked flag stops later
 * device fixes from overriding a point the user chose, and tapping a result returns it under the
 * "Location" extra.
 */
package com.renrara.www.ui.map

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.renrara.www.R
import com.renrara.www.adapter.SearchMapAdapter
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.TencentMapBean
import com.renrara.www.views.dialog.PermissionWarningDialog
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TextureMapView
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation
import com.permissionx.guolindev.PermissionX
import java.io.IOException
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import app.util.UiUtils
import config.AppConfig

class GetLocationActivity : MyBaseActivity(), TencentLocationListener, LocationSource {

    /**
     * Centre of the next place query, read when searchPlaces builds its URL. Device fixes set it
     * until pointPicked becomes true; after that only clicks and drags change it.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Nothing resets this, so after the first click or drag it stays true for the rest of the
     * activity's life.
     */
    private var pointPicked = false
    /**
     * Stays null until initMap assigns it, and deactivate sets it back to null; activate only
     * calls into the manager while it is non-null.
     */
    private var locationManager: TencentLocationManager? = null
    /**
     * Given to activate by the map; onLocationChanged passes fixes on only while this is non-null.
     */
    private var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Holds the marker placed by the latest map click; each click removes the previous one, so
     * only one click marker exists at a time.
     */
    private var marker: Marker? = null
    private lateinit var tencentMap: TencentMap
    private var searchAdapter: SearchMapAdapter? = null
    private lateinit var skeletonScreen: SkeletonScreen

    /**
     * Built on first use and reused for every place query.
     */
    private val httpClient: OkHttpClient by lazy { OkHttpClient().newBuilder().build() }

    /**
     * Runs once the map uses this activity as its location source. The privacy flag is set before
     * updates are requested, and the interval of 10000 ms asks for a fix about every 10 seconds.
     */
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
        locationChangedListener = onLocationChangedListener
        TencentLocationManager.setUserAgreePrivacy(true)
        val request = TencentLocationRequest.create()
        request.interval = 10000
        request.setRequestLevel(3)
        request.isAllowGPS = true
        request.isAllowDirection = true
        request.setIndoorLocationMode(true)
        request.setLocMode(10)
        request.setGpsFirst(true)

        // Falls back to -1 when the manager is null, which matches no branch below, so no toast is
        // shown; ERROR_OK is also silent.
        var error =
            locationManager?.requestLocationUpdates(request, this) ?: -1
        System.out.println("地图新定位结果-->$error}")
        when (error) {
            TencentLocation.ERROR_OK -> {
            }

            1 -> {
                showToast("设备缺少使用腾讯定位服务需要的基本条件")
            }

            2 -> {
                showToast("配置的 key 不正确")
            }

            3 -> {
                showToast("自动加载libtencentloc.so失败")
            }
        }
    }

    /**
     * Removes this listener and drops both references, so a later activate gets -1 unless initMap
     * assigns a manager again.
     */
    override fun deactivate() {
        System.out.println("地图deactivate")
        locationManager?.removeUpdates(this)
        locationManager = null
        locationChangedListener = null
    }

    /**
     * The adapter and skeleton are built before the permission check, because map callbacks
     * reached from that check call showSkeletonAndSearch, which uses skeletonScreen.
     */
    override fun initViews() {
        initViews4()
        checkLocationPermission()
    }

    /**
     * Also sets the status bar style each time the layout id is requested.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(
            this@GetLocationActivity,
            true,
            R.color.appDivider,
            true
        )
        return R.layout.fragment_map_find_address
    }

    private fun initViews4() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }
        //======================================搜索结果适配器========================================
        searchAdapter = SearchMapAdapter(
            this@GetLocationActivity,
            ArrayList<TencentMapBean>().apply {},
        ) { item, _ ->
            val bundle = Intent()
            // The chosen TencentMapBean travels back in the result Intent under "Location", and
            // finish closes the picker after a single tap.
            bundle.putExtra("Location", item)
            setResult(Activity.RESULT_OK, bundle)
            finish()
        }
        //======================================骨架属性======================================
        skeletonScreen =
            Skeleton.bind(findViewById<RecyclerView>(R.id.recyLocation))
                .shimmer(false)
                .adapter(searchAdapter)
                .count(5)
                .duration(1000)
                .load(R.layout.skeleton_item1)
                .show()
        //======================================editextText========================================
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(
            object : TextView.OnEditorActionListener {
                // Returns true for every action id, so the editor consumes all actions, not just
                // search.
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH -> {
                            val searchContent =
                                findViewById<EditText>(R.id.etSearch).text.toString()
                            if (searchContent.isEmpty()) {
                                showToast("搜索内容不能为空!")
                            } else {
                                hideKeyboard()
                                // "2" makes searchPlaces run a keyword search with the text in
                                // etSearch, not a nearby explore.
                                showSkeletonAndSearch("2")
                            }
                        }
                    }
                    return true
                }
            })
    }

    /**
     * Like onStart, onResume, onPause and onStop, this passes the lifecycle step to the map view
     * before calling super.
     */
    override fun onDestroy() {
        findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroy()
    }

    /**
     * Copies the SDK fix into an android Location with bearing set to 0. It stores name and
     * address in extras because the my-location listener in initMap reads them back with extras!!.
     * A failed fix, a null location or a missing listener all lead to the same failure toast.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        System.out.println("地图onLocationChanged成功-->" + location)
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null && location != null) {
            val loc = Location(location.provider)
            loc.latitude = location.latitude
            loc.longitude = location.longitude
            loc.accuracy = location.accuracy
            loc.bearing = 0f
            val bundle = Bundle()
            bundle.putString(
                "name", location.name ?: ""
            )
            bundle.putString(
                "address", location.address ?: ""
            )
            loc.extras = bundle
            locationChangedListener?.onLocationChanged(loc)
        } else {
            System.out.println("地图onLocationChanged失败-->$error")
            showToast("获取定位信息失败!")
        }
    }

    override fun onPause() {
        findViewById<MapView>(R.id.mapView)?.onPause()
        super.onPause()
    }

    override fun onResume() {
        findViewById<MapView>(R.id.mapView)?.onResume()
        super.onResume()
    }

    override fun onStart() {
        findViewById<MapView>(R.id.mapView)?.onStart()
        super.onStart()
    }

    /**
     * Status changes are only logged.
     */
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        System.out.println("地图onStatusUpdate")
    }

    override fun onStop() {
        findViewById<MapView>(R.id.mapView)?.onStop()
        super.onStop()
    }

    /**
     * When both permissions are already granted, it still goes through requestLocationPermission
     * so that initMap runs from that callback. Otherwise the warning dialog is shown first.
     */
    private fun checkLocationPermission() {
        val fineLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        if ((fineLocationPermission == PackageManager.PERMISSION_GRANTED) and (coarseLocationPermission == PackageManager.PERMISSION_GRANTED)) {
            requestLocationPermission()
        } else {
            showWarningDialog1()
        }
    }

    /**
     * The listeners set up here are the only code that moves the picked point, and all of them end
     * in a place query.
     */
    private fun initMap() {
        // Must be assigned before setLocationSource below, because activate uses this manager to
        // request updates.
        locationManager = TencentLocationManager.getInstance(this@GetLocationActivity)
        tencentMap = findViewById<TextureMapView>(R.id.mapView).map
        tencentMap.uiSettings.apply {
            this.setLogoScale(0.7f)
            this.isCompassEnabled = true
            this.isMyLocationButtonEnabled = true
            this.isZoomControlsEnabled = true
            this.isScaleViewEnabled = true
            this.setZoomPosition(0)
            this.setLogoPosition(2)
            this.setScaleViewPosition(1)
            this.setScaleViewEnabled(true)
        }
        // Together with setLocationSource, this makes the map show fixes that come from this
        // activity rather than its own provider.
        tencentMap.isMyLocationEnabled = true
        tencentMap.setLocationSource(this@GetLocationActivity)
        // Runs on every my-location update. Until the user picks a point by click or drag, each
        // update resets latitude/longitude to the device position and clears all overlays.
        tencentMap.setOnMyLocationChangeListener { location ->
            if (location != null && !pointPicked) {
                latitude = location.latitude
                longitude = location.longitude
                val latLng = LatLng(
                    location.latitude, location.longitude
                )
                val markerOption = MarkerOptions(latLng)
                // The extras!! calls rely on every fix coming through onLocationChanged, which
                // always puts name and address in extras.
                markerOption.infoWindowEnable(false).title(
                    location.extras!!.getString("name")
                ).snippet("我的位置:${location.extras!!.getString("address")}")
                // Clears the previous position marker so only the latest one shows; until a point
                // is picked, each fix about every 10 s also starts a new nearby query.
                tencentMap.clearAllOverlays()
                val locationMarker = tencentMap.addMarker(markerOption)
                locationMarker.setInfoWindowEnable(true)
                locationMarker.showInfoWindow()
                showSkeletonAndSearch("1")
            }
        }
        // Moves the camera to the tapped point at zoom 13. The state only changes in onFinish, so
        // a cancelled animation leaves the coordinates and marker as they were.
        tencentMap.setOnMapClickListener { lat ->
            val cameraPosition = CameraPosition(
                lat,  //中心点坐标，地图目标经纬度
                13f,  //目标缩放级别
                0f,  //目标倾斜角
                0f //目标旋转角 0~360° (正北方为0)
            )
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
            tencentMap.animateCamera(cameraUpdate, object : TencentMap.CancelableCallback {
                override fun onFinish() {
                    pointPicked = true
                    latitude = lat.latitude
                    longitude = lat.longitude
                    // Removes the old click marker before adding a new one. Making it draggable
                    // lets the drag listener below move the picked point.
                    if (marker != null) marker!!.remove()
                    marker = null
                    marker = tencentMap.addMarker(MarkerOptions(lat))
                    marker?.isDraggable = true
                    // Animates the new marker onto the same point over 2000 ms.
                    val animation = TranslateAnimation(lat)
                    animation.setDuration(2000)
                    marker?.setAnimation(animation)
                    marker?.startAnimation()
                    showSkeletonAndSearch("1")
                }

                override fun onCancel() {}
            })
        }
        tencentMap.setOnMarkerDragListener(object : TencentMap.OnMarkerDragListener {
            override fun onMarkerDrag(r: Marker?) {
                println("地图拖动中r-->$r")
            }

            // A marker with no position falls back to 0.0, 0.0. The camera recentres without a
            // callback, and the query is scheduled at once instead of after the animation.
            override fun onMarkerDragEnd(r: Marker?) {
                if (r != null) {
                    pointPicked = true
                    latitude = r.position?.latitude ?: 0.0
                    longitude = r.position?.longitude ?: 0.0
                    val cameraPosition = CameraPosition(
                        r.position,  //中心点坐标，地图目标经纬度
                        13f,  //目标缩放级别
                        0f,  //目标倾斜角
                        0f //目标旋转角 0~360° (正北方为0)
                    )
                    val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
                    tencentMap.animateCamera(cameraUpdate)
                    showSkeletonAndSearch("1")
                }
            }

            override fun onMarkerDragStart(r: Marker?) {
                println("地图拖动开始-->$r")
            }
        })
    }

    /**
     * PermissionX shows an explanation dialog or a settings dialog for denied permissions. initMap
     * runs only when both are granted; otherwise the map is never set up.
     */
    private fun requestLocationPermission() {
        PermissionX.init(this@GetLocationActivity).permissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).onExplainRequestReason { allowScope, deniedList ->
            allowScope.showRequestReasonDialog(
                deniedList,
                "定位权限是程序必须依赖的权限",
                "去设置",
                "取消"
            )
        }.onForwardToSettings { deniedScope, deniedList ->
            deniedScope.showForwardToSettingsDialog(
                deniedList,
                "请到设置中开启定位权限",
                "去设置",
                "取消"
            )
        }.request { allGranted, _, _ ->
            if (allGranted) {
                initMap()
            }
        }
    }

    /**
     * The dialog passes 1 to retry the permission request; any other value does nothing.
     */
    private fun showWarningDialog1() {
        val view =
            PermissionWarningDialog.newInstance(getString(R.string.permission_warning3)) {
                if (it == 1) requestLocationPermission()
            }
        view.show(supportFragmentManager, "PermissionWarningGetLocation")
    }

    /**
     * Shows the skeleton at once and posts the query to run 1000 ms later. For example, a drag
     * ending at t=0 queries at t=1 s using whatever coordinates hold then. If the RecyclerView is
     * missing, no query runs and the skeleton stays visible.
     */
    private fun showSkeletonAndSearch(startFrom: String) {
        skeletonScreen.show()
        val recyclerView = findViewById<RecyclerView>(R.id.recyLocation)
        recyclerView?.postDelayed({
            searchPlaces(startFrom)
        }, 1000)
    }

    /**
     * For example, with "1", latitude 39.9 and longitude 116.4, the URL is
     * explore?boundary=nearby(39.9,116.4,1000). Any other value calls search with the same
     * boundary plus the URL-encoded etSearch text. Both ask for the first page of at most 20
     * results.
     */
    private fun searchPlaces(startFrom: String) {
        val url = if (startFrom == "1") "${AppConfig.mapServiceUrl()}ws/place/v1/explore?boundary=nearby($latitude,$longitude,1000)&policy=2&page_size=20&page_index=1&key=YOUR_TENCENT_MAP_KEY" else
            "${AppConfig.mapServiceUrl()}ws/place/v1/search?boundary=nearby($latitude,$longitude,1000)&keyword=${
                URLEncoder.encode(findViewById<EditText>(R.id.etSearch).text.toString(), "UTF-8")
            }&page_size=20&page_index=1&key=YOUR_TENCENT_MAP_KEY"
        val request =
            Request.Builder().get().url(url).build()
        // OkHttp runs these callbacks off the main thread, so every view change goes through
        // runOnUiThread.
        httpClient.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                System.out.println("地图搜索失败-->$e")
                runOnUiThread {
                    skeletonScreen.hide()
                    // A network failure empties the result list.
                    searchAdapter?.replaceItems(arrayListOf(), true)
                    showToast("网络异常!")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val list = arrayListOf<TencentMapBean>()
                if (response.code == 200) {
                    try {
                        // Any parse error, such as a missing data array or field, is caught. Items
                        // parsed before the error are kept and still shown.
                        val json = JSONObject(response.body?.string())
                        val data = json.getJSONArray("data")
                        for (i in 0 until data.length()) {
                            val resObj = data.getJSONObject(i)
                            val title = resObj.getString("title") ?: ""
                            val address = resObj.getString("address") ?: ""
                            val location = resObj.getJSONObject("location")
                            val lat = location.getDouble("lat")
                            val lng = location.getDouble("lng")
                            val ad = resObj.getJSONObject("ad_info")
                            val province = ad.getString("province") ?: ""
                            val city = ad.getString("city") ?: ""
                            val district = ad.getString("district") ?: ""
                            list.add(TencentMapBean(title, address, lat, lng, province, city, district))
                        }
                    } catch (e: Exception) {
                        System.out.println("地图搜索异常-->$e")
                    }
                    runOnUiThread {
                        skeletonScreen.hide()
                        searchAdapter?.replaceItems(list, true)
                    }
                } else {
                    // Closes the body. The current list is left as it is, unlike onFailure, which
                    // empties it.
                    response.close()
                    runOnUiThread {
                        skeletonScreen.hide()
                        showToast("网络异常:${response.code}")
                    }
                }
            }
        })
    }
}
