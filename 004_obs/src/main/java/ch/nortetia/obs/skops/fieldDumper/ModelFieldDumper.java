package ch.nortetia.obs.skops.fieldDumper;

import ch.nortetia.obs.skops.util.RaDecCoordinates;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

/**
 * 
 * This model is containing all geometry of fieldDumper field. It containing also
 * ArrayList
 * 
 * 
 */
public class ModelFieldDumper {


	//	classes Swing ou j'ajoute les listeners

	private	EventListenerList relocationListenersList
	= new EventListenerList();

	/**
	 * Kept apart from relocation listeners so star changes do not reach them.
	 */
	private	EventListenerList addTargetOrRefStarChangedListenersList
	= new EventListenerList();

	// coordinates of field (in deg) center inserted by 
	// user or ressources if automatic
	private double alphaFieldCenter_deg;	
	private double deltaFieldCenter_deg;
	
	// modified coordinates of image (in deg) 
	// if displacemens in dragging is accepted
	private double alphaModifiedFieldCenter_deg;	
	private double deltaModifiedFieldCenter_deg;


	// coordinates of field (in deg) center of the CATALOG !!
	private double alphaCatalogFieldCenter_deg;	
	private double deltaCatalogFieldCenter_deg;

	// we save that information here
	private boolean isDraggingAllowed = false;

	// we saving in a coordinates Lists coordinates for targets/ and reference stars
	// target is using for location
	private  ArrayList< RaDecCoordinates > referenceStars = new ArrayList<RaDecCoordinates>();
	private RaDecCoordinates targetStar=null;



	/**
	 * Setting fieldDumper Center alpha_deg - delta_deg known by other application
	 * in order to re-position frame
	 */

	public void  setAlphaDeltaFieldCenter_deg( double alphaFieldCenter_deg, double deltaFieldCenter_deg ) {
		
		this.alphaFieldCenter_deg=alphaFieldCenter_deg;	
		this.deltaFieldCenter_deg=deltaFieldCenter_deg;

		// Fires every time, even when the center is unchanged, unlike the two setters below.
		fireCenterOfFieldChanged();
	}


	
	
	/**
	 * Setting fieldDumper Center alpha_deg - delta_deg known by other application
	 * in order to re-position frame
	 */

	public void  setAlphaDeltaModifiedFieldCenter_deg( double alphaModifiedFieldCenter_deg, double deltaModifiedFieldCenter_deg ) {
		// Exact double comparison: only an identical pair is skipped, so any tiny drag change
		// still notifies.
		if (( this.alphaModifiedFieldCenter_deg == alphaModifiedFieldCenter_deg )
				&& ( this.deltaModifiedFieldCenter_deg == deltaModifiedFieldCenter_deg )) return;

		this.alphaModifiedFieldCenter_deg=alphaModifiedFieldCenter_deg;	
		this.deltaModifiedFieldCenter_deg=deltaModifiedFieldCenter_deg;

		fireModifiedCenterOfFieldChanged();
	}

	

	
	
	/**
	 * Setting fieldDumper Center alpha_deg - delta_deg known by other application
	 * in order to re-position frame
	 */

	public void  setAlphaDeltaCatalogFieldCenter_deg( double alphaCatalogFieldCenter_deg, double deltaCatalogFieldCenter_deg ) {
		if (( this.alphaCatalogFieldCenter_deg == alphaCatalogFieldCenter_deg ) && ( this.deltaCatalogFieldCenter_deg == deltaCatalogFieldCenter_deg ))
			return;
		this.alphaCatalogFieldCenter_deg=alphaCatalogFieldCenter_deg;	
		// No listeners are told about catalog center changes.
		this.deltaCatalogFieldCenter_deg=deltaCatalogFieldCenter_deg;
	}


	/**
	 * prints the ch.nortetia.obs part of the current stack
	 * @param string label shown in the header
	 */
	private void showTrace( String string) {
		Throwable t= new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK-------- "+string+" ----------------+");
		for ( StackTraceElement trace: traces) {
			if ( trace.toString().startsWith("ch.nortetia.obs") ) {
				System.out.println("| "+trace);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}
	
	/**
	 * Setting the boolean. IT indicates if we permitting changing fieldDumper
	 * during dragging in order to acces to an area
	 */

	public void  setDraggingAllowed( boolean isDraggingAllowed) {
		this.isDraggingAllowed=isDraggingAllowed;
	}

	
	/**
	 * 
	 * @param referenceStars
	 */

	public void setReferenceStars(ArrayList< RaDecCoordinates > referenceStars) {
		// The caller's list is kept itself, not copied, so later edits on either side are shared.
		this.referenceStars = referenceStars;
	}

	/**
	 * 
	 * @param targetStar
	 */
	public void setTargetStar(RaDecCoordinates targetStar) {
		this.targetStar = targetStar;
	}

	/**
	 *
	 * @return
	 */
	public double getAlphaFieldCenter_deg() {
		return alphaFieldCenter_deg;
	}

	/**
	 * 
	 * @return
	 */
	public double getDeltaFieldCenter_deg() {
		return deltaFieldCenter_deg;
	}

	
	/**
	 *
	 * @return
	 */
	public double getAlphaModifiedFieldCenter_deg() {
		return alphaModifiedFieldCenter_deg;
	}

	/**
	 * 
	 * @return
	 */
	public double getDeltaModifiedFieldCenter_deg() {
		return deltaModifiedFieldCenter_deg;
	}

	

	/**
	 *
	 * @return
	 */
	public double getAlphaCatalogFieldCenter_deg() {
		return alphaCatalogFieldCenter_deg;
	}

	/**
	 * 
	 * @return
	 */
	public double getDeltaCatalogFieldCenter_deg() {
		return deltaCatalogFieldCenter_deg;
	}

	
	
	/**
	 * 
	 * @return
	 */
	public boolean isDraggingAllowed() {
		return isDraggingAllowed;
	}

	/**
	 * 
	 * @return
	 */
	public ArrayList<RaDecCoordinates> getReferenceStars() {
		return referenceStars;
	}

	/**
	 * 
	 * @return
	 */
	public RaDecCoordinates getTargetStar() {
		return targetStar;
	}

	/**
	 * 
	 * @param alpha_deg is the accurate astronomical coordinates of target
	 * @param delta_deg is the accurate astronomical coordinates of target
	 * @param xPosition_pixel is the approximative position in pixels in origin image
	 * @param yPosition_pixel is the approximative position in pixels in origin image
	 */
	public void setTargetStarAt( double alpha_deg, double delta_deg, int xPosition_pixel, int yPosition_pixel) {
		System.out.println("setTargetStarAt "+alpha_deg+" "+delta_deg+" "+xPosition_pixel+" "+yPosition_pixel);

		// seting the target
		targetStar= new RaDecCoordinates( alpha_deg, delta_deg, xPosition_pixel, yPosition_pixel );
		fireTargetOrRefStarChanged();

	}

	/**
	 * 
	 * @param alpha_deg is the accurate astronomical coordinates of the reference star
	 * @param delta_deg is the accurate astronomical coordinates of the reference star
	 * @param xPosition_pixel is the approximative position in pixels in origin image
	 * @param yPosition_pixel is the approximative position in pixels in origin image
	 */
	public void setReferenceStarAt( double alpha_deg, double delta_deg, int xPosition_pixel, int yPosition_pixel) {
		System.out.println("setReferenceStarAt "+alpha_deg+" "+delta_deg+" "+xPosition_pixel+" "+yPosition_pixel);

		// adding the referenceStar
		referenceStars.add( new RaDecCoordinates( alpha_deg, delta_deg, xPosition_pixel, yPosition_pixel ));
		fireTargetOrRefStarChanged();

	}


	/**
	 * 
	 * @param xPosition_pixel is the approximative position in pixels in origin image
	 * @param yPosition_pixel is the approximative position in pixels in origin image
	 */
	public void removeReferenceStarAt( int xPosition_pixel, int yPosition_pixel ) {
		System.out.println("removeReferenceStarAt "+xPosition_pixel+" "+yPosition_pixel);


		// check if reference is in the vicinity of a reference star in list
		for ( RaDecCoordinates referenceStar: referenceStars) {
			// Matching is by pixel box, not distance: both offsets below 40 pixels, e.g. a star at
			// (100,100) matches a click at (139,61).
			if ( (  Math.abs(referenceStar.getxPosition_pixel() - xPosition_pixel ) < 40 )
					&& (  Math.abs(referenceStar.getyPosition_pixel() - yPosition_pixel ) < 40 ) ) {
				// Only the first match is removed; the break right after is needed, as going on
				// over the list after remove would throw ConcurrentModificationException.
				referenceStars.remove( referenceStar );
				fireTargetOrRefStarChanged();
				break;
			}
		}


	}

	/**
	 * removes every reference star
	 */
	public void removeAllReferenceStars() {
		System.out.println("removeAllReferenceStars");
		referenceStars.clear();
		fireTargetOrRefStarChanged();
	}


	/**
	 * removes the target star
	 */
	public void removeTargetStar() {
		System.out.println("removeTargetStar");
		targetStar = null;
		fireTargetOrRefStarChanged();
	}


	/**
	 * 
	 * @param listener notified when the center of field changes
	 */
	public void addCenterOfFieldChangeListener( InterfaceCenterOfFieldChangeListener listener ){
		// Both add methods use the same list and class, so a listener gets both center and
		// modified center events whichever way it was added.
		relocationListenersList.add( InterfaceCenterOfFieldChangeListener.class, listener );
	}

	/**
	 * notifies the listeners of a center of field change
	 */
	private void fireCenterOfFieldChanged(){
		for ( InterfaceCenterOfFieldChangeListener listener : relocationListenersList
				.getListeners( InterfaceCenterOfFieldChangeListener.class )) {
			listener.centerOfFieldChanged( 
					new RelocationEvent( this, alphaFieldCenter_deg, deltaFieldCenter_deg));
		}
	}
	
	
	
	/**
	 * 
	 * @param listener notified when the modified center of field changes
	 */
	public void addModifiedCenterOfFieldChangeListener( InterfaceCenterOfFieldChangeListener listener ){
		// Adding one listener through both methods makes it hear every event twice.
		relocationListenersList.add( InterfaceCenterOfFieldChangeListener.class, listener );
	}

	/**
	 * notifies the listeners of a modified center of field change
	 */
	private void fireModifiedCenterOfFieldChanged(){
		for ( InterfaceCenterOfFieldChangeListener listener : relocationListenersList
				.getListeners( InterfaceCenterOfFieldChangeListener.class )) {
			listener.modifiedCenterOfFieldChanged( 
					new RelocationEvent( this, alphaModifiedFieldCenter_deg, deltaModifiedFieldCenter_deg));
		}
	}
	


	/**
	 * 
	 * @param listener notified when the target or a reference star changes
	 */
	public void addTargetOrRefStarChangedListener( InterfaceTargetOrRefStarChangedListener listener ){
		addTargetOrRefStarChangedListenersList.add( InterfaceTargetOrRefStarChangedListener.class, listener );
	}

	/**
	 * notifies the listeners of a target or reference star change
	 */
	private void fireTargetOrRefStarChanged(){
		for ( InterfaceTargetOrRefStarChangedListener listener : addTargetOrRefStarChangedListenersList
				.getListeners( InterfaceTargetOrRefStarChangedListener.class )) {
			listener.targetOrRefStarChanged( 
					new TargetOrRefStarChangedEvent( this, targetStar, referenceStars ));
		}
	}



	/**
	 * prints the target and reference stars
	 */
	public void toPrint(){

		System.out.println("Status of Target + ref stored in modelFieldDumper:");
		System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");

		// The target may be null before one is set or after removeTargetStar.
		if ( targetStar!=null)
			System.out.println("targetStar = "+targetStar.toString());
		for ( RaDecCoordinates ref: referenceStars )
			System.out.println("reference  = "+ref.toString());

		System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");
	}


}
