/*
 * Shows an observation block's constraint status as a grid of coloured indicators. Each
 * EnumConstraints value gets one square button for the OB itself and up to 50 thin bars, one per
 * template. createUif builds every button once, disabled, and stores each in a map under the
 * constant's name for the square or the name plus a template index for a bar. fullUpdatePanel
 * later looks buttons up there to set their visibility, enablement and selection from an ObEso.
 * The two icon classes paint each button from its model state, and the surrounding "Constraints"
 * tab turns red when any OB-level value differs from 1.
 */
package ch.nortetia.obs.tsfbasedops.constraints;

import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * to print all constraints table of the OBs 
 */
public class ConstraintsPanel extends JPanel{
	private static final long serialVersionUID = 2969624567543790570L;
	/** allow to retrieve a JRadioButton linked to EnumConstraints short name */
	private HashMap<String, JRadioButton> hashMapSymbolicNameJRadioButton = new HashMap<String, JRadioButton>(50);
	
	/** number of bloc in a line */	
	private final int nline = 4;
	
	/** number of Tpl check in a bloc linked to a OB constraint */
	private final int nbTplCheckBox = 50;	// number of Tpl of each OB
	
	/** true if at least one constraint is not respected */
	private boolean warning;
	
	/**
	 * Must hold a tab titled "Constraints", because indexOfTab returns -1 for a missing title and
	 * setBackgroundAt rejects that index.
	 */
	private JTabbedPane jTabbedPane;
	
	/**
	 * constructs the constraints panel
	 * @param jTabbedPane
	 */
	public ConstraintsPanel(JTabbedPane jTabbedPane) {
		this.jTabbedPane = jTabbedPane;
		createUif();
	}
	
	/**
	 * creates the GUI with blank fields
	 */
	private void createUif(){
		// Scratch holder that gets fresh buttons for every constraint; the map, not this array,
		// keeps the buttons afterwards.
		JRadioButton[] tplRadioButton = new JRadioButton[nbTplCheckBox];	// number of templates in one OB
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
	    
		 
		Color[] bgColors = {new Color(0.8f,0.8f,0.8f), new Color(0.95f,0.95f,0.95f)};
		
		int counter = 0;
		
		JPanel mainPane = new JPanel();
		mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.X_AXIS));

		JPanel blockPane = null;
		JPanel labelPane=null;
		JPanel fieldPane=null; 
		JPanel buttonsField = null;
		
		for(EnumConstraints key : EnumConstraints.values()){
		
			// Every nline rows, the finished block's label and field columns are attached to
			// mainPane and a new block is started, so labels and bars stay aligned row by row.
			if((counter % nline)==0){ // each nline coordinate
				if(blockPane != null) {
					//terminaison du bloc precedent
					blockPane.add(labelPane);
					blockPane.add(fieldPane);
					mainPane.add(blockPane);
					
					blockPane=null;
					labelPane=null;
					fieldPane=null;
				}

				// preparation du bloc
				blockPane = new JPanel();
				blockPane.setLayout(new BoxLayout(blockPane, BoxLayout.X_AXIS));

				labelPane = new JPanel(new GridLayout(0,1));
				fieldPane = new JPanel(new GridLayout(0,1));
				labelPane.setBackground(bgColors[counter%2]);
				fieldPane.setBackground(bgColors[counter%2]);

			}

			// preparation de nline lignes 
			buttonsField = new JPanel();
			buttonsField.setLayout(new GridBagLayout());
			// (counter/nline)%2 alternates per block: rows 0 to 3 use the darker grey, rows 4 to 7
			// the lighter one, rows 8 to 11 the darker again.
			buttonsField.setBackground(bgColors[(counter/nline)%2]);

			// remplissage d'une ligne d'abord le label / le bouton OB
			JLabel jLabel = new JLabel(" "+key.getDescription()+":", SwingConstants.RIGHT);
			labelPane.setBackground(bgColors[(counter/nline)%2]);
			labelPane.add(jLabel);

			JRadioButton otuRadioButton;
			Icon otuCheckBoxIcon = new OtuCheckBoxIcon();
			otuRadioButton = new JRadioButton(otuCheckBoxIcon);
			// The OB square is created disabled, so its icon paints grey until something enables
			// it.
			otuRadioButton.setEnabled(false);
			
			Icon[] tplCheckBoxIcon = new TplCheckBoxIcon[nbTplCheckBox];
			
			// L'icone des templates
			
			for(int j=0 ; j<tplRadioButton.length ; j++){
				tplCheckBoxIcon[j] = new TplCheckBoxIcon();
				tplRadioButton[j] = new JRadioButton(tplCheckBoxIcon[j]);
				tplRadioButton[j].setEnabled(false);
				// Bars start hidden and disabled; fullUpdatePanel shows only as many as the OB has
				// templates.
				tplRadioButton[j].setVisible(false);
			}
			
			// mise dans la table de correspondance le RadioButton lie a la constrainte de l'OB
			hashMapSymbolicNameJRadioButton.put(key.toString(), otuRadioButton);	
			
			// mise dans la table de correspondance le RadioButtons lies a la constrainte de chaque template de l'OB
			for(int j=0 ; j<tplRadioButton.length ; j++){
				// All bars of a constraint share grid row 0 at columns 4 to 53 with equal weights,
				// so they spread evenly across the row.
				addComponent(buttonsField, tplRadioButton[j] , 4+j, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH);
				hashMapSymbolicNameJRadioButton.put(key.toString()+j, tplRadioButton[j]);	
			}

			// ajout de la ligne de boutons correspondante au template
			fieldPane.setBackground(bgColors[(counter%2)]);
			fieldPane.add(buttonsField);

			counter++;
		}

		// terminaison du bloc courant
		if(blockPane != null) {

			// With 15 constants the loop ends at counter 15, and 15 % 4 = 3 leaves the last block
			// short, so glue fills its unused height.
			if((counter % nline)!=0){
				labelPane.setBackground(bgColors[(counter%2)]);
				fieldPane.setBackground(bgColors[(counter%2)]);
				
				labelPane.add(Box.createVerticalGlue());
				fieldPane.add(Box.createVerticalGlue());
				
			}

			blockPane.add(labelPane);
			blockPane.add(fieldPane);
			mainPane.add(blockPane);
		}

		this.setLayout(new BorderLayout());
		
		this.add(mainPane, BorderLayout.NORTH);

	}
	
	/**
	 * Negative right inset, so each bar's cell area extends 10 pixels past its column instead of
	 * leaving a gap.
	 */
	private static final Insets insets =  new Insets(0, 0, 0, -10);

	private static void addComponent(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill){
        GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0);

        container.add(component, gbc);
    }

	/** 
	 * class of the observational contraints square icon (red / green) 
	 */
	private static class OtuCheckBoxIcon implements Icon {
		private static int size = 20;
		/**
		 * Grey when the button is disabled, red when selected (the constraint value is not 1),
		 * green otherwise; it fills a 20 by 20 square and then draws a black outline.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			AbstractButton abstractButton = (AbstractButton) c;

			ButtonModel buttonModel = abstractButton.getModel();

			if(buttonModel.isEnabled()){
				if (buttonModel.isSelected()) {
					g.setColor(Color.red);
				} else {
					g.setColor(Color.green);
				}            
			}
			else{
				g.setColor(Color.gray);
			}

			g.fillRect(x, y, size, size);
			g.setColor(Color.black); 
			g.drawRect(x, y, size , size); 

		}
		public int getIconWidth() { return size; }
		public int getIconHeight() {	return size; }
	}


	/** 
	 * class of the observational contraints rectangle icon (red / green)  because single OB but multiple template 
	 */
	private static class TplCheckBoxIcon implements Icon {
		private static int xSize = 4;
		private static int ySize = 20;
		/**
		 * Same colour rule as the OB square, drawn as a 4 by 20 bar so that many templates fit in
		 * one row.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			final AbstractButton abstractButton = (AbstractButton) c;
		
			final ButtonModel buttonModel = abstractButton.getModel();
		
			if(buttonModel.isEnabled()){
				if (buttonModel.isSelected()) {
					g.setColor(Color.red);
				} else {
					g.setColor(Color.green);
				}            
			}
			else{
				g.setColor(Color.gray);
			}
	
			g.fillRect(x, y, xSize, ySize);
			g.setColor(Color.black); 
			g.drawRect(x, y, xSize , ySize); 
		
		}
		public int getIconWidth() { return xSize; }
		public int getIconHeight() {	return ySize; }
	}


	/** 
	 * clear the background of the constraint tab and clear all constraint for all OBs, templates
	 */
	private void clearPanel(){
		// Resets the tab to its default colour and deselects every button while hiding every bar;
		// enablement is left as it was.
		jTabbedPane.setBackgroundAt(jTabbedPane.indexOfTab("Constraints"), null);
		
		for(EnumConstraints key : EnumConstraints.values()){
			hashMapSymbolicNameJRadioButton.get(key.toString()).setSelected(false);
			for(int j=0 ; j<nbTplCheckBox ; j++){
				hashMapSymbolicNameJRadioButton.get(key.toString()+j).setSelected(false);
				hashMapSymbolicNameJRadioButton.get(key.toString()+j).setVisible(false);
			}
		}
	}

	/** 
	 * full update the tab constraint for all OBs, templates
	 * @param obEso
	 */
	public void fullUpdatePanel(ObEso obEso){
		// A null OB clears the panel instead of being read.
		if(null==obEso){
			clearPanel();
			
			for(EnumConstraints key : EnumConstraints.values()){
				hashMapSymbolicNameJRadioButton.get(key.toString()).setSelected(false);
			}
			return;
		}
		
		warning = false;

		final boolean meteoEnable = ConstraintsManager.isMeteoEnable();
		
		for(EnumConstraints key :EnumConstraints.values()){
			// Any OB-level value other than exactly 1 marks the constraint as unmet, which selects
			// the square and sets warning.
			warning |= obEso.getObsConstraint(key)!=1;
			
			hashMapSymbolicNameJRadioButton.get(key.toString()).setSelected(obEso.getObsConstraint(key)!=1);
			
			for(int j=0 ; j<nbTplCheckBox ; j++){
				final String asciiKey = key.toString()+j;
				
				// Only the first getTplNumber indices are used: for 3 templates, bars 0 to 2 are
				// shown and bars 3 to 49 are hidden and deselected.
				if(j<ObEsoUtil.getTplNumber(obEso)){

					final TemplateEso tpl = ObEsoUtil.getTpl(obEso, j);

					hashMapSymbolicNameJRadioButton.get(asciiKey).setVisible(true);
					
					final String keyInTreeTable = key.getAssociatedNameInTsf();

					// Enablement follows the template's parameter under the constant's TSF name:
					// "IGNORE" disables the bar, the three meteo constraints follow
					// ConstraintsManager.isMeteoEnable, and any other value enables it; if the
					// parameter is absent the bar is disabled.
					if(tpl.existsTemplateConstraintParameter(keyInTreeTable)){
						if(tpl.getTemplateConstraintParameter(keyInTreeTable).equals("IGNORE"))
							hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(false);
						else if(key == EnumConstraints.SKY_TRANSPARENCY){
							hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(meteoEnable);
						}
						else if(key == EnumConstraints.SEEING_MAX){
							hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(meteoEnable);
						}
						else if(key == EnumConstraints.TAU_ZERO_MAX){
							hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(meteoEnable);
						}
						else{
							hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(true);
						}
					}
					else{
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(false);
					}

					// These cases override the result above whatever the template holds:
					// OFF_NIGHT, ZENITH, ELEVATION_MIN and TEXPO_MAX are always enabled, while
					// SMEARING_MAX and the two moon constraints are always disabled.
					if(key == EnumConstraints.OFF_NIGHT){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(true);
					}
					else if(key == EnumConstraints.ZENITH){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(true);
					}
					else if(key == EnumConstraints.ELEVATION_MIN){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(true);
					}
					else if(key == EnumConstraints.SMEARING_MAX){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(false);
					}
					else if(key == EnumConstraints.MOON_DISTANCE_MIN){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(false);
					}
					else if(key == EnumConstraints.MOON_ILLUMINATION_MAX){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(false);
					}
					else if(key == EnumConstraints.TEXPO_MAX){
						hashMapSymbolicNameJRadioButton.get(asciiKey).setEnabled(true);
					}

					// Selection comes from the template's own value, not the OB's; a disabled bar
					// still paints grey even when it is selected.
					hashMapSymbolicNameJRadioButton.get(asciiKey).setSelected(ObEsoUtil.getTpl(obEso, j).getObsConstraint(key)!=1);
					
				}   
				else{
					hashMapSymbolicNameJRadioButton.get(asciiKey).setSelected(false);
					hashMapSymbolicNameJRadioButton.get(asciiKey).setVisible(false);
				}
			}
		}
		
		if(warning){
			jTabbedPane.setBackgroundAt(jTabbedPane.indexOfTab("Constraints"), Color.red);
		}
		else{
			// A null background restores the look-and-feel default tab colour.
			jTabbedPane.setBackgroundAt(jTabbedPane.indexOfTab("Constraints"), null);
		}
			
		
	}

	/** 
	 * for debugging
	 * @param text
	 */
	private void showTrace(String text){
		final Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();

		System.out.println("+--------STACK-------------- "+text+" ----------------------------+");
		for(StackTraceElement trace : traces){
			if(trace.toString().startsWith("ch.nortetia.obs")){
				System.out.println("| "+trace);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");

	}
}
