/*
 * Lists Java value kinds: eight primitive types, then string, serializable, parcelable and generic
 * object kinds.
 */
package com.base.annotation.enums;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * Java类型
 *
 */
public enum TypeKind {
    /**
     * 基本类型
     */
    BOOLEAN,
    BYTE,
    SHORT,
    INT,
    LONG,
    CHAR,
    FLOAT,
    DOUBLE,

    /**
     * 非基本类型
     */
    STRING,
    SERIALIZABLE,
    PARCELABLE,
    OBJECT;

    public static ChangeQuickRedirect changeQuickRedirect;
}
