/*
 * Robolectric tests for the dashboard home list. One test builds the e-college notice scroller on
 * its own and attaches it to a bare activity. It taps the scroller before and after advancing the
 * main looper, then checks which notice link the listener received. The other test starts
 * BackendStandIn, launches DashboardActivity and waits until the list adapter reports seven items.
 * It then scrolls to each position and checks the holder class, its view type and the texts or
 * tags it shows. The helpers collect and shows flatten a view tree so text can be found at any
 * depth, and tap sends a plain down/up pair and drains the looper.
 */
package com.mk.module.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hp.marykay.Drive;
import com.hp.marykay.MKCSpec;
import com.hp.marykay.model.dashboard.DashBoardResponse;
import com.hp.marykay.model.dashboard.ECollegeDashBoardResponse;
import com.hp.marykay.ui.activity.DashboardActivity;
import com.mk.module.dashboard.model.DashboardItemData;
import com.mk.module.dashboard.ui.adapter.DashBoardListAdapter;
import com.mk.module.dashboard.ui.widget.ECollegeScrollTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;
import cn.com.marykayebiz.rcapp.R;

/** The dashboard's home list loads dashboard_api from the stand-in and renders each section type. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {

    /**
     * Pre-order walk: the view itself goes in before its children, so the root is always in the
     * list and a leaf adds just itself.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Whether a shown view under root carries text (a TextView's) or the tv_tag tag (a banner page's target). */
    private static boolean shows(View root, String text) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        // A view matches when it and its ancestors are shown and one of two things holds: its
        // tv_tag tag equals text (a null tag fails the equals), or it is a TextView whose
        // characters equal text, with spans not counted since contentEquals compares any
        // CharSequence.
        return views.stream().anyMatch(v -> v.isShown() && (text.equals(v.getTag(com.mk.module.dashboard.R.id.tv_tag))
                || v instanceof TextView && text.contentEquals(((TextView) v).getText())));
    }

    /** The e-college notice scroller hands the link of the notice in place to its listener when tapped, as it scrolls. */
    @Test
    public void noticeTapGivesItsLink() {
        // Built on the application context; the view only gets its size once it is attached below.
        ECollegeScrollTextView notices = new ECollegeScrollTextView(RuntimeEnvironment.getApplication());
        List<ECollegeDashBoardResponse.DataBean.NoticeBean> list = new ArrayList<>();
        // Two notices whose links are built from their names, so the link from each tap tells
        // which notice was in place.
        for (String name : new String[]{"a", "b"}) {
            ECollegeDashBoardResponse.DataBean.NoticeBean notice = new ECollegeDashBoardResponse.DataBean.NoticeBean();
            notice.text = name;
            notice.target_uri = "mk:///" + name;
            list.add(notice);
        }
        List<String> tapped = new ArrayList<>();
        notices.setList(list);
        notices.setOnKotlinItemClickListener(tapped::add);
        // A fixed 300 by 60 size puts the tap point (150, 30) at the centre of the view.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(notices, new ViewGroup.LayoutParams(300, 60));
        // Scrolling starts before the first tap, so the first tap lands on the first notice.
        notices.startScroll();
        tap(notices);
        // Advancing the clock five seconds runs every delayed main-looper task due in that span.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // one tick: "b" slides into place
        tap(notices);
        // Order matters: the first tap yields the first notice's link and the second tap the
        // second's.
        assertEquals(List.of("mk:///a", "mk:///b"), tapped);
    }

    /**
     * Down and up at the same point, with event times 0 and 10 ms, form a short press, which
     * counts as a click rather than a long press.
     */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(); // laid out
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 150, 30, 0));
        // Drains the looper again because the view posts its click to the main looper on ACTION_UP
        // instead of running it inline.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drives the real dashboard against BackendStandIn and checks that each section of the home
     * list gets its own holder and content.
     */
    @Test
    public void eachSectionTypeIsRendered() {
        BackendStandIn.start();
        // The isLogin extra mirrors whatever sign-in state MKCSpec holds when the test runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).setAction("com.dashboard.launch")
                .putExtra("showAd", false).putExtra("isLogin", MKCSpec.INSTANCE.isLoggedIn());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        // The list lives in the dashboard fragment's view, which exists only once the fragment is
        // created, so the test waits for it.
        RecyclerView list = Drive.until(() -> dashboard.getDfragment().getView().findViewById(R.id.dashboard_list));
        // Seven items, one per holder class in the array below.
        Drive.until(() -> list.getAdapter().getItemCount() == 7);

        // Index i holds the expected holder class for adapter position i, and that position must
        // also be its view type.
        Class<?>[] holders = {DashBoardListAdapter.BannerHolder.class, DashBoardListAdapter.AppsItemHolder.class,
                DashBoardListAdapter.ShopItemHolder.class, DashBoardListAdapter.SourceItemHolder.class,
                DashBoardListAdapter.LiveItemHolder.class, DashBoardListAdapter.TopicItemHolder.class,
                DashBoardListAdapter.StationItemHolder.class};
        // data.json "dashboard": banner target, activity ticker, store category, material, live show, topic, guide.
        String[][] shown = {{"http://127.0.0.1:8765/web/welcome.html"}, {"本周直播安排已更新"}, {"护肤"},
                {"新品介绍", "更多"}, {"直播中", "128 人观看"}, {"#我的护肤日常", "更多"}, {"新人指南"}};
        for (int type = 0; type < holders.length; type++) {
            // An effectively final copy of the index for the lambdas below.
            int position = type;
            // Scrolling first makes the RecyclerView bind a holder for this position; until then
            // findViewHolderForAdapterPosition returns null.
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = Drive.until(() -> list.findViewHolderForAdapterPosition(position));
            assertEquals(holders[type], holder.getClass());
            assertEquals(type, holder.getItemViewType());
            for (String text : shown[type]) {
                Drive.until(() -> shows(holder.itemView, text));
            }
            if (type == 1) { // the two app entries (icons only); a round of ticks shows each item in turn with its own link
                Drive.until(() -> ((RecyclerView) holder.itemView.findViewById(R.id.content)).getChildCount() == 2);
                TextView first = holder.itemView.findViewById(R.id.txt_catalog1), second = holder.itemView.findViewById(R.id.txt_catalog2);
                ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // the first tick comes 4 s after the start, then one every 3 s
                List<String> inView = new ArrayList<>();
                for (int tick = 0; tick < 3; tick++) {
                    // Each sample follows 3 s of clock, one tick period, so every sample sees
                    // exactly one new tick.
                    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                    // The visible line is the one at translation 0; the other sits shifted out of
                    // view.
                    TextView line = first.getTranslationY() == 0 ? first : second;
                    inView.add(line.getText() + " " + line.getTag());
                }
                // The three samples alternate first, second, first: the two items cycle, and each
                // keeps its own link in its tag.
                assertEquals(List.of("新品介绍 http://127.0.0.1:8765/web/welcome.html", "本周直播安排已更新 mk:///Native?module=liveshow",
                        "新品介绍 http://127.0.0.1:8765/web/welcome.html"), inView);

                // Rebinding the holder with a single activity covers the ticker's one-item case,
                // and the click below runs with that data bound.
                DashBoardResponse.ActivityBeanX only = new DashBoardResponse.ActivityBeanX(); // a ticker of one activity
                only.id = 9;
                only.text = "唯一活动";
                only.target_uri = "mk:///Native?module=liveshow";
                ((DashBoardListAdapter.AppsItemHolder) holder).fillData(1, new DashboardItemData(1, null, List.of(only)), null);
                first.performClick();
            } else if (type > 1) { // the section head, loaded from app_properties' sectionHeadImage*
                // The topic section (type 5) uses its own title view id; every other section type
                // from 2 up uses iv_title.
                ImageView head = holder.itemView.findViewById(type == 5 ? R.id.iv_title_topic : R.id.iv_title);
                // The head image loads asynchronously, so the test waits for a drawable.
                Drive.until(() -> head.getDrawable() != null);
            }
        }
    }
}
