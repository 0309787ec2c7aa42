/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.metadata.entity.commonfield;

public abstract class Field<T> {
    private String id;
    private String key;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
