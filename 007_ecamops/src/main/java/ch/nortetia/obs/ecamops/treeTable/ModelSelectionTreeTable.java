/*
 * Holds the tree-table selection in one shared instance, created on first use, and tells every
 * registered listener when it is set. Each call notifies, even with the same paths, so
 * setTreePaths(null) serves as a reset that makes listeners drop what they loaded.
 */
package ch.nortetia.obs.ecamops.treeTable;

import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

/**
 * Selection of the tree table (single instance); null clears it.
 */
public class ModelSelectionTreeTable {

	private static ModelSelectionTreeTable instance = null;

	private TreePath[] treePaths = null;
	private EventListenerList listenerList = new EventListenerList();

	public static ModelSelectionTreeTable getInstance() {
		if (instance == null)
			instance = new ModelSelectionTreeTable();
		return instance;
	}

	private ModelSelectionTreeTable() {
	}

	public void setTreePaths(TreePath[] treePaths) {
		this.treePaths = treePaths;
		fireTreePathSelected();
	}

	public void addTreePathSelectionListener(InterfaceTreePathSelectionListener listener) {
		listenerList.add(InterfaceTreePathSelectionListener.class, listener);
	}

	private void fireTreePathSelected() {
		// Only the first path is sent: a null or empty array becomes a null path, and each
		// listener gets its own event.
		TreePath treePath = (treePaths == null || treePaths.length == 0) ? null : treePaths[0];
		for (InterfaceTreePathSelectionListener listener : listenerList.getListeners(InterfaceTreePathSelectionListener.class))
			listener.treePathSelected(new TreePathSelectionEvent(this, treePath));
	}
}
