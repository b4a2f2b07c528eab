/*
 * Drives the e-card editor end to end in Robolectric. ARouter starts PersonalEditActivity, which
 * loads the card and its tags from the backend, and each field is then changed through the dialogs
 * and child activities a user would reach. Robolectric only records started activities, so
 * startedFor builds the next requested one from its intent, and answer hands that activity's
 * result back to its caller. Back then asks whether to save; confirming saves, and the card and
 * tags are read back through EcardService to compare with what was entered.
 */
package com.mk.module.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hp.marykay.Drive;
import com.hp.marykay.model.dashboard.ECardResponse.EcardBaseInfoBean;
import com.hp.marykay.net.EcardService;
import com.hp.marykay.net.SignIn;
import com.mk.module.dashboard.dialog.TagEditDialog;
import com.mk.module.dashboard.ui.activity.PersonalEditActivity;
import com.mk.module.dashboard.ui.activity.StudioAddressActivity;
import com.shinetech.photoselector.ui.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The e-card editor, opened as the web bridge opens it, edited field by field and saved to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ECardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Adds every view of the given type in the tree to found, depth-first with a parent before its
     * children, and returns that same list.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    /** Taps the opener (if any), types into the TagEditDialog and confirms. */
    private static void enter(View opener, String text) {
        // With a null opener the dialog is expected to appear on its own. Drive.until retries
        // until the latest dialog is a TagEditDialog, since another dialog may be latest until
        // then.
        if (opener != null) opener.performClick();
        Dialog dialog = Drive.until(() -> ShadowDialog.getLatestDialog() instanceof TagEditDialog ? ShadowDialog.getLatestDialog() : null);
        ((TextView) dialog.findViewById(R.id.txt_content)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Turns the region picker's columns to the rows, as a finger would, and confirms. */
    private static void pick(Activity activity, int... rows) {
        // rows[i] goes to the i-th NumberPicker in tree order. setValueInternal with true also
        // notifies the value-change listener, as a scroll does, which setValue alone does not.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = views(root, NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < rows.length; i++) {
            ReflectionHelpers.callInstanceMethod(columns.get(i), "setValueInternal",
                    ClassParameter.from(int.class, rows[i]), ClassParameter.from(boolean.class, true));
        }
        String ok = activity.getString(R.string.address_ok);
        // The confirm button is found by its text matching address_ok; get() throws if no view
        // carries that text.
        views(root, TextView.class, new ArrayList<>()).stream().filter(v -> ok.contentEquals(v.getText())).findFirst().get().performClick();
    }

    /** Hands a result back as the system does. */
    private static void answer(Activity caller, int code, Intent data) {
        // getNextStartedActivityForResult takes the pending request off the queue, so the result
        // is matched to that request's code.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, code, data);
    }

    private static <T extends Activity> T startedFor(Activity caller, Class<T> type) {
        // peek leaves the request pending, so a later answer can still consume it.
        return Robolectric.buildActivity(type, shadowOf(caller).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Loads card and tags; edits each field; back asks first, and its save stores the card. */
    @Test
    public void editsAndSavesCard() throws Exception {
        SignIn.as("13900000081");
        ARouter.getInstance().build("/dash/PersonalEditActivity").withString("isJsEdit", "true").navigation(app);
        PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Two tags have loaded once ll_tags has two children; those two start the saved tag list
        // at the end.
        Drive.until(() -> ((ViewGroup) edit.findViewById(R.id.ll_tags)).getChildCount() == 2);

        enter(null, "小林的名片"); // the page asked for the nickname: its editor is up once the card is in
        enter(edit.findViewById(R.id.sign_content), "美丽从这里开始");
        enter(edit.findViewById(R.id.btn_new_tag), "美容顾问");
        edit.findViewById(R.id.tv_address_detail).performClick();
        // Rows 2, 1, 1 select the province, city and county that the saved card must show.
        pick(edit, 2, 1, 1);

        // The work address goes through StudioAddressActivity: a region of rows 3, 0, 1 plus the
        // street text. tv_share ends it with a result that is handed back to the editor. The saved
        // address joins the region names and the street.
        edit.findViewById(R.id.tv_address).performClick();
        StudioAddressActivity studio = startedFor(edit, StudioAddressActivity.class);
        studio.findViewById(R.id.tv_select).performClick();
        pick(studio, 3, 0, 1);
        ((TextView) studio.findViewById(R.id.ed_address_info)).setText("文三路1号");
        studio.findViewById(R.id.tv_share).performClick();
        answer(edit, shadowOf(studio).getResultCode(), shadowOf(studio).getResultIntent());

        // An 8×8 PNG in the cache dir is the chosen photo. Its result is handed on twice: first
        // into the selector, then the selector's own result into the editor.
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.head_content).performClick();
        ImageSelectorActivity selector = startedFor(edit, ImageSelectorActivity.class);
        answer(selector, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        answer(edit, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        EcardBaseInfoBean shown = edit.getMViewModel().getCardInfo().getEcardBaseInfo();
        // The head image url stays empty until the upload finishes, and that url must appear on
        // the saved card.
        String avatar = Drive.until(() -> shown.getHeadImageUrl().isEmpty() ? null : shown.getHeadImageUrl()); // uploaded, made public

        // With unsaved changes, back does not finish the editor; it shows the save question
        // instead.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.messageText);
        assertTrue(question.isShown() && question.getText().toString().equals("名片信息已修改，是否保存？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton).performClick(); // "save" in the question
        Drive.until(edit::isFinishing);

        // The card and tags are read back from the backend with blockingFirst, not from the
        // editor's own state.
        EcardBaseInfoBean saved = EcardService.INSTANCE.getDashboardEcards(true).blockingFirst().getEcardBaseInfo();
        assertEquals(List.of("小林的名片", "美丽从这里开始", "广东省", "深圳市", "南山区", "浙江省杭州市上城区文三路1号", avatar),
                List.of(saved.getNickName(), saved.getSignature(), saved.getProvince(), saved.getCity(), saved.getCounty(),
                        saved.getWorkAddress(), saved.getHeadImageUrl()));
        // The new tag follows the two that were loaded.
        assertEquals(List.of("护肤顾问", "彩妆达人", "美容顾问"), EcardService.INSTANCE.getPersonalTags().blockingFirst().getData());
    }
}
