package com.hp.marykay.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.hp.marykay.model.trace.TraceBean;

import java.util.List;

/**
 * Behaviour log records kept on the device, per contact.
 */
@Dao
public interface TraceDao {

    @Query("select * from TraceBean where contact_id = :contactId")
    List<TraceBean> queryAll(long contactId);
}
