/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.nocode.restapi.api.model;

import java.io.Serializable;

import kd.bos.dataentity.entity.SimplePropertyAttribute;

public class DecisionOption implements Serializable {
    private static final long serialVersionUID = 1L;
    private String number;

    @SimplePropertyAttribute(name = "number")
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
