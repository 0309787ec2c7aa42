/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form;

public interface IClientViewProxy {
    void addAction(String actionName, Object args);
}
