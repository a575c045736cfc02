/*
 * Shows one location, passed in through intent extras, on a map with a titled marker, and offers a
 * button that opens a map chooser dialog for the same point. The map setup at launch and the
 * button share one permission path: a warning dialog when location permission is missing, then a
 * PermissionX request, with a flag that selects whether to build the map or open the chooser. Only
 * initMap assigns the map field, so camera moves and the recenter listener depend on it having
 * run. The MapView receives each lifecycle callback from the activity.
 */
package com.renrara.www.ui.map

import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import app.constants.ResourceIds
import com.permissionx.guolindev.PermissionX
import app.util.UiUtils

class MapActivity : MyBaseActivity() {

    private var lat: String = "0.0"
    private var lng: String = "0.0"
    private var areaStr: String = ""
    private var address: String = ""

    /**
     * Reading this before initMap assigns it throws UninitializedPropertyAccessException. That is
     * why the chooser path checks isInitialized first.
     */
    private lateinit var map: com.tencent.tencentmap.mapsdk.maps.TencentMap

    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_map_location
    }

    override fun initViews() {
        // 从 Intent 获取位置数据
        lat = intent.getStringExtra("lat") ?: "0.0"
        lng = intent.getStringExtra("lng") ?: "0.0"
        areaStr = intent.getStringExtra("area_str") ?: ""
        address = intent.getStringExtra("address") ?: ""

        // 申请定位权限
        checkLocationPermission(0)

        findViewById<android.widget.ImageView>(R.id.button_back).setOnClickListener { onBackClick(it) }
        findViewById<android.widget.TextView>(R.id.bt_go).setOnClickListener { onLocationButtonClick(it) }
    }

    private fun onBackClick(view: android.view.View) {
        onBackPressed()
    }

    private fun onLocationButtonClick(view: android.view.View) {
        checkLocationPermission(1)
    }

    /**
     * A flag of 0 means the call comes from launch and builds the map. A flag of 1 means it comes
     * from the button and opens the chooser. If fine or coarse permission is missing, the warning
     * dialog opens first, and the request follows only when its callback reports 1.
     */
    private fun checkLocationPermission(flag: Int) {
        val fineLocationPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseLocationPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)

        if (fineLocationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED
            || coarseLocationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            com.renrara.www.views.dialog.PermissionWarningDialog.newInstance(getString(R.string.permission_warning3), {
                if (it == 1) {
                    accessLocationPermissions(flag)
                }
            }).show(supportFragmentManager, "PermissionWarningMapActivity")
        } else {
            // 已拥有定位权限
            accessLocationPermissions(flag)
        }
    }

    /**
     * 请求位置权限
     */
    private fun accessLocationPermissions(flag: Int) {
        // 申请定位权限
        PermissionX.init(this)
            .permissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            .onForwardToSettings { scope, denieds ->
                scope.showForwardToSettingsDialog(denieds, "请到设置中开启定位权限", "去设置", "取消")
            }
            .request { isAllGranted, grantedList, deniedList ->
                if (isAllGranted) {
                    // initMap runs from the launch request. If permission is refused then and
                    // granted later through the button, the map is set up before the chooser
                    // dialog opens.
                    if (flag == 0) {
                        initMap()
                    } else {
                        if (!::map.isInitialized) initMap()
                        // The chooser receives the same parsed coordinates and address that the
                        // marker displays.
                        val mapSelectDialog = com.renrara.www.views.dialog.MapSelectDialog(
                            lat.toDouble(), lng.toDouble(), address)
                        mapSelectDialog.show(supportFragmentManager, com.renrara.www.views.dialog.MapSelectDialog::class.java.name)
                    }
                }
            }
    }

    private fun initMap() {
        val mapView = findViewById<com.tencent.tencentmap.mapsdk.maps.MapView>(ResourceIds.mapView)
        map = mapView.map

        map.uiSettings.setLogoScale(0.7f)
        map.uiSettings.setCompassEnabled(true)
        map.uiSettings.setZoomControlsEnabled(true)
        map.uiSettings.setScaleViewEnabled(true)
        map.uiSettings.setZoomPosition(0)
        map.uiSettings.setLogoPosition(2)
        map.uiSettings.setScaleViewPosition(1)
        map.uiSettings.setScaleViewEnabled(true)

        // 移动地图中心到指定位置
        moveCameraToTarget()

        // 添加 Marker
        val markerOptions = com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions(
            com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat.toDouble(), lng.toDouble())
        )
        markerOptions.infoWindowEnable(true)
        markerOptions.title(areaStr).snippet("我的位置:$address")
        // showInfoWindow opens the marker bubble right away, showing the area as the title and the
        // address after the prefix text. The recenter listener is attached only after this point,
        // so the recenter icon does nothing until the map exists.
        map.addMarker(markerOptions).showInfoWindow()

        // 设置重新定位按钮点击
        findViewById<android.widget.ImageView>(R.id.iv_mylocation).setOnClickListener { onRecenterClick(it) }
    }

    private fun onRecenterClick(view: android.view.View) {
        moveCameraToTarget()
    }

    /**
     * 移动地图中心到指定位置
     */
    private fun moveCameraToTarget() {
        // Uses zoom 13 with zero tilt and zero bearing, so every recenter returns to the same
        // flat, north-up view of the passed point, however the user has panned or zoomed.
        val cameraUpdate = com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory.newCameraPosition(
            com.tencent.tencentmap.mapsdk.maps.model.CameraPosition(
                com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat.toDouble(), lng.toDouble()),
                13.0f, 0f, 0f
            )
        )
        map.moveCamera(cameraUpdate)
    }

    /**
     * Each lifecycle override forwards to the MapView before calling super. The ?. skips
     * forwarding when the view lookup returns null.
     */
    override fun onDestroy() {
        findViewById<com.tencent.tencentmap.mapsdk.maps.MapView>(ResourceIds.mapView)?.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        findViewById<com.tencent.tencentmap.mapsdk.maps.MapView>(ResourceIds.mapView)?.onResume()
        super.onResume()
    }

    override fun onPause() {
        findViewById<com.tencent.tencentmap.mapsdk.maps.MapView>(ResourceIds.mapView)?.onPause()
        super.onPause()
    }

    override fun onStart() {
        findViewById<com.tencent.tencentmap.mapsdk.maps.MapView>(ResourceIds.mapView)?.onStart()
        super.onStart()
    }

    override fun onStop() {
        findViewById<com.tencent.tencentmap.mapsdk.maps.MapView>(ResourceIds.mapView)?.onStop()
        super.onStop()
    }
}
