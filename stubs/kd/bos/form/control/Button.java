/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.form.control;

public class Button extends Control {
    /**
     * This click is empty in this stub, so no click listener runs, unlike the platform's button,
     * which raises its click event.
     */
    public void click() {
    }
}
