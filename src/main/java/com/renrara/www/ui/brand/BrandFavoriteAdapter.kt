/*
 * A RecyclerView adapter that lists brand entries, with an edit mode in which each row shows a
 * check toggle. When datas is empty, it shows a single empty-state row instead. The ids of checked
 * rows are kept in selectList and posted over LiveDataBus under AppConfig.favoriteSelectKey() as
 * an ApiBaseResponse. Its code tells which action happened: select-all posts 0, a single toggle
 * posts 1 and clearData posts 2. Each row's isChecked flag and its id in selectList are changed
 * together, so the icon and the posted list agree. Tapping a row outside the check icon goes to
 * itemClickListener.
 */
package com.renrara.www.ui.brand

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrara.www.R
import com.renrara.www.bean.BrandJoinedListBean
import com.renrara.www.http.ApiBaseResponse
import com.renrara.www.tools.LiveDataBus
import config.AppConfig
import image.ImageLoader
import app.util.UiUtils

class BrandFavoriteAdapter(private val mContext: Context, val datas: ArrayList<BrandJoinedListBean>, private val itemClickListener: (BrandJoinedListBean) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only by setIsEdit; it decides whether the check icon is visible on each bound row.
     */
    private var isEdit = false

    /**
     * Ids are stored as strings from BrandJoinedListBean.id. The value posted over the bus is this
     * list object itself, not a copy.
     */
    private var selectList = ArrayList<String>()



    /**
     * 全选中
     */
    fun setAllSelect(isAllSelect: Boolean) {
        // The selection is rebuilt from scratch, so repeated calls never add an id twice. When
        // isAllSelect is false, the list ends up empty.
        selectList.clear()
        datas.forEach {
            it.isChecked = isAllSelect
            if (isAllSelect) {
                selectList.add(it.id.toString())
            }
        }

        notifyDataSetChanged()
        // Code 0 marks a select-all or unselect-all event. The payload is either every id in datas
        // or an empty list.
        val liveBus = LiveDataBus.getInstance().with<ApiBaseResponse<ArrayList<String>>>(AppConfig.favoriteSelectKey())
        liveBus?.postValue(ApiBaseResponse(0, "品牌加盟", selectList))
    }


    /**
     * With is_refresh the rows are replaced, and the selection is dropped because those rows are
     * gone. Without it, the page is appended and any existing selection is kept.
     */
    fun setAddList(list: List<BrandJoinedListBean>, is_refresh: Boolean) {
        if (is_refresh) {
            datas.clear()
            selectList.clear()
        }
        datas.addAll(list)
        notifyDataSetChanged()
    }


    /**
     * 是否编辑
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setIsEdit(json: Boolean) {
        // Entering or leaving edit mode unchecks every row and empties selectList. Nothing is
        // posted to the bus here.
        isEdit = json
        selectList.clear()
        datas.forEach {
            it.isChecked = false

        }
        notifyDataSetChanged()
    }

    /**
     * An empty list still reports one item, so the empty-state placeholder gets a position.
     */
    override fun getItemCount(): Int {
        return if (datas.size == 0) {
            1
        } else {
            datas.size


        }
    }

    /**
     * Type 0 is the empty placeholder and type 1 is a brand row. onCreateViewHolder picks the
     * layout by these same values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) {
            //数据为空
            0
        } else {
            //正常样式
            1
        }
    }

    /**
     * Only the id list is emptied here. The rows' isChecked flags and the visible icons are left
     * as they are.
     */
    fun clearData() {
        selectList.clear()

        val liveBus = LiveDataBus.getInstance().with<ApiBaseResponse<ArrayList<String>>>(AppConfig.favoriteSelectKey())
        liveBus?.postValue(ApiBaseResponse(2, "品牌加盟", selectList))
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty placeholder is an anonymous ViewHolder, so only BrandReleaseVh rows need
        // binding.
        when (holder) {

            is BrandReleaseVh -> {

                val daos = datas[position]

                daos.let {
                    ImageLoader.loadRounded(
                        holder.ivCover,
                        it.large_img,
                        UiUtils.dpToPx(mContext, 5F)
                    )
                    holder.tvTitle.text = it.name
                    holder.tvPrice.text = "￥" + it.investment
                    // For example, cate_name "餐饮" with store_num 12 shows "餐饮    12家门店".
                    holder.tvCate.text = it.cate_name + "    " + it.store_num + "家门店"


                }

                if (isEdit){
                    holder.ivCheck.visibility = View.VISIBLE
                }
                else{
                    holder.ivCheck.visibility = View.GONE
                }
                if (daos.isChecked) {
                    holder.ivCheck.setImageResource(R.mipmap.selection)
                } else {
                    holder.ivCheck.setImageResource(R.mipmap.unchecked)
                }

                if (daos.is_auth=="1"){
                    holder.tvAuth.visibility = View.VISIBLE
                }
                else {
                    holder.tvAuth.visibility = View.GONE
                }

                if (daos.is_hot=="1"){
                    holder.tvHot.visibility = View.VISIBLE
                }
                else{
                    holder.tvHot.visibility = View.GONE
                }

                // The toggle flips the row flag and the id membership together. position is the
                // one captured at bind time.
                holder.ivCheck.setOnClickListener {
                    if (daos.isChecked) {
                        daos.isChecked = false
                        selectList.remove(daos.id.toString())
                    } else {
                        daos.isChecked = true
                        selectList.add(daos.id.toString())
                    }
                    notifyItemChanged(position)
                    val liveBus =
                        LiveDataBus.getInstance()
                            .with<ApiBaseResponse<ArrayList<String>>>(AppConfig.favoriteSelectKey())
                    // The message is "true" only when every row is selected. For example, 3 of 3
                    // selected gives "true" and 2 of 3 gives "false". The size is compared, not
                    // the contents.
                    liveBus?.postValue(
                        ApiBaseResponse(
                            1,
                            if (selectList.size == datas.size) {
                                "true"
                            } else {
                                "false"
                            }, selectList
                        )
                    )


                }


                // The row click reaches itemClickListener even while edit mode is on.
                holder.itemView.setOnClickListener {


                    itemClickListener.invoke(daos)

                }


            }


        }
    }

    /**
     * viewType 0 inflates the shared empty layout. Any other value inflates a brand row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //创建一个View
        if (viewType == 0) {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_order_list_empty, parent, false)
            //返回它的封装类对象，方便复用
            return object : RecyclerView.ViewHolder(view) {

            }









        } else {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.item_brand_release, parent, false)
            //返回它的封装类对象，方便复用
            return BrandReleaseVh(view)
        }
    }


    /**
     * The row views are looked up once when the holder is created and reused on every bind.
     */
    class BrandReleaseVh(view: View) : RecyclerView.ViewHolder(view) {

        val ivCover = view.findViewById<ImageView>(R.id.iv_release_brand)
        val tvTitle = view.findViewById<TextView>(R.id.tv_brand_list_title)
        val tvPrice = view.findViewById<TextView>(R.id.tv_brand_list_price)
        val tvCate = view.findViewById<TextView>(R.id.tv_brand_list_cate)
        val tvAuth = view.findViewById<TextView>(R.id.tv_brand_list_authentication)
        val tvHot = view.findViewById<TextView>(R.id.tv_brand_list_hot)
        val ivCheck = view.findViewById<ImageView>(R.id.ivCheck)
        val itemView = view.findViewById<View>(R.id.itemView)


    }


}
