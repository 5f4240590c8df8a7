/*
 * Room entity for one subscription row. The unique index on program_id plus user_id allows at most
 * one row per program for each user, so a later subscribe or cancel for the same pair must update
 * that row rather than add another. Room reads and writes the fields through the matching getters
 * and setters.
 */
package com.tortemex.tvfm.db.entities;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * 订阅表对应的实体
 */
@Entity(tableName = "fm_audio_subscribe", indices = {@Index(value = {"program_id", "user_id"}, unique = true)})
public class SubscribeEntity {

    // With autoGenerate, an id left at 0 lets the database assign the next key on insert.
    @PrimaryKey(autoGenerate = true) private int id;
    private String program_id;      //节目ID
    private int sub_state;          //1-订阅 4-取消订阅
    // Null values never clash in a SQLite unique index, so guest rows with a null user_id can
    // repeat a program, while an empty string counts toward uniqueness like any other id.
    private String user_id;         //用户ID，游客为空
    private String program_logo;    //节目封面
    private String title;           //节目名称
    private String param1;// 预留字段 isFree
    private String param2;// 预留字段
    private String param3;// 预留字段

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public int getSub_state() {
        return sub_state;
    }

    public void setSub_state(int sub_state) {
        this.sub_state = sub_state;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProgram_logo() {
        return program_logo;
    }

    public void setProgram_logo(String program_logo) {
        this.program_logo = program_logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }
}
