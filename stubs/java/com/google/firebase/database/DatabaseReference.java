/* Stand-in for Firebase's DatabaseReference: a path in the FirebaseDatabase stand-in's tree. */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    static String normalize(String path) {
        return path == null ? "" : String.join("/", keys(path));
    }

    static String[] keys(String path) {
        return path.replaceAll("^/+|/+$", "").isEmpty() ? new String[0] : path.replaceAll("^/+|/+$", "").split("/+");
    }

    /**
     * Any path string is accepted here, unlike Firebase, which throws DatabaseException for
     * characters such as . # $ [ ].
     */
    public DatabaseReference child(String pathString) {
        String child = normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    public String getKey() {
        String[] keys = keys(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    /**
     * Writes at once and returns nothing, whereas Firebase's setValue returns a Task.
     */
    public void setValue(Object value) {
        database.write(path, toTree(value));
    }

    public void removeValue() {
        database.write(path, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        database.deliver(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    @Override
    public String toString() {
        // Firebase gives the reference's full database URL here.
        return "stand-in:/" + path;
    }

    /** Turns a value into the tree's form: maps, lists and beans (through their getters) to maps. */
    static Object toTree(Object value) {
        // Only getters are read; Firebase also serializes public fields and honours annotations
        // such as @Exclude.
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Number) return ((Number) value).doubleValue();
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) putIfSet(map, String.valueOf(e.getKey()), e.getValue());
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) putIfSet(map, String.valueOf(i++), item);
        } else {
            for (Method m : value.getClass().getMethods()) {
                String n = m.getName();
                if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) continue;
                String property = n.startsWith("get") && n.length() > 3 ? n.substring(3) : n.startsWith("is") && n.length() > 2 ? n.substring(2) : null;
                if (property == null) continue;
                try {
                    putIfSet(map, Character.toLowerCase(property.charAt(0)) + property.substring(1), m.invoke(value));
                } catch (ReflectiveOperationException e) {
                    throw new DatabaseException("Could not serialize " + value.getClass().getName(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        Object tree = toTree(value);
        if (tree != null) map.put(key, tree);
    }
}
