package app.base.video.ugc.pick;

/**
 * 已选列表里点了“下一步”
 */
public interface NextStepListener {

    void onNextStep();
}
