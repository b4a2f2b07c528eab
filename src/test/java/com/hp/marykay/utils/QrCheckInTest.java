/*
 * Checks the QR check-in dialog that DashboardActivity shows through onContextReady. A sign-in
 * lets the first launch fetch and store the seller's profile. Resetting BaseApplication's
 * contextReady field makes the next launch behave like a new app start. The QR bitmap is then
 * decoded with ZXing and compared, after EncodeUtils.decode, with the stored seller id. A third
 * launch without the reset must not add a dialog.
 */
package com.hp.marykay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.Drive;
import com.hp.marykay.model.user.ProfileBean;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.mk.module.dashboard.R;
import com.mk.module.dashboard.dialog.QRCodeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** The QR check-in that onContextReady shows on the first host screen. */
@RunWith(RobolectricTestRunner.class)
public class QrCheckInTest {
    /**
     * Lists every QRCodeDialog shown so far in the test, in the order shown, so sizes count
     * dialogs across launches.
     */
    private static List<QRCodeDialog> shown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof QRCodeDialog).map(d -> (QRCodeDialog) d).collect(Collectors.toList());
    }

    /** After a sign-in the dashboard stores the seller's profile; the next start shows its encoded id as a QR code on the dashboard, once. */
    @Test
    public void dashboardShowsSignedInSellersQrOnce() throws Exception {
        // With a session, the launch fetches the profile, whose direct seller id the QR code
        // carries.
        SignIn.as("13900000071");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).setAction("com.dashboard.launch");
        Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        String seller = Drive.until(() -> ProfileBean.getProfile() == null ? null : ProfileBean.getProfile().getDirect_seller_id());
        // The first launch already shows one dialog.
        assertEquals(1, shown().size());

        ReflectionHelpers.setField(BaseApplication.getInstance(), "contextReady", false); // the app's next start
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // The second launch, after the reset, adds a second dialog.
        QRCodeDialog dialog = Drive.until(() -> shown().size() == 2 ? shown().get(1) : null);
        // The dialog's context wraps this dashboard, so it is shown on the new activity and not on
        // the first one.
        assertSame(dashboard, ((ContextWrapper) dialog.getContext()).getBaseContext());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        // Reads a 300 by 300 pixel block, so the QR bitmap must be at least that large.
        int[] px = new int[300 * 300];
        qr.getPixels(px, 0, 300, 0, 0, 300, 300);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, px)))).getText();
        String prefix = "http://127.0.0.1:8765/api/v1/ecards/qrcode?code=";
        assertTrue(text, text.matches(java.util.regex.Pattern.quote(prefix) + "[a-z0-9]+")); // the encoded id: letters, with filler digits
        // Strips the prefix and decodes the rest; it must give back the seller id stored after the
        // sign-in.
        assertEquals(seller, EncodeUtils.decode(text.substring(prefix.length())));

        // A launch without resetting contextReady shows no new dialog, so the count stays at 2.
        Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        assertEquals(2, shown().size());
    }
}
