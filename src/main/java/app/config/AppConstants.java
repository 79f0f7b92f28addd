/*
 * Fixed build values: a release build of the "app" flavor with debugging and logging off, plus the
 * package name and the version code and name.
 */
package app.config;

/**
 * Application constants that can be checked at compile time.
 */
public final class AppConstants {

	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "app";

	public static final boolean DEBUG = false;
	public static final String PACKAGE_NAME = "com.example.android";
	public static final int VERSION_CODE = 10000000;
	public static final String VERSION_NAME = "1.0.000";

	public static final boolean ENABLE_LOGGING = false;
	
	public static final int RESERVED_ZERO = 0;
}
