/*
 * Checks, for each data entity, that the number of values in one configured property lies between
 * a minimum and a maximum, both inclusive. The property's runtime type picks how values are
 * counted. Multi-select combo and multi-select reference values are comma-separated text, so they
 * are counted by splitting. Attachments are counted as collection rows, and images as elements of
 * a JSON array string. Each breach adds a localized message to that entity, and buildErrMessage
 * adds the entry name and row when the property sits in an entry.
 */
package kd.bos.nocode.ext.operation.validate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntryType;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.nocode.ext.metadata.entity.field.NoCodeDataRangeField;
import kd.bos.nocode.ext.property.NoCodeAttachmentProp;
import kd.bos.nocode.ext.property.NoCodeDecimalProp;
import kd.bos.nocode.ext.property.NoCodeImageProp;
import kd.bos.nocode.ext.property.NoCodeMulComboProp;
import kd.bos.nocode.ext.property.NoCodeMulRefBillProp;

public class MinMaxCountValidator extends AbstractValidator {
	/**
	 * The value is read from each entity through this property, and an instanceof chain on it
	 * decides which counting rule and which limits apply.
	 */
	protected DynamicProperty vProperty;
	protected String fieldKey;
	/**
	 * fieldName is inserted into the messages that buildErrMessage builds.
	 */
	protected String fieldName;

	public MinMaxCountValidator(DynamicProperty vProperty, String fieldKey, String fieldName) {
		super();
		this.vProperty = vProperty;
		this.fieldName = fieldName;
		this.fieldKey = fieldKey;
	}
	
	@Override
	public void initializeConfiguration() {
		super.initializeConfiguration();
	}

	@Override
	public void validate() {
		for (ExtendedDataEntity dataEntity : dataEntities) {
			Object value = this.vProperty.getValue(dataEntity.getDataEntity());
			if (this.vProperty instanceof NoCodeMulComboProp) {
				NoCodeMulComboProp mulComboProp = (NoCodeMulComboProp) this.vProperty;
				int minCount = mulComboProp.getMinCount();
				int maxCount = mulComboProp.getMaxCount();
				String val = (String) value;
				// A null or empty string counts as zero; otherwise "a,b,c" splits into 3, and
				// because String.split drops trailing empty pieces, "a,b," counts 2.
				int count = StringUtils.isEmpty(val) ? 0 : val.split(",").length;
				// With minCount 1 and maxCount 3, counts 1 to 3 pass, while 0 or 4 add a message.
				if (count < minCount || count > maxCount) {
					String content = this.buildErrMessage(dataEntity, minCount, maxCount);
					this.addMessage(dataEntity, content, this.getErrorLevl());
				}
			} else if (this.vProperty instanceof NoCodeAttachmentProp || this.vProperty instanceof NoCodeImageProp) {
				int size = 0;
				NoCodeDataRangeField range = null;
				if (this.vProperty instanceof NoCodeAttachmentProp) {
					NoCodeAttachmentProp prop = (NoCodeAttachmentProp) this.vProperty;
					range = prop.getDataRange();
					// Attachments are held as a collection, so each row is one file.
					DynamicObjectCollection collection = (DynamicObjectCollection) value;
					size = collection.size();
				} else {
					NoCodeImageProp prop = (NoCodeImageProp) this.vProperty;
					range = prop.getDataRange();
					String str = (String) value;
					// Image values are JSON array text; null or empty text leaves size at 0, while
					// a two-element array gives 2.
					if (StringUtils.isNotEmpty(str)) {
						JSONArray array = JSON.parseArray(str);
						size = array.size();
					}
				}
				// The data-range limits are stored as text and parsed here, so non-numeric text
				// throws NumberFormatException.
				int min = Integer.parseInt(range.getMin());
				int max = Integer.parseInt(range.getMax());
				if (size < min || size > max) {
					String content = null;
					// When min is 0, only the upper limit can be breached, so the message names
					// just the maximum.
					if (min == 0) {
						content = this.vProperty instanceof NoCodeAttachmentProp
								? ResManager.loadKDString("上传附件数量不能多于%s个。", "MinMaxCountValidator_0",
										"bos-nocode-ext", new Object[] { max })
								: ResManager.loadKDString("上传图片数量不能多于%s张。", "MinMaxCountValidator_1",
										"bos-nocode-ext", new Object[] { max });
					} else {
						content = this.vProperty instanceof NoCodeAttachmentProp
								? ResManager.loadKDString("上传附件数量不能多于%1$s个,少于%2$s个。", "MinMaxCountValidator_6",
										"bos-nocode-ext", new Object[] { max, min })
								: ResManager.loadKDString("上传图片数量不能多于%1$s张,少于%2$s张。", "MinMaxCountValidator_7",
										"bos-nocode-ext", new Object[] { max, min });
					}
					this.addMessage(dataEntity, content, this.getErrorLevl());
				}
			} else if (this.vProperty instanceof NoCodeMulRefBillProp) {
				NoCodeMulRefBillProp refBillProp = (NoCodeMulRefBillProp) this.vProperty;
				int multi = refBillProp.getMulti();
				// Only a multi value above 0 is checked; otherwise no count rule applies to the
				// reference field.
				if (multi > 0) {
					// 多选
					int minCount = Integer.parseInt(refBillProp.getDataRange().getMin());
					int maxCount = Integer.parseInt(refBillProp.getDataRange().getMax());
					String val = (String) value;
					int count = StringUtils.isEmpty(val) ? 0 : val.split(",").length;
					if (count < minCount || count > maxCount) {
						String content = this.buildErrMessage(dataEntity, minCount, maxCount);
						this.addMessage(dataEntity, content, this.getErrorLevl());
					}
				}
			} else if (this.vProperty instanceof NoCodeDecimalProp) {

			}
		}
	}

	protected String buildErrMessage(ExtendedDataEntity extDataEntity, int minCount, int maxCount) {
		// The property's parent decides the wording: fields outside an entry get a message without
		// a row position.
		if (!(this.vProperty.getParent() instanceof EntryType)) {
			return ResManager.loadKDString("%1$s选择数量不能小于%2$s，不能大于%3$s。", "MinMaxCountValidator_5", "bos-nocode-ext",
					new Object[] { fieldName, minCount, maxCount });
		} else {
			// getRowIndex is zero-based, so index 0 is shown as row 1.
			return ResManager.loadKDString("%1$s第%2$s行，%3$s选择数量不能小于%4$s，不能大于%5$s。", "MinMaxCountValidator_4",
					"bos-nocode-ext", new Object[] { this.vProperty.getParent().getDisplayName().toString(),
							extDataEntity.getRowIndex() + 1, fieldName, minCount, maxCount });
		}
	}
}
