package ch.nortetia.obs.tsfbasedops.otuEditor;

import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditor;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AbstractSchedulerChange;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;

import java.util.ArrayList;

/**
 * Let user modify the TsfEditor and then save the modification back into the obeso
 *
 */
public class SaveEditChange extends AbstractSchedulerChange {
	
	/**
	 * Undoable change that copies the editor's templates into an ObEso; both template lists are
	 * kept so that undo and redo can swap them.
	 */
	private OtuTsfEditor otuTsfEditor;
	private SchedulerModel schedulerModel;
	private ObEso obEso;
	private ArrayList<TemplateEso> tplListOriginal = new ArrayList<TemplateEso>();
	private ArrayList<TemplateEso> tplListModified = new ArrayList<TemplateEso>();
	
	public SaveEditChange(OtuTsfEditor otuTsfEditor, SchedulerModel schedulerModel, ObEso obEso) {
		super();
		this.otuTsfEditor = otuTsfEditor;
		this.schedulerModel = schedulerModel;
		this.obEso = obEso;
	}

	@Override
	protected void doHook() {
		// reset TpList from obEso, then fill with list from editor
		if (!tplListModified.isEmpty()) { // redo: the modified list is already known
			System.out.println("redo on " + System.identityHashCode(obEso)
					+ " tpl org=" + System.identityHashCode(tplListOriginal) + " s=" + tplListOriginal.size()
					+ " tpl mod=" + System.identityHashCode(tplListModified) + " s=" + tplListModified.size());
			obEso.getTplList().clear();
			// get back the modified ones
			for (TemplateEso tpl : tplListModified) {
				// Clones are added so that later edits to the ObEso cannot alter the stored
				// snapshot.
				obEso.getTplList().add(tpl.clone());
			}
		} else { // first hook
			// erase the original templates list
			tplListOriginal.clear();
			// create a deep clone of tplList from obeso
			for (TemplateEso tpl : obEso.getTplList()) {
				// Deep copy taken before any change; undoHook restores it.
				tplListOriginal.add(tpl.clone());
			}
			
			// Get final OTU
			 ArrayList<TsfNodeTemplate>  array = this.otuTsfEditor.getAllTsfNodeTemplate();
				
			 // Delete all templates involved in OT, because after editing, this obeso, can perhaps have more than one 
			 ObEsoUtil.removeTplList(obEso);
			
			for (TsfNodeTemplate tsfNodeTemplate :array) {
				// Nodes still named "Undefined" are skipped, so they add no template to the ObEso.
				if (tsfNodeTemplate.getTplName().equals("Undefined")) {
					continue;
				}
				// A new template is built from the editor node and the ObEso's data map, and
				// appended in editor order.
				TemplateEso tplMineFinal = ObBuilder.getInstance().getTemplateEso().getNewInstanceTemplateEso(tsfNodeTemplate, obEso.getDataMap());
				ObEsoUtil.addTpl(obEso, tplMineFinal);
			}
			// erase the modified list from last serie of modifications
			tplListModified.clear();
			// clone tplList from obEso
			for (TemplateEso tpl : obEso.getTplList()) {
				tplListModified.add(tpl.clone());
			}
			System.out.println("first execute on " + System.identityHashCode(obEso)
					+ " tpl org=" + System.identityHashCode(tplListOriginal) + " s=" + tplListOriginal.size()
					+ " tpl mod=" + System.identityHashCode(tplListModified) + " s=" + tplListModified.size());
		}
		// Runs on both paths so the editor id, the ObEso and the scheduler view are always brought
		// up to date.
		update();
	}

	@Override
	protected void undoHook() {
		System.out.println("undo on " + System.identityHashCode(obEso)
				+ " tpl org=" + System.identityHashCode(tplListOriginal) + " s=" + tplListOriginal.size()
				+ " tpl mod=" + System.identityHashCode(tplListModified) + " s=" + tplListModified.size());
		// Restores clones of the original list, so the same change can be undone and redone many
		// times.
		obEso.getTplList().clear();
		for (TemplateEso tpl : tplListOriginal) {
			obEso.getTplList().add(tpl.clone());
		}
		update();
	}
	
	/**
	 * Clearing the editor id before obEso.update() and the box resize keeps the ObEso, its box
	 * size and the view in step.
	 */
	private void update() {
		// Erase otuEditorId
		obEso.setOtuEditorId(null);
		// update obEso from tplList
		obEso.update();
		// update scene
		schedulerModel.resetSizeOfTheSchedulerBox(obEso);
		schedulerModel.updateViewAndFireModelSchedulerChanged();
	}
}
