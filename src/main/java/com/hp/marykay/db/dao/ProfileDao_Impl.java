/*
 * Stores ProfileBean objects in a SQLite table named ProfileBean through Room and reads them back.
 * The constructor builds the write helpers, all tied to the one RoomDatabase: an insert-or-replace
 * that fills 38 placeholders, a delete and an update that both match on contact_id, and a shared
 * statement that empties the table. Each write method runs its single statement inside its own
 * transaction. A write is committed only when setTransactionSuccessful is reached, and otherwise
 * it is rolled back. Both read paths, getList (observable) and getProfile (synchronous), turn rows
 * into beans through one private cursor mapper. Three converter instances are shared by the bind
 * code and the mapper, and they turn the roles, employee profile and ineligible customers values
 * to and from strings stored in single columns.
 */
package com.hp.marykay.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hp.marykay.db.converts.IneligibleCustomersConverter;
import com.hp.marykay.db.converts.ListStringConverter;
import com.hp.marykay.db.converts.ProfileConverter;
import com.hp.marykay.model.user.ProfileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ProfileDao by binding ProfileBean fields to positional SQL parameters and by mapping
 * cursor columns back to fields by name.
 */
@SuppressWarnings("unchecked")
public final class ProfileDao_Impl implements ProfileDao {
  /**
   * Database that every statement and query here runs against; its transactions and its
   * invalidation tracker are both used below.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts on a unique key is replaced instead of the
   * insert failing.
   */
  private final EntityInsertionAdapter<ProfileBean> __insertionAdapterOfProfileBean;

  /**
   * Delete adapter: only contact_id is bound, so a bean identifies its row by that value alone.
   */
  private final EntityDeletionOrUpdateAdapter<ProfileBean> __deletionAdapterOfProfileBean;

  /**
   * Update adapter whose statement has 39 placeholders: the 38 SET values followed by contact_id
   * for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ProfileBean> __updateAdapterOfProfileBean;

  /**
   * One statement reused across clearAll calls through acquire and release instead of being
   * compiled each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Each converter is a single instance used both when binding and when mapping cursors, so what
   * is written and what is read go through the same object.
   */
  private final ListStringConverter __listStringConverter = new ListStringConverter();

  private final ProfileConverter __profileConverter = new ProfileConverter();

  private final IneligibleCustomersConverter __ineligibleCustomersConverter = new IneligibleCustomersConverter();

  /**
   * Only creates the helper objects; no SQL runs until one of the DAO methods is called.
   */
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileBean = new EntityInsertionAdapter<ProfileBean>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the parameter indices 1 to 38 used in bind below, so
        // adding or moving a column means changing this list, both bind methods and the cursor
        // mapper together.
        return "INSERT OR REPLACE INTO `ProfileBean` (`contact_id`,`introduction`,`location`,`avatar_url`,`consultant_id`,`direct_seller_id`,`unit_id`,`first_name`,`last_name`,`activity_status`,`career_level_code`,`career_level_desc`,`start_date`,`birthday`,`home_location_code`,`mobile_phone_number`,`direct_seller_license_flag`,`store_status`,`recruiter_id`,`director_id`,`nsd_id`,`roles`,`is_employee_account`,`business_director_flag`,`direct_seller_flag`,`cell_phone`,`oauth_union_id`,`oauth_mobile_number`,`oauth_customer_id`,`customer_id`,`user_token`,`recruiter_name`,`director_name`,`display_name`,`is_qualified_seller`,`unqualified_seller_target_url`,`employee_profile`,`ineligible_customers`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileBean value) {
        // contact_id is read from the public field rather than a getter and bound as a long, so
        // this column is never bound as NULL.
        stmt.bindLong(1, value.contact_id);
        if (value.getIntroduction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIntroduction());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocation());
        }
        if (value.getAvatar_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar_url());
        }
        if (value.getConsultant_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConsultant_id());
        }
        if (value.getDirect_seller_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDirect_seller_id());
        }
        if (value.getUnit_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit_id());
        }
        if (value.getFirst_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirst_name());
        }
        if (value.getLast_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLast_name());
        }
        if (value.getActivity_status() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getActivity_status());
        }
        if (value.getCareer_level_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCareer_level_code());
        }
        if (value.getCareer_level_desc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCareer_level_desc());
        }
        // start_date is bound with no null check as a long; the mapper reads it back with getLong.
        stmt.bindLong(13, value.getStart_date());
        if (value.getBirthday() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBirthday());
        }
        // home_location_code is also bound without a null check; the mapper reads it back with
        // getInt.
        stmt.bindLong(15, value.getHome_location_code());
        if (value.getMobile_phone_number() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMobile_phone_number());
        }
        // Booleans are stored as integers, so true becomes 1 and false becomes 0; the mapper
        // reverses this with getInt != 0, which means any nonzero stored value reads back as true.
        final int _tmp;
        _tmp = value.isDirect_seller_license_flag() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getStore_status() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStore_status());
        }
        if (value.getRecruiter_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRecruiter_id());
        }
        if (value.getDirector_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDirector_id());
        }
        if (value.getNsd_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNsd_id());
        }
        // The roles list is turned into one string by the converter; if the converter returns null
        // the column is bound as NULL.
        final String _tmp_1;
        _tmp_1 = __listStringConverter.list2String(value.getRoles());
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isIs_employee_account() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        if (value.getBusiness_director_flag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBusiness_director_flag());
        }
        if (value.getDirect_seller_flag() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDirect_seller_flag());
        }
        if (value.getCell_phone() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCell_phone());
        }
        if (value.getOauth_union_id() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOauth_union_id());
        }
        if (value.getOauth_mobile_number() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOauth_mobile_number());
        }
        // oauth_customer_id is read through the field directly, as contact_id is, and the mapper
        // also writes it back through the field.
        if (value.oauth_customer_id == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.oauth_customer_id);
        }
        if (value.getCustomer_id() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCustomer_id());
        }
        if (value.getUser_token() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUser_token());
        }
        if (value.getRecruiter_name() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getRecruiter_name());
        }
        if (value.getDirector_name() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDirector_name());
        }
        if (value.getDisplay_name() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDisplay_name());
        }
        final int _tmp_3;
        _tmp_3 = value.is_qualified_seller() ? 1 : 0;
        stmt.bindLong(35, _tmp_3);
        if (value.getUnqualified_seller_target_url() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUnqualified_seller_target_url());
        }
        final String _tmp_4;
        // The employee profile object is stored as a single string column made by the profile
        // converter.
        _tmp_4 = __profileConverter.profile2String(value.getEmployee_profile());
        if (_tmp_4 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_4);
        }
        final String _tmp_5;
        // The ineligible customers value is stored as a string by its converter; a null result
        // binds NULL.
        _tmp_5 = __ineligibleCustomersConverter.bean2String(value.getIneligible_customers());
        if (_tmp_5 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfProfileBean = new EntityDeletionOrUpdateAdapter<ProfileBean>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose contact_id equals the bound value.
        return "DELETE FROM `ProfileBean` WHERE `contact_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileBean value) {
        // No other field is read, so a bean with only contact_id set is enough to delete its row.
        stmt.bindLong(1, value.contact_id);
      }
    };
    this.__updateAdapterOfProfileBean = new EntityDeletionOrUpdateAdapter<ProfileBean>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: if a constraint is violated, the statement is stopped and an exception
        // propagates out of update, where endTransaction then rolls back. contact_id is also set,
        // but to the same value that the WHERE clause matches.
        return "UPDATE OR ABORT `ProfileBean` SET `contact_id` = ?,`introduction` = ?,`location` = ?,`avatar_url` = ?,`consultant_id` = ?,`direct_seller_id` = ?,`unit_id` = ?,`first_name` = ?,`last_name` = ?,`activity_status` = ?,`career_level_code` = ?,`career_level_desc` = ?,`start_date` = ?,`birthday` = ?,`home_location_code` = ?,`mobile_phone_number` = ?,`direct_seller_license_flag` = ?,`store_status` = ?,`recruiter_id` = ?,`director_id` = ?,`nsd_id` = ?,`roles` = ?,`is_employee_account` = ?,`business_director_flag` = ?,`direct_seller_flag` = ?,`cell_phone` = ?,`oauth_union_id` = ?,`oauth_mobile_number` = ?,`oauth_customer_id` = ?,`customer_id` = ?,`user_token` = ?,`recruiter_name` = ?,`director_name` = ?,`display_name` = ?,`is_qualified_seller` = ?,`unqualified_seller_target_url` = ?,`employee_profile` = ?,`ineligible_customers` = ? WHERE `contact_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileBean value) {
        // Indices 1 to 38 repeat the insertion bind exactly; the two methods must stay in step
        // with each other and with the SET list.
        stmt.bindLong(1, value.contact_id);
        if (value.getIntroduction() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIntroduction());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocation());
        }
        if (value.getAvatar_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar_url());
        }
        if (value.getConsultant_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getConsultant_id());
        }
        if (value.getDirect_seller_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDirect_seller_id());
        }
        if (value.getUnit_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUnit_id());
        }
        if (value.getFirst_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirst_name());
        }
        if (value.getLast_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLast_name());
        }
        if (value.getActivity_status() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getActivity_status());
        }
        if (value.getCareer_level_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCareer_level_code());
        }
        if (value.getCareer_level_desc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCareer_level_desc());
        }
        stmt.bindLong(13, value.getStart_date());
        if (value.getBirthday() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBirthday());
        }
        stmt.bindLong(15, value.getHome_location_code());
        if (value.getMobile_phone_number() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMobile_phone_number());
        }
        final int _tmp;
        _tmp = value.isDirect_seller_license_flag() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getStore_status() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStore_status());
        }
        if (value.getRecruiter_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getRecruiter_id());
        }
        if (value.getDirector_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDirector_id());
        }
        if (value.getNsd_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNsd_id());
        }
        final String _tmp_1;
        _tmp_1 = __listStringConverter.list2String(value.getRoles());
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isIs_employee_account() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        if (value.getBusiness_director_flag() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBusiness_director_flag());
        }
        if (value.getDirect_seller_flag() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDirect_seller_flag());
        }
        if (value.getCell_phone() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCell_phone());
        }
        if (value.getOauth_union_id() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOauth_union_id());
        }
        if (value.getOauth_mobile_number() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOauth_mobile_number());
        }
        if (value.oauth_customer_id == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.oauth_customer_id);
        }
        if (value.getCustomer_id() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getCustomer_id());
        }
        if (value.getUser_token() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getUser_token());
        }
        if (value.getRecruiter_name() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getRecruiter_name());
        }
        if (value.getDirector_name() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDirector_name());
        }
        if (value.getDisplay_name() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getDisplay_name());
        }
        final int _tmp_3;
        _tmp_3 = value.is_qualified_seller() ? 1 : 0;
        stmt.bindLong(35, _tmp_3);
        if (value.getUnqualified_seller_target_url() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getUnqualified_seller_target_url());
        }
        final String _tmp_4;
        _tmp_4 = __profileConverter.profile2String(value.getEmployee_profile());
        if (_tmp_4 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __ineligibleCustomersConverter.bean2String(value.getIneligible_customers());
        if (_tmp_5 == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, _tmp_5);
        }
        // Index 39 is the WHERE parameter. It holds the same value as index 1, so an update never
        // changes a row's key. A bean whose contact_id matches no row changes nothing and raises
        // no error.
        stmt.bindLong(39, value.contact_id);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed.
        final String _query = "delete from ProfileBean";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ProfileBean profile) {
    // Room check that throws when this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the bean, executes it and releases the
      // statement.
      __insertionAdapterOfProfileBean.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction always ends; if the insert threw, setTransactionSuccessful
      // was skipped and the insert is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ProfileBean profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, and it is discarded here, so deleting a bean
      // with no matching row succeeds silently.
      __deletionAdapterOfProfileBean.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ProfileBean profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped; callers cannot tell from this method
      // whether a row matched.
      __updateAdapterOfProfileBean.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, inside finally, so
    // the shared statement is returned for reuse even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is ignored; an already empty table is not an
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ProfileBean>> getList() {
    // Reads every row, in no order fixed by the query.
    final String _sql = "select * from ProfileBean";
    // The query has no parameters, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the ProfileBean table, and the false flag means the query is not
    // wrapped in a transaction. The callable is run again whenever writes invalidate that table,
    // including writes made through this DAO, so observers receive a fresh list after each insert,
    // update, delete or clearAll.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ProfileBean"}, false, new Callable<List<ProfileBean>>() {
      @Override
      public List<ProfileBean> call() throws Exception {
        // A new cursor is opened on every run, while the same _statement is reused by every run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count. An empty table yields an empty list, not null.
          final List<ProfileBean> _result = new ArrayList<ProfileBean>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfileBean _item;
            // The shared mapper reads the row under the cursor without moving it; moveToNext above
            // does the advancing.
            _item = __entityCursorConverter_comHpMarykayModelUserProfileBean(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement cannot be released after one call because each later invalidation runs it
      // again, so it is released only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ProfileBean getProfile() {
    // LIMIT 1 with no ORDER BY: if the table holds several rows, the query does not specify which
    // one is returned.
    final String _sql = "Select * from ProfileBean limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getList, this query runs synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ProfileBean _result;
      // An empty table gives null rather than an empty bean, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comHpMarykayModelUserProfileBean(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled statement are given back in finally, including when mapping
      // throws.
      _statement.release();
    }
  }

  /**
   * Builds one ProfileBean from the cursor's current row. Each column is looked up by name, and
   * any column the cursor lacks (index -1) is skipped, leaving that field at whatever the
   * no-argument constructor set. The lookups are repeated for every row, so getList pays them once
   * per row.
   */
  private ProfileBean __entityCursorConverter_comHpMarykayModelUserProfileBean(
      Cursor cursor) {
    final ProfileBean result = new ProfileBean();
    final int cacheIndex0 = cursor.getColumnIndex("contact_id");
    if (cacheIndex0 != -1) {
      final long _tmpContact_id;
      // Stored as a long to match bindLong in both write adapters.
      _tmpContact_id = cursor.getLong(cacheIndex0);
      // Assigned to the public field, mirroring how bind reads it.
      result.contact_id = _tmpContact_id;
    }
    final int cacheIndex1 = cursor.getColumnIndex("introduction");
    if (cacheIndex1 != -1) {
      final String _tmpIntroduction;
      // Text columns read through getString, so a column bound as NULL comes back as null, keeping
      // nulls through a write and read.
      _tmpIntroduction = cursor.getString(cacheIndex1);
      result.setIntroduction(_tmpIntroduction);
    }
    final int cacheIndex2 = cursor.getColumnIndex("location");
    if (cacheIndex2 != -1) {
      final String _tmpLocation;
      _tmpLocation = cursor.getString(cacheIndex2);
      result.setLocation(_tmpLocation);
    }
    final int cacheIndex3 = cursor.getColumnIndex("avatar_url");
    if (cacheIndex3 != -1) {
      final String _tmpAvatar_url;
      _tmpAvatar_url = cursor.getString(cacheIndex3);
      result.setAvatar_url(_tmpAvatar_url);
    }
    final int cacheIndex4 = cursor.getColumnIndex("consultant_id");
    if (cacheIndex4 != -1) {
      final String _tmpConsultant_id;
      _tmpConsultant_id = cursor.getString(cacheIndex4);
      result.setConsultant_id(_tmpConsultant_id);
    }
    final int cacheIndex5 = cursor.getColumnIndex("direct_seller_id");
    if (cacheIndex5 != -1) {
      final String _tmpDirect_seller_id;
      _tmpDirect_seller_id = cursor.getString(cacheIndex5);
      result.setDirect_seller_id(_tmpDirect_seller_id);
    }
    final int cacheIndex6 = cursor.getColumnIndex("unit_id");
    if (cacheIndex6 != -1) {
      final String _tmpUnit_id;
      _tmpUnit_id = cursor.getString(cacheIndex6);
      result.setUnit_id(_tmpUnit_id);
    }
    final int cacheIndex7 = cursor.getColumnIndex("first_name");
    if (cacheIndex7 != -1) {
      final String _tmpFirst_name;
      _tmpFirst_name = cursor.getString(cacheIndex7);
      result.setFirst_name(_tmpFirst_name);
    }
    final int cacheIndex8 = cursor.getColumnIndex("last_name");
    if (cacheIndex8 != -1) {
      final String _tmpLast_name;
      _tmpLast_name = cursor.getString(cacheIndex8);
      result.setLast_name(_tmpLast_name);
    }
    final int cacheIndex9 = cursor.getColumnIndex("activity_status");
    if (cacheIndex9 != -1) {
      final String _tmpActivity_status;
      _tmpActivity_status = cursor.getString(cacheIndex9);
      result.setActivity_status(_tmpActivity_status);
    }
    final int cacheIndex10 = cursor.getColumnIndex("career_level_code");
    if (cacheIndex10 != -1) {
      final String _tmpCareer_level_code;
      _tmpCareer_level_code = cursor.getString(cacheIndex10);
      result.setCareer_level_code(_tmpCareer_level_code);
    }
    final int cacheIndex11 = cursor.getColumnIndex("career_level_desc");
    if (cacheIndex11 != -1) {
      final String _tmpCareer_level_desc;
      _tmpCareer_level_desc = cursor.getString(cacheIndex11);
      result.setCareer_level_desc(_tmpCareer_level_desc);
    }
    final int cacheIndex12 = cursor.getColumnIndex("start_date");
    if (cacheIndex12 != -1) {
      final long _tmpStart_date;
      _tmpStart_date = cursor.getLong(cacheIndex12);
      result.setStart_date(_tmpStart_date);
    }
    final int cacheIndex13 = cursor.getColumnIndex("birthday");
    if (cacheIndex13 != -1) {
      final String _tmpBirthday;
      _tmpBirthday = cursor.getString(cacheIndex13);
      result.setBirthday(_tmpBirthday);
    }
    final int cacheIndex14 = cursor.getColumnIndex("home_location_code");
    if (cacheIndex14 != -1) {
      final int _tmpHome_location_code;
      // Read as an int although it was written with bindLong; a stored value outside the int range
      // would not come back unchanged.
      _tmpHome_location_code = cursor.getInt(cacheIndex14);
      result.setHome_location_code(_tmpHome_location_code);
    }
    final int cacheIndex15 = cursor.getColumnIndex("mobile_phone_number");
    if (cacheIndex15 != -1) {
      final String _tmpMobile_phone_number;
      _tmpMobile_phone_number = cursor.getString(cacheIndex15);
      result.setMobile_phone_number(_tmpMobile_phone_number);
    }
    final int cacheIndex16 = cursor.getColumnIndex("direct_seller_license_flag");
    if (cacheIndex16 != -1) {
      final boolean _tmpDirect_seller_license_flag;
      // Reverses the 1 or 0 encoding used in bind; any nonzero stored value becomes true.
      _tmpDirect_seller_license_flag = cursor.getInt(cacheIndex16) != 0;
      result.setDirect_seller_license_flag(_tmpDirect_seller_license_flag);
    }
    final int cacheIndex17 = cursor.getColumnIndex("store_status");
    if (cacheIndex17 != -1) {
      final String _tmpStore_status;
      _tmpStore_status = cursor.getString(cacheIndex17);
      result.setStore_status(_tmpStore_status);
    }
    final int cacheIndex18 = cursor.getColumnIndex("recruiter_id");
    if (cacheIndex18 != -1) {
      final String _tmpRecruiter_id;
      _tmpRecruiter_id = cursor.getString(cacheIndex18);
      result.setRecruiter_id(_tmpRecruiter_id);
    }
    final int cacheIndex19 = cursor.getColumnIndex("director_id");
    if (cacheIndex19 != -1) {
      final String _tmpDirector_id;
      _tmpDirector_id = cursor.getString(cacheIndex19);
      result.setDirector_id(_tmpDirector_id);
    }
    final int cacheIndex20 = cursor.getColumnIndex("nsd_id");
    if (cacheIndex20 != -1) {
      final String _tmpNsd_id;
      _tmpNsd_id = cursor.getString(cacheIndex20);
      result.setNsd_id(_tmpNsd_id);
    }
    final int cacheIndex21 = cursor.getColumnIndex("roles");
    if (cacheIndex21 != -1) {
      final String _tmp;
      _tmp = cursor.getString(cacheIndex21);
      // The stored string, which may be null, is handed to the same list converter that wrote it,
      // and its result is set as the roles.
      result.setRoles(__listStringConverter.string2List(_tmp));
    }
    final int cacheIndex22 = cursor.getColumnIndex("is_employee_account");
    if (cacheIndex22 != -1) {
      final boolean _tmpIs_employee_account;
      // Same integer-to-boolean decoding as the other two flag columns.
      _tmpIs_employee_account = cursor.getInt(cacheIndex22) != 0;
      result.setIs_employee_account(_tmpIs_employee_account);
    }
    final int cacheIndex23 = cursor.getColumnIndex("business_director_flag");
    if (cacheIndex23 != -1) {
      final String _tmpBusiness_director_flag;
      _tmpBusiness_director_flag = cursor.getString(cacheIndex23);
      result.setBusiness_director_flag(_tmpBusiness_director_flag);
    }
    final int cacheIndex24 = cursor.getColumnIndex("direct_seller_flag");
    if (cacheIndex24 != -1) {
      final String _tmpDirect_seller_flag;
      _tmpDirect_seller_flag = cursor.getString(cacheIndex24);
      result.setDirect_seller_flag(_tmpDirect_seller_flag);
    }
    final int cacheIndex25 = cursor.getColumnIndex("cell_phone");
    if (cacheIndex25 != -1) {
      final String _tmpCell_phone;
      _tmpCell_phone = cursor.getString(cacheIndex25);
      result.setCell_phone(_tmpCell_phone);
    }
    final int cacheIndex26 = cursor.getColumnIndex("oauth_union_id");
    if (cacheIndex26 != -1) {
      final String _tmpOauth_union_id;
      _tmpOauth_union_id = cursor.getString(cacheIndex26);
      result.setOauth_union_id(_tmpOauth_union_id);
    }
    final int cacheIndex27 = cursor.getColumnIndex("oauth_mobile_number");
    if (cacheIndex27 != -1) {
      final String _tmpOauth_mobile_number;
      _tmpOauth_mobile_number = cursor.getString(cacheIndex27);
      result.setOauth_mobile_number(_tmpOauth_mobile_number);
    }
    final int cacheIndex28 = cursor.getColumnIndex("oauth_customer_id");
    if (cacheIndex28 != -1) {
      final String _tmpOauth_customer_id;
      _tmpOauth_customer_id = cursor.getString(cacheIndex28);
      // Set through the field rather than a setter, matching the field read in both bind methods.
      result.oauth_customer_id = _tmpOauth_customer_id;
    }
    final int cacheIndex29 = cursor.getColumnIndex("customer_id");
    if (cacheIndex29 != -1) {
      final String _tmpCustomer_id;
      _tmpCustomer_id = cursor.getString(cacheIndex29);
      result.setCustomer_id(_tmpCustomer_id);
    }
    final int cacheIndex30 = cursor.getColumnIndex("user_token");
    if (cacheIndex30 != -1) {
      final String _tmpUser_token;
      _tmpUser_token = cursor.getString(cacheIndex30);
      result.setUser_token(_tmpUser_token);
    }
    final int cacheIndex31 = cursor.getColumnIndex("recruiter_name");
    if (cacheIndex31 != -1) {
      final String _tmpRecruiter_name;
      _tmpRecruiter_name = cursor.getString(cacheIndex31);
      result.setRecruiter_name(_tmpRecruiter_name);
    }
    final int cacheIndex32 = cursor.getColumnIndex("director_name");
    if (cacheIndex32 != -1) {
      final String _tmpDirector_name;
      _tmpDirector_name = cursor.getString(cacheIndex32);
      result.setDirector_name(_tmpDirector_name);
    }
    final int cacheIndex33 = cursor.getColumnIndex("display_name");
    if (cacheIndex33 != -1) {
      final String _tmpDisplay_name;
      _tmpDisplay_name = cursor.getString(cacheIndex33);
      result.setDisplay_name(_tmpDisplay_name);
    }
    final int cacheIndex34 = cursor.getColumnIndex("is_qualified_seller");
    if (cacheIndex34 != -1) {
      final boolean _tmpIs_qualified_seller;
      _tmpIs_qualified_seller = cursor.getInt(cacheIndex34) != 0;
      // Decoded with != 0, so a stored 0 is the only value that reads back as false.
      result.setIs_qualified_seller(_tmpIs_qualified_seller);
    }
    final int cacheIndex35 = cursor.getColumnIndex("unqualified_seller_target_url");
    if (cacheIndex35 != -1) {
      final String _tmpUnqualified_seller_target_url;
      _tmpUnqualified_seller_target_url = cursor.getString(cacheIndex35);
      result.setUnqualified_seller_target_url(_tmpUnqualified_seller_target_url);
    }
    final int cacheIndex36 = cursor.getColumnIndex("employee_profile");
    if (cacheIndex36 != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(cacheIndex36);
      // The same profile converter instance used when writing turns the stored string back into
      // the employee profile object.
      result.setEmployee_profile(__profileConverter.string2Profile(_tmp_1));
    }
    final int cacheIndex37 = cursor.getColumnIndex("ineligible_customers");
    if (cacheIndex37 != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(cacheIndex37);
      // The ineligible customers string is turned back into its bean through the converter that
      // produced it in bind.
      result.setIneligible_customers(__ineligibleCustomersConverter.string2Bean(_tmp_2));
    }
    // Every field whose column is present has been filled; fields for absent columns keep their
    // defaults.
    return result;
  }
}
