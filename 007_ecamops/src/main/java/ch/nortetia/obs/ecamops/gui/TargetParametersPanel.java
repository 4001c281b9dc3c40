/*
 * Builds a two-column Swing form of target parameters from the column descriptions supplied by
 * CatalogManagement, storing each created label, text field and combo box in maps keyed by
 * EnumColumnNames. When the user presses Enter in a text field or picks a combo box item, the
 * listener finds the widget's key in its map and calls the matching notify method on the shared
 * ControllerParametersPanels. The setters go the other way, writing controller values into the
 * widgets. The constructor builds the widgets and then disables them, so
 * setEnableAllInputFields(true) must be called before anything can be edited.
 */
package ch.nortetia.obs.ecamops.gui;

import ch.nortetia.obs.ecamops.ioUser.CatalogManagement;
import ch.nortetia.obs.ecamops.ioUser.EnumColumnNames;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This panel contains the GUI for the target parameters
 *
 */
public class TargetParametersPanel extends JPanel
{
	private static final long serialVersionUID = 4064462427083369708L;
	/**
	 * The empty map created here is replaced in createUif by the map returned by
	 * CatalogManagement, whose key set decides which parameters the form shows.
	 */
	private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(50);
	private HashMap<EnumColumnNames, JLabel> hashMapSymbolicNameLabel = new HashMap<EnumColumnNames, JLabel>(50);
	/**
	 * Each shown key ends up in exactly one of the two widget maps: the three combo keys go to the
	 * combo map and every other shown key goes here. The setters and listeners look their widgets
	 * up in these maps.
	 */
	private HashMap<EnumColumnNames, JFormattedTextField> hashMapSymbolicNameJFTF = new HashMap<EnumColumnNames, JFormattedTextField>(50);
	private HashMap<EnumColumnNames, JComboBox<String>> hashMapSymbolicNameJCbx = new HashMap<EnumColumnNames, JComboBox<String>>(50);
	
	private ControllerParametersPanels controllerParametersPanels;
	
	/**
	 * The controller must be set before createUif runs, because the listeners registered there
	 * call it.
	 */
	public TargetParametersPanel(ControllerParametersPanels controllerParametersPanels)
	{
		this.controllerParametersPanels = controllerParametersPanels;
		createUif();
		setEnableAllInputFields(false);
	}
	
	private void createUif()
	{		
		JLabel label = null;
		JFormattedTextField textField = null;
		JComboBox<String> combobox = null;
		ColumnDescription<EnumColumnNames> tcd = null;
		JPanel horizontalPanel = null;
		JPanel leftPanel = null;
		JPanel rightPanel = null;	
		// Index 0 holds the left column and index 1 the right column; each column pairs a one-wide
		// grid of labels with a matching grid of fields.
		JPanel[] labelPanel = new JPanel[2];
		JPanel[] fieldPanel = new JPanel[2];
		JPanel superLeftPanel = null;
		JPanel superRightPanel = null;
		
		hashMapSymbolicNameColumnDescription = CatalogManagement.getInstance().getHashMapSymbolicNameColumnDescription();
		
		setLayout(new BorderLayout());		
		horizontalPanel = new JPanel();
		horizontalPanel.setLayout(new BoxLayout(horizontalPanel, BoxLayout.X_AXIS));
		
		leftPanel = new JPanel(new GridLayout(0,2));
		rightPanel = new JPanel(new GridLayout(0,2));

		for(int i=0; i<labelPanel.length; i++)
		{
			labelPanel[i] = new JPanel(new GridLayout(0,1));
			fieldPanel[i] = new JPanel(new GridLayout(0,1));
		}
		
		// fill the panels
		
		List<EnumColumnNames> keys = new ArrayList<>(hashMapSymbolicNameColumnDescription.keySet());
		
		Collections.sort(keys); // to assure the parameters always appear in the same order
		
		int counter = 0; // counter of the number of input paramter, each of those fields must be dispatched in on of the two panels
		// Parity of counter selects the column for the current parameter.
		int indexPanel = -1;

		for(EnumColumnNames key : keys)
		{
			// These keys are skipped before counter is incremented, so they leave no gap in the
			// left/right alternation.
			if(key == EnumColumnNames.SEQUENCE 
					|| key == EnumColumnNames.ALPHAPROPERMOTION
					|| key == EnumColumnNames.DELTAPROPERMOTION
					|| key == EnumColumnNames.EQUINOXCOORDINATES
					|| key == EnumColumnNames.RIGHTASCENSIONTARGETSTAR
					|| key == EnumColumnNames.RIGHTASCENSIONREFSTARS
					|| key == EnumColumnNames.DECLINATIONTARGETSTAR
					|| key == EnumColumnNames.DECLINATIONREFSTARS
					|| key == EnumColumnNames.LIMITUTMID_HMS)
			{
				// do not treat these properies here
				continue;
			}
			
			tcd = hashMapSymbolicNameColumnDescription.get(key);

			// Only shown keys advance counter, so the first shown key goes left (0), the second
			// right (1), the third left again, and so on.
			indexPanel = counter % 2;

			// label creation for the columns
			label = new JLabel(tcd.getDescription() + ": ");
			label.setPreferredSize(new Dimension(100,20));
			label.setOpaque(true);			
			labelPanel[indexPanel].add(label);
			hashMapSymbolicNameLabel.put(key, label);

			// A fixed option list replaces the text field for these three keys. The combobox
			// variable is reassigned for each of them before it is added.
			if(key == EnumColumnNames.EXPOSURETYPE
					|| key == EnumColumnNames.AMPNAME
					|| key == EnumColumnNames.PISCOMOD)
			{
				if(key == EnumColumnNames.EXPOSURETYPE)
				{
					combobox = new JComboBox<String>(new String[]{"CAM_PRG", "CAM_ABTR"});
				}

				if(key == EnumColumnNames.AMPNAME)
				{
					combobox = new JComboBox<String>(new String[]{"ALL", "UL"});
				}
 
				if(key == EnumColumnNames.PISCOMOD)
				{
					combobox = new JComboBox<String>(new String[]{"on", "off"});
				}
				
				fieldPanel[indexPanel].add(combobox);
				hashMapSymbolicNameJCbx.put(key, combobox);
				// One listener is added per combo box; it works out which combo fired by searching
				// the map instead of capturing the widget.
				combobox.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						EnumColumnNames key = null;
						JComboBox<String> combobox = null;

						// The break leaves combobox pointing at the matching widget, which the
						// dispatch below then reads. If nothing matches, key stays null and no
						// notify method is called.
						for(Map.Entry<EnumColumnNames, JComboBox<String>> entry : hashMapSymbolicNameJCbx.entrySet())
						{
							combobox = entry.getValue();
							if(e.getSource() == combobox)
							{
								key = entry.getKey();
								break;
							}					
						}

						if(key == EnumColumnNames.EXPOSURETYPE)
						{
							controllerParametersPanels.notifyExposureTypeChanged((String)(combobox.getSelectedItem()));
						}
						else
						{
							if(key == EnumColumnNames.AMPNAME)
							{
								controllerParametersPanels.notifyAmpNameChanged((String)(combobox.getSelectedItem()));
							}
							else
							{
								if(key == EnumColumnNames.PISCOMOD)
								{
									controllerParametersPanels.notifyPiscoModChanged((String)(combobox.getSelectedItem()));
								}
							}
						}
					}
				});
			}		
			else
			{
				// text field creation for the columns
				textField = new JFormattedTextField();
				textField.setColumns(10);				
				textField.setHorizontalAlignment(SwingConstants.CENTER);
				textField.setPreferredSize(new Dimension(100,25));
				fieldPanel[indexPanel].add(textField);
				hashMapSymbolicNameJFTF.put(key, textField);
				// Any typed character except Enter turns the field pink, marking an edit that has
				// not been committed yet. Enter turns it white again, because Enter is also what
				// fires the action listener below and sends the value to the controller.
				textField.addKeyListener(new KeyListener()
				{
					@Override
					public void keyTyped(KeyEvent e)
					{
						if(e.getKeyChar() == '\n')
						{							
							((JFormattedTextField)(e.getSource())).setBackground(Color.white);
						}
						else
						{
							((JFormattedTextField)(e.getSource())).setBackground(Color.pink);
						}	
					}

					@Override
					public void keyReleased(KeyEvent e) {
					}

					@Override
					public void keyPressed(KeyEvent e) {
					}
				});
				// Runs when Enter is pressed in the field. It looks up the field's key and
				// forwards the raw text to the matching notify method; keys with no branch below
				// are ignored.
				textField.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						// find the relatedd textfield
						EnumColumnNames key = null;
						JFormattedTextField textField = null;

						for(Map.Entry<EnumColumnNames, JFormattedTextField> entry : hashMapSymbolicNameJFTF.entrySet())
						{
							textField = entry.getValue();
							if(e.getSource() == textField)
							{
								key = entry.getKey();
								break;
							}					
						}

						if(key == EnumColumnNames.OBJECTCODE)
						{
							controllerParametersPanels.notifyObjectCodeChanged(textField.getText());
						}
						else
						{
							if(key == EnumColumnNames.RIGHTASCENSION)
							{
								controllerParametersPanels.notifyRightAscensionChanged(textField.getText());
							}
							else
							{
								if(key == EnumColumnNames.DECLINATION)
								{
									controllerParametersPanels.notifyDeclinationChanged(textField.getText());
								}
								else
								{
									if(key == EnumColumnNames.MAGV)
									{
										// Only the MAGV path catches NumberFormatException and
										// shows an error dialog; an exception thrown by any other
										// notify call goes back to the Swing event dispatch.
										try {
										controllerParametersPanels.notifyMagVChanged(textField.getText());
										} catch (NumberFormatException exp) {
											JOptionPane.showMessageDialog(TargetParametersPanel.this,
													"Invalid value for " + key + ": \"" + textField.getText() + "\"",
													"Invalid input", JOptionPane.ERROR_MESSAGE);
										}
									}
									else
									{
										// The four UT limit fields are sent as text, in the same
										// form the string setters and the formatted hour setters
										// write into them.
										if(key == EnumColumnNames.LIMITUTMIN_HMS)
										{
											controllerParametersPanels.notifyLimitUtMin_hourChanged(textField.getText());
										}
										else
										{
											if(key == EnumColumnNames.LIMITUTING_HMS)
											{
												controllerParametersPanels.notifyLimitUtIng_hourChanged(textField.getText());
											}
											else
											{
												if(key == EnumColumnNames.LIMITUTEGR_HMS)
												{
													controllerParametersPanels.notifyLimitUtEgr_hourChanged(textField.getText());
												}
												else
												{
													if(key == EnumColumnNames.LIMITUTMAX_HMS)
													{
														controllerParametersPanels.notifyLimitUtMax_hourChanged(textField.getText());
													}
												}
											}
										}
									}
								}
							}
						}
					}
				});								
			}

			counter++;
		}
		
		// Each column becomes a two-wide grid of its label panel and its field panel, so labels
		// line up with their fields row by row.
		leftPanel.add(labelPanel[0]);
		leftPanel.add(fieldPanel[0]);
		rightPanel.add(labelPanel[1]);
		rightPanel.add(fieldPanel[1]);

		superLeftPanel = new JPanel();
		superLeftPanel.setLayout(new BorderLayout());
		// Placing the grid at NORTH of a BorderLayout keeps it at its preferred height instead of
		// stretching the rows to fill the panel.
		superLeftPanel.add(leftPanel, BorderLayout.NORTH);
		
		superRightPanel = new JPanel();
		superRightPanel.setLayout(new BorderLayout());
		superRightPanel.add(rightPanel, BorderLayout.NORTH);
		
		horizontalPanel.add(superLeftPanel);
		horizontalPanel.add(superRightPanel);

		add(horizontalPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Applies the flag to every text field and combo box; labels are not affected.
	 */
	public void setEnableAllInputFields(boolean flag)
	{
		for(JFormattedTextField textField : hashMapSymbolicNameJFTF.values())
		{
			textField.setEnabled(flag);
		}
		
		for(JComboBox<String> combobox : hashMapSymbolicNameJCbx.values())
		{
			combobox.setEnabled(flag);
		}
	}
	
	/**
	 * The text setters write straight into the field. If the catalog has no entry for the key, get
	 * returns null and the call throws a NullPointerException. setText does not fire the action
	 * listener, so no notify call follows.
	 */
	public void setLimitUtMin(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMIN_HMS).setText(text);
	}
	
	public void setLimitUtIng(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTING_HMS).setText(text);
	}
	
	public void setLimitUtEgr(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTEGR_HMS).setText(text);
	}

	public void setLimitUtMax(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMAX_HMS).setText(text);;
	}
	
	public void setObjectCode(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.OBJECTCODE).setText(text);
	}
	
	public void setRigthAscension(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.RIGHTASCENSION).setText(text);
	}
	
	public void setDeclination(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.DECLINATION).setText(text);
	}
	
	public void setMagV(String text)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.MAGV).setText(text);
	}

	/**
	 * setSelectedItem fires an action event, which would call notifyExposureTypeChanged back on
	 * the controller. All listeners are therefore removed for the selection and then added back in
	 * their original order. For a combo that is not editable, Swing leaves the selection unchanged
	 * when the value is not one of the options.
	 */
	public void setExposureType(String exposureType)
	{
		JComboBox<String> jComboBox = hashMapSymbolicNameJCbx.get(EnumColumnNames.EXPOSURETYPE);
		
		// to avoid the loop issue, the receivers of the events are suppressed temporarily
		ActionListener[] actionListeners = jComboBox.getActionListeners();
		
		for(ActionListener actionListener : actionListeners)
		{
			jComboBox.removeActionListener(actionListener);
		}
				
		jComboBox.setSelectedItem(exposureType);
		
		for(ActionListener actionListener : actionListeners)
		{
			jComboBox.addActionListener(actionListener);
		}
	}
	
	/**
	 * Same pattern as setExposureType, applied to the AMPNAME combo box.
	 */
	public void setAmpName(String ampName)
	{
		JComboBox<String> jComboBox = hashMapSymbolicNameJCbx.get(EnumColumnNames.AMPNAME);
		
		// to avoid the loop issue, the receivers of the events are suppressed temporarily
		ActionListener[] actionListeners = jComboBox.getActionListeners();
		
		for(ActionListener actionListener : actionListeners)
		{
			jComboBox.removeActionListener(actionListener);
		}
				
		jComboBox.setSelectedItem(ampName);
		
		for(ActionListener actionListener : actionListeners)
		{
			jComboBox.addActionListener(actionListener);
		}
	}
	
	/**
	 * An exact value of -1 is shown as the literal "-1", the value the controller's limit handling
	 * uses for an unset limit. Any other value is converted from hours to seconds and formatted;
	 * for example, 1.5 hours is passed on as 5400 seconds.
	 */
	public void setLimitUtMin(double hour)
	{
		if(hour == -1)
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMIN_HMS).setText("-1");
		}
		else
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMIN_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(hour * 3600));
		}
	}
	
	public void setLimitUtIng(double hour)
	{
		if(hour == -1)
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTING_HMS).setText("-1");
		}
		else
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTING_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(hour * 3600));
		}
	}
	
	public void setLimitUtEgr(double hour)
	{
		if(hour == -1)
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTEGR_HMS).setText("-1");
		}
		else
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTEGR_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(hour * 3600));
		}
	}

	public void setLimitUtMax(double hour)
	{
		if(hour == -1)
		{
			// means the Max limit is not set
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMAX_HMS).setText("-1");
		}
		else
		{
			hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMAX_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(hour * 3600));
		}
	}
	
	/**
	 * Same listener-suppression pattern as setExposureType, applied to the PISCOMOD combo box.
	 */
	public void setPiscoMod(String piscoMod)
	{
		JComboBox<String> jComboBox = hashMapSymbolicNameJCbx.get(EnumColumnNames.PISCOMOD);
		
		// to avoid the loop issue, the receivers of the events are suppressed temporarily
		ActionListener[] actionListeners = jComboBox.getActionListeners();
		
		for(ActionListener actionListener : actionListeners)
		{
			jComboBox.removeActionListener(actionListener);
		}
				
		jComboBox.setSelectedItem(piscoMod);
		
		for(ActionListener actionListener : actionListeners)
		{
			jComboBox.addActionListener(actionListener);
		}
	}
	
	/**
	 * Right ascension is converted from degrees to hours (15 degrees per hour) and then to seconds
	 * before formatting. For example, 180 degrees becomes 12 hours, which is passed on as 43200
	 * seconds.
	 */
	public void setRigthAscension_degrees(double degree)
	{
		hashMapSymbolicNameJFTF.get(EnumColumnNames.RIGHTASCENSION).setText(TimeConversion.convertSecToFormattedHMSMilli(((degree)/15.0) * 3600.0));
	}
	
	public void setDeclination_degrees(double degree)
	{
		// Declination is converted from degrees to arcseconds before formatting. For example, 1.5
		// degrees is passed on as 5400.
		hashMapSymbolicNameJFTF.get(EnumColumnNames.DECLINATION).setText(TimeConversion.convertSecToFormattedSimpleDMSMilli(degree * 3600.0));
	}
	
	public void setMagV(double magV)
	{
		// "%5.2f" pads the value to at least five characters with two decimals, so 7.3 becomes "
		// 7.30". String.format uses the default locale, so the decimal separator may be a comma.
		hashMapSymbolicNameJFTF.get(EnumColumnNames.MAGV).setText(String.format("%5.2f", magV));
	}
}
