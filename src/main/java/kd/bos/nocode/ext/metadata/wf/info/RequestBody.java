/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 请求报文
 */
public class RequestBody implements Serializable {

    private static final long serialVersionUID = 6523202305916140319L;
}
