/*
 * Holds one banner URL; Serializable so it can go in a Bundle.
 */
package com.renrara.www.bean

import java.io.Serializable

data class BrandJoinedBannerBean(
    var url: String
) : Serializable
