package ch.nortetia.obs.skops.scheduler;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * SchedulerBox represents a box on the scheduler. The SchedulerBox contains information about how to draw the external curve of the box.
 * EnumSortMode is used to sort boxes in scheduler lines.
 * Calculations are made in pixel to ease the display. This is the object from the view that contains the otu from the model.
 */
public class SchedulerBox implements Comparable<SchedulerBox>, Cloneable {

	// Associated object
	private SchedulerOtu associatedObject;

	// Graphical State
	private boolean selected;
	private String label;
	private int lineHeight;
	private int widthOfLabel;

	// Position on the canvas
	private Rectangle rectangle;
	private int line;

	private int widthWithLabel_pixel;
	private int centerObs_pixel;
	private int startOtu_pixel;

	private static double scale_pixelPerLstSec;
	private static int lstCanvasLeftSide_sec;
	private static EnumSortMode enumSortMode;

	public static void newScale(int in_lstCanvasLeftSide_sec,
			double in_scale_pixelPerLstSec) {
		lstCanvasLeftSide_sec = in_lstCanvasLeftSide_sec;
		scale_pixelPerLstSec = in_scale_pixelPerLstSec;
	}

	public static void newScale(double scale_pixelPerLstSec) {
		SchedulerBox.scale_pixelPerLstSec = scale_pixelPerLstSec;
	}

	/**
	 * A new SchedulerBox is created on the specific line and the associated
	 * SchedulerOtu. Calculate the SchedulerBox size as well.
	 * 
	 * @param g2d
	 * @param associatedObject
	 * @param line
	 * @param in_lstCanvasLeftSide_sec
	 * @param in_scale_pixelPerLstSec
	 * @param lineHeight
	 */

	public SchedulerBox(Graphics2D g2d, SchedulerOtu associatedObject,
			int line, int in_lstCanvasLeftSide_sec,
			double in_scale_pixelPerLstSec, int lineHeight) {
		this.associatedObject = associatedObject;
		this.line = line;
		// Scale and left side are static, so building any box changes the mapping used by every
		// other box at its next recompute.
		SchedulerBox.lstCanvasLeftSide_sec = in_lstCanvasLeftSide_sec;
		SchedulerBox.scale_pixelPerLstSec = in_scale_pixelPerLstSec;
		this.lineHeight = lineHeight;

		rectangle = new Rectangle();

		label = associatedObject.getObjectCode();
		FontMetrics fontMetrics = g2d.getFontMetrics(g2d.getFont());
		// Label width is measured once with the font current now; a later font change is not
		// reflected.
		widthOfLabel = fontMetrics.stringWidth(label) + 20;
		resetSizeOfTheSchedulerBox();

		selected = false;

		// The curve depends on the static scale just set above, so it must follow those
		// assignments.
		scaleExternalCurve();

	}

	/*
	 * Computes the position and size in pixel of the SchedulerBox from the
	 * attributes of the associated SchedulerOtu and the current scale.
	 */

	public void resetSizeOfTheSchedulerBox() {
		int yStart_pixel;
		int width_pixel;
		double xStart_lstSec;
		double otuRealDuration_lstSec;
		boolean verbose = false;

		xStart_lstSec = associatedObject.getOtuStart_lstSec();

		otuRealDuration_lstSec = convertUtcSecToLstSec(associatedObject
				.getOtuDuration_utcSec());
		width_pixel = (int) (otuRealDuration_lstSec * scale_pixelPerLstSec);
		// The box is at least as wide as its label plus 20 pixels of margin, so short OTUs still
		// show their code.
		widthWithLabel_pixel = Math.max(widthOfLabel, width_pixel);

		// The centre of the observation window, not of the box, e.g. start 1000, duration 600,
		// left side 0, scale 0.1 gives pixel 130.
		centerObs_pixel = (int) (((associatedObject.getOtuStartObs_lstSec() + associatedObject
				.getOtuDurationObs_lstSec() / 2.0) - lstCanvasLeftSide_sec) * scale_pixelPerLstSec);

		startOtu_pixel = (int) ((xStart_lstSec - lstCanvasLeftSide_sec) * scale_pixelPerLstSec);
		width_pixel = (int) (otuRealDuration_lstSec * scale_pixelPerLstSec);

		// Lines start at position line + 1
		yStart_pixel = (line + 1) * lineHeight;
		rectangle.setBounds(startOtu_pixel, yStart_pixel, width_pixel,
				lineHeight - 2);
		if (verbose) {
			showTrace("resetSizeOfTheSchedulerBox");
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() name                       = "
							+ associatedObject.getObjectCode());
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() otu Hash                   = "
							+ associatedObject.hashCode());
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() schedulerBox               = "
							+ hashCode());
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() otuStart_lstSec            = "
							+ xStart_lstSec);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() otuDuration_lstSec         = "
							+ otuRealDuration_lstSec);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() width_pixel                = "
							+ width_pixel);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() widthWithLabel_pixel       = "
							+ widthWithLabel_pixel);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() centerObs_pixel            = "
							+ centerObs_pixel);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() xStart_pixel               = "
							+ startOtu_pixel);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() width_pixel                = "
							+ width_pixel);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() yStart_pixel               = "
							+ yStart_pixel);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() lineHeight                 = "
							+ lineHeight);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() getOtuStartObs_lstSec()    = "
							+ associatedObject.getOtuStartObs_lstSec());
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() getOtuDurationObs_lstSec() = "
							+ associatedObject.getOtuDurationObs_lstSec());
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() lstCanvasLeftSide_sec      = "
							+ lstCanvasLeftSide_sec);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() scale_pixelPerLstSec       = "
							+ scale_pixelPerLstSec);
			System.out
					.println("SchedulerBox:resetSizeOfTheSchedulerBox() rectangle = " + rectangle);
		}

	}

	/*
	 * OTU duration is in UTC seconds This methods convert this UTC duration
	 * into sideral duration. Conversion used is: lstSec = UtcSec * ( 366.2422
	 * sid . days / 365.2422 sol . days)
	 */

	public double convertUtcSecToLstSec(double utcSec) {
		// Example: 3600 UTC seconds give about 3609.86 sidereal seconds.
		return utcSec * 366.2422 / 365.2422;
	}

	/**
	 * Prints the stack trace keeping only the entries from ch.nortetia.obs. Used
	 * for debug purpose
	 * 
	 * @param text
	 */
	public void showTrace(String text) {
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();

		System.out
				.println("+--------STACK-------------- " + text + " ----------------------------+");
		for (StackTraceElement trace : traces) {
			if (trace.toString().startsWith("ch.nortetia.obs"))
				System.out.println("| " + trace);
		}
		System.out
				.println("+---END--STACK------------------------------------------+");
	}

	/**
	 * 
	 * Clone the SchedulerBox together with its rectangle and associated SchedulerOtu.
	 */
	@Override
	public Object clone() {
		SchedulerBox schedulerBox = null;
	
		try {
			// call Object.clone() to do shallow copy of all fields.
			// That handles our primative fields.
			schedulerBox = (SchedulerBox) super.clone();
		} catch (CloneNotSupportedException cnse) { // this should never happen
			cnse.printStackTrace(System.err);
		}
		// Now handle the reference (non-primitive) fields.
		// Ensure that no two SchedulerBox objects share the same reference objects.

		schedulerBox.rectangle = (Rectangle) this.rectangle.clone();
		schedulerBox.externalCurveY_pixel = this.externalCurveY_pixel.clone();

		// The cloned OTU is pointed back at the clone so the model and view copies stay paired.
		schedulerBox.associatedObject = this.associatedObject.clone();
		schedulerBox.associatedObject
				.setAssociatedGraphicalObject(schedulerBox);
		schedulerBox.label = label;

		return schedulerBox;

	}

	/**
	 * Local sideral time start, used to wrap the start times around 24 hours
	 * when sorting on local sideral start.
	 * 
	 * @param startCanevas_sec
	 */

	private static int localSideralTimeStart;

	public static void setLocalSideralTimeStart(int startCanevas_sec) {
		localSideralTimeStart = startCanevas_sec;
	}

	/**
	 * Sort mode is needed to reorder the schedulerBox
	 * 
	 * @param enumSortMode_in
	 */
	public static void setEnumSortMode(EnumSortMode enumSortMode_in) {
		enumSortMode = enumSortMode_in;
	}

	public void setSelected(boolean selected_in) {
		// An OTU currently opened in an editor cannot be selected
		if (associatedObject.getOtuEditorId() != null) {
			selected_in = false;
		}

		selected = selected_in;
	}

	public void setLine(int line_in) {
		line = line_in;
		// Changing the line moves the rectangle vertically, so the geometry is recomputed at once.
		resetSizeOfTheSchedulerBox();
	}

	public void setRectangle(Rectangle r) {
		rectangle = r;
	}

	public SchedulerOtu getAssociatedObject() {
		return associatedObject;
	}

	public int getLine() {
		return line;
	}

	public int getGroup() {
		return associatedObject.getGroup();
	}

	public int getPriority() {
		return associatedObject.getPriority();
	}

	public int getBoxWithLabelWidth() {
		return widthWithLabel_pixel;
	}

	public boolean isSelected() {
		return selected;
	}

	public Rectangle getRectangle() {
		return rectangle;
	}

	public String getLabel() {
		return label;
	}

	public int getxStart_pixel() {
		return rectangle.x;
	}

	public int getyStart_pixel() {
		return rectangle.y;
	}

	public int getWidth_pixel() {
		return rectangle.width;
	}

	public int getHeight_pixel() {
		return rectangle.height;
	}

	public int getCenterObs_pixel() {
		return centerObs_pixel;
	}

	public Color getColorBox() {
		return Priority.getPriorityGroupColor(associatedObject.getPriority(),
				associatedObject.getGroup());
	}

	@Override
	public String toString() {
		return "NSBox: " + label + " x=" + rectangle.x + " y=" + rectangle.y
				+ " width=" + rectangle.width + " height=" + rectangle.height
				+ " selected=" + selected + " on line " + line;
	}

	@Override
	public int compareTo(SchedulerBox anotherSchedulerBox) {

		SchedulerOtu thisOtu = this.getAssociatedObject();
		SchedulerOtu anotherOtu = anotherSchedulerBox.getAssociatedObject();

		// The static sort mode is shared by every box, so changing it reorders all lines; when it
		// is null this switch throws NullPointerException.
		switch (enumSortMode) {
		case PRIORITY:
			return comparePriority(thisOtu, anotherOtu);

		case LOCAL_SIDERAL_START_SEC: {
			double thisLst = thisOtu.getOtuStart_lstSec();
			double anotherLst = anotherOtu.getOtuStart_lstSec();

			// Starts earlier than the canvas origin are pushed one day later so ordering follows
			// the night, e.g. with origin 72000, a start of 3600 becomes 90000 and sorts after
			// 80000.
			if (thisLst < localSideralTimeStart) {
				thisLst += 86400.0;
			}

			if (anotherLst < localSideralTimeStart) {
				anotherLst += 86400.0;
			}

			if (thisLst == anotherLst) {
				return 0;
			} else if (thisLst > anotherLst) {
				return 1;
			} else {
				return -1;
			}
		}
		case EXPOSURE_TIME_SEC:

			if (thisOtu.getOtuDuration_utcSec() == anotherOtu
					.getOtuDuration_utcSec()) {
				return 0;
			} else if (thisOtu.getOtuDuration_utcSec() > anotherOtu
					.getOtuDuration_utcSec()) {
				return 1;
			} else {
				return -1;
			}

		case OTU_NAME:
			return thisOtu.getObjectCode().compareToIgnoreCase(
					anotherOtu.getObjectCode());

		case INSTRUMENTAL_MODE:
			// Unmanaged modes report every pair as equal, so a stable sort keeps the existing
			// order.
			System.out
					.println("SchedulerBox.java:compareTo:enumSortMode not managed:"
							+ enumSortMode);
			return 0;

		case INSTRUMENTAL_SUBMODE:
			System.out
					.println("SchedulerBox.java:compareTo:enumSortMode not managed:"
							+ enumSortMode);
			return 0;

		case BEST_CHOICE:
		case BEST_CHOICE_LIMITED_VIEW:
			// A product of exactly 1.0 sends the pair to priority order; otherwise the higher
			// assessment sorts first, since the arguments are reversed.
			if (anotherOtu.getOverallAssessmentConstraint()
					* thisOtu.getOverallAssessmentConstraint() == 1.0) {
				return comparePriority(thisOtu, anotherOtu);
			} else {
				return Double.compare(
						anotherOtu.getOverallAssessmentConstraint(),
						thisOtu.getOverallAssessmentConstraint());
			}

		default:
			System.out
					.println("SchedulerBox.java:compareTo:enumSortMode undefined:"
							+ enumSortMode);
			return 0;
		}
	}

	/**
	 * Lower priority values sort first.
	 */
	private int comparePriority(SchedulerOtu thisOtu, SchedulerOtu anotherOtu) {
		if (thisOtu.getPriority() == anotherOtu.getPriority()) {
			return 0;
		} else if (thisOtu.getPriority() > anotherOtu.getPriority()) {
			return 1;
		} else {
			return -1;
		}
	}

	public static EnumSortMode getEnumSortMode() {
		return enumSortMode;
	}

	public void setAssociatedObject(SchedulerOtu associatedObject) {
		this.associatedObject = associatedObject;
	}

	/*
	 * ExternalCurveX_pixel is relative to the canvas ExternalCurveY_pixel is
	 * relative the the current position of the SchedulerBox on the canvas
	 * (thus, must be updated when moving the box).
	 */

	private int[] externalCurveX_pixel;
	private int[] externalCurveY_pixel;
	private int[] externalCurveYRel_pixel;

	public void scaleExternalCurve() {

		int[] sideralTime_sec = associatedObject
				.getExternalCurveStartOtuSideralTime_sidsec();
		double[] normalizedValue = associatedObject
				.getExternalCurveNormalizedValue();

		externalCurveX_pixel = new int[sideralTime_sec.length];
		externalCurveY_pixel = new int[normalizedValue.length];
		externalCurveYRel_pixel = new int[normalizedValue.length];

		// Normalized axis
		int shapeHeight = lineHeight - 1;

		for (int i = 0; i < sideralTime_sec.length; i++) {

			externalCurveX_pixel[i] = (int) ((sideralTime_sec[i] - lstCanvasLeftSide_sec) * scale_pixelPerLstSec);
			// Y is measured downward, so a normalized value of 1 maps to the top of the box and 0
			// to its bottom; e.g. lineHeight 21 and value 0.5 give 10.
			externalCurveYRel_pixel[i] = (int) (shapeHeight - normalizedValue[i]
					* shapeHeight);
		}
	}

	public void placeExternalCurve() {
		// Must be called after the rectangle moves; the relative offsets are kept and only the
		// absolute Y is rebuilt.
		for (int i = 0; i < externalCurveYRel_pixel.length; i++) {
			externalCurveY_pixel[i] = rectangle.y + externalCurveYRel_pixel[i];
		}
	}

	public int[] getExternalCurveX_pixel() {
		return externalCurveX_pixel;
	}

	public int[] getExternalCurveY_pixel() {
		return externalCurveY_pixel;
	}

	public int getStartOtu_pixel() {
		return startOtu_pixel;
	}

}
