package com.hp.marykay.ui;

/**
 * A page on the dashboard's page stack (web or native fragment): it is told when it comes to the
 * front or goes to the back, and is found by its page id.
 */
public interface BasePage {
    String getPageId();

    void setPageId(String pageId);

    void onFront();

    void setBackend();

    default String getStackFlag() {
        return "";
    }

    default String getFragmentUUID() {
        return String.valueOf(System.identityHashCode(this));
    }

    default boolean canResume() {
        return true;
    }
}
