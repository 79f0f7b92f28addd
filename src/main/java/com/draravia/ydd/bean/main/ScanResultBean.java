/*
 * Models a scan reply: status and tm around res, where res carries an ekey string, an action
 * string and an ActionParamBean with parameters for that action. Nothing here reads action or
 * chooses among parameters; every getter returns its field and every setter overwrites it. keyword
 * is the only String in this file that starts as an empty string instead of null.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

public class ScanResultBean implements JsonInterface {

    public ResBean res;
    public String  status;
    public long    tm;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public long getTm() {
        return tm;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {

        public String          ekey;
        /**
         * Free string; the class defines no set of allowed actions, so any value passes through
         * unchanged.
         */
        public String          action;
        public ActionParamBean action_param;

        public String getEkey() {
            return ekey;
        }

        public String getAction() {
            return action;
        }

        public ActionParamBean getAction_param() {
            return action_param;
        }

        public void setEkey(String ekey) {
            this.ekey = ekey;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAction_param(ActionParamBean action_param) {
            this.action_param = action_param;
        }

        /**
         * One parameter object holds order, service, store, title, url, user and keyword fields
         * together; ints never filled read 0 and Strings other than keyword read null.
         */
        public static class ActionParamBean implements JsonInterface {
            /**
             * order_id :
             * service_id : 1000000000
             * store_id : 1000000000
             * url :
             * user_id : 0
             */

            public String order_id;
            /**
             * The sample value 1000000000 fits in an int, whose maximum is 2147483647, but a value
             * above that would not.
             */
            public int    service_id;
            public int    store_id;
            /**
             * Not among the sample keys above; null until set.
             */
            public String title;
            public String url;
            public int    user_id;

            /**
             * Starts as an empty string, so getKeyword returns "" rather than null unless null is
             * set explicitly.
             */
            public String  keyword="";

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getService_id() {
                return service_id;
            }

            public int getStore_id() {
                return store_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setService_id(int service_id) {
                this.service_id = service_id;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
