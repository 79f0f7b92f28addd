package app.gift;

import android.view.View;

/**
 * 礼物面板的页码指示点：是否为当前页，以及对应的视图
 */
public class GiftIndicator {
    public boolean selected;
    public View view;

    public GiftIndicator(boolean selected, View view) {
        this.selected = selected;
        this.view = view;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public View getView() {
        return view;
    }
}
