/*
 * Links a scheduler model to its twin-panel view and glass pane, and carries out the removal
 * commands. Each removal walks a panel's box list through its iterator, so boxes are deleted in
 * place. Most removal methods wrap their changes between startStoreUndoableEdit and
 * stopStoreUndoableEdit and then fire the model so the views refresh. OTUs with a non-null editor
 * id are kept, and a warning is shown for each, by every removal except the raw and not-observable
 * ones. Drop notifications are paired, and a box is moved in time only when both reports of a pair
 * say outside.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;

import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.undo.StateEdit;

public class ControllerScheduler{

	private SchedulerGlassPane glassPane;
	private SchedulerTwinPanel schedulerTwinPanel;
	private SchedulerModel schedulerModel;
	
	private int leftLimitBeforeCivilNight_sec = 3600; // times earlier than 1h before civil night belong to the next day
	/**
	 * Maximum airmass passed to the observability test in removeNotObservable; setAirmassLimit
	 * changes it for later calls.
	 */
	private double airmassLimit = 2;
	/**
	 * The latitude and altitude are used only by removeNotObservable; the second constructor
	 * leaves them at 0 until the setters are called.
	 */
	private double latitude_rad = 0;
	private double altitude_m = 0;

	/**
	 * Installs a new glass pane on the frame, replacing the frame's current one, and hands both
	 * this controller and the pane to the twin panel.
	 */
	public ControllerScheduler(JFrame parentFrame, InterfaceSchedulerDateModel modelDate, double latitude_rad, double altitude_m) {
		this.schedulerModel = new SchedulerDefaultModel(modelDate);
		this.latitude_rad = latitude_rad;
		this.altitude_m = altitude_m;

		glassPane = new SchedulerGlassPane();
		parentFrame.setGlassPane(glassPane);
		schedulerTwinPanel = new SchedulerTwinPanel(this,glassPane);
	}




	public ControllerScheduler(JFrame parentFrame, SchedulerModel schedulerModel, InterfaceSchedulerDateModel modelDate) {
		this.schedulerModel = schedulerModel;

		glassPane = new SchedulerGlassPane();
		parentFrame.setGlassPane(glassPane);
		schedulerTwinPanel = new SchedulerTwinPanel(this,glassPane);
	}



	public SchedulerModel getModelScheduler() {
		return schedulerModel;
	}

	public SchedulerTwinPanel getPanel() {
		return schedulerTwinPanel;
	}

	/**
	 * Acts only when exactly one OTU is selected; Integer.MIN_VALUE means no time is given. Times
	 * earlier than one hour before civil night get a day added. For example, if civil night starts
	 * at LST 70000 s the limit is 66400, so 3000 becomes 89400.
	 */
	private void setLSTimeOnSelectedOtuAndDrawPredictedMoment(int localSideralTime_sec) {
		if (schedulerModel.getNumberOfSelectedOtu() != 1) {
			System.out.println("return because getNumberOfSelectedOtu != 1 =="+schedulerModel.getNumberOfSelectedOtu());
			return;
		}

		if (localSideralTime_sec != Integer.MIN_VALUE) {
			double start_lstSec = localSideralTime_sec;
			if (start_lstSec < (schedulerModel.getLstBegCivilNight_sec()-leftLimitBeforeCivilNight_sec)) {
				// roll over to the next day
				start_lstSec += 86400;
			}		
			
			SchedulerOtu iOtu = schedulerModel.getSchedulerBoxSelected().getAssociatedObject();
			System.out.println(">>>>>>>>>>> momentChanged in " + iOtu.getObjectCode() + "  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
			iOtu.setOtuStart_lstSec(start_lstSec);
			
			// Both panels redraw the predicted moment for the moved OTU.
			schedulerTwinPanel.getSchedulerNightPanel().drawPredictedMoment(iOtu);
			schedulerTwinPanel.getSchedulerListPanel().drawPredictedMoment(iOtu);
		}
	}



	/**
	 * Removes every selected box without confirmation, without the edit-mode check, without an
	 * undo record and without firing the model.
	 */
	public void removeSelectedSchedulerBoxRaw(SchedulerPanel schedulerPanel) {
		SchedulerBox schedulerBox = null;
		SchedulerOtu otu = null;
		for (Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator(); iter.hasNext();) {
			schedulerBox = iter.next();
			otu = schedulerBox.getAssociatedObject();
			if (schedulerBox.isSelected()) {
				System.out.println("ControllerScheduler:removeSelectedSchedulerBoxRaw: remove otu = "+otu
						.getObjectCode()+ "  id=" + otu);
				iter.remove();
			}
		}
	}

	public void removeSelectedSchedulerBoxNoCheck(SchedulerPanel schedulerPanel) {
		SchedulerBox schedulerBox = null;
		SchedulerOtu otu = null;

		// The undo edit is opened before any removal and closed after the loop, so it brackets the
		// whole batch.
		StateEdit potentialUndable = schedulerModel.startStoreUndoableEdit("Remove Selected (No Check)");

		for (Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator(); iter.hasNext();) {
			schedulerBox = iter.next();
			otu = schedulerBox.getAssociatedObject();
			if (schedulerBox.isSelected()) {
				if (otu.getOtuEditorId() != null) {
					JOptionPane.showMessageDialog(null,
						"Remove of " + otu.getObjectCode() + " aborted.\nReason: currently in edit mode",
						"ObEso Remove aborted", JOptionPane.WARNING_MESSAGE);
				} else {
					System.out.println("ControllerScheduler:removeSelectedSchedulerBoxNoCheck: remove otu = "+otu
							.getObjectCode()+ "  id=" + otu);
					iter.remove();
				}
			}
		}
		schedulerModel.stopStoreUndoableEdit(potentialUndable);
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}


	/**
	 * With several boxes selected, it first offers to remove them all at once, to confirm one by
	 * one, or to abort. Option 0 removes all at once and 2 aborts. Option 1, and a closed dialog
	 * (-1), fall through to the one-by-one pass.
	 */
	public void removeSelectedSchedulerBox(SchedulerPanel schedulerPanel) {
		SchedulerBox schedulerBox = null;
		SchedulerOtu otu = null;
		boolean atLeastOneIsRemoved = false;

// Try to remove all the selected at once, without confirmation for each OTU
		if (schedulerPanel.isAtLeastMoreThanOneSchedulerBoxSelected()) {
			Object[] options = { "Yes remove all Selected Otus", "Yes but ask me one by one", "No" };
			int answer = JOptionPane.showOptionDialog(null,
					"Are you sure you want to remove definitively all selected OTUs\n", "Otus Removing",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
			if (answer == 0) {
				StateEdit potentialUndable = schedulerModel.startStoreUndoableEdit("Remove Selected");

				for (Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator(); iter.hasNext();) {
					schedulerBox = iter.next();
					if (schedulerBox.isSelected()) {
						otu = schedulerBox.getAssociatedObject();
						System.out.println("ControllerScheduler:removeSelectedSchedulerBox:getOtuEditorId="+otu
								.getOtuEditorId());
						if (otu.getOtuEditorId() != null) {
							JOptionPane.showMessageDialog(null,
									"Remove of " + otu.getObjectCode() +
										" aborted.\nReason: currently in edit mode",
									"ObEso Remove aborted", JOptionPane.WARNING_MESSAGE);
						} else {
							System.out.println("ControllerScheduler:removeSelectedSchedulerBox: remove otu = "+otu
									.getObjectCode()+ "  id=" + otu);
							iter.remove();
						}
					}
				}
				schedulerModel.stopStoreUndoableEdit(potentialUndable);
				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
				// Returns so the one-by-one pass does not run after a bulk removal.
				return;
			}
			if (answer == 2) {
					JOptionPane.showMessageDialog(null,
								  "ObEso Remove aborted",
								  "ObEso Remove aborted",
								  JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

// Try with one by one confirmation
		StateEdit potentialUndable = schedulerModel.startStoreUndoableEdit("Remove Selected");
		Object[] options = null;
		for (Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator(); iter.hasNext();) {
			schedulerBox = iter.next();
			if (schedulerBox.isSelected()) {
				options = new Object[] { "Yes", "No", "Cancel" };
				otu = schedulerBox.getAssociatedObject();
				int answer = JOptionPane.showOptionDialog(null, "Are you sure you want to remove definitively the OTU:\n    "
										  + otu.getObjectCode() + "\n", 
										  "ObEso Remove",
							          JOptionPane.YES_NO_CANCEL_OPTION, 
										  JOptionPane.QUESTION_MESSAGE,
					                      null, options, options[2]);
				System.out.println("answer = "+answer);
				if (answer == 0) {
					System.out.println("removeSelectedSchedulerBox:getOtuEditorId="+otu.getOtuEditorId());
					if (otu.getOtuEditorId() != null) {
						JOptionPane.showMessageDialog(null,
								"Remove of " + otu.getObjectCode() +
									" aborted.\nReason: currently in edit mode",
								"ObEso Remove aborted", JOptionPane.WARNING_MESSAGE);
					} else {
						System.out.println("ControllerScheduler:removeSelectedSchedulerBox: remove otu = "+otu
								.getObjectCode()+ "  id=" + otu);
						iter.remove();
						atLeastOneIsRemoved = true;
						// The model is fired after each removal so the views update while the next
						// dialog is open.
						schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
					}
                }
				if (answer == 2) { // STOP
					schedulerModel.stopStoreUndoableEdit(potentialUndable);
					return;
                }
            }
        }
		schedulerModel.stopStoreUndoableEdit(potentialUndable);
		// The abort message is shown whenever nothing was removed, including when no box was
		// selected.
		if (atLeastOneIsRemoved) {
			return;
        }
			JOptionPane.showMessageDialog(null,
					  "ObEso Remove aborted",
					  "ObEso Remove aborted",
					  JOptionPane.WARNING_MESSAGE);
	}




	/**
	 * Removes every box in the panel regardless of selection, except OTUs being edited.
	 */
	public void removeAllSchedulerBoxNoCheck(SchedulerPanel schedulerPanel) {
		SchedulerBox schedulerBox = null;
		SchedulerOtu otu = null;

		StateEdit potentialUndable = schedulerModel.startStoreUndoableEdit("Remove All");

		for (Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator(); iter.hasNext();) {
			schedulerBox = iter.next();
			otu = schedulerBox.getAssociatedObject();
			if (otu.getOtuEditorId() != null) {
				JOptionPane.showMessageDialog(null,
					"Remove of " + otu.getObjectCode() + " aborted.\nReason: currently in edit mode",
					"ObEso Remove aborted", JOptionPane.WARNING_MESSAGE);
			} else {
				System.out.println("ControllerScheduler:removeAllSchedulerBoxNoCheck: remove otu = "+otu
						.getObjectCode()+ "  id=" + otu);
				iter.remove();
			}
		}
		schedulerModel.stopStoreUndoableEdit(potentialUndable);
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}


	public void removeNotObservable(SchedulerPanel schedulerPanel) {
		SchedulerBox schedulerBox = null;
		SchedulerOtu otu = null;

		StateEdit potentialUndable = schedulerModel.startStoreUndoableEdit("Remove Not Obervable");

		for (Iterator<SchedulerBox> iter = schedulerPanel.getSchedulerBoxArray().iterator(); iter.hasNext();) {
			schedulerBox = iter.next();
			otu = schedulerBox.getAssociatedObject();
			
			// Tests each OTU against the nautical-night LST bounds with the current airmass limit,
			// latitude and altitude. Right ascension and declination are converted from degrees.
			// This removal skips the edit-mode check.
			if(!AstroLibSkops.isObservable(airmassLimit, Math.toRadians(otu.getAlpha_deg()), Math.toRadians(otu.getDelta_deg()),
					AstronomicalData.getLstBegNauticNight_sec(), AstronomicalData.getLstEndNauticNight_sec(), latitude_rad, altitude_m)){
					System.out.println("ControllerScheduler:removeNotObservable:Remove "+otu.getObjectCode());
					iter.remove();
			}
		}
		schedulerModel.stopStoreUndoableEdit(potentialUndable);
		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
	}

	
	
	public void setAirmassLimit(double airmassLimit) {
		this.airmassLimit = airmassLimit;
	}



	public void setLatitude_rad(double latitude_rad) {
		this.latitude_rad = latitude_rad;
	}



	public void setAltitude_m(double altitude_m) {
		this.altitude_m = altitude_m;
	}


	
	private int dropCounter = 0;
	/**
	 * Each drop arrives as two calls; the first call's flag goes into slot 0 and the second's into
	 * slot 1.
	 */
	private boolean droppedOutside[] = new boolean[2];
	
	/**
	 * On the second call of a pair, the counter is reset and the move is acted on only if both
	 * flags are true and exactly one box is selected. The OTU start LST is then taken from the
	 * box's x pixel through the list panel's scale. Example: outside=true then false does nothing,
	 * and the next call starts a new pair.
	 */
	public void dropped(String name, boolean outside, SchedulerDropEvent e) {

		if (dropCounter == 0) {
			droppedOutside[dropCounter] = outside;
			dropCounter++;
		} else {
			droppedOutside[dropCounter] = outside;
			dropCounter = 0;
			
			if (droppedOutside[0] == true && droppedOutside[1] == true) {
				System.out.println("Drop OUTSIDE of the both two pannels");
				if (e.getArrayOfSelectedSchedulerBox().size() != 1) return;
				SchedulerBox schedulerBox = (SchedulerBox) e.getArrayOfSelectedSchedulerBox().get(0);
				SchedulerOtu otu = schedulerBox.getAssociatedObject();
				otu.setOtuStart_lstSec(schedulerTwinPanel.getSchedulerListPanel().scalePositionToTime(schedulerBox.getxStart_pixel()));
				getModelScheduler().updateListOfSelectedUpdateViewAndFireModel();
			}
		}
	}
	
}
