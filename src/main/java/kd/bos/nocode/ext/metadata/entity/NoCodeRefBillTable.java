/*
 * Holds design-time settings of an entry table as getter/setter pairs, most of them marked with
 * property attributes so the metadata layer can read and write them. createDynamicProperty turns
 * these settings into a runtime NoCodeRefBillTableProp. Custom properties feed both isInner2Outer
 * and the runtime property.
 */
package kd.bos.nocode.ext.metadata.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.Tips;
import kd.bos.entity.property.EntryProp;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;
import kd.bos.nocode.ext.property.NoCodeRefBillTableProp;

public class NoCodeRefBillTable extends NoCodeEntryEntity {
    private String refBillId;
    private String appId;
    private String sourceForm;
    private String refBillKey;
    /**
     * Copied to the runtime property unless the metadata id marks an OCR form.
     */
    private int defaultRows = 0;

    public boolean isInner2Outer() {
        // A present key is cast and unboxed, so a null or non-Boolean value throws instead of
        // returning false.
        if (getCustomProperties().containsKey("inner2Outer"))
            return (boolean) getCustomProperties().get("inner2Outer");
        return false;
    }

    @SimplePropertyAttribute
    public String getRefBillKey() {
        return refBillKey;
    }

    public void setRefBillKey(String refBillKey) {
        this.refBillKey = refBillKey;
    }
    @SimplePropertyAttribute(name = "SourceForm")
    public String getSourceForm() {
        return sourceForm;
    }

    public void setSourceForm(String sourceForm) {
        this.sourceForm = sourceForm;
    }

    @SimplePropertyAttribute(name = "RefBillId")
    public String getRefBillId() {
        return refBillId;
    }

    public void setRefBillId(String refBillId) {
        this.refBillId = refBillId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    private String billEntityIdEx = null;

    @SimplePropertyAttribute
    public String getBillEntityIdEx() {
        return billEntityIdEx;
    }

    public void setBillEntityIdEx(String billEntityIdEx) {
        this.billEntityIdEx = billEntityIdEx;
    }

    protected String propsDisplay = null;

    @JsonProperty("PropsDisplay")
    @SimplePropertyAttribute(name = "PropsDisplay")
    public String getPropsDisplay() {
        return propsDisplay;
    }

    public void setPropsDisplay(String displayProperty) {
        this.propsDisplay = displayProperty;
    }

    /**
     * The initializer and DefaultValueAttribute both give 1.
     */
    private int multi = 1;

    @SimplePropertyAttribute(name = "Multi")
    @DefaultValueAttribute("1")
    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    /**
     * Each instance gets its own range object, starting at "0" to "100".
     */
    private NoCodeDataRangeField dataRange = new NoCodeDataRangeField("0", "100");

    @ComplexPropertyAttribute(name = "DataRange")
    public NoCodeDataRangeField getDataRange() {
        return dataRange;
    }

    public void setDataRange(NoCodeDataRangeField dataRange) {
        this.dataRange = dataRange;
    }

    @SimplePropertyAttribute
    @DefaultValueAttribute("0")
    public int getDefaultRows() {
        return defaultRows;
    }

    public void setDefaultRows(int defaultRows) {
        this.defaultRows = defaultRows;
    }

	/**
	 * 显示方式
	 */
	private String showType = "2";

	/**
	 * 获取显示方式
	 *
	 * @return 显示方式
	 */
	@SimplePropertyAttribute(name = "ShowType")
	@DefaultValueAttribute("2")
	public String getShowType() {
		return showType;
	}

	/**
	 * 设置显示方式
	 *
	 * @param showType 显示方式
	 */
	public void setShowType(String showType) {
		this.showType = showType;
	}

	@Override
	protected EntryProp createDynamicProperty() {
		NoCodeRefBillTableProp prop = new NoCodeRefBillTableProp(getKey(), buildDataEntityType());
		prop.setDefaultRows(getDefaultRows());
		// OCR 表单默认一行
		if(this.entityMetadata.getId().indexOf("ocr_") != -1){
			// The override applies wherever "ocr_" occurs in the id, not only as a prefix.
			prop.setDefaultRows(1);
		}
		prop.setEntryMustInput(isEntryMustInput());
		prop.setFkFieldName(getFkFieldName());
		// The key field is looked up by id on the owning metadata; when it is not found, no key
		// field id is set on the property.
		Field<?> keyField = entityMetadata.getFieldById(getKeyFieldId());
		if (keyField != null) {
			prop.setKeyFieldId(keyField.getKey());
		}
		prop.setRefBillKey(getRefBillKey());
		prop.setId(getId());
		prop.setSourceForm(getSourceForm());
		prop.setDataRange(getDataRange());
		// Custom properties are copied first, so the showType set next overwrites any custom
		// "showType" entry.
		for(java.util.Map.Entry<String, Object> entry : getCustomProperties().entrySet()){
			prop.setCustomProperty(entry.getKey(), entry.getValue());
		}
		prop.setCustomProperty("showType", getShowType());
		prop.setMulti(getMulti());
		prop.setBillEntityIdEx(getBillEntityIdEx());
		// A missing "Status" gives null; a non-String value throws ClassCastException.
		prop.setGridStatus((String)getCustomProperties().get("Status"));
		return prop;
	}

	/**
	 * createDynamicProperty passes neither emptyText nor ctlTips to the runtime property.
	 */
	private LocaleString emptyText;

	/**
	 * 获取 空值提示文本
	 *
	 * @return 空值提示文本
	 */
	@SimplePropertyAttribute
	public LocaleString getEmptyText() {
		return emptyText;
	}

	/**
	 * 设置 空值提示文本
	 *
	 * @param value 空值提示文本
	 */
	public void setEmptyText(LocaleString value) {
		this.emptyText = value;
	}

	private Tips ctlTips;

	/**
	 * 获取 帮助提示值
	 *
	 * @return 帮助提示值
	 */
	@ComplexPropertyAttribute
	public Tips getCtlTips() {
		return ctlTips;
	}

	/**
	 * 设置 帮助提示值
	 *
	 * @param ctlTips 帮助提示值
	 */
	public void setCtlTips(Tips ctlTips) {
		this.ctlTips = ctlTips;
	}
}
