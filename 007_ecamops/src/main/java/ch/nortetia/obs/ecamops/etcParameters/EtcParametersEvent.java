/*
 * Fixed snapshot of the calculator parameters, built by the model once for each listener it
 * notifies. All values are set in the constructor and exposed only through getters. The model's
 * exposure time is not carried. toString renders the seven values on one line.
 */
package ch.nortetia.obs.ecamops.etcParameters;

import java.util.EventObject;

public class EtcParametersEvent extends EventObject {


	private static final long serialVersionUID = 5227303747489669448L;
	private double magnitude;
	private double defocus_mm;
	private double seeing;
	private double airmass;
	private boolean useSeeing;
	private String filter;
	private long timeInMillis;

	public EtcParametersEvent(Object source,  double magnitude, double defocus_mm, double seeing, double airmass, boolean useSeeing, String filter, long timeInMillis) {
		super(source);
		this.magnitude = magnitude;
		this.defocus_mm = defocus_mm;
		this.seeing = seeing;
		this.airmass = airmass;
		this.useSeeing = useSeeing;
		this.filter = filter;
		this.timeInMillis = timeInMillis;
	}

	public double getMagnitude() {
		return magnitude;
	}

	public double getDefocus_mm() {
		return defocus_mm;
	}

	public double getSeeing() {
		return seeing;
	}

	public double getAirmass() {
		return airmass;
	}

	public boolean isUseSeeing() {
		return useSeeing;
	}

	public String getFilter() {
		return filter;
	}

	public long getTimeInMillis() {
		return timeInMillis;
	}

	@Override
	public String toString() {
		// Keys are shortened. For example, magnitude 10.0 with filter RG appears as
		// "EtcParametersEvent: Mag=10.0 ... filter=RG ...".
		StringBuilder sb = new StringBuilder( "EtcParametersEvent: ");
		sb.append( "Mag=").append( magnitude);
		sb.append( " defoc=").append( defocus_mm);
		sb.append( " seeing=").append( seeing);
		sb.append( " airmass=").append( airmass);
		sb.append( " useSeeing=").append( useSeeing);
		sb.append( " filter=").append( filter);
		sb.append( " timeInMilli=").append( timeInMillis);
		return sb.toString();
	}
}
