package com.android.data.sdk.domain.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an input field of the host app: 2 required, 1 optional.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NeedField {
    /**
     * Kept at runtime so reflection can read isNeed.
     */
    int isNeed();
}
