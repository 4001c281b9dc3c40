package ch.nortetia.obs.nsts.gui;

import java.awt.Color;

import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.LegendItemSource;

/**
 * Custom legend modifying entries present in plots.
 * 
 */
class CustomLegend implements LegendItemSource {

	/** Possible legend types */
	public static final int 	EFFICIENCY   		= 0;
	/**
	 * These values are compared by equality in getLegendItems; any other int gives an empty
	 * legend.
	 */
	public static final int 	OBJECT_COUNTS		= 1;
	public static final int 	SKY_COUNTS   		= 2;
	public static final int 	TOTAL_COUNTS 		= 3;
	public static final int 	SNR          		= 4;
	
	/** Legend type */
	private int type;
	
	/**
	 * Constructor.
	 * 
	 * @param type Legend type (one of the public static ints of this class).
	 */
	public CustomLegend(int type){
		// The type is not checked here, so an unknown value only shows up as a legend with no
		// entries.
		this.type = type;
	}
	
	/**
	 * Creates a new legend items collection.
	 * 
	 * @return Legend items collection.
	 */
	public LegendItemCollection getLegendItems() {
		// Create new collection
		LegendItemCollection collection = new LegendItemCollection();
		// For each type of legend
		if(type == EFFICIENCY){
			// Efficiency has a single entry, while every count and SNR legend pairs a blue value
			// entry with a red saturation entry.
			collection.add(new LegendItem("Efficiency", Color.BLUE));
		} else if(type == OBJECT_COUNTS){
			collection.add(new LegendItem("Object counts", Color.BLUE));
			collection.add(new LegendItem("Object counts saturation", Color.RED));
		} else if(type == SKY_COUNTS){
			collection.add(new LegendItem("Sky counts", Color.BLUE));
			collection.add(new LegendItem("Sky counts saturation", Color.RED));
		} else if(type == TOTAL_COUNTS){
			collection.add(new LegendItem("Total counts", Color.BLUE));
			collection.add(new LegendItem("Total counts saturation", Color.RED));
		} else if(type == SNR){
			collection.add(new LegendItem("SNR", Color.BLUE));
			collection.add(new LegendItem("SNR saturation", Color.RED));
		} 
		// return new collection 
		return collection;
	}	
}
