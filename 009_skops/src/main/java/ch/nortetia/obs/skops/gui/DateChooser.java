/*
 * Shows a JCalendar in a frame that starts hidden; when the user picks a day while the frame is
 * visible, it hides the frame and stores the picked day, month and year in the
 * ModelObservationDate singleton.
 */
package ch.nortetia.obs.skops.gui;

import ch.nortetia.obs.skops.models.ModelObservationDate;

import com.toedter.calendar.JCalendar;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;

public class DateChooser extends JFrame implements PropertyChangeListener 
{

	private static final long serialVersionUID = -4760854542059464316L;
	private JCalendar jCalendar = new JCalendar();
	
	public DateChooser() 
	{
		super("Calendar");
		add(this.jCalendar);
		this.setMinimumSize(new Dimension(600,300));
		this.setVisible(false);
		
		jCalendar.getDayChooser().addPropertyChangeListener("day", this);
		// Makes the day chooser fire even when the same day is clicked again, so picking the
		// current date again still closes the frame and sets the model.
		jCalendar.getDayChooser().setAlwaysFireDayProperty(true);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event) 
	{
		System.out.println("propertyChange getPropertyName = " + event.getPropertyName());

		// Acts only while the frame is visible; because the frame hides itself before updating the
		// model, any later day event is ignored until it is shown again.
		if(event.getPropertyName().equals("day") && this.isVisible()) 
		{
			this.setVisible(false);
			
			Date date = jCalendar.getCalendar().getTime();
			int year = jCalendar.getCalendar().get(Calendar.YEAR);	
			// Calendar.MONTH is zero-based, so January arrives as 0 and is passed on as 1, giving
			// months 1 to 12.
			int month=jCalendar.getCalendar().get(Calendar.MONTH)+1;
			int day=jCalendar.getCalendar().get(Calendar.DAY_OF_MONTH);

			System.out.println("***********8888888888888888888 change DAY   ((((((((((((((( date = "+date);
			ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
			modelObservationDate.setDate(day, month, year);
		}
		
	}

}
