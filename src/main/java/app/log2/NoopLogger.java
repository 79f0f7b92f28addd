/*
 * Gives the custom sink debug, info and error methods with empty bodies, so calls routed there
 * have no effect.
 */
package app.log2;

public class NoopLogger {
    public String getTag(){
        return NoopLogger.class.getSimpleName();
    }
    public static void debug(String tag,
                             String message) {
    }

    public static void info(String tag,
                            String message) {

    }

    public static void error(String tag,
                             String message) {
    }
}
