/*
 * Drives the app from its launcher and records the result. It builds the launcher activity found
 * through the package manager, captures and accepts the privacy dialog, then follows up to five
 * started activities by building each from its intent. NATIVE graphics mode makes view.draw
 * produce real pixels for the saved images. The shot counter is the only state shared between
 * show() and save().
 */
package com.hp.marykay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

/**
 * The start command (see README): runs the app from its launcher under Robolectric against the
 * backend stand-in, agrees to the privacy terms as a first-time user would, prints each activity
 * and fragment that comes up and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The counter is incremented for each saved image and gives file names the prefixes 01, 02 and
     * so on, so the files sort in capture order.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        BackendStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Class.forName(launcher(app)).asSubclass(Activity.class)).setup().get();
        show(activity);
        // The dialog may appear only after looper work, so it is polled for rather than read once.
        Dialog privacy = Drive.until(ShadowDialog::getLatestDialog);
        save(privacy.getWindow().getDecorView(), "privacy-dialog");
        privacy.findViewById(R.id.txt_agree).performClick();
        // This stops after five hops, or earlier if no activity starts within Drive's timeout.
        for (int i = 0; i < 5; i++) {
            Intent next;
            try {
                // Drive's AssertionError here just means nothing more was started, so the walk
                // ends instead of failing.
                next = Drive.until(() -> shadowOf(app).getNextStartedActivity());
            } catch (AssertionError idle) {
                break;
            }
            // An intent with no component targets another app. It is printed rather than built,
            // but it still counts as one of the five hops.
            if (next.getComponent() == null) {
                System.out.println("intent to another app: " + next);
                continue;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity);
        }
    }

    private static String launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // This takes the first matching launcher activity and would throw if the package declares
        // none.
        return app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    private void show(Activity activity) throws Exception {
        // Fifty rounds of 20 ms give queued main-thread tasks and background loads about a second
        // to settle before the screen is captured.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("  fragment: " + fragment.getClass().getName());
            }
        }
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void save(View view, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // An unlaid-out view reports 0 by 0, and createBitmap rejects zero sizes, so each side is
        // kept at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third capture of DashboardActivity becomes 03-DashboardActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }
}
