/*
 * Keeps the bottom of a registered web view above the soft keyboard. assistActivity creates one
 * static instance that watches global layouts of the activity's content root. While a web view is
 * registered through setEnableResize and the screen is in portrait, each layout compares the
 * visible window height with the full screen height. When the gap is more than a quarter of the
 * screen, bottom padding is set on the web view's parent; otherwise that padding is cleared.
 * Observing stops when no view is registered or the view's lifecycle tag reads "destory". Screen
 * size comes from the Lua service when it provides one, otherwise from display metrics.
 */
package com.hp.marykay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hp.marykay.BaseApplication;
import com.hp.marykay.model.ESize;

import libresources.RId;

/**
 * Android 软件盘弹出的时候，遮住底部View的解决方案
 *
 */
public class AndroidBug5497Workaround {

	/**
	 * The first child of android.R.id.content, the root of the activity's own layout; its layout
	 * passes trigger the resize check.
	 */
	private View mChildOfContent;
	/**
	 * The visible height at the last applied resize. It starts at 0, so the first layout after
	 * registration always runs the check.
	 */
	private int usableHeightPrevious;
	/**
	 * Static, so only one web view is tracked at a time, whichever was passed to setEnableResize
	 * last.
	 */
	private static View webView;
	ESize currentSize;
	int navBarHeight;
	/**
	 * Replaced on each assistActivity call; setEnableResize only uses the most recent one.
	 */
	public static AndroidBug5497Workaround androidBug5497Workaround;

   /**
	* assist activiy
	*
	* @param activity .
	*/
   public static void assistActivity(Activity activity) {
		// Creating the instance does not attach the layout listener; that happens only when
		// setEnableResize registers a view.
		androidBug5497Workaround = new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		// Primes currentSize and navBarHeight ahead of the first resize check.
		getSize(activity);
	}

	private void addObserver() {
		if(mChildOfContent!=null) {
			// Removing before adding keeps repeated registrations from attaching the same listener
			// more than once.
			mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
			mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
		}
	}

	public void delObserver() {
		if(mChildOfContent!=null) {
			mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
		}
	}

	ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public void onGlobalLayout() {
			// Orientation comes from the content root's resources; in landscape the listener
			// returns without touching any padding.
			Configuration mConfiguration = getChildOfContent(AndroidBug5497Workaround.this).getResources()
					.getConfiguration();
			if(webView != null) {
				if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
					// The view carries its lifecycle in a tag; once it reads "destory", the view
					// is dropped and observing stops, while any other value or no tag goes on to
					// the resize check.
					if ("destory".equals(webView.getTag(RId.lifecycleState))) {
						webView = null;
						delObserver();
					} else {
						triggerResize(AndroidBug5497Workaround.this);
					}
				}
			}
		}
	};

	private int computeUsableHeight() {
		Rect r = new Rect();
		// The visible frame leaves out the area covered by the keyboard, so its height shrinks
		// while the keyboard is up.
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}

	/**
	 * Returns the longer side of the real display in pixels, or 0 on failure.
	 *
	 * @param context 上下文.
	 * @return int.
	 */
	public static int getHasVirtualKey(Context context){
		// Despite the variable name, this holds pixels; it stays 0 if getRealMetrics throws. The
		// Activity cast is outside the try, so a non-Activity context throws ClassCastException.
		int dpi = 0;
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			display.getRealMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			dpi = Math.max(width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * Returns the height of the system navigation bar.
	 *
	 * @param context 上下文.
	 * @return int.
	 */
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 when the dimen is not found, and getDimensionPixelSize(0) then
		// throws Resources.NotFoundException.
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		return height;
	}

	static View getWebView() {
		return webView;
	}

	static void setWebView(View webView) {
		AndroidBug5497Workaround.webView = webView;
	}

	static View getChildOfContent(AndroidBug5497Workaround workaround) {
		return workaround.mChildOfContent;
	}

	static void triggerResize(AndroidBug5497Workaround workaround) {
		workaround.possiblyResizeChildOfContent();
	}
	
	private synchronized void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		// An unchanged visible height means no keyboard change, so padding is left alone and
		// usableHeightPrevious stays as it was.
		if (usableHeightNow != usableHeightPrevious) {
			if(webView!=null) {
				int usableHeightWindow;
				currentSize = getSize(webView.getContext());
				if (currentSize != null) {
					usableHeightWindow = (int) currentSize.height;
					int heightDifference = usableHeightWindow - usableHeightNow;

					// Example: screen height 2340 and visible height 1400 give a difference of
					// 940, which is above 585, so the padding becomes 940 minus the status bar
					// height; a visible height of 2250 gives 90, so the padding returns to 0.
					if (heightDifference > (usableHeightWindow / 4)) {
						try {
							// keyboard probably just became visible
							if (webView.getParent() instanceof View) {
								View viewParent = (View) webView.getParent();
								viewParent.setPadding(viewParent.getPaddingLeft(), viewParent.getPaddingTop(),
										viewParent.getPaddingRight(), heightDifference - AppUtils.getstatusBarHeight());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// keyboard probably just became hidden
						if (webView.getParent() instanceof View) {
							View viewParent = (View) webView.getParent();
							viewParent.setPadding(viewParent.getPaddingLeft(), viewParent.getPaddingTop(),
									viewParent.getPaddingRight(), 0);
						}
					}
					mChildOfContent.requestLayout();
					// Updated only after padding was applied, so a layout with no registered web
					// view does not consume the height change.
					usableHeightPrevious = usableHeightNow;
				}

			}
		}
	}

	public static synchronized void setEnableResize(final View child) {
		final View temp;
		// A view already held by AndroidBug5497WorkaroundJs is treated like null: this helper
		// drops its own view and stops observing.
		if(child!=null&&AndroidBug5497WorkaroundJs.webView==child) {
			temp = null;
		}else {
			temp = child;
		}
		if (androidBug5497Workaround != null) {
			if (androidBug5497Workaround.mChildOfContent != null) {
				final View finalTemp = temp;
				// Posted to the content root's message queue, so the swap runs on the UI thread.
				// The old web view's parent padding is reset before the new view replaces it.
				androidBug5497Workaround.mChildOfContent.post(()->{
						if (webView != null) {
							// restore the padding to the normal if has modify
                            if(webView.getParent() instanceof View) {
                                View viewParent = (View) webView.getParent();
                                viewParent.setPadding(viewParent.getPaddingLeft(), viewParent.getPaddingTop(),
                                        viewParent.getPaddingRight(), 0);
                            }
						}
						AndroidBug5497Workaround.setWebView(finalTemp);
						if (androidBug5497Workaround != null) {
							if (finalTemp != null) {
								androidBug5497Workaround.addObserver();
							}else {
								androidBug5497Workaround.delObserver();
							}
						}
				});
			}
		}
	}

	/**
	 * get the screen size include statusbar and btmbar
	 *
	 * @param c .
	 * @return ESize
	 */
	public ESize getSize(Context c) {
		ESize rtn = null;
		// A size from the Lua service is returned as is, with no orientation adjustment and
		// without filling navBarHeight.
		if(BaseApplication.getInstance().getLuaService() !=null) {
			Size size = BaseApplication.getInstance().getLuaService().getSize();
			if (size != null) {
				rtn = new ESize(size.getWidth(), size.getHeight());
				currentSize = rtn;
				return rtn;
			}
		}

		Resources resources = BaseApplication.getInstance().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		//获取屏幕信息
		if(null==currentSize) {
			//获取NavBar 的高度
			navBarHeight = getNavigationBarHeight(c);
			rtn = new ESize(dm.widthPixels, dm.heightPixels);
			currentSize = rtn;
		}else{

			rtn = currentSize;
			// Reuses and mutates the cached ESize, so an ESize returned by an earlier call changes
			// too.
			rtn.height = dm.heightPixels;
			rtn.width = dm.widthPixels;
		}
		//获取屏幕的方向
		int screenOrientation = resources.getConfiguration().orientation;
		// 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the width becomes the real
		// display's longer side; in portrait the height does. For example, metrics of 1080x2200 on
		// a 1080x2340 display give a portrait height of 2340.
		if (2 == screenOrientation)
			rtn.width = getHasVirtualKey(c);
		else
			rtn.height = getHasVirtualKey(c);
		return rtn;
	}
}
