/*
 * A button control for no-code forms that, when clicked, checks the user's field view permission
 * and then runs one of three actions chosen by operationType: start a workflow process for a
 * record, open a nested bill form in a modal window, or open a link built from a template. The
 * configuration properties, along with parentPageId and pkId, must be set before click runs.
 * parentPageId names the page whose data model supplies field values, and pkId is the record key
 * used to start a process. openForm turns the dot-separated inputForm path into custom parameters
 * that it hands to the nested form it opens.
 */
package kd.bos.nocode.ext.form.control;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.ShowType;
import kd.bos.form.control.Button;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.SessionManager;
import kd.bos.nocode.ext.property.NoCodeTextProp;
import kd.bos.nocode.ext.util.FieldValueExtractor;
import kd.bos.nocode.utils.NcEntityTypeUtil;
import kd.bos.nocode.utils.NoCodePermHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.workflow.NoCodeWorkflowServiceHelper;
import kd.bos.workflow.api.model.ProcessModel;

public class NoCodeBizButton extends Button {

    private static final Log logger = LogFactory.getLog(NoCodeBizButton.class);
    /**
     * openForm stores the values it passes to the nested form under these parameter keys.
     */
    private final String TARGET_FORMID = "targetFormId";
    private final String UPDATE = "update";
    private final String PARENT_FORM_ID = "parentFormId";
    private final String PARENT_PKID = "parentPkId";
    private final String UPDATE_FIELD = "updateField";
    private final String REFRESH = "refresh";
    private final String REFRESH_ALL = "refreshAll";
    private final String PKID = "pkId";
    private final String TRIGGER_PROCESS = "triggerProcess";
    private final String TRIGGER_PKID = "triggerPkId";
    private final String TRIGGER = "trigger";
    /**
     * The default "1" makes click start a process. Setting it to "2" opens a form, and "3" opens a
     * link.
     */
    private String operationType = "1";
    private String triggerProcess;
    /**
     * Path parsed by openForm. Shown shapes are "form" or "$form", "parent.target[field]", and
     * "first.middle[field1].target[field2]". Dots separate the segments, and a bracket names the
     * field that links one form to the next.
     */
    private String inputForm = "";
    /**
     * openForm treats "1" as add-new mode. Any other value selects edit mode.
     */
    private String inputType = "1";
    private String inputContent;
    /**
     * Read only when inputType is "1" and inputForm has two or three segments. It adds update
     * parameters (parent form, parent key and field) to the nested form.
     */
    private boolean replaceRecord;
    /**
     * When edit mode finds no linked record, a true value opens the form in add-new mode with
     * update parameters instead of showing an error.
     */
    private boolean addWhileEmpty;
    /**
     * JSON text with "enable" and "value" keys, which openForm parses to decide the trigger
     * parameters.
     */
    private String triggerProcessAfterInput;
    /**
     * Record key passed to a business-operation process. triggerProcess stops with an error while
     * it is null.
     */
    private Object pkId;
    private String operationCaption;
    /**
     * Id of the page whose view and model supply field values to openUrl and openForm.
     */
    private String parentPageId;

    /**
     * May hold ${model.key} placeholders. openUrl writes the substituted result back to this
     * field, so any later click starts from the substituted text.
     */
    private String targetUrl;

    @SimplePropertyAttribute(name = "TargetUrl")
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @SimplePropertyAttribute(name = "OpenStyle")
    public String getOpenStyle() {
        return openStyle;
    }

    public void setOpenStyle(String openStyle) {
        this.openStyle = openStyle;
    }

    /**
     * Sent as the second element of the openLink action.
     */
    private String openStyle = "1";

    /**
     * Sent as the third element of the openLink action, and inserted into openUrl's error message.
     */
    private String caption;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @SimplePropertyAttribute(name = "InputForm")
    @DefaultValueAttribute("")
    public String getInputForm() {
        return inputForm;
    }

    public void setInputForm(String inputForm) {
        this.inputForm = inputForm;
    }

    @SimplePropertyAttribute(name = "InputType")
    public String getInputType() {
        return inputType;
    }

    @SimplePropertyAttribute(name = "InputContent")
    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    @SimplePropertyAttribute(name = "OperationType")
    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @SimplePropertyAttribute(name = "ReplaceRecord")
    public boolean isReplaceRecord() {
        return replaceRecord;
    }

    public void setReplaceRecord(boolean replaceRecord) {
        this.replaceRecord = replaceRecord;
    }

    @SimplePropertyAttribute(name = "AddWhileEmpty")
    public boolean isAddWhileEmpty() {
        return addWhileEmpty;
    }

    public void setAddWhileEmpty(boolean addWhileEmpty) {
        this.addWhileEmpty = addWhileEmpty;
    }

    @SimplePropertyAttribute(name = "TriggerProcessAfterInput")
    public String getTriggerProcessAfterInput() {
        return triggerProcessAfterInput;
    }

    public void setTriggerProcessAfterInput(String triggerProcessAfterInput) {
        this.triggerProcessAfterInput = triggerProcessAfterInput;
    }

    public String getTriggerProcess() {
        return triggerProcess;
    }

    public void setTriggerProcess(String triggerProcess) {
        this.triggerProcess = triggerProcess;
    }

    @Override
    public void click() {
        // The base click runs before the permission check, so the base behaviour happens even when
        // the action is then blocked.
        super.click();

        // The button's own id serves as the field number checked against the form's set of fields
        // the user cannot view.
        String fieldNumber = this.getId();
        // 获取表单ID
        String nocodeFormId = getView().getFormShowParameter().getFormId();
        // 获取字段浏览权限
        Set<String> notViewFields = NoCodePermHelper.getNoViewFieldPermSet(nocodeFormId);
        // 没有浏览权限时拦截点击事件
        if (notViewFields.contains(fieldNumber)) {
            this.getView().
                    showErrorNotification(
                            ResManager.loadKDString("权限不足。", "NoCodeBizButton_0",
                                    "bos-nocode-ext"));
            return;
        }

        // Any operationType other than "1", "2" or "3" leaves the click with no further effect.
        switch (operationType) {
            case "1":
                triggerProcess();
                break;
            case "2":
                openForm();
                break;
            case "3":
                openUrl();
                break;
            default:
                break;
        }
    }

    private void openUrl() {
        // Runtime expressions are resolved first, so the placeholders are searched in the resolved
        // text.
        targetUrl=NcEntityTypeUtil.getRuntimeExpression(targetUrl);
        List<String> fieldKeys = extractModelContents(targetUrl);
        // The map is keyed by the whole placeholder text, so a placeholder that appears twice gets
        // one entry and one lookup.
        Map<String, Object> map = new HashMap<>(16);
        // Values come from the parent page's model, not from this button's own view.
        IDataModel model = this.getView().getView(getParentPageId()).getModel();
        MainEntityType entityType = model.getDataEntityType();
        FieldValueExtractor fieldValueExtractor =
                new FieldValueExtractor(model, entityType, new NoCodeTextProp());

        for (String modelKey : fieldKeys) {
            // Strips the wrapper, for example "${model.name}" becomes "name", which is the key
            // given to the extractor.
            String fieldKey = modelKey.replace("${model.", "");
            fieldKey = fieldKey.replace("}", "");
            if(StringUtils.isBlank(fieldKey)){
                map.put(modelKey, "");
            }
            Object fieldValue = fieldValueExtractor.getFieldValue(fieldKey);
            // A null field value becomes an empty string, so the placeholder is removed from the
            // link rather than replaced by "null".
            map.put(modelKey, fieldValue == null ? "" : fieldValue);
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Escapes regex metacharacters so the placeholder matches literally. For example,
            // "${model.a}" becomes "\$\{model\.a\}". quoteReplacement likewise keeps any $ or \ in
            // the value literal.
            String target = entry.getKey().replaceAll("([\\$\\{\\}\\(\\)\\[\\]\\*\\+\\?\\.\\\\])", "\\\\$1");
            targetUrl = targetUrl.replaceAll(target, Matcher.quoteReplacement(entry.getValue().toString()));
        }
        // Only text starting with "http", which also covers "https", is sent to the client.
        // Anything else, including text that still has no scheme after substitution, shows an
        // error naming the caption.
        if (targetUrl != null&&targetUrl.startsWith("http")) {
            List<Object> list = new ArrayList<>(10);
            list.add(this.targetUrl); // 链接地址，string
            list.add(this.openStyle); // 打开样式
            list.add(this.caption); // 操作文案，string
            IClientViewProxy viewProxy = getView().getService(IClientViewProxy.class);
            viewProxy.addAction("openLink", list);
        } else {
            getView().showErrorNotification(String.format("链接存在错误，“%s”操作执行失败。", this.caption));
        }
    }

    /**
     * The pattern is non-greedy, so "${model.a}${model.b}" yields two matches. The unescaped dot
     * matches any character, so each match runs from "${model" to the next "}".
     */
    private List<String> extractModelContents(String input) {
        Pattern pattern = Pattern.compile("\\$\\{model.*?\\}");
        Matcher matcher = pattern.matcher(input);
        ArrayList<String> results = new ArrayList<>();

        while (matcher.find()) {
            results.add(matcher.group());
        }
        return results;
    }


    private void openForm() {
        // This model belongs to the parent page. It supplies the current record key and the
        // linking field values.
        IDataModel model = SessionManager.getCurrent().getView(getParentPageId()).getModel();
        if (StringUtils.isBlank(inputForm)) {
            this.getView().showErrorNotification(
                    ResManager.loadKDString("未配置录入表单。", "NoCodeBizButton_1",
                            "bos-nocode-ext"));
            return;
        }
        String[] path;
        // Splitting on dots gives one, two or three segments. With more segments, none of the
        // branches below runs, so the form opens with a null status and no caption.
        if (inputForm.contains(".")) {
            path = inputForm.split("\\.");
        } else {
            path = new String[]{inputForm};
        }
        String formId = null;
        Object pkId = null;
        OperationStatus operationStatus = null;
        boolean update = false;
        boolean refresh = false;
        boolean refreshAll = false;
        String parentFormId = null;
        String updateField = null;
        Object parentPkId = null;

        if (path.length == 1) {
            formId = path[0];
            // In a single segment, a "$" marks the parent page's own form. Every "$" is removed,
            // and in edit mode the current record is opened with a full refresh.
            if (formId.contains("$")) {
                formId = formId.replace("$", "");
                if (this.inputType.equals("1")) {
                    operationStatus = OperationStatus.ADDNEW;
                } else {
                    operationStatus = OperationStatus.EDIT;
                    pkId = model.getDataEntity().getPkValue().toString();
                    refresh = true;
                    refreshAll = true;
                }
            } else {
                operationStatus = OperationStatus.ADDNEW;
            }


        } else if (path.length == 2) {
            // A segment like "emp[dept]" gives formId "emp" and field "dept". The segment must
            // contain "[" and "]"; otherwise substring throws StringIndexOutOfBoundsException.
            String segment = path[1];
            String field = segment.substring(segment.indexOf('[') + 1, segment.indexOf(']'));
            formId = segment.substring(0, segment.indexOf('['));
            if (this.inputType.equals("1")) {
                operationStatus = OperationStatus.ADDNEW;
                if (replaceRecord) {
                    refresh = true;
                    update = true;
                    // The parent form is the first segment without "$", and its key is the parent
                    // page's current record. This pairs the new record with the field it should
                    // fill.
                    parentFormId = path[0];
                    parentFormId = parentFormId.replace("$", "");
                    parentPkId = model.getDataEntity().getPkValue();
                    updateField = field;
                }
            } else {
                DynamicObject value = null;
                try {
                    // A reference field yields a DynamicObject whose key is used. Any other value
                    // is taken as the key itself.
                    Object obj = model.getValue(field);
                    if (obj instanceof DynamicObject) {
                        value = BusinessDataServiceHelper.loadSingle(((DynamicObject) obj).getPkValue(), formId);
                    } else {
                        value = BusinessDataServiceHelper.loadSingle(model.getValue(field), formId);
                    }

                } catch (Exception e) {
                    logger.warn(e);
                }
                updateField = field;
                // When no linked record exists, the button either shows an error or, with
                // addWhileEmpty set, switches to add-new mode with update parameters.
                if (value == null) {
                    if (!addWhileEmpty) {
                        this.getView().showErrorNotification(
                                ResManager.loadKDString("选择的录入的表单无可编辑记录。", "NoCodeBizButton_2",
                                        "bos-nocode-ext"));
                        return;
                    } else {
                        operationStatus = OperationStatus.ADDNEW;
                        update = true;
                        parentFormId = path[0];
                        parentFormId = parentFormId.replace("$", "");
                        parentPkId = model.getDataEntity().getPkValue();
                        refresh = true;
                    }
                } else {
                    operationStatus = OperationStatus.EDIT;
                    refresh = true;
                    pkId = value.getPkValue().toString();
                }
            }

        } else if (path.length == 3) {
            // For "first.middle[field1].target[field2]", the first segment is never read. The
            // middle record is found through field1 on the parent model, and the target record is
            // found through field2 on the middle record.
            String middleSegment = path[1];
            String targetSegment = path[2];
            formId = targetSegment.substring(0, targetSegment.indexOf('['));
            String field1 = middleSegment.substring(middleSegment.indexOf('[') + 1, middleSegment.indexOf(']'));
            String formId2 = middleSegment.substring(0, middleSegment.indexOf('['));
            String field2 = targetSegment.substring(targetSegment.indexOf('[') + 1, targetSegment.indexOf(']'));


            DynamicObject value1 = null;
            try {
                Object obj = model.getValue(field1);
                if (obj instanceof DynamicObject) {
                    value1 = BusinessDataServiceHelper.loadSingle(((DynamicObject) obj).getPkValue(), formId2);
                } else {
                    value1 = BusinessDataServiceHelper.loadSingle(obj, formId2);
                }
            } catch (Exception e) {
                logger.warn(e);
            }

            // The middle record is required in both modes, because its key becomes the parent key
            // for updates.
            if (value1 == null) {
                this.getView().showErrorNotification(
                        ResManager.loadKDString("选择的录入的表单无可编辑记录。", "NoCodeBizButton_2",
                                "bos-nocode-ext"));
                return;
            }

            if (this.inputType.equals("1")) {
                operationStatus = OperationStatus.ADDNEW;
                if (replaceRecord) {
                    update = true;
                    parentFormId = formId2;
                    parentPkId = value1.getPkValue();
                    updateField = field2;
                }
            } else {
                // In edit mode, the target key is read from the loaded middle record, not from the
                // page model.
                DynamicObject value2 = null;
                try {
                    Object obj = value1.get(field2);
                    if (obj instanceof DynamicObject) {
                        value2 = BusinessDataServiceHelper.loadSingle(((DynamicObject) obj).getPkValue(), formId);
                    } else {
                        value2 = BusinessDataServiceHelper.loadSingle(obj, formId);
                    }
                } catch (Exception e) {
                    logger.warn(e);
                }

                if (value2 == null) {
                    if (!addWhileEmpty) {
                        this.getView().showErrorNotification(
                                ResManager.loadKDString("选择的录入的表单无可编辑记录。", "NoCodeBizButton_2",
                                        "bos-nocode-ext"));
                        return;
                    } else {
                        operationStatus = OperationStatus.ADDNEW;
                        update = true;
                        parentFormId = formId2;
                        parentPkId = value1.getPkValue();
                        updateField = field2;
                    }
                } else {
                    operationStatus = OperationStatus.EDIT;
                    pkId = value2.getPkValue();
                }
            }
        }
        // Every input opens the same nested bill form in a modal window, with this view as parent.
        // The real target form travels as a custom parameter.
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_nocode_bill_nested");
        // The app id comes from this control's own model entity type and is prefixed with "bos.".
        String appId = this.getModel().getDataEntityType().getAppId();
        parameter.setCustomParam("ServiceAppId", "bos." + appId);
        parameter.setStatus(operationStatus);
        parameter.setParentPageId(this.getView().getPageId());
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParam(TARGET_FORMID, formId);
        parameter.setCustomParam(UPDATE, update);
        parameter.setCustomParam(PARENT_FORM_ID, parentFormId);
        parameter.setCustomParam(PARENT_PKID, parentPkId);
        parameter.setCustomParam(UPDATE_FIELD, updateField);
        parameter.setCustomParam(REFRESH, refresh);
        parameter.setCustomParam(REFRESH_ALL, refreshAll);
        // parentPageId is forwarded so the nested form can reach the page that supplied the data.
        parameter.setCustomParam("parentPageId", getParentPageId());
        // The key parameter is set only when a record to edit was found, so add-new opens carry no
        // key.
        if (pkId != null) {
            parameter.setCustomParam(PKID, pkId.toString());
        }
        boolean trigger = false;
        if (StringUtils.isNotEmpty(this.triggerProcessAfterInput)) {
            try {
                JSONObject json = JSON.parseObject(this.triggerProcessAfterInput);
                // A missing "value" throws here. The catch then logs it and leaves trigger false,
                // with neither trigger parameter set.
                String value = json.get("value").toString();
                // For example, {"enable":true,"value":"123"} gives trigger true, while an empty
                // value or a false "enable" gives false even though the process id is still
                // passed.
                trigger = json.getBooleanValue("enable") && StringUtils.isNotEmpty(value);
                parameter.setCustomParam(TRIGGER_PROCESS, value);
                parameter.setCustomParam(TRIGGER_PKID, model.getDataEntity().getPkValue());
            } catch (Exception e) {
                logger.warn(e);
            }
        }
        parameter.setCustomParam(TRIGGER, trigger);
        parameter.setCustomParam("inputContent", this.getInputContent());
        // The caption follows the status: "编辑" for edit and "录入" for add-new. A null status leaves
        // the caption unset.
        if (operationStatus == OperationStatus.EDIT) {
            parameter.setCaption(ResManager.loadKDString("编辑", "NoCodeBizButton_3", "bos-nocode-ext"));
        } else if (operationStatus == OperationStatus.ADDNEW) {
            parameter.setCaption(ResManager.loadKDString("录入", "NoCodeBizButton_4", "bos-nocode-ext"));
        }
        parameter.setCustomParam("skip", true);
        this.getView().showForm(parameter);

    }

    private void triggerProcess() {
        String triggerProcess = getTriggerProcess();
        // The process id must be a non-blank numeric string, for example "1024". Text such as
        // "12a" gets the "not configured" error.
        if (!StringUtils.isBlank(triggerProcess) && StringUtils.isNumeric(triggerProcess)) {
            long modelId = Long.parseLong(triggerProcess);
            Object pkId = getPkId();
            if (pkId == null) {
                this.getView().showErrorNotification("getPkId invalid");
                return;
            }
            boolean isProcessExist = true;
            boolean isTimeProc = false;
            try {
                ProcessModel process = NoCodeWorkflowServiceHelper.getProcess(modelId);
                // A process counts as time-triggered when its data text contains the exact
                // fragment "triggerMode":"time".
                isTimeProc = process.getData().indexOf("\"triggerMode\":\"time\"") != -1;
                isProcessExist = process != null;
            } catch (Exception ex) {
                logger.warn(ex);
                isProcessExist = false;
            }
            if (!isProcessExist) {
                this.getView()
                        .showErrorNotification(getOperationCaption()
                                + ResManager.loadKDString("操作失败，流程已失效。",
                                "NoCodeBizButton_6",
                                "bos-nocode-ext"));
                return;
            }
            // Time-triggered processes start without a record key, using mode "timer". All other
            // processes start for pkId, using mode "bizOperate".
            if (isTimeProc) {
                NoCodeWorkflowServiceHelper.tryTriggerProcess(modelId, null, "timer");
            } else {
                NoCodeWorkflowServiceHelper.tryTriggerProcess(modelId, pkId.toString(), "bizOperate");
            }
            getView().showSuccessNotification(ResManager.loadKDString("操作成功。", "NoCodeBizButton_7", "bos-nocode-ext"));
        } else {
            this.getView().showErrorNotification(
                    ResManager.loadKDString("未配置触发流程。", "NoCodeBizButton_5", "bos-nocode-ext"));
        }
    }

    public Object getPkId() {
        return pkId;
    }

    public void setPkId(Object pkId) {
        this.pkId = pkId;
    }

    public String getOperationCaption() {
        return operationCaption;
    }

    public void setOperationCaption(String operationCaption) {
        this.operationCaption = operationCaption;
    }

    public String getParentPageId() {
        return parentPageId;
    }

    public void setParentPageId(String parentPageId) {
        this.parentPageId = parentPageId;
    }
}
