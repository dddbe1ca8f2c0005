/*
 * Stores app launch dates in the app_launched_date table as rows with an id and a date string,
 * using Room. One write inserts or replaces a row inside a transaction. A suspending read returns
 * the row with the highest id, or null. A Flow emits the full list, newest id first, again
 * whenever the table changes.
 */
package level.game.level_core.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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

import level.game.level_core.room.entities.AppLaunchedDate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppLaunchedDao_Impl implements AppLaunchedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppLaunchedDate> __insertionAdapterOfAppLaunchedDate;

  public AppLaunchedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppLaunchedDate = new EntityInsertionAdapter<AppLaunchedDate>(__db) {
      @Override
      protected String createQuery() {
        // nullif stores an id of 0 as NULL instead of 0, and OR REPLACE overwrites a conflicting
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `app_launched_date` (`id`,`date`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AppLaunchedDate value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getDate());
      }
    };
  }

  @Override
  public Object insertAppLaunchedDate(final AppLaunchedDate appLaunchedDate,
      final Continuation<? super Unit> continuation) {
    // Passing true makes Room run the block as a transaction-bound write, and the call suspends
    // until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppLaunchedDate.insert(appLaunchedDate);
          // The transaction is marked successful only after the insert returns; if the insert
          // throws, endTransaction in finally rolls the write back and the exception reaches the
          // caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getLatestEntry(final Continuation<? super AppLaunchedDate> continuation) {
    // ORDER BY id DESC LIMIT 1 picks the row with the largest id; for example, ids 1, 2 and 5 give
    // the row with id 5.
    final String _sql = "SELEct * FROM app_launched_date ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppLaunchedDate>() {
      @Override
      public AppLaunchedDate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final AppLaunchedDate _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _result = new AppLaunchedDate(_tmpId,_tmpDate);
          } else {
            // An empty table yields null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is acquired on each call, so it is released here together with the
          // cursor.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<AppLaunchedDate>> getAllAppLaunchedDates() {
    final String _sql = "SELECT * FROM app_launched_date ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow reruns the callable each time Room reports the app_launched_date table as
    // invalidated, so one statement object serves every run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"app_launched_date"}, new Callable<List<AppLaunchedDate>>() {
      @Override
      public List<AppLaunchedDate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // The list is presized to the row count, and an empty table produces an empty list, not
          // null.
          final List<AppLaunchedDate> _result = new ArrayList<AppLaunchedDate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppLaunchedDate _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item = new AppLaunchedDate(_tmpId,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Because every rerun reuses the statement, it is released only when the callable is
        // garbage-collected, not after each query.
        _statement.release();
      }
    });
  }

  // No type converters are needed, since id is read as an int and date as a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
