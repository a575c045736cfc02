/*
 * Shows a fixed-width, non-cancelable dialog announcing a new app version and drives a
 * download-then-install flow. The NewPackage placed in the arguments by getInstance is read back
 * in initViews to fill the title, notes and button visibility. A button tap either installs the
 * finished file or, after a storage permission request on versions below Android 10, prepares a
 * target file under the app's external files directory and hands the URL and file to
 * MainViewModel.downloadApk. Progress comes back through upgradeLiveData as a code and data pair,
 * and the state field keeps the latest code so the button knows whether to install or download
 * again.
 */
package com.renrara.www.views.dialog

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.permissionx.guolindev.PermissionX
import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.NewPackage
import com.renrara.www.http.ApiBaseResponse
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import com.renrara.www.ui.main.MainViewModel

import java.io.File

import androidx.lifecycle.ViewModelProvider
import android.text.method.ScrollingMovementMethod

class UpgradeAppDialog : MyBaseDialog(){

    companion object{
        /**
         * The package travels in a Bundle, so it survives fragment recreation; initViews reads it
         * back under the same key.
         */
        fun getInstance(newPackage: NewPackage): UpgradeAppDialog {
            val dialog = UpgradeAppDialog()
            val bundle = Bundle().apply { putParcelable("package",newPackage) }
            dialog.arguments = bundle
            return dialog
        }
    }

    private var apkFile: File? = null
    private var mainViewModel: MainViewModel? = null
    /**
     * Holds the last upgradeLiveData code: -1 failed, 0 downloading, 1 finished. Only 1 makes the
     * button install rather than start a new download.
     */
    private var state = 0

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot close the dialog, leaving the close icon or a
        // dismiss call as the only ways out.
        isCancelable = false
        dialog?.let {
            val window = it.window
            if (window != null){
                // Width is 290dp converted to pixels and height fills the screen; the transparent
                // background lets the layout's own shape show.
                window.setLayout(UiUtils.dpToPx(requireContext(),290f), ViewGroup.LayoutParams.MATCH_PARENT)
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setWindowAnimations(R.style.animate_dialog_scale)
            }
        }
    }

    override fun createContentView(): View {
        val mView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_upgrade_version,null,false)
        return mView
    }

    override fun initViews() {
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        view?.findViewById<ImageView>(R.id.iv_close_dialog)?.setOnClickListener {
            dismiss()
        }
        mainViewModel?.upgradeLiveData?.observe(this, Observer {
            when(it.code){
                -1 -> {
                    // The button layout returns and the progress layout hides, so the user can tap
                    // again; with state -1 that tap restarts the download.
                    state = -1
                    ToastUtils.showShort(requireContext(),"下载失败!")
                    view?.findViewById<LinearLayout>(R.id.upgrade_layout)?.visibility = View.VISIBLE
                    view?.findViewById<RelativeLayout>(R.id.upgradeing_layout)?.visibility = View.GONE
                }
                0 -> {
                    state = 0
                    // data carries the progress value; a null value sets the bar to 0.
                    view?.findViewById<ProgressBar>(R.id.pb_upgrade)?.progress = it.data as Int? ?: 0
                }
                1 -> {
                    state = 1
                    view?.findViewById<ProgressBar>(R.id.pb_upgrade)?.progress = 100
                    view?.findViewById<Button>(R.id.button_upgrade)?.text = "下载完成,点击安装"
                    view?.findViewById<LinearLayout>(R.id.upgrade_layout)?.visibility = View.VISIBLE
                    view?.findViewById<RelativeLayout>(R.id.upgradeing_layout)?.visibility = View.GONE
                    // Installation starts automatically on completion, and the changed button text
                    // lets a later tap call installApk again.
                    installApk()
                }
            }
        })

        try {
            //取得接收数据
            val bean: NewPackage? = arguments?.getParcelable("package")
            // Reading the parcelable and filling the views share one try, so any exception here
            // leaves the views unfilled.
            initViews(bean)
        }catch (e: Exception){
            CommonUtils.doNothing("接受包信息异常:$e")
        }
    }

    private fun initViews(bean: NewPackage?){
        if (bean != null){
            println("更新版本--->$bean")
            view?.findViewById<TextView>(R.id.tv_upgrade_title)?.text = "发现新版本" + bean.showVersion
            view?.findViewById<TextView>(R.id.tv_upgrade_content)?.movementMethod = ScrollingMovementMethod()
            view?.findViewById<TextView>(R.id.tv_upgrade_content)?.text = bean.tipsMsg
            // A newPackage of 0 shows only the close icon and hides the upgrade button; any other
            // value hides the close icon, so the upgrade button is the only control.
            if (bean.newPackage == 0){
                view?.findViewById<ImageView>(R.id.iv_close_dialog)?.visibility = View.VISIBLE
                view?.findViewById<Button>(R.id.button_upgrade)?.visibility = View.INVISIBLE
            }else{
                view?.findViewById<ImageView>(R.id.iv_close_dialog)?.visibility = View.INVISIBLE
                view?.findViewById<Button>(R.id.button_upgrade)?.visibility = View.VISIBLE
            }
            view?.findViewById<Button>(R.id.button_upgrade)?.setOnClickListener {
                if (CommonUtils.isClickAllowed()){
                    if (state == 1){
                        installApk()
                    }else{
                        //申请读写权限
                        requestReadFilePermission(bean.downloadUrl)
                    }
                }
            }
        }
    }

    private fun requestReadFilePermission(downloadUrl: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {   //应用专属目录无需读写权限
            // From Android 10 (API 29) the download starts without a permission request.
            startDownload(downloadUrl)
            return
        }
        PermissionX.init(requireActivity())
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)   //下载启动 读写权限申请
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "请到设置中开启所需的权限!", "去设置", "取消")
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startDownload(downloadUrl)
                } else {
                    // If either permission is denied, allGranted is false and the hosting activity
                    // is finished, not only this dialog.
                    requireActivity().finish()
                }
            }
    }

    private fun startDownload(downloadUrl: String) {
        // The progress UI is shown before the file is prepared; if preparation returns null, a
        // toast is shown and the dialog is dismissed.
        view?.findViewById<LinearLayout>(R.id.upgrade_layout)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.upgradeing_layout)?.visibility = View.VISIBLE
        apkFile = getFile()
        if (apkFile != null){
            mainViewModel?.downloadApk(downloadUrl, apkFile!!)
        }else{
            ToastUtils.showLong(requireContext(),"下载文件失败!")
            dismiss()
        }
    }

    private fun getFile(): File? {
        try {
            // The path is the app-specific external files directory plus a fixed subfolder and a
            // fixed file name, so every download uses the same path.
            val basePath: String = requireContext().getExternalFilesDir(null).toString() + "/" + "示例应用"
            val baseFile = File(basePath)
            if (!baseFile.exists()){
                baseFile.mkdirs()
            }
            val file = File(baseFile,"pxs.apk")
            // A missing file is created empty; an existing one from an earlier download is deleted
            // and the same path is returned.
            if (!file.exists()){
                file.createNewFile()
            }else{
                file.delete()
            }
            return file
        }catch (e: Exception){
            // Any exception ends in a null return, which startDownload treats as failure.
            CommonUtils.doNothing("创建文件夹异常-->$e")
        }
        return null
    }

    /**
     * 安装Apk
     */
    fun installApk() {
        // apkFile is set only by startDownload, so this needs a download to have been started
        // first.
        val intent = Intent(Intent.ACTION_VIEW)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){   //判读版本是否在7.0以上
            // From Android 7.0 a file URI handed to another app throws FileUriExposedException, so
            // the file goes through FileProvider, whose authority string must match the provider
            // declared for the app, and the installer gets read access.
            val uri = FileProvider.getUriForFile(requireContext(),"com.renrara.www.fileProvider", apkFile!!)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri,"application/vnd.android.package-archive")
        }else{
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Below 7.0 a plain file URI is used, with a new-task flag on the intent.
            intent.setDataAndType(Uri.fromFile(apkFile!!),"application/vnd.android.package-archive")
        }
        startActivityForResult(intent,10087)
    }
}
