/*
 * Drives the app's JavaScript bridge handlers in Robolectric the way a page's DS bridge calls
 * them. Before each test, BackendStandIn is started, the dashboard opens the page through the
 * app's own deep link, and the test takes the page fragment's web view and marks its bridge as
 * initialised. Each test calls a handler through the web view's inner JavaScript interface under a
 * fresh callback name. RecordingWebView keeps every script the native side evaluates, and reply
 * and replies match those scripts against REPLY to pull out what came back for that callback.
 * Tests then check replies, started intents, content-resolver records, files and the requests
 * BackendStandIn received.
 */
package com.hp.marykay.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.hp.marykay.Drive;
import com.hp.marykay.config.MKCSettings;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.service.WeixinService;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.hp.marykay.ui.fragment.DashBoardOneKeyLoginFragment;
import com.shinetech.photoselector.ui.ImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendStandIn;

/** The bridge services, called as a page's DS bridge calls them, replies read from the page's script. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BridgeServicesTest.RecordingWebView.class)
public class BridgeServicesTest {

    /** Keeps every script the web view is asked to run (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so it is shared by every web view and every test; openPage clears it. A
         * CopyOnWriteArrayList lets replies iterate over a snapshot even if a handler adds a
         * script during the scan.
         */
        static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is recorded before delegating, so the base shadow still keeps its own
            // state and still runs the callback.
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * Group 1 is the callback name, group 2 the URL-encoded JSON whose data field is the reply,
     * and group 3 is "delete" only on a final reply. For example,
     * try{cb3(JSON.parse(decodeURIComponent("%7B%22data%22%3A5%7D")).data);delete… yields cb3, the
     * number 5 and a final reply; a progress reply has no delete.
     */
    private static final Pattern REPLY = Pattern.compile("try\\{(\\w+)\\(JSON\\.parse\\(decodeURIComponent\\(\"([^\"]*)\"\\)\\)\\.data\\);(delete)?");
    /**
     * Served by BackendStandIn; it is also used as the download source and as a shared url.
     */
    private static final String PAGE = "http://127.0.0.1:8765/web/welcome.html";

    private Application app;
    private DashboardActivity dashboard;
    private WVJBWebView web;
    /**
     * Numbers the callback names cb1, cb2 and so on; JUnit makes a new instance per test, so it
     * restarts at 0 in each test.
     */
    private int ids;

    @Before
    public void openPage() throws Exception {
        // Started before the activity exists, so every request the page or the handlers make
        // reaches it.
        BackendStandIn.start();
        // Callback names restart at cb1 in every test, so replies left over from a previous test
        // would otherwise match this test's callbacks.
        RecordingWebView.SCRIPTS.clear();
        app = RuntimeEnvironment.getApplication();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///WebView?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        // Polls until a TopWebFragment with a view exists, because its web view is read next.
        TopWebFragment page = Drive.until(() -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof TopWebFragment && f.getView() != null) return (TopWebFragment) f;
            }
            return null;
        });
        // Reflection is needed because the webView field is not accessible from outside the
        // fragment.
        Field field = TopWebFragment.class.getDeclaredField("webView");
        field.setAccessible(true);
        web = (WVJBWebView) field.get(page);
        web.innerJavascriptInterface.call("_dsb.dsinit", "{}"); // the page's bridge is up: events go out at once
        // ARouter initialises once per JVM (a static flag): point it at this test's application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        // Drops the activity starts made while the page opened, so later getNextStartedActivity
        // checks see only what the handler under test starts.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Pay: each payer is missing or answers unpaid, and the page hears so. */
    @Test
    public void payHandlersAnswerUnpaidOrNotInstalled() throws Exception {
        assertEquals("6001", ((JSONObject) reply(call("aliPay", new JSONObject().put("signStr", "order=1")))).getString("resultStatus"));
        // The same payment object goes to both wechatPay and callWXPay; with WeChat absent, each
        // of them replies the plain string "no install".
        JSONObject wx = new JSONObject().put("package", "Sign=WXPay").put("nonceStr", "n").put("partnerId", "1")
                .put("prepayId", "p").put("sign", "s").put("timeStamp", "1700000000");
        assertEquals("no install", reply(call("wechatPay", wx)));
        assertEquals("no install", reply(call("callWXPay", wx)));
        assertEquals("cancel", ((JSONObject) reply(call("cloudPay", new JSONObject().put("tn", "123")))).getString("pay_result"));
        assertEquals("cancel", ((JSONObject) reply(call("cloudAliPay", new JSONObject().put("tn", "456")))).getString("pay_result"));

        // Besides its reply, launchMiniProgram also starts DashboardActivity again with isLogin
        // set to true; that start is checked below.
        JSONObject mini = (JSONObject) reply(call("launchMiniProgram", new JSONObject().put("userName", "gh_1").put("path", "pages/index")));
        assertEquals("4", mini.getString("type"));
        assertEquals(-1, mini.getInt("errCode")); // ERR_COMM: WeChat is not installed
        // Drive.until waits because the activity start may come after the reply.
        Intent back = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("isLogin", false));
    }

    /** WeChat pay, WeChat present: its answer (here WeChat's refusal) reaches the page's weixinPayListener, also when the
     *  service's callback is still the closed login page that a WeChat sign-in left. */
    @Test
    public void weChatPayIsAnsweredOnPayListener() throws Exception {
        // Makes WeChat count as installed, so callWXPay goes on to send the request instead of
        // answering "no install".
        SignIn.installWeChat();
        // A fresh fragment that is never attached stands as the service's callback, as a sign-in
        // would leave it; the pay answer must still reach the page.
        WeixinService.getService().setCallBack(new DashBoardOneKeyLoginFragment());

        call("callWXPay", new JSONObject().put("package", "Sign=WXPay").put("nonceStr", "n").put("partnerId", "1")
                .put("prepayId", "p").put("sign", "s").put("timeStamp", "1700000000"));
        // Pay results do not come as a callback reply; they come as a script that names
        // weixinPayListener, and the first such script is taken.
        String answer = Drive.until(() -> RecordingWebView.SCRIPTS.stream().filter(s -> s.contains("weixinPayListener")).findFirst().orElse(null));
        // The text between the first '(' and the last ')' is a JSON object. Its data field is a
        // JSON array held as text, and element 0 of that array is the pay result, itself JSON
        // text, so there are three parses.
        JSONObject pay = new JSONObject(new JSONArray(new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')))
                .getString("data")).getString(0));
        assertEquals("1", pay.getString("type"));
        assertEquals(-1, pay.getInt("errCode")); // ERR_COMM
    }

    /** Share: WeChat missing; a local file and text go to the system chooser; clipboard, dial and SMS intents. */
    @Test
    public void shareHandlersReachTheSystem() throws Exception {
        assertEquals("no install", reply(call("shareToWechat", new JSONObject().put("title", "t").put("url", PAGE))));

        // The file is written under the cache directory, so the app's file provider serves it as a
        // content uri ending in /cache/note.pdf.
        File note = new File(app.getCacheDir(), "note.pdf");
        Files.write(note.toPath(), new byte[]{1, 2, 3});
        assertTrue(((JSONObject) reply(call("shareLocalFile", note.getAbsolutePath()))).getBoolean("result"));
        // Each share starts one chooser, and chosen takes the next one in order, so every share
        // needs exactly one chosen call.
        Intent send = chosen();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertEquals("content://cn.com.marykayebiz.rcapp.fileprovider/cache/note.pdf", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        assertTrue(((JSONObject) reply(call("share", new JSONObject().put("image", note.getAbsolutePath())))).getBoolean("result"));
        assertEquals("content://cn.com.marykayebiz.rcapp.fileprovider/cache/note.pdf", chosen().getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(((JSONObject) reply(call("share", new JSONObject().put("text", "Hello there")))).getBoolean("result"));
        assertEquals("Hello there", chosen().getStringExtra(Intent.EXTRA_TEXT));

        // Waiting for the copyText reply makes sure the clipboard has been written before it is
        // read.
        reply(call("copyText", "copied words"));
        assertEquals("copied words", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Null data reaches the handler as JSON null, as call sends it.
        assertEquals("copied words", reply(call("pasteText", null)));

        // callTelNumber is checked through the activity it starts rather than through a reply.
        call("callTelNumber", "10086");
        Intent dial = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // The phone array is joined with commas into one smsto uri, so two numbers give
        // smsto:13800000001,13800000002, and the text goes into the sms_body extra.
        call("sms", new JSONObject().put("phone", new JSONArray().put("13800000001").put("13800000002")).put("text", "hi"));
        Intent sms = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001,13800000002", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
    }

    /** Photo: a picked image goes up to S3 (authorised, stored, made public) and its url is replied. */
    @Test
    public void pickedImageIsUploadedToS3() throws Exception {
        SignIn.as("13900000071");
        byte[] png = pickImage(new JSONObject().put("maxCount", 1));
        // pickImage made the s3ImagePicker call itself, so its callback is the latest id.
        JSONArray urls = (JSONArray) reply(lastCall());
        assertEquals(1, urls.length());
        String url = urls.getString(0);
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/storage/avatar/"));
        // The text after "/storage/" (9 characters) is the key asked of BackendStandIn, and the
        // stored bytes must equal the picked PNG.
        assertArrayEquals(png, BackendStandIn.upload(url.substring(url.indexOf("/storage/") + 9)));
    }

    /** Photo for the college: the picked image goes up as a college resource and its CDN url is replied. */
    @Test
    public void pickedImageIsUploadedAsCollegeResource() throws Exception {
        SignIn.as("13900000072");
        // isEcollege true sends the upload down the college path; the college auth request checked
        // below shows that it did.
        byte[] png = pickImage(new JSONObject().put("maxCount", 1).put("isEcollege", true));
        JSONArray urls = (JSONArray) reply(lastCall());
        assertEquals(1, urls.length());
        String url = urls.getString(0);
        assertTrue(BackendStandIn.requests().contains("POST /api/v1/college/aws_ecollegeauth"));
        assertArrayEquals(png, BackendStandIn.upload(url.substring(url.indexOf("/storage/") + 9)));
    }

    /** A base64 photo from the page is saved into the gallery (MediaStore, as on Android 10 and up). */
    @Test
    public void base64PhotoIsSaved() throws Exception {
        // NO_WRAP gives base64 with no line breaks, the form a page's script would send.
        JSONObject saved = (JSONObject) reply(call("saveBase64Photo", Base64.encodeToString(pngBytes(), Base64.NO_WRAP)));
        assertTrue(saved.getBoolean("result"));
        Uri photo;
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, null, null, null)) {
            // The last row of the images query is taken as the photo just inserted.
            assertTrue(c.moveToLast());
            photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
        // The saved image decodes with width 4, the size pngBytes draws, so the stored bytes are
        // the sent image.
        assertEquals(4, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(photo)).getWidth());
    }

    /** Download: progress reaches the page (reply and event), the file is kept, then saved to the downloads folder. */
    @Test
    public void downloadWithProgressThenSave() throws Exception {
        // PAGE serves as the file to download; enableProgress makes the handler send progress
        // replies before the final one.
        String cb = call("downloadFileV2", new JSONObject().put("url", PAGE).put("enableProgress", true));
        JSONObject done = (JSONObject) reply(cb);
        assertTrue(done.getBoolean("result"));
        File file = new File(done.getString("filepath"));
        // Non-final replies are the progress reports; the last one must show the whole file, with
        // downloadedSize equal to both totalSize and the file's length.
        List<Object> progress = replies(cb, false);
        assertFalse(progress.isEmpty());
        JSONObject last = (JSONObject) progress.get(progress.size() - 1);
        assertEquals(file.length(), last.getLong("downloadedSize"));
        assertEquals(last.getLong("totalSize"), last.getLong("downloadedSize"));
        // Progress also goes out as a downloadFileProgress event through _handleMessageFromNative,
        // separate from the callback replies.
        assertTrue(RecordingWebView.SCRIPTS.stream().anyMatch(s -> s.startsWith("window._handleMessageFromNative(") && s.contains("downloadFileProgress")));

        JSONObject saved = (JSONObject) reply(call("saveFileV2", new JSONObject().put("filePath", file.getAbsolutePath()).put("cache", "true")));
        assertTrue(saved.getBoolean("result"));
        File copy = new File(saved.getString("filepath"));
        assertTrue(copy.getParent().endsWith("Download"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
        // A path that does not exist (".gone" is appended) must reply result false.
        assertFalse(((JSONObject) reply(call("saveFileV2", new JSONObject().put("filePath", file.getAbsolutePath() + ".gone")))).getBoolean("result"));
    }

    /** Calendar: authorised, an event saved (with its reminder), then removed by the id replied. */
    @Test
    public void calendarAuthoriseSaveRemove() throws Exception {
        // Permissions are granted first; otherwise calendarAuthorize would not reply true.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        assertEquals(Boolean.TRUE, reply(call("calendarAuthorize", null)));
        // The event id comes back as a string; it is later used to link the reminder and to delete
        // the event.
        String id = (String) reply(call("calendarSaveEvent", new JSONObject().put("title", "Meeting")
                .put("settings", new JSONObject().put("startDate", 1700000000000L).put("location", "Room 1").put("alarm", 15))));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ShadowContentResolver.InsertStatement event = resolver.getInsertStatements().stream()
                .filter(s -> s.getUri().equals(CalendarContract.Events.CONTENT_URI)).findFirst().get();
        assertEquals("Meeting", event.getContentValues().getAsString(CalendarContract.Events.TITLE));
        // No end date is given in settings, so the recorded end is the start plus 3600000 ms, one
        // hour later.
        assertEquals(1700000000000L + 3600000L, (long) event.getContentValues().getAsLong(CalendarContract.Events.DTEND));
        // The reminder row must point to the event through the same id that was replied.
        assertTrue(resolver.getInsertStatements().stream().anyMatch(s -> s.getUri().equals(CalendarContract.Reminders.CONTENT_URI)
                && id.equals(s.getContentValues().getAsString(CalendarContract.Reminders.EVENT_ID))));

        assertEquals(Boolean.TRUE, reply(call("calendarRemoveEvent", id)));
        // Removal deletes the Events content uri with the id appended; the first delete statement
        // is taken because it is the only one expected.
        assertEquals(CalendarContract.Events.CONTENT_URI + "/" + id, resolver.getDeleteStatements().get(0).getUri().toString());
    }

    /** Cache: its size counts what is cached; after clean-up it is 0. */
    @Test
    public void cacheSizeThenCleanup() throws Exception {
        Files.write(new File(app.getCacheDir(), "cached.bin").toPath(), new byte[5000]);
        // At least 5000 and not exactly 5000, because the cache may already hold other files.
        assertTrue(((Number) reply(call("cacheSize", null))).longValue() >= 5000);
        assertTrue(((JSONObject) reply(call("cleanupAllCache", null))).getBoolean("result"));
        assertEquals(0L, ((Number) reply(call("cacheSize", null))).longValue());
    }

    /** Tracking answers whether the event named its action/state; behaviour logs are taken. */
    @Test
    public void trackingHandlersAnswer() throws Exception {
        JSONObject params = new JSONObject().put("Page.Name", "home");
        assertTrue(((JSONObject) reply(call("trackAction", new JSONObject().put("action", "Home:Click").put("data", params)))).getBoolean("result"));
        // Without an action the result is false, while different data keys (Page.Index below)
        // still give true.
        assertFalse(((JSONObject) reply(call("trackAction", new JSONObject().put("data", params)))).getBoolean("result"));
        assertTrue(((JSONObject) reply(call("trackAction", new JSONObject().put("action", "Home:Click").put("data", new JSONObject().put("Page.Index", 2))))).getBoolean("result"));
        assertTrue(((JSONObject) reply(call("trackState", new JSONObject().put("state", "Home:View").put("data", params)))).getBoolean("result"));
        assertTrue(((JSONObject) reply(call("trackBehaviorLogs", new JSONObject().put("name", "click").put("itemId", "7")))).getBoolean("result"));
    }

    /** Language: the choice reaches the backend, is kept, and the app relaunches from its launcher. */
    @Test
    public void languageChangeIsSavedAndRelaunches() throws Exception {
        SignIn.as("13900000073");
        String cb = call("setCurrentLangCode", "en-US");
        assertTrue(((JSONObject) reply(cb)).getBoolean("result"));
        // The relaunch intent must carry the launcher category and FLAG_ACTIVITY_CLEAR_TASK, so
        // the app restarts from a fresh task.
        Intent relaunch = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("en-US", MKCSettings.INSTANCE.getLang());
        assertTrue(BackendStandIn.requests().contains("PUT /api/v1/college/users/language/en-US"));
    }

    // ---- a page's side of the bridge ----

    /** Calls a handler as the page's DS bridge does; returns the callback its replies go to. */
    private String call(String method, Object data) throws Exception {
        String cb = "cb" + (++ids);
        // Null becomes JSONObject.NULL because putting a plain null into an org.json object drops
        // the key, and the data key would then be missing; _dscbstub names the callback that
        // replies go to.
        JSONObject args = new JSONObject().put("data", data == null ? JSONObject.NULL : data).put("_dscbstub", cb);
        // The handler's immediate return value must contain "code":0; anything else fails the call
        // at once, before any reply is awaited.
        assertTrue(web.innerJavascriptInterface.call(method, args.toString()).contains("\"code\":0"));
        return cb;
    }

    private String lastCall() {
        // Valid only while no other call has been made since the one wanted.
        return "cb" + ids;
    }

    /** The final reply to a callback (JSONObject.NULL for null). */
    private Object reply(String cb) {
        return Drive.until(() -> {
            // Only final replies count, and the first one found is returned; until one arrives,
            // null keeps Drive.until polling.
            List<Object> last = replies(cb, true);
            return last.isEmpty() ? null : last.get(0);
        });
    }

    /** The replies to a callback: the final one, or the progress ones. */
    private static List<Object> replies(String cb, boolean last) {
        List<Object> out = new ArrayList<>();
        for (String script : RecordingWebView.SCRIPTS) {
            Matcher m = REPLY.matcher(script);
            // find takes only the first match in each script. Comparing whether group 3 is present
            // with last picks either the final replies or the progress ones, kept in the order the
            // scripts were recorded.
            if (m.find() && m.group(1).equals(cb) && (m.group(3) != null) == last) {
                try {
                    out.add(new JSONObject(URLDecoder.decode(m.group(2), "UTF-8")).get("data"));
                } catch (Exception e) {
                    // A payload that does not decode fails the test instead of being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }

    /** The intent the last chooser offers. */
    private Intent chosen() {
        Intent chooser = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent offered by the chooser is the one the share built, and it is what the tests
        // check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Calls s3ImagePicker and picks one PNG in the photo selector, as a user would; returns its bytes. */
    private byte[] pickImage(JSONObject data) throws Exception {
        call("s3ImagePicker", data);
        // The picker is started for a result from the dashboard; that result is sent back to the
        // dashboard further down.
        Intent open = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), open.getComponent().getClassName());
        // The selector is built with the same intent, so it gets the options the handler passed.
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, open).setup().get();
        Intent getContent = shadowOf(selector).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        byte[] png = pngBytes();
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // The stream is registered before the result is delivered, so that the selector can read
        // the picked uri.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        shadowOf(selector).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(selector.isFinishing());
        // Passing the selector's result code and intent to the dashboard is what leads to the
        // upload and the reply.
        shadowOf(dashboard).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        return png;
    }

    private static byte[] pngBytes() {
        // A 4×4 bitmap filled with one colour; PNG is lossless, so the quality value 100 has no
        // effect.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3366);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
