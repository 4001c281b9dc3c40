/*
 * Makes a change of the observing date undoable. doHook first snapshots the current date, the
 * scheduler panel's scale and left edge, and each box's start time, line and rectangle. It then
 * applies the date from dateModelEvent to the date model, astro parameters, elevation plot,
 * information panel, calendar widget and scheduler model, recomputes constraints and fires.
 * undoHook pushes the saved date back through the same components, restores scale and left edge on
 * both scheduler panels, recomputes constraints and puts every box back from the snapshot, so
 * doHook must have run first.
 */
package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.demo.DateModelEvent;
import ch.nortetia.obs.skops.demo.DefaultLocationModel;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlot;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AbstractSchedulerChange;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.panel.GeneralInformationsPanel;

import java.awt.Rectangle;
import java.util.ArrayList;

public class ChangeDate extends AbstractSchedulerChange {

    private SchedulerPanel schedulerPanel;
    private SchedulerModel schedulerModel;
    private ElevationPlot elevationPlot;
    private DateModel dateModel;
    private DefaultLocationModel locationModel;
    private GeneralInformationsPanel generalInformationPanel;
    private SkyCalendarWidget skyCalendarWidget;
    private DateModelEvent dateModelEvent;
    private String originalFormattedDate;
    /**
     * Four parallel lists cleared and filled together in doHook: entry i of each describes the
     * same scheduler box, so undoHook can find one index and read all four.
     */
    private ArrayList<SchedulerBox> originalSchedulerBoxList = new ArrayList<SchedulerBox>();
    private ArrayList<Double> originalOtuStart_lstSecList = new ArrayList<Double>();
    private ArrayList<Integer> originalLineIndexList = new ArrayList<Integer>();
    private ArrayList<Rectangle> originalRectangleList = new ArrayList<Rectangle>();
    /**
     * Scale and canvas left edge captured before the date change; undoHook reapplies them to both
     * scheduler panels and to SchedulerBox.
     */
    private double scale_pixelPerLstSec;
    private int canvasLeftSide_lstSec;
    private int day;
    private int month;
    private int year;

    public ChangeDate(SchedulerModel schedulerModel, SchedulerPanel schedulerPanel, ElevationPlot elevationPlot, DateModel dateModel, DefaultLocationModel locationModel,
            GeneralInformationsPanel generalInformationPanel, SkyCalendarWidget skyCalendarWidget, DateModelEvent dateModelEvent) {
        this.schedulerModel = schedulerModel;
        this.schedulerPanel = schedulerPanel;
        this.elevationPlot = elevationPlot;
        this.dateModel = dateModel;
        this.locationModel = locationModel;
        this.generalInformationPanel = generalInformationPanel;
        this.skyCalendarWidget = skyCalendarWidget;
        this.dateModelEvent = dateModelEvent;
    }

    @Override
    protected void doHook() {
        // store the current ObSynthesis and Rectangle to be stored

        originalSchedulerBoxList.clear();
        originalOtuStart_lstSecList.clear();
        originalLineIndexList.clear();
        originalRectangleList.clear();

        originalFormattedDate = schedulerModel.getCurrentFormattedDate();
        // The saved date is read as year/month/day; fewer than three parts throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
        // Leading zeros parse normally, so a month part of 03 gives 3.
        year = Integer.valueOf(originalFormattedDate.trim().split("/")[0]);
        month = Integer.valueOf(originalFormattedDate.trim().split("/")[1]);
        day = Integer.valueOf(originalFormattedDate.trim().split("/")[2]);

        scale_pixelPerLstSec = schedulerPanel.getScale_pixelPerLstSec();
        canvasLeftSide_lstSec = schedulerPanel.getLstCanvasLeftSide_sec();

        // The box objects themselves are kept, while start time, line and rectangle are read now
        // so undoHook can write these values back onto the same boxes.
        for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
            SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
            originalOtuStart_lstSecList.add(schedulerBox.getAssociatedObject().getOtuStart_lstSec());
            originalSchedulerBoxList.add(schedulerBox);
            originalLineIndexList.add(schedulerBox.getLine());
            originalRectangleList.add(schedulerBox.getRectangle());
        }

        
        // Month and day are padded to two digits, matching the year/month/day layout parsed above;
        // year 1, month 3, day 7 gives 1/03/07.
        String date = String.format("%d/%02d/%02d", dateModelEvent.getYear(), dateModelEvent.getMonth(), dateModelEvent.getDay());
        System.out.println("do/redo for " + date);
        // 1. Update the model. Controler shouldn't write value, the model should do it when setDate(day,month,year) is done.
        dateModel.setModelQuiet(dateModelEvent.getDay(), dateModelEvent.getMonth(), dateModelEvent.getYear());
        // 2. Update astro part
        AstroLibSkops.updateAstroParameters(dateModel, locationModel);
        // Astro parameters are recomputed from the date model first, then the elevation plot
        // receives the event's modified Julian day.
        elevationPlot.setDate(dateModelEvent.getModifiedJulianDay(), dateModelEvent.getModifiedJulianDay(), dateModelEvent.getModifiedJulianDay());

        // 3. Update the widgets
        generalInformationPanel.setFieldDate(date); // this field should be linked to the model
        skyCalendarWidget.setDate(dateModelEvent.getDay(), dateModelEvent.getMonth(), dateModelEvent.getYear());

        // 4. Update the scheduler
        schedulerModel.setDate(date);

        // Constraints are recomputed only once the scheduler model holds the new date, and the
        // view update and fire come last.
        ConstraintsManager.fullComputeConstraints(schedulerModel);
        schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
    }

    @Override
    protected void undoHook() {
        // setModelQuiet also recomputes the modified Julian day from day, month and year, which
        // the next lines read back from dateModel.
        dateModel.setModelQuiet(day, month, year);
        AstroLibSkops.updateAstroParameters(dateModel, locationModel);
        elevationPlot.setDate(dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay(), dateModel.getModifiedJulianDay());
        // 3. Update the widgets
        generalInformationPanel.setFieldDate(originalFormattedDate); // this field should be linked to the model
        skyCalendarWidget.setDate(day, month, year);
        SchedulerPanel anotherSchedulerPanel = schedulerModel.getOtherSchedulerPanel(schedulerPanel);
        schedulerPanel.setScale_pixelPerLstSec(scale_pixelPerLstSec);
        schedulerPanel.setCanvasLeftSide_lstSec(canvasLeftSide_lstSec);
        anotherSchedulerPanel.setScale_pixelPerLstSec(scale_pixelPerLstSec);
        anotherSchedulerPanel.setCanvasLeftSide_lstSec(canvasLeftSide_lstSec);
        // 4. Update the scheduler
        schedulerModel.setCurrentFormattedDate(originalFormattedDate);
        schedulerModel.resetDate(originalFormattedDate);
        ConstraintsManager.fullComputeConstraints(schedulerModel);
        // The static box scale is restored before the loop, so the rectangles and external curves
        // placed below use the saved scale and left edge.
        SchedulerBox.setScale(canvasLeftSide_lstSec, scale_pixelPerLstSec);
        for (int i = 0; i < schedulerPanel.getSchedulerBoxArray().size(); i++) {
            SchedulerBox schedulerBox = schedulerPanel.getSchedulerBoxArray().get(i);
            // indexOf matches by equals against the snapshot; each box now in the panel must be
            // one recorded by doHook, otherwise the index is -1 and get throws
            // IndexOutOfBoundsException.
            int index = originalSchedulerBoxList.indexOf(schedulerBox);
            schedulerBox.getAssociatedObject().setOtuStart_lstSec(originalOtuStart_lstSecList.get(index));
            schedulerBox.setLine(originalLineIndexList.get(index));
            schedulerBox.setRectangle(originalRectangleList.get(index));
            schedulerBox.placeExternalCurve();
        }
        schedulerModel.updateListOfSelectedUpdateViewAndFireModel();
    }

}
