/*
 * Holds one workflow definition: its id, key, name, organization, process instance id, the list of
 * graph nodes and the list of edges between them, plus a flag for publishing a new version. Each
 * getter that carries a property attribute names the property under which the value is serialized.
 * Nodes and edges are returned as the live lists, so callers add to or edit the graph through
 * them. initDefaultStartNode reads the workflow id, so the id should be set before it is called.
 */
package kd.bos.nocode.ext.metadata.wf;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.nocode.constant.WfConsts;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeStart;

/**
 * 流程元数据
 */

public class NoCodeWfMetaData implements Serializable {

    private static final long serialVersionUID = -5999578718273469263L;
    /**
     * Exposed as the "id" property through getId and setId.
     */
    private String Id = null;
    private String key = null;
    private String name = null;
    private String orgUnitId = null;
    private String procInstId = null;
    /**
     * Starts empty and mutable, and getNodes returns this same list, so additions made through the
     * getter change the workflow directly.
     */
    private List<NoCodeWfNode> nodes = new ArrayList<>();
    /**
     * Has no setter, so edges are only changed through the list that getEdges returns.
     */
    private List<NoCodeWfEdge> edges = new ArrayList<>();
    private boolean needPublishNewVersion = false;

    /**
     * 流程Id
     */
    @SimplePropertyAttribute(name = "id")
    public String getId() {
        return Id;
    }

    /**
     * 设置流程Id
     */
    public void setId(final String id) {
        Id = id;
    }

    /**
     * 业务标识
     */
    @SimplePropertyAttribute(name = "key")
    public String getKey() {
        return key;
    }

    /**
     * 业务标识
     */
    public void setKey(final String key) {
        this.key = key;
    }

    /**
     * 流程名称
     */
    @SimplePropertyAttribute(name = "name")
    public String getName() {
        return name;
    }

    /**
     * 流程名称
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * 流程节点集合
     */
    @CollectionPropertyAttribute(name = "nodes", collectionItemPropertyType = NoCodeWfNode.class)
    public List<NoCodeWfNode> getNodes() {
        return nodes;
    }

    /**
     * 节点流转集合
     */
    @CollectionPropertyAttribute(name = "edges", collectionItemPropertyType = NoCodeWfEdge.class)
    public List<NoCodeWfEdge> getEdges() {
        return edges;
    }

    /**
     * 组织Id
     */
    @SimplePropertyAttribute(name = "orgUnitId")
    public String getOrgUnitId() {
        return orgUnitId;
    }

    /**
     * 组织Id
     */
    public void setOrgUnitId(final String orgUnitId) {
        this.orgUnitId = orgUnitId;
    }

    /**
     * 流程实例id
     * @return 流程实例id
     */
    @SimplePropertyAttribute(name = "procInstId")
    public String getProcInstId() {
        return procInstId;
    }

    /**
     * 流程实例id
     */
    public void setProcInstId(final String procInstId) {
        this.procInstId = procInstId;
    }

    /**
     * 设置节点集合
     */
    public void setNodes(final List<NoCodeWfNode> nodes) {
        // Replaces the whole list. Passing null makes getNodes return null, and
        // initDefaultStartNode would then fail when it adds to it.
        this.nodes = nodes;
    }

    /**
     * 初始化一个默认的开始节点
     */
    public NoCodeWfNodeStart initDefaultStartNode() {
        // 初始化开始
        NoCodeWfNodeStart node = new NoCodeWfNodeStart();
        node.setName(WfConsts.getNodeStartType());
        // Ties the new node to this workflow's current id. If the id has not been set yet, the
        // parent id is null.
        node.setParentId(getId());
        node.setFireType(WfConsts.FireTypeEnum.NEWSUBMIT.getCode());
        // Appends without checking for an existing start node. Calling this twice leaves two start
        // nodes, and NoCodeWfMetaHelper.getStartNode would return the earlier one.
        getNodes().add(node);
        return node;
    }

    /**
     * 是否需要发布新版本
     */
    @JsonIgnore
    public boolean isNeedPublishNewVersion() {
        return needPublishNewVersion;
    }

    /**
     * 设置是否需要发布新版本
     */
    public void setNeedPublishNewVersion(final boolean needPublishNewVersion) {
        this.needPublishNewVersion = needPublishNewVersion;
    }
}
