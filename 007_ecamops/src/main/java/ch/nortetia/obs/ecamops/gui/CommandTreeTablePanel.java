package ch.nortetia.obs.ecamops.gui;

import ch.nortetia.obs.ecamops.treeTable.ControllerTreeTableGui;
import ch.nortetia.obs.ecamops.treeTable.InterfaceTreePathSelectionListener;
import ch.nortetia.obs.ecamops.treeTable.TreePathSelectionEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Contains the buttons necessary to modify the models (duplicate, add, etc.)
 */

public class CommandTreeTablePanel extends JPanel implements InterfaceTreePathSelectionListener {
	private static final long serialVersionUID = 2178078855707799664L;

	JButton btnAddCurrent;
	JButton btnNew;
	JButton btnDup;
	JButton btnRemove;
	JButton btnRemoveTpl;

	ControllerTreeTableGui ctrls;

	public CommandTreeTablePanel(ControllerTreeTableGui ctrl) {

		// The controller must be stored before createUif, since the button listeners call it when
		// clicked.
		this.ctrls = ctrl;
		createUif();
	}

	private void createUif() {

		// buttons are laid out along the horizontal axis
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// Each button only forwards to the controller; what happens on an empty selection is
		// decided there.
		btnAddCurrent = new JButton("Add Current");
		btnAddCurrent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				ctrls.addCurrentModelTargetStar();
			}
		});
		add(btnAddCurrent);

		btnNew = new JButton("New");
		btnNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// instantiate a new "default" ModelTargetStar
				ctrls.newFromDefaultedModelTargetStar();
			}
		});
		add(btnNew);

		btnDup = new JButton("Dup");
		btnDup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// duplicate the selected nodes, if any
				ctrls.duplicateSelectedNodes();
			}
		});
		add(btnDup);

		btnRemove = new JButton("Remove");
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// remove the selected nodes, if any
				ctrls.removeSelected();
			}
		});
		add(btnRemove);

		btnRemoveTpl = new JButton("Remove Tpls");
		btnRemoveTpl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// remove the templates of the selection
				ctrls.removeTpls();
			}
		});
		add(btnRemoveTpl);

		// by default no buttons are available until a tree path selection event arrives
		setEditingButtonsEnabled(false);
		// Add Current also starts disabled; the first selection event decides which group is
		// enabled.
		setAddCurrentButtonEnabled(false);
	}

	/**
	 * Enables or disables all the buttons related to modifications of currently selected tree paths.
	 * 
	 * @param enabled enables or disables the buttons according to its value
	 */
	private void setEditingButtonsEnabled(boolean enabled) {
		// Dup, Remove and Remove Tpls always switch together, so they share one enabled state.
		btnDup.setEnabled(enabled);
		btnRemove.setEnabled(enabled);
		btnRemoveTpl.setEnabled(enabled);
	}

	private void setAddCurrentButtonEnabled(boolean enabled) {
		btnAddCurrent.setEnabled(enabled);
	}

	/**
	 * Enables the modification buttons when a tree path is selected; otherwise only the "Add Current" button is
	 * enabled.
	 * 
	 * @param evt <code>TreePathSelectionEvent</code> details of the event (specially the <code>TreePath</code>)
	 */
	@Override
	public void treePathSelected(TreePathSelectionEvent evt) {
		// A null path means nothing is selected: editing needs a selection, so only Add Current is
		// offered, and the two groups are never enabled at the same time.
		if (evt.getTreePath() == null) {
			setEditingButtonsEnabled(false);
			setAddCurrentButtonEnabled(true);
		} else {
			setEditingButtonsEnabled(true);
			setAddCurrentButtonEnabled(false);
		}
	}
}
