/*
 * Shows a full-width bottom dialog with a slide animation, offering three map apps for driving
 * directions to one destination. Each choice builds a deep-link URI from the stored latitude,
 * longitude and URL-encoded description, and fires an ACTION_VIEW intent. The dialog then
 * dismisses itself. A missing app shows a toast naming it, any other failure shows a generic
 * toast, and in both cases the dialog stays open. Buttons are found through an id cache that is
 * cleared when the view is destroyed.
 */
package com.renrara.www.views.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.constants.ResourceIds
import app.util.ToastUtils
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog

class MapSelectDialog : MyBaseDialog {
    /**
     * The destination defaults to 0.0, 0.0 unless the three-argument constructor sets it.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var description: String = ""

    /**
     * Leaves the coordinates at 0.0 and the description empty.
     */
    constructor() : super() {
        this.description = ""
    }

    constructor(latitude: Double, longitude: Double, description: String) : super() {
        this.latitude = latitude
        this.longitude = longitude
        this.description = description
    }

    override fun createContentView(): View {
        return LayoutInflater.from(requireContext()).inflate(R.layout.dialog_select_map, null)
    }

    /**
     * Each button is wired to its own click handler; cancel only dismisses.
     */
    override fun initViews() {
        (getCachedView(ResourceIds.amapButton) as TextView).setOnClickListener { onAmapClick() }
        getCachedView(ResourceIds.tencentMapButton)?.setOnClickListener { onTencentMapClick() }
        (getCachedView(ResourceIds.baiduMapButton) as TextView).setOnClickListener { onBaiduMapClick() }
        (getCachedView(ResourceIds.cancelButton) as TextView).setOnClickListener { onCancelClick() }
    }

    /**
     * Stretches to full width at the bottom of the screen on a transparent background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Caches found views by id and returns null without caching when the view or id is missing.
     */
    fun getCachedView(i: Int): View? {
        var cached = viewCache[i]
        if (cached == null) {
            cached = view?.findViewById<View>(i) ?: return null
            viewCache[i] = cached
        }
        return cached
    }

    /**
     * Encodes the description so spaces and other reserved characters cannot break the query; a
     * name "A B" is sent as A%20B.
     */
    private fun onAmapClick() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?sourceApplication=appName&sname=我的位置&dlat=${latitude}&dlon=${longitude}&dname=${Uri.encode(description)}&dev=0&t=2")
            )
            // If the fragment has no context, nothing starts, but the dialog still dismisses.
            context?.startActivity(intent)
            dismiss()
        } catch (e: ActivityNotFoundException) {
            // ActivityNotFoundException is caught before the general Exception branch because it
            // is a subclass of it; in the other order this branch could never run.
            ToastUtils.showShort(requireContext(), "检测到未安装高德地图!")
        } catch (e: Exception) {
            ToastUtils.showShort(requireContext(), "打开地图失败!")
        }
    }

    /**
     * The qqmap URI gives the target as latitude,longitude in tocoord and leaves the start fields
     * empty.
     */
    private fun onTencentMapClick() {
        try {
            val uri =
                "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=${Uri.encode(description)}&tocoord=${latitude},${longitude}&policy=0&referer=appName"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            context?.startActivity(intent)
            dismiss()
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(requireContext(), "检测到未安装腾讯地图!")
        } catch (e: Exception) {
            ToastUtils.showShort(requireContext(), "打开地图失败!")
        }
    }

    /**
     * The baidumap destination joins latlng and the encoded name with an unencoded pipe, for
     * example latlng:30.5,114.3|name:A%20B.
     */
    private fun onBaiduMapClick() {
        try {
            val uri =
                "baidumap://map/direction?destination=latlng:${latitude},${longitude}|name:${Uri.encode(description)}&mode=driving"
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            // Dismiss is reached only if startActivity did not throw, so after a failure the user
            // can pick another app.
            dismiss()
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(requireContext(), "检测到未安装百度地图!")
        } catch (e: Exception) {
            ToastUtils.showShort(requireContext(), "打开地图失败!")
        }
    }

    private fun onCancelClick() {
        dismiss()
    }


}
