/*
 * Callback through which a field or panel reports its status and, for a parameter, its new
 * content.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import java.util.EventListener;

import javax.swing.JComponent;

public interface InterfaceParameterChangedListener extends EventListener {
  public void parameterChanged(
      JComponent source,
      boolean status,
      String tplParam,
      String content
  );
}
