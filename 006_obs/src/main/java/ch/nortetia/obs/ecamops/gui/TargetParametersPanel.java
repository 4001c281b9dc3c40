/*
 * Builds a two-column Swing form with one labelled row per catalog column, taken from
 * CatalogManagement's column descriptions. Nine columns are skipped. Four columns get combo boxes
 * and the rest get formatted text fields. Maps keyed by column let listeners and setters find each
 * widget. When Enter commits a text field, or a combo selection changes, the listener looks up the
 * widget's column and calls the matching notify method on ControllerParametersPanels. The public
 * setters write values back to the widgets; the combo setters detach listeners while selecting, so
 * those changes are not reported to the controller. All fields start disabled until
 * setEnableAllInputFields(true) is called.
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
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TargetParametersPanel extends JPanel
{

	///////////////////
	// Data fields
	//////////////////

	private static final long serialVersionUID = 4064462427083369708L;
	
	/**
	 * This initial empty map is replaced in createUif by the map returned from CatalogManagement.
	 */
	private HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>>(50);
    /**
     * Each label kept in createUif, keyed by column.
     */
    private HashMap<EnumColumnNames, JLabel> hashMapSymbolicNameLabel=new HashMap<EnumColumnNames, JLabel>(50);
	/**
	 * Text fields keyed by column. A column is in this map or in the combo map, never both, and
	 * excluded columns are in neither. The setters look fields up here, so a column the catalog
	 * lacks gives null.
	 */
	private HashMap<EnumColumnNames, JFormattedTextField> hashMapSymbolicNameJFTF=new HashMap<EnumColumnNames, JFormattedTextField>(50);
	/**
	 * Combo boxes for the four choice columns, keyed by column; the combo listener searches this
	 * map to find its own column.
	 */
	private HashMap<EnumColumnNames, JComboBox<String>> hashMapSymbolicNameJCbx=new HashMap<EnumColumnNames, JComboBox<String>>(50);
	
	/**
	 * The listeners read this field when an event fires, to report edits.
	 */
	private ControllerParametersPanels controllerParametersPanels;
	
	///////////////////
	// Constructor(s)
	//////////////////

	public TargetParametersPanel(ControllerParametersPanels controllerParametersPanels)
	{
		this.controllerParametersPanels = controllerParametersPanels;
	    // createUif fills the widget maps that setEnableAllInputFields then walks.
	    createUif();
	    
	    //Disable all the input fields
		setEnableAllInputFields(false);
	}
	
	///////////////////
	// Creator methods
	//////////////////

	private void createUif()
	{
		// These variables are reused across loop iterations; listeners find their source widget
		// through the maps, not through these locals.
		JFormattedTextField jftf = null;
		JComboBox<String> jcbx = null;
  
		// The panel's rows follow whatever column descriptions the catalog singleton provides.
		this.hashMapSymbolicNameColumnDescription = CatalogManagement.getInstance().getHashMapSymbolicNameColumnDescription();
  
        setLayout(new BorderLayout());
  
        //Creating two horizontal spaces each containing one Grid panel
        JPanel horizontalPane = new JPanel();
        // The X-axis box places the left and right halves side by side.
        horizontalPane.setLayout(new BoxLayout(horizontalPane, BoxLayout.X_AXIS));
  	
        // Zero rows means any number of rows in two columns: a label stack and a field stack.
        JPanel leftPane = new JPanel(new GridLayout(0, 2));
        JPanel rightPane = new JPanel(new GridLayout(0, 2));
        JPanel[] labelPane = new JPanel[2];
        JPanel[] fieldPane = new JPanel[2];
        
        for (int i=0; i<labelPane.length; i++)
        {
        	// Single-column grids stack their children vertically. Each kept column adds one label
        	// and one widget to the same side, so label row i lines up with field row i.
        	labelPane[i] = new JPanel(new GridLayout(0, 1));
        	fieldPane[i] = new JPanel(new GridLayout(0, 1));
        }
  
        //Run over the column names sorted in their enum order
        //and some columns are excepted
		List<EnumColumnNames> keys = new ArrayList<EnumColumnNames>(this.hashMapSymbolicNameColumnDescription.keySet());
		// Enums sort by declaration order, which gives a fixed layout despite HashMap iteration
		// order.
		Collections.sort(keys);  
		int counter = 0;    
        
        for (EnumColumnNames enuColumnNames : keys)
        {
      	  //Exclude some of them
      	  if (enuColumnNames == EnumColumnNames.SEQUENCE 
      			  || enuColumnNames == EnumColumnNames.ALPHAPROPERMOTION
      			  || enuColumnNames == EnumColumnNames.DELTAPROPERMOTION
      			  || enuColumnNames == EnumColumnNames.EQUINOXCOORDINATES 
      			  || enuColumnNames == EnumColumnNames.RIGHTASCENSIONTARGETSTAR
      			  || enuColumnNames == EnumColumnNames.RIGHTASCENSIONREFSTARS
      			  || enuColumnNames == EnumColumnNames.DECLINATIONTARGETSTAR
      			  || enuColumnNames == EnumColumnNames.DECLINATIONREFSTARS       
      			  || enuColumnNames == EnumColumnNames.LIMITUTMID_HMS)
      		  continue;
      	  
			// The key comes from the map's own key set, so this lookup finds its entry.
			ColumnDescription<EnumColumnNames> columnDescription = this.hashMapSymbolicNameColumnDescription.get(enuColumnNames);
      	  
      	  //Alternate the 2 left and right vertical panels
      	  int indexPanel = counter % 2; 
      	  
      	  //Creating the widgets
      	  JLabel label = new JLabel(columnDescription.getDescription()+": ");
      	  // The side alternates on a counter of kept columns, so the first kept column goes left,
      	  // the second right, the third left, and so on.
      	  label.setPreferredSize(new Dimension(100, 20));
      	  label.setOpaque(true);
      	  labelPane[indexPanel].add(label);
      	  this.hashMapSymbolicNameLabel.put(enuColumnNames,  label);
      	  
      	  // These four columns get combo boxes; every other kept column gets a text field.
      	  if (enuColumnNames != EnumColumnNames.EXPOSURETYPE && enuColumnNames != EnumColumnNames.AMPNAME && enuColumnNames != EnumColumnNames.PISCOMOD && enuColumnNames != EnumColumnNames.NOPROG)
      	  {      	  
	      	jftf = new JFormattedTextField();
	      	jftf.setColumns(10);
	      	jftf.setHorizontalAlignment(SwingConstants.CENTER);
	      	jftf.setPreferredSize(new Dimension(100, 25));
	      	fieldPane[indexPanel].add(jftf);
	      	this.hashMapSymbolicNameJFTF.put(enuColumnNames, jftf);
	      	
	      	// Typing any character except Enter turns the field pink to mark an uncommitted edit.
	      	// Enter turns it white again, and the same Enter fires the action listener below.
	      	jftf.addKeyListener(new KeyListener()
	    		{
					@Override
					public void keyPressed(KeyEvent e) {}

					@Override
					public void keyReleased(KeyEvent e) {}

					@Override
					public void keyTyped(KeyEvent e)
					{
						// Enter arrives as the typed character '\n'.
						if (e.getKeyChar() =='\n')
						{
							((JFormattedTextField) e.getSource()).setBackground(Color.white);
						}
						else
							((JFormattedTextField) e.getSource()).setBackground(Color.pink);
					}
				});
	        
	      	// Enter in the field fires this listener, which passes the raw text to the matching
	      	// notify method.
	      	jftf.addActionListener(new ActionListener() 
	        { 
	            public void actionPerformed(ActionEvent ev) 
	            { 
	          	  EnumColumnNames key = null;
	          	  JFormattedTextField jftf = null;
	          	  
	          	  //Finding the column of the source field
	          	  for (Map.Entry<EnumColumnNames, JFormattedTextField> entry : hashMapSymbolicNameJFTF.entrySet()){
	          		  // A linear search over the map; after the break, jftf holds the source
	          		  // field. If nothing matched, key stays null and no branch below fires.
	          		  jftf = entry.getValue();
	          		 // Widgets are compared by identity.
	          		 if (ev.getSource()==jftf){
	          			 key = entry.getKey();
	          			 break;
	          		 }
	          	  }
	          	  
	          	  //Beginning of the switch
	          	  if (key == EnumColumnNames.OBJECTCODE)
	          		  controllerParametersPanels.notifyObjectCodeChanged(jftf.getText());
	          	  
	          	  else if (key == EnumColumnNames.RIGHTASCENSION)
	          		  controllerParametersPanels.notifyRightAscensionChanged(jftf.getText());
	          	
	          	  else if (key == EnumColumnNames.DECLINATION)
	          		  controllerParametersPanels.notifyDeclinationChanged(jftf.getText());
	          	
	          	  else if (key == EnumColumnNames.MAGV)
	          		  controllerParametersPanels.notifyMagVChanged(jftf.getText());
	          	
	          	  else if (key == EnumColumnNames.LIMITUTMIN_HMS)
	          		  controllerParametersPanels.notifyLimitUtMin_hourChanged(jftf.getText());
	          	
	          	  else if (key == EnumColumnNames.LIMITUTING_HMS)
	          		  controllerParametersPanels.notifyLimitUtIng_hourChanged(jftf.getText());
	          	
	          	  else if (key == EnumColumnNames.LIMITUTEGR_HMS)
	          		  controllerParametersPanels.notifyLimitUtEgr_hourChanged(jftf.getText());
	          	
	          	  else if (key == EnumColumnNames.LIMITUTMAX_HMS)
	          		  controllerParametersPanels.notifyLimitUtMax_hourChanged(jftf.getText());
	            }
	        });
      	  }
      	else
      	{      		
      	      	
      		// Each of the four combo columns sets jcbx before it is added below.
      		if (enuColumnNames == EnumColumnNames.EXPOSURETYPE)
      		{
      			// The entries are passed unchanged as the exposure type.
      			jcbx = new JComboBox<String>(new String[]{"CAM_PRG", "CAM_ABTR"});
      		}
      		
      		else if (enuColumnNames == EnumColumnNames.AMPNAME)
      		{
      			jcbx = new JComboBox<String>(new String[]{"ALL","UL"});
      		}
      		
   			else if (enuColumnNames == EnumColumnNames.PISCOMOD)
      		{
      			jcbx = new JComboBox<String>(new String[]{"on","off"});
      		}
      		
      		else if (enuColumnNames == EnumColumnNames.NOPROG)
      		{
      			// Each entry begins with a number followed by whitespace. The listener keeps only
      			// that number, and setNoProg matches on its integer prefix.
      			jcbx = new JComboBox<String>(new String[]{"9999.99 (undef)","410 (CosmoG)","420 (Ste Var)","430 (Gaia)","440 (Transits)","442 (undef)","447 (NGTS)","448 (CHEWIE)","449 (ATMOS)","450 (CHEOPS)","500 (TESS)"});
      			// Caps this combo, whose labels are the longest, at the same 100-pixel width as
      			// the other fields.
      			jcbx.setMaximumSize(new Dimension(100, 20));
      		}
      		
      		// The combo goes into the same side's field stack as its label, which keeps the rows
      		// aligned.
      		fieldPane[indexPanel].add(jcbx);
      		this.hashMapSymbolicNameJCbx.put(enuColumnNames, jcbx);
      		
      		// Also fires on programmatic selection, which is why the combo setters below detach
      		// listeners first.
      		jcbx.addActionListener(new ActionListener() 
          {
              public void actionPerformed(ActionEvent ev) 
              { 
              	EnumColumnNames key = null;
	              	JComboBox<String> jcbx = null;
	              	  
	              	  //Finding the column of the source combo box
	              	  for (Map.Entry<EnumColumnNames, JComboBox<String>> entry : hashMapSymbolicNameJCbx.entrySet()){
	              		  // Same identity search as for text fields; if nothing matches, key stays
	              		  // null and nothing is reported.
	              		  jcbx = entry.getValue();
	              		 if (ev.getSource() == jcbx){
	              			 key = entry.getKey();
	              			 break;
	              		 }
	              	  }
	              	
	              	  if (key == EnumColumnNames.EXPOSURETYPE)
	              	  {
	              		  controllerParametersPanels.notifyExposureTypeChanged(((String) jcbx.getSelectedItem()));
	              	  }
	              	  
	              	  else if (key == EnumColumnNames.AMPNAME)
	              	  {
	              		  controllerParametersPanels.notifyAmpNameChanged(((String) jcbx.getSelectedItem()));
	              	  }
		      	      else if (key == EnumColumnNames.PISCOMOD)
		        	  {
		        		  controllerParametersPanels.notifyPiscoModChanged((String) jcbx.getSelectedItem());
		        	  }
		        	  else if (key == EnumColumnNames.NOPROG)
		        	  {
		        		  String value = (String) jcbx.getSelectedItem();
		        		  // Splitting on whitespace keeps the leading token, for example "430
		        		  // (Gaia)" → "430" → 430.0 and "9999.99 (undef)" → 9999.99.
		        		  value = value.split("\\s+")[0];
		        		  controllerParametersPanels.notifyNoProgChanged(Double.valueOf(value));
		        	  }

              }
          });
      	}

      	// The counter is incremented only for kept columns, because excluded ones jump to the next
      	// iteration earlier, so they never shift the left/right alternation.
      	counter++;
        }
       
        //Sets the vertical panels inside the left and right Entitled Panels
        leftPane.add(labelPane[0]);
        // Left half: the label stack then the field stack, side by side in the two-column grid.
        leftPane.add(fieldPane[0]);
        rightPane.add(labelPane[1]);
        // The right half is assembled the same way, from the odd-numbered kept columns.
        rightPane.add(fieldPane[1]);

        //To put the vertical panels "in North" in order not to take all the vertical space
        JPanel superLeftPanel = new JPanel();
        superLeftPanel.setLayout(new BorderLayout());
        // Placed in NORTH so the grid keeps its preferred height instead of stretching.
        superLeftPanel.add(leftPane, BorderLayout.NORTH);
        JPanel superRightPanel = new JPanel();
        superRightPanel.setLayout(new BorderLayout());
        superRightPanel.add(rightPane, BorderLayout.NORTH);

        horizontalPane.add(superLeftPanel);
        horizontalPane.add(superRightPanel);
  
        // The form sits at the top of this panel, so extra height stays empty below it.
        add(horizontalPane, BorderLayout.NORTH);
	}

	///////////////////
	// Setter methods
	//////////////////


	//ALL DATA
	/**************************************************************************
	 * setEnableAllInputFields
	 **************************************************************************/
	public void setEnableAllInputFields(boolean enable)
    {
	    // Only the text fields and combo boxes change state; labels stay as they are.
	    for (JFormattedTextField jftf : this.hashMapSymbolicNameJFTF.values()) jftf.setEnabled(enable);
	    for (JComboBox<String> jcbx : this.hashMapSymbolicNameJCbx.values()) jcbx.setEnabled(enable);
    }
	
	public void setLimitUtMin(String text){
		// Sets the text directly and fires no action event, so the controller is not notified.
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMIN_HMS).setText(text);
	}
	
	public void setLimitUtIng(String text){
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTING_HMS).setText(text);
	}
	
	public void setLimitUtEgr(String text){
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTEGR_HMS).setText(text);
	}
	
	public void setLimitUtMax(String text){
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMAX_HMS).setText(text);
	}
	
	public void setObjectCode(String text){
		// Like the other string setters, this throws NullPointerException if the catalog has no
		// such column.
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.OBJECTCODE).setText(text);
	}
	
	public void setRigthAscension(String strHour){
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.RIGHTASCENSION).setText(strHour);
	}
	
	public void setDeclination(String strDec){
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.DECLINATION).setText(strDec);
	}
	
	public void setMagV(String strMag){
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.MAGV).setText(strMag);
	}
	
	public void setExposureType(String exposureType)
	{
		// The listeners are removed, the item is selected, and the listeners are restored, so this
		// selection does not call the controller and write back to the model.
		JComboBox<String> combo = this.hashMapSymbolicNameJCbx.get(EnumColumnNames.EXPOSURETYPE);
		  
		  ActionListener[] listListener = combo.getActionListeners();
		  
		  for (ActionListener actionListener : listListener)
			  combo.removeActionListener(actionListener);
		  
		  combo.setSelectedItem(exposureType);
		  
		  for (ActionListener actionListener : listListener)
			  combo.addActionListener(actionListener);
	}
	
	public void setAmpName(String ampName)
	{
		// Same detach, select and reattach sequence as setExposureType.
		JComboBox<String> combo = this.hashMapSymbolicNameJCbx.get(EnumColumnNames.AMPNAME);
		  
		  ActionListener[] listListener = combo.getActionListeners();
		  
		  for (ActionListener actionListener : listListener)
			  combo.removeActionListener(actionListener);
		  
		  combo.setSelectedItem(ampName);
		  
		  for (ActionListener actionListener : listListener)
			  combo.addActionListener(actionListener);
	}
	
	//**************************************************************************
	// setLimit*_h
	//**************************************************************************
	public void setLimitUtMin(double limitUtMin_h)
	{
		// -1.0 is the same no-limit sentinel the controller uses; other hour values are formatted
		// through seconds, for example 6.25 h → 22500 s.
		if (limitUtMin_h == -1.)
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMIN_HMS).setText("-1");
		else
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMIN_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(limitUtMin_h*3600.));
	}

	public void setLimitUtIng(double limitUtIng_h)
	{
		// Same -1 sentinel rule as setLimitUtMin(double).
		if (limitUtIng_h == -1.)
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTING_HMS).setText("-1");
		else
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTING_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(limitUtIng_h*3600.));
	}

	public void setLimitUtEgr(double limitUtEgr_h)
	{
		// Same -1 sentinel rule as setLimitUtMin(double).
		if (limitUtEgr_h == -1.)
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTEGR_HMS).setText("-1");
		else
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTEGR_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(limitUtEgr_h*3600.));
	}

	public void setLimitUtMax(double limitUtMax_h)
	{
		// Same -1 sentinel rule as setLimitUtMin(double).
		if (limitUtMax_h == -1.)
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMAX_HMS).setText("-1");
		else
			this.hashMapSymbolicNameJFTF.get(EnumColumnNames.LIMITUTMAX_HMS).setText(TimeConversion.convertSecToFormattedSimpleHM(limitUtMax_h*3600.));
	}
	
	public void setPiscoMod(String piscoMod)
	{
		// Selected with its listeners detached, so the controller is not notified.
		JComboBox<String> combo = this.hashMapSymbolicNameJCbx.get(EnumColumnNames.PISCOMOD);
		  
		  ActionListener[] listListener = combo.getActionListeners();
		  
		  for (ActionListener actionListener : listListener)
			  combo.removeActionListener(actionListener);
		  
		  combo.setSelectedItem(piscoMod);
		  
		  for (ActionListener actionListener : listListener)
			  combo.addActionListener(actionListener);
	}
	
	public void setNoProg(double noProg)
	{
		JComboBox<String> combo = this.hashMapSymbolicNameJCbx.get(EnumColumnNames.NOPROG);
		
		ActionListener[] listListener = combo.getActionListeners();
		  
		for (ActionListener actionListener : listListener)
			combo.removeActionListener(actionListener);
		
		ComboBoxModel<String> model = combo.getModel();
		int size = model.getSize();
		boolean find = false;
		for (int i=0; i<size; i++){
			String elem = model.getElementAt(i);
			// The value is truncated to an int and matched as a text prefix: 430.0 → "430" selects
			// "430 (Gaia)", and 9999.99 → "9999" selects index 0. With no break, the last matching
			// entry wins, so 44 ends on "449 (ATMOS)".
			if (elem.startsWith((int) noProg+"")){
				combo.setSelectedIndex(i);
				find = true;
			}
		}
		
		// If no entry matches, the first entry, 9999.99 (undef), is selected.
		if (!find)
			combo.setSelectedIndex(0);
		
		// The original listeners are reattached only after the selection, so none of these index
		// changes is reported.
		for (ActionListener actionListener : listListener)
			  combo.addActionListener(actionListener);
	}
	
	//ONLY ONE DATA
	public void setRigthAscension_degrees(double alphaDegrees)
	{
		// Degrees are divided by 15 to give hours, then multiplied by 3600 to give seconds of
		// time, for example 97.5 → 23400 s.
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.RIGHTASCENSION).setText(TimeConversion.convertSecToFormattedHMSMilli(alphaDegrees/15.*3600.));
	}
	
	public void setDeclination_degrees(double DeltaDegrees)
	{
		// Degrees times 3600 give seconds of arc, for example 0.5 → 1800.
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.DECLINATION).setText(TimeConversion.convertSecToFormattedSimpleDMSMilli(DeltaDegrees*3600.));
	}
	
	public void setMagV(double value)
	{
		// Formatted like the controller's display, but without the [0, 20] clamp that
		// notifyMagVChanged applies.
		this.hashMapSymbolicNameJFTF.get(EnumColumnNames.MAGV).setText(String.format("%5.2f", value));
	}
	
}
