/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 参数设置
 */
public class ParameterSetting implements Serializable {

    private static final long serialVersionUID = 3328208231539036061L;
}
