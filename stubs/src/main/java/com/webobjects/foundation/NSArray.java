// Stand-in for WebObjects' NSArray: an immutable List; valueForKey/valueForKeyPath map a key path over the
// elements (null results become NullValue) and know the operators @count and @sum.<keyPath>.
package com.webobjects.foundation;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public class NSArray<E> extends AbstractList<E> implements NSKeyValueCodingAdditions, Serializable, RandomAccess {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("rawtypes")
    public static final NSArray EmptyArray = new NSArray();

    final ArrayList<E> objets;

    public NSArray() {
        objets = new ArrayList<>();
    }

    public NSArray(E objet) {
        this();
        if (objet == null) throw new IllegalArgumentException("NSArray : élément null");
        objets.add(objet);
    }

    public NSArray(E[] objets) {
        this(Arrays.asList(objets));
    }

    public NSArray(Collection<? extends E> objets) {
        this.objets = new ArrayList<>(objets);
        if (this.objets.contains(null)) throw new IllegalArgumentException("NSArray : élément null");
    }

    @Override
    public E get(int index) {
        return objets.get(index);
    }

    @Override
    public int size() {
        return objets.size();
    }

    public int count() {
        return objets.size();
    }

    public E objectAtIndex(int index) {
        return objets.get(index);
    }

    public boolean containsObject(Object objet) {
        return objets.contains(objet);
    }

    public NSArray<E> arrayByAddingObject(E objet) {
        NSMutableArray<E> r = new NSMutableArray<>(this);
        r.addObject(objet);
        return new NSArray<>(r);
    }

    public NSArray<E> arrayByAddingObjectsFromArray(NSArray<? extends E> autres) {
        NSMutableArray<E> r = new NSMutableArray<>(this);
        r.addObjectsFromArray(autres);
        return new NSArray<>(r);
    }

    public String componentsJoinedByString(String separateur) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < objets.size(); i++) s.append(i > 0 ? separateur : "").append(objets.get(i));
        return s.toString();
    }

    /** Splits on the literal separator, keeping empty pieces. */
    public static NSArray<String> componentsSeparatedByString(String chaine, String separateur) {
        NSMutableArray<String> r = new NSMutableArray<>();
        if (chaine == null) return r;
        int debut = 0;
        for (int i; (i = chaine.indexOf(separateur, debut)) >= 0 && !separateur.isEmpty(); debut = i + separateur.length())
            r.addObject(chaine.substring(debut, i));
        r.addObject(chaine.substring(debut));
        return r;
    }

    @Override
    public Object valueForKey(String key) {
        return valueForKeyPath(key);
    }

    @Override
    public Object valueForKeyPath(String keyPath) {
        if (keyPath.equals("@count")) return objets.size();
        if (keyPath.startsWith("@sum.")) {
            BigDecimal somme = BigDecimal.ZERO;
            for (E o : objets) {
                Object v = NSKeyValueCodingAdditions.Utility.valueForKeyPath(o, keyPath.substring(5));
                if (v instanceof Number) somme = somme.add(new BigDecimal(v.toString()));
            }
            return somme;
        }
        // Only @count and @sum are handled here, and any other operator throws; WebObjects'
        // NSArray also computes @avg, @min and @max over a key path.
        if (keyPath.startsWith("@")) throw new IllegalArgumentException("Opérateur non pris en charge : " + keyPath);
        NSMutableArray<Object> r = new NSMutableArray<>();
        for (E o : objets) {
            Object v = NSKeyValueCodingAdditions.Utility.valueForKeyPath(o, keyPath);
            r.addObject(v == null ? NullValue : v);
        }
        return r;
    }

    @Override
    public void takeValueForKey(Object value, String key) {
        takeValueForKeyPath(value, key);
    }

    @Override
    public void takeValueForKeyPath(Object value, String keyPath) {
        for (E o : objets) NSKeyValueCodingAdditions.Utility.takeValueForKeyPath(o, value, keyPath);
    }
}
