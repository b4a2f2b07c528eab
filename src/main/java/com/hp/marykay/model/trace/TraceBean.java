/*
 * Builds behaviour log rows for a Room table. A new record serializes its parameter map to JSON
 * with Gson, stamps the current time in milliseconds and copies the signed-in contact id.
 */
package com.hp.marykay.model.trace;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.hp.marykay.BaseApplication;
import com.hp.marykay.model.user.ProfileBean;

import java.util.Map;

/**
 * One behaviour log record: the page's parameters as JSON, kept per contact until sent.
 */
@Entity
public class TraceBean {
    /**
     * Left at 0 on new records, so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long contact_id;
    public String data;
    public long time;

    public TraceBean() {
    }

    @Ignore
    public TraceBean(Map<?, ?> params) {
        this.data = new Gson().toJson(params);
        this.time = System.currentTimeMillis();
        BaseApplication application = BaseApplication.getInstance();
        ProfileBean profile = application != null ? application.getProfile() : null;
        // With no application or no profile, contact_id keeps its default of 0.
        if (profile != null) {
            this.contact_id = profile.contact_id;
        }
    }
}
