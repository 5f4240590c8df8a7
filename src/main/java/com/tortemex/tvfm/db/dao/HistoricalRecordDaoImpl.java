/*
 * Implements the history-record DAO by hand on top of a RoomDatabase. Two adapters, built once in
 * the constructor, hold the INSERT and UPDATE SQL and copy an AudioMediaEntity's 17 fields into
 * numbered statement parameters. The two reads map cursor rows back into entities column by
 * column. Writes run inside a transaction on the shared database. Reads acquire a pooled query,
 * run it, then close the cursor and release the query on every exit path. The column order in the
 * SQL strings, the bind indices and the cursor reads must stay in step with each other and with
 * the table.
 */
package com.tortemex.tvfm.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tortemex.tvfm.db.entities.AudioMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class HistoricalRecordDaoImpl implements FMHistoricalRecordDao {
	/**
	 * Shared by every method: writes open transactions on it and reads run queries through it.
	 */
	private final RoomDatabase database;
	/**
	 * Built once and reused for every insert; it pairs the INSERT text below with the bind method
	 * that fills its 17 placeholders.
	 */
	private final EntityInsertionAdapter<AudioMediaEntity> insertionAdapter;
	/**
	 * Built once and reused for every update; its statement has 18 placeholders, the last one for
	 * the WHERE clause.
	 */
	private final EntityDeletionOrUpdateAdapter<AudioMediaEntity> updateAdapter;

	public HistoricalRecordDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<AudioMediaEntity>(database) {
			@Override
			public String createQuery() {
				// nullif(?, 0) stores an entity whose id is 0 with a NULL id instead of 0, so the
				// table can choose the key. OR ABORT makes a constraint conflict throw rather than
				// skip or overwrite the row.
				return "INSERT OR ABORT INTO `fm_audio_historical_record`(`id`,`max_length`,`already_play_length`,`audio_url`,`audio_id`,`is_free`,`programName`,`programid`,`smallImage`,`largeImage`,`title`,`create_time`,`price`,`is_buy`,`param1`,`param2`,`param3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AudioMediaEntity value) {
				// Placeholder numbers follow the column list above, from 1 for id to 17 for
				// param3. Numeric fields are bound directly, while each String field is
				// null-checked so that a missing value becomes SQL NULL.
				stmt.bindLong(1, value.getId());
				stmt.bindLong(2, value.getMax_length());
				stmt.bindLong(3, value.getAlready_play_length());
				if (value.getAudio_url() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getAudio_url());
				}
				if (value.getAudio_id() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getAudio_id());
				}
				if (value.getIs_free() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getIs_free());
				}
				if (value.getProgramName() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getProgramName());
				}
				if (value.getProgramid() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getProgramid());
				}
				if (value.getSmallImage() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getSmallImage());
				}
				if (value.getLargeImage() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getLargeImage());
				}
				if (value.getTitle() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getTitle());
				}
				stmt.bindLong(12,value.getCreate_time());
				// price and is_buy are bound as doubles, and the reads below get them back with
				// getFloat.
				stmt.bindDouble(13, value.getPrice());
				stmt.bindDouble(14, value.getIs_buy());
				if (value.getParam1() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getParam1());
				}
				if (value.getParam2() == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindString(16, value.getParam2());
				}
				if (value.getParam3() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindString(17, value.getParam3());
				}
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<AudioMediaEntity>(database) {
			@Override
			public String createQuery() {
				// Every column is rewritten, id included, and the row is chosen by id. Because
				// both id placeholders take the same value, an update never changes a row's key.
				return "UPDATE OR ABORT `fm_audio_historical_record` SET `id` = ?,`max_length` = ?,`already_play_length` = ?,`audio_url` = ?,`audio_id` = ?,`is_free` = ?,`programName` = ?,`programid` = ?,`smallImage` = ?,`largeImage` = ?,`title` = ?,`create_time` = ?,`price` = ?,`is_buy` = ?,`param1` = ?,`param2` = ?,`param3` = ? WHERE `id` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, AudioMediaEntity value) {
				// Placeholders 1 to 17 are bound exactly as for the insert, but without nullif, so
				// an entity with id 0 matches only a row stored with id 0.
				stmt.bindLong(1, value.getId());
				stmt.bindLong(2, value.getMax_length());
				stmt.bindLong(3, value.getAlready_play_length());
				if (value.getAudio_url() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getAudio_url());
				}
				if (value.getAudio_id() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getAudio_id());
				}
				if (value.getIs_free() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getIs_free());
				}
				if (value.getProgramName() == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, value.getProgramName());
				}
				if (value.getProgramid() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getProgramid());
				}
				if (value.getSmallImage() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, value.getSmallImage());
				}
				if (value.getLargeImage() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getLargeImage());
				}
				if (value.getTitle() == null) {
					stmt.bindNull(11);
				} else {
					stmt.bindString(11, value.getTitle());
				}
				stmt.bindLong(12,value.getCreate_time());
				stmt.bindDouble(13, value.getPrice());
				stmt.bindDouble(14, value.getIs_buy());
				if (value.getParam1() == null) {
					stmt.bindNull(15);
				} else {
					stmt.bindString(15, value.getParam1());
				}
				if (value.getParam2() == null) {
					stmt.bindNull(16);
				} else {
					stmt.bindString(16, value.getParam2());
				}
				if (value.getParam3() == null) {
					stmt.bindNull(17);
				} else {
					stmt.bindString(17, value.getParam3());
				}
				// WHERE `id` = ?
				stmt.bindLong(18, value.getId());
			}
		};
	}

	@Override
	public void insert(AudioMediaEntity audioMedia) {
		// If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
		// rolls the write back before the exception propagates.
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(audioMedia);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * handle runs the UPDATE for this entity's id. If no row has that id, nothing changes and no
	 * error is raised.
	 */
	@Override
	public void update(AudioMediaEntity audioMediaEntity) {
		this.database.beginTransaction();
		try {
			this.updateAdapter.handle(audioMediaEntity);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	/**
	 * Returns the first row whose audio_id equals id, or null when none does. With no ORDER BY,
	 * the query does not fix which row comes first when several share an audio_id. A null id is
	 * bound as NULL, and audio_id = NULL matches no row, so a null id always yields null.
	 */
	@Override
	public AudioMediaEntity getByAudioId(String id) {
		AudioMediaEntity _result;
		// acquire takes a pooled query sized for one argument. It must be released after use,
		// which both exit paths below do.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from fm_audio_historical_record where audio_id=?", 1);
		if (id == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, id);
		}
		Cursor _cursor = this.database.query(_statement);
		try {
			// Each index is looked up by name once; getColumnIndexOrThrow throws if the result
			// lacks that column, so renaming a column in only one place breaks this read.
			int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			int _cursorIndexOfMax_length = _cursor.getColumnIndexOrThrow("max_length");
			int _cursorIndexOfAlready_play_length = _cursor.getColumnIndexOrThrow("already_play_length");
			int _cursorIndexOfAudio_url = _cursor.getColumnIndexOrThrow("audio_url");
			int _cursorIndexOfAudio_id = _cursor.getColumnIndexOrThrow("audio_id");
			int _cursorIndexOfIs_free = _cursor.getColumnIndexOrThrow("is_free");
			int _cursorIndexOfProgramName = _cursor.getColumnIndexOrThrow("programName");
			int _cursorIndexOfProgramid = _cursor.getColumnIndexOrThrow("programid");
			int _cursorIndexOfSmallImage = _cursor.getColumnIndexOrThrow("smallImage");
			int _cursorIndexOfLargeImage = _cursor.getColumnIndexOrThrow("largeImage");
			int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
			int _cursorIndexOfCreate_time = _cursor.getColumnIndexOrThrow("create_time");
			int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
			int _cursorIndexOfIsBuy = _cursor.getColumnIndexOrThrow("is_buy");
			int _cursorIndexOfParam1 = _cursor.getColumnIndexOrThrow("param1");
			int _cursorIndexOfParam2 = _cursor.getColumnIndexOrThrow("param2");
			int _cursorIndexOfParam3 = _cursor.getColumnIndexOrThrow("param3");
			// Only the first row is mapped; any further matches are ignored.
			if (_cursor.moveToFirst()) {
				AudioMediaEntity _tmp = new AudioMediaEntity();
				_tmp.setId(_cursor.getInt(_cursorIndexOfId));
				_tmp.setMax_length(_cursor.getLong(_cursorIndexOfMax_length));
				_tmp.setAlready_play_length(_cursor.getLong(_cursorIndexOfAlready_play_length));
				_tmp.setAudio_url(_cursor.getString(_cursorIndexOfAudio_url));
				_tmp.setAudio_id(_cursor.getString(_cursorIndexOfAudio_id));
				_tmp.setIs_free(_cursor.getString(_cursorIndexOfIs_free));
				_tmp.setProgramName(_cursor.getString(_cursorIndexOfProgramName));
				_tmp.setProgramid(_cursor.getString(_cursorIndexOfProgramid));
				_tmp.setSmallImage(_cursor.getString(_cursorIndexOfSmallImage));
				_tmp.setLargeImage(_cursor.getString(_cursorIndexOfLargeImage));
				_tmp.setTitle(_cursor.getString(_cursorIndexOfTitle));
				_tmp.setCreate_time(_cursor.getLong(_cursorIndexOfCreate_time));
				// price and is_buy come back as floats, so a double bound at insert time may lose
				// precision.
				_tmp.setPrice(_cursor.getFloat(_cursorIndexOfPrice));
				_tmp.setIs_buy(_cursor.getFloat(_cursorIndexOfIsBuy));
				_tmp.setParam1(_cursor.getString(_cursorIndexOfParam1));
				_tmp.setParam2(_cursor.getString(_cursorIndexOfParam2));
				_tmp.setParam3(_cursor.getString(_cursorIndexOfParam3));
				_result = _tmp;
			} else {
				_result = null;
			}
			// On success the cursor is closed and the statement released before returning. The
			// catch block does the same and rethrows, so a failed read leaks neither.
			_cursor.close();
			_statement.release();
			return _result;
		} catch (Throwable th) {
			_cursor.close();
			_statement.release();
			throw th;
		}
	}

	/**
	 * Returns up to 100 records with the newest create_time first. An empty table gives an empty
	 * list, never null.
	 */
	@Override
	public List<AudioMediaEntity> getRecentRecords() {
		// The query has no placeholders, so it is acquired with an argument count of 0.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from fm_audio_historical_record order by create_time DESC Limit 100 ",0);

		Cursor _cursor = this.database.query(_statement);
		try {
			// Indices are resolved once before the loop rather than once per row.
			int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			int _cursorIndexOfMax_length = _cursor.getColumnIndexOrThrow("max_length");
			int _cursorIndexOfAlready_play_length = _cursor.getColumnIndexOrThrow("already_play_length");
			int _cursorIndexOfAudio_url = _cursor.getColumnIndexOrThrow("audio_url");
			int _cursorIndexOfAudio_id = _cursor.getColumnIndexOrThrow("audio_id");
			int _cursorIndexOfIs_free = _cursor.getColumnIndexOrThrow("is_free");
			int _cursorIndexOfProgramName = _cursor.getColumnIndexOrThrow("programName");
			int _cursorIndexOfProgramid = _cursor.getColumnIndexOrThrow("programid");
			int _cursorIndexOfSmallImage = _cursor.getColumnIndexOrThrow("smallImage");
			int _cursorIndexOfLargeImage = _cursor.getColumnIndexOrThrow("largeImage");
			int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
			int _cursorIndexOfCreate_time = _cursor.getColumnIndexOrThrow("create_time");
			int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
			int _cursorIndexOfIsBuy = _cursor.getColumnIndexOrThrow("is_buy");
			int _cursorIndexOfParam1 = _cursor.getColumnIndexOrThrow("param1");
			int _cursorIndexOfParam2 = _cursor.getColumnIndexOrThrow("param2");
			int _cursorIndexOfParam3 = _cursor.getColumnIndexOrThrow("param3");

			// Sized to the row count, which the LIMIT keeps at or below 100, so adding items never
			// grows the backing array.
			List<AudioMediaEntity> _result = new ArrayList<>(_cursor.getCount());
			// The cursor starts before the first row, so moveToNext visits each row exactly once
			// and stops after the last.
			while (_cursor.moveToNext()) {
				AudioMediaEntity _tmp = new AudioMediaEntity();
				_tmp.setId(_cursor.getInt(_cursorIndexOfId));
                _tmp.setMax_length(_cursor.getLong(_cursorIndexOfMax_length));
                _tmp.setAlready_play_length(_cursor.getLong(_cursorIndexOfAlready_play_length));
                _tmp.setAudio_url(_cursor.getString(_cursorIndexOfAudio_url));
                _tmp.setAudio_id(_cursor.getString(_cursorIndexOfAudio_id));
                _tmp.setIs_free(_cursor.getString(_cursorIndexOfIs_free));
                _tmp.setProgramName(_cursor.getString(_cursorIndexOfProgramName));
                _tmp.setProgramid(_cursor.getString(_cursorIndexOfProgramid));
                _tmp.setSmallImage(_cursor.getString(_cursorIndexOfSmallImage));
                _tmp.setLargeImage(_cursor.getString(_cursorIndexOfLargeImage));
                _tmp.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _tmp.setCreate_time(_cursor.getLong(_cursorIndexOfCreate_time));
                _tmp.setPrice(_cursor.getFloat(_cursorIndexOfPrice));
                _tmp.setIs_buy(_cursor.getFloat(_cursorIndexOfIsBuy));
                _tmp.setParam1(_cursor.getString(_cursorIndexOfParam1));
                _tmp.setParam2(_cursor.getString(_cursorIndexOfParam2));
                _tmp.setParam3(_cursor.getString(_cursorIndexOfParam3));
                _result.add(_tmp);
            }
            return _result;
		} finally {
			// Runs on both the normal return and any exception, so the cursor is always closed and
			// the pooled statement always released.
			_cursor.close();
			_statement.release();
		}
	}
}
