/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.nodes.automicro;

import java.io.Serializable;

/**
 * 入参集合
 */
public class InParams implements Serializable {

    private static final long serialVersionUID = 6429775549436188577L;
}
