// Stand-in for WebObjects' NSDictionary: an immutable Map (insertion order kept) with objectForKey, allKeys
// and key-value coding (a key is looked up as such, a key path is walked from the value of its first key).
package com.webobjects.foundation;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NSDictionary<K, V> extends AbstractMap<K, V> implements NSKeyValueCodingAdditions, Serializable {
    private static final long serialVersionUID = 1L;

    final LinkedHashMap<K, V> table = new LinkedHashMap<>();

    public NSDictionary() {
    }

    public NSDictionary(Map<? extends K, ? extends V> map) {
        table.putAll(map);
    }

    public V objectForKey(Object key) {
        return table.get(key);
    }

    public NSArray<K> allKeys() {
        return new NSArray<>(table.keySet());
    }

    @Override
    public V get(Object key) {
        return table.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return table.containsKey(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return Collections.unmodifiableMap(table).entrySet();
    }

    @Override
    public Object valueForKey(String key) {
        return table.get(key);
    }

    @Override
    public void takeValueForKey(Object value, String key) {
        throw new UnsupportedOperationException("NSDictionary non modifiable");
    }

    @Override
    public Object valueForKeyPath(String keyPath) {
        return table.containsKey(keyPath) ? table.get(keyPath) : NSKeyValueCodingAdditions.Utility.parcourir(this, keyPath);
    }

    @Override
    public void takeValueForKeyPath(Object value, String keyPath) {
        NSKeyValueCodingAdditions.Utility.ecrire(this, value, keyPath);
    }
}
