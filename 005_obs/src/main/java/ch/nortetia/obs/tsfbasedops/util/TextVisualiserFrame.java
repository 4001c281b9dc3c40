/*
 * Holds text supplied by callers in an editable, word-wrapping text area inside a frame titled
 * with the output file's path, with "Save As" and "Dismiss" menu items and shortcut-key undo and
 * redo. The constructor builds the menu bar, the text area, the undo listener and key bindings,
 * then packs and shows the frame, so the window is visible as soon as it is constructed. Saving
 * runs from saveAs, through a file chooser preset to the output file and filter, to
 * saveDataPanelContentInFile, which confirms any overwrite, writes the whole text and disposes the
 * frame on success.
 */
package ch.nortetia.obs.tsfbasedops.util;

import ch.nortetia.obs.skops.util.FileFilterGeneral;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * An Editor Frame to view the content of a file and optionally edit it.
 * A "Save as" menuItem is provided to save the modified content in
 * some other file
 */
public class TextVisualiserFrame extends JFrame {

	private static final long serialVersionUID = -2813446630825978671L;
	private JTextArea textArea;
	private JScrollPane areaScrollPane;/* local, no need to be seen from outside */
	private File outputFile;
	private String extension;
	private String description;
	/**
	 * Time in milliseconds of the last sendABeep call, updated whether or not it beeped; starting
	 * at 0 makes the first call beep.
	 */
	private long tunixLastBeep;
	/**
	 * Receives every edit of the text area's document and is shared by the document listener and
	 * the Undo and Redo actions.
	 */
	private UndoManager undoManager;

	/**
	 * outputFile must be non-null, since its absolute path becomes the title and it is preselected
	 * in saveAs; extension and description build the chooser's file filter there.
	 */
	public TextVisualiserFrame(File outputFile, String extension, String description) {
		super(outputFile.getAbsolutePath());
		this.outputFile = outputFile;
		this.extension = extension;
		this.description = description;
		tunixLastBeep = 0;
		JMenuBar menuBar = new JMenuBar();
		getFrame().setJMenuBar(menuBar);

		JMenuItem saveAsButton = new JMenuItem("Save As");
		menuBar.add(saveAsButton);
		saveAsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAs();
				return;
			}
		});

		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getFrame().dispose();
				return;
			}
		});
		undoManager = new UndoManager();
		
		// Must run before textArea.getDocument() below, because createDataPanel is what creates
		// textArea.
		JScrollPane pane = createDataPanel();

		Document doc = textArea.getDocument();
		doc.addUndoableEditListener(new UndoableEditListener() {
		    public void undoableEditHappened(UndoableEditEvent e) {
		    	undoManager.addEdit(e.getEdit());
		    }
		});
		
		// WHEN_FOCUSED means the undo and redo shortcuts act only while the text area has keyboard
		// focus.
		InputMap im = textArea.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap am = textArea.getActionMap();
        // Bind the undo action to ctl-Z
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "Undo");
        // Bind the redo action to ctl-Y
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "Redo");
        // Create an undo action and add it to the text component
        am.put("Undo", new AbstractAction(){
			private static final long serialVersionUID = 9184672924858080946L;

			public void actionPerformed(ActionEvent e) {
                try {
                // The canUndo check keeps an empty history from throwing, so the catch covers only
                // edits that cannot be undone.
                if (undoManager.canUndo()) {
                    undoManager.undo();
                }
                } catch (CannotUndoException exp) {
                	exp.printStackTrace();
                }
            }});
        // Create a redo action and add it to the text component
        am.put("Redo", new AbstractAction() {
			private static final long serialVersionUID = 4669734356058010893L;
	            public void actionPerformed(ActionEvent e) {
	                try {
	                    if (undoManager.canRedo()) {
	                        undoManager.redo();
	                    }
	                } catch (CannotUndoException exp) {
	                	exp.printStackTrace();
	                }
	            }
        });
        
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border empty = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		// createCompoundBorder takes the outside border first: a raised bevel around a lowered
		// bevel, then wrapped in a 5-pixel empty margin.
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,
				loweredbevel);
		compound = BorderFactory.createCompoundBorder(empty, compound);

		pane.setBorder(compound);

		Container container = getFrame().getContentPane();
		container.setLayout(new BorderLayout());
		container.add(pane, BorderLayout.CENTER);

		// pack sizes the frame from the text area's preferred 20 rows by 90 columns, so it must
		// follow adding the pane.
		getFrame().pack();
		getFrame().setVisible(true);
	}

	private JScrollPane createDataPanel() {

		textArea = new JTextArea(20, 90);
		textArea.setFont(new Font("Monospaced", Font.PLAIN, 14));
		textArea.setEditable(true);
		// Because lines wrap at word boundaries, only a vertical scroll bar is forced on.
		textArea.setLineWrap(true); // enabling wrapping of long lines.
		textArea.setWrapStyleWord(true);
		areaScrollPane = new JScrollPane(textArea);
		areaScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		return areaScrollPane;

	}

	/**
	 * Adds the text plus a newline to the end of the area and echoes it to standard output.
	 */
	public void appendSilently(String string) {
		System.out.println(string);
		textArea.append(string + "\n");
	}

	/**
	 * Puts a dashed header with the current Date's toString form on its own line before the text.
	 */
	public void appendSilentlyWithDate(String string) {
		Date now = new Date();
		System.out.println(string);
		textArea.append("-----" + now
				+ "----------------------------------------------\n" + string
				+ "\n");
	}

	/**
	 * The beep is skipped when the previous call was at most 1000 ms earlier, and the timestamp
	 * moves on every call: calls at 0, 600 and 1200 ms beep only at 0, since each gap is 600 ms.
	 */
	public void sendABeep() {
		Calendar calendar = Calendar.getInstance();
		long tunix = calendar.getTimeInMillis();
		if (tunix - tunixLastBeep > 1000)
			Toolkit.getDefaultToolkit().beep();
		tunixLastBeep = tunix;
	}

	/**
	 * Saves the current TextVisualiserFrame into a file that can be given
	 * interactively
	 */
	public void saveAs() {
		JFileChooser fc = new JFileChooser();
		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension(extension);
		filter.setDescription(description);
		fc.setFileFilter(filter);
		fc.setSelectedFile(outputFile);
		// Any result other than APPROVE_OPTION, including a dialog error, is handled as a cancel.
		int returnVal = fc.showSaveDialog(getFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			saveDataPanelContentInFile(file);

		} else {
			System.out.println("Save command cancelled by user.");
		}
	}

	/**
	 * Saves the data panel contents into file
	 * 
	 * @param file
	 *            file object where to save the data
	 */
	public void saveDataPanelContentInFile(File file) {
		// Closing the confirm dialog returns neither yes nor no and is treated as refusal; on
		// refusal or a write error the frame stays open.
		if (file.exists()) {
			int answer = JOptionPane.showConfirmDialog(null,
					"The file \"" + file.getAbsolutePath()
							+ "\" allready exists\n" + "OK to overwrite?\n",
					"File exists", JOptionPane.YES_NO_OPTION);
			System.out.println("answer = " + answer);
			if (answer != JOptionPane.YES_OPTION)
				return;
		}

		try {
			// FileWriter truncates the file and uses the platform's default character encoding.
			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			String line = textArea.getText();
			bufferedWriter.write(line, 0, line.length());
			bufferedWriter.close();
		} catch (IOException e) { // Catch exception if any
			System.out.println("*--ERREUR--writeFile--*:" + e);
			JOptionPane.showMessageDialog(null, "IOException when writing on:\n"
					+ file.getAbsolutePath() + "\n" + "The error is:" + e
					+ "\n", "IOException", JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(null, "File written on:\n"
				+ file.getAbsolutePath() + "\n", "File written",
				JOptionPane.INFORMATION_MESSAGE);
		// The frame is disposed only after a successful write.
		dispose();
	}

	/**
	 * Lets the anonymous listeners reach the frame, where a bare this would name the listener.
	 */
	private JFrame getFrame() {
		return this;
	}

	public JTextArea getTextArea() {
		return textArea;
	}

}
