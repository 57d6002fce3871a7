/** Stand-in for RongCloud IMLib 2.9.x (io.rong.imlib): names a MessageContent class on the wire. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value() is the object name the content travels under (e.g. "RC:TxtMsg"); flag() says whether a
 * message of this type is stored in its conversation (ISPERSISTED) and counted as unread (ISCOUNTED).
 * flag 0 (NONE): delivered to listeners only, never stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;

    String value();

    int flag() default NONE;
}
