/*
 * Sequence edge kind that adds only a serial version to NoCodeWfEdge.
 */
package kd.bos.nocode.ext.metadata.wf.edges;

import kd.bos.nocode.ext.metadata.wf.NoCodeWfEdge;

/**
 * 顺序流转
 */
public class NoCodeWfSequenceEdge extends NoCodeWfEdge {

    private static final long serialVersionUID = 914044895881996048L;
}
