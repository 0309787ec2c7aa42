/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.rule.RuleContainer;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.mvc.SessionManager;

/**
 * A page of the session: it records the notifications, shown forms and client actions it is
 * asked for, and keeps its page cache.
 */
public class FormView implements IFormView, IClientViewProxy, IPageCache {
    private final String pageId;
    private final FormShowParameter formShowParameter;
    private final IDataModel model;
    private final FormRuleContainer ruleContainer = new FormRuleContainer();
    private final Map<String, String> pageCache = new HashMap<>();
    private final List<String> errorNotifications = new ArrayList<>();
    private final List<String> successNotifications = new ArrayList<>();
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<Object[]> actions = new ArrayList<>();

    public FormView(String pageId, FormShowParameter formShowParameter, IDataModel model) {
        this.pageId = pageId;
        this.formShowParameter = formShowParameter;
        this.model = model;
        SessionManager.getCurrent().addView(this);
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public void showErrorNotification(String message) {
        errorNotifications.add(message);
    }

    @Override
    public void showSuccessNotification(String message) {
        successNotifications.add(message);
    }

    @Override
    public IFormView getView(String pageId) {
        return SessionManager.getCurrent().getView(pageId);
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public <T> T getService(Class<T> serviceClass) {
        // Any class but RuleContainer gets this view itself, so asking for a service the view
        // doesn't implement throws ClassCastException, unlike the platform, which returns its own
        // service objects.
        return serviceClass.cast(serviceClass == RuleContainer.class ? ruleContainer : this);
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        // No form opens in this stub, unlike the platform, which opens it on the client.
        shownForms.add(parameter);
    }

    @Override
    public void addAction(String actionName, Object args) {
        actions.add(new Object[]{actionName, args});
    }

    @Override
    public String get(String key) {
        return pageCache.get(key);
    }

    @Override
    public void put(String key, String value) {
        pageCache.put(key, value);
    }

    @Override
    public void remove(String key) {
        pageCache.remove(key);
    }

    public List<String> getErrorNotifications() {
        return errorNotifications;
    }

    public List<String> getSuccessNotifications() {
        return successNotifications;
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public List<Object[]> getActions() {
        return actions;
    }
}
