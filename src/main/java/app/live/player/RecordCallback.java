/*
 * Listener for recording notices: start, end with duration, photo, zoom, short recording, error.
 */
package app.live.player;

public interface RecordCallback {
    void recordStart();
    void recordEnd(long duration);
    void takePictures();
    void recordZoom(float zoom_scale);
    void recordShort(long recordTime);
    void recordError();

}
