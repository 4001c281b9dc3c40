/*
 * Shows the mandatory catalog columns of the selected target as read-only label/field pairs, with
 * a button that opens a text listing of every parameter. createUif reads the column descriptions
 * from the CatalogManagement singleton. It lays out one pair per mandatory column, three per
 * block, and records each label and field in maps keyed by symbolic name. setTarget stores the
 * ObEso and fills those fields from it. createStarDataListing reads the same stored ObEso to build
 * its listing, so it only produces output after setTarget has supplied a non-null target.
 */
package ch.nortetia.obs.sphereops.gui;

import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioCatalog.NameTranslator;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.sphereops.data.ObEso;
import ch.nortetia.obs.sphereops.ioUser.CatalogManagement;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.util.TextVisualiserFrame;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TargetParametersPanel extends JPanel {
	private static final long serialVersionUID = 4064462427083369708L;

	/**
	 * The empty map set here is replaced in createUif by the one from CatalogManagement.
	 */
	private HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>>(50);
	/**
	 * This map and the next hold entries only for mandatory columns, because createUif skips the
	 * others before adding to them.
	 */
	private HashMap<EnumColumnNames,JLabel> hashMapSymbolicNameLabel = new HashMap<EnumColumnNames,JLabel>(50);
	private HashMap<EnumColumnNames,JFormattedTextField> hashMapSymbolicNameJFTF = new HashMap<EnumColumnNames,JFormattedTextField>(50);

	private JButton viewAllParametersButton ;
	/**
	 * Number of label/field pairs per vertical block.
	 */
	private final int nline = 3;
	/**
	 * Stays null until setTarget; while it is null the listing method returns at once and the
	 * button is disabled.
	 */
	private ObEso obEso = null;

	/**
	 * Constructor
	 */
	public TargetParametersPanel( ) {
		createUif();
	}

	private void createUif() {
		hashMapSymbolicNameColumnDescription = CatalogManagement.getInstance().getHashMapSymbolicNameColumnDescription();

		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		JPanel columnPane = null;
		JPanel labelPane = null;
		JPanel fieldPane = null;

		// Enum keys sort by declaration order, which gives a fixed layout even though HashMap
		// iteration order is unspecified.
		List<EnumColumnNames> sortedKeys = new ArrayList<>(hashMapSymbolicNameColumnDescription.keySet());
		Collections.sort(sortedKeys);

		int counter = 0;
		// Fixed height in pixels for every label and field.
		int ysize = 30;
	
		for(EnumColumnNames key : sortedKeys) {
			ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(key);


			if (!columnDescription.isMandatory()) continue;


			// A new block starts every nline mandatory entries; the previous block is flushed
			// first.
			if (counter % this.nline == 0) {
				if (columnPane != null) {
					columnPane.add(labelPane);
					columnPane.add(fieldPane);
					this.add(columnPane);
					columnPane = null;
					labelPane = null;
					fieldPane = null;
				}

				columnPane = new JPanel();
				columnPane.setLayout(new BoxLayout(columnPane, BoxLayout.X_AXIS));
				labelPane = new JPanel(new GridLayout(0, 1));
				fieldPane = new JPanel(new GridLayout(0, 1));
			}

			JLabel jl = new JLabel(columnDescription.getDescription() + ": ");
			jl.setOpaque(true);

			labelPane.add(jl);

			hashMapSymbolicNameLabel.put(key,jl);	

			JFormattedTextField textField = new JFormattedTextField();
			textField.setEditable(false);
			textField.setColumns(15);
			// Using the column pane's background makes the read-only field look like plain text.
			textField.setBackground(columnPane.getBackground());

			fieldPane.add(textField);
			hashMapSymbolicNameJFTF.put(key,textField);

			int xsize;

			// With nline 3, entries 0 to 2 are 160 pixels wide and later ones 60. Setting
			// preferred, minimum and maximum to the same size stops BoxLayout from resizing them.
			if (this.nline != 1 && counter >= this.nline)
				xsize = 60;
			else
				xsize = 160;

			jl.setPreferredSize(new Dimension(xsize, ysize));
			jl.setMinimumSize(new Dimension(xsize, ysize));
			jl.setMaximumSize(new Dimension(xsize, ysize));

			textField.setPreferredSize(new Dimension(xsize, ysize));
			textField.setMinimumSize(new Dimension(xsize, ysize));
			textField.setMaximumSize(new Dimension(xsize, ysize));

			counter++;
		}

		// Flushes the last block, which the loop adds only when the next block starts.
		if (columnPane != null) {

			// A partly filled last block gets one glue cell per grid; with seven entries the last
			// block holds one pair plus the glue.
			if (counter % this.nline != 0) {
				labelPane.add(Box.createVerticalGlue());
				fieldPane.add(Box.createVerticalGlue());
			}

			columnPane.add(labelPane);
			columnPane.add(fieldPane);
			this.add(columnPane);

		}
		
		
		// The HTML markup stacks the caption on three lines within the 80-pixel button.
		viewAllParametersButton = new JButton("<HTML><center>View<BR>All<BR>Params<BR></center></HTML>");
		viewAllParametersButton.setMaximumSize(new Dimension(80,80));
		viewAllParametersButton.setEnabled(false);

		viewAllParametersButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("View all parameters");

				
				createStarDataListing();
			}
		});

		this.add(viewAllParametersButton);
		
		
	}
	
	/*		
	Put all the data in a list, sorted by Symbolic Name in increasing order */

	public void createStarDataListing ( ) {
		// Nothing to list without a target.
		if (obEso == null) return;
	
		ArrayList<String> arrayList = new ArrayList<String>();
		
		RdbFileSymbolic<EnumColumnNames> rdbFile = obEso.getRdbFile();
		NameTranslator<EnumColumnNames> nameTranslator = null;
		if (rdbFile != null) nameTranslator = rdbFile.getNameTranslator();
		
		// The file is named after the object code, for example "ABC.txt" for object code "ABC".
		File outputFile =  new File (obEso.getObjectCode() + ".txt");
		TextVisualiserFrame textVisualiserFrame = new TextVisualiserFrame(outputFile, "txt", "Text File");
		
		 textVisualiserFrame.appendSilently (obEso.getObjectCode());
		 // The underline has the same length as the object code.
		 textVisualiserFrame.appendSilently (repeat('-',obEso.getObjectCode().length()));
		 textVisualiserFrame.appendSilently ("");
		 if (rdbFile == null)
			 textVisualiserFrame.appendSilently ("No corresponding catalog");
		 else
			 textVisualiserFrame.appendSilently ("catalog: "+rdbFile.getName());
		 textVisualiserFrame.appendSilently ("");

		 String outputLine;
		 // Columns are 35 and 20 characters left-aligned, then 20 right-aligned; the same format
		 // is used for every data line so sorting by line sorts by symbolic name.
		 outputLine = String.format ("%-35s %-20s %20s","Symbolic Name","Column User Name","Value in use");
		 textVisualiserFrame.appendSilently (outputLine);
		 outputLine = repeat ('-',35)+" "+repeat ('-',20)+" "+repeat ('-',20);
		 textVisualiserFrame.appendSilently (outputLine);
		 textVisualiserFrame.appendSilently ("");
		
		 // Unlike the panel fields, this covers every enum value, mandatory or not, except the
		 // excluded names below.
		 for (EnumColumnNames symbolicName: EnumColumnNames.values()) {
			String modifiedSymbolicName = symbolicName.toString();
			
			if (modifiedSymbolicName.startsWith("CONSTRAINT_OPS")) continue;
			if (modifiedSymbolicName.equals ("CONFIG")) continue;
			if (modifiedSymbolicName.equals ("USERDATA")) continue;
			
			// Constraints are sorted last; the prefix is restored when printing
			if (modifiedSymbolicName.startsWith("CONSTRAINT_")) modifiedSymbolicName = "ZZZ_"+modifiedSymbolicName.substring(4);
			
			String userName =  "-not present-"; // Default
			
			// Without a translator, or when the column is not in use, the user name stays "-not
			// present-".
			if (nameTranslator != null) {
				ColumnDescription<EnumColumnNames> cd = nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName);
				if (cd.isInUse()) userName = cd.getUserName(); // overide defaut value
			}
			
			// A null map value prints as "null" under %s.
			outputLine = String.format ("%-35s %-20s %20s",modifiedSymbolicName,userName, obEso.getDataMapValue(symbolicName));

			arrayList.add(outputLine);	
		 }	 
		 
		 Object[] outputString = arrayList.toArray();
		 // Strings sort in natural order, and each line starts with its padded symbolic name.
		 Arrays.sort(outputString);
		 
		// Ensures exactly one blank line is written before the first constraint line.
		boolean toBeWritten = true;
		for (int ia=0; ia<outputString.length; ia ++ ) {
				if (toBeWritten && (((String) outputString[ia]).startsWith("ZZZ_"))) {
					toBeWritten=false;
					textVisualiserFrame.appendSilently("");
				}
				// Restores the prefix: "CONSTRAINT_X" became "ZZZ_" + "TRAINT_X", and replacing
				// "ZZZ_" with "CONS" gives "CONSTRAINT_X" again. Every occurrence in the line is
				// replaced.
				textVisualiserFrame.appendSilently(((String) outputString[ia]).replaceAll("ZZZ_","CONS"));
		}
		
		// Every user-data line carries the same "User Data" label, so sorting orders them by key.
		HashMap<String,String> supplementalDataMap= obEso.getUserDataMap();
		String modifiedSymbolicName =  "User Data";
		
		arrayList.clear();		
		textVisualiserFrame.appendSilently("");
		
		for (String  string : supplementalDataMap.keySet()) {				
			outputLine = String.format ("%-35s %-20s %20s",modifiedSymbolicName,string, supplementalDataMap.get(string));
			arrayList.add(outputLine);	
		}
		
		outputString = arrayList.toArray();
		Arrays.sort(outputString);
		for (int ia=0; ia<outputString.length; ia ++ ) {
			textVisualiserFrame.appendSilently((String) outputString[ia]);
		}

	}
	
	/**
	 * Builds a string of i copies of c; zero or a negative count gives the empty string.
	 */
	private static String repeat (char c, int i) {
		String out = "";
		for (int j=0; j<i; j++) out += c;
		return out;
	}

	public void setTarget(ObEso obEso) {
		System.out.println("---------------> " + this.getClass() + ".selectionChanged");

		this.obEso = obEso;

		// Every created field shows "-----" and the listing button is disabled.
		if (obEso == null) {

			Iterator<EnumColumnNames> i = hashMapSymbolicNameJFTF.keySet().iterator();

			while (i.hasNext()) {

				EnumColumnNames symbolicName = i.next();

				JFormattedTextField jftf = hashMapSymbolicNameJFTF.get(symbolicName);

				ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(symbolicName);


				jftf.setText("-----");

			}	
			viewAllParametersButton.setEnabled(false);

			return;
		}

		// Only mandatory keys have fields, matching what createUif created. Keys without a
		// specific branch show "-----".
		for(EnumColumnNames key : hashMapSymbolicNameColumnDescription.keySet()) {

			ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(key);

			if (!columnDescription.isMandatory()) continue;

			if (key == EnumColumnNames.OBJECTCODE){
				hashMapSymbolicNameJFTF.get(key).setText(obEso.getObjectCode());
			} else if (key == EnumColumnNames.RIGHTASCENSION_HOUR){
				hashMapSymbolicNameJFTF.get(key).setText(obEso.getFormattedAlpha());
			} else if (key == EnumColumnNames.DECLINATION_DEG){
				hashMapSymbolicNameJFTF.get(key).setText(obEso.getFormattedDelta());
			} else if (key == EnumColumnNames.EQUINOXCOORDINATES){
				// setValue on a field without a formatter installs a default one chosen by the
				// value's type.
				hashMapSymbolicNameJFTF.get(key).setValue(obEso.getEpoch());
			} else if (key == EnumColumnNames.ALPHAPROPERMOTION){
				hashMapSymbolicNameJFTF.get(key).setValue(obEso.getAlphaPMMasPerYear());
			} else if (key == EnumColumnNames.DELTAPROPERMOTION){
				hashMapSymbolicNameJFTF.get(key).setValue(obEso.getDeltaPMMasPerYear());
			} else if (key == EnumColumnNames.DELTAPROPERMOTION){
				hashMapSymbolicNameJFTF.get(key).setValue(obEso.getDeltaPMMasPerYear());
			} else if (key == EnumColumnNames.HMAG){
				hashMapSymbolicNameJFTF.get(key).setValue(obEso.getDataMapValue(EnumColumnNames.HMAG));
			} else if (key == EnumColumnNames.RMAG){
				hashMapSymbolicNameJFTF.get(key).setValue(obEso.getDataMapValue(EnumColumnNames.RMAG));
			} else {
				hashMapSymbolicNameJFTF.get(key).setText("-----");
			}

			// Inside the loop, so the button is enabled only if at least one mandatory column
			// exists.
			viewAllParametersButton.setEnabled(true);
		}
	}
}
