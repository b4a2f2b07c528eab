package com.mk.module.dashboard.model

/**
 * One section of the dashboard list. type picks the holder (0 banner, 1 apps, 2 store, 3 material,
 * 4 live, 5 topic, 6 guide); list holds the section's entries and obj its extra data (the apps
 * ticker's activities, the store's hot items).
 */
class DashboardItemData(var type: Int, var list: List<Any>? = null, var obj: Any? = null)
