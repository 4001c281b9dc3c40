/*
 * Callback through which a field or panel reports its source, validity status, parameter name and
 * content.
 */
package ch.nortetia.obs.otuTsfEditor;

import java.util.EventListener;

import javax.swing.JComponent;

public interface InterfaceParameterChangedListener extends EventListener {

	public void parameterChanged(JComponent source, boolean status, String symbolicName, String content);

}
