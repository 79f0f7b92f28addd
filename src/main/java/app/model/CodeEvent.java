/*
 * Event bus message carrying an integer type code and whether the user should be notified; the
 * flag defaults to false.
 */
package app.model;

/**
 * 事件总线消息对象
 */
public class CodeEvent {

    public int code;//消息类型

    public boolean notifyUser;

    public CodeEvent(int code) {
        this.code = code;
        this.notifyUser = false;
    }

    public CodeEvent(int code, boolean notifyUser) {
        this.code = code;
        this.notifyUser = notifyUser;
    }
}
