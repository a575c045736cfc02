/*
 * Manages a grid of picked picture paths with a trailing "Add" tile, showing at most nine tiles
 * and passing add, preview and remove actions to an OnPictureActionListener. The constructor's
 * list becomes pictures and is edited in place. init and refreshPictures keep the "Add" string as
 * its last entry, while addPicture inserts new paths ahead of it. getItemCount caps the visible
 * tiles so the add tile drops off once nine pictures are held, and getPictures returns a copy
 * without the placeholder.
 */
package com.renrara.www.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.renrara.www.R
import com.renrara.www.app.MyBaseAdapter
import com.renrara.www.bean.http.BannerImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.util.CommonUtils
import app.util.UiUtils

class SelectPictureAdapter(mContext: Activity, list: ArrayList<String>, layoutId: Int) : MyBaseAdapter<String>(list, layoutId) {
    private val activity: Activity
    private val pictures: ArrayList<String>
    private val maxCount = 9
    var listener: OnPictureActionListener? = null

    /**
     * Copies so callers can change the result without touching pictures, then drops the
     * placeholder.
     */
    fun getPictures(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        arrayList.addAll(pictures)
        if (arrayList.indexOf("Add") != -1) {
            arrayList.remove("Add")
        }
        return arrayList
    }

    interface OnPictureActionListener {
        fun onAddPicture(remain: Int)
        fun onPreview(list: ArrayList<BannerImage?>?, position: Int, view: View)
        fun onItemRemoved(path: String?, position: Int)
    }

    init {
        this.activity = mContext
        pictures = list
        // "Add" is the placeholder entry shown as the add-picture tile, always kept last
        if (pictures.indexOf("Add") != -1) {
            pictures.remove("Add")
        }
        pictures.add("Add")
    }

    override fun getItemCount(): Int {
        // With nine pictures plus "Add" the size is 10, so only the first nine tiles, all
        // pictures, are shown and the add tile is hidden; with three pictures all four entries
        // show.
        return if (pictures.size >= maxCount + 1) {
            9
        } else pictures.size
    }

    fun addPicture(path: String?) {
        if (path == null) {
            return
        }
        // Inserting at index 0 keeps "Add" at the end.
        pictures.add(0, path)
        notifyDataSetChanged()
    }

    fun refreshPictures(list: List<String>?, isClean: Boolean) {
        if (list == null) {
            return
        }
        if (isClean) {
            pictures.clear()
        }
        // Removing and re-adding the placeholder keeps it last when isClean is false and the new
        // paths are appended after the old ones.
        pictures.remove("Add")
        pictures.addAll(list)
        pictures.add("Add")
        notifyDataSetChanged()
    }

    override fun convert(item: String, position: Int, holder: MyBaseAdapter.BaseViewHolder) {
        val imageView = holder.getView(R.id.iv_select_picture) as ImageView
        val deleteView = holder.getView(R.id.iv_del) as ImageView
        val itemView = holder.getView<View>(R.id.itemView)
        // Each tile is a third of the screen width less 50 dp, used as its height; if the screen
        // is 1080 and dpToPx(50f) gives 150, each tile is 310 high.
        val itemWidth = (UiUtils.getScreenWidth(activity) - UiUtils.dpToPx(activity, 50f)) / 3.0
        val marginLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth.toInt())
        marginLayoutParams.setMargins(0, 0, 0, UiUtils.dpToPx(activity, 10f))
        // position % 3 picks the column: the left tile gets only an end margin, the middle one
        // both, the right one only a start margin, leaving equal 5 dp gaps between the three.
        if (position % 3 == 1) {
            marginLayoutParams.marginStart = UiUtils.dpToPx(activity, 5f)
            marginLayoutParams.marginEnd = UiUtils.dpToPx(activity, 5f)
        }
        if (position % 3 == 0) {
            marginLayoutParams.marginEnd = UiUtils.dpToPx(activity, 5f)
        }
        if (position % 3 == 2) {
            marginLayoutParams.marginStart = UiUtils.dpToPx(activity, 5f)
        }
        itemView.layoutParams = marginLayoutParams
        val option = RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(10)))
        val builder: RequestBuilder<Drawable>
        if (item == "Add") {
            deleteView.visibility = View.GONE
            builder = Glide.with(activity).load(R.mipmap.icon_photo_placeholder)
        } else {
            deleteView.visibility = View.VISIBLE
            builder = Glide.with(activity).load(item)
        }
        builder
                .apply(option)
                .into(imageView)
        imageView.setOnClickListener {
            if (item == "Add") {
                if (listener != null) {
                    // The remaining count leaves out the placeholder: three pictures make size 4,
                    // so 9 - 4 + 1 = 6.
                    listener!!.onAddPicture(maxCount - pictures.size + 1)
                }
            } else {
                // Builds the preview list from the base adapter's datas, skipping the placeholder.
                val arrayList = ArrayList<BannerImage?>()
                for (path in datas) {
                    if (path == "Add") {
                        continue
                    }
                    val o = BannerImage(img = path)
                    arrayList.add(o)
                }
                if (listener != null) {
                    listener!!.onPreview(arrayList, position, it)
                }
            }
        }
        deleteView.setOnClickListener {
            if (CommonUtils.isClickAllowed()) {
                // At the nine-picture cap, removing one leaves the count at 9 because the add tile
                // reappears, so the whole grid is refreshed. Otherwise the row is removed and
                // later rows are rebound with their new positions.
                val oldCount = getItemCount()
                pictures.removeAt(position)
                if (listener != null) {
                    listener!!.onItemRemoved(item, position)
                }
                if (getItemCount() == oldCount) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRemoved(position)
                    notifyItemRangeChanged(position, pictures.size)
                }
            }
        }
    }
}
