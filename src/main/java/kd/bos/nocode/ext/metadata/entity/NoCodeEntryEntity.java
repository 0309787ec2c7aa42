/*
 * Entry entity of no-code forms that adds nothing to EntryEntity.
 */
package kd.bos.nocode.ext.metadata.entity;

import kd.bos.metadata.entity.EntryEntity;

public class NoCodeEntryEntity extends EntryEntity {
}
