/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.nocode.constant;

import java.util.regex.Pattern;

public class WfConsts {
    public static final Pattern varPattern = Pattern.compile("\\$\\{[^}]+}");

    public static String getNodeStartType() {
        return "start";
    }

    public enum FireTypeEnum {
        NEWSUBMIT("newSubmit");

        private final String code;

        FireTypeEnum(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
