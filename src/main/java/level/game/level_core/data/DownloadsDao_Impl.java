/*
 * Saves and reads offline downloads in a local SQLite database through Room. Each download is an
 * activity record in DownloadedActivity plus a file record in DownloadedItem, and the two are
 * linked because DownloadedItem.downloaded_item_id holds the activity's id. Writes use two
 * insertion adapters and two reusable delete statements, all built once in the constructor and
 * shared by every call, and each write runs in its own transaction through CoroutinesRoom.execute.
 * Reads select activity rows and collect their ids as keys of a LongSparseArray. A second IN query
 * fills that map with one DownloadedItem per id, and each activity is then paired with its item in
 * a DownloadAndActivity. The single lookup is a suspend call, while the list read is a Flow that
 * runs again whenever either table changes.
 */
package level.game.level_core.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import level.game.level_core.domain.ActivityResponse;
import level.game.level_core.room.entities.DownloadAndActivity;
import level.game.level_core.room.entities.DownloadedItem;

/**
 * Each instance works against one RoomDatabase. Apart from the cached statement holders it keeps
 * no state between calls. The suspend methods hand their Callable to CoroutinesRoom.execute, which
 * runs it on the database's own executor unless a transaction is already open on the calling
 * thread.
 */
public final class DownloadsDao_Impl implements DownloadsDao {
    /**
     * Every statement, cursor and transaction below is opened on this database. The adapters and
     * shared statements are built against it in the constructor, but each compiles its SQL only
     * when it is first acquired.
     */
    private final RoomDatabase __db;

    /**
     * Writes one ActivityResponse as one DownloadedActivity row. Because the SQL is INSERT OR
     * REPLACE, saving an activity whose id is already stored swaps the whole old row for the new
     * one. Any field that is null in the new object therefore becomes NULL in the table, even if
     * the old row held a value there.
     */
    private final EntityInsertionAdapter<ActivityResponse> __insertionAdapterOfActivityResponse;

    /**
     * Writes the file record of a downloaded activity. An id of 0 lets SQLite choose the key; see
     * its query below.
     */
    private final EntityInsertionAdapter<DownloadedItem> __insertionAdapterOfDownloadedItem;

    /**
     * A reusable one-parameter DELETE keyed by activity id. SharedSQLiteStatement gives its cached
     * compiled statement to one caller at a time and compiles a separate one when the cached one
     * is in use. Every acquire must therefore be paired with a release, or later callers keep
     * compiling fresh statements.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDownload;

    /**
     * Uses the same reuse pattern as the delete above, but it matches on downloaded_item_id, the
     * column that holds the owning activity's id. One call can therefore remove several file rows.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDownloadedItem;

    /**
     * Builds the four statement holders up front. Nothing here touches the database yet, so
     * constructing the DAO is cheap even before the database is open.
     */
    public DownloadsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActivityResponse = new EntityInsertionAdapter<ActivityResponse>(__db) {
            // Binds placeholders 1 to 40 in the exact column order of createQuery below, so adding
            // or moving a column means editing both lists together. A boxed field that is null is
            // bound as SQL NULL instead of being unboxed, because unboxing a null would throw a
            // NullPointerException. The id is a primitive and is always bound.
            @Override
            protected void bind(SupportSQLiteStatement statement, ActivityResponse value) {
                // Placeholder 1 is the id that the lookup, deleteDownload, deleteAllDownloads and
                // the relation query all match on.
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    // String fields go through bindString only after their null check. bindNull
                    // and bindString are the two outcomes, so the column gets either NULL or the
                    // exact text.
                    statement.bindString(2, value.getName());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDescription());
                }
                if (value.getThumbnailSmUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getThumbnailSmUrl());
                }
                if (value.getThumbnailMdUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getThumbnailMdUrl());
                }
                if (value.getThumbnailLgUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getThumbnailLgUrl());
                }
                if (value.getActivityUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getActivityUrl());
                }
                // Integer fields are widened to long for bindLong, so the stored number is
                // unchanged; a timeInSeconds of 300 is stored as 300. The query methods read these
                // columns back with getInt, which returns the same value.
                if (value.getTimeInSeconds() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getTimeInSeconds());
                }
                if (value.getXp() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getXp());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getCategory());
                }
                if (value.getCategoryId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getCategoryId());
                }
                if (value.getHlsUrl() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getHlsUrl());
                }
                if (value.getActivityType() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getActivityType());
                }
                if (value.getCoachName() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCoachName());
                }
                if (value.getCoachId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.getCoachId());
                }
                if (value.getCoachThumbnail() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getCoachThumbnail());
                }
                if (value.getTopJournal() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.getTopJournal());
                }
                if (value.getSeriesId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.getSeriesId());
                }
                // isPaid is an Integer in this entity, not a Boolean, so it is stored as it is
                // without a 1/0 conversion. Any integer value round-trips unchanged, not only 0
                // and 1.
                if (value.isPaid() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.isPaid());
                }
                if (value.getLoopCount() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.getLoopCount());
                }
                if (value.getTechniqueBreathwork() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getTechniqueBreathwork());
                }
                if (value.getLanguage() == null) {
                    statement.bindNull(22);
                } else {
                    // language is stored as a number through bindLong, not as text, and the read
                    // side rebuilds it with getInt.
                    statement.bindLong(22, value.getLanguage());
                }
                if (value.getForUser() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getForUser());
                }
                if (value.getAddedTime() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getAddedTime());
                }
                // SQLite has no Boolean type, so a three-state Boolean is first turned into an
                // Integer. True becomes 1, false becomes 0, and null stays null and is bound as
                // NULL. The read code reverses this with a non-zero test.
                final Integer _tmp;
                if (value.isNew() == null) {
                    _tmp = null;
                } else {
                    // value.isNew() is called a second time here. It unboxes safely only because
                    // the null case was handled one branch above.
                    _tmp = value.isNew() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, _tmp);
                }
                if (value.getOnboarding() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, value.getOnboarding());
                }
                if (value.getEarlyAccess() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.getEarlyAccess());
                }
                if (value.getReferralOnly() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.getReferralOnly());
                }
                // isTrending, like isPaid, is already an Integer, so it gets no Boolean
                // conversion.
                if (value.isTrending() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, value.isTrending());
                }
                if (value.getNpsScore() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.getNpsScore());
                }
                // isLocked uses the same three-state mapping and lands in column 31; a locked
                // activity is stored as 1.
                final Integer _tmp_1;
                if (value.isLocked() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isLocked() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, _tmp_1);
                }
                if (value.getInsideImage() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, value.getInsideImage());
                }
                // completed uses the same mapping and is bound at 33. Both Boolean temporaries
                // keep the null case separate from false.
                final Integer _tmp_2;
                if (value.getCompleted() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.getCompleted() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, _tmp_2);
                }
                if (value.getTotalActivities() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, value.getTotalActivities());
                }
                if (value.getSeriesActivityType() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, value.getSeriesActivityType());
                }
                if (value.getTotalItems() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.getTotalItems());
                }
                if (value.getCoachDescription() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, value.getCoachDescription());
                }
                // isFavorite is a primitive boolean, so it has no null branch, and column 38
                // always receives either 1 or 0.
                final int _tmp_3;
                _tmp_3 = value.isFavorite() ? 1 : 0;
                statement.bindLong(38, _tmp_3);
                if (value.getMonthlyPlays() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.getMonthlyPlays());
                }
                if (value.getUserDone() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.getUserDone());
                }
            }

            // Must list exactly the 40 columns bound above, in the same order, with 40
            // placeholders in the VALUES clause.
            @Override
            protected String createQuery() {
                // With OR REPLACE, a uniqueness conflict on this table makes SQLite delete the
                // conflicting row and insert the new one, so storing an id that already exists
                // updates it instead of failing with a constraint error.
                return "INSERT OR REPLACE INTO `DownloadedActivity` (`id`,`name`,`description`,`thumbnailSmUrl`,`thumbnailMdUrl`,`thumbnailLgUrl`,`activityUrl`,`timeInSeconds`,`xp`,`category`,`categoryId`,`hlsUrl`,`activityType`,`coachName`,`coachId`,`coachThumbnail`,`topJournal`,`seriesId`,`isPaid`,`loopCount`,`techniqueBreathwork`,`language`,`forUser`,`addedTime`,`isNew`,`onboarding`,`earlyAccess`,`referralOnly`,`isTrending`,`npsScore`,`isLocked`,`insideImage`,`completed`,`totalActivities`,`seriesActivityType`,`totalItems`,`coachDescription`,`isFavorite`,`monthlyPlays`,`userDone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Four placeholders only, so this adapter is much simpler than the activity one.
        this.__insertionAdapterOfDownloadedItem = new EntityInsertionAdapter<DownloadedItem>(__db) {
            // Binds in the order of the column list below. getThumbnailUrl goes to thumbnail_path,
            // getPathUrl to file_path, and getActivityId to downloaded_item_id, the link column
            // used by the relation query and by deleteDownloadedItem. The two strings are bound
            // with bindString and have no null branch, unlike the activity adapter.
            @Override
            protected void bind(SupportSQLiteStatement statement, DownloadedItem value) {
                // The id passes through nullif in the SQL, so the value bound here decides whether
                // a new key is generated.
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getThumbnailUrl());
                statement.bindString(3, value.getPathUrl());
                // Writing the activity id here is what ties this file row to its
                // DownloadedActivity row. If the wrong id is stored, the reads pair the file with
                // a different activity or with none.
                statement.bindLong(4, value.getActivityId());
            }

            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. If id is the table's INTEGER PRIMARY
                // KEY, SQLite then assigns the next free rowid. For example, an item built with id
                // 0 gets a new key, while an item with id 12 replaces row 12.
                return "INSERT OR REPLACE INTO `DownloadedItem` (`id`,`thumbnail_path`,`file_path`,`downloaded_item_id`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.__preparedStmtOfDeleteDownload = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder is bound to the activity id in deleteDownload. This SQL
                // names only DownloadedActivity.
                final String _query = "DELETE FROM DownloadedActivity WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteDownloadedItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches downloaded_item_id, not id, so the argument is an activity id, and every
                // DownloadedItem row pointing at that activity is deleted, not one row by its own
                // key.
                final String _query = "DELETE FROM DownloadedItem WHERE downloaded_item_id = ?";
                return _query;
            }
        };
    }

    /**
     * Saves an activity and its file record as one unit. The explicit begin and end make the two
     * inserts atomic: if the item insert throws, setTransactionSuccessful is never reached,
     * endTransaction rolls back, and no activity row is left without its file record.
     */
    @Override
    public Object addToDownloads(final ActivityResponse activity,
            final DownloadedItem item, final Continuation<? super Unit> $completion) {
        // The true argument tells CoroutinesRoom.execute that the Callable needs a transaction, so
        // it is dispatched to the database's transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Each insert acquires and releases its adapter's shared statement internally,
                    // so both adapters can be used inside the same transaction.
                    __insertionAdapterOfActivityResponse.insert(activity);
                    __insertionAdapterOfDownloadedItem.insert(item);
                    // Success is marked only after both inserts, so a failure in either one leaves
                    // both tables as they were.
                    __db.setTransactionSuccessful();
                    // A suspend function declared to return Unit completes with Unit.INSTANCE.
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Looks up one downloaded activity by id and returns it paired with its file record. It
     * returns null when no DownloadedActivity row has that id. A row with no matching
     * DownloadedItem still gives a result, but with a null item, so callers must check both the
     * result and its item.
     */
    @Override
    public Object checkIfActivityDownloadedOrNot(final int activityId,
            final Continuation<? super DownloadAndActivity> $completion) {
        // The double space in the SQL has no effect. The statement is a plain equality filter on
        // id.
        final String _sql = "SELECT * FROM DownloadedActivity WHERE  id = ?";
        // The query object comes from Room's shared pool with room for one argument. It is
        // acquired before the Callable runs and released in the Callable's finally, so it goes
        // back to the pool whether the read succeeds or throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Placeholders are 1-based. The int id is widened to long, which matches the getLong used
        // when the keys are collected.
        _statement.bindLong(_argIndex, activityId);
        // The signal lets Room cancel the running SQLite query when the calling coroutine is
        // cancelled, so a long read does not keep running for a caller that has gone.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DownloadAndActivity>() {
            @Override
            public DownloadAndActivity call() throws Exception {
                // The transaction keeps the activity query and the DownloadedItem query that
                // follows in one consistent snapshot. Without it, a write landing between the two
                // could pair an activity with a file row that was just deleted, or miss one just
                // added.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        // Each column index is looked up by name once, before any row is read.
                        // getColumnIndexOrThrow fails at once if the table lacks a column, instead
                        // of reading the wrong data later.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfThumbnailSmUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailSmUrl");
                        final int _cursorIndexOfThumbnailMdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailMdUrl");
                        final int _cursorIndexOfThumbnailLgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLgUrl");
                        final int _cursorIndexOfActivityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "activityUrl");
                        final int _cursorIndexOfTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInSeconds");
                        final int _cursorIndexOfXp = CursorUtil.getColumnIndexOrThrow(_cursor, "xp");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                        final int _cursorIndexOfHlsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsUrl");
                        final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
                        final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
                        final int _cursorIndexOfCoachId = CursorUtil.getColumnIndexOrThrow(_cursor, "coachId");
                        final int _cursorIndexOfCoachThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "coachThumbnail");
                        final int _cursorIndexOfTopJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "topJournal");
                        final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
                        final int _cursorIndexOfIsPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaid");
                        final int _cursorIndexOfLoopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loopCount");
                        final int _cursorIndexOfTechniqueBreathwork = CursorUtil.getColumnIndexOrThrow(_cursor, "techniqueBreathwork");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfForUser = CursorUtil.getColumnIndexOrThrow(_cursor, "forUser");
                        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
                        final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
                        final int _cursorIndexOfOnboarding = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding");
                        final int _cursorIndexOfEarlyAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "earlyAccess");
                        final int _cursorIndexOfReferralOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "referralOnly");
                        final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
                        final int _cursorIndexOfNpsScore = CursorUtil.getColumnIndexOrThrow(_cursor, "npsScore");
                        final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                        final int _cursorIndexOfInsideImage = CursorUtil.getColumnIndexOrThrow(_cursor, "insideImage");
                        final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
                        final int _cursorIndexOfTotalActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivities");
                        final int _cursorIndexOfSeriesActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesActivityType");
                        final int _cursorIndexOfTotalItems = CursorUtil.getColumnIndexOrThrow(_cursor, "totalItems");
                        final int _cursorIndexOfCoachDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "coachDescription");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                        final int _cursorIndexOfMonthlyPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyPlays");
                        final int _cursorIndexOfUserDone = CursorUtil.getColumnIndexOrThrow(_cursor, "userDone");
                        // First pass: each returned activity id becomes a key with a null value.
                        // With no matching row the map stays empty, and the fetch below returns
                        // without querying.
                        final LongSparseArray<DownloadedItem> _collectionDownloadedItem = new LongSparseArray<DownloadedItem>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            // The key is read as a long because LongSparseArray is keyed by long.
                            // The mapping pass later reads the same column the same way to find
                            // the item.
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionDownloadedItem.put(_tmpKey, null);
                        }
                        // Rewinds to before the first row after the key pass. moveToFirst below
                        // works from any position, so here this only keeps the two read paths
                        // alike.
                        _cursor.moveToPosition(-1);
                        // Replaces each key's null with its DownloadedItem, or leaves it null when
                        // no file row matches. It runs on this same connection inside the open
                        // transaction.
                        __fetchRelationshipDownloadedItemAslevelGameLevelCoreRoomEntitiesDownloadedItem(_collectionDownloadedItem);
                        final DownloadAndActivity _result;
                        // Only the first row is mapped, so any further rows with the same id would
                        // be ignored. An empty cursor makes the result null.
                        if (_cursor.moveToFirst()) {
                            final ActivityResponse _tmpActivity;
                            final int _tmpId;
                            // Every nullable column is checked with isNull before it is read.
                            // getInt on a NULL column returns 0, and a boxed field should stay
                            // null instead of turning into a real-looking 0.
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpThumbnailSmUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailSmUrl)) {
                                _tmpThumbnailSmUrl = null;
                            } else {
                                _tmpThumbnailSmUrl = _cursor.getString(_cursorIndexOfThumbnailSmUrl);
                            }
                            final String _tmpThumbnailMdUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailMdUrl)) {
                                _tmpThumbnailMdUrl = null;
                            } else {
                                _tmpThumbnailMdUrl = _cursor.getString(_cursorIndexOfThumbnailMdUrl);
                            }
                            final String _tmpThumbnailLgUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailLgUrl)) {
                                _tmpThumbnailLgUrl = null;
                            } else {
                                _tmpThumbnailLgUrl = _cursor.getString(_cursorIndexOfThumbnailLgUrl);
                            }
                            final String _tmpActivityUrl;
                            if (_cursor.isNull(_cursorIndexOfActivityUrl)) {
                                _tmpActivityUrl = null;
                            } else {
                                _tmpActivityUrl = _cursor.getString(_cursorIndexOfActivityUrl);
                            }
                            final Integer _tmpTimeInSeconds;
                            if (_cursor.isNull(_cursorIndexOfTimeInSeconds)) {
                                _tmpTimeInSeconds = null;
                            } else {
                                _tmpTimeInSeconds = _cursor.getInt(_cursorIndexOfTimeInSeconds);
                            }
                            final Integer _tmpXp;
                            if (_cursor.isNull(_cursorIndexOfXp)) {
                                _tmpXp = null;
                            } else {
                                _tmpXp = _cursor.getInt(_cursorIndexOfXp);
                            }
                            final String _tmpCategory;
                            if (_cursor.isNull(_cursorIndexOfCategory)) {
                                _tmpCategory = null;
                            } else {
                                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                            }
                            final Integer _tmpCategoryId;
                            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                                _tmpCategoryId = null;
                            } else {
                                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                            }
                            final String _tmpHlsUrl;
                            if (_cursor.isNull(_cursorIndexOfHlsUrl)) {
                                _tmpHlsUrl = null;
                            } else {
                                _tmpHlsUrl = _cursor.getString(_cursorIndexOfHlsUrl);
                            }
                            final Integer _tmpActivityType;
                            if (_cursor.isNull(_cursorIndexOfActivityType)) {
                                _tmpActivityType = null;
                            } else {
                                _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
                            }
                            final String _tmpCoachName;
                            if (_cursor.isNull(_cursorIndexOfCoachName)) {
                                _tmpCoachName = null;
                            } else {
                                _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
                            }
                            final Integer _tmpCoachId;
                            if (_cursor.isNull(_cursorIndexOfCoachId)) {
                                _tmpCoachId = null;
                            } else {
                                _tmpCoachId = _cursor.getInt(_cursorIndexOfCoachId);
                            }
                            final String _tmpCoachThumbnail;
                            if (_cursor.isNull(_cursorIndexOfCoachThumbnail)) {
                                _tmpCoachThumbnail = null;
                            } else {
                                _tmpCoachThumbnail = _cursor.getString(_cursorIndexOfCoachThumbnail);
                            }
                            final Integer _tmpTopJournal;
                            if (_cursor.isNull(_cursorIndexOfTopJournal)) {
                                _tmpTopJournal = null;
                            } else {
                                _tmpTopJournal = _cursor.getInt(_cursorIndexOfTopJournal);
                            }
                            final Integer _tmpSeriesId;
                            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                                _tmpSeriesId = null;
                            } else {
                                _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                            }
                            final Integer _tmpIsPaid;
                            if (_cursor.isNull(_cursorIndexOfIsPaid)) {
                                _tmpIsPaid = null;
                            } else {
                                _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                            }
                            final Integer _tmpLoopCount;
                            if (_cursor.isNull(_cursorIndexOfLoopCount)) {
                                _tmpLoopCount = null;
                            } else {
                                _tmpLoopCount = _cursor.getInt(_cursorIndexOfLoopCount);
                            }
                            final String _tmpTechniqueBreathwork;
                            if (_cursor.isNull(_cursorIndexOfTechniqueBreathwork)) {
                                _tmpTechniqueBreathwork = null;
                            } else {
                                _tmpTechniqueBreathwork = _cursor.getString(_cursorIndexOfTechniqueBreathwork);
                            }
                            final Integer _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
                            }
                            final String _tmpForUser;
                            if (_cursor.isNull(_cursorIndexOfForUser)) {
                                _tmpForUser = null;
                            } else {
                                _tmpForUser = _cursor.getString(_cursorIndexOfForUser);
                            }
                            final String _tmpAddedTime;
                            if (_cursor.isNull(_cursorIndexOfAddedTime)) {
                                _tmpAddedTime = null;
                            } else {
                                _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
                            }
                            // Reverses the insert mapping. NULL stays null, 0 becomes false, and
                            // any other number becomes true, so a stored 1 and a stored 2 both
                            // read as true.
                            final Boolean _tmpIsNew;
                            final Integer _tmp;
                            if (_cursor.isNull(_cursorIndexOfIsNew)) {
                                _tmp = null;
                            } else {
                                // The value goes through a temporary Integer so that the null test
                                // and the non-zero test stay separate steps.
                                _tmp = _cursor.getInt(_cursorIndexOfIsNew);
                            }
                            if (_tmp == null) {
                                _tmpIsNew = null;
                            } else {
                                _tmpIsNew = _tmp != 0;
                            }
                            final Integer _tmpOnboarding;
                            if (_cursor.isNull(_cursorIndexOfOnboarding)) {
                                _tmpOnboarding = null;
                            } else {
                                _tmpOnboarding = _cursor.getInt(_cursorIndexOfOnboarding);
                            }
                            final Integer _tmpEarlyAccess;
                            if (_cursor.isNull(_cursorIndexOfEarlyAccess)) {
                                _tmpEarlyAccess = null;
                            } else {
                                _tmpEarlyAccess = _cursor.getInt(_cursorIndexOfEarlyAccess);
                            }
                            final Integer _tmpReferralOnly;
                            if (_cursor.isNull(_cursorIndexOfReferralOnly)) {
                                _tmpReferralOnly = null;
                            } else {
                                _tmpReferralOnly = _cursor.getInt(_cursorIndexOfReferralOnly);
                            }
                            final Integer _tmpIsTrending;
                            if (_cursor.isNull(_cursorIndexOfIsTrending)) {
                                _tmpIsTrending = null;
                            } else {
                                _tmpIsTrending = _cursor.getInt(_cursorIndexOfIsTrending);
                            }
                            final String _tmpNpsScore;
                            if (_cursor.isNull(_cursorIndexOfNpsScore)) {
                                _tmpNpsScore = null;
                            } else {
                                _tmpNpsScore = _cursor.getString(_cursorIndexOfNpsScore);
                            }
                            // isLocked is decoded the same way as isNew; a stored NULL gives a
                            // null Boolean, not false.
                            final Boolean _tmpIsLocked;
                            final Integer _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                            }
                            if (_tmp_1 == null) {
                                _tmpIsLocked = null;
                            } else {
                                _tmpIsLocked = _tmp_1 != 0;
                            }
                            final String _tmpInsideImage;
                            if (_cursor.isNull(_cursorIndexOfInsideImage)) {
                                _tmpInsideImage = null;
                            } else {
                                _tmpInsideImage = _cursor.getString(_cursorIndexOfInsideImage);
                            }
                            // completed follows the same three-state decoding.
                            final Boolean _tmpCompleted;
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfCompleted)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfCompleted);
                            }
                            if (_tmp_2 == null) {
                                _tmpCompleted = null;
                            } else {
                                _tmpCompleted = _tmp_2 != 0;
                            }
                            final Integer _tmpTotalActivities;
                            if (_cursor.isNull(_cursorIndexOfTotalActivities)) {
                                _tmpTotalActivities = null;
                            } else {
                                _tmpTotalActivities = _cursor.getInt(_cursorIndexOfTotalActivities);
                            }
                            final String _tmpSeriesActivityType;
                            if (_cursor.isNull(_cursorIndexOfSeriesActivityType)) {
                                _tmpSeriesActivityType = null;
                            } else {
                                _tmpSeriesActivityType = _cursor.getString(_cursorIndexOfSeriesActivityType);
                            }
                            final Integer _tmpTotalItems;
                            if (_cursor.isNull(_cursorIndexOfTotalItems)) {
                                _tmpTotalItems = null;
                            } else {
                                _tmpTotalItems = _cursor.getInt(_cursorIndexOfTotalItems);
                            }
                            final String _tmpCoachDescription;
                            if (_cursor.isNull(_cursorIndexOfCoachDescription)) {
                                _tmpCoachDescription = null;
                            } else {
                                _tmpCoachDescription = _cursor.getString(_cursorIndexOfCoachDescription);
                            }
                            // isFavorite is read without a NULL check because the entity field is
                            // a primitive boolean. A NULL in that column would read as 0 and so
                            // give false.
                            final boolean _tmpIsFavorite;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
                            _tmpIsFavorite = _tmp_3 != 0;
                            final Integer _tmpMonthlyPlays;
                            if (_cursor.isNull(_cursorIndexOfMonthlyPlays)) {
                                _tmpMonthlyPlays = null;
                            } else {
                                _tmpMonthlyPlays = _cursor.getInt(_cursorIndexOfMonthlyPlays);
                            }
                            final Integer _tmpUserDone;
                            if (_cursor.isNull(_cursorIndexOfUserDone)) {
                                _tmpUserDone = null;
                            } else {
                                _tmpUserDone = _cursor.getInt(_cursorIndexOfUserDone);
                            }
                            // The arguments are positional and follow the ActivityResponse
                            // constructor's parameter order. If that constructor's parameters are
                            // reordered, values of the same type would land in the wrong fields
                            // without a compile error.
                            _tmpActivity = new ActivityResponse(_tmpId,_tmpName,_tmpDescription,_tmpThumbnailSmUrl,_tmpThumbnailMdUrl,_tmpThumbnailLgUrl,_tmpActivityUrl,_tmpTimeInSeconds,_tmpXp,_tmpCategory,_tmpCategoryId,_tmpHlsUrl,_tmpActivityType,_tmpCoachName,_tmpCoachId,_tmpCoachThumbnail,_tmpTopJournal,_tmpSeriesId,_tmpIsPaid,_tmpLoopCount,_tmpTechniqueBreathwork,_tmpLanguage,_tmpForUser,_tmpAddedTime,_tmpIsNew,_tmpOnboarding,_tmpEarlyAccess,_tmpReferralOnly,_tmpIsTrending,_tmpNpsScore,_tmpIsLocked,_tmpInsideImage,_tmpCompleted,_tmpTotalActivities,_tmpSeriesActivityType,_tmpTotalItems,_tmpCoachDescription,_tmpIsFavorite,_tmpMonthlyPlays,_tmpUserDone);
                            final DownloadedItem _item_1;
                            final long _tmpKey_1;
                            // The item is looked up with the same id that served as the map key in
                            // the first pass, so the pairing is by activity id. A key whose value
                            // is still null gives a null item.
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            _item_1 = _collectionDownloadedItem.get(_tmpKey_1);
                            // The result holds the activity together with its file record, or with
                            // null when the activity has no file row.
                            _result = new DownloadAndActivity(_tmpActivity,_item_1);
                        } else {
                            // A null result means no DownloadedActivity row has the id. Callers
                            // cannot use this to check DownloadedItem alone.
                            _result = null;
                        }
                        // Nothing was written, so committing changes nothing. Marking success lets
                        // endTransaction close normally, and the same marking is needed if this
                        // call is nested in a caller's transaction.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed and the query released in the finally, so both
                        // happen even when mapping throws. After release the query object may be
                        // handed to another caller, so it must not be touched again.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The outer finally ends the transaction after the cursor is closed, so the
                    // transaction never outlives its reads.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every DownloadedActivity row whose id is in the list, using one statement in one
     * transaction. This SQL names only DownloadedActivity.
     */
    @Override
    public Object deleteAllDownloads(final List<Integer> downloads,
            final Continuation<? super Unit> $completion) {
        // The Callable builds, binds and runs its own statement each time, so concurrent calls
        // share no state.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is built on every call because the number of placeholders depends on the
                // list size. For [3, 7, 9] it becomes DELETE FROM DownloadedActivity where id in
                // (?,?,?), with 3, 7 and 9 bound to placeholders 1 to 3.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM DownloadedActivity where id in (");
                final int _inputSize = downloads.size();
                // appendPlaceholders writes one ? per element, separated by commas. An empty list
                // gives in (), which SQLite accepts and which matches no row.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled outside the transaction and is not cached, because its
                // text changes with the list size.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                // Binding starts at placeholder 1 and follows list order. Each element is unboxed
                // to long, so a null element throws before any row is deleted. A repeated id is
                // bound twice, and its row is still deleted only once.
                for (Integer _item : downloads) {
                    _stmt.bindLong(_argIndex, _item);
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of deleted rows, but that count is
                    // discarded here, so callers cannot tell how many ids matched.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If the delete throws, success is never marked, and endTransaction rolls the
                    // deletion back.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes one activity's row by id using the shared prepared statement. This statement does
     * not touch DownloadedItem.
     */
    @Override
    public Object deleteDownload(final int activityId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquire comes first and release is in the outer finally, after the transaction
                // has ended, so the shared statement is freed even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownload.acquire();
                int _argIndex = 1;
                // Each call binds its own id before executing, so a value left from an earlier
                // call is never used.
                _stmt.bindLong(_argIndex, activityId);
                try {
                    // The transaction begins inside the outer try, so if beginTransaction fails,
                    // the statement is still released.
                    __db.beginTransaction();
                    try {
                        // Deleting an id that is not stored is not an error; no row changes and
                        // the call still completes normally.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    // Releasing returns the cached statement to the shared pool, so the next
                    // caller of deleteDownload can reuse it instead of compiling a new one.
                    __preparedStmtOfDeleteDownload.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * The argument is matched against downloaded_item_id, so pass the activity id, not
     * DownloadedItem.id. For a file row with id 12 and downloaded_item_id 40,
     * deleteDownloadedItem(40) removes it, while deleteDownloadedItem(12) removes the file rows of
     * activity 12 instead.
     */
    @Override
    public Object deleteDownloadedItem(final int downloadedItemId,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This follows the same acquire, bind, transact and release order as
                // deleteDownload, on its own shared statement, so the two deletes never compete
                // for one compiled statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDownloadedItem.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, downloadedItemId);
                try {
                    __db.beginTransaction();
                    try {
                        // Every DownloadedItem row that carries the id is removed in one
                        // statement. Zero matches is not an error.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteDownloadedItem.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns a Flow listing every downloaded activity with its file record. createFlow registers
     * with Room's invalidation tracker for both tables, so any committed write to either table,
     * including the inserts and deletes in this DAO, makes the Callable run again and emit a fresh
     * list.
     */
    @Override
    public Flow<List<DownloadAndActivity>> getDownloadsAndActivities() {
        // No WHERE clause, so every stored activity is listed, including those without a file row.
        final String _sql = "SELECT * FROM DownloadedActivity";
        // The query is acquired once for the whole life of the Flow and reused on every re-run, so
        // it cannot be released inside the Callable. It is released in finalize below instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array must name every table the Callable reads, including DownloadedItem,
        // which is read only through the relation helper. If that name were left out, changes to
        // file rows would not refresh the list.
        return CoroutinesRoom.createFlow(__db, true, new String[] {"DownloadedItem",
            "DownloadedActivity"}, new Callable<List<DownloadAndActivity>>() {
            @Override
            public List<DownloadAndActivity> call() throws Exception {
                // As in the single lookup, the activity scan and the item fetch share one
                // transaction, so each emitted list is a consistent snapshot.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfThumbnailSmUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailSmUrl");
                        final int _cursorIndexOfThumbnailMdUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailMdUrl");
                        final int _cursorIndexOfThumbnailLgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailLgUrl");
                        final int _cursorIndexOfActivityUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "activityUrl");
                        final int _cursorIndexOfTimeInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInSeconds");
                        final int _cursorIndexOfXp = CursorUtil.getColumnIndexOrThrow(_cursor, "xp");
                        final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                        final int _cursorIndexOfHlsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hlsUrl");
                        final int _cursorIndexOfActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "activityType");
                        final int _cursorIndexOfCoachName = CursorUtil.getColumnIndexOrThrow(_cursor, "coachName");
                        final int _cursorIndexOfCoachId = CursorUtil.getColumnIndexOrThrow(_cursor, "coachId");
                        final int _cursorIndexOfCoachThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "coachThumbnail");
                        final int _cursorIndexOfTopJournal = CursorUtil.getColumnIndexOrThrow(_cursor, "topJournal");
                        final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesId");
                        final int _cursorIndexOfIsPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaid");
                        final int _cursorIndexOfLoopCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loopCount");
                        final int _cursorIndexOfTechniqueBreathwork = CursorUtil.getColumnIndexOrThrow(_cursor, "techniqueBreathwork");
                        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                        final int _cursorIndexOfForUser = CursorUtil.getColumnIndexOrThrow(_cursor, "forUser");
                        final int _cursorIndexOfAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addedTime");
                        final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
                        final int _cursorIndexOfOnboarding = CursorUtil.getColumnIndexOrThrow(_cursor, "onboarding");
                        final int _cursorIndexOfEarlyAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "earlyAccess");
                        final int _cursorIndexOfReferralOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "referralOnly");
                        final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrending");
                        final int _cursorIndexOfNpsScore = CursorUtil.getColumnIndexOrThrow(_cursor, "npsScore");
                        final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                        final int _cursorIndexOfInsideImage = CursorUtil.getColumnIndexOrThrow(_cursor, "insideImage");
                        final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
                        final int _cursorIndexOfTotalActivities = CursorUtil.getColumnIndexOrThrow(_cursor, "totalActivities");
                        final int _cursorIndexOfSeriesActivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesActivityType");
                        final int _cursorIndexOfTotalItems = CursorUtil.getColumnIndexOrThrow(_cursor, "totalItems");
                        final int _cursorIndexOfCoachDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "coachDescription");
                        final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
                        final int _cursorIndexOfMonthlyPlays = CursorUtil.getColumnIndexOrThrow(_cursor, "monthlyPlays");
                        final int _cursorIndexOfUserDone = CursorUtil.getColumnIndexOrThrow(_cursor, "userDone");
                        // Key pass over all rows. For rows with ids 4 and 8 the map starts as {4:
                        // null, 8: null}. If the fetch finds one DownloadedItem with
                        // downloaded_item_id 8, the map becomes {4: null, 8: item}, and the list
                        // pairs activity 4 with null and activity 8 with that item.
                        final LongSparseArray<DownloadedItem> _collectionDownloadedItem = new LongSparseArray<DownloadedItem>();
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionDownloadedItem.put(_tmpKey, null);
                        }
                        // This rewind is required. The key pass left the cursor after the last
                        // row, and the mapping loop below uses moveToNext, which without the reset
                        // would return false at once and give an empty list.
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipDownloadedItemAslevelGameLevelCoreRoomEntitiesDownloadedItem(_collectionDownloadedItem);
                        // Sized to the row count so the list does not grow while filling. The
                        // query has no ORDER BY, so element order is whatever order SQLite returns
                        // the rows in.
                        final List<DownloadAndActivity> _result = new ArrayList<DownloadAndActivity>(_cursor.getCount());
                        // Each row is mapped with the same null-aware reads as in the single
                        // lookup; only the collection step differs.
                        while (_cursor.moveToNext()) {
                            final DownloadAndActivity _item;
                            final ActivityResponse _tmpActivity;
                            final int _tmpId;
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpThumbnailSmUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailSmUrl)) {
                                _tmpThumbnailSmUrl = null;
                            } else {
                                _tmpThumbnailSmUrl = _cursor.getString(_cursorIndexOfThumbnailSmUrl);
                            }
                            final String _tmpThumbnailMdUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailMdUrl)) {
                                _tmpThumbnailMdUrl = null;
                            } else {
                                _tmpThumbnailMdUrl = _cursor.getString(_cursorIndexOfThumbnailMdUrl);
                            }
                            final String _tmpThumbnailLgUrl;
                            if (_cursor.isNull(_cursorIndexOfThumbnailLgUrl)) {
                                _tmpThumbnailLgUrl = null;
                            } else {
                                _tmpThumbnailLgUrl = _cursor.getString(_cursorIndexOfThumbnailLgUrl);
                            }
                            final String _tmpActivityUrl;
                            if (_cursor.isNull(_cursorIndexOfActivityUrl)) {
                                _tmpActivityUrl = null;
                            } else {
                                _tmpActivityUrl = _cursor.getString(_cursorIndexOfActivityUrl);
                            }
                            final Integer _tmpTimeInSeconds;
                            if (_cursor.isNull(_cursorIndexOfTimeInSeconds)) {
                                _tmpTimeInSeconds = null;
                            } else {
                                _tmpTimeInSeconds = _cursor.getInt(_cursorIndexOfTimeInSeconds);
                            }
                            final Integer _tmpXp;
                            if (_cursor.isNull(_cursorIndexOfXp)) {
                                _tmpXp = null;
                            } else {
                                _tmpXp = _cursor.getInt(_cursorIndexOfXp);
                            }
                            final String _tmpCategory;
                            if (_cursor.isNull(_cursorIndexOfCategory)) {
                                _tmpCategory = null;
                            } else {
                                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                            }
                            final Integer _tmpCategoryId;
                            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                                _tmpCategoryId = null;
                            } else {
                                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                            }
                            final String _tmpHlsUrl;
                            if (_cursor.isNull(_cursorIndexOfHlsUrl)) {
                                _tmpHlsUrl = null;
                            } else {
                                _tmpHlsUrl = _cursor.getString(_cursorIndexOfHlsUrl);
                            }
                            final Integer _tmpActivityType;
                            if (_cursor.isNull(_cursorIndexOfActivityType)) {
                                _tmpActivityType = null;
                            } else {
                                _tmpActivityType = _cursor.getInt(_cursorIndexOfActivityType);
                            }
                            final String _tmpCoachName;
                            if (_cursor.isNull(_cursorIndexOfCoachName)) {
                                _tmpCoachName = null;
                            } else {
                                _tmpCoachName = _cursor.getString(_cursorIndexOfCoachName);
                            }
                            final Integer _tmpCoachId;
                            if (_cursor.isNull(_cursorIndexOfCoachId)) {
                                _tmpCoachId = null;
                            } else {
                                _tmpCoachId = _cursor.getInt(_cursorIndexOfCoachId);
                            }
                            final String _tmpCoachThumbnail;
                            if (_cursor.isNull(_cursorIndexOfCoachThumbnail)) {
                                _tmpCoachThumbnail = null;
                            } else {
                                _tmpCoachThumbnail = _cursor.getString(_cursorIndexOfCoachThumbnail);
                            }
                            final Integer _tmpTopJournal;
                            if (_cursor.isNull(_cursorIndexOfTopJournal)) {
                                _tmpTopJournal = null;
                            } else {
                                _tmpTopJournal = _cursor.getInt(_cursorIndexOfTopJournal);
                            }
                            final Integer _tmpSeriesId;
                            if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                                _tmpSeriesId = null;
                            } else {
                                _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                            }
                            final Integer _tmpIsPaid;
                            if (_cursor.isNull(_cursorIndexOfIsPaid)) {
                                _tmpIsPaid = null;
                            } else {
                                _tmpIsPaid = _cursor.getInt(_cursorIndexOfIsPaid);
                            }
                            final Integer _tmpLoopCount;
                            if (_cursor.isNull(_cursorIndexOfLoopCount)) {
                                _tmpLoopCount = null;
                            } else {
                                _tmpLoopCount = _cursor.getInt(_cursorIndexOfLoopCount);
                            }
                            final String _tmpTechniqueBreathwork;
                            if (_cursor.isNull(_cursorIndexOfTechniqueBreathwork)) {
                                _tmpTechniqueBreathwork = null;
                            } else {
                                _tmpTechniqueBreathwork = _cursor.getString(_cursorIndexOfTechniqueBreathwork);
                            }
                            final Integer _tmpLanguage;
                            if (_cursor.isNull(_cursorIndexOfLanguage)) {
                                _tmpLanguage = null;
                            } else {
                                _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
                            }
                            final String _tmpForUser;
                            if (_cursor.isNull(_cursorIndexOfForUser)) {
                                _tmpForUser = null;
                            } else {
                                _tmpForUser = _cursor.getString(_cursorIndexOfForUser);
                            }
                            final String _tmpAddedTime;
                            if (_cursor.isNull(_cursorIndexOfAddedTime)) {
                                _tmpAddedTime = null;
                            } else {
                                _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
                            }
                            final Boolean _tmpIsNew;
                            final Integer _tmp;
                            if (_cursor.isNull(_cursorIndexOfIsNew)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getInt(_cursorIndexOfIsNew);
                            }
                            if (_tmp == null) {
                                _tmpIsNew = null;
                            } else {
                                // The three-state decoding matches the single lookup: NULL gives
                                // null, 0 gives false, and anything else gives true.
                                _tmpIsNew = _tmp != 0;
                            }
                            final Integer _tmpOnboarding;
                            if (_cursor.isNull(_cursorIndexOfOnboarding)) {
                                _tmpOnboarding = null;
                            } else {
                                _tmpOnboarding = _cursor.getInt(_cursorIndexOfOnboarding);
                            }
                            final Integer _tmpEarlyAccess;
                            if (_cursor.isNull(_cursorIndexOfEarlyAccess)) {
                                _tmpEarlyAccess = null;
                            } else {
                                _tmpEarlyAccess = _cursor.getInt(_cursorIndexOfEarlyAccess);
                            }
                            final Integer _tmpReferralOnly;
                            if (_cursor.isNull(_cursorIndexOfReferralOnly)) {
                                _tmpReferralOnly = null;
                            } else {
                                _tmpReferralOnly = _cursor.getInt(_cursorIndexOfReferralOnly);
                            }
                            final Integer _tmpIsTrending;
                            if (_cursor.isNull(_cursorIndexOfIsTrending)) {
                                _tmpIsTrending = null;
                            } else {
                                _tmpIsTrending = _cursor.getInt(_cursorIndexOfIsTrending);
                            }
                            final String _tmpNpsScore;
                            if (_cursor.isNull(_cursorIndexOfNpsScore)) {
                                _tmpNpsScore = null;
                            } else {
                                _tmpNpsScore = _cursor.getString(_cursorIndexOfNpsScore);
                            }
                            final Boolean _tmpIsLocked;
                            final Integer _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfIsLocked)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                            }
                            if (_tmp_1 == null) {
                                _tmpIsLocked = null;
                            } else {
                                _tmpIsLocked = _tmp_1 != 0;
                            }
                            final String _tmpInsideImage;
                            if (_cursor.isNull(_cursorIndexOfInsideImage)) {
                                _tmpInsideImage = null;
                            } else {
                                _tmpInsideImage = _cursor.getString(_cursorIndexOfInsideImage);
                            }
                            final Boolean _tmpCompleted;
                            final Integer _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfCompleted)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getInt(_cursorIndexOfCompleted);
                            }
                            if (_tmp_2 == null) {
                                _tmpCompleted = null;
                            } else {
                                _tmpCompleted = _tmp_2 != 0;
                            }
                            final Integer _tmpTotalActivities;
                            if (_cursor.isNull(_cursorIndexOfTotalActivities)) {
                                _tmpTotalActivities = null;
                            } else {
                                _tmpTotalActivities = _cursor.getInt(_cursorIndexOfTotalActivities);
                            }
                            final String _tmpSeriesActivityType;
                            if (_cursor.isNull(_cursorIndexOfSeriesActivityType)) {
                                _tmpSeriesActivityType = null;
                            } else {
                                _tmpSeriesActivityType = _cursor.getString(_cursorIndexOfSeriesActivityType);
                            }
                            final Integer _tmpTotalItems;
                            if (_cursor.isNull(_cursorIndexOfTotalItems)) {
                                _tmpTotalItems = null;
                            } else {
                                _tmpTotalItems = _cursor.getInt(_cursorIndexOfTotalItems);
                            }
                            final String _tmpCoachDescription;
                            if (_cursor.isNull(_cursorIndexOfCoachDescription)) {
                                _tmpCoachDescription = null;
                            } else {
                                _tmpCoachDescription = _cursor.getString(_cursorIndexOfCoachDescription);
                            }
                            final boolean _tmpIsFavorite;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFavorite);
                            // As before, a NULL isFavorite reads as 0 and gives false.
                            _tmpIsFavorite = _tmp_3 != 0;
                            final Integer _tmpMonthlyPlays;
                            if (_cursor.isNull(_cursorIndexOfMonthlyPlays)) {
                                _tmpMonthlyPlays = null;
                            } else {
                                _tmpMonthlyPlays = _cursor.getInt(_cursorIndexOfMonthlyPlays);
                            }
                            final Integer _tmpUserDone;
                            if (_cursor.isNull(_cursorIndexOfUserDone)) {
                                _tmpUserDone = null;
                            } else {
                                _tmpUserDone = _cursor.getInt(_cursorIndexOfUserDone);
                            }
                            _tmpActivity = new ActivityResponse(_tmpId,_tmpName,_tmpDescription,_tmpThumbnailSmUrl,_tmpThumbnailMdUrl,_tmpThumbnailLgUrl,_tmpActivityUrl,_tmpTimeInSeconds,_tmpXp,_tmpCategory,_tmpCategoryId,_tmpHlsUrl,_tmpActivityType,_tmpCoachName,_tmpCoachId,_tmpCoachThumbnail,_tmpTopJournal,_tmpSeriesId,_tmpIsPaid,_tmpLoopCount,_tmpTechniqueBreathwork,_tmpLanguage,_tmpForUser,_tmpAddedTime,_tmpIsNew,_tmpOnboarding,_tmpEarlyAccess,_tmpReferralOnly,_tmpIsTrending,_tmpNpsScore,_tmpIsLocked,_tmpInsideImage,_tmpCompleted,_tmpTotalActivities,_tmpSeriesActivityType,_tmpTotalItems,_tmpCoachDescription,_tmpIsFavorite,_tmpMonthlyPlays,_tmpUserDone);
                            final DownloadedItem _item_1;
                            final long _tmpKey_1;
                            // The item is found by this row's id, so each activity gets the file
                            // row keyed to it, even though the rows were read in a separate pass.
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            _item_1 = _collectionDownloadedItem.get(_tmpKey_1);
                            _item = new DownloadAndActivity(_tmpActivity,_item_1);
                            // The list keeps one element per activity row, whether or not a file
                            // row exists.
                            _result.add(_item);
                        }
                        // Each run commits an unchanged read. The list is returned only after the
                        // transaction is marked, so an exception during mapping emits nothing.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Only the cursor is closed here, because the query object outlives this
                        // run; see finalize.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Releases the shared query when the garbage collector finalizes this Callable, which
            // can happen only after the Flow and its collectors no longer reference it. Until then
            // the query stays out of Room's pool.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Replaces the null value of each key in _map with the DownloadedItem whose downloaded_item_id
     * equals that key. It fills the caller's map in place instead of returning a value. It runs on
     * the caller's connection and inside the caller's transaction, so it must be called while that
     * transaction is open. Keys with no matching row keep their null.
     */
    private void __fetchRelationshipDownloadedItemAslevelGameLevelCoreRoomEntitiesDownloadedItem(
            final LongSparseArray<DownloadedItem> _map) {
        // With no activities there is nothing to look up, so no query is run at all.
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound parameters in one statement, so a map larger than
        // RoomDatabase.MAX_BIND_PARAMETER_CNT is split. RelationUtil.recursiveFetchLongSparseArray
        // passes this method smaller maps within that limit and puts their filled values back into
        // _map. The false argument marks each key as mapping to one item, not a list.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
                // The recursive call sees a map within the limit, so it skips this branch and runs
                // the IN query directly.
                __fetchRelationshipDownloadedItemAslevelGameLevelCoreRoomEntitiesDownloadedItem(map);
                return Unit.INSTANCE;
            });
            // Returns after the chunked fetch so the full-size map is never bound in one
            // statement.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column order of this SELECT is fixed, and that is what makes the hard-coded indexes
        // 0 to 3 below valid.
        _stringBuilder.append("SELECT `id`,`thumbnail_path`,`file_path`,`downloaded_item_id` FROM `DownloadedItem` WHERE `downloaded_item_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // There is one argument per key and no others. Keys 4 and 8 give IN (?,?) with _argCount
        // 2.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are read by position with keyAt. LongSparseArray keeps its keys sorted, so they are
        // bound in ascending order, which makes no difference to an IN test.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // This query has no transaction of its own. Its consistency with the activity rows comes
        // from the caller's transaction.
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // The link column is found by name instead of by assuming index 3. If it is absent,
            // the method returns with every value still null instead of throwing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "downloaded_item_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed indexes follow the SELECT list above, so changing that list means
            // changing these four numbers.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfThumbnailUrl = 1;
            final int _cursorIndexOfPathUrl = 2;
            final int _cursorIndexOfActivityId = 3;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Only keys already in the map are filled. If two DownloadedItem rows carry the
                // same downloaded_item_id, the one read later overwrites the earlier one, so each
                // activity is paired with at most one file record.
                if (_map.containsKey(_tmpKey)) {
                    final DownloadedItem _item_1;
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    final String _tmpThumbnailUrl;
                    // The two paths are read with getString without an isNull check, so a NULL
                    // column would give a null String here.
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                    final String _tmpPathUrl;
                    _tmpPathUrl = _cursor.getString(_cursorIndexOfPathUrl);
                    final int _tmpActivityId;
                    _tmpActivityId = _cursor.getInt(_cursorIndexOfActivityId);
                    // The constructor arguments run in the order id, thumbnail path, file path,
                    // activity id, the same order in which the insert adapter reads the getters.
                    _item_1 = new DownloadedItem(_tmpId,_tmpThumbnailUrl,_tmpPathUrl,_tmpActivityId);
                    // put on an existing key replaces its null in place, so the map's key set
                    // never grows during the fetch.
                    _map.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed in the finally even on the early return above, so an absent column never
            // leaks the cursor.
            _cursor.close();
        }
    }

    /**
     * Reports that no type converters are needed. Every field in this DAO maps to a SQLite type
     * directly, and Booleans are converted inline to 1 or 0.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
