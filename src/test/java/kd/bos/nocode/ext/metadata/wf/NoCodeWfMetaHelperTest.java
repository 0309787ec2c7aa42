/*
 * Tests NoCodeWfMetaHelper's serialization of workflow metadata and its start and end node
 * lookups. flow builds a workflow with a default start node, an audit node with two decision
 * options, a delete-bill node aimed at "ncwf_target", and an end node. The round-trip test sends
 * both the serializeToMap output and the parsed serializeToString output through
 * deserializeFromMap, and expects the same node classes in the same order and the start node
 * defaults. The other test shows that lookups return the first matching node and throw
 * KDBizException on an empty workflow.
 */
package kd.bos.nocode.ext.metadata.wf;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.exception.KDBizException;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeAudit;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeDeleteBill;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeEnd;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeStart;
import kd.bos.nocode.restapi.api.model.DecisionOption;

class NoCodeWfMetaHelperTest {

    private static NoCodeWfMetaData flow() {
        NoCodeWfMetaData meta = new NoCodeWfMetaData();
        meta.setId("ncwf_1");
        // initDefaultStartNode puts the start node in the node list as well as returning it, so
        // the nodes added later follow it at index 0.
        meta.initDefaultStartNode();
        NoCodeWfNodeAudit audit = new NoCodeWfNodeAudit();
        for (String number : new String[]{"approve", "reject"}) {
            DecisionOption option = new DecisionOption();
            option.setNumber(number);
            audit.getDecisionOptions().add(option);
        }
        NoCodeWfNodeDeleteBill delete = new NoCodeWfNodeDeleteBill();
        delete.setFormId("ncwf_target");
        meta.getNodes().addAll(Arrays.asList(audit, delete, new NoCodeWfNodeEnd()));
        return meta;
    }

    @Test
    void roundTripsThroughMapAndJson() {
        NoCodeWfMetaData meta = flow();
        // Parsing the string back into a map makes the JSON path go through the same map
        // deserializer as the direct map.
        Map<String, Object> json = JSON.parseObject(NoCodeWfMetaHelper.serializeToString(meta));
        for (Map<String, Object> map : Arrays.asList(NoCodeWfMetaHelper.serializeToMap(meta), json)) {
            NoCodeWfMetaData back = NoCodeWfMetaHelper.deserializeFromMap(map, null);
            assertEquals("ncwf_1", back.getId());
            assertEquals(Arrays.asList(NoCodeWfNodeStart.class, NoCodeWfNodeAudit.class,
                    NoCodeWfNodeDeleteBill.class, NoCodeWfNodeEnd.class),
                    back.getNodes().stream().map(Object::getClass).collect(Collectors.toList()));
            // After deserialization, the start node is expected to have the name "start", a parent
            // id equal to the workflow id, and the fire type "newSubmit".
            NoCodeWfNodeStart start = NoCodeWfMetaHelper.getStartNode(back);
            assertEquals("start", start.getName());
            assertEquals("ncwf_1", start.getParentId());
            assertEquals("newSubmit", start.getFireType());
            // Only "approve" comes back from the round trip, so the "reject" option is expected
            // not to be restored.
            assertEquals(Arrays.asList("approve"), ((NoCodeWfNodeAudit) back.getNodes().get(1))
                    .getDecisionOptions().stream().map(DecisionOption::getNumber).collect(Collectors.toList()));
            // The form id set on the delete node is read back as its target form id.
            assertEquals("ncwf_target", ((NoCodeWfNodeDeleteBill) back.getNodes().get(2)).getTargetFormId());
            assertSame(back.getNodes().get(3), NoCodeWfMetaHelper.getEndNode(back));
        }
    }

    @Test
    void firstStartAndEndOrError() {
        NoCodeWfMetaData meta = flow();
        // This appends a second start node at index 4 and another end node at index 5. The lookups
        // must still return the first of each, at indexes 0 and 3.
        NoCodeWfNodeStart second = meta.initDefaultStartNode();
        meta.getNodes().add(new NoCodeWfNodeEnd());
        assertSame(meta.getNodes().get(0), NoCodeWfMetaHelper.getStartNode(meta));
        assertNotSame(second, NoCodeWfMetaHelper.getStartNode(meta));
        assertSame(meta.getNodes().get(3), NoCodeWfMetaHelper.getEndNode(meta));
        NoCodeWfMetaData empty = new NoCodeWfMetaData();
        assertEquals("触发节点为空。", assertThrows(KDBizException.class,
                () -> NoCodeWfMetaHelper.getStartNode(empty)).getMessage());
        assertEquals("结束节点为空。", assertThrows(KDBizException.class,
                () -> NoCodeWfMetaHelper.getEndNode(empty)).getMessage());
    }
}
