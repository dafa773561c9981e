/*
 * The library's global switches, set by EnvironmentConfig. debugLog turns the debug log lines on.
 */
package app.support;

public class RuntimeFlags {
    public static boolean debug = false;
    public static boolean verbose = false;
    public static boolean debugLog = false;
}
