/*
 * Robolectric tests for the publish page reached through the web bridge. Before each test a user
 * signs in and DashboardActivity opens a web page. The test then grabs that page's WVJBWebView by
 * reflection and initialises the bridge. Each test calls a publish handler through the bridge's
 * JavaScript interface, which must add a PublishFragment. The pick helper drives the photo
 * selector by hand, and post fills in the text and taps post. Results are read back from
 * BackendStandIn's request log and event list, while the reply to the page comes from the Scripts
 * shadow, which records every script the WebView is asked to evaluate.
 */
package com.mk.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.hp.marykay.Drive;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.mk.componentpublish.R;
import com.mk.publish.service.UploadService;
import com.mk.publish.ui.fragment.PublishFragment;
import com.mk.publish.viewmodel.PublishFragmentViewModel;
import com.shinetech.photoselector.ui.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import backend.BackendStandIn;

/** The bridge's publish handlers open the publish page; its pick and post buttons upload the files in order and the page hears the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishTest.Scripts.class)
public class PublishTest {
    /**
     * Replaces WebView.evaluateJavascript for every WebView in these tests: the script is only
     * recorded, never run, and the callback is never called, so replies to the page are checked as
     * text.
     */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Static and shared by all tests, so openPage clears it; a copy-on-write list lets reply
         * stream a snapshot while scripts are still being appended.
         */
        static final List<String> RUN = new CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            RUN.add(script);
        }
    }

    private DashboardActivity dashboard;
    private WVJBWebView web;
    /**
     * Counter for picked files; each pick gets the next content Uri, so registered streams never
     * collide within a test.
     */
    private int picks;

    @Before
    public void openPage() {
        // Signs in before the activity is built, so the dashboard starts signed in.
        SignIn.as("13900000081");
        // Drops scripts left over from an earlier test, so reply sees only this test's scripts.
        Scripts.RUN.clear();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The target URL is percent-encoded inside the url query parameter of the navigation link.
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///WebView?url=http%3A%2F%2F127.0.0.1%3A8765%2Fweb%2Fwelcome.html");
        // The web page fragment keeps its bridge view in a private webView field, read here by
        // reflection.
        web = ReflectionHelpers.getField(page(TopWebFragment.class), "webView");
        // Initialises the bridge with an empty JSON object before any handler is called.
        web.innerJavascriptInterface.call("_dsb.dsinit", "{}");
    }

    /** Posting with no picture gets the publish failure message and posts nothing; closed, the page hears the failure. */
    @Test
    public void noPictureGetsFailMessageClosedRepliesFail() throws Exception {
        PublishFragment page = publish("publishImageTopic", "1");
        // Post events counted before the tap, to show afterwards that none was added.
        int posts = posts().size();
        page.requireView().findViewById(R.id.btn_post).performClick();
        // The toast appears asynchronously; the custom toast layout carries its text in
        // toast_text.
        Toast toast = Drive.until(ShadowToast::getLatestToast);
        assertEquals(page.getString(R.string.publish_fail_tips), ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        assertEquals(posts, posts().size());
        // Closing without a successful post must still answer the page, with result false.
        page.closeFragment();
        assertTrue(reply("publishImageTopic").contains("\"data\":{\"result\":false}"));
    }

    /** A text post goes out with its topic and text, no files; the page closes and hears the points. */
    @Test
    public void textPosted() throws Exception {
        PublishFragment page = publish("publishTextTopic", "3");
        // A text topic offers no pick button.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.btn_pick).getVisibility());
        post(page, "今天的分享");
        assertTrue(reply("publishTextTopic").contains("\"data\":{\"result\":true,\"point\":10}"));
        JsonObject post = lastPost();
        // Topic 7 comes from the id in the handler call; a text post carries an empty images
        // array.
        assertEquals(List.of("7", "今天的分享", 0), List.of(post.get("topic_id").getAsString(), post.get("content").getAsString(), post.getAsJsonArray("images").size()));
        // After a successful post the page has removed itself.
        assertFalse(page.isAdded());
    }

    /** Picked images go up one after another, the post lists them in that order, the page hears the points. */
    @Test
    public void imagesUploadedInOrderThenPosted() throws Exception {
        PublishFragment page = publish("publishImageTopic", "1");
        // Requests made before the picks are left out of puts(from).
        int from = BackendStandIn.requests().size();
        // Widths 6 and 4 let each stored file be identified by decoding it after upload.
        pick(page, "image/*", png(6));
        pick(page, "image/*", png(4));
        post(page, "春天来了");
        assertTrue(reply("publishImageTopic").contains("\"data\":{\"result\":true,\"point\":10}"));
        assertEquals("春天来了", lastPost().get("content").getAsString());
        List<String> puts = puts(from);
        // For i = 0 the first PUT must hold the 6-wide image and for i = 1 the 4-wide one (6 - 2 *
        // i). The i-th image URL in the post must also name the i-th PUT's key, so pick order,
        // upload order and post order all agree.
        for (int i = 0; i < 2; i++) {
            JsonObject image = lastPost().getAsJsonArray("images").get(i).getAsJsonObject();
            assertEquals(puts.get(i), key(image.get("url").getAsString()));
            byte[] stored = BackendStandIn.upload(puts.get(i));
            assertEquals(6 - 2 * i, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        }
    }

    /** A picked video and then its picked cover go up with progress shown; the post names both. */
    @Test
    public void videoAndCoverUploadedWithProgress() throws Exception {
        PublishFragment page = publish("publishVideoTopic", "2");
        // Twenty thousand zero bytes; only that they come back unchanged after upload is checked.
        byte[] video = new byte[20_000];
        pick(page, "video/*", video);
        pick(page, "image/*", png(8));
        // Counted after the picks, so the PUTs compared below come from posting: the video first,
        // then its cover.
        int from = BackendStandIn.requests().size();
        post(page, "");
        // The progress dialog opened by the post; its message view is watched from here on, so
        // only later changes are recorded.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.messageText);
        List<String> shown = new ArrayList<>();
        message.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        // Waiting for the reply also lets the upload run, which fills shown.
        assertTrue(reply("publishVideoTopic").contains("\"result\":true"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The message ends on 90% followed by the success text.
        assertEquals(List.of("正在上传 90%", "上传成功"), shown.subList(shown.size() - 2, shown.size()));
        // At least one step must come in between: the pattern of 1 to 8 followed by a digit
        // matches 10 to 89 percent, and the whole list serves as the failure message.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("正在上传 [1-8]\\d%")));
        JsonObject posted = lastPost().getAsJsonObject("video");
        List<String> puts = puts(from);
        // Exactly two uploads, keyed as the post's video url and cover_url, in that order.
        assertEquals(puts, List.of(key(posted.get("url").getAsString()), key(posted.get("cover_url").getAsString())));
        // The stored video equals the picked bytes.
        assertArrayEquals(video, BackendStandIn.upload(puts.get(0)));
    }

    /** A video handed to the upload service with a context alone goes up and is posted; the dialog closes. */
    @Test
    public void videoFromContextAloneUploadedThenPosted() throws Exception {
        // A real 5,000-byte file in the activity's cache directory; its path serves as both uri
        // and image path.
        File clip = new File(dashboard.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[5_000]);
        PublishFragmentViewModel.SelectNode node = new PublishFragmentViewModel.SelectNode();
        node.setUri(clip.getPath());
        node.setImagesPath(clip.getPath());
        node.setName(clip.getName());
        // Baselines for the request count and the post count.
        int from = BackendStandIn.requests().size(), posted = posts().size();
        // Only a context and the node list are given; no publish page is open.
        new UploadService().beginUpload(dashboard, new ArrayList<>(List.of(node)));
        Drive.until(() -> posts().size() > posted);
        // The single upload since the baseline is the posted video's url.
        assertEquals(puts(from), List.of(key(lastPost().getAsJsonObject("video").get("url").getAsString())));
        // The upload dialog closes on its own afterwards.
        Drive.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A topic title with "&" and spaces reaches the publish page whole. */
    @Test
    public void titleReachesThePageWhole() {
        // The title carries an ampersand and spaces, and the callback stub is t.
        web.innerJavascriptInterface.call("publishImageTopic", "{\"data\":{\"id\":\"7\",\"title\":\"春日 & 花\"},\"_dscbstub\":\"t\"}");
        assertEquals("春日 & 花", ((TextView) page(PublishFragment.class).requireView().findViewById(R.id.tv_title)).getText().toString());
    }

    /** The page's pick button, as a user picks one file of the given type in the photo selector. */
    private void pick(PublishFragment page, String type, byte[] bytes) {
        // The pick button starts the photo selector for a result from the dashboard activity;
        // Robolectric records the intent instead of starting it.
        page.requireView().findViewById(R.id.btn_pick).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, open).setup().get();
        // The selector in turn starts a content request whose MIME type must match the expected
        // kind.
        Intent getContent = shadowOf(selector).getNextStartedActivity();
        assertEquals(type, getContent.getType());
        // A distinct Uri per pick; for example, the second pick in a test ends in /2.
        Uri picked = Uri.parse("content://media/external/file/" + (++picks));
        // Reading this Uri through the content resolver yields the given bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));
        // Robolectric does not route results by itself. So the picked Uri goes to the selector
        // first, and the selector's own result is then handed back to the dashboard, which passes
        // it on to the page.
        shadowOf(selector).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(dashboard).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    private static void post(PublishFragment page, String text) {
        ((EditText) page.requireView().findViewById(R.id.et_content)).setText(text);
        // The text is set before the tap so the post carries it.
        page.requireView().findViewById(R.id.btn_post).performClick();
    }

    private PublishFragment publish(String handler, String type) {
        // The callback stub is named after the handler, which is how reply finds the answer to
        // this call.
        web.innerJavascriptInterface.call(handler, "{\"data\":{\"id\":\"7\",\"title\":\"春日\"},\"_dscbstub\":\"" + handler + "\"}");
        PublishFragment page = page(PublishFragment.class);
        // For example, publishImageTopic must give publishtype 1 and topicid 7, compared as 1/7.
        assertEquals(type + "/7", page.getArguments().getString("publishtype") + "/" + page.getArguments().getString("topicid"));
        return page;
    }

    private <T> T page(Class<T> type) {
        // Null until an added fragment of the type exists, so Drive.until keeps waiting; the first
        // match in the fragment manager's order wins.
        return Drive.until(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isAdded()).map(type::cast).findFirst().orElse(null));
    }

    /** The final reply (decoded) to the callback named after the handler. */
    private static String reply(String cb) {
        // Only scripts that call the callback and contain delete count. The text between the first
        // pair of double quotes is URL-decoded as UTF-8, and the first such script is returned.
        return Drive.until(() -> Scripts.RUN.stream().filter(s -> s.startsWith("try{" + cb + "(") && s.contains("delete"))
                .map(s -> URLDecoder.decode(s.split("\"")[1], StandardCharsets.UTF_8)).findFirst().orElse(null));
    }

    private static byte[] png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A width-by-3 ARGB PNG; PNG is lossless, so the quality argument has no effect and
        // decoding gives back the width.
        Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static List<JsonObject> posts() {
        // Every event whose kind is post, in the event list's order.
        return BackendStandIn.events().stream().filter(e -> "post".equals(e.get("kind").getAsString())).collect(Collectors.toList());
    }

    private static JsonObject lastPost() {
        List<JsonObject> posts = posts();
        // Throws IndexOutOfBoundsException when there are no posts.
        return posts.get(posts.size() - 1);
    }

    /** Object keys of the storage uploads since request number from, in the order received. */
    private static List<String> puts(int from) {
        List<String> all = BackendStandIn.requests();
        // Takes the requests from index from to the end, keeps the PUTs under /storage/ and maps
        // each to its object key; a from beyond the size throws.
        return all.subList(from, all.size()).stream().filter(r -> r.startsWith("PUT /storage/")).map(r -> key(r)).collect(Collectors.toList());
    }

    private static String key(String url) {
        // Keeps everything after the first /storage/, whose length is 9, so it works on both a
        // request line and a URL. Without /storage/, indexOf gives -1 and the result starts at
        // index 8.
        return url.substring(url.indexOf("/storage/") + 9);
    }
}
