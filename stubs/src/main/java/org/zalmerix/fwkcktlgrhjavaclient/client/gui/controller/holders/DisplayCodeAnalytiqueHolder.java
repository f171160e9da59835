// Stand-in for the maker's framework class
// org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayCodeAnalytiqueHolder: wraps a CodeAnalytique
// (or null, the empty entry) for a combo box: shown as its text, equal to another holder of the same id.
package org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.gfc.api.CodeAnalytique;

public class DisplayCodeAnalytiqueHolder {

	private final CodeAnalytique data;

	public DisplayCodeAnalytiqueHolder(CodeAnalytique data) {
		this.data = data;
	}

	/** One holder per entity, in the same order (null: no holders). */
	public static List<DisplayCodeAnalytiqueHolder> getHolderFromEntity(List<CodeAnalytique> entites) {
		List<DisplayCodeAnalytiqueHolder> holders = new ArrayList<DisplayCodeAnalytiqueHolder>();
		if (entites != null) {
			for (CodeAnalytique entite : entites) {
				holders.add(new DisplayCodeAnalytiqueHolder(entite));
			}
		}
		return holders;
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
		if (!(autre instanceof DisplayCodeAnalytiqueHolder)) {
			return false;
		}
		DisplayCodeAnalytiqueHolder holder = (DisplayCodeAnalytiqueHolder) autre;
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
