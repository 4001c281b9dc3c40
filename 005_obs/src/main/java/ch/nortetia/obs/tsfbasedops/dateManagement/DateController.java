/*
 * Routes date changes from the calendar window and other callers into DateModel. While the
 * scheduler model holds any OTUs, the modal wizard dialog is shown first, and the change is
 * applied only if the dialog returns "Validate". That dialog can also save the session and clear
 * the loaded OTUs before the new date is set.
 */
package ch.nortetia.obs.tsfbasedops.dateManagement;

import ch.nortetia.obs.tsfbasedops.io.OpsIoLibrary;
import ch.nortetia.obs.tsfbasedops.main.DateModel;
import ch.nortetia.obs.tsfbasedops.main.OpsSchedulerModel;
import ch.nortetia.obs.tsfbasedops.util.ModelVariables;

public class DateController {

    private DateModel dateModel;
    private DateChooser dateChooser;
    private OpsSchedulerModel schedulerModel;

    public DateController(DateModel dateModel, OpsSchedulerModel schedulerModel) {
	this.dateModel = dateModel;
	this.schedulerModel = schedulerModel;
	dateChooser = new DateChooser(this);
    }

    public void notifyDateChange(int day, int month, int year) {
	// Picks from the calendar always take the confirmation path when OTUs are loaded.
	notifyDateChange(day, month, year, true);
    }

    public void notifyDateChange(int day, int month, int year, boolean useConfirmDialog) {
	// we do nothing if we change to the same date
	if (day == dateModel.getDay() && month == dateModel.getMonth() && year == dateModel.getYear())
	    return;

	// in case some OTUs are loaded, we ask for confirmation
	if (schedulerModel.getOtuCounter() > 0 && useConfirmDialog) {
	    String returnedValue = changeDateManagement();
	    if (returnedValue.compareTo("Validate") == 0) {
		dateModel.setDate(day, month, year);
	    }
	} else {
	    dateModel.setDate(day, month, year);
	}
    }

    /**
     * Unlike notifyDateChange, this has no same-date shortcut and no way to skip the dialog.
     */
    public void notifyResetToday() {
	if (schedulerModel.getOtuCounter() > 0) {
	    String returnedValue = changeDateManagement();
	    if (returnedValue.compareTo("Validate") == 0) {
		dateModel.resetToday();
	    }
	} else {
	    dateModel.resetToday();
	}
    }

    public void notifySetDayOffset(int dayOffset) {
	if (schedulerModel.getOtuCounter() > 0) {
	    String returnedValue = changeDateManagement();
	    if (returnedValue.compareTo("Validate") == 0) {
		dateModel.setDayOffset(dayOffset);
	    }
	} else {
	    dateModel.setDayOffset(dayOffset);
	}
    }

    /**
     * The dialog is modal, so setVisible(true) blocks until it hides, and getValue then holds the
     * user's choice. Closing the window yields an Integer's text instead of "Validate", so nothing
     * is saved or cleared.
     */
    private String changeDateManagement() {
	DialogSelectAWizardForDateChanged dialog = new DialogSelectAWizardForDateChanged(
		ModelVariables.getInstance().getMainFrame());
	dialog.pack();
	dialog.setVisible(true);
	String value = dialog.getValue();
	dialog.resetValue();
	if (value.compareTo("Validate") != 0) {
	    return value;
	}

	if (dialog.isSaveSessionCheckBoxSelected()) {
	    // Runs before the caller sets the new date, so the session is saved under the date still
	    // in the model, as year_MM_dd with zero-padded month and day.
	    String date = String.format("%d_%02d_%02d", dateModel.getYear(), dateModel.getMonth(), dateModel.getDay());
	    OpsIoLibrary.saveSessionWithCheck(date, schedulerModel.getMappedOtuList());
	}
	if (!dialog.isKeepOtuCheckBoxSelected()) {
	    schedulerModel.clearModel();
	}

	return value;
    }

    public void setDateChooserVisible(boolean b) {
	dateChooser.setVisible(b);
    }

}
