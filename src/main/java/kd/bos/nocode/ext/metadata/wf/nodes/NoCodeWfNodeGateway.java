/*
 * Node kind extending NoCodeWfNode directly, declaring only a serial version.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;

/**
 * 分支网关
 */
public class NoCodeWfNodeGateway extends NoCodeWfNode {

    private static final long serialVersionUID = 834883881966457571L;
}
