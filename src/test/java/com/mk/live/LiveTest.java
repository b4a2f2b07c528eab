package com.mk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.ContentUris;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hp.marykay.Drive;
import com.hp.marykay.net.SignIn;
import com.hp.marykay.ui.MKCPageDispatchManager;
import com.hp.marykay.ui.TopWebFragment;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.mk.live.sns.ModelShareBillBoardInfo;
import com.mk.live.ui.LivePlayerFragment;
import com.mk.live.ui.TrainInfoFragment;
import com.mk.live.ui.TrainSaveFragment;
import com.mk.live.ui.VideoListFragment;
import com.mk.live.utils.DataUtils;
import com.mk.live.utils.EditWithMaxNumber;
import com.mk.live.view.ShareBillBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import backend.BackendStandIn;
import d.a.b_2;

/** The live module, each page opened from its mk:///Native url with the stand-in backend's shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Base of the three image urls the train-info test joins into its images parameter; the local
     * backend started in the setup serves them.
     */
    private static final String MEDIA = "http://127.0.0.1:8765/media/";

    private Application app;
    private DashboardActivity dashboard;

    /**
     * setup() takes the dashboard through create, start and resume. Only after that is ARouter's
     * mContext set, so routes opened later by the tests resolve against this test's application.
     */
    @Before
    public void dashboard() throws Exception {
        BackendStandIn.start();
        app = RuntimeEnvironment.getApplication();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // ARouter initialises once per JVM (a static flag): point it at this test's application
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    /** Waits while the main looper's clock runs on (the player is built 200 ms after its data arrives). */
    private static <T> T running(Supplier<T> probe) {
        // Drive.until calls this lambda repeatedly, and each call first moves the looper's virtual
        // clock 50 ms. The 200 ms player build therefore runs after about four probes, e.g. 4 × 50
        // ms = 200 ms.
        return Drive.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return probe.get();
        });
    }

    /**
     * The cast is unchecked only because of erasure; isInstance has already matched the type.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        // A fragment whose view is still null is skipped, so callers may use getView() on the
        // result without a null check; the first ready match in the manager's order wins.
        return running(() -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return (T) f;
            }
            return null;
        });
    }

    /**
     * For example, player("1", true) sends module=liveshow_detail&videoId=1&isLive=true. The
     * container is added to player_content after the fragment's view exists, so the wait is for
     * its first child.
     */
    private VideoViewContainer player(String videoId, boolean live) {
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///Native?module=liveshow_detail&videoId=" + videoId + "&isLive=" + live);
        LivePlayerFragment fragment = page(LivePlayerFragment.class);
        ViewGroup content = fragment.getView().findViewById(R.id.player_content);
        // Only child 0 is taken, and it is cast to VideoViewContainer; any other view there would
        // fail the cast.
        return running(() -> content.getChildCount() > 0 ? (VideoViewContainer) content.getChildAt(0) : null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The pager's page whose list (by id) is ready. */
    private static View tab(ViewPager pager, int list, Predicate<RecyclerView> ready) {
        // A pager holds only its instantiated pages as children, so this scans children rather
        // than adapter positions. It retries until one child has a RecyclerView with the given id
        // that passes ready, and returns that page.
        return running(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView r = pager.getChildAt(i).findViewById(list);
                if (r != null && ready.test(r)) return pager.getChildAt(i);
            }
            return null;
        });
    }

    /**
     * Joins the text of every TextView in the latest toast's view with newlines, so callers can
     * test with contains or equals. The train-info test checks getLatestToast() for null before
     * calling this.
     */
    private static String toast() {
        List<String> texts = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), texts);
        return String.join("\n", texts);
    }

    /**
     * Depth-first, with a parent's text before its children's.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The list loads the first page, loads the next one, refreshes back to the first; a row opens its show in the player. */
    @Test
    public void videoListLoadsRefreshesLoadsMoreAndOpensPlayer() {
        // The first load shows 10 rows. The load-more below brings it to 13, so the second page
        // adds 3, and autoRefresh drops it back to the first 10.
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///Native?module=liveshow");
        VideoListFragment list = page(VideoListFragment.class);
        RecyclerView rows = list.getMBinding().list;
        running(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);
        assertEquals("春季护肤分享", text(rows.getChildAt(0), R.id.tv_title));

        list.getMViewModel().getAllData(false, list); // the list's load-more
        running(() -> rows.getAdapter().getItemCount() == 13);
        list.getMBinding().refreshContent.autoRefresh();
        running(() -> rows.getAdapter().getItemCount() == 10);

        // findViewHolderForAdapterPosition is null until row 1 is laid out, so running waits for
        // it. That row is show 2, which opens as a replay (isLive "false").
        running(() -> rows.findViewHolderForAdapterPosition(1)).itemView.performClick();
        LivePlayerFragment player = page(LivePlayerFragment.class);
        assertEquals("2", player.getArguments().getString("videoId"));
        assertEquals("false", player.getArguments().getString("isLive"));
    }

    /** A live show plays its stream, shows title, viewers and its chat and materials tabs; a material opens its page. */
    @Test
    public void liveShowOpensWithTabsAndMaterials() {
        // Show 1 opened as live: the data source is its rtmp stream, the tab bar shows the chat
        // and materials tabs, and the vote tab stays gone.
        VideoViewContainer c = player("1", true);
        BaseVideoView video = c.findViewById(R.id.VideoView);
        assertEquals("rtmp://127.0.0.1/live/1", video.getDataSource().getData());
        assertEquals("春季护肤分享", text(c, R.id.pl_p_controller_title));
        assertEquals("128人观看", text(c, R.id.pl_person_portrait));
        assertEquals(View.VISIBLE, c.findViewById(R.id.tab_navigation).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.tab_chat_room).getVisibility());
        assertEquals(View.VISIBLE, c.findViewById(R.id.tab_res).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.tab_vote).getVisibility());

        // The materials tab moves the pager to index 2. tab() then waits for the page whose
        // R.id.view list has both material rows laid out.
        c.findViewById(R.id.tab_res).performClick();
        ViewPager pager = c.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView docs = tab(pager, R.id.view, r -> r.getChildCount() == 2).findViewById(R.id.view);
        assertEquals("护肤步骤讲义", text(docs.getChildAt(0), R.id.tv_title));
        assertEquals("产品清单", text(docs.getChildAt(1), R.id.tv_title));
        // Tapping the second material's content opens a TopWebFragment whose url argument is that
        // material's page. running waits until such a fragment is in the dashboard's manager.
        docs.getChildAt(1).findViewById(R.id.content).performClick();
        running(() -> dashboard.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TopWebFragment
                && "http://127.0.0.1:8765/web/live_doc_2.html".equals(f.getArguments().getString("url"))));
    }

    /** A replay plays its replay url; play/pause, seek, speed, fullscreen and share reach the player and the controller. */
    @Test
    public void replayControlsReachThePlayer() {
        // Show 2 opened as a replay has no tab bar, and its source is the replay mp4.
        VideoViewContainer c = player("2", false);
        BaseVideoView video = c.findViewById(R.id.VideoView);
        assertEquals("http://127.0.0.1:8765/storage/replay-2.mp4", video.getDataSource().getData());
        assertEquals("彩妆入门", text(c, R.id.pl_p_controller_title));
        assertEquals("560人观看", text(c, R.id.pl_person_portrait));
        assertEquals(View.GONE, c.findViewById(R.id.tab_navigation).getVisibility());

        // on Wi-Fi (on mobile data the player asks first)
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        c.findViewById(R.id.pl_controller_start).performClick();
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
        View bar = c.findViewById(R.id.pl_media_controller_bottom);
        View pause = bar.findViewById(R.id.pause);
        // Pause toggles: the first click pauses and selects the button, and the second resumes and
        // clears the selection.
        pause.performClick();
        assertEquals(BaseVideoView.STATE_PAUSED, video.getState());
        assertTrue(pause.isSelected());
        pause.performClick();
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
        assertFalse(pause.isSelected());

        SeekBar seek = bar.findViewById(R.id.mediacontroller_progress);
        // The max is set by hand so that progress 90 000 out of 600 000 is a known value.
        // onStopTrackingTouch is called directly as the end of a drag, and the player must then
        // report the same 90 000 as its position.
        seek.setMax(600_000);
        seek.setProgress(90_000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        running(() -> video.getCurrentPosition() == 90_000);

        // The speed popup leaves the bottom container INVISIBLE, so it keeps its space. Its fourth
        // entry sets 1.5x and closes the popup.
        bar.findViewById(R.id.img_speed).performClick();
        PopupWindow speeds = shadowOf(app).getLatestPopupWindow();
        assertTrue(speeds.isShowing());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.video_container_bottom).getVisibility());
        speeds.getContentView().findViewById(R.id.tv_speed_fourth).performClick();
        assertEquals(1.5f, video.getSpeed(), 0f);
        assertFalse(speeds.isShowing());

        // Fullscreen only requests landscape on the activity. The landscape configuration is
        // dispatched to the container by hand, after which the bottom container and the top bar
        // are gone.
        bar.findViewById(R.id.pl_controller_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dashboard.getRequestedOrientation());
        Configuration land = new Configuration(c.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.dispatchConfigurationChanged(land); // the screen turns
        assertEquals(View.GONE, c.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.p_video_container_top).getVisibility());

        // Share opens a new popup, distinct from the speed popup, and it is dismissed at the end.
        bar.findViewById(R.id.img_share).performClick();
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share != speeds && share.isShowing());
        assertNotNull(share.getContentView().findViewById(R.id.ll_share_wechat));
        share.dismiss();
    }

    /** The chat room connects with the signed-in session, pages history 10 at a time, sends typed text and counts it; bad input is refused. */
    @Test
    public void chatRoomConnectsPagesHistoryAndSends() throws Exception {
        // The chat room opened below connects with this signed-in account.
        SignIn.as("13900009001");
        // 25 earlier messages of other viewers in show 1's room
        b_2.r().s(app, "room");
        b_2.r().o("viewer-token", "viewer", "1", 0, "viewer");
        for (int i = 1; i <= 25; i++) b_2.r().w("viewer", 1, "", "viewer", "1", "m" + i, new b_2.n() { });

        VideoViewContainer c = player("1", true);
        c.findViewById(R.id.tab_chat_room).performClick();
        ViewPager pager = c.findViewById(R.id.viewpager);
        // The 25 earlier messages come in pages of 10: the list shows 10 first, then 20 after one
        // refresh, then 25 after the next, which fetches the final 5.
        View chat = tab(pager, R.id.message_list, r -> r.getAdapter() != null && r.getAdapter().getItemCount() == 10);
        RecyclerView messages = chat.findViewById(R.id.message_list);
        View history = chat.findViewById(R.id.swipeRefresh);
        ((com.mk.widget.refresh.MaterialRefreshLayout) history).autoRefresh();
        running(() -> messages.getAdapter().getItemCount() == 20);
        ((com.mk.widget.refresh.MaterialRefreshLayout) history).autoRefresh();
        running(() -> messages.getAdapter().getItemCount() == 25);

        // Tapping msg_edt brings up edt_input_up, which holds the EditText and the send button.
        c.findViewById(R.id.msg_edt).performClick();
        EditText input = c.findViewById(R.id.edt_input_up).findViewById(R.id.edt_input);
        View send = c.findViewById(R.id.edt_input_up).findViewById(R.id.btn_complete);
        // An empty send is refused with the message_not_empty toast. Valid text adds row 26,
        // clears the input and sets the chat tab's count to (1).
        send.performClick();
        running(() -> toast().contains(app.getString(R.string.message_not_empty)));
        input.setText("大家好");
        send.performClick();
        running(() -> messages.getAdapter().getItemCount() == 26);
        assertEquals("", input.getText().toString());
        assertEquals(app.getString(R.string.live_chat_chatroom_title_txt) + "(1)", text(c, R.id.chat_tab_title));
        // A send right after the last one is refused as too quick, and no row is added.
        input.setText("再来一条");
        send.performClick();
        running(() -> toast().contains(app.getString(R.string.message_input_quick)));
        Thread.sleep(2100); // InputUtils times sends by the wall clock
        // After the wait, 51 characters are refused with the message_chinese_number toast, so the
        // list still holds 26.
        input.setText("长".repeat(51));
        send.performClick();
        running(() -> toast().contains(app.getString(R.string.message_chinese_number)));
        assertEquals(26, messages.getAdapter().getItemCount());

        // Checks that an input built in code by EditWithMaxNumber, outside the chat layout,
        // accepts and holds text.
        EditText built = new EditWithMaxNumber(dashboard).getInputEdit(); // the same input made in code
        built.setText("大家好");
        assertEquals("大家好", built.getText().toString());
    }

    /** The poster of a show shared without its details still goes to WeChat, and the tap is traced. */
    @Test
    public void posterSharedWithoutShowDetails() throws Exception {
        // The share info map is empty, which is the case of a show without details. It is stored
        // with DataUtils under the key the test names, before the activity is built.
        SignIn.installWeChat();
        ModelShareBillBoardInfo info = new ModelShareBillBoardInfo();
        info.setShareInfo(new HashMap<>());
        DataUtils.setValue("modelShareBillBoardInfo", info);
        // The test passes once the backend's recorded events include one whose EventName is the
        // click event; events without an EventName are skipped.
        Robolectric.buildActivity(ShareBillBoardActivity.class).setup().get().findViewById(R.id.ll_share_wechat).performClick();
        running(() -> BackendStandIn.events().stream().anyMatch(e -> e.has("EventName") && "click_wechat".equals(e.get("EventName").getAsString())));
    }

    /** The train info pager shows each image; its save action opens the grid of the same images, and the selected ones save to the gallery. */
    @Test
    public void trainInfoAndSaveShowImages() throws Exception {
        // Three urls are joined by commas and url-encoded into a single images parameter, and the
        // info pager gets one page per url (3).
        String images = MEDIA + "train-1.png," + MEDIA + "train-2.png," + MEDIA + "train-3.png";
        MKCPageDispatchManager.INSTANCE.dealNav("mk:///Native?module=liveshow_traininfo&images=" + URLEncoder.encode(images, "UTF-8"));
        TrainInfoFragment info = page(TrainInfoFragment.class);
        ViewPager pager = info.getMBinding().refreshContent;
        assertEquals(3, pager.getAdapter().getCount());
        // Waits until the first page's ImageView has a drawable set.
        running(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // The save action opens TrainSaveFragment with the same 3 images. The wait covers all
        // three grid cells being laid out and the last cell's image being set.
        info.getMBinding().toSave.performClick();
        TrainSaveFragment save = page(TrainSaveFragment.class);
        GridView grid = save.getMBinding().refreshContent;
        assertEquals(3, grid.getAdapter().getCount());
        running(() -> grid.getChildCount() == 3 && ((ImageView) grid.getChildAt(2).findViewById(R.id.image)).getDrawable() != null);

        // Only items 0 and 2 are selected, so the save must write exactly train-1 and train-3,
        // under .jpg names.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        save.getMBinding().save.performClick();
        running(() -> ShadowToast.getLatestToast() != null && toast().equals(app.getString(R.string.save_success)));
        List<String> saved = new ArrayList<>();
        // The query asks for display name and _ID and sorts by display name, so the list order is
        // fixed.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns._ID}, null, null, MediaStore.Images.ImageColumns.DISPLAY_NAME)) {
            while (rows.moveToNext()) {
                try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(1)))) {
                    // Each saved row's stream is decoded. A row that gives no bitmap is marked "
                    // (no picture)", which makes the equality below fail.
                    saved.add(rows.getString(0) + (BitmapFactory.decodeStream(in) != null ? "" : " (no picture)"));
                }
            }
        }
        assertEquals(List.of("train-1.jpg", "train-3.jpg"), saved);
    }
}
