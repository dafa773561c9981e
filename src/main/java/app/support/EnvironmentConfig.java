/*
 * Sets the global RuntimeFlags from an environment name: "dev" and "test" turn debug and verbose
 * on, and "prod" turns them off. debugLog always copies debug. Any other name, including null,
 * throws IllegalArgumentException and leaves the flags unchanged.
 */
package app.support;

public class EnvironmentConfig {
    public static void setEnvironment(String environment) {
        if (ENV_DEV.equals(environment)) {
            RuntimeFlags.debug = true;
            RuntimeFlags.verbose = true;
            // debugLog is assigned after debug, so it copies the value just set.
            RuntimeFlags.debugLog = RuntimeFlags.debug;
        } else if (ENV_TEST.equals(environment)) {
            RuntimeFlags.debug = true;
            RuntimeFlags.verbose = true;
            RuntimeFlags.debugLog = RuntimeFlags.debug;
        } else if (ENV_PROD.equals(environment)) {
            RuntimeFlags.debug = false;
            RuntimeFlags.verbose = false;
            RuntimeFlags.debugLog = RuntimeFlags.debug;
        } else {
            throw new IllegalArgumentException("wrong environment type!");
        }
    }

    public static final String ENV_DEV = "dev";
    public static final String ENV_TEST = "test";
    public static final String ENV_PROD = "prod";
}
