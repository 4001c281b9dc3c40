package ch.nortetia.obs.skops.scheduler;

import ch.nortetia.obs.skops.util.TimeConversion;

import com.rits.cloning.Cloner;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 *
 * <b>Role :</b><br>
 * The SchedulerBox</br> has got the duty</br><li>to draw inside the scheduler an SchedulerOtu
 * according to the current scale(LST) and the LST starting time of the current window
 *
 */
public class SchedulerBox implements Comparable<SchedulerBox>, Cloneable {
   /**
    * Scale and canvas origin are static, so every box shares them; building any box or calling
    * setScale changes the mapping for all boxes, and boxes not recomputed afterwards keep stale
    * pixel positions.
    */
   private static double scale_pixelPerLstSec;
   private static int canvasLeftSide_lstSec;

   // #################################################
   // local variable used for managing the SchedulerBox
   // #################################################
   private SchedulerOtu associatedObject;
   private boolean selected;
   private String label;
   private int lineHeight;
   private int widthOfLabel;

   // information about the position and size of the box
   private Rectangle rectangle;
   private int line;

   // position and size with taking into
   // account the special case when the box is smaller than its text
   private int widthWithLabel_pixel;
   private int centerObs_pixel;
   private int startOtu_pixel;
   private static EnumSortMode enumSortMode;

   // shared by all scheduler boxes: the local sideral time at which the sort by start time begins
   private static int localSideralTimeStart;

   // a table of X and Y points
   // which posit in pixel the external curve
   private int[] externalCurveX_pixel;
   private int[] externalCurveYRel_pixel;
   private int[] externalCurveY_pixel;

   /**
    * Constructs a Box of the Scheduler and write a string (= OTU Name) in it
    *
    * @param g2d
    *           the graphics
    * @param associatedObject
    *           the associated SchedulerOtu
    * @param line
    *           the line where to put it
    * @param in_canvasLeftSide_lstSec
    *           the X position, in sideral seconds, of the left hand side of the panel
    * @param in_scale_pixelPerLstSec
    *           the current scale
    * @param lineHeight
    *           the line height, in pixels
    */
   public SchedulerBox(final Graphics2D g2d, final SchedulerOtu associatedObject, final int line, final int in_canvasLeftSide_lstSec,
         final double in_scale_pixelPerLstSec, final int lineHeight) {
      this.associatedObject = associatedObject;
      this.line = line;
      // Overwrites the shared static origin and scale, so the last box constructed decides the
      // mapping seen by every other box.
      canvasLeftSide_lstSec = in_canvasLeftSide_lstSec;
      scale_pixelPerLstSec = in_scale_pixelPerLstSec;
      this.lineHeight = lineHeight;

      // Box in the scheduler
      rectangle = new Rectangle();

      // find out the text to put inside and
      // its width
      label = associatedObject.getObjectCode();
      final FontMetrics fontMetrics = g2d.getFontMetrics(g2d.getFont());
      // The 20 pixels pad the measured text width; widthWithLabel_pixel uses this as the minimum
      // width when the box is narrower than its label.
      widthOfLabel = fontMetrics.stringWidth(label) + 20;

      // computes the size of the graphics box
      resetSizeOfThisSchedulerBox();

      selected = false;

      // Must follow the assignments above, since the curve uses the static origin and scale and
      // lineHeight; Y values stay relative until placeExternalCurve adds rectangle.y.
      scaleExternalCurve();
   }

   /**
    * computes the size of the graphic box; every time the lstSec is changed this function is recalled according to the
    * variable scale_pixelPerLstSec
    */
   public void resetSizeOfThisSchedulerBox() {
      final boolean verbose = false;

      final double otuStart_lstSec = associatedObject.getOtuStart_lstSec();
      final double otuDuration_lstSec = convertUtcSecToLstSec(associatedObject.getOtuDuration_utcSec());

      // The duration is stored in UTC seconds and is converted to sidereal seconds before scaling,
      // because the horizontal axis is in LST.
      int width_pixel = (int) (otuDuration_lstSec * scale_pixelPerLstSec);
      widthWithLabel_pixel = Math.max(widthOfLabel, width_pixel);

      // Centre of the observation window, which can differ from the OTU start and duration used
      // for the rectangle; measured from the canvas left side.
      centerObs_pixel = (int) (((associatedObject.getOtuStartObs_lstSec() + (associatedObject.getOtuDurationObs_lstSec() / 2.0)) - canvasLeftSide_lstSec)
            * scale_pixelPerLstSec);

      // Negative when the OTU starts before the left side of the canvas; the cast truncates toward
      // zero.
      startOtu_pixel = (int) ((otuStart_lstSec - canvasLeftSide_lstSec) * scale_pixelPerLstSec);
      final int xStart_pixel = startOtu_pixel;
      width_pixel = (int) (otuDuration_lstSec * scale_pixelPerLstSec);
      // Line 0 is drawn one line height down, below the time scale; for example line 2 with
      // lineHeight 20 starts at y = 60.
      final int yStart_pixel = (line + 1) * lineHeight; // +1 to avoid to begin with the time scale
      // Height is two pixels less than the line so stacked boxes leave a gap; the width is the
      // bare duration width, not widthWithLabel_pixel.
      rectangle.setBounds(xStart_pixel, yStart_pixel, width_pixel, lineHeight - 2);

      if (verbose) {
         showTrace("resetSizeOfTheSchedulerBox");
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() name                       = " + associatedObject.getObjectCode());
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() otu Hash                   = " + associatedObject.hashCode());
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() schedulerBox               = " + this.hashCode());
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() otuStart_lstSec            = " + otuStart_lstSec + " "
               + TimeConversion.convertSecToFormattedHMS(otuStart_lstSec));
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() otuDuration_lstSec         = " + otuDuration_lstSec);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() width_pixel                = " + width_pixel);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() widthWithLabel_pixel       = " + widthWithLabel_pixel);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() centerObs_pixel            = " + centerObs_pixel);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() xStart_pixel               = " + xStart_pixel);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() width_pixel                = " + width_pixel);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() yStart_pixel               = " + yStart_pixel);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() lineHeight                 = " + lineHeight);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() getOtuStartObs_lstSec()    = " + associatedObject.getOtuStartObs_lstSec());
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() getOtuDurationObs_lstSec() = "
               + associatedObject.getOtuDurationObs_lstSec());
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() canvasLeftSide_lstSec      = " + canvasLeftSide_lstSec + " "
               + TimeConversion.convertSecToFormattedHMS(canvasLeftSide_lstSec));
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() scale_pixelPerLstSec       = " + scale_pixelPerLstSec);
         System.out.println("SchedulerBox:resetSizeOfTheSchedulerBox() rectangle = " + rectangle);
      }
   }

   /**
    * A sidereal day is shorter than a solar day, so the same span has more sidereal seconds: 3600
    * UTC seconds give about 3609.9 LST seconds.
    */
   public double convertUtcSecToLstSec(final double utcSec) {
      // 366.2422 sideral days equal 365.2422 solar days
      return (utcSec * 366.2422) / 365.2422;
   }

   public void showTrace(final String text) {
      final Throwable t = new Throwable();
      final StackTraceElement[] traces = t.getStackTrace();
      System.out.println("+--------STACK-------------- " + text + " ----------------------------+");
      for (final StackTraceElement trace : traces) {
         // Only frames from this package are printed, which keeps library and Swing frames out of
         // the trace.
         if (trace.toString().startsWith("ch.nortetia.obs")) {
            System.out.println("| " + trace);
         }
      }
      System.out.println("+---END--STACK------------------------------------------+");

   }

   @Override
   public Object clone() {
      final Cloner cloner = new Cloner();
      // The deep clone copies the associated OTU too, so the copied OTU is pointed back at the new
      // box to keep box and OTU paired.
      final SchedulerBox schedulerBox = cloner.deepClone(this);
      schedulerBox.associatedObject.setAssociatedGraphicalObject(schedulerBox);

      return schedulerBox;
   }

   public static void setLocalSideralTimeStart(final int localSideralTimeStart) {
      SchedulerBox.localSideralTimeStart = localSideralTimeStart;
   }

   public static void setEnumSortMode(final EnumSortMode enumSortMode) {
      SchedulerBox.enumSortMode = enumSortMode;
   }

   public void setSelected(boolean selected) {
      // A box whose OTU has an editor id can never be selected; any request to select it is forced
      // to false.
      if (associatedObject.getOtuEditorId() != null) {
         selected = false;
      }
      this.selected = selected;
   }

   public void setLine(final int line) {
      this.line = line;

      // changing the line where is this box
      // is equivalent to change its size
      resetSizeOfThisSchedulerBox();
   }

   public void setRectangle(final Rectangle rectangle) {
      this.rectangle = rectangle;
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
      return Priority.getPriorityColor(associatedObject.getPriority());
   }

   @Override
   public String toString() {
      return "NSBox: " + label + " x=" + rectangle.x + " y=" + rectangle.y + " width=" + rectangle.width + " height=" + rectangle.height
            + " selected=" + selected + " on line " + line;
   }

   // Compare the current SchedulerBox with the other
   // according to the current sort mode
   @Override
   public int compareTo(final SchedulerBox anotherSchedulerBox) {
      double thisLst;
      double anotherLst;

      final SchedulerOtu thisOtu = getAssociatedObject();
      final SchedulerOtu anotherOtu = anotherSchedulerBox.getAssociatedObject();
      // The order depends on the static sort mode shared by all boxes, so changing the mode
      // mid-sort gives inconsistent comparisons.
      switch (enumSortMode) {
         case PRIORITY:
            return comparePriority(thisOtu, anotherOtu);

         case LOCAL_SIDERAL_START_SEC:
            // times before the starting local sideral time are moved
            // to the next day, so that they are sorted after 23:59:59
            thisLst = thisOtu.getOtuStart_lstSec();
            anotherLst = anotherOtu.getOtuStart_lstSec();
            // LST wraps at 24 h; for example, with a start of 20:00, an OTU at 01:00 sorts as
            // 25:00, after one at 23:00.
            if (thisLst < localSideralTimeStart) {
               thisLst += 24 * 3600;
            }
            if (anotherLst < localSideralTimeStart) {
               anotherLst += 24 * 3600;
            }
            if (thisLst == anotherLst) {
               return 0;
            }
            if (thisLst > anotherLst) {
               return 1;
            }
            return -1;

         case EXPOSURE_TIME_SEC:
            if (thisOtu.getOtuDuration_utcSec() == anotherOtu.getOtuDuration_utcSec()) {
               return 0;
            } else if (thisOtu.getOtuDuration_utcSec() > anotherOtu.getOtuDuration_utcSec()) {
               return 1;
            } else {
               return -1;
            }

         case OTU_NAME:
            return thisOtu.getObjectCode().compareToIgnoreCase(anotherOtu.getObjectCode());

         // Modes that are not handled report every pair as equal, so a stable sort keeps the
         // existing order.
         case INSTRUMENTAL_MODE:
            System.out.println("SchedulerBox.java:compareTo:enumSortMode not managed:" + enumSortMode);
            return 0;

         case INSTRUMENTAL_SUBMODE:
            System.out.println("SchedulerBox.java:compareTo:enumSortMode not managed:" + enumSortMode);
            return 0;

         case BEST_CHOICE_LIMITED_VIEW:
         case BEST_CHOICE:
            // When both assessments are 1.0 the tie is broken by priority; otherwise the higher
            // assessment sorts first because the arguments are reversed.
            if (anotherOtu.getOverallAssessmentConstraint() * thisOtu.getOverallAssessmentConstraint() == 1.0) {
               return comparePriority(thisOtu, anotherOtu);
            } else {
               return Double.compare(anotherOtu.getOverallAssessmentConstraint(), thisOtu.getOverallAssessmentConstraint());
            }

         default:
            System.out.println("SchedulerBox.java:compareTo:enumSortMode undefined:" + enumSortMode);
            return 0;
      }
   }

   private int comparePriority(final SchedulerOtu thisOtu, final SchedulerOtu anotherOtu) {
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

   public void setAssociatedObject(final SchedulerOtu associatedObject) {
      this.associatedObject = associatedObject;
   }

   /**
    * Curve in the background of the Scheduler Box. The purpose is to draw in the scheduler a curve in addition to the
    * SchedulerBoxes. An external curve has</br>
    * <li>sideral time in second and</br>
    * <li>a normalized value</br>
    * The Y position is completed by placeExternalCurve.
    */
   public void scaleExternalCurve() {
      final int[] sideralTime_sec = associatedObject.getExternalCurveStartOtuSideralTime_sidsec();
      final double[] normalizedValue = associatedObject.getExternalCurveNormalizedValue();
      externalCurveX_pixel = new int[sideralTime_sec.length];
      externalCurveY_pixel = new int[normalizedValue.length];
      externalCurveYRel_pixel = new int[normalizedValue.length];
      // The curve is drawn inside the box height, with value 1 at the top and 0 at the bottom; for
      // example lineHeight 20 and value 0.5 gives 9 from the top.
      final int shapeHeight = lineHeight - 1;

      for (int index = 0; index < sideralTime_sec.length; index++) {
         // X arrays are sized from the time array and Y arrays from the value array, yet both are
         // indexed here by time length, so the two arrays must be the same length.
         externalCurveX_pixel[index] = (int) ((sideralTime_sec[index] - canvasLeftSide_lstSec) * scale_pixelPerLstSec);
         externalCurveYRel_pixel[index] = (int) (shapeHeight - (normalizedValue[index] * shapeHeight));
      }
   }

   // add the box starting y position to the relative height of the External Curve
   public void placeExternalCurve() {
      // Must be called after rectangle.y is set, because it adds the current box top to the
      // relative heights.
      for (int index = 0; index < externalCurveYRel_pixel.length; index++) {
         externalCurveY_pixel[index] = rectangle.y + externalCurveYRel_pixel[index];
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

   /**
    * Only changes the shared values; existing boxes keep their pixels until
    * resetSizeOfThisSchedulerBox and scaleExternalCurve are run again.
    */
   public static void setScale(final int in_canvasLeftSide_lstSec, final double in_scale_pixelPerLstSec) {
      canvasLeftSide_lstSec = in_canvasLeftSide_lstSec;
      scale_pixelPerLstSec = in_scale_pixelPerLstSec;
   }

   public static void setScale(final double in_scale_pixelPerLstSec) {
      scale_pixelPerLstSec = in_scale_pixelPerLstSec;
   }

}
