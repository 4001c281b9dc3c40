/*
 * Contract for a date model that exposes the date as calendar fields, as day of year and as
 * modified Julian day. It adds a switch for event firing and fireDateChanged to notify listeners
 * explicitly.
 */
package ch.nortetia.obs.skops.demo;

public interface InterfaceDemoDateModel {
	
	// Listeners
	public void addDateModelListener(DemoDateModelListener l);
	public void removeDateModelListener(DemoDateModelListener l);
	
	// Getters
	public int getDayOfYear();
	public int getDay();
	public int getMonth();
	public int getYear();
	public double getModifiedJulianDay();
	
	// Setters
	public void setDayOfYear(int dayOfYear);
	public void setDay(int day);
	public void setMonth(int month);
	public void setYear(int year);
	public void setModifiedJulianDay(double modifiedJulianDay);
	
	// Methods
	public void setFireValueEnabled(boolean b);
	public void fireDateChanged();
}
