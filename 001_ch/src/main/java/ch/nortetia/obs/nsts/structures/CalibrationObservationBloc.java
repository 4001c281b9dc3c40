/*
 * Calibration bloc whose clone rebuilds it through the private constructor from a fresh keyword
 * map and the constraint comments and flags, then sets colour and maximum airmass and adds one
 * cloned template per child.
 */
package ch.nortetia.obs.nsts.structures;

import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;

import java.util.Enumeration;
import java.util.HashMap;

public class CalibrationObservationBloc extends AbstractObservationBloc {

	public CalibrationObservationBloc(String name) {
		super(name);
	}

	private CalibrationObservationBloc(String name, HashMap<String, AbstractKeyword> keywords, String[] constraintsComments, boolean[] constraints) {
		super(name, keywords, constraintsComments, constraints);
	}

	/**
	 * Copies keywords, colour, maximum airmass and templates; the copy is not sent and not paused.
	 */
	@Override
	public CalibrationObservationBloc clone() {
		HashMap<String, AbstractKeyword> keywordsCopy = new HashMap<String, AbstractKeyword>();
		// Keywords are cloned one by one so that value edits on the copy leave this bloc
		// unchanged.
		for (AbstractKeyword keyword : keywords.values()) {
			keywordsCopy.put(keyword.getName(), keyword.clone());
		}
		CalibrationObservationBloc copy = new CalibrationObservationBloc(name, keywordsCopy, constraintsComments, constraints);
		copy.setDisplayedColor(displayedColor);
		copy.setMaxAirmass(masAirmass);
		// Children are taken in order and must all be AbstractTemplate; each is cloned through its
		// own subclass, so the copy owns separate template nodes.
		for (Enumeration<?> templates = children(); templates.hasMoreElements();) {
			copy.add(((AbstractTemplate) templates.nextElement()).clone());
		}
		return copy;
	}
}
