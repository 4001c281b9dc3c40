/*
 * Draws a horizontal local sidereal time (LST) timeline of scheduler boxes, one box per OTU, and
 * turns mouse and popup-menu input into selection changes and undoable edits. Rendering uses three
 * offscreen layers. The background holds the time stripes, twilight bands and axis. The box layer
 * is copied from the background, and an optional overlay is copied from the box layer for XOR
 * rubber bands and marker lines; paintComponent blits the topmost layer that exists. A box's
 * position comes from converting its LST start and duration through canvasLeftSide_lstSec and
 * scale_pixelPerLstSec, then choosing the first line with a free gap wide enough for the box and
 * its label. Menu edits run as command objects through the shared SchedulerChangeManager, after
 * which the undo and redo items of this panel and of the other panel returned by the model are
 * resynchronised. No mouse listener is registered here; the public schedulerMouse methods expect
 * press, drag and release events in that order.
 */
package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.schedulerDoUndoManagement.ArrangeSchedulerBoxCompact;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.ChangePriority;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.DuplicateSchedulerBox;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.MoveAtTheBestAirmass;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SendSelectedSchedulerBoxOnOtherPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SetLikeReference;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SortSchedulerBox;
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
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

/**
 * Implements ActionListener only for the two disabled instrumental-mode sort items, whose events
 * actionPerformed just prints; every other menu item has its own anonymous listener.
 */
public class SchedulerPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 7083327931448965836L;
    /**
     * Selects the dark palette in every drawing method; toggleReverseVideo flips it and hands the
     * new value to the other panel, so after a toggle both panels share the same setting.
     */
    private boolean blackBackGround;
    private Font baseFont;
    /**
     * Margin in LST seconds kept before civil-night start: setDate and resetDate put the canvas
     * left edge at the model's civil-night start minus this value. Nothing in this class changes
     * it from 0, so the left edge falls exactly on civil-night start.
     */
    private int leftLimitBeforeCivilNight_sec;
    /**
     * LST second that maps to pixel x = 0. Every LST-to-pixel conversion subtracts it first, and
     * relocateSchedulerBox and drawPredictedMoment move starts that fall earlier than it one day
     * later so they land to its right.
     */
    private int canvasLeftSide_lstSec;
    /**
     * Horizontal scale in pixels per LST second. It starts at the default zoom value and is
     * replaced by toggleZoom, by setPanelSize, and in fit-to-screen mode by setDate and resetDate;
     * those places also pass the new value to SchedulerBox.setScale.
     */
    private double scale_pixelPerLstSec;

    /**
     * Logical canvas size shared by all three offscreen images and used as the Swing preferred
     * size. adjustPanelSize edits its width and height in place, so the preferred-size object set
     * on the panel changes with it.
     */
    private Dimension schedulerPanelSize;

    /**
     * Boxes shown by this panel, taken from the model's night or list collection according to the
     * component name. List order is the drawing order, the index that getFreeLineNumber skips, and
     * the tie-breaker for every first-match search such as getPointedSchedulerBox.
     */
    private ArrayList<SchedulerBox> schedulerBoxArray;
    /**
     * Vertical pitch of the lines: a box on line n is placed at y = (n + 1) * 22, which leaves the
     * top 22 pixels for the time axis. Boxes are 20 pixels high, so a 2-pixel gap separates lines.
     */
    private final int lineHeight_pixel;

    /**
     * Initial preferred size passed to the constructor; after construction the size is governed by
     * schedulerPanelSize.
     */
    private int xCanvasSize_pixel;
    private int yCanvasSize_pixel;
    /**
     * refresh shows the overlay when it exists, else the box layer, else the background. Each
     * upper layer is created by copying the one beneath it, so a layer has to be rebuilt after the
     * one below changes.
     */
    private OffscreenImage osiBackground;
    private OffscreenImage osiSchedulerBox;
    private OffscreenImage osiOverlay;

    /**
     * Graphics contexts of the three layers, fetched again right after each setOffscreenImage call
     * on the matching layer.
     */
    private Graphics2D gOsiBackground;
    private Graphics2D gOsiSchedulerBox;
    private Graphics2D gOsiOverlay;

    private int[] freeZoneLimit = new int[1000];

    /**
     * When true, adding a box and dragging a rubber band also scroll the other panel.
     * setLinkedPanels writes the same value into both panels and switches which of the link and
     * unlink items is enabled.
     */
    private boolean linkedPanels = true;
    private JMenuItem menuItemLinkPanels;
    private JMenuItem menuItemUnlinkPanels;

    private JPopupMenu popup;
    /**
     * Groups of popup items whose enabled state updatePopup recomputes: exactly one selected OTU,
     * at least one selected, any OTU open in an editor (which disables), and a cloning reference
     * present.
     */
    private ArrayList<JMenuItem> menuItemsToEnableWhenThereIsOnlyOneSelection;
    private ArrayList<JMenuItem> menuItemsToEnableWhenThereIsAtLeastOneSelection;
    private ArrayList<JMenuItem> menuItemsToDisableWhenThereIsAtLeastOneEditorOn;
    private ArrayList<JMenuItem> menuItemsToEnableWhenThereIsOneReferenceTarget;

    /**
     * Anchor of the rubber band, recorded when a press lands outside every selected box.
     */
    private int xStartRubberRectangle;
    private int yStartRubberRectangle;

    /**
     * Current drag point; -1 means no drag is in progress, which also tells refresh not to draw
     * the rubber rectangle.
     */
    private int xDraggedCrt = -1;
    private int yDraggetCrt;

    /**
     * Top-left corner of the rubber rectangle last drawn in XOR mode on the overlay; widthLast and
     * heightLast hold its size. -1 means none is drawn, so there is nothing to erase before
     * drawing the next one.
     */
    private int xOppositeCorner = -1;
    private int yOppositeCorner;

    private int widthLast;
    private int heightLast;

    /**
     * Marker line position requested and the one actually drawn on the overlay. drawVerticalLineAt
     * erases the drawn one by XOR-drawing it again, and -1 means there is nothing to erase.
     */
    private int xBestChoiceLineCrt = -1;
    private int xBestChoiceLineDrawn = -1;

    private int xClickPosition;
    private int yClickPosition;

    /**
     * Pixel positions of a selected box (centre of observation and start of OTU), offered to
     * others through the getters. They are rewritten on selection and on every full redraw; with
     * several boxes selected, the last one in list order wins.
     */
    private int xCenterOfSelectedSchedulerBox;
    private int yCenterOfSelectedSchedulerBox;

    private int xStartOfSelectedSchedulerBox;
    private int yStartOfSelectedSchedulerBox;

    /**
     * Start of the last selected box in list order and the Alt state, captured by
     * saveStateWhenPressed at the end of each press and exposed through getters.
     */
    private double otuStartWhenPressed_lstSec;
    private boolean altDownWhenPressed;

    private JMenuItem undoMenuItem;

    private JMenuItem redoMenuItem;

    private SchedulerModel schedulerModel;

    /**
     * Pixel positions of the six twilight limits, recomputed from the model each time drawAxe
     * redraws the background and exposed through getters.
     */
    private int lstBegCivilNight_pix;
    private int lstBegNauticNight_pix;
    private int lstBegAstroNight_pix;
    private int lstEndAstroNight_pix;
    private int lstEndNauticNight_pix;
    private int lstEndCivilNight_pix;
    private String componentName;
    private ControllerScheduler controllerScheduler;

    private Labeler labeler;

    public SchedulerPanel(String componentName, ControllerScheduler controllerScheduler, int xPreferredSize, int yPreferredSize) {
        super();
        this.blackBackGround = true;
        this.baseFont = new Font("TimesRoman", Font.PLAIN, 12);
        this.leftLimitBeforeCivilNight_sec = 0;
        // Default zoom; toggleZoom compares the current scale with this exact literal to decide
        // which way to switch.
        this.scale_pixelPerLstSec = 0.027777777777777776;
        this.canvasLeftSide_lstSec = 0;

        this.lineHeight_pixel = 22;

        this.setName(componentName);
        this.componentName = componentName;
        this.controllerScheduler = controllerScheduler;

        // These settings act on the shared ToolTipManager singleton, so they change tooltip timing
        // for every component in the application, not only this panel.
        ToolTipManager.sharedInstance().setInitialDelay(0);
        ToolTipManager.sharedInstance().setDismissDelay(10000);
        ToolTipManager.sharedInstance().setReshowDelay(0);

        this.schedulerModel = controllerScheduler.getModelScheduler();
        // The name prefix decides which of the model's two box collections this panel edits. Other
        // methods test the same prefix to forbid best-choice mode on the NIGHT panel and to limit
        // best-choice display to LIST panels.
        if (componentName.startsWith("NIGHT")) {
            this.schedulerBoxArray = schedulerModel.getSchedulerBoxArrayInNightWidget();
        } else {
            this.schedulerBoxArray = schedulerModel.getSchedulerBoxArrayInListWidget();
        }

        this.xCanvasSize_pixel = xPreferredSize;
        this.yCanvasSize_pixel = yPreferredSize;

        this.setBackground(Color.white);
        this.setPreferredSize(new Dimension(xCanvasSize_pixel, yCanvasSize_pixel));

        // In fit-to-screen mode the width is a placeholder until setDate or setPanelSize computes
        // a scale. Otherwise it is 57600 LST seconds at the current scale, which is 1600 pixels at
        // the default scale.
        if (schedulerModel.isFitToScreen()) {
            this.schedulerPanelSize = new Dimension(500, 800);
        } else {
            this.schedulerPanelSize = new Dimension((int) (60.0 * 24.0 * 40.0 * this.scale_pixelPerLstSec), 800);
        }

        // Only the layer holders are created here; their images are allocated later by
        // drawBackground, drawAllSchedulerBox or adjustPanelSize.
        this.osiBackground = new OffscreenImage();
        this.osiSchedulerBox = new OffscreenImage();
        this.osiOverlay = new OffscreenImage();

        this.menuItemsToEnableWhenThereIsOnlyOneSelection = new ArrayList<>();
        this.menuItemsToEnableWhenThereIsAtLeastOneSelection = new ArrayList<>();
        this.menuItemsToDisableWhenThereIsAtLeastOneEditorOn = new ArrayList<>();
        this.menuItemsToEnableWhenThereIsOneReferenceTarget = new ArrayList<>();

        // createPopupMenu must come first because it fills the item groups that updatePopup walks;
        // updatePopup then sets their initial enabled state from the current boxes.
        createPopupMenu();

        updatePopup();

    }

    /**
     * Lets the anonymous menu listeners pass the panel itself, since inside them this refers to
     * the listener.
     */
    public SchedulerPanel getPanel() {
        return this;
    }

    // adjust size of labeler with the schedulerPanel
    @Override
    public void setBounds(Rectangle r) {
        super.setBounds(r);
        if (labeler != null) {
            labeler.revalidate();
            labeler.repaint();
        }
    }

    /**
     * Places a new box on the first line that fits and scrolls this panel to it.
     */
    public SchedulerBox addASchedulerBox(SchedulerOtu associatedObject) {
        return addASchedulerBox(associatedObject, -1, true);
    }

    /**
     * Same as the one-argument form, but the caller decides whether this panel scrolls to the new
     * box; a linked other panel still scrolls.
     */
    public SchedulerBox addASchedulerBox(SchedulerOtu associatedObject, boolean scrollOverIt) {
        return addASchedulerBox(associatedObject, -1, scrollOverIt);
    }

    /**
     * Creates the box for an OTU, registers it with the OTU and with this panel's list, and grows
     * the canvas if needed. An indexDestinationLine of -1 asks getFreeLineNumber for a line; both
     * public overloads pass -1.
     */
    private SchedulerBox addASchedulerBox(SchedulerOtu associatedObject, int indexDestinationLine, boolean scrollOverIt) {
        String otuName;
        double otuStart_lstSec;
        double otuDuration_lstSec;

        otuName = associatedObject.getObjectCode();
        otuStart_lstSec = associatedObject.getOtuStart_lstSec();
        otuDuration_lstSec = associatedObject.getOtuDuration_lstSec();

        int xStart_pixel = convertLstToPixelPosition(otuStart_lstSec);
        int width_pixel = convertLstDurationToPixel(otuDuration_lstSec);
        // Starts left of the canvas are pinned to x = 0 for the line search, so such a box
        // competes for space at the left edge.
        if (xStart_pixel < 0) {
            xStart_pixel = 0;
        }

        // The line search uses the wider of the box and its label, so a short OTU with a long name
        // still reserves room for the name.
        int widthWithLabel_pixel = computeBoxWidthWithLabel_pixel(otuName, width_pixel);

        SchedulerBox schedulerBox;

        int line = indexDestinationLine;
        if (line == -1) {
            // No index is ignored because the new box is not yet in schedulerBoxArray. Adding it
            // only after the search keeps it from blocking itself.
            line = getFreeLineNumber(xStart_pixel, widthWithLabel_pixel, -1);
        }

        gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();

        // The box receives the offscreen graphics plus the current line, left edge, scale and line
        // height, so it can only be built once the line is known.
        schedulerBox = new SchedulerBox(gOsiSchedulerBox, associatedObject, line, canvasLeftSide_lstSec, scale_pixelPerLstSec,
                lineHeight_pixel);
        associatedObject.setAssociatedGraphicalObject(schedulerBox);
        schedulerBoxArray.add(schedulerBox);

        // Asks for room up to the box's right end plus 2 pixels and one line height below its top;
        // on this path adjustPanelSize only ever grows the canvas.
        int preferredWidth_pixel = schedulerBox.getxStart_pixel() + schedulerBox.getWidth_pixel() + 2;
        int preferredHeight_pixel = schedulerBox.getyStart_pixel() + lineHeight_pixel;
        adjustPanelSize(preferredWidth_pixel, preferredHeight_pixel);

        if (scrollOverIt) {
            this.scrollRectToVisible(schedulerBox.getRectangle());
        }
        // The other panel scrolls to the same rectangle whenever the panels are linked, even when
        // scrollOverIt is false for this panel.
        if (linkedPanels) {
            SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
            anotherSchedulerPanel.scrollRectToVisible(schedulerBox.getRectangle());
        }

        return schedulerBox;
    }

    private int getLightFreeLineNumber(int start, int width) {
        for (int i = 0; i < freeZoneLimit.length; i++) {
            if (start >= freeZoneLimit[i]) {
                freeZoneLimit[i] = start + width - 1;
                return i;
            }
        }

        return 0;
    }

    /**
     * Returns the first line where the span from start to start + width - 1 fits a gap between the
     * other boxes, measured with their label widths. When no line fits, it returns one past the
     * last used line. ignoreThisIndex is the list index of a box being re-placed: it is skipped as
     * an obstacle and its current line is tried first. Then come the lines above it, nearest
     * first, then the lines below, so a moved box stays put or climbs when it can.
     */
    private int getFreeLineNumber(int start, int width, int ignoreThisIndex) {
        boolean verbose = false;

        int indexMaxLine = Math.max(0, getIndexOfLastLine()); // au min 0

        if (verbose) {
            System.out.println("-------maxLine = " + indexMaxLine + "   start=" + start + "  width=" + width);
        }
        ArrayList<SchedulerBox> selectionOfSchedulerBoxArray = new ArrayList<>();
        ArrayList<SchedulerBox> sortedSelectionOfSchedulerBoxArray = new ArrayList<>();
        // One slot per existing line. Both fill orders below write exactly indexMaxLine + 1
        // entries when the ignored box sits on a line from 0 upward.
        int[] candidates = new int[indexMaxLine + 1];

        if (ignoreThisIndex == -1) {
            for (int index = 0; index <= indexMaxLine; index++) {
                candidates[index] = index;
            }
        } else { // on test la ligne de l'item à déplacer en premier
            int crtLine = schedulerBoxArray.get(ignoreThisIndex).getLine();
            int ptr = 0;
            candidates[ptr++] = crtLine;
            for (int index = crtLine - 1; index >= 0; index--) {
                candidates[ptr++] = index;
            }
            for (int index = crtLine + 1; index <= indexMaxLine; index++) {
                candidates[ptr++] = index;
            }
        }

        // Boxes whose line is -1 never match a candidate line, so during a full reschedule the
        // boxes not yet re-placed block nobody.
        for (int index = 0; index < candidates.length; index++) {
            int line = candidates[index];
            if (verbose) {
                System.out.println("line crt : " + line);
            }

//  		        Make a list of all boxSchedulerBox on this line
            selectionOfSchedulerBoxArray.removeAll(selectionOfSchedulerBoxArray);
            sortedSelectionOfSchedulerBoxArray.removeAll(sortedSelectionOfSchedulerBoxArray);
            for (int i = 0; i < schedulerBoxArray.size(); i++) {
                if (schedulerBoxArray.get(i).getLine() == line) {
                    if (i == ignoreThisIndex) {
                        if (verbose) {
                            System.out.println(
                                    "refuse to take in account because we place itself:"
                                            + schedulerBoxArray.get(i).getAssociatedObject().getObjectCode());
                        }
                    } else {
                        if (verbose) {
                            System.out.println("This schedulerBox:" + schedulerBoxArray.get(i).getAssociatedObject().getObjectCode()
                                    + " is on this tested line " + line);
                        }
                        selectionOfSchedulerBoxArray.add(schedulerBoxArray.get(i));
                    }
                }
            }

            Object[] array = selectionOfSchedulerBoxArray.toArray();
            // This sets the class-wide sort mode of SchedulerBox as a side effect, so any later
            // natural-order sort uses start order until another mode is set.
            SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
            Arrays.sort(array);
            for (int ia = 0; ia < array.length; ia++) {
                sortedSelectionOfSchedulerBoxArray.add((SchedulerBox) array[ia]);
            }

            // Add limits at start and end of the interval
            int[] limit = new int[(sortedSelectionOfSchedulerBoxArray.size() + 1) * 2];
            // limit holds gap pairs: gap k runs from limit[2k] to limit[2k+1]. With boxes sorted
            // by start, the pairs are 0 to x1, then x1 + w1 to x2, and so on, and the last gap
            // ends at 9999999.
            limit[0] = 0;
            // compute the limit[] of all the boxSchedulerBox on this line:  x1,  x1+width1,  x2,  x2+width2 ...
            // replace nonGrahpchics x=long[sec] by real graphics x=int[pixel]
            if (verbose) {
                System.out.print("limit[sec]: ");
            }
            for (int ia = 0; ia < sortedSelectionOfSchedulerBoxArray.size(); ia++) {
                SchedulerOtu otu = sortedSelectionOfSchedulerBoxArray.get(ia).getAssociatedObject();
                limit[ia * 2 + 1] = (int) (otu.getOtuStart_lstSec());
                limit[ia * 2 + 2] = limit[ia * 2 + 1] + (int) (otu.getOtuDuration_lstSec());
                if (verbose) {
                    System.out.print("   [" + limit[ia * 2 + 1] + "---" + limit[ia * 2 + 2] + "]" + otu.getObjectCode() + "   ");
                }
            }
            if (verbose) {
                System.out.println("");
            }

            limit[0] = 0;
            if (verbose) {
                System.out.print("limit[pix]: ");
            }
            // These pixel values overwrite the LST values just computed, so only the rectangle x
            // and the label-inclusive width decide the gaps. Example: one box at x = 100 with
            // label width 80 gives limits 0, 100, 180, 9999999.
            for (int ia = 0; ia < sortedSelectionOfSchedulerBoxArray.size(); ia++) {
                SchedulerBox sb = sortedSelectionOfSchedulerBoxArray.get(ia);
                limit[ia * 2 + 1] = sb.getRectangle().x;
                limit[ia * 2 + 2] = sb.getRectangle().x + sb.getBoxWithLabelWidth();

                if (verbose) {
                    System.out.print("   [" + limit[ia * 2 + 1] + "---" + limit[ia * 2 + 2] + "]" + "   ");
                }
            }
            if (verbose) {
                System.out.println("");
            }
            limit[(sortedSelectionOfSchedulerBoxArray.size() + 1) * 2 - 1] = 9999999;

            // A span fits a gap when it starts at or after the gap start and ends at or before the
            // gap end. Continuing the example, start 20 with width 60 ends at 79 and fits before
            // 100. Start 150 with width 40 ends at 189, misses the first gap and starts before
            // 180, so the next line is tried.
            int stop = start + width - 1;
            // test each free interval of this line
            for (int ia = 0; ia < limit.length; ia += 2) {
                if (verbose) {
                    System.out.println("))) line=" + line + "  nbox=" + sortedSelectionOfSchedulerBoxArray.size() + " test si start=" + start + ">=" + limit[ia] + "  &&  stop=" + stop + "<=" + limit[ia + 1]);
                }
                if ((start >= limit[ia]) && (stop <= limit[ia + 1])) {
                    if (verbose) {
                        System.out.println("))) line=" + line + "  OK -> return");
                    }
                    return line;
                }
            }
        }

        if (verbose) {
            System.out.println("))) new line at " + (indexMaxLine + 1) + " -> return");
        }

        // No candidate line had room, so a new line just below the lowest one is used.
        return indexMaxLine + 1;

    }

    /**
     * Highest line index among the boxes, or -1 when the list is empty or every line is -1.
     */
    private int getIndexOfLastLine() {
        int indexMaxLine = -1;

        for (int i = 0; i < schedulerBoxArray.size(); i++) {
            if (schedulerBoxArray.get(i).getLine() > indexMaxLine) {
                indexMaxLine = schedulerBoxArray.get(i).getLine();
            }
        }
        return indexMaxLine;
    }

    /**
     * Debug dump to standard output of each line's boxes with their LST spans and pixel spans,
     * built the same way as the gap table in getFreeLineNumber. Besides printing, it sets the
     * class-wide SchedulerBox sort mode and LST start.
     */
    private void showLineUsage() {
        int maxLine = 0;

        for (int i = 0; i < schedulerBoxArray.size(); i++) {
            if (schedulerBoxArray.get(i).getLine() > maxLine) {
                maxLine = schedulerBoxArray.get(i).getLine();
            }
        }
        System.out.println("showLineUsage:-------maxLine = " + maxLine);
        ArrayList<SchedulerBox> selectionOfSchedulerBoxArray = new ArrayList<>();
        ArrayList<SchedulerBox> sortedSelectionOfSchedulerBoxArray = new ArrayList<>();
        for (int line = 0; line <= maxLine; line++) {
            selectionOfSchedulerBoxArray.removeAll(selectionOfSchedulerBoxArray);
            sortedSelectionOfSchedulerBoxArray.removeAll(sortedSelectionOfSchedulerBoxArray);
            for (int i = 0; i < schedulerBoxArray.size(); i++) {
                if (schedulerBoxArray.get(i).getLine() == line) {
                    System.out.println("showLineUsage:accept:" + schedulerBoxArray.get(i).getAssociatedObject().getObjectCode());
                    selectionOfSchedulerBoxArray.add(schedulerBoxArray.get(i));
                }
            }

            Object[] array = selectionOfSchedulerBoxArray.toArray();
            SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
            SchedulerBox.setLocalSideralTimeStart(canvasLeftSide_lstSec);
            Arrays.sort(array);
            for (int ia = 0; ia < array.length; ia++) {
                sortedSelectionOfSchedulerBoxArray.add((SchedulerBox) array[ia]);
            }

            // Add limits at start and end of the interval
            int[] limit = new int[(sortedSelectionOfSchedulerBoxArray.size() + 1) * 2];
            limit[0] = 0;
            // compute the limit[] of all the boxSchedulerBox on this line:  x1,  x1+width1,  x2,  x2+width2 ...
            // replace nonGrahpchics x=long[sec] by real graphics x=int[pixel]
            System.out.print("showLineUsage:limit[sec]: ");
            for (int ia = 0; ia < sortedSelectionOfSchedulerBoxArray.size(); ia++) {
                SchedulerOtu otu = sortedSelectionOfSchedulerBoxArray.get(ia).getAssociatedObject();
                limit[ia * 2 + 1] = (int) (otu.getOtuStart_lstSec());
                limit[ia * 2 + 2] = limit[ia * 2 + 1] + (int) (otu.getOtuDuration_lstSec());
                System.out.print("   [" + limit[ia * 2 + 1] + "--" + otu.getObjectCode() + "--" + limit[ia * 2 + 2] + "]   ");
            }
            System.out.println("");

            limit[0] = 0;
            System.out.print("showLineUsage:limit[pix]: ");
            for (int ia = 0; ia < sortedSelectionOfSchedulerBoxArray.size(); ia++) {
                SchedulerBox sb = sortedSelectionOfSchedulerBoxArray.get(ia);
                limit[ia * 2 + 1] = sb.getRectangle().x;
                limit[ia * 2 + 2] = sb.getRectangle().x + sb.getBoxWithLabelWidth();

                System.out.print("   [" + limit[ia * 2 + 1] + "--" + sb.getAssociatedObject().getObjectCode() + "--" + limit[ia * 2 + 2] + "]   ");
            }
            System.out.println("");
            limit[(sortedSelectionOfSchedulerBoxArray.size() + 1) * 2 - 1] = 9999999;
        }
    }// showLineUsage

    /**
     * Drops the overlay and redraws straight away through getGraphics, so the screen falls back to
     * the box layer without waiting for a repaint.
     */
    public void destroyOverlay() {
        if (osiOverlay.getOffscreenImage() == null) {
            return;
        }
        osiOverlay.destroyOffscreenImage();
        refresh(this.getGraphics());
    }

    /**
     * Wipes marks drawn on an existing overlay by copying the box layer over it. The overlay
     * itself stays, so refresh keeps showing it; nothing happens when there is no overlay.
     */
    public void clearOverlay() {
        if (osiOverlay.getOffscreenImage() == null) {
            return;
        }
        gOsiOverlay.drawImage(osiSchedulerBox.getOffscreenImage(), 0, 0, null);
    }

    /**
     * Creates the overlay only when absent, seeded with the current box layer; methods that draw
     * on gOsiOverlay call it first so the context is set.
     */
    public void createOverlay() {
        if (osiOverlay.getOffscreenImage() != null) {
            return;
        }
        osiOverlay.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
        gOsiOverlay = osiOverlay.getOffscreenGraphics();
        gOsiOverlay.drawImage(osiSchedulerBox.getOffscreenImage(), 0, 0, null);
    }

    /**
     * Rebuilds the background at the current canvas size and scale. It then replaces the box layer
     * with a blank image and destroys the overlay, so no boxes show until drawAllSchedulerBox
     * runs; setBlackBackGround and adjustPanelAccordingToTheScale call both, in that order.
     */
    private void drawBackground() {
        osiBackground.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
        gOsiBackground = osiBackground.getOffscreenGraphics();
        gOsiBackground.setFont(baseFont);
        gOsiBackground.setPaintMode();

        drawAxe(gOsiBackground, canvasLeftSide_lstSec);
        // clear the offscreen image
        osiSchedulerBox.destroyOffscreenImage();
        osiSchedulerBox.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
        gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();

        osiOverlay.destroyOffscreenImage();
    }

    /**
     * Paints the topmost existing layer at the origin. While a drag is in progress, the current
     * rubber rectangle is drawn on top in paint mode, so a repaint during the drag keeps it
     * visible.
     */
    private void refresh(Graphics g) {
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
        }
    }

    /**
     * Width reserved for a box: the text width of the OTU name plus 20 pixels, or the box width if
     * larger. Example: a 40-pixel name gives 60, so a 30-pixel box reserves 60 and a 100-pixel box
     * keeps 100. The font comes from the box layer's graphics.
     */
    private int computeBoxWidthWithLabel_pixel(String otuName, int width_pixel) {
        gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();
        FontMetrics fontMetrics = gOsiSchedulerBox.getFontMetrics(gOsiSchedulerBox.getFont());
        int sizeOfLabel_pixel = fontMetrics.stringWidth(otuName) + 20;
        int widthWithLabel_pixel = Math.max(width_pixel, sizeOfLabel_pixel);
        return widthWithLabel_pixel;
    }

    /**
     * Source-over composite with the given alpha: 1.0 paints opaque, and lower values let the
     * layer below show through.
     */
    private AlphaComposite makeComposite(float alpha) {
        int type = AlphaComposite.SRC_OVER;
        return (AlphaComposite.getInstance(type, alpha));
    }

    @Override
    protected void paintComponent(Graphics g) {
        refresh(g);
    }

    /**
     * Outline of a box whose left-edge shape depends on the group number; the right edge, top and
     * bottom are the same for every group. The path starts 2 pixels above the bottom-right corner
     * and ends 2 pixels below the top-right one, and closePath joins them along the right edge.
     * offset is how far, in pixels, the left-edge features reach into the box.
     */
    private Path2D setShape(int group, int x, int y, int width, int height) {
        Path2D path2D = new Path2D.Double();
        int offset = 10;

        switch (group) {
            // Group 0 and any number outside 1 to 10 give a plain rectangle.
            case 0:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.lineTo(x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            // Groups 1 and 2 slant the left edge by offset, in opposite directions.
            case 1:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x + offset, y + height);
                path2D.lineTo(x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            case 2:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.lineTo(x + offset, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            // Group 3 cuts an inward V that reaches offset at mid-height; group 4 is the opposite,
            // a point sticking out at x with its corners pulled in by offset.
            case 3:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.lineTo(x + offset, y + height / 2);
                path2D.lineTo(x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            case 4:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x + offset, y + height);
                path2D.lineTo(x, y + height / 2);
                path2D.lineTo(x + offset, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            // Group 5 cuts a rectangular notch between one third and two thirds of the height;
            // group 6 keeps that band at x and pulls the rest of the edge in by offset.
            case 5:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.lineTo(x, y + (height * 2) / 3);
                path2D.lineTo(x + offset, y + (height * 2) / 3);
                path2D.lineTo(x + offset, y + height / 3);
                path2D.lineTo(x, y + height / 3);
                path2D.lineTo(x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            case 6:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x + offset, y + height);
                path2D.lineTo(x + offset, y + (height * 2) / 3);
                path2D.lineTo(x, y + (height * 2) / 3);
                path2D.lineTo(x, y + height / 3);
                path2D.lineTo(x + offset, y + height / 3);
                path2D.lineTo(x + offset, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            // Group 7 curves the left edge inward with a quadratic whose control point sits at
            // offset; group 8 starts and ends half an offset in and bulges outward toward x.
            case 7:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.quadTo(x + offset, y + height / 2, x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            case 8:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x + offset / 2, y + height);
                path2D.quadTo(x - offset + 4, y + height / 2, x + offset / 2, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            // Groups 9 and 10 are zigzags with two inward or two outward points at the quarter
            // heights.
            case 9:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.lineTo(x + offset, y + height / 4 * 3);
                path2D.lineTo(x, y + height / 2);
                path2D.lineTo(x + offset, y + height / 4);
                path2D.lineTo(x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            case 10:
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x + offset, y + height);
                path2D.lineTo(x, y + height / 4 * 3);
                path2D.lineTo(x + offset, y + height / 2);
                path2D.lineTo(x, y + height / 4);
                path2D.lineTo(x + offset, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
            default: // by default a rectangle
                path2D.moveTo(x + width, y + height - 2);
                path2D.lineTo(x + width, y + height);
                path2D.lineTo(x, y + height);
                path2D.lineTo(x, y);
                path2D.lineTo(x + width, y);
                path2D.lineTo(x + width, y + 2);
                path2D.closePath();
                break;
        }
        return path2D;
    }

    /**
     * Moves every box to its best position of the night and lays all boxes out again in list
     * order. For each OTU the best LST is computed from its middle observation time and its UTC
     * observing duration. The start is then set so the exposure is centred there, before
     * relocateSchedulerBox picks a line.
     */
    public void reScheduleAllSchedulerBoxInTheNight() {
        // forget the current lines so that every box is placed again
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            schedulerBox.setLine(-1);
        }
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            SchedulerOtu otu = schedulerBox.getAssociatedObject();
            double bestAlpha_lstSec = otu.bestLocalSideralTimeFromAlpha_sec(otu.getOtuMiddleObs_lstSec(),
                    otu.getOtuDurationObs_utcSec());
            double otuStart_lstSec = otu.getOtuStartLstSecFromCenterOfExposure_lstSec(bestAlpha_lstSec);
            otu.setOtuStart_lstSec(otuStart_lstSec);
            // Passing -1 ignores no index; the box itself is harmless because its line is still -1
            // when it is tested.
            relocateSchedulerBox(schedulerBox, -1);
        }
    }

    /**
     * Same two-pass layout as reScheduleAllSchedulerBoxInTheNight, but every start is kept. All
     * lines are first set to -1, so in the second pass each box only competes with boxes already
     * re-placed.
     */
    public void reScheduleAllBox() {
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            schedulerBox.setLine(-1);
        }
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            relocateSchedulerBox(schedulerBox, -1);
        }
    }

    /**
     * Paints the background: alternating vertical stripes at the tick spacing, blue twilight bands
     * at the six limits from the model, the tick axis, and the names of the three twilight starts.
     * It also stores the twilight pixel positions read by the getters.
     */
    private void drawAxe(Graphics2D g2d, int beginSideralTimeSeconde) {
        g2d.setStroke(new BasicStroke(1f));
        // A negative left edge is moved one day forward, so tick positions are computed from a
        // value in the same day range.
        if (beginSideralTimeSeconde < 0) {
            beginSideralTimeSeconde += 24 * 60 * 60;
        }

        NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMinimumIntegerDigits(1);
        myFormat.setMaximumFractionDigits(1);

        int yaxe;
        yaxe = 0;

        int xsize, ysize;

        xsize = schedulerPanelSize.width;
        ysize = schedulerPanelSize.height;

        // LST second at the right edge of the canvas: the pixel width converted back to seconds.
        int endSideralTimeSeconde = beginSideralTimeSeconde + (int) ((xsize) / scale_pixelPerLstSec);

        // calculate maximum label to display
        FontMetrics fontMetrics = getFontMetrics(g2d.getFont());

        double hoff;
        int start;
        int sizeOfLabel = fontMetrics.stringWidth("88h 88m");
        Color[] bgColors = new Color[2];

        // compute maximum number of label which fit in display without superposition (use a safety coefficient)
        hoff = xsize / (2 * sizeOfLabel);
        // hoff first holds how many labels fit, the width divided by two label widths, then the
        // seconds between ticks, rounded to a whole number of 30-minute steps. Example: 1600
        // pixels and a 50-pixel label give 16 labels; a 57600-second span then gives 3600 seconds
        // per tick.
        hoff = (endSideralTimeSeconde - beginSideralTimeSeconde) / hoff;
        hoff = ((int) (0.5 + (hoff / (30. * 60.)))) * (30 * 60); // round to 30 minutes
        // The first tick is the next multiple of hoff strictly after the left edge: 3600 after
        // 1000, and 7200 after exactly 3600.
        start = (int) ((beginSideralTimeSeconde - (beginSideralTimeSeconde % hoff) + hoff));
        int heightChar = fontMetrics.getHeight() - 2;

        int xlast = 0;
        if (blackBackGround) {
            bgColors[0] = new Color(0.3f, 0.3f, 0.3f);
            bgColors[1] = new Color(0.35f, 0.35f, 0.35f);
        } else {
            bgColors[0] = new Color(0.9f, 0.9f, 0.9f);
            bgColors[1] = new Color(0.95f, 0.95f, 0.95f);
        }

        int counter = 0;
        // Each stripe is filled starting at the previous tick x, and the colour alternates between
        // the two shades, so neighbouring intervals differ.
        for (int sec = start; sec <= endSideralTimeSeconde; sec += hoff) {
            int x = (int) ((sec - beginSideralTimeSeconde) * scale_pixelPerLstSec);
            g2d.setColor(bgColors[(counter++) % 2]);
            g2d.fillRect(xlast, 0, x, ysize);
            xlast = x;
        }

        // draw rect with different intensity to signal different twilight background
        lstBegCivilNight_pix = convertLstToPixelPosition(schedulerModel.getLstBegCivilNight_sec());
        lstBegNauticNight_pix = convertLstToPixelPosition(schedulerModel.getLstBegNauticNight_sec());
        lstBegAstroNight_pix = convertLstToPixelPosition(schedulerModel.getLstBegAstroNight_sec());
        lstEndAstroNight_pix = convertLstToPixelPosition(schedulerModel.getLstEndAstroNight_sec());
        lstEndNauticNight_pix = convertLstToPixelPosition(schedulerModel.getLstEndNauticNight_sec());
        lstEndCivilNight_pix = convertLstToPixelPosition(schedulerModel.getLstEndCivilNight_sec());
        // The same blue is painted opaque before civil start and after civil end, and more
        // transparent toward astronomical night, with alpha 0.7 and then 0.4 in the dark palette.
        // The interval between astronomical start and end is left untouched, so the stripes show
        // there.
        if (blackBackGround) {
            g2d.setColor(new Color(0.529f, 0.808f, 1f));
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
            g2d.setComposite(makeComposite(1.0f));
            g2d.fillRect(lstEndCivilNight_pix, 0, xsize, ysize);
        } else {
            // The light palette gives each pair of bands its own colour instead of varying only
            // alpha, and paints all four inner bands at 0.4 alpha.
            g2d.setColor(new Color(0.529f, 0.808f, 1f));
            g2d.setComposite(makeComposite(1.0f));
            g2d.fillRect(0, 0, lstBegCivilNight_pix, ysize);
            g2d.setColor(new Color(0.3f, 0.6f, 0.8f));
            g2d.setComposite(makeComposite(0.4f));
            g2d.fillRect(lstBegCivilNight_pix, 0, lstBegNauticNight_pix - lstBegCivilNight_pix, ysize);
            g2d.setColor(new Color(0.6f, 0.9f, 1f));
            g2d.fillRect(lstBegNauticNight_pix, 0, lstBegAstroNight_pix - lstBegNauticNight_pix, ysize);
            g2d.setColor(new Color(0.6f, 0.9f, 1f));
            g2d.setComposite(makeComposite(0.4f));
            g2d.fillRect(lstEndAstroNight_pix, 0, lstEndNauticNight_pix - lstEndAstroNight_pix, ysize);
            g2d.setColor(new Color(0.3f, 0.6f, 0.8f));
            g2d.fillRect(lstEndNauticNight_pix, 0, lstEndCivilNight_pix - lstEndNauticNight_pix, ysize);
            g2d.setColor(new Color(0.529f, 0.808f, 1f));
            g2d.setComposite(makeComposite(1.0f));
            g2d.fillRect(lstEndCivilNight_pix, 0, xsize, ysize);
        }

        // The composite is reset to opaque before the axis and labels, so they are not drawn with
        // the last band's transparency.
        g2d.setComposite(makeComposite(1.0f));
        drawLabeledAxeRelatif(g2d, beginSideralTimeSeconde, 0, 0);

        g2d.setComposite(makeComposite(1.0f));
// draw label of beginning of the twilight
        if (blackBackGround) {
            g2d.setColor(Color.white);
        } else {
            g2d.setColor(Color.red);
        }
        g2d.setFont(new Font("TimesRoman", Font.BOLD, 12));

        // Twilight names are written at the start of their band, just below the axis;
        // drawLabeledAxeRelatif skips ticks from civil start to 40 pixels past astronomical start
        // to leave room for them.
        g2d.drawString("Civil", lstBegCivilNight_pix, yaxe + 5 + heightChar);
        g2d.drawString("Nautic", lstBegNauticNight_pix, yaxe + 5 + heightChar);
        g2d.drawString("Astro", lstBegAstroNight_pix, yaxe + 5 + heightChar);
        g2d.setColor(Color.black);
    }

    /**
     * Draws the tick axis with hour-minute labels, shifted by xOff and yOff so the Labeler can
     * repeat it elsewhere. The spacing is computed as in drawAxe, with the bold 12-point font.
     * Ticks are anchored to the next multiple of hoff after astronomical-night start rather than
     * after the left edge.
     */
    private synchronized void drawLabeledAxeRelatif(Graphics2D g2d, int beginSideralTimeSeconde, int xOff, int yOff) {
        int yaxe;
        yaxe = 0;

        int xsize;

        xsize = schedulerPanelSize.width;

        g2d.setFont(new Font("TimesRoman", Font.BOLD, 12));
        FontMetrics fontMetrics = getFontMetrics(g2d.getFont());
        int sizeOfLabel = fontMetrics.stringWidth("88h 88m");

        double hoff;
        int start;
        int heightChar = fontMetrics.getHeight() - 2;
        int endSideralTimeSeconde = beginSideralTimeSeconde + (int) ((xsize) / scale_pixelPerLstSec);
        // compute maximum number of label which fit in display without superposition (use a safety coefficient)
        hoff = xsize / (2 * sizeOfLabel);
        hoff = (endSideralTimeSeconde - beginSideralTimeSeconde) / hoff;
        hoff = ((int) (0.5 + (hoff / (30. * 60.)))) * (30 * 60); // round to 30 minutes
        start = (int) ((beginSideralTimeSeconde - (beginSideralTimeSeconde % hoff) + hoff));

        int sec;
        int x;
        if (blackBackGround) {
            g2d.setColor(Color.white);
        } else {
            g2d.setColor(Color.black);
        }

        // This replaces the start computed above, so no tick is drawn before the first multiple of
        // hoff after astronomical-night start.
        start = (int) ((schedulerModel.getLstBegAstroNight_sec()) - (schedulerModel.getLstBegAstroNight_sec() % hoff) + hoff);
        for (sec = start; sec <= endSideralTimeSeconde; sec += hoff) {
            x = (int) ((sec - beginSideralTimeSeconde) * scale_pixelPerLstSec);
            // no tick between the civil and the astro twilight labels
            if ((x > (convertLstToPixelPosition(schedulerModel.getLstBegCivilNight_sec()) - 1))
                    && (x < (convertLstToPixelPosition(schedulerModel.getLstBegAstroNight_sec()) + 40))) {
                continue;
            }

            // Example of the skip above: civil start at 0 pixels and astronomical start at 60
            // pixels leave out every tick with x from 0 to 99.
            g2d.drawLine(xOff + x, yOff + yaxe, xOff + x, yOff + yaxe + 5);
            // Label seconds are wrapped into 0 to 86399, so ticks past midnight count from zero
            // again, and half a second is added before formatting.
            String label = (TimeConversion.convertSecToFormattedHM((sec + 24 * 60 * 60) % (24 * 60 * 60) + 0.5));
            g2d.drawString(label, xOff + x - fontMetrics.stringWidth(label) / 2, yOff + yaxe + 5 + heightChar);
        }
        // Baseline of the axis across the full canvas width, drawn after the ticks.
        g2d.drawLine(xOff + 0, yOff + yaxe, xOff + xsize - 1, yOff + yaxe);
    }

    /**
     * Decoration that repaints the labelled axis over the panel. getDecorationBounds keeps its top
     * no higher than the top of the visible area, so when the panel is scrolled down, the labels
     * stay at the top of the view.
     */
    static class Labeler extends AbstractComponentDecorator {
        private Point location = new Point(0, 0);
        private SchedulerPanel parent;
        private int beginSideralTimeSeconde;
        private Graphics2D g2d;

        public Labeler(SchedulerPanel parent, int beginSideralTimeSeconde, Graphics2D g2d) {
            super(parent);
            this.parent = parent;
            this.beginSideralTimeSeconde = beginSideralTimeSeconde;
            this.g2d = g2d;
        }

        /**
         * Reapplies the stored location and the decorated component's preferred size as decoration
         * bounds, but only while visible.
         */
        public void revalidate() {
            if (isVisible()) {
                Point location = getLocation();
                Dimension size = getPreferredSize();
                setDecorationBounds(location.x, location.y, size.width, size.height);
            }
        }

        public Point getLocation() {
            return location;
        }

        /**
         * Moves the decoration only when the point differs from the stored one, so an unchanged
         * location causes no bounds update.
         */
        public void setLocation(int x, int y) {
            if (!(new Point(x, y)).equals(location)) {
                location = new Point(x, y);
                Dimension d = getPreferredSize();
                setDecorationBounds(x, y, d.width, d.height);
            }
        }

        /**
         * Uses the decorated panel's preferred size, so the decoration is as large as the whole
         * canvas.
         */
        public Dimension getPreferredSize() {
            return getComponent().getPreferredSize();
        }

        /**
         * Copies the bounds before changing y, so the stored bounds themselves are not modified.
         */
        @Override
        public Rectangle getDecorationBounds() {
            Rectangle r = new Rectangle(super.getDecorationBounds());
            Rectangle visible = getComponent().getVisibleRect();
            if (r.y < visible.y) {
                r.y = visible.y;
            }
            return r;
        }

        /**
         * Draws through the Graphics2D captured at construction, not the one passed in, offset to
         * the current decoration bounds.
         */
        @Override
        public void paint(Graphics g) {
            Rectangle r = getDecorationBounds();

            // draw labeled axe
            parent.drawLabeledAxeRelatif(g2d, beginSideralTimeSeconde, r.x, r.y);
        }

    }

    /**
     * Re-places a box that is already in the list, ignoring its own index so it does not collide
     * with itself.
     */
    public void relocateSchedulerBox(SchedulerBox schedulerBox) {
        relocateSchedulerBox(schedulerBox, getArrayIndexFromId(schedulerBox));
    }

    /**
     * Normalises the OTU start into the 24 hours that begin at the canvas left edge, writes it
     * back quietly and updates the OTU, then converts to pixels and re-places the box. Example
     * with the left edge at 64800: a start of 3600 becomes 90000, and a start of 90000 wraps to
     * 3600 and back to 90000.
     */
    public void relocateSchedulerBox(SchedulerBox schedulerBox, int ignoreThisIndex) {
        double start_lstSec = schedulerBox.getAssociatedObject().getOtuStart_lstSec();
        double width_lstSec = schedulerBox.getAssociatedObject().getOtuDuration_lstSec();

        // enforce begin to be inside of the correct 24 hour interval relative to the left side of the panel
        start_lstSec = start_lstSec % (24 * 60 * 60);
        if (start_lstSec < canvasLeftSide_lstSec) {
            start_lstSec += (24 * 60 * 60);
        }
        schedulerBox.getAssociatedObject().setOtuStartQuiet_lstSec(start_lstSec);
        schedulerBox.getAssociatedObject().update();

        int xStart_pixel = convertLstToPixelPosition(start_lstSec);
        int width_pixel = convertLstDurationToPixel(width_lstSec);

        relocateSchedulerBox(schedulerBox, xStart_pixel, width_pixel, ignoreThisIndex);

    }

    /**
     * Pins a negative x to 0, then chooses a line with room for the box and its label. The box
     * rectangle gets only the box width, 20 pixels high at y = (line + 1) * 22, so the label width
     * counts only for collisions. Afterwards the canvas grows if the box reaches past it.
     */
    private void relocateSchedulerBox(SchedulerBox schedulerBox, int xStart_pixel, int width_pixel, int ignoreThisIndex) {
        if (xStart_pixel < 0) {
            xStart_pixel = 0;
        }

        int widthWithLabel_pixel = computeBoxWidthWithLabel_pixel(schedulerBox.getAssociatedObject().getObjectCode(), width_pixel);

        int line;
        line = getFreeLineNumber(xStart_pixel, widthWithLabel_pixel, ignoreThisIndex);

        int height_pixel = 20;
        int yStart_pixel = (line + 1) * lineHeight_pixel;

        schedulerBox.setLine(line);
        schedulerBox.setRectangle(new Rectangle(xStart_pixel, yStart_pixel, width_pixel, height_pixel));

        int preferredWidth_pixel = schedulerBox.getxStart_pixel() + schedulerBox.getWidth_pixel() + 2;
        int preferredHeight_pixel = schedulerBox.getyStart_pixel() + lineHeight_pixel;
        adjustPanelSize(preferredWidth_pixel, preferredHeight_pixel);

    }

    /**
     * Rebuilds the box layer from the background, draws every visible box in list order and pushes
     * the result to the screen. While an overlay exists, refresh shows it instead, so the new
     * boxes appear only once the overlay is gone or rebuilt.
     */
    public void drawAllSchedulerBox() {
        SchedulerOtu otu;
        SchedulerBox schedulerBox;
        int i;

        // recreate the offscreen Image that have the Scheduler Box
        osiSchedulerBox.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
        gOsiSchedulerBox = osiSchedulerBox.getOffscreenGraphics();
        gOsiSchedulerBox.setPaintMode();

        // copy background into it
        gOsiSchedulerBox.drawImage(osiBackground.getOffscreenImage(), 0, 0, null);

        int maxLoop = schedulerBoxArray.size();
        // In limited best-choice mode, a LIST panel draws only the first 30 boxes of the sorted
        // list.
        if ((SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW)
                && (getName().startsWith("LIST"))) {
            maxLoop = Math.min(schedulerBoxArray.size(), 30);
        }
        for (i = 0; i < maxLoop; i++) {
            schedulerBox = schedulerBoxArray.get(i);
            otu = schedulerBox.getAssociatedObject();
            // Hidden OTUs are neither drawn nor used for the selected-box positions.
            if (!otu.isHidden()) {
                drawASchedulerBox(gOsiSchedulerBox, schedulerBox);

                if (schedulerBox.isSelected()) {
                    xCenterOfSelectedSchedulerBox = schedulerBox.getCenterObs_pixel();
                    yCenterOfSelectedSchedulerBox = (int) (schedulerBox.getRectangle().getCenterY());
                    xStartOfSelectedSchedulerBox = schedulerBox.getStartOtu_pixel();
                    yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;
                }
            } // if hidden
        }

        refresh(this.getGraphics());
    }

    /**
     * Paints one box in layers: the shape filled with the overhead colour, each template on top at
     * its own LST position, the outline, a 3-pixel outline when selected, the status icons and the
     * label. In best-choice modes on a LIST panel, the box's external curve comes last. Templates
     * are placed from their own LST start, so they need not line up with the box rectangle.
     */
    public void drawASchedulerBox(Graphics2D g2d, SchedulerBox schedulerBox) {
        int labelOffset = 12;

        SchedulerOtu otu = schedulerBox.getAssociatedObject();
        g2d.setStroke(new BasicStroke(1f));

        Path2D shapeOtu = setShape(schedulerBox.getGroup(), schedulerBox.getRectangle().x, schedulerBox.getRectangle().y, schedulerBox.getRectangle().width, schedulerBox.getRectangle().height);
        g2d.setColor(SchedulerIconLibrary.getInstance().getOverheadColor());
        g2d.fill(shapeOtu);

        // browse all the sub-exposure of this OTU
        int xStart_pixel, width_pixel;

        // Science exposures get the box colour and a plain rectangle. Acquisitions use the group
        // shape in the acquisition colour with their own outline, and every other kind gets the
        // calibration colour.
        for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) otu.getTplList()) {
            xStart_pixel = convertLstToPixelPosition(tpl.getExposureStart_lstSec());
            width_pixel = convertLstDurationToPixel(tpl.getExposureDuration_lstSec());

            if (tpl.isAScienceTemplate()) { // science exposure
                g2d.setColor(schedulerBox.getColorBox());
                g2d.fillRect(xStart_pixel, schedulerBox.getRectangle().y, width_pixel, schedulerBox.getRectangle().height);
            } else if (tpl.isAnAcquisitionTemplate()) {
                g2d.setColor(SchedulerIconLibrary.getInstance().getAcquisitionColor());
                Path2D shapeOtuAcq = setShape(schedulerBox.getGroup(), xStart_pixel, schedulerBox.getRectangle().y, width_pixel, schedulerBox.getRectangle().height);
                g2d.fill(shapeOtuAcq);
                if (blackBackGround) {
                    g2d.setColor(Color.gray);
                } else {
                    g2d.setColor(Color.black);
                }
                g2d.draw(shapeOtuAcq);
            } else { // at this time we put also the calib temlplate and NULL configuration in this color
                g2d.setColor(SchedulerIconLibrary.getInstance().getCalibColor());
                g2d.fillRect(xStart_pixel, schedulerBox.getRectangle().y, width_pixel, schedulerBox.getRectangle().height);
            }

            if (!tpl.isAnAcquisitionTemplate()) {
                if (blackBackGround) {
                    g2d.setColor(Color.gray);
                } else {
                    g2d.setColor(Color.black);
                }
                g2d.drawRect(xStart_pixel, schedulerBox.getRectangle().y, width_pixel, schedulerBox.getRectangle().height);
            }

            // Science templates for which isNexpoAutomaticMode is true get the getImageEtc icon 18
            // pixels before their right end.
            if (tpl.isAScienceTemplate() && tpl.isNexpoAutomaticMode()) {
                g2d.drawImage(SchedulerIconLibrary.getInstance().getImageEtc(), xStart_pixel + width_pixel - 18, schedulerBox.getRectangle().y + 2, null);
            }

            // A template with unrespected constraints gets one icon centred on it: the
            // OTU-constraint icon when its global constraint is exactly 0, otherwise the
            // template-constraint icon.
            if (tpl.unrespectedConstraintsExist()) {
                g2d.setColor(Color.black);
                if (tpl.getGlobalObsConstraint() == 0.) {
                    g2d.drawImage(SchedulerIconLibrary.getInstance().getImageBadOtuConstraints(), xStart_pixel + width_pixel / 2 - 8, schedulerBox.getRectangle().y + 2, null);
                } else {
                    g2d.drawImage(SchedulerIconLibrary.getInstance().getImageBadTplConstraints(), xStart_pixel + width_pixel / 2 - 8, schedulerBox.getRectangle().y + 2, null);
                }
            }
        } // browse the template

        if (blackBackGround) {
            g2d.setColor(Color.gray);
        } else {
            g2d.setColor(Color.black);
        }
        // The outline is drawn after all templates, so template fills do not cover it.
        g2d.draw(shapeOtu);

        // if selected
        if (schedulerBox.isSelected()) {
            // Selection is shown by redrawing the same outline 3 pixels wide; the stroke then goes
            // back to 1 for the icons and label.
            g2d.setStroke(new BasicStroke(3f));
            if (blackBackGround) {
                g2d.setColor(Color.white);
            } else {
                g2d.setColor(Color.black);
            }
            g2d.draw(shapeOtu);
            g2d.setStroke(new BasicStroke(1f));
        }

// status icons in front of the label
        g2d.setColor(Color.black);
        boolean doNothaveAnAcquisitionTemplate = false;
        boolean haveUndefinedParam = false;
        // Only the first template is checked, and get(0) needs a non-empty template list.
        if (!((SchedulerTpl) otu.getTplList().get(0)).isAnAcquisitionTemplate()) {
            doNothaveAnAcquisitionTemplate = true;
        }
        for (SchedulerTpl template : (ArrayList<SchedulerTpl>) (ArrayList) otu.getTplList()) {
            int status = template.getStatus();
            if (status == 2) { // undefined parameters
                haveUndefinedParam = true;
                break;
            }
        }
        // Icons start 12 pixels into the box, and each one shifts the label 18 pixels right.
        // Example: a box without acquisition that is open in an editor has icons at 12 and 30 and
        // its label at 48.
        if (doNothaveAnAcquisitionTemplate) {
            g2d.drawImage(SchedulerIconLibrary.getInstance().getImageWithoutAcquisitionTpl(), schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
            labelOffset += 18;
        }
        if (haveUndefinedParam) {
            g2d.drawImage(SchedulerIconLibrary.getInstance().getImageUndefinedParameters(), schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
            labelOffset += 18;
        }
        if (otu.getOtuEditorId() != null) {
            g2d.drawImage(SchedulerIconLibrary.getInstance().getImageCurrentlyEdited(), schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
            labelOffset += 18;
        }
        if (otu.isReferenceForCloning()) {
            g2d.drawImage(SchedulerIconLibrary.getInstance().getImageSetAsReference(), schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 2, null);
            labelOffset += 18;
        }

// 1. white rectangle behind the label, and label
        g2d.setColor(Color.white);
        g2d.setComposite(makeComposite(0.6f));
        // The half-transparent white strip is exactly as wide as the label text and starts at the
        // same offset, so the label stays readable over the templates.
        int width = g2d.getFontMetrics().stringWidth(schedulerBox.getLabel());
        // draw the rectangle in the upper part of the boxSchedulerBox
        g2d.fillRect(schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + 5, width, schedulerBox.getRectangle().height - 8);
        g2d.setColor(Color.black);
        g2d.setComposite(makeComposite(1f));
        g2d.drawString(schedulerBox.getLabel(), schedulerBox.getRectangle().x + labelOffset, schedulerBox.getRectangle().y + schedulerBox.getRectangle().height - 5);

// 2. External Curve of this schedulerBox (best choice algorithm)
        if (((SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE) || (SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW))
                && (getName().startsWith("LIST"))) {
            // The curve polygon is filled white at 0.2 alpha and then outlined opaque; its pixel
            // arrays come from the box.
            g2d.setColor(Color.white);
            g2d.setComposite(makeComposite(0.2f));
            g2d.setStroke(new BasicStroke(1f));
            g2d.fillPolygon(new Polygon(schedulerBox.getExternalCurveX_pixel(), schedulerBox.getExternalCurveY_pixel(), schedulerBox.getExternalCurveX_pixel().length));
            g2d.setComposite(makeComposite(1f));
            g2d.drawPolyline(schedulerBox.getExternalCurveX_pixel(), schedulerBox.getExternalCurveY_pixel(), schedulerBox.getExternalCurveX_pixel().length);
        }

    }

    /**
     * Moves the vertical marker line on the overlay. XOR-drawing the previous line again restores
     * its pixels, then the new line is drawn and remembered, so only one marker shows at a time.
     * The overlay is copied straight to the screen.
     */
    public void drawVerticalLineAt(int x) {
        xBestChoiceLineCrt = x;
        createOverlay();

        if (blackBackGround) {
            gOsiOverlay.setColor(Color.black);
        } else {
            gOsiOverlay.setColor(Color.white);
        }
        gOsiOverlay.setStroke(new BasicStroke(1F));
        gOsiOverlay.setXORMode(this.getBackground());
        if (xBestChoiceLineDrawn != -1) {
            gOsiOverlay.drawLine(xBestChoiceLineDrawn, 0, xBestChoiceLineDrawn, schedulerPanelSize.height - 1);
        }
        if (xBestChoiceLineCrt != -1) {
            xBestChoiceLineDrawn = xBestChoiceLineCrt;
            gOsiOverlay.drawLine(xBestChoiceLineCrt, 0, xBestChoiceLineCrt, schedulerPanelSize.height - 1);
        }
        gOsiOverlay.setPaintMode();
        ((Graphics2D) this.getGraphics()).drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);

    }

    /**
     * Highlights on the overlay the full-height column covered by an OTU and, inside it, each
     * science exposure in alternating shades, then outlines the OTU column in black. The overlay
     * is cleared first, so earlier highlights vanish. Starts before the canvas left edge are moved
     * one day later.
     */
    public void drawPredictedMoment(SchedulerOtu iOtu) {
        double xStartOtu_lstSec = iOtu.getOtuStart_lstSec();
        double widthOtu_lstSec = iOtu.getOtuDuration_lstSec();

        // Converted time_lstSec position to pixel position
        int xStartOtu_pix = 0;

        if (xStartOtu_lstSec < canvasLeftSide_lstSec) {
            xStartOtu_lstSec += (24 * 60 * 60);
        }
        xStartOtu_pix = convertLstToPixelPosition(xStartOtu_lstSec);
        int widthOtu_pix = convertLstDurationToPixel(widthOtu_lstSec);

        this.createOverlay();
        this.clearOverlay();

        Composite originalComposite = gOsiOverlay.getComposite();

        // Draw rectangle on top of the OTU
        int[] xPosOtu = {xStartOtu_pix, (xStartOtu_pix + widthOtu_pix), (xStartOtu_pix + widthOtu_pix), xStartOtu_pix, xStartOtu_pix};
        // Unset y entries stay 0, so the polygon runs from the top edge to the bottom edge of the
        // canvas.
        int[] yPosOtu = new int[5];
        yPosOtu[2] = schedulerPanelSize.height - 1;
        yPosOtu[3] = schedulerPanelSize.height - 1;

        Color color[] = new Color[2];
        color[0] = new Color(200, 200, 200);
        color[1] = new Color(220, 220, 220);

        if (!blackBackGround) {
            color[0] = new Color(0, 0, 200);
            color[1] = new Color(0, 0, 150);
        }

        float transparency = 0.1f;
        if (blackBackGround) {
            transparency = 0.4f;
        }

        gOsiOverlay.setComposite(makeComposite(transparency));
        gOsiOverlay.fillPolygon(xPosOtu, yPosOtu, xPosOtu.length);

// draw each exposure (alternate color)
        int colorCounter = 0;
        for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) iOtu.getTplList()) {
            // The counter advances for every template, skipped ones included, so the shade follows
            // the position in the template list. Example: acquisition, science, science gives
            // counters 1, 2 and 3, and the two science exposures take shades 0 and 1.
            colorCounter++;
            if (!tpl.isAScienceTemplate()) {
                continue;
            }

            double xStartObs_lstSec = tpl.getExposureStart_lstSec();
            double widthObs_lstSec = tpl.getExposureDuration_lstSec();
            // Converted time_lstSec position to pixel position
            int xStartObs_pix = 0;

            if (xStartObs_lstSec < canvasLeftSide_lstSec) {
                xStartObs_lstSec += (24 * 60 * 60);
            }

            xStartObs_pix = convertLstToPixelPosition(xStartObs_lstSec);
            int widthObs_pix = convertLstDurationToPixel(widthObs_lstSec);
            gOsiOverlay.setColor(color[colorCounter % 2]);
            // Draw rectangle on top of the exposure
            int[] xPosObs = {xStartObs_pix, (xStartObs_pix + widthObs_pix), (xStartObs_pix + widthObs_pix), xStartObs_pix, xStartObs_pix};
            gOsiOverlay.fillPolygon(xPosObs, yPosOtu, xPosObs.length);

        }//tpl
        // The composite is restored before the black outline, so the outline is drawn opaque.
        gOsiOverlay.setComposite(originalComposite);
        gOsiOverlay.setColor(Color.black);
        gOsiOverlay.setStroke(new BasicStroke(1F));
        gOsiOverlay.drawPolyline(xPosOtu, yPosOtu, xPosOtu.length);

        this.refresh(this.getGraphics());

    }

    public void sortAllSchedulerBox() {
        boolean emptyLineIsWrittenForOK = false;
        boolean emptyLineIsWrittenForKO = false;
        int lineIndex;

        lineIndex = -1; // -1 before upest line
        Collections.sort(schedulerBoxArray);
        for (int index = 0; index < schedulerBoxArray.size(); index++) {
            lineIndex++;
            SchedulerBox schedulerBox = schedulerBoxArray.get(index);
            if ((SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE)
                    || (SchedulerBox.getEnumSortMode() == EnumSortMode.BEST_CHOICE_LIMITED_VIEW)) {

                if ((schedulerBox.getAssociatedObject().getOverallAssessmentConstraint() < 1.0)
                        && !emptyLineIsWrittenForOK) {
                    lineIndex++;
                    emptyLineIsWrittenForOK = true;
                }

                if (schedulerBox.getAssociatedObject().getOverallAssessmentConstraint() == 0.0
                        && !emptyLineIsWrittenForKO) {
                    lineIndex++;
                    emptyLineIsWrittenForKO = true;

                    SchedulerBox.getEnumSortMode();
                    EnumSortMode tmp = EnumSortMode.BEST_CHOICE_LIMITED_VIEW;
                }
            }
            int x = (int) schedulerBox.getRectangle().getX();
            int y = (lineIndex + 1) * lineHeight_pixel;
            int width = (int) schedulerBox.getRectangle().getWidth();
            int height = 20;

            Rectangle rectangle = new Rectangle(x, y, width, height);
            schedulerBox.setRectangle(rectangle);
            schedulerBox.setLine(lineIndex);
            // The external curve is recomputed for each box only after its new rectangle is set.
            schedulerBox.placeExternalCurve();
        }
    }

    /**
     * Packs the boxes into lines with a greedy first fit: sorts by start, clears every line and
     * the free-zone table, then gives each box the first line whose previous box ended by its
     * start. The reserved width is the name width plus 5, or the box width if larger, computed
     * from LST values rather than the current rectangle. The rectangle keeps its x and width; only
     * the line and y change.
     */
    public void arrangeSchedulerBoxCompact() {
        SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
        Collections.sort(schedulerBoxArray);
        for (int i = 0; i < schedulerBoxArray.size(); i++) {
            schedulerBoxArray.get(i).setLine(-1);
        }

        for (int i = 0; i < freeZoneLimit.length; i++) {
            freeZoneLimit[i] = 0;
        }
        for (int index = 0; index < schedulerBoxArray.size(); index++) {
            SchedulerOtu otu = schedulerBoxArray.get(index).getAssociatedObject();

            int xStart_pixel = convertLstToPixelPosition(otu.getOtuStart_lstSec());
            int width_pixel = convertLstDurationToPixel(otu.getOtuDuration_lstSec());

            // Takes the font from the box layer's graphics, so that context must already have been
            // set by an earlier draw.
            FontMetrics fontMetrics = gOsiSchedulerBox.getFontMetrics(gOsiSchedulerBox.getFont());
            int sizeOfLabel = fontMetrics.stringWidth(otu.getObjectCode()) + 5;
            sizeOfLabel = Math.max(width_pixel, sizeOfLabel);

            int line = getLightFreeLineNumber(xStart_pixel, sizeOfLabel);

            int x = (int) schedulerBoxArray.get(index).getRectangle().getX();
            int y = (line + 1) * lineHeight_pixel;
            int width = (int) schedulerBoxArray.get(index).getRectangle().getWidth();
            int height = 20;

            // The closed polygon's bounds equal Rectangle(x, y, width, height), so the box gets a
            // 20-pixel-high rectangle on its new line.
            Polygon polygon = new Polygon();
            polygon.addPoint(x, y);
            polygon.addPoint(x + width, y);
            polygon.addPoint(x + width, y + height);
            polygon.addPoint(x, y + height);
            polygon.addPoint(x, y);

            Rectangle rectangle = new Rectangle(polygon.getBounds());
            schedulerBoxArray.get(index).setRectangle(rectangle);
            schedulerBoxArray.get(index).setLine(line);

        }

    }

    /**
     * Returns true only when two or more boxes are selected, stopping at the second; zero or one
     * selected gives false.
     */
    public boolean isAtLeastMoreThanOneSchedulerBoxSelected() {
        boolean oneSchedulerBoxSelected = false;

        Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
        while (iter.hasNext()) {
            SchedulerBox schedulerBox = iter.next();
            if (schedulerBox.isSelected()) {
                if (oneSchedulerBoxSelected) {
                    return true;
                } else {
                    oneSchedulerBoxSelected = true;
                }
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
     * Builds the popup once. Items that depend on selection, editing or a cloning reference go
     * into the groups that updatePopup enables and disables. Every undoable edit goes through
     * SchedulerChangeManager.execute with a command and a display name, followed by
     * updateUndoRedoMenu.
     */
    public void createPopupMenu() {
        //Create the popup menu.
        popup = new JPopupMenu();

        // add undo to pop-up menu
        undoMenuItem = new JMenuItem("Undo", KeyEvent.VK_U);
        popup.add(undoMenuItem);
        undoMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Undo and redo act on the single shared change manager, so the most recent
                // command is undone or redone whichever panel's menu is used.
                SchedulerChangeManager.getInstance().undo();
                schedulerModel.resetPanelAfterUndoRedo();
            }
        });
        // add redo to pop-up menu
        redoMenuItem = new JMenuItem("Redo", KeyEvent.VK_R);
        popup.add(redoMenuItem);
        redoMenuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerChangeManager.getInstance().redo();
                schedulerModel.resetPanelAfterUndoRedo();
            }
        });

        // enabled the undo/redo menu dependeing of the undo-redo queue of doUndo management
        updateUndoRedoMenu();

// sup submenu change priority
        JMenu submenu = new JMenu("Change Priority");
        popup.add(submenu);
        // One item per priority number, coloured with that priority. The item text is the number;
        // since no action command is set, Swing reports the text as the command, which
        // Integer.valueOf parses back.
        for (int i = Priority.getStartingPriorityNumber(); i <= Priority.getEndingPriorityNumber(); i++) {
            JMenuItem menuItem = new JMenuItem("" + i);
            menuItem.setBackground(Priority.getPriorityColor(i));
            submenu.add(menuItem);
            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The command gets a fresh list of the selected boxes in list order, so later
                    // selection changes do not alter it.
                    ArrayList<SchedulerBox> schedulerBoxWorkingList = setSelectedWorkingList();
                    if (schedulerBoxWorkingList == null) {
                        return;
                    }

                    int newPriority = Integer.valueOf(e.getActionCommand());
                    // call the doUndo manager
                    SchedulerChangeManager.getInstance().execute(
                            new ChangePriority(schedulerModel, schedulerBoxWorkingList, newPriority),
                            "Change Priority"
                    );
                    getPanel().updateUndoRedoMenu();
                }
            });
        }
        // Putting the submenu itself in the group enables or disables all its priority items
        // together.
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(submenu);

        // duplicate selected
        JMenuItem menuItem = new JMenuItem("Duplicate Selected", KeyEvent.VK_D);
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Duplicate returns early when nothing is selected, before the working list is
                // built.
                if (!isAtLeastOneSchedulerBoxSelected()) {
                    return;
                }
                ArrayList<SchedulerBox> schedulerBoxWorkingList = setSelectedWorkingList();
                if (schedulerBoxWorkingList == null) {
                    return;
                }

                SchedulerChangeManager.getInstance().execute(
                        new DuplicateSchedulerBox(schedulerModel, getPanel(), schedulerBoxWorkingList),
                        "duplicate"
                );
                getPanel().updateUndoRedoMenu();
            }
        });
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

// sup submenu sort
        submenu = new JMenu("Sort");
        // The whole Sort submenu is disabled while any OTU on this panel is open in an editor.
        menuItemsToDisableWhenThereIsAtLeastOneEditorOn.add(submenu);
        popup.add(submenu);

        menuItem = new JMenuItem("Compact list");
        submenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerChangeManager.getInstance().execute(
                        new ArrangeSchedulerBoxCompact(getPanel()),
                        "Sort Compact list"
                );
                getPanel().updateUndoRedoMenu();
            }
        });

        menuItem = new JMenuItem("By priority");
        submenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The class-wide sort mode is set before the command is built and executed, so the
                // command runs under that mode; each Sort item below follows the same pattern.
                SchedulerBox.setEnumSortMode(EnumSortMode.PRIORITY);
                SchedulerChangeManager.getInstance().execute(
                        new SortSchedulerBox(getPanel()),
                        "Sort By priority"
                );
                getPanel().updateUndoRedoMenu();
            }
        });

        menuItem = new JMenuItem("By name");
        submenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerBox.setEnumSortMode(EnumSortMode.OTU_NAME);
                SchedulerChangeManager.getInstance().execute(
                        new SortSchedulerBox(getPanel()),
                        "Sort By name"
                );
                getPanel().updateUndoRedoMenu();
            }
        });

        menuItem = new JMenuItem("By exposure start");
        submenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerBox.setEnumSortMode(EnumSortMode.LOCAL_SIDERAL_START_SEC);
                SchedulerChangeManager.getInstance().execute(
                        new SortSchedulerBox(getPanel()),
                        "Sort By exposure start"
                );
                getPanel().updateUndoRedoMenu();
            }
        });

        menuItem = new JMenuItem("By exposure lenght");
        submenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerBox.setEnumSortMode(EnumSortMode.EXPOSURE_TIME_SEC);
                SchedulerChangeManager.getInstance().execute(
                        new SortSchedulerBox(getPanel()),
                        "Sort By exposure lenght"
                );
                getPanel().updateUndoRedoMenu();
            }
        });

        menuItem = new JMenuItem("By instrumental mode");
        // These two items are never enabled; their listener is this panel's actionPerformed, which
        // only prints the item text.
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        submenu.add(menuItem);
        menuItem = new JMenuItem("By instrumental submode");
        menuItem.addActionListener(this);
        menuItem.setEnabled(false);
        submenu.add(menuItem);

        // select All
        menuItem = new JMenuItem("Select All", KeyEvent.VK_A);
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Selects every box and takes the last box in the list as the reference for the
                // selected-box positions; the model then refreshes its selection list and views.
                for (int i = 0; i < schedulerBoxArray.size(); i++) {
                    schedulerBoxArray.get(i).setSelected(true);
                }

                xCenterOfSelectedSchedulerBox = (schedulerBoxArray.get(schedulerBoxArray.size() - 1)).getCenterObs_pixel();
                yCenterOfSelectedSchedulerBox = (int) (schedulerBoxArray.get(schedulerBoxArray.size() - 1)).getRectangle().getCenterY();
                xStartOfSelectedSchedulerBox = (schedulerBoxArray.get(schedulerBoxArray.size() - 1)).getStartOtu_pixel();
                yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;

                schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
            }
        });

        // move Selected to the other panel
        menuItem = new JMenuItem("Move Selected to the other panel", KeyEvent.VK_M);
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ArrayList<SchedulerBox> schedulerBoxWorkingList = setSelectedWorkingList();
                if (schedulerBoxWorkingList == null) {
                    return;
                }
                // Move and Copy build the same command and differ only in this copy flag.
                boolean copy = false;
                SchedulerChangeManager.getInstance().execute(
                        new SendSelectedSchedulerBoxOnOtherPanel(schedulerModel, getPanel(), schedulerBoxWorkingList, copy),
                        "Move Selected to the other panel"
                );
                getPanel().updateUndoRedoMenu();

            }
        });
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

        // copy Selected to the other panel
        menuItem = new JMenuItem("Copy Selected to the other panel", KeyEvent.VK_C);
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ArrayList<SchedulerBox> schedulerBoxWorkingList = setSelectedWorkingList();
                if (schedulerBoxWorkingList == null) {
                    return;
                }
                boolean copy = true;
                SchedulerChangeManager.getInstance().execute(
                        new SendSelectedSchedulerBoxOnOtherPanel(schedulerModel, getPanel(), schedulerBoxWorkingList, copy),
                        "Copy Selected to the other panel"
                );
                getPanel().updateUndoRedoMenu();
            }
        });
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

        menuItem = new JMenuItem("Move Selected at the best Airmass");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ArrayList<SchedulerBox> schedulerBoxWorkingList = setSelectedWorkingList();
                if (schedulerBoxWorkingList == null) {
                    return;
                }

                SchedulerChangeManager.getInstance().execute(
                        new MoveAtTheBestAirmass(schedulerModel, getPanel(), schedulerBoxWorkingList),
                        "Move Selected at the best Airmass"
                );
                getPanel().updateUndoRedoMenu();
            }
        });
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

        popup.addSeparator();

        // set reference
        menuItem = new JMenuItem("Define as Reference (toggle)", SchedulerIconLibrary.getInstance().getImageIconSetAsReference());
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The toggle does not go through the change manager. updatePopup runs right after,
                // so the reference-dependent items follow the new flag.
                defineAsReference();
                updatePopup();
            }
        });
        menuItemsToEnableWhenThereIsOnlyOneSelection.add(menuItem);

        //  all like reference
        menuItem = new JMenuItem("Set All like the Reference");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerOtu otuReference = null;
                // The working list is every box on this panel, the reference included.
                ArrayList<SchedulerBox> schedulerBoxWorkingList = getSchedulerBoxArray();
                if (schedulerBoxWorkingList == null) {
                    return;
                }

                // find reference
                for (SchedulerBox box : getSchedulerBoxArray()) {
                    if (box.getAssociatedObject().isReferenceForCloning()) {
                        otuReference = box.getAssociatedObject();
                    }
                }
                // When several boxes carry the flag, the last one in list order is used;
                // defineAsReference leaves at most one flagged when only one box is selected.
                if (otuReference == null) {
                    System.out.println("SchedulerPanel:setAllLikeReference:Anormal case: there is no reference for the tpl cloning");
                    return;
                }

                SchedulerChangeManager.getInstance().execute(
                        new SetLikeReference(schedulerModel, otuReference, schedulerBoxWorkingList),
                        "Set All like the Reference"
                );
                getPanel().updateUndoRedoMenu();
            }
        });
        menuItemsToEnableWhenThereIsOneReferenceTarget.add(menuItem);

        //  Selected like reference
        menuItem = new JMenuItem("Set Selected like the Reference");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SchedulerOtu otuReference = null;
                // Same as the previous item, but only the selected boxes are changed.
                ArrayList<SchedulerBox> schedulerBoxWorkingList = setSelectedWorkingList();
                if (schedulerBoxWorkingList == null) {
                    return;
                }

                // find reference
                for (SchedulerBox box : getSchedulerBoxArray()) {
                    if (box.getAssociatedObject().isReferenceForCloning()) {
                        otuReference = box.getAssociatedObject();
                    }
                }
                if (otuReference == null) {
                    System.out.println("SchedulerPanel:setAllLikeReference:Anormal case: there is no reference for the tpl cloning");
                    return;
                }

                SchedulerChangeManager.getInstance().execute(
                        new SetLikeReference(schedulerModel, otuReference, schedulerBoxWorkingList),
                        "Set All like the Reference"
                );
                getPanel().updateUndoRedoMenu();
            }
        });
        menuItemsToEnableWhenThereIsOneReferenceTarget.add(menuItem);

        popup.addSeparator();

        // remove selected
        menuItem = new JMenuItem("Remove Selected");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Removal is delegated to the controller with this panel as argument; the No Check
                // item calls a separate controller method.
                controllerScheduler.removeSelectedSchedulerBox(getPanel());
            }
        });
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

        // remove selected(without check for confirmation)
        menuItem = new JMenuItem("Remove Selected (No Check)");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controllerScheduler.removeSelectedSchedulerBoxNoCheck(getPanel());
            }
        });
        menuItemsToEnableWhenThereIsAtLeastOneSelection.add(menuItem);

        // remove All
        menuItem = new JMenuItem("Remove All");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only a Yes answer continues; closing the dialog returns a value other than
                // YES_OPTION and cancels.
                int answer = JOptionPane.showConfirmDialog(null, "Are you sure you want to remove all OTUs on this frame:", "ObEso RemoveAll", JOptionPane.YES_NO_OPTION);
                if (answer != JOptionPane.YES_OPTION) {
                    return;
                }

                controllerScheduler.removeAllSchedulerBoxNoCheck(getPanel());
                updateUndoRedoMenu();
            }
        });

        // remove Not Observable
        menuItem = new JMenuItem("Remove Not Observable");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controllerScheduler.removeNotObservable(getPanel());
            }
        });

        popup.addSeparator();

        // The zoom item exists only if the panel was not fit to screen at construction, because
        // the menu is never rebuilt.
        if (!schedulerModel.isFitToScreen()) {
            // toggle Zoom
            menuItem = new JMenuItem("Toggle Zoom");
            popup.add(menuItem);
            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    toggleZoom();
                }
            });
        }

        // link / unlink panels
        menuItemLinkPanels = new JMenuItem("Link Panels");
        menuItemLinkPanels.setEnabled(!linkedPanels);
        popup.add(menuItemLinkPanels);
        menuItemUnlinkPanels = new JMenuItem("Unlink Panels");
        menuItemUnlinkPanels.setEnabled(linkedPanels);
        popup.add(menuItemUnlinkPanels);
        // Both listeners just invert the state; since only the item matching the current state is
        // enabled, each one does what its label says.
        menuItemLinkPanels.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setLinkedPanels(!linkedPanels);
            }
        });
        menuItemUnlinkPanels.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setLinkedPanels(!linkedPanels);
            }
        });

        // reverse Video
        menuItem = new JMenuItem("Toggle Reverse Video");
        popup.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                toggleReverseVideo();
            }
        });

        popup.addSeparator();

    }

    private void duplicateSelectedSchedulerBox() {
    }

    /**
     * Returns a new list of the selected boxes in list order, empty when none is selected, so the
     * caller may keep or change it freely.
     */
    public ArrayList<SchedulerBox> setSelectedWorkingList() {
        ArrayList<SchedulerBox> schedulerBoxWorkingList = new ArrayList<>();
        if (!isAtLeastOneSchedulerBoxSelected()) {
            return schedulerBoxWorkingList;
        }

        Iterator<SchedulerBox> iter = getSchedulerBoxArray().iterator();

        while (iter.hasNext()) {
            SchedulerBox schedulerBox = iter.next();
            if (schedulerBox.isSelected()) {
                schedulerBoxWorkingList.add(schedulerBox);
            }
        }
        return schedulerBoxWorkingList;
    }

    /**
     * Replaces the non-acquisition templates of dest with clones of those of ref, in ref's order.
     * dest's acquisition templates stay in place, ahead of the appended clones. The list returned
     * by dest.getTplList is edited directly.
     */
    public void cloneTpl(SchedulerOtu ref, SchedulerOtu dest) {
        // delete in the destination the not acquisition tpl
        ArrayList<SchedulerTpl> tplList = (ArrayList<SchedulerTpl>) (ArrayList) dest.getTplList();
        // Walking backwards keeps the indices of entries not yet visited valid while entries are
        // removed.
        for (int i = tplList.size() - 1; i >= 0; i--) {
            if (tplList.get(i).isAnAcquisitionTemplate()) {
                continue;
            }
            tplList.remove(tplList.get(i));
        }

        // clone each tp from ref to dest
        // do not clone the acquisition tpl
        for (SchedulerTpl tpl : (ArrayList<SchedulerTpl>) (ArrayList) ref.getTplList()) {
            if (tpl.isAnAcquisitionTemplate()) {
                continue;
            }
            tplList.add(tpl.clone());
        }

    }

    /**
     * Toggles the cloning-reference flag on selected boxes, clears it on all others, then redraws
     * so the reference icon updates. With a single selection, as the menu requires, at most one
     * reference remains.
     */
    private void defineAsReference() {
        for (SchedulerBox box : schedulerBoxArray) {
            if (box.isSelected()) {
                if (box.getAssociatedObject().isReferenceForCloning()) {
                    box.getAssociatedObject().setReferenceForCloning(false);
                } else {
                    box.getAssociatedObject().setReferenceForCloning(true);
                }
            } else {
                box.getAssociatedObject().setReferenceForCloning(false);
            }
        }
        drawAllSchedulerBox();
    }

    /**
     * Switches both panels between the two fixed scales. The comparison is exact, so any other
     * scale, such as one set by setPanelSize, switches to the default. Canvas widths become 57600
     * times the scale: 1600 pixels at the default and 4000 at the zoomed one.
     */
    private void toggleZoom() {
        double scale;
        if (scale_pixelPerLstSec == 0.027777777777777776) {
            scale = 0.06944444444444445;
        } else {
            scale = 0.027777777777777776;
        }

        adjustPanelAccordingToTheScale(scale);

        SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
        anotherSchedulerPanel.adjustPanelAccordingToTheScale(scale);
    }

    /**
     * The other panel is given this panel's new value instead of flipping its own, so both end up
     * equal.
     */
    private void toggleReverseVideo() {
        blackBackGround = !blackBackGround;
        setBlackBackGround(blackBackGround);
        SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
        anotherSchedulerPanel.setBlackBackGround(blackBackGround);
    }

    public boolean isLinkedPanels() {
        return linkedPanels;
    }

    /**
     * set the linked state and enable the matching link/unlink menu items
     *
     * @param linkedPanels
     */
    public void setMenuItemlinkPanelsEnabled(boolean linkedPanels) {
        this.linkedPanels = linkedPanels;
        menuItemUnlinkPanels.setEnabled(linkedPanels);
        menuItemLinkPanels.setEnabled(!linkedPanels);
    }

    /**
     * Updates both panels so they agree on the linked state and on their link and unlink items.
     */
    public void setLinkedPanels(boolean linkedPanels) {
        setMenuItemlinkPanelsEnabled(linkedPanels);
        SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
        anotherSchedulerPanel.setMenuItemlinkPanelsEnabled(linkedPanels);
    }

    public boolean isBlackBackGround() {
        return blackBackGround;
    }

    /**
     * drawBackground blanks the box layer, so the boxes must be drawn again right after it.
     */
    public void setBlackBackGround(boolean blackBackGround) {
        this.blackBackGround = blackBackGround;

        drawBackground();
        drawAllSchedulerBox();
    }

    /**
     * Enabled state and text of undo and redo come from the shared change manager, so each item
     * names the operation it would undo or redo. The other panel's items are set the same way; a
     * null other panel ends the update after this panel's items.
     */
    public void updateUndoRedoMenu() {
        undoMenuItem.setEnabled(SchedulerChangeManager.getInstance().canUndo());
        redoMenuItem.setEnabled(SchedulerChangeManager.getInstance().canRedo());
        undoMenuItem.setText(SchedulerChangeManager.getInstance().getUndoOperationName());
        redoMenuItem.setText(SchedulerChangeManager.getInstance().getRedoOperationName());

        // keep the undo/redo menu of the other panel in sync
        SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);

        if (anotherSchedulerPanel == null) {
            return;
        }

        anotherSchedulerPanel.getUndoMenuItem().setEnabled(SchedulerChangeManager.getInstance().canUndo());
        anotherSchedulerPanel.getRedoMenuItem().setEnabled(SchedulerChangeManager.getInstance().canRedo());

        anotherSchedulerPanel.getUndoMenuItem().setText(SchedulerChangeManager.getInstance().getUndoOperationName());
        anotherSchedulerPanel.getRedoMenuItem().setText(SchedulerChangeManager.getInstance().getRedoOperationName());
    }

    /**
     * Finds the box by identity, not equals, and returns -1 when it is not in this panel's list.
     */
    public int getArrayIndexFromId(SchedulerBox schedulerBox) {
        for (int i = 0; i < schedulerBoxArray.size(); i++) {
            if (schedulerBox == schedulerBoxArray.get(i)) {
                return i;
            }
        }
        return -1;
    }

    public void clearAllSelection() {
        for (int i = 0; i < schedulerBoxArray.size(); i++) {
            schedulerBoxArray.get(i).setSelected(false);
        }
    }

    public void removeSelectedSchedulerBoxRaw() {
        controllerScheduler.removeSelectedSchedulerBoxRaw(this);
    }

    /**
     * Receives only the two disabled instrumental sort items and prints their text.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem source = (JMenuItem) e.getSource();
        String s = "Action event detected. Event source: " + source.getText();
        System.out.println(s);
    }

    public boolean isAtLeastOneSchedulerBoxSelected() {
        SchedulerBox schedulerBox;
        Iterator<SchedulerBox> iter = null;

        iter = schedulerBoxArray.iterator();
        while (iter.hasNext()) {
            schedulerBox = iter.next();
            if (schedulerBox.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first box in list order that contains the point counts. If that box is not
     * selected, the answer is false even when a selected box under it also contains the point.
     */
    public boolean isPositionOverSelectedRectangle(MouseEvent e) {
        Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
        while (iter.hasNext()) {
            SchedulerBox schedulerBox = iter.next();
            if (schedulerBox.getRectangle().contains(e.getX(), e.getY())) {
                if (schedulerBox.isSelected()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * First box in list order whose rectangle contains the point, or null when the point is on
     * empty space.
     */
    public SchedulerBox getPointedSchedulerBox(MouseEvent e) {
        Iterator<SchedulerBox> iter = schedulerBoxArray.iterator();
        while (iter.hasNext()) {
            SchedulerBox schedulerBox = iter.next();
            if (schedulerBox.getRectangle().contains(e.getX(), e.getY())) {
                return schedulerBox;
            }
        }
        return null;
    }

    /**
     * Clears and refills the caller's list with the selected boxes in list order.
     */
    public void updateArrayOfSelectedSchedulerBox(ArrayList<SchedulerBox> arrayOfSelectedSchedulerBox) {
        arrayOfSelectedSchedulerBox.clear();

        Iterator<SchedulerBox> iter = null;
        iter = schedulerBoxArray.iterator();
        while (iter.hasNext()) {
            SchedulerBox schedulerBox = iter.next();
            if (schedulerBox.isSelected()) {
                arrayOfSelectedSchedulerBox.add(schedulerBox);
            }
        }
    }

    public ArrayList<SchedulerBox> getSchedulerBoxArray() {
        return schedulerBoxArray;
    }

    public void setSchedulerBoxArray(ArrayList<SchedulerBox> schedulerBoxArray) {
        this.schedulerBoxArray = schedulerBoxArray;
    }

    public int getxCenterOfSelectedBox() {
        return xCenterOfSelectedSchedulerBox;
    }

    public int getyCenterOfSelectedBox() {
        return yCenterOfSelectedSchedulerBox;
    }

    public int getxStartOfSelectedBox() {
        return xStartOfSelectedSchedulerBox;
    }

    public int getyStartOfSelectedBox() {
        return yStartOfSelectedSchedulerBox;
    }

    public ArrayList<SchedulerBox> getSelectedSchedulerBoxArray() {
        ArrayList<SchedulerBox> schedulerBoxArraySelected = new ArrayList<>();
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            if (schedulerBox.isSelected()) {
                schedulerBoxArraySelected.add(schedulerBox);
            }
        }
        return schedulerBoxArraySelected;
    }

    /**
     * Handles a press. Right button without Alt opens the popup, and Shift with Alt starts
     * best-choice mode on a LIST panel. A press outside any selected box starts a new selection
     * and rubber band; a press on a selected box keeps the selection unless Shift toggles that
     * box. Afterwards a single selected OTU is backed up in the model, the boxes are redrawn
     * unless Alt is held, and the press state is saved.
     */
    public void schedulerMousePressed(MouseEvent e) {
        SchedulerBox schedulerBox = null;
        // user clic pop up
        if ((e.getButton() == MouseEvent.BUTTON3) && !e.isAltDown()) {
            popup.show(e.getComponent(), e.getX(), e.getY());
            return;
        } else if (e.isShiftDown() && e.isAltDown()) {
            if (getName().startsWith("NIGHT")) {
                return; // interdit d'automatise dans le panne Nuit
            }
            // Best-choice mode starts with no selection and with each box's external curve
            // rescaled, before the boxes are moved to the pressed time.
            clearAllSelection();
            SchedulerBox sb;
            for (int i = 0; i < schedulerBoxArray.size(); i++) {
                sb = schedulerBoxArray.get(i);
                sb.scaleExternalCurve();
            }

            manageBestChoiceMode(e);
            return;
        }
        // test is pointed outside a selected rectangle
        if (!isPositionOverSelectedRectangle(e)) {
            // The model selection is cleared, then each box is deselected unless Shift is held.
            // Every box containing the point is selected, so overlapping boxes are all picked.
            schedulerModel.selectionClear();
            int schedulerBoxArraySize = schedulerBoxArray.size();
            for (int i = 0; i < schedulerBoxArraySize; i++) {
                schedulerBox = schedulerBoxArray.get(i);
                if (!e.isShiftDown()) {
                    schedulerBox.setSelected(false);
                }
                if (schedulerBox.getRectangle().contains(e.getX(), e.getY())) {
                    schedulerBox.setSelected(true);
                    // A box open in an editor brings that editor window to the front; the editor
                    // id is expected to be a JDialog.
                    if (schedulerBox.getAssociatedObject().getOtuEditorId() != null) {
                        ((JDialog) schedulerBox.getAssociatedObject().getOtuEditorId()).toFront();
                    }
                    xCenterOfSelectedSchedulerBox = schedulerBox.getCenterObs_pixel();
                    yCenterOfSelectedSchedulerBox = (int) (schedulerBox.getRectangle().getCenterY());
                    xStartOfSelectedSchedulerBox = schedulerBox.getStartOtu_pixel();
                    yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;
                    if (e.isAltDown()) {
                        duplicateSelectedSchedulerBox();
                    }
                }
            }

            // The press point becomes the rubber-band anchor, and any previous rubber rectangle is
            // forgotten.
            xStartRubberRectangle = e.getX();
            yStartRubberRectangle = e.getY();

            xDraggedCrt = -1;
            xOppositeCorner = -1;
        } else {
            // if shift
            if (e.isShiftDown()) {
                for (int i = 0; i < schedulerBoxArray.size(); i++) {
                    schedulerBox = schedulerBoxArray.get(i);
                    if (schedulerBox.getRectangle().contains(e.getX(), e.getY())) {
                        schedulerBox.setSelected(!schedulerBox.isSelected());
                    }
                }
            } else {
                if (e.isAltDown()) {
                    duplicateSelectedSchedulerBox();
                }
            } // isShift
        }

        // test to know if one OTU is selected, backup all the selected
        int selectedSchedulerBoxCount = 0;
        for (int i = 0; i < schedulerBoxArray.size(); i++) {
            if (schedulerBoxArray.get(i).isSelected()) {
                selectedSchedulerBoxCount++;
                schedulerBox = schedulerBoxArray.get(i);
            }
        }

        // schedulerBox now holds the last selected box, which is the only one when the count is 1,
        // so that OTU is the one backed up.
        if (selectedSchedulerBoxCount == 1) {
            schedulerModel.backupOtu(schedulerBox.getAssociatedObject());
        }

        // With Alt held, the box layer is not redrawn on press.
        if (!e.isAltDown()) {
            drawAllSchedulerBox();
        }

        // for move between Otu on X direction
        saveStateWhenPressed(e.isAltDown());
    } // schedulerMousePressed

    /**
     * Finishes a rubber-band selection: boxes whose rectangles intersect the band become the whole
     * selection, whether or not Shift is held. When exactly one box ends up selected, the model's
     * sidereal time is set to that OTU's middle of observation. The model is notified in every
     * case, even when no rubber band was drawn.
     */
    public void schedulerMouseReleasedRubberBand(MouseEvent e) {
        // select all OTU covered by the rubber band
        if (xOppositeCorner != -1) {
            ((Graphics2D) this.getGraphics()).drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);
            Rectangle rubberRectangle = new Rectangle(xOppositeCorner, yOppositeCorner, widthLast, heightLast);
            for (int i = 0; i < schedulerBoxArray.size(); i++) {
                SchedulerBox schedulerBox = schedulerBoxArray.get(i);
                schedulerBox.setSelected(false);
                if (schedulerBox.getRectangle().intersects(rubberRectangle)) {
                    schedulerBox.getAssociatedObject();
                    schedulerBox.setSelected(true);

                    xCenterOfSelectedSchedulerBox = schedulerBox.getCenterObs_pixel();
                    yCenterOfSelectedSchedulerBox = (int) (schedulerBox.getRectangle().getCenterY());
                    xStartOfSelectedSchedulerBox = schedulerBox.getStartOtu_pixel();
                    yStartOfSelectedSchedulerBox = yCenterOfSelectedSchedulerBox;
                }
            }

            // Computed once after the selection, so the loop below sets the sidereal time only for
            // a single selection.
            boolean atLeastMoreThanOneSchedulerBoxSelected = isAtLeastMoreThanOneSchedulerBoxSelected();

            for (int i = 0; i < schedulerBoxArray.size(); i++) {
                SchedulerBox schedulerBox = schedulerBoxArray.get(i);
                if (schedulerBox.isSelected()) {
                    SchedulerOtu otu = schedulerBox.getAssociatedObject();
                    // set the sideral time only when a single Otu is selected
                    if (!atLeastMoreThanOneSchedulerBoxSelected) {
                        schedulerModel.setLocalSideralTime_sec((int) (otu.getOtuMiddleObs_lstSec()));
                    }
                }
            }

            // Resetting both markers ends the drag, so refresh stops drawing the rectangle; the
            // overlay stays until something destroys it.
            xDraggedCrt = -1;
            xOppositeCorner = -1;
        }
        schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
    }

    /**
     * Draws the rubber band while dragging. It scrolls so the pointer stays visible and scrolls a
     * linked other panel horizontally to the same x while keeping its vertical view. It then
     * XOR-erases the previous rectangle and XOR-draws the new one on the overlay. Example: anchor
     * (100, 50) and pointer (60, 80) give a 40 by 30 rectangle at (60, 50).
     */
    public void schedulerMouseDraggedManageRubberBand(MouseEvent e) {
        if (e.getButton() == MouseEvent.BUTTON3) {
            return;
        }

        Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
        scrollRectToVisible(r);

        if (linkedPanels) {
            SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(this);
            Rectangle ar = anotherSchedulerPanel.getVisibleRect();
            r = new Rectangle(e.getX(), ar.y, 1, ar.height);
            anotherSchedulerPanel.scrollRectToVisible(r);
        }

        xDraggedCrt = e.getX();
        yDraggetCrt = e.getY();

        createOverlay();

        gOsiOverlay.setColor(Color.black);
        gOsiOverlay.setXORMode(this.getBackground());

        // Redrawing the previous rectangle in XOR mode removes it, so this must happen before the
        // corner fields are overwritten.
        if (xOppositeCorner != -1) {
            gOsiOverlay.drawRect(xOppositeCorner, yOppositeCorner, widthLast, heightLast);
        }

        if (xDraggedCrt != -1) {
            xOppositeCorner = Math.min(xStartRubberRectangle, xDraggedCrt);
            yOppositeCorner = Math.min(yStartRubberRectangle, yDraggetCrt);
            widthLast = Math.abs(xDraggedCrt - xStartRubberRectangle);
            heightLast = Math.abs(yDraggetCrt - yStartRubberRectangle);
            gOsiOverlay.drawRect(xOppositeCorner, yOppositeCorner, widthLast, heightLast);
        }
        gOsiOverlay.setPaintMode();
        ((Graphics2D) this.getGraphics()).drawImage(osiOverlay.getOffscreenImage(), 0, 0, null);
    }

    public int getxClickPosition() {
        return xClickPosition;
    }

    public void setxClickPosition(int xClickPosition) {
        this.xClickPosition = xClickPosition;
    }

    public int getyClickPosition() {
        return yClickPosition;
    }

    public void setyClickPosition(int yClickPosition) {
        this.yClickPosition = yClickPosition;
    }

    /**
     * With several boxes selected, the start of the last one in list order is kept.
     */
    private void saveStateWhenPressed(boolean altDownWhenPressed) {
        this.altDownWhenPressed = altDownWhenPressed;
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            if (schedulerBox.isSelected()) {
                this.otuStartWhenPressed_lstSec = schedulerBox.getAssociatedObject().getOtuStart_lstSec();
            }
        }
    }

    public double getOtuStartWhenPressed_lstSec() {
        return otuStartWhenPressed_lstSec;
    }

    public boolean isAltDownWhenPressed() {
        return altDownWhenPressed;
    }

    public void resetRectAllSchedulerBox() {
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            schedulerBox.resetSizeOfThisSchedulerBox();
        }
    }

    /**
     * Sets every OTU start to the LST under the mouse x, then sorts in limited best-choice mode,
     * resizes and redraws. Example: at the default scale with the left edge at 64800, x = 360
     * gives about 12960 seconds, so every start becomes about 77760.
     */
    public void manageBestChoiceMode(MouseEvent e) {
        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            schedulerBox.getAssociatedObject().setOtuStart_lstSec(scalePositionToLst(e.getX()));
        }
        SchedulerBox.setEnumSortMode(EnumSortMode.BEST_CHOICE_LIMITED_VIEW);
        sortAllSchedulerBox();
        adjustPanelSize();
        drawAllSchedulerBox();
    }

    public JPopupMenu getPopup() {
        return popup;
    }

    /**
     * Adding an item refreshes its enabled state at once.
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
     * Recomputes the enabled state of all four item groups. Editing and reference flags are read
     * from this panel's boxes, while the selected count comes from the model's
     * getNumberOfSelectedOtu rather than from this panel's list.
     */
    public void updatePopup() {
        boolean atLeastOneOTuInEditMode = false;
        boolean thereIsOneReferenceForCloning = false;
        for (SchedulerBox box : this.schedulerBoxArray) {
            atLeastOneOTuInEditMode |= (box.getAssociatedObject().getOtuEditorId() != null);
            thereIsOneReferenceForCloning |= box.getAssociatedObject().isReferenceForCloning();
        }

        for (JMenuItem menuItem : menuItemsToDisableWhenThereIsAtLeastOneEditorOn) {
            if (atLeastOneOTuInEditMode) {
                menuItem.setEnabled(false);
                continue;
            }
            menuItem.setEnabled(true);
        }

        int numberOfSelectedSchedulerBox = schedulerModel.getNumberOfSelectedOtu();
        for (JMenuItem menuItem : menuItemsToEnableWhenThereIsOnlyOneSelection) {
            if (numberOfSelectedSchedulerBox == 1) {
                menuItem.setEnabled(true);
                continue;
            }
            menuItem.setEnabled(false);
        }

        for (JMenuItem menuItem : menuItemsToEnableWhenThereIsAtLeastOneSelection) {
            if (numberOfSelectedSchedulerBox > 0) {
                menuItem.setEnabled(true);
                continue;
            }
            menuItem.setEnabled(false);
        }

        for (JMenuItem menuItem : menuItemsToEnableWhenThereIsOneReferenceTarget) {
            if (thereIsOneReferenceForCloning) {
                menuItem.setEnabled(true);
                continue;
            }
            menuItem.setEnabled(false);
        }

    }

    /**
     * Applies a new date. In fit-to-screen mode the scale makes the civil night fill the current
     * width, and the left edge moves to civil-night start minus the margin. SchedulerBox then gets
     * the new left edge and scale, every box moves to its best time, and the model stores the date
     * text. Example: 800 pixels over a 36000-second civil night gives about 0.022 pixels per
     * second.
     */
    public void setDate(String date) {
        System.out.println("SchedulerWidget: dateChanged new date = " + date);

        if (controllerScheduler.getModelScheduler().isFitToScreen()) {
            scale_pixelPerLstSec = (double) (getWidth()) / (schedulerModel.getLstEndCivilNight_sec() - schedulerModel.getLstBegCivilNight_sec());
        }

        canvasLeftSide_lstSec = schedulerModel.getLstBegCivilNight_sec() - leftLimitBeforeCivilNight_sec;
        SchedulerBox.setScale(canvasLeftSide_lstSec, scale_pixelPerLstSec);

        reScheduleAllSchedulerBoxInTheNight();
        schedulerModel.setCurrentFormattedDate(date);
    }

    /**
     * Applies the scale and left edge exactly as setDate does, then stores the date text.
     */
    public void resetDate(String date) {
        System.out.println("SchedulerWidget: dateChanged new date = " + date);

        if (controllerScheduler.getModelScheduler().isFitToScreen()) {
            scale_pixelPerLstSec = (double) (getWidth()) / (schedulerModel.getLstEndCivilNight_sec() - schedulerModel.getLstBegCivilNight_sec());
        }

        canvasLeftSide_lstSec = schedulerModel.getLstBegCivilNight_sec() - leftLimitBeforeCivilNight_sec;
        SchedulerBox.setScale(canvasLeftSide_lstSec, scale_pixelPerLstSec);

        schedulerModel.setCurrentFormattedDate(date);

        // the boxes are not rescheduled here
    }

    public void setxBestChoiceLineDrawn(int xBestChoiceLineDrawn) {
        this.xBestChoiceLineDrawn = xBestChoiceLineDrawn;
    }

    /**
     * Fits the civil night into maxWidth pixels. It computes the scale, passes it to SchedulerBox
     * and recomputes each box's size. It then forces the canvas to the given size, which redraws
     * everything, and repaints at once.
     */
    public void setPanelSize(int maxWidth, int height) {
        scale_pixelPerLstSec = (double) (maxWidth) / (schedulerModel.getLstEndCivilNight_sec() - schedulerModel.getLstBegCivilNight_sec());
        SchedulerBox.setScale(scale_pixelPerLstSec);

        resetRectAllSchedulerBox();
        adjustPanelSize(maxWidth, height, true);
        refresh(this.getGraphics());
    }

    /**
     * Changes the scale and forces the canvas to 57600 seconds at that scale, which already
     * redraws before SchedulerBox receives the scale. The final drawAllSchedulerBox is therefore
     * the first full redraw after SchedulerBox.setScale and resetRectAllSchedulerBox.
     */
    private void adjustPanelAccordingToTheScale(double scale_pixelPerLstSec) {
        this.scale_pixelPerLstSec = scale_pixelPerLstSec;

        adjustPanelSize((int) (60. * 24. * 40. * scale_pixelPerLstSec), schedulerPanelSize.height, true);
        SchedulerBox.setScale(scale_pixelPerLstSec);

        drawBackground();

        resetRectAllSchedulerBox();
        drawAllSchedulerBox();
    } // adjustPanelAccordingToTheScale

    /**
     * Grow-only form, used when a box is placed.
     */
    private void adjustPanelSize(int maxWidth, int maxHeight) {
        adjustPanelSize(maxWidth, maxHeight, false);
    }

    /**
     * Fits the canvas height to the content: at least the height of this panel's scroller in the
     * twin panel, and at least 100 pixels below the top of the lowest box. The width is unchanged
     * and the size is forced, so the canvas can also shrink.
     */
    public void adjustPanelSize() {
        int maxHeight;
        if (componentName.startsWith("NIGHT")) {
            maxHeight = controllerScheduler.getSchedulerTwinPanel().getScrollerNight().getHeight();
        } else {
            maxHeight = controllerScheduler.getSchedulerTwinPanel().getScrollerList().getHeight();
        }

        for (SchedulerBox schedulerBox : schedulerBoxArray) {
            maxHeight = Math.max(maxHeight, (int) schedulerBox.getRectangle().getY() + 100); // room below the lowest box
        }
        adjustPanelSize(schedulerPanelSize.width, maxHeight, true);
    }

    /**
     * Resizes the canvas and rebuilds the layers. When forced, the size is taken as given.
     * Otherwise it only grows, with 128 pixels of extra width and 512 of extra height so small
     * growth does not trigger a rebuild each time. Example: at 1600 by 800, a box needing 1650 by
     * 820 gives 1778 by 1332. In fit-to-screen mode the width never grows here, but the rebuild
     * still happens.
     */
    private void adjustPanelSize(int maxWidth, int maxHeight, boolean force) {
        if (force) {
            schedulerPanelSize.width = maxWidth;
            schedulerPanelSize.height = maxHeight;
        } else {
            if (maxWidth > schedulerPanelSize.width) {
                if (!schedulerModel.isFitToScreen()) {
                    schedulerPanelSize.width = maxWidth + 128;
                }
                force = true;
            }
            if (maxHeight > schedulerPanelSize.height) {
                schedulerPanelSize.height = maxHeight + 512;
                force = true;
            }
        }

        if (force) {
            // destroy the offscreen Image that have the Scheduler Box
            osiSchedulerBox.destroyOffscreenImage();
            osiOverlay.destroyOffscreenImage();

            osiSchedulerBox.setOffscreenImage(schedulerPanelSize.width, schedulerPanelSize.height);
            // The shared size object becomes the preferred size, and revalidate lets an enclosing
            // scroll pane pick up the new size.
            this.setPreferredSize(schedulerPanelSize);
            this.revalidate();
            // copy background into it
            drawBackground();
            gOsiSchedulerBox.drawImage(osiBackground.getOffscreenImage(), 0, 0, null);

            drawAllSchedulerBox();
        }
    }

    public double getScale_pixelPerLstSec() {
        return scale_pixelPerLstSec;
    }

    public void setScale_pixelPerLstSec(double scale_pixelPerLstSec) {
        this.scale_pixelPerLstSec = scale_pixelPerLstSec;
    }

    /**
     * Converts an LST to a pixel x relative to the left edge, truncated toward zero by the cast;
     * no day wrap is applied. Example: at the default scale, an LST 4000 seconds past the left
     * edge gives 111.1, truncated to 111.
     */
    public int convertLstToPixelPosition(double time_lst) {
        return (int) ((time_lst - canvasLeftSide_lstSec) * scale_pixelPerLstSec);
    }

    /**
     * Converts a duration to a pixel width with the same truncation and no left-edge offset.
     */
    public int convertLstDurationToPixel(double duration_lst) {
        return (int) (duration_lst * scale_pixelPerLstSec);
    }

    /**
     * Inverse of convertLstToPixelPosition without truncation; results are not wrapped into one
     * day.
     */
    public double scalePositionToLst(double x_pixel) {
        return x_pixel / scale_pixelPerLstSec + canvasLeftSide_lstSec;
    }

    public void setCanvasLeftSide_lstSec(int canvasLeftSide_lstSec) {
        this.canvasLeftSide_lstSec = canvasLeftSide_lstSec;
    }

    public int getLstCanvasLeftSide_sec() {
        return canvasLeftSide_lstSec;
    }

    public Dimension getSchedulerPanelSize() {
        return schedulerPanelSize;
    }

    /**
     * Debug helper that prints the current call stack between two marker lines, limited to frames
     * whose text starts with the application's own package prefix.
     */
    public void showTrace(String str) {
        // print the callers of this application found in the stack
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
        System.out.println("+--------STACK----" + str + "--------------------------------------+");

        for (int i = 0; i < traces.length; i++) {
            if (traces[i].toString().startsWith("ch.nortetia.obs")) {
                System.out.println("| " + traces[i]);
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");
    }

    public JMenuItem getUndoMenuItem() {
        return undoMenuItem;
    }

    public JMenuItem getRedoMenuItem() {
        return redoMenuItem;
    }

    public int getLeftLimitBeforeCivilNight_sec() {
        return leftLimitBeforeCivilNight_sec;
    }

}
