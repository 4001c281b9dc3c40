/*
 * Passes date requests from its own DateChooser and from other callers to an InterfaceDateModel.
 * It builds that chooser when it is constructed and shows or hides it on request.
 */
package ch.nortetia.obs.elevationPlot.testDateManagement;

public class DateController {

	private InterfaceDateModel dateModel;
	private DateChooser dateChooser;

	public DateController(InterfaceDateModel dateModel) {
		this.dateModel = dateModel;
		dateChooser = new DateChooser(this);
	}

	public void notifyDateChange(int day, int month, int year) {
		notifyDateChange(day, month, year, true);
	}

	public void notifyDateChange(int day, int month, int year, boolean useConfirmDialog) {
		// A date equal to the model's current date returns early, so setDate only runs on real
		// changes.
		if (day == dateModel.getDay() && month == dateModel.getMonth()
				&& year == dateModel.getYear()) {
			return;
		}
		dateModel.setDate(day, month, year);
	}

	public void notifyResetToday() {
		dateModel.resetToday();
	}

	public void notifySetDayOffset(int dayOffset) {
		dateModel.setDayOffset(dayOffset);
	}

	public void setDateChooserVisible(boolean flag) {
		dateChooser.setVisible(flag);
	}

}
