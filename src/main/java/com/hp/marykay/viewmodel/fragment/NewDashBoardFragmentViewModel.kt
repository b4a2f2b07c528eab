/*
 * Serves the new dashboard fragment in two ways. It fills a RecyclerView from one dashboard
 * request, and it resolves short codes taken from the clipboard. readClipboardText extracts plain
 * text from the clipboard. requestPassPhrase resolves a code through PassPhraseService, with or
 * without a token depending on login state, and gives found data to the listener registered
 * through setOnDialogDataListener. For the error code short_code_data_not_found it shows the
 * server's message in a centered toast and calls clearClipboard.
 */
package com.hp.marykay.viewmodel.fragment

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hp.marykay.AppConfig
import com.hp.marykay.BaseApplication
import com.hp.marykay.MKCSpec
import com.hp.marykay.model.dashboard.DashBoardResponse
import com.hp.marykay.model.dashboard.PassPhraseResponse
import com.hp.marykay.net.CommonApi
import com.hp.marykay.net.DashboardApi
import com.hp.marykay.net.PassPhraseService
import com.hp.marykay.service.CObserver
import com.hp.marykay.service.request
import com.hp.marykay.service.requestNotToken
import com.hp.marykay.utils.ToastUtils
import com.hp.marykay.viewmodel.BaseViewModel
import com.mk.module.dashboard.model.DashboardItemData
import com.mk.module.dashboard.ui.adapter.DashBoardListAdapter

import io.reactivex.disposables.Disposable

class NewDashBoardFragmentViewModel : BaseViewModel() {

    /**
     * Only one listener is held. A response that arrives while it is null is dropped, so register
     * the listener before calling requestPassPhrase.
     */
    private var dialogDataListener: DialogDataListener? = null


    private val dataIdKey = "dashborad_data_Id"

    /**
     * loadDashboard replaces this adapter on every call. The response callback reads the field, so
     * it fills whichever adapter is current when the response arrives.
     */
    private var ecollegeAdapter: DashBoardListAdapter? = null

    /**
     * The home list: one section per adapter type (0 banner, 1 apps with the activity ticker, 2 store,
     * 3 materials, 4 live, 5 topics, 6 guide) from dashboard_api; offline images replace sections.
     */
    fun loadDashboard(list: RecyclerView) {
        // A new adapter for each list, so one kept from a destroyed view does not hold that view.
        ecollegeAdapter = DashBoardListAdapter()
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = ecollegeAdapter
        // The endpoint comes from AppConfig.baseEndpoint at call time. The adapter is attached
        // empty and filled only when the request succeeds.
        CommonApi.getRetrofitService<DashboardApi>().dashboard(AppConfig.baseEndpoint.dashboard_api)
            .request(object : CObserver<DashBoardResponse>() {
                override fun onNext(r: DashBoardResponse) {
                    // There are always seven entries in this fixed type order, even when response
                    // fields are null. For example, a response without liveshow still yields a
                    // type-4 entry holding null.
                    ecollegeAdapter?.mData = arrayListOf(DashboardItemData(0, r.banner), DashboardItemData(1, r.navigation, r.activity),
                        DashboardItemData(2, r.store?.category, r.store), DashboardItemData(3, r.content), DashboardItemData(4, r.liveshow),
                        DashboardItemData(5, r.topic), DashboardItemData(6, r.new_bc_guide))
                    // The offline list is copied into a new ArrayList, or set to null when the
                    // response has none.
                    ecollegeAdapter?.mOfflineData = r.offline?.let { ArrayList(it) }
                    // Both lists were replaced, so the whole list is redrawn.
                    ecollegeAdapter?.notifyDataSetChanged()
                }
            })
    }



    fun clearClipboard() {
        val cm =
            BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        try {
            // When the clipboard holds no clip, the !! throws and the catch sets an empty
            // plain-text clip. Otherwise the current clip is set again and its text is then set to
            // null.
            cm?.setPrimaryClip(cm.primaryClip!!)
            cm?.text=null
        } catch (mE: Exception) {
            val data = ClipData.newPlainText("","")
            cm?.setPrimaryClip(data)

        }
    }



    /**
     * Returns an empty string when there is no clipboard service, when the clip is not described
     * as plain text, or when any exception occurs.
     */
    fun readClipboardText(): String {
        val cm =
            BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        var text: String = ""
        try {
            if (cm != null) {
                val description = cm.getPrimaryClipDescription()
                if (description != null && description
                        .hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                ) {
                    // Only the first item is read, and it is trimmed. For example, "  ABC12 \n"
                    // becomes "ABC12".
                    text = cm.getPrimaryClip()?.getItemAt(0)?.text?.toString()?.trim() ?: ""
                }
            }
        } catch (mE: Exception) {
            mE.printStackTrace()
        }
        return text
    }

    fun setOnDialogDataListener(listener: DialogDataListener?) {
        dialogDataListener = listener
    }

    interface DialogDataListener {
        fun onDialogData(data: PassPhraseResponse?)
    }

    fun requestPassPhrase(shortCode: String, owern: LifecycleOwner) {
        // The two branches differ only in the request call. Logged-in users use request. Otherwise
        // requestNotToken is used, and it is the only call that receives owern.
        if (MKCSpec.isLoggedIn()) {
            PassPhraseService.getPassPhrase(shortCode)
                .request(object : CObserver<PassPhraseResponse>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: PassPhraseResponse) {
                        // Non-null data always goes to the listener. Null data with any other
                        // error_code produces no visible effect.
                        if (response.data != null) {
                            dialogDataListener?.onDialogData(response)
                        } else if (response.error_code=="short_code_data_not_found"){
                            ToastUtils.showCenterToast(
                                BaseApplication.appContext,
                                response.getMessage()            )
                            clearClipboard()

                        }
                    }

                    // Errors are only printed. The listener is not called, so the caller gets no
                    // signal of the failure.
                    override fun onError(e: Throwable) {
                        "请求错误      ${e.message}"
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }
                })
        } else {
            PassPhraseService.getPassPhrase(shortCode).requestNotToken(
                object : CObserver<PassPhraseResponse>() {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(response: PassPhraseResponse) {
                        // Same handling as the logged-in branch: found data goes to the listener,
                        // and a missing code shows the message and clears the clipboard.
                        if (response.data != null) {
                            dialogDataListener?.onDialogData(response)
                        }else if (response.error_code=="short_code_data_not_found"){
                            ToastUtils.showCenterToast(
                                BaseApplication.appContext,
                                response.getMessage()    )
                            clearClipboard()
                        }
                    }

                    override fun onError(e: Throwable) {
                        "请求错误      ${e.message}"
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }
                }, owern)
        }
    }
}
