/*
 * Describes an automatic workflow task that deletes bills, built on the automatic micro-service
 * node type. The constants are the numbers of its input parameters: the business form, the bill
 * code, the referenced form and the primary key ids. The node stores a referenced node id and a
 * form id. getTargetFormId returns that stored form id to satisfy IHasFormId, and Jackson output
 * leaves it out.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import com.fasterxml.jackson.annotation.JsonIgnore;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.nocode.ext.metadata.wf.nodes.automicro.NoCodeWfNodeAutoMicroSrv;

/**
 * 删除单据
 */
@DataEntityTypeAttribute(name = "DeleteBillAutoTask")
public class NoCodeWfNodeDeleteBill extends NoCodeWfNodeAutoMicroSrv implements IHasFormId {

    private static final long serialVersionUID = -287778076310722399L;
    /**
     * 业务实体标识
     */
    public static final String IN_PARAM_NUMBER_BUSINESS_FORMID = "businessFormId";
    /**
     * 删除的单据编码
     */
    public static final String IN_PARAM_NUMBER_BUSINESSKEY = "businessKey";
    /**
     * 引用的表单标识
     */
    public static final String IN_PARAM_NUMBER_REF_FORMID = "refFormId";
    /**
     * 主键id
     */
    public static final String IN_PARAM_NUMBER_PKIDS = "pkIds";

    /**
     * Serialized as the "refNodeId" property.
     */
    private String refNodeId = null;
    /**
     * Also returned by getTargetFormId, so changing it changes the target form that IHasFormId
     * callers see.
     */
    private String formId = null;

    public NoCodeWfNodeDeleteBill() {
    }

    @SimplePropertyAttribute(name = "refNodeId")
    public String getRefNodeId() {
        return refNodeId;
    }

    public void setRefNodeId(final String refNodeId) {
        this.refNodeId = refNodeId;
    }

    @SimplePropertyAttribute(name = "formId")
    public String getFormId() {
        return formId;
    }

    public void setFormId(final String formId) {
        this.formId = formId;
    }

    /**
     * Simply delegates to getFormId, so it returns null until a form id is set. The JsonIgnore
     * keeps this derived value out of Jackson output, so formId appears only once.
     */
    @Override
    @JsonIgnore
    public String getTargetFormId() {
        return getFormId();
    }

}
