package ch.nortetia.obs.skops.gui;

import ch.nortetia.obs.skops.modelEnums.EnumObservationDate;
import ch.nortetia.obs.skops.models.ModelObservationDate;
import ch.nortetia.obs.skops.mvc.Controller;
import ch.nortetia.obs.skops.mvc.Conversions;
import ch.nortetia.obs.skops.mvc.InterfaceMvcListener;
import ch.nortetia.obs.skops.mvc.MvcChangeEvent;
import ch.nortetia.obs.skops.mvc.MvcModelWithEnumAbstract;
import ch.nortetia.obs.skops.mvc.MvcSliderAndField;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Use several MvcModelWithEnum and MvcControllerEnum to group the date parameters in a single panel
 *
 */
public class ObservationDatePanel extends JPanel implements InterfaceMvcListener
{
	
	private static final long serialVersionUID = 1253802601624282937L;
	// des mvc::enum pour les dates
	private MvcSliderAndField<EnumObservationDate> dayOfTheYear, year, mjd;
	/** the model used by the controller to set and get the date parameters */
	private MvcModelWithEnumAbstract<EnumObservationDate> model;

	private Controller<EnumObservationDate> controller;	

	public ObservationDatePanel(Controller<EnumObservationDate> controller)
	{
		this.controller = controller; 
		this.model = controller.getModel();
		
		makeViewer();
	}

	private void makeViewer()
	{
		// Create a panel (contains a label and the field)
		JPanel jp = new JPanel();
		jp.setLayout( new BoxLayout(jp, BoxLayout.Y_AXIS) );
		// The day of year slider is limited to 1 to 365, so day 366 of a leap year cannot be
		// chosen from it; its field shows a formatted date set in valueChanged.
		dayOfTheYear = new MvcSliderAndField<EnumObservationDate>(EnumObservationDate.DAYOFYEAR_INT, controller, MvcSliderAndField.CALENDAR, "Day of the year", 1, 365, model.getIntValue(EnumObservationDate.DAYOFYEAR_INT), "**/**/****", "");
		dayOfTheYear.setCalendarTicks(1);

		year = new MvcSliderAndField<EnumObservationDate>(EnumObservationDate.YEAR, controller, MvcSliderAndField.DECIMAL, "Year", 1995, 2050, model.getIntValue(EnumObservationDate.YEAR), "****", "%1$4.0f");
		year.setTick(5, 10);
		// The model value is read as an int here, so any fractional part of the Modified Julian
		// Date is dropped for the initial slider position.
		mjd =  new MvcSliderAndField<EnumObservationDate>(EnumObservationDate.MODIFIEDJULIANDATE_DBL, controller, MvcSliderAndField.DECIMAL, "Modified Julian Day ( 10/10/1995...13/07/2050) ", 50000, 70000, model.getIntValue(EnumObservationDate.MODIFIEDJULIANDATE_DBL), "*****", "%1$5.0f");
		mjd.setTick(500, 2000);

		jp.add(dayOfTheYear);
		jp.add( year );
		jp.add( mjd );

		// the box of sliders sits at the top of the panel
		this.setLayout( new BorderLayout() );
		this.add(jp, BorderLayout.NORTH);
		
		addLocalListener();
		// The local listener is registered before the sliders, so on each change the date text may
		// be set before the sliders update themselves.
		addListenersToModel();
	}

	private void addLocalListener() {
		// This panel listens to the ModelObservationDate singleton, which may differ from the
		// controller's model that the sliders listen to.
		ModelObservationDate.getInstance().addValueListener(ObservationDatePanel.this);
	}


	private void addListenersToModel() {
		model.addValueListener(dayOfTheYear);
		model.addValueListener(year);
		model.addValueListener(mjd);
	}

	@Override
	public void valueChanged(MvcChangeEvent event)
	{
        if (event.getDebug()) {
    		System.out.println("---------------> "  + this.getClass() + ".valueChanged(event)" + "  from = " + event.getSource() + " enumId = " + event.getId() + "   STRANGE" );
        }

		// show the current year and day of year as a formatted date in the day-of-year field
		dayOfTheYear.getJFormattedTextField().setText(
				Conversions.convertDayOfYearToDateFormatted(
					ModelObservationDate.getInstance().getYear(),
					ModelObservationDate.getInstance().getDayOfYear()
				)
			);
	}
}
