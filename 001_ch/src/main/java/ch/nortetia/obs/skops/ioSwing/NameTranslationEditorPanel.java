/*
 * Shows a dialog panel where the user maps each expected column, keyed by an enum constant, onto a
 * column name found in a loaded file, and edits default values for optional columns. The
 * constructor takes a column description map and tab names from the NameTranslationEditorMap,
 * builds one tab per tab name with a row per column, then fills every combo box from the file's
 * column names. Each combo selection is written straight into the matching ColumnDescription by
 * actionPerformed, which then recomputes the warning state that enables or disables Validate.
 * Cancel and Validate only hide the parent dialog, so the caller then reads isUserValidated and
 * calls saveState, which copies the default text fields into the descriptions and hands the map
 * back.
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
import javax.swing.SwingConstants;

/**
 * This class provides a GUI for name translation rules. It needs a
 * NameTranslationEditorMap class in order to provides you the list of
 * translation entries.
 *
 * @see ColumnDescription
 * @see NameTranslationEditorMap
 *
 */
public class NameTranslationEditorPanel<EnumColumnNames extends Enum<EnumColumnNames>> extends JPanel implements ActionListener {

    private static final long serialVersionUID = -959345638494675686L;

    /**
     * Replaced in the constructor by the map obtained from the editor map; the combo box, label
     * and text field maps below all use the same enum keys as this one.
     */
    private HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);
    private HashMap<EnumColumnNames, JLabel> hashMapSymbolicNameLabel=new HashMap<EnumColumnNames, JLabel>(256);
    private HashMap<EnumColumnNames, JComboBox> hashMapSymbolicNameComboBox=new HashMap<EnumColumnNames, JComboBox>(256);
    /**
     * Only optional columns get an entry here, because mandatory columns receive a read-only field
     * that is never registered; code that walks this map therefore never touches mandatory
     * columns.
     */
    private HashMap<EnumColumnNames, JTextField> hashMapSymbolicNameJFTF=new HashMap<EnumColumnNames, JTextField>(256);
    private JLabel fileNameLabel;
    private JLabel labelWarning;

    private RdbFile rdbFile;
    private JTabbedPane tabbedPane;
    private ArrayList<String> tabName;
    private JCheckBox okForUseDefaultOnOptionalColumn;

    private Preferences preferences;

    private NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap;

    private JButton	validateButton;
    /**
     * Set by the Cancel and Validate buttons just before the parent dialog is hidden; false until
     * Validate is pressed.
     */
    private boolean userValidated = false;

    private JDialog parentDialog = null;

    /**
     * The constructor of this GUI 
     * @param dialog the dialog that is hidden when the user cancels or validates
     * @param nameTranslationEditorMap a NameTranslationEditorMap object
     * @param fileName the name of the file that will be loaded
     * @param rdbFile the RdbFile object that contains all filed detected on the file
     * @see RdbFile
     */ 
    public NameTranslationEditorPanel(JDialog dialog, NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap, String fileName, RdbFile rdbFile) {
        // The order matters: the description map and tab names must be in place before createUif
        // builds the rows from them, and createUif must run before the file name label and combo
        // boxes are filled.
        parentDialog = dialog;
        this.nameTranslationEditorMap = nameTranslationEditorMap;
        preferences = getPreferences();
        hashMapSymbolicNameColumnDescription = nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
        tabName = nameTranslationEditorMap.getTabName();

        createUif();

        System.out.println("NameTranslationEditorPanel:init:fielname=" + fileName + " rdbFile=" + rdbFile);
        fileNameLabel.setText(fileName);
        this.rdbFile = rdbFile;
        setAllComboBox();
        updateWarningMessage();
    }

    private Preferences getPreferences() {
        return Preferences.userNodeForPackage(ColumnDescription.class);
    }

    /**
     * Collects the file's column names, folds numbered variants into one generic entry, and loads
     * that list into every combo box after a leading "-undef-" entry at index 0.
     */
    private void setAllComboBox() {
        String []columnNamesOnRdbFile = rdbFile.getAllKeys();

	ArrayList<String> currentItemList = new ArrayList<String>();

	// on genericise les trucs du genre Flux_123
        for (int i=0 ; i<columnNamesOnRdbFile.length ; i++) {
	    // For example "Flux_123" and "Flux_4" both become "Flux<_X>", and the indexOf check keeps
	    // only the first occurrence, so the list holds one entry per generic name in file order.
	    String localName = columnNamesOnRdbFile[i].replaceAll("_[1-9]+","<_X>");
	    if (currentItemList.indexOf(localName) == -1)
	        currentItemList.add(localName);
	}

        Iterator<EnumColumnNames> i= hashMapSymbolicNameComboBox.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            JComboBox jcb = hashMapSymbolicNameComboBox.get(symbolicName);
            // The listener is detached while the list is rebuilt so that removing, adding and
            // selecting items does not reach actionPerformed and overwrite the stored user name
            // with intermediate values.
            jcb.removeActionListener(this);
            jcb.removeAllItems();
            // Index 0 is reserved for "-undef-"; updateWarningMessage and actionPerformed treat
            // index 0 as "no column chosen".
            jcb.addItem("-undef-");

            for (String string : currentItemList) {
                jcb.addItem(string);
	    }
            setColumnComboBoxSelectedItem(jcb);
            jcb.addActionListener(this);
        }
    }

    /**
     * Picks the item matching the stored user name when the file reports the column, first trying
     * the exact name and then its generic "<_X>" form, and colours the row label black on success
     * or red otherwise.
     */
    private void setColumnComboBoxSelectedItem(JComboBox jcb) {
        EnumColumnNames symbolicName = getSymbolicNameFromJComboBox(jcb);
        
        String userName = hashMapSymbolicNameColumnDescription.get(symbolicName).getUserName();
	
        boolean exist = rdbFile.columnGenericExists(userName);
        if (exist) {
            // On a non-editable combo box, selecting an item that is not in the list leaves the
            // selection unchanged; after the refill that selection is "-undef-" at index 0, which
            // is why index 0 or less means the exact name was not found and the generic form is
            // tried.
            jcb.setSelectedItem(userName);
	    if (jcb.getSelectedIndex() <= 0) {
		jcb.setSelectedItem(userName + "<_X>");
	    }
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.black);
        } else {
            jcb.setSelectedIndex(0);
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

    /**
     * Recomputes the warning text, the Validate button state and the tab colours from the current
     * combo selections and the check box.
     */
    private void updateWarningMessage() {
        boolean badNameFlag=false;
        	
        // One flag per tab; each ColumnDescription tab index is used directly as an index here, so
        // it must be below the tab count.
        boolean tabToPaintInRed[] = new boolean[tabbedPane.getTabCount()];
        for(int i=0;i<tabToPaintInRed.length;i++) {
            tabToPaintInRed[i]=false;
	}

        Iterator<EnumColumnNames> i= hashMapSymbolicNameComboBox.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            JComboBox jcb=(JComboBox) hashMapSymbolicNameComboBox.get(symbolicName);

            // Only rows left on "-undef-" count. A mandatory column there always marks its tab red
            // and blocks validation; an optional one does so only while the "Ok to use defaults"
            // box is unchecked. For example, an optional column on tab 1 at "-undef-" turns tab 1
            // red until the box is checked.
            if (jcb.getSelectedIndex() == 0) {
                int index = hashMapSymbolicNameColumnDescription.get(symbolicName).getTabIndex();

                if (hashMapSymbolicNameColumnDescription.get(symbolicName).isMandatory()) {
                    badNameFlag = true;
                    tabToPaintInRed[index] = true;
                } else {
                    if (!okForUseDefaultOnOptionalColumn.isSelected()) {
                        badNameFlag = true;
                        tabToPaintInRed[index] = true;
                    }
                }
            }
        }
        if (badNameFlag) {
            setBadColumnNameWarning();
            validateButton.setEnabled(false);
        } else {
            setNoWarning();
            validateButton.setEnabled(true);
        }
        for (int i2 = 0; i2 < tabbedPane.getTabCount(); i2++) {
            // Every tab is first reset to its default background so a tab whose problems were
            // resolved loses its red colour.
            tabbedPane.setBackgroundAt(i2, null);
            if (tabToPaintInRed[i2]) {
                tabbedPane.setBackgroundAt(i2, Color.red);
            }
        }
    }

    /**
     * Builds the whole panel top to bottom: file name line, warning box, the tabbed rows of
     * columns, the defaults check box with reset buttons, an info text and the Cancel/Validate
     * line.
     */
    private void createUif() {
        final Color bgColors[] = { new Color(0.9f, 0.9f, 0.9f), new Color(0.95f, 0.95f, 0.95f) };
        final Font boldFont = new Font("TimesRoman", Font.BOLD, 14);
        final Font stddFont = new Font("TimesRoman", Font.ITALIC, 14);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel("Column Name Translator for: "));
        fileNameLabel = new JLabel("undefined");
        panel.add(fileNameLabel);
        add(panel);

        panel = new JPanel();
        labelWarning = new JLabel();
        labelWarning.setFont(boldFont);
        setNoWarning();
        panel.add(labelWarning);
        panel.setBorder(BorderFactory.createTitledBorder("WARNING"));
        add(panel);

        // One tab per tab name; each tab holds four side-by-side single-column grids (description,
        // expected name, chosen column, default) that stay row-aligned because every key added to
        // a tab contributes exactly one component to each grid after the shared header row.
        JPanel subPanel[] = new JPanel[tabName.size()];
        tabbedPane = new JTabbedPane();
        for (int index = 0; index < subPanel.length; index++) {
            subPanel[index] = new JPanel();
            tabbedPane.addTab(tabName.get(index), null, subPanel[index], tabName.get(index));
            JPanel pane = new JPanel();
            pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

            JPanel labelPane = new JPanel(new GridLayout(0, 1));
            JPanel stdNamePane = new JPanel(new GridLayout(0, 1));
            JPanel fieldPane = new JPanel(new GridLayout(0, 1));
            JPanel defaultPane = new JPanel(new GridLayout(0, 1));

            labelPane.setPreferredSize(new Dimension(500, 10));
            labelPane.add(new JLabel("Description"));
            stdNamePane.add(new JLabel("Expected Name  "));
            fieldPane.add(new JLabel("Your Column Name"));
            defaultPane.add(new JLabel("Default Content"));

	    // Sorting the keys by enum order gives each tab a stable row order regardless of hash map
	    // iteration; keys belonging to other tabs are skipped inside the loop.
	    List<EnumColumnNames> v = new ArrayList<EnumColumnNames>(hashMapSymbolicNameColumnDescription.keySet());
            Collections.sort(v);
            int counter = 0;
            for (EnumColumnNames key : v) {
                JComboBox jcb;
                JLabel jl;
                JTextField jtfDefault;
                ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(key);

                if (columnDescription.getTabIndex() != index) {
                    continue;
                }

                counter++;

                jl = new JLabel(columnDescription.getDescription() + ": ");
                jl.setFont(boldFont);
                // The counter restarts per tab, so the first row uses the lighter colour (counter
                // 1 gives index 1) and rows alternate from there.
                jl.setBackground(bgColors[counter % 2]);
                jl.setOpaque(true);
                labelPane.add(jl);
                hashMapSymbolicNameLabel.put(key, jl);

                jl = new JLabel(columnDescription.getOriginalUserName());
                jl.setFont(stddFont);
                jl.setBackground(bgColors[counter % 2]);
                jl.setOpaque(true);
                stdNamePane.add(jl);

                String originalList[] = { "-undef-", columnDescription.getUserName() };
                // A placeholder list with the current user name selected; setAllComboBox replaces
                // it with the file's column names once the constructor has the RdbFile.
                jcb = new JComboBox(originalList);
                jcb.setFont(boldFont);
                jcb.setSelectedIndex(1);
                jcb.addActionListener(this);
                // The panel itself is the listener, so every selection change reaches
                // actionPerformed, which stores the choice and refreshes the warnings.
                jcb.setFocusable(false);
                fieldPane.add(jcb);
                hashMapSymbolicNameComboBox.put(key, jcb);

                // Mandatory columns show a fixed, non-editable text and are not registered in the
                // text field map; optional columns show their current default and are registered
                // so saveState can read them back.
                if (columnDescription.isMandatory()) {
                    jtfDefault = new JTextField("-- no default --");
                    jtfDefault.setEditable(false);
                    jtfDefault.setFont(boldFont);
                    jtfDefault.setColumns(10);
                    jtfDefault.setBackground(pane.getBackground());
                    defaultPane.add(jtfDefault);
                } else {
                    jtfDefault = new JTextField("" + columnDescription.getDefaultContent());
                    jtfDefault.setHorizontalAlignment(SwingConstants.RIGHT);
                    jtfDefault.setFont(boldFont);
                    jtfDefault.setColumns(10);
                    defaultPane.add(jtfDefault);
                    hashMapSymbolicNameJFTF.put(key, jtfDefault);
                }
            }
            pane.add(labelPane);
            pane.add(stdNamePane);
            pane.add(fieldPane);
            pane.add(defaultPane);
            labelPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
            defaultPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));

            subPanel[index].setLayout(new BorderLayout());
            subPanel[index].add(pane, BorderLayout.NORTH);
        }
        add(tabbedPane);

        JPanel pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
        okForUseDefaultOnOptionalColumn = new JCheckBox("Ok to use defaults on unknown or misspelled optional columns");
        okForUseDefaultOnOptionalColumn.setFont(boldFont);
        // Toggling the check box changes whether optional columns left on "-undef-" block
        // validation, so the warnings are recomputed immediately.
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
                    // For each column, selects the original expected name if the list holds it,
                    // otherwise its generic "<_X>" form, otherwise "-undef-"; each check compares
                    // the selection after setSelectedItem because an item missing from the list
                    // leaves the previous selection in place.
                    Iterator<EnumColumnNames> i = hashMapSymbolicNameColumnDescription.keySet().iterator();
                    while (i.hasNext()) {
                        EnumColumnNames key = i.next();
                        JComboBox jcb;
		    
                        jcb = (JComboBox) hashMapSymbolicNameComboBox.get(key);
                        // Every description key has a combo box built in createUif, so the null
                        // check only guards a key without a row.
                        if (jcb != null) {
                            jcb.setSelectedItem(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName());
			
                            // fall back to the generic form, then to "-undef-"
                            if (!((String) jcb.getSelectedItem()).equals(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName())) {
                                jcb.setSelectedItem(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName() + "<_X>");
                                if (!((String) jcb.getSelectedItem()).equals(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName() + "<_X>")) {
                                    jcb.setSelectedIndex(0);
				}
                            }
                        }
                    }
                    // Selection changes already go through actionPerformed, but a final recompute
                    // also covers rows whose selection did not change.
                    updateWarningMessage();
                }
            }
                );
        pane.add(button);
        button = new JButton("Reset to standard defaults");
        button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Restores the original default text of every optional column; mandatory
                    // columns have no entry in the text field map and are skipped by the null
                    // check.
                    Iterator<EnumColumnNames> i = hashMapSymbolicNameColumnDescription.keySet().iterator();
                    while (i.hasNext()) {
                        EnumColumnNames key = i.next();
                        JTextField jtf;
		    
                        jtf = (JTextField) hashMapSymbolicNameJFTF.get(key);
                        if (jtf != null) {
                            // Only the text field changes here; the descriptions receive the value
                            // when saveState runs.
                            jtf.setText(hashMapSymbolicNameColumnDescription.get(key).getOriginalDefaultContent());
                        }
                    }
                }
            }
                );
        pane.add(button);
        pane.setBorder(BorderFactory.createTitledBorder("Use defaults validation"));
        add(pane);

        JLabel info = new JLabel(
                                 "<html>"
                                 + "<br>"
                                 + "Please select the right column name."
                                 + "<br>"
                                 + "Unknown or misspelled optional columns will be taken as default only if you validate your choice by checking the above check box"
                                 + "<br>"
                                 + "</html>");
        info.setSize(400, 100);
        pane = new JPanel();
        pane.add(info);
        add(pane);

        setBorder(BorderFactory.createCompoundBorder(
                                                     BorderFactory.createCompoundBorder(
                                                                                        BorderFactory.createRaisedBevelBorder(),
                                                                                        BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10), BorderFactory.createRaisedBevelBorder())),
                                                     BorderFactory.createEmptyBorder(10, 10, 10, 10)));


        JPanel buttonLine=new JPanel();

        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(
                                       new ActionListener() {
                                           // Hides the dialog without validating, so
                                           // isUserValidated returns false afterwards.
                                           public void actionPerformed(ActionEvent e) {
                                               NameTranslationEditorPanel.this.userValidated=false;
                                               NameTranslationEditorPanel.this.parentDialog.setVisible(false);
                                           }          
                                       }
                                       );
        validateButton = new JButton("Validate");
        // Starts disabled; updateWarningMessage enables it once no row blocks validation, which
        // the constructor checks right after the combo boxes are filled.
        validateButton.setEnabled(false);
        validateButton.addActionListener(
                                         new ActionListener() {
                                             public void actionPerformed(ActionEvent e) {
                                                 NameTranslationEditorPanel.this.userValidated=true;
                                                 NameTranslationEditorPanel.this.parentDialog.setVisible(false);
                                             }          
                                         }
                                         );

        buttonLine.add(cancelButton);
        buttonLine.add(validateButton);
        buttonLine.setBorder(BorderFactory.createRaisedBevelBorder());
        add(buttonLine);
    }

    /**
     * @return a HashMap containing the provided ColumnDescription objects
     */ 
    public HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
        // Returns the same map the panel edits, so it already reflects combo selections made
        // through actionPerformed.
        return hashMapSymbolicNameColumnDescription;
    }

    /**
     * Finds the enum key of a combo box by scanning the map for the identical instance; returns
     * null if the box is not registered.
     */
    private EnumColumnNames getSymbolicNameFromJComboBox(JComboBox jcb) {
        Iterator<EnumColumnNames> i = hashMapSymbolicNameComboBox.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            
            if ((JComboBox) hashMapSymbolicNameComboBox.get(symbolicName) == jcb)
                return symbolicName;
        }
        System.out.println("getSymbolicNameFromJComboBox: NO SYMBOLIC NAME FOR: " + jcb);
        return null;
    }

    /**
     * Same identity scan as above for the default text fields; only optional columns can be found.
     */
    private EnumColumnNames getSymbolicNameFromJFTF(JTextField jftf) {
        Iterator<EnumColumnNames> i = hashMapSymbolicNameJFTF.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames symbolicName=(EnumColumnNames)i.next();
            if ((JTextField) hashMapSymbolicNameJFTF.get(symbolicName) == jftf)
                return symbolicName;
        }
        System.out.println("getSymbolicNameFromJFTF: NO SYMBOLIC NAME FOR: " + jftf);
        return null;
    }

    /**
     * This method is internaly called while the user select an item in a ComboBox.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // The source is always one of the registered combo boxes, since only those have this panel
        // as listener.
        JComboBox jcb = (JComboBox) e.getSource();
        EnumColumnNames symbolicName = getSymbolicNameFromJComboBox(jcb);

        if (jcb.getSelectedIndex() == 0) {
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.red);
        } else {
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.black);
        }

        ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(symbolicName);
        // Stores the selected item as shown, so the user name may be "-undef-" or a generic name
        // ending in "<_X>".
        columnDescription.setUserName((String) jcb.getSelectedItem());
        updateWarningMessage();
    }

    /**
     * This method is internaly called while the user select a default value. NOT USED ANYMORE !
     * @param evt PropertyChangeEvent;
     */
    public void propertyChangeNOTINUSE(PropertyChangeEvent evt) {
        EnumColumnNames symbolicName = getSymbolicNameFromJFTF((JTextField) evt.getSource());
        hashMapSymbolicNameColumnDescription.get(symbolicName).setDefaultContent((String) evt.getNewValue());
    }

    /**
     *
     * @return true if the check box "Ok to use defaults on unknown or misspelled optional columns"
     * is checked, otherwise false.
     */ 
    public boolean isOkForUseDefaultOnOptionalColumn() {
        return okForUseDefaultOnOptionalColumn.isSelected();
    }

    /**
     * with this method the user selections and fields content will be used for further edition or execution 
     */ 
    public void saveState() {
        // Reads each combo selection, using the original expected name when the selection starts
        // with "-" such as "-undef-".
        Iterator<EnumColumnNames> i=hashMapSymbolicNameComboBox.keySet().iterator();
        while (i.hasNext() ) {
            EnumColumnNames symbolicName=(EnumColumnNames)i.next();
            JComboBox jcb=(JComboBox)hashMapSymbolicNameComboBox.get(symbolicName);
            String content=(String)jcb.getSelectedItem();
            if (content.startsWith("-")) {
                content=hashMapSymbolicNameColumnDescription.get(symbolicName).getOriginalUserName();
            }
            System.out.println("****** savePreferences de "+symbolicName+"   "+content);
        }

        Iterator<EnumColumnNames> i2=hashMapSymbolicNameJFTF.keySet().iterator();
        while (i2.hasNext()) {
            EnumColumnNames symbolicName=(EnumColumnNames)i2.next();
            JTextField jftf=(JTextField)hashMapSymbolicNameJFTF.get(symbolicName);
            // Copies each optional column's edited default text into its description; this is the
            // only place the text fields are written back.
            hashMapSymbolicNameColumnDescription.get(symbolicName).setDefaultContent(jftf.getText());
        }

        // Hands the edited description map back to the editor map so later editing or execution
        // uses the user's choices.
        nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);
    }

    public boolean isUserValidated() {
        // True only if the dialog was last closed with Validate.
        return userValidated;
    }

}
