/*
 * Holds a response made of a string status and a res object, which in turn carries an action
 * string and a nested parameter object with four identifiers. Every level has public fields plus
 * matching getters and setters, so callers may read either way and see the same value. Nothing is
 * validated or derived, and each of the three classes implements JsonInterface.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class ActionBean implements JsonInterface {

    /**
     * Stays null until set, and getRes returns it as is, so callers must null-check before reading
     * action or its parameters.
     */
    public ResBean res;
    public String status;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean implements JsonInterface {

        /**
         * Null until set and independent of action, so a ResBean can carry an action with no
         * parameters.
         */
        public ActionParamBean action_param;
        public String action;

        public ActionParamBean getAction_param() {
            return action_param;
        }

        public String getAction() {
            return action;
        }

        public void setAction_param(ActionParamBean action_param) {
            this.action_param = action_param;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public static class ActionParamBean implements JsonInterface {

            /**
             * The three numeric ids are primitives and read 0 when never set, while uid reads
             * null, so 0 can't be told apart from an absent id.
             */
            public long black_fleet_id;
            public int game_type;
            public long share_uid;
            public String uid;

            public long getBlack_fleet_id() {
                return black_fleet_id;
            }

            public int getGame_type() {
                return game_type;
            }

            public long getShare_uid() {
                return share_uid;
            }

            public String getUid() {
                return uid;
            }

            public void setBlack_fleet_id(long black_fleet_id) {
                this.black_fleet_id = black_fleet_id;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }

            public void setShare_uid(long share_uid) {
                this.share_uid = share_uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
