/*
 * Hosts one web page inside a tab's page stack: it inflates the page layout, configures the
 * WebView with the app's JavaScript bridges, and loads a URL resolved from the page model. The
 * page model's parameters style the page (title, fullscreen, progress and busy indicators, status
 * bar padding), and the page script can later rebuild the navigation bar through setNavigationBar.
 * initView must run first, because it calls initWebview, which creates webView and htmlInterface
 * before setStyle uses them. The WebViewClient sends in-app scheme URLs to the parent
 * TabRootPageLayout through dealNav, and it swaps in an error view when the main frame fails to
 * load. The isResume and isStop flags pair the WebView's onResume and onPause calls with the
 * page-stack callbacks, and closeView removes pages from the parent root's stack.
 */
package com.hp.marykay.widget

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.hp.marykay.BaseApplication
import com.hp.marykay.ChatJsBridge
import com.hp.marykay.config.MKCSettings
import com.hp.marykay.cus.jsbridge.DsJsApi
import com.hp.marykay.cus.jsbridge.JsApiViewModel
import com.hp.marykay.cus.jsbridge.JsNavigationBarModel
import com.hp.marykay.cus.jsbridge.WVJBWebView
import com.hp.marykay.cus.widget.HtmlInterface
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.PreLoadManager
import com.hp.marykay.ui.BasePageWidget
import com.hp.marykay.ui.TabRcFragment
import com.hp.marykay.utils.AndroidBug5497Workaround
import com.hp.marykay.utils.AppUtils
import com.hp.marykay.utils.GlideUtil
import com.hp.marykay.utils.UmengErrorReporter
import com.hp.marykay.view.TabPageLayout
import com.hp.marykay.view.TabRootPageLayout
import com.hp.marykay.widget.model.TabPageModel
import com.hp.marykay.widget.model.VideoWebChromeClient

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import res.DimenIds
import res.DrawableIds
import res.RId
import res.StringIds

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.HashMap

/**
 * pageModel supplies the layout id, the URL or asset bundle and the parameter map; fragment scopes
 * the load subscription's lifetime and closes the whole tab when the stack runs out.
 */
class TabWebPageWidget(var mContext: Context, var pageModel: TabPageModel, var fragment: TabRcFragment) :
    BasePageWidget() {
    /**
     * Filled from the "title" parameter in setStyle, URL-decoded when it contains a percent sign.
     */
    var title = ""
    var webView: WVJBWebView? = null
    var progressBar: ProgressBar? = null
    var webSettings: WebSettings? = null
    var action_bar: View? = null
    var empty_content: View? = null
    var back: ImageView? = null
    var textView: TextView? = null
    /**
     * True between a doResume and the next setBackend, so webView.onResume and webView.onPause are
     * each called once per transition even when callbacks repeat.
     */
    var isResume = false
    /**
     * Set by onPause and cleared by onResume, which calls htmlInterface.front() only when the page
     * was stopped before.
     */
    var isStop = false
    /**
     * Resolved URL of this page, kept so load errors can be reported against it.
     */
    var pageUrl = ""
    private var pageIdValue: String? = null

    /**
     * Unset ids read as an empty string; closeView compares its argument against these ids.
     */
    override fun getPageId(): String = pageIdValue ?: ""

    fun setPageId(pageId: String?) {
        pageIdValue = pageId
    }


    /**
     * Detaching from any former parent first lets the same view be added to a new container, which
     * Android refuses for a view that still has a parent.
     */
    fun getView(): View {
        (tabPageView.parent as? ViewGroup)?.removeView(tabPageView)
        return tabPageView
    }

    /**
     * Inflated once, on first access, with no root, so the layout named by pageModel.pageViewId
     * must have a TabPageLayout as its root or the cast throws.
     */
    val tabPageView: TabPageLayout by lazy {
        LayoutInflater.from(mContext).inflate(pageModel.pageViewId, null) as TabPageLayout
    }

    /**
     * The widget is attached to its view and the WebView is configured before the other views are
     * looked up and setStyle runs.
     */
    override fun initView() {
        tabPageView.widget = this
        initWebview()
        textView = tabPageView.findViewById(RId.title_text)
        action_bar = tabPageView.findViewById(RId.action_bar)
        empty_content = tabPageView.findViewById(RId.empty_content)
        empty_content?.visibility = View.GONE
        progressBar = tabPageView.findViewById(RId.progress_bar)
        back = tabPageView.findViewById(RId.back)
        val errorBtn = tabPageView.findViewById<TextView>(RId.reload_button)
        val url = pageModel.url ?: if (pageModel.bundle != null) {
            "file:///android_asset/" + pageModel.bundle
        } else {
            ""
        }
        val bundle = Bundle()
        pageModel.param?.let {
            it.keys.forEach { key ->
                bundle.putString(key, pageModel.param[key])
            }
        }

        // If resolveKey returns null, the !! throws, the catch below prints it, and none of the
        // loading, styling or click wiring runs.
        try {
            BaseApplication.instance.resolveKey(url)!!.also { url ->
                pageUrl = url
                // The URL and the "preload" parameter go to PreLoadManager on the io scheduler;
                // results arrive on the main thread, and the subscription is disposed with the
                // fragment's lifecycle.
                PreLoadManager.getInstance().catchUrl(url, pageModel.param["preload"])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
                    .subscribe(object : CObserver<String>() {
                        // Only the first emitted value is loaded, and later emissions are ignored.
                        var isLoad = false
                        // On error the resolved URL itself is loaded, unless an emitted value has
                        // already been loaded.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (!isLoad) {
                                webView?.loadUrl(url)
                            }
                        }

                        override fun onNext(v: String) {
                            if (!isLoad) {
                                webView?.loadUrl(v)
                            }
                            isLoad = true
                        }
                    })
                if (MKCSettings.debug) Toast.makeText(mContext, "native webview  ->$url", Toast.LENGTH_LONG).show()

                // Styling is applied right after the load starts, while the busy dialog, if shown,
                // stays open until onPageFinished closes it.
                setStyle(pageModel.param)

                // Passing null makes closeView pop just this page.
                back?.setOnClickListener { closeView(null) }

                // The reload button undoes showWebViewLoadError: it shows the WebView again,
                // reloads the resolved URL and reapplies the style. The action bar is hidden again
                // in fullscreen, because the error view forced it visible.
                errorBtn.setOnClickListener {
                    webView?.visibility = View.VISIBLE
                    webView?.loadUrl(url)
                    setStyle(pageModel.param)
                    if (this@TabWebPageWidget.isFullscreen) {
                        action_bar?.visibility = View.GONE
                    }
                    empty_content?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Set only when the "fullscreen" parameter is true; never reset afterwards.
     */
    var isFullscreen = false
    var isProgressHidden = false
    /**
     * Created in initWebview; it drives the busy dialog and receives the front and laterCall
     * notifications.
     */
    var htmlInterface: HtmlInterface? = null

    /**
     * Called first in initView, so webView, webSettings and htmlInterface are ready before
     * setStyle and the load subscription use them.
     */
    private fun initWebview() {
        webView = tabPageView.findViewById(RId.web_view)
        webSettings = webView?.settings
        // Text zoom is fixed at 100 percent.
        webSettings?.textZoom = 100

        webSettings?.apply {
            // The app's token is appended to the WebView's default user-agent string, separated by
            // a space.
            userAgentString = "$userAgentString ${AppUtils.getAppUserAgent()}"

            allowFileAccess = true
            javaScriptEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Third-party cookies are accepted for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            setSupportZoom(false)
            builtInZoomControls = false  //是否支持缩放按钮

            domStorageEnabled = true
            databaseEnabled = true
        }

        webView?.isHorizontalScrollBarEnabled = false
        webView?.isVerticalScrollBarEnabled = false
        webSettings?.mediaPlaybackRequiresUserGesture = false

        webView?.isFocusable = true
        webView?.requestFocus()
        //允许网页访问文件
        try {
            webSettings?.allowFileAccessFromFileURLs = true
            webSettings?.allowUniversalAccessFromFileURLs = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Applied again in onFront whenever htmlInterface exists.
        AndroidBug5497Workaround.setEnableResize(webView)
        webView?.webViewClient = TheWebViewClient(mContext)

        webView?.let {
            // The static field holds the chrome client of the most recently initialised widget;
            // closeView sets it back to null.
            val webChromeClient = VideoWebChromeClient(tabPageView, this)
            VideoWebChromeClient.videoWebChromeclient = webChromeClient
            it.webChromeClient = webChromeClient
        }

        // htmlInterface and the DsJsApi bridge each get their own JsApiViewModel instance built
        // from the same arguments.
        val jsApiViewModel = JsApiViewModel(webView, null, 1, this, fragment, fragment.activity)
        this.htmlInterface = HtmlInterface(webView, jsApiViewModel)

        // Both bridge objects are registered with a null namespace.
        webView?.addJavascriptObject(DsJsApi(JsApiViewModel(webView, null, 1, this, fragment, fragment.activity)), null)
        webView?.addJavascriptObject(ChatJsBridge(webView), null)

    }

    /**
     * Handles taps on navigation buttons made by addBtn and reads their ButtonStyle from the
     * nav_button_style tag. A "bridge" style calls a registered message handler when one exists
     * for style.method; otherwise it calls the inner JavaScript interface. A "scheme" style goes
     * through dealNav, and a "javascript" style runs its script. Any other type does nothing.
     */
    var clickListener = View.OnClickListener { v ->
        val style = v.getTag(RId.nav_button_style) as JsNavigationBarModel.ButtonStyle
        if ("bridge" == style.type) {

            if (webView!!.messageHandlers.containsKey(style.method)) {
                // String arguments pass through unchanged, other objects are sent as Gson JSON,
                // and a null argument is sent as null.
                if (style.arg is String) {
                    webView!!.messageHandlers[style.method]!!.handler(style.arg as String?, null)
                } else if (style.arg != null) {
                    webView!!.messageHandlers[style.method]!!.handler(JsApiViewModel.gson.toJson(style.arg), null)
                } else {
                    webView!!.messageHandlers[style.method]!!.handler(null, null)
                }
            } else if (webView!!.innerJavascriptInterface != null) {
                // Unlike the handler path, a null argument is sent here as an empty string.
                var str = ""
                if (style.arg is String) {
                    str = style.arg as String
                } else if (style.arg != null) {
                    str = JsApiViewModel.gson.toJson(style.arg)
                }
                try {
                    webView!!.innerJavascriptInterface.call(style.method, str)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        } else if ("scheme" == style.type) {
            if (!TextUtils.isEmpty(style.target_uri)) dealNav(style.target_uri!!)
        } else if ("javascript" == style.type) {
            if (!TextUtils.isEmpty(style.script)) webView!!.evaluateJavascript(style.script!!)
        }
    }

    /**
     * The title is centred between the two button groups. Both groups are measured without
     * constraints, and the narrower side of the title gets padding equal to the difference. For
     * example, a left width of 48 and a right width of 144 give the title 96 of left padding. With
     * equal widths the existing padding is left as it is.
     */
    fun setTitleLocation(leftLayout: View, rightLayout: View) {
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        leftLayout.measure(w, h)
        val leftW = leftLayout.measuredWidth
        rightLayout.measure(w, h)
        val rightW = rightLayout.measuredWidth
        if (leftW > rightW) {
            textView!!.setPadding(0, 0, leftW - rightW, 0)
        } else if (leftW < rightW) {
            textView!!.setPadding(rightW - leftW, 0, 0, 0)
        }
    }


    private inner class TheWebViewClient(private val context: Context) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url_str: String): Boolean {
            try {
                var url = URLDecoder.decode(url_str)
                if (url.lowercase().startsWith("mk:///WebView".lowercase())) {
                    dealNav(url)
                    return true
                }
                if (url.lowercase().startsWith("mk:///Intouch".lowercase())) {
                    dealNav(url)
                    return true
                }
                if (url.lowercase().startsWith("http://localapp/Intouch".lowercase())) {
                    dealNav(url)
                    return true
                }

                if (url.lowercase().contains("fullscreen=")) {
                    dealNav(url)
                    return true
                }

                // The check is case-sensitive; if no activity opens the intent, the exception
                // reaches the outer catch and the PDF URL loads in the WebView.
                if (url.endsWith(".pdf")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val uri = Uri.parse(url)
                    intent.data = uri
                    context.startActivity(intent)
                    return true
                }

                // This is a second decoding pass, so "%2520" becomes "%20" after the first pass
                // and a space after this one.
                try {
                    url = URLDecoder.decode(url, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                return when {
                    url.startsWith("file") -> false
                    url.startsWith("content") -> false
                    url.startsWith("http") -> false
                    else -> {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // True is returned even when the intent failed, so the WebView never loads
                        // these schemes.
                        true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onPageStarted(view: WebView, url_str: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url_str, favicon)
        }

        /**
         * The progress bar is hidden whatever the progress setting was, and any busy dialog opened
         * by setStyle is closed.
         */
        override fun onPageFinished(view: WebView, url_str: String?) {
            super.onPageFinished(view, url_str)
            progressBar?.visibility = View.GONE

            if (htmlInterface != null) {
                htmlInterface!!.closeDialog()
            }
        }

        override fun onLoadResource(view: WebView, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * The dialog text comes from the primary SSL error, with a default for unlisted errors,
         * plus the suffix. The positive button proceeds and the negative button cancels. If the
         * dialog cannot be shown, the request is cancelled.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {

            val builder = AlertDialog.Builder(context)
            var message = getString(StringIds.ssl_error_default)
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message = getString(StringIds.ssl_error_untrusted)
                SslError.SSL_EXPIRED -> message = getString(StringIds.ssl_error_expired)
                SslError.SSL_IDMISMATCH -> message = getString(StringIds.ssl_error_id_mismatch)
                SslError.SSL_NOTYETVALID -> message = getString(StringIds.ssl_error_not_yet_valid)
            }
            message += getString(StringIds.ssl_error_continue_suffix)

            builder.setTitle(getString(StringIds.ssl_error_title))
            builder.setMessage(message)
            builder.setPositiveButton(getString(StringIds.ssl_error_continue)) { dialog, which -> handler.proceed() }
            builder.setNegativeButton(getString(StringIds.ssl_error_cancel)) { dialog, which -> handler.cancel() }
            val dialog = builder.create()

            try {
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
                handler.cancel()
            }

        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Errors for subresources are ignored; only a main-frame failure replaces the page.
            if (request.isForMainFrame) {
                //主页面出错时显示错误页
                val errorCode = error.errorCode
                val msg: String = error.description?.toString() ?: ""
                this@TabWebPageWidget.showWebViewLoadError(errorCode, msg, request.url?.toString() ?: "")
            }
        }

        /**
         * This older overload carries no request, so every error it receives goes to the error
         * view without the main-frame filter.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl_str: String?) {
            this@TabWebPageWidget.showWebViewLoadError(errorCode, description, failingUrl_str)
        }

        /**
         * 通过资源 id 获取字符串资源。
         *
         * @param name 字符串资源 id
         * @return 指定的字符串资源
         */
        fun getString(name: Int): String {
            return context.resources.getString(name)
        }

    }

    /**
     * Every error is reported first. The view swap happens only when the layout has an
     * empty_content view: the action bar is forced visible even in fullscreen, and the status bar
     * padding is restored.
     */
    private fun showWebViewLoadError(errorCode: Int, description: String?, failingUrl_str: String?) {

        UmengErrorReporter.handleWebViewLoadError(errorCode, description, failingUrl_str, pageUrl)
        if (empty_content != null) {
            empty_content?.visibility = View.VISIBLE
            action_bar?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
            tabPageView.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
        }
    }

    /**
     * Reads the keys title, fullscreen, progress_hidden, opaque and busy_hidden or busyhidden;
     * keys that are absent leave earlier state unchanged.
     */
    private fun setStyle(param: HashMap<String, String>) {

        if (param["title"] != null) {
            title = param["title"].toString()
            // A malformed escape keeps the raw title: in "Sale%2050%" the "%20" decodes, but the
            // trailing "%" throws IllegalArgumentException. Decoding also turns "+" into a space.
            if (title.contains("%")) {
                title = try { URLDecoder.decode(title) } catch (e: IllegalArgumentException) { title }
            }
            textView?.text = title
        }

        param["fullscreen"]?.let {
            // toBoolean accepts "true" in any case; "false" does not undo an earlier fullscreen.
            if (it.toBoolean()) {
                action_bar?.visibility = View.GONE
                this.isFullscreen = true
                this.isProgressHidden = true
            }
        }

        // This overrides the flag set by fullscreen, but it never makes the bar visible; it only
        // stops the hide below.
        param["progress_hidden"]?.let {
            this.isProgressHidden = it.toBoolean()
        }


        if (this.isProgressHidden) {
            // The layout must contain a progress_bar view, or the !! throws.
            progressBar!!.visibility = View.GONE
        }

        // Only an explicit "false" for opaque removes the top padding and lets content run under
        // the status bar; a missing key or any other value pads by the status bar height.
        if (param["opaque"] != null && !param["opaque"]!!.toBoolean()) {
            tabPageView.setPadding(0, 0, 0, 0)
        } else {
            tabPageView.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
        }

        (param["busy_hidden"] ?: param["busyhidden"])?.let {
            // A "busy_hidden" key takes precedence over "busyhidden"; the dialog appears only when
            // a key is present and not true.
            if (!it.toBoolean()) {
                htmlInterface?.showDialog()
            }
        }

        val title_left = tabPageView.findViewById<View>(RId.title_left)
        val title_right = tabPageView.findViewById<View>(RId.title_right)
        setTitleLocation(title_left, title_right)
    }

    /**
     * The bar is shown and the status bar padding restored even when the page started in
     * fullscreen.
     */
    fun setNavigationBar(model: JsNavigationBarModel?) {
        action_bar?.visibility = View.VISIBLE
        tabPageView.setPadding(0, AppUtils.getstatusBarHeight(), 0, 0)
        setActionbar(model)
    }

    /**
     * A null model changes nothing. Colours are applied only to strings starting with "#", and
     * Color.parseColor still throws on a malformed value such as "#12". A left list replaces the
     * left buttons even when it is empty, while the right buttons are replaced only by a non-empty
     * list.
     */
    fun setActionbar(model: JsNavigationBarModel?) {
        if (model != null) {
            model.backgroundcolor?.apply {
                if (this.startsWith("#")) action_bar!!.setBackgroundColor(Color.parseColor(this))
            }
            model.color?.apply {
                if (this.startsWith("#")) textView!!.setTextColor(Color.parseColor(this))
            }
            model.title?.apply {
                if (!TextUtils.isEmpty(this)) textView!!.text = this
            }
            // The title_left and title_right views must be LinearLayouts for these casts.
            val layLeft = tabPageView.findViewById<View>(RId.title_left) as LinearLayout
            val layRight = tabPageView.findViewById<View>(RId.title_right) as LinearLayout
            model.left?.apply {
                layLeft.removeAllViews()
                forEach {
                    val view = addBtn(it)
                    layLeft.addView(view)
                }
            }

            model.right?.apply {
                if (isNotEmpty()) {
                    layRight.removeAllViews()
                    forEach {
                        val view = addBtn(it)
                        layRight.addView(view)
                    }
                }
            }
            setTitleLocation(layLeft, layRight)
        }
    }

    /**
     * 获取配置的view
     */
    fun addBtn(model: JsNavigationBarModel.ButtonStyle): View? {
        // Icons starting with "http" load through Glide, and the four known names map to bundled
        // drawables. Any other icon leaves the image empty, but it stays clickable. The result is
        // never null.
        val image = ImageView(mContext)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_INSIDE
        image.layoutParams = params
        model.icon?.apply {
            if (startsWith("http")) {
                GlideUtil.loadNetwork(mContext, image, this)
            } else if ("back" == this) {
                image.setImageResource(DrawableIds.ic_nav_back)
            } else if ("message" == this) {
                image.setImageResource(DrawableIds.ic_nav_message)
            } else if ("service" == this) {
                image.setImageResource(DrawableIds.ic_nav_service)
            } else if ("home" == this) {
                image.setImageResource(DrawableIds.ic_nav_home)
            }
        }

        image.setOnClickListener(clickListener)
        // clickListener reads this tag to decide what the button does.
        image.setTag(RId.nav_button_style, model)
        val padding = tabPageView.resources.getDimension(DimenIds.nav_button_padding).toInt()
        image.setPadding(padding, 0, padding, 0)
        return image
    }

    /**
     * Acts only when the page sits in a TabRootPageLayout. If one page or none is left, the whole
     * fragment closes. With a null argument, this page is paused and removed, and the new top page
     * is brought to the front. Otherwise, if some page's id equals the argument, every page with a
     * different id is removed on a later frame: with a stack of A, B and C, closing to "A" leaves
     * only A. If no page matches, the fragment decides whether to close itself or to pop this
     * page.
     */
    override fun closeView(obj: Any?) {
        if (tabPageView.parent is TabRootPageLayout) {
            val root: TabRootPageLayout = tabPageView.parent as TabRootPageLayout
            val sparseArray = root.getStack()
            if (sparseArray.size() <= 1) {
                fragment.closeFragment(null)
            } else {
                if (obj == null) {
                    tabPageView.post {
                        val widget = tabPageView.widget
                        widget?.setBackend()
                        root.removePage(tabPageView)
                        callFront(root)
                    }
                } else {

                    var bfind = false
                    for (i in 0 until sparseArray.size()) {
                        sparseArray.keyAt(i)
                        val pageWidget = sparseArray.valueAt(i)
                        val widget = pageWidget.widget
                        if (obj == widget?.getPageId()) {
                            bfind = true
                        }
                    }
                    if (bfind) {
                        for (i in 0 until sparseArray.size()) {
                            sparseArray.keyAt(i)
                            val tab = sparseArray.valueAt(i)
                            val widget = tab.widget
                            if (obj != widget?.getPageId()) {
                                tabPageView.post {
                                    val p = tab.widget
                                    p?.setBackend()
                                    root.removePage(tab)
                                }
                            } else {
                                callFront(root)
                            }
                        }
                    }
                    if (!bfind) {
                        if (fragment.canBack(obj)) {
                            fragment.closeFragment(obj)
                        } else {
                            tabPageView.post {
                                val widget = tabPageView.widget
                                widget?.setBackend()
                                root.removePage(tabPageView)
                                callFront(root)
                            }
                        }
                    }
                }
            }
        }

        // Cleared on every call, even when the page has no root parent.
        VideoWebChromeClient.videoWebChromeclient = null
    }

    /**
     * The page that get(size - 1) returns is brought to the front; an empty stack or a null result
     * does nothing.
     */
    fun callFront(root: TabRootPageLayout) {
        val sparseArray = root.getStack()
        if (sparseArray.size() > 0) {
            val tabPageLayout = sparseArray.get(sparseArray.size() - 1)
            if (tabPageLayout != null) {
                val widget = tabPageLayout.widget
                widget?.onFront()
            }
        }
    }

    /**
     * The WebView is paused and the page marked stopped, so the next onResume also calls
     * htmlInterface.front().
     */
    override fun onPause() {
        super.onPause()
        setBackend()
        isStop = true
    }

    /**
     * The resize workaround and the front notification run only when htmlInterface exists.
     */
    override fun onFront() {
        println("tabwebpage$this---------onFront()")
        doResume()
        if (htmlInterface != null) {
            htmlInterface!!.front()
            AndroidBug5497Workaround.setEnableResize(webView)
        }
    }

    /**
     * Does nothing when the WebView is already resumed.
     */
    fun doResume() {
        println("tabwebpage$this---------doResume()")
        if (!isResume) {
            webView?.onResume()
            isResume = true
        }
    }

    /**
     * Pages lower in the stack stay paused; for the top page, laterCall runs on every resume, and
     * front only after an onPause.
     */
    override fun onResume() {
        super.onResume()
        if (canResume()) {
            doResume()
            if (isStop) {
                htmlInterface?.front()
            }
            isStop = false
            htmlInterface?.let {
                it.laterCall()
            }
        }
    }

    /**
     * Does nothing when the WebView is already paused.
     */
    override fun setBackend() {
        if (isResume) {
            println("tabwebpage$this---------setBackend()")
            webView?.onPause()
            isResume = false
        }
    }

    /**
     * A page with no root parent drops the URL.
     */
    fun dealNav(url: String) {
        if (tabPageView.parent is TabRootPageLayout) {
            val pageLayout = this.tabPageView.parent as TabRootPageLayout
            pageLayout.dispatchUrl(url)
        }
    }

    fun setTabVisibility(visibility: Boolean) {
        fragment.tabVisibility = if (visibility) View.GONE else View.VISIBLE
    }

    /** Only the page on top of its tab's stack resumes. */
    fun canResume(): Boolean {
        // A page that is not in a TabRootPageLayout may always resume, as may any page when the
        // stack is empty; otherwise the top entry is compared by identity.
        val root = tabPageView.parent as? TabRootPageLayout ?: return true
        val stack = root.getStack()
        return stack.size() == 0 || stack.valueAt(stack.size() - 1) === tabPageView
    }

}
