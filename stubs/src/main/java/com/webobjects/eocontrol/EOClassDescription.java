// Stand-in for WebObjects' EOClassDescription: an entity of the model (org.zalmerix.standin.Modele), its
// attributes and relationships, and the making of instances of its Java class.
package com.webobjects.eocontrol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zalmerix.standin.Modele;

public class EOClassDescription {
    private static final Map<String, EOClassDescription> PAR_ENTITE = new ConcurrentHashMap<>();

    final Modele.Entite entite;

    private EOClassDescription(Modele.Entite entite) {
        this.entite = entite;
    }

    /** null when the model has no such entity. */
    public static EOClassDescription classDescriptionForEntityName(String entityName) {
        Modele.Entite e = Modele.charger().entite(entityName);
        return e == null ? null : PAR_ENTITE.computeIfAbsent(e.nom, n -> new EOClassDescription(e));
    }

    static EOClassDescription classDescriptionForClass(Class<?> classe) {
        Modele.Entite e = Modele.charger().entitePourClasse(classe);
        return e == null ? null : classDescriptionForEntityName(e.nom);
    }

    public String entityName() {
        return entite.nom;
    }

    /** A new, empty instance of the entity's class (not inserted anywhere; the global ID is not used). */
    public EOEnterpriseObject createInstanceWithEditingContext(EOEditingContext editingContext, EOGlobalID globalID) {
        try {
            Class<?> classe = Class.forName(entite.classe, true, EOClassDescription.class.getClassLoader());
            EOGenericRecord objet = (EOGenericRecord) classe.getDeclaredConstructor().newInstance();
            objet.classDescription = this;
            return objet;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Impossible de créer une instance de " + entite.classe + " (entité " + entite.nom + ")", e);
        }
    }

    Modele.Relation relation(String key) {
        return entite.relations.get(key);
    }

    @Override
    public String toString() {
        return "EOClassDescription(" + entite.nom + ")";
    }
}
