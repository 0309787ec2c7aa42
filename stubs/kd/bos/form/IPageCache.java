/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form;

public interface IPageCache {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
