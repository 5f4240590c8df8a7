/*
 * Holds the program id and audio id that loadProgramDetails sends to the program details use case.
 * Both are set once in the constructor and never checked for null.
 */
package com.tortemex.tvfm.details.programinfo;

import com.tortemex.tvfm.base.model.BaseRequest;

public class ProgramDetailsParams extends BaseRequest {

    private String programId;
    private String audioId;

    public ProgramDetailsParams(String programId, String audioId) {
        this.programId = programId;
        this.audioId = audioId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getAudioId() {
        return audioId;
    }
}
