// Stands in for the backend SDK's RalranoEvent: sends the @FieldName fields of the runtime class
// under the name held by its @EventName field.
package com.ralrano.java.internal;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RalranoEvent {
    public String getName() {
        for (Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(EventName.class)) return (String) valueOf(field);
        }
        return null;
    }

    public void sendInBackground(RalranoCallBack<Void> callBack) {
        Map<String, Object> fields = new HashMap<String, Object>();
        for (Field field : getClass().getDeclaredFields()) {
            FieldName fieldName = field.getAnnotation(FieldName.class);
            if (fieldName != null) fields.put(fieldName.value(), valueOf(field));
        }
        RalranoClient.services.sendEvent(RalranoClient.config.gameId, getName(), fields).enqueue(RalranoClient.toRetrofitCallBack(callBack));
    }

    private Object valueOf(Field field) {
        field.setAccessible(true);
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
