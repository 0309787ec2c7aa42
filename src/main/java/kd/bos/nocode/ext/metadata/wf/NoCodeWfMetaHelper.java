/*
 * Converts workflow definitions between NoCodeWfMetaData objects, maps and JSON strings, and finds
 * the start and end nodes of a definition. Every conversion builds a new DcJsonSerializer on one
 * shared binder. That binder is created on first use from a fixed list of entity types and then
 * kept in a static field. The type lists are registered with full locale values switched on, and
 * the same setting is used in both directions so that a round trip keeps the same shape. The two
 * node lookups scan the node list in order and throw a localized business exception when no node
 * of the requested type exists.
 */
package kd.bos.nocode.ext.metadata.wf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.DcBinder;
import kd.bos.dataentity.serialization.DcJsonSerializer;
import kd.bos.dataentity.serialization.ListDcxmlBinder;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.exception.KDBizException;
import kd.bos.nocode.ext.metadata.wf.edges.NoCodeWfSequenceEdge;
import kd.bos.nocode.ext.metadata.wf.info.BillIdAndFieldsInfo;
import kd.bos.nocode.ext.metadata.wf.info.CalcSettingItem;
import kd.bos.nocode.ext.metadata.wf.info.MsgItem;
import kd.bos.nocode.ext.metadata.wf.info.ParameterSetting;
import kd.bos.nocode.ext.metadata.wf.info.ParticipantInfo;
import kd.bos.nocode.ext.metadata.wf.info.ParticipantItem;
import kd.bos.nocode.ext.metadata.wf.info.RequestBody;
import kd.bos.nocode.ext.metadata.wf.info.UpdateSettingItem;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeApiInvoke;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeAudit;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeCalculate;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeCustomJson;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeDeleteBill;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeEnd;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeGateway;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeJudge;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeNewBill;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeNotify;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeQueryData;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeStart;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeUpdateBill;
import kd.bos.nocode.ext.metadata.wf.nodes.NoCodeWfNodeUserInput;
import kd.bos.nocode.ext.metadata.wf.nodes.automicro.InParam;
import kd.bos.nocode.ext.metadata.wf.nodes.automicro.InParams;
import kd.bos.nocode.restapi.api.model.DecisionOption;

/**
 * 元数据帮助类
 */

public class NoCodeWfMetaHelper {

    /**
     * Stays null until the first serialize or deserialize call, then holds the binder for the rest
     * of the process.
     */
    private static ListDcxmlBinder binder = null;

    private NoCodeWfMetaHelper() {

    }

    /**
     * Builds the binder only when none is cached, so the type list below is read once and later
     * changes to it have no effect at runtime.
     */
    private static DcBinder getDcBinder() {
        if (binder == null) {
            // The binder is built from exactly these 30 types: the metadata root, the graph cell,
            // the node base and its subtypes, the two edge types and the settings and info types.
            // A new node, edge or setting type that must round-trip is added here.
            List<IDataEntityType> dts = new ArrayList<IDataEntityType>(64);
            dts.add(OrmUtils.getDataEntityType(NoCodeWfMetaData.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfGraphCell.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNode.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeStart.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeNotify.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeEnd.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeAudit.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeCalculate.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeApiInvoke.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeCustomJson.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeQueryData.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeUpdateBill.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeDeleteBill.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeNewBill.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeGateway.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeJudge.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfNodeUserInput.class));
            dts.add(OrmUtils.getDataEntityType(ParticipantItem.class));
            dts.add(OrmUtils.getDataEntityType(BillIdAndFieldsInfo.class));
            dts.add(OrmUtils.getDataEntityType(ParticipantInfo.class));
            dts.add(OrmUtils.getDataEntityType(DecisionOption.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfEdge.class));
            dts.add(OrmUtils.getDataEntityType(NoCodeWfSequenceEdge.class));
            dts.add(OrmUtils.getDataEntityType(InParam.class));
            dts.add(OrmUtils.getDataEntityType(InParams.class));
            dts.add(OrmUtils.getDataEntityType(CalcSettingItem.class));
            dts.add(OrmUtils.getDataEntityType(UpdateSettingItem.class));
            dts.add(OrmUtils.getDataEntityType(MsgItem.class));
            dts.add(OrmUtils.getDataEntityType(RequestBody.class));
            dts.add(OrmUtils.getDataEntityType(ParameterSetting.class));
            binder = new ListDcxmlBinder(false, dts);
        }
        return binder;
    }

    /**
     * The map and the target entity are passed unchanged to the serializer. The result is cast to
     * NoCodeWfMetaData, so if the map produces any other root type, the cast throws a
     * ClassCastException.
     */
    public static NoCodeWfMetaData deserializeFromMap(final Map<String, Object> jsonMap, final Object entity) {
        DcJsonSerializer ser = new DcJsonSerializer(getDcBinder());
        ser.setIsLocaleValueFull(true);
        return (NoCodeWfMetaData)ser.deserializeFromMap(jsonMap, entity);
    }

    /**
     * Passes null as the second argument of serializeToMap. It uses the same binder and locale
     * setting as deserializeFromMap, so its output can be read back by that method.
     */
    public static Map<String, Object> serializeToMap(final Object metaData) {
        DcJsonSerializer ser = new DcJsonSerializer(getDcBinder());
        ser.setIsLocaleValueFull(true);
        return ser.serializeToMap(metaData, null);
    }

    /**
     * Serializes to a map first, then renders that map as JSON. The string therefore matches what
     * serializeToMap returns.
     */
    public static String serializeToString(final Object metaData) {
        Map<String, Object> map = serializeToMap(metaData);
        return SerializationUtils.toJsonString(map);
    }

    /**
     * 获取开始节点,取第一个开始节点,没有则抛出异常
     */
    public static NoCodeWfNodeStart getStartNode(final NoCodeWfMetaData ncMetaData) {
        // Matches by instanceof, so subclasses of NoCodeWfNodeStart also count. Nodes are taken in
        // list order. For example, with nodes [audit, start A, start B], the result is start A.
        Optional<NoCodeWfNode> first = ncMetaData.getNodes().stream().filter(NoCodeWfNodeStart.class::isInstance)
            .findFirst();
        if (first.isPresent()) {
            return (NoCodeWfNodeStart)first.get();
        }
        // Thrown whenever the node list has no start node, including when the list is empty.
        throw new KDBizException(ResManager.loadKDString("触发节点为空。", "NoCodeWfMetaHelper_0", "bos-nocode-ext", new Object[0]));
    }

    /**
     * 获取结束节点,取第一个结束节点,没有则抛出异常
     */
    public static NoCodeWfNodeEnd getEndNode(final NoCodeWfMetaData ncMetaData) {
        // Works the same way as getStartNode: instanceof match, list order, and the first end node
        // wins.
        Optional<NoCodeWfNode> first = ncMetaData.getNodes().stream().filter(NoCodeWfNodeEnd.class::isInstance)
            .findFirst();
        if (first.isPresent()) {
            return (NoCodeWfNodeEnd)first.get();
        }
        throw new KDBizException(ResManager.loadKDString("结束节点为空。", "NoCodeWfMetaHelper_1", "bos-nocode-ext", new Object[0]));
    }
}
