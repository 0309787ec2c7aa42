/*
 * Start node of a flow. It adds a fire type that is null until set and is serialized as fireType,
 * alongside the inherited id, name and parentId.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;

/**
 * 开始节点
 */
public class NoCodeWfNodeStart extends NoCodeWfNode {

    private static final long serialVersionUID = -6112583420364780312L;
    private String fireType = null;

    /**
     * 触发方式
     */
    @SimplePropertyAttribute(name = "fireType")
    public String getFireType() {
        return fireType;
    }

    public void setFireType(final String fireType) {
        this.fireType = fireType;
    }
}
