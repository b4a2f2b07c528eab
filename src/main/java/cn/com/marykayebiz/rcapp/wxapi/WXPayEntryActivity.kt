package cn.com.marykayebiz.rcapp.wxapi

/** WeChat starts this with its pay replies; they go the same way as WXEntryActivity's. */
class WXPayEntryActivity : WXEntryActivity()
