/*
 * Shows an update prompt for a NewPackage passed in through newInstance, then downloads the new
 * APK and opens the system installer. initViews reads the package, and bindPackageInfo wires the
 * confirm button. A tap runs through checkStoragePermission, an optional PermissionWarningDialog
 * and requestPermissionsAndDownload to downloadApk, which starts FileDownloader and swaps the
 * action row for the progress layout. Download callbacks switch to the UI thread, update
 * downloadState and the views, and on completion call installApk. downloadState and apkFile carry
 * the result between these steps, so a later tap after a finished download installs instead of
 * downloading again.
 */
package com.renrara.www.views.dialog

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.renrara.www.R
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.NewPackage
import com.renrara.www.views.MyProgressBar

import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope

import app.constants.ResourceIds
import app.util.CommonUtils
import app.util.FileDownloader
import app.util.ToastUtils
import app.util.UiUtils

import java.io.File

/**
 * APP升级版本
 */
class AppUpdateDialog : MyBaseDialog() {
    /**
     * Used only as a prefix for the message passed on when reading the arguments fails.
     */
    private val dialogTitle: String = "下载更新App"
    /**
     * 0 before or during a download, -1 after a failed one and 1 after a finished one; the confirm
     * button installs only when it is 1.
     */
    private var downloadState = 0
    /**
     * Set by downloadApk and read by installApk, both from onComplete and from a later tap on the
     * confirm button.
     */
    private var apkFile: File? = null

    companion object {
        /**
         * The package is stored in the arguments Bundle under "package", the key initViews reads
         * back, so it survives fragment recreation.
         */
        fun newInstance(newPackage: NewPackage): AppUpdateDialog {
            val args = Bundle()
            args.putParcelable("package", newPackage)
            val fragment = AppUpdateDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private fun installApk(apkFile: File?) {
        if (apkFile == null) {
            CommonUtils.doNothing("apk文件路径错误")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { /*安卓7.0以上*/
            val uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".fileProvider", apkFile
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            startActivity(intent)
        } else {
            // Older versions take a plain file Uri, and the new-task flag is set here instead of
            // the read-grant flag.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
            startActivity(intent)
        }

    }

    private fun downloadApk(downloadUrl: String) {
        // The APK always goes to app-release.apk in the app's external files directory, so each
        // download replaces the previous file.
        val apkFile: File = File("${requireContext().getExternalFilesDir("")}/app-release.apk")
        // An existing file is deleted and an absent one is created empty before the download
        // writes to this path.
        if (apkFile.exists()) {
            apkFile.delete()
        } else {
            apkFile.createNewFile()
        }
        this.apkFile = apkFile
        // Only URLs ending in ".apk" start a download; ".zip", ".7z" and every other ending show
        // the same "unsupported format" toast, although apkFile has already been set above.
        if (downloadUrl.endsWith(".apk")) {
            // Hiding the action row while the progress layout is shown keeps the confirm button
            // out of reach until onComplete or onError brings the row back.
            val linearLayout: LinearLayout = requireView().findViewById(ResourceIds.layoutActions)
            linearLayout.visibility = View.GONE
            val relativeLayout: RelativeLayout = requireView().findViewById(ResourceIds.layoutProgress)
            relativeLayout.visibility = View.VISIBLE
            //后台下载并动态绑定进度
            startDownload(downloadUrl, apkFile)
        } else if (downloadUrl.endsWith(".zip")) {
            ToastUtils.showShort(requireContext(), "下载格式暂不支持")
        } else if (downloadUrl.endsWith(".7z")) {
            ToastUtils.showShort(requireContext(), "下载格式暂不支持")
        } else {
            ToastUtils.showShort(requireContext(), "下载格式暂不支持")
        }
    }

    private fun requestPermissionsAndDownload(downloadUrl: String) {
        // From Android 13 the download goes ahead without asking for the legacy storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            downloadApk(downloadUrl)
        } else {
            // Both storage permissions are requested together, and any that were permanently
            // denied lead to a dialog pointing to the app settings.
            PermissionX.init(requireActivity())
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .onForwardToSettings { scope: ForwardScope, deniedList: MutableList<String> ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        "请到设置中开启所需的权限!", "去设置",
                        "取消"
                    )
                }.request { allGranted: Boolean, _: MutableList<String>, _: MutableList<String> ->
                    if (allGranted) {
                        downloadApk(downloadUrl)
                    } else {
                        // If any permission is refused, the whole host activity is finished rather
                        // than only this dialog.
                        requireActivity().finish()
                    }
                }
        }


    }

    private fun startDownload(downloadUrl: String, apkFile: File) {
        FileDownloader.newDownloader().download(downloadUrl, apkFile, object : FileDownloader.DownloadListener {
            override fun onProgress(i: Int) {
                // Each FileDownloader callback posts its work to the main thread before touching
                // views or downloadState.
                requireActivity().runOnUiThread {
                    downloadState = 0
                    // The progress bar is found through the nullable view property, so progress
                    // updates are skipped once the dialog's view is gone.
                    val progress: MyProgressBar? = view?.findViewById(ResourceIds.progressBar)
                    progress?.setProgress(i)
                    CommonUtils.doNothing("下载apk进度->$i")
                }
            }

            override fun onError(e: String) {
                requireActivity().runOnUiThread {
                    // A failure brings back the action row so the user can tap the confirm button
                    // to try the download again.
                    downloadState = -1
                    val linearLayout: LinearLayout? = view?.findViewById(ResourceIds.layoutActions)
                    linearLayout?.visibility = View.VISIBLE
                    val relativeLayout: RelativeLayout? = view?.findViewById(ResourceIds.layoutProgress)
                    relativeLayout?.visibility = View.GONE
                    ToastUtils.showLong(requireContext(), "下载失败!")
                    CommonUtils.doNothing("下载apk异常->$e")
                }
            }

            override fun onComplete() {
                requireActivity().runOnUiThread {
                    CommonUtils.doNothing("下载apk完成")
                    // Setting the state to 1 before installing means that if the installer is
                    // left, a later tap calls installApk directly instead of downloading again.
                    downloadState = 1
                    val progress: MyProgressBar? = view?.findViewById(ResourceIds.progressBar)
                    progress?.setProgress(100)
                    //修改按钮状态
                    val confirmButton: Button? = view?.findViewById(ResourceIds.btnConfirm)
                    if (confirmButton != null) {
                        confirmButton.text = "下载完成,点击安装"
                    }
                    val linearLayout: LinearLayout? =
                        view?.findViewById(ResourceIds.layoutActions)
                    if (linearLayout != null) {
                        linearLayout.visibility = View.VISIBLE
                    }
                    val relativeLayout: RelativeLayout? =
                        view?.findViewById(ResourceIds.layoutProgress)
                    if (relativeLayout != null) {
                        relativeLayout.visibility = View.GONE
                    }
                    //安装apk
                    installApk(apkFile)
                }
            }
        })
    }

    private fun checkStoragePermission(downloadUrl: String) {
        // Both read and write permissions must already be granted to skip the explanation dialog.
        if ((ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                        == PackageManager.PERMISSION_GRANTED)
            &&
            (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                        == PackageManager.PERMISSION_GRANTED)
        ) {
            // 如果读取存储权限已授予,则下载APK并安装
            requestPermissionsAndDownload(downloadUrl)
        } else {
            // 如果读取存储权限未授予,则请求读取存储权限
            val permissionMessage = getString(R.string.permission_warning6)
            // The explanation dialog reports a state; only 1 continues to the permission request,
            // and any other value leaves the update dialog as it is.
            val permissionWarningDialog =
                PermissionWarningDialog.newInstance(permissionMessage) { state: Int ->
                    if (state == 1) {
                        requestPermissionsAndDownload(downloadUrl)
                    }
                }
            permissionWarningDialog.show(
                childFragmentManager,
                "PermissionWarningUserSetting"
            )
        }
    }

    private fun bindPackageInfo(np: NewPackage?) {
        if (np != null) {
            //标题
            val dialogTitle: TextView = requireView().findViewById(ResourceIds.tvTitle)
            // showVersion is appended straight after the fixed prefix, with no separator.
            dialogTitle.text = "发现新版本" + np.showVersion
            //更新信息
            val linearLayoutTips: TextView = requireView().findViewById(ResourceIds.tvTips)
            // A scrolling movement method lets long release notes scroll inside the text view.
            linearLayoutTips.movementMethod = ScrollingMovementMethod()
            linearLayoutTips.text = np.tipsMsg
            //强制升级
            if (np.newPackage == 0) {
                //可选则更新
                val iconClose: ImageView = requireView().findViewById(ResourceIds.ivClose)
                // When newPackage is 0 the close icon is shown and the confirm button made
                // invisible; any other value hides the close icon and shows the confirm button.
                iconClose.visibility = View.VISIBLE
                val confirmButton: Button = requireView().findViewById(ResourceIds.btnConfirm)
                confirmButton.visibility = View.INVISIBLE
            } else {
                //强制更新
                val iconClose: ImageView = requireView().findViewById(ResourceIds.ivClose)
                iconClose.visibility = View.INVISIBLE
                val confirmButton: Button = requireView().findViewById(ResourceIds.btnConfirm)
                confirmButton.visibility = View.VISIBLE
            }
            //事件绑定
            val confirmButton: Button = requireView().findViewById(ResourceIds.btnConfirm)
            // The handler is attached whichever branch ran. isClickAllowed() drops repeated taps,
            // and downloadState chooses between starting the download and installing the file
            // already fetched.
            confirmButton.setOnClickListener {
                if (CommonUtils.isClickAllowed()) {
                    if (downloadState != 1) {
                        //动态检测权限
                        checkStoragePermission(np.downloadUrl)
                    } else {
                        installApk(apkFile)
                    }
                }
            }
        }
    }

    override fun clearViews() {
    }

    override fun initViews() {
        val iconClose: ImageView = requireView().findViewById(ResourceIds.ivClose)
        iconClose.setOnClickListener { dismiss() }
        // Reading or binding the package can throw; the exception is caught and handed to
        // CommonUtils.doNothing, and the dialog stays open without the package details.
        try {
            val pk: NewPackage? = arguments?.getParcelable("package")
            bindPackageInfo(pk)
        } catch (e: Exception) {
            CommonUtils.doNothing("$dialogTitle"+"接受包信息异常:${e}")
        }
    }

    override fun createContentView(): View {
        val inflater = LayoutInflater.from(requireContext())
        // The layout is inflated with a null parent, so its final size comes from the window
        // layout set in onStart.
        return inflater.inflate(R.layout.dialog_upgrade_version, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps cannot close the dialog, so only the close icon dismisses
        // it, and only when it is visible.
        isCancelable = false
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // The window is 290 dp wide and as tall as its container, centred, with a
                // transparent background so only the inflated layout is drawn.
                val width: Int = UiUtils.dpToPx(requireContext(), 290f)
                val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
                window.setLayout(width, height)
                window.setGravity(Gravity.CENTER)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setWindowAnimations(R.style.animate_dialog_scale)
            }
        }
    }
}
