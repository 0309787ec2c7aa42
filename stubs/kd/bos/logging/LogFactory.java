/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.logging;

public class LogFactory {
    public static Log getLog(Class<?> type) {
        // This stub writes to standard error instead of the platform log.
        return throwable -> System.err.println(type.getName() + " WARN " + throwable);
    }
}
