// Stand-in for WebObjects' EOGlobalID: identifies an object across editing contexts by entity and primary key
// (numbers compare by value, so 5 and 5L are the same key); an inserted, unsaved object has a temporary one.
package com.webobjects.eocontrol;

import java.math.BigDecimal;
import java.util.Objects;

public class EOGlobalID {
    final String entite;
    final Object cle;
    private final Object norme;

    /** cle null: a temporary global ID, equal only to itself. */
    EOGlobalID(String entite, Object cle) {
        this.entite = entite;
        this.cle = cle;
        this.norme = cle == null ? new Object() : cle instanceof Number ? new BigDecimal(cle.toString()).stripTrailingZeros() : cle;
    }

    boolean estTemporaire() {
        return cle == null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EOGlobalID && ((EOGlobalID) o).entite.equals(entite) && ((EOGlobalID) o).norme.equals(norme);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entite, norme);
    }

    @Override
    public String toString() {
        return entite + (cle == null ? "(temporaire)" : "(" + cle + ")");
    }
}
