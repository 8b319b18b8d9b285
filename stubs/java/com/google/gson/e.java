// Stand-in for the shrunk name of Gson: hands on to the served Gson, honouring @c field names.
package com.google.gson;

import com.google.gson.a.c;

import java.lang.reflect.Field;

public class e {
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            c name = f.getAnnotation(c.class);
            return name != null ? name.a() : f.getName();
        }
    }).create();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
