/*
 * Describes a manual approval task node in a workflow graph: who takes part, the task subject,
 * whether the task may be transferred, the message sent to approvers, the decision options offered
 * and an optional referenced node and input content. The platform serializer maps each annotated
 * getter to a named property. As an ISupportInitialize, the node has a hook that runs after its
 * properties are filled: endInit removes any reject decision option, so a loaded node never offers
 * that action.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.ISupportInitialize;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.nocode.constant.WfTaskActionEnum;
import kd.bos.nocode.ext.metadata.wf.NoCodeWfNode;
import kd.bos.nocode.ext.metadata.wf.info.MsgItem;
import kd.bos.nocode.ext.metadata.wf.info.ParticipantInfo;
import kd.bos.nocode.restapi.api.model.DecisionOption;

/**
 * 用户任务节点
 */
@DataEntityTypeAttribute(name = "NoCodeAuditTask")
public class NoCodeWfNodeAudit extends NoCodeWfNode implements ISupportInitialize {

    private static final long serialVersionUID = 9082729647491670051L;
    private Map<String, Object> inputContent = null;
    private String refNodeId = null;
    /**
     * Starts as an empty ParticipantInfo rather than null, so getParticipant returns an object
     * even before anything is set.
     */
    private ParticipantInfo participant = new ParticipantInfo();
    private String taskSubject = null;
    /**
     * Defaults to true here and also through the DefaultValueAttribute on the getter.
     */
    private boolean allowTransfer = true;// 允许转交
    /**
     * Null unless it is set.
     */
    private MsgItem notifyApproverMsg = null;
    /**
     * Must stay non-null, because endInit calls removeIf on it without a null check.
     */
    private List<DecisionOption> decisionOptions = new ArrayList<>(0);// 人工任务处理意见

    public NoCodeWfNodeAudit() {
    }

    @ComplexPropertyAttribute(name = "participant")
    public ParticipantInfo getParticipant() {
        return participant;
    }

    public void setParticipant(final ParticipantInfo participant) {
        this.participant = participant;
    }

    @SimplePropertyAttribute(name = "taskSubject")
    public String getTaskSubject() {
        return taskSubject;
    }

    public void setTaskSubject(final String taskSubject) {
        this.taskSubject = taskSubject;
    }

    /**
     * Keeps the serializer's default equal to the field's own initial value.
     */
    @SimplePropertyAttribute(name = "allowTransfer")
    @DefaultValueAttribute("true")
    public boolean isAllowTransfer() {
        return allowTransfer;
    }

    public void setAllowTransfer(final boolean allowTransfer) {
        this.allowTransfer = allowTransfer;
    }

    @ComplexPropertyAttribute(name = "notifyApproverMsg")
    public MsgItem getNotifyApproverMsg() {
        return notifyApproverMsg;
    }

    public void setNotifyApproverMsg(final MsgItem notifyApproverMsg) {
        this.notifyApproverMsg = notifyApproverMsg;
    }

    /**
     * 处理意见列表
     */
    @CollectionPropertyAttribute(name = "decisionOptions", collectionItemPropertyType = DecisionOption.class)
    public List<DecisionOption> getDecisionOptions() {
        return decisionOptions;
    }

    public void setDecisionOptions(final List<DecisionOption> decisionOptions) {
        this.decisionOptions = decisionOptions;
    }

    /**
     * Compares each option number with the text of WfTaskActionEnum.Reject, ignoring case, and
     * removes every match. An option whose number is null never matches and is kept. Options added
     * after this runs are not filtered.
     */
    @Override
    public void endInit() {
        // 删除options中key="reject"的项
        this.decisionOptions.removeIf(e -> WfTaskActionEnum.Reject.toString().equalsIgnoreCase(e.getNumber()));
    }

    /**
     * Nothing is prepared before properties are filled, so this method is empty.
     */
    @Override
    public void beginInit() {
    }

    /**
     * Always reports false, whether or not endInit has run.
     */
    @Override
    public boolean isInitialized() {
        return false;
    }

    @SimplePropertyAttribute(name = "refNodeId")
    public String getRefNodeId() {
        return refNodeId;
    }

    public void setRefNodeId(final String refNodeId) {
        this.refNodeId = refNodeId;
    }

    /**
     * Stored as one simple property whose value is a free-form map, not as typed child entities.
     */
    @SimplePropertyAttribute(name = "inputContent")
    public Map<String, Object> getInputContent() {
        return inputContent;
    }

    public void setInputContent(final Map<String, Object> inputContent) {
        this.inputContent = inputContent;
    }
}
