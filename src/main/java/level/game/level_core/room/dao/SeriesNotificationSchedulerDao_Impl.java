/*
 * Stores reminder rows in the series_notification_reminder table and reads them back, each
 * operation exposed as a suspending call that resumes through a Kotlin Continuation. Writes run
 * through CoroutinesRoom.execute with its transaction flag set and wrap their SQL in
 * beginTransaction, setTransactionSuccessful and endTransaction. Reads pass a CancellationSignal
 * so a cancelled coroutine can abort the query. Whole-entity writes reuse three adapters built
 * once in the constructor, and column-based deletes reuse three shared statements that are
 * acquired and released around each call. Every read maps the same seventeen columns into a
 * SeriesNotificationReminder, and only coachName and isCoachReminder are read as nullable.
 */
package level.game.level_core.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import level.game.level_core.room.entities.SeriesNotificationReminder;

/**
 * Holds one database handle and six SQL helpers; all are created once in the constructor and
 * reused by every call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesNotificationSchedulerDao_Impl implements SeriesNotificationSchedulerDao {
  // Database that every method runs against; it also supplies the transaction calls that each
  // write brackets its SQL with.
  private final RoomDatabase __db;

  // Insert helper with REPLACE conflict handling: a notificationId of 0 is turned into NULL by
  // nullif so SQLite assigns a new key, while a nonzero id that already exists overwrites that row
  // instead of failing.
  private final EntityInsertionAdapter<SeriesNotificationReminder> __insertionAdapterOfSeriesNotificationReminder;

  // Delete helper that matches on notificationId alone, so the rest of the passed entity's fields
  // have no effect on which row goes.
  private final EntityDeletionOrUpdateAdapter<SeriesNotificationReminder> __deletionAdapterOfSeriesNotificationReminder;

  // Update helper that rewrites all seventeen columns of the row whose notificationId matches; if
  // no row matches, nothing changes and no error is raised.
  private final EntityDeletionOrUpdateAdapter<SeriesNotificationReminder> __updateAdapterOfSeriesNotificationReminder;

  // Shared statement that deletes by seriesId; callers must pair each acquire with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotification;

  // Shared statement that deletes one row by raw notificationId, for callers that hold only the id
  // and not the entity.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCoachReminderNotification;

  // Shared statement that deletes every row whose seriesId differs from the bound value.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationOfDifferentSeries;

  // Only builds the helpers; no SQL runs here, and each helper just supplies its query text and,
  // for the adapters, a binder that fills the placeholders from an entity.
  public SeriesNotificationSchedulerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeriesNotificationReminder = new EntityInsertionAdapter<SeriesNotificationReminder>(__db) {
      @Override
      protected String createQuery() {
        // Seventeen placeholders in table column order; the first is wrapped in nullif so an unset
        // id of 0 becomes NULL before the insert.
        return "INSERT OR REPLACE INTO `series_notification_reminder` (`notificationId`,`coachImageUrl`,`activityId`,`activityName`,`totalActivitiesInSeries`,`currentDayOfNotification`,`numberOfDismisses`,`alarmDate`,`alarmMonth`,`alarmYear`,`alarmHours`,`alarmMinutes`,`isScheduled`,`activityType`,`seriesId`,`coachName`,`isCoachReminder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SeriesNotificationReminder value) {
        // Placeholder indexes start at 1 and must follow the column list above exactly; swapping
        // two binds would store each value in the other's column without any error.
        stmt.bindLong(1, value.getNotificationId());
        // Only coachName and isCoachReminder get a null branch below; the other columns are bound
        // straight from their getters.
        stmt.bindString(2, value.getCoachImageUrl());
        stmt.bindLong(3, value.getActivityId());
        stmt.bindString(4, value.getActivityName());
        stmt.bindLong(5, value.getTotalActivitiesInSeries());
        stmt.bindLong(6, value.getCurrentDayOfNotification());
        stmt.bindLong(7, value.getNumberOfDismisses());
        stmt.bindLong(8, value.getAlarmDate());
        stmt.bindLong(9, value.getAlarmMonth());
        stmt.bindLong(10, value.getAlarmYear());
        stmt.bindLong(11, value.getAlarmHours());
        stmt.bindLong(12, value.getAlarmMinutes());
        // Stored as a number; the reads further down select on isScheduled = 1, so only that exact
        // value makes a row count as scheduled.
        stmt.bindLong(13, value.isScheduled());
        stmt.bindLong(14, value.getActivityType());
        stmt.bindLong(15, value.getSeriesId());
        // A null coach name is stored as SQL NULL, which the reads turn back into null through
        // their isNull check.
        if (value.getCoachName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoachName());
        }
        // isCoachReminder is a boxed Integer, so null is kept as SQL NULL; such rows never match
        // isCoachReminder = 1 or = ? in the queries below, because a comparison with NULL is not
        // true in SQL.
        if (value.isCoachReminder() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isCoachReminder());
        }
      }
    };
    this.__deletionAdapterOfSeriesNotificationReminder = new EntityDeletionOrUpdateAdapter<SeriesNotificationReminder>(__db) {
      @Override
      protected String createQuery() {
        // One placeholder, the key of the row to remove.
        return "DELETE FROM `series_notification_reminder` WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SeriesNotificationReminder value) {
        // Only the key is bound; the statement needs nothing else from the entity.
        stmt.bindLong(1, value.getNotificationId());
      }
    };
    this.__updateAdapterOfSeriesNotificationReminder = new EntityDeletionOrUpdateAdapter<SeriesNotificationReminder>(__db) {
      @Override
      protected String createQuery() {
        // Eighteen placeholders: seventeen for the SET list and a final one for the WHERE key. OR
        // ABORT makes a constraint violation fail this statement.
        return "UPDATE OR ABORT `series_notification_reminder` SET `notificationId` = ?,`coachImageUrl` = ?,`activityId` = ?,`activityName` = ?,`totalActivitiesInSeries` = ?,`currentDayOfNotification` = ?,`numberOfDismisses` = ?,`alarmDate` = ?,`alarmMonth` = ?,`alarmYear` = ?,`alarmHours` = ?,`alarmMinutes` = ?,`isScheduled` = ?,`activityType` = ?,`seriesId` = ?,`coachName` = ?,`isCoachReminder` = ? WHERE `notificationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SeriesNotificationReminder value) {
        // Same seventeen binds in the same order as the insert helper, but without nullif, so a 0
        // id is written as 0 here.
        stmt.bindLong(1, value.getNotificationId());
        stmt.bindString(2, value.getCoachImageUrl());
        stmt.bindLong(3, value.getActivityId());
        stmt.bindString(4, value.getActivityName());
        stmt.bindLong(5, value.getTotalActivitiesInSeries());
        stmt.bindLong(6, value.getCurrentDayOfNotification());
        stmt.bindLong(7, value.getNumberOfDismisses());
        stmt.bindLong(8, value.getAlarmDate());
        stmt.bindLong(9, value.getAlarmMonth());
        stmt.bindLong(10, value.getAlarmYear());
        stmt.bindLong(11, value.getAlarmHours());
        stmt.bindLong(12, value.getAlarmMinutes());
        stmt.bindLong(13, value.isScheduled());
        stmt.bindLong(14, value.getActivityType());
        stmt.bindLong(15, value.getSeriesId());
        // Same null handling as the insert helper: a missing coach name becomes SQL NULL.
        if (value.getCoachName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCoachName());
        }
        // A null flag is written as NULL, which takes the row out of the isCoachReminder filters
        // used by the reads.
        if (value.isCoachReminder() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.isCoachReminder());
        }
        // Slot 18 is the WHERE key and takes the same value as slot 1, so the updated row keeps
        // its notificationId; for id 42 both slots bind 42.
        stmt.bindLong(18, value.getNotificationId());
      }
    };
    this.__preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every reminder in one series, however many rows it has.
        final String _query = "delete from series_notification_reminder where seriesId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCoachReminderNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same row selection as the delete helper above, but driven by an id passed directly.
        final String _query = "delete from series_notification_reminder where notificationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotificationOfDifferentSeries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only the rows of the given series: with rows in series 3, 5 and 5 and an argument
        // of 5, the series-3 row is removed.
        final String _query = "delete from series_notification_reminder where seriesId != ?";
        return _query;
      }
    };
  }

  // No type converters are needed because every column is read and written as a plain long, int or
  // string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts or replaces one reminder. The Object result follows the Kotlin suspend convention:
  // either Unit, or a suspension marker while the work finishes on Room's transaction dispatcher.
  @Override
  public Object insertReminder(final SeriesNotificationReminder notification,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Setting success before endTransaction commits the insert; if insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSeriesNotificationReminder.insert(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs even when the insert throws, so the transaction is never left open on this
          // thread.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose notificationId equals the entity's; if none matches, the call still
  // finishes with Unit.
  @Override
  public Object deleteNotification(final SeriesNotificationReminder notification,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity's key and runs the DELETE; its affected-row count is discarded
          // here.
          __deletionAdapterOfSeriesNotificationReminder.handle(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites the stored row that shares the entity's notificationId with the entity's current
  // field values.
  @Override
  public Object updateNotification(final SeriesNotificationReminder notification,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If no stored row has this key, the update touches nothing and the method still returns
          // Unit.
          __updateAdapterOfSeriesNotificationReminder.handle(notification);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes all reminders of one series in a single statement and transaction.
  @Override
  public Object deleteNotification(final int seriesId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens, so the binding
        // is in place when executeUpdateDelete runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotification.acquire();
        // The query has a single placeholder, so index 1 is the only one bound.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seriesId);
        try {
          __db.beginTransaction();
          try {
            // Returns the number of deleted rows, which is ignored; deleting zero rows is not
            // treated as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // In an outer finally so the statement goes back even when the transaction throws;
          // without the release, later calls cannot reuse the cached statement.
          __preparedStmtOfDeleteNotification.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes the one row with this notificationId; the parameter is a long to match the column read
  // with getLong.
  @Override
  public Object deleteCoachReminderNotification(final long notificationId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired outside the try, so release is only reached once acquire has succeeded.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCoachReminderNotification.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, notificationId);
        try {
          __db.beginTransaction();
          try {
            // A missing id deletes nothing and still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Frees the statement for the next delete-by-id call.
          __preparedStmtOfDeleteCoachReminderNotification.release(_stmt);
        }
      }
    }, continuation);
  }

  // Clears reminders belonging to any series other than the given one, leaving the given series
  // untouched.
  @Override
  public Object deleteNotificationOfDifferentSeries(final int seriesId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationOfDifferentSeries.acquire();
        int _argIndex = 1;
        // The value bound here is the series to keep; every other seriesId is deleted.
        _stmt.bindLong(_argIndex, seriesId);
        try {
          __db.beginTransaction();
          try {
            // With only rows of the kept series present, nothing is deleted and the call completes
            // with Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released even when the delete fails, so the shared statement stays usable.
          __preparedStmtOfDeleteNotificationOfDifferentSeries.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns every scheduled reminder as a list that is empty, never null, when none match.
  @Override
  public Object getScheduledNotification(
      final Continuation<? super List<SeriesNotificationReminder>> continuation) {
    // Only rows whose isScheduled equals exactly 1 are returned; for stored values 0, 1 and 2 only
    // the row holding 1 comes back.
    final String _sql = "select * from series_notification_reminder where isScheduled = 1";
    // Takes a pooled query object with zero arguments; it is returned to the pool in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction, on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesNotificationReminder>>() {
      @Override
      public List<SeriesNotificationReminder> call() throws Exception {
        // The false argument means the cursor is read in place and not copied first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name before the loop; a missing column throws
          // here instead of giving wrong values later.
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          // Sized from the row count so the list does not regrow while filling.
          final List<SeriesNotificationReminder> _result = new ArrayList<SeriesNotificationReminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SeriesNotificationReminder _item;
            final long _tmpNotificationId;
            // Only notificationId is read as a long; the other numeric columns are read as int.
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            // isNull is checked before reading because getString on a NULL column would not tell
            // NULL apart from an empty value in the entity.
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            // Kept boxed so a NULL column maps to null instead of 0.
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            // Constructor arguments follow the same seventeen-column order used by the insert and
            // update binds.
            _item = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen in finally, so an
          // exception while mapping leaks neither.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the scheduled reminders for one activity; both conditions must hold, so an unscheduled
  // row for the same activity is left out.
  @Override
  public Object getDetailsFromActivityId(final int activityId,
      final Continuation<? super List<SeriesNotificationReminder>> continuation) {
    final String _sql = "select * from series_notification_reminder where activityId = ? AND isScheduled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound before the callable is built; the callable only reads through the already-bound
    // statement.
    _statement.bindLong(_argIndex, activityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesNotificationReminder>>() {
      @Override
      public List<SeriesNotificationReminder> call() throws Exception {
        // Runs on Room's query dispatcher with the cancellation signal created above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          // Empty when the activity has no scheduled reminders.
          final List<SeriesNotificationReminder> _result = new ArrayList<SeriesNotificationReminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SeriesNotificationReminder _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            // NULL coach names stay null in the entity.
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            // A NULL flag stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _item = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed even if building an entity throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Looks up a reminder by matching the id parameter against the activityId column and returns at
  // most one entity.
  @Override
  public Object getNotificationFromId(final int id,
      final Continuation<? super SeriesNotificationReminder> continuation) {
    // The placeholder is compared with activityId, so the value passed as id must be an activity
    // id.
    final String _sql = "select * from series_notification_reminder where activityId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesNotificationReminder>() {
      @Override
      public SeriesNotificationReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          final SeriesNotificationReminder _result;
          // Only the first row is mapped; with two rows for activity 7 and no ORDER BY, SQL does
          // not fix which one comes first.
          if(_cursor.moveToFirst()) {
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _result = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
          } else {
            // No matching row gives null, so Kotlin callers receive a nullable result.
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Despite returning a single entity, this reads the first scheduled row whose isCoachReminder
  // equals the argument.
  @Override
  public Object getScheduledNotifications(final int isCoachReminder,
      final Continuation<? super SeriesNotificationReminder> continuation) {
    final String _sql = "select * from series_notification_reminder where isCoachReminder = ? AND isScheduled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing 1 selects the first scheduled row flagged 1; rows with a NULL flag are not matched
    // by any argument.
    _statement.bindLong(_argIndex, isCoachReminder);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesNotificationReminder>() {
      @Override
      public SeriesNotificationReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          final SeriesNotificationReminder _result;
          // Further matching rows are ignored; only the cursor's first row becomes the result.
          if(_cursor.moveToFirst()) {
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _result = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
          } else {
            // Null when no scheduled row carries the requested flag.
            _result = null;
          }
          return _result;
        } finally {
          // Releases resources on both the found and not-found paths.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns all rows flagged as coach reminders, whether or not they are scheduled.
  @Override
  public Object getCoachReminderNotification(
      final Continuation<? super List<SeriesNotificationReminder>> continuation) {
    // There is no isScheduled condition here, unlike the other list reads, so unscheduled coach
    // reminders are included.
    final String _sql = "select * from series_notification_reminder where isCoachReminder = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesNotificationReminder>>() {
      @Override
      public List<SeriesNotificationReminder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          // Empty list, not null, when no coach reminders are stored.
          final List<SeriesNotificationReminder> _result = new ArrayList<SeriesNotificationReminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SeriesNotificationReminder _item;
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            // Each cursor row becomes one entity, added in cursor order.
            _item = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor and the pooled query after the loop or on any exception.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Uses the same filter as getScheduledNotification but keeps only the first scheduled row, or
  // null if there is none.
  @Override
  public Object returnScheduledNotification(
      final Continuation<? super SeriesNotificationReminder> continuation) {
    // Same condition as the list read above: isScheduled must equal exactly 1.
    final String _sql = "select * from series_notification_reminder where isScheduled = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeriesNotificationReminder>() {
      @Override
      public SeriesNotificationReminder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfCoachImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coachImageUrl");
          final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activityId");
          final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "activityName");
          final int _cursorIndexOfTotalActivitiesInSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivitiesInSeries");
          final int _cursorIndexOfCurrentDayOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDayOfNotification");
          final int _cursorIndexOfNumberOfDismisses = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfDismisses");
          final int _cursorIndexOfAlarmDate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmDate");
          final int _cursorIndexOfAlarmMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMonth");
          final int _cursorIndexOfAlarmYear = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmYear");
          final int _cursorIndexOfAlarmHours = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmHours");
          final int _cursorIndexOfAlarmMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmMinutes");
          final int _cursorIndexOfIsScheduled = CursorUtil.getColumnIndexOrThrow(_cursor, "isScheduled");
          final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
          final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
          final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
          final int _cursorIndexOfIsCoachReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "isCoachReminder");
          final SeriesNotificationReminder _result;
          // With several scheduled rows, only the one the cursor yields first is returned.
          if(_cursor.moveToFirst()) {
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final String _tmpCoachImageUrl;
            _tmpCoachImageUrl = _cursor.getString(_cursorIndexOfCoachImageUrl);
            final int _tmpActivityId;
            _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
            final String _tmpActivityName;
            _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
            final int _tmpTotalActivitiesInSeries;
            _tmpTotalActivitiesInSeries = _cursor.getInt(_cursorIndexOfTotalActivitiesInSeries);
            final int _tmpCurrentDayOfNotification;
            _tmpCurrentDayOfNotification = _cursor.getInt(_cursorIndexOfCurrentDayOfNotification);
            final int _tmpNumberOfDismisses;
            _tmpNumberOfDismisses = _cursor.getInt(_cursorIndexOfNumberOfDismisses);
            final int _tmpAlarmDate;
            _tmpAlarmDate = _cursor.getInt(_cursorIndexOfAlarmDate);
            final int _tmpAlarmMonth;
            _tmpAlarmMonth = _cursor.getInt(_cursorIndexOfAlarmMonth);
            final int _tmpAlarmYear;
            _tmpAlarmYear = _cursor.getInt(_cursorIndexOfAlarmYear);
            final int _tmpAlarmHours;
            _tmpAlarmHours = _cursor.getInt(_cursorIndexOfAlarmHours);
            final int _tmpAlarmMinutes;
            _tmpAlarmMinutes = _cursor.getInt(_cursorIndexOfAlarmMinutes);
            final int _tmpIsScheduled;
            _tmpIsScheduled = _cursor.getInt(_cursorIndexOfIsScheduled);
            final int _tmpActivityType;
            _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
            final int _tmpSeriesId;
            _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
            final String _tmpCoachName;
            if (_cursor.isNull(_cursorIndexOfCoachName)) {
              _tmpCoachName = null;
            } else {
              _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
            }
            final Integer _tmpIsCoachReminder;
            if (_cursor.isNull(_cursorIndexOfIsCoachReminder)) {
              _tmpIsCoachReminder = null;
            } else {
              _tmpIsCoachReminder = _cursor.getInt(_cursorIndexOfIsCoachReminder);
            }
            _result = new SeriesNotificationReminder(_tmpNotificationId,_tmpCoachImageUrl,_tmpActivityId,_tmpActivityName,_tmpTotalActivitiesInSeries,_tmpCurrentDayOfNotification,_tmpNumberOfDismisses,_tmpAlarmDate,_tmpAlarmMonth,_tmpAlarmYear,_tmpAlarmHours,_tmpAlarmMinutes,_tmpIsScheduled,_tmpActivityType,_tmpSeriesId,_tmpCoachName,_tmpIsCoachReminder);
          } else {
            // Null signals that no row is currently scheduled.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on every path, including a null result.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
