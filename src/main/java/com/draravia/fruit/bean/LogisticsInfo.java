/*
 * Carries tracking data: LogisticsInfo extends ApiResponse and adds a ResBean with the strings
 * address, com, condition, message and nu, the ints ischeck, state and status, and a list of
 * LogisticsItem entries. Each LogisticsItem has string fields with plain accessors plus two
 * boolean flags that have none; its constructors set isReceiptAddre, while isFirst changes only
 * through a direct field write. Because both constructors take a context text and the receipt
 * flag, code can build its own entries and place them in the same list as the others.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * 物流信息
 */
public class LogisticsInfo extends  ApiResponse {
    /**
     * Only res is declared here; any other response fields come from ApiResponse.
     */
    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean implements JsonInterface{

        public String address;
        public String com;
        public String condition;
        /**
         * data is null until set; getData returns the stored list itself, so adding to it changes
         * this bean.
         */
        public List<LogisticsItem> data;
        /**
         * ischeck, state and status are ints and stay 0 when never set.
         */
        public int ischeck;
        public String message;
        public String nu;
        public int state;
        public int status;

        public String getAddress() {
            return address;
        }

        public String getCom() {
            return com;
        }

        public String getCondition() {
            return condition;
        }

        public List<LogisticsItem> getData() {
            return data;
        }

        public int getIscheck() {
            return ischeck;
        }

        public String getMessage() {
            return message;
        }

        public String getNu() {
            return nu;
        }

        public int getState() {
            return state;
        }

        public int getStatus() {
            return status;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setData(List<LogisticsItem> data) {
            this.data = data;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNu(String nu) {
            this.nu = nu;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * LogisticsItem declares no no-argument constructor, so code creating one must pass at
         * least a context string and the receipt flag.
         */
        public static class LogisticsItem implements JsonInterface{

            /**
             * areaCode, areaName, status and time are set by neither constructor; they stay null
             * unless a setter or a direct assignment fills them.
             */
            public String areaCode;
            public String areaName;
            public String context;
            public String ftime;
            public String status;
            public String time;
            //是否是收货地址
            public boolean isReceiptAddre=false;
            //是否是第一条
            public boolean isFirst=false;

            /**
             * Sets context, ftime and the receipt flag; isFirst keeps its false default and the
             * other strings stay null.
             */
            public LogisticsItem(String context,String ftime,boolean isReceiptAddre) {
                this.context = context;
                this.ftime = ftime;
                this.isReceiptAddre = isReceiptAddre;
            }

            /**
             * Same as the three-argument constructor but leaves ftime null, so code calling
             * getFtime on such an entry must handle null.
             */
            public LogisticsItem(String context,boolean isReceiptAddre) {
                this.context = context;
                this.isReceiptAddre = isReceiptAddre;
            }

            /**
             * None of the accessors below touch isReceiptAddre or isFirst; those flags are read
             * and written only as public fields.
             */
            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getContext() {
                return context;
            }

            public String getFtime() {
                return ftime;
            }

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public void setFtime(String ftime) {
                this.ftime = ftime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
