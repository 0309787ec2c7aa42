/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 参与人信息
 */
public class ParticipantInfo implements Serializable {

    private static final long serialVersionUID = 799396188111134276L;
}
