package app.im;

/**
 * The signed-in user's IM signature, set after the user sig is fetched at IM login and passed to
 * the room and web pages that sign in to IM or TRTC again.
 */
public class ImConfig {
    public static String userSig = "";
}
