// Stand-in for the GRH retour paye helper LigneValiderOrdoSort: orders of the ordonnateur validation export lines.
package org.zalmerix.grh.retourpaye.editions.sort;

import java.util.Comparator;

import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdo;

public final class LigneValiderOrdoSort {

	/** By name, first name, then agent id (nulls last). */
	public static final Comparator<LigneValiderOrdo> ORDER_BY_NOM_PRENOM_ID_AGENT = Comparator
			.comparing((LigneValiderOrdo l) -> l.getKey() == null ? null : l.getKey().getNom(), Comparator.nullsLast(Comparator.<String>naturalOrder()))
			.thenComparing(l -> l.getKey() == null ? null : l.getKey().getPrenom(), Comparator.nullsLast(Comparator.<String>naturalOrder()))
			.thenComparing(LigneValiderOrdo::getIdAgent, Comparator.nullsLast(Comparator.<Long>naturalOrder()));

	private LigneValiderOrdoSort() {
	}
}
