/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.nocode.constant;

public enum WfTaskActionEnum {
    Approve, Reject
}
