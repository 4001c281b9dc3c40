/*
 * Builds a four-row Swing form for the calculator parameters and pushes each edit into the model
 * it reaches through the controller. The magnitude, defocus and seeing rows each pair a read-only
 * text field with a JSliderDouble. Each slider's change listener refreshes the text and calls the
 * matching model setter, and those two steps also run once right after wiring, so the display and
 * the model start in step. The last row holds the filter combo, a read-only airmass field, an
 * editable exposure-time field and an update button that starts disabled. Public setters let
 * outside code move the widgets and fill the display-only fields.
 */
package ch.nortetia.obs.ecamops.etcParameters;

import ch.nortetia.obs.skops.util.JSliderDouble;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EtcParametersPanel extends JPanel {

	private static final long serialVersionUID = -592933407102330515L;
	private EtcParametersController etcParametersController;
	private JSliderDouble magSlider;
	private JSliderDouble defocusSlider;
	private JSliderDouble seeingSlider;
	private JTextField magFtf;
	private JTextField defocusFtf;
	private JTextField seeingFtf;
	private JCheckBox seeingCb;
	private JComboBox<String> filterCombobox;
	private JTextField aimassFtf;
	private JTextField expoTimeFtf;
	private JButton updateExpoButton;

	public EtcParametersPanel( EtcParametersController etcParametersController) {
		this.etcParametersController = etcParametersController;
		createUif();
	}

	private void createUif() {
		// Rows stack top to bottom, and each row is its own panel with a horizontal BoxLayout.
		this.setLayout( new BoxLayout( this, BoxLayout.Y_AXIS));

		JPanel horizontalPane = new JPanel();
		horizontalPane.setLayout( new BoxLayout( horizontalPane, BoxLayout.X_AXIS));

		JLabel label = new JLabel("Magnitude:");
		label.setPreferredSize( new Dimension(80, 30));
		// Giving the maximum size equal to the preferred size stops BoxLayout from stretching the
		// label and field past 80x30 when the row widens.
		label.setMaximumSize( new Dimension( 80, 30));
		magFtf = new JTextField();
		magFtf.setPreferredSize( new Dimension(80, 30));
		magFtf.setMaximumSize( new Dimension( 80, 30));
		magFtf.setHorizontalAlignment( SwingConstants.CENTER);
		magFtf.setEditable( false);
		// The field is not editable and takes the label's background, so it works only as a
		// readout of the slider value.
		magFtf.setBackground( label.getBackground());
		magSlider = new JSliderDouble( SwingConstants.HORIZONTAL, 10.0, 0.0, 20.0, 200, false);
		magSlider.setMajorTickSpacing(10);
		magSlider.setMinorTickSpacing(1);
		magSlider.setSnapToTicks(false);
		magSlider.setPaintTrack(true);
		magSlider.setPaintTicks(false);
		magSlider.setPaintLabels(false);
		magSlider.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// %4.2f always shows two decimals, so 7.5 appears as "7.50". Width 4 is only a
				// minimum, so "12.50" is not cut.
				magFtf.setText(String.format("%4.2f", magSlider.getFloatValue()));
				// setMagnitude always fires, so every slider movement produces one model event per
				// listener.
				etcParametersController.getModel().setMagnitude( magSlider.getFloatValue());
			}
		});
		// This runs once after the listener is attached, so the text field and the model show the
		// slider's starting value before any user action.
		magFtf.setText(String.format("%4.2f", magSlider.getFloatValue()));
		etcParametersController.getModel().setMagnitude( magSlider.getFloatValue());

		horizontalPane.add( label);
		horizontalPane.add( magFtf);
		horizontalPane.add( magSlider);
		this.add( horizontalPane);

		// Defocus
		horizontalPane = new JPanel();
		horizontalPane.setLayout( new BoxLayout( horizontalPane, BoxLayout.X_AXIS));

		label = new JLabel("Defocus(*):");
		label.setPreferredSize( new Dimension(80, 30));
		label.setMaximumSize( new Dimension( 80, 30));
		defocusFtf = new JTextField();
		defocusFtf.setPreferredSize( new Dimension(80, 30));
		defocusFtf.setMaximumSize( new Dimension( 80, 30));
		defocusFtf.setHorizontalAlignment( SwingConstants.CENTER);
		defocusFtf.setEditable( false);
		defocusFtf.setBackground( label.getBackground());
		defocusSlider = new JSliderDouble( SwingConstants.HORIZONTAL, 0.0, 0.0, 1.0, 100, false);
		defocusSlider.setMajorTickSpacing(10);
		defocusSlider.setMinorTickSpacing(1);
		defocusSlider.setSnapToTicks(false);
		defocusSlider.setPaintTrack(true);
		defocusSlider.setPaintTicks(false);
		defocusSlider.setPaintLabels(false);
		defocusSlider.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				defocusFtf.setText(String.format("%4.2f", defocusSlider.getFloatValue()));
				etcParametersController.getModel().setDefocus_mm( defocusSlider.getFloatValue());
			}
		});
		defocusFtf.setText(String.format("%4.2f", defocusSlider.getFloatValue()));
		etcParametersController.getModel().setDefocus_mm( defocusSlider.getFloatValue());

		horizontalPane.add( label);
		horizontalPane.add( defocusFtf);
		horizontalPane.add( defocusSlider);
		this.add( horizontalPane);

		// add seeing
		horizontalPane = new JPanel();
		horizontalPane.setLayout( new BoxLayout( horizontalPane, BoxLayout.X_AXIS));

		label = new JLabel("Seeing:");
		label.setPreferredSize( new Dimension(80, 30));
		label.setMaximumSize( new Dimension( 80, 30));
		seeingFtf = new JTextField();
		seeingFtf.setPreferredSize( new Dimension(80, 30));
		seeingFtf.setMaximumSize( new Dimension( 80, 30));
		seeingFtf.setHorizontalAlignment( SwingConstants.CENTER);
		seeingFtf.setEditable( false);
		seeingFtf.setBackground( label.getBackground());
		seeingSlider = new JSliderDouble( SwingConstants.HORIZONTAL, 1.5, 0.0, 4.0, 40, false);
		seeingSlider.setMajorTickSpacing(10);
		seeingSlider.setMinorTickSpacing(1);
		seeingSlider.setSnapToTicks(false);
		seeingSlider.setPaintTrack(true);
		seeingSlider.setPaintTicks(false);
		seeingSlider.setPaintLabels(false);
		seeingSlider.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				seeingFtf.setText(String.format("%4.2f", seeingSlider.getFloatValue()));
				etcParametersController.getModel().setSeeing( seeingSlider.getFloatValue());
			}
		});
		seeingFtf.setText(String.format("%4.2f", seeingSlider.getFloatValue()));
		etcParametersController.getModel().setSeeing( seeingSlider.getFloatValue());

		seeingCb = new JCheckBox( "Use Seeing");
		// A ChangeListener on a checkbox runs on any button-model change, such as rollover, arming
		// or pressing, not just selection. setUseSeeing, and the event it fires, can therefore run
		// several times with an unchanged value.
		seeingCb.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				etcParametersController.getModel().setUseSeeing( seeingCb.isSelected());
			}
		});
		// If the box was unselected, this triggers the listener above and already pushes true to
		// the model. The explicit call below sets the model even when the state did not change.
		seeingCb.setSelected( true);
		etcParametersController.getModel().setUseSeeing( seeingCb.isSelected());

		horizontalPane.add( label);
		horizontalPane.add( seeingFtf);
		horizontalPane.add( seeingSlider);
		horizontalPane.add( seeingCb);
		this.add( horizontalPane);

		// add filter and update expo
		horizontalPane = new JPanel();
		horizontalPane.setLayout( new BoxLayout( horizontalPane, BoxLayout.X_AXIS));

		label = new JLabel("Filter(*):");
		label.setPreferredSize( new Dimension(80, 30));
		label.setMaximumSize( new Dimension( 80, 30));
		// A new combo selects its first entry, UG, so the sync call below replaces the model's RG
		// default with UG.
		filterCombobox = new JComboBox<String>( new String[] { "UG", "B1", "BG", "B2", "V1", "VG", "GG", "RG", "IC", "ZG", "NG", "OO"});
		filterCombobox.setPreferredSize( new Dimension( 80, 30));
		filterCombobox.setMaximumSize( new Dimension( 80, 30));
		// JComboBox fires action events for programmatic setSelectedItem calls too, so setFilter
		// from outside code also reaches the model through this listener.
		filterCombobox.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				etcParametersController.getModel().setFilter( (String) filterCombobox.getSelectedItem());	
			}
		});
		etcParametersController.getModel().setFilter( (String) filterCombobox.getSelectedItem());

		JLabel airmassLabel = new JLabel("Airmass:");
		airmassLabel.setPreferredSize( new Dimension( 55, 30));
		airmassLabel.setMaximumSize( new Dimension( 55, 30));
		aimassFtf = new JTextField();
		aimassFtf.setPreferredSize( new Dimension(55, 30));
		aimassFtf.setMaximumSize( new Dimension( 55, 30));
		aimassFtf.setHorizontalAlignment( SwingConstants.CENTER);
		aimassFtf.setEditable( false);
		// The airmass field is display-only and changes only through setAirmass, which writes text
		// the caller has already formatted.
		aimassFtf.setBackground( airmassLabel.getBackground());


		JLabel expoTimeLabel = new JLabel(" ExpoTime(*):");
		expoTimeLabel.setPreferredSize( new Dimension( 90, 30));
		expoTimeLabel.setMaximumSize( new Dimension( 90, 30));
		expoTimeFtf = new JTextField();
		expoTimeFtf.setPreferredSize( new Dimension( 60, 30));
		expoTimeFtf.setMaximumSize( new Dimension( 60, 30));
		expoTimeFtf.setHorizontalAlignment( SwingConstants.CENTER);
		expoTimeFtf.setEditable( true);
		// Fires only when Enter is pressed; non-numeric text is reported to the user and nothing
		// is forwarded.
		expoTimeFtf.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try {
				// Double.valueOf trims surrounding whitespace and accepts forms such as "30", " 30
				// " or "1e2". The parsed value goes to the exposure model through the controller,
				// not to the parameters model.
				etcParametersController.notifySetExpoTime_sec( Double.valueOf( expoTimeFtf.getText()));		
				} catch (NumberFormatException e) {
					// The error dialog is owned by this panel, so it opens over the form.
					JOptionPane.showMessageDialog(EtcParametersPanel.this,
							"Invalid value for ExpoTime: \"" + expoTimeFtf.getText() + "\"",
							"Invalid input", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		
		updateExpoButton = new JButton( "Update Expo (*)");
		// updateExpoButton is private, so it can be enabled only through
		// setEnabledValidationButton. A click then copies the filter, defocus and exposure time to
		// the target star through the controller.
		updateExpoButton.setEnabled( false);

		horizontalPane.add( label);
		horizontalPane.add( filterCombobox);
		// The two glues take up the spare width, leaving the filter at the left, the airmass and
		// exposure group in the middle, and the button at the right edge.
		horizontalPane.add( Box.createHorizontalGlue());
		horizontalPane.add( airmassLabel);
		horizontalPane.add( aimassFtf);
		horizontalPane.add( expoTimeLabel);
		horizontalPane.add( expoTimeFtf);
		horizontalPane.add( Box.createHorizontalGlue());
		horizontalPane.add( updateExpoButton);
		this.add( horizontalPane);

		addListenerOnEtcValidationButton();
	}
	
	private void addListenerOnEtcValidationButton() {	
		updateExpoButton.addActionListener(  new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				etcParametersController.notifyActionOnUpdateExpoButton();	
			}
		});
	}


	public void setMagnitude( double magnitude) {
		// Only the slider is set here; the text field and the model follow only through the
		// slider's change listener.
		magSlider.setFloatValue( magnitude);
	}

	public void setDefocus_mm( double defocus_mm) {
		defocusSlider.setFloatValue( defocus_mm);
	}
	
	public void setFilter( String filter) {
		// Because the combo is not editable, a filter name not in the list leaves the current
		// selection unchanged.
		filterCombobox.setSelectedItem( filter);
	}

	public void setExpoTime( int expoTime_sec) {
		// The whole seconds are written into the editable field and stored in the parameters
		// model, whose exposure setter fires no event. Nothing is sent to the exposure model,
		// unlike pressing Enter in the field.
		expoTimeFtf.setText( ""+ expoTime_sec);
		etcParametersController.getModel().setExpoTime_sec( expoTime_sec);
	}
	
	public void setAirmass( String airmass) {
		// Only the display changes; the model's airmass is not updated by this method.
		aimassFtf.setText( airmass);
	}

	public void setEnabledValidationButton( boolean flag) {
		updateExpoButton.setEnabled( flag);
	}
	
	public int getExpoTime_sec() {
		// The text is parsed as a double and then truncated toward zero, so "12.9" gives 12 and
		// "-0.5" gives 0. Out-of-range values saturate, so "1e12" gives Integer.MAX_VALUE. Empty
		// or non-numeric text throws NumberFormatException to the caller, unlike the Enter
		// handler, which catches it.
		return (int) Double.valueOf( expoTimeFtf.getText()).doubleValue();
	}
}
