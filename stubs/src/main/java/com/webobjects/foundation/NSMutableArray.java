// Stand-in for WebObjects' NSMutableArray: the changeable NSArray (addObject, addObjectsFromArray, and the
// java.util.List changes); null elements are refused as in WebObjects.
package com.webobjects.foundation;

import java.util.Collection;

public class NSMutableArray<E> extends NSArray<E> {
    private static final long serialVersionUID = 1L;

    public NSMutableArray() {
        super();
    }

    public NSMutableArray(E objet) {
        super(objet);
    }

    public NSMutableArray(E[] objets) {
        super(objets);
    }

    public NSMutableArray(Collection<? extends E> objets) {
        super(objets);
    }

    public void addObject(E objet) {
        add(objet);
    }

    public void addObjectsFromArray(NSArray<? extends E> autres) {
        addAll(autres);
    }

    @Override
    public void add(int index, E objet) {
        if (objet == null) throw new IllegalArgumentException("NSMutableArray : élément null");
        objets.add(index, objet);
        modCount++;
    }

    @Override
    public E set(int index, E objet) {
        if (objet == null) throw new IllegalArgumentException("NSMutableArray : élément null");
        return objets.set(index, objet);
    }

    @Override
    public E remove(int index) {
        modCount++;
        return objets.remove(index);
    }
}
