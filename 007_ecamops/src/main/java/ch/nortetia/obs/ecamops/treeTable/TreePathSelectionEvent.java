package ch.nortetia.obs.ecamops.treeTable;

import java.util.EventObject;

import javax.swing.tree.TreePath;

/**
 * Tree path selected in the tree table; a null path means nothing is selected.
 */
public class TreePathSelectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private TreePath treePath;

	/**
	 * treePath may be null, meaning no selection; source is the object that fired the event.
	 */
	public TreePathSelectionEvent(Object source, TreePath treePath) {
		super(source);
		this.treePath = treePath;
	}

	public TreePath getTreePath() {
		return treePath;
	}
}
