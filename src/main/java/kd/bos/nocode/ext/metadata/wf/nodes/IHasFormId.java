/*
 * Implemented by nodes that can report the id of their target form.
 */
package kd.bos.nocode.ext.metadata.wf.nodes;

/**
 * 关联表单的节点
 */
public interface IHasFormId {

    String getTargetFormId();
}
