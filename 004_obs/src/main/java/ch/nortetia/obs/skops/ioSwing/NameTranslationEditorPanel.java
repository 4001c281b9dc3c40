/*
 * Shows a dialog panel where each symbolic column (an enum key) is matched to a column name found
 * in an RdbFile, with default content for optional columns. The constructor takes the
 * column-description map and tab titles from the NameTranslationEditorMap, builds the widgets in
 * createUif, fills every combo box from the file's column names in setAllComboBox, then runs
 * updateWarningMessage. This order matters: the later steps read the widget maps and rdbFile that
 * the earlier ones fill. Each combo change writes the chosen name straight into its
 * ColumnDescription and refreshes the warnings. Validate or Cancel set userValidated and hide the
 * parent dialog. saveState stores the choices in Preferences and hands the map back to the editor
 * map.
 */
package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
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
import java.util.prefs.BackingStoreException;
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

public class NameTranslationEditorPanel<EnumColumnNames extends Enum<EnumColumnNames>> 
                                extends JPanel implements ActionListener {
  
    private static final long serialVersionUID = -959345638494675686L;
    /**
     * Maps each symbolic name to its ColumnDescription; the constructor replaces this initial map
     * with the one from the editor map, and combo changes mutate its entries.
     */
    private HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> 
        hashMapSymbolicNameColumnDescription = new HashMap<EnumColumnNames, ColumnDescription<EnumColumnNames>>(256);
    /**
     * Description label per symbolic name, painted red while its combo sits on "-undef-" and black
     * otherwise.
     */
    private HashMap<EnumColumnNames,JLabel> 
          hashMapSymbolicNameLabel = new HashMap<EnumColumnNames, JLabel>(256); // description
    /**
     * Combo box per symbolic name; index 0 always holds "-undef-", so index 0 means no file column
     * is chosen.
     */
    private HashMap<EnumColumnNames,JComboBox<String>>  
          hashMapSymbolicNameComboBox = new HashMap<EnumColumnNames, JComboBox<String>>(256); // table column names
    /**
     * Only optional columns get an entry here, so both resets and saveState skip mandatory
     * columns.
     */
    private HashMap<EnumColumnNames,JTextField>
          hashMapSymbolicNameJFTF = new HashMap<EnumColumnNames, JTextField>(256);  // default content
    private JLabel fileNameLabel;
    private JLabel labelWarning;
    private RdbFile rdbFile;
    private JTabbedPane tabbedPane;
    /**
     * Tab titles; a ColumnDescription's getTabIndex() selects which of these tabs shows its row.
     */
    private ArrayList<String> tabName;
    private JCheckBox okForUseDefaultOnOptionalColumn;
    /**
     * User preference node tied to ColumnDescription's package; saveState writes the
     * "<KEY>_USERNAME" and "<KEY>_DEFAULT" entries here.
     */
    private Preferences preferences;
    private NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap;
    private JButton validateButton;
    /**
     * Stays false until Validate is pressed; Cancel sets it back to false.
     */
    private boolean userValidated = false;
    private JDialog parentDialog;
  
  // C ---------------------------------------------------------------------------------
    public NameTranslationEditorPanel (JDialog dialog,
                                       NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap, 
                                       String fileName, 
                                       RdbFile rdbFile) {
        super();
        this.parentDialog = dialog;
        this.nameTranslationEditorMap = nameTranslationEditorMap;
        this.preferences = getPreferences();
        hashMapSymbolicNameColumnDescription = 
                  nameTranslationEditorMap.getClonedHashMapSymbolicNameColumnDescription();
        tabName = nameTranslationEditorMap.getTabName();
        // Must run before the next lines, because fileNameLabel, the combo map and the label map
        // are only created inside createUif.
        createUif();
        System.out.println("NameTranslationEditorPanel:init:fielname="+fileName+" rdbFile="+rdbFile);
        fileNameLabel.setText(fileName);
        // Assigned before setAllComboBox, which reads the file's keys and calls
        // columnGenericExists on it.
        this.rdbFile = rdbFile;
        setAllComboBox();
        // Sets the initial enabled state of Validate; createUif leaves it disabled.
        updateWarningMessage();
    }
    
 // getPreferences ---------------------------------------------------------------------
    private Preferences getPreferences() {
        LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO, 
            "NameTranslationEditorPanel:Get Preferences (ColumnDescription)");
        return Preferences.userNodeForPackage(ColumnDescription.class);
    }

 // setAllComboBox --------------------------------------------------------------------- 
    private void setAllComboBox () {
      // Every column key of the file becomes a candidate name for every combo box.
      String[] columnNamesOnRdbFile = rdbFile.getAllKeys();
      
      // numbered column suffixes (_1, _2, ...) are collapsed into a generic <_X> name
      ArrayList<String> currentItemList = new ArrayList<String>();
      for(int index=0; index < columnNamesOnRdbFile.length ; index++) {
        // Runs of digits after an underscore collapse to "<_X>", e.g. "mag_1" and "mag_2" both
        // become "mag<_X>".
        String localName = columnNamesOnRdbFile[index].replaceAll("_[1-9]+", "<_X>");
        // Drops names already seen, so the list keeps first-seen order with one entry per generic
        // name.
        if (currentItemList.indexOf(localName)==-1) {
          currentItemList.add(localName);
        }
      }

      Iterator<EnumColumnNames> i = hashMapSymbolicNameComboBox.keySet().iterator();
      while(i.hasNext()) {
        EnumColumnNames symbolicName = i.next();
        JComboBox<String> jcb = hashMapSymbolicNameComboBox.get(symbolicName);
        // Detached while the items are rebuilt: adding the first item to an empty combo selects it
        // and fires an action event, which would otherwise overwrite the stored user name with
        // "-undef-" before it is read below.
        jcb.removeActionListener(this);
        jcb.removeAllItems();
        jcb.addItem("-undef-");
        for (String string : currentItemList) {
          jcb.addItem(string);
        }
        // Chooses the selection from the stored user name, so this call must come before the
        // listener is attached again.
        setColumnComboBoxSelectedItem(jcb);
        jcb.addActionListener(this);
      }

    }

  // setColumnComboBoxSelectedItem ---------------------------------------------------------------------
    private void setColumnComboBoxSelectedItem(JComboBox<String> jcb) {
      // Reverse lookup by identity, since the combo map is keyed by symbolic name and not by
      // widget.
      EnumColumnNames symbolicName = getSymbolicNameFromJComboBox(jcb);
      String userName          = hashMapSymbolicNameColumnDescription.get(symbolicName).getUserName();
      // If the file does not report the user name, the combo falls to "-undef-" and the label
      // turns red.
      boolean exist = rdbFile.columnGenericExists(userName);
      if (exist) {
        // setSelectedItem on a non-editable combo leaves the selection unchanged when the item is
        // not in the list. After the rebuild that selection is index 0, so an index of 0 or less
        // means the exact name is absent.
        jcb.setSelectedItem(userName);
        if (jcb.getSelectedIndex() <= 0) {
          // Falls back to the collapsed form, e.g. user name "mag" with file columns "mag_1" and
          // "mag_2" selects "mag<_X>".
          jcb.setSelectedItem(userName+"<_X>");
        }
        hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.black);
      } else {
        jcb.setSelectedIndex(0);
        hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.red);
      }
      
    }
    
 // setNoWarning ---------------------------------------------------------------------    
    private void setNoWarning() {
        labelWarning.setText("No Warning");
        labelWarning.setForeground(Color.black);
    }
    
 // setBadColumnNameWarning ---------------------------------------------------------------------  
    private void setBadColumnNameWarning() {
        labelWarning.setText("One or more columns do not exist");
        labelWarning.setForeground(Color.red);
    }
    
 // updateWarningMessage ---------------------------------------------------------------------  
    private void updateWarningMessage() {
        // A row counts as bad when its combo is at index 0 and it is mandatory, or it is optional
        // and the check box is off. For example, an undefined mandatory column on tab 0 paints tab
        // 0 red and disables Validate. An undefined optional column on tab 1 with the box checked
        // flags nothing.
        boolean badNameFlag = false;
        // One flag per tab; every description's tab index must be below the tab count, or the
        // write below throws ArrayIndexOutOfBoundsException.
        boolean[] tabToPaintInRed = new boolean[tabbedPane.getTabCount()];
        for (int i=0; i < tabToPaintInRed.length; i++) tabToPaintInRed[i] = false;
        
        Iterator<EnumColumnNames> i = hashMapSymbolicNameComboBox.keySet().iterator();
        while (i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            JComboBox<String> jcb = hashMapSymbolicNameComboBox.get(symbolicName);
            if (jcb.getSelectedIndex()==0) {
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
        // Validate is enabled only when no row is bad, so the user cannot validate with an
        // unresolved column.
        if (badNameFlag) {
            setBadColumnNameWarning();
            validateButton.setEnabled(false);
        } else {
            setNoWarning();
            validateButton.setEnabled(true);
        }

        for (int index = 0; index < tabbedPane.getTabCount(); index++) {
          // Clears each tab first so a tab fixed since the last call loses its red background.
          tabbedPane.setBackgroundAt(index, null);
          if (tabToPaintInRed[index])
            tabbedPane.setBackgroundAt(index, Color.red);
        }
    }

  // createUif ---------------------------------------------------------------------------    
    private void createUif () {
        // Two light greys alternate by row so a row can be followed across the four columns.
        Color[] bgColors = {new Color(0.9f, 0.9f, 0.9f), new Color(0.95f, 0.95f, 0.95f)};
        Font boldFont = new Font("TimesRoman", Font.BOLD, 14);
        Font stddFont = new Font("TimesRoman", Font.ITALIC, 14);
        setLayout (new BoxLayout (this, BoxLayout.Y_AXIS));
        
        // header panel with file name
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(new JLabel("Column Name Translator for: "));
        fileNameLabel = new JLabel("undefined");
        panel.add(fileNameLabel);
        add(panel);
 
        // pannel with warning info
        panel = new JPanel();
        labelWarning = new JLabel();
        labelWarning.setFont(boldFont);
        setNoWarning();
        panel.add(labelWarning);
        panel.setBorder(BorderFactory.createTitledBorder("WARNING"));
        add(panel);

        // One tab par table
        // define a subPanel for each Tab
        // we define two colors for label to make easy to see the line
        JPanel[] subPanel = new JPanel[tabName.size()];
        // One tab per entry of tabName; tab i lists the descriptions whose getTabIndex() equals i.
        tabbedPane = new JTabbedPane();
        for (int index=0; index < subPanel.length; index++) {
            String myTitle =  tabName.get(index);
            
            subPanel[index] = new JPanel();
            tabbedPane.addTab(myTitle, null, subPanel[index], myTitle);
            
            // creates columns using Box layout, the first one is made of bold labels.
            JPanel pane = new JPanel();
            pane.setLayout (new BoxLayout (pane, BoxLayout.X_AXIS));        
        
            // Four single-column grids side by side; each row adds exactly one component to each
            // grid, so entries at the same position line up as one row.
            JPanel labelPane = new JPanel(new GridLayout(0,1));     // will contain the description
            JPanel stdNamePane = new JPanel(new GridLayout(0,1));   // will contain the standard column name
            JPanel fieldPane = new JPanel(new GridLayout(0,1));     // will contain the combo boxes to select the user column names
            JPanel defaultPane = new JPanel(new GridLayout(0,1));   // will contain the default content for a column
                            
            labelPane.setPreferredSize(new Dimension( 500, 10 ));
            labelPane.add(new JLabel ("Description"));
            stdNamePane.add(new JLabel ("Expected Name  "));
            fieldPane.add(new JLabel ("Your Column Name"));
            defaultPane.add(new JLabel ("Default Content"));
            
            // create the objects (depending on the symbolic name properties)
            List<EnumColumnNames> sortedKeys= new ArrayList<EnumColumnNames>(hashMapSymbolicNameColumnDescription.keySet());
            // Enum keys sort by declaration order, which gives a stable row order that the
            // HashMap's key order does not.
            Collections.sort(sortedKeys);
            int counter = 0;
            for(EnumColumnNames key: sortedKeys) {
                ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(key);
                // The whole map is scanned once per tab, and each tab keeps only its own keys.
                if (columnDescription.getTabIndex() != index) continue;
                // Starts at 1 for the first row, so the first row gets bgColors[1] and the rows
                // alternate after that.
                counter++;  // counter is used to alternate line backgrounds

                // the description part
                JLabel jl = new JLabel(columnDescription.getDescription()+ ": ");
                jl.setFont(boldFont);
                jl.setBackground(bgColors[counter%2]);
                jl.setOpaque(true);
                labelPane.add(jl);
                // Registered so setColumnComboBoxSelectedItem, updateWarningMessage and
                // actionPerformed can recolor this label later.
                hashMapSymbolicNameLabel.put(key,jl);
                
                // The expected name is the original user name; the reset button restores
                // selections to this value.
                jl = new JLabel(columnDescription.getOriginalUserName());
                jl.setFont(stddFont);
                jl.setBackground(bgColors[counter%2]);
                jl.setOpaque(true);
                stdNamePane.add(jl);
                
                // combo Box part
                String[] originalList = new String[2];
                originalList[0] = "-undef-";
                originalList[1] = columnDescription.getUserName();
                // A placeholder list with "-undef-" and the current user name; setAllComboBox
                // later replaces it with the file's columns.
                JComboBox<String> jcb = new JComboBox<String>(originalList);
                jcb.setFont(boldFont);
                // Selected before the listener is attached, so building the panel fires no
                // actionPerformed.
                jcb.setSelectedIndex(1);
                jcb.addActionListener(this);
                jcb.setFocusable(false);
                fieldPane.add(jcb);
                hashMapSymbolicNameComboBox.put(key,jcb);
                
                // textfield to handle default value for optional column
                JTextField jtfDefault;
                // Mandatory columns get a read-only placeholder that is not registered in the
                // default map, so nothing reads or saves it.
                if (columnDescription.isMandatory()) {
                    jtfDefault = new JTextField("-- no default --");
                    jtfDefault.setEditable(false); 
                    jtfDefault.setFont(boldFont);
                    jtfDefault.setColumns(10);
                    jtfDefault.setBackground(pane.getBackground());
                    defaultPane.add(jtfDefault);
                } else {
                    // String concatenation turns a null default into the text "null".
                    jtfDefault = new JTextField(""+columnDescription.getDefaultContent());
                    System.out.println("NameTranslationEditorPanel:createUif(): defaut for "+columnDescription.getOriginalUserName()+"  default="+columnDescription.getDefaultContent());
                    jtfDefault.setHorizontalAlignment(SwingConstants.RIGHT);
                    jtfDefault.setFont(boldFont);
                    jtfDefault.setColumns(10);
                    defaultPane.add(jtfDefault);
                    hashMapSymbolicNameJFTF.put(key,jtfDefault);
                }

            }
            
            // add all sub panels for the current tab
            pane.add(labelPane);
            pane.add(stdNamePane);
            pane.add(fieldPane);
            pane.add(defaultPane);
            labelPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
            defaultPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 20));
            // BorderLayout.NORTH keeps the rows at the top of the tab instead of stretching them
            // over its height.
            subPanel[index].setLayout(new BorderLayout());
            subPanel[index].add(pane,BorderLayout.NORTH);                       
        } // for

        add(tabbedPane);

        JPanel pane = new JPanel();
        pane.setLayout (new BoxLayout (pane, BoxLayout.X_AXIS));
        okForUseDefaultOnOptionalColumn = new JCheckBox("Ok to use defaults on unknown or misspelled optional columns");
        okForUseDefaultOnOptionalColumn.setFont(boldFont);
        // Toggling the box only recomputes warnings and Validate's state; selections stay as they
        // are.
        okForUseDefaultOnOptionalColumn.addActionListener(new ActionListener() {
            @Override
        public void actionPerformed(ActionEvent e) {
                updateWarningMessage();
            }           
        });
        pane.add(okForUseDefaultOnOptionalColumn);
        pane.add(Box.createHorizontalGlue());
        JButton button = new JButton("Reset to standard names");
        button.addActionListener(new ActionListener() {
            @Override
          public void actionPerformed(ActionEvent e) {
                // For each key, tries the original name first, then its "<_X>" form, and falls
                // back to "-undef-". Each selection that changes fires the panel's
                // actionPerformed, which updates the description's user name.
                Iterator<EnumColumnNames> i = hashMapSymbolicNameColumnDescription.keySet().iterator();
                while(i.hasNext()) {
                    EnumColumnNames key = i.next();
                    JComboBox<String> jcb = hashMapSymbolicNameComboBox.get(key);
                    // A key has no combo when its tab index matches no tab, so such keys are
                    // skipped.
                    if (jcb != null) {
                      jcb.setSelectedItem(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName());
                      // Compares the selection after setting it, because setSelectedItem silently
                      // keeps the old selection when the item is not in the list.
                      if (!jcb.getSelectedItem().equals(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName())) {
                        jcb.setSelectedItem(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName()+"<_X>");
                        if (!jcb.getSelectedItem().equals(hashMapSymbolicNameColumnDescription.get(key).getOriginalUserName()+"<_X>"))
                          jcb.setSelectedIndex(0);
                      }
                    }
                }  
                // Refreshes warnings once after the loop; each combo event also refreshes them
                // along the way.
                updateWarningMessage();
            }           
        });
        
        pane.add(button);
        button = new JButton("Reset to standard defaults");
        button.addActionListener(new ActionListener() {
            @Override
          public void actionPerformed(ActionEvent e) {
                // Only the text fields are reset; the descriptions' default content changes only
                // when saveState runs.
                Iterator<EnumColumnNames> i = hashMapSymbolicNameColumnDescription.keySet().iterator();
                while(i.hasNext()) {
                    EnumColumnNames key = i.next();
                    JTextField jtf = hashMapSymbolicNameJFTF.get(key);
                    if (jtf != null)
                      jtf.setText(hashMapSymbolicNameColumnDescription.get(key).getOriginalDefaultContent());
                }    
            }           
        });
        pane.add(button);
        pane.setBorder(BorderFactory.createTitledBorder("Use defaults validation"));
        add(pane);
 
        // HTML lets the Swing label wrap the message over several lines.
        JLabel info = new JLabel("<html><br>Please select the right column name.<br>Unknown or misspelled optional columns will be taken as default only if you validate your choice by checking the above check box<br></html>");
        info.setSize(400,100);
        pane = new JPanel();
        pane.add(info);
        add(pane);
        
     // Frame the whole panel ----------------------------------------------------
        setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createCompoundBorder(
                                                    BorderFactory.createRaisedBevelBorder(), 
                                                    BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
                                                                                       BorderFactory.createRaisedBevelBorder())),
                                                                 BorderFactory.createEmptyBorder(10, 10, 10, 10)));
 
        // add the Cancel and Validate buttons
        JPanel buttonLine = new JPanel();
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {       
          @Override 
          public void actionPerformed(ActionEvent e) {
                // Hides the dialog without undoing combo changes already written into the
                // descriptions by actionPerformed.
                userValidated = false;
                parentDialog.setVisible(false);
          }
        });

        validateButton = new JButton("Validate");
        // Starts disabled; the constructor's final updateWarningMessage enables it when no row is
        // bad.
        validateButton.setEnabled(false);
        validateButton.addActionListener(new ActionListener() {
          @Override 
          public void actionPerformed(ActionEvent e) {
                userValidated = true;
              parentDialog.setVisible(false);
          }
        });
        buttonLine.add(cancelButton);
        buttonLine.add(validateButton);
        buttonLine.setBorder(BorderFactory.createRaisedBevelBorder());
        add(buttonLine);
    }
    
    // -------------------------------------------------------------------------------------
    public HashMap<EnumColumnNames,ColumnDescription<EnumColumnNames>> getHashMapSymbolicNameColumnDescription() {
        // Returns the same map that combo selections mutate, not a snapshot.
        return hashMapSymbolicNameColumnDescription;
    }
    // -------------------------------------------------------------------------------------
    private EnumColumnNames getSymbolicNameFromJComboBox(JComboBox<String> comboBox) {
        // Linear scan comparing widgets by identity (==); returns null if the combo is not
        // registered.
        Iterator<EnumColumnNames> i = hashMapSymbolicNameComboBox.keySet().iterator();
        while(i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            if(hashMapSymbolicNameComboBox.get(symbolicName)==comboBox) return symbolicName;
        }
        System.out.println("getSymbolicNameFromJComboBox: NO SYMBOLIC NAME FOR: "+comboBox);
        return null;
    }
    
    // -------------------------------------------------------------------------------------
    private EnumColumnNames getSymbolicNameFromJFTF(JTextField jftf) {
        // Same identity lookup for the default-content text fields.
        Iterator<EnumColumnNames> i = hashMapSymbolicNameJFTF.keySet().iterator();
        while(i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            if(hashMapSymbolicNameJFTF.get(symbolicName)==jftf) return symbolicName;
        }
        System.out.println("getSymbolicNameFromJFTF: NO SYMBOLIC NAME FOR: "+jftf);
        return null;        
    }

    // actionPermformed ---------------------------------------------------------------
    @Override
    public void actionPerformed(ActionEvent e) {

        // The panel itself listens only to the column combo boxes; the check box and the buttons
        // have their own anonymous listeners, so the source is always a combo.
        JComboBox<String> jcb = (JComboBox<String>) e.getSource();
        EnumColumnNames symbolicName = getSymbolicNameFromJComboBox(jcb);
        if (jcb.getSelectedIndex()==0)
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.red);
        else 
            hashMapSymbolicNameLabel.get(symbolicName).setForeground(Color.black);
        
        ColumnDescription<EnumColumnNames> columnDescription = hashMapSymbolicNameColumnDescription.get(symbolicName);
        // Stores the selected text as shown, which may be "-undef-" or a generic "<_X>" name.
        columnDescription.setUserName((String) jcb.getSelectedItem());
        updateWarningMessage();
    }

    // propertyChangeNOTINUSE ---------------------------------------------------------
    public void propertyChangeNOTINUSE(PropertyChangeEvent evt) {
        // Maps the event's text field back to its symbolic name and stores the new value as that
        // column's default content.
        EnumColumnNames symbolicName = getSymbolicNameFromJFTF((JTextField) evt.getSource());
        hashMapSymbolicNameColumnDescription.get(symbolicName).setDefaultContent((String) evt.getNewValue());
    }

    
    
    // --------------------------------------------------------------------------------
    public boolean isOkForUseDefaultOnOptionalColumn() {
        return okForUseDefaultOnOptionalColumn.isSelected();
    }
    
    // --------------------------------------------------------------------------------
    public void saveState() {
        
        // loop on the combo boxes 
        Iterator<EnumColumnNames> i = hashMapSymbolicNameComboBox.keySet().iterator();
        // Saves each combo under "<KEY>_USERNAME". An entry starting with "-" ("-undef-") is saved
        // as the original name instead: a key at "-undef-" whose original name is "mag" saves
        // "mag". The description object itself is not changed here.
        while(i.hasNext()) {
            EnumColumnNames symbolicName = i.next();
            JComboBox<String> jcb = hashMapSymbolicNameComboBox.get(symbolicName);
            String content = (String) jcb.getSelectedItem();
            if (content.startsWith("-")) {
              content = hashMapSymbolicNameColumnDescription.get(symbolicName).getOriginalUserName();
            }
            System.out.println("NameTranslationEditorPanel:saveState(): ****** savePreferences de "+symbolicName.toString()+"_USERNAME"+" =  "+content);
            preferences.put(symbolicName.toString()+"_USERNAME", content);
        }
        
        // loop on the boxes for default
        Iterator<EnumColumnNames> jftfIterator = hashMapSymbolicNameJFTF.keySet().iterator();
        while(jftfIterator.hasNext()) {
            EnumColumnNames symbolicName = jftfIterator.next();
            JTextField jftf = hashMapSymbolicNameJFTF.get(symbolicName);
            System.out.println("NameTranslationEditorPanel:saveState(): ****** savePreferences de "+symbolicName.toString()+"_DEFAULT"+" =  "+jftf.getText());
            // Defaults are saved under "<KEY>_DEFAULT" and also copied into the descriptions,
            // which is the only place text-field edits reach them.
            preferences.put(symbolicName.toString()+"_DEFAULT", jftf.getText());
            hashMapSymbolicNameColumnDescription.get(symbolicName).setDefaultContent(jftf.getText());
       }
        
        try {
            // flush writes the changes to the backing store, then sync reloads; a failure is only
            // printed, and the map is still handed back below.
            preferences.flush();
            preferences.sync();
        } catch (BackingStoreException e) {
            System.out.println("NameTranslationEditorPanel:saveState(): Exception during save preferences");
            e.printStackTrace();
        }
        
        // Gives the edited map back to the editor map so the caller's translation sees the new
        // names and defaults.
        nameTranslationEditorMap.setHashMapSymbolicNameColumnDescription(hashMapSymbolicNameColumnDescription);

    }
    
    // --------------------------------------------------------------------------------
    public boolean isUserValidated(){
        // Meaningful after the dialog is hidden: true only if Validate was the last button
        // pressed.
        return userValidated;
    }

}
