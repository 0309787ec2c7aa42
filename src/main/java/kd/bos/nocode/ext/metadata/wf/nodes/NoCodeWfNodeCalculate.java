/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 计算
 */
public class NoCodeWfNodeCalculate extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 7599710692555493966L;
}
