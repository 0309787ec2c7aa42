/*
 * Node kind extending NoCodeWfNode directly, declaring only a serial version.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;

/**
 * 用户录入
 */
public class NoCodeWfNodeUserInput extends NoCodeWfNode {

    private static final long serialVersionUID = 3434143609811521409L;
}
