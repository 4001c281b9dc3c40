/*
 * Shows the OBs as a JXTreeTable whose hidden root holds Otu nodes, each with Tpl children. The
 * table's selection is published to ModelSelectionTreeTable, which calls treePathSelected back.
 * That method loads the selected Otu and template index into the ModelTargetStar and remembers
 * them. From then on, each model change is written back into that Otu and Tpl by updateLoadedNode.
 * Actions that change the selection or remove nodes reset the shared selection first, so no
 * removed or stale node is updated.
 */
package ch.nortetia.obs.ecamops.treeTable;

import ch.nortetia.obs.ecamops.data.ModelTargetChangeEvent;
import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.ecamops.data.Otu;
import ch.nortetia.obs.ecamops.data.Tpl;
import ch.nortetia.obs.ecamops.ioUser.OpsImportation;
import ch.nortetia.obs.skops.util.RaDecCoordinates;

import java.util.Arrays;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/**
 * Tree table of the OBs: Otu nodes holding their Tpl nodes. The node selected is loaded into the
 * ModelTargetStar, and the changes of the model are written back into it.
 */
public class ControllerTreeTableGui implements InterfaceTreePathSelectionListener {

	private DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode("OBs");
	/**
	 * The single column shows each node's toString, so the node labels come from Otu and Tpl.
	 */
	private DefaultTreeTableModel treeTableModel = new DefaultTreeTableModel(root, Arrays.asList("OBs")) {
		@Override
		public Object getValueAt(Object node, int column) {
			return node.toString();
		}
	};
	private JXTreeTable treeTable = new JXTreeTable(treeTableModel);
	// Otu and Tpl index held by the ModelTargetStar, null when none
	private Otu loadedOtu = null;
	/**
	 * Meaningful only while loadedOtu is not null.
	 */
	private int loadedTplIndex;

	public ControllerTreeTableGui() {
		treeTable.setRootVisible(false);
		// The table's own selection goes through the shared model instead of straight to
		// treePathSelected, so every selection listener sees the same first path.
		treeTable.addTreeSelectionListener(e -> ModelSelectionTreeTable.getInstance().setTreePaths(
				treeTable.getTreeSelectionModel().getSelectionPaths()));
		ModelSelectionTreeTable.getInstance().addTreePathSelectionListener(this);
		ModelTargetStar.getInstance().addModelTargetChangedListener(this::updateLoadedNode);
	}

	public JXTreeTable getTreeTable() {
		return treeTable;
	}

	@Override
	public void treePathSelected(TreePathSelectionEvent evt) {
		// Cleared first, so an empty selection, or an Otu without templates, leaves no node to
		// write back into.
		loadedOtu = null;
		if (evt.getTreePath() == null) {
			treeTable.clearSelection();
			return;
		}
		Object node = evt.getTreePath().getLastPathComponent();
		// Selecting a Tpl loads its parent Otu at that Tpl's index; a Tpl at index 2 gives
		// tplIndex 2. Selecting an Otu loads its first template, index 0.
		Otu otu = (Otu) (node instanceof Tpl ? ((Tpl) node).getParent() : node);
		int tplIndex = (node instanceof Tpl) ? otu.getIndex((Tpl) node) : 0;
		// an Otu without Tpl cannot be loaded
		if (otu.getChildCount() == 0)
			return;
		OpsImportation.initModelTargetStarFromOtu(otu, tplIndex);
		// Set only after the model is filled, so any change the model reports during that call
		// finds loadedOtu null and is not written back.
		loadedOtu = otu;
		loadedTplIndex = tplIndex;
	}

	private void updateLoadedNode(ModelTargetChangeEvent e) {
		if (loadedOtu == null)
			return;
		ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();
		loadedOtu.setOtuName(e.getObjectCode());
		loadedOtu.setOtuType(e.getExposureType());
		loadedOtu.setAmpName(e.getAmpName());
		loadedOtu.setMagV(e.getMagV());
		// The event carries no equinox or proper motion, so these are read from the model to
		// rebuild the coordinates.
		loadedOtu.setCoordinates(new RaDecCoordinates(e.getRightAscension_degrees(), e.getDeclination_degrees(),
				modelTargetStar.getEquinox(), modelTargetStar.getAlphaPMMasPerYear(), modelTargetStar.getDeltaPMMasPerYear()));
		loadedOtu.setLimitUtMin_hour(e.getLimitUtMin_hours());
		loadedOtu.setLimitUtIng_hour(e.getLimitUtIng_hours());
		loadedOtu.setLimitUtEgr_hour(e.getLimitUtEgr_hours());
		loadedOtu.setLimitUtMax_hour(e.getLimitUtMax_hours());
		loadedOtu.setPiscoMod(e.getPiscoMod());
		Tpl tpl = loadedOtu.getTplAt(loadedTplIndex);
		tpl.setExpoTime((int) e.getExpoTime_sec());
		tpl.setFilter(e.getFilter());
		tpl.setOffsetAlpha(e.getOffsetAlpha_asec());
		tpl.setOffsetDelta(e.getOffsetDelta_asec());
		tpl.setDefocus_mm(e.getDefocus_mm());
		// Repainted so the labels show the new values.
		treeTable.repaint();
	}

	public void addCurrentModelTargetStar() {
		insertCurrentModelTargetStarAtTheEndOfTreeNodes();
	}

	/**
	 * The selection is cleared before the default values are fired, so they are not written into
	 * the Otu loaded before.
	 */
	public void newFromDefaultedModelTargetStar() {
		ModelSelectionTreeTable.getInstance().setTreePaths(null);
		ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();
		modelTargetStar.setModelToDefault();
		modelTargetStar.fireValueChanged();
		insertCurrentModelTargetStarAtTheEndOfTreeNodes();
	}

	/**
	 * Appends a new Otu after the last child of the root and expands it; the model's values are
	 * not read here.
	 */
	public void insertCurrentModelTargetStarAtTheEndOfTreeNodes() {
		Otu otu = new Otu();
		treeTableModel.insertNodeInto(otu, root, root.getChildCount());
		treeTable.expandPath(new TreePath(treeTableModel.getPathToRoot(otu)));
	}

	public void duplicateSelectedNodes() {
		TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
		if (treePaths == null)
			return;
		for (TreePath treePath : treePaths) {
			Object node = treePath.getLastPathComponent();
			if (node instanceof Otu) {
				Otu otu = (Otu) node;
				Otu copy = otu.clone();
				// Each copy goes right after its source: the index is computed again for each
				// path, so earlier inserts are taken into account.
				treeTableModel.insertNodeInto(copy, root, root.getIndex(otu) + 1);
				treeTable.expandPath(new TreePath(treeTableModel.getPathToRoot(copy)));
			} else if (node instanceof Tpl) {
				Otu otu = (Otu) ((Tpl) node).getParent();
				treeTableModel.insertNodeInto((Tpl) ((Tpl) node).clone(), otu, otu.getIndex((Tpl) node) + 1);
			}
		}
	}

	public void removeSelected() {
		TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
		if (treePaths == null)
			return;
		// Cleared before removing, so the model never writes into a node that has left the tree.
		ModelSelectionTreeTable.getInstance().setTreePaths(null);
		// templates first, so that none is removed from an Otu already taken out of the tree
		for (TreePath treePath : treePaths)
			if (treePath.getLastPathComponent() instanceof Tpl)
				treeTableModel.removeNodeFromParent((Tpl) treePath.getLastPathComponent());
		for (TreePath treePath : treePaths)
			if (treePath.getLastPathComponent() instanceof Otu)
				treeTableModel.removeNodeFromParent((Otu) treePath.getLastPathComponent());
	}

	/**
	 * Removes all templates of each selected Otu, and of each Otu owning a selected Tpl.
	 */
	public void removeTpls() {
		TreePath[] treePaths = treeTable.getTreeSelectionModel().getSelectionPaths();
		if (treePaths == null)
			return;
		ModelSelectionTreeTable.getInstance().setTreePaths(null);
		for (TreePath treePath : treePaths) {
			Object node = treePath.getLastPathComponent();
			Otu otu = (Otu) (node instanceof Tpl ? ((Tpl) node).getParent() : node);
			// A Tpl already detached by an earlier path has no parent and is skipped.
			if (otu == null)
				continue;
			// Goes from the last child down, so removing one child does not shift the indexes
			// still to be visited.
			for (int i = otu.getChildCount() - 1; i >= 0; i--)
				treeTableModel.removeNodeFromParent(otu.getTplAt(i));
		}
	}

	/**
	 * These three delegates let callers walk the tree through the model without the table.
	 */
	public Object getRoot() {
		return treeTableModel.getRoot();
	}

	public int getChildCount(Object parent) {
		return treeTableModel.getChildCount(parent);
	}

	public Object getChild(Object parent, int index) {
		return treeTableModel.getChild(parent, index);
	}
}
