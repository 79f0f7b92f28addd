package app.lantaren.control;

/**
 * The result of one call of the voice room's client: code 0 for success, the failure's code and
 * message otherwise.
 */
public final class LantaRenCallbacks {

    private LantaRenCallbacks() {
    }

    public interface Listener {
        void onResult(int code, String msg);
    }
}
