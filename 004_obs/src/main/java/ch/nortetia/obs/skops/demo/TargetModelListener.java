/*
 * The callback through which a target model hands out TargetModelEvent snapshots; DemoViewerTarget
 * implements it.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventListener;

public interface TargetModelListener extends EventListener {
	void targetModelChanged(TargetModelEvent e);
}
