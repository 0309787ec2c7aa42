/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.metadata.entity.commonfield;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class DateRangeField extends Field<DynamicProperty> {
}
