/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 通知
 */
public class NoCodeWfNodeNotify extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 4562311881948502171L;
}
