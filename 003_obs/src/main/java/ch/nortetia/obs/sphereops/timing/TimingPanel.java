/*
 * Shows a TimingTableModel in a scrolling JTable. It adds tooltips per column, default column
 * widths, renderers that shade read-only cells, and editors that bound numeric input. Every model
 * change is forwarded to the TimingController through tableChanged, and showing the panel asks the
 * controller to refresh it. The constructor relies on createUif having built the table and the
 * model before listeners are attached. clearTable changes the row count and reapplies the default
 * widths.
 */
package ch.nortetia.obs.sphereops.timing;

import ch.nortetia.obs.tsfbasedops.timing.TimingDoubleEditor;
import ch.nortetia.obs.tsfbasedops.timing.TimingIntegerEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TimingPanel extends JPanel implements TableModelListener, ComponentListener  {
	private static final long serialVersionUID = -8189148948109220045L;
	private TimingController timingController;
	private TimingTableModel timingTableModel;
	private JTable table;
	/**
	 * A light beige background that both renderers give to cells the model reports as not
	 * editable.
	 */
	private Color readOnlyColor = new Color(0.98f,0.921f,0.843f);

	private JScrollPane scrollPane;
	
	/**************************************************************************************
	 * Constructor
	 *************************************************************************************/

	public TimingPanel(TimingController timingController) {
		this.timingController = timingController;
		// Must run first: it assigns table and timingTableModel, which the following lines
		// dereference.
		this.createUif();
		this.setOpaque(true);
		
		// Warn the application when a cell is edited
		table.getModel().addTableModelListener(this);
		
		// Receives this panel's own resize and shown events, which drive setTplNameFieldWidth and
		// the controller refresh.
		this.addComponentListener(this);
		
		// Called here, before the panel is added to a container, so getParent() is still null and
		// the method returns early.
		setTplNameFieldWidth();
	}
	
	/**************************************************************************************
	 * Create all the graphical user interface elements
	 *************************************************************************************/

	private void createUif() {
		// Add a JScrollPane and add this JScrollPane to the Panel
		
		setLayout(new BorderLayout());
		
		scrollPane = new JScrollPane(createTable());
		// With the vertical bar always present, the viewport width stays the same whatever the row
		// count.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		add(scrollPane, BorderLayout.CENTER);
		
	}

	/**************************************************************************************
	 * Create the JTable and its behavior
	 *************************************************************************************/

	private JTable createTable() {
		
		// Creates the JTable in order to has a specific tool tip text according the column defined in the EnumTimingTable

		table = new JTable() {
			private static final long serialVersionUID = 4416772275539565796L;

			@Override
	        public String getToolTipText(MouseEvent e) {
	            // The view column is converted to the model column because the user may drag
	            // columns into another order. The tooltip text comes from that model column's
	            // EnumTimingTable entry.
	            java.awt.Point p = e.getPoint();
	            int colIndex = columnAtPoint(p);
	            int realColumnIndex = convertColumnIndexToModel(colIndex);
	            return ((TimingTableModel)this.getModel()).getEnumColumnName(realColumnIndex).getToolTip();
	        }
			
			@Override
			public JTableHeader createDefaultTableHeader() {
			    // Replaces the default header so header tooltips also come from the model's
			    // EnumTimingTable entries. columnModel is JTable's protected field.
			    return new JTableHeader(columnModel) {
					private static final long serialVersionUID = 8797725066181779959L;

					@Override
					public String getToolTipText(MouseEvent e) {
			        Point p = e.getPoint();
			        int index = columnModel.getColumnIndexAtX(p.x);
			        // -1 means the pointer lies past the last column, so an empty tooltip is
			        // shown.
			        if (index == -1) {
						return "";
					}
			        // Converts the header position to the model index, as the cell tooltip does.
			        int realIndex = columnModel.getColumn(index).getModelIndex();
			                
			        return ((TimingTableModel)getModel()).getEnumColumnName(realIndex).getToolTip();
			    }
			};
			}
		};
		table.setGridColor(Color.black);
		table.setShowGrid(true);
		// With auto-creation on, setModel below builds the columns, and setColumnSizes needs them
		// to exist.
		table.setAutoCreateColumnsFromModel(true);
		// With no sorter, view rows equal model rows, which the renderers' isCellEditable calls
		// rely on.
		table.setAutoCreateRowSorter(false); 
		
	
		timingTableModel = new TimingTableModel();
		table.setModel(timingTableModel);

		// Each type gets its own renderer instance, but all three share the same alignment and
		// shading rules.
		table.setDefaultRenderer(String.class, new MonCellRenderer());
		table.setDefaultRenderer(Integer.class, new MonCellRenderer());
		table.setDefaultRenderer(Double.class, new MonCellRenderer());
		table.setDefaultRenderer(Boolean.class, new CheckCellRenderer());

		// JTable looks up an editor by the column class, then by its superclasses. A column
		// declared as Number, or as a subclass without its own entry, gets the bounded double
		// editor, while Integer columns use their own editor below.
		table.setDefaultEditor(Double.class, new TimingDoubleEditor(0.001, 86400));
		table.setDefaultEditor(Number.class, new TimingDoubleEditor(0.001, 86400));
		table.setDefaultEditor(Integer.class, new TimingIntegerEditor(1, 10000));
		
		// Must follow setModel, because the column model is empty until then.
		setColumnSizes();

		return table;
	}

	private void setColumnSizes() {
		// initialise les colones à 45 pixels
		TableColumnModel tcm = table.getColumnModel();
		// With auto-resize off, the widths set below are kept exactly, and the scroll pane scrolls
		// sideways when the columns are wider than the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Every column starts at 45 px, and the five template columns below then override their
		// own width.
		for (int i = 0; i < tcm.getColumnCount(); i++) {
			tcm.getColumn(i).setPreferredWidth(45);
			tcm.getColumn(i).setWidth(tcm.getColumn(i).getPreferredWidth());
		}
		
		// getColumnIndex returns model indices, which are used here as positions in tcm. The two
		// coincide while the columns remain in model order.
		TableColumn tc;
		
		// TPLNUMBER("#", null, "Template number"),
		tc = tcm.getColumn(((TimingTableModel)table.getModel()).getColumnIndex(EnumTimingTable.TPLNUMBER));
		tc.setPreferredWidth(20);
		tc.setWidth(tc.getPreferredWidth());

		// TPLNAME("TPL Name", null, "Name of the Template"),
		tc = tcm.getColumn(((TimingTableModel)table.getModel()).getColumnIndex(EnumTimingTable.TPLNAME));
		tc.setPreferredWidth(160);
		tc.setWidth(tc.getPreferredWidth());

		// TPLMODE("Mode", null, "Instrument Mode of the Template"), 
		tc = tcm.getColumn(((TimingTableModel)table.getModel()).getColumnIndex(EnumTimingTable.TPLMODE));
		tc.setPreferredWidth(55);
		tc.setWidth(tc.getPreferredWidth());

		// TPLTYPE("Type", null, "Type of the Template"), 
		tc = tcm.getColumn(((TimingTableModel)table.getModel()).getColumnIndex(EnumTimingTable.TPLTYPE));
		tc.setPreferredWidth(35);
		tc.setWidth(tc.getPreferredWidth());

		// TPLSTART("Start [LST]", null, "Template Start [Sideral Time]");
		tc = tcm.getColumn(((TimingTableModel)table.getModel()).getColumnIndex(EnumTimingTable.TPLSTART));
		tc.setPreferredWidth(80);
		tc.setWidth(tc.getPreferredWidth());
	
	}

	/**************************************************************************************
	 * Defined a cell Renderer used to setup the renderer of the cell
	 *************************************************************************************/

	private class MonCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = -7826031027162239556L;

		@Override
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			// super sets the text, font and selection colours. The background set below depends
			// only on whether the cell is editable, not on selection.
			Component cell = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row,
					column);

			// Forces black text whatever colour super chose.
			setForeground(Color.BLACK);
			// Template number, type, mode and start are centred, the template name is
			// left-aligned, and every other column, such as a numeric timing value, is
			// right-aligned.
			if (column == timingTableModel.getColumnIndex(EnumTimingTable.TPLNUMBER)) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else if (column == timingTableModel.getColumnIndex(EnumTimingTable.TPLNAME)) {
				setHorizontalAlignment(SwingConstants.LEFT);
			} else if (column == timingTableModel.getColumnIndex(EnumTimingTable.TPLTYPE)) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else if (column == timingTableModel.getColumnIndex(EnumTimingTable.TPLMODE)) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else if (column == timingTableModel.getColumnIndex(EnumTimingTable.TPLSTART)) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else {
				setHorizontalAlignment(SwingConstants.RIGHT);
			}

			// Passes the view row and column straight to the model, which is correct here because
			// there is no sorter and no reordering.
			if (table.getModel().isCellEditable(row, column)) {
				setBackground(Color.WHITE);
			} else {
				setBackground(readOnlyColor);
			}

			return cell;
		}

	}
	
	/**************************************************************************************
	 * Defined a cell Renderer used to setup the renderer of a CheckBox cell
	 *************************************************************************************/

	private class CheckCellRenderer extends JCheckBox implements
	TableCellRenderer {
		private static final long serialVersionUID = -6516597020688838301L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int nRow,
				int nCol) {

			// This single checkbox paints every Boolean cell, so a null or non-Boolean value keeps
			// the state left by the previously painted cell.
			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				this.setSelected(b.booleanValue());
			}
			this.setHorizontalAlignment(SwingConstants.CENTER);
			
			if (table.getModel().isCellEditable(nRow, nCol)) {
				setBackground(Color.WHITE);
			} else {
				setBackground(readOnlyColor);
			}

			// Returns itself: the same component is reused to draw each checkbox cell.
			return this;
		}
	}

	/**************************************************************************************
	 * Clean the table in order to add a new OtuTemplate
	 *************************************************************************************/
	public void clearTable(int numberOfRow) {
		// An unchanged row count returns at once and keeps the current contents. For example,
		// clearTable(5) on a five-row model does nothing.
		if (numberOfRow==timingTableModel.getRowCount()) {
			return;
		}
		// The loaded flag is reset before the row count changes, and the default widths are
		// applied again afterwards.
		timingTableModel.setTableLoaded(false);
		timingTableModel.setNumberOfRow(numberOfRow);
		setColumnSizes();
		setTplNameFieldWidth();
	}

	/**
	 * Any TableModelEvent, whatever rows or columns it covers, sends the whole model to the
	 * controller.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// Warns the timing controler that the table has been changed
		timingController.notifyParametersChanged(timingTableModel);
	}

		/**
		 * This prints to standard output only the stack frames whose class names start with
		 * ch.nortetia.obs.
		 */
		public void showTrace(String str) {
		// The Throwable is never thrown. It is created only to capture the current call stack.
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();

		System.out.println("+--------STACK----" + str + "--------------------------------------+");
		for (int i = 0; i < traces.length; i++) {
			// Frames are kept by a prefix match on their text, so frames from library and JDK
			// classes are omitted.
			if (traces[i].toString().startsWith("ch.nortetia.obs")) {
				System.out.println("| " + traces[i]);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
		}
		
		@Override
		public void componentHidden(ComponentEvent arg0) {
		}

		@Override
		public void componentMoved(ComponentEvent arg0) {
		}

		@Override
		public void componentResized(ComponentEvent arg0) {
			// Each resize runs the width check again.
			setTplNameFieldWidth();
		}

		@Override
		public void componentShown(ComponentEvent arg0) {
			// Asks the controller to refresh the table each time this panel becomes visible.
			timingController.updateTimingPanel();
		}

		/**
		 * Called each time the panel has been resized.
		 * Only checks that the column model and the parent exist; the column widths are left unchanged.
		 */
		private void setTplNameFieldWidth() {
			TableColumnModel tcm = table.getColumnModel();
			if (tcm ==null) {
				return;
			}
			// The parent is null until the panel is added to a container, as during construction.
			if (this.getParent() == null) {
				// Not yet visible
				return;
			}
		}		

	/**
	 * Returns the field itself, so changes a caller makes appear in the displayed table.
	 */
	public TimingTableModel getTimingTableModel() {
		return timingTableModel;
	}
	public JTable getTable() {
		return	table;
	}
	
}
