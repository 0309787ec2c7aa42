/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form.rule;

import kd.bos.form.IFormView;

public class FormRuleExecuteContext {
    private final IFormView view;

    public FormRuleExecuteContext(IFormView view) {
        this.view = view;
    }
}
