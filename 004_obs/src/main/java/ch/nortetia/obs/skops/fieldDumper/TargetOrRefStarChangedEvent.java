/*
 * Bundles a target coordinate and a list of reference-star coordinates with the source that sent
 * the event; neither has a setter.
 */
package ch.nortetia.obs.skops.fieldDumper;

import ch.nortetia.obs.skops.util.RaDecCoordinates;

import java.util.ArrayList;
import java.util.EventObject;

/** The current target (null when removed) and the whole reference star list */
public class TargetOrRefStarChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private RaDecCoordinates targetStar;
	private ArrayList<RaDecCoordinates> referenceStars;

	public TargetOrRefStarChangedEvent(Object source, RaDecCoordinates targetStar, ArrayList<RaDecCoordinates> referenceStars) {
		super(source);
		this.targetStar = targetStar;
		// The list is stored as passed, so later changes by the sender show through
		// getReferenceStars.
		this.referenceStars = referenceStars;
	}

	public RaDecCoordinates getTargetStar() {
		return targetStar;
	}

	public ArrayList<RaDecCoordinates> getReferenceStars() {
		return referenceStars;
	}
}
