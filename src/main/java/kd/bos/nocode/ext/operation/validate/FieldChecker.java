package kd.bos.nocode.ext.operation.validate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;

/**
 * Finds the configured fields of a validator on the header, an entry or a sub-entry.
 */
public class FieldChecker {

	private final MainEntityType entityType;
	private final List<IDataEntityProperty> fieldProps = new ArrayList<>();
	private final Set<String> entryKeys = new LinkedHashSet<>();

	public FieldChecker(MainEntityType entityType) {
		this.entityType = entityType;
	}

	/**
	 * An unknown field key is refused.
	 */
	public void check(List<String> fieldKeys) {
		for (String key : fieldKeys) {
			IDataEntityProperty prop = entityType.findProperty(key);
			if (prop == null) {
				throw new KDBizException(ResManager.loadKDString("字段“%s”不存在。", "FieldChecker_0", "bos-nocode-ext",
						new Object[] { key }));
			}
			fieldProps.add(prop);
			if (prop.getParent() instanceof EntryType) {
				entryKeys.add(prop.getParent().getName());
			}
		}
	}

	public boolean isOverEntry() {
		return entryKeys.size() > 1;
	}

	public List<IDataEntityProperty> getFieldProps() {
		return fieldProps;
	}

	/**
	 * The entry that holds the fields, else the header.
	 */
	public String getEntityKey() {
		return entryKeys.isEmpty() ? entityType.getName() : entryKeys.iterator().next();
	}
}
