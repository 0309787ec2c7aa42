/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 接口调用
 */
public class NoCodeWfNodeApiInvoke extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 3224220325526512249L;
}
