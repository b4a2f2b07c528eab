package com.hp.marykay.net

/**
 * The shared helpers of BaseApi (e.g. json2RequestBody) for callers that hold no service.
 */
object CommonApi : BaseApi()
