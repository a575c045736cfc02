/*
 * Builds a shareable shop poster from an order detail passed in the intent, then saves a snapshot
 * of the poster layout to the device gallery. When the screen is set up, a lifecycle coroutine
 * fills the text and image views from the bean. It then fetches an access token and a mini-program
 * code image over HTTP on the IO dispatcher and shows that image on the main thread. The save
 * button opens a permission dialog, requests storage permission where needed, and then captures
 * the poster view and writes it as a JPEG into MediaStore.
 */
package com.renrara.www.ui.order

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.ContentValues
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.renrara.www.R
import com.renrara.www.app.MyBaseActivity
import com.renrara.www.bean.http.OrderDetailObject
import com.renrara.www.views.dialog.PermissionWarningDialog
import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.UiUtils
import com.permissionx.guolindev.PermissionX
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

class PosterActivity : MyBaseActivity() {
    /**
     * Sets the status bar style as a side effect before returning the layout id.
     */
    override fun getLayoutId(): Int {
        UiUtils.setStatusBarStyle(this, true, R.color.color81, true)
        return R.layout.activity_poster
    }

    override fun initViews() {
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(ResourceIds.backImage).setOnClickListener {
            finish()
        }
        // Only proceeds when CommonUtils.isClickAllowed returns true, so rejected taps do nothing.
        findViewById<Button>(ResourceIds.saveButton).setOnClickListener {
            if (CommonUtils.isClickAllowed()) showPermissionWarning()
        }
        // Every failure inside this block is caught below and shows one toast, whether it is a
        // missing extra, null or empty images, a network error or bad JSON. Views filled before
        // the failing step keep their values.
        lifecycleScope.launch {
            try {
                // An absent extra casts null to a non-null type and throws, which falls into the
                // catch.
                val bean = intent.getSerializableExtra("bean") as OrderDetailObject
                // The `!!` throws when images is null, and setArray[0] throws on an empty list, so
                // the poster needs at least one image.
                val setArray = bean.images!!
                Glide.with(this@PosterActivity).load(setArray[0]).into(findViewById<ImageView>(ResourceIds.shopImage))
                findViewById<TextView>(ResourceIds.titleText)?.text=CommonUtils.unescapeHtml(bean.title?:"")
                // Each stat is a label, a line break, then the value in bold and a larger size;
                // only rent uses the red colour.
                findViewById<TextView>(ResourceIds.rentText)?.text=Html.fromHtml("租金<br><b><b><big><font color='#fa3314'>${bean.formattedRent}</font></big></b></b>")
                findViewById<TextView>(ResourceIds.sizeText)?.text=Html.fromHtml("面积<br><b><b><big><font color='#000000'>${bean.formattedSize}</font></big></b></b>")
                findViewById<TextView>(ResourceIds.transferFeeText).text=Html.fromHtml("转让费<br><b><b><big><font color='#000000'>${bean.formattedTransferFee}</font></big></b></b>")
                // The location nodes and the address detail are joined with no separator, and a
                // null detail adds nothing.
                val address = "${bean.formattedLocationNodes}${bean.address?.addressDetail ?: ""}"
                findViewById<TextView>(ResourceIds.addressText).text=address
                findViewById<TextView>(ResourceIds.industryText).text=Html.fromHtml("行业&emsp;<font>${bean.formattedFinalIndustry}</font>")
                findViewById<TextView>(ResourceIds.floorText).text=Html.fromHtml("楼层&emsp;<font>${bean.floor_begin?:""}层</font>")
                findViewById<TextView>(ResourceIds.openingText).text=Html.fromHtml("经营状态&emsp;<font>${bean.viewOpening}</font>")
                findViewById<TextView>(ResourceIds.canEmptyText).text=Html.fromHtml("是否空转&emsp;<font>${bean.viewCanEmpty}</font>")
                findViewById<TextView>(ResourceIds.agentNameText).text= bean.admin_user?.name?:""
                findViewById<TextView>(ResourceIds.agentPhoneText).text= bean.admin_user?.phone?:""
                // Glide accepts either the agent's image model or the default mipmap resource id
                // when admin_user or its images is null.
                val icon = bean.admin_user?.images?:R.mipmap.ic_default_icon
                Glide.with(this@PosterActivity).load(icon).into(findViewById<ImageView>(ResourceIds.agentAvatarImage))
                // The execute() calls block, so both requests run on the IO dispatcher.
                withContext(Dispatchers.IO){
                    val client = OkHttpClient().newBuilder().build()
                    val request = Request.Builder().url(AppConfig.wechatApiUrl() + "cgi-bin/token?grant_type=client_credential&appid=YOUR_APP_ID&secret=YOUR_APP_SECRET")
                        .build()
                    // The raw token response is parsed only at the second request; a body without
                    // access_token makes getString throw, and that ends in the catch.
                    val accessToken = OkHttpClient().newCall(request).execute().body?.string()
                    val json=JSONObject()
                    // The code points at the shop detail page for this shop id, with width sent as
                    // the string "430".
                    json.put("path", "packageA/pages/shopDetail/index?id=${bean.shopID}")
                    json.put("width", "430")
                    val requestBody= json.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                    val qrCodeRequest = Request.Builder().url(AppConfig.wechatApiUrl() + "wxa/getwxacode?access_token=${JSONObject(accessToken).getString("access_token")}")
                        .post(requestBody).build()
                    val qrCode = client.newCall(qrCodeRequest).execute().body?.bytes()
                    // `!!` throws when the response has no body, so no bitmap is built from a
                    // missing payload.
                    val decodeByteArray = BitmapFactory.decodeByteArray(qrCode, 0, qrCode?.size!!)
                    val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, decodeByteArray)
                    roundedDrawable.isCircular = true //设置圆形
                    // View changes must happen on the main thread, so the finished drawable is
                    // posted back there.
                    withContext(Dispatchers.Main){
                        findViewById<ImageView>(ResourceIds.qrCodeImage).setImageDrawable(roundedDrawable)
                    }
                }
            } catch (e: Exception) {
                CommonUtils.doNothing("生成海报异常-->${e}")
                showToast("生成海报异常!")
            }
        }
    }

    private fun showPermissionWarning() {
        val content = getString(R.string.permission_warning5)
        // Only index 1 starts the permission request; any other choice closes without saving.
        val dialog = PermissionWarningDialog.newInstance(content) { index ->
            if (index == 1) {
                requestSavePermission()
            }
        }
        dialog.show(supportFragmentManager, "PermissionWarningPosterActivity")
    }

    /**
     * 请求存储权限，获得后保存海报
     */
    private fun requestSavePermission() {
        // From API 33 the save goes straight ahead with no WRITE_EXTERNAL_STORAGE request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savePoster()
        } else {
            PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(deniedList, "请到设置中开启存储权限", "去设置", "取消")
                }
                .request { allGranted, _, _ ->
                    if (allGranted)savePoster()
                }
        }
    }

    private fun savePoster() {
        try {
            // A null capture shows the failure toast and returns from savePoster, since run is
            // inlined.
            val viewBitmap = CommonUtils.captureView(this,findViewById(ResourceIds.posterLayout))
                ?: run { showToast("保存海报失败!"); return }
            // The millisecond timestamp gives a new name on each save, so earlier posters are not
            // overwritten.
            val fileName = "pxs_${System.currentTimeMillis()}.jpg"
            // From Q the JPEG goes to the app-specific Pictures directory; below Q it goes to the
            // root of external storage, which is what the permission covers.
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
            }else{
                File(Environment.getExternalStorageDirectory(), fileName)
            }
            // use closes the stream after the JPEG is written at quality 100.
            val bos = BufferedOutputStream(FileOutputStream(file))
            bos.use {
                //交压缩的源文件压缩的格式 压缩的质量
                viewBitmap.compress(Bitmap.CompressFormat.JPEG,100,bos)
                //刷新流
                bos.flush()
                //关闭流
            }
            // The app-specific file is not in the gallery by itself, so a MediaStore entry under
            // Pictures is created and the file bytes are copied into it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // Both `!!` throw if insert or openOutputStream returns null; the outer catch then
                // reports failure.
                val ops: OutputStream = contentResolver.openOutputStream(uri!!)!!
                ops.use {
                    //拷贝储存
                    val mInput = FileInputStream(file)
                    mInput.use {
                        FileUtils.copy(mInput, ops)
                    }
                    //关闭流
                }
                showToast("海报已保存至相册!")
            } else {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // Below Q the file is added through insertImage and is also scanned, so the
                // gallery picks up the saved path.
                MediaStore.Images.Media.insertImage(
                    contentResolver,
                    file.absolutePath,
                    file.name,
                    null
                )
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(file.absolutePath),
                    arrayOf("image/jpeg")
                ) { path, uri ->
                    CommonUtils.doNothing("保存海报成功--->$uri-->$path")
                    // The scan callback may arrive off the main thread, so the toast is posted to
                    // the UI thread.
                    runOnUiThread { showToast("海报已保存至相册!") }
                }
            }
        } catch (e: Exception) {
            // Any I/O or MediaStore exception in either branch ends here with the failure toast.
            showToast("保存海报失败!")
            CommonUtils.doNothing("保存海报异常$e")
        }
    }

}
