package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

import java.util.List;

/**
 * Reply of the gift list request: the envelope (status, message, code) and the gifts.
 */
public class GiftListBean extends ApiResponse {
    public ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean implements JsonInterface {
        public List<GiftBean> gift_list;

        public List<GiftBean> getGift_list() {
            return gift_list;
        }

        public static class GiftBean implements JsonInterface {
            public long gift_id;
            public int gift_type;
            /** 1: a free gift (no price shown, no game invite). */
            public int gift_free_type;
            public String gift_name;
            public String gift_picture;
            public String gift_animation;
            public int gift_price;
            /** Selected in a chat gift panel. */
            public boolean isSelect;
            /** Paid with chat peas rather than coins. */
            public boolean isChatPea;
            /** Selected in a room gift panel. */
            public boolean roomSelectGift;

            public long getGift_id() {
                return gift_id;
            }

            public int getGift_type() {
                return gift_type;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_picture() {
                return gift_picture;
            }

            public String getGift_animation() {
                return gift_animation;
            }

            public int getGift_price() {
                return gift_price;
            }

            public boolean isRoomSelectGift() {
                return roomSelectGift;
            }

            public void setRoomSelectGift(boolean roomSelectGift) {
                this.roomSelectGift = roomSelectGift;
            }
        }
    }
}
