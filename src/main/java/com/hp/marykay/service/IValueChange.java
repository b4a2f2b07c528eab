package com.hp.marykay.service;

/** Tells the open pages that a stored value changed (see ValueChange). */
public interface IValueChange {
    /** Adds a page that is to hear about changes. */
    void addValue(ValueChangeBean bean);

    /** Sends the change to every page: event is the page's listener name, value the changed entries. */
    void onValueChange(String event, Object value);

    /** Drops the pages that are gone. */
    void gcContext();
}
