/*
 * Shows a bottom sheet, built in code, with a "微信" icon and a "朋友圈" icon that share through
 * WeChatShare. newInstance packs the title, image URL and two paths into the arguments bundle.
 * initViews reads them back and wires the two icons, found by the ids that buildShareLayout gives
 * them. Each tap first checks that WeChat is installed, then loads a 200×200 thumbnail off the
 * main thread and falls back to a bundled image on any failure. It passes the image to
 * shareMiniProgram (friend) or shareWebpage (朋友圈), then dismisses on the main thread.
 */
package com.renrara.www.views.dialog

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renrara.www.R
import com.renrara.www.app.App
import com.renrara.www.app.MyBaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ToastUtils
import app.util.UiUtils
import app.util.WeChatShare

/**
 * 用户端分享弹窗：分享到微信好友或朋友圈。
 */
class UserShareDialog : MyBaseDialog() {

    interface OnShareListener {
        /** channel: "1" 微信，"2" 朋友圈 */
        fun onShareSelected(channel: String)
    }

    /**
     * Read only by the icon listeners set in buildShareLayout; when null, those taps just dismiss.
     */
    private var listener: OnShareListener? = null

    override fun createContentView(): View = buildShareLayout()

    override fun initViews() {
        // Without arguments no listeners are replaced, so the icons keep the ones set in
        // buildShareLayout; a missing key becomes an empty string through orEmpty.
        val args = arguments ?: return
        val title = args.getString("title").orEmpty()
        val path = args.getString("MiniProgram_Path").orEmpty()
        val img = args.getString("img").orEmpty()
        val circlePath = args.getString("CircleFriends_Path").orEmpty()

        val v = view ?: return
        // A view holds only one click listener, so these replace the ones buildShareLayout set,
        // and a tap then runs the WeChat share instead of the OnShareListener callback.
        v.findViewById<TextView>(R.id.tvId)?.setOnClickListener { onFriendShareClick(path, img, title, it) }
        v.findViewById<TextView>(R.id.ivId)?.setOnClickListener { onCircleShareClick(img, title, circlePath, it) }
    }

    private fun onFriendShareClick(path: String, img: String, title: String, view: View) {
        val api = WeChatShare.api
        // Checked on the main thread before any work, so a missing app gives a toast and the
        // dialog stays open.
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort(requireContext(), "检测到您未安装微信!")
            return
        }

        // Glide's submit().get() blocks, so the load runs on Dispatchers.IO; lifecycleScope ties
        // the job to the fragment's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            // The suffix is appended as is, e.g. "pages/detail?id=7" becomes
            // "pages/detail?id=7&is_share=1".
            val finalPath = "$path&is_share=1"
            try {
                // Both caches are skipped, so every share fetches the image again at 200×200 px;
                // the try also wraps the share call, so a throw there repeats the share with the
                // default image.
                val glideBitmap = Glide
                    .with(App.getAppContext())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(img)
                    .submit(200, 200)
                    .get()
                WeChatShare.shareMiniProgram(title, finalPath, glideBitmap)
            } catch (e: Exception) {
                // Reached on any Exception from the load or the first share, such as a network
                // error.
                val defaultBmp = BitmapFactory.decodeResource(App.getAppContext().resources, R.mipmap.img_pxs_defult_small)
                WeChatShare.shareMiniProgram(title, finalPath, defaultBmp)
            }
            withContext(Dispatchers.Main) {
                // isAdded skips the call if the fragment has left its activity meanwhile;
                // dismissAllowingStateLoss still works after state has been saved, where dismiss
                // would throw.
                if (isAdded) dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Same flow as onFriendShareClick, but the path goes to shareWebpage unchanged, with no
     * is_share suffix; the parameter order here is (img, title, path).
     */
    private fun onCircleShareClick(img: String, title: String, path: String, view: View) {
        val api = WeChatShare.api
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort(requireContext(), "检测到您未安装微信!")
            return
        }

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val result = Glide
                    .with(App.getAppContext())
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(img)
                    .submit(200, 200)
                    .get()
                WeChatShare.shareWebpage(title, result, path)
            } catch (e: Exception) {
                val defaultBitmap = BitmapFactory.decodeResource(App.getAppContext().resources, R.mipmap.img_pxs_defult_small)
                WeChatShare.shareWebpage(title, defaultBitmap, path)
            }
            withContext(Dispatchers.Main) {
                if (isAdded) dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The icon views get R.id.tvId and R.id.ivId so initViews can find them; the order of the
     * addView calls sets the top-to-bottom order: title, icon row, divider, cancel.
     */
    private fun buildShareLayout(): View {
        // @ 根布局（垂直居中）
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_top_radius2)
        }

        // @ "分享到" 标题
        val tvTitle = TextView(requireContext()).apply {
            text = "分享到"
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            setPadding(0, UiUtils.dpToPx(requireContext(), 15f), 0, UiUtils.dpToPx(requireContext(), 30f))
            setTextColor(Color.parseColor("#333333"))
        }

        // @ 分享图标行
        val iconsRow = LinearLayout(requireContext()).apply {
            // Orientation is left at LinearLayout's default, horizontal, so the icons sit side by
            // side.
            gravity = Gravity.CENTER
        }

        // 微信图标
        val wxView = TextView(requireContext()).apply {
            text = "微信"
            id = R.id.tvId
            compoundDrawablePadding = UiUtils.dpToPx(requireContext(), 10f)
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
            // Puts the icon above the label, with the 10 dp padding between them.
            setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.we_chat, 0, 0)
            // Replaced whenever initViews runs with arguments; the empty catch swallows any
            // exception from the callback or from dismiss.
            setOnClickListener { view ->
                try {
                    listener?.onShareSelected("1")
                    dismiss()
                } catch (e: Exception) {
                }
            }
        }

        // 占位分隔
        val spacer = View(requireContext()).apply {
            // 87 dp wide and 1 px high, so it only sets the gap between the two icons.
            layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPx(requireContext(), 87f), 1)
        }

        // 朋友圈图标
        val circleView = TextView(requireContext()).apply {
            text = "朋友圈"
            id = R.id.ivId
            compoundDrawablePadding = UiUtils.dpToPx(requireContext(), 10f)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.circle_friends, 0, 0)
            setOnClickListener { view ->
                try {
                    listener?.onShareSelected("2")
                    dismiss()
                } catch (e: Exception) {
                }
            }
        }

        iconsRow.addView(wxView)
        iconsRow.addView(spacer)
        iconsRow.addView(circleView)

        // @ 分割线
        val divider = View(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.line_gray))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1,
            ).apply {
                topMargin = UiUtils.dpToPx(requireContext(), 25f)
            }
        }

        // @ "取消" 按钮
        val tvCancel = TextView(requireContext()).apply {
            text = "取消"
            gravity = Gravity.CENTER
            paint.isFakeBoldText = true
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.parseColor("#333333"))
            setPadding(
                0,
                UiUtils.dpToPx(requireContext(), 14f),
                0,
                UiUtils.dpToPx(requireContext(), 14f),
            )
            // Closes without sharing or calling the listener.
            setOnClickListener {
                dismiss()
            }
        }

        root.addView(tvTitle)
        root.addView(iconsRow)
        root.addView(divider)
        root.addView(tvCancel)

        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Full width and pinned to the bottom; the transparent window background leaves only
            // the root's own background visible.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.animate_dialog_tran)
        }
    }

    /**
     * All four values travel in the arguments bundle, so initViews() can read them again after
     * recreation.
     */
    companion object {
        fun newInstance(
            shareTitle: String,
            sharePath: String,
            shareImg: String,
            circleFriendsPath: String,
        ): UserShareDialog = UserShareDialog().apply {
            // Keys must match the strings initViews reads; any key it cannot find yields an empty
            // string there.
            arguments = Bundle().apply {
                putString("title", shareTitle)
                putString("img", shareImg)
                putString("MiniProgram_Path", sharePath)
                putString("CircleFriends_Path", circleFriendsPath)
            }
        }
    }
}
