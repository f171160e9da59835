// Stand-in for WebObjects' EODisplayGroup: the objects shown by a table (all objects, the displayed ones after
// the qualifier) and the selection among the displayed ones. No data source: deleteSelection only removes the
// selected objects from the group.
package com.webobjects.eointerface;

import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class EODisplayGroup {
    private NSArray<Object> tous = NSArray.EmptyArray;
    private NSArray<Object> affiches = NSArray.EmptyArray;
    private NSArray<Object> selection = NSArray.EmptyArray;
    private EOQualifier qualifier;

    public EODisplayGroup() {
    }

    public void setObjectArray(NSArray objets) {
        tous = objets == null ? NSArray.EmptyArray : new NSArray<>(objets);
        updateDisplayedObjects();
    }

    public NSArray allObjects() {
        return tous;
    }

    public NSArray displayedObjects() {
        return affiches;
    }

    public void setQualifier(EOQualifier qualifier) {
        this.qualifier = qualifier;
    }

    /** Applies the qualifier to all objects; the selection keeps only objects still displayed. */
    public void updateDisplayedObjects() {
        affiches = EOQualifier.filteredArrayWithQualifier(tous, qualifier);
        setSelectedObjects(selection);
    }

    public NSArray selectedObjects() {
        return selection;
    }

    public Object selectedObject() {
        return selection.isEmpty() ? null : selection.objectAtIndex(0);
    }

    /** Selects those of the objects that are displayed. */
    public boolean setSelectedObjects(NSArray objets) {
        NSMutableArray<Object> r = new NSMutableArray<>();
        for (Object o : objets) if (affiches.containsObject(o)) r.addObject(o);
        selection = r;
        return r.count() == objets.count();
    }

    public boolean setSelectedObject(Object objet) {
        return setSelectedObjects(objet == null ? NSArray.EmptyArray : new NSArray<>(objet));
    }

    public boolean deleteSelection() {
        NSMutableArray<Object> reste = new NSMutableArray<>(tous);
        reste.removeAll(selection);
        tous = reste;
        selection = NSArray.EmptyArray;
        updateDisplayedObjects();
        return true;
    }
}
