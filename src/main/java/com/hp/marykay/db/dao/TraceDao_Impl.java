/*
 * Runs the per-contact trace query by hand: it binds the contact id into a pooled statement, walks
 * the cursor to build one TraceBean per row, then frees both the cursor and the statement.
 */
package com.hp.marykay.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.hp.marykay.model.trace.TraceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TraceDao_Impl implements TraceDao {
  private final RoomDatabase __db;

  public TraceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TraceBean> queryAll(final long contactId) {
    final String _sql = "select * from TraceBean where contact_id = ?";
    // Borrows a statement with one argument slot from the pool; the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count; no matching rows give an empty list, not null.
      final List<TraceBean> _result = new ArrayList<TraceBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TraceBean _item;
        _item = new TraceBean();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.contact_id = _cursor.getLong(_cursorIndexOfContactId);
        // A NULL data column stays null on the bean.
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getString(_cursorIndexOfData);
        }
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column read here is a long or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
