/*
 * Supplies the concrete database through an open helper whose delegate creates both entity tables,
 * the unique subscription index and Room's identity row on a fresh file. On opening an existing
 * file, the delegate compares the live table layout with the expected one and throws on any
 * mismatch. It also forwards create and open events to the registered callbacks in order. It
 * tracks invalidation for both tables, empties them in one transaction in clearAllTables, and
 * lazily creates one DAO of each kind bound to this database.
 */
package com.tortemex.tvfm.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.tortemex.tvfm.db.dao.FMHistoricalRecordDao;
import com.tortemex.tvfm.db.dao.FMSubscribeDao;
import com.tortemex.tvfm.db.dao.HistoricalRecordDaoImpl;
import com.tortemex.tvfm.db.dao.SubscribeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This class creates the tables, checks them and hands out the DAOs. Table and column definitions
 * here must match AudioMediaEntity and SubscribeEntity exactly, or the check in validateMigration throws.
 */
public class AppDataBase_Impl extends AppDataBase {

  /**
   * The field is volatile so that the unlocked read in the getter sees a fully built DAO published
   * by another thread.
   */
  private volatile FMHistoricalRecordDao _fMHistoricalRecordDao;

  private volatile FMSubscribeDao _fMSubscribeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches the @Database version. The first string after the delegate must equal
    // the identity_hash inserted by createAllTables, because RoomOpenHelper compares the stored
    // row with these strings when it opens an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column set, types and NOT NULL flags here must agree with the TableInfo checks in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fm_audio_historical_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `max_length` INTEGER NOT NULL, `already_play_length` INTEGER NOT NULL, `audio_url` TEXT, `audio_id` TEXT, `is_free` TEXT, `programName` TEXT, `programid` TEXT, `smallImage` TEXT, `largeImage` TEXT, `title` TEXT, `create_time` INTEGER NOT NULL, `price` REAL NOT NULL, `is_buy` REAL NOT NULL, `param1` TEXT, `param2` TEXT, `param3` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fm_audio_subscribe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `program_id` TEXT, `sub_state` INTEGER NOT NULL, `user_id` TEXT, `program_logo` TEXT, `title` TEXT, `param1` TEXT, `param2` TEXT, `param3` TEXT)");
        // The index is unique over the pair, but SQLite counts NULLs as distinct, so two rows
        // ("p1", null) can both exist, while a second ("p1", "u1") row is refused.
        _db.execSQL("CREATE UNIQUE INDEX `index_fm_audio_subscribe_program_id_user_id` ON `fm_audio_subscribe` (`program_id`, `user_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this row on later opens to decide whether the file's schema matches this
        // code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2de1de38446dfe903f7ff2ebe196f927\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; SQLite drops the subscription index with its table,
        // and the master table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `fm_audio_historical_record`");
        _db.execSQL("DROP TABLE IF EXISTS `fm_audio_subscribe`");
      }

      // Calls every registered Callback's onCreate in list order. With no callbacks nothing runs.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and invalidation tracking initialised before any callback's onOpen runs, so
        // a callback that keeps the handle, as AppDataBase does, gets a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column holds the name, declared type, NOT NULL flag and primary key position, where
        // 1 marks id as the first key column and 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsFmAudioHistoricalRecord = new HashMap<String, TableInfo.Column>(17);
        _columnsFmAudioHistoricalRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFmAudioHistoricalRecord.put("max_length", new TableInfo.Column("max_length", "INTEGER", true, 0));
        _columnsFmAudioHistoricalRecord.put("already_play_length", new TableInfo.Column("already_play_length", "INTEGER", true, 0));
        _columnsFmAudioHistoricalRecord.put("audio_url", new TableInfo.Column("audio_url", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("audio_id", new TableInfo.Column("audio_id", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("is_free", new TableInfo.Column("is_free", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("programName", new TableInfo.Column("programName", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("programid", new TableInfo.Column("programid", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("smallImage", new TableInfo.Column("smallImage", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("largeImage", new TableInfo.Column("largeImage", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsFmAudioHistoricalRecord.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsFmAudioHistoricalRecord.put("is_buy", new TableInfo.Column("is_buy", "REAL", true, 0));
        _columnsFmAudioHistoricalRecord.put("param1", new TableInfo.Column("param1", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("param2", new TableInfo.Column("param2", "TEXT", false, 0));
        _columnsFmAudioHistoricalRecord.put("param3", new TableInfo.Column("param3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFmAudioHistoricalRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFmAudioHistoricalRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFmAudioHistoricalRecord = new TableInfo("fm_audio_historical_record", _columnsFmAudioHistoricalRecord, _foreignKeysFmAudioHistoricalRecord, _indicesFmAudioHistoricalRecord);
        final TableInfo _existingFmAudioHistoricalRecord = TableInfo.read(_db, "fm_audio_historical_record");
        if (!_infoFmAudioHistoricalRecord.equals(_existingFmAudioHistoricalRecord)) {
          throw new IllegalStateException("Migration didn't properly handle fm_audio_historical_record(com.tortemex.tvfm.db.entities.AudioMediaEntity).\n"
                  + " Expected:\n" + _infoFmAudioHistoricalRecord + "\n"
                  + " Found:\n" + _existingFmAudioHistoricalRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsFmAudioSubscribe = new HashMap<String, TableInfo.Column>(9);
        _columnsFmAudioSubscribe.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFmAudioSubscribe.put("program_id", new TableInfo.Column("program_id", "TEXT", false, 0));
        _columnsFmAudioSubscribe.put("sub_state", new TableInfo.Column("sub_state", "INTEGER", true, 0));
        _columnsFmAudioSubscribe.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsFmAudioSubscribe.put("program_logo", new TableInfo.Column("program_logo", "TEXT", false, 0));
        _columnsFmAudioSubscribe.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFmAudioSubscribe.put("param1", new TableInfo.Column("param1", "TEXT", false, 0));
        _columnsFmAudioSubscribe.put("param2", new TableInfo.Column("param2", "TEXT", false, 0));
        _columnsFmAudioSubscribe.put("param3", new TableInfo.Column("param3", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFmAudioSubscribe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFmAudioSubscribe = new HashSet<TableInfo.Index>(1);
        // The expected index must be unique and list program_id before user_id, exactly as created
        // in createAllTables.
        _indicesFmAudioSubscribe.add(new TableInfo.Index("index_fm_audio_subscribe_program_id_user_id", true, Arrays.asList("program_id", "user_id")));
        final TableInfo _infoFmAudioSubscribe = new TableInfo("fm_audio_subscribe", _columnsFmAudioSubscribe, _foreignKeysFmAudioSubscribe, _indicesFmAudioSubscribe);
        final TableInfo _existingFmAudioSubscribe = TableInfo.read(_db, "fm_audio_subscribe");
        if (!_infoFmAudioSubscribe.equals(_existingFmAudioSubscribe)) {
          throw new IllegalStateException("Migration didn't properly handle fm_audio_subscribe(com.tortemex.tvfm.db.entities.SubscribeEntity).\n"
                  + " Expected:\n" + _infoFmAudioSubscribe + "\n"
                  + " Found:\n" + _existingFmAudioSubscribe);
        }
      }
    }, "2de1de38446dfe903f7ff2ebe196f927", "d2fc74c76536bf9db626276536811eff");
    // The helper gets the configured file name and the callback above, which runs create, validate
    // and open as SQLite opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these named tables notify observers; a new table must be added here to be
    // tracked.
    return new InvalidationTracker(this, "fm_audio_historical_record","fm_audio_subscribe");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries were allowed, which AppDataBase's
    // builder does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fm_audio_historical_record`");
      _db.execSQL("DELETE FROM `fm_audio_subscribe`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint writes the WAL content back into the main file before the space is
      // reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped whenever _db.inTransaction() returns true.
      if (!_db.inTransaction()) {
        // SQLite rejects VACUUM inside a transaction; when it runs, it rebuilds the file to give
        // back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FMHistoricalRecordDao getHistoricalRecordDao() {
    // The fast path skips the lock; the locked recheck stops two threads that both saw null from
    // building two DAOs.
    if (_fMHistoricalRecordDao != null) {
      return _fMHistoricalRecordDao;
    } else {
      synchronized(this) {
        if(_fMHistoricalRecordDao == null) {
          _fMHistoricalRecordDao = new HistoricalRecordDaoImpl(this);
        }
        return _fMHistoricalRecordDao;
      }
    }
  }

  @Override
  public FMSubscribeDao getSubscribeDao() {
    // This uses the same double-checked creation as the history DAO getter, here guarding the
    // subscription DAO.
    if (_fMSubscribeDao != null) {
      return _fMSubscribeDao;
    } else {
      synchronized(this) {
        if(_fMSubscribeDao == null) {
          _fMSubscribeDao = new SubscribeDaoImpl(this);
        }
        return _fMSubscribeDao;
      }
    }
  }
}
