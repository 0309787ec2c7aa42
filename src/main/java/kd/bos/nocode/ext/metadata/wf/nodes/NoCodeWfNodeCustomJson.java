/*
 * Node kind built on NoCodeWfNodeAutoMicroSrv that declares only a serial version of its own.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 自定义报文
 */
public class NoCodeWfNodeCustomJson extends NoCodeWfNodeAutoMicroSrv {

    private static final long serialVersionUID = 2409754109506611953L;
}
