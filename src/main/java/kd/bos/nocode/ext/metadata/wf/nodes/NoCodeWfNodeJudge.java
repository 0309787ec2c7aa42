/*
 * Node kind extending NoCodeWfNode directly, declaring only a serial version.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;

/**
 * 条件判断
 */
public class NoCodeWfNodeJudge extends NoCodeWfNode {

    private static final long serialVersionUID = 8834175596146384267L;
}
