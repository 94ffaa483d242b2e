package com.android.data.sdk.utils;

import com.android.data.sdk.domain.interfaces.RequestParamsField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflection helpers over the data models.
 */
public class CommonTools {
    private static final CommonTools instance = new CommonTools();

    public static CommonTools getInstance() {
        return instance;
    }

    /**
     * Copies into dst every field of src that dst's class declares under the same name and type.
     */
    public void copyParentObject(Object dst, Object src) {
        // Only fields declared by src's own class are read; inherited ones are not copied.
        for (Field from : src.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(from.getModifiers())) {
                continue;
            }
            try {
                // A name dst's class does not declare throws NoSuchFieldException, which skips
                // that field.
                Field to = dst.getClass().getDeclaredField(from.getName());
                // Types must match exactly: a subtype, or int against Integer, is skipped.
                if (to.getType() != from.getType() || Modifier.isStatic(to.getModifiers())) {
                    continue;
                }
                from.setAccessible(true);
                to.setAccessible(true);
                to.set(dst, from.get(src));
            } catch (NoSuchFieldException | IllegalAccessException ignore) {
            }
        }
    }

    /**
     * The request parameters of a model: each {@link RequestParamsField} field that holds a value,
     * under its own name.
     */
    public Map<String, Object> params2BodyMap(Object model) {
        Map<String, Object> map = new HashMap<>();
        // Inherited fields are not scanned, so a parameter field must be declared on the model's
        // own class.
        for (Field field : model.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(RequestParamsField.class)) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(model);
                // Null fields are left out of the map rather than sent as null.
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is logged and skipped; the other fields still go in.
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return map;
    }
}
