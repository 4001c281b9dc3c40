/*
 * Draws one horizontal timeline of sidereal seconds in which each SchedulerOtu is a SchedulerBox
 * placed on a row of the panel. Drawing uses three offscreen layers: a background with the time
 * axis and twilight bands, a box layer seeded from that background, and an optional overlay seeded
 * from the box layer for rubber-band rectangles, the best-choice line and predicted moments.
 * Positions come from canvasLeftSide_lstSec and scale_pixelPerLstSec, and rows are picked by
 * scanning each row's free gaps for room for the box plus its label. The panel works with a second
 * panel, returned by SchedulerModel.getOtherSchedulerPanel, for scrolling, zoom, colours, left
 * edge and moving or copying boxes. Popup menu actions wrap their changes between
 * startStoreUndoableEdit and stopStoreUndoableEdit so the model can undo them.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.util.OffscreenImage;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;
import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 *
 * SchedulerPanel -
 * The SchedulerPanel is composed by an OffscreenImage as background, a list of
 * schedulerBox and a special overlay.
 * 
 * The addASchedulerBox add a SchedulerBox on the right place
 * 
 *
 */
public class SchedulerPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = 7083327931448965836L;

	/**
	 * Gap placed before the start of civil night when dateChanged computes the left edge: 3600
	 * sidereal seconds, which is 100 pixels at the default scale.
	 */
	private int leftLimitBeforeCivilNight_sec = 3600; // the limit on displayed panel

	/**
	 * Chooses between the dark and light palettes in drawAxe and drawASchedulerBox and the colour
	 * of XOR lines; toggleReverseVideo flips it in both panels.
	 */
	private boolean blackBackGround = true;
	private Font baseFont = new Font("TimesRoman", Font.PLAIN, 12);

	/**
	 * Pixels per sidereal second. toggleZoom switches between 1/36 and 2.5/36 by testing for exact
	 * equality with 1/36, so other values set elsewhere always switch back to 1/36.
	 */
	private double scale_pixelPerLstSec = 1. / 36.; // 36 sidereal seconds per
													// pixel or 2400 pixels for
													// one complete revolution
													// of the sky
	private int canvasLeftSide_lstSec = 0; // la bordure gauche du canvas qui
											// affiche le temps sideral local
	private Dimension schedulerPanelSize; // the actual size of schedulerPanel
	/**
	 * Assigned in the constructor from SchedulerModel, the night list or the list widget list
	 * depending on the panel name; every placement, selection and drawing loop in this class walks
	 * it in list order.
	 */
	private ArrayList<SchedulerBox> schedulerBoxArray; // the list of SchedulerBox

	/**
	 * Row n has its top at (n + 1) * 22 pixels and is 20 pixels high, so row 0 starts at y = 22
	 * and the band above it holds the axis ticks and labels.
	 */
	private final int lineHeight_pixel = 22; // the vertical size of a line in
												// pixel

	private int xCanvasSize_pixel;
	/**
	 * Used only for the preferred size set in the constructor; later sizing goes through
	 * schedulerPanelSize.
	 */
	private int yCanvasSize_pixel;

	// offscreenImage when only a the axe is present
	private OffscreenImage osiBackground;

	// offscreenImage whith all the scheduler icon (without the overlay)
	private OffscreenImage osiSchedulerBox;

	// offscreenImage when the overlay is present
	private OffscreenImage osiOverlay;

	// pointer on the Graphics2D of the offscreenImages
	private Graphics2D gOsiBackground;
	/**
	 * Refreshed from their OffscreenImage each time an image is reallocated, since a reallocated
	 * image has a new graphics context.
	 */
	private Graphics2D gOsiSchedulerBox;
	private Graphics2D gOsiOverlay;

	/**
	 * Per-row right edge used only by getLightFreeLineNumber during the compact layout;
	 * redrawAllSchedulerBoxCompact zeroes it first, and it limits that layout to 1000 rows.
	 */
	private int[] freeZoneLimit = new int[1000];

	/**
	 * When true, scrolling here also scrolls the other panel; both panels keep the same value
	 * through setLinkedPanels.
	 */
	private boolean linkedPanels = true; // the two lst canvas move together
											// (List/night)
	private JMenuItem menuItemLinkPanels;
	private JMenuItem menuItemUnlinkPanels;

	// Popup menu
	private JPopupMenu popup;
	/**
	 * Each list groups popup items that updatePopup enables or disables together from the
	 * selection count, the editor state and the presence of a reference.
	 */
	private ArrayList<JMenuItem> menuItemsToEnableWhenThereIsOnlyOneSelection;
	private ArrayList<JMenuItem> menuItemsToEnableWhenThereIsAtLeastOneSelection;
	private ArrayList<JMenuItem> menuItemsToDisableWhenThereIsAtLeastOneEditorOn;
	private ArrayList<JMenuItem> menuItemsToEnableWhenThereIsOneReferenceTarget;

	// for the rubber rectangle
	private int xStartRubberRectangle;
	/**
	 * Anchor of the rubber-band rectangle, set on a mouse press that does not land on a selected
	 * box.
	 */
	private int yStartRubberRectangle;
	/**
	 * -1 means no drag is under way; refresh draws the stored rectangle only when this is not -1.
	 */
	private int xDraggedCrt = -1;
	private int yDraggetCrt;
	/**
	 * -1 means no rectangle has been drawn yet; otherwise this corner and widthLast and heightLast
	 * describe the rectangle now on the overlay, which the next drag event XOR-draws again to
	 * erase it.
	 */
	private int xOppositeCorner = -1;
	private int yOppositeCorner;
	private int widthLast; // the last size of the rectangle
	private int heightLast;

	/**
	 * The line requested by drawVerticalLineAt; -1 draws nothing.
	 */
	private int xBestChoiceLineCrt = -1; // the abscissa of the vertical line
	/**
	 * The line currently XOR-drawn on the overlay, so the next call can erase it by drawing it
	 * again; -1 means nothing to erase.
	 */
	private int xBestChoiceLineDrawn = -1; // the abscissa of the vertical line
											// on the screen

	private int xClickPosition; // abscisse du dernier click dans le canvas
	/**
	 * Only read and written through the getter and setter pairs.
	 */
	private int yClickPosition;

	/**
	 * Set wherever a box becomes selected, so with several selected boxes it holds the values of
	 * the last one reached in list order.
	 */
	private int xCenterOfSelectedSchedulerBox; // the center of the last
												// selected Icon
	private int yCenterOfSelectedSchedulerBox;
	private int xStartOfSelectedSchedulerBox;
	private int yStartOfSelectedSchedulerBox; // the beginning of the otu

	/**
	 * Kept as fields so updateUndoRedoMenu can refresh their enabled state and text after each
	 * change.
	 */
	private JMenuItem undoMenuItem;
	private JMenuItem redoMenuItem;

	private SchedulerModel schedulerModel;

	/**
	 * Pixel positions of the twilight boundaries, written only by drawAxe; they stay 0 until the
	 * background has been drawn once.
	 */
	private int lstBegCivilNight_pix;
	private int lstBegNauticNight_pix;
	private int lstBegAstroNight_pix;
	private int lstEndAstroNight_pix;
	private int lstEndNauticNight_pix;
	private int lstEndCivilNight_pix;

	private ControllerScheduler controllerScheduler;

	/**
	 * CONSTRUCTOR
	 * 
	 * @param componentName
	 * @param controllerScheduler
	 * @param xPreferredSize
	 * @param yPreferredSize
	 */
	public SchedulerPanel(String componentName, ControllerScheduler controllerScheduler,
			int xPreferredSize, int yPreferredSize) {

		// The name matters: a "NIGHT" prefix picks the night list below and turns off the
		// best-choice gesture, and drawing checks for a "LIST" prefix and the exact name
		// "LIST--PANEL".
		this.setName(componentName);
		this.controllerScheduler = controllerScheduler;

		// ToolTipManager is shared, so this zero initial delay and 100 second dismiss delay apply
		// to every tooltip in the application, not only to this panel.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		ToolTipManager.sharedInstance().setDismissDelay(1000 * 100);

		// The model must be read before the box list, because the list comes from it.
		schedulerModel = controllerScheduler.getModelScheduler();

		// get associated collection of controller
		if (componentName.startsWith("NIGHT"))
			schedulerBoxArray = schedulerModel.getSchedulerBoxArrayInNightWidget();
		else
			schedulerBoxArray = schedulerModel.getSchedulerBoxArrayInListWidget();

		xCanvasSize_pixel = xPreferredSize;
		yCanvasSize_pixel = yPreferredSize;

		this.setBackground(Color.white);

		this.setPreferredSize(new Dimension(xCanvasSize_pixel, yCanvasSize_pixel));

		// 57600 seconds (16 hours) of lst
		schedulerPanelSize = new Dimension((int) (57600 * scale_pixelPerLstSec), 800);

		// At the default scale the initial panel width is 57600 / 36 = 1600 pixels; the images get
		// their buffers later through setOffscreenImage.
		osiBackground = new OffscreenImage();
		osiSchedulerBox = new OffscreenImage();
		osiOverlay = new OffscreenImage();

		// The lists must exist before createPopupMenu, which fills them.
		menuItemsToEnableWhenThereIsOnlyOneSelection = new ArrayList<>();
		menuItemsToEnableWhenThereIsAtLeastOneSelection = new ArrayList<>();
		menuItemsToDisableWhenThereIsAtLeastOneEditorOn = new ArrayList<>();
		menuItemsToEnableWhenThereIsOneReferenceTarget = new ArrayList<>();

		// updatePopup walks the lists that createPopupMenu has just filled, so it must come after
		// it.
		createPopupMenu();
		updatePopup();

	}

	/**
	 * Returns the room a box needs on its row: its time width or its label width plus 20 pixels,
	 * whichever is larger. With a label 60 pixels wide and a box 40 pixels wide, the label needs
	 * 80, so 80 is returned. The label is measured with the font of the box layer graphics.
	 */
	private int computeWidthWithLabel_pixel(String otuName, int width_pixel) {

		int sizeOfLabel_pixel;

		// Re-read from the image, because adjustPanelSize and drawBackground reallocate it and the
		// graphics held in the field may belong to the old image.
		gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();

		FontMetrics fontMetrics = gOsiSchedulerBox.getFontMetrics(gOsiSchedulerBox.getFont());

		sizeOfLabel_pixel = fontMetrics.stringWidth(otuName) + 20; // 20 is added
																	// for the
																	// space on
																	// the left
																	// (label)
																	// and the
																	// space on
																	// the right
																	// (image).

		return Math.max(width_pixel, sizeOfLabel_pixel);
	}

	/**
	 * Places the box on the first free row and scrolls to it.
	 */
	public SchedulerBox addASchedulerBox(final SchedulerOtu associatedObject) {
		return addASchedulerBox(associatedObject, -1, true);
	}

	/**
	 * Places the box on the first free row; scrollOverIt only affects this panel, the linked panel
	 * still scrolls.
	 */
	public SchedulerBox addASchedulerBox(final SchedulerOtu associatedObject, boolean scrollOverIt) {
		return addASchedulerBox(associatedObject, -1, scrollOverIt);
	}

	/*
	 * add a new SchedulerBox associated with the parameter associatedObject
	 * place the SchedulerBox on the given line or, if -1, on a free line
	 * 
	 *
	 */
	public SchedulerBox addASchedulerBox(final SchedulerOtu associatedObject,
			int indexDestinationLine, boolean scrollOverIt) {

		// Pass -1 as indexDestinationLine to search for a free row. Example at scale 1/36: a start
		// 3600 seconds after the left edge gives x = 100 and a duration of 1800 seconds gives a
		// width of 50 pixels.
		final String otuName = associatedObject.getObjectCode();
		final double otuStart_lstSec = associatedObject.getOtuStart_lstSec();
		final double otuDuration_lstSec = associatedObject.getOtuDuration_lstSec();

		int xStart_pixel = convertLstToPixelPosition(otuStart_lstSec);
		int width_pixel = convertLstDurationToPixel(otuDuration_lstSec);

		System.out.println("SchedulerPanel:addASchedulerBox for " + otuName);

		// A start before the left edge gives a negative x; it is clamped to 0 so the row search
		// gets a valid position. This clamped value only feeds the row search, since the box is
		// built from associatedObject, the left edge and the scale.
		if (xStart_pixel < 0)
			xStart_pixel = 0;

		int widthWithLabel_pixel = computeWidthWithLabel_pixel(otuName, width_pixel);

		// Row search runs before the new box joins the list, so it is never tested against itself.
		int line = indexDestinationLine;

		if (line == -1)
			line = getFreeLineNumber(xStart_pixel, widthWithLabel_pixel, -1);

		System.out.println("SchedulerPanel:addASchedulerBox on line " + line);

		gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();

		// The box receives the row, the left edge, the scale and the row height to compute its own
		// rectangle.
		final SchedulerBox schedulerBox = new SchedulerBox(gOsiSchedulerBox,
				associatedObject, line, canvasLeftSide_lstSec, scale_pixelPerLstSec,
				lineHeight_pixel);

		// register the schedulerBox into the OTU
		associatedObject.setAssociatedGraphicalObject(schedulerBox);

		// register the schedulerBox into the schedulerBoxArray of SchedulerModel
		schedulerBoxArray.add(schedulerBox);

		// Requested size is the box's right edge plus 2 pixels and the bottom of its row;
		// adjustPanelSize only grows the panel here.
		int preferredWidth_pixel = schedulerBox.getxStart_pixel() + schedulerBox
				.getWidth_pixel() + 2;
		int preferredHeight_pixel = schedulerBox.getyStart_pixel() + lineHeight_pixel;

		adjustPanelSize(preferredWidth_pixel, preferredHeight_pixel);

		// Only scrolls when asked; the rectangle is in this panel's pixel coordinates.
		if (scrollOverIt) {
			scrollRectToVisible(schedulerBox.getRectangle());
		}

		// The other panel scrolls to the same rectangle; this lines up because dateChanged and
		// toggleZoom give both panels the same left edge and scale.
		if (linkedPanels) {
			SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
			anotherSchedulerPanel.scrollRectToVisible(schedulerBox.getRectangle());
		}

		return schedulerBox;

	}

	/**
	 * Passes the box's own index so its current row is tried first and it does not collide with
	 * itself; if the box is not in this list the index is -1 and rows are tried from 0.
	 */
	public void relocateSchedulerBox(SchedulerBox schedulerBox) {
		relocateSchedulerBox(schedulerBox, getArrayIndexFromId(schedulerBox));
	}

	/**
	 * Starts earlier than the left edge are moved one day (86400 seconds) later. With a left edge
	 * of 60000 and a start of 1000, the start becomes 87400, or 768 pixels at scale 1/36. The new
	 * start is written back quietly and the object updated before the pixel conversion.
	 */
	private void relocateSchedulerBox(SchedulerBox schedulerBox, int ignoreThisIndex) {

		double start_lstSec;
		double width_lstSec;

		int xStart_pixel;
		int width_pixel;

		start_lstSec = schedulerBox.getAssociatedObject().getOtuStart_lstSec();
		width_lstSec = schedulerBox.getAssociatedObject().getOtuDuration_lstSec();

		if (start_lstSec < canvasLeftSide_lstSec) { // the beginning of the otu is
													// before the canvas left
													// side
			start_lstSec += 86400;
			schedulerBox.getAssociatedObject().setOtuStartQuiet_lstSec(start_lstSec);
			schedulerBox.getAssociatedObject().update();
		}

		xStart_pixel = convertLstToPixelPosition(start_lstSec);
		width_pixel = convertLstDurationToPixel(width_lstSec);

		relocateSchedulerBox(schedulerBox, xStart_pixel, width_pixel, ignoreThisIndex);
	}

	/**
	 * Places an already-measured box: picks a row with room for box plus label, then stores a
	 * rectangle whose width is the time width only; the label width serves only to reserve room on
	 * the row.
	 */
	private void relocateSchedulerBox(SchedulerBox schedulerBox, int xStart_pixel, int width_pixel,
			int ignoreThisIndex) {

		if (xStart_pixel < 0)
			xStart_pixel = 0;

		// Room on the row includes the label, so a short box with a long name still blocks the
		// space its label needs.
		int widthWithLabel_pixel = computeWidthWithLabel_pixel(
				schedulerBox.getAssociatedObject().getObjectCode(), width_pixel);

		int line = getFreeLineNumber(xStart_pixel, widthWithLabel_pixel, ignoreThisIndex);
		int height_pixel = lineHeight_pixel - 2;
		// Same layout rule as in addASchedulerBox: row 2 gets top 66 and height 20.
		int yStart_pixel = (line + 1) * lineHeight_pixel;

		// The row is set before the rectangle; both must agree, as row searches read getLine while
		// gaps are built from getRectangle.
		schedulerBox.setLine(line);

		schedulerBox.setRectangle(new Rectangle(xStart_pixel, yStart_pixel, width_pixel,
				height_pixel));

		int preferredWidth_pixel = schedulerBox.getxStart_pixel() + schedulerBox
				.getWidth_pixel() + 2;
		int preferredHeight_pixel = schedulerBox.getyStart_pixel() + lineHeight_pixel;

		adjustPanelSize(preferredWidth_pixel, preferredHeight_pixel);

	}

	/*******************************************************************************
	 * void showLineUsage() this procedure is for debugging only
	 *******************************************************************************/
	public void showLineUsage() {

		// Debug print for each row: its boxes sorted by start, then their occupied ranges in
		// seconds and in pixels. It leaves SchedulerBox's static sort mode at
		// LOCAL_SIDERAL_START_SEC and its static start at the left edge, which later sorts will
		// see.
		int maxLine = 0;
		for (int i = 0; i < schedulerBoxArray.size(); i++) {
			if (schedulerBoxArray.get(i).getLine() > maxLine)
				maxLine = schedulerBoxArray.get(i).getLine();
		}
		System.out.println("-------maxLine = " + maxLine);

		ArrayList<SchedulerBox> selectionOfSchedulerBoxArray = new ArrayList<SchedulerBox>();
		ArrayList<SchedulerBox> sortedSelectionOfSchedulerBoxArray = new ArrayList<SchedulerBox>();

		// Rows run from 0 to the highest row in use; rows with no box print empty ranges.
		for (int line = 0; line <= maxLine; line++) {

			// clear the arrays
			selectionOfSchedulerBoxArray.removeAll(selectionOfSchedulerBoxArray);
			sortedSelectionOfSchedulerBoxArray.removeAll(sortedSelectionOfSchedulerBoxArray);

			// create the sub selection of the boxes on this line
			for (int i = 0; i < schedulerBoxArray.size(); i++) {
				if (schedulerBoxArray.get(i).getLine() == line) {
					System.out.println("accept:" + schedulerBoxArray.get(i).getAssociatedObject()
							.getObjectCode());
					selectionOfSchedulerBoxArray.add(schedulerBoxArray.get(i));
				}
			}

			Object[] array = selectionOfSchedulerBoxArray.toArray();

			SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
			SchedulerBox.setLocalSideralTimeStart(canvasLeftSide_lstSec);
			Arrays.sort(array);

			for (int k = 0; k < array.length; k++)
				sortedSelectionOfSchedulerBoxArray.add((SchedulerBox) array[k]);

			// Same layout as in getFreeLineNumber: slot 0 and the last slot bound the row, and
			// each box fills a start and end pair between them.
			int[] limit = new int[2 * (sortedSelectionOfSchedulerBoxArray.size() + 1)];

			limit[0] = 0;
			SchedulerOtu otu;
			SchedulerBox sb;
			System.out.print("limit[sec]: ");
			for (int k = 0; k < sortedSelectionOfSchedulerBoxArray.size(); k++) {
				otu = sortedSelectionOfSchedulerBoxArray.get(k).getAssociatedObject();
				limit[k * 2 + 1] = (int) otu.getOtuStart_lstSec();
				limit[k * 2 + 2] = limit[k * 2 + 1] + (int) otu.getOtuDuration_lstSec();
				System.out.print("   [" + limit[k * 2 + 1] + "--" + otu.getObjectCode() + "--"
						+ limit[k * 2 + 2] + "]   ");
			}

			System.out.println("");
			limit[0] = 0;
			System.out.print("limit[pix]: ");
			for (int k = 0; k < sortedSelectionOfSchedulerBoxArray.size(); k++) {
				sb = sortedSelectionOfSchedulerBoxArray.get(k);
				limit[k * 2 + 1] = sb.getRectangle().x;
				limit[k * 2 + 2] = sb.getRectangle().x + sb.getBoxWithLabelWidth();
				System.out.print("   [" + limit[k * 2 + 1] + "--" + sb.getAssociatedObject()
						.getObjectCode() + "--" + limit[k * 2 + 2] + "]   ");
			}
			System.out.println("");
			limit[2 * (sortedSelectionOfSchedulerBoxArray.size() + 1) - 1] = 9999999;

		} // end for (line = 0; line <= maxLine; line++) {...} ...

	} // end procedure showLineUsage()

	/**
	 * Get the position of the SchedulerBox in the array
	 * 
	 * @param schedulerBox
	 * 
	 * @return the index, or -1 if not found
	 */
	public int getArrayIndexFromId(SchedulerBox schedulerBox) {

		// Compares references, not equals, so only this exact box object is found.
		for (int i = 0; i < schedulerBoxArray.size(); i++) {
			if (schedulerBox == schedulerBoxArray.get(i))
				return i;
		}
		return -1;
	} // end procedure getArrayIndexFromId(...)

	/**
	 * Adjust the size of the panel
	 * 
	 * maxWidth : if more than the actual size, the panel is expanded a little
	 * then more. This reduces the flow of call to the procedure adjustPanelSize
	 * 
	 * maxHeight: if more than the actual size, the panel is expanded a little then
	 * more. This reduces the flow of call to the procedure adjustPanelSize
	 * 
	 * @param maxWidth
	 * @param maxHeight
	 */
	private void adjustPanelSize(int maxWidth, int maxHeight) {

		adjustPanelSize(maxWidth, maxHeight, false);
	}

	/**
	 * Shrinks the height to the top of the lowest box plus 100 pixels, never below 200, and keeps
	 * the width. Boxes with tops at 22 and 154 give 254. Passing true to the three-argument form
	 * makes the size exact instead of grown with slack.
	 */
	public void adjustPanelSize() {

		int maxHeight = 200;

		for (SchedulerBox schedulerBox : schedulerBoxArray) {
			maxHeight = Math.max(maxHeight, (int) schedulerBox.getRectangle().getY() + 100);
		}

		adjustPanelSize(schedulerPanelSize.width, maxHeight, true);

	}

	/**
	 * 
	 * Adjust the size of the panel
	 * 
	 * maxWidth : if more than the actual size, the panel is expanded a little
	 * then more. This reduces the flow of call to the procedure adjustPanelSize
	 * 
	 * maxHeight: if more than the actual size, the panel is expanded a little then
	 * more. This reduces the flow of call to the procedure adjustPanelSize
	 * 
	 * 
	 * @param maxWidth
	 * @param maxHeight
	 * @param backToCompactSize
	 */
	private void adjustPanelSize(int maxWidth, int maxHeight, boolean backToCompactSize) {

		// With backToCompactSize the size is set exactly, even smaller than before. Otherwise it
		// only grows and adds slack: width 1600 needing 1650 becomes 1778, height 800 needing 820
		// becomes 1332; values not larger leave the size as it is.
		boolean shouldBeUpdated = false;

		if (backToCompactSize == true) {

			schedulerPanelSize.width = maxWidth;
			schedulerPanelSize.height = maxHeight;
			shouldBeUpdated = true;

		} else {

			// expand only a little bit from the actual size to reduce the number of
			// call to this procedure

			if (maxWidth > schedulerPanelSize.width) {
				schedulerPanelSize.width = maxWidth + 128;
				shouldBeUpdated = true;
			}

			if (maxHeight > schedulerPanelSize.height) {
				schedulerPanelSize.height = maxHeight + 512;
				shouldBeUpdated = true;
			}
		}

		if (shouldBeUpdated == true) {

			// On any change the box layer and overlay are dropped. The box layer comes back empty
			// at the new size and is cleared once more by drawBackground, so boxes are not visible
			// again until drawAllSchedulerBox runs.
			osiSchedulerBox.destroyOffscreenImage();
			osiOverlay.destroyOffscreenImage();

			osiSchedulerBox.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize
					.height);

			// Setting the preferred size and revalidating lets an enclosing scroll pane pick up
			// the new extent.
			this.setPreferredSize(schedulerPanelSize);
			this.revalidate();

			drawBackground();
		}
	}

	/**
	 * void drawVerticalLineAt(int x) for best choice overlay
	 * 
	 * @param x
	 */
	public void drawVerticalLineAt(int x) {

		// The overlay is drawn in XOR mode: drawing the previous line again erases it, then the
		// new line is drawn and remembered. Passing -1 erases the old line without drawing a new
		// one, but xBestChoiceLineDrawn keeps its old value.
		xBestChoiceLineCrt = x;

		createOverlay();

		// XOR against the white component background: black XOR white shows as white on a dark
		// background, and white XOR white as black on a light one.
		if (blackBackGround == true)
			gOsiOverlay.setColor(Color.black);
		else
			gOsiOverlay.setColor(Color.white);

		gOsiOverlay.setStroke(new BasicStroke(1f));

		gOsiOverlay.setXORMode(this.getBackground());

		// Erase step, done before the new line so both are never left on screen together.
		if (xBestChoiceLineDrawn != -1)
			gOsiOverlay.drawLine(xBestChoiceLineDrawn, 0, xBestChoiceLineDrawn,
					schedulerPanelSize.height - 1);

		if (xBestChoiceLineCrt != -1) {
			xBestChoiceLineDrawn = xBestChoiceLineCrt;
			gOsiOverlay.drawLine(xBestChoiceLineCrt, 0, xBestChoiceLineCrt,
					schedulerPanelSize.height - 1);
		}

		// Returns to paint mode so later overlay drawing paints normally instead of XOR.
		gOsiOverlay.setPaintMode();

		((Graphics2D) this.getGraphics()).drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);

	}

	/**
	 * void drawPredictedMoment(Otu iOtu)
	 * 
	 * Draw the ploygon corresponding to the ploygon of the otu and the exposures
	 * 
	 * 
	 * @param iOtu
	 */
	public void drawPredictedMoment(SchedulerOtu iOtu) {

		// Draws the object's time span as a translucent full-height band on the overlay, adds one
		// band for each science template's exposure, then draws all outlines at full opacity and
		// copies the result to the screen. The overlay is reset to the box layer first, so one
		// prediction is shown at a time.
		double xStartOtu_lstSec = iOtu.getOtuStart_lstSec();
		double widthOtu_lstSec = iOtu.getOtuDuration_lstSec();

		int xStartOtu_pix = 0;
		int widthOtu_pix;

		// Same one-day wrap as for box relocation, so the band lines up with a box moved past the
		// left edge.
		if (xStartOtu_lstSec < canvasLeftSide_lstSec)
			xStartOtu_lstSec += 86400;

		xStartOtu_pix = convertLstToPixelPosition(xStartOtu_lstSec);
		widthOtu_pix = convertLstDurationToPixel(widthOtu_lstSec);

		// Creating is skipped when the overlay already exists; clearing then wipes any earlier
		// prediction.
		createOverlay();

		clearOverlay();

		Composite originalComposite = gOsiOverlay.getComposite();

		// Five points trace a closed rectangle from top left, to top right, to bottom right, to
		// bottom left and back. Example at scale 1/36: a start 7200 seconds after the left edge
		// and a duration of 3600 seconds give x = {200, 300, 300, 200, 200}.
		int xPosOtu[] = { xStartOtu_pix, xStartOtu_pix
				+ widthOtu_pix, xStartOtu_pix
						+ widthOtu_pix, xStartOtu_pix, xStartOtu_pix };

		// The first, second and last y stay 0, the top edge; points 2 and 3 sit on the bottom
		// pixel row.
		int yPosOtu[] = new int[5];
		yPosOtu[2] = schedulerPanelSize.height - 1;
		yPosOtu[3] = schedulerPanelSize.height - 1;

		Color color;
		if (blackBackGround == true)
			color = Color.lightGray;
		else
			color = Color.blue;

		gOsiOverlay.setColor(color);

		// Dark background uses light grey at alpha 0.4, light background uses blue at alpha 0.1;
		// exposure bands drawn over the span make it darker where they overlap.
		float transparent = .1f;
		if (blackBackGround == true)
			transparent = 0.4f;

		gOsiOverlay.setComposite(makeComposite(transparent));

		gOsiOverlay.fillPolygon(xPosOtu, yPosOtu, xPosOtu.length);

		double xStartObs_lstSec;
		double widthObs_lstSec;

		int xStartObs_pix = 0;
		int widthObs_pix;

		// Only science templates get a band; the same filter is used for the outlines below so
		// fills and edges match.
		for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) iOtu.getTplList()) {
			if (tpl.isAScienceTemplate() == false)
				continue;

			xStartObs_lstSec = tpl.getExposureStart_lstSec();
			widthObs_lstSec = tpl.getExposureDuration_lstSec();

			if (xStartObs_lstSec < canvasLeftSide_lstSec)
				xStartObs_lstSec += 86400;

			xStartObs_pix = convertLstToPixelPosition(xStartObs_lstSec);
			widthObs_pix = convertLstDurationToPixel(widthObs_lstSec);

			int xPosObs[] = { xStartObs_pix, xStartObs_pix
					+ widthObs_pix, xStartObs_pix + widthObs_pix, xStartObs_pix, xStartObs_pix };

			gOsiOverlay.fillPolygon(xPosObs, yPosOtu, xPosObs.length);

		}

		// draw the edges
		gOsiOverlay.setComposite(originalComposite);
		// Edges use the saved composite, so they are drawn opaque over the translucent fills.
		gOsiOverlay.setColor(Color.black);
		gOsiOverlay.setStroke(new BasicStroke(1f));

		gOsiOverlay.drawPolyline(xPosOtu, yPosOtu, xPosOtu.length);

		for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) iOtu.getTplList()) {
			if (tpl.isAScienceTemplate() == false)
				continue;

			xStartObs_lstSec = tpl.getExposureStart_lstSec();
			widthObs_lstSec = tpl.getExposureDuration_lstSec();

			if (xStartObs_lstSec < canvasLeftSide_lstSec)
				xStartObs_lstSec += 86400;

			xStartObs_pix = convertLstToPixelPosition(xStartObs_lstSec);
			widthObs_pix = convertLstDurationToPixel(widthObs_lstSec);

			int xPosObs[] = { xStartObs_pix, xStartObs_pix
					+ widthObs_pix, xStartObs_pix + widthObs_pix, xStartObs_pix, xStartObs_pix };

			gOsiOverlay.drawPolyline(xPosObs, yPosOtu, xPosObs.length);
		}

		// Copies the overlay to the screen at once through getGraphics, without waiting for a
		// repaint.
		refresh(getGraphics());

	} // end public void drawPredictedMoment(SchedulerOtu iOtu)

	/**
	 * void clearAllSelection()
	 * 
	 */
	public void clearAllSelection() {
		// Clears the flags only; nothing is redrawn until drawAllSchedulerBox is called.
		for (int i = 0; i < schedulerBoxArray.size(); i++)
			schedulerBoxArray.get(i).setSelected(false);
	}

	/**
	 * void destroyOverlay()
	 * 
	 */
	public void destroyOverlay() {
		// Without an overlay the call does nothing; otherwise dropping it makes refresh show the
		// box layer again.
		if (osiOverlay.getOffscreenImage() == null)
			return;

		osiOverlay.destroyOffscreenImage();

		refresh(getGraphics());

	} // end procedure destroyOverlay()

	/**
	 * public void clearOverlay()
	 * 
	 */
	public void clearOverlay() {

		// Keeps the overlay but wipes its drawings by copying the box layer over it; does nothing
		// when no overlay exists.
		if (osiOverlay.getOffscreenImage() == null)
			return;

		gOsiOverlay.drawImage(osiSchedulerBox.getOffscreenImage(), 0, 0, null);

	} // end procedure clearOverlay()

	/**
	 * void createOverlay()
	 * 
	 */
	public void createOverlay() {

		// Calling this when an overlay exists does nothing. The overlay is sized to the panel when
		// created, and after a resize adjustPanelSize and drawBackground drop it, so the next call
		// builds it at the new size.
		if (osiOverlay.getOffscreenImage() != null)
			return;

		osiOverlay.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);

		gOsiOverlay = osiOverlay.getOffscreenGraphics();

		// Seeded from the box layer so the overlay shows the boxes with the overlay drawings on
		// top; refresh then shows only this layer.
		gOsiOverlay.drawImage(osiSchedulerBox.getOffscreenImage(), 0, 0, null);

		System.out.println(
				"_*_*_*_*_*_*_*_*_*_*_*_*------   createOverlay  -- END --_*_*_*_*_*_*_*_*_*_*_*_*_*_*" + osiOverlay);
	}

	/**
	 * The background (axe) is draw in one offscreenImage
	 * 
	 */
	private void drawBackground() {

		// Rebuilds the background at the current panel size, then replaces the box layer with an
		// empty one and drops the overlay. Callers must call drawAllSchedulerBox afterwards, as
		// setBlackBackGround and setScale_pixelPerLstSec do, or the boxes stay hidden.
		System.out.println("_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*  SchedulerPanel:drawBackground for " + this
				.getName() + "  *_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*");

		osiBackground.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);

		gOsiBackground = osiBackground.getOffscreenGraphics();

		gOsiBackground.setFont(baseFont);
		gOsiBackground.setPaintMode();

		// drawAxe also stores the twilight pixel positions that the getters return.
		drawAxe(gOsiBackground, canvasLeftSide_lstSec);

		osiSchedulerBox.destroyOffscreenImage();
		osiSchedulerBox.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
		gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();

		osiOverlay.destroyOffscreenImage(); // TODO : redraw the overlay on the
											// new background
	}

	/**
	 * 
	 * The method manages the rectangles of Icons and Scheduler box
	 * 
	 * @param g
	 */
	private void refresh(Graphics g) {

		// Shows the topmost layer that exists: overlay, else box layer, else background. Each
		// upper layer is seeded from the one below, so one image is enough. During a drag the last
		// rubber rectangle is drawn again in normal paint mode in the graphics' current colour.
		if (osiOverlay.getOffscreenImage() != null) {
			g.setPaintMode();
			g.drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);
		} else if (osiSchedulerBox.getOffscreenImage() != null) {
			g.setPaintMode();
			g.drawImage(osiSchedulerBox.getOffscreenImage(), 0, 0, null);
		} else {
			g.setPaintMode();
			g.drawImage(osiBackground.getOffscreenImage(), 0, 0, null);
		}

		if (xDraggedCrt != -1) {
			g.drawRect(xOppositeCorner, yOppositeCorner, widthLast, heightLast);
			System.out
					.println("DRAW :" + Math.min(xStartRubberRectangle, xDraggedCrt) + " " + Math
							.min(
									yStartRubberRectangle, yDraggetCrt) + " " + Math.abs(xDraggedCrt - xStartRubberRectangle) + " " + Math
											.abs(yDraggetCrt - yStartRubberRectangle));
		}

	} // end procedure refresh(Graphics) ...

	/**
	 * Get next free line for start position and the width of the object
	 * 
	 * @param start
	 * @param width
	 * @param ignoreThisIndex
	 * 
	 * @return
	 */
	private int getFreeLineNumber(int start, int width, int ignoreThisIndex) {

		int line;
		int indexMaxLine;

		boolean verbose = false;

		// Tries the rows from 0 to the highest row in use, and at least row 0, in the order set up
		// below. A row fits when one of its free gaps holds the range start to start + width - 1;
		// if none fits, a new row below the last is returned. With an empty list only row 0 is
		// tried, its single gap runs from 0 to 9999999, and row 0 is returned.
		indexMaxLine = Math.max(0, getIndexOfLastLine());

		if (verbose == true)
			System.out.println("-------maxLine = " + indexMaxLine + "   start=" + start + "  width="
					+ width);

		ArrayList<SchedulerBox> selectionOfSchedulerBoxArray = new ArrayList<SchedulerBox>();
		ArrayList<SchedulerBox> sortedSelectionOfSchedulerBoxArray = new ArrayList<SchedulerBox>();

		/*
		 * explore the lines giving priority to the same line than the line of the
		 * iotu itself
		 */

		int[] candidataLine = new int[indexMaxLine + 1];

		// With -1 the rows are tried from top to bottom; otherwise the box's current row comes
		// first, then the rows above it going up, then the rows below. For a box on row 2 with a
		// highest row of 4 the order is 2, 1, 0, 3, 4.
		if (ignoreThisIndex == -1) {
			// no priority
			for (int i = 0; i <= indexMaxLine; i++)
				candidataLine[i] = i;

		} else {

			// give priority to the line of the otu
			int crtLine = schedulerBoxArray.get(ignoreThisIndex).getLine();
			// The box's current row is read before it is excluded from the collision test below,
			// so it can stay where it is when there is room.
			int ptr = 0;
			candidataLine[ptr++] = crtLine;

			for (int i = crtLine - 1; i >= 0; i--) {
				candidataLine[ptr++] = i;
			}

			for (int i = crtLine + 1; i <= indexMaxLine; i++) {
				candidataLine[ptr++] = i;
			}
		}

		// For each candidate row, builds its free gaps from the boxes on it and tests the new
		// range against each gap.
		for (int i = 0; i < candidataLine.length; i++) {

			line = candidataLine[i];

			if (verbose == true)
				System.out.println("line crt : " + line);

			// create the sub selection excluding the otu that have it as destination
			selectionOfSchedulerBoxArray.removeAll(selectionOfSchedulerBoxArray);

			sortedSelectionOfSchedulerBoxArray.removeAll(sortedSelectionOfSchedulerBoxArray);

			// Boxes whose row is -1, as left by the reschedule methods, match no candidate row, so
			// they never block a row.
			for (int j = 0; j < schedulerBoxArray.size(); j++) {
				if (schedulerBoxArray.get(j).getLine() == line) {

					// The box being placed is skipped so its old rectangle does not block its own
					// placement.
					if (j == ignoreThisIndex) {

						if (verbose == true)
							System.out
									.println("refuse to take in account because we place itself:" + schedulerBoxArray
											.get(j)
											.getAssociatedObject().getObjectCode());

					} else {

						if (verbose == true)
							System.out
									.println("accept ok to put in selectionOfSchedulerBoxArray:" + schedulerBoxArray
											.get(j)
											.getAssociatedObject().getObjectCode());

						selectionOfSchedulerBoxArray.add(schedulerBoxArray.get(j));
					}
				}
			}

			// create the sorted sub selection on start
			Object[] array = selectionOfSchedulerBoxArray.toArray();

			// Sorting relies on SchedulerBox's comparison, which reads the static sort mode set
			// here; the gaps below are only correct when the boxes are ordered by start.
			SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);

			Arrays.sort(array);

			for (int u = 0; u < array.length; u++) {
				sortedSelectionOfSchedulerBoxArray.add((SchedulerBox) array[u]);
			}

			// The array holds pairs of free gaps: slots 0 and 1 give the gap before the first box,
			// then each box's end and the next box's start, and the last slot closes the row. The
			// row is assumed to start at pixel 0.
			int limit[] = new int[2 * (sortedSelectionOfSchedulerBoxArray.size() + 1)];

			limit[0] = 0;

			SchedulerOtu otu;
			SchedulerBox sb;

			if (verbose == true)
				System.out.print("limit[sec]: ");

			for (int v = 0; v < sortedSelectionOfSchedulerBoxArray.size(); v++) {

				otu = sortedSelectionOfSchedulerBoxArray.get(v).getAssociatedObject();

				limit[v * 2 + 1] = (int) otu.getOtuStart_lstSec();
				limit[v * 2 + 2] = limit[v * 2 + 1] + (int) otu.getOtuDuration_lstSec();

				if (verbose == true)
					System.out.print("   [" + limit[v * 2 + 1] + "---" + limit[v * 2 + 2] + "]   ");
			}

			if (verbose == true)
				System.out.println("");

			limit[0] = 0;

			if (verbose == true)
				System.out.print("limit[pix]: ");

			for (int w = 0; w < sortedSelectionOfSchedulerBoxArray.size(); w++) {

				sb = sortedSelectionOfSchedulerBoxArray.get(w);

				// The occupied range runs from the box's left edge to the end of its label, so
				// labels wider than the box also block space.
				limit[w * 2 + 1] = sb.getRectangle().x;
				limit[w * 2 + 2] = sb.getRectangle().x + sb.getBoxWithLabelWidth();

				if (verbose == true)
					System.out.print("   [" + limit[w * 2 + 1] + "---" + limit[w * 2 + 2] + "]   ");
			}

			if (verbose == true)
				System.out.println("");

			// The last slot is set to 9999999, so the gap after the last box runs to that value.
			limit[2 * (sortedSelectionOfSchedulerBoxArray.size() + 1) - 1] = 9999999;

			// stop is inclusive. With boxes occupying 100 to 250 and 400 to 600 the gaps are
			// 0–100, 250–400 and 600–9999999. A start of 260 with width 120 gives stop 379, which
			// fits the middle gap; width 150 gives 409, which fits no gap, so the next row is
			// tried.
			int stop = start + width - 1;

			for (int k = 0; k < limit.length; k += 2) {

				if (verbose == true)
					System.out.println("))) line=" + line + "  nbox=" + sortedSelectionOfSchedulerBoxArray
							.size() + " test si start=" + start + ">=" + limit[k] + "  &&  stop=" + stop + "<=" + limit[k + 1]);

				// A range may touch a neighbour: a start equal to the previous box's end, or a
				// stop equal to the next box's start, still fits.
				if (start >= limit[k] && stop <= limit[k + 1]) {
					if (verbose == true)
						System.out.println("))) line=" + line + "  OK -> return");
					return line;
				}
			}

		}

		if (verbose == true)
			System.out.println("))) new line at " + (indexMaxLine + 1) + " -> return");

		// Nothing fits on any row in use, so a new row just below them is opened.
		return indexMaxLine + 1;

	} // end procedure getFreeLineNumber(...) ...

	/*******************************************************************************
	 * 
	 * reScheduleAllSchedulerBoxInTheNight()
	 * 
	 * Relocate on aligning at the best availability of alpha
	 *******************************************************************************/
	public void reScheduleAllSchedulerBoxInTheNight() {

		// remove all information about line
		for (SchedulerBox schedulerBox : schedulerBoxArray)
			schedulerBox.setLine(-1);

		// Every row is cleared to -1 first, so no box blocks any row and all boxes are packed
		// again from the top in list order as each is placed.
		double bestAlpha_lstSec;
		double otuStart_lstSec;

		for (SchedulerBox schedulerBox : schedulerBoxArray) {

			SchedulerOtu otu = schedulerBox.getAssociatedObject();

			// The best time is taken from the object's middle of observation and its observing
			// duration; the start is then set back so the exposure centre falls on that time.
			bestAlpha_lstSec = otu.bestLocalSideralTimeFromAlpha_sec(otu.getOtuMiddleObs_lstSec(), otu
					.getOtuDurationObs_utcSec());

			System.out.println("SchedulerPanel:reScheduleAllSchedulerBoxInTheNight():Best alpha (LST) = "
					+ TimeConversion
							.convertSecToFormattedHMS(
									bestAlpha_lstSec));

			otuStart_lstSec = otu.getOtuStartLstSecFromCenterOfExposure_lstSec(bestAlpha_lstSec);

			otu.setOtuStart_lstSec(otuStart_lstSec);

			// -1 gives no row priority; the box's own row is -1 at this point, so it could not
			// block itself anyway.
			relocateSchedulerBox(schedulerBox, -1);

		}

	} // end procedure reScheduleAllSchedulerBoxInTheNight() ...

	/*******************************************************************************
	 * 
	 * moveSelectedAtTheBestAirmass()
	 * 
	 * Relocate the selected boxes at the best airmass from their alpha and
	 * relocate all the boxes
	 *******************************************************************************/
	private void moveSelectedAtTheBestAirmass() {

		// remove all information about line
		for (SchedulerBox schedulerBox : schedulerBoxArray)
			schedulerBox.setLine(-1);

		// All rows are cleared and every box is packed again in list order, but only the selected
		// boxes get a new start; the others keep theirs and only move rows.
		double bestAlpha_lstSec;
		double otuStart_lstSec;

		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();

		SchedulerBox schedulerBox;

		while (iter.hasNext()) {

			schedulerBox = iter.next();

			if (schedulerBox.isSelected() == true) {

				SchedulerOtu otu = schedulerBox.getAssociatedObject();

				// Alpha in degrees is turned into sidereal seconds at 15 degrees per hour: 180
				// degrees gives 12 hours, or 43200 seconds.
				bestAlpha_lstSec = otu.bestLocalSideralTimeFromAlpha_sec(otu.getAlpha_deg() / 15
						* 3600, otu.
								getOtuDurationObs_utcSec());

				System.out
						.println("SchedulerPanel:moveSelectedAtTheBestAirmass():Best alpha (LST) = " + TimeConversion
								.convertSecToFormattedHMS(bestAlpha_lstSec));

				otuStart_lstSec = otu.getOtuStartLstSecFromCenterOfExposure_lstSec(bestAlpha_lstSec);

				otu.setOtuStart_lstSec(otuStart_lstSec);

			}

			// Runs for every box, selected or not, because every row was reset above.
			relocateSchedulerBox(schedulerBox, -1);

		} // while (iter.hasNext()) {...} ...

	} // end procedure moveSelectedAtTheBestAirmass() ...

	/**
	 * Reschedule all SchedulerBoxs
	 * 
	 */
	public void reScheduleAllBox() {

		// remove all information about line
		for (SchedulerBox schedulerBox : schedulerBoxArray)
			schedulerBox.setLine(-1);

		// Same packing as the reschedule methods but without changing any start time; the list
		// order decides which boxes get the upper rows.
		for (SchedulerBox schedulerBox : schedulerBoxArray)
			relocateSchedulerBox(schedulerBox, -1);

	}

	/**
	 * ** drawAllSchedulerBox() **
	 * 
	 * Draw all SchedulerBoxs on the canvas, Delete the previous icones on the
	 * canvas
	 * 
	 */
	public void drawAllSchedulerBox() {

		// The box layer is reallocated at the current size and painted with the background before
		// the boxes, so boxes from earlier draws disappear.
		osiSchedulerBox.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
		gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();

		gOsiSchedulerBox.setPaintMode();

		gOsiSchedulerBox.drawImage(osiBackground.getOffscreenImage(), 0, 0, null);

		SchedulerBox schedulerBox;

		for (int i = 0; i < schedulerBoxArray.size(); i++) {

			schedulerBox = schedulerBoxArray.get(i);

			// In the limited best-choice view of a LIST panel the loop stops at the first box
			// whose overall assessment is 0, so no box after it in list order is drawn.
			if (SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW
					&& this
							.getName().startsWith("LIST") == true && schedulerBox
									.getAssociatedObject().getOverallAssessmentConstraint() == 0.)
				break;

			// Hidden objects are skipped both for drawing and for recording the selected position.
			if (schedulerBox.getAssociatedObject().isHidden() == false) {

				drawASchedulerBox(gOsiSchedulerBox, schedulerBox);

				// The position of the last selected box reached in list order is kept for the
				// getters.
				if (schedulerBox.isSelected() == true) {
					xCenterOfSelectedSchedulerBox = schedulerBox.getCenterObs_pixel();
					yCenterOfSelectedSchedulerBox = (int) schedulerBox.getRectangle().getCenterY();
					xStartOfSelectedSchedulerBox = schedulerBox.getStartOtu_pixel();
					yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;
				}
			}
		}

		// Pushes the new box layer, or the overlay if one exists, to the screen at once.
		refresh(getGraphics());
	}

	/**
	 * ** void drawASchedulerBox(Graphics2D, SchedulerBox) **
	 * 
	 * @param g2d
	 * @param schedulerBox
	 */
	public void drawASchedulerBox(final Graphics2D g2d, final SchedulerBox schedulerBox) {

		// Draws one box in layers: the outline filled with the overhead colour, then each template
		// at its own exposure time, then the outline frame and selection border, then status icons
		// and the label from the left, and the best-choice curve last. labelOffset starts 12
		// pixels in and moves 18 pixels for each icon drawn.
		int labelOffset = 12;

		SchedulerOtu otu = schedulerBox.getAssociatedObject();
		long xStart;
		int width;

		// The outline's left edge follows the box's group; setShape explains the shapes.
		Path2D shapeOtu = setShape(schedulerBox.getGroup(), schedulerBox.getRectangle().x, schedulerBox
				.getRectangle().y,
				schedulerBox.getRectangle().width, schedulerBox.getRectangle().height);

		g2d.setColor(SchedulerIconLibrary.getInstance().getOverheadColor());

		g2d.fill(shapeOtu);

		for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) otu.getTplList()) {

			// Template positions come from their own exposure times, not from the box rectangle,
			// so templates show where they fall in time inside the box.
			xStart = convertLstToPixelPosition(tpl.getExposureStart_lstSec());
			width = convertLstDurationToPixel(tpl.getExposureDuration_lstSec());

			// Science templates use the box's colour; acquisition templates use the group outline
			// so they match the left edge; all others are drawn as calibrations.
			if (tpl.isAScienceTemplate()) {
				g2d.setColor(schedulerBox.getColorBox());
				g2d.fillRect((int) xStart, schedulerBox.getRectangle().y, width, schedulerBox
						.getRectangle().height);
			}

			else if (tpl.isAnAcquisitionTemplate()) {
				// The acquisition outline is given its own frame here, because the rectangle frame
				// below is skipped for acquisition templates.
				g2d.setColor(SchedulerIconLibrary.getInstance().getAcquisitionColor());

				Path2D shapeOtuAcq = setShape(schedulerBox.getGroup(), (int) xStart, schedulerBox.getRectangle().y, width, schedulerBox
						.getRectangle().height);

				g2d.fill(shapeOtuAcq);

				if (blackBackGround == true)
					g2d.setColor(Color.gray);
				else
					g2d.setColor(Color.black);

				g2d.draw(shapeOtuAcq);

			} else { // a calibration

				// Any template that is neither science nor acquisition falls into this branch.
				g2d.setColor(SchedulerIconLibrary.getInstance().getCalibColor());
				g2d.fillRect((int) xStart, schedulerBox.getRectangle().y, width, schedulerBox
						.getRectangle().height);
			}

			if (blackBackGround == true)
				g2d.setColor(Color.gray);
			else
				g2d.setColor(Color.black);

			g2d.setStroke(new BasicStroke(1f));

			// Automatic-mode science templates then get an icon 18 pixels in from their right end.
			if (tpl.isAnAcquisitionTemplate() == false)
				g2d.drawRect((int) xStart, schedulerBox.getRectangle().y, width, schedulerBox
						.getRectangle().height);

			// draw the automatic mode decoration
			if (tpl.isAScienceTemplate() && tpl.isNexpoAutomaticMode())
				g2d.drawImage(SchedulerIconLibrary.getInstance().getImageEtc(),
						(int) xStart + width - 18, schedulerBox.getRectangle().y + 2, null);

			// draw the icon if unrespected constraints
			if (tpl.unrespectedConstraintsExist()) { // if at least one constraint
														// is UNRESPECTED -> draw
														// special icon on KO

				g2d.setColor(Color.black);
				// A global constraint value of exactly 0 selects the object-level icon, any other
				// value the template-level one; the icon is centred on the template, 8 pixels left
				// of its middle.
				if (tpl.getGlobalObsConstraint() == 0.)
					g2d.drawImage(SchedulerIconLibrary.getInstance().getImageBadOtuConstraints(),
							(int) xStart + width / 2 - 8, schedulerBox.getRectangle().y + 2, null);
				else
					g2d.drawImage(SchedulerIconLibrary.getInstance().getImageBadTplConstraints(),
							(int) xStart + width / 2 - 8, schedulerBox.getRectangle().y + 2, null);
			}
		}

		// draw a frame around the otu
		if (blackBackGround == true)
			g2d.setColor(Color.gray);
		else
			g2d.setColor(Color.black);
		// The frame is drawn after the templates so it stays visible over their fills.
		g2d.setStroke(new BasicStroke(1f));
		g2d.draw(shapeOtu);

		// draw a representation of the selection state
		if (schedulerBox.isSelected() == true) {

			// The selection border is 3 pixels wide, white on dark and black on light, and the
			// stroke is set back to 1 for the drawing that follows.
			g2d.setStroke(new BasicStroke(3f));

			if (blackBackGround == true)
				g2d.setColor(Color.white);
			else
				g2d.setColor(Color.black);

			g2d.draw(shapeOtu);
			g2d.setStroke(new BasicStroke(1f));
		}

		g2d.setColor(Color.black);

		boolean doNothaveAnAcquisitionTemplate = false;
		boolean haveUndefinedParam = false;

		// Only the first template decides whether the no-acquisition icon is shown, so the
		// template list must not be empty here.
		if (((SchedulerTpl) otu.getTplList().get(0)).isAnAcquisitionTemplate() == false)
			doNothaveAnAcquisitionTemplate = true;

		for (SchedulerTpl template : (ArrayList<SchedulerTpl>) (ArrayList) otu.getTplList()) {
			int status = template.getStatus();
			// The loop stops at the first template whose status is 2 and shows the
			// undefined-parameters icon.
			if (status == 2) {
				haveUndefinedParam = true;
				break;
			}
		}

		if (doNothaveAnAcquisitionTemplate == true) {

			g2d.drawImage(SchedulerIconLibrary.getInstance().getImageWithoutAcquisitionTpl(),
					schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
			// Each icon moves the label 18 pixels right. An object without acquisition that is
			// also being edited gets icons at 12 and 30 pixels and its label at 48.
			labelOffset += 18;
		}

		if (haveUndefinedParam == true) {

			g2d.drawImage(SchedulerIconLibrary.getInstance().getImageUndefinedParameters(),
					schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
			labelOffset += 18;
		}

		// A non-null editor id means an editor is open on the object; updatePopup uses the same
		// test.
		if (otu.getOtuEditorId() != null) {

			g2d.drawImage(SchedulerIconLibrary.getInstance().getImageCurrentlyEdited(),
					schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
			labelOffset += 18;
		}

		if (otu.isReferenceForCloning() == true) {
			g2d.drawImage(SchedulerIconLibrary.getInstance().getImageSetAsReference(),
					schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
			labelOffset += 18;
		}

		// Label baseline sits 5 pixels above the bottom edge of the box.
		g2d.drawString(
				schedulerBox.getLabel(), schedulerBox.getRectangle().x + labelOffset,
				schedulerBox.getRectangle().y + schedulerBox.getRectangle().height - 5);

		// draw the external curve on best choice
		if ((SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE
				|| SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW)
				&& getName()
						.equals("LIST--PANEL")) {

			// The curve is drawn only in the two best-choice modes and only on the panel named
			// exactly "LIST--PANEL"; it is filled at alpha 0.2 and outlined opaque.
			g2d.setColor(Color.white);
			g2d.setComposite(makeComposite(0.2f));
			g2d.setStroke(new BasicStroke(1f));
			g2d.fillPolygon(new Polygon(
					schedulerBox.getExternalCurveX_pixel(), schedulerBox
							.getExternalCurveY_pixel(),
					schedulerBox.getExternalCurveX_pixel().length));
			// The composite is set back to opaque so later drawing on the same graphics is not
			// translucent.
			g2d.setComposite(makeComposite(1.0f));
			g2d.drawPolyline(
					schedulerBox.getExternalCurveX_pixel(), schedulerBox
							.getExternalCurveY_pixel(),
					schedulerBox.getExternalCurveX_pixel().length);
		}
	}

	/**
	 * Builds the outline of a box whose left edge depends on group; offset is how far, in pixels,
	 * the left edge shape reaches into the box. Every shape starts 2 pixels above the bottom right
	 * corner and ends 2 pixels below the top right corner, so draw leaves most of the right edge
	 * open while fill closes the path.
	 */
	private Path2D setShape(int group, int x, int y, int width, int height) {

		Path2D path2D = new Path2D.Double();
		int offset = 10;

		// Group 0 and any group outside 0 to 10 both give a plain rectangle.
		switch (group) {

		case 0: // Arrow square

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.lineTo(x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 1: // Arrow obtuse angle at left

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x + offset, y + height);
			path2D.lineTo(x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 2: // Arrow acute angle at left

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.lineTo(x + offset, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 3: // Arrow obtuse angle at right

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.lineTo(x + offset, y + height / 2);
			path2D.lineTo(x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 4: // Arrow acute angle at right

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x + offset, y + height);
			path2D.lineTo(x, y + height / 2);
			path2D.lineTo(x + offset, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 5: // star

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.lineTo(x, y + height * 2 / 3);

			path2D.lineTo(x + offset, y + height * 2 / 3);
			path2D.lineTo(x + offset, y + height / 3);
			path2D.lineTo(x, y + height / 3);

			path2D.lineTo(x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 6: // star centered on the optical fiber

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x + offset, y + height);
			path2D.lineTo(x + offset, y + height * 2 / 3);

			path2D.lineTo(x, y + height * 2 / 3);
			path2D.lineTo(x, y + height / 3);
			path2D.lineTo(x + offset, y + height / 3);

			path2D.lineTo(x + offset, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 7: // left smile

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.quadTo(x + offset, y + height / 2, x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 8: // right smile

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x + offset / 2, y + height);
			path2D.quadTo(x - offset + 4, y + height / 2, x + offset / 2, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 9: // left linear

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.lineTo(x + offset, y + height / 4 * 3);
			path2D.lineTo(x, y + height / 2);
			path2D.lineTo(x + offset, y + height / 4);
			path2D.lineTo(x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		case 10: // right linear

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x + offset, y + height);
			path2D.lineTo(x, y + height / 4 * 3);
			path2D.lineTo(x + offset, y + height / 2);
			path2D.lineTo(x, y + height / 4);
			path2D.lineTo(x + offset, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		// Groups without a case of their own get the same rectangle as group 0.
		default: // rectangle

			path2D.moveTo(x + width, y + height - 2);
			path2D.lineTo(x + width, y + height);
			path2D.lineTo(x, y + height);
			path2D.lineTo(x, y);
			path2D.lineTo(x + width, y);
			path2D.lineTo(x + width, y + 2);
			break;

		} // switch (group) {...} ...

		return path2D;
	}

	/**
	 * ** sortAndRedrawAllSchedulerBox() Adapt the index of line. *
	 *******************************************************************************/
	public void sortAndRedrawAllSchedulerBox() {

		// Sorts the list with the current static sort mode and gives each box its own row in that
		// order, keeping its x and width. In the best-choice modes one empty row goes before the
		// first box with an assessment below 1 and another before the first with 0: assessments 1,
		// 1, 0.5 and 0 give rows 0, 1, 3 and 5.
		int x;
		int y;
		int width;
		int height;

		int maxWidth = 0;
		int maxHeight = 0;

		boolean emptyLineIsWrittenForOK;
		boolean emptyLineIsWrittenForKO;

		emptyLineIsWrittenForOK = false;
		emptyLineIsWrittenForKO = false;
		int lineIndex = -1;

		SchedulerBox schedulerBox;

		// The order comes from SchedulerBox's comparison, which reads the static sort mode, so
		// callers set the mode first.
		Collections.sort(schedulerBoxArray);

		for (int index = 0; index < schedulerBoxArray.size(); index++) {

			lineIndex++;

			schedulerBox = schedulerBoxArray.get(index);

			// A first box with assessment 0 triggers both checks at once and lands on row 2.
			if (SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE
					|| SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW) {

				if (schedulerBox.getAssociatedObject().getOverallAssessmentConstraint() < 1
						&& emptyLineIsWrittenForOK == false) {
					lineIndex++;
					emptyLineIsWrittenForOK = true;
				}

				if (schedulerBox.getAssociatedObject().getOverallAssessmentConstraint() == 0
						&& emptyLineIsWrittenForKO == false) {
					lineIndex++;
					emptyLineIsWrittenForKO = true;
				}

			}

			x = (int) schedulerBox.getRectangle().getX();
			// Same row geometry as elsewhere: row 5 has its top at 132 pixels.
			y = (lineIndex + 1) * lineHeight_pixel;

			width = (int) schedulerBox.getRectangle().getWidth();
			height = lineHeight_pixel - 2;

			maxWidth = Math.max(maxWidth, x + width);
			maxHeight = Math.max(maxHeight, y + height);

			Rectangle rectangle = new Rectangle(x, y, width, height);

			schedulerBox.setRectangle(rectangle);
			schedulerBox.setLine(lineIndex);

			// The external curve is placed after the rectangle, so it follows the new row.
			schedulerBox.placeExternalCurve();

		}

		// Only grows the panel; sorting into fewer rows never shrinks it here.
		adjustPanelSize(maxWidth, maxHeight);

		drawAllSchedulerBox();
	}

	/**
	 * ** void redrawAllSchedulerBoxCompact() **
	 *******************************************************************************/
	public void redrawAllSchedulerBoxCompact() {

		// Packs the boxes sorted by start with a first-fit rule: each box goes on the first row
		// whose last box ended before it starts. Box A at 100 with room 80 takes row 0 (row 0 now
		// ends at 179), B at 150 takes row 1, and C at 200 goes back to row 0.
		int x;
		int y;
		int width;
		int height;
		int maxWidth = 0;
		int maxHeight = 0;

		// The sort mode is set to start time before sorting, because the first-fit rule needs the
		// boxes in that order; the mode stays so afterwards.
		SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);

		Collections.sort(schedulerBoxArray);

		for (int i = 0; i < schedulerBoxArray.size(); i++) {
			// Rows are cleared so no stale row remains for a box.
			schedulerBoxArray.get(i).setLine(-1); // line are not yet defined
		}

		// All rows start empty, with a right edge of 0.
		for (int i = 0; i < freeZoneLimit.length; i++)
			freeZoneLimit[i] = 0;

		int line;

		SchedulerOtu otu;
		for (int index = 0; index < schedulerBoxArray.size(); index++) {

			otu = schedulerBoxArray.get(index).getAssociatedObject();

			int xStart_pixel = convertLstToPixelPosition(otu.getOtuStart_lstSec());
			int width_pixel = convertLstDurationToPixel(otu.getOtuDuration_lstSec());

			FontMetrics fontMetrics = gOsiSchedulerBox.getFontMetrics(gOsiSchedulerBox.getFont());

			// Here the label adds 5 pixels, not the 20 used by computeWidthWithLabel_pixel, so
			// this layout packs tighter than the free-row search.
			int sizeOfLabel = fontMetrics.stringWidth(otu.getObjectCode()) + 5;

			sizeOfLabel = Math.max(width_pixel, sizeOfLabel);

			// Rows are found from the start time, while the rectangle below keeps its existing x
			// and width.
			line = getLightFreeLineNumber(xStart_pixel, sizeOfLabel);

			x = (int) schedulerBoxArray.get(index).getRectangle().getX();
			y = (line + 1) * lineHeight_pixel;

			width = (int) schedulerBoxArray.get(index).getRectangle().getWidth();

			height = lineHeight_pixel - 2;

			Polygon polygon = new Polygon();
			polygon.addPoint(x, y);
			polygon.addPoint(x + width, y);
			polygon.addPoint(x + width, y + height);
			polygon.addPoint(x, y + height);
			polygon.addPoint(x, y);

			maxWidth = Math.max(maxWidth, x + width);
			maxHeight = Math.max(maxHeight, y + height);

			// The polygon traces the same rectangle, so its bounds equal x, y, width and height.
			Rectangle rectangle = new Rectangle(polygon.getBounds());
			schedulerBoxArray.get(index).setRectangle(rectangle);

			schedulerBoxArray.get(index).setLine(line);

		} // end for(int index=0; index<schedulerBoxArray.size(); index++) {

		// The no-argument form sets the height to the lowest box plus 100 pixels, with a minimum
		// of 200, and keeps the width.
		adjustPanelSize();

		drawAllSchedulerBox();

	} // end procedure redrawAllSchedulerBoxCompact()

	/**
	 * First-fit over freeZoneLimit: takes the first row whose right edge is not past start and
	 * moves that edge to start + width - 1.
	 */
	private int getLightFreeLineNumber(int start, int width) {

		for (int i = 0; i < freeZoneLimit.length; i++) {

			if (start >= freeZoneLimit[i]) {
				freeZoneLimit[i] = start + width - 1;
				return i;
			}
		}

		// When all 1000 rows are taken the box falls back to row 0.
		return 0;
	} // end procedure getLightFreeLineNumber(int start, int width) ...

	/**
	 * 
	 * return true if there are more than one selected SchedulerBox in the panel
	 * 
	 */
	public boolean isAtLeastMoreThanOneSchedulerBoxSelected() {

		// Returns as soon as a second selected box is found, so it means two or more selected.
		boolean oneSchedulerBoxSelected = false;

		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();

		while (iter.hasNext() == true) {

			SchedulerBox schedulerBox = iter.next();

			if (schedulerBox.isSelected() == true) {
				if (oneSchedulerBoxSelected == true)
					return true;
				oneSchedulerBoxSelected = true;
			}
		}

		return false;

	}

	public int getLstBegCivilNight_pix() {
		return lstBegCivilNight_pix;
	}

	public int getLstBegNauticNight_pix() {
		return lstBegNauticNight_pix;
	}

	public int getLstBegAstroNight_pix() {
		return lstBegAstroNight_pix;
	}

	public int getLstEndAstroNight_pix() {
		return lstEndAstroNight_pix;
	}

	public int getLstEndNauticNight_pix() {
		return lstEndNauticNight_pix;
	}

	public int getLstEndCivilNight_pix() {
		return lstEndCivilNight_pix;
	}

	/**
	 * Draw the axe
	 * 
	 * @param g2d
	 * @param beginSideralTimeSeconde
	 */
	private void drawAxe(final Graphics2D g2d, int beginSideralTimeSeconde) {

		// Fills the background: grey stripes at a label-dependent interval, the twilight bands,
		// hour ticks with labels along the top, and the words Civil, Nautic and Astro at the
		// twilight starts. It also stores the six twilight pixel positions in the fields. The
		// graphics keep the bold font and the last composite set here.
		double hoff;
		int xaxe;
		int yaxe;
		int xsize;
		int ysize;
		int endSideralTimeSeconde;
		int start;
		int sec;
		String label;
		int xlast;
		int xLstTest;
		Color[] bgColors;
		int counter;
		int x;
		int heightChar;

		g2d.setStroke(new BasicStroke(1f));

		// A negative left edge is moved one day later before the span is computed.
		if (beginSideralTimeSeconde < 0)
			beginSideralTimeSeconde += 86400;

		NumberFormat myFormat = NumberFormat.getInstance();
		myFormat.setMinimumIntegerDigits(1);
		myFormat.setMaximumFractionDigits(1);

		xaxe = 0;
		yaxe = 0;
		xsize = schedulerPanelSize.width;
		ysize = schedulerPanelSize.height;
		// The span covered is the panel width divided by the scale: 1600 pixels at 1/36 gives
		// 57600 seconds.
		endSideralTimeSeconde = beginSideralTimeSeconde
				+ (int) (xsize / scale_pixelPerLstSec);

		// compute the offset to adapt the number of vertical lines on the axe
		// so that the labels do not overlap
		FontMetrics fontMetrics = this.getFontMetrics(g2d.getFont());

		// Sample text used to measure how wide a time label is.
		int sizeOfLabel = fontMetrics.stringWidth("88h 88m");
		// This is integer division: with a 1600-pixel panel and 40-pixel labels it gives 20, the
		// number of labels that fit with one label's width between them.
		double hoffFlot = xsize / (2 * sizeOfLabel);

		hoffFlot = (endSideralTimeSeconde - beginSideralTimeSeconde) / hoffFlot;

		// The step is rounded to the nearest multiple of 1800 seconds. Example: 57600 / 20 = 2880
		// seconds, 2880 / 1800 + 0.5 = 2.1, truncated to 2, so the step is 3600.
		hoff = (int) (0.5 + hoffFlot / 1800.) * 1800;

		// First multiple of the step after the left edge: a left edge of 20000 with a step of 3600
		// gives 21600.
		start = (int) (beginSideralTimeSeconde - beginSideralTimeSeconde % hoff + hoff);

		heightChar = fontMetrics.getHeight() - 2;

		xlast = 0;

		if (blackBackGround == true) {
			bgColors = new Color[2];
			bgColors[0] = new Color(0.3f, 0.3f, 0.3f);
			bgColors[1] = new Color(0.35f, 0.35f, 0.35f);
		} else {
			bgColors = new Color[2];
			bgColors[0] = new Color(0.9f, 0.9f, 0.9f);
			bgColors[1] = new Color(0.95f, 0.95f, 0.95f);
		}

		counter = 0;

		// The stripe colour alternates at each step boundary up to the end of the span.
		for (sec = start; sec <= endSideralTimeSeconde; sec += hoff) {

			x = (int) ((sec - beginSideralTimeSeconde) * scale_pixelPerLstSec);

			g2d.setColor(bgColors[counter++ % 2]);
			g2d.fillRect(xlast, 0, x, ysize);
			xlast = x;
		}

		// draw the twilight areas
		lstBegCivilNight_pix = convertLstToPixelPosition(schedulerModel.getLstBegCivilNight_sec());
		lstBegNauticNight_pix = convertLstToPixelPosition(schedulerModel
				.getLstBegNauticNight_sec());
		lstBegAstroNight_pix = convertLstToPixelPosition(schedulerModel.getLstBegAstroNight_sec());
		lstEndAstroNight_pix = convertLstToPixelPosition(schedulerModel.getLstEndAstroNight_sec());
		lstEndNauticNight_pix = convertLstToPixelPosition(schedulerModel.getLstEndNauticNight_sec());
		lstEndCivilNight_pix = convertLstToPixelPosition(schedulerModel.getLstEndCivilNight_sec());

		// Outside civil night the sky blue is opaque; the civil and nautical bands get lighter
		// alphas, and the span between the two astronomical boundaries is left unfilled so the
		// stripes show through.
		if (blackBackGround == true) {

			// before the civil night at left side
			g2d.setColor(new Color(0.529f, 0.808f, 1.f));
			g2d.setComposite(makeComposite(1.0f));
			g2d.fillRect(0, 0, lstBegCivilNight_pix, ysize);

			g2d.setComposite(makeComposite(0.7f));
			g2d.fillRect(lstBegCivilNight_pix, 0, lstBegNauticNight_pix - lstBegCivilNight_pix, ysize);

			g2d.setComposite(makeComposite(0.4f));
			g2d.fillRect(lstBegNauticNight_pix, 0, lstBegAstroNight_pix - lstBegNauticNight_pix, ysize);

			g2d.setComposite(makeComposite(0.4f));
			g2d.fillRect(lstEndAstroNight_pix, 0, lstEndNauticNight_pix - lstEndAstroNight_pix, ysize);

			g2d.setComposite(makeComposite(0.7f));
			g2d.fillRect(lstEndNauticNight_pix, 0, lstEndCivilNight_pix - lstEndNauticNight_pix, ysize);

			// after the civil night at right side
			g2d.setComposite(makeComposite(1.0f));
			// The width is the full panel width, so this fill runs to the right edge whatever the
			// end position.
			g2d.fillRect(lstEndCivilNight_pix, 0, xsize, ysize);

		} else {

			// before the civil night at left side
			g2d.setColor(new Color(0.529f, 0.808f, 1.f));
			g2d.setComposite(makeComposite(1.0f));
			g2d.fillRect(0, 0, lstBegCivilNight_pix, ysize);

			// The light palette uses its own colours for each band; the nautical band before the
			// astronomical start keeps the composite of 0.4 set just above.
			g2d.setColor(new Color(0.3f, 0.6f, 0.8f));
			g2d.setComposite(makeComposite(0.4f));
			g2d.fillRect(lstBegCivilNight_pix, 0, lstBegNauticNight_pix - lstBegCivilNight_pix, ysize);

			g2d.setColor(new Color(0.6f, 0.9f, 1.0f));
			g2d.fillRect(lstBegNauticNight_pix, 0, lstBegAstroNight_pix - lstBegNauticNight_pix, ysize);

			g2d.setColor(new Color(0.6f, 0.9f, 1.0f));
			g2d.setComposite(makeComposite(0.4f));
			g2d.fillRect(lstEndAstroNight_pix, 0, lstEndNauticNight_pix - lstEndAstroNight_pix, ysize);

			g2d.setColor(new Color(0.3f, 0.6f, 0.8f));
			g2d.fillRect(lstEndNauticNight_pix, 0, lstEndCivilNight_pix - lstEndNauticNight_pix, ysize);

			// after the civil night at right side
			g2d.setColor(new Color(0.529f, 0.808f, 1.f));
			g2d.setComposite(makeComposite(1.0f));
			g2d.fillRect(lstEndCivilNight_pix, 0, xsize, ysize);

		}

		// add the hour line
		g2d.setComposite(makeComposite(1.0f));

		if (blackBackGround == true)
			g2d.setColor(Color.white);
		else
			g2d.setColor(Color.black);

		// Ticks start at the first multiple of the step after the start of astronomical night.
		start = (int) (schedulerModel.getLstBegAstroNight_sec() - schedulerModel
				.getLstBegAstroNight_sec()
				% hoff + hoff);

		for (sec = start; sec <= endSideralTimeSeconde; sec += hoff) {

			x = (int) ((sec - beginSideralTimeSeconde) * scale_pixelPerLstSec);

			xLstTest = convertLstToPixelPosition(schedulerModel.getLstBegCivilNight_sec());

			// A tick is drawn only left of the civil start or at least 40 pixels right of the
			// astronomical start, which leaves room for the twilight words drawn later on the same
			// baseline.
			if (x <= xLstTest - 1 || x >= convertLstToPixelPosition(schedulerModel
					.getLstBegAstroNight_sec())
					+ 40) {

				g2d.drawLine(x, yaxe, x, yaxe + 5);

				// The time is folded into one day before formatting: 90000 seconds becomes 3600;
				// the added 0.5 second is part of the value passed to the formatter.
				label = TimeConversion.convertSecToFormattedHM((sec + 86400) % 86400 + 0.5);

				g2d.drawString(label, x - fontMetrics.stringWidth(label) / 2, yaxe + 5 + heightChar);
			}
		}

		// The axis line runs across the top pixel row of the full width.
		g2d.drawLine(xaxe, yaxe, xaxe + xsize - 1, yaxe);

		g2d.setComposite(makeComposite(1.0f));

		if (blackBackGround == true)
			g2d.setColor(Color.white);
		else
			g2d.setColor(Color.red);

		// The bold font stays on the background graphics after this method.
		g2d.setFont(new Font("TimesRoman", Font.BOLD, 12));
		g2d.drawString("Civil", lstBegCivilNight_pix, yaxe + 5 + heightChar);
		g2d.drawString("Nautic", lstBegNauticNight_pix, yaxe + 5 + heightChar);
		g2d.drawString("Astro", lstBegAstroNight_pix, yaxe + 5 + heightChar);

		g2d.setColor(Color.black);
	}

	/**
	 * make composite
	 * 
	 * @param alpha
	 * 
	 * @return
	 */
	private AlphaComposite makeComposite(float alpha) {
		// SRC_OVER with a constant alpha blends each later fill over what is already drawn.
		int type = AlphaComposite.SRC_OVER;
		return (AlphaComposite.getInstance(type, alpha));
	}

	/**
	 * Overwrite the peculiar of the JPanel
	 * 
	 * @param g
	 */
	@Override
	protected void paintComponent(Graphics g) {
		// The super implementation is not called; the component's look comes entirely from the
		// offscreen layers that refresh draws.
		refresh(g);
	}

	/**
	 * createPopupMenu()
	 * 
	 */
	public void createPopupMenu() {

		// Builds the popup once. Items that depend on the selection, the editor state or a
		// reference are also put in the lists that updatePopup walks; each undoable action
		// brackets its change between startStoreUndoableEdit and stopStoreUndoableEdit.
		popup = new JPopupMenu();

		JMenuItem menuItem;
		JMenu submenu;

		// Undo and redo go through the model's UndoManager, then the model resets the panels to
		// the restored state.
		undoMenuItem = new JMenuItem("Undo");
		popup.add(undoMenuItem);
		undoMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("");
				System.out.println("-- Undo ");
				schedulerModel.getUndoManager().undo();
				schedulerModel.resetPanelAfterUndoRedo();
			}
		});
		popup.add(undoMenuItem);

		redoMenuItem = new JMenuItem("Redo");
		popup.add(redoMenuItem);
		redoMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("");
				System.out.println("-- Redo ");
				schedulerModel.getUndoManager().redo();
				schedulerModel.resetPanelAfterUndoRedo();
			}
		});
		popup.add(redoMenuItem);

		// Sets the undo and redo enabled state and text from the undo manager right after both
		// items exist.
		updateUndoRedoMenu();

		submenu = new JMenu("Change Priority");

		popup.add(submenu);

		// One item per priority from 0 to Priority.getMaxPriority(), each coloured by its
		// priority.
		for (int i = 0; i <= Priority.getMaxPriority(); i++) {
			menuItem = new JMenuItem(i + "");

			menuItem.setBackground(Priority.getPriorityColor(i));

			submenu.add(menuItem);
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					if (isAtLeastOneSchedulerBoxSelected() == false)
						return;

					StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Change Priority");

					// The priority is parsed back from the item's action command, which defaults
					// to the item text, so the text must stay the bare number.
					int priority = Integer.valueOf(e.getActionCommand());

					System.out.println(">>>>>>priority = " + e.getActionCommand());

					for (int i = 0; i < schedulerBoxArray.size(); i++) {
						SchedulerBox schedulerBox = schedulerBoxArray.get(i);

						if (schedulerBox.isSelected() == false)
							continue;

						SchedulerOtu otu = schedulerBox.getAssociatedObject();
						otu.setPriority(priority);
					}

					// Every selected object in this panel gets the new priority inside the single
					// undoable edit opened above.
					schedulerModel.stopStoreUndoableEdit(stateEdit);

					schedulerModel.updateListOfSelectedUpdateViewAndFireModel();

				}
			});
		}

		// The whole priority submenu is enabled only while at least one box is selected.
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(submenu);

		menuItem = new JMenuItem("Duplicate");

		popup.add(menuItem);

		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if (isAtLeastOneSchedulerBoxSelected() == false)
					return;

				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("duplicate");

				// The loop re-reads the list size, so clones added by addASchedulerBox are also
				// visited and duplicated again only if they are selected.
				for (int i = 0; i < schedulerBoxArray.size(); i++) {

					SchedulerBox schedulerBox = schedulerBoxArray.get(i);
					if (schedulerBox.isSelected() == false)
						continue;

					// Each clone is updated and resized before addASchedulerBox places it on a
					// free row of this panel.
					SchedulerOtu otuClone = schedulerBox.getAssociatedObject().clone();

					otuClone.update();

					schedulerModel.resetSizeOfTheSchedulerBox(otuClone);

					System.out.println("Duplicate of " + otuClone.getObjectCode());

					addASchedulerBox(otuClone);

				}

				schedulerModel.stopStoreUndoableEdit(stateEdit);

				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
			}
		});
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

		submenu = new JMenu("Sort");

		// Sorting is disabled while any object in this panel has an editor open.
		menuItemsToDisableWhenThereIsAtLeastOneEditorOn.add(submenu);

		popup.add(submenu);

		menuItem = new JMenuItem("Compact list");
		submenu.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The compact layout is recorded as one undoable edit.
				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Sort Compact list");
				redrawAllSchedulerBoxCompact();
				schedulerModel.stopStoreUndoableEdit(stateEdit);
			}
		});

		menuItem = new JMenuItem("By priority");
		submenu.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Sort By priority");
				// The sort mode must be set before sorting, because SchedulerBox's comparison
				// reads it.
				SchedulerBox.setEnumSortMode(EnumSortMode.PRIORITY);
				sortAndRedrawAllSchedulerBox();
				schedulerModel.stopStoreUndoableEdit(stateEdit);
			}
		});
		menuItem = new JMenuItem("By name");
		submenu.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Sort By name");
				SchedulerBox.setEnumSortMode(EnumSortMode.OTU_NAME);
				sortAndRedrawAllSchedulerBox();
				schedulerModel.stopStoreUndoableEdit(stateEdit);
			}
		});
		menuItem = new JMenuItem("By exposure start");
		submenu.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel
						.startStoreUndoableEdit("Sort By exposure start");
				SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
				sortAndRedrawAllSchedulerBox();
				schedulerModel.stopStoreUndoableEdit(stateEdit);
			}
		});
		menuItem = new JMenuItem("By exposure lenght");
		submenu.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel
						.startStoreUndoableEdit("Sort By exposure lenght");
				SchedulerBox.setEnumSortMode(EnumSortMode.EXPOSURE_TIME_SEC);
				sortAndRedrawAllSchedulerBox();
				schedulerModel.stopStoreUndoableEdit(stateEdit);
			}
		});
		// These two items are disabled and only log through actionPerformed.
		menuItem = new JMenuItem("By instrumental mode");
		menuItem.addActionListener(this);
		menuItem.setEnabled(false);
		submenu.add(menuItem);

		menuItem = new JMenuItem("By instrumental submode");
		menuItem.addActionListener(this);
		menuItem.setEnabled(false);
		submenu.add(menuItem);

		// Selects every box without an undo edit; the position kept for the selected-box getters
		// is that of the last box in the list.
		menuItem = new JMenuItem("Select All");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < schedulerBoxArray.size(); i++) {
					schedulerBoxArray.get(i).setSelected(true);
				}

				if (schedulerBoxArray.isEmpty() == false) {
					xCenterOfSelectedSchedulerBox = schedulerBoxArray.get(schedulerBoxArray.size() - 1)
							.getCenterObs_pixel();
					yCenterOfSelectedSchedulerBox = (int) schedulerBoxArray.get(schedulerBoxArray
							.size() - 1).getRectangle().getCenterY();

					xStartOfSelectedSchedulerBox = schedulerBoxArray.get(schedulerBoxArray.size() - 1)
							.getStartOtu_pixel();
					yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;
				}

				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();

			}
		});

		// Clones each selected object into the other panel, then removes the originals from this
		// list.
		menuItem = new JMenuItem("Move Selected to the other panel");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Move Selected to the other panel");
				boolean copy = false;
				// copy = false removes the originals here; the copy item below keeps them.
				sendSelectedSchedulerBoxOnOtherPanel(copy);
				schedulerModel.stopStoreUndoableEdit(stateEdit);
				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
			}
		});
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

		menuItem = new JMenuItem("Copy Selected to the other panel");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Copy Selected to the other panel");
				boolean copy = true;
				sendSelectedSchedulerBoxOnOtherPanel(copy);
				schedulerModel.stopStoreUndoableEdit(stateEdit);
				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
			}
		});
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

		// Only selected boxes get a new start, but every box is placed on a row again.
		menuItem = new JMenuItem("Move Selected at the best Airmass");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Move Selected at the best Airmass");
				moveSelectedAtTheBestAirmass();
				schedulerModel.stopStoreUndoableEdit(stateEdit);
				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
			}
		});
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

		popup.addSeparator();

		// Enabled only with exactly one selection; updatePopup runs afterwards so the
		// reference-dependent items turn on. This item makes no undo edit.
		menuItem = new JMenuItem(
				"Define as Reference",
				SchedulerIconLibrary.getInstance().getImageIconSetAsReference());
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				defineAsReference();
				updatePopup();
			}
		});
		menuItemsToEnableWhenThereIsOnlyOneSelection.add(menuItem);

		// Copies the reference's non-acquisition templates into every other object; the next item
		// limits this to selected objects.
		menuItem = new JMenuItem("Set All like the Reference");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Set All like the Reference");
				setLikeReference(false);
				schedulerModel.stopStoreUndoableEdit(stateEdit);
				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
			}
		});
		menuItemsToEnableWhenThereIsOneReferenceTarget.add(menuItem);

		menuItem = new JMenuItem("Set Selected like the Reference");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				StateEdit stateEdit = schedulerModel.startStoreUndoableEdit("Set Selected like the Reference");
				setLikeReference(true);
				schedulerModel.stopStoreUndoableEdit(stateEdit);
				schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
			}
		});
		menuItemsToEnableWhenThereIsOneReferenceTarget.add(menuItem);

		popup.addSeparator();

		// Removal is handled by the controller, which receives this panel.
		menuItem = new JMenuItem("Remove Selected");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelectedSchedulerBox();
			}
		});
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

		menuItem = new JMenuItem("Remove Selected (No Check)");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeSelectedSchedulerBoxNoCheck();
			}
		});
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

		// Asks for confirmation before removing.
		menuItem = new JMenuItem("Remove All");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeAllSchedulerBox();
			}
		});

		menuItem = new JMenuItem("Remove Not Observable");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeNotObservable();
			}
		});

		popup.addSeparator();

		// Changes the zoom of both panels.
		menuItem = new JMenuItem("Toggle Zoom");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toggleZoom();
			}
		});

		// Only one of the two link items is enabled at a time, and both toggle the linked state in
		// both panels.
		menuItemLinkPanels = new JMenuItem("Link Panels");
		menuItemLinkPanels.setEnabled(linkedPanels == false);
		popup.add(menuItemLinkPanels);
		menuItemUnlinkPanels = new JMenuItem("Unlink Panels");
		menuItemUnlinkPanels.setEnabled(linkedPanels == true);
		popup.add(menuItemUnlinkPanels);

		menuItemLinkPanels.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLinkedPanels(!linkedPanels);
			}
		});

		menuItemUnlinkPanels.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setLinkedPanels(!linkedPanels);
			}
		});

		// Switches colours and redraws both panels.
		menuItem = new JMenuItem("Toggle Reverse Video");
		popup.add(menuItem);
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				toggleReverseVideo();
			}
		});

		popup.addSeparator();

	}

	public void removeSelectedSchedulerBoxRaw() {
		controllerScheduler.removeSelectedSchedulerBoxRaw(this);
	}

	private void removeSelectedSchedulerBoxNoCheck() {
		controllerScheduler.removeSelectedSchedulerBoxNoCheck(this);
	}

	private void removeSelectedSchedulerBox() {
		controllerScheduler.removeSelectedSchedulerBox(this);
	}

	private void removeAllSchedulerBox() {
		// showConfirmDialog returns 0 for YES_OPTION, so only a yes removes everything; closing
		// the dialog or no does nothing.
		int answer = JOptionPane
				.showConfirmDialog(
						null, "Are you sure you want to remove all OTUs on this frame:", "ObEso RemoveAll",
						JOptionPane.YES_NO_OPTION);

		System.out.println("answer = " + answer);

		if (answer == 0) {
			removeAllSchedulerBoxNoCheck();
		}
	} // end private void removeAllSchedulerBox()

	private void removeAllSchedulerBoxNoCheck() {
		controllerScheduler.removeAllSchedulerBoxNoCheck(this);
	} // end private void removeAllSchedulerBoxNoCheck()

	/**
	 * private void removeNotObservable()
	 * 
	 */
	private void removeNotObservable() {
		controllerScheduler.removeNotObservable(this);
	}

	/**
	 * private void setLikeReference(boolean onlySelected)
	 * 
	 * @param onlySelected
	 */
	private void setLikeReference(boolean onlySelected) {

		// If several objects are marked as reference, the last in list order is used.
		SchedulerOtu iotuReference = null;

		// find reference
		for (SchedulerBox box : schedulerBoxArray)
			if (box.getAssociatedObject().isReferenceForCloning() == true)
				iotuReference = box.getAssociatedObject();

		if (iotuReference == null) {
			System.out.println("SchedulerPanel:setAllLikeReference:Anormal case: there is no reference for the tpl cloning");
			return;
		}

		// copy the templates of the reference into the other otus
		SchedulerOtu iotu;
		for (SchedulerBox box : schedulerBoxArray) {

			// The reference itself is skipped, and with onlySelected so are unselected boxes.
			if (box.getAssociatedObject().isReferenceForCloning() == true || (box.isSelected() == false & onlySelected == true))
				continue;

			iotu = box.getAssociatedObject();
			cloneTpl(iotuReference, iotu);
			iotu.update();

			// The box is resized after its templates change, since its length follows the new
			// template list.
			schedulerModel.resetSizeOfTheSchedulerBox(iotu);
		}

	} // end private void setLikeReference(boolean onlySelected)

	/**
	 * private void cloneTpl(SchedulerOtu ref, SchedulerOtu dest)
	 * 
	 * @param ref
	 * @param dest
	 */
	private void cloneTpl(SchedulerOtu ref, SchedulerOtu dest) {

		// Works on the list returned by dest.getTplList(): non-acquisition templates are removed
		// from the end backwards so indices stay valid, then clones of the reference's
		// non-acquisition templates are appended. Example: dest [acq, sci1, sci2] with ref [acq,
		// sciA, calB] becomes [acq, sciA', calB'].
		ArrayList<SchedulerTpl> tplList = (ArrayList<SchedulerTpl>) dest.getTplList();

		// remove all templates that are not an acquisition
		for (int i = tplList.size() - 1; i >= 0; i--)
			if (tplList.get(i).isAnAcquisitionTemplate() == false)
				tplList.remove(tplList.get(i));

		// add all template from the reference to the chosen iti
		for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) ref.getTplList())
			if (tpl.isAnAcquisitionTemplate() == false)
				tplList.add(tpl.clone());

	} // end private void cloneTpl(SchedulerOtu ref, SchedulerOtu dest) ...

	/**
	 * private void defineAsReference()
	 * 
	 */
	private void defineAsReference() {

		// Every reference flag is cleared, then each selected object is marked; the menu allows
		// this only with one selection, which yields a single reference.
		for (SchedulerBox box : schedulerBoxArray) {
			box.getAssociatedObject().setReferenceForCloning(false);

			if (box.isSelected() == true)
				box.getAssociatedObject().setReferenceForCloning(true);
		}

		// Redrawing shows the reference icon on the new reference.
		drawAllSchedulerBox();

	}

	/**
	 * private void toggleZoom()
	 * 
	 */
	private void toggleZoom() {

		// Switches between 1/36, 2400 pixels per day, and 2.5/36, 6000 pixels per day.
		double scale;

		if (scale_pixelPerLstSec == 1. / 36.)
			scale = 2.5 / 36.;
		else
			scale = 1. / 36.;

		setScale_pixelPerLstSec(scale);

		// The other panel gets the same scale, so linked scrolling still lines up.
		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
		anotherSchedulerPanel.setScale_pixelPerLstSec(scale);

	} // end procedure toggleZoom() ...

	/**
	 * private void toggleReverseVideo()
	 * 
	 */
	private void toggleReverseVideo() {

		// The new value is pushed to both panels; setBlackBackGround redraws each one.
		blackBackGround = !blackBackGround;

		this.setBlackBackGround(blackBackGround);

		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
		anotherSchedulerPanel.setBlackBackGround(blackBackGround);

	} // end procedure toggleReverseVideo() ...

	/**
	 * updateUndoRedoMenu()
	 * 
	 */
	public void updateUndoRedoMenu() {
		// Enabled states and texts follow the shared undo manager after each change.
		undoMenuItem.setEnabled(schedulerModel.getUndoManager().canUndo());
		redoMenuItem.setEnabled(schedulerModel.getUndoManager().canRedo());
		undoMenuItem.setText(schedulerModel.getUndoManager().getUndoPresentationName());
		redoMenuItem.setText(schedulerModel.getUndoManager().getRedoPresentationName());
	}

	public void actionPerformed(ActionEvent e) {
		// Handler for the two disabled sort items; the cast assumes the source is a JMenuItem.
		JMenuItem source = (JMenuItem) (e.getSource());

		String s = "Action event detected. Event source: "
				+ source.getText();

		System.out.println(s);
	}

	/**
	 * boolean isAtLeastOneSchedulerBoxSelected() return true if there is at least
	 * one SchedulerBox selected in the SchedulerPanel
	 * 
	 * @return
	 */
	public boolean isAtLeastOneSchedulerBoxSelected() {

		// Returns at the first selected box; false for an empty list.
		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
		SchedulerBox schedulerBox;

		while (iter.hasNext() == true) {
			schedulerBox = iter.next();
			if (schedulerBox.isSelected() == true)
				return true;
		} // while (iter.hasNext() == true) {...} ...

		return false;
	} // end public boolean isAtLeastOneSchedulerBoxSelected() ...

	/**
	 * boolean isPositionOverSelectedRectangle(MouseEvent e) return true if the
	 * first SchedulerBox under the position is selected
	 * 
	 * @param e
	 * 
	 * @return
	 */
	public boolean isPositionOverSelectedRectangle(MouseEvent e) {

		// Only the first box in list order that contains the point decides; a selected box further
		// down under the same point is not seen.
		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
		SchedulerBox schedulerBox;

		// look for a SchedulerBox under the cursor
		while (iter.hasNext() == true) {
			schedulerBox = iter.next();

			if (schedulerBox.getRectangle().contains(e.getX(), e.getY())) {
				if (schedulerBox.isSelected() == true)
					return true;
				else
					return false;
			}
		}

		return false;

	} // end public boolean isPositionOverSelectedRectangle(MouseEvent e) ...

	/**
	 * SchedulerBox getPointedSchedulerBox(MouseEvent e)
	 * 
	 * @param e
	 * 
	 * @return
	 */
	public SchedulerBox getPointedSchedulerBox(MouseEvent e) {

		// Returns the first box in list order that contains the point, or null when none does.
		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
		SchedulerBox schedulerBox;

		// look for a SchedulerBox under the cursor
		while (iter.hasNext() == true) {
			schedulerBox = iter.next();

			if (schedulerBox.getRectangle().contains(e.getX(), e.getY())) {
				return schedulerBox;
			}
		}

		return null;
	}

	/**
	 * update the arrayOfSelectedSchedulerBox
	 * 
	 * @param arrayOfSelectedSchedulerBox
	 */
	public void updateArrayOfSelectedSchedulerBox(
			ArrayList<SchedulerBox> arrayOfSelectedSchedulerBox) {

		// The caller's list is cleared and refilled with the selected boxes in list order.
		arrayOfSelectedSchedulerBox.clear();

		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();

		SchedulerBox schedulerBox;

		while (iter.hasNext() == true) {

			schedulerBox = iter.next();

			if (schedulerBox.isSelected() == true)
				arrayOfSelectedSchedulerBox.add(schedulerBox);
		}
	} // end public void updateArrayOfSelectedSchedulerBox() ...

	/**
	 * SchedulerBox that are selected are duplicated. The new one are set selected
	 * and the original one are deselected.
	 * 
	 * 
	 */
	private void duplicateSelectedSchedulerBox() {

		// The bound is taken once, so clones appended during the loop are not visited again. Each
		// selected original is deselected and its clone added selected and marked hidden, so
		// drawAllSchedulerBox does not draw the clone.
		int schedulerBoxArraySize = schedulerBoxArray.size();

		for (int i = 0; i < schedulerBoxArraySize; i++) {

			System.out.println("!!!!!!!!schedulerBoxArray.size() = " + schedulerBoxArray.size());

			SchedulerBox schedulerBox = schedulerBoxArray.get(i);

			if (schedulerBox.isSelected() == false)
				continue;

			System.out.println("!!!!!! before: " + schedulerBox.isSelected() + " on " + schedulerBox
					.hashCode()
					+ " otu=" + schedulerBox.getAssociatedObject().hashCode());

			schedulerBox.setSelected(false);

			System.out.println("!!!!!! after:  " + schedulerBox.isSelected() + " on " + schedulerBox
					.hashCode()
					+ " otu=" + schedulerBox.getAssociatedObject().hashCode());

			SchedulerOtu otuClone = schedulerBox.getAssociatedObject().clone();
			otuClone.update();

			schedulerModel.resetSizeOfTheSchedulerBox(otuClone);
			// The clone gets a free row through the row search.
			SchedulerBox newsSchedulerBox = addASchedulerBox(otuClone);
			newsSchedulerBox.setSelected(true);

			newsSchedulerBox.getAssociatedObject().setHidden(true);

			System.out.println("!!!!!! copy:   " + newsSchedulerBox.isSelected() + " on " + newsSchedulerBox
					.hashCode()
					+ " otu="
					+ newsSchedulerBox.getAssociatedObject().hashCode());

			System.out.println("!!!!!!");
		}
	} // end private void duplicateSelectedSchedulerBox() ...

	/**
	 * mousePressed() selection by click
	 * 
	 * @param e
	 * 
	 */
	public void schedulerMousePressed(MouseEvent e) {

		SchedulerBox schedulerBox = null;

		// display the popup menu on right click
		if (e.getButton() == MouseEvent.BUTTON3 && e.isAltDown() == false) {
			// A right click without Alt only opens the popup; no selection or undo edit happens.
			popup.show(e.getComponent(), e.getX(), e.getY());
			return;
		}

		// Start Best Choice Proposal
		if (e.isShiftDown() == true && e.isAltDown() == true) {

			// Shift+Alt on a LIST panel starts best-choice mode; on a NIGHT panel the press is
			// ignored.
			if (this.getName().startsWith("NIGHT") == true)
				return;

			System.out.println("Mouse ShiftDown and AltDown - start Best Choice Proposal");

			clearAllSelection();

			// The edit is stored in the model; the cast requires the model to implement
			// StateEditable.
			schedulerModel.setStateEdit(new StateEdit((StateEditable) schedulerModel,
					"Best Choice"));

			// Curves are scaled before manageBestChoiceMode moves and sorts the boxes.
			for (SchedulerBox sb : schedulerBoxArray)
				sb.scaleExternalCurve();

			manageBestChoiceMode(e);

			return;
		} // end Start Best Choice Proposal

		// start undo management
		startUndoManagement(e);

		// look if click under selected rectangle, if no deselect all
		boolean clickUnderSelectedRectangle;

		// Only the first box under the pointer is checked for selection, as in
		// isPositionOverSelectedRectangle.
		clickUnderSelectedRectangle = isPositionOverSelectedRectangle(e);

		if (clickUnderSelectedRectangle == false) {
			schedulerModel.selectionClear();

			// The bound is fixed so boxes added by duplicateSelectedSchedulerBox are not visited.
			// Without Shift every box is deselected as the loop passes it; every box containing
			// the point is selected, and Alt duplicates.
			int schedulerBoxArraySize = schedulerBoxArray.size();

			for (int i = 0; i < schedulerBoxArraySize; i++) {

				schedulerBox = schedulerBoxArray.get(i);

				// deselect all before any selection
				if (e.isShiftDown() == false)
					schedulerBox.setSelected(false);

				if (schedulerBox.getRectangle().contains(e.getX(), e.getY()) == true) {

					schedulerBox.setSelected(true);

					xCenterOfSelectedSchedulerBox = schedulerBox.getCenterObs_pixel();
					yCenterOfSelectedSchedulerBox = (int) schedulerBox.getRectangle().getCenterY();

					xStartOfSelectedSchedulerBox = schedulerBox.getStartOtu_pixel();
					yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;

					if (e.isAltDown()) {
						duplicateSelectedSchedulerBox();
					}
				}
			} // end (int i=0; i<schedulerBoxArraySize; i++) {...} ...

			// A press on empty space or an unselected box anchors a new rubber band and clears the
			// drag markers.
			xStartRubberRectangle = e.getX();
			yStartRubberRectangle = e.getY();

			xDraggedCrt = -1;
			xOppositeCorner = -1;

		} else {

			// Shift press on a selected SchedulerBox
			if (e.isShiftDown() == true) {

				// Shift on a selected box flips the selection of every box under the pointer.
				for (int i = 0; i < schedulerBoxArray.size(); i++) {

					schedulerBox = schedulerBoxArray.get(i);

					if (schedulerBox.getRectangle().contains(e.getX(), e.getY()) == true) {
						schedulerBox.setSelected(!schedulerBox.isSelected());
					}
				}
			} // end Shift click

			// Alt press on a selected SchedulerBox
			else if (e.isAltDown() == true) {
				// Alt on a selected box duplicates the whole selection.
				duplicateSelectedSchedulerBox();
			}

		} // end else if { ... } ...

		// if only one selected ->
		// copy the value of the Otu on the backup structure to allow the KO
		// question
		int selectedSchedulerBoxCount = 0;

		// After the loop schedulerBox is the last selected box, so a count of 1 means it is the
		// only one.
		for (int i = 0; i < schedulerBoxArray.size(); i++) {

			if (schedulerBoxArray.get(i).isSelected() == true) {
				selectedSchedulerBoxCount++;
				schedulerBox = schedulerBoxArray.get(i);
			}
		} // end (int i=0; i<schedulerBoxArray.size(); i++) {...} ...

		// With a single selection the model keeps a backup of that object.
		if (selectedSchedulerBoxCount == 1) {
			schedulerModel.backupOtu(schedulerBox.getAssociatedObject());
		}

		// With Alt the redraw is skipped, which leaves the hidden clones undrawn.
		if (e.isAltDown() == false)
			drawAllSchedulerBox();

	} // end public void schedulerMousePressed(MouseEvent e)

	/**
	 * Opens a StateEdit named "copy" when Alt is held and "move" otherwise, and hands it to the
	 * model.
	 */
	private void startUndoManagement(MouseEvent e) {

		boolean move = !e.isAltDown();

		String presentationName = "copy";

		if (move == true)
			presentationName = "move";

		System.out
				.println("storeUndoableEdit start for: " + presentationName + " vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");

		schedulerModel.setStateEdit(new StateEdit((StateEditable) schedulerModel,
				presentationName));
	}

	/**
	 * public void schedulerMouseReleasedRubberBand(MouseEvent e)
	 * 
	 */
	public void schedulerMouseReleasedRubberBand(MouseEvent e) {

		System.out
				.println("------ schedulerMouseReleased ----------------------------------------------------------------------");

		// Selection changes only if a rubber rectangle was drawn; the model update below runs in
		// every case.
		if (xOppositeCorner != -1) {

			System.out
					.println("------ schedulerMouseReleased --------xOppositeCorner != -1 -------------------------------");

			// restore the normal display on offscreen
			((Graphics2D) this.getGraphics()).drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);

			Rectangle rubberRectangle = new Rectangle(xOppositeCorner, yOppositeCorner,
					widthLast, heightLast);

			SchedulerBox schedulerBox;
			// Every box is deselected, then each one that intersects the rectangle is selected,
			// even if only in part.
			for (int i = 0; i < schedulerBoxArray.size(); i++) {

				schedulerBox = schedulerBoxArray.get(i);
				schedulerBox.setSelected(false);

				if (schedulerBox.getRectangle().intersects(rubberRectangle) == true) {

					schedulerBox.setSelected(true);

					xCenterOfSelectedSchedulerBox = schedulerBox.getCenterObs_pixel();
					yCenterOfSelectedSchedulerBox = (int) schedulerBox.getRectangle().getCenterY();

					xStartOfSelectedSchedulerBox = schedulerBox.getStartOtu_pixel();
					yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;
				}
			}

			// With exactly one box selected, the model's sidereal time is set to its middle of
			// observation; with none or several it is left unchanged.
			boolean atLeastMoreThanOneSchedulerBoxSelected = isAtLeastMoreThanOneSchedulerBoxSelected();

			if (atLeastMoreThanOneSchedulerBoxSelected == true)
				System.out.println("------ more than one SchedulerBox");

			for (int i = 0; i < schedulerBoxArray.size(); i++) {

				schedulerBox = schedulerBoxArray.get(i);

				if (schedulerBox.isSelected() == true) {

					SchedulerOtu otu = schedulerBox.getAssociatedObject();

					if (atLeastMoreThanOneSchedulerBoxSelected == false) {
						schedulerModel.setLocalSideralTime_sec((int) otu
								.getOtuMiddleObs_lstSec());
					}
				}
			}

			// Both markers go back to -1, so refresh stops drawing the rectangle.
			xDraggedCrt = -1;
			xOppositeCorner = -1;
		}

		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();

	} // public void schedulerMouseReleasedRubberBand(MouseEvent e)

	/**
	 * public void schedulerMouseDraggedManageRubberBand(MouseEvent e)
	 * 
	 * @param e
	 */
	public void schedulerMouseDraggedManageRubberBand(final MouseEvent e) {

		// Button 3 drags leave the rubber band untouched.
		if (e.getButton() == 3) // do nothing in case of Right button
			return;

		// Scrolls this panel to keep the pointer visible; when linked, the other panel scrolls to
		// the same x and keeps its own vertical view.
		Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
		this.scrollRectToVisible(r);

		if (linkedPanels) {
			SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
			Rectangle ar = anotherSchedulerPanel.getVisibleRect();
			r = new Rectangle(e.getX(), ar.y, 1, ar.height);
			anotherSchedulerPanel.scrollRectToVisible(r);
		}

		xDraggedCrt = e.getX();
		yDraggetCrt = e.getY();

		// The overlay is created on the first drag event from the box layer and reused after that.
		createOverlay();

		gOsiOverlay.setColor(Color.black);

		// In XOR mode, drawing the previous rectangle again erases it before the new one is drawn.
		gOsiOverlay.setXORMode(this.getBackground());

		// erase the last rectangle
		if (xOppositeCorner != -1)
			gOsiOverlay.drawRect(xOppositeCorner, yOppositeCorner, widthLast, heightLast);

		// draw the new rectangle
		if (xDraggedCrt != -1) {

			// Corner and size are normalised, so dragging left or up works: an anchor at (200,
			// 100) and pointer at (150, 160) give a rectangle at (150, 100), 50 by 60.
			xOppositeCorner = Math.min(xStartRubberRectangle, xDraggedCrt);
			yOppositeCorner = Math.min(yStartRubberRectangle, yDraggetCrt);
			widthLast = Math.abs(xDraggedCrt - xStartRubberRectangle);
			heightLast = Math.abs(yDraggetCrt - yStartRubberRectangle);

			gOsiOverlay.drawRect(xOppositeCorner, yOppositeCorner, widthLast, heightLast);
		}
		// Back to paint mode, then the overlay is copied straight to the screen.
		gOsiOverlay.setPaintMode();

		((Graphics2D) this.getGraphics()).drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);

	}

	public ArrayList<SchedulerBox> getSchedulerBoxArray() {
		return schedulerBoxArray;
	}

	/**
	 * Replaces the list reference; the model keeps whatever list it held before.
	 */
	public void setSchedulerBoxArray(ArrayList<SchedulerBox> schedulerBoxArray) {
		this.schedulerBoxArray = schedulerBoxArray;
	}

	public int getLstCanvasLeftSide_sec() {
		return canvasLeftSide_lstSec;
	}

	public double getScale_pixelPerSec() {
		return scale_pixelPerLstSec;
	}

	/**
	 * debug
	 * 
	 * @param traceLabel
	 */
	public void showTrace(String traceLabel) {
		// Prints only the stack frames whose text starts with this code's package prefix.
		Throwable t = new Throwable();
		StackTraceElement traces[] = t.getStackTrace();
		System.out.println("+--------STACK----" + traceLabel + "--------------------------------------+");

		for (int i = 0; i < traces.length; i++)
			if (traces[i].toString().startsWith("ch.nortetia.obs") == true)
				System.out.println("| " + traces[i]);

		System.out.println("+---END--STACK------------------------------------------+");
	}

	public int getxClickPosition() {
		return xClickPosition;
	}

	public void setxClickPosition(int xClickPosition) {
		System.out
				.println("#################### update  xClickPosition = " + xClickPosition);
		this.xClickPosition = xClickPosition;
	}

	public int getyClickPosition() {
		return yClickPosition;
	}

	/**
	 * void setyClickPosition(int yClickPosition)
	 */
	public void setyClickPosition(int yClickPosition) {
		System.out
				.println("#################### update  yClickPosition = " + yClickPosition);
		this.yClickPosition = yClickPosition;
	}

	/**
	 * return the x position of the center of the selected SchedulerBox
	 * 
	 * @return xCenterOfSelectedBox
	 */
	public int getxCenterOfSelectedBox() {
		return xCenterOfSelectedSchedulerBox;
	}

	/**
	 * return the y position of the center of the selected SchedulerBox
	 * 
	 * @return yCenterOfSelectedBox
	 */
	public int getyCenterOfSelectedBox() {
		return yCenterOfSelectedSchedulerBox;
	}

	/**
	 * return the x position of the start of the selected SchedulerBox
	 * 
	 * @return xStartOfSelectedBox
	 */
	public int getxStartOfSelectedBox() {
		return xStartOfSelectedSchedulerBox;
	}

	/**
	 * return the y position of the start of the selected SchedulerBox
	 * 
	 * @return yStartOfSelectedBox
	 */
	public int getyStartOfSelectedBox() {
		return yStartOfSelectedSchedulerBox;
	}

	/**
	 * return ArrayList<SchedulerBox> the collection of all selected SchedulerBox
	 * of this SchedulerPanel
	 * 
	 * @return the selected SchedulerBox
	 */
	public ArrayList<SchedulerBox> getSelectedSchedulerBoxArray() {

		// A new list on each call; changing it does not change any box's selection.
		ArrayList<SchedulerBox> schedulerBoxArraySelected = new ArrayList<>();

		for (SchedulerBox schedulerBox : schedulerBoxArray) {
			if (schedulerBox.isSelected() == true)
				schedulerBoxArraySelected.add(schedulerBox);
		}

		return schedulerBoxArraySelected;
	}

	/**
	 * void resetRectAllSchedulerBox()
	 * 
	 */
	public void resetRectAllSchedulerBox() {
		for (SchedulerBox schedulerBox : schedulerBoxArray)
			schedulerBox.resetSizeOfTheSchedulerBox();
	}

	/**
	 * void manageBestChoiceMode(MouseEvent e)
	 * 
	 * @param e
	 */
	public void manageBestChoiceMode(MouseEvent e) {

		// Every object's start is set to the time under the pointer; at scale 1/36 with a left
		// edge of 60000, x = 300 gives 70800. The best-choice sort then puts each box on its own
		// row.
		for (SchedulerBox sb : schedulerBoxArray)
			sb.getAssociatedObject().setOtuStart_lstSec(scalePositionToTime(e.getX()));

		SchedulerBox.setEnumSortMode(EnumSortMode.BEST_CHOICE_LIMITED_VIEW);

		sortAndRedrawAllSchedulerBox();

	} // end public void manageBestChoiceMode(MouseEvent e) ...

	/**
	 * @param copy
	 *            if false the selected boxes are removed from this panel
	 */
	private void sendSelectedSchedulerBoxOnOtherPanel(final boolean copy) {

		// Each selected object is cloned, placed on a free row of the other panel as a selected
		// box and given that panel's name as owner. Iterator removal is used so this list can
		// shrink during the loop when moving.
		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);

		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
		SchedulerBox schedulerBox;

		while (iter.hasNext() == true) {

			schedulerBox = iter.next();

			if (schedulerBox.isSelected() == true) {

				SchedulerOtu otu = schedulerBox.getAssociatedObject();

				SchedulerOtu otuClone = otu.clone();
				otuClone.update();

				schedulerModel.resetSizeOfTheSchedulerBox(otuClone);

				SchedulerBox newSchedulerBox = anotherSchedulerPanel.addASchedulerBox(otuClone);
				newSchedulerBox.setSelected(true);
				newSchedulerBox.getAssociatedObject().setPanelNameOwner(anotherSchedulerPanel
						.getName());

				// remove from this original panel
				if (copy == false)
					iter.remove();

			}
		}

	}

	/**
	 * Moves each selected box to the other panel at the same start time, on a new row below the
	 * last row in use there, then removes it from this list.
	 */
	public void moveSelectedAtTheSamePlace() {

		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);

		Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
		SchedulerBox schedulerBox;

		while (iter.hasNext() == true) {

			schedulerBox = iter.next();

			SchedulerOtu iotu = schedulerBox.getAssociatedObject();

			System.out.println("SchedulerPanel:addASchedulerBox for " + iotu.getObjectCode());

			if (schedulerBox.isSelected() == false) {
				System.out.println("This box is not selected!!!!!!!!!!! do nothing");
				continue;
			}

			System.out.println("SchedulerPanel:addASchedulerBox for " + iotu
					.getObjectCode() + "  is selected");

			// The last row is read again for each box, so every moved box gets its own row.
			int line = anotherSchedulerPanel.getIndexOfLastLine() + 1;

			System.out
					.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>SchedulerPanel:addASchedulerBox on line " + line);

			SchedulerOtu otu = schedulerBox.getAssociatedObject();

			SchedulerOtu otuClone = otu.clone();
			otuClone.update();

			schedulerModel.resetSizeOfTheSchedulerBox(otuClone);

			// The owner is set on the clone before it is added to the other panel.
			otuClone.setPanelNameOwner(anotherSchedulerPanel.getName());

			SchedulerBox newSchedulerBox = anotherSchedulerPanel
					.addASchedulerBox(otuClone, line, true);
			newSchedulerBox.setSelected(true);

			iter.remove();

		}

		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();

	}

	/**
	 * @return the highest line index used, or -1 if there is no box
	 */
	private int getIndexOfLastLine() {

		// Returns -1 when the list is empty or every box's row is -1.
		int indexMaxLine = -1;

		for (int i = 0; i < schedulerBoxArray.size(); i++) {

			if (schedulerBoxArray.get(i).getLine() > indexMaxLine)
				indexMaxLine = schedulerBoxArray.get(i).getLine();
		}

		return indexMaxLine;
	}

	public JPopupMenu getPopup() {
		return popup;
	}

	/**
	 * Both adders refresh the popup at once, so a newly added item starts in the right state.
	 */
	public void addMenuItemsToEnableWhenThereIsOnlyOneSelection(JMenuItem menuItem) {
		menuItemsToEnableWhenThereIsOnlyOneSelection.add(menuItem);
		updatePopup();
	}

	public void addMenuItemsToEnableWhenThereIsAtLeastOneSelection(JMenuItem menuItem) {
		menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);
		updatePopup();
	}

	/**
	 * void updatePopup() disabled some component of the Popup
	 * 
	 */
	public void updatePopup() {

		// check if at least one SchedulerBox is in edit mode
		boolean atLeastOneOTuInEditMode = false;
		// One pass finds whether any object has an editor open and whether any is a reference.
		boolean thereIsOneReferenceForCloning = false;

		for (SchedulerBox box : schedulerBoxArray) {
			atLeastOneOTuInEditMode |= (box.getAssociatedObject().getOtuEditorId() != null);
			thereIsOneReferenceForCloning |= box.getAssociatedObject().isReferenceForCloning();
		}

		for (JMenuItem menuItem : menuItemsToDisableWhenThereIsAtLeastOneEditorOn) {
			if (atLeastOneOTuInEditMode == true)
				menuItem.setEnabled(false);
			else
				menuItem.setEnabled(true);
		}

		// The selection count comes from the model, not from this panel's list.
		int numberOfSelectedSchedulerBox = schedulerModel.getNumberOfSelectedOtu();

		for (JMenuItem menuItem : menuItemsToEnableWhenThereIsOnlyOneSelection) {
			if (numberOfSelectedSchedulerBox == 1)
				menuItem.setEnabled(true);
			else
				menuItem.setEnabled(false);
		}

		for (JMenuItem menuItem : menuItemsToEnableWhenThereIsAtLeastOneSelection) {
			if (numberOfSelectedSchedulerBox > 0)
				menuItem.setEnabled(true);
			else
				menuItem.setEnabled(false);
		}

		for (JMenuItem menuItem : menuItemsToEnableWhenThereIsOneReferenceTarget) {
			if (thereIsOneReferenceForCloning == true)
				menuItem.setEnabled(true);
			else
				menuItem.setEnabled(false);
		}

	} // end public void updatePopup()

	/**
	 * void dateChanged(String date)
	 * 
	 * @param newFormattedDate
	 * @param manageUndo
	 */
	public void dateChanged(String newFormattedDate, boolean manageUndo) {

		// Moves the left edge to one hour before the new civil night, gives the other panel the
		// same edge, sets the static scale on SchedulerBox and places every box of this panel at
		// its best time again. With manageUndo the change is one undoable edit.
		StateEdit stateEdit = null;

		System.out.println("SchedulerWidget: dateChanged new date = " + newFormattedDate);

		// The left edge is the model's civil night start minus leftLimitBeforeCivilNight_sec, for
		// example 3600 seconds before a start of 64800 gives 61200.
		if (manageUndo == true)
			stateEdit = schedulerModel.startStoreUndoableEdit("Change Date");

		// leftLimitBeforeCivilNight_sec before the beginning of the civil night
		canvasLeftSide_lstSec = schedulerModel.getLstBegCivilNight_sec() - leftLimitBeforeCivilNight_sec;

		System.out.println("SchedulerPanel:dateChanged():for:" + this.getName()
				+ "  new canvasLeftSide_lstSec = " + canvasLeftSide_lstSec);

		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);

		// The other panel's edge is set directly and its boxes are not rescheduled here.
		anotherSchedulerPanel.setCanvasLeftSide_lstSec(canvasLeftSide_lstSec);

		SchedulerBox.newScale(canvasLeftSide_lstSec, scale_pixelPerLstSec);
		// Every box in this panel gets a new start and row from its own best time.
		reScheduleAllSchedulerBoxInTheNight();

		schedulerModel.setCurrentFormattedDate(newFormattedDate);

		if (stateEdit != null)
			schedulerModel.stopStoreUndoableEdit(stateEdit);

		schedulerModel.updateListOfSelectedUpdateViewAndFireModel();

	} // end public void dateChanged() ...

	public boolean isLinkedPanels() {
		return linkedPanels;
	}

	/**
	 * void setMenuItemlinkPanelsEnabled(boolean)
	 * 
	 * @param linkedPanels
	 */
	public void setMenuItemlinkPanelsEnabled(boolean linkedPanels) {
		// Sets the flag and the two menu items of this panel only; setLinkedPanels also updates
		// the other panel.
		this.linkedPanels = linkedPanels;
		menuItemUnlinkPanels.setEnabled(linkedPanels);
		menuItemLinkPanels.setEnabled(!linkedPanels);
	}

	public void setLinkedPanels(boolean linkedPanels) {
		setMenuItemlinkPanelsEnabled(linkedPanels);
		SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
		anotherSchedulerPanel.setMenuItemlinkPanelsEnabled(linkedPanels);
	}

	public boolean isBlackBackGround() {
		return blackBackGround;
	}

	/**
	 * drawBackground must run first: it drops the box layer, which drawAllSchedulerBox then
	 * rebuilds in the new colours.
	 */
	public void setBlackBackGround(boolean blackBackGround) {
		this.blackBackGround = blackBackGround;
		this.drawBackground();
		this.drawAllSchedulerBox();
	}

	/**
	 * Lets callers reset the XOR line tracking, for example to -1 when the overlay holding the old
	 * line was rebuilt.
	 */
	public void setxBestChoiceLineDrawn(int xBestChoiceLineDrawn) {
		this.xBestChoiceLineDrawn = xBestChoiceLineDrawn;
	}

	/**
	 * Casting truncates toward zero: with a left edge of 60000 at scale 1/36, 63600 gives 100 and
	 * 59990 gives 0, while earlier times give negative values.
	 */
	private int convertLstToPixelPosition(double time_lst) {
		return (int) ((time_lst - canvasLeftSide_lstSec) * scale_pixelPerLstSec);
	}

	private int convertLstDurationToPixel(double duration_lst) {
		return (int) (duration_lst * scale_pixelPerLstSec);
	}

	/**
	 * Inverse of convertLstToPixelPosition without rounding: x = 100 at 1/36 with a left edge of
	 * 60000 gives 63600.
	 */
	public double scalePositionToTime(double x_pixel) {
		return x_pixel / scale_pixelPerLstSec + canvasLeftSide_lstSec;
	}

	/**
	 * Sets the width to 57600 seconds at the new scale, 1600 or 4000 pixels, keeps the height,
	 * passes the scale to SchedulerBox, then rebuilds the background, the box rectangles and the
	 * box layer in that order.
	 */
	private void setScale_pixelPerLstSec(double scale_pixelPerLstSec) {

		this.scale_pixelPerLstSec = scale_pixelPerLstSec;

		adjustPanelSize((int) (57600 * scale_pixelPerLstSec), schedulerPanelSize.height, true);

		SchedulerBox.newScale(scale_pixelPerLstSec);

		drawBackground();

		resetRectAllSchedulerBox();

		drawAllSchedulerBox();
	}

	/**
	 * Only stores the value; nothing is redrawn or relocated, so callers follow it with their own
	 * redraw.
	 */
	public void setCanvasLeftSide_lstSec(int canvasLeftSide_lstSec) {
		this.canvasLeftSide_lstSec = canvasLeftSide_lstSec;
	}

}
