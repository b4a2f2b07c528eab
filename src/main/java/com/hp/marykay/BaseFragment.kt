/*
 * Base fragment that, on creation, keeps the host context and a LoadingDialog built from it for
 * subclasses to use. Its other lifecycle overrides only call through to Fragment.
 */
package com.hp.marykay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.hp.marykay.widget.LoadingDialog

open class BaseFragment : Fragment() {
    /**
     * Set only in onCreate when a context exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context is null when the fragment is not attached, and then both lateinit fields stay
        // unset.
        context?.let {
            mContext = it
            loadingDialog = LoadingDialog(it)

            fragmentManager
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


}
