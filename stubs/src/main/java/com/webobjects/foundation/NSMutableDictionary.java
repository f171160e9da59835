// Stand-in for WebObjects' NSMutableDictionary: the changeable NSDictionary (setObjectForKey refuses null, as
// in WebObjects; takeValueForKey with null removes the key).
package com.webobjects.foundation;

import java.util.Map;
import java.util.Set;

public class NSMutableDictionary<K, V> extends NSDictionary<K, V> {
    private static final long serialVersionUID = 1L;

    public NSMutableDictionary() {
    }

    public NSMutableDictionary(Map<? extends K, ? extends V> map) {
        super(map);
    }

    public void setObjectForKey(V value, K key) {
        if (value == null || key == null) throw new IllegalArgumentException("NSMutableDictionary : clé ou valeur null (clé " + key + ")");
        table.put(key, value);
    }

    @Override
    public V put(K key, V value) {
        // Null keys and values are accepted by put in this stub, unlike WebObjects'
        // NSMutableDictionary, which refuses them as setObjectForKey does.
        return table.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return table.remove(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return table.entrySet();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void takeValueForKey(Object value, String key) {
        if (value == null) table.remove(key);
        else table.put((K) key, (V) value);
    }
}
