// Stand-in for WebObjects' EOEditingContext: the objects of one context, one per primary key, read through the
// parent EODistributedObjectStore (a fetch asks the server for all rows of the entity, then the qualifier, the
// sort and the limit apply here), inserted/updated/deleted objects sent by saveChanges in one "save" request
// (new primary keys come back from the server), revert, invalidation (objects are read again on next use),
// faults by global ID, and the relationships of EOGenericRecord resolved through the model.
package com.webobjects.eocontrol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.zalmerix.standin.Modele;
import org.zalmerix.standin.Modification;

import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

public class EOEditingContext {
    private static EODistributedObjectStore defaultParentObjectStore;

    private final EODistributedObjectStore parent;
    private final LinkedHashMap<EOGlobalID, EOGenericRecord> objets = new LinkedHashMap<>();
    private final LinkedHashSet<EOGenericRecord> inseres = new LinkedHashSet<>();
    private final LinkedHashSet<EOGenericRecord> supprimes = new LinkedHashSet<>();
    /** Entities whose rows were all read since the last invalidation. */
    private final Set<String> entitesLues = new HashSet<>();

    /** Installed by the launcher: the store of every editing context made afterwards. */
    public static void setDefaultParentObjectStore(EODistributedObjectStore store) {
        defaultParentObjectStore = store;
    }

    public EOEditingContext() {
        if (defaultParentObjectStore == null)
            throw new IllegalStateException("Aucun EODistributedObjectStore par défaut (EOEditingContext.setDefaultParentObjectStore)");
        parent = defaultParentObjectStore;
    }

    public EODistributedObjectStore parentObjectStore() {
        return parent;
    }

    // ---- fetching

    public NSArray objectsWithFetchSpecification(EOFetchSpecification fs) {
        NSArray<EOGenericRecord> r = EOQualifier.filteredArrayWithQualifier(lire(fs.entityName()), fs.qualifier());
        if (fs.sortOrderings() != null) r = EOSortOrdering.sortedArrayUsingKeyOrderArray(r, fs.sortOrderings());
        if (fs.fetchLimit() > 0 && r.count() > fs.fetchLimit()) r = new NSArray<>(r.subList(0, fs.fetchLimit()));
        return r;
    }

    /**
     * Reads all rows of the entity: registers new objects, refreshes unchanged ones, forgets unchanged ones whose
     * row is gone; objects deleted here are left out of the result.
     */
    private NSArray<EOGenericRecord> lire(String entite) {
        EOClassDescription cd = classDescription(entite);
        NSMutableArray<EOGenericRecord> r = new NSMutableArray<>();
        Set<EOGlobalID> vus = new HashSet<>();
        for (HashMap<String, Object> ligne : parent.lignes(entite)) {
            EOGlobalID gid = new EOGlobalID(entite, ligne.get(cd.entite.clePrimaire));
            vus.add(gid);
            EOGenericRecord o = objets.get(gid);
            if (o == null) {
                o = (EOGenericRecord) cd.createInstanceWithEditingContext(this, gid);
                enregistrer(o, gid);
            }
            if (!o.modifie()) {
                o.valeurs.clear();
                o.valeurs.putAll(ligne);
                o.instantane.clear();
                o.instantane.putAll(ligne);
                o.perime = false;
            }
            if (!supprimes.contains(o)) r.addObject(o);
        }
        objets.values().removeIf(o -> o.globalID.entite.equals(entite) && !vus.contains(o.globalID) && !o.modifie() && !supprimes.contains(o));
        entitesLues.add(entite);
        return r;
    }

    private static EOClassDescription classDescription(String entite) {
        EOClassDescription cd = EOClassDescription.classDescriptionForEntityName(entite);
        if (cd == null) throw new IllegalArgumentException("Entité inconnue du modèle : " + entite);
        return cd;
    }

    private void enregistrer(EOGenericRecord o, EOGlobalID gid) {
        o.editingContext = this;
        o.globalID = gid;
        objets.put(gid, o);
    }

    /** A fault or an invalidated object: its entity's rows are read again. */
    void recharger(EOGenericRecord o) {
        lire(o.entityName());
        o.perime = false;
    }

    private List<EOGenericRecord> objetsDe(String entite) {
        if (!entitesLues.contains(entite)) lire(entite);
        List<EOGenericRecord> r = new ArrayList<>();
        for (EOGenericRecord o : objets.values()) if (o.globalID.entite.equals(entite) && !supprimes.contains(o)) r.add(o);
        for (EOGenericRecord o : inseres) if (o.entityName().equals(entite)) r.add(o);
        return r;
    }

    /** The destination of a to-one; a row not known yet (made on the server since the last read) is read again. */
    EOGenericRecord versUn(Modele.Relation r, Object cle) {
        EOGenericRecord o = chercherVersUn(r, cle);
        if (o == null && cle != null) {
            lire(r.destination);
            o = chercherVersUn(r, cle);
        }
        return o;
    }

    private EOGenericRecord chercherVersUn(Modele.Relation r, Object cle) {
        if (r.cleDestination.equals(classDescription(r.destination).entite.clePrimaire)) return objets.get(new EOGlobalID(r.destination, cle));
        for (EOGenericRecord o : objetsDe(r.destination)) if (EOQualifier.egaux(o.storedValueForKey(r.cleDestination), cle)) return o;
        return null;
    }

    NSArray<EOGenericRecord> versPlusieurs(EOGenericRecord source, Modele.Relation r) {
        Object cle = source.storedValueForKey(r.cleSource);
        NSMutableArray<EOGenericRecord> res = new NSMutableArray<>();
        for (EOGenericRecord o : objetsDe(r.destination)) {
            EOGenericRecord.Lien l = o.liens.get(r.cleDestination);
            if (l != null ? l.source == source : cle != null && EOQualifier.egaux(o.storedValueForKey(r.cleDestination), cle)) res.addObject(o);
        }
        return res;
    }

    // ---- identity

    public EOGlobalID globalIDForObject(EOEnterpriseObject objet) {
        EOGenericRecord o = (EOGenericRecord) objet;
        if (o.editingContext != this) return null;
        if (o.globalID == null) o.globalID = new EOGlobalID(o.entityName(), null);
        return o.globalID;
    }

    /** The object of this context with that global ID, or a fault read on first use; null for an unknown temporary ID. */
    public EOEnterpriseObject faultForGlobalID(EOGlobalID gid, EOEditingContext editingContext) {
        if (editingContext != this) return editingContext.faultForGlobalID(gid, editingContext);
        EOGenericRecord o = objets.get(gid);
        if (o != null || gid == null) return o;
        for (EOGenericRecord i : inseres) if (gid.equals(i.globalID)) return i;
        if (gid.estTemporaire()) return null;
        EOClassDescription cd = classDescription(gid.entite);
        o = (EOGenericRecord) cd.createInstanceWithEditingContext(this, gid);
        o.valeurs.put(cd.entite.clePrimaire, gid.cle);
        o.instantane.putAll(o.valeurs);
        o.perime = true;
        enregistrer(o, gid);
        return o;
    }

    // ---- changes

    public void insertObject(EOEnterpriseObject objet) {
        EOGenericRecord o = (EOGenericRecord) objet;
        o.editingContext = this;
        inseres.add(o);
    }

    public void deleteObject(EOEnterpriseObject objet) {
        EOGenericRecord o = (EOGenericRecord) objet;
        if (inseres.remove(o)) o.editingContext = null;
        else if (o.editingContext == this) supprimes.add(o);
    }

    public NSArray insertedObjects() {
        return new NSArray<>(inseres);
    }

    public NSArray deletedObjects() {
        return new NSArray<>(supprimes);
    }

    public NSArray updatedObjects() {
        NSMutableArray<EOGenericRecord> r = new NSMutableArray<>();
        for (EOGenericRecord o : objets.values()) if (!supprimes.contains(o) && o.modifie()) r.addObject(o);
        return r;
    }

    public boolean hasChanges() {
        return !inseres.isEmpty() || !supprimes.isEmpty() || updatedObjects().count() > 0;
    }

    /**
     * Validates, then sends the changes. An object linked to an inserted object waits for that object's new key,
     * so it goes in a following request; without such links everything goes in one request (one transaction).
     */
    public void saveChanges() {
        for (EOGenericRecord o : inseres) o.validateForInsert();
        for (Object o : updatedObjects()) ((EOGenericRecord) o).validateForUpdate();
        for (EOGenericRecord o : supprimes) o.validateForDelete();
        while (hasChanges()) {
            ArrayList<Modification> mods = new ArrayList<>();
            List<EOGenericRecord> concernes = new ArrayList<>();
            for (EOGenericRecord o : inseres)
                if (o.resoudreLiens()) ajouter(mods, concernes, "insert", o, o.valeurs.keySet());
            for (Object u : updatedObjects()) {
                EOGenericRecord o = (EOGenericRecord) u;
                if (o.resoudreLiens()) ajouter(mods, concernes, "update", o, o.clesModifiees());
            }
            for (EOGenericRecord o : supprimes) ajouter(mods, concernes, "delete", o, Set.of());
            if (mods.isEmpty()) throw new IllegalStateException("Enregistrement impossible : objets liés à un objet sans clé");
            ArrayList<Object> cles = parent.enregistrer(mods);
            for (int i = 0; i < mods.size(); i++) enregistre(concernes.get(i), mods.get(i).type, cles.get(i));
        }
    }

    private static void ajouter(List<Modification> mods, List<EOGenericRecord> concernes, String type, EOGenericRecord o, Set<String> cles) {
        String pk = o.classDescription().entite.clePrimaire;
        Modification m = new Modification();
        m.type = type;
        m.entite = o.entityName();
        m.cle = o.valeurs.get(pk);
        for (String k : cles) if (!k.equals(pk)) m.valeurs.put(k, o.valeurs.get(k));
        mods.add(m);
        concernes.add(o);
    }

    private void enregistre(EOGenericRecord o, String type, Object cle) {
        if (type.equals("delete")) {
            supprimes.remove(o);
            objets.remove(o.globalID);
            o.editingContext = null;
            return;
        }
        if (type.equals("insert")) {
            inseres.remove(o);
            o.valeurs.put(o.classDescription().entite.clePrimaire, cle);
            enregistrer(o, new EOGlobalID(o.entityName(), cle));
        }
        o.instantane.clear();
        o.instantane.putAll(o.valeurs);
    }

    /** Forgets every change: inserted objects leave the context, deleted ones come back, values are restored. */
    public void revert() {
        for (EOGenericRecord o : inseres) o.editingContext = null;
        inseres.clear();
        supprimes.clear();
        for (EOGenericRecord o : objets.values()) {
            o.liens.clear();
            o.valeurs.clear();
            o.valeurs.putAll(o.instantane);
        }
    }

    /** Objects without changes are read again from the server on their next use. */
    public void invalidateAllObjects() {
        entitesLues.clear();
        for (EOGenericRecord o : objets.values()) if (!o.modifie()) o.perime = true;
    }

    public void refaultAllObjects() {
        invalidateAllObjects();
    }

    public void refreshAllObjects() {
        invalidateAllObjects();
    }
}
