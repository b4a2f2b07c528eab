package com.hp.marykay.model.upload;

import java.util.List;

/**
 * A post to the topic challenge: its topic, its text and its uploaded images, or its video and cover.
 */
public class PublishRequest {
    public String topic_id;
    public String content;
    public List<ImagesBean> images;
    public VideoBean video = new VideoBean();

    public static class ImagesBean {
        public String url;
        public int width;
        public int height;
    }

    public static class VideoBean {
        public String url;
        public String cover_url;
    }
}
