/*
 * Text property of no-code fields. NoCodeProp and NoCodeDateTimeProp test for it when converting a
 * value for a text source.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class NoCodeTextProp extends DynamicProperty implements NoCodeProp {
}
