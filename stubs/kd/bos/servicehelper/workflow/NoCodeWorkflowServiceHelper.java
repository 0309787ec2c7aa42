/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.servicehelper.workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.workflow.api.model.ProcessModel;

/**
 * Processes kept in memory; each trigger is recorded as "id|businessKey|type".
 */
public class NoCodeWorkflowServiceHelper {
    private static final Map<Long, ProcessModel> PROCESSES = new ConcurrentHashMap<>();
    private static final List<String> TRIGGERS = new ArrayList<>();

    public static void putProcess(long id, ProcessModel process) {
        PROCESSES.put(id, process);
    }

    public static ProcessModel getProcess(long id) {
        return PROCESSES.get(id);
    }

    public static void tryTriggerProcess(long id, String businessKey, String type) {
        TRIGGERS.add(id + "|" + businessKey + "|" + type);
    }

    public static List<String> getTriggers() {
        return TRIGGERS;
    }
}
