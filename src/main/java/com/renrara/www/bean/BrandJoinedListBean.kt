package com.renrara.www.bean

import java.io.Serializable

/**
 * 品牌加盟--品牌列表bean
 */
data class BrandJoinedListBean(                      //id
                               var id: String,
                               //品牌名称
                               var name: String,
                               //投资额
                               var investment: String,
                               //品牌图片
                               var thumb_img: String,
                               //品牌图片
                               var large_img: String,
                               //联系电话
                               var contact_phone: String,
                               //门店数量
                               var store_num: String,
                               //是否官方认证
                               var is_auth: String,
                               //是否热门
                               var is_hot: String,
                               //品牌行业名称
                               var cate_name: String,
                               //是否选中
                               var is_check: String) :
    Serializable {
    //是否选中
    var isChecked: Boolean = false
}
