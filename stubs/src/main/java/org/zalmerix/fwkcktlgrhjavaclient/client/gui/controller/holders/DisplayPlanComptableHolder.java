// Stand-in for the maker's framework class
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayPlanComptableHolder: wraps a
// PlanComptableExercice (or null, the empty entry) for a combo box: shown as its text, equal to another holder of the
// same account number.
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders;

import org.zalmerix.gfc.api.PlanComptableExercice;

public class DisplayPlanComptableHolder {

	private final PlanComptableExercice data;

	public DisplayPlanComptableHolder(PlanComptableExercice data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	private Object cle() {
		return data == null ? null : data.getNum();
	}

	/** Same entity: both empty, or the same key (the same object when they have no key). */
	@Override
	public boolean equals(Object autre) {
		if (!(autre instanceof DisplayPlanComptableHolder)) {
			return false;
		}
		DisplayPlanComptableHolder holder = (DisplayPlanComptableHolder) autre;
		if (data == null || holder.data == null || cle() == null || holder.cle() == null) {
			return data == holder.data;
		}
		return cle().equals(holder.cle());
	}

	@Override
	public int hashCode() {
		return cle() != null ? cle().hashCode() : System.identityHashCode(data);
	}

	@Override
	public String toString() {
		return data == null ? "" : data.toString();
	}
}
