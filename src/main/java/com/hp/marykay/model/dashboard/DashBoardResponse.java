package com.hp.marykay.model.dashboard;

import java.util.List;

/**
 * The dashboard home: banners, app entries with the activity ticker, the store with its hot items
 * and activities, materials, live shows, topics, the new-consultant guide, and the offline images
 * that stand in for a section (by module_name).
 */
public class DashBoardResponse {
    public List<BannerBean> banner;
    public List<NavigationBean> navigation;
    public List<ActivityBeanX> activity;
    public StoreBean store;
    public List<ContentBean> content;
    public List<LiveshowBean> liveshow;
    public List<TopicBean> topic;
    public List<NewBcGuide> new_bc_guide;
    public List<OfflineItemBean> offline;

    public static class RolesBean {
        public List<String> allow_list;
        public List<String> deny_list;
    }

    public static class BannerBean {
        public int id;
        public String img_url;
        public String target_uri;
    }

    public static class NavigationBean {
        public int id;
        public String title;
        public String img_url;
        public String target_uri;
    }

    /** A line of the activity ticker. */
    public static class ActivityBeanX {
        public int id;
        public String text;
        public String target_uri;
    }

    public static class StoreBean {
        public List<CategoryBean> category;
        public List<HotBean> hot;
        public List<HotBean> activity;

        public static class CategoryBean {
            public int id;
            public String text;
            public String img_url;
            public String target_uri;
        }

        /** A hot item or store activity, shown between start_date and end_date (seconds, 0 = open). */
        public static class HotBean {
            public int id;
            public String img_url;
            public String target_uri;
            public long start_date;
            public long end_date;
            public RolesBean roles;
        }
    }

    public static class ContentBean {
        public int id;
        public String title;
        public String img_url;
        public String target_uri;
    }

    public static class LiveshowBean {
        public int id;
        public String title;
        public String img_url;
        public String target_uri;
        /** 0 ready, 1 live, 2 replay, 3 paused. */
        public int live_status;
        public String start_time;
        public int view_count;
    }

    public static class TopicBean {
        public int id;
        public String name;
        public String img_url;
        public String target_uri;
    }

    public static class NewBcGuide {
        public int id;
        public String title;
        public String img_url;
        public String target_uri;
    }

    /** An image that replaces the section module_name. */
    public static class OfflineItemBean {
        public String module_name;
        public String img_url;
        public double img_width;
        public double img_height;
        public String target_uri;
    }
}
