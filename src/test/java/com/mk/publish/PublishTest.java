package com.mk.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.hp.marykay.Drive;
import com.hp.marykay.cus.jsbridge.WVJBWebView;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.mk.publish.model.CoverItem;
import com.mk.publish.service.UploadService;
import com.mk.publish.ui.fragment.PublishFragment;
import com.mk.publish.viewmodel.PublishFragmentViewModel;
import com.mk.publish.viewmodel.PublishFragmentViewModel.SelectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import backend.BackendStandIn;

/** The bridge's publish handlers open the publish page; UploadService uploads its files in order and the page hears the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PublishTest.Scripts.class)
public class PublishTest {
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        static final List<String> RUN = new CopyOnWriteArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            RUN.add(script);
        }
    }

    private DashboardActivity dashboard;
    private WVJBWebView web;

    @Before
    public void openPage() {
        SignIn.as("13900000081");
        Scripts.RUN.clear();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///WebView?url=http%3A%2F%2F127.0.0.1%3A8765%2Fweb%2Fwelcome.html");
        web = ReflectionHelpers.getField(page(TopWebFragment.class), "webView");
        web.innerJavascriptInterface.call("_dsb.dsinit", "{}");
    }

    /** A text post: its page opens; closed without posting, the page hears the failure. */
    @Test
    public void closedUnpublishedRepliesFail() throws Exception {
        PublishFragment page = publish("publishTextTopic", "3");
        page.closeFragment();
        assertTrue(reply("publishTextTopic").contains("\"data\":{\"result\":false}"));
    }

    /** Images go up one after another, the post lists them in that order, the page hears the points. */
    @Test
    public void imagesUploadedInOrderThenPosted() throws Exception {
        PublishFragment page = publish("publishImageTopic", "1");
        int from = BackendStandIn.requests().size();
        ArrayList<SelectNode> files = new ArrayList<>(List.of(node(png(6), "p6.jpg"), node(png(4), "p4.jpg")));
        new UploadService().beginUpload(page, new PublishFragmentViewModel(), 1, files, null);
        assertTrue(reply("publishImageTopic").contains("\"data\":{\"result\":true,\"point\":10}"));
        List<String> puts = puts(from);
        for (int i = 0; i < 2; i++) {
            JsonObject image = lastPost().getAsJsonArray("images").get(i).getAsJsonObject();
            assertEquals(puts.get(i), key(image.get("url").getAsString()));
            byte[] stored = BackendStandIn.upload(puts.get(i));
            assertEquals(6 - 2 * i, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        }
    }

    /** A video and then its cover go up with progress shown; the post names both. */
    @Test
    public void videoAndCoverUploadedWithProgress() throws Exception {
        PublishFragment page = publish("publishVideoTopic", "2");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[20_000]);
        int from = BackendStandIn.requests().size();
        UploadService upload = new UploadService();
        upload.beginUpload(page, new PublishFragmentViewModel(), 2, new ArrayList<>(List.of(node(video, "clip.mp4"))),
                new CoverItem(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        List<String> shown = new ArrayList<>();
        upload.getProgressDialog().messageView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        assertTrue(reply("publishVideoTopic").contains("\"result\":true"));
        assertFalse(upload.getProgressDialog().ad.isShowing());
        assertEquals(List.of("正在上传 90%", "上传成功"), shown.subList(shown.size() - 2, shown.size()));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.matches("正在上传 [1-8]\\d%")));
        JsonObject posted = lastPost().getAsJsonObject("video");
        List<String> puts = puts(from);
        assertEquals(puts, List.of(key(posted.get("url").getAsString()), key(posted.get("cover_url").getAsString())));
        assertArrayEquals(Files.readAllBytes(video.toPath()), BackendStandIn.upload(puts.get(0)));
    }

    private PublishFragment publish(String handler, String type) {
        web.innerJavascriptInterface.call(handler, "{\"data\":{\"id\":\"7\",\"title\":\"春日\"},\"_dscbstub\":\"" + handler + "\"}");
        PublishFragment page = page(PublishFragment.class);
        assertEquals(type + "/7", page.getArguments().getString("publishtype") + "/" + page.getArguments().getString("topicid"));
        return page;
    }

    private <T> T page(Class<T> type) {
        return Drive.until(() -> dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.isAdded()).map(type::cast).findFirst().orElse(null));
    }

    /** The final reply (decoded) to the callback named after the handler. */
    private static String reply(String cb) {
        return Drive.until(() -> Scripts.RUN.stream().filter(s -> s.startsWith("try{" + cb + "(") && s.contains("delete"))
                .map(s -> URLDecoder.decode(s.split("\"")[1], StandardCharsets.UTF_8)).findFirst().orElse(null));
    }

    private static SelectNode node(File file, String name) {
        SelectNode n = new SelectNode();
        n.setUri(file.getAbsolutePath());
        n.setImagesPath(file.getAbsolutePath());
        n.setName(name);
        return n;
    }

    private static File png(int width) throws Exception {
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static JsonObject lastPost() {
        List<JsonObject> posts = BackendStandIn.events().stream().filter(e -> "post".equals(e.get("kind").getAsString())).collect(Collectors.toList());
        return posts.get(posts.size() - 1);
    }

    /** Object keys of the storage uploads since request number from, in the order received. */
    private static List<String> puts(int from) {
        List<String> all = BackendStandIn.requests();
        return all.subList(from, all.size()).stream().filter(r -> r.startsWith("PUT /storage/")).map(r -> key(r)).collect(Collectors.toList());
    }

    private static String key(String url) {
        return url.substring(url.indexOf("/storage/") + 9);
    }
}
