package com.renrara.www.bean

/**
 * This holds only one url, which is required and non-null.
 */
data class BrandJoinedBannerBean(
    var url: String
)
