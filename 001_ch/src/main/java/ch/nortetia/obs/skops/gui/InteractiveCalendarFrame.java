/*
 * Holds a single hidden frame that wraps an ObservationDatePanel driven by a Controller over the
 * observation date model. The frame is built lazily on first request and stays hidden until a
 * caller shows it. Its Dismiss menu item hides it again without disposing it, so later calls reuse
 * the same panel and controller.
 */
package ch.nortetia.obs.skops.gui;

import ch.nortetia.obs.skops.modelEnums.EnumObservationDate;
import ch.nortetia.obs.skops.models.ModelObservationDate;
import ch.nortetia.obs.skops.mvc.Controller;
import ch.nortetia.obs.skops.mvc.InterfaceMvcListener;
import ch.nortetia.obs.skops.mvc.MvcChangeEvent;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/** 
* Interactive Date frame. Shows an ObservationDatePanel bound to
* the observation date model, with a Dismiss menu item to hide it.
**/
public class InteractiveCalendarFrame extends JFrame implements InterfaceMvcListener
{
	private static final long serialVersionUID = -3296242616595571752L;

	// Singleton
	private static InteractiveCalendarFrame instance;
	/**
	 * Creates the frame on the first call; every later call returns the same instance.
	 */
	public static InteractiveCalendarFrame getInstance()
	{
		if(null == instance)
			instance = new InteractiveCalendarFrame();

		return instance;
	}

	private InteractiveCalendarFrame()
	{
		super("Interactive Date");
		setMinimumSize( new Dimension(800,100));

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		});

		// The controller is bound to the singleton date model, so edits made in the panel go to
		// the same model other views read.
		Controller <EnumObservationDate> controllerObservationDate = new Controller <EnumObservationDate>(ModelObservationDate.getInstance());

		JPanel observationDatePane = new ObservationDatePanel(controllerObservationDate);

		getContentPane().add(observationDatePane);
		pack();

		// Starts hidden; callers must call setVisible(true) to display the frame.
		setVisible(false);
	}

	//-----------------------------------------------------------------------------------------------------------
	public void valueChanged(MvcChangeEvent event)
	{
		// Only logs the event's source and id when the event's debug flag is set; it changes no
		// state.
		if(event.getDebug())
			System.out.println("---------------> "+getClass()+".valueChanged(event)  from = "+event.getSource()+" enumId = "+event.getId());

	}

}
//-----------------------------------------------------------------------------------------------------------
