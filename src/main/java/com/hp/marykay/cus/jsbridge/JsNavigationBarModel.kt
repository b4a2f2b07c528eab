package com.hp.marykay.cus.jsbridge

/**
 * The page's navigation bar as `setNavigationBar` sends it: colours ("#rrggbb"), title and the
 * buttons on each side.
 */
class JsNavigationBarModel {
    var title: String? = null
    var color: String? = null
    var backgroundcolor: String? = null
    var left: List<ButtonStyle>? = null
    var right: List<ButtonStyle>? = null

    /**
     * A bar button: an icon (url, or "back"/"message"/"service"/"home") and what a tap does:
     * type "bridge" calls the handler `method` with `arg`, "scheme" opens `target_uri`,
     * "javascript" runs `script`.
     */
    class ButtonStyle {
        var icon: String? = null
        var type: String? = null
        var method: String? = null
        var arg: Any? = null
        var target_uri: String? = null
        var script: String? = null
    }
}
