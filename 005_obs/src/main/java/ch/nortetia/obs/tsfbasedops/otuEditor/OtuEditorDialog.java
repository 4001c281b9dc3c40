/*
 * Hosts a supplied OtuTsfEditor for one ObEso in a dialog that has two exits. Quit discards the
 * edits: it clears the object's editor id, disposes the dialog and asks the scheduler model to
 * refresh its view. Save runs a SaveEditChange through the shared SchedulerChangeManager under the
 * name "Save Editing", then refreshes the undo/redo menu and disposes the dialog.
 */
package ch.nortetia.obs.tsfbasedops.otuEditor;

import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditor;
import ch.nortetia.obs.skops.scheduler.ControllerScheduler;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.tsfbasedops.data.ObEso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OtuEditorDialog extends JDialog {


	private static final long serialVersionUID = -2996659144718672430L;

	private OtuTsfEditor	otuTsfEditor;
	private ObEso obEso;
	private JButton closeButton;
	private JButton saveButton;
	private ControllerScheduler controllerScheduler;

	public OtuEditorDialog(ControllerScheduler controllerScheduler, ObEso obEso, OtuTsfEditor otuTsfEditor) {
		super();
		
		this.controllerScheduler =controllerScheduler;
		this.obEso = obEso;
		setTitle("Editor on target: " + obEso.getObjectCode());
		this.otuTsfEditor = otuTsfEditor;
		
		// Unselect
		controllerScheduler.getModelScheduler().setSelected(obEso, false);
		
		// Create button close and save
		closeButton = new JButton("Quit - No Change");
		saveButton = new JButton("Save");
		addListener();
		
		// Create pane close button and save button
        JPanel closePanel = new JPanel();
        closePanel.setLayout(new BoxLayout(closePanel,
                BoxLayout.LINE_AXIS));
        closePanel.add(Box.createHorizontalGlue());
        closePanel.add(closeButton);
        closePanel.add(saveButton);
        closePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 5));
        
        JPanel contentPane = new JPanel(new BorderLayout());
        contentPane.add(otuTsfEditor, BorderLayout.CENTER);
        contentPane.add(closePanel, BorderLayout.PAGE_END);
        contentPane.setOpaque(true);
        setContentPane(contentPane);
        
        // The window close control does nothing, so the dialog can be left only through Quit or
        // Save, and each of these runs its own cleanup.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}
	
	private void addListener() {
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If close , no save
				setVisible(false);
				// SaveEditChange.update also clears the editor id on save, so the object stops
				// referring to this editor whichever button is pressed.
				obEso.setOtuEditorId(null);
				dispose();
				// The model refresh lets the view redraw the object now that it no longer has an
				// editor id.
				controllerScheduler.getModelScheduler().updateViewAndFireModelSchedulerChanged();
			}
		});
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// When run, SaveEditChange's doHook rebuilds the object's templates from the
				// editor's nodes, skipping nodes named Undefined, and keeps clones of the before
				// and after lists for its undo and redo.
				SchedulerChangeManager.getInstance().execute(new SaveEditChange(otuTsfEditor, controllerScheduler.getModelScheduler(), obEso),
						"Save Editing");
				// The undo/redo menu is refreshed after the change has executed, so that its state
				// reflects that change.
				controllerScheduler.getTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
				
				setVisible(false);
				dispose();
			}
		});
	}
}
