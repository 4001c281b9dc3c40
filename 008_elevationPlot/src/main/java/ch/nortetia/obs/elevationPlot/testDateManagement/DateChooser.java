/*
 * Shows a JCalendar in a window that starts hidden. When the user picks a day while the window is
 * shown, it hides itself and passes the day, the 1-based month and the year to its DateController.
 * The controller creates this window and decides when it is visible.
 */
package ch.nortetia.obs.elevationPlot.testDateManagement;

import com.toedter.calendar.JCalendar;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFrame;

public class DateChooser extends JFrame implements PropertyChangeListener {
	
	private static final long serialVersionUID = -4760854542059464316L;
	private JCalendar jCalendar;
	private DateController dateController;
	
	public DateChooser(DateController dateController) {
		super("Calendar");
		this.dateController = dateController;
		jCalendar = new JCalendar();
		add(jCalendar);
		this.setMinimumSize(new Dimension(600,300));
		this.setVisible(false);

		// Only the day chooser's "day" property is watched, so moving between months or years
		// leaves the window open.
		jCalendar.getDayChooser().addPropertyChangeListener("day",this);

		// Makes the day chooser fire even when the same day is clicked again, so reselecting the
		// current day still closes the window.
		jCalendar.getDayChooser().setAlwaysFireDayProperty(true);

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		System.out.println("propertyChange getPropertyName = " + evt.getPropertyName());
		// The visibility check ignores day changes that happen while the window is hidden.
		if (evt.getPropertyName().equals("day") && isVisible()) { 
			setVisible(false);
			Date date = jCalendar.getCalendar().getTime();
			int year = jCalendar.getCalendar().get(Calendar.YEAR);
			// Calendar.MONTH counts from zero, so March comes back as 2 and becomes 3 here.
			int month = jCalendar.getCalendar().get(Calendar.MONTH)+1;
			int day = jCalendar.getCalendar().get(Calendar.DAY_OF_MONTH);
	        System.out.println("***********8888888888888888888 change DAY   (((((((((((((((" + " date = " + date);
			dateController.notifyDateChange(day,month,year);
		}		
		
	}
	
}
