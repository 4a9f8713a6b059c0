/* Stand-in for Firebase's DataSnapshot: an immutable copy of a node of the database stand-in. */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        // TreeMap orders keys as plain strings, so "10" precedes "9". Firebase puts keys that
        // parse as integers first, in numeric order.
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) copy.put((String) e.getKey(), copy(e.getValue()));
        return copy;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : DatabaseReference.keys(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return new DataSnapshot(ref.child(path), node);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean exists() {
        return value != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) for (Object key : ((Map<?, ?>) value).keySet()) children.add(child((String) key));
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Object getValue() {
        return copy(value);
    }

    /** Fills a bean through its setters from the node's children, as the SDK does. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        Object converted = convert(value, valueType);
        if (converted != null || !(value instanceof Map)) return (T) converted;
        try {
            T bean = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = (String) e.getKey();
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                // Only public setters are used. The SDK's mapper also fills public fields.
                for (Method m : valueType.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterCount() == 1) {
                        m.invoke(bean, convert(e.getValue(), m.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize to " + valueType.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        // A number becomes its text here, while the SDK's mapper throws DatabaseException for
        // that.
        if (type == String.class) return v instanceof Map ? null : String.valueOf(v);
        if ((type == int.class || type == Integer.class) && v instanceof Number) return ((Number) v).intValue();
        if ((type == long.class || type == Long.class) && v instanceof Number) return ((Number) v).longValue();
        if ((type == double.class || type == Double.class) && v instanceof Number) return ((Number) v).doubleValue();
        if ((type == boolean.class || type == Boolean.class) && v instanceof Boolean) return v;
        if (type == Object.class || type == Map.class) return copy(v);
        return null;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
