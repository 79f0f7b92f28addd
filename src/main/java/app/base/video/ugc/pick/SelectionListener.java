package app.base.video.ugc.pick;

/**
 * 已选列表的监听，由列表的持有者设置给适配器
 */
public interface SelectionListener {
}
