/*
 * Stand-in for the Firebase Realtime Database reference (see FirebaseDatabase): a path in the
 * in-memory tree.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                this.path.add(key);
            }
        }
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A new child whose generated key sorts after those made before it. */
    public DatabaseReference push() {
        return new DatabaseReference(database, String.join("/", path) + "/" + database.nextPushKey());
    }

    /** Stores a plain value, or a bean's getter properties. */
    public void setValue(Object value) {
        database.write(path, toTree(value));
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
    }

    /**
     * Only get-prefixed getters are read here. The Firebase client also reads is-getters and
     * public fields, and stores a List or a Map as child nodes, which this stub does not do.
     */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3 && method.getParameterCount() == 0
                    && method.getDeclaringClass() != Object.class) {
                try {
                    Object property = toTree(method.invoke(value));
                    if (property != null) {
                        tree.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), property);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not serialize " + value.getClass().getName(), e);
                }
            }
        }
        return tree;
    }
}
