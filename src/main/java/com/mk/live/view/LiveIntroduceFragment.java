/*
 * A tab page that inflates its layout on the first createView call. It fills the title, the start
 * time followed by an extra info string, and the description from the show bean in the params map.
 * Its other lifecycle callbacks do nothing, so the view built the first time is returned on every
 * later call.
 */
package com.mk.live.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.marykay.model.live.LiveBean;
import com.mk.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The player's first tab: the show's title, start time, viewers and description.
 */
public class LiveIntroduceFragment implements BaseViewWidget {
    /**
     * Expected keys are "params", holding the LiveBean, and "info", whose text is appended after
     * the start time.
     */
    private Map params;
    private View view;

    public static LiveIntroduceFragment getInstance(Map params) {
        LiveIntroduceFragment fragment = new LiveIntroduceFragment();
        fragment.params = params;
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.live_introduce, container, false);
            LiveBean bean = params == null ? null : (LiveBean) params.get("params");
            // Without a bean, the layout keeps its default texts.
            if (bean != null) {
                ((TextView) view.findViewById(R.id.intro_title)).setText(bean.getTitle());
                ((TextView) view.findViewById(R.id.intro_time)).setText(
                        new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(bean.getBegin_time())) + "  " + params.get("info"));
                ((TextView) view.findViewById(R.id.intro_content)).setText(bean.getDescription());
            }
        }
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void destroy() {
    }
}
