package kd.bos.nocode.ext.form.field;

import kd.bos.form.IFormView;
import kd.bos.nocode.utils.NoCodePermHelper;

/**
 * A field edit whose value the user may only see with the field's view permission.
 */
public interface NoCodeReadableEdit {

	default boolean canRead(IFormView view, String key) {
		return !NoCodePermHelper.getNoViewFieldPermSet(view.getFormShowParameter().getFormId()).contains(key);
	}
}
