/*
 * Callback that receives the full array of selected tree paths after a selection change.
 */
package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

import javax.swing.tree.TreePath;

public interface TreeModelSelectionListener extends EventListener {
	void treeSelectionChanged(TreePath[] newTreePaths);
}
