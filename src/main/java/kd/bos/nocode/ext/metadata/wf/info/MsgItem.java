/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 消息
 */
public class MsgItem implements Serializable {

    private static final long serialVersionUID = 8471274366983150000L;
}
