/*
 * Holds a list of strings behind a plain getter and setter; the list stays null until set.
 */
package com.hp.marykay.model.dashboard;

import java.util.List;

/**
 * The user's e-card tags.
 */
public class PersonalTagsResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
