package ch.nortetia.obs.skops.fieldDumper;

import ch.nortetia.obs.skops.util.RaDecCoordinates;

import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Controller of the FieldDumper class.
 * <p>It uses the MVC paradigm. This controller creates the view and the control elements.
 * The controller also acts as an interface to all external classes.</p>
 *
 */
public class ControllerFieldDumper implements InterfaceFieldDumperControlListener {

	/* Definition of instances variables 												*/
	private ModelFieldDumper modelFieldDumper;
	private ControllerFieldDumperControl controllerFieldDumperControl;

	/* Elements created																*/
	private FieldDumperPanel fieldDumperPanel;
	private JPanel widgetPanel;

	
	/**
	 * Controller of the FieldDumper classes which allow dumper display
	 */
	public ControllerFieldDumper(ModelFieldDumper modelFieldDumper, boolean allowsDrawLandMarks) {
	
		// Creates and sets up the model-view-controller GUI elements for the displays
		this.modelFieldDumper = modelFieldDumper;
		// Each controller owns its own control model and control controller, so two field dumpers
		// do not share control settings.
		ModelFieldDumperControl modelFieldDumperControl = new ModelFieldDumperControl();
		controllerFieldDumperControl = new ControllerFieldDumperControl(modelFieldDumperControl);
	
		// Initial preferred size for the display panel only; the displays later use the actual
		// panel width and height.
		int xPreferredSize = 800;
		int yPreferredSize = 650;

		// The panel receives this controller before the constructor finishes, so it must not call
		// back into parts not yet built.
		fieldDumperPanel = new FieldDumperPanel(this, xPreferredSize, yPreferredSize, allowsDrawLandMarks);
		
		widgetPanel = new JPanel();
		widgetPanel.setLayout(new BoxLayout(widgetPanel, BoxLayout.Y_AXIS));
		// The controls are stacked above the field display because of the Y_AXIS BoxLayout.
		widgetPanel.add(controllerFieldDumperControl.getFieldDumperControlPanel());
		widgetPanel.add(fieldDumperPanel);

		// The controller binds with the ModelFieldDumperControl through the interface InterfaceFieldDumperControlListener
		controllerFieldDumperControl.addfieldDumperControlListener(this);
	}

	/**
	 * @return The build JPanel to be added to the GUI of the external application
	 */
	public JPanel getWidgetPanel (){
		return widgetPanel;
	}
	
	/**
	 * @return The panel containing the field display defined by this class
	 */
	public FieldDumperPanel getFieldDumperPanel (){
		return fieldDumperPanel;
	}

	/**
	 * Sets the central position coordinates and redisplays the field if dragging is allowed
	 * @param alpha_deg
	 * @param delta_deg
	 */
	public void setAlphaDeltaFieldCenter_deg(double alpha_deg, double delta_deg) {
		// The model is always updated; the display is redrawn only while dragging is allowed.
		modelFieldDumper.setAlphaDeltaFieldCenter_deg(alpha_deg, delta_deg);
		if (isDraggingAllowed())
			fieldDumperPanel.displayFieldAndMarks (fieldDumperPanel.getWidth(), fieldDumperPanel.getHeight(), fieldDumperPanel.getCurrentCcdName(), getAlphaFieldCenter_deg(), getDeltaFieldCenter_deg(), controllerFieldDumperControl.getMagMax(), (int)controllerFieldDumperControl.getZoom(), controllerFieldDumperControl.getCatalog());
	}

	/**
	 * Sets the catalog field coordinates
	 * @param alpha_deg
	 * @param delta_deg
	 */
	public void setAlphaDeltaCatalogFieldCenter_deg(double alpha_deg, double delta_deg) {
		modelFieldDumper.setAlphaDeltaCatalogFieldCenter_deg(alpha_deg, delta_deg);
	}

	/**
	 * Sets the modified field coordinates
	 * @param alpha_deg
	 * @param delta_deg
	 */
	public void setAlphaDeltaModifiedFieldCenter_deg(double alpha_deg, double delta_deg) {
		modelFieldDumper.setAlphaDeltaModifiedFieldCenter_deg(alpha_deg, delta_deg);
	}

	/**
	 * Sets the new target and reference stars and displays the field around the given position
	 * @param ccdName
	 * @param alpha_deg
	 * @param delta_deg
	 * @param coordinatesTargetStar target definition coordinates
	 * @param referenceStars a ArrayList of the current reference stars used in the models
	 */
	public void setNewtarget(String ccdName, double alpha_deg, double delta_deg, RaDecCoordinates coordinatesTargetStar, ArrayList<RaDecCoordinates> referenceStars) {
		
		// The stars are set before the redraw so that the new markers are drawn on it.
		setTargetStar(coordinatesTargetStar);
		setReferenceStars(referenceStars);
		
		// Uses the current panel size; before the panel is laid out this can be 0 by 0.
		fieldDumperPanel.displayFieldAndMarks(fieldDumperPanel.getWidth(), fieldDumperPanel.getHeight(), ccdName, alpha_deg, delta_deg, controllerFieldDumperControl.getMagMax(), (int)controllerFieldDumperControl.getZoom(), controllerFieldDumperControl.getCatalog());		
	}

	/**
	 * Sets the target star marker at screen position.
	 * @param initial_alpha_deg
	 * @param initial_delta_deg
	 * @param xScreen_pixel
	 * @param yScreen_pixel
	 */
	public void setTargetStarAt(double initial_alpha_deg, double initial_delta_deg, int xScreen_pixel, int yScreen_pixel) {
		modelFieldDumper.setTargetStarAt(initial_alpha_deg, initial_delta_deg, xScreen_pixel, yScreen_pixel);
	}

	/**
	 * @param coordinatesTargetStar target definition coordinates
	 */
	public void setTargetStar (RaDecCoordinates coordinatesTargetStar){
		modelFieldDumper.setTargetStar(coordinatesTargetStar);
	}
	
	/**
	 * @return coordinatesTargetStar target position of the target marker
	 */
	public RaDecCoordinates getTargetStar(){
		return modelFieldDumper.getTargetStar();
	}

	/**
	 * Remove the current target RA DEC position
	 */
	public void removeTargetStar() {
		// Nothing happens if no target is set.
		if (modelFieldDumper.getTargetStar() == null)
			return;

		modelFieldDumper.removeTargetStar();
	}

	/**
	 * Set a new reference stars position at screen position x,y
	 * @param initial_alpha_deg
	 * @param initial_delta_deg
	 * @param xScreen_pixel
	 * @param yScreen_pixel
	 */
	public void setReferenceStarAt(double initial_alpha_deg, double initial_delta_deg, int xScreen_pixel, int yScreen_pixel) {
		modelFieldDumper.setReferenceStarAt(initial_alpha_deg, initial_delta_deg, xScreen_pixel, yScreen_pixel);
	}

	/**
	 * @return the ArrayList of current reference stars used in the model
	 */
	public ArrayList<RaDecCoordinates> getReferenceStars() {
		return modelFieldDumper.getReferenceStars();
	}

	/**
	 * Remove the reference star at the x,y screen position
	 * @param xScreen_pixel
	 * @param yScreen_pixel
	 */
	public void removeReferenceStarAt(int xScreen_pixel, int yScreen_pixel) {
		// Returns early on an empty list, so the model is never asked to remove from an empty
		// list.
		if (modelFieldDumper.getReferenceStars().size() <= 0)
			return;

		modelFieldDumper.removeReferenceStarAt(xScreen_pixel, yScreen_pixel);
	}

	/**
	 * Remove all reference stars from the ArrayList of reference stars used in the model
	 */
	public void removeAllReferenceStars (){
		// Same early return as for a single removal.
		if (modelFieldDumper.getReferenceStars().size() <= 0)
			return;
		modelFieldDumper.removeAllReferenceStars();
	}

	/**
	 * @return boolean that is true if dragging is allowed
	 */
	public boolean isDraggingAllowed() {
		return modelFieldDumper.isDraggingAllowed();
	}

	/**
	 * Sets the flag allowing dragging.
	 * @param isDraggingAllowed true if dragging is allowed
	 */
	public void setDraggingAllowed(boolean isDraggingAllowed) {
		modelFieldDumper.setDraggingAllowed(isDraggingAllowed);
	}

	/**
	 * @param anotherReferenceStars an ArrayList of the current reference stars used in the model
	 */
	public void setReferenceStars(ArrayList<RaDecCoordinates> anotherReferenceStars) {
		modelFieldDumper.setReferenceStars(anotherReferenceStars);
	}

	// Activates the print method
	public void toPrint()  {
		modelFieldDumper.toPrint();
	}

	/**
	 * Redisplays the field with the current catalog, magnitude and zoom
	 * when the field dumper controls have changed.
	 *
	 */
	@Override
	public void fieldDumperControlChanged(FieldDumperControlEvent event) {
		// The catalog is pushed to the panel before the redraw so that the redraw uses the new
		// catalog.
		fieldDumperPanel.setCatalog(controllerFieldDumperControl.getCatalog());
		// Redraws at the current CCD and model centre, picking up the new magnitude limit and zoom
		// from the controls.
		fieldDumperPanel.displayFieldAndMarks(fieldDumperPanel.getWidth(), fieldDumperPanel.getHeight(), fieldDumperPanel.getCurrentCcdName(), getAlphaFieldCenter_deg(), getDeltaFieldCenter_deg(), controllerFieldDumperControl.getMagMax(), (int)controllerFieldDumperControl.getZoom(), controllerFieldDumperControl.getCatalog());

	}


	// ---------------------------------------------------------
	// Getters
	// ---------------------------------------------------------
	/**
	 * @return the ControllerFieldDumperControl that manages the FieldDumper controls
	 */
	public ControllerFieldDumperControl getControllerFieldDumperControl(){
		return controllerFieldDumperControl;
	}

	/**
	 * @return the model of this controller
	 */
	public ModelFieldDumper getModel(){
		return modelFieldDumper;
	}

	/**
	 * @return the field center alpha of the model in degree
	 */
	public double getAlphaFieldCenter_deg() {
		return modelFieldDumper.getAlphaFieldCenter_deg();
	}
	
	/**
	 * @return the field center delta of the model in degree
	 */
	public double getDeltaFieldCenter_deg() {
		return modelFieldDumper.getDeltaFieldCenter_deg();
	}

	
	/**
	 * @return the catalog field center alpha of the model in degree
	 */
	public double getAlphaCatalogFieldCenter_deg(){
		return modelFieldDumper.getAlphaCatalogFieldCenter_deg();
	}

	/**
	 * @return the catalog field center delta of the model in degree
	 */
	public double getDeltaCatalogFieldCenter_deg(){
		return modelFieldDumper.getDeltaCatalogFieldCenter_deg();
	}
	
	/**
	 * @return the modified field center alpha of the model in degree
	 */
	public double getAlphaModifiedFieldCenter_deg(){
		return modelFieldDumper.getAlphaModifiedFieldCenter_deg();
	}

	/**
	 * @return the modified field center delta of the model in degree
	 */
	public double getDeltaModifiedFieldCenter_deg(){
		return modelFieldDumper.getDeltaModifiedFieldCenter_deg();
	}


}
