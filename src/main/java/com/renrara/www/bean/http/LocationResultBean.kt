/*
 * Wraps a single LocationBean as the result property of a response.
 */
package com.renrara.www.bean.http

data class LocationResultBean(
    var result: LocationBean
)
