/*
 * Shows three slider-and-field controls, for day of the year, year and modified Julian day,
 * stacked at the top of the panel. Each control is bound to a key of the controller's model and
 * registered as a listener on that model, so model changes refresh it. The panel also listens to
 * the ModelObservationDate singleton and rewrites the day-of-year field as a formatted date.
 */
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
 * The observation date panel.
 *  
 */
public class ObservationDatePanel extends JPanel implements InterfaceMvcListener {

	private static final long serialVersionUID = 1253802601624282937L;

    private MvcSliderAndField<EnumObservationDate> dayOfTheYear = null;
    private MvcSliderAndField<EnumObservationDate> year = null;
    private MvcSliderAndField<EnumObservationDate> mjd = null;

 	private MvcModelWithEnumAbstract<EnumObservationDate> model = null;
    private Controller<EnumObservationDate> controller = null;

	public ObservationDatePanel(Controller<EnumObservationDate> controller) {
        super();
        this.controller = controller;
        // The model must be set before makeViewer, because every control reads its initial value
        // from it.
        this.model = controller.getModel();
        this.makeViewer();
    }

    private void makeViewer() {
        final JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
        // CALENDAR mode with a range of 1 to 365; the initial value is the model's current integer
        // day of the year.
        this.dayOfTheYear = new MvcSliderAndField<EnumObservationDate>(EnumObservationDate.DAYOFYEAR_INT, this.controller,
        		MvcSliderAndField.CALENDAR, "Day of the year", 1, 365,	this.model.getIntValue(EnumObservationDate.DAYOFYEAR_INT),
        		"**/**/****", "");
        this.dayOfTheYear.setCalendarTicks(1);

        this.year = new MvcSliderAndField<EnumObservationDate>(EnumObservationDate.YEAR, this.controller,
                MvcSliderAndField.DECIMAL, "Year", 1995, 2050,	this.model.getIntValue(EnumObservationDate.YEAR),
                "****", "%1$4.0f");
        this.year.setTick(5, 10);

        // The range is 50000 to 70000; the initial value is read with getIntValue like the other
        // two controls.
        this.mjd = new MvcSliderAndField<EnumObservationDate>(EnumObservationDate.MODIFIEDJULIANDATE_DBL, this.controller,
               		MvcSliderAndField.DECIMAL, "Modified Julian Day ( 10/10/1995...13/07/2050) ", 50000, 70000, this.model.getIntValue(EnumObservationDate.MODIFIEDJULIANDATE_DBL),
                		"*****", "%1$5.0f");
        this.mjd.setTick(500, 2000);
 
        pane.add(this.dayOfTheYear);
        pane.add(this.year);
        pane.add(this.mjd);
        this.setLayout(new BorderLayout());
        this.add(pane, BorderLayout.NORTH);
        // The panel is registered on the singleton, while the three controls are registered on the
        // controller's model.
        this.addLocalListener();
        this.addListenersToModel();
    }

    private void addLocalListener() {
        //
        // This object implements the mvcListener interface
        // (just listens to changes in the ModelObservationDate)
        ModelObservationDate.getInstance().addValueListener(this);
    }

    private void addListenersToModel() {
        this.model.addValueListener(this.dayOfTheYear);
        this.model.addValueListener(this.year);
        this.model.addValueListener(this.mjd);
    }

    @Override
    public void valueChanged(final MvcChangeEvent event) {
        // Diagnostic output is printed only when the event carries the debug flag.
        if (event.getDebug()) {
            System.out.println("---------------> " + this.getClass() + ".valueChanged(event)" //
                    + "  from = " + event.getSource() //
                    + " enumId = " + event.getId() //
                    + "   STRANGE");
        }
        // Whatever value changed, the field text is rebuilt from the singleton's current year and
        // day of the year.
        this.dayOfTheYear.getJFormattedTextField().setText(//
                Conversions.convertDayOfYearToDateFormatted(//
                ModelObservationDate.getInstance().getYear(), //
                ModelObservationDate.getInstance().getDayOfYear()));
    }
}
