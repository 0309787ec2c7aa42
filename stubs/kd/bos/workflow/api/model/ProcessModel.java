/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.workflow.api.model;

public class ProcessModel {
    private final String data;

    public ProcessModel(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
