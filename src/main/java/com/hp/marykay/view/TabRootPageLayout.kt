/*
 * Uses this FrameLayout as a page stack for one tab. Each TabPageLayout child is a page, and the
 * last such child is the top. dispatchUrl resolves a URL and drops a repeat within one second. It
 * hands "outside_tabbar=true" URLs to MKCPageDispatchManager, and otherwise builds a
 * TabWebPageWidget and pushes its view. goBack pops the top page and brings the next one forward,
 * or closes the fragment at the root. The other stack methods forward lifecycle events to the
 * topmost page's widget.
 */
package com.hp.marykay.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.MKCPageDispatchManager
import com.hp.marykay.ui.TabRcFragment
import com.hp.marykay.widget.TabWebPageWidget
import com.hp.marykay.widget.model.TabPageModel
import layouts.LayoutIds

class TabRootPageLayout : FrameLayout {

    /**
     * Needed to build pages and to close the container at the root. While it is null, in-tab URLs
     * are ignored.
     */
    var fragment: TabRcFragment? = null

    var oldUrl: String? = null

    /**
     * Together with lastUrlTimestamp, this debounces dispatchUrl. The same URL at t and t+800ms is
     * handled once; at t+1200ms it is handled again.
     */
    var lastUrl = ""
    var lastUrlTimestamp = System.currentTimeMillis()

    constructor(context: Context) : super(context) {}


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * 加入当前的页面
     *
     * @param item
     */
    @Synchronized
    fun addPage(item: TabPageLayout) {
        // Pages without layout params fill the container.
        if (item.layoutParams == null) {
            item.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        addView(item)
    }

    /**
     * 后退页面
     */
    fun goBack() {
        // Keys are child indices, so size()-1 addresses the top page only while every child is a
        // TabPageLayout.
        val stack = getStack()
        if (stack.size() <= 1) {
            //已经到达根页面，直接关闭容器
            fragment?.closeFragment(null)
            return
        }
        val nowView = stack.get(stack.size() - 1)
        // The pop runs later on the view's queue, so the stack is rebuilt inside the block rather
        // than reused.
        nowView.post {
            // 弹出当前页面
            nowView.widget?.setBackend()
            removePage(nowView)
            val newStack = getStack()
            if (newStack.size() > 0) {
                val topView = newStack.get(newStack.size() - 1)
                topView?.widget?.onFront()
            }
        }

    }

    /**
     * 处理指定的URL
     *
     * @param url2
     */
    fun dispatchUrl(url2: String) {

        val resultUrl = BaseApplication.getInstance().resolveKey(url2)
        if (lastUrl == resultUrl && System.currentTimeMillis() - lastUrlTimestamp < 1000) {
            return
        }
        // The !! throws if resolveKey returns null.
        this.lastUrl = resultUrl!!
        lastUrlTimestamp = System.currentTimeMillis()

        val uri = Uri.parse(resultUrl)

        val paramMap = MKCPageDispatchManager.getParam(uri)
        //如果是外部拉起的容器，则外部拉起
        if ("true" == paramMap["outside_tabbar"]) {
            MKCPageDispatchManager.dealNav(resultUrl)
            return
        }

        if (fragment == null) {
            return
        }

        // The whole parameter map goes to the page model.
        val tabPageModel = TabPageModel(LayoutIds.tabWebPage, paramMap)
        val tabPageWidget = TabWebPageWidget(context, tabPageModel, fragment!!)

        // 初始化WebView
        post { tabPageWidget.initView() }
        addPage(tabPageWidget.tabPageView)
    }


    /**
     * 获取页面栈
     *
     * @return
     */
    @Synchronized
    fun getStack(): SparseArray<TabPageLayout> {
        // Built fresh on each call. Children that are not pages are skipped, so the keys can have
        // gaps.
        val stack = SparseArray<TabPageLayout>()
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            if (view is TabPageLayout) {
                stack.put(i, view)
            }
        }
        return stack
    }

    /**
     * 将栈中最顶层的设置为展示
     */
    @Synchronized
    fun showTopPage() {
        // Scans from the last child down and stops at the first page. With no page, nothing
        // happens.
        var nowViewIndex = childCount - 1
        while (nowViewIndex >= 0) {
            val nowView = getChildAt(nowViewIndex)
            if (nowView is TabPageLayout) {
                nowView.widget?.onFront()
                break
            }
            nowViewIndex--
        }
    }

    /**
     * 暂停栈中最顶层的页面
     */
    @Synchronized
    fun pauseTopPage() {
        var nowViewIndex = childCount - 1
        while (nowViewIndex >= 0) {
            val nowView = getChildAt(nowViewIndex)
            if (nowView is TabPageLayout) {
                // Only the topmost page is paused. Pages below it receive nothing.
                nowView.widget?.onPause()
                break
            }
            nowViewIndex--
        }
    }

    /**
     * 将栈中最顶层的设置为展示
     */
    @Synchronized
    fun resumeTopPage() {
        var nowViewIndex = childCount - 1
        while (nowViewIndex >= 0) {
            val nowView = getChildAt(nowViewIndex)
            if (nowView is TabPageLayout) {
                nowView.widget?.onResume()
                break
            }
            nowViewIndex--
        }
    }

    /**
     * 删除当前页面
     *
     * @param item
     */
    @Synchronized
    fun removePage(item: TabPageLayout) {
        // Only detaches the view. Lifecycle callbacks are left to the caller, as goBack does.
        this.removeView(item)
    }

    /**
     * 将栈中最顶层的设置为后台
     */
    @Synchronized
    fun setTopBackend() {
        // The same top-down scan, sending only the topmost page to the background.
        var nowViewIndex = childCount - 1
        while (nowViewIndex >= 0) {
            val nowView = getChildAt(nowViewIndex)
            if (nowView is TabPageLayout) {
                nowView.widget?.setBackend()
                break
            }
            nowViewIndex--
        }

    }

}
