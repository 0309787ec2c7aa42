/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 计算设置项
 */
public class CalcSettingItem implements Serializable {

    private static final long serialVersionUID = 2158267147829651610L;
}
