// Stand-in for the EOModel of the WebObjects application: reads the plain model file "retourpaye.model"
// (entities, attributes, relationships) that the client and server stand-ins build their EOF/SQL work from.
package org.zalmerix.standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Loads the model once and caches it. After '#' comments are removed, each non-blank line must
 * read "entity name class table key", "attr key column type" or "rel name destination sourceKey
 * destKey [many]"; any other line fails with its line number.
 */
public class Modele implements Serializable {
    private static final long serialVersionUID = 1L;
    private static Modele instance;

    private final LinkedHashMap<String, Entite> entites = new LinkedHashMap<>();

    public static class Entite implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String nom, classe, table, clePrimaire;
        public final LinkedHashMap<String, Attribut> attributs = new LinkedHashMap<>();
        public final LinkedHashMap<String, Relation> relations = new LinkedHashMap<>();

        Entite(String nom, String classe, String table, String clePrimaire) {
            this.nom = nom; this.classe = classe; this.table = table; this.clePrimaire = clePrimaire;
        }
    }

    public static class Attribut implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String cle, colonne, type;

        Attribut(String cle, String colonne, String type) { this.cle = cle; this.colonne = colonne; this.type = type; }
    }

    public static class Relation implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String nom, destination, cleSource, cleDestination;
        public final boolean versPlusieurs;

        Relation(String nom, String destination, String cleSource, String cleDestination, boolean versPlusieurs) {
            this.nom = nom; this.destination = destination; this.cleSource = cleSource;
            this.cleDestination = cleDestination; this.versPlusieurs = versPlusieurs;
        }
    }

    public static synchronized Modele charger() {
        if (instance == null) {
            InputStream in = Modele.class.getClassLoader().getResourceAsStream("retourpaye.model");
            if (in == null) throw new IllegalStateException("retourpaye.model introuvable dans le classpath");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                instance = lire(r);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("lecture de retourpaye.model", e);
            }
        }
        return instance;
    }

    static Modele lire(BufferedReader r) throws java.io.IOException {
        Modele m = new Modele();
        Entite courante = null;
        String ligne;
        int n = 0;
        while ((ligne = r.readLine()) != null) {
            n++;
            int diese = ligne.indexOf('#');
            if (diese >= 0) ligne = ligne.substring(0, diese);
            ligne = ligne.trim();
            if (ligne.isEmpty()) continue;
            String[] t = ligne.split("\\s+");
            if (t[0].equals("entity") && t.length >= 5) {
                courante = new Entite(t[1], t[2], t[3], t[4]);
                m.entites.put(t[1], courante);
            } else if (t[0].equals("attr") && t.length >= 4 && courante != null) {
                courante.attributs.put(t[1], new Attribut(t[1], t[2], t[3]));
            } else if (t[0].equals("rel") && t.length >= 5 && courante != null) {
                courante.relations.put(t[1], new Relation(t[1], t[2], t[3], t[4], t.length > 5 && t[5].equals("many")));
            } else {
                throw new IllegalStateException("retourpaye.model ligne " + n + " illisible : " + ligne);
            }
        }
        return m;
    }

    public Entite entite(String nom) { return entites.get(nom); }

    public Collection<Entite> entites() { return entites.values(); }

    /**
     * Walks up the superclass chain, so a class with no entity of its own maps to its nearest
     * ancestor's entity; gives null when none matches.
     */
    public Entite entitePourClasse(Class<?> c) {
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Entite e : entites.values())
                if (e.classe.equals(k.getName())) return e;
        return null;
    }
}
