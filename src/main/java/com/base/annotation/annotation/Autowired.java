package com.base.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that Router.inject fills from the intent's extras, under name (or the field's
 * own name when name is empty), through the generated Target$$Router$$Autowired class.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    // CLASS retention: read when the code is built, not by reflection at runtime.
    String name() default "";
}
