// Stand-in for the Flutter engine's io.flutter.plugin.common.MethodChannel (the engine can't run here).
// A call sent on a channel reaches the handler that the other end of the messenger set for the same
// channel name; its Result comes back to the caller. A call with no handler answers notImplemented.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(Object reply) {
                if (reply == null) {
                    callback.notImplemented();
                } else if (((Envelope) reply).code != null) {
                    Envelope e = (Envelope) reply;
                    callback.error(e.code, e.message, e.value);
                } else {
                    callback.success(((Envelope) reply).value);
                }
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                try {
                    handler.onMethodCall((MethodCall) message, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(new Envelope(null, null, result));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(new Envelope(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    reply.reply(new Envelope("error", e.getMessage(), null));
                }
            }
        });
    }

    /** A reply as it travels back: a success value, or an error code with its message and details. */
    static final class Envelope {
        final String code;
        final String message;
        final Object value;

        Envelope(String code, String message, Object value) {
            this.code = code;
            this.message = message;
            this.value = value;
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
