/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.rule.RuleContainer;
import kd.bos.form.rule.FormRuleExecuteContext;

/**
 * Records each data change raised to the form rules.
 */
public class FormRuleContainer extends RuleContainer {
    private final List<ChangeData> raisedChanges = new ArrayList<>();
    private IDataEntityProperty raisedProperty;

    /**
     * This stub only records the change and ignores the context, unlike the platform, which runs
     * the form rules bound to the property.
     */
    public void raiseDataChanged(IDataEntityProperty property, List<ChangeData> changes, FormRuleExecuteContext context) {
        raisedProperty = property;
        raisedChanges.addAll(changes);
    }

    public List<ChangeData> getRaisedChanges() {
        return raisedChanges;
    }

    public IDataEntityProperty getRaisedProperty() {
        return raisedProperty;
    }
}
