package app.gift;

import com.tencent.qcloud.tim.uikit.bean.GiftListBean;

import java.util.List;

/**
 * 礼物面板的一页：从 1 起的页码和整份礼物列表（每页从中取自己的 8 个）
 */
public class GiftPageItem {
    public int pageNumber;
    public List<GiftListBean.ResBean.GiftBean> gifts;

    public GiftPageItem(int pageNumber, List<GiftListBean.ResBean.GiftBean> gifts) {
        this.pageNumber = pageNumber;
        this.gifts = gifts;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public List<GiftListBean.ResBean.GiftBean> getGifts() {
        return gifts;
    }
}
