/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.serialization;

import kd.bos.dataentity.metadata.clr.DataEntityType;

public abstract class DcBinder {
    /**
     * The bound type of that name, or null when none is bound.
     */
    public abstract DataEntityType bindToType(String name);

    public abstract String bindToName(Class<?> type);
}
