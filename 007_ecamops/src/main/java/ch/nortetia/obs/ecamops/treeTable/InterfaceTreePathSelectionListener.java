/*
 * Receives the first selected tree path, or null, from ModelSelectionTreeTable.
 */
package ch.nortetia.obs.ecamops.treeTable;

import java.util.EventListener;

public interface InterfaceTreePathSelectionListener extends EventListener {

	public void treePathSelected(TreePathSelectionEvent evt);
}
