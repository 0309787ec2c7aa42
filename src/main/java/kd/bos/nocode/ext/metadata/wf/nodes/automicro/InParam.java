/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.nodes.automicro;

import java.io.Serializable;

/**
 * 入参
 */
public class InParam implements Serializable {

    private static final long serialVersionUID = 6493015209909761282L;
}
