/*
 * Looks a field up once with field, then get and set act on that field of the same target, so
 * field must come first.
 */
package com.gs.base.utils;

import java.lang.reflect.Field;

/**
 * Reads and writes a field of an object by name, searching its superclasses.
 */
public class Reflector {

    private final Object target;
    private Field field;

    private Reflector(Object target) {
        this.target = target;
    }

    public static Reflector with(Object target) {
        return new Reflector(target);
    }

    public Reflector field(String name) throws ReflectedException {
        // Walks from the object's own class up to Object, so the nearest declared field wins when
        // a subclass hides one of the same name.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                field = type.getDeclaredField(name);
                field.setAccessible(true);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (RuntimeException e) {
                throw new ReflectedException(e);
            }
        }
        // No class declares it: the NoSuchFieldException carries the name.
        throw new ReflectedException(new NoSuchFieldException(name));
    }

    public Object get() throws ReflectedException {
        try {
            // Before field succeeds this is null, and the NullPointerException is wrapped like any
            // other failure.
            return field.get(target);
        } catch (Exception e) {
            throw new ReflectedException(e);
        }
    }

    public Reflector set(Object value) throws ReflectedException {
        try {
            field.set(target, value);
            return this;
        } catch (Exception e) {
            throw new ReflectedException(e);
        }
    }

    public static class ReflectedException extends Exception {
        public ReflectedException(Throwable cause) {
            super(cause);
        }
    }
}
