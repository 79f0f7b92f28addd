package app.gift;

import java.util.List;

/**
 * 礼物面板发出的一次送礼：礼物、数量和选中的收礼人
 */
public class GiftSendRequest {
    public int giftId;
    public String giftAnimation;
    public String numberContent;
    public int number;
    public List<String> toNames;
    public List<String> toUids;

    public GiftSendRequest(int giftId, String giftAnimation, String numberContent, int number,
                           List<String> toNames, List<String> toUids) {
        this.giftId = giftId;
        this.giftAnimation = giftAnimation;
        this.numberContent = numberContent;
        this.number = number;
        this.toNames = toNames;
        this.toUids = toUids;
    }

    public List<String> getToUids() {
        return toUids;
    }
}
