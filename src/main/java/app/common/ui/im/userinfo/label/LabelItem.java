package app.common.ui.im.userinfo.label;

/**
 * 资料标签：name 是显示的文字，tag 挂在选项 view 上
 */
public class LabelItem {

    public String name;
    public String tag;
}
