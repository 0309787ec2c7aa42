/*
 * Bill entity type that, before the base endInit runs, drops referenced-property types whose form
 * neither exists nor is soft-deleted. A "bos.metaNotFound" failure from the base is turned into a
 * KDBizException with a localized form-not-found message, and other KDExceptions are rethrown
 * unchanged.
 */
package kd.bos.nocode.ext.metadata;

import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.BillEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.nocode.utils.NcEntityTypeUtil;

public class NoCodeBillEntityType extends BillEntityType {

	private static final long serialVersionUID = -2090666570310004849L;

	@Override
    public synchronized void endInit() {
		// Null or empty lists skip filtering; soft-deleted targets are kept.
		if (refPropTypes != null && !refPropTypes.isEmpty()) {
			// 引用字段，关联代码关联单据已删除，则不能参与构建字段
			refPropTypes.removeIf(r -> !NcEntityTypeUtil.isSoftDeleted(r.getId()) && !NcEntityTypeUtil.isFormExist(r.getId()));
		}
		try {
			super.endInit();
		} catch (KDException ex) {
			if (ex.getErrorCode().getCode().equals("bos.metaNotFound")) {
				throw new KDBizException(ResManager
						.loadKDString("表单不存在，可能已经被删除。", "NoCodeBillEntityType_0", "bos-nocode-ext", new Object[]{}));
			}
			throw ex;
		}
    }

	@Override
	protected void fillRefType(DynamicObjectType dynamicObjectType, Map<String, DynamicObjectType> map) {
		super.fillRefType(dynamicObjectType, map);
	}
}
