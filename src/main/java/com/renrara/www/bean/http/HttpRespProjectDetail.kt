/*
 * Wraps the project-detail object that Gson parses from the JSON "result" key.
 */
package com.renrara.www.bean.http

import com.google.gson.annotations.SerializedName

data class HttpRespProjectDetail(@SerializedName("result") val obj: ProjectDetailObject? = null)
