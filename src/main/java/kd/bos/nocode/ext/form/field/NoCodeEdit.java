package kd.bos.nocode.ext.form.field;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.utils.NoCodePermHelper;

/**
 * A field edit that refuses a value posted for a field the user may not view.
 */
public interface NoCodeEdit {

	default void beforePostBack(IDataModel model, String key) {
		if (NoCodePermHelper.getNoViewFieldPermSet(model.getDataEntityType().getName()).contains(key)) {
			throw new KDBizException(ResManager.loadKDString("权限不足。", "NoCodeEdit_0", "bos-nocode-ext"));
		}
	}
}
