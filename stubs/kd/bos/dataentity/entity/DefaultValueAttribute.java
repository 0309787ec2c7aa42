/* Stand-in for the host platform: a plain replacement of its type, enough for this project to build and run. */
package kd.bos.dataentity.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultValueAttribute {
    String value();
}
