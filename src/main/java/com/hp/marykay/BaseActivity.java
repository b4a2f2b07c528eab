package com.hp.marykay;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's screens: a fixed set-up order (action bar, widgets, listeners) and
 * runtime permission requests answered through a listener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 0x7001;

    public View actionBarLayout;

    private PermissionListener permissionListener;

    protected abstract void initActionBar();

    protected abstract void initWidget();

    protected abstract void initListener();

    /**
     * Runs the set-up steps after the content view is set. With {@code immersive} the content is
     * drawn behind a transparent status bar.
     */
    public void initView(boolean immersive) {
        if (immersive) {
            com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().init();
        }
        initActionBar();
        initWidget();
        initListener();
    }

    /** Asks for the permissions not yet granted; the listener hears the outcome. */
    public void requestUsePermissions(PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionListener == null) {
            return;
        }
        PermissionListener listener = permissionListener;
        permissionListener = null;
        if (grantResults.length == 0) {
            listener.onPermissionDenied();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    listener.onPermissionDenied();
                } else {
                    listener.onPermissionDeniedWithDoNotAskAgain();
                }
                return;
            }
        }
        listener.onPermissionGranted();
    }

    /**
     * Tells the user a permission stays denied and offers the app's system settings; with
     * {@code finishOnCancel} the screen closes when the user declines.
     */
    public void permissionDenied(int messageRes, boolean finishOnCancel) {
        new AlertDialog.Builder(this)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (finishOnCancel) {
                        finish();
                    }
                })
                .show();
    }

    public abstract static class PermissionListener {
        public void onPermissionGranted() {
        }

        public void onPermissionDenied() {
        }

        public void onPermissionDeniedWithDoNotAskAgain() {
        }
    }
}
