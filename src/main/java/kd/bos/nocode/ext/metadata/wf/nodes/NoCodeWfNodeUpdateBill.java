/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 更新单据
 */
public class NoCodeWfNodeUpdateBill extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 7909769466442661192L;
}
