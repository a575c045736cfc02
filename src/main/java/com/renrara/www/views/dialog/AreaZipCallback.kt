/*
 * Handles the result of unzipping the area archive. On completion it reads Area.json from the
 * cache path, parses it with Gson into a CityBean and appends the result list to the app-wide
 * cached areas and to the dialog's area list. It then makes the province adapter rebuild the
 * picker. Failure and progress only go to CommonUtils.doNothing.
 */
package com.renrara.www.views.dialog

import config.AppConfig
import com.google.gson.Gson
import app.util.CommonUtils
import app.util.ZipUtils
import com.renrara.www.bean.CityBean

internal class AreaZipCallback(
    private val cachePath: String,
    private val dialog: BrandJoinDialog,
) : ZipUtils.UnzipListener {

    override fun onComplete() {
        CommonUtils.doNothing("zip解压成功")
        ZipUtils.readFileText(cachePath, "Area.json")
            ?.let {
                Gson()
                    .fromJson(it, CityBean::class.java)
                    ?.let {
                        // Filling the shared cache lets the next loadAreaData take its cached
                        // branch instead of unzipping again; a null result adds nothing to either
                        // list.
                        AppConfig.state
                            .cachedAreas
                            .addAll(it.result ?: ArrayList())
                        dialog.areaList
                            .addAll(it.result ?: ArrayList())
                        dialog.provinceAdapter
                            .reloadProvinces()
                    }
            }
    }

    override fun onFailure(error: String) {
        CommonUtils.doNothing("zip解压异常-->$error")
    }

    override fun onProgress(progress: Int) {
        CommonUtils.doNothing("zip解压进度-->$progress")
    }

}
