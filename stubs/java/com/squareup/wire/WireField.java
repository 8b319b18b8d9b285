// Stand-in for the Wire runtime: marks a message field with its protobuf tag, adapter and label.
package com.squareup.wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface WireField {
    int tag();

    /** "class#STATIC_FIELD" naming the ProtoAdapter of the field's element type. */
    String adapter();

    Label label() default Label.OPTIONAL;

    enum Label {
        REQUIRED, OPTIONAL, REPEATED
    }
}
