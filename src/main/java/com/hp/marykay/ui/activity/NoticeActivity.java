/*
 * Shows a full-screen notice. Tapping the image opens the target passed in the "TargetUrl" intent
 * extra, and the close icon dismisses the notice. Each tap logs a tracking event before the
 * activity finishes.
 */
package com.hp.marykay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.marykayebiz.rcapp.R;

import com.hp.marykay.service.LivePlayerTrackService;
import com.hp.marykay.utils.DealNavUtil;

public class NoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_view);
        ImageView img = findViewById(com.mk.tuikit.R.id.img);
        ImageView imageClose = findViewById(R.id.img_close);
        // Read once in onCreate and captured by the image listener; it is null when the starting
        // intent has no such extra, and it is passed on unchanged.
        String url = getIntent().getStringExtra("TargetUrl");
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlayerTrackService.trackDataNew("", "click_detail_notice");
                DealNavUtil.Companion.dashBoardDealNav(url);
                finish();
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlayerTrackService.trackDataNew("", "click_dismiss");
                finish();
                // Called right after finish so that the exit uses a fade; the image path finishes
                // with the default transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
}
