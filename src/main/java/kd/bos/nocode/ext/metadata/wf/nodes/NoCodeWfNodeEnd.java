/*
 * Node kind extending NoCodeWfNode directly, declaring only a serial version.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;

/**
 * 结束节点
 */
public class NoCodeWfNodeEnd extends NoCodeWfNode {

    private static final long serialVersionUID = 5300095332088626404L;
}
