/*
 * Edits an ordered, space-separated list of keywords, each of which must come from a fixed set of
 * choices. The constructor builds the layout and then parses the initial content into the list.
 * After that, each user action (combo pick, up, down, duplicate, delete) changes listModel and
 * ends in saveCurrentValue, which joins the entries and hands them to fireParameterStatusChanged
 * for the registered listeners. The placeholder NODEFAULT stands for an empty list: addNoDefault
 * inserts it when the list is empty, and addElement removes it before the first real value. The
 * list selection is both the insertion point and the target of every button.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultiChoiceCombobox extends JPanel implements InterfaceTsfField
{

	private static final long serialVersionUID = 7248112114554079149L;

	/**
	 * Parameter key, reported to the listeners with every change and used in the tooltips.
	 */
	private String tplParam;	

	private JList<String> list;
	private DefaultListModel<String> listModel;

	private JComboBox<String> comboBox;

	/**
	 * Recomputed on each fire: false while the list is empty or starts with the NODEFAULT
	 * placeholder, otherwise true. setSelectedItem also sets it.
	 */
	private boolean status;

	private JButton upButton;
	private JButton downButton;
	private JButton dupButton;
	private JButton delButton;
	
	private int labelSideWidth;
	private int valueSideWidth;

	private int standardHeight;

	/**
	 * Background of the list when the field is read-only.
	 */
	private Color readOnlyColor = new Color( (float) 0.980, (float) 0.921, (float) 0.843);


	/**
	 * choices limits what can be added, and content is the initial space-separated value. readOnly
	 * removes every way of editing the list.
	 */
	public MultiChoiceCombobox(String tplParam, String description,String[] choices, String content, int labelSideWidth, int valueSideWidth, int standardHeight, boolean readOnly)
	{
		this.tplParam = tplParam;
		
		this.labelSideWidth = labelSideWidth;
		this.valueSideWidth = valueSideWidth;

		this.standardHeight =  standardHeight;

		this.setBorder(BorderFactory.createEtchedBorder());

		// createWidget must run before setSelectedItem, because setSelectedItem fills listModel
		// and selects through list, both of which are built here. The widths above must be set
		// first, since the label and scroll pane are sized from them.
		createWidget(description,choices, readOnly);

		// Status starts true. setSelectedItem turns it false only when content starts with
		// NODEFAULT.
		status = true;
		setSelectedItem(tplParam, content, choices, readOnly);
	}



	/**
	 * Lays out a GridBag panel. The label spans columns 0-3 of row 0, the combo box spans columns
	 * 0-2 of row 1, the four buttons sit in columns 0-3 of row 3, and the list's scroll pane fills
	 * column 4 across rows 0-3.
	 */
	private void createWidget(String description, String[] choices, boolean readOnly)
	{
		// Create the list and put it in a scroll pane.
		listModel = new DefaultListModel<String>();
		list = new JList<String>(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		list.setCellRenderer(new MyCellRenderer(readOnly));
		if (readOnly)
			list.setBackground(readOnlyColor);


		JPanel panel = new JPanel();
		panel.setAlignmentX(RIGHT_ALIGNMENT);
		add(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		panel.setLayout(gbl_panel);

		JLabel label = new JLabel(description);
		label.setPreferredSize(new Dimension(labelSideWidth-4, standardHeight));
		label.setMaximumSize(new Dimension(labelSideWidth-4, standardHeight));
		GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
		gbc_lblNewLabel.gridwidth = 4;
		gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
		gbc_lblNewLabel.insets = new Insets(5, 5, 5, 5);
		gbc_lblNewLabel.gridx = 0;
		gbc_lblNewLabel.gridy = 0;
		panel.add(label, gbc_lblNewLabel);




		// In read-only mode the combo box is created empty and disabled, so no value can be added
		// through it.
		if (readOnly) {
			comboBox = new JComboBox<String>();
			comboBox.setEnabled(!readOnly);
		}
		else
			comboBox = new JComboBox<String>(choices);
		
		comboBox.setMaximumSize(new Dimension(32767, standardHeight));
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.gridwidth = 3;
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_comboBox.gridx = 0;
		gbc_comboBox.gridy = 1;
		panel.add(comboBox, gbc_comboBox);

		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setPreferredSize(new Dimension(valueSideWidth, 80));
		scrollPane.setMaximumSize(new Dimension(valueSideWidth, 80));
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		gbc_scrollPane.gridheight = 4;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridx = 4;
		gbc_scrollPane.gridy = 0;
		panel.add(scrollPane, gbc_scrollPane);

		upButton = new JButton("\u2191");
		upButton.setMaximumSize(new Dimension(50, 29));
		upButton.setPreferredSize(new Dimension(50, 29));
		GridBagConstraints gbc_upButton = new GridBagConstraints();
		gbc_upButton.anchor = GridBagConstraints.WEST;
		gbc_upButton.insets = new Insets(0, 0, 5, 5);
		gbc_upButton.gridx = 0;
		gbc_upButton.gridy = 3;
		panel.add(upButton, gbc_upButton);

		downButton = new JButton("\u2193");
		downButton.setPreferredSize(new Dimension(50, 29));
		downButton.setMaximumSize(new Dimension(50, 29));
		GridBagConstraints gbc_downButton = new GridBagConstraints();
		gbc_downButton.insets = new Insets(0, 0, 5, 5);

		gbc_downButton.gridx = 1;
		gbc_downButton.gridy = 3;
		panel.add(downButton, gbc_downButton);

		delButton = new JButton("Del");
		GridBagConstraints gbc_delButton = new GridBagConstraints();
		gbc_delButton.insets = new Insets(0, 0, 5, 5);
		gbc_delButton.gridx = 2;
		gbc_delButton.gridy = 3;
		panel.add(delButton, gbc_delButton);

		dupButton = new JButton("Dup");
		GridBagConstraints gbc_dupButton = new GridBagConstraints();
		gbc_dupButton.insets = new Insets(0, 0, 5, 5);
		gbc_dupButton.gridx = 3;
		gbc_dupButton.gridy = 3;
		panel.add(dupButton, gbc_dupButton);


		// Nothing is selected yet, so updateCommandButtons disables all four buttons as well. In
		// read-only mode they stay disabled, because no selection listener is added to re-enable
		// them.
		if (readOnly)
			disableCommandButtons();
		else
			updateCommandButtons();


		// The list is still empty here, so it starts out holding only the NODEFAULT placeholder.
		addNoDefault();

		addListener(readOnly);
    
		String toolTip = tplParam +" Type=keywordlist";
		panel.setToolTipText(toolTip);
		label.setToolTipText(toolTip);
		list.setToolTipText(toolTip);
		scrollPane.setToolTipText(toolTip);
		comboBox.setToolTipText(toolTip);

		this.add(panel);
	}


	/**
	 * Inserts NODEFAULT only into an empty list, so it never appears twice or beside real entries.
	 */
	private void addNoDefault()
	{
		if (!listModel.isEmpty())
			return;
		
		listModel.add(0, "NODEFAULT");
	}

	/**
	 * Inserts value just after the selected entry, or at the top when nothing is selected, then
	 * selects the new entry. Because the new entry becomes the next insertion point, repeated
	 * calls keep call order: adding A then B to an empty list gives A B.
	 */
	private void addElement(String value)
	{
		if (!listModel.isEmpty()
				&& listModel.getElementAt(0).equals("NODEFAULT"))
				listModel.removeElementAt(0);


		if (list.getSelectedIndex() == -1)
		{
			listModel.add(0, value);
			list.setSelectedIndex(0);
			return;
		}

		listModel.add(list.getSelectedIndex()+1, value);
		list.setSelectedIndex(list.getSelectedIndex()+1);
	}



	/**
	 * 
	 * All the listeners 
	 * 
	 */
	private void addListener(boolean readOnly)
	{

		comboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// When the jcombo box is changed, insert the new value after the selection (or at the top)
				@SuppressWarnings("unchecked")
				JComboBox<String> jc = (JComboBox<String>)e.getSource();
				String value = (String) jc.getSelectedItem();
				
				// The picked value goes in right after the selected entry, and listeners then
				// receive the whole list.
				addElement(value);

				saveCurrentValue();
			}
		}
				);
		
		
		upButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				int index = list.getSelectedIndex();
				// Up is enabled only while an entry is selected, so index is at least 0 here;
				// index 0 is the only position left unchanged.
				if (index != 0)
				{
					swap(index, index-1);
					list.setSelectedIndex(index-1);
					list.ensureIndexIsVisible(index-1);
				}

				saveCurrentValue();
			}

		});


		downButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				int index = list.getSelectedIndex();
				// Down is likewise enabled only while an entry is selected. The last entry is left
				// where it is.
				if (index != listModel.getSize()-1)
				{
					swap(index, index+1);
					list.setSelectedIndex(index+1);
					list.ensureIndexIsVisible(index+1);
				}
				
				saveCurrentValue();
			}

		});


		dupButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Copies the selected entry into the next position and selects the copy, so
				// repeated clicks keep appending after the latest copy. Dup is enabled only while
				// an entry is selected.
				listModel.add(list.getSelectedIndex()+1, new String(list.getSelectedValue()));
				list.setSelectedIndex(list.getSelectedIndex()+1);

				updateCommandButtons();
		
				saveCurrentValue();
			}

		});


		delButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				deleteSelected();
				// Deleting the last real entry refills the list with NODEFAULT, so listeners then
				// receive "NODEFAULT" with a false status.
				addNoDefault();
					
				saveCurrentValue();
			}

		});


		if (!readOnly)
		{
			list.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent arg0)
				{
					// An emptied selection (ctrl-click) disables the command buttons.
					if (list.isSelectionEmpty())
					{
						updateCommandButtons();
						return;
					}

					// Further checks wait for the final event of a selection gesture.
					if (arg0.getValueIsAdjusting())
						return;

					// NODEFAULT cannot be selected
					if (list.getSelectedValue().equals("NODEFAULT"))
						list.clearSelection();


					updateCommandButtons();
				}
			});
		}

	}
	


	/**
	 * Send the current list content to the listeners
	 * 
	 */
	private void saveCurrentValue()
	{
		// With entries A, B and C this builds "A B C ", and the trim gives "A B C". The
		// placeholder alone gives "NODEFAULT".
		String crtValue = "";
		for (int i=0;i<listModel.getSize();i++)
			crtValue += listModel.getElementAt(i) + " ";

		fireParameterStatusChanged(crtValue.trim());
	}


	// Swap two elements of the list
	private void swap(int a, int b)
	{
		// Both values are read before either slot is overwritten, so neither entry is lost.
		Object aObject = listModel.getElementAt(a);
		Object bObject = listModel.getElementAt(b);
		listModel.set(a, (String)bObject);
		listModel.set(b, (String) aObject);
	}




	/**
	 * All four buttons act on the selected entry, so they are enabled exactly when one exists.
	 */
	private void updateCommandButtons()
	{
		upButton.setEnabled(!list.isSelectionEmpty());
		downButton.setEnabled(!list.isSelectionEmpty());
		dupButton.setEnabled(!list.isSelectionEmpty());
		delButton.setEnabled(!list.isSelectionEmpty());
	}

	private void disableCommandButtons()
	{
		upButton.setEnabled(false);
		downButton.setEnabled(false);
		dupButton.setEnabled(false);
		delButton.setEnabled(false);
	}
	


	private void deleteSelected()
	{
		int selectedIndex = list.getSelectedIndex();
		if (selectedIndex != -1)
		{
			listModel.remove(selectedIndex);
			// Keeps the selection at the same position, or moves it to the new last entry when the
			// last one was removed. With three entries, deleting index 2 selects index 1; an
			// emptied list is left with no selection.
			if (listModel.getSize()>0)
				list.setSelectedIndex(Math.min(selectedIndex, listModel.getSize()-1));

			updateCommandButtons();
		}
	}






	/**
	 * Adds each space-separated word of content in order. A word not found in choices is logged as
	 * an error, along with the whole range, and is skipped. Content starting with NODEFAULT adds
	 * nothing and sets status false.
	 */
	public void setSelectedItem(String key,String content, String[] choices, boolean readOnly)
	{
		// Cas ou il n'y a pas de default;
		if (content.startsWith("NODEFAULT"))
		{
			status = false;
			return;
		}


		// sinon mettre les valeurs dans la listbox
		String[] contents = content.split(" ");
		for ( String value : contents)
		{
			if (!isInTheArray(choices,value))
			{
				LogMessagesFrame log = LogMessagesFrame.getInstance();
				// The format %-24s left-justifies the key in 24 columns, so the range lines logged
				// below it line up.
				int keyLength = 24;
				log.appendQuiet(LogMessagesFrame.ERROR, String.format("MultiChoiceCombobox: key: %-"+keyLength+"s have initial Value >"+value+"< not in the RANGE",key));
				for ( String w : choices)
					log.appendQuiet(LogMessagesFrame.ERROR, String.format("                          %-"+keyLength+"s RANGE   = %s","..",w));
				log.appendQuiet(LogMessagesFrame.ERROR, String.format("MultiChoiceCombobox: This value is rejected"));
				
			}
			else
			{
				addElement(value);
				status = true;
			}
		}

		// Clears the selection that addElement left, so a read-only list shows no selected entry.
		if (readOnly)
			list.clearSelection();	
		
	}
	
	
	/**
	 * Uses an exact, case-sensitive match against each choice.
	 */
	private boolean isInTheArray(String[] choices, String content)
	{
		for (String w : choices)
			if (content.equals(w))
				return true;
		
		return false;
	}






	/**
	 * Shows each entry as its 1-based position in green followed by the value, so index 0 holding
	 * A reads "(1)   A". NODEFAULT is shown bare and in red.
	 */
	class MyCellRenderer extends JLabel implements ListCellRenderer 
	{
		private static final long serialVersionUID = 5049925497808207518L;

		private boolean readOnly;


		public MyCellRenderer(boolean readOnly)
		{
			super();
			this.readOnly = readOnly;
		}



		// We just reconfigure the JLabel each time we're called.
		@Override
		public Component getListCellRendererComponent(
				JList list,
				Object value, // value to display
				int index, // cell index
				boolean isSelected, // is the cell selected
				boolean cellHasFocus) // the list and the cell have the focus    
		{

			String element = (String) list.getModel().getElementAt(index);

			if (element.equals("NODEFAULT"))
				setText(element);
			else
				setText("<html><font color=green>("+(index+1)+")   </font><font color=black>"+element+"</font></html>");


			// A read-only list never shows a selection, because the selection is cleared each time
			// a cell is rendered.
			if (readOnly)
			{
				list.clearSelection();
				isSelected = false;
			}

			if (isSelected)
			{
				setBackground(list.getSelectionBackground());

				if (element.equals("NODEFAULT"))
					setForeground(Color.red);
				else	
					setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());

				if (element.equals("NODEFAULT"))
					setForeground(Color.red);
				else	
					setForeground(list.getForeground());
			}


			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque(true);
			return this;

		}
	}





	public boolean getStatus()
	{
		return status;
	}




	/**
	 * 
	 * Deal with the various listener
	 * 
	 */
	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();


	/**
	 * Registered listeners are called in fireParameterStatusChanged after every list change.
	 */
	public void addParameterStatusChangedListener(InterfaceParameterChangedListener listener)
	{
		this.parameterStatusChangedListenerList.add(InterfaceParameterChangedListener.class, listener);		
	}


	public void fireParameterStatusChanged(String content)
	{
		// Status is taken from the list itself rather than from the caller's content.
		status = !listModel.isEmpty();
		if (!listModel.isEmpty() && listModel.getElementAt(0).equals ("NODEFAULT"))
			status = false;
		

		// Guaranteed to return a non-null array
		InterfaceParameterChangedListener[] listenerList = parameterStatusChangedListenerList.getListeners(InterfaceParameterChangedListener.class);
		for (InterfaceParameterChangedListener listener : listenerList)
		{
			// Each listener receives this component, the recomputed status, the parameter key and
			// the joined content.
			listener.parameterChanged(this,status,tplParam,content);
		}
	}

	@Override
	public void setValue(String value)
	{
		// Selecting one of the choices fires the combo box action, which also inserts the value
		// into the list; listeners are then told the whole list.
		comboBox.setSelectedItem(value);
		saveCurrentValue();
	}
}
