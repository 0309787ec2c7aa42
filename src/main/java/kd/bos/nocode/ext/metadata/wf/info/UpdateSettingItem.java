/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 更新设置项
 */
public class UpdateSettingItem implements Serializable {

    private static final long serialVersionUID = 1078072645819341484L;
}
