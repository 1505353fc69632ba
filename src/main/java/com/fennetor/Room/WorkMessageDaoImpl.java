package com.fennetor.Room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fennetor.entity.WorkMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over one RoomDatabase. Each write runs inside a transaction, and each read closes its
 * cursor in finally.
 */
public final class WorkMessageDaoImpl implements WorkMessageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkMessage> __insertionAdapterOfWorkMessage;

  private final EntityDeletionOrUpdateAdapter<WorkMessage> __deletionAdapterOfWorkMessage;

  public WorkMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkMessage = new EntityInsertionAdapter<WorkMessage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the table assigns the id. Any other id
        // replaces the row that has it.
        return "INSERT OR REPLACE INTO `WorkMessage`(`id`,`time`,`user`,`message`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkMessage value) {
        // Text columns get an explicit bindNull because bindString rejects null.
        stmt.bindLong(1, value.getId());
        if (value.getTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTime());
        }
        if (value.getUser() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
      }
    };
    this.__deletionAdapterOfWorkMessage = new EntityDeletionOrUpdateAdapter<WorkMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WorkMessage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkMessage value) {
        // Matches on id only; the other fields of the object are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Long insert(final WorkMessage message) {
    // Only reaching setTransactionSuccessful commits. If the insert throws, endTransaction rolls
    // back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWorkMessage.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<WorkMessage> list) {
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfWorkMessage.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final WorkMessage message) {
    // Stays 0 when no row has that id.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfWorkMessage.handle(message);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<WorkMessage> list) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so they commit together or not at all. The total counts
      // only rows actually removed.
      _total +=__deletionAdapterOfWorkMessage.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WorkMessage> getAll() {
    final String _sql = "SELECT * FROM WorkMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfUser = _cursor.getColumnIndexOrThrow("user");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final List<WorkMessage> _result = new ArrayList<WorkMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkMessage _item;
        _item = new WorkMessage();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpUser;
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        _item.setUser(_tmpUser);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor and the
      // pooled statement are always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WorkMessage> getAllFromMessgae(final String name) {
    final String _sql = "SELECT * FROM WorkMessage WHERE message LIKE '%' || ? || '%' ORDER By id DESC";
    // 1 is the number of bind arguments; release hands the pooled statement back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL. '%' || NULL || '%' is NULL, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfUser = _cursor.getColumnIndexOrThrow("user");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final List<WorkMessage> _result = new ArrayList<WorkMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkMessage _item;
        _item = new WorkMessage();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpUser;
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        _item.setUser(_tmpUser);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
