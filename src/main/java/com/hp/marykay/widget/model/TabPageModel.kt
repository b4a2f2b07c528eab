package com.hp.marykay.widget.model

/** A page opened inside a tab: the layout it is built from and its url parameters. */
class TabPageModel(val pageViewId: Int, val param: HashMap<String, String>) {
    /** The page's url, if it has one. */
    val url: String?
        get() = param["url"]

    /** The bundled asset the page shows when it has no url. */
    val bundle: String?
        get() = param["bundle"]
}
