/*
 * Holds one pattern and one localized error message for each kind of text check: URL, e-mail,
 * mobile phone and ID card. Each message is loaded from the bos-nocode-ext resources by its key,
 * with the Chinese text as the default.
 */
package kd.bos.nocode.ext.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * Patterns of the text kinds a text field may be marked with, written for the browser's RegExp.
 */
public enum RegExpEnum {

    URL("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", "请输入正确的网址。", "RegExpEnum_0"),
    EMAIL("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", "请输入正确的邮箱。", "RegExpEnum_1"),
    PHONE("^1[3-9]\\d{9}$", "请输入正确的手机号码。", "RegExpEnum_2"),
    ID_CARD("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$", "请输入正确的身份证号码。",
            "RegExpEnum_3");

    private final String clientRegex;
    private final String message;
    private final String messageKey;

    RegExpEnum(String clientRegex, String message, String messageKey) {
        this.clientRegex = clientRegex;
        this.message = message;
        this.messageKey = messageKey;
    }

    /**
     * Returned as raw pattern text; nothing in this enum compiles or applies it.
     */
    public String getClientRegex() {
        return clientRegex;
    }

    public String getMessage() {
        return ResManager.loadKDString(message, messageKey, "bos-nocode-ext");
    }
}
