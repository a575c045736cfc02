/*
 * Holds one shop listing for the home page, and implementing Serializable lets instances be
 * written and read with Java object serialization.
 */
package com.renrara.www.bean

import java.io.Serializable

/**
* @Description:    首页店铺数据
*/
data class HomeShopListBean (
    var id: String,
    var title: String,
    var thum_img: String,
    var area_point_str: String,   //区域
    var day_time: String,  //几天前
    var view_acreage: String,   //面积
    var rent: String,  //租金
    var rent_name: String,   //租金单位
    var data_type: String,
) : Serializable {
    /**
     * Properties declared in the body, like this one, are left out of equals, hashCode, copy and
     * toString.
     */
    var is_face:Int=0
    var isHot:String="0"    //是否热门
    var category_end: String = ""
    var view_acreage_un_prefix: String = ""   //面积单位
    var view_rent_un_prefix: String = ""      //租金单位
    var is_activity_selected: String = ""
}
