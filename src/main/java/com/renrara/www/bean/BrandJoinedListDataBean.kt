package com.renrara.www.bean

import java.io.Serializable

/**
 * 品牌加盟--品牌列表bean
 */
data class BrandJoinedListDataBean(
    //数据列表
    var data: List<BrandJoinedListBean>
) : Serializable
