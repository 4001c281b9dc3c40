/*
 * Lets the user map each symbolic column, an enum constant, onto a column name found in an
 * RdbFile, and edit the default values of optional columns. The constructor takes a cloned
 * description map and the tab names from the NameTranslationEditorMap, builds the tabs in
 * createUif, then refills every combo box from the file's keys and recomputes the warnings. A
 * combo box change writes the new user name into the cloned description at once, while edited
 * defaults reach the descriptions only in saveState. saveState also stores preferences and hands
 * the cloned map back to the NameTranslationEditorMap. Cancel and Validate set userValidated and
 * hide the parent dialog, and Validate is enabled only while updateWarningMessage finds no
 * unresolved column.
 */
package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioCatalog.NameTranslationEditorMap;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Generic over the caller's enum of column names. The panel itself is the ActionListener shared by
 * every column combo box.
 */
public class NameTranslationEditorPanel<EnumColumnNames extends Enum<EnumColumnNames>> extends JPanel implements ActionListener {

	private static final long serialVersionUID = -959345638494675686L;
	/**
	 * The constructor replaces this empty map with the clone taken from the
	 * NameTranslationEditorMap. Only keys whose tab index matches a created tab get a label and a
	 * combo box in the maps below.
	 */
	private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);
    private HashMap<EnumColumnNames, JLabel> hashMapSymbolicNameLabel = new HashMap<EnumColumnNames, JLabel>(256);
    private HashMap<EnumColumnNames, JComboBox> hashMapSymbolicNameComboBox = new HashMap<EnumColumnNames, JComboBox>(256);
    /**
     * Holds the default-value fields of optional columns only. The read-only fields of mandatory
     * columns are not stored, so saveState and "Reset to standard defaults" skip them.
     */
    private HashMap<EnumColumnNames, JTextField> hashMapSymbolicNameJFTF = new HashMap<EnumColumnNames, JTextField>(256);
    private JLabel fileNameLabel;
    private JLabel labelWarning;

    /**
     * Supplies the combo box items and the existence check for user names. It is assigned after
     * createUif has run.
     */
    private RdbFile rdbFile;// le fichier pour validation des mots cles
    
    private JTabbedPane tabbedPane;
    private ArrayList<String> tabName;
    private JCheckBox okForUseDefaultOnOptionalColumn;
    private Preferences preferences;
    private NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap;
    private JButton validateButton ;
    /**
     * Becomes true only when Validate is pressed, and Cancel sets it back to false.
     */
    private boolean userValidated = false;
    private JDialog parentDialog;

    /**
     * The order matters: tabName and the cloned map must be set before createUif iterates over
     * them, and createUif must create fileNameLabel before its text is set. rdbFile must be
     * assigned before setAllComboBox calls getAllKeys on it.
     */
    public NameTranslationEditorPanel(JDialog dialog, NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap, String fileName, RdbFile rdbFile) {
    	this.parentDialog=dialog;
    	this.nameTranslationEditorMap = nameTranslationEditorMap;
    	preferences = getPreferences();
    	hashMapSymbolicNameColumnDescription = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
    	tabName = nameTranslationEditorMap.getTabName();
        createUif();
        
        System.out.println("NameTranslationEditorPanel:init:fielname="+fileName+" rdbFile="+rdbFile);
        fileNameLabel.setText(fileName);
        this.rdbFile = rdbFile;
        setAllComboBox();
        updateWarningMessage();
    }
    
    /**
     * Uses the node of ColumnDescription's package, so the keys written in saveState share that
     * node with any other code that uses it.
     */
    private Preferences getPreferences() {
    	return Preferences.userNodeForPackage(ColumnDescription.class);
    }

    /**
     * Replaces each combo box's two initial items with "-undef-" at index 0 followed by the file's
     * keys. Numbered keys are folded together, so "url_1", "url_2" and "flux" give the items
     * "url<_X>" and "flux".
     */
    private void setAllComboBox() {
        // Positionne tous les commboBox pour chaque item du panel
        // tous les keywords du fichier dont la liste:
    	String[] columnNamesOnRdbFile = rdbFile.getAllKeys();
    	
        // On retire les <_1>,<_2>,..  au cas ou ces colonnes, genere automati√ßquement par la lecture du fichier, TODO !!!
        ArrayList<String> currentItemList = new ArrayList<String>();
        for (int index = 0; index < columnNamesOnRdbFile.length; index++) {
            // replaceAll rewrites every "_" followed by digits 1 to 9, wherever it occurs in the
            // key.
            String localName = columnNamesOnRdbFile[index].replaceAll("_[1-9]+", "<_X>");
            // Drops duplicates and keeps the order in which each key first appears.
            if (currentItemList.indexOf(localName) == -1) {
                currentItemList.add(localName);
            }
        }
        // pour chaque element
        for (Iterator i = hashMapSymbolicNameComboBox.keySet().iterator(); i.hasNext();) {
            EnumColumnNames symbolicName = (EnumColumnNames) i.next();
            JComboBox jcb = hashMapSymbolicNameComboBox.get(symbolicName);
            // The listener is detached during the refill so that the temporary selections made by
            // removeAllItems, addItem and setSelectedItem do not reach actionPerformed, which
            // would overwrite the stored user name.
            jcb.removeActionListener(this);
            jcb.removeAllItems();
            // ajout du "undefined" :
            jcb.addItem("-undef-");
            for (String string : currentItemList) {
                jcb.addItem(string);
            }
            setColumnComboBoxSelectedItem(jcb);
            jcb.addActionListener(this);
        // fin for
        }
    }
    /**
     * Selects the stored user name, or its "<_X>" form, when rdbFile says the generic column
     * exists; otherwise it selects "-undef-" and paints the label red. On a non-editable combo
     * box, setSelectedItem ignores an item that is not in the list, which is why the selected
     * index is checked afterwards.
     */
    private void setColumnComboBoxSelectedItem(JComboBox jcb) {
    	// utilisé par setAllComboBox
    	EnumColumnNames symbolicName = this.getSymbolicNameFromJComboBox(jcb);
    	String userName = ((ColumnDescription)this.hashMapSymbolicNameColumnDescription.get(symbolicName)).getUserName();
        // teste si la colonne existe
        boolean exist = rdbFile.columnGenericExists(userName);
        if (exist) {
            jcb.setSelectedItem(userName);
            // Un cas particulier :'il peut y avoir des colonnes anonymes url <_1> <_2>...
            if (jcb.getSelectedIndex() <= 0) {
                jcb.setSelectedItem(userName+"<_X>");
            }
            // couleur standard
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.black);
        } else {
            // couleur d'alerte et position sur le undefined
            jcb.setSelectedIndex(0);
            // On modifie la couleur
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.red);
        }
    }

    private void setNoWarning() {
    	labelWarning.setText("No Warning");
        labelWarning.setForeground(Color.black);
    }

    
    private void setBadColumnNameWarning() {
    	labelWarning.setText("One or more columns do not exist");
        labelWarning.setForeground(Color.red);
    }

    // montre un message d'alerte si nécessaire:
    private void updateWarningMessage() {
    	// Analyse des nom de colonnes à faire
        boolean badNameFlag = false;
        // uniquement nécessaire pour ecrire les tracas en rouge :
        boolean[] tabToPaintInRed = new boolean[tabbedPane.getTabCount()];
        for (int i=0;i<tabToPaintInRed.length;i++){
        	tabToPaintInRed[i]=false;
        }
        
        // il faut tester tous les items:
        for (Iterator i = hashMapSymbolicNameComboBox.keySet().iterator(); i.hasNext();) {
        	EnumColumnNames symbolicName = (EnumColumnNames) i.next();
            JComboBox jcb = hashMapSymbolicNameComboBox.get(symbolicName);
            if (jcb.getSelectedIndex()==0) {
            	// non selected
            	// mandatory donc error and pb on onglet
            	int index = ((ColumnDescription)hashMapSymbolicNameColumnDescription.get(symbolicName)).getTabIndex();
            	if (((ColumnDescription)hashMapSymbolicNameColumnDescription.get(symbolicName)).isMandatory()) {
            		badNameFlag = true;
            		// The description's tab index is used directly as the array index, so it must
            		// be below the tab count.
            		tabToPaintInRed[index]=true;
            	} else {
            		// si l'option est cochée le problème est résolu
            		if (!this.okForUseDefaultOnOptionalColumn.isSelected()) {
            			badNameFlag = true;
            			tabToPaintInRed[index]=true;
            		}	
            	}
            }
        }
        // Detection de l'erreur effectuée
        // on repasse en revue pour l'affichage
        if (badNameFlag) {
        	setBadColumnNameWarning();
        	validateButton.setEnabled(false);
        } else {
        	setNoWarning();
        	validateButton.setEnabled(true);
        }
        // fin de l'analyse
    	for (int tabIndex=0;tabIndex<tabbedPane.getTabCount();tabIndex++) {
    		// effacement de la couleur
    		tabbedPane.setBackgroundAt(tabIndex, null);
    		if (tabToPaintInRed[tabIndex]) {
    			tabbedPane.setBackgroundAt(tabIndex, Color.red);
    		}
    	}
    }  
        
    private void createUif() {
        // Rows alternate between these two greys through counter % 2, and the first row of each
        // tab uses the lighter one.
        Color bgColors[]=new Color[]{new Color(0.9f,0.9f,0.9f),new Color(0.95f,0.95f,0.95f)};
        Font boldFont = new Font("TimesRoman", Font.BOLD, 14);
        Font stddFont = new Font("TimesRoman", Font.ITALIC, 14);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // ajout du nom du fichier que l'on va chercher
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel("Column Name Translator for: "));
        fileNameLabel = new JLabel("undefined");
        panel.add(fileNameLabel);

        add(panel);

        panel =  new JPanel();
        labelWarning = new JLabel();
        labelWarning.setFont(boldFont);
        setNoWarning();
        panel.add(labelWarning);
        panel.setBorder(BorderFactory.createTitledBorder("WARNING"));
        add(panel);

        // add tabs:
        JPanel subPanel[] = new JPanel[tabName.size()];
        tabbedPane = new JTabbedPane();
        // Each tab shows the descriptions whose getTabIndex equals the tab's index, sorted by enum
        // ordinal. The four GridLayout(0,1) columns line up only because every row adds exactly
        // one component to each of them.
        for (int index = 0; index < subPanel.length; index++) {
            subPanel[index] = new JPanel();
            tabbedPane.addTab(tabName.get(index), null, subPanel[index], tabName.get(index));
            // panel des informations et des combo box :
            JPanel pane = new JPanel();
            pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

            // 4 colonnes :
            JPanel labelPane = new JPanel(new GridLayout(0, 1));
            JPanel stdNamePane = new JPanel(new GridLayout(0, 1));
            JPanel fieldPane = new JPanel(new GridLayout(0, 1));
            JPanel defaultPane = new JPanel(new GridLayout(0, 1));

            // un peu d'espace pour la description:
            labelPane.setPreferredSize(new Dimension(500, 10));

            labelPane.add(new JLabel("Description"));
            stdNamePane.add(new JLabel("Expected Name  "));
            fieldPane.add(new JLabel("Your Column Name"));
            defaultPane.add(new JLabel("Default Content"));

            // Tri selon l'ordre de l'enumeration
            List<EnumColumnNames> v = new ArrayList<EnumColumnNames>(hashMapSymbolicNameColumnDescription.keySet());
            Collections.sort(v);
            int counter = 0;
            for (EnumColumnNames key : v) {
                ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(key);
                if (columnDescription.getTabIndex() != index) {
                    continue;
                }
                counter++;
                JLabel jl = new JLabel(columnDescription.getDescription() + ": ");
                jl.setFont(boldFont);
                jl.setBackground(bgColors[counter % 2]);
                jl.setOpaque(true);
                labelPane.add(jl);
                hashMapSymbolicNameLabel.put(key, jl);

                jl = new JLabel(columnDescription.getOriginalUserName());
                jl.setFont(stddFont);
                jl.setBackground(bgColors[counter % 2]);
                jl.setOpaque(true);
                stdNamePane.add(jl);
                
                // The first list holds only "-undef-" and the current user name, and
                // setAllComboBox replaces it. The index is selected before the listener is added,
                // so no event is fired here.
                String originalList[] = new String[2];
                originalList[0] = "-undef-";
                originalList[1] = columnDescription.getUserName();
               
                JComboBox jcb = new JComboBox(originalList);
                jcb.setFont(boldFont);
                jcb.setSelectedIndex(1);
                jcb.addActionListener(this);
                jcb.setFocusable(false);
                
                fieldPane.add(jcb);
                hashMapSymbolicNameComboBox.put(key, jcb);

                // Mandatory columns show a read-only "-- no default --" field. Optional columns
                // get an editable field whose text is copied into the description only by
                // saveState.
                if (columnDescription.isMandatory()) {
                    JTextField jtfDefault = new JTextField("-- no default --");
                    jtfDefault.setEditable(false);
                    jtfDefault.setFont(boldFont);
                    jtfDefault.setColumns(10);
                    jtfDefault.setBackground(pane.getBackground());
                    defaultPane.add(jtfDefault);
                } else {
                    // The string concatenation turns the default content into text, so a null
                    // default is shown as "null".
                    JTextField jtfDefault = new JTextField("" + columnDescription.getDefaultContent());
                    jtfDefault.setHorizontalAlignment(JTextField.RIGHT);
                    jtfDefault.setFont(boldFont);
                    jtfDefault.setColumns(10);
                    defaultPane.add(jtfDefault);
                    hashMapSymbolicNameJFTF.put(key, jtfDefault);
                }

            }
            //fin de boucle sur key

            pane.add(labelPane);
            pane.add(stdNamePane);
            pane.add(fieldPane);
            pane.add(defaultPane);
            // marge
            labelPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
            defaultPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

            // un BorderLayout permet de bloquer le contenu en haut
            // sinon il est uniformement disperse et c'est illisible.
            subPanel[index].setLayout(new BorderLayout());
            subPanel[index].add(pane, BorderLayout.NORTH);
        }// fin de boucle sur les onglets
        add(tabbedPane);
        // fin ajout des onglets
        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
        okForUseDefaultOnOptionalColumn = new JCheckBox("Ok to use defaults on unknown or misspelled optional columns");
        okForUseDefaultOnOptionalColumn.setFont(boldFont);
        // Ticking or unticking the box only recomputes the warnings. Callers read its state
        // through isOkForUseDefaultOnOptionalColumn.
        okForUseDefaultOnOptionalColumn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                updateWarningMessage();
            }
        });
        pane.add(okForUseDefaultOnOptionalColumn);
        pane.add(Box.createHorizontalGlue());
        JButton button = new JButton("Reset to standard names");
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // For each column, the original name is tried first, then that name followed by
                // "<_X>", and "-undef-" if neither is in the list. Every selection change fires
                // actionPerformed, which updates the description's user name. Keys with no combo
                // box are skipped by the null check.
                for (Iterator i = hashMapSymbolicNameColumnDescription.keySet().iterator(); i.hasNext();) {
                    EnumColumnNames key = (EnumColumnNames) i.next();
                    JComboBox jcb = hashMapSymbolicNameComboBox.get(key);
                    if (jcb != null) {
                        jcb.setSelectedItem(((ColumnDescription)hashMapSymbolicNameColumnDescription.get(key)).getOriginalUserName());
                        // Sinon mettre -undef-
                        if (!((String) jcb.getSelectedItem()).equals(((ColumnDescription)hashMapSymbolicNameColumnDescription.get(key)).getOriginalUserName())) {
                            // On force la valeur
                            jcb.setSelectedItem(((ColumnDescription)hashMapSymbolicNameColumnDescription.get(key)).getOriginalUserName() + "<_X>");
                            if (!((String) jcb.getSelectedItem()).equals(((ColumnDescription)hashMapSymbolicNameColumnDescription.get(key)).getOriginalUserName() + "<_X>")) {
                                jcb.setSelectedIndex(0);
                            }
                        }
                    }
                }// fin de for
                updateWarningMessage();
            }
        });
        pane.add(button);
        button = new JButton("Reset to standard defaults");
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Only the text fields are reset here. The descriptions receive these values when
                // saveState runs.
                for (Iterator i = hashMapSymbolicNameColumnDescription.keySet().iterator(); i.hasNext();) {
                    EnumColumnNames key = (EnumColumnNames) i.next();
                    JTextField jtf = hashMapSymbolicNameJFTF.get(key);
                    if (jtf != null) {
                        jtf.setText(((ColumnDescription)hashMapSymbolicNameColumnDescription.get(key)).getOriginalDefaultContent());
                    }
                }
            }
        });
        pane.add(button);
        pane.setBorder(BorderFactory.createTitledBorder("Use defaults validation"));
        add(pane);
        JLabel info = new JLabel("<html><br>Please select the right column name.<br>"
                                 + "Unknown or misspelled optional columns will be taken as default only if you validate your choice by checking the above check box<br></html>");
        info.setSize(400, 100);
        pane = new JPanel();
        pane.add(info);
        add(pane);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createRaisedBevelBorder(),
                BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(10, 10, 10, 10),
                BorderFactory.createRaisedBevelBorder())),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        
        // Creation des deux boutons cancel et validate en bas
        JPanel buttonLine = new JPanel();
        // Both buttons only hide the dialog, and the caller then reads isUserValidated to learn
        // which one was pressed.
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	NameTranslationEditorPanel.this.userValidated=false;
            	parentDialog.setVisible(false);
            }
        });
        validateButton = new JButton("Validate");
        // Validate starts disabled. The constructor's call to updateWarningMessage enables it if
        // no column is unresolved.
        validateButton.setEnabled(false);
        
        validateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	NameTranslationEditorPanel.this.userValidated=true;
            	parentDialog.setVisible(false);
            }
        });
        buttonLine.add (cancelButton);
        buttonLine.add(validateButton);
        buttonLine.setBorder(BorderFactory.createRaisedBevelBorder());
        add(buttonLine);
        
    // fin de createUif
    }

    /**
     * Returns the panel's cloned map. Its user names follow the combo boxes, but its defaults
     * change only after saveState.
     */
    public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
        return hashMapSymbolicNameColumnDescription;
    }

    
    /**
     * Reverse lookup by identity through a linear scan of the combo box map. When no entry
     * matches, it logs the box and returns null.
     */
    private EnumColumnNames getSymbolicNameFromJComboBox(JComboBox comboBox) {
        for (Iterator i = hashMapSymbolicNameComboBox.keySet().iterator(); i.hasNext();) {
            EnumColumnNames symbolicName = (EnumColumnNames) i.next();
            if (hashMapSymbolicNameComboBox.get(symbolicName) == comboBox) {
                return symbolicName;
            }
        }
        System.out.println("getSymbolicNameFromJComboBox: NO SYMBOLIC NAME FOR: " + comboBox);
        return null;
    }

    private EnumColumnNames getSymbolicNameFromJFTF(JTextField jftf) {
        for (Iterator i = hashMapSymbolicNameJFTF.keySet().iterator(); i.hasNext();) {
            EnumColumnNames symbolicName = (EnumColumnNames) i.next();
            if (hashMapSymbolicNameJFTF.get(symbolicName) == jftf) {
                return symbolicName;
            }
        }
        System.out.println("getSymbolicNameFromJFTF: NO SYMBOLIC NAME FOR: " + jftf);
        return null;
    }

    /**
     * listener comboBox
     * @param e 
     */
    public void actionPerformed(ActionEvent e) {
        // The cast holds because the panel itself is added as a listener only to the column combo
        // boxes.
        JComboBox jcb = (JComboBox) e.getSource();
        EnumColumnNames symbolicName = getSymbolicNameFromJComboBox(jcb);
        // On modifie la couleur
        if (jcb.getSelectedIndex()==0) {
            // couleur d'alerte
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.red);
        } else {
            // couleur standard
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.black);
        }
    
        ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(symbolicName);
        // The selected text is stored exactly as shown, including "-undef-" or a "name<_X>" item.
        columnDescription.setUserName((String) jcb.getSelectedItem());

        // on compte les erreurs
        updateWarningMessage();
    // fin de actionPerformed
    }


     /**
     * listener editable textFields
     * @param evt 
     */
    public void propertyChangeNOTINUSE(PropertyChangeEvent evt) {
        EnumColumnNames symbolicName = getSymbolicNameFromJFTF((JTextField) evt.getSource());
        hashMapSymbolicNameColumnDescription.get(symbolicName).setDefaultContent((String) evt.getNewValue());
    }

    public boolean isOkForUseDefaultOnOptionalColumn() {
        return okForUseDefaultOnOptionalColumn.isSelected();
    }

    /**
     * Stores the selection of each combo box under "<enum name>_USERNAME". An item starting with
     * "-" is replaced by the original user name in the preferences, while the description keeps
     * the text set by actionPerformed.
     */
    public void saveState() {
        // sauve les etats du tableau et des cases
        // tous les combo box :
    	for (Iterator i = hashMapSymbolicNameComboBox.keySet().iterator(); i.hasNext();) {
            EnumColumnNames symbolicName = (EnumColumnNames) i.next();
            JComboBox jcb = hashMapSymbolicNameComboBox.get(symbolicName);
            String content = (String) jcb.getSelectedItem();
            if ( content.startsWith("-")) {
                // cas du -undef-, la preference utilisateur revient à se baser sur l'original.
            	content = ((ColumnDescription)hashMapSymbolicNameColumnDescription.get(symbolicName)).getOriginalUserName();
            }
            System.out.println("****** savePreferences de "+symbolicName+"   " +content);
            // For example, a constant FLUX left on "-undef-" is saved as FLUX_USERNAME with FLUX's
            // original user name.
            preferences.put(symbolicName.toString() + "_USERNAME", content);
        }
        // tous les textfields :
        for (Iterator textFieldIterator = hashMapSymbolicNameJFTF.keySet().iterator(); textFieldIterator.hasNext();) {
            EnumColumnNames symbolicName = (EnumColumnNames) textFieldIterator.next();
            JTextField jftf = hashMapSymbolicNameJFTF.get(symbolicName);
            // Each optional default is saved under "<enum name>_DEFAULT" and also copied into its
            // description before the map is handed back.
            preferences.put(symbolicName.toString() + "_DEFAULT", jftf.getText());
            //on met aussi dans la table
            hashMapSymbolicNameColumnDescription.get(symbolicName).setDefaultContent(jftf.getText());
        }
        
        // on transmet le contenu à la map
        this.nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(this.hashMapSymbolicNameColumnDescription);
    }
    
    /**
     * True only if the dialog was closed with Validate.
     */
    public boolean isUserValidated() {
    	return this.userValidated;
    }
    
    
}
