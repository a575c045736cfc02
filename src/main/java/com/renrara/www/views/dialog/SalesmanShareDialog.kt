/*
 * Shows a bottom sheet for one order with WeChat, Moments and cancel options, and shares that
 * order's shop to WeChat. newInstance stores the order bean in the arguments, createContentView
 * builds the sheet in code, and initViews reads the bean back and wires the two options to
 * onWeChatClick and onMomentsClick. The WeChat path passes a preview bitmap to
 * WeChatShare.shareMiniProgram. The Moments path renders a filled-in visiting-card layout to an
 * image and sends it to the timeline. Both run their blocking work in a lifecycleScope coroutine
 * on the IO dispatcher and finally dismiss the sheet on the main dispatcher if it is still added.
 */
package com.renrara.www.views.dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.renrara.www.R
import com.renrara.www.app.App
import com.renrara.www.app.MyBaseDialog
import com.renrara.www.bean.http.OrderDetailObject
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage

import config.AppConfig
import image.ImageLoader
import app.util.CommonUtils
import app.util.ToastUtils
import app.util.UiUtils
import app.util.WeChatShare

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

class SalesmanShareDialog : MyBaseDialog() {
    /**
     * Receives the type code from onWeChatPicked and onMomentsPicked; while it is null those
     * handlers only dismiss the sheet.
     */
    private var listener: OnShareListener? = null

    /**
     * Emptied by clearViews, which onDestroyView calls after the view is torn down.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        // The bean is stored under the "bean" key, which initViews reads back, so both sides must
        // use the same key.
        fun newInstance(bean: OrderDetailObject): SalesmanShareDialog {
            val dialog = SalesmanShareDialog()
            val bundle = Bundle().apply {
                putSerializable("bean", bean)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    interface OnShareListener {
        fun onShareTypeChosen(type: String)
    }

    override fun createContentView(): View = buildShareLayout()

    override fun initViews() {
        // With no arguments nothing is wired; if arguments exist but hold no bean, the non-null
        // cast throws.
        val bean = (arguments ?: return).getSerializable("bean") as OrderDetailObject
        // setOnClickListener replaces any earlier listener, so whichever of these and the ones set
        // in buildShareLayout is assigned last decides what a tap does.
        view?.findViewById<TextView>(R.id.tvId)?.setOnClickListener { onWeChatClick(this, bean, it) }
        view?.findViewById<TextView>(R.id.ivId)?.setOnClickListener { onMomentsClick(this, bean, it) }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Full width, wrap-content height and bottom gravity make the dialog sit as a bottom
        // sheet; the transparent window background leaves only the container's own background
        // drawable visible.
        dialog?.window?.run {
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

    private fun buildShareLayout(): View {
        // Every size below passes through UiUtils.dpToPx, so spacing follows the device's screen
        // density.
        fun padding(value: Float) = UiUtils.dpToPx(requireContext(), value)

        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_top_radius2)
        }

        TextView(requireContext()).apply {
            // Title reads "Share to", bold, with 15 dp above and 30 dp below.
            text = "分享到"
            paint.isFakeBoldText = true
            gravity = Gravity.CENTER
            setPadding(0, padding(15f), 0, padding(30f))
            setTextColor(Color.parseColor("#333333"))
        }.also(container::addView)

        val optionRow = LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER
        }

        TextView(requireContext()).apply {
            text = "微信"
            // The ids let initViews find these two options again by findViewById after the layout
            // is attached.
            id = R.id.tvId
            compoundDrawablePadding = padding(10f)
            setTextColor(Color.parseColor("#333333"))
            gravity = Gravity.CENTER
            setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.we_chat, 0, 0)
            setOnClickListener { v -> onWeChatPicked(this@SalesmanShareDialog, v) }
        }.also(optionRow::addView)

        View(requireContext()).apply {
            // A 87 dp wide, 1 px tall empty view only spaces the two options apart horizontally.
            layoutParams = LinearLayout.LayoutParams(padding(87f), 1)
        }.also(optionRow::addView)

        TextView(requireContext()).apply {
            text = "朋友圈"
            id = R.id.ivId
            compoundDrawablePadding = padding(10f)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#333333"))
            setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.circle_friends, 0, 0)
            setOnClickListener { v -> onMomentsPicked(this@SalesmanShareDialog, v) }
        }.also(optionRow::addView)

        container.addView(optionRow)

        // Full-width 1 px divider, pushed 25 dp below the option row, separating the options from
        // the cancel button.
        View(requireContext()).apply {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.line_gray))
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            ).apply { topMargin = padding(25f) }
        }.also(container::addView)

        TextView(requireContext()).apply {
            text = "取消"
            gravity = Gravity.CENTER
            paint.isFakeBoldText = true
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.parseColor("#333333"))
            setPadding(0, padding(14f), 0, padding(14f))
            // Cancel only dismisses; it never notifies the listener.
            setOnClickListener { v -> onCancelPicked(this@SalesmanShareDialog, v) }
        }.also(container::addView)

        return container
    }

    private fun onWeChatPicked(dialog: SalesmanShareDialog, view: View) {
        // The WeChat option reports "1" and the Moments option reports "2".
        dialog.listener?.onShareTypeChosen("1")
        dialog.dismiss()
    }

    private fun onMomentsPicked(dialog: SalesmanShareDialog, view: View) {
        dialog.listener?.onShareTypeChosen("2")
        dialog.dismiss()
    }

    private fun onCancelPicked(dialog: SalesmanShareDialog, view: View) {
        dialog.dismiss()
    }

    private fun onWeChatClick(dialog: SalesmanShareDialog, bean: OrderDetailObject, view: View) {
        // Returns early whenever CommonUtils.isClickAllowed reports false, so no share runs.
        if (!CommonUtils.isClickAllowed()) return
        val wxApi = WeChatShare.api
        // Without WeChat installed it shows a toast ("WeChat not detected") and returns before
        // starting any work.
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showLong(dialog.requireContext(), "检测到您未安装微信!")
            return
        }
        // The shop id and "&is_share=1" are appended to the configured shop detail URL.
        val pathUrl = AppConfig.getShopDetailUrl() + bean.getShopID() + "&is_share=1"
        // Runs on IO because Glide's submit().get() blocks until the bitmap is ready.
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A null image list gives a null model, and an empty list makes get(0) throw; any
                // exception moves to the catch below.
                val imageUrl = bean.getImages()?.get(0)
                val previewBitmap = Glide.with(App.getAppContext())
                    .asBitmap()
                    .load(imageUrl)
                    .submit(250, 250)
                    .get()
                WeChatShare.shareMiniProgram(bean.getTitle(), pathUrl, previewBitmap)
            } catch (e: Exception) {
                // On any failure the share still happens, using a bundled small placeholder image
                // as the preview.
                val placeholder = BitmapFactory.decodeResource(
                    App.getAppContext().resources,
                    R.mipmap.img_pxs_defult_small
                )
                WeChatShare.shareMiniProgram(bean.getTitle(), pathUrl, placeholder)
            } finally {
                // Dismissal must run on the main thread; the isAdded check skips a sheet already
                // removed, and dismissAllowingStateLoss tolerates state that was already saved.
                withContext(Dispatchers.Main) {
                    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun onMomentsClick(dialog: SalesmanShareDialog, bean: OrderDetailObject, view: View) {
        if (!CommonUtils.isClickAllowed()) return
        // The loading dialog is shown under this sheet's child fragment manager while the card is
        // built.
        val loadingDialog = LoadingDialog.obtain()
        loadingDialog.show(dialog.childFragmentManager, "SalesmanShareDialog")
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            try {
                try {
                    // Inflated without a parent, so the view gets its size only when viewToBitmap
                    // renders it below.
                    val inflated: View? = LayoutInflater.from(dialog.requireContext()).inflate(
                        R.layout.visiting_card_layout,
                        null,
                        false
                    )
                    val visitingCard = inflated?.findViewById<ImageView>(R.id.iv_visiting_card)
                    val qrCode = inflated?.findViewById<ImageView>(R.id.iv_visiting_qr_code)
                    val shopName = inflated?.findViewById<TextView>(R.id.tv_visiting_shop_name)
                    val headPortrait = inflated?.findViewById<ImageView>(R.id.iv_visiting_head_portrait)
                    val rent = inflated?.findViewById<TextView>(R.id.tv_visiting_rent)
                    val square = inflated?.findViewById<TextView>(R.id.tv_visiting_sq)
                    val transferFee = inflated?.findViewById<TextView>(R.id.tv_visiting_transfer_money)
                    val address = inflated?.findViewById<TextView>(R.id.tv_visiting_address)
                    val industry = inflated?.findViewById<TextView>(R.id.tv_visiting_industry)
                    val floor = inflated?.findViewById<TextView>(R.id.tv_visiting_floor)
                    val management = inflated?.findViewById<TextView>(R.id.tv_visiting_management_forms)
                    val emptyFlow = inflated?.findViewById<TextView>(R.id.tv_visiting_empty)
                    val staffNumber = inflated?.findViewById<TextView>(R.id.tv_visiting_staff_number)
                    val staffName = inflated?.findViewById<TextView>(R.id.tv_visiting_staff_name)
                    // One client serves all four requests in this block.
                    val httpClient = OkHttpClient().newBuilder().build()

                    try {
                        // A null image list or empty body throws through the !! operators, and the
                        // inner catch falls back to the bundled big image.
                        val request = Request.Builder().url(bean.getImages()!![0]).build()
                        val response = httpClient.newCall(request).execute()
                        val raw = response.body?.bytes()
                        val bitmap = BitmapFactory.decodeByteArray(raw, 0, raw!!.size)
                        val roundedDrawable = RoundedBitmapDrawableFactory.create(
                            dialog.resources,
                            bitmap
                        )
                        // The corner radius is in pixels, not dp.
                        roundedDrawable.cornerRadius = 8f
                        visitingCard?.setImageDrawable(roundedDrawable)
                    } catch (e: Exception) {
                        visitingCard?.setImageResource(R.mipmap.img_pxs_defult_big)
                    }

                    try {
                        // Same pattern for the salesman's portrait: any failure, including a null
                        // admin user, shows the default icon.
                        val request = Request.Builder().url(bean.getAdmin_user()!!.images).build()
                        val response = httpClient.newCall(request).execute()
                        val raw = response.body?.bytes()
                        val decoded = BitmapFactory.decodeByteArray(raw, 0, raw!!.size)
                        headPortrait?.setImageBitmap(decoded)
                    } catch (e: Exception) {
                        headPortrait?.setImageResource(R.mipmap.ic_default_icon)
                    }

                    // Fetch an access token, then the mini program code pointing at the shop detail page
                    val tokenRequest = Request.Builder().url(AppConfig.wechatApiUrl() + "cgi-bin/token?grant_type=client_credential&appid=YOUR_APP_ID&secret=YOUR_APP_SECRET").build()
                    val tokenResponse = httpClient.newCall(tokenRequest).execute()
                    // A missing body or missing access_token key throws, which jumps to the outer
                    // catch and its failure toast.
                    val tokenData = JSONObject(tokenResponse.body?.string()).getString("access_token")
                    val requestBody = JSONObject().apply {
                        // The path opens the shop detail page for this shop id; width is sent as
                        // the string "430".
                        put("path", "packageA/pages/shopDetail/index?id=" + bean.getShopID())
                        put("width", "430")
                    }.toString().toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                    val qrRequest = Request.Builder().url(AppConfig.wechatApiUrl() + "wxa/getwxacode?access_token=$tokenData").post(requestBody).build()
                    val qrResponse = httpClient.newCall(qrRequest).execute()
                    val qrBytes = qrResponse.body?.bytes()
                    // Unlike the two photos, the code image has no fallback: any failure here
                    // aborts the whole share.
                    val qrBitmap = BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes!!.size)
                    val qrDrawable = RoundedBitmapDrawableFactory.create(
                        dialog.resources,
                        qrBitmap
                    )
                    // The code image is cropped to a circle.
                    qrDrawable.isCircular = true
                    qrCode?.setImageDrawable(qrDrawable)

                    // Text filling, rendering and sending run on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        shopName?.text = CommonUtils.unescapeHtml(bean.getTitle() ?: "")
                        // Each fromHtml label puts a caption ("rent", "area", "transfer fee") on
                        // one line and the formatted value, bold and coloured, on the next.
                        rent?.text = Html.fromHtml("租金<br><b><b><font color='#fa3314'>" + bean.getFormattedRent() + "</font></b></b>")
                        square?.text = Html.fromHtml("面积<br><b><b><font color='#000'>" + bean.getFormattedSize() + "</font></b></b>")
                        transferFee?.text = Html.fromHtml("转让费<br><b><b><font color='#000'>" + bean.getFormattedTransferFee() + "</font></b></b>")
                        // Location nodes and the address detail are joined directly; a null
                        // address adds nothing.
                        address?.text = Html.fromHtml("<font>" + bean.getFormattedLocationNodes() + (bean.getAddress()?.addressDetail ?: "") + "</font>")
                        // An em space separates caption and value; the value is drawn in white.
                        industry?.text = Html.fromHtml("行业&emsp;<font color='#FFFFFF'>" + bean.getFormattedFinalIndustry() + "</font>")
                        // A null starting floor still leaves the floor suffix, giving a value of
                        // just "层".
                        floor?.text = Html.fromHtml("楼层&emsp;<font color='#FFFFFF'>" + (bean.getFloor_begin() ?: "") + "层</font>")
                        management?.text = Html.fromHtml("经营状态&emsp;<font color='#FFFFFF'>" + bean.getViewOpening() + "</font>")
                        emptyFlow?.text = Html.fromHtml("是否空转&emsp;<font color='#FFFFFF'>" + bean.getViewCanEmpty() + "</font>")
                        staffNumber?.text = bean.getAdmin_user()?.phone ?: ""
                        staffName?.text = bean.getAdmin_user()?.name ?: ""
                        // The card is drawn at screen width and 666.5 dp tall; the `!!` is safe to
                        // reach only because the earlier findViewById calls already ran on it.
                        val imageBitmap = ImageLoader.viewToBitmap(
                            inflated!!,
                            UiUtils.getScreenWidth(dialog.requireContext()),
                            UiUtils.dpToPx(dialog.requireContext(), 666.5f)
                        )
                        val wxObject = WXImageObject(imageBitmap)
                        val wxMediaMessage = WXMediaMessage().apply { mediaObject = wxObject }
                        // The 160 x 180 thumbnail is scaled from the full card image before that
                        // image is recycled.
                        val thumbBitmap = Bitmap.createScaledBitmap(
                            imageBitmap,
                            160,
                            180,
                            true
                        )
                        // Recycling must stay after both the image object and the thumbnail are
                        // built, since createScaledBitmap cannot read a recycled bitmap.
                        imageBitmap.recycle()
                        val stream = ByteArrayOutputStream()
                        // PNG is lossless, so the quality value 100 has no effect.
                        thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        wxMediaMessage.thumbData = stream.toByteArray()
                        val wxRequest = SendMessageToWX.Req().apply {
                            transaction = "业务员img"
                            message = wxMediaMessage
                            // WXSceneTimeline sends the image to Moments rather than to a chat.
                            scene = SendMessageToWX.Req.WXSceneTimeline
                        }
                        WeChatShare.api.sendReq(wxRequest)
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Any failure in the block above ends in a "Share failed!" toast.
                        ToastUtils.showLong(dialog.requireContext(), "分享失败!")
                    }
                }
            } finally {
                // Runs on success or failure, so the loading dialog never outlives the attempt.
                LoadingDialog.obtain().dismiss()
                withContext(Dispatchers.Main) {
                    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                }
            }
        }
    }
}
