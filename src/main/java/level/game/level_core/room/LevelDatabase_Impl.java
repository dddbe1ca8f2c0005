/*
 * Implements the app's Room database over nine SQLite tables and hands out its seven DAOs.
 * createOpenHelper builds the SQLite helper; its delegate creates the tables on a fresh file and
 * drops them for destructive migrations. It also checks every table against the expected columns,
 * keys and indices, and on each open turns on foreign keys and starts change tracking.
 * createInvalidationTracker lists the same nine tables so observers hear of writes to them.
 * clearAllTables empties them all in one transaction. Each DAO accessor builds its implementation
 * once, on first use, passes it this database and caches it in a volatile field.
 */
package level.game.level_core.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import level.game.level_core.data.DownloadsDao;
import level.game.level_core.data.DownloadsDao_Impl;
import level.game.level_core.room.dao.AppLaunchedDao;
import level.game.level_core.room.dao.AppLaunchedDao_Impl;
import level.game.level_core.room.dao.DiaryRoomDao;
import level.game.level_core.room.dao.DiaryRoomDao_Impl;
import level.game.level_core.room.dao.OfflineActivitiesDao;
import level.game.level_core.room.dao.OfflineActivitiesDao_Impl;
import level.game.level_core.room.dao.PersonalCoachDao;
import level.game.level_core.room.dao.PersonalCoachDao_Impl;
import level.game.level_core.room.dao.ReminderAlarmDao;
import level.game.level_core.room.dao.ReminderAlarmDao_Impl;
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao;
import level.game.level_core.room.dao.SeriesNotificationSchedulerDao_Impl;

/**
 * Concrete database whose abstract accessors and setup hooks are called by RoomDatabase; mDatabase
 * and mCallbacks used below are inherited state from that base class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LevelDatabase_Impl extends LevelDatabase {
  // Null until downloadDao() first runs. It is volatile so the unlocked read in the accessor sees
  // either null or a fully constructed instance published by another thread.
  private volatile DownloadsDao _downloadsDao;

  // Lazily filled by personalCoachDao() under the same volatile, double-checked pattern.
  private volatile PersonalCoachDao _personalCoachDao;

  // Lazily filled by reminderAlarmDao(); cached for the life of this database.
  private volatile ReminderAlarmDao _reminderAlarmDao;

  // Lazily filled by diaryDao(); the field type and accessor name differ, but it is the same
  // caching pattern.
  private volatile DiaryRoomDao _diaryRoomDao;

  // Lazily filled by offlineActivitiesDao().
  private volatile OfflineActivitiesDao _offlineActivitiesDao;

  // Lazily filled by seriesNotificationSchedulerDao().
  private volatile SeriesNotificationSchedulerDao _seriesNotificationSchedulerDao;

  // Lazily filled by appLaunchedDao().
  private volatile AppLaunchedDao _appLaunchedDao;

  // Room calls this once while building the database; the returned helper owns the file, and its
  // callback drives create, upgrade, validation and open through the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 16 passed to the delegate is the schema version. Version changes go through
    // RoomOpenHelper's migration path, which calls onPreMigrate, the migrations, onPostMigrate and
    // then onValidateSchema, treating an invalid result as a failure.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The id uses AUTOINCREMENT, so SQLite never reuses an id, even after the row with the
        // highest id is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thumbnail_path` TEXT NOT NULL, `file_path` TEXT NOT NULL, `downloaded_item_id` INTEGER NOT NULL)");
        // Forty columns, all nullable except id and isFavorite. That nullability must match the
        // TableInfo entries built for DownloadedActivity in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadedActivity` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `thumbnailSmUrl` TEXT, `thumbnailMdUrl` TEXT, `thumbnailLgUrl` TEXT, `activityUrl` TEXT, `timeInSeconds` INTEGER, `xp` INTEGER, `category` TEXT, `categoryId` INTEGER, `hlsUrl` TEXT, `activityType` INTEGER, `coachName` TEXT, `coachId` INTEGER, `coachThumbnail` TEXT, `topJournal` INTEGER, `seriesId` INTEGER, `isPaid` INTEGER, `loopCount` INTEGER, `techniqueBreathwork` TEXT, `language` INTEGER, `forUser` TEXT, `addedTime` TEXT, `isNew` INTEGER, `onboarding` INTEGER, `earlyAccess` INTEGER, `referralOnly` INTEGER, `isTrending` INTEGER, `npsScore` TEXT, `isLocked` INTEGER, `insideImage` TEXT, `completed` INTEGER, `totalActivities` INTEGER, `seriesActivityType` TEXT, `totalItems` INTEGER, `coachDescription` TEXT, `isFavorite` INTEGER NOT NULL, `monthlyPlays` INTEGER, `userDone` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Chat_Bot_Table` (`message_type` TEXT NOT NULL, `sender_message` TEXT, `ai_message` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // alarmId is the parent key that reminder_repeat_days points at. Its AUTOINCREMENT keeps
        // deleted alarm ids from being handed to new reminders.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`alarmId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmMessage` TEXT NOT NULL, `isAlarmActive` INTEGER NOT NULL, `alarmDate` INTEGER NOT NULL, `alarmMonth` INTEGER NOT NULL, `alarmYear` INTEGER NOT NULL, `alarmHours` INTEGER NOT NULL, `alarmMinute` INTEGER NOT NULL, `alarmLabel` TEXT NOT NULL, `amOrPm` TEXT NOT NULL)");
        // This unique index sits on the primary-key column. Validation expects it by this exact
        // name, so dropping or renaming it makes the open fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_reminders_alarmId` ON `reminders` (`alarmId`)");
        // The composite key stores each repeat day at most once per alarm. The cascades rewrite or
        // delete a reminder's repeat rows when its alarmId changes or it is deleted, but only
        // while foreign_keys is on, which onOpen sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder_repeat_days` (`alarmId` INTEGER NOT NULL, `repeatDay` INTEGER NOT NULL, PRIMARY KEY(`alarmId`, `repeatDay`), FOREIGN KEY(`alarmId`) REFERENCES `reminders`(`alarmId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // journalId is the key here, declared without AUTOINCREMENT, unlike most tables in this
        // schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `diary_table` (`journalId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `hasFiles` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `editedTime` INTEGER NOT NULL, `type` TEXT NOT NULL, `data` TEXT NOT NULL, `tagName` TEXT NOT NULL, `synced` INTEGER NOT NULL, `imageNames` TEXT NOT NULL, `audioNames` TEXT NOT NULL, PRIMARY KEY(`journalId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineCompletedActivity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `xp_points` INTEGER NOT NULL, `meditation_id` TEXT NOT NULL, `activity_type` INTEGER NOT NULL, `completed_at` TEXT NOT NULL, `is_activity_skipped` INTEGER NOT NULL)");
        // Every column except coachName and isCoachReminder is NOT NULL, so an entity must supply
        // all the others.
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_notification_reminder` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coachImageUrl` TEXT NOT NULL, `activityId` INTEGER NOT NULL, `activityName` TEXT NOT NULL, `totalActivitiesInSeries` INTEGER NOT NULL, `currentDayOfNotification` INTEGER NOT NULL, `numberOfDismisses` INTEGER NOT NULL, `alarmDate` INTEGER NOT NULL, `alarmMonth` INTEGER NOT NULL, `alarmYear` INTEGER NOT NULL, `alarmHours` INTEGER NOT NULL, `alarmMinutes` INTEGER NOT NULL, `isScheduled` INTEGER NOT NULL, `activityType` INTEGER NOT NULL, `seriesId` INTEGER NOT NULL, `coachName` TEXT, `isCoachReminder` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_launched_date` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL)");
        // The unique index lets each date string appear at most once; inserting a second row with
        // an equal date violates it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_launched_date_date` ON `app_launched_date` (`date`)");
        // room_master_table holds the schema identity that RoomOpenHelper compares on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row. The stored string must equal the
        // first hash passed to RoomOpenHelper below, or opening the file reports a schema
        // mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81fc0e9f7cdca095987ca65539c9be2c')");
      }

      // Used for destructive migration: it removes all nine tables and then tells the registered
      // callbacks. room_master_table is left in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DownloadedItem`");
        db.execSQL("DROP TABLE IF EXISTS `DownloadedActivity`");
        db.execSQL("DROP TABLE IF EXISTS `Chat_Bot_Table`");
        db.execSQL("DROP TABLE IF EXISTS `reminders`");
        db.execSQL("DROP TABLE IF EXISTS `reminder_repeat_days`");
        db.execSQL("DROP TABLE IF EXISTS `diary_table`");
        db.execSQL("DROP TABLE IF EXISTS `OfflineCompletedActivity`");
        db.execSQL("DROP TABLE IF EXISTS `series_notification_reminder`");
        db.execSQL("DROP TABLE IF EXISTS `app_launched_date`");
        // mCallbacks is null when the builder registered no callbacks, so each notification loop
        // checks it first. The loops cache the size and index the list directly.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards the event, so callbacks see the
      // tables already present.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after RoomOpenHelper has accepted the stored identity.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is published first, so the base class's operations and the tracker setup that
        // follows work on this connection.
        mDatabase = db;
        // SQLite leaves foreign-key enforcement off per connection. Without this, the cascades on
        // reminder_repeat_days would not run.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before user callbacks run, so writes made in
        // those callbacks are already observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Called just before migrations run. Removing the full-text sync triggers lets migrations
      // alter tables without those triggers firing against a changing schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty; nothing needs restoring after migrations in this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the nine tables in order and returns at the first mismatch. Each block builds the
      // expected TableInfo, reads the real one from the file and compares them. Because the
      // columns are keyed by name, their order in the file does not matter, but type, nullability,
      // key position, foreign keys and indices all do.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDownloadedItem = new HashMap<String, TableInfo.Column>(4);
        // The arguments are name, SQL type, not-null, primary-key position, default and origin.
        // Position 1 marks the first key column; 0 means the column is not part of the key.
        _columnsDownloadedItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedItem.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedItem.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedItem.put("downloaded_item_id", new TableInfo.Column("downloaded_item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedItem = new HashSet<TableInfo.Index>(0);
        // Empty foreign-key and index sets mean the real table must also have none, or equals
        // fails.
        final TableInfo _infoDownloadedItem = new TableInfo("DownloadedItem", _columnsDownloadedItem, _foreignKeysDownloadedItem, _indicesDownloadedItem);
        // This reads the live definition from the open file, so it reflects whatever an earlier
        // version or migration left behind.
        final TableInfo _existingDownloadedItem = TableInfo.read(db, "DownloadedItem");
        if (!_infoDownloadedItem.equals(_existingDownloadedItem)) {
          // The message names the table, the entity class, and the expected and found definitions,
          // so a failing migration can be traced from the text alone.
          return new RoomOpenHelper.ValidationResult(false, "DownloadedItem(level.game.level_core.room.entities.DownloadedItem).\n"
                  + " Expected:\n" + _infoDownloadedItem + "\n"
                  + " Found:\n" + _existingDownloadedItem);
        }
        // The initial capacity of 40 matches the 40 columns in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDownloadedActivity = new HashMap<String, TableInfo.Column>(40);
        _columnsDownloadedActivity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("thumbnailSmUrl", new TableInfo.Column("thumbnailSmUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("thumbnailMdUrl", new TableInfo.Column("thumbnailMdUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("thumbnailLgUrl", new TableInfo.Column("thumbnailLgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("activityUrl", new TableInfo.Column("activityUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("timeInSeconds", new TableInfo.Column("timeInSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("xp", new TableInfo.Column("xp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("hlsUrl", new TableInfo.Column("hlsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("activityType", new TableInfo.Column("activityType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("coachName", new TableInfo.Column("coachName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("coachId", new TableInfo.Column("coachId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("coachThumbnail", new TableInfo.Column("coachThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("topJournal", new TableInfo.Column("topJournal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("isPaid", new TableInfo.Column("isPaid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("loopCount", new TableInfo.Column("loopCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("techniqueBreathwork", new TableInfo.Column("techniqueBreathwork", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("language", new TableInfo.Column("language", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("forUser", new TableInfo.Column("forUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("addedTime", new TableInfo.Column("addedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("isNew", new TableInfo.Column("isNew", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("onboarding", new TableInfo.Column("onboarding", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("earlyAccess", new TableInfo.Column("earlyAccess", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("referralOnly", new TableInfo.Column("referralOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("isTrending", new TableInfo.Column("isTrending", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("npsScore", new TableInfo.Column("npsScore", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("insideImage", new TableInfo.Column("insideImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("completed", new TableInfo.Column("completed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("totalActivities", new TableInfo.Column("totalActivities", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("seriesActivityType", new TableInfo.Column("seriesActivityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("totalItems", new TableInfo.Column("totalItems", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("coachDescription", new TableInfo.Column("coachDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isFavorite is the only not-null column here besides id. Making it nullable in SQL
        // without changing this flag breaks validation.
        _columnsDownloadedActivity.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("monthlyPlays", new TableInfo.Column("monthlyPlays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadedActivity.put("userDone", new TableInfo.Column("userDone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadedActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadedActivity = new TableInfo("DownloadedActivity", _columnsDownloadedActivity, _foreignKeysDownloadedActivity, _indicesDownloadedActivity);
        final TableInfo _existingDownloadedActivity = TableInfo.read(db, "DownloadedActivity");
        if (!_infoDownloadedActivity.equals(_existingDownloadedActivity)) {
          // The entity class named here is the domain response type, not a type from the entities
          // package, and the table name differs from the class name.
          return new RoomOpenHelper.ValidationResult(false, "DownloadedActivity(level.game.level_core.domain.ActivityResponse).\n"
                  + " Expected:\n" + _infoDownloadedActivity + "\n"
                  + " Found:\n" + _existingDownloadedActivity);
        }
        // The id is declared last in the CREATE statement but still carries key position 1. Order
        // in the map is irrelevant.
        final HashMap<String, TableInfo.Column> _columnsChatBotTable = new HashMap<String, TableInfo.Column>(4);
        _columnsChatBotTable.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatBotTable.put("sender_message", new TableInfo.Column("sender_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatBotTable.put("ai_message", new TableInfo.Column("ai_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatBotTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatBotTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatBotTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatBotTable = new TableInfo("Chat_Bot_Table", _columnsChatBotTable, _foreignKeysChatBotTable, _indicesChatBotTable);
        final TableInfo _existingChatBotTable = TableInfo.read(db, "Chat_Bot_Table");
        if (!_infoChatBotTable.equals(_existingChatBotTable)) {
          return new RoomOpenHelper.ValidationResult(false, "Chat_Bot_Table(level.game.level_core.room.entities.PersonalCoachMessages).\n"
                  + " Expected:\n" + _infoChatBotTable + "\n"
                  + " Found:\n" + _existingChatBotTable);
        }
        // The reminders table is checked before reminder_repeat_days, so a mismatch in the parent
        // table is reported first.
        final HashMap<String, TableInfo.Column> _columnsReminders = new HashMap<String, TableInfo.Column>(10);
        _columnsReminders.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmMessage", new TableInfo.Column("alarmMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("isAlarmActive", new TableInfo.Column("isAlarmActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmDate", new TableInfo.Column("alarmDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmMonth", new TableInfo.Column("alarmMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmYear", new TableInfo.Column("alarmYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmHours", new TableInfo.Column("alarmHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmMinute", new TableInfo.Column("alarmMinute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("alarmLabel", new TableInfo.Column("alarmLabel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminders.put("amOrPm", new TableInfo.Column("amOrPm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminders = new HashSet<TableInfo.Index>(1);
        // The unique index on alarmId must exist with this name, be unique, and cover that one
        // column in ascending order.
        _indicesReminders.add(new TableInfo.Index("index_reminders_alarmId", true, Arrays.asList("alarmId"), Arrays.asList("ASC")));
        final TableInfo _infoReminders = new TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders);
        final TableInfo _existingReminders = TableInfo.read(db, "reminders");
        if (!_infoReminders.equals(_existingReminders)) {
          return new RoomOpenHelper.ValidationResult(false, "reminders(level.game.level_core.room.entities.ReminderAlarm).\n"
                  + " Expected:\n" + _infoReminders + "\n"
                  + " Found:\n" + _existingReminders);
        }
        // Worked example: alarmId has key position 1 and repeatDay has 2, which matches PRIMARY
        // KEY(`alarmId`, `repeatDay`). Swapping the order in SQL would make the tables unequal.
        final HashMap<String, TableInfo.Column> _columnsReminderRepeatDays = new HashMap<String, TableInfo.Column>(2);
        _columnsReminderRepeatDays.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReminderRepeatDays.put("repeatDay", new TableInfo.Column("repeatDay", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminderRepeatDays = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, on-delete, on-update, local columns and referenced
        // columns. Both actions must stay CASCADE to match the SQL.
        _foreignKeysReminderRepeatDays.add(new TableInfo.ForeignKey("reminders", "CASCADE", "CASCADE", Arrays.asList("alarmId"), Arrays.asList("alarmId")));
        final HashSet<TableInfo.Index> _indicesReminderRepeatDays = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReminderRepeatDays = new TableInfo("reminder_repeat_days", _columnsReminderRepeatDays, _foreignKeysReminderRepeatDays, _indicesReminderRepeatDays);
        final TableInfo _existingReminderRepeatDays = TableInfo.read(db, "reminder_repeat_days");
        if (!_infoReminderRepeatDays.equals(_existingReminderRepeatDays)) {
          return new RoomOpenHelper.ValidationResult(false, "reminder_repeat_days(level.game.level_core.room.entities.ReminderAlarmRepeatEntity).\n"
                  + " Expected:\n" + _infoReminderRepeatDays + "\n"
                  + " Found:\n" + _existingReminderRepeatDays);
        }
        // Every diary column is required, so an entity's fields must all be non-null to insert.
        final HashMap<String, TableInfo.Column> _columnsDiaryTable = new HashMap<String, TableInfo.Column>(11);
        _columnsDiaryTable.put("journalId", new TableInfo.Column("journalId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("hasFiles", new TableInfo.Column("hasFiles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("editedTime", new TableInfo.Column("editedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("tagName", new TableInfo.Column("tagName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("imageNames", new TableInfo.Column("imageNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiaryTable.put("audioNames", new TableInfo.Column("audioNames", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiaryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiaryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiaryTable = new TableInfo("diary_table", _columnsDiaryTable, _foreignKeysDiaryTable, _indicesDiaryTable);
        final TableInfo _existingDiaryTable = TableInfo.read(db, "diary_table");
        if (!_infoDiaryTable.equals(_existingDiaryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "diary_table(level.game.level_core.room.entities.DiaryEntity).\n"
                  + " Expected:\n" + _infoDiaryTable + "\n"
                  + " Found:\n" + _existingDiaryTable);
        }
        // Six columns, all not null, with a single-column auto-increment key.
        final HashMap<String, TableInfo.Column> _columnsOfflineCompletedActivity = new HashMap<String, TableInfo.Column>(6);
        _columnsOfflineCompletedActivity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedActivity.put("xp_points", new TableInfo.Column("xp_points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedActivity.put("meditation_id", new TableInfo.Column("meditation_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedActivity.put("activity_type", new TableInfo.Column("activity_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedActivity.put("completed_at", new TableInfo.Column("completed_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCompletedActivity.put("is_activity_skipped", new TableInfo.Column("is_activity_skipped", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCompletedActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCompletedActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCompletedActivity = new TableInfo("OfflineCompletedActivity", _columnsOfflineCompletedActivity, _foreignKeysOfflineCompletedActivity, _indicesOfflineCompletedActivity);
        final TableInfo _existingOfflineCompletedActivity = TableInfo.read(db, "OfflineCompletedActivity");
        if (!_infoOfflineCompletedActivity.equals(_existingOfflineCompletedActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineCompletedActivity(level.game.level_core.room.entities.OfflineCompletedActivity).\n"
                  + " Expected:\n" + _infoOfflineCompletedActivity + "\n"
                  + " Found:\n" + _existingOfflineCompletedActivity);
        }
        // Seventeen columns. Only the last two entries are nullable, matching the SQL.
        final HashMap<String, TableInfo.Column> _columnsSeriesNotificationReminder = new HashMap<String, TableInfo.Column>(17);
        _columnsSeriesNotificationReminder.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("coachImageUrl", new TableInfo.Column("coachImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("activityId", new TableInfo.Column("activityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("activityName", new TableInfo.Column("activityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("totalActivitiesInSeries", new TableInfo.Column("totalActivitiesInSeries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("currentDayOfNotification", new TableInfo.Column("currentDayOfNotification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("numberOfDismisses", new TableInfo.Column("numberOfDismisses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("alarmDate", new TableInfo.Column("alarmDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("alarmMonth", new TableInfo.Column("alarmMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("alarmYear", new TableInfo.Column("alarmYear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("alarmHours", new TableInfo.Column("alarmHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("alarmMinutes", new TableInfo.Column("alarmMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("isScheduled", new TableInfo.Column("isScheduled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("activityType", new TableInfo.Column("activityType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("coachName", new TableInfo.Column("coachName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesNotificationReminder.put("isCoachReminder", new TableInfo.Column("isCoachReminder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesNotificationReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeriesNotificationReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeriesNotificationReminder = new TableInfo("series_notification_reminder", _columnsSeriesNotificationReminder, _foreignKeysSeriesNotificationReminder, _indicesSeriesNotificationReminder);
        final TableInfo _existingSeriesNotificationReminder = TableInfo.read(db, "series_notification_reminder");
        if (!_infoSeriesNotificationReminder.equals(_existingSeriesNotificationReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "series_notification_reminder(level.game.level_core.room.entities.SeriesNotificationReminder).\n"
                  + " Expected:\n" + _infoSeriesNotificationReminder + "\n"
                  + " Found:\n" + _existingSeriesNotificationReminder);
        }
        // The table's last check includes the unique index on date defined below.
        final HashMap<String, TableInfo.Column> _columnsAppLaunchedDate = new HashMap<String, TableInfo.Column>(2);
        _columnsAppLaunchedDate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLaunchedDate.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLaunchedDate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLaunchedDate = new HashSet<TableInfo.Index>(1);
        // The unique date index, checked by name, uniqueness, column and order like the one on
        // reminders.
        _indicesAppLaunchedDate.add(new TableInfo.Index("index_app_launched_date_date", true, Arrays.asList("date"), Arrays.asList("ASC")));
        final TableInfo _infoAppLaunchedDate = new TableInfo("app_launched_date", _columnsAppLaunchedDate, _foreignKeysAppLaunchedDate, _indicesAppLaunchedDate);
        final TableInfo _existingAppLaunchedDate = TableInfo.read(db, "app_launched_date");
        if (!_infoAppLaunchedDate.equals(_existingAppLaunchedDate)) {
          return new RoomOpenHelper.ValidationResult(false, "app_launched_date(level.game.level_core.room.entities.AppLaunchedDate).\n"
                  + " Expected:\n" + _infoAppLaunchedDate + "\n"
                  + " Found:\n" + _existingAppLaunchedDate);
        }
        // All nine tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "81fc0e9f7cdca095987ca65539c9be2c", "6e893ad46b91653ca6a890bb759d1b0d");
    // With a null config.name, the Android SQLite helper creates an in-memory database instead of
    // a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite implementation can be
    // replaced without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells the tracker which tables to watch. A table missing from this list would not notify
  // observers when written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no full-text shadow tables and no views that depend on
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadedItem","DownloadedActivity","Chat_Bot_Table","reminders","reminder_repeat_days","diary_table","OfflineCompletedActivity","series_notification_reminder","app_launched_date");
  }

  // Deletes every row but keeps the tables, then compacts the file when possible.
  @Override
  public void clearAllTables() {
    // Room's check rejects calls from the main thread unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction, so a failure partway leaves every table unchanged.
      super.beginTransaction();
      // Foreign-key checks move to commit time, so delete order inside the transaction cannot trip
      // a constraint between reminders and reminder_repeat_days.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `DownloadedItem`");
      _db.execSQL("DELETE FROM `DownloadedActivity`");
      _db.execSQL("DELETE FROM `Chat_Bot_Table`");
      _db.execSQL("DELETE FROM `reminders`");
      _db.execSQL("DELETE FROM `reminder_repeat_days`");
      _db.execSQL("DELETE FROM `diary_table`");
      _db.execSQL("DELETE FROM `OfflineCompletedActivity`");
      _db.execSQL("DELETE FROM `series_notification_reminder`");
      _db.execSQL("DELETE FROM `app_launched_date`");
      // Without this mark, endTransaction rolls back and all the deletes are undone.
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends in finally, so it is closed on both success and exception.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before compaction. The
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller wrapped this call in an outer
      // transaction, the compaction step is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room uses this to
  // check that those converters were supplied when the database was built.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadsDao.class, DownloadsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersonalCoachDao.class, PersonalCoachDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderAlarmDao.class, ReminderAlarmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DiaryRoomDao.class, DiaryRoomDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OfflineActivitiesDao.class, OfflineActivitiesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeriesNotificationSchedulerDao.class, SeriesNotificationSchedulerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppLaunchedDao.class, AppLaunchedDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty, so the builder needs no auto-migration spec instances.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so version changes rely on whatever the database builder
  // configures.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The fast path skips locking once the DAO exists, and the second
  // null check inside the lock stops two threads from each building one.
  @Override
  public DownloadsDao downloadDao() {
    if (_downloadsDao != null) {
      return _downloadsDao;
    } else {
      // All seven accessors lock on this same object, so first-time creation of different DAOs is
      // serialized briefly; later calls take the unlocked path.
      synchronized(this) {
        if(_downloadsDao == null) {
          // The implementation receives this database, so its queries run on the helper and
          // tracker set up above.
          _downloadsDao = new DownloadsDao_Impl(this);
        }
        return _downloadsDao;
      }
    }
  }

  // Same lazy pattern as downloadDao(), returning one PersonalCoachDao for the life of this
  // instance.
  @Override
  public PersonalCoachDao personalCoachDao() {
    if (_personalCoachDao != null) {
      return _personalCoachDao;
    } else {
      synchronized(this) {
        if(_personalCoachDao == null) {
          _personalCoachDao = new PersonalCoachDao_Impl(this);
        }
        return _personalCoachDao;
      }
    }
  }

  @Override
  public ReminderAlarmDao reminderAlarmDao() {
    if (_reminderAlarmDao != null) {
      return _reminderAlarmDao;
    } else {
      synchronized(this) {
        if(_reminderAlarmDao == null) {
          _reminderAlarmDao = new ReminderAlarmDao_Impl(this);
        }
        return _reminderAlarmDao;
      }
    }
  }

  // Same lazy pattern. The accessor is named diaryDao but returns DiaryRoomDao, as declared in
  // LevelDatabase.
  @Override
  public DiaryRoomDao diaryDao() {
    if (_diaryRoomDao != null) {
      return _diaryRoomDao;
    } else {
      synchronized(this) {
        if(_diaryRoomDao == null) {
          _diaryRoomDao = new DiaryRoomDao_Impl(this);
        }
        return _diaryRoomDao;
      }
    }
  }

  // Same lazy pattern for the offline activities DAO.
  @Override
  public OfflineActivitiesDao offlineActivitiesDao() {
    if (_offlineActivitiesDao != null) {
      return _offlineActivitiesDao;
    } else {
      synchronized(this) {
        if(_offlineActivitiesDao == null) {
          _offlineActivitiesDao = new OfflineActivitiesDao_Impl(this);
        }
        return _offlineActivitiesDao;
      }
    }
  }

  // Same lazy pattern for the series notification DAO.
  @Override
  public SeriesNotificationSchedulerDao seriesNotificationSchedulerDao() {
    if (_seriesNotificationSchedulerDao != null) {
      return _seriesNotificationSchedulerDao;
    } else {
      synchronized(this) {
        if(_seriesNotificationSchedulerDao == null) {
          _seriesNotificationSchedulerDao = new SeriesNotificationSchedulerDao_Impl(this);
        }
        return _seriesNotificationSchedulerDao;
      }
    }
  }

  // Same lazy pattern for the app-launch DAO, whose table allows only one row per date string.
  @Override
  public AppLaunchedDao appLaunchedDao() {
    if (_appLaunchedDao != null) {
      return _appLaunchedDao;
    } else {
      synchronized(this) {
        if(_appLaunchedDao == null) {
          _appLaunchedDao = new AppLaunchedDao_Impl(this);
        }
        return _appLaunchedDao;
      }
    }
  }
}
