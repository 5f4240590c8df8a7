/*
 * Room DAO for the fm_audio_historical_record table: it reads the latest records or one record by
 * audio_id, and it inserts or updates a single AudioMediaEntity.
 */
package com.tortemex.tvfm.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.tortemex.tvfm.db.entities.AudioMediaEntity;

import java.util.List;

/**
 * FMDao历史记录表
 */
@Dao
public interface FMHistoricalRecordDao {

    /**
     * Newest create_time comes first, and the result is capped at 100 rows.
     */
    @Query("select * from fm_audio_historical_record order by create_time DESC Limit 100 ")
    List<AudioMediaEntity> getRecentRecords();

	@Query("select * from fm_audio_historical_record where audio_id=:id")
	AudioMediaEntity getByAudioId(String id);

	@Update
	 void update(AudioMediaEntity audioMediaEntity);

	@Insert
	void insert(AudioMediaEntity audioMedia);

}
