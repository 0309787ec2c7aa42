/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.exception;

public class BosErrorCode {
    public static final ErrorCode conversionNotSupported = new ErrorCode("bos.conversionNotSupported", "%s");
    public static final ErrorCode bOS = new ErrorCode("bos.error", "%s");
}
