/*
 * A RecyclerView adapter that shows a banner header at position 0, followed by one row per brand,
 * or a single empty-state row when datas is empty. Because of the header, adapter positions are
 * one ahead of datas indices. The banner is configured only when setBanner_ has set initBanner,
 * and that flag is cleared on the next header bind, so later rebinds leave the banner alone. The
 * header button sends the user to LoginActivity when no user_token is stored, and otherwise to
 * InsertBrandActivity. Tapping a brand row opens BrandDetailsActivity with that brand's id.
 */
package com.renrara.www.ui.brand

import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.BrandJoinedListBean
import com.renrara.www.bean.http.BannerImage
import com.renrara.www.ui.login.LoginActivity
import com.renrara.www.views.banner.MyBannerView
import image.ImageLoader
import app.util.PrefsStore
import app.util.UiUtils

class BrandJoindListAdapter(
    private val mContext: FragmentActivity,
    private val datas: ArrayList<BrandJoinedListBean>,
    private val bannerList: ArrayList<BannerImage>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by setBanner_ and cleared on the first header bind afterwards. Without it, every rebind
     * of position 0 would reconfigure the banner.
     */
    private var initBanner = false

    /**
     * Replaces the banner images and marks them for setup. notifyDataSetChanged rebinds the header
     * so the new images are applied.
     */
    fun setBanner_(it: List<BannerImage>) {
        bannerList.clear()
        bannerList.addAll(it)
        initBanner = true
        notifyDataSetChanged()

    }

    /**
     * With is_refresh the list is replaced by the first page. Otherwise the page is appended after
     * the existing rows.
     */
    fun addData(it: List<BrandJoinedListBean>, is_refresh: Boolean) {
        if (is_refresh) {
            datas.clear()
        }
        datas.addAll(it)
        notifyDataSetChanged()
    }



    /**
     * 0、轮播图
     * 1、品牌列表为空
     * 2、品牌列表
     */
    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header whether or not there are brands.
        if (position == 0) {
            return 0
        }
        if (datas.isEmpty()) {
            //没有品牌列表数据
            return 1
        }
        //有品牌列表数据
        return 2
    }



    /**
     * The count is the header plus either the empty row or one row per brand. For example, 0
     * brands gives 2 and 5 brands gives 6.
     */
    override fun getItemCount(): Int {
        return if (datas.size == 0) {
            2
        } else (datas.size+1)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeaderVh) {
            // The button's click listener is attached only inside this block too. So if the header
            // is bound before setBanner_ is first called, the button has no listener yet.
            if (initBanner) {
                initBanner = false
                // The header is 150dp tall, so a 140dp top margin on the indicators places them
                // near its bottom edge.
                holder.rootViewId.bindLifecycle(mContext).setImages(bannerList)
                    .setIndicatorStyle(1)
                    .setCornerRadius(UiUtils.dpToPx(mContext, 5F))
                    .setIndicatorMargin(0, UiUtils.dpToPx(mContext, 140f), 0, 0).setCornerRadius(UiUtils.dpToPx(mContext, 5F))
                    .refreshIndicators()
                holder.tvId3.setOnClickListener {
                    // An empty stored token is treated as logged out, and the login screen opens
                    // with the bottom-in animation.
                    val userToken = PrefsStore.getPref("user_token", "").toString()
                    if (userToken.isEmpty()) {
                        mContext.startActivity(
                            Intent(
                                mContext,
                                LoginActivity::class.java
                            )
                        )
                        mContext.overridePendingTransition(
                            R.anim.anim_bottom_in,
                            R.anim.anim_alpha
                        )
                    } else {
                        //品牌入驻
                        val intent = Intent(mContext, InsertBrandActivity::class.java)
                        intent.putExtra("from", "1")
                        mContext.startActivity(intent)
                        mContext.overridePendingTransition(
                            R.anim.anim_right_in,
                            R.anim.anim_alpha
                        )
                    }
                }
            }


        } else if (holder is BrandJoindListVh) {
            // The cast holds only when the view with id root is the item's top-level view, because
            // only direct children of the RecyclerView carry RecyclerView.LayoutParams. The
            // margins are set again on every bind.
            val layoutParams = holder.root.layoutParams as RecyclerView.LayoutParams
            layoutParams.bottomMargin = UiUtils.dpToPx(mContext, 10F)
            layoutParams.marginStart = UiUtils.dpToPx(mContext, 15F)
            layoutParams.marginEnd = UiUtils.dpToPx(mContext, 15F)
            // The index is shifted by one for the header. Adapter position 1 maps to datas[0].
            val recommendLarge = datas[position - 1]
            ImageLoader.loadImage(holder.image, recommendLarge.large_img)
            holder.title.text = recommendLarge.name
            holder.price.text = "￥${recommendLarge.investment}"
            val buffer = StringBuilder()
            // The category and its spacing are skipped when cate_name is empty. For example, an
            // empty cate_name with store_num 8 shows "8家门店".
            if (recommendLarge.cate_name.isNotEmpty()) {
                buffer.append(recommendLarge.cate_name)
                buffer.append("    ")
            }
            buffer.append(recommendLarge.store_num).append("家门店")
            holder.cate.text = buffer.toString()
            if (recommendLarge.is_hot == "1") {
                holder.hotBadge.visibility = View.VISIBLE
            } else {
                holder.hotBadge.visibility = View.GONE
            }
            if (recommendLarge.is_auth == "1") {
                holder.authBadge.visibility = View.VISIBLE
            } else {
                holder.authBadge.visibility = View.GONE
            }

            // The listener captures this row's bean, so the id sent to the details screen is the
            // one bound here.
            holder.root.setOnClickListener {
                mContext.startActivity(
                    Intent(
                        mContext,
                        BrandDetailsActivity::class.java
                    ).apply {
                        putExtra("id", recommendLarge.id)
                    })
                mContext.overridePendingTransition(
                    R.anim.anim_right_in,
                    R.anim.anim_alpha
                )
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                // The header is built in code: a 150dp FrameLayout with 15dp margins, holding the
                // banner and a centered 165x35dp button on top of it.
                val itemView = FrameLayout(mContext)
                itemView.layoutParams =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        UiUtils.dpToPx(mContext, 150f)
                    ).apply {
                        setMargins(UiUtils.dpToPx(mContext, 15f), UiUtils.dpToPx(mContext, 15F), UiUtils.dpToPx(mContext, 15f), UiUtils.dpToPx(mContext, 15F))
                    }

                // The ids are assigned so that HeaderVh can find both views with findViewById.
                val bannerView = MyBannerView(mContext).apply {
                    id = R.id.rootViewId
                }
                val textView = TextView(mContext).apply {
                    id = R.id.tvId3
                    text = "点击进行品牌入驻"
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    setTextColor(ContextCompat.getColor(mContext, R.color.appMain))
                    paint.isFakeBoldText = true
                    setBackgroundResource(R.drawable.bg_white_radius6)
                    gravity = Gravity.CENTER
                    layoutParams =
                        FrameLayout.LayoutParams(UiUtils.dpToPx(mContext, 165f), UiUtils.dpToPx(mContext, 35f)).apply {
                            gravity = Gravity.CENTER
                        }

                }

                itemView.addView(bannerView)
                itemView.addView(textView)

                return HeaderVh(itemView)
            }

            1 -> {
                val emptyView =
                    LayoutInflater.from(mContext).inflate(R.layout.fragment_order_list_empty, parent, false)
                // The empty row's height is the screen height minus 265dp, so the placeholder
                // fills most of the screen below the header.
                val params=LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.getScreenHeight(mContext) - UiUtils.dpToPx(mContext, 265f))
                emptyView.layoutParams = params
                return object : RecyclerView.ViewHolder(emptyView) {

                }
            }


            else -> {
                val view: View = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_brand_infor, parent, false)
                return BrandJoindListVh(view)
            }
        }
    }


    /**
     * Holds the banner and the button created in code for viewType 0.
     */
    class HeaderVh(view: View) : RecyclerView.ViewHolder(view) {
        val rootViewId = view.findViewById<MyBannerView>(R.id.rootViewId)
        val tvId3 = view.findViewById<TextView>(R.id.tvId3)
    }


    /**
     * Holds the views of item_brand_infor. The view with id root receives both the margins and the
     * row click.
     */
    class BrandJoindListVh(view: View) : RecyclerView.ViewHolder(view) {

        val root = view.findViewById<View>(R.id.root)
        val image = view.findViewById<ImageView>(R.id.iv_brand)
        val title = view.findViewById<TextView>(R.id.tv_brand_list_title)
        val price = view.findViewById<TextView>(R.id.tv_brand_list_price)
        val cate = view.findViewById<TextView>(R.id.tv_brand_list_cate)
        val authBadge = view.findViewById<TextView>(R.id.tv_brand_list_authentication)
        val hotBadge = view.findViewById<TextView>(R.id.tv_brand_list_hot)


    }


}
