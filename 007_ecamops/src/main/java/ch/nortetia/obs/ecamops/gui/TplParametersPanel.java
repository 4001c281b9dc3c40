/*
 * Builds a Swing form for exposure parameters: three text fields (exposure time and two offsets),
 * a filter combo box, and a defocus slider with a read-only text display. Each input reports
 * changes to the ControllerParametersPanels given at construction. Text fields report on Enter,
 * the combo box on selection, and the slider on every change. The two maps key the widgets by
 * symbolic name, so listeners can find which widget fired and setters can reach a field by name.
 * The setters push values back into the widgets, and all inputs start disabled until
 * setEnableAllInputFields(true) is called.
 */
package ch.nortetia.obs.ecamops.gui;

import ch.nortetia.obs.skops.util.JSliderDouble;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TplParametersPanel extends JPanel {

	private static final long serialVersionUID = 4064462427083369708L;
	
	/**
	 * Filled once by createUif. Listeners and setters look up "ExpoTime", "OffsetAlpha" and
	 * "OffsetDelta" here, so a name that was never put makes get return null.
	 */
	private HashMap<String,JFormattedTextField> hashMapSymbolicNameJFTF = new HashMap<String,JFormattedTextField> (10);
	/**
	 * Holds only the "Filter" combo box; it is looked up by name in the same way as the text
	 * fields.
	 */
	private HashMap<String,JComboBox<String>> hashMapSymbolicNameJCbx   = new HashMap<String,JComboBox<String>> (10);
	private JSliderDouble defocusSlider;
	/**
	 * The user cannot edit this field; it only echoes the slider value formatted with two
	 * decimals.
	 */
	private JTextField defocusFtf;

	
	private ControllerParametersPanels controllerParametersPanels;
	/**
	 * Constructor the TplParametersPanel
	 * @param controllerParametersPanels
	 */
	public TplParametersPanel(ControllerParametersPanels controllerParametersPanels){
		super();
		
		this.controllerParametersPanels = controllerParametersPanels;
		// createUif must run before setEnableAllInputFields, because that method walks the maps
		// and dereferences the slider and text field created here.
		createUif();
		setEnableAllInputFields(false);
		
	}
	
	/**
	 * Builds the input fields and the defocus slider.
	 */
	private void createUif() {
		JFormattedTextField       textField = null;
		JComboBox<String>          filterCombobox = null;
		
		// Overall panel
		setLayout(new BorderLayout());
		
		JPanel horizontalPane = new JPanel();
		horizontalPane.setLayout(new BoxLayout(horizontalPane, BoxLayout.X_AXIS));
		
		JPanel       leftPane = new JPanel(new GridLayout(0, 2));
		JPanel      rightPane = new JPanel(new GridLayout(0, 2));
		
		// Define label and field panels
		JPanel labelPane[]=new JPanel[2];
		JPanel fieldPane[]=new JPanel[2];
		for (int i=0; i<labelPane.length; i++) {
			labelPane[i]=new JPanel(new GridLayout(0,1));
			fieldPane[i]=new JPanel(new GridLayout(0,1));
		}
		
		// It is a convenient tabular form to define label names and descriptions
		String  symbolicName[]={
				"ExpoTime",
				"Filter",
				"OffsetAlpha",
				"OffsetDelta"
		};
		String  labelDescriptions[]={
				"Exposure Time [s]", 
				"Filter Name", 
				"Offset Alpha [asec]",
				"Offset Delta [asec]"
		};
		
		
		int counter=0;
		for (int index=0; index<symbolicName.length; index++) {
			// Widgets alternate between the two columns by index parity. ExpoTime (0) and
			// OffsetAlpha (2) go to column 0, while Filter (1) and OffsetDelta (3) go to column 1,
			// so OffsetDelta's label and field end up in the right pane next to Filter.
			int indexPanel=counter%2;
			String name = symbolicName[index];
			String descr = labelDescriptions[index];
			
			
			System.out.println("createUif: name = "+name+"  descr="+descr+" indexPanel="+indexPanel);
			
			JLabel label = new JLabel(descr + ": ");
			label.setPreferredSize(new Dimension(100, 20));
			label. setOpaque(true);
			labelPane[indexPanel].add(label);
			
			// Panel left
			if (name.equals("ExpoTime") || name.equals("OffsetAlpha") || name.equals("OffsetDelta")) {
				textField = new JFormattedTextField();
				textField.setHorizontalAlignment(JTextField.CENTER);
				textField.setColumns(10);
				textField.setPreferredSize(new Dimension(100, 25));
				fieldPane[indexPanel].add(textField);
				hashMapSymbolicNameJFTF.put(name, textField);
				
				// Turns the field pink on any typed key and back to white on Enter, marking text
				// that has been typed but not yet submitted.
				textField.addKeyListener(new KeyListener() {
					
					@Override
					public void keyTyped(KeyEvent event) {
						
						System.out.println("**TargetParametersPanel:textField:keyTyped:"+event);
						
						// Enter is the key that also fires the field's action listener, so a white
						// background means the text was just submitted.
						if (event.getKeyChar() == '\n') {
							((JFormattedTextField)event.getSource()).setBackground(Color.white);
						} else {
							((JFormattedTextField)event.getSource()).setBackground(Color.pink);
						}
					}
					
					@Override
					public void keyReleased(KeyEvent event) {
					}
					
					@Override
					public void keyPressed(KeyEvent event) {
					}
				});
				
				textField.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent event) {
						System.out.println("**TargetParametersPanel:textField:propertyChange:"+event);
						
						String name = null;
						JFormattedTextField textField = null;
						// The field's name is recovered by scanning the map for the entry whose
						// value is the event source, compared by identity; after the loop,
						// textField holds that same field.
						for (Map.Entry<String, JFormattedTextField> entry: hashMapSymbolicNameJFTF.entrySet()) {
							textField = entry.getValue();
							if (event.getSource() == textField) {
								name = entry.getKey();
								break;
							}
						}
						try {
						if (name.equals("ExpoTime")) {
							// ExpoTime must parse as an integer and the offsets as doubles; any
							// other text, including an empty field, is reported to the user
							// and nothing is sent.
							controllerParametersPanels.notifyExpoTimeChanged(Integer.valueOf(textField.getText()));
						} else if (name.equals("OffsetAlpha")) {
							// Offsets accept anything Double.valueOf parses; for example, "-2.5"
							// sends -2.5 and "1e1" sends 10.0.
							controllerParametersPanels.notifyOffsetAlphaChanged(Double.valueOf(textField.getText()));
						} else if (name.equals("OffsetDelta")) {
							controllerParametersPanels.notifyOffsetDeltaChanged(Double.valueOf(textField.getText()));
						}
						} catch (NumberFormatException e) {
							// The dialog is parented to this panel; the controller is not called,
							// and the field keeps the rejected text.
							JOptionPane.showMessageDialog(TplParametersPanel.this,
									"Invalid value for " + name + ": \"" + textField.getText() + "\"",
									"Invalid input", JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				// This runs for each of the three text-field names. Adding a component already in
				// leftPane moves it to the end rather than duplicating it.
				leftPane.add(labelPane[0]);
				leftPane.add(fieldPane[0]);
			}
			

			// Panel right
			if (name.equals("Filter")) {
				// The box is not editable, so the user and setFilter can only pick one of these
				// fixed codes.
				filterCombobox = new JComboBox<String>(new String[] { "UG", "B1", "BG", "B2", "V1", "VG", "GG", "RG", "IC", "ZG", "NG", "OO" });
				fieldPane[indexPanel].add(filterCombobox);
				hashMapSymbolicNameJCbx.put(name, filterCombobox);
				filterCombobox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						String name = null;
						JComboBox<String> combobox = null;
						for (Map.Entry<String, JComboBox<String>> entry: hashMapSymbolicNameJCbx.entrySet()) {
							combobox = entry.getValue();
							if (event.getSource() == combobox) {
								name = entry.getKey();
								break;
							}
						}
						// The selected string is sent to the controller. setFilter also reaches
						// this point, because JComboBox fires an action event from
						// setSelectedItem.
						if (name.equals("Filter")) {
							controllerParametersPanels.notifyFilterChanged((String)combobox.getSelectedItem());
						}
					}
				});
				rightPane.add(labelPane[1]);
				rightPane.add(fieldPane[1]);

			}	
			counter++;
		}

		/*
		 * Defocus
		 */
		JPanel defocusPanel = new JPanel();
		defocusPanel.setLayout(new BoxLayout(defocusPanel, BoxLayout.X_AXIS));
		JLabel label = new JLabel("Defocus:");
		label.setPreferredSize(new Dimension(80, 30));
		label.setMaximumSize(new Dimension(80, 30));

		defocusFtf = new JTextField(); defocusFtf.setPreferredSize(new Dimension(80, 30)); defocusFtf.setMaximumSize(new Dimension(80, 30));
		defocusFtf.setHorizontalAlignment(JTextField.CENTER);
		defocusFtf.setEditable(false);
		defocusFtf.setBackground(label.getBackground());
		defocusSlider = new JSliderDouble(JSlider.HORIZONTAL, 0., 0., 1., 100, false);
		defocusSlider.setMajorTickSpacing(10);
		defocusSlider.setMinorTickSpacing(1);
		// With snap-to-ticks on, a released knob rests on a minor-tick position.
		defocusSlider.setSnapToTicks(true);
		defocusSlider.setPaintTrack(true);
		defocusSlider.setPaintTicks(false);
		defocusSlider.setPaintLabels(false);
		defocusSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				// Formats with two decimals, so 0.5 shows as "0.50". The controller is notified on
				// every change, including each step while dragging, since getValueIsAdjusting is
				// not checked.
				defocusFtf.setText(String.format("%4.2f", defocusSlider.getFloatValue()));
				controllerParametersPanels.notifyDefocusChanged(defocusSlider.getFloatValue());
			}
		});
		defocusPanel.add(label);
		defocusPanel.add(defocusFtf);		
		defocusPanel.add(defocusSlider);
		
		
		/*
		 * horizontal pane. 2 columns and defocus
		 */
		// left
		JPanel superLeftPanel = new JPanel();
		superLeftPanel.setLayout(new BorderLayout());
		superLeftPanel.add(leftPane, BorderLayout.NORTH);
		// right
		JPanel superRightPanel = new JPanel();
		superRightPanel.setLayout(new BorderLayout());
		superRightPanel.add(rightPane, BorderLayout.NORTH);
		// horizontal
		horizontalPane.add(superLeftPanel);
		horizontalPane.add(superRightPanel);

		JPanel superHorizontalPane = new JPanel();
		superHorizontalPane.setLayout(new BorderLayout());
		superHorizontalPane.add(horizontalPane, BorderLayout.NORTH);
		// The defocus row sits under the two columns, and the whole block is later anchored NORTH,
		// so extra height stays empty below it.
		superHorizontalPane.add(defocusPanel, BorderLayout.CENTER);


        /*
         * final
         */
        add(superHorizontalPane, BorderLayout.NORTH);

	}
	
	
	
	/**
	 * Enables or disables all the input fields.
	 * @param flag
	 */
	public void setEnableAllInputFields(boolean flag) {

		// Covers every widget created by createUif, including the display-only defocus text field.
		for (JFormattedTextField textField: hashMapSymbolicNameJFTF.values()){
			textField.setEnabled(flag);
		}
		for (JComboBox<String> comboBox: hashMapSymbolicNameJCbx.values()) {
			comboBox.setEnabled(flag);
		}
		defocusSlider.setEnabled(flag);
		defocusFtf.setEnabled(flag);
	}

	
	/**
	 * @param expoTime the exposure time to set
	 */
	public void setExpoTime(int expoTime) {
		
		// The value 30 becomes "30". Setting text from code fires no action event, so the
		// controller is not notified.
		hashMapSymbolicNameJFTF.get("ExpoTime").setText(""+expoTime);
	}
	
	
	public void setOffsetAlpha(double offsetAlpha) {
		// Double-to-string gives "2.0" for 2 and "1.0E-4" for 0.0001, both of which the action
		// listener parses back.
		hashMapSymbolicNameJFTF.get("OffsetAlpha").setText(""+offsetAlpha);
	}

	public void setOffsetDelta(double offsetDelta) {
		hashMapSymbolicNameJFTF.get("OffsetDelta").setText(""+offsetDelta);
	}
	
	public void setDefocus_mm(double defocus_mm) {
		defocusSlider.setFloatValue(defocus_mm);
		// The display is refreshed from the slider's value rather than from the argument, so it
		// shows what the slider actually holds.
		defocusFtf.setText(String.format("%4.2f", defocusSlider.getFloatValue()));
 
	}
	
	public void setFilter(String filter) {
		// If filter is not one of the listed codes, the current selection is left unchanged.
		hashMapSymbolicNameJCbx.get("Filter").setSelectedItem(filter);
	}
	
	public void setEnableOffsetParameters(boolean flag) {
		// Only the two offset fields change; exposure time, filter and defocus keep their enabled
		// state.
		hashMapSymbolicNameJFTF.get("OffsetAlpha").setEnabled(flag);
		hashMapSymbolicNameJFTF.get("OffsetDelta").setEnabled(flag);
		
	}	
}
