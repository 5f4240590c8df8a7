/*
 * Immutable query for one play-list page. The constructor fixes the program, the starting
 * resource, the user and the player flag, and only getters follow, so one instance can be handed
 * on or reused as it is without any of its values changing.
 */
package com.tortemex.tvfm.details.playlist2;

import com.tortemex.tvfm.base.model.BaseRequest;

/**
 * Request for one page of a program's play list, starting at resourceId (the api always sends
 * include=1, so include is not kept). Only with updatePlayer set does PlayListApi also hand the
 * fetched list to the player.
 */
public class PlayListRequest extends BaseRequest {

    private String programId;
    private String resourceId;
    private String userId;
    private boolean updatePlayer;

    public PlayListRequest(String programId, String resourceId, String userId, boolean include, boolean updatePlayer) {
        this.programId = programId;
        this.resourceId = resourceId;
        this.userId = userId;
        this.updatePlayer = updatePlayer;
    }

    public String getProgramId() {
        return programId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean shouldUpdatePlayer() {
        return updatePlayer;
    }
}
