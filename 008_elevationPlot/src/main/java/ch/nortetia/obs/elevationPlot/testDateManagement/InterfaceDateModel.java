/*
 * Date state that DateController reads to detect changes and updates through set, reset and offset
 * calls.
 */
package ch.nortetia.obs.elevationPlot.testDateManagement;

public interface InterfaceDateModel {

	int getDay();
	int getMonth();
	int getYear();
	public void setDate(int day, int month, int year);
	public void resetToday();
	public void setDayOffset(int dayOffset);
	
}
