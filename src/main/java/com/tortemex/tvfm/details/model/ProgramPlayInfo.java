/*
 * Parses a playlist JSON string into a purchase flag, a total count, one program record and a list
 * of audio entries. fromJson reads the top-level keys with org.json. It then passes the nested
 * program object and each resourceList element to Gson by serialising them back to strings. A
 * missing required key or a value of the wrong type makes it return null rather than a partly
 * filled object.
 */
package com.tortemex.tvfm.details.model;

import com.google.gson.Gson;
import com.tortemex.tvfm.bean.AudioPlayListBean;
import com.tortemex.tvfm.bean.ProgramDetailsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramPlayInfo {
    ProgramDetailsBean program;
    List<AudioPlayListBean> playList;
    /**
     * Raw string from the "isBuy" key, stored without conversion.
     */
    String buyFlag;
    /**
     * Taken from "totalCount" as sent; nothing here checks it against the size of playList.
     */
    int totalCount;


    public ProgramDetailsBean getProgram() {
        return program;
    }

    public List<AudioPlayListBean> getPlayList() {
        return playList;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public void setProgram(ProgramDetailsBean program) {
        this.program = program;
    }

    public void setPlayList(List<AudioPlayListBean> playList) {
        this.playList = playList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Example: {"isBuy":"1","totalCount":3,"programInfo":{...},"resourceList":[{...},{...}]} gives
     * buyFlag "1", totalCount 3 and two playlist entries. The same input without "resourceList"
     * gives null.
     */
    public static ProgramPlayInfo fromJson(String jsonStr) {
        ProgramPlayInfo response = new ProgramPlayInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            response.setBuyFlag(jsonObject.getString("isBuy"));
            response.setTotalCount(jsonObject.getInt("totalCount"));
            JSONObject jsonProgram = jsonObject.getJSONObject("programInfo");
            Gson gson = new Gson();
            response.setProgram(gson.fromJson(jsonProgram.toString(), ProgramDetailsBean.class));
            List<AudioPlayListBean> playList = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("resourceList");
            // An empty resourceList leaves playList empty but non-null, and that empty list is
            // still set on the response.
            if(jsonArray != null) {
                for(int i = 0; i< jsonArray.length(); i++) {
                    playList.add(
                            gson.fromJson(
                                    jsonArray.getJSONObject(i).toString(),
                                    AudioPlayListBean.class));
                }
            }
            response.setPlayList(playList);
        }catch (JSONException e) {
            // Only JSONException is caught here, so a null return tells the caller that the JSON
            // was malformed or a required key was absent.
            response = null;
        }
        return response;
    }

}
