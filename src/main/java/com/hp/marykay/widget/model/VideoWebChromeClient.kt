/*
 * Handles a tab web page's fullscreen video, load progress, page title and file-upload requests.
 * For fullscreen, onShowCustomView adds the WebView's view to the container's root view and
 * switches to landscape. The companion fields record it, and onHideCustomView undoes this. For
 * uploads, the WebView callback is stored and take() shows a bottom popup. Its camera and photo
 * buttons start an activity after a permission check. The host must forward results to
 * onActivityResult, which answers the stored callback, clears both callbacks and dismisses the
 * popup.
 */
package com.hp.marykay.widget.model

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.PopupWindow
import android.widget.TextView

import com.hp.marykay.BaseApplication
import com.hp.marykay.ui.TopWebFragment
import com.hp.marykay.utils.CameraUtils
import com.hp.marykay.utils.PermissionHelper
import com.hp.marykay.widget.TabWebPageWidget

import res.DrawableIds
import res.LayoutIds
import res.RId
import res.RStyle

class VideoWebChromeClient : WebChromeClient {
	/**
	 * Saved in onShowCustomView and invoked by onHideCustomView to tell the WebView that
	 * fullscreen has ended.
	 */
	private var xCustomViewCallback: CustomViewCallback? = null
	var popupWindow: PopupWindow? = null
	/**
	 * Its context is cast to Activity, its root view hosts the fullscreen view, and it anchors the
	 * popup and holds title_text.
	 */
	var container: View
	/**
	 * Set by the openFileChooser overloads. Wherever both callbacks are checked,
	 * mUploadCallbackAboveL takes precedence.
	 */
	private var mUploadMessage: ValueCallback<Uri>? = null
	private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null


	var widget: TabWebPageWidget
	/**
	 * Returned by CameraUtils.openCamera. Only while it is non-null does onActivityResult take the
	 * camera branch.
	 */
	var cameraUrl: Uri? = null
	/**
	 * Request code for the content picker started in toPhoto, matched again in onActivityResult.
	 */
	val SELECT_PICTURE = 111

	constructor(container: View, widget: TabWebPageWidget) : super() {
		this.container = container
		this.widget = widget
	}


	/**
	 * Falls back to the bundled videoPoster drawable only when the platform supplies no poster.
	 */
	override fun getDefaultVideoPoster(): Bitmap? {
		return if (super.getDefaultVideoPoster() == null)
			BitmapFactory.decodeResource(container.resources, DrawableIds.videoPoster)
		else
			super.getDefaultVideoPoster()
	}


	/**
	 * Must be forwarded from the host's result handler. The camera branch is taken whenever
	 * cameraUrl is set, and delivers that Uri only when the capture returned RESULT_OK.
	 */
	fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		var results: Uri? = null
		// Both conditions are needed, so a camera request code arriving after cameraUrl was
		// cleared falls through to the else branch.
		if (CameraUtils.CAMERA_REQUEST_CODE == requestCode && cameraUrl != null) {
			if (mUploadCallbackAboveL != null) {
				if (cameraUrl != null && resultCode == Activity.RESULT_OK) {
					val u = arrayOf<Uri>(cameraUrl!!)
					mUploadCallbackAboveL?.onReceiveValue(u)
				} else {
					mUploadCallbackAboveL?.onReceiveValue(null)
				}

			} else if (mUploadMessage != null) {
				if (mUploadMessage != null) {
					mUploadMessage?.onReceiveValue(if (resultCode == Activity.RESULT_OK) cameraUrl else null)
				}
			}
			// Cleared so that a later unrelated result is not treated as a camera capture.
			cameraUrl = null
		} else {
			// For example, RESULT_CANCELED with any request code delivers null to whichever
			// callback is pending.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == SELECT_PICTURE) {
					if (intent != null) {
						results = intent.data
					}
					if (mUploadCallbackAboveL != null) {
						if (results != null) {
							val u = arrayOf<Uri>(results)
							mUploadCallbackAboveL?.onReceiveValue(u)
						} else {
							mUploadCallbackAboveL?.onReceiveValue(null)
						}

					} else if (mUploadMessage != null) {
						if (mUploadMessage != null)
							mUploadMessage?.onReceiveValue(results)
					}
				}

			} else {
				if (mUploadCallbackAboveL != null) {
					if (mUploadCallbackAboveL != null) {
						mUploadCallbackAboveL?.onReceiveValue(null)
					}

				} else if (mUploadMessage != null) {
					if (mUploadMessage != null)
						mUploadMessage?.onReceiveValue(null)
				}
			}
		}
		// Clearing both callbacks before dismiss means the popup's dismiss listener finds nothing
		// pending, so a delivered value is not followed by a second null.
		mUploadMessage = null
		mUploadCallbackAboveL = null
		if (popupWindow != null) {
			popupWindow?.dismiss()
		}
	}

	override fun onHideCustomView() {
		// Returns when nothing is shown fullscreen, so a repeated hide is harmless.
		if (xCustomView == null || xCustomViewCallback == null)
			return
		// Requires the container's context to be an Activity. The screen is forced to portrait,
		// not to the orientation it had before.
		val activity2 = container.context as Activity
		activity2.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		if (xCustomViewCallback != null) {
			xCustomViewCallback!!.onCustomViewHidden()
		}
		(container.rootView as ViewGroup).removeView(xCustomView)
		xCustomView = null
		// Clears the owner recorded by onShowCustomView.
		videoWebChromeclient = null
		container.rootView.requestLayout()
	}

	override fun onProgressChanged(view: WebView, newProgress: Int) {
		// When the widget hides progress, updates are dropped rather than stored.
		if (widget.isProgressHidden)
			return
		val progressBar = widget.progressBar
		if (progressBar != null) {
			progressBar.progress = newProgress
		}
	}


	override fun onReceivedTitle(view: WebView, title: String) {
		// Posted rather than set directly. The page title is used only when the widget has no
		// title of its own.
		BaseApplication.getInstance().post(object : Runnable {
			override fun run() {
				if (TextUtils.isEmpty(widget.title)) {
					container.findViewById<TextView>(RId.title_text).text = title
				}
			}
		})

		super.onReceivedTitle(view, title)
	}

	override fun onShowCustomView(view: View, callback: CustomViewCallback) {

		// xCustomView is static, so a fullscreen view from any instance causes this request to be
		// answered as hidden at once.
		if (xCustomView != null) {
			callback.onCustomViewHidden()
			return
		}
		val activity = view.context as Activity
		activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		// Records which instance owns the fullscreen view. onHideCustomView clears this.
		videoWebChromeclient = this
		(container.rootView as ViewGroup).addView(view)
		xCustomView = view
		view.setBackgroundColor(Color.parseColor("#000000"))
		xCustomViewCallback = callback
	}

	override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
		// Returning true tells the WebView that filePathCallback will be answered, here through
		// onActivityResult, the dismiss listener or a permission failure.
		mUploadCallbackAboveL = filePathCallback
		take()
		return true
	}

	fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
		mUploadMessage = uploadMsg
		take()
	}

	fun take() {
		// A new popup is inflated on every request and replaces the previous popupWindow
		// reference.
		val view = LayoutInflater.from(container.context).inflate(LayoutIds.photoPicker, null)
		popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
		popupWindow?.animationStyle = RStyle.popupAnimation
		popupWindow?.isFocusable = true
		popupWindow?.isOutsideTouchable = false
		// Dismissing without a result, for example via cancel, answers the pending callback with
		// null.
		popupWindow?.setOnDismissListener {
			if (mUploadCallbackAboveL != null) {
				if (mUploadCallbackAboveL != null) {
					mUploadCallbackAboveL?.onReceiveValue(null)
				}

			} else if (mUploadMessage != null) {
				if (mUploadMessage != null)
					mUploadMessage?.onReceiveValue(null)
			}
			mUploadMessage = null
			mUploadCallbackAboveL = null
		}
		popupWindow?.contentView = view
		popupWindow?.update()
		popupWindow?.showAtLocation(container, Gravity.BOTTOM, 0, 0) //popupWindow在parentView的位置
		// The camera and photo buttons leave the popup open. onActivityResult dismisses it after
		// handling the result.
		view.findViewById<View>(RId.camera).setOnClickListener { toCamera() }
		view.findViewById<View>(RId.photo).setOnClickListener { toPhoto() }
		view.findViewById<View>(RId.cancel).setOnClickListener {
			popupWindow!!.dismiss()
			popupWindow = null
		}
	}

	fun toCamera() {
		PermissionHelper().checkPermission(BaseApplication.getInstance().currentActivity, object : PermissionHelper.PermissionHelperListener {
			override fun getPermissionSuccess(requestCode: Int) {
				// The camera result is expected through widget.fragment and must be forwarded to
				// onActivityResult.
				cameraUrl = CameraUtils.openCamera(container.context, widget.fragment)
			}

			// Answers the pending callback with null and clears both, so a later popup dismiss
			// sends nothing.
			override fun getPermissionFail(requestCode: Int) {
				if (mUploadCallbackAboveL != null) {
					if (mUploadCallbackAboveL != null) {
						mUploadCallbackAboveL?.onReceiveValue(null)
					}

				} else if (mUploadMessage != null) {
					if (mUploadMessage != null)
						mUploadMessage?.onReceiveValue(null)
				}
				mUploadMessage = null
				mUploadCallbackAboveL = null
			}

			// Does nothing, so the callback stays pending until the popup is dismissed.
			override fun onPermissionDeniedWithDoNotAskAgain() {

			}
		}, PermissionHelper.CAMERA.toInt())
	}

	fun toPhoto() {
		PermissionHelper().checkPermission(BaseApplication.getInstance().currentActivity, object : PermissionHelper.PermissionHelperListener {
			override fun getPermissionSuccess(requestCode: Int) {
				val intent = Intent()
				// Any MIME type is requested, and fileChooserParams accept types are not applied.
				// The result returns with SELECT_PICTURE to the current activity.
				intent.type = "*/*"
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.action = Intent.ACTION_GET_CONTENT
				/* 取得相片后返回本画面 */
				BaseApplication.getInstance().currentActivity!!.startActivityForResult(intent, SELECT_PICTURE)
			}

			override fun getPermissionFail(requestCode: Int) {
				if (mUploadCallbackAboveL != null) {
					if (mUploadCallbackAboveL != null) {
						mUploadCallbackAboveL?.onReceiveValue(null)
					}

				} else if (mUploadMessage != null) {
					if (mUploadMessage != null)
						mUploadMessage?.onReceiveValue(null)
				}
				mUploadMessage = null
				mUploadCallbackAboveL = null
			}

			override fun onPermissionDeniedWithDoNotAskAgain() {

			}
		}, PermissionHelper.STORAGE.toInt())
	}

	/**
	 * acceptType is ignored, so every overload shows the same picker.
	 */
	fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
		mUploadMessage = uploadMsg
		take()
	}

	/**
	 * 当拍照或选择本地图片时的回调
	 */
	override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?) {
		mUploadMessage = uploadMsg
		take()
	}


	override fun onShowCustomView(view: View, requestedOrientation: Int,
	                              callback: CustomViewCallback) {

		// Unlike the two-argument overload, this switches to landscape before the duplicate check,
		// ignores requestedOrientation and does not set videoWebChromeclient.
		val activity = container.context as Activity
		activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		if (xCustomView != null) {
			callback.onCustomViewHidden()
			return
		}
		(container.rootView as ViewGroup).addView(view)
		xCustomView = view
		xCustomView?.setBackgroundColor(Color.parseColor("#000000"))
		xCustomViewCallback = callback
	}

	companion object {
		/**
		 * Static and shared by all instances. Non-null only while a fullscreen view is attached.
		 */
		var videoWebChromeclient: VideoWebChromeClient? = null
		var xCustomView: View? = null
	}

}
