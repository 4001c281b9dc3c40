/*
 * Calendar window, created hidden, that reports a picked day to its DateController. When a day is
 * clicked while the frame is shown, it hides itself and passes day, month and year to
 * notifyDateChange. Day events that arrive while it is hidden are ignored.
 */
package ch.nortetia.obs.tsfbasedops.dateManagement;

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
	this.add(jCalendar);
	this.setMinimumSize(new Dimension(600, 300));
	this.setVisible(false);
	jCalendar.getDayChooser().addPropertyChangeListener("day", this);
	// Makes the day chooser fire "day" even when the selected day is clicked again, so picking the
	// same date still closes the window.
	jCalendar.getDayChooser().setAlwaysFireDayProperty(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
	System.out.println("propertyChange getPropertyName = " + evt.getPropertyName());

	if (evt.getPropertyName().equals("day") && isVisible()) {
	    this.setVisible(false);

	    Date date = jCalendar.getCalendar().getTime();
	    int year = jCalendar.getCalendar().get(Calendar.YEAR);
	    // Calendar.MONTH counts from 0, so adding 1 passes January as 1.
	    int month = jCalendar.getCalendar().get(Calendar.MONTH) + 1;
	    int day = jCalendar.getCalendar().get(Calendar.DAY_OF_MONTH);
	    System.out.println("***********8888888888888888888 change DAY   ((((((((((((((( date = " + date);
	    dateController.notifyDateChange(day, month, year);
	}

    }

}
