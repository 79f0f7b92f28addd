package app.common.module.voice.room.trtc;

/**
 * Keeps the voice room's session: started when the user takes part in a room, stopped when the
 * user leaves it, so the room keeps going while its screen is in the background.
 */
public class LantaRenService {

    private static final LantaRenService instance = new LantaRenService();
    private boolean inSession;

    public static LantaRenService getInstance() {
        return instance;
    }

    public synchronized void startSession() {
        inSession = true;
    }

    public synchronized void stopSession() {
        inSession = false;
    }
}
