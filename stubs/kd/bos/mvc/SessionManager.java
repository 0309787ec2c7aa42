/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.mvc;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.IFormView;

public class SessionManager {
    private static final SessionManager CURRENT = new SessionManager();
    private final Map<String, IFormView> views = new HashMap<>();

    public static SessionManager getCurrent() {
        return CURRENT;
    }

    public void addView(IFormView view) {
        views.put(view.getPageId(), view);
    }

    public IFormView getView(String pageId) {
        return views.get(pageId);
    }
}
