// Stand-in for WebObjects' EOGenericRecord: an enterprise object holding its attribute values by key.
// Relationships are not stored: they are resolved through the model by the editing context from the foreign
// keys (to-one: this.sourceKey = dest.destKey; to-many: dest.destKey = this.sourceKey). Linking to an object
// that has no key yet (inserted, unsaved) is remembered and turned into the foreign key at saveChanges.
package com.webobjects.eocontrol;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.zalmerix.standin.Modele;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSKeyValueCodingAdditions;
import com.webobjects.foundation.NSValidation;

public class EOGenericRecord implements EOEnterpriseObject {

    /** A foreign key waiting for the key of an object that has none yet. */
    static final class Lien {
        final EOGenericRecord source;
        final String cle;

        Lien(EOGenericRecord source, String cle) {
            this.source = source;
            this.cle = cle;
        }
    }

    EOClassDescription classDescription;
    EOEditingContext editingContext;
    EOGlobalID globalID;
    final HashMap<String, Object> valeurs = new HashMap<>();
    /** Values as last read from or written to the server. */
    final HashMap<String, Object> instantane = new HashMap<>();
    /** attribute key -> object whose key it must receive. */
    final HashMap<String, Lien> liens = new HashMap<>();
    /** The values must be read again from the server before use (fault, invalidated object). */
    boolean perime;

    public EOGenericRecord() {
    }

    public EOClassDescription classDescription() {
        if (classDescription == null) classDescription = EOClassDescription.classDescriptionForClass(getClass());
        return classDescription;
    }

    @Override
    public String entityName() {
        return classDescription() == null ? getClass().getSimpleName() : classDescription().entityName();
    }

    @Override
    public EOEditingContext editingContext() {
        return editingContext;
    }

    private Modele.Relation relation(String key) {
        return classDescription() == null ? null : classDescription().relation(key);
    }

    void reveiller() {
        if (perime && editingContext != null) editingContext.recharger(this);
    }

    @Override
    public Object storedValueForKey(String key) {
        reveiller();
        Modele.Relation r = relation(key);
        if (r == null) return valeurs.get(key);
        if (r.versPlusieurs) return editingContext == null ? NSArray.EmptyArray : editingContext.versPlusieurs(this, r);
        Lien l = liens.get(r.cleSource);
        if (l != null && r.destination.equals(l.source.entityName())) return l.source;
        Object cle = valeurs.get(r.cleSource);
        return cle == null || editingContext == null ? null : editingContext.versUn(r, cle);
    }

    @Override
    public void takeStoredValueForKey(Object value, String key) {
        reveiller();
        Modele.Relation r = relation(key);
        if (r == null) {
            valeurs.put(key, value);
            liens.remove(key);
        } else if (r.versPlusieurs) {
            throw new UnsupportedOperationException(entityName() + "." + key + " : utiliser addObjectToBothSidesOfRelationshipWithKey");
        } else {
            lier(r.cleSource, (EOGenericRecord) value, r.cleDestination);
        }
    }

    /** this.attribut takes source.cle, now or (source without key yet) at saveChanges; source null clears it. */
    void lier(String attribut, EOGenericRecord source, String cle) {
        reveiller();
        Object v = source == null ? null : source.storedValueForKey(cle);
        valeurs.put(attribut, v);
        if (source != null && v == null) liens.put(attribut, new Lien(source, cle));
        else liens.remove(attribut);
    }

    /** Fills the foreign keys waiting for a key that exists now; true when none is left waiting. */
    boolean resoudreLiens() {
        liens.entrySet().removeIf(e -> {
            Object v = e.getValue().source.storedValueForKey(e.getValue().cle);
            if (v != null) valeurs.put(e.getKey(), v);
            return v != null;
        });
        return liens.isEmpty();
    }

    Set<String> clesModifiees() {
        Set<String> cles = new HashSet<>(valeurs.keySet());
        cles.addAll(instantane.keySet());
        cles.removeIf(k -> Objects.equals(valeurs.get(k), instantane.get(k)));
        return cles;
    }

    boolean modifie() {
        return !liens.isEmpty() || !clesModifiees().isEmpty();
    }

    public void addObjectToBothSidesOfRelationshipWithKey(EOEnterpriseObject objet, String key) {
        Modele.Relation r = relationConnue(key);
        if (r.versPlusieurs) ((EOGenericRecord) objet).lier(r.cleDestination, this, r.cleSource);
        else lier(r.cleSource, (EOGenericRecord) objet, r.cleDestination);
    }

    public void removeObjectFromBothSidesOfRelationshipWithKey(EOEnterpriseObject objet, String key) {
        Modele.Relation r = relationConnue(key);
        if (r.versPlusieurs) ((EOGenericRecord) objet).lier(r.cleDestination, null, null);
        else lier(r.cleSource, null, null);
    }

    private Modele.Relation relationConnue(String key) {
        Modele.Relation r = relation(key);
        if (r == null) throw new IllegalArgumentException("Relation inconnue : " + entityName() + "." + key);
        return r;
    }

    /** An accessor method of the class first (e.g. a computed libelle()), else the stored value. */
    @Override
    public Object valueForKey(String key) {
        if (key.indexOf('.') >= 0) return valueForKeyPath(key);
        Method m = NSKeyValueCoding.Utility.accesseur(getClass(), key);
        if (m == null) return storedValueForKey(key);
        try {
            return m.invoke(this);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The setter setKey(value) of the class if there is one, else the stored value. */
    @Override
    public void takeValueForKey(Object value, String key) {
        if (!NSKeyValueCoding.Utility.appelerModificateur(this, value, key)) takeStoredValueForKey(value, key);
    }

    @Override
    public Object valueForKeyPath(String keyPath) {
        return NSKeyValueCodingAdditions.Utility.parcourir(this, keyPath);
    }

    @Override
    public void takeValueForKeyPath(Object value, String keyPath) {
        NSKeyValueCodingAdditions.Utility.ecrire(this, value, keyPath);
    }

    public void validateForInsert() throws NSValidation.ValidationException {
    }

    public void validateForUpdate() throws NSValidation.ValidationException {
    }

    public void validateForDelete() throws NSValidation.ValidationException {
    }

    @Override
    public String toString() {
        return "<" + entityName() + " " + valeurs + ">";
    }
}
