/*
 * Base type of flow edges that adds only a serial version.
 */
package kd.bos.nocode.ext.metadata.wf;

/**
 * 节点流转
 */
public class NoCodeWfEdge extends NoCodeWfGraphCell {

    private static final long serialVersionUID = 7992115621773962070L;
}
