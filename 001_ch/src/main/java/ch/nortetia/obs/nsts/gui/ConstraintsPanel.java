package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.ConstraintsPanelController;
import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.listeners.ConstraintListener;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * JPanel showing a line of colored dots telling user if the constraint is satisfied
 * with actual settings.
 * 
 * This Panel is updated through constraintsChanged every time the constraints change.
 * 
 */
public class ConstraintsPanel extends JPanel implements ConstraintListener {

	/** Colour labels corresponding to an image telling if the constraints are OK or not. */
	private JLabel[]  		colourLabels;

	/** Number of constraints handled */
	private final int 		NUMBER_OF_CONSTRAINTS = 9;

	/** Horizontal and vertical space (in pixels) */
	private final int 		INTER_LABEL_HSPACE    = 40;
	private final int 		INTER_LABEL_VSPACE    = 20;
	
	/** Controller object */
	private ConstraintsPanelController controller;

	/**
	 * ConstraintsPanel constructor.
	 * 
	 * Initialize colourLabels (ok box if the constraint is set, gray box otherwise) and place components.
	 */
	public ConstraintsPanel(ConstraintsPanelController constraintsPanelController) {
		
		// Store reference to controller
		this.controller = constraintsPanelController;

		// Initialize boxes colours labels
		colourLabels = new JLabel[Constraint.values().length];
		
		// Set ok boxes for set constraints, gray boxes for the others
		if (Constraint.HORIZON.isSet()) {
			// The array is indexed by Constraint.ordinal(), so every constant needs its own label
			// here; a constant without a branch leaves a null slot that constraintsChanged would
			// dereference.
			colourLabels[Constraint.HORIZON.ordinal()]     	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.HORIZON.ordinal()]     	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
		}
		
		// Each label starts as ok when its constraint is set and gray otherwise, until the first
		// constraintsChanged call replaces the icon.
		if (Constraint.POLE.isSet()) {
			colourLabels[Constraint.POLE.ordinal()]     	 	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.POLE.ordinal()]     	 	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));		
		}
		
		if (Constraint.MERIDIAN.isSet()) {
			colourLabels[Constraint.MERIDIAN.ordinal()]     	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.MERIDIAN.ordinal()]     	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));		
		}
		
		if (Constraint.ZENITH.isSet()) {
			colourLabels[Constraint.ZENITH.ordinal()]      	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.ZENITH.ordinal()]      	 = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));			
		}
		
		if (Constraint.STARTNIGHT.isSet()) {
			colourLabels[Constraint.STARTNIGHT.ordinal()]      = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.STARTNIGHT.ordinal()]      = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
		}
		
		if (Constraint.ENDNIGHT.isSet()) {
			colourLabels[Constraint.ENDNIGHT.ordinal()]        = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.ENDNIGHT.ordinal()]        = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
		}
		
		if (Constraint.MOONPOSITION.isSet()) {
			colourLabels[Constraint.MOONPOSITION.ordinal()]    = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));			
		}else {
			colourLabels[Constraint.MOONPOSITION.ordinal()]    = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
		}
		
		if (Constraint.MOONVELOCITY.isSet()) {
			colourLabels[Constraint.MOONVELOCITY.ordinal()]    = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.MOONVELOCITY.ordinal()]    = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
		}
		
		if (Constraint.AIRMASS.isSet()) {
			colourLabels[Constraint.AIRMASS.ordinal()]         = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
		}else {
			colourLabels[Constraint.AIRMASS.ordinal()]         = new JLabel(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
		}

		// Place components
		placeComponents();
	}

	/**
	 * Place components to layout.
	 */
	protected void placeComponents() {

		// Set layout
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, INTER_LABEL_VSPACE));

		// Add labels and boxes
		this.add(new JLabel("Horizon:   "));
		// Labels are added in a fixed order that matches the text captions, not the enum order, so
		// reordering the enum does not move the dots.
		this.add(colourLabels[Constraint.HORIZON.ordinal()]);
		// A rigid area between pairs keeps the dots apart by INTER_LABEL_HSPACE pixels; the last
		// pair has none so the row ends on the Airmass dot.
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Pole:   "));
		this.add(colourLabels[Constraint.POLE.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Meridian:   "));
		this.add(colourLabels[Constraint.MERIDIAN.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Zenith:   "));
		this.add(colourLabels[Constraint.ZENITH.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Start Night:   "));
		this.add(colourLabels[Constraint.STARTNIGHT.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("End Night:   "));
		this.add(colourLabels[Constraint.ENDNIGHT.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Moon Position:   "));
		this.add(colourLabels[Constraint.MOONPOSITION.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Moon Velocity:   "));
		this.add(colourLabels[Constraint.MOONVELOCITY.ordinal()]);
		this.add(Box.createRigidArea(new Dimension(INTER_LABEL_HSPACE, INTER_LABEL_VSPACE)));

		this.add(new JLabel("Airmass:   "));
		this.add(colourLabels[Constraint.AIRMASS.ordinal()]);
	}

	/** 
	 * Sets colours for each component of ConstraintsPanel.
	 * 
	 * @param newConstraints Boolean table containing new states of the constraints.
	 */
	public void constraintsChanged(boolean[] newConstraints) {

		// A null array means no evaluation is available, so every dot goes gray whatever its set
		// state.
		if (newConstraints==null) {
			
			// All components at gray
			for (int j=0; j<colourLabels.length; j++){
				// The same label objects are reused and only their icons change, so the layout
				// built in placeComponents stays valid.
				colourLabels[j].setIcon(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
			}
			
		} else {
			
			// For each constraint
			for (Constraint constraint : Constraint.values()) {
			    // If this constraint has been set
				if(constraint.isSet()) {
					// if this constraint is respected
					if(newConstraints[constraint.ordinal()]) {
						// newConstraints is read at each constraint's ordinal, so it must hold at
						// least as many entries as Constraint has values.
						colourLabels[constraint.ordinal()].setIcon(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
					}else{ // not respected
						// A failed constraint is shown by its state type: OK still draws the ok
						// icon, WARNING draws a warning, any other type draws the wrong icon.
						if(constraint.getStateType() == CheckState.OK) {
							colourLabels[constraint.ordinal()].setIcon(new ImageIcon(ConstraintsPanel.class.getResource("/img/ok.png")));
						}
						else if(constraint.getStateType() == CheckState.WARNING) {
							colourLabels[constraint.ordinal()].setIcon(new ImageIcon(ConstraintsPanel.class.getResource("/img/warning.png")));
						}else { // any other state type
							colourLabels[constraint.ordinal()].setIcon(new ImageIcon(ConstraintsPanel.class.getResource("/img/wrong.png")));
						}
					}
				}else{ // not set
					// Constraints that are not set go gray even if newConstraints marks them as
					// respected.
					colourLabels[constraint.ordinal()].setIcon(new ImageIcon(ConstraintsPanel.class.getResource("/img/gray.png")));
				}
			}
		}
	}
}
