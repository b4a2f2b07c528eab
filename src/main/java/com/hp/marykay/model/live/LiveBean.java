/*
 * Holds one live show's values behind getters. Only the chat tab flag and the client-side
 * materials flag have setters, so every other value stays as it was loaded. The class and its
 * nested DocsBean both implement Serializable, so a whole show can be serialized in one piece, its
 * docs list included. An element in docs that was not serializable would make that fail.
 */
package com.hp.marykay.model.live;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One live show as the live service returns it, in the list and in the detail.
 * live_status: 0 not started, 1 live, 2 replay, 3 paused. begin_time is in epoch milliseconds.
 */
public class LiveBean implements Serializable {
    private int id;
    private String title;
    private String description;
    private int live_status;
    private int view_count;
    /**
     * A long is needed because epoch milliseconds, about 1.7e12 today, overflow an int, which tops
     * out near 2.1e9.
     */
    private long begin_time;
    private String image;
    private String play_url_rtmp;
    private String replay_url;
    private String share_url;
    private String share_image_url;
    private String billboard_image_url;
    private String vote_url;
    /**
     * Declared as Object, so its runtime type is not fixed, and readers must check what it holds
     * before casting or doing arithmetic with it.
     */
    private Object message_count;
    private boolean show_chat_tab;
    private boolean show_vote_tab;
    private boolean show_training_doc_tab;
    private boolean enable_shared;
    private boolean enable_registration;
    /**
     * Has no initializer, so it stays null unless filled, and readers must check before looking up
     * a key.
     */
    private Map<String, Object> extra;
    private List<DocsBean> docs;
    /** Whether the player shows the materials tab; set on the client from show_training_doc_tab. */
    private boolean showResTab;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getView_count() {
        return view_count;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public String getImage() {
        return image;
    }

    public String getPlay_url_rtmp() {
        return play_url_rtmp;
    }

    public String getReplay_url() {
        return replay_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public String getBillboard_image_url() {
        return billboard_image_url;
    }

    public String getVote_url() {
        return vote_url;
    }

    public Object getMessage_count() {
        return message_count;
    }

    public boolean isShow_chat_tab() {
        return show_chat_tab;
    }

    /**
     * The only server-sent tab flag that can be changed after loading, so the client can show or
     * hide the chat tab on its own.
     */
    public void setShow_chat_tab(boolean show_chat_tab) {
        this.show_chat_tab = show_chat_tab;
    }

    public boolean isShow_vote_tab() {
        return show_vote_tab;
    }

    public boolean isShow_training_doc_tab() {
        return show_training_doc_tab;
    }

    public boolean isEnable_shared() {
        return enable_shared;
    }

    public boolean isEnable_registration() {
        return enable_registration;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    public boolean isShowResTab() {
        return showResTab;
    }

    public void setShowResTab(boolean showResTab) {
        this.showResTab = showResTab;
    }

    /** A training material of the show: its title and the page that opens it. */
    public static class DocsBean implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
