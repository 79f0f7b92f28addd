// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine can't run here).
// Messages are passed in-process as Java objects (MethodCall, replies, events) instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the handler that the other end set for this channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null, removes) the handler for messages that arrive on this channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
