/*
 * Checks that the text of configured fields fully matches a regular expression taken from the
 * validation settings. getFieldKeys reads field ids from the "fields" list, and preparePropertys
 * adds them to the properties to prepare. initializeConfiguration must run before validate: it
 * resolves those keys through FieldChecker and sets the entity key. It also reads ignoreBlank, the
 * pattern and the message, falling back to a default message built from the description. validate
 * compiles the pattern once, reads each field per entity through a RowDataModel, and records a
 * message for each mismatch, with buildMessage adding entry and sub-entry row positions.
 */
package kd.bos.nocode.ext.operation.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.SubEntryType;
import kd.bos.entity.formula.RowDataModel;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.KDBizException;

/**
 * 正则表达式校验
 *
 */
public class RegexValidator extends AbstractValidator {

	private static final String BOS_MSERVICE_OPERATION = "bos-mservice-operation";
	private String regex;
	private LocaleString message;
	private LocaleString desc;
	/**
	 * Filled by initializeConfiguration; when it is empty, validate returns without checking
	 * anything.
	 */
	private List<IDataEntityProperty> props = null;
	private boolean ignoreBlank = false;
	
	@SuppressWarnings("unchecked")
	private List<String> getFieldKeys() {
		// "fields" is expected to be a list of maps each carrying an "id"; a missing or empty list
		// yields an empty key list.
		List<Map<String, Object>> fieldsMap = (List<Map<String, Object>>) getValidation().get("fields");
		
		List<String> fields = new ArrayList<>();
		if(fieldsMap != null && !fieldsMap.isEmpty()) {
			for(Map<String, Object> fMap : fieldsMap) {
				fields.add((String) fMap.get("id"));
			}
		}
		return fields;
	}
	
	@Override
	public Set<String> preparePropertys() {
		// The configured field keys are added to the base set so that they are among the
		// properties prepared for validation.
		Set<String> set = super.preparePropertys();
		List<String> fields = getFieldKeys();
		for(String key : fields) {
			set.add(key);
		}
		return set;
	}

	@Override
	public void initializeConfiguration() {
		super.initializeConfiguration();
		desc = LocaleString.fromMap((Map<String, String>) getValidationValueByKey("description"));
		List<String> fieldKeys = getFieldKeys();
		FieldChecker fieldChecker = new FieldChecker(getValidateContext().getSubEntityType());
		fieldChecker.check(fieldKeys);

		// A single field is allowed even inside an entry, but when more than one field is
		// configured and the checker reports isOverEntry, configuration stops with a
		// KDBizException naming the bill, operation and description.
		if (fieldKeys.size() > 1 && fieldChecker.isOverEntry()) {
			throw new KDBizException(
					ResManager.loadKDString("%1$s-%2$s，%3$s：配置错误，不允许在一个校验器中检查多个单据体的字段，请拆分为多个校验器。", "RegexValidator_0",
							"bos-nocode-ext",
							new Object[] { getValidateContext().getBillEntityType().getDisplayName().toString(),
									getOperationName(), desc.toString() }));
		}

		this.props = fieldChecker.getFieldProps();
		// The entity key set here is read back in validate to build the RowDataModel for that
		// level.
		this.setEntityKey(fieldChecker.getEntityKey());
		ignoreBlank = (Boolean) getValidationValueByKey("ignoreBlank");
		regex = (String) getValidationValueByKey("regex");

		// 校验内容
		Object msg = getValidationValueByKey("message");
		if (msg != null) {
			message = LocaleString.fromMap((Map<String, String>) msg);
		}
		// When no message is configured, or it is blank, the message becomes the description
		// followed by "失败。".
		if (message == null || StringUtils.isBlank(message.toString())) {
			message = new LocaleString(
					ResManager.loadKDString("%s失败。", "RegexValidator_1", "bos-nocode-ext", new Object[] { desc.toString() }));
		}
	}

	@Override
	public void validate() {
		if (props.isEmpty()) {
			return;
		}

		if (StringUtils.isBlank(regex)) {
			return;
		}

		// The pattern is compiled once per validate call, and matches() requires the whole value
		// to match, so "\\d+" accepts "123" but rejects "12a".
		Pattern pattern = Pattern.compile(regex);
		RowDataModel rowDataModel = new RowDataModel(getEntityKey(), validateContext.getSubEntityType());

		for (ExtendedDataEntity dataEntity : dataEntities) {
			// The row context is switched to each entity so that getValue reads that entity's
			// field values.
			rowDataModel.setRowContext(dataEntity.getDataEntity());

			for (IDataEntityProperty fieldProp : props) {
				Object fieldProObj = rowDataModel.getValue(fieldProp.getName());
				// A null is read as empty text: skipped under ignoreBlank, otherwise matched
				// against the pattern.
				String fieldValue = fieldProObj == null ? "" : String.valueOf(fieldProObj);
				// 跳过空值检查
				if (ignoreBlank && StringUtils.isBlank(fieldValue)) {
					continue;
				} else if (ignoreBlank && fieldProp instanceof MuliLangTextProp
						&& (StringUtils.isEmpty(fieldValue) || fieldProObj == null)) {
					continue;
				} else {
					Matcher matcher = pattern.matcher(fieldValue);

					if (!matcher.matches()) {
						String errMsg = buildMessage(dataEntity, (DynamicProperty) fieldProp);
						addMessage(dataEntity, errMsg);
					}
				}
			}
		}
	}

		private String buildMessage(ExtendedDataEntity dataEntity, DynamicProperty fieldProp) {
		// The field's display name is wrapped in Chinese quotation marks before it is put into any
		// of the three message forms.
		String fieldCaption = String.format("“%s”", fieldProp.getDisplayName().toString());
		EntityType entityType = (EntityType) fieldProp.getParent();
		// The sub-entry case is tested first, so a field in a sub-entry is reported with both the
		// parent row and the sub-row.
		if (entityType instanceof SubEntryType) {
			EntityType parentType = (EntityType) entityType.getParent();
			// Both row indexes are zero-based and shown plus one, so the first sub-row of the
			// first row reads as row 1, row 1.
			return ResManager.loadKDString("“%1$s”第“%2$s”行, “%3$s”第“%4$s”行, %5$s%6$s", "RegexValidator_2",
					"bos-nocode-ext",
					new Object[] { parentType.getDisplayName().toString(), dataEntity.getRowIndex() + 1,
							entityType.getDisplayName().toString(), dataEntity.getSubRowIndex() + 1, fieldCaption,
							message.toString() }
					);

		} else if (entityType instanceof EntryType) {
			return ResManager.loadKDString("“%1$s”第“%2$s”行，%3$s%4$s", "RegexValidator_3", "bos-nocode-ext",
					new Object[] { entityType.getDisplayName(), dataEntity.getRowIndex() + 1, fieldCaption,
							message.toString() }

			);
		} else {
			// Fields outside any entry get the quoted caption followed directly by the message,
			// with no row position.
			return String.format("%s%s", fieldCaption, message.toString());
		}

	}
}
