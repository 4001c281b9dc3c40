/*
 * Solar bloc whose clone builds a new bloc from cloned keywords and the constraint comments and
 * flags, then copies colour and maximum airmass and appends a clone of each child template in
 * order.
 */
package ch.nortetia.obs.nsts.structures;

import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;

import java.util.Enumeration;
import java.util.HashMap;

public class SolarObservationBloc extends AbstractObservationBloc {

	public SolarObservationBloc(String name) {
		super(name);
	}

	private SolarObservationBloc(String name, HashMap<String, AbstractKeyword> keywords, String[] constraintsComments, boolean[] constraints) {
		super(name, keywords, constraintsComments, constraints);
	}

	/**
	 * Copies keywords, colour, maximum airmass and templates; the copy is not sent and not paused.
	 */
	@Override
	public SolarObservationBloc clone() {
		HashMap<String, AbstractKeyword> keywordsCopy = new HashMap<String, AbstractKeyword>();
		// Cloning each keyword keeps the copy's values independent of this bloc.
		for (AbstractKeyword keyword : keywords.values()) {
			keywordsCopy.put(keyword.getName(), keyword.clone());
		}
		SolarObservationBloc copy = new SolarObservationBloc(name, keywordsCopy, constraintsComments, constraints);
		copy.setDisplayedColor(displayedColor);
		copy.setMaxAirmass(masAirmass);
		// Each child must be an AbstractTemplate; cloning it through its subclass gives the copy
		// separate template nodes in the same order.
		for (Enumeration<?> templates = children(); templates.hasMoreElements();) {
			copy.add(((AbstractTemplate) templates.nextElement()).clone());
		}
		return copy;
	}
}
