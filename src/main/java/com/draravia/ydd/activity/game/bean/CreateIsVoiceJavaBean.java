/*
 * Response model parsed from JSON: message, status and code, plus a nested result carrying the
 * is_voice and role integers.
 */
package com.draravia.ydd.activity.game.bean;

import com.draravia.commlib.tool.JsonInterface;

public class CreateIsVoiceJavaBean implements JsonInterface {

    public String msg;
    public String status;
    public int code;
    public ResModel res;


    public static class ResModel implements JsonInterface {

        public int is_voice;
        public int role;
    }
}
