package app.gift;

/**
 * 礼物面板上可选的收礼人
 */
public class GiftRecipient {
    public boolean selected;
    public String uid;
    public String avatar;
    public String nickname;
    public int wealthLevel;

    public GiftRecipient(boolean selected, String uid, String avatar, String nickname) {
        this.selected = selected;
        this.uid = uid;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
