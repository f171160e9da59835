// Stand-in for the maker's framework class
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayNatureDepenseExerciceHolder: wraps a
// NatureDepenseExercice (or null, the empty entry) for a combo box: shown as its text, equal to another holder of the
// same id.
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders;

import org.zalmerix.gfc.api.NatureDepenseExercice;

public class DisplayNatureDepenseExerciceHolder {

	private final NatureDepenseExercice data;

	public DisplayNatureDepenseExerciceHolder(NatureDepenseExercice data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	private Object cle() {
		return data == null ? null : data.getId();
	}

	/** Same entity: both empty, or the same key (the same object when they have no key). */
	@Override
	public boolean equals(Object autre) {
		if (!(autre instanceof DisplayNatureDepenseExerciceHolder)) {
			return false;
		}
		DisplayNatureDepenseExerciceHolder holder = (DisplayNatureDepenseExerciceHolder) autre;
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
