/*
 * Serializable type that declares only a serial version and no fields.
 */
package kd.bos.nocode.ext.metadata.wf.info;

import java.io.Serializable;

/**
 * 参与人
 */
public class ParticipantItem implements Serializable {

    private static final long serialVersionUID = 5378099736833541505L;
}
