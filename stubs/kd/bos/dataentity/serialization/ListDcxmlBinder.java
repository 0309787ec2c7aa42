/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.serialization;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityType;
import kd.bos.dataentity.utils.OrmUtils;

public class ListDcxmlBinder extends DcBinder {
    private final Map<String, DataEntityType> types = new HashMap<>();

    public ListDcxmlBinder(boolean onlyDbProperty, List<IDataEntityType> types) {
        for (IDataEntityType type : types) {
            this.types.put(type.getName(), (DataEntityType) type);
        }
    }

    @Override
    public DataEntityType bindToType(String name) {
        return types.get(name);
    }

    @Override
    public String bindToName(Class<?> type) {
        return OrmUtils.getDataEntityType(type).getName();
    }
}
