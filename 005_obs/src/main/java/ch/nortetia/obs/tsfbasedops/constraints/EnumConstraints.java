/*
 * Lists the observational constraints, each with a display label, a table column, a TSF parameter
 * name and a weight. The declaration order is significant: ObsConstraints uses each constant's
 * ordinal as an array index, and ConstraintsPanel lays out its rows in this order, so inserting or
 * reordering constants changes both.
 */
package ch.nortetia.obs.tsfbasedops.constraints;

import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;

public enum EnumConstraints{
 	/**
 	 * OFF_NIGHT, ELEVATION_MIN, ZENITH and TEXPO_MAX carry no column and no TSF name.
 	 */
 	OFF_NIGHT("OFF_NIGHT", null, null, 1.0d),
	ELEVATION_MIN("ELEVATION_MIN", null, null, 1.0d),
	ZENITH("ZENITH", null, null, 1.0d),
	DATE_MIN("DATE_MIN", EnumColumnNames.CONSTRAINT_DATE_MIN, "CONSTRAINT.DATE.MIN", 1.0d),
	DATE_MAX("DATE_MAX", EnumColumnNames.CONSTRAINT_DATE_MAX, "CONSTRAINT.DATE.MAX", 1.0d),
	SEEING_MAX("SEEING_MAX", EnumColumnNames.CONSTRAINT_SEEING_MAX, "CONSTRAINT.METEO.SEEING.MAX", 1.0d),
	SKY_TRANSPARENCY("SKY.TRANSPARENCY", EnumColumnNames.CONSTRAINT_SKY_TRANSPARENCY, "CONSTRAINT.METEO.SKY.TRANSPARENCY", 1.0d),
	TAU_ZERO_MAX("TAU_ZERO_MAX", EnumColumnNames.CONSTRAINT_TAU_ZERO_MAX, "CONSTRAINT.METEO.TAU.MAX", 1.0d),
	MOON_DISTANCE_MIN("MOON_DISTANCE_MIN", EnumColumnNames.CONSTRAINT_MOON_DISTANCE_MIN, "CONSTRAINT.MOON.DISTANCE", 1.0d),
	MOON_ILLUMINATION_MAX("MOON_ILLUMINATION_MAX", EnumColumnNames.CONSTRAINT_MOON_ILLUMINATION_MAX, "CONSTRAINT.MOON.ILLUMINATION", 1.0d),
	AIRMASS_MAX("AIRMASS_MAX", EnumColumnNames.CONSTRAINT_AIRMASS_MAX, "CONSTRAINT.AIRMASS.MAX", 1.0d),
	TEXPO_MAX("TEXPO_MAX", null, null, 1.0d),
	HOUR_ANGLE_MAX("HOUR_ANGLE_MAX", EnumColumnNames.CONSTRAINT_HOUR_ANGLE_MAX, "CONSTRAINT.HOUR.ANGLE.MAX", 1.0d),
	PARALLACTIC_ANG_MIN("PARALLACTIC_ANG_MIN", EnumColumnNames.CONSTRAINT_PARALLACTIC_ANG_MIN, "CONSTRAINT.PARALLACTIC.ANGLE.MIN", 1.0d),
	SMEARING_MAX("SMEARING_MAX", EnumColumnNames.CONSTRAINT_SMEARING_MAX, "CONSTRAINT.SMEARING.MAX", 1.0d)
	;
	
	private final String description;
	private final EnumColumnNames associatedColumn;
	private final String associatedNameInTsf;
	/**
	 * Every constant declared here has weight 1.0.
	 */
	private final double weight;

	
	/**
	 * @param description
	 * @param associatedColumn
	 * @param associatedNameInTsf
	 * @param weight
	 */
	private EnumConstraints(String description, EnumColumnNames associatedColumn, String associatedNameInTsf, double weight){
		this.description = description;
		this.associatedColumn = associatedColumn;
		this.associatedNameInTsf = associatedNameInTsf;
		this.weight = weight;
	}
	
	public String getDescription(){
		// Underscores become spaces and the text is lowercased: "SEEING_MAX" gives "seeing max",
		// while "SKY.TRANSPARENCY" keeps its dots and gives "sky.transparency".
		return description.replace("_", " ").toLowerCase();
	}

	public double getWeight(){
		return weight;
	}
	
	public EnumColumnNames getAssociatedColumn() {
		return associatedColumn;
	}
	
	public String getAssociatedNameInTsf() {
		return associatedNameInTsf;
	}
}
