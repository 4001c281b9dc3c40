/*
 * Provides a single, lazily created frame hosting an ObservationDatePanel that is wired to a
 * Controller over the ModelObservationDate singleton. The frame starts hidden. Callers obtain it
 * through getInstance() and show it, and its Dismiss menu item hides it again without disposing
 * it, so the same panel and controller are reused each time it is opened.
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

public class InteractiveCalendarFrame extends JFrame implements InterfaceMvcListener 
{
	private static final long serialVersionUID = -3296242616595571752L;
	private static InteractiveCalendarFrame instance;

	/**
	 * Creates the frame on the first call and returns the same one afterwards; with a private
	 * constructor this is the only way to obtain it.
	 */
	public static InteractiveCalendarFrame getInstance() 
	{
		if (instance == null) {
			instance = new InteractiveCalendarFrame();
		}
		return instance;
	}

	private InteractiveCalendarFrame() 
	{
		super("Interactive Date");
		setMinimumSize(new Dimension(800, 100));
		
		// menuBar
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

		// main panel
		Controller<EnumObservationDate> controllerObservationDate = 
				new Controller<EnumObservationDate>(ModelObservationDate.getInstance());
		JPanel observationDatePane = new ObservationDatePanel(controllerObservationDate);
		getContentPane().add(observationDatePane);

		// pack() sizes the frame to its content, but never below the 800x100 minimum set above.
		pack();
		setVisible(false);
	}

	/**
	 * Only logs the event when its debug flag is set; nothing in the frame changes.
	 */
	@Override
	public void valueChanged(MvcChangeEvent event)
	{
		if (event.getDebug()) 
		{
			System.out.println("---------------> " + getClass() + ".valueChanged(event)  from = " + event.getSource() + " enumId = " + event.getId());
		}
	}
}
