package com.hp.marykay.model.dashboard;

import java.util.List;

/**
 * The college part of the dashboard: its notices.
 */
public class ECollegeDashBoardResponse {
    public DataBean data;

    public static class DataBean {
        public List<NoticeBean> notice;

        public static class NoticeBean {
            public String text;
            public String target_uri;
        }
    }
}
