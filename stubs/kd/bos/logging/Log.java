/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.logging;

public interface Log {
    void warn(Throwable throwable);
}
