package com.renrara.www.bean

import java.io.Serializable

/**
 * 品牌活动信息--推广渠道
 */
data class BrandJoinedPromotionChannelBean(
                                           //推广渠道名称
                                           var name: String,
                                           //推广渠道状态
                                           var status: String
) : Serializable
