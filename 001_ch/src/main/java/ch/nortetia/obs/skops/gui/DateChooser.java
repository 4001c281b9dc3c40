package ch.nortetia.obs.skops.gui;

import ch.nortetia.obs.skops.models.ModelObservationDate;

import com.toedter.calendar.JCalendar;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;

/** 
* Calendar frame. Picking a day hides the frame and sets
* the date of the observation date model.
**/
public class DateChooser extends JFrame implements PropertyChangeListener
{
	private static final long serialVersionUID = -4760854542059464316L;
	private JCalendar jCalendar = new JCalendar();
	
	public DateChooser()
	{
		super("Calendar");
		
		add(jCalendar);
		setMinimumSize( new Dimension(600,300));
		setVisible(false);
		
		// add listener for date changes
		jCalendar.getDayChooser().addPropertyChangeListener( "day", this);
		//need this to have Event fired for a date change even if it is the same day of different week 
		jCalendar.getDayChooser().setAlwaysFireDayProperty( true);
	}
	
	//-----------------------------------------------------------------------------------------------------------
	/**
	 * When a day is picked while the frame is visible, hides the frame and sets the observation date.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		System.out.println("propertyChange getPropertyName = " + evt.getPropertyName());

		// The visibility check ignores day events fired while the frame is hidden, such as during
		// setup, and stops a second event after the frame is hidden from setting the date again.
		if ((evt.getPropertyName().equals("day")) && isVisible())
		{
			// The frame is hidden before the model is updated, so listeners that react to the new
			// date run with the chooser already closed.
			setVisible(false);
			Date date = jCalendar.getCalendar().getTime();
			int year = jCalendar.getCalendar().get(Calendar.YEAR);
			// Calendar.MONTH counts from 0; the model expects 1 for January.
			int month = (jCalendar.getCalendar().get(Calendar.MONTH))+1;// Caution, CalenderChooser  begins with 0 for month want  1 for January
			int day = jCalendar.getCalendar().get(Calendar.DAY_OF_MONTH);
			System.out.println("***********8888888888888888888 change DAY   ((((((((((((((( date = " + date);
			
			ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
			// The date is set as day, month, year with a 1-based month.
			modelObservationDate.setDate(day, month, year);
		}
	}
		
	//-----------------------------------------------------------------------------------------------------------
}//end of class DateChooser
//-----------------------------------------------------------------------------------------------------------
