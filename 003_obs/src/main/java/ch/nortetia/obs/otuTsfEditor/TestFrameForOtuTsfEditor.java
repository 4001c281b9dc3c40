/*
 * Standalone test window for the TSF editor. Its constructor loads the SPHERE templates first,
 * because the title's date comes from the times that load records. It then hosts an OtuTsfEditor
 * and a Debug menu that can show the log, extract signature files or plot the osf, csf and tsf
 * trees held by TplLib.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tpllib.templates.TplLib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class TestFrameForOtuTsfEditor extends JFrame {
	private static final long serialVersionUID = -3475770032478106216L;

	public TestFrameForOtuTsfEditor() {
		super("OtuTsfEditor");
		// Let's got to read SPHERE Template Signature File on File system or in Jar
		MyTreeMap tsf = OtuTsfEditorUtility.initSphereTsf();
		
		setTitle(OtuTsfEditorUtility.getTitle("Template Signature File Checker for SPHERE"));

		// A null tree is only reported on the console and is still handed to the editor below.
		if (tsf == null)
			System.out
					.println("!!! TSF IS NULL !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		OtuTsfEditor otuTsfEditor = new OtuTsfEditor(tsf);
		getContentPane().add(otuTsfEditor);
		/* Init Menu Bar */
		JMenuBar menuBar = new JMenuBar();

		menuBar.add(setMenu());

		// Associate Menu Bar to the frame

		setJMenuBar(menuBar);

		
		
		
		// Closing disposes only this frame and does not end the JVM.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		pack();
		setVisible(true);
	}

	
	/**
	 * Set the Menu bar
	 */
	private JMenu setMenu() {
		JMenu menu = new JMenu("Debug");

		// Menu item DEBUG: View Log Messages Panel
		JMenuItem menuDebugViewLogMessagesPanel = new JMenuItem(
				"Log Messages");
		menuDebugViewLogMessagesPanel.setEnabled(true);
		menu.add(menuDebugViewLogMessagesPanel);

		// Menu item Debug: Templates reference
		JMenuItem menuDebugItemTemplatesReference = new JMenuItem(
				"Templates reference");
		menuDebugItemTemplatesReference.setEnabled(true);
		menu.add(menuDebugItemTemplatesReference);

		JMenuItem menuDebugExtractSignatureFile = new JMenuItem(
				"Extract Signature Files");
		menuDebugExtractSignatureFile.setEnabled(true);
		menu.add(menuDebugExtractSignatureFile);

		/*
		 * Debuger registration
		 */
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

		// Plots three separate windows in the order OBs, constraints, templates, using TplLib's
		// trees rather than the tree this frame holds.
		menuDebugItemTemplatesReference
				.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						TplLib.plotTreeMap(TplLib.getTreeMap("osf"),
								"OBs definitions");
						TplLib.plotTreeMap(TplLib.getTreeMap("csf"), "Constraints");
						TplLib.plotTreeMap(TplLib.getTreeMap("tsf"),
								"Sphere templates");
					}
				});
		return menu;
	}
	

}
