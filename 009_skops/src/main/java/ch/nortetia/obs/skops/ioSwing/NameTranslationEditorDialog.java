/*
 * Wraps a NameTranslationEditorPanel in a modal dialog over the owner frame; the panel is given
 * this dialog, the map, the file name and the RDB file. Because the dialog is modal, setVisible
 * blocks until it closes. Callers read isUserValidated and may call saveState only after the
 * constructor returns.
 */
package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.ioCatalog.NameTranslationEditorMap;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal dialog around a NameTranslationEditorPanel: the constructor returns when the user has
 * validated or cancelled.
 */
public class NameTranslationEditorDialog<EnumColumnNames extends Enum<EnumColumnNames>> extends JDialog {

	private static final long serialVersionUID = 1L;

	private NameTranslationEditorPanel<EnumColumnNames> nameTranslationEditorPanel;

	public NameTranslationEditorDialog(JFrame owner, NameTranslationEditorMap<EnumColumnNames> nameTranslationEditorMap, String fileName, RdbFile rdbFile) {
		super(owner, "Column names of the catalog", true);
		nameTranslationEditorPanel = new NameTranslationEditorPanel<EnumColumnNames>(this, nameTranslationEditorMap, fileName, rdbFile);
		add(nameTranslationEditorPanel);
		pack();
		setLocationRelativeTo(owner);
		// Must stay last: on a modal dialog this call blocks, so any setup placed after it would
		// run only once the dialog has closed.
		setVisible(true);
	}

	public boolean isUserValidated() {
		return nameTranslationEditorPanel.isUserValidated();
	}

	public void saveState() {
		nameTranslationEditorPanel.saveState();
	}
}
