package com.hp.marykay.service

/** The answer of a service call (share, pay) for the page. */
interface ServiceCallBack {
    fun back(response: Any)
}
