/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form.field;

public class AttachmentEdit extends FieldEdit {
    public void rename(String id, String name) {
    }
}
