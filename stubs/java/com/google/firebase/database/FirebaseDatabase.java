/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here
 * serves. One in-process JSON-like tree per process is the database and its server: nested
 * TreeMaps (keys in order) holding String, Boolean, Long, Double leaves.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FirebaseDatabase getInstance() {
        // Works with no FirebaseApp set up, unlike Firebase, which throws IllegalStateException
        // when the default app is not initialized.
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // Like child, this skips Firebase's check for invalid path characters.
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String key : DatabaseReference.keys(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return DataSnapshot.copy(node);
    }

    /** Stores the value at the path; listeners at or below it hear of a change, as on the server. */
    @SuppressWarnings("unchecked")
    void write(String path, Object value) {
        synchronized (this) {
            if (java.util.Objects.equals(read(path), value)) return;
            String[] keys = DatabaseReference.keys(path);
            if (keys.length == 0) {
                root.clear();
                if (value instanceof Map) root.putAll((Map<String, Object>) value);
            } else {
                Map<String, Object> node = root;
                for (int i = 0; i < keys.length - 1; i++) {
                    Object next = node.get(keys[i]);
                    if (!(next instanceof Map)) {
                        if (value == null) return;
                        next = new TreeMap<String, Object>();
                        node.put(keys[i], next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (value == null) node.remove(keys[keys.length - 1]);
                else node.put(keys[keys.length - 1], value);
            }
            prune(root);
        }
        for (Object[] entry : snapshotListeners()) {
            String at = (String) entry[0];
            if (at.isEmpty() || path.isEmpty() || path.equals(at) || path.startsWith(at + "/") || at.startsWith(path + "/")) {
                deliver(new DatabaseReference(this, at), (ValueEventListener) entry[1], true);
            }
        }
    }

    /** Removes empty maps, as the database keeps no empty nodes. */
    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> node) {
        node.values().removeIf(v -> v instanceof Map && prune((Map<String, Object>) v));
        return node.isEmpty();
    }

    private synchronized List<Object[]> snapshotListeners() {
        return new ArrayList<>(listeners);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
    }

    synchronized void removeListener(ValueEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    /** Calls the listener on the main thread, as the SDK does; a removed live listener is skipped. */
    void deliver(DatabaseReference ref, ValueEventListener listener, boolean live) {
        main.post(() -> {
            if (live && !isListening(listener)) return;
            // onCancelled is never called here; Firebase calls it when a listener is refused, for
            // example for lack of permission.
            listener.onDataChange(new DataSnapshot(ref, read(ref.path)));
        });
    }

    private synchronized boolean isListening(ValueEventListener listener) {
        for (Object[] entry : listeners) if (entry[1] == listener) return true;
        return false;
    }
}
