package app.core.fruit.im.message;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 测试输入面板发出的自定义消息
 */
public class TestCustomMessageBean implements JsonInterface {
}
