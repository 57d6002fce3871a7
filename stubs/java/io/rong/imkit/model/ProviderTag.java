/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.model.ProviderTag): how a message provider shows its type. */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    /** The content class this provider draws. */
    Class<? extends MessageContent> messageContent();

    /** Not shown in the conversation's message list. */
    boolean hide() default false;

    /** Drawn centred, without portraits (notices). */
    boolean centerInHorizontal() default false;

    boolean showPortrait() default true;

    /** The conversation list prefixes the summary with the sender's name (group chats). */
    boolean showSummaryWithName() default true;

    boolean showReadState() default false;
}
