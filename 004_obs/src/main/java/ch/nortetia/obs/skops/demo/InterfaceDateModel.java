/*
 * A date model with listener registration, getters and setters for the calendar fields and MJD, a
 * reset to today, a setFireValueEnabled switch, and fireDateChanged for explicit notification.
 */
package ch.nortetia.obs.skops.demo;

public interface InterfaceDateModel {
	void addDateModelListener(DateModelListener l);

	void removeDateModelListener(DateModelListener l);

	int getDayOfYear();

	int getDay();

	int getMonth();

	int getYear();

	double getModifiedJulianDay();

	void setDayOfYear(int dayOfYear);

	void setDay(int day);

	void setMonth(int month);

	void setYear(int year);

	void setModifiedJulianDay(double modifiedJulianDay);

	void resetToday();

	void setFireValueEnabled(boolean b);
	
	void fireDateChanged();
}
