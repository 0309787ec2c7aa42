/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 单据及字段信息
 */
public class BillIdAndFieldsInfo implements Serializable {

    private static final long serialVersionUID = 5602170319564065331L;
}
