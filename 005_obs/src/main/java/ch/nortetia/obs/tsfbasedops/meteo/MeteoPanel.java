/*
 * Lets the user set observing conditions by hand (sky transparency, seeing in arcseconds, tau_0 in
 * milliseconds) and choose whether they are checked, then broadcasts them. The constructor builds
 * the combo boxes and the checkbox and attaches one action listener to each. Any selection or
 * toggle calls fireMeteoChanged, which reads every current value back through the getters and
 * sends a MeteoEvent to each listener registered through addMeteoChangeListener.
 */
package ch.nortetia.obs.tsfbasedops.meteo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

public class MeteoPanel extends JPanel {

	private static final long serialVersionUID = 2488529609822855038L;

	private JComboBox<String> seeingField;
	private JComboBox<String> skyField;
	private JComboBox<String> tauField;
	private JCheckBox meteoEnable;

	public MeteoPanel() {
		createUif();
	}

	private void createUif() {

		// The sky choices are the enum constant names in declaration order, so getSkyTransparency
		// can map a selected string straight back with valueOf.
		String[] skyValue = new String[EnumSkyTransparency.values().length];
		for (int i = 0; i < EnumSkyTransparency.values().length; i++) {
			skyValue[i] = EnumSkyTransparency.values()[i].toString();
		}
		// Values are stored as strings and parsed when read by getSeeing and getTauZero, so every
		// entry must remain a valid decimal number.
		String[] seeingValue = { "0.4", "0.6", "0.8", "1.0", "1.2", "2.0" };
		String[] tauValue = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };

		JPanel mainPane = new JPanel();
		mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));

		JLabel label = new JLabel("Please set manually the weather conditions:");
		JPanel pane = new JPanel();
		pane.setLayout(new BorderLayout());
		pane.add(label, BorderLayout.WEST);
		mainPane.add(pane);

		pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		label = new JLabel("Sky transparency: ");
		skyField = new JComboBox<String>(skyValue);
		skyField.setMaximumSize(new Dimension(120, 20));
		// Index 1 is CLR in the current enum order; seeing and tau below default to index 4, which
		// is 1.2 and 5.
		skyField.setSelectedItem(skyValue[1]);
		pane.add(label);
		pane.add(skyField);

		label = new JLabel("      Seeing [asec]: ");
		seeingField = new JComboBox<String>(seeingValue);
		seeingField.setMaximumSize(new Dimension(100, 20));
		seeingField.setSelectedItem(seeingValue[4]);
		pane.add(label);
		pane.add(seeingField);

		label = new JLabel("      Tau_0 [msec]: ");
		tauField = new JComboBox<String>(tauValue);
		tauField.setMaximumSize(new Dimension(100, 20));
		tauField.setSelectedItem(tauValue[4]);
		pane.add(label);
		pane.add(tauField);

		mainPane.add(pane);

		meteoEnable = new JCheckBox("Check Meteo Constraints:");
		Font boldFont = new Font("TimesRoman", Font.BOLD, 14);
		meteoEnable.setFont(boldFont);
		meteoEnable.setHorizontalTextPosition(SwingConstants.LEADING);
		// The constraint check starts unselected, and the LEADING position places its text before
		// the box.
		meteoEnable.setSelected(false);
		pane = new JPanel();
		pane.setLayout(new BorderLayout());
		pane.add(meteoEnable, BorderLayout.EAST);
		mainPane.add(pane);

		this.setLayout(new BorderLayout());
		this.add(mainPane, BorderLayout.NORTH);
		// Listeners are attached only after every field exists and its default is set, so the
		// setSelectedItem calls above fire no meteo event.
		addListener();
	}

	private void addListener() {
		skyField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fireMeteoChanged();
			}

		});
		seeingField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fireMeteoChanged();
			}

		});
		tauField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fireMeteoChanged();
			}
		});
		meteoEnable.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fireMeteoChanged();
			}
		});
	}

	/**
	 * @return the skyTransparency
	 */
	public EnumSkyTransparency getSkyTransparency() {
		// Converts the displayed name back to the enum constant; this works because the combo
		// holds exactly the enum names.
		return EnumSkyTransparency.valueOf(skyField.getSelectedItem().toString());
	}
	
	/**
	 * @return the seeing
	 */
	public double getSeeing() {
		// Parses the selected string; for example, "0.8" gives 0.8.
		return Double.valueOf(seeingField.getSelectedItem().toString());
	}

	/**
	 * @return the tau
	 */
	public double getTauZero() {
		// Returns tau_0 in milliseconds, as labelled; for example, "5" gives 5.0.
		return Double.valueOf(tauField.getSelectedItem().toString());
	}

	/**
	 * @return the isMeteoEnable
	 */
	public boolean isMeteoEnable() {
		return meteoEnable.isSelected();
	}

	protected EventListenerList meteoChangedListenerList = new EventListenerList();

	public void addMeteoChangeListener(InterfaceMeteoChangedListener l) {
		meteoChangedListenerList.add(InterfaceMeteoChangedListener.class, l);
	}

	/**
	 * It is reached from every control's listener, and since it is public, outside code can also
	 * call it to push the current state without any control change.
	 */
	public void fireMeteoChanged() {
		InterfaceMeteoChangedListener[] listenerList = meteoChangedListenerList
                .getListeners(InterfaceMeteoChangedListener.class);

		for (InterfaceMeteoChangedListener listener : listenerList) {
			// A fresh event is built for each listener from the live field values, so every
			// listener sees the selections as they are at the moment of its own call.
			listener.meteoChanged(new MeteoEvent(this, isMeteoEnable(), getSeeing(), getSkyTransparency(),
					getTauZero() ));
		}
	}
}
