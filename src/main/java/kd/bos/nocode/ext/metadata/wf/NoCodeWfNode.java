/*
 * Base type of flow nodes that adds only a serial version.
 */
package kd.bos.nocode.ext.metadata.wf;

/**
 * 流程节点
 */
public class NoCodeWfNode extends NoCodeWfGraphCell {

    private static final long serialVersionUID = 3426902695866287527L;
}
