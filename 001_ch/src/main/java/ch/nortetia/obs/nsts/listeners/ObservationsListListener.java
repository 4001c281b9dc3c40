/*
 * Callbacks that drive a tree view: expand or collapse all paths or one TreePath, select paths,
 * refresh columns.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

import javax.swing.tree.TreePath;

public interface ObservationsListListener extends EventListener {
	void expandTree(boolean expanded);

	void expandPath(TreePath path);

	void collapsePath(TreePath path);

	void selectPaths(TreePath[] paths);

	void selectPath(TreePath path);

	void refreshColumns();
}
