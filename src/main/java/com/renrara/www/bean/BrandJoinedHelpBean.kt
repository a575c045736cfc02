/*
 * Holds one text entry of a brand-joining project.
 */
package com.renrara.www.bean

import java.io.Serializable

/**
 * Serializable because BrandJoinedDetailsBean holds these entries in its help_ids list.
 */
data class BrandJoinedHelpBean(
    var content:String,
) : Serializable
