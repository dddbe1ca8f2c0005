/*
 * Stores, deletes and watches offline-completed activity records in the OfflineCompletedActivity
 * table through Room, using the database object handed to the constructor. Writes go through an
 * insertion adapter that maps each entity field to a numbered statement slot; deletes reuse one
 * shared prepared statement keyed by id. Both writes are suspend calls that run inside a
 * transaction and finish with Unit. Reads come back as a Flow, which runs the SELECT again
 * whenever Room reports a change to the table.
 */
package level.game.level_core.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import level.game.level_core.room.entities.OfflineCompletedActivity;

public final class OfflineActivitiesDao_Impl implements OfflineActivitiesDao {
  /**
   * Database shared by the adapter, the shared delete statement and every query below; all work
   * here runs against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfflineCompletedActivity> __insertionAdapterOfOfflineCompletedActivity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOfflineActivity;

  public OfflineActivitiesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind slots 1 to 6 must follow the column order in createQuery, so adding or reordering a
    // column means changing both places together.
    this.__insertionAdapterOfOfflineCompletedActivity = new EntityInsertionAdapter<OfflineCompletedActivity>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement,
          OfflineCompletedActivity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getXpPoints());
        statement.bindString(3, value.getMeditationId());
        statement.bindLong(4, value.getActivityType());
        statement.bindString(5, value.getCompletedAt());
        // The boolean is stored as an integer, true as 1 and false as 0; the read path turns it
        // back with a non-zero test.
        final int _tmp = value.isActivitySkipped() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }

      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so a new entity with id 0 lets the table pick its key
        // rather than storing 0; OR REPLACE overwrites a row whose key already exists instead of
        // failing.
        return "INSERT OR REPLACE INTO `OfflineCompletedActivity` (`id`,`xp_points`,`meditation_id`,`activity_type`,`completed_at`,`is_activity_skipped`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    // One compiled DELETE is cached and handed out by acquire and release instead of being
    // compiled again on each call.
    this.__preparedStmtOfDeleteOfflineActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OfflineCompletedActivity where id = ?";
        return _query;
      }
    };
  }

  /**
   * The DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertOfflineActivity(final OfflineCompletedActivity offlineActivity,
      Continuation<? super Unit> $completion) {
    // Passing true runs the callable as a transaction on Room's own executor, and the suspend call
    // resumes once it returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOfflineCompletedActivity.insert(offlineActivity);
          // Without this mark, endTransaction rolls the insert back; an exception from insert
          // skips it, so a failed insert leaves nothing written.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOfflineActivity(final int id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound fresh on each call; an id that matches no row deletes
        // nothing and raises no error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfflineActivity.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the statement to the shared pool even if the delete or the
          // transaction throws, so later deletes can acquire it again.
          __preparedStmtOfDeleteOfflineActivity.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<OfflineCompletedActivity>> getAllOfflineActivities() {
    final String _sql = "SELECT * FROM OfflineCompletedActivity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations trigger a re-query, so inserts and
    // deletes through this DAO push a new list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"OfflineCompletedActivity"}, new Callable<List<OfflineCompletedActivity>>() {
      @Override
      public List<OfflineCompletedActivity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfXpPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "xp_points");
          final int _cursorIndexOfMeditationId = CursorUtil.getColumnIndexOrThrow(_cursor, "meditation_id");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_type");
          final int _cursorIndexOfCompletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_at");
          final int _cursorIndexOfIsActivitySkipped = CursorUtil.getColumnIndexOrThrow(_cursor, "is_activity_skipped");
          // Sizing the list from the cursor's row count avoids regrowing it; an empty table gives
          // an empty list rather than null.
          final List<OfflineCompletedActivity> _result = new ArrayList<OfflineCompletedActivity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfflineCompletedActivity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpXpPoints;
            _tmpXpPoints = _cursor.getInt(_cursorIndexOfXpPoints);
            final String _tmpMeditationId;
            _tmpMeditationId = _cursor.getString(_cursorIndexOfMeditationId);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final String _tmpCompletedAt;
            _tmpCompletedAt = _cursor.getString(_cursorIndexOfCompletedAt);
            final boolean _tmpIsActivitySkipped;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActivitySkipped);
            // Any non-zero stored value reads as skipped, not just 1.
            _tmpIsActivitySkipped = _tmp != 0;
            _item = new OfflineCompletedActivity(_tmpId,_tmpXpPoints,_tmpMeditationId,_tmpActivityType,_tmpCompletedAt,_tmpIsActivitySkipped);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object serves every re-run of the Flow, so it is released only when this
      // callable is garbage-collected rather than after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
