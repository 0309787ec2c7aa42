/*
 * Attachment field control that, on every postback, runs the shared pre-postback hook, then prunes
 * the page cache entry that tracks uploads still in progress, and only then passes the value to
 * the base control. The cache key is "UploadingAtt" plus the page id. Renaming with a row index
 * also raises a data-changed event through the form's rule container, so rules bound to this field
 * run again after a rename.
 */
package kd.bos.nocode.ext.form.field;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntryType;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.rule.RuleContainer;
import kd.bos.form.IPageCache;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.form.rule.FormRuleExecuteContext;
import kd.bos.mvc.form.FormRuleContainer;

public class NoCodeAttachmentEdit extends AttachmentEdit implements NoCodeReadableEdit, NoCodeEdit {

	protected boolean canRead(){
		return canRead(view, key);
	}


	@Override
	public void postBack(Object value, int rowIndex, int parentRowIndex){
		beforePostBack(getModel(), getKey());
		// The cache is pruned from the raw client list before the base control handles it.
		delCacheWhenDel(value);
		super.postBack(value, rowIndex, parentRowIndex);
	}

	@Override
	public void rename(String id, String name){
		super.rename(id, name);
	}

	public void rename(String id, String name, int rowIndex){
		super.rename(id, name);
		DynamicObject dataEntity = getModel().getDataEntity();
		Object val = getModel().getValue(getFieldKey(), rowIndex);
		// A field inside an entry needs that entry's row at rowIndex as the data entity, not the
		// bill header.
		if (this.getProperty().getParent() instanceof EntryType){
			dataEntity = getModel().getEntryRowEntity(this.getProperty().getParent().getName(), rowIndex);
		}
		// Old and new value are the same current value, so rules see a change event without a
		// value difference.
		ChangeData[] changeSet = {new ChangeData(rowIndex, dataEntity, val, val)};
		FormRuleContainer ruleContainer = (FormRuleContainer) view.getService(RuleContainer.class);
		ruleContainer.raiseDataChanged(this.getProperty(), Arrays.stream(changeSet).collect(Collectors.toList()),
				new FormRuleExecuteContext(view));
	}

	public void delCacheWhenDel(Object value){
		// Unchecked cast: each map is read for a String "uid" and an optional boolean "delete";
		// without a cache entry the list is never touched.
		List<Map<String, Object>> files = (List<Map<String, Object>>) value;
		IPageCache cache = this.getView().getService(IPageCache.class);
		String uploadingAttJson = cache.get("UploadingAtt" + this.getView().getPageId());
		if (uploadingAttJson != null){
			StringBuilder allTask = new StringBuilder();
			for (Map<String, Object> file : files){
				String taskid = (String) file.get("uid");
				allTask.append(taskid);
				if (!file.containsKey("delete")) continue;
				boolean delete = (boolean) file.get("delete");
				// String.replace strips every occurrence of the uid from the cached text, e.g.
				// cache "t1t2" with t1 deleted leaves "t2".
				if (delete && uploadingAttJson.contains(taskid)){
					uploadingAttJson = uploadingAttJson.replace(taskid, "");
				}
			}
			// Example: the remainder "t2" against uids "t1t3" is not contained, so the entry is
			// removed; against "t1t2" it is kept.
			if (!allTask.toString().contains(uploadingAttJson)){
				cache.remove("UploadingAtt" + this.getView().getPageId());
			}
		}
	}
}
