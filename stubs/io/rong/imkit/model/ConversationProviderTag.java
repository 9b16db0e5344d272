// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: marks a conversation provider with its conversation type
// and where the portrait goes (1 left, 2 right, 3 none).
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {

    String conversationType();

    int portraitPosition() default 1;
}
