/*
 * Declares a Room database over the audio history and subscription entities, with list columns
 * converted through ConvertersUtil, and shares it as one lazily built instance per process.
 * getInstance builds it from the application context on first call, using the file tvFm.db. The
 * build registers a callback that logs creation and opening and keeps the opened handle, and it
 * allows queries on the main thread. Room supplies the bodies of the abstract DAO accessors.
 */
package com.tortemex.tvfm.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.fm.common.commonutils.LogUtils;
import com.tortemex.tvfm.FMTvApplication;
import com.tortemex.tvfm.db.dao.FMHistoricalRecordDao;
import com.tortemex.tvfm.db.dao.FMSubscribeDao;
import com.tortemex.tvfm.db.entities.AudioMediaEntity;
import com.tortemex.tvfm.db.entities.SubscribeEntity;

/**
 * Raising this version needs a matching Migration in buildDatabase; with no path from the old
 * version, Room throws when it opens the file.
 */
@Database(
    entities = {
        AudioMediaEntity.class, SubscribeEntity.class
    },
    version = 1)
@TypeConverters(ConvertersUtil.class)
public abstract class AppDataBase extends RoomDatabase {

  // Holds the database last passed to the callback's onOpen override, and is written only there.
  private static SupportSQLiteDatabase database;
  public abstract FMHistoricalRecordDao getHistoricalRecordDao();
  public abstract FMSubscribeDao getSubscribeDao();
  private static final String DB_NAME = "tvFm.db";
  private static volatile AppDataBase instance;

  // Because the method is synchronized, the null check and the build happen as one step, so
  // concurrent first callers share a single instance.
  public static synchronized AppDataBase getInstance() {
    if (instance == null) {
      instance = buildDatabase(FMTvApplication.getAppContext());
    }
    return instance;
  }

  public static void initialize(Context context) {

  }

  private static AppDataBase buildDatabase(final Context context) {
    // The builder does not open the file; Room opens it on first DAO use, and the callbacks below
    // fire then.
    return Room.databaseBuilder(
        context,
        AppDataBase.class,
        DB_NAME)
        .addMigrations(new Migration[0])
        .addCallback(
            new Callback() {

              @Override
              public void onCreate(@NonNull SupportSQLiteDatabase db) {
                super.onCreate(db);
                LogUtils.logTaggedMessage("db", "数据库创建");
              }

              @Override
              public void onOpen(@NonNull SupportSQLiteDatabase db) {
                super.onOpen(db);
                // This is the only place the static handle is set, and it is replaced on every
                // open.
                database = db;
                LogUtils.logTaggedMessage("db", "数据库打开");
              }
            })
        .allowMainThreadQueries()
        .build();
  }
}
