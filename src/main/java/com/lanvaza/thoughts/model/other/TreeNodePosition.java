/*
 * A field-only marker annotation kept at runtime, so reflection can detect it on a field with
 * isAnnotationPresent.
 */
package com.lanvaza.thoughts.model.other;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePosition {
}
