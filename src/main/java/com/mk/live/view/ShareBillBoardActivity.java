/*
 * Screen that reads a share poster from the DataUtils store, loads its image with Glide and wires
 * three buttons. Two of the buttons pass the poster's share info to ShareUtils.shareWx with
 * different target strings, and the third closes the screen.
 */
package com.mk.live.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mk.live.R;
import com.mk.live.sns.ModelShareBillBoardInfo;
import com.mk.live.utils.DataUtils;
import com.mk.live.utils.ShareUtils;

/**
 * Shows the show's poster with the two WeChat targets; the poster comes from DataUtils under
 * "modelShareBillBoardInfo".
 */
public class ShareBillBoardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_bill_board);
        final ModelShareBillBoardInfo info = (ModelShareBillBoardInfo) DataUtils.getValue("modelShareBillBoardInfo");
        // If nothing is stored under the key, the screen closes at once, before any click handler
        // is set.
        if (info == null) {
            finish();
            return;
        }
        Glide.with(this).load(info.getBillboardImageUrl()).into((ImageView) findViewById(R.id.img_playbill));
        // Both share buttons send the same info and the same byte argument; only the target string
        // differs.
        findViewById(R.id.ll_share_wechat).setOnClickListener(v -> ShareUtils.shareWx(this, "session", (byte) 10, info.getShareInfo()));
        findViewById(R.id.ll_share_pengyouquan).setOnClickListener(v -> ShareUtils.shareWx(this, "timeline", (byte) 10, info.getShareInfo()));
        findViewById(R.id.tv_cancle).setOnClickListener(v -> finish());
    }
}
