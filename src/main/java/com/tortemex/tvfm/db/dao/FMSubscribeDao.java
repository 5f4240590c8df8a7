/*
 * Room DAO for the fm_audio_subscribe table, where a row with a null user_id is a guest
 * subscription and a row with a user_id belongs to that user. Lookups and lists split on that
 * column, and both lists keep only rows whose sub_state is 1.
 */
package com.tortemex.tvfm.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.tortemex.tvfm.db.entities.SubscribeEntity;

import java.util.List;

/**
 * 电台订阅信息 Dao
 */
@Dao
public interface FMSubscribeDao {

	/**
	 * IS NULL is required here, because user_id = NULL would match no row in SQL.
	 */
	@Query(value = "select * from fm_audio_subscribe where program_id=:pid and user_id is null")
	SubscribeEntity findByProgramId(String pid);

	@Query(value = "select * from fm_audio_subscribe where program_id=:pid and user_id=:userId")
	SubscribeEntity findByProgramAndUser(String pid, String userId);

	@Query(value = "select * from fm_audio_subscribe where user_id is null and sub_state= 1")
	List<SubscribeEntity> getGuestSubscriptions();

	/**
	 * REPLACE deletes any row this one conflicts with and writes this one in its place; insertAll
	 * does the same for each item.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insert(SubscribeEntity subscribeEntity);

	@Update
	void update(SubscribeEntity subscribeEntity);

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(List<SubscribeEntity> subscribeEntities);

	@Update
	void updateAll(List<SubscribeEntity> subscribeEntities);

	@Query(value = "select * from fm_audio_subscribe where user_id=:userId and sub_state= 1")
	List<SubscribeEntity> getSubscriptionsByUser(String userId);
}
