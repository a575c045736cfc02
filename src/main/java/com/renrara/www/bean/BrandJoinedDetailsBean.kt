/*
 * Holds the details of one brand-joining project as plain data with no logic of its own. Every
 * scalar value, including flags and counts, is kept as a String, so any parsing is left to the
 * caller.
 */
package com.renrara.www.bean

import java.io.Serializable

/**
 * Serializing an instance with Java serialization also writes the three nested lists, so each list
 * and its elements must be serializable too.
 */
data class BrandJoinedDetailsBean(
    var id: String,
    var name: String,
    var content: String,
    var thumb_img: String,
    var investment: String,
    var view_count: String,
    var is_hot: String,
    var contact_phone: String,
    var store_num: String,
    var join_region: String, //加盟区域
    var products: String,
    var condition: String,//加盟条件
    var process: String,//加盟流程
    var is_auth: String,//是否品牌认证
    var is_zan: String,//是否点赞
    var cate_name: String,//行业/业务
    var is_collect: String,//是否收藏该项目
    var like_num: String,//点赞数量
    var collect_num: String,//收藏数量
    var average_money: String,
    var content_url: String,
    var promotion_channel: List<BrandJoinedPromotionChannelBean>,
    var help_ids: List<BrandJoinedHelpBean>,
    var img_ids: List<BrandJoinedBannerBean>,
) : Serializable
