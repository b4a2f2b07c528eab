/*
 * Room reads and writes the cached profile through these methods; insert replaces any row with the
 * same primary key, getList emits every row again whenever the table changes, and getProfile reads
 * one row directly.
 */
package com.hp.marykay.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.hp.marykay.model.user.ProfileBean;

import java.util.List;

/**
 * The cached profile of the signed-in user (one row; see ProfileBean.save).
 */
@Dao
public interface ProfileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ProfileBean profile);

    @Delete
    void delete(ProfileBean profile);

    @Update
    void update(ProfileBean profile);

    @Query("delete from ProfileBean")
    void clearAll();

    @Query("select * from ProfileBean")
    LiveData<List<ProfileBean>> getList();

    /**
     * Returns null when the table has no row, and blocks the calling thread.
     */
    @Query("Select * from ProfileBean limit 1")
    ProfileBean getProfile();
}
