/*
 * Wraps a single BrandJoinedListDataBean under the field result.
 */
package com.renrara.www.bean

data class BrandJoinedCollectDataBean(
    var result: BrandJoinedListDataBean
)
