/*
 * Handles runtime permission requests keyed by small integer group codes. Each code maps to a
 * group name in permission_group, and each group name maps to a permission list in permissions,
 * chosen once at class load from the SDK level. checkPermission resolves the list and asks the
 * system only when the first permission is not yet granted. It then parks the listener in
 * PERMISS_LISTENERS under a request code from 100 to 199. The host must forward its permission
 * result callback to onRequestPermissionsResult, which notifies every listener stored for that
 * code and then drops them.
 */
package com.hp.marykay.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionHelper {

	public static final String TAG = "P";
	/**
	 * Group codes. Only STORAGE, CAMERA, MICROPHONE, PHONE and STORAGE_SAVE get a group name
	 * below. Any other code resolves to a null list, so checkPermission returns without calling
	 * the listener and hasSelfPermissions reports true.
	 */
	public static final Integer STORAGE = 81;
	public static final Integer LOCATION = 82;
	public static final Integer CAMERA = 83;
	public static final Integer CONTACTS = 84;
	public static final Integer MICROPHONE = 85;
	public static final Integer PHONE = 86;
	public static final Integer SENSORS = 87;
	public static final Integer SMS = 88;
	public static final Integer CALENDAR = 89;
	public static final Integer STORAGE_SAVE = 90;

	/**
	 * Group code to group name; the names are the keys of the permissions map.
	 */
	public static SimpleArrayMap<Integer, String> permission_group = new SimpleArrayMap<Integer, String>();
	public static SimpleArrayMap<String, String[]> permissions = new SimpleArrayMap<String, String[]>();

	static {
		permission_group.put(STORAGE, "android.permission-group.STORAGE");
		permission_group.put(CAMERA, "android.permission-group.CAMERA");
		permission_group.put(MICROPHONE, "android.permission-group.MICROPHONE");
		permission_group.put(PHONE, "android.permission-group.PHONE");
		permission_group.put(STORAGE_SAVE, "android.permission-group.STORAGE.SAVE");
		// Storage access depends on the SDK level read at class load: 34 and up adds user-selected
		// visual media, 33 uses image and video media reads, and older levels use external storage
		// read and write.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			permissions.put("android.permission-group.STORAGE", new String[]{
					Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
			});
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissions.put("android.permission-group.STORAGE", new String[]{
					Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_VIDEO,
			});
		} else {
			permissions.put("android.permission-group.STORAGE", new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			});
		}
		// From SDK 33 on, the save group's list is empty. hasSelfPermissions then reports it as
		// granted, and checkPermission reports success to the listener at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			permissions.put("android.permission-group.STORAGE.SAVE", new String[]{
			});
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissions.put("android.permission-group.STORAGE.SAVE", new String[]{
			});
		} else {
			permissions.put("android.permission-group.STORAGE.SAVE", new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			});
		}

		permissions.put("android.permission-group.LOCATION", new String[]{
				Manifest.permission.ACCESS_FINE_LOCATION,
		});
		permissions.put("android.permission-group.CAMERA", new String[]{
				Manifest.permission.CAMERA,
		});
		permissions.put("android.permission-group.MICROPHONE", new String[]{
				Manifest.permission.RECORD_AUDIO,
		});
		permissions.put("android.permission-group.PHONE", new String[]{
				Manifest.permission.READ_PHONE_STATE,
		});
	}

	/**
	 * Every callback receives the request code that checkPermission drew; the default method lets
	 * implementers ignore the do-not-ask-again case.
	 */
	public interface PermissionHelperListener {
		void getPermissionSuccess(int requestCode);

		void getPermissionFail(int requestCode);

		default void onPermissionDeniedWithDoNotAskAgain(){

        }
	}

	/**
	 * Minimum SDK per permission; permissionExists skips a listed permission on older devices, so
	 * hasSelfPermissions counts it as granted.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private static final SimpleArrayMap<String, Integer> MIN_SDK_PERMISSIONS;

	static {
		MIN_SDK_PERMISSIONS = new SimpleArrayMap<String, Integer>(8);
		MIN_SDK_PERMISSIONS.put("android.permission.WRITE_EXTERNAL_STORAGE", Build.VERSION_CODES.JELLY_BEAN);
	}

	/**
	 * Set by checkPermission only when the list is non-empty and the caller is an Activity or a
	 * Fragment; each such call overwrites it, and onRequestPermissionsResult reads it for the
	 * rationale check.
	 */
	public static Activity context = null;

	/**
	 * @param code     requestCode
	 * @param listener Permission request result callback
	 */
	public static void addPermissListener(int code, PermissionHelperListener listener) {
		// Listeners for one code sit in a SparseArray indexed 0, 1, 2 in insertion order, so the
		// current size is always the next free index.
		SparseArray<PermissionHelperListener> listenerSparseArray = PERMISS_LISTENERS.get(code);
		if (listenerSparseArray == null) {
			listenerSparseArray = new SparseArray<PermissionHelperListener>();
			PERMISS_LISTENERS.put(code, listenerSparseArray);
		}
		listenerSparseArray.put(listenerSparseArray.size(), listener);
	}

	public void checkPermission(Object activity, PermissionHelperListener listener, int group) {
		String[] ps = permissions.get(permission_group.get(group));
		if (ps == null)
			return;
		// Math.random() lies in [0, 1), so 100 + [0, 100) truncates to a code from 100 to 199.
		int code = (int) (100 + (Math.random() * 100));
		// An empty list (the save group on SDK 33 and up) counts as granted at once, before any
		// context is stored.
		if (ps.length == 0) {
			listener.getPermissionSuccess(code);
			return;
		}
		// An object that is none of Activity, androidx Fragment or platform Fragment falls through
		// every branch, and the listener is never called.
		if (activity instanceof Activity) {
			context = (Activity) activity;
			// Only ps[0] is checked; if it is granted, the whole group is reported as a success
			// without checking the others.
			if (ContextCompat.checkSelfPermission((Activity) activity, ps[0]) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) activity, ps, code);
				// The result arrives later through onRequestPermissionsResult, so the listener
				// must be stored under the same code used for the request.
				addPermissListener(code, listener);
			} else {
				listener.getPermissionSuccess(code);
			}
		} else if (activity instanceof Fragment) {
			context = ((Fragment) activity).getActivity();
			if (ContextCompat.checkSelfPermission(((Fragment) activity).getActivity(), ps[0]) != PackageManager.PERMISSION_GRANTED) {
				((Fragment) activity).requestPermissions(ps, code);
				addPermissListener(code, listener);
			} else {
				listener.getPermissionSuccess(code);
			}
		} else if (activity instanceof android.app.Fragment) {
			context = ((android.app.Fragment) activity).getActivity();
			if (ContextCompat.checkSelfPermission(((android.app.Fragment) activity).getActivity(), ps[0]) != PackageManager.PERMISSION_GRANTED) {
				((android.app.Fragment) activity).requestPermissions(ps, code);
				addPermissListener(code, listener);
			} else {
				listener.getPermissionSuccess(code);
			}
		}
	}

	/**
	 * An unknown group code or an empty list counts as granted.
	 */
	public static boolean hasSelfPermissions(Context context, int permissionGroup) {
		String[] ps = permissions.get(permission_group.get(permissionGroup));
		if (ps == null || ps.length == 0)
			return true;
		return hasSelfPermissions(context, ps);
	}

	public static boolean hasSelfPermissions(Context context, String... permissions) {
		// Every existing permission must be granted; an empty argument list gives true.
		for (String permission : permissions) {
			if (permissionExists(permission) && !hasSelfPermission(context, permission)) {
				return false;
			}
		}
		return true;
	}

	public static String[] getPermissionsByGroup(int permissionGroup) {
		// Returns null for codes that have no group name.
		return permissions.get(permission_group.get(permissionGroup));
	}


	/**
	 * For GrantResults
	 *
	 * @param requestCode  requestCode
	 * @param permissions  permissions
	 * @param grantResults grantResults
	 */
	public static void onRequestPermissionsResult(
			int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only grantResults[0] decides the outcome; an empty array, as after an interrupted
		// request, is treated as a denial.
		if (grantResults == null || grantResults.length == 0
				|| (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
			SparseArray<PermissionHelperListener> listenerSparseArray = PERMISS_LISTENERS.get(requestCode);
			if (listenerSparseArray != null) {
				int size = listenerSparseArray.size();
				// Walking indexes 0 to size-1 works because addPermissListener keys listeners
				// densely from 0.
				for (int i = 0; i < size; i++) {
					// If the system would show no rationale after this denial, it is also reported as a
					// do-not-ask-again denial before the failure. The check uses the stored context.
					if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[0])) {
						listenerSparseArray.get(i).onPermissionDeniedWithDoNotAskAgain();
					}
					listenerSparseArray.get(i).getPermissionFail(requestCode);
				}
				listenerSparseArray.clear();
				// The entry is removed, so a code drawn again later starts with no leftover
				// listeners; results for codes that have no entry are ignored.
				PERMISS_LISTENERS.remove(requestCode);
			}
		} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			SparseArray<PermissionHelperListener> listenerSparseArray = PERMISS_LISTENERS.get(requestCode);
			if (listenerSparseArray != null) {
				int size = listenerSparseArray.size();
				for (int i = 0; i < size; i++) {
					listenerSparseArray.get(i).getPermissionSuccess(requestCode);
				}
				listenerSparseArray.clear();
				PERMISS_LISTENERS.remove(requestCode);
			}
		}
	}

	/**
	 * Maps a request code to the listeners waiting for it; filled by addPermissListener and
	 * emptied per code by onRequestPermissionsResult.
	 */
	public static SimpleArrayMap<Integer, SparseArray<PermissionHelperListener>> PERMISS_LISTENERS = new SimpleArrayMap<Integer, SparseArray<PermissionHelperListener>>();

	@RequiresApi(api = Build.VERSION_CODES.M)
	private static boolean hasSelfPermission(Context context, String permission) {
		try {
			return ContextCompat.checkSelfPermission(context, permission)
					== PackageManager.PERMISSION_GRANTED;
		} catch (RuntimeException t) {
			// A RuntimeException thrown by the check is treated as not granted.
			return false;
		}
	}

	private static boolean permissionExists(String permission) {
		Integer minVersion = MIN_SDK_PERMISSIONS.get(permission);
		// Unlisted permissions always exist; for example, WRITE_EXTERNAL_STORAGE counts only from
		// JELLY_BEAN (16) on.
		return minVersion == null || Build.VERSION.SDK_INT >= minVersion;
	}

	/**
	 * Same name as the STORAGE_SAVE entry in permission_group.
	 */
	public static final String STORAGE_SAVE_GROUP = "android.permission-group.STORAGE.SAVE";
}
