/*
 * Builds a window around an OtuTsfEditor for one instrument. The constructor loads the
 * instrument's signature tree through OtuTsfEditorUtility and sets the window title. It hands that
 * tree to the editor, even when it is null, after printing a warning. It then installs a Debug
 * menu, packs the frame and shows it. The Debug menu items open the shared log window, extract
 * signature files, or plot three TplLib trees. The instrument name is kept in a field so the last
 * of these plots can be labelled with it.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Make the OtuTsfEditor object appear in a JFrame.
 * 
 */
public class BaseFrameForOtuTsfEditor extends JFrame {

	private static final long serialVersionUID = -3475770032478106216L;

	/**
	 * Read later by the "Templates reference" action to title the instrument's template plot.
	 */
	private String instrumentName;

	public BaseFrameForOtuTsfEditor(final String instrumentName, Class<?> classRessource, String tplLibPath) {

		super("OtuTsfEditor");

		this.instrumentName = instrumentName;

		MyTreeMap tsf = OtuTsfEditorUtility.initInstrumentTsf(instrumentName, classRessource, tplLibPath);

		setTitle(OtuTsfEditorUtility.getTitle("Template Signature File Checker for " + instrumentName));

		// A null tree is only reported on standard output; construction goes on and the editor
		// receives null.
		if (tsf == null)
			System.out.println("!!! TSF IS NULL !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		OtuTsfEditor otuTsfEditor = new OtuTsfEditor(tsf);

		getContentPane().add(otuTsfEditor);

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(setMenu());
		setJMenuBar(menuBar);

		// Disposing closes only this frame and does not call System.exit.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// Packing after the content and menu bar are added sizes the frame to include both;
		// showing comes last so the frame appears fully built.
		pack();

		setVisible(true);
	}

	/**
	 * Builds the debug menu
	 * 
	 * @return JMenu
	 */
	private JMenu setMenu() {
		JMenu menu = new JMenu("Debug");
		JMenuItem menuDebugViewLogMessagesPanel = new JMenuItem("Log Messages");
		menuDebugViewLogMessagesPanel.setEnabled(true);
		menu.add(menuDebugViewLogMessagesPanel);
		JMenuItem menuDebugItemTemplatesReference = new JMenuItem("Templates reference");
		menuDebugItemTemplatesReference.setEnabled(true);
		menu.add(menuDebugItemTemplatesReference);
		JMenuItem menuDebugExtractSignatureFile = new JMenuItem("Extract Signature Files");
		menuDebugExtractSignatureFile.setEnabled(true);
		menu.add(menuDebugExtractSignatureFile);

		menuDebugViewLogMessagesPanel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LogMessagesFrame.getInstance().setLogMessagesVisible(true);
			}
		});

		menuDebugExtractSignatureFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				TplLib.extractSignatureFile();
			}
		});

		menuDebugItemTemplatesReference.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Plots the trees stored under the keys osf, csf and tsf, each in its own titled
				// view, in that order.
				TplLib.plotTreeMap(TplLib.getTreeMap("osf"), "OBs definitions");
				TplLib.plotTreeMap(TplLib.getTreeMap("csf"), "Constraints");
				TplLib.plotTreeMap(TplLib.getTreeMap("tsf"), BaseFrameForOtuTsfEditor.this.instrumentName + " templates");
			}
		});

		return menu;
	}
}
