/*
 * Field metadata for a text field with four serialized flags, Url, EMail, Phone and IdCard, all
 * false by default. They match the four patterns of RegExpEnum by name, but nothing in this class
 * applies those patterns.
 */
package kd.bos.nocode.ext.metadata.entity.field;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.nocode.ext.property.NoCodeTextProp;

public class NoCodeTextField extends Field<NoCodeTextProp> {
    private boolean url;
    /**
     * The field is spelled eMail, while the accessors and the serialized name use EMail.
     */
    private boolean eMail;
    private boolean phone;
    private boolean idCard;

    @SimplePropertyAttribute(name = "Url")
    public boolean isUrl() {
        return url;
    }

    public void setUrl(boolean url) {
        this.url = url;
    }

    @SimplePropertyAttribute(name = "EMail")
    public boolean isEMail() {
        return eMail;
    }

    public void setEMail(boolean eMail) {
        this.eMail = eMail;
    }

    @SimplePropertyAttribute(name = "Phone")
    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    @SimplePropertyAttribute(name = "IdCard")
    public boolean isIdCard() {
        return idCard;
    }

    public void setIdCard(boolean idCard) {
        this.idCard = idCard;
    }
}
