/*
 * Decimal property of no-code fields that adds no members to DynamicProperty.
 */
package kd.bos.nocode.ext.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class NoCodeDecimalProp extends DynamicProperty implements NoCodeProp {
}
