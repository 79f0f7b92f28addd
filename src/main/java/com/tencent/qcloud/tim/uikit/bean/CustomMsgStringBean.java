/*
 * Holds one custom chat message as plain mutable objects: a top-level record with a numeric type,
 * a raw data string, an id, a secondary type and text, plus an optional MessageDataBean payload.
 * MessageDataBean carries the per-message data in one wide, flat set of fields, with a VoiceBean
 * and an ExtraMessageBean nested inside it, and ExtraMessageBean in turn holds a list of
 * MessageListBean entries. No method computes anything: getters return a field and setters assign
 * one, so the objects hold only what whoever builds them stores. Because the fields are public,
 * direct field access and the accessors read and write the same storage.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * Fields are public and also have accessor pairs, so callers may use either form; neither path
 * validates, copies or converts a value.
 */
public class CustomMsgStringBean implements JsonInterface {

    /**
     * On a fresh instance the int fields start at 0 and the String fields at null, so an unset
     * msg_type or second_msg_type reads the same as an explicit 0.
     */
    public int msg_type;
    /**
     * msg_data and messageDataBean are separate fields with no code linking them here, so setting
     * one leaves the other unchanged and a caller that fills msg_data must also set
     * messageDataBean if it wants both.
     */
    public String msg_data;
    public String msg_id;
    public int second_msg_type;
    public String text;

    /**
     * Stays null until setMessageDataBean is called or the field is assigned directly, so readers
     * must handle null.
     */
    public MessageDataBean messageDataBean;

    public MessageDataBean getMessageDataBean() {
        return messageDataBean;
    }

    public void setMessageDataBean(MessageDataBean messageDataBean) {
        this.messageDataBean = messageDataBean;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_data() {
        return msg_data;
    }

    public void setMsg_data(String msg_data) {
        this.msg_data = msg_data;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * The accessor name differs from the field name: getMsg_type_desc and setMsg_type_desc act on
     * second_msg_type, so after setMsg_type_desc(3) code that reads the field directly sees
     * second_msg_type == 3.
     */
    public int getMsg_type_desc() {
        return second_msg_type;
    }

    public void setMsg_type_desc(int msg_type_desc) {
        this.second_msg_type = msg_type_desc;
    }

    /**
     * This top-level text is stored apart from MessageDataBean.text, and this class has no code
     * that copies one into the other.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Flat payload bean that implements both JsonInterface and java.io.Serializable. Standard Java
     * serialization writes it only while voiceBean and extraMessage are null, because VoiceBean
     * and ExtraMessageBean do not implement Serializable, and a non-null reference to either
     * raises NotSerializableException.
     */
    public static class MessageDataBean implements JsonInterface, java.io.Serializable {

        /**
         * Image data is a URL and path pair plus imageWidth, imageHeight and imageLength; snapshot
         * data mirrors it with snapURL, snapshotPath, snapWidth, snapHeight and snapLength.
         * Nothing here checks that a path and a URL refer to the same media.
         */
        public String imageURL;
        public String snapURL;
        public String text;
        /**
         * Several identifier and sender fields are near-duplicates with separate storage: msg_id,
         * messageId and msgId, and from_uid, fromUid and f_uid. Writing one does not update the
         * others, so a reader must check the same field the writer filled.
         */
        public String msg_id;
        public String to_uid;
        /**
         * nickname, gender, avatar, lucky, tip, pic, t_uid, game, rank, t_nickname and reply_red
         * have no accessors in this class and are reachable only as public fields.
         */
        public String nickname;
        public String f_avatar;
        public String html;
        public String messageId;
        public String imagePath;
        public String from_uid;
        public String orderId;
        public String gift_text;
        public String receive_text;
        public String voicePath;
        public String voice;
        public String user_tag;
        public int gender;
        public String snapshotPath;
        public int imageHeight;
        public String avatar;
        public int lucky;
        public String tip;
        public String tips;
        public String pic;
        public int imageLength;
        public String videoPath;
        public int if_friend;
        /**
         * duration is an int, while VoiceBean.duration is a long. Copying the voice value into
         * this field needs an explicit (int) cast, which keeps only the low 32 bits, so any value
         * above Integer.MAX_VALUE comes out changed.
         */
        public int duration;
        public String t_uid;
        public int imageWidth;
        public String f_nickname;
        public String f_uid;
        public String wechat;
        public int snapWidth;
        public String from_text;
        /**
         * videoLength and snapLength are doubles, while imageLength is an int, so media sizes in
         * this bean use different numeric types and mixing them in arithmetic follows Java's
         * widening rules.
         */
        public double videoLength;
        public int snapHeight;
        /**
         * Optional nested voice payload that stays null until set; the voice and voicePath Strings
         * on this bean are separate fields and are not derived from it.
         */
        public VoiceBean voiceBean;
        public String videoURL;
        public double snapLength;
        public String type;
        public String url;
        public String game;
        /**
         * gift_type, gift_state and gift_free_type are bare ints with no named constants in this
         * class, so their meaning lives in the code that sets and reads them, and each starts at
         * 0.
         */
        public int gift_type;
        public int gift_state;
        public int gift_free_type;
        /**
         * gift_id, number and gift_log_id are longs and can hold values beyond Integer.MAX_VALUE,
         * unlike red_id, which is an int.
         */
        public long gift_id;
        public long number;
        public long gift_log_id;
        public String gift_name;
        public String gift_animation;
        public String gift_picture;
        public String from_user;
        public String fromUid;
        public String msgId;
        /**
         * Optional order and game details that stay null until assigned, so readers must check for
         * null before reading any of its fields.
         */
        public ExtraMessageBean extraMessage;
        public int rank;
        public String t_nickname;
        public int red_id;
        /**
         * gift_price is a double, so an amount such as 0.1 is stored as a binary floating-point
         * approximation; ExtraMessageBean.price holds its price as a String instead.
         */
        public double gift_price;
        public int reply_red;

        public String getF_uid() {
            return f_uid;
        }

        public void setF_uid(String f_uid) {
            this.f_uid = f_uid;
        }

        public int getIf_friend() {
            return if_friend;
        }

        public void setIf_friend(int if_friend) {
            this.if_friend = if_friend;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getReceive_text() {
            return receive_text;
        }

        public void setReceive_text(String receive_text) {
            this.receive_text = receive_text;
        }

        public String getGift_text() {
            return gift_text;
        }

        public void setGift_text(String gift_text) {
            this.gift_text = gift_text;
        }

        public double getGift_price() {
            return gift_price;
        }

        public void setGift_price(double gift_price) {
            this.gift_price = gift_price;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public int getRed_id() {
            return red_id;
        }

        public void setRed_id(int red_id) {
            this.red_id = red_id;
        }

        public long getGift_log_id() {
            return gift_log_id;
        }

        public void setGift_log_id(long gift_log_id) {
            this.gift_log_id = gift_log_id;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGift_animation() {
            return gift_animation;
        }

        public void setGift_animation(String gift_animation) {
            this.gift_animation = gift_animation;
        }

        public String getGift_picture() {
            return gift_picture;
        }

        public void setGift_picture(String gift_picture) {
            this.gift_picture = gift_picture;
        }

        public String getFrom_user() {
            return from_user;
        }

        public void setFrom_user(String from_user) {
            this.from_user = from_user;
        }

        public String getF_nickname() {
            return f_nickname;
        }

        public void setF_nickname(String f_nickname) {
            this.f_nickname = f_nickname;
        }

        public int getGift_type() {
            return gift_type;
        }

        public void setGift_type(int gift_type) {
            this.gift_type = gift_type;
        }

        public int getGift_state() {
            return gift_state;
        }

        public void setGift_state(int gift_state) {
            this.gift_state = gift_state;
        }

        public int getGift_free_type() {
            return gift_free_type;
        }

        public void setGift_free_type(int gift_free_type) {
            this.gift_free_type = gift_free_type;
        }

        public long getGift_id() {
            return gift_id;
        }

        public void setGift_id(long gift_id) {
            this.gift_id = gift_id;
        }

        public String getFromUid() {
            return fromUid;
        }

        public void setFromUid(String fromUid) {
            this.fromUid = fromUid;
        }

        public ExtraMessageBean getExtraMessage() {
            return extraMessage;
        }

        public void setExtraMessage(ExtraMessageBean extraMessage) {
            this.extraMessage = extraMessage;
        }

        /**
         * type is a String here, unlike the int msg_type on the outer bean, and this class has no
         * conversion between the two.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFrom_text() {
            return from_text;
        }

        public void setFrom_text(String from_text) {
            this.from_text = from_text;
        }

        public double getSnapLength() {
            return snapLength;
        }

        public void setSnapLength(double snapLength) {
            this.snapLength = snapLength;
        }

        /**
         * Returns the stored reference itself, so changes made through it are seen by every holder
         * of this MessageDataBean.
         */
        public VoiceBean getVoiceBean() {
            return voiceBean;
        }

        public void setVoiceBean(VoiceBean voiceBean) {
            this.voiceBean = voiceBean;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getSnapURL() {
            return snapURL;
        }

        public void setSnapURL(String snapURL) {
            this.snapURL = snapURL;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public String getF_avatar() {
            return f_avatar;
        }

        public void setF_avatar(String f_avatar) {
            this.f_avatar = f_avatar;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getMessageId() {
            return messageId;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public void setFrom_uid(String from_uid) {
            this.from_uid = from_uid;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }

        public String getUser_tag() {
            return user_tag;
        }

        public void setUser_tag(String user_tag) {
            this.user_tag = user_tag;
        }

        public String getSnapshotPath() {
            return snapshotPath;
        }

        public void setSnapshotPath(String snapshotPath) {
            this.snapshotPath = snapshotPath;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        /**
         * The accessor pair is named getLength and setLength but acts on imageLength, so
         * setLength(2048) leaves imageLength at 2048.
         */
        public int getLength() {
            return imageLength;
        }

        public void setLength(int length) {
            this.imageLength = length;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public int getSnapWidth() {
            return snapWidth;
        }

        public void setSnapWidth(int snapWidth) {
            this.snapWidth = snapWidth;
        }

        public double getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(double videoLength) {
            this.videoLength = videoLength;
        }

        public int getSnapHeight() {
            return snapHeight;
        }

        public void setSnapHeight(int snapHeight) {
            this.snapHeight = snapHeight;
        }

        /**
         * Voice payload with its own voicePath and url, a long duration and a double length, both
         * numbers reading 0 when absent. It implements JsonInterface but not Serializable.
         */
        public static class VoiceBean implements JsonInterface {


            public String voicePath;
            public String url;
            public long duration;
            public double length;

            public String getVoicePath() {
                return voicePath;
            }

            public void setVoicePath(String voicePath) {
                this.voicePath = voicePath;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public double getLength() {
                return length;
            }

            public void setLength(double length) {
                this.length = length;
            }
        }

        /**
         * Order, game and user details for a message. Times appear both as longs (createTimeMill,
         * serviceStartTimeMillis, serverCurrentTime) and as Strings (serviceStartTime,
         * serviceTime), and nothing here converts between the two forms, so a caller that updates
         * one form must also update the other.
         */
        public static class ExtraMessageBean implements JsonInterface {

            public long createTimeMill;
            /**
             * This orderId is stored apart from MessageDataBean.orderId and from each
             * MessageListBean.orderId, and no code here keeps the three equal.
             */
            public String orderId;
            public int billingType;
            public int playType;
            public long serviceStartTimeMillis;
            /**
             * price and num are Strings, so any arithmetic on them needs the caller to parse them
             * first; Double.parseDouble or Integer.parseInt throws NumberFormatException for text
             * that is not a number.
             */
            public String price;
            public long serverCurrentTime;
            public int gameType;
            public int orderType;
            public String num;
            public String godAvatar;
            public String godNickName;
            public int transmit;
            public String userNickName;
            public String serviceStartTime;
            public String serviceTime;
            public String customerUserId;
            public String godUserId;
            /**
             * avatar, godAvatar, userAvatar, userAvatar1, userAvatar2 and opponentAvatar are all
             * separate fields, and a reader must use the one its writer filled.
             */
            public String avatar;
            public int loadVideoOrNot;
            /**
             * godReceiveBeanNum, writeUser and blackUser are typed Object, so they hold whatever
             * runtime type the filler stored, and readers must check that type before casting or
             * face a ClassCastException.
             */
            public Object godReceiveBeanNum;
            /**
             * Holds the list reference as given and stays null until set, so readers must guard
             * against both null and an empty list.
             */
            public List<MessageListBean> orderCreateMessageList;

            /**
             * Two participants are stored as numbered field groups with suffix 1 and suffix 2,
             * each having an id, avatar, nickname and gender; the opponent fields below are
             * separate again and are not filled from either group here.
             */
            public String userId1;
            public String userAvatar1;
            public String userNickName1;
            public int gender1;

            public String userId2;
            public String userAvatar2;
            public String userNickName2;
            public int gender2;
            public String opponentAvatar;
            public String opponentNickName;

            public String text;

            public String city;
            public int media_tp;
            public Object writeUser;
            public String userName;
            public String userAvatar;
            public int gameInviteType;
            public String giftMessage;
            public String gameName;
            public Object blackUser;

            public String getServiceTime() {
                return serviceTime;
            }

            public void setServiceTime(String serviceTime) {
                this.serviceTime = serviceTime;
            }

            /**
             * Returns the raw Object as stored, with no cast or conversion.
             */
            public Object getWriteUser() {
                return writeUser;
            }

            public void setWriteUser(Object writeUser) {
                this.writeUser = writeUser;
            }

            public String getUserId1() {
                return userId1;
            }

            public void setUserId1(String userId1) {
                this.userId1 = userId1;
            }

            public String getUserAvatar1() {
                return userAvatar1;
            }

            public void setUserAvatar1(String userAvatar1) {
                this.userAvatar1 = userAvatar1;
            }

            public String getUserNickName1() {
                return userNickName1;
            }

            public void setUserNickName1(String userNickName1) {
                this.userNickName1 = userNickName1;
            }

            public int getGender1() {
                return gender1;
            }

            public void setGender1(int gender1) {
                this.gender1 = gender1;
            }

            public String getUserId2() {
                return userId2;
            }

            public void setUserId2(String userId2) {
                this.userId2 = userId2;
            }

            public String getUserAvatar2() {
                return userAvatar2;
            }

            public void setUserAvatar2(String userAvatar2) {
                this.userAvatar2 = userAvatar2;
            }

            public String getUserNickName2() {
                return userNickName2;
            }

            public void setUserNickName2(String userNickName2) {
                this.userNickName2 = userNickName2;
            }

            public int getGender2() {
                return gender2;
            }

            public void setGender2(int gender2) {
                this.gender2 = gender2;
            }

            public String getOpponentNickName() {
                return opponentNickName;
            }

            public void setOpponentNickName(String opponentNickName) {
                this.opponentNickName = opponentNickName;
            }

            public String getOpponentAvatar() {
                return opponentAvatar;
            }

            public void setOpponentAvatar(String opponentAvatar) {
                this.opponentAvatar = opponentAvatar;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public int getGameInviteType() {
                return gameInviteType;
            }

            public void setGameInviteType(int gameInviteType) {
                this.gameInviteType = gameInviteType;
            }


            public long getServiceStartTimeMillis() {
                return serviceStartTimeMillis;
            }

            public void setServiceStartTimeMillis(long serviceStartTimeMillis) {
                this.serviceStartTimeMillis = serviceStartTimeMillis;
            }

            public Object getBlackUser() {
                return blackUser;
            }

            public void setBlackUser(Object blackUser) {
                this.blackUser = blackUser;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getGiftMessage() {
                return giftMessage;
            }

            public void setGiftMessage(String giftMessage) {
                this.giftMessage = giftMessage;
            }

            public String getGodAvatar() {
                return godAvatar;
            }

            public void setGodAvatar(String godAvatar) {
                this.godAvatar = godAvatar;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public long getCreateTimeMill() {
                return createTimeMill;
            }

            public void setCreateTimeMill(long createTimeMill) {
                this.createTimeMill = createTimeMill;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getBillingType() {
                return billingType;
            }

            public void setBillingType(int billingType) {
                this.billingType = billingType;
            }

            public long getServerCurrentTime() {
                return serverCurrentTime;
            }

            public void setServerCurrentTime(long serverCurrentTime) {
                this.serverCurrentTime = serverCurrentTime;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getGameType() {
                return gameType;
            }

            public void setGameType(int gameType) {
                this.gameType = gameType;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getGodNickName() {
                return godNickName;
            }

            public void setGodNickName(String godNickName) {
                this.godNickName = godNickName;
            }

            public int getTransmit() {
                return transmit;
            }

            public void setTransmit(int transmit) {
                this.transmit = transmit;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }

            public String getServiceStartTime() {
                return serviceStartTime;
            }

            public void setServiceStartTime(String serviceStartTime) {
                this.serviceStartTime = serviceStartTime;
            }

            public String getCustomerUserId() {
                return customerUserId;
            }

            public void setCustomerUserId(String customerUserId) {
                this.customerUserId = customerUserId;
            }

            public String getGodUserId() {
                return godUserId;
            }

            public void setGodUserId(String godUserId) {
                this.godUserId = godUserId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getLoadVideoOrNot() {
                return loadVideoOrNot;
            }

            public void setLoadVideoOrNot(int loadVideoOrNot) {
                this.loadVideoOrNot = loadVideoOrNot;
            }

            /**
             * Returns the raw Object as stored, so a numeric value may arrive as any Number
             * subtype or as another type entirely, depending on what was set.
             */
            public Object getGodReceiveBeanNum() {
                return godReceiveBeanNum;
            }

            public void setGodReceiveBeanNum(Object godReceiveBeanNum) {
                this.godReceiveBeanNum = godReceiveBeanNum;
            }

            public int getPlayType() {
                return playType;
            }

            public void setPlayType(int playType) {
                this.playType = playType;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getMedia_tp() {
                return media_tp;
            }
            public void setMedia_tp(int media_tp) {
                this.media_tp = media_tp;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Returns the live list reference, so adding or removing entries through it changes
             * this bean's list.
             */
            public List<MessageListBean> getOrderCreateMessageList() {
                return orderCreateMessageList;
            }

            public void setOrderCreateMessageList(List<MessageListBean> orderCreateMessageList) {
                this.orderCreateMessageList = orderCreateMessageList;
            }

            /**
             * One entry of orderCreateMessageList. Unlike the other nested beans it implements no
             * interface, so it is neither a JsonInterface nor Serializable. Its orderTotal is a
             * String, and gameType and godFrom are ints that start at 0.
             */
            public static class MessageListBean {

                public String userId;
                public String userName;
                public String userHeadImage;
                public int gameType;
                public String orderId;
                public String orderTotal;
                public String messageId;
                public int godFrom;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getUserHeadImage() {
                    return userHeadImage;
                }

                public void setUserHeadImage(String userHeadImage) {
                    this.userHeadImage = userHeadImage;
                }

                public int getGameType() {
                    return gameType;
                }

                public void setGameType(int gameType) {
                    this.gameType = gameType;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getOrderTotal() {
                    return orderTotal;
                }

                public void setOrderTotal(String orderTotal) {
                    this.orderTotal = orderTotal;
                }

                public String getMessageId() {
                    return messageId;
                }

                public void setMessageId(String messageId) {
                    this.messageId = messageId;
                }

                public int getGodFrom() {
                    return godFrom;
                }

                /**
                 * Stores any int without a range check.
                 */
                public void setGodFrom(int godFrom) {
                    this.godFrom = godFrom;
                }
            }
        }
    }

}
