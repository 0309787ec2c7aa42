/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 新增单据
 */
public class NoCodeWfNodeNewBill extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 787947098518712630L;
}
