/*
 * Room's concrete database for AppDatabase: it creates and checks the ProfileBean and TraceBean
 * tables, watches them for changes and hands out one instance of each DAO. createOpenHelper wraps
 * a RoomOpenHelper delegate whose callbacks create the tables on first open, drop them on
 * destructive migration and, on every open, validate the on-disk schema against the expected
 * columns. The DAO getters lazily build their implementations against this database, and
 * clearAllTables empties both tables in one transaction before compacting the file.
 */
package com.hp.marykay.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hp.marykay.db.dao.ProfileDao;
import com.hp.marykay.db.dao.ProfileDao_Impl;
import com.hp.marykay.db.dao.TraceDao;
import com.hp.marykay.db.dao.TraceDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unsynchronized null check in profileDao sees a fully built instance
  // published by another thread.
  private volatile ProfileDao _profileDao;

  private volatile TraceDao _traceDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 here is the schema version the file must carry; a different stored version sends
    // RoomOpenHelper into migration, and with fallbackToDestructiveMigration set in AppDatabase
    // that means dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Columns for the profile row keyed by contact_id; INTEGER columns are NOT NULL and TEXT
        // columns allow null, the same flags onValidateSchema expects, and IF NOT EXISTS keeps a
        // rerun from failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileBean` (`contact_id` INTEGER NOT NULL, `introduction` TEXT, `location` TEXT, `avatar_url` TEXT, `consultant_id` TEXT, `direct_seller_id` TEXT, `unit_id` TEXT, `first_name` TEXT, `last_name` TEXT, `activity_status` TEXT, `career_level_code` TEXT, `career_level_desc` TEXT, `start_date` INTEGER NOT NULL, `birthday` TEXT, `home_location_code` INTEGER NOT NULL, `mobile_phone_number` TEXT, `direct_seller_license_flag` INTEGER NOT NULL, `store_status` TEXT, `recruiter_id` TEXT, `director_id` TEXT, `nsd_id` TEXT, `roles` TEXT, `is_employee_account` INTEGER NOT NULL, `business_director_flag` TEXT, `direct_seller_flag` TEXT, `cell_phone` TEXT, `oauth_union_id` TEXT, `oauth_mobile_number` TEXT, `oauth_customer_id` TEXT, `customer_id` TEXT, `user_token` TEXT, `recruiter_name` TEXT, `director_name` TEXT, `display_name` TEXT, `is_qualified_seller` INTEGER NOT NULL, `unqualified_seller_target_url` TEXT, `employee_profile` TEXT, `ineligible_customers` TEXT, PRIMARY KEY(`contact_id`))");
        // AUTOINCREMENT makes SQLite hand out ids above any used before, so a log record id is not
        // reused after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TraceBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contact_id` INTEGER NOT NULL, `data` TEXT, `time` INTEGER NOT NULL)");
        // Room's bookkeeping table, holding the schema hash that is checked on each open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash in one fixed row; on later opens RoomOpenHelper compares it with
        // the hashes passed below, and a differing value makes the open fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '811ba089865b24871da5e19d60ee0d23')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs for a destructive migration: the data in both tables is lost, and registered
        // callbacks then hear of it through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `ProfileBean`");
        db.execSQL("DROP TABLE IF EXISTS `TraceBean`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // mCallbacks holds callbacks added on the builder; the null check covers a database built
        // without any.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened connection and starts change tracking before user callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this before migrating; it only drops FTS sync triggers through DBUtil.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected shape of ProfileBean, with 38 columns. Each Column gives name, type, NOT NULL
        // flag and primary key position, so contact_id is INTEGER, not null, at position 1, while
        // introduction is nullable TEXT at position 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsProfileBean = new HashMap<String, TableInfo.Column>(38);
        _columnsProfileBean.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("consultant_id", new TableInfo.Column("consultant_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("direct_seller_id", new TableInfo.Column("direct_seller_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("activity_status", new TableInfo.Column("activity_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("career_level_code", new TableInfo.Column("career_level_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("career_level_desc", new TableInfo.Column("career_level_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("home_location_code", new TableInfo.Column("home_location_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("mobile_phone_number", new TableInfo.Column("mobile_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("direct_seller_license_flag", new TableInfo.Column("direct_seller_license_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("store_status", new TableInfo.Column("store_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("recruiter_id", new TableInfo.Column("recruiter_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("director_id", new TableInfo.Column("director_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("nsd_id", new TableInfo.Column("nsd_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("roles", new TableInfo.Column("roles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("is_employee_account", new TableInfo.Column("is_employee_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("business_director_flag", new TableInfo.Column("business_director_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("direct_seller_flag", new TableInfo.Column("direct_seller_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("cell_phone", new TableInfo.Column("cell_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("oauth_union_id", new TableInfo.Column("oauth_union_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("oauth_mobile_number", new TableInfo.Column("oauth_mobile_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("oauth_customer_id", new TableInfo.Column("oauth_customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("recruiter_name", new TableInfo.Column("recruiter_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("director_name", new TableInfo.Column("director_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("is_qualified_seller", new TableInfo.Column("is_qualified_seller", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("unqualified_seller_target_url", new TableInfo.Column("unqualified_seller_target_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("employee_profile", new TableInfo.Column("employee_profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBean.put("ineligible_customers", new TableInfo.Column("ineligible_customers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileBean = new TableInfo("ProfileBean", _columnsProfileBean, _foreignKeysProfileBean, _indicesProfileBean);
        // Reads the actual table from the file; TableInfo.equals compares columns, foreign keys
        // and indices, so an added, renamed or retyped column fails here.
        final TableInfo _existingProfileBean = TableInfo.read(db, "ProfileBean");
        if (!_infoProfileBean.equals(_existingProfileBean)) {
          // An invalid result carries both descriptions, and RoomOpenHelper then refuses the open
          // with this message instead of letting queries run against a wrong schema.
          return new RoomOpenHelper.ValidationResult(false, "ProfileBean(com.hp.marykay.model.user.ProfileBean).\n"
                  + " Expected:\n" + _infoProfileBean + "\n"
                  + " Found:\n" + _existingProfileBean);
        }
        // TraceBean has four columns: id as primary key at position 1, contact_id and time not
        // null, and data nullable.
        final HashMap<String, TableInfo.Column> _columnsTraceBean = new HashMap<String, TableInfo.Column>(4);
        _columnsTraceBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceBean.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceBean.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraceBean.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTraceBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTraceBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTraceBean = new TableInfo("TraceBean", _columnsTraceBean, _foreignKeysTraceBean, _indicesTraceBean);
        final TableInfo _existingTraceBean = TableInfo.read(db, "TraceBean");
        if (!_infoTraceBean.equals(_existingTraceBean)) {
          return new RoomOpenHelper.ValidationResult(false, "TraceBean(com.hp.marykay.model.trace.TraceBean).\n"
                  + " Expected:\n" + _infoTraceBean + "\n"
                  + " Found:\n" + _existingTraceBean);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "811ba089865b24871da5e19d60ee0d23", "cb5676cf997ee82e0de3654bbf5067cc");
    // The RoomOpenHelper, carrying the identity and legacy hashes given above, becomes the
    // helper's callback; the file name and the helper factory come from the builder's
    // configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two entity
    // tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names are passed as varargs and must match the entity table names exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ProfileBean", "TraceBean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, which
    // AppDatabase.getInstance does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      // Deletes rows but keeps the tables, unlike dropAllTables.
      _db.execSQL("DELETE FROM `ProfileBean`");
      _db.execSQL("DELETE FROM `TraceBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so it runs even when a delete fails: endTransaction commits or rolls
      // back, then a full WAL checkpoint writes pending pages into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // ProfileDao needs no type converters; TraceDao's list comes from TraceDao_Impl, and Room
    // checks these against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProfileDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TraceDao.class, TraceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs or auto-migrations, so version changes rely on manual
    // migrations or the destructive fallback.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProfileDao profileDao() {
    // Double-checked locking: the fast path skips the lock once the DAO is built, and the second
    // null check inside the lock stops two threads from each creating a ProfileDao_Impl.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public TraceDao traceDao() {
    // Same lazy, single-instance scheme as profileDao, locking on this database.
    if (_traceDao != null) {
      return _traceDao;
    } else {
      synchronized(this) {
        if(_traceDao == null) {
          _traceDao = new TraceDao_Impl(this);
        }
        return _traceDao;
      }
    }
  }
}
