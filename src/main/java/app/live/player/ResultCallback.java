/*
 * A single callback reporting a success flag, a message and an int result.
 */
package app.live.player;

public interface ResultCallback {
    void onResult(boolean success, String msg, int res);
}
