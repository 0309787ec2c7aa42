/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.entity;

public class EntryType extends EntityType {
    public EntryType(String name) {
        super(name);
    }
}
