/*
 * Shows the parameters of one target as a fixed grid of read-only fields, and can export a full
 * text listing of them. The constructor builds one label and one field for each symbolic column
 * that the catalog management describes. setTarget stores the target, fills each field from its
 * data map through ObEsoUtil, and enables the export button. The button calls
 * createStarDataListing, which reads the stored target and writes every enum column, and then the
 * user data, into a TextVisualiserFrame.
 */
package ch.nortetia.obs.tsfbasedops.gui;

import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioCatalog.NameTranslator;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.util.TextVisualiserFrame;

import java.awt.BorderLayout;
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

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * 
 * Show the parameters of a specified target.
 *
 */
public class TargetParametersPanel extends JPanel {

	private static final long serialVersionUID = 4064462427083369708L;
	/**
	 * The constructor replaces this empty map with the catalog management's map, so its keys
	 * decide which rows exist and which fields setTarget fills.
	 */
	private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<>(50);
	private HashMap<EnumColumnNames, JLabel>hashMapSymbolicNameLabel = new HashMap<>(50);
	/**
	 * Filled in the constructor under the same keys as the column-description map, so setTarget's
	 * lookups here never return null.
	 */
	private HashMap<EnumColumnNames,JFormattedTextField>hashMapSymbolicNameJFTF = new HashMap<>(50);
	private JButton viewAllParametersButton;
	/**
	 * Null means no target: createStarDataListing returns at once and the export button stays
	 * disabled.
	 */
	private ObEso obEso = null;

	public TargetParametersPanel(AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement) {
		
		hashMapSymbolicNameColumnDescription = appSpecificCatalogManagement.getHashMapSymbolicNameColumnDescription();

		JPanel mainPane = new JPanel();
		mainPane.setLayout(new BoxLayout(mainPane,BoxLayout.X_AXIS));

		JPanel labelPane = null;
		JPanel fieldPane = null;

		List<EnumColumnNames> sortedNames = new ArrayList<EnumColumnNames>(hashMapSymbolicNameColumnDescription.keySet());
		// Enum constants sort by declaration order, not alphabetically, so the rows follow the
		// order of EnumColumnNames.
		Collections.sort(sortedNames);
		
		final int ysize = 30;
		final int jlsize = 400;
		final int nColumns = 25;
		{
			JPanel columnPane =  new JPanel();
			columnPane.setLayout( new BoxLayout(columnPane,BoxLayout.X_AXIS));
			// Both columns use GridLayout(0,1), which gives every row the same height, so each
			// label lines up with its field.
			labelPane = new JPanel(new GridLayout(0,1));
			fieldPane = new JPanel(new GridLayout(0,1));
			for (EnumColumnNames key:sortedNames)
			{
				ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(key);
				JLabel jl =new JLabel( " "+columnDescription.getDescription()+":",SwingConstants.RIGHT);
				jl.setOpaque(true);
				labelPane.add (jl);
				hashMapSymbolicNameLabel.put(key, jl);
				
				JFormattedTextField textField = new JFormattedTextField();
				textField.setEditable(false);
				textField.setColumns(nColumns);
				// Copying the panel background makes the read-only fields look like plain text.
				textField.setBackground(columnPane.getBackground());
				fieldPane.add (textField);
				hashMapSymbolicNameJFTF.put(key, textField);
			
				jl.setPreferredSize(new Dimension(jlsize,ysize));
				jl.setMinimumSize(new Dimension(jlsize,ysize));
				jl.setMaximumSize(new Dimension(jlsize,ysize));				
			}
			columnPane.add(labelPane);
			columnPane.add(fieldPane);
			mainPane.add(columnPane);
			
			
		}
		
		viewAllParametersButton = new JButton("<HTML><center>Export<BR>All<BR>Params<BR></center></HTML>");
		viewAllParametersButton.setMaximumSize(new Dimension(80,80));
		// Enabled only by setTarget, and only when the target is non-null and there is at least
		// one column.
		viewAllParametersButton.setEnabled(false);
		viewAllParametersButton.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						System.out.println("View all parameters");
						createStarDataListing();


					}
				}
				);
		


		JScrollPane scrollPane =  new JScrollPane(mainPane);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		setLayout( new BorderLayout());
		add(viewAllParametersButton,BorderLayout.EAST);
		add(scrollPane,BorderLayout.CENTER);

	}


	/**
	 * creates the full star data listing
	 */
	public void createStarDataListing()
	{
		if (obEso==null)	
			return;
		
		// Set on each pass only when a name translator exists; without a catalog every row shows
		// this empty string.
		String userName="";
		ArrayList <String>arrayList = new ArrayList<>();

		RdbFileSymbolic<EnumColumnNames>rdbFile=obEso.getRdbFile();
		NameTranslator<EnumColumnNames> nameTranslator=null;
		if (rdbFile != null)
			nameTranslator  = rdbFile.getNameTranslator();
		
		// The listing is named after the target's object code, relative to the working directory.
		File outputFile = new File(obEso.getObjectCode()+".txt");			
		TextVisualiserFrame textVisualiserFrame=new TextVisualiserFrame(outputFile,"txt","Text File");
		textVisualiserFrame.getTextArea().setEditable(false);

		textVisualiserFrame.appendSilently(obEso.getObjectCode());
		textVisualiserFrame.appendSilently(repeat('-',obEso.getObjectCode().length() ));
		
		textVisualiserFrame.appendSilently("");
		
		if (rdbFile == null)
			textVisualiserFrame.appendSilently("No corresponding catalog");
		else
			textVisualiserFrame.appendSilently("catalog: "+rdbFile.getName());
		
		textVisualiserFrame.appendSilently("");
		// Widths 35, 30 and 20 match the dash rule built on the next lines: name and column
		// left-aligned, value right-aligned.
		String outputLine=String.format("%-35s %-30s %20s","Symbolic Name","Column Name","Value in use");
		textVisualiserFrame.appendSilently(outputLine);
		outputLine = repeat('-', 35)+" " + repeat('-', 30) +" " + repeat('-', 20);
		textVisualiserFrame.appendSilently(outputLine);
		
		String modifiedSymbolicName;
		textVisualiserFrame.appendSilently("");
		for (EnumColumnNames symbolicName:EnumColumnNames.values())
		{
			modifiedSymbolicName=symbolicName.toString();
			// Operator constraints, the configuration and the user data are left out here; user
			// data gets its own section below.
			if (modifiedSymbolicName.startsWith("CONSTRAINT_OPS") || modifiedSymbolicName.equals("CONFIG") || modifiedSymbolicName.equals("USERDATA"))
				continue;
			// Constraint names get a prefix so they sort last, for example CONSTRAINT_X becomes
			// ZZZ_TRAINT_X (substring(4) drops "CONS"), and replaceAll restores CONSTRAINT_X on
			// output.
			if (modifiedSymbolicName.startsWith("CONSTRAINT_"))
			{
				//change constraints to ZZZ_ for sorting
				modifiedSymbolicName="ZZZ_"+modifiedSymbolicName.substring(4);
			}
			System.out.println("------createStarDataListing search for " +symbolicName);
			
			
			if (nameTranslator!=null)
			{
				//was present in the catalog
				ColumnDescription<EnumColumnNames> cd = nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName);
				// An in-use column shows its catalog column name; otherwise a marker text is put
				// in the column-name slot.
				if (cd.isInUse())
				{
					userName = cd.getUserName();
				}	
				else
				{
					userName = "not present defaulted to";
					userName = "          missing defaulted to";
				}	
			}
			
			outputLine=String.format("%-35s %-30s %20s", modifiedSymbolicName,userName,ObEsoUtil.getDataMapValue(obEso, symbolicName));
			arrayList.add(outputLine);
		}

		Object[] outputString  = arrayList.toArray();
		// Each line starts with the padded symbolic name, so a plain string sort orders the rows
		// by name, with the ZZZ_ constraint rows last.
		Arrays.sort(outputString);
		boolean toBeWritten=true;
		for (int ia=0;ia<outputString.length;ia++)
		{
			// Adds one blank line before the first constraint row to set that group apart.
			if (toBeWritten && ((String)(outputString[ia])).startsWith("ZZZ_"))
			{
				toBeWritten=false;
				textVisualiserFrame.appendSilently("");
			}
			textVisualiserFrame.appendSilently(((String)outputString[ia]).replaceAll("ZZZ_", "CONS"));
		}

		//now handle supplemental data
		HashMap <String, String>supplementalDataMap = obEso.getUserDataMap();
		// Each user-data row puts this fixed label in the name slot, the key in the column slot
		// and its value on the right; sorting then orders the rows by key.
		modifiedSymbolicName="User Data";
		arrayList.clear();
		textVisualiserFrame.appendSilently("");
		for(String string:supplementalDataMap.keySet())
		{
			outputLine=String.format("%-35s %-30s %20s", modifiedSymbolicName,string,supplementalDataMap.get(string));
			arrayList.add(outputLine);
		}
		outputString  = arrayList.toArray();
		Arrays.sort(outputString);
		for (int ia=0;ia<outputString.length;ia++)
		{
			textVisualiserFrame.appendSilently((String)outputString[ia]);
		}
	}


	/**
	 * Repeats a character.
	 *
	 * @param c the character to be repeated
	 * @param i the number of times the character will be repeated
	 * @return the repeated string
	 */
	private static String repeat(char c, int i) {
		// Built by repeated concatenation; a count of zero or less gives an empty string.
		String out="";
		for (int j=0 ; j<i ; j++)
		{
			out = out + c;
		}
		return out;
	}


	/** Sets the current target to change the display content
	 * 
	 * @param obEso the definition of the target */
	public void setTarget(ObEso obEso){
		this.obEso = obEso;
		// With no target, every field shows dashes and the export button is disabled, so no
		// listing can be asked for.
		if (obEso==null)
		{
			for (Iterator <EnumColumnNames>i = hashMapSymbolicNameJFTF.keySet().iterator(); i.hasNext();)
			{
				EnumColumnNames symbolicName = i.next();
				JFormattedTextField jftf = hashMapSymbolicNameJFTF.get(symbolicName);
				jftf.setText("-----");
			}
			viewAllParametersButton.setEnabled(false);
			return;
		}

		// Fields get the raw data-map value for each catalog column; their contents are replaced
		// on every call.
		for (EnumColumnNames key:hashMapSymbolicNameColumnDescription.keySet())
		{
			hashMapSymbolicNameJFTF.get(key).setValue(ObEsoUtil.getDataMapValue(obEso, key));
			// Done inside the loop, so with no columns the button is never enabled.
			viewAllParametersButton.setEnabled(true);
		}
	}

}
