package ch.nortetia.obs.skops.baseline;

import ch.nortetia.obs.skops.util.OffscreenImage;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/***
 * Faux-map of VLTI reflecting the current state of the plan and allowing to
 * pre-select a base-line.
 **/
public class BaseLineSelectionPanel extends JPanel implements MouseListener,
        BaseLineListener {

    private static final long serialVersionUID = -3382647483473987448L;
    // Model for the BaseLineSelectionWidget
    private ModelBaseLine modelBaseLine;
    private ModelStations modelStations;

    private double xScale, yScale;

    private double longitudeMini_rad, longitudeMaxi_rad;
    private double latitudeMini_rad, latitudeMaxi_rad;
    private double longitudeWidth_rad, latitudeWidth_rad;

    private int xsize, ysize;

    /**
     * Angle by which station positions and the azimuth wheel are turned to match the site image.
     */
    private final double mapOrientation_rad = Math.toRadians(-18.984);

    public PolygonButton pb[] = new PolygonButton[34];

    /**
     * A value of -1 in these arrays means that end of the baseline is not set; drawBaseLine draws
     * the line only when both x values are above -1.
     */
    private int xBaseLine[] = { -1, -1 }; // pixel coordinates of 1st and 2nd
    // sides of the selected base line
    private int yBaseLine[] = { -1, -1 }; // pixel coordinates of 1st and 2nd
    // sides of the selected base line
    private int indexBaseLine[] = { -1, -1 }; // station indexes of both sides
    // of the selected base line

    private String nameBaseLine[] = { "", "" };

    /**
     * Index (0 or 1) of the baseline end most recently kept as the anchor; selectStation replaces
     * the opposite end.
     */
    private int positionPtr = 0;

    private OffscreenImage OSIBackground; // Background image for double buffer
    private OffscreenImage OSIMovingImag; // Image for double buffer where
    // moving objects are drawn

    private Graphics2D gOSIBackground;
    private Graphics2D gOSIMovingImag;

    private String lastXMessage;
    private String lastYMessage;

    /**
     * Constructor
     */
    public BaseLineSelectionPanel() {
        modelBaseLine = ModelBaseLine.getInstance();
        modelStations = ModelStations.getInstance();
        OSIBackground = new OffscreenImage();
        OSIMovingImag = new OffscreenImage();
        // drawBackground() runs before the box and scales below are set, so this first pass places
        // stations and the VST marker with zero scales; updateMapState() later redraws with the
        // real values.
        drawBackground();
        // The VLTI positions box in rad
        longitudeMini_rad = 1.2288012; // longitude
        longitudeMaxi_rad = 1.228777714; // longitude (plot)
        latitudeMini_rad = -0.429814741; // latitude
        latitudeMaxi_rad = -0.429845361; // latitude (plot)
        // Maxi is below Mini on both axes, so both widths are negative, and the clearance step
        // still widens the box outward.
        longitudeWidth_rad = longitudeMaxi_rad - longitudeMini_rad; // rad
        latitudeWidth_rad = latitudeMaxi_rad - latitudeMini_rad;

        // The box grows by 10% of its width on each side, so the total range becomes 1.2 times the
        // original range.
        longitudeMini_rad -= longitudeWidth_rad * 0.1; // Leave 10% for
        // clearance on each side
        longitudeMaxi_rad += longitudeWidth_rad * 0.1;
        latitudeMini_rad -= latitudeWidth_rad * 0.1;
        latitudeMaxi_rad += latitudeWidth_rad * 0.1;
        // Update ranges
        longitudeWidth_rad = longitudeMaxi_rad - longitudeMini_rad;
        latitudeWidth_rad = latitudeMaxi_rad - latitudeMini_rad;

        // Scaling factor, the same for both axes
        yScale = 1.0979079 * ysize / latitudeWidth_rad;
        // One scale for both axes keeps distances true on the map; the cos(latitude) factor in
        // each x computation shrinks longitude to ground distance.
        xScale = yScale;

        int x, y, xr, yr;
        // Loops run to getNumberOfStations() inclusive, so station indexes are 0..N and pb (34
        // slots) must hold N+1 buttons; a larger station count overflows the array.
        for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
            // Station pixels come from the offset to the box corner times the scale, then
            // rotateXScreen/rotateYScreen turn and shift them onto the site image.
            x = (int) (((modelStations.getStationLongitude_rad(i) - longitudeMini_rad) * xScale * Math
                    .cos(modelStations
                    .getStationLatitude_rad(i))));
            y = (int) (((modelStations.getStationLatitude_rad(i) - latitudeMini_rad) * yScale));
            xr = rotateXScreen(x, y);
            yr = rotateYScreen(x, y);
            pb[i] = new PolygonButton(this, i, modelStations
                    .isStationTypeUT(i), xr, yr, modelStations
                    .getStationName(i), modelStations.isStationInUse(i));
            add(pb[i]);
        }
        // To process click on the map
        addMouseListener(this);

        // Add the mouse movement capture to the map
        addAzimuthMouseListener();
        // Register the selection panel as a listener to BaseLineEvent
        modelBaseLine.addBaseLineChangedListener(this);
    }

    /**
     * Disables all stations except the two of the given baseline.
     *
     * @param baseLineName
     *            Name of the only baseline to appear
     */
    public void setOnlyOneBaseLine(final String baseLineName) {

        for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
            // Every station is turned off first, so only the two ends of the named baseline remain
            // in use.
            pb[i].setInUse(false);
        }

        final int startIndex = modelBaseLine
                .getStartBaseLineArrayIndexFromBaseLineName(baseLineName);
        final int stopIndex = modelBaseLine
                .getStopBaseLineArrayIndexFromBaseLineName(baseLineName);

        pb[startIndex].setInUse(true);
        pb[stopIndex].setInUse(true);

        updateMapState();
    }

    public void selectVLT() {

        // Indexes 0 to 3 are treated here as the VLT group, so this assumes those stations come
        // first in the list.
        for (int i = 0; i <= 3; i++) {
            pb[i].setInUse(true);

        }

        updateMapState();

    }

    public void enableAllStations() {

        for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
            pb[i].setInUse(true);
        }

        updateMapState();
    }

    public void unselectVLT() {
        for (int i = 0; i <= 3; i++) {
            pb[i].setInUse(false);
        }
        updateMapState();
    }

    public void disableAllStations() {
        for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
            pb[i].setInUse(false);
        }
        updateMapState();
    }

    /**
     * This is overriding the paintComponent method in JPanel and is where you
     * put your custom drawing instructions .
     */
    @Override
    public void paintComponent(final Graphics g) {
        super.paintComponent(g);
        refresh(g);
    }

    private void refresh(final Graphics g) {
        // Drawing double buffer image
        if (OSIMovingImag.getOffscreenImage() != null) {
            g.setPaintMode();
            g.drawImage(OSIMovingImag.getOffscreenImage(), 0, 0, null);
        } else {
            g.setPaintMode();
            g.drawImage(OSIBackground.getOffscreenImage(), 0, 0, null);
        }
    }

    // Draw the background
    private void drawBackground() {

        final URL siteLayoutURL = BaseLineSelectionWidget.class
                .getResource("images/site.png");

        final ImageIcon image = new ImageIcon(siteLayoutURL);

        // Preferred size
        xsize = image.getIconWidth();
        ysize = image.getIconHeight();
        setPreferredSize(new Dimension(xsize, ysize));

        OSIBackground.setOffscreenImage(image.getIconWidth(), image
                .getIconHeight());
        gOSIBackground = OSIBackground.getOffscreenGraphics();
        gOSIBackground.setPaintMode();
        gOSIBackground.drawImage(image.getImage(), 0, 0, null, null);
        gOSIBackground.setColor(Color.black);
        gOSIBackground.drawRect(0, 0, getSize().width - 1,
                getSize().height - 1);
        int x, y, xr, yr;

        for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
            x = (int) (((modelStations.getStationLongitude_rad(i) - longitudeMini_rad) * xScale * Math
                    .cos(modelStations
                    .getStationLatitude_rad(i))));
            y = (int) (((modelStations.getStationLatitude_rad(i) - latitudeMini_rad) * yScale));
            xr = rotateXScreen(x, y);
            yr = rotateYScreen(x, y);
            drawStation(gOSIBackground, modelStations.isStationTypeUT(i), xr,
                    yr, modelStations.isStationInUse(i));

        }

        final double longitudeVst = 1.228783; // longitude
        final double latitudeVst = -0.429814; // latitude

        x = (int) (((longitudeVst - longitudeMini_rad) * xScale * Math
                .cos(latitudeVst)));
        y = (int) (((latitudeVst - latitudeMini_rad) * yScale));
        xr = rotateXScreen(x, y);
        yr = rotateYScreen(x, y);
        drawVst(gOSIBackground, xr, yr);

    }

    /**
     * Help display an azimuth wheel
     */
    private void drawAzimuth(final Graphics2D g2d, final int xCenter,
            final int yCenter) {
        final int radius = 50;
        int x, y, xTic1, yTic1, xTic2, yTic2, xr, yr;

        x = xCenter - radius;
        y = yCenter - radius;
        final int height = radius * 2;
        final int width = radius * 2;

        g2d.setPaintMode();
        g2d.setColor(Color.pink);
        g2d.setStroke(new BasicStroke(1.0f));
        g2d.drawOval(x, y, width, height);

        for (int deg = 0; deg < 360; deg += 30) {
            g2d.setStroke(new BasicStroke(3.0f));
            // Tick angle is the compass angle plus 90 degrees minus the map rotation; labels run
            // 360-deg, so 30 is labelled 330, placing angles counter-clockwise on screen.
            final double radian = Math.toRadians(deg + 90)
                    - mapOrientation_rad;

            xTic1 = (int) (Math.cos(radian) * (radius) + (xCenter));
            yTic1 = (int) (Math.sin(radian) * (radius) + (yCenter));

            xTic2 = (int) (Math.cos(radian) * (1.1 * radius) + (xCenter));
            yTic2 = (int) (Math.sin(radian) * (1.1 * radius) + (yCenter));

            // Labels sit at 1.4 times the radius, shifted left 10 px and down 5 px to roughly
            // centre the text on the tick direction.
            xr = (int) (Math.cos(radian) * (1.4 * radius) + (xCenter)) - 10;
            yr = (int) (Math.sin(radian) * (1.4 * radius) + (yCenter)) + 5;

            if (deg == 0) {
                g2d.drawString("0", xr, yr);
            } else {
                g2d.drawString(new StringBuilder().append(360 - deg)
                        .toString(), xr, yr);
            }
            g2d.drawLine(xTic1, yTic1, xTic2, yTic2);

        }
    }

    // Draw base-line image : the azimuth wheel and the baseline green line
    private void drawBaseLine() {
        // The overlay image is rebuilt at the panel size and filled from the background, so
        // earlier lines, wheels and XOR text are wiped before redrawing.
        OSIMovingImag.setOffscreenImage(getSize().width, getSize().height);
        gOSIMovingImag = OSIMovingImag.getOffscreenGraphics();
        gOSIMovingImag.setPaintMode();
        gOSIMovingImag.drawImage(OSIBackground.getOffscreenImage(), 0, 0, null); // restore

        if ((xBaseLine[0] > -1) && (xBaseLine[1] > -1)) {
            gOSIMovingImag.setStroke(new BasicStroke(3.0f));
            gOSIMovingImag.setColor(Color.green);
            gOSIMovingImag.drawLine(xBaseLine[0], yBaseLine[0], xBaseLine[1],
                    yBaseLine[1]);
        }
        // The wheels are drawn even when no baseline is set, in which case they are centred on
        // (-1,-1).
        drawAzimuth(gOSIMovingImag, xBaseLine[0], yBaseLine[0]);
        drawAzimuth(gOSIMovingImag, xBaseLine[1], yBaseLine[1]);

        // The restore above already cleared the XOR text, so forgetting it here stops the next
        // mouse move from XOR-ing it back on.
        lastXMessage = null;
        lastYMessage = null;
        refresh(getGraphics());

    }

    // Updates base-line parameters from the current modelBaseLine elements.
    private void updateBaselineParameters() {

        final int indexBLACrt = modelBaseLine.getIndexBaseLineArrayCrt();

        if (indexBLACrt == -1) {
            // No current baseline : reset
            nameBaseLine[0] = "";
            nameBaseLine[1] = "";
            indexBaseLine[0] = -1;
            indexBaseLine[1] = -1;
            xBaseLine[0] = -1;
            yBaseLine[0] = -1;
            xBaseLine[1] = -1;
            yBaseLine[1] = -1;
            positionPtr = 0;
        } else {
            // Remember the station currently pointed at
            final String currentStation = nameBaseLine[positionPtr];
            nameBaseLine[0] = modelBaseLine.getFirstStationName();
            nameBaseLine[1] = modelBaseLine.getSecondStationName();

            indexBaseLine[0] = modelBaseLine
                    .getStationIndexFromStationName(nameBaseLine[0]);
            indexBaseLine[1] = modelBaseLine
                    .getStationIndexFromStationName(nameBaseLine[1]);

            // Screen position of the first station
            int x, y;
            x = getXPosStartFromIndexBLA(indexBLACrt);
            y = getYPosStartFromIndexBLA(indexBLACrt);
            xBaseLine[0] = rotateXScreen(x, y);
            yBaseLine[0] = rotateYScreen(x, y);

            // Screen position of the second station
            x = getXPosStopFromIndexBLA(indexBLACrt);
            y = getYPosStopFromIndexBLA(indexBLACrt);

            xBaseLine[1] = rotateXScreen(x, y);
            yBaseLine[1] = rotateYScreen(x, y);

            // Looking for if currently selected station is the left or right
            if (nameBaseLine[0].equals(currentStation)) {
                positionPtr = 0; // Pick the left station
            } else {
                positionPtr = 1; // Otherwise, pick the right station
            }
        }
    }

    // Updates the state of all stations and baselines
    private void updateMapState() {

        // A baseline name chosen automatically below replaces this value, and the array index is
        // then reset from it after the block.
        String originalBaseLine = modelBaseLine.getBaseLine();

        // Force to select the baseline according to the setting of
        // the ModelStations
        {
            // Generate the list of all allowed baselines from the current setup
            // of stations
            modelBaseLine.generateBaseLineArrayForAllAuthorisedBaseLines();

            // Update the setOfSortedBaseLine variable
            modelBaseLine.sortBaseLineSelection();

            // Retrieve a baseline automatically
            if (modelBaseLine.getIndexMaxOfAuthorisedBaseLines() == 0) {
                // Use the first baseline of the list
                originalBaseLine = modelBaseLine.getBaseLine(0).getBaseLineName();
                // Launch the model broadcast
                modelBaseLine.setBaseLine(originalBaseLine);
            }

            // An empty name means no baseline is selected and the station check is skipped.
            if (originalBaseLine.length() != 0) {

                nameBaseLine[0] = BaseLineNameUtilities
                        .getOrderedFirstNameBaseLine(originalBaseLine);
                nameBaseLine[1] = BaseLineNameUtilities
                        .getOrderedSecondNameBaseLine(originalBaseLine);

                indexBaseLine[0] = modelBaseLine
                        .getStationIndexFromStationName(nameBaseLine[0]);
                indexBaseLine[1] = modelBaseLine
                        .getStationIndexFromStationName(nameBaseLine[1]);

                // If either end of the selected baseline is no longer in use, the model moves on
                // to the next array entry.
                if (!(modelStations.isStationInUse(indexBaseLine[0]) && modelStations
                        .isStationInUse(indexBaseLine[1]))) {

                    modelBaseLine
                            .setBaseLineFromBaseLineArrayIndex(modelBaseLine
                                    .getIndexBaseLineArrayCrt() + 1);
                }
            }
        }

        // Set index in the baseline array to the correct baseline
        modelBaseLine
                .setIndexBaseLineArrayCrtFromBaseLineName(originalBaseLine);

        // Now proceed to the display
        updateBaselineParameters();
        // The background is redrawn first so station colours show the new in-use states before the
        // overlay is copied over it.
        drawBackground();
        drawBaseLine();
    }

    // Draw a green or red station
    private void drawStation(final Graphics2D g2d, final boolean type,
            final int xr, final int yr, final boolean inUse) {
        g2d.setPaintMode();

        if (inUse) {
            g2d.setColor(Color.green);
        } else {
            g2d.setColor(Color.red);
        }
        g2d.setStroke(new BasicStroke(2.0f));
        if (type) {
            g2d.fillOval(xr - 10, yr - 10, 20, 20);
        } else {
            g2d.fillOval(xr - 5, yr - 5, 10, 10);
        }
        g2d.setStroke(new BasicStroke(1.0f));
    }

    private void drawVst(final Graphics2D g2d, final int xr, final int yr) {

        g2d.setPaintMode();

        g2d.setColor(Color.blue);
        g2d.setStroke(new BasicStroke(2.0f));

        g2d.fillOval(xr - 7, yr - 7, 15, 15);

        g2d.setStroke(new BasicStroke(1.0f));
        g2d.drawString("VST", xr - 5, yr + 24);
    }

    // Return the drawing coordinates from the baseline array index
    private int getXPosStartFromIndexBLA(final int indexBLA) {
        // A negative index means no current baseline; -1 is returned as an unset pixel coordinate,
        // matching the -1 markers in xBaseLine and yBaseLine.
        if (indexBLA < 0) {
            return -1;
        }
        final int x = (int) (((modelStations.getStationLongitude_rad(modelBaseLine
                .getBaseLine(indexBLA).getStartIndex()) - longitudeMini_rad)
                * xScale * Math.cos(modelStations.getStationLatitude_rad(modelBaseLine
                .getBaseLine(indexBLA).getStartIndex()))));
        return x;
    }

    private int getYPosStartFromIndexBLA(final int indexBLA) {
        if (indexBLA < 0) {
            return -1;
        }
        final int y = (int) (((modelStations.getStationLatitude_rad(modelBaseLine
                .getBaseLine(indexBLA).getStartIndex()) - latitudeMini_rad) * yScale));
        return y;
    }

    private int getXPosStopFromIndexBLA(final int indexBLA) {
        if (indexBLA < 0) {
            return -1;
        }
        final int x = (int) (((modelStations.getStationLongitude_rad(modelBaseLine
                .getBaseLine(indexBLA).getStopIndex()) - longitudeMini_rad)
                * xScale * Math.cos(modelStations.getStationLatitude_rad(modelBaseLine
                .getBaseLine(indexBLA).getStopIndex()))));
        return x;
    }

    private int getYPosStopFromIndexBLA(final int indexBLA) {
        if (indexBLA < 0) {
            return -1;
        }
        final int y = (int) (((modelStations.getStationLatitude_rad(modelBaseLine
                .getBaseLine(indexBLA).getStopIndex()) - latitudeMini_rad) * yScale));
        return y;
    }

    // Given a point x y, returns the rotated X screen coordinate
    private int rotateXScreen(final int x, final int y) {
        int xr;
        // Standard 2D rotation by mapOrientation_rad, followed by a fixed pixel offset that aligns
        // the result with the image.
        xr = (int) (x * Math.cos(mapOrientation_rad) + y
                * Math.sin(mapOrientation_rad));
        return xr + 158;
    }

    // Given a point x y, returns the rotated Y screen coordinate
    private int rotateYScreen(final int x, final int y) {
        int yr;
        yr = (int) (-x * Math.sin(mapOrientation_rad) + y
                * Math.cos(mapOrientation_rad));
        return yr - 78;
    }

    // Mouse on map clicked by the operator
    // =====================================================================================
    public void mouseClicked(final MouseEvent e) {
        Rectangle rc;
        // Every button whose rectangle contains the click is processed, so overlapping buttons can
        // each react to one click.
        for (int index = 0; index < pb.length; index++) {
            rc = pb[index].getRc();
            if (rc.contains(e.getX(), e.getY())) {

                // isMetaDown is true for a right click. It toggles whether the station is in use
                // and rebuilds the allowed baselines; a left click only chooses a station.
                if (e.isMetaDown()) { // right clicked

                    System.out.println("PolygonButton-mouseClicked right");
                    // Inverse the InUse status
                    modelStations.setStationInUse(index, !modelStations
                            .isStationInUse(index));
                    pb[index].setInUse(modelStations.isStationInUse(index));

                    // The map state is updated before the MVC event is sent, so listeners see
                    // baselines rebuilt from the new station set.
                    updateMapState();

                    // Force the MVC to send an event so that the GUI follows
                    modelBaseLine.setStationMvcSendEvent();

                } else { // left click
                    System.out
                            .println(new StringBuilder("PolygonButton-mouseClicked ")
                                    .append(modelStations.getStationName(index)).toString());

                    // if station not in use, do not go any further
                    if (!modelStations.isStationInUse(index)) {
                        return;
                    }

                    selectStation(modelStations.getStationName(index), pb[index]
                            .getX(), pb[index].getY(), index);
                }
            }

        }

    }

    public void mouseReleased(final MouseEvent e) {
    }

    public void mousePressed(final MouseEvent e) {
    }

    // Erase the azimuth messages when the mouse exits the map
    public void mouseExited(final MouseEvent e) {

        // Undraw last messages in XOR
        if (lastXMessage != null) {
            gOSIMovingImag.setColor(Color.pink);
            gOSIMovingImag.setXORMode(getBackground());
            gOSIMovingImag.drawString(lastXMessage, 10, 20);

            gOSIMovingImag.drawString(lastYMessage, 10, 35);

            lastXMessage = null;
            lastYMessage = null;

            gOSIMovingImag.setPaintMode();
            refresh(getGraphics());
        }
    }

    public void mouseEntered(final MouseEvent e) {

    }

    // Add the mouse movement capture to the map. This even occurs for each and
    // every pixel
    private void addAzimuthMouseListener() {

        addMouseMotionListener(new MouseMotionListener() {

            // Azimuth messages are drawn in pink XOR mode, so that drawing
            // them again erases them
            public void mouseMoved(final MouseEvent e) {

                if (gOSIMovingImag == null) {
                    return;
                }
                gOSIMovingImag.setColor(Color.pink);
                gOSIMovingImag.setXORMode(getBackground());
                gOSIMovingImag.setStroke(new BasicStroke(1.0f));

                if (lastXMessage != null) {
                    gOSIMovingImag.drawString(lastXMessage, 10, 20);

                    gOSIMovingImag.drawString(lastYMessage, 10, 35);
                }

                // 289 is a correction
                double azimA = 289
                        - (180 + Math.toDegrees(Math.atan2(e.getY()
                                - yBaseLine[0], e.getX() - xBaseLine[0])));
                double azimB = 289
                        - (180 + Math.toDegrees(Math.atan2(e.getY()
                                - yBaseLine[1], e.getX() - xBaseLine[1])));
                // A single +360 is enough, since atan2 lies in -180..180 and so the value before
                // wrapping lies in -71..289.
                if (azimA < 0) {
                    azimA = azimA + 360;
                }
                if (azimB < 0) {
                    azimB = azimB + 360;
                }

                lastXMessage = new StringBuilder("Azimuth from ").append(
                        nameBaseLine[0]).append(" = ").append((int) azimA)
                        .toString();
                lastYMessage = new StringBuilder("Azimuth from ").append(
                        nameBaseLine[1]).append(" = ").append((int) azimB)
                        .toString();

                gOSIMovingImag.drawString(lastXMessage, 10, 20);

                gOSIMovingImag.drawString(lastYMessage, 10, 35);

                gOSIMovingImag.setPaintMode();

                refresh(getGraphics());
            }

            public void mouseDragged(final MouseEvent e) {
            }
        });
    }

    // ******* Here we activate the clicked station into the model during a
    // baseline selection by the mouse *******
    private void selectStation(final String stationName, final int x,
            final int y, final int stationIndex) {

        // We get the local names from the global name
        String currentTelescope = BaseLineNameUtilities.localTelescopeName(nameBaseLine[positionPtr]);
        String newTelescope = BaseLineNameUtilities.localTelescopeName(stationName);

        // If we create a first base line
        if (currentTelescope.trim().length() == 0) {
            // if the station is selected
            if (ModelStations.getInstance().isStationInUse(stationIndex)) {
                xBaseLine[positionPtr] = x;
                yBaseLine[positionPtr] = y;
                nameBaseLine[positionPtr] = stationName;
                indexBaseLine[positionPtr] = stationIndex;
            }

        } else {
            // If it fails, try with the opposite element.
            if (!modelBaseLine.isBaseAllowed(currentTelescope, newTelescope)) { // invert
                // the
                // pointer
                positionPtr = (positionPtr + 1) % 2;
                currentTelescope = BaseLineNameUtilities.localTelescopeName(nameBaseLine[positionPtr]);
                // If it fails again, let's give up
                if (!modelBaseLine.isBaseAllowed(currentTelescope,
                        newTelescope)) {
                    return;
                }
            }

            // If it works, replace the other end of the baseline
            // positionPtr = 0 or 1
            positionPtr = (positionPtr + 1) % 2;

            xBaseLine[positionPtr] = x;
            yBaseLine[positionPtr] = y;
            nameBaseLine[positionPtr] = stationName;
            indexBaseLine[positionPtr] = stationIndex;

            // The model then selects the array entry for this pair of station indexes, which fires
            // baseLineChanged and redraws the map.
            modelBaseLine
                    .setBaseLineFromBaseLineArrayIndex(modelBaseLine
                            .getIndexBaseLineArrayFromStationIndexes(
                                    indexBaseLine[0], indexBaseLine[1]));

        }

    }

    // Refresh the display when the model baseline changes
    public void baseLineChanged(final BaseLineEvent e) {
        // Positions are taken again from the model rather than from the clicked pixels, so the map
        // follows whatever the model chose.
        updateBaselineParameters();

        drawBaseLine();
    }

    /**
     * Print in the console the java trace.
     */
    public void showTrace() {
        final Throwable t = new Throwable();
        final StackTraceElement[] traces = t.getStackTrace();
        System.out
                .println("+--------STACK------------------------------------------+");
        for (final StackTraceElement trace : traces) {
            // Only frames whose text begins with this package prefix are printed; both conditions
            // are the same test.
            if (trace.toString().startsWith("org.renvivel.paos.apes")
                    && trace.toString().startsWith("org.renvivel.paos.apes")) {
                System.out.println(new StringBuilder("| ").append(trace)
                        .toString());
            }
        }
        System.out
                .println("+---END--STACK------------------------------------------+");
    }

}
