/*
 * Saves and reads chat messages in Chat_Bot_Table through Room, turning the AI reply object to and
 * from a string with PersonalCoachTypeConverter. Inserts run in a transaction as a suspend call,
 * and the full chat history comes back as a Flow, oldest first, that runs again on every table
 * change. A suspend query also returns one page of messages, newest first, chosen by limit and
 * offset. Every read path builds each message from its three constructor fields and then sets the
 * id apart from them.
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

import level.game.level_core.data.PersonalCoachResponse;
import level.game.level_core.room.entities.PersonalCoachMessages;
import level.game.level_core.room.typeconverters.PersonalCoachTypeConverter;

public final class PersonalCoachDao_Impl implements PersonalCoachDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PersonalCoachMessages> __insertionAdapterOfPersonalCoachMessages;

  /**
   * One converter instance serves both directions: fromCustomDataType when binding the AI reply
   * for insert, toCustomDataType when rebuilding it from a row.
   */
  private final PersonalCoachTypeConverter personalCoachTypeConverter = new PersonalCoachTypeConverter();

  public PersonalCoachDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalCoachMessages = new EntityInsertionAdapter<PersonalCoachMessages>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, PersonalCoachMessages value) {
        // The message type is bound without a null check, unlike the next two columns, so each
        // message is expected to carry a type.
        statement.bindString(1, value.getMessageType());
        if (value.getSenderMessage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSenderMessage());
        }
        // The AI reply is stored as whatever string the converter produces; a null result is
        // written as SQL NULL.
        final String _tmp = personalCoachTypeConverter.fromCustomDataType(value.getAiMessage());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, value.getId());
      }

      @Override
      protected String createQuery() {
        // The id comes last here, so it is bind slot 4; nullif maps an id of 0 to NULL so a new
        // message lets the table pick its key, and OR REPLACE overwrites a row that has the same
        // key.
        return "INSERT OR REPLACE INTO `Chat_Bot_Table` (`message_type`,`sender_message`,`ai_message`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertChat(final PersonalCoachMessages myChat,
      Continuation<? super Unit> $completion) {
    // True runs the insert as a transaction on Room's executor; a throw before
    // setTransactionSuccessful rolls it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPersonalCoachMessages.insert(myChat);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<PersonalCoachMessages>> getAllChats() {
    // Ascending id gives the full history oldest first, while the paged query below reads newest
    // first.
    final String _sql = "Select * from Chat_Bot_Table order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs this callable again each time Chat_Bot_Table is invalidated, so collectors receive
    // the whole list again after every insert.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Chat_Bot_Table"}, new Callable<List<PersonalCoachMessages>>() {
      @Override
      public List<PersonalCoachMessages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfSenderMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_message");
          final int _cursorIndexOfAiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_message");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<PersonalCoachMessages> _result = new ArrayList<PersonalCoachMessages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalCoachMessages _item;
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpSenderMessage;
            if (_cursor.isNull(_cursorIndexOfSenderMessage)) {
              _tmpSenderMessage = null;
            } else {
              _tmpSenderMessage = _cursor.getString(_cursorIndexOfSenderMessage);
            }
            final PersonalCoachResponse _tmpAiMessage;
            final String _tmp;
            // A NULL column goes to the converter as a null string, and the converter alone
            // decides what object, if any, that becomes.
            if (_cursor.isNull(_cursorIndexOfAiMessage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAiMessage);
            }
            _tmpAiMessage = personalCoachTypeConverter.toCustomDataType(_tmp);
            // The constructor takes only the three message fields, so the stored id is applied
            // afterwards through setId.
            _item = new PersonalCoachMessages(_tmpMessageType,_tmpSenderMessage,_tmpAiMessage);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is shared by all re-runs of the Flow, so it is released only when the
      // callable is collected rather than after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getChatsInRange(final int limit, final int offset,
      Continuation<? super List<PersonalCoachMessages>> $completion) {
    // Rows are numbered from the highest id down: with limit 20 and offset 40, the query skips the
    // 40 newest messages and returns the next 20, still newest first.
    final String _sql = "SELECT * FROM chat_bot_table ORDER BY id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The signal lets a cancelled coroutine abort the running query instead of waiting for it to
    // finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PersonalCoachMessages>>() {
      @Override
      public List<PersonalCoachMessages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfSenderMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_message");
          final int _cursorIndexOfAiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ai_message");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<PersonalCoachMessages> _result = new ArrayList<PersonalCoachMessages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalCoachMessages _item;
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            final String _tmpSenderMessage;
            if (_cursor.isNull(_cursorIndexOfSenderMessage)) {
              _tmpSenderMessage = null;
            } else {
              _tmpSenderMessage = _cursor.getString(_cursorIndexOfSenderMessage);
            }
            final PersonalCoachResponse _tmpAiMessage;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAiMessage)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAiMessage);
            }
            _tmpAiMessage = personalCoachTypeConverter.toCustomDataType(_tmp);
            _item = new PersonalCoachMessages(_tmpMessageType,_tmpSenderMessage,_tmpAiMessage);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so its statement is released right after the cursor closes,
          // unlike the Flow query, which keeps its statement.
          _statement.release();
        }
      }
    }, $completion);
  }
}
