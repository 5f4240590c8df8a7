/*
 * Maps SubscribeEntity objects to and from rows of the fm_audio_subscribe table through the
 * RoomDatabase passed in at construction. Writes go through two statement adapters that the
 * constructor builds once and every later call shares: inserts use INSERT OR REPLACE, and updates
 * match rows on id. Each write method wraps its adapter call in a transaction that commits only if
 * the call returns without throwing. Each read method acquires a pooled query and binds its
 * arguments. It then walks the cursor, copying all nine columns into new entities, and closes the
 * cursor and releases the query in a finally block. Rows whose user_id is NULL are read by
 * separate queries from rows tied to a user.
 */
package com.tortemex.tvfm.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tortemex.tvfm.db.entities.SubscribeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FMSubscribeDao. Its fields hold only the database and the two write adapters, which
 * every method uses. Nothing specific to a single call is kept between calls.
 */
public class SubscribeDaoImpl implements FMSubscribeDao {
  private final RoomDatabase __db;
  /**
   * Holds the insert SQL and the binding logic for one entity; every insert and insertAll call
   * goes through this one adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSubscribeEntity;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSubscribeEntity;
  /**
   * Both adapters are tied to the same database, so their statements run inside the transactions
   * the write methods open on __db.
   */
  public SubscribeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscribeEntity = new EntityInsertionAdapter<SubscribeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so the table supplies the id for a new
        // entity; OR REPLACE makes a row that conflicts with an existing key overwrite it instead
        // of failing.
        return "INSERT OR REPLACE INTO `fm_audio_subscribe`(`id`,`program_id`,`sub_state`,`user_id`,`program_logo`,`title`,`param1`,`param2`,`param3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribeEntity value) {
        // Binds id unchanged and leaves the zero check to nullif in the SQL. Example: an entity
        // with id 0 is inserted with a NULL id, while one with id 7 writes id 7 and replaces any
        // row it conflicts with.
        stmt.bindLong(1, value.getId());
        // Each nullable String column binds NULL explicitly when its getter returns null, since
        // bindString does not accept null; positions 2 to 9 follow the column order in
        // createQuery.
        if (value.getProgram_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgram_id());
        }
        // sub_state comes from an int getter, so it is always bound as a number and never as NULL.
        stmt.bindLong(3, value.getSub_state());
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        if (value.getProgram_logo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProgram_logo());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getParam1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParam1());
        }
        if (value.getParam2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParam2());
        }
        if (value.getParam3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParam3());
        }
      }
    };
    // The update adapter keeps its own SQL and binding, separate from the insert adapter, and is
    // shared by update and updateAll.
    this.__updateAdapterOfSubscribeEntity = new EntityDeletionOrUpdateAdapter<SubscribeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in the
        // calling method so its transaction rolls back.
        return "UPDATE OR ABORT `fm_audio_subscribe` SET `id` = ?,`program_id` = ?,`sub_state` = ?,`user_id` = ?,`program_logo` = ?,`title` = ?,`param1` = ?,`param2` = ?,`param3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscribeEntity value) {
        // Parameters 1 to 9 set every column, id included, to the entity's current values;
        // parameter 10 selects the row.
        stmt.bindLong(1, value.getId());
        if (value.getProgram_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProgram_id());
        }
        stmt.bindLong(3, value.getSub_state());
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        if (value.getProgram_logo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProgram_logo());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getParam1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParam1());
        }
        if (value.getParam2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParam2());
        }
        if (value.getParam3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParam3());
        }
        // Binds the same id to the WHERE clause, so the row keeps its id; if no row has this id,
        // the statement changes nothing and raises no error.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insert(final SubscribeEntity subscribeEntity) {
    // The row is committed only when setTransactionSuccessful is reached. If insert throws, the
    // flag is never set and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscribeEntity.insert(subscribeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SubscribeEntity> subscribeEntities) {
    __db.beginTransaction();
    try {
      // The raw Iterable cast selects the adapter's collection overload, which binds and runs each
      // entity in turn. Because all of them run in one transaction, a failure partway rolls back
      // the earlier inserts as well. An empty list commits an empty transaction.
      __insertionAdapterOfSubscribeEntity.insert((Iterable) subscribeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SubscribeEntity subscribeEntity) {
    __db.beginTransaction();
    try {
      // handle binds the single entity through the update adapter and runs the statement once.
      __updateAdapterOfSubscribeEntity.handle(subscribeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<SubscribeEntity> subscribeEntities) {
    __db.beginTransaction();
    try {
      // Updates the entities in list order inside one transaction, so a failure on any of them
      // rolls back all of them; ids that match no row are passed over without error.
      __updateAdapterOfSubscribeEntity.handleMultiple(subscribeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SubscribeEntity> getGuestSubscriptions() {
    // Guest rows are selected with "is null", because "= NULL" never matches in SQL; only rows
    // whose sub_state equals 1 are returned.
    final String _sql = "select * from fm_audio_subscribe where user_id is null and sub_state= 1";
    // The second argument is the number of bind parameters, zero here; the query comes from a
    // shared pool and must be released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result, so the whole call fails
      // rather than returning partial entities.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
      final int _cursorIndexOfSubState = _cursor.getColumnIndexOrThrow("sub_state");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProgramLogo = _cursor.getColumnIndexOrThrow("program_logo");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfParam1 = _cursor.getColumnIndexOrThrow("param1");
      final int _cursorIndexOfParam2 = _cursor.getColumnIndexOrThrow("param2");
      final int _cursorIndexOfParam3 = _cursor.getColumnIndexOrThrow("param3");
      // Sizes the list to the row count up front; when no rows match, the method returns an empty
      // list, not null.
      final List<SubscribeEntity> _result = new ArrayList<SubscribeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscribeEntity _item;
        _item = new SubscribeEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProgram_id;
        _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
        _item.setProgram_id(_tmpProgram_id);
        final int _tmpSub_state;
        _tmpSub_state = _cursor.getInt(_cursorIndexOfSubState);
        _item.setSub_state(_tmpSub_state);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpProgram_logo;
        _tmpProgram_logo = _cursor.getString(_cursorIndexOfProgramLogo);
        _item.setProgram_logo(_tmpProgram_logo);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpParam1;
        _tmpParam1 = _cursor.getString(_cursorIndexOfParam1);
        _item.setParam1(_tmpParam1);
        final String _tmpParam2;
        _tmpParam2 = _cursor.getString(_cursorIndexOfParam2);
        _item.setParam2(_tmpParam2);
        final String _tmpParam3;
        _tmpParam3 = _cursor.getString(_cursorIndexOfParam3);
        _item.setParam3(_tmpParam3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even if reading a row throws: the cursor is closed first, then the query
      // goes back to the pool once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubscribeEntity findByProgramAndUser(final String program_id, final String user_id) {
    // Both columns use "=", so a null user_id binds NULL and matches no row, making the method
    // return null. Guest rows are found through findByProgramId, which uses "is null".
    final String _sql = "select * from fm_audio_subscribe where program_id=? and user_id=?";
    // Two bind parameters, filled by _argIndex 1 for program_id and 2 for user_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (program_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, program_id);
    }
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
      final int _cursorIndexOfSubState = _cursor.getColumnIndexOrThrow("sub_state");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProgramLogo = _cursor.getColumnIndexOrThrow("program_logo");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfParam1 = _cursor.getColumnIndexOrThrow("param1");
      final int _cursorIndexOfParam2 = _cursor.getColumnIndexOrThrow("param2");
      final int _cursorIndexOfParam3 = _cursor.getColumnIndexOrThrow("param3");
      final SubscribeEntity _result;
      // Only the first matching row is read. With no ORDER BY, SQLite decides which one comes
      // first when several rows match; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new SubscribeEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProgram_id;
        _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
        _result.setProgram_id(_tmpProgram_id);
        final int _tmpSub_state;
        _tmpSub_state = _cursor.getInt(_cursorIndexOfSubState);
        _result.setSub_state(_tmpSub_state);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpProgram_logo;
        _tmpProgram_logo = _cursor.getString(_cursorIndexOfProgramLogo);
        _result.setProgram_logo(_tmpProgram_logo);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpParam1;
        _tmpParam1 = _cursor.getString(_cursorIndexOfParam1);
        _result.setParam1(_tmpParam1);
        final String _tmpParam2;
        _tmpParam2 = _cursor.getString(_cursorIndexOfParam2);
        _result.setParam2(_tmpParam2);
        final String _tmpParam3;
        _tmpParam3 = _cursor.getString(_cursorIndexOfParam3);
        _result.setParam3(_tmpParam3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubscribeEntity findByProgramId(final String program_id) {
    // Guest lookup: program_id must match and user_id must be NULL. A null program_id binds NULL,
    // matches nothing and yields null.
    final String _sql = "select * from fm_audio_subscribe where program_id=? and user_id is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (program_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, program_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
      final int _cursorIndexOfSubState = _cursor.getColumnIndexOrThrow("sub_state");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProgramLogo = _cursor.getColumnIndexOrThrow("program_logo");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfParam1 = _cursor.getColumnIndexOrThrow("param1");
      final int _cursorIndexOfParam2 = _cursor.getColumnIndexOrThrow("param2");
      final int _cursorIndexOfParam3 = _cursor.getColumnIndexOrThrow("param3");
      final SubscribeEntity _result;
      // As in findByProgramAndUser, only the first row is mapped, and an empty cursor makes the
      // method return null.
      if(_cursor.moveToFirst()) {
        _result = new SubscribeEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProgram_id;
        _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
        _result.setProgram_id(_tmpProgram_id);
        final int _tmpSub_state;
        _tmpSub_state = _cursor.getInt(_cursorIndexOfSubState);
        _result.setSub_state(_tmpSub_state);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final String _tmpProgram_logo;
        _tmpProgram_logo = _cursor.getString(_cursorIndexOfProgramLogo);
        _result.setProgram_logo(_tmpProgram_logo);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpParam1;
        _tmpParam1 = _cursor.getString(_cursorIndexOfParam1);
        _result.setParam1(_tmpParam1);
        final String _tmpParam2;
        _tmpParam2 = _cursor.getString(_cursorIndexOfParam2);
        _result.setParam2(_tmpParam2);
        final String _tmpParam3;
        _tmpParam3 = _cursor.getString(_cursorIndexOfParam3);
        _result.setParam3(_tmpParam3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubscribeEntity> getSubscriptionsByUser(final String user_id) {
    // Same filter as getGuestSubscriptions but for one user. Passing null matches no row, because
    // user_id = NULL is never true, so guest rows are never returned here.
    final String _sql = "select * from fm_audio_subscribe where user_id=? and sub_state= 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("program_id");
      final int _cursorIndexOfSubState = _cursor.getColumnIndexOrThrow("sub_state");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProgramLogo = _cursor.getColumnIndexOrThrow("program_logo");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfParam1 = _cursor.getColumnIndexOrThrow("param1");
      final int _cursorIndexOfParam2 = _cursor.getColumnIndexOrThrow("param2");
      final int _cursorIndexOfParam3 = _cursor.getColumnIndexOrThrow("param3");
      // An empty cursor gives an empty list; each row becomes a new entity in cursor order.
      final List<SubscribeEntity> _result = new ArrayList<SubscribeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscribeEntity _item;
        _item = new SubscribeEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProgram_id;
        _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
        _item.setProgram_id(_tmpProgram_id);
        final int _tmpSub_state;
        _tmpSub_state = _cursor.getInt(_cursorIndexOfSubState);
        _item.setSub_state(_tmpSub_state);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpProgram_logo;
        _tmpProgram_logo = _cursor.getString(_cursorIndexOfProgramLogo);
        _item.setProgram_logo(_tmpProgram_logo);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpParam1;
        _tmpParam1 = _cursor.getString(_cursorIndexOfParam1);
        _item.setParam1(_tmpParam1);
        final String _tmpParam2;
        _tmpParam2 = _cursor.getString(_cursorIndexOfParam2);
        _item.setParam2(_tmpParam2);
        final String _tmpParam3;
        _tmpParam3 = _cursor.getString(_cursorIndexOfParam3);
        _item.setParam3(_tmpParam3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in the other reads, the cursor is closed before the pooled query is released, whether
      // the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
