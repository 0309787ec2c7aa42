/*
 * Parent node type of the api, calculate, query, notify and bill nodes; it adds only a serial
 * version.
 */
package kd.bos.nocode.ext.metadata.wf.nodes.automicro;

import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;

/**
 * 自动微服务任务
 */
public class NoCodeWfNodeAutoMicroSrv extends NoCodeWfNode {

    private static final long serialVersionUID = 7011520985302609419L;
}
