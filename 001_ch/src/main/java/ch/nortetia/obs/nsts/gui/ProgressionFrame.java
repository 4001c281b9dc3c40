/*
 * A single progress dialog, created lazily by getInstance and always on top, shows a text label
 * beside a progress bar ranging from 0 to 100. Callers set the text with setInformation and reset
 * the bar with resetProgression. Progress comes in through propertyChange, so the dialog can be
 * registered as a listener on a task that fires integer property values.
 */
package ch.nortetia.obs.nsts.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

/**
 * Progression frame
 * 
 */
public class ProgressionFrame extends JDialog implements PropertyChangeListener
{
	private static ProgressionFrame instance;
	
	private JProgressBar progressBar;
	private JLabel progressLabel;
	
	/**
	 * Constructor, place gui
	 */
	private ProgressionFrame()
	{
		setAlwaysOnTop(true);
		progressBar = new JProgressBar(0, 100);

		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		
		progressLabel = new JLabel("Progression:");
		
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		
		setSize(new Dimension(500, 130));
		// Centres the dialog on the screen: with a 1920 by 1080 screen, x = 960 - 250 = 710 and y
		// = 540 - 65 = 475.
		setLocation((int)(screenDimension.getWidth() / 2 - (getSize().getWidth()/2)), (int)(screenDimension.getHeight() / 2 - (getSize().getHeight()/2)));
		
		JPanel mainPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		
		mainPanel.add(progressLabel);
		mainPanel.add(progressBar);
		
		add(mainPanel);
	}
	
	/**
	 * Get instance (singleton pattern)
	 * 
	 * @return the unique progression frame
	 */
	public static ProgressionFrame getInstance()
	{
		if(instance == null)
		{
			instance = new ProgressionFrame();
		}
		
		return instance;
	}
	
	/**
	 * Set progression label
	 * 
	 * @param newInformation new label
	 */
	public void setInformation(String newInformation)
	{
		progressLabel.setText(newInformation);
	}
	
	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		// Only Integer values move the bar; the bar's model clamps them to 0..100, and events
		// carrying any other value type are ignored.
		if(event.getNewValue() instanceof Integer)
		{
			progressBar.setValue((Integer)event.getNewValue());
		}
	}
	
	/**
	 * Reset progression bar
	 */
	public void resetProgression()
	{
		progressBar.setValue(0);
		// The wait cursor shows while the pointer is over the bar; nothing in this class changes
		// it back.
		progressBar.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		progressLabel.setText("");
	}
}
