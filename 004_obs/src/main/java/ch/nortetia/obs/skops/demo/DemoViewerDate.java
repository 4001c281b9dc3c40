/*
 * Panel with three controls, day of year in calendar mode, year (1995 to 2050) and modified Julian
 * day (50000 to 70000), kept in two-way sync with an InterfaceDateModel. Each control writes only
 * its own field in the model. Every model event refreshes all three controls and then rewrites the
 * day-of-year text field with a calendar date that Pal.Djcal computes from the MJD.
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

public class DemoViewerDate extends JPanel 
		implements DateModelListener,SliderAndFieldListener 
{

	private SliderAndField dayOfTheYearSliderAndField;
	private SliderAndField yearSliderAndField;
	private SliderAndField mjdSliderAndField;

	private InterfaceDateModel dateModel;

	private static final long serialVersionUID = 1253802601624282937L;

	public DemoViewerDate(InterfaceDateModel dateModel) 
	{
		this.dateModel = dateModel;

		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		// Zero-padded initial text, e.g. day 5, month 3, year 2020 gives "05/03/2020".
		String initialDate = String.format("%02d/%02d/%4d",
				dateModel.getDay(),
				dateModel.getMonth(),
				dateModel.getYear());
		dayOfTheYearSliderAndField = 
				new SliderAndField(SliderAndField.CALENDAR,
						"Day of the year",
						1,365, 
						dateModel.getDayOfYear(), "**/**/****", "",
						initialDate);
		dayOfTheYearSliderAndField.setCalendarTicks(1);

		yearSliderAndField = 
				new SliderAndField(SliderAndField.DECIMAL, 
						"Year",
						1995, 2050,
						dateModel.getYear(), "****", "%1$4.0f");
		yearSliderAndField.setTick(5,10);

		mjdSliderAndField = 
				new SliderAndField(SliderAndField.DECIMAL, 
						"Modified Julian Day ( 10/10/1995...13/07/2050) ",
						50000, 70000,
						dateModel.getModifiedJulianDay(), "*****", "%1$5.0f");
		mjdSliderAndField.setTick(500, 2000);

		pane.add(dayOfTheYearSliderAndField);
		pane.add(yearSliderAndField);
		pane.add(mjdSliderAndField);

		setLayout(new BorderLayout());
		add(pane,BorderLayout.NORTH);

		dayOfTheYearSliderAndField.addSliderAndFieldListener(this);
		yearSliderAndField.addSliderAndFieldListener(this);
		mjdSliderAndField.addSliderAndFieldListener(this);

		dateModel.addDateModelListener(this);
	}

	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
		if ( e.getSource() == dayOfTheYearSliderAndField) {
			// Day of year and year are truncated to int; the MJD is passed as a double.
			dateModel.setDayOfYear((int)e.getValue());
		} else if ( e.getSource() == yearSliderAndField) {
			dateModel.setYear((int)e.getValue());
		} else if ( e.getSource() == mjdSliderAndField) {
			dateModel.setModifiedJulianDay(e.getValue());
		}
	}

	@Override
	public void dateModelChanged(DateModelEvent e) {
		dayOfTheYearSliderAndField.setValue(e.getDayOfYear()); 
		yearSliderAndField.setValue(e.getYear()); 
		mjdSliderAndField.setValue(e.getModifiedJulianDay());
		// ------
		JFormattedTextField jft = dayOfTheYearSliderAndField.getJFormattedTextField();
		String txt;
		Pal pal = new Pal();
		try {
			txt = pal.Djcal(e.getModifiedJulianDay()).toString();
			// add 0 if day is a single digit
			if (txt.length() ==9 ){txt="0"+txt;};
		} catch (palError pe) {
			// On palError the field shows "00/00/0000" and the error is printed instead of being
			// thrown.
			txt = "00/00/0000";
			System.out.println("*--PAL--ERREUR--*:"+ pe);
		}
		jft.setText(txt);
	}

}
