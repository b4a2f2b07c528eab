/*
 * Opens NoticeActivity, PageNotFoundActivity and UsersInfoActivity directly with Robolectric and
 * clicks their views. Where a screen starts another, startedAs takes the next queued start and
 * builds it into a live activity, so that the follow-on screen can be driven as well. The accounts
 * screen reads its list from the profileBeanList preferences, and the test checks both the shown
 * rows and the stored JSON after a removal.
 */
package com.hp.marykay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hp.marykay.Drive;
import com.hp.marykay.ui.activity.NoticeActivity;
import com.hp.marykay.ui.activity.PageNotFoundActivity;
import com.hp.marykay.ui.activity.UsersInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.marykayebiz.rcapp.R;

/** NoticeActivity, PageNotFoundActivity and UsersInfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes whatever start comes next and fails if it is not type, unlike a skipping wait. It then
     * builds and resumes that activity so its views can be clicked.
     */
    private <T extends Activity> T startedAs(Class<T> type) {
        Intent intent = Drive.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The notice's image follows its target (here a page no handler takes: the not-found screen, whose back closes it); its close button only closes. */
    @Test
    public void noticeFollowsTargetOrCloses() {
        // A Native link whose module no handler takes, so following it leads to the not-found
        // screen.
        Intent notice = new Intent(app, NoticeActivity.class).putExtra("TargetUrl", "mk:///Native?module=retired");
        NoticeActivity opened = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
        // Tapping the image finishes the notice and dispatches its target, which starts
        // PageNotFoundActivity with the link in the "url" extra.
        opened.findViewById(R.id.img).performClick();
        assertTrue(opened.isFinishing());
        PageNotFoundActivity missing = startedAs(PageNotFoundActivity.class);
        assertEquals("mk:///Native?module=retired", missing.getIntent().getStringExtra("url"));
        missing.findViewById(R.id.back_button).performClick();
        assertTrue(missing.isFinishing());

        // A second notice from the same intent, this time closed with its close button.
        NoticeActivity closed = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
        closed.findViewById(R.id.img_close).performClick();
        assertTrue(closed.isFinishing());
        // Closing starts nothing, so the queue of started activities stays empty.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The stored accounts are listed; a tap removes one from the list and from the store; back closes. */
    @Test
    public void usersInfoListsAndRemovesStoredAccounts() {
        // commit() writes synchronously, so both accounts are stored before the screen reads them.
        app.getSharedPreferences("profileBeanList", Context.MODE_PRIVATE).edit().putString("profileBeanJson",
                "[{\"first_name\":\"小林\",\"mobile_phone_number\":\"13900000031\"},"
                        + "{\"first_name\":\"小周\",\"mobile_phone_number\":\"13900000032\"}]").commit();
        // The route is resolved with the application context; the resulting start is captured by
        // startedAs.
        ARouter.getInstance().build("/dashboard/UsersInfoActivity").navigation(app);
        UsersInfoActivity users = startedAs(UsersInfoActivity.class);
        RecyclerView list = users.findViewById(R.id.recycler);
        // Waits until the RecyclerView has laid out both rows.
        Drive.until(() -> list.getChildCount() == 2);
        assertEquals("13900000031", ((TextView) list.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());

        // Tapping the first row removes it from the adapter and rewrites the stored JSON without
        // that account.
        list.getChildAt(0).performClick();
        Drive.until(() -> list.getAdapter().getItemCount() == 1);
        String stored = app.getSharedPreferences("profileBeanList", Context.MODE_PRIVATE).getString("profileBeanJson", "");
        assertTrue(stored.contains("13900000032") && !stored.contains("13900000031"));

        users.findViewById(R.id.img_back).performClick();
        assertTrue(users.isFinishing());
    }
}
