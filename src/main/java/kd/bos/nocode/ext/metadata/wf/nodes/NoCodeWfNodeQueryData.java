/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 查询数据
 */
public class NoCodeWfNodeQueryData extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 8313588255002073207L;
}
