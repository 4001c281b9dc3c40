package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditor;
import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.demo.CompanionModelEvent;
import ch.nortetia.obs.skops.demo.CompanionModelListener;
import ch.nortetia.obs.skops.demo.DateModelEvent;
import ch.nortetia.obs.skops.demo.DateModelListener;
import ch.nortetia.obs.skops.demo.DefaultCompanionModel;
import ch.nortetia.obs.skops.demo.DefaultLocationModel;
import ch.nortetia.obs.skops.demo.DefaultTargetModel;
import ch.nortetia.obs.skops.demo.LocationModelEvent;
import ch.nortetia.obs.skops.demo.LocationModelListener;
import ch.nortetia.obs.skops.demo.TargetModelEvent;
import ch.nortetia.obs.skops.demo.TargetModelListener;
import ch.nortetia.obs.skops.elevationPlot.ElevationPLotModelEvent;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlot;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotModelListener;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotModel;
import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateWidget;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationEvent;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationModelListener;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationWidget;
import ch.nortetia.obs.skops.ioSwing.InterfaceRdbTableListener;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleWidget;
import ch.nortetia.obs.skops.scheduler.ControllerScheduler;
import ch.nortetia.obs.skops.scheduler.InterfaceModelSchedulerChangeListener;
import ch.nortetia.obs.skops.scheduler.ModelSchedulerChangeEvent;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerTwinPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.skops.smearingWidget.SmearingWidget;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsPanel;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.dateManagement.DateController;
import ch.nortetia.obs.tsfbasedops.frames.DemoFrame;
import ch.nortetia.obs.tsfbasedops.frames.FieldRotationFrame;
import ch.nortetia.obs.tsfbasedops.frames.ParallacticAngleFrame;
import ch.nortetia.obs.tsfbasedops.frames.SmearingFrame;
import ch.nortetia.obs.tsfbasedops.gui.ObservationalParametersPanel;
import ch.nortetia.obs.tsfbasedops.gui.TargetParametersPanel;
import ch.nortetia.obs.tsfbasedops.io.OpsIoLibrary;
import ch.nortetia.obs.tsfbasedops.limits.InterfaceLimitsModel;
import ch.nortetia.obs.tsfbasedops.limits.LimitsModelEvent;
import ch.nortetia.obs.tsfbasedops.limits.LimitsModelListener;
import ch.nortetia.obs.tsfbasedops.limits.LimitsPanel;
import ch.nortetia.obs.tsfbasedops.meteo.InterfaceMeteoChangedListener;
import ch.nortetia.obs.tsfbasedops.meteo.MeteoEvent;
import ch.nortetia.obs.tsfbasedops.otuEditor.OtuEditorDialog;
import ch.nortetia.obs.tsfbasedops.panel.GeneralInformationsPanel;
import ch.nortetia.obs.tsfbasedops.timing.AbstractTimingControler;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class Ops extends JFrame implements InterfaceRdbTableListener, InterfaceModelSchedulerChangeListener,
        PropertyChangeListener, InterfaceMeteoChangedListener, ElevationPlotModelListener, FieldRotationModelListener,
        DateModelListener, CompanionModelListener, TargetModelListener, LocationModelListener, 
        LimitsModelListener, WindowListener {

    private ElevationPlot elevationPlot;
    
    private DemoFrame demoFrame;
    

    private DateModel dateModel;
    
    private InterfaceLimitsModel limitsModel;
    
    private DefaultTargetModel targetModel;
    private DefaultCompanionModel companionModel;
    private DefaultLocationModel locationModel;
    
    private OpsSchedulerModel opsSchedulerModel;
    
    private DateController dateController;
    
    
    private ControllerScheduler controllerScheduler;

    private ConstraintsPanel constraintsPanel;
    private SkyCalendarWidget skyCalendarWidget;
    private TargetParametersPanel targetParametersPanel;
    
    private AbstractTimingControler timingController;
    private InterfaceElevationPlotModel elevationPlotModel;

    private int saveLstCenterExposure_sec = -1;


    private FieldRotationWidget fieldRotationWidget;
    private SmearingWidget smearingWidget;
    private ParallacticAngleWidget parallacticAngleWidget;
    private FieldRotationRateWidget fieldRotationRateWidget;
    private ObservationalParametersPanel observationalParametersPanel;
    private GeneralInformationsPanel generalInformationPanel;
    
    private LimitsPanel limitsPanel;
    
    private SkyCalendarFrame skyCalendarFrame;
    private FieldRotationFrame fieldRotationFrame;
    private SmearingFrame smearingFrame;
    private ParallacticAngleFrame parallacticAngleFrame;

    private javax.swing.JTabbedPane jTabbedPane;


    private void updateOps(ObEso obEso) {

        constraintsPanel.fullUpdatePanel(obEso);

        fieldRotationWidget.setOtu(obEso);
        smearingWidget.setOtu(obEso);
        parallacticAngleWidget.setOtu(obEso);
        fieldRotationRateWidget.setOtu(obEso);


        SchedulerOtu otu = obEso;

        if (otu == null) {
            observationalParametersPanel.clearFields();
            generalInformationPanel.setFieldTarget("---");
        } else {

            int localSideralTime_sec = (int) otu.getOtuStart_lstSec();

            double universalTime_sec = elevationPlotModel.getUniversalTime_sec() - (double) otu.getOtuDuration_utcSec() / 2.0;

            double delta_rad = Math.toRadians(otu.getDelta_deg());

            double alpha_rad = Math.toRadians(otu.getAlpha_deg());
            double alpha_sec = (otu.getAlpha_deg() / 15.0) * 3600.0;

            double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(Math.toRadians(OpsConstantsAndParams.getLatitude_deg()), alpha_sec,
                    delta_rad,
                    (int) otu.getOtuStartObs_lstSec(), (int) otu.getOtuEndObs_lstSec());

            Trajectory trajectory = new Trajectory(10, alpha_rad, delta_rad);
            String airMass_str = Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(trajectory, localSideralTime_sec);

            double haSec = AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(alpha_sec, localSideralTime_sec);

            double modifiedJulianDate = dateModel.getModifiedJulianDay();
            double mjd = modifiedJulianDate + universalTime_sec / 86_400.0;

            double offsetTime_sec = (double) locationModel.getOffsetTime_hour() * 3_600.0;

            observationalParametersPanel.setFieldAirMass(airMass_str);
            observationalParametersPanel.setFieldHourAngle(TimeConversion.convertSecToSignedFormattedHM(haSec));
            observationalParametersPanel.setFieldLocalCivilTime(TimeConversion.convertSecToFormattedHM((int) (universalTime_sec + offsetTime_sec)));
            observationalParametersPanel.setFieldLocalSideralTime(TimeConversion.convertSecToSignedFormattedHM(localSideralTime_sec));
            observationalParametersPanel.setFieldModifiedJulianDay(String.format("%.6f", mjd));
            observationalParametersPanel.setFieldParallacticAngle(String.format("%6.2f", deltaPA_deg));
            observationalParametersPanel.setFieldUniversalTime(TimeConversion.convertSecToFormattedHM((int) universalTime_sec));

            generalInformationPanel.setFieldTarget(otu.getObjectCode());
            
            companionModel.setCompanionParams(((ObEso)otu).getCompanionSep_asec(), ((ObEso)otu).getCompanionPA_deg());
            targetModel.setTargetParams(((ObEso)otu).getAlpha_deg()/15, ((ObEso)otu).getDelta_deg(),
                    ((ObEso)otu).getAlphaPMMasPerYear(), ((ObEso)otu).getDeltaPMMasPerYear());

        }


        timingController.updateTimingPanel(obEso);

        skyCalendarWidget.setOtu(obEso);
        targetParametersPanel.setTarget(obEso);

    }

    @Override
    public void meteoChanged(MeteoEvent e) {

        ConstraintsManager.setMeteoEnable(e.isMeteoEnable());
        ConstraintsManager.setSeeing(e.getSeeing());
        ConstraintsManager.setSkyTransparency(e.getSkyTransparency());
        ConstraintsManager.setTauZero(e.getTau());

        fullComputeConstraints();
        constraintsPanel.fullUpdatePanel((ObEso) opsSchedulerModel.getCurrentOtu());

    }

    private void setExpositionParameterOnElevationPlot(boolean targetChanged) {

        if (opsSchedulerModel.getNumberOfSelectedOtu() == 1) {

            ObEso obEso = (ObEso) opsSchedulerModel.getSchedulerBoxSelected().getAssociatedObject();

            elevationPlot.setExternalCurve(obEso.getExternalCurveCenteredSideralTime_sidsec(), obEso.getExternalCurveNormalizedValue());

            if (targetChanged) {
                elevationPlot.setTargetParameters(Math.toRadians(obEso.getAlpha_deg()), Math.toRadians(obEso.getDelta_deg()));
            }
            
            int nbSciences = 0;
            for (int i=0; i<ObEsoUtil.getTplNumber(obEso); i++) {
                if (ObEsoUtil.getTpl(obEso,i).isAScienceTemplate()) {
                    nbSciences++;
                }
            }
            
            double[] startTpl = new double[nbSciences];
            double[] stopTpl = new double[nbSciences];
            int index = 0;
            for (int i=0; i<ObEsoUtil.getTplNumber(obEso); i++) {
                if (ObEsoUtil.getTpl(obEso,i).isAScienceTemplate()) {
                    startTpl[index] = ObEsoUtil.getTpl(obEso,i).getExposureStart_lstSec();
                    stopTpl[index] = ObEsoUtil.getTpl(obEso,i).getExposureEnd_lstSec();
                    index++;
                }
            }
            
            elevationPlot.setExpositionParameters(
                    (int) (obEso.getOtuStart_lstSec() + ((double) obEso.getOtuDuration_lstSec()) / 2),
                    obEso.getOtuDuration_lstSec(),
                    obEso.getOtuDuration_lstSec() * 2.0, -1, -1,
                    startTpl,stopTpl);
        } else {
            elevationPlot.removeTrajectory();
        }

    }

   

    public void addJMenuItemForEditOB(final SchedulerTwinPanel schedulerTwinPanel) {

        JMenuItem[] menuItemList = schedulerTwinPanel.setUserMenuOnAtLeastOneSelectedOtu("Edit OB");

        for (JMenuItem menuItem : menuItemList) {

            menuItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    ObEso obEso = null;

                    for (SchedulerBox schedulerBox : controllerScheduler.getModelScheduler().getSchedulerBoxArraySelected()) {

                        obEso = (ObEso) schedulerBox.getAssociatedObject();

                        MyTreeMap tsf = TplLib.getTreeMap("tsf");

                        ArrayList<TsfNodeTemplate> array = new ArrayList<>();

                        for (TemplateEso template : obEso.getTplList()) {
                            array.add(template.getTsfNodeTemplate());
                        }
                        OtuTsfEditor otuTsfEditor = new OtuTsfEditor(tsf, array);

                        OtuEditorDialog otuEditorDialog = new OtuEditorDialog(controllerScheduler,
                                obEso, otuTsfEditor);

                        otuEditorDialog.pack();
                        otuEditorDialog.setVisible(true);
                        obEso.setOtuEditorId(otuEditorDialog);

                    }
                    
                    controllerScheduler.getModelScheduler().updateListOfSelectedUpdateViewAndFireModel();

                }
            });

        }
    }
    
    public void fullComputeConstraints() {
       
        for (SchedulerBox sb : opsSchedulerModel.getSchedulerBoxArrayInListWidget()) {
            ObEso obEso = (ObEso) sb.getAssociatedObject();
            
            obEso.computeLargeScoopConstraints();
            
            ConstraintsManager.computeOtuConstraintsFull(obEso);

            sb.scaleExternalCurve();
        }
        
        for (SchedulerBox sb : opsSchedulerModel.getSchedulerBoxArrayInNightWidget()) {
            ObEso obEso = (ObEso) sb.getAssociatedObject();
            
            obEso.computeLargeScoopConstraints();
            
            ConstraintsManager.computeOtuConstraintsFull(obEso);

            sb.scaleExternalCurve();
        }
        
        opsSchedulerModel.updateViewAndFireModelSchedulerChanged();
    }
    @Override
    public void sideralTimeChanged(ElevationPLotModelEvent e) {

        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }

        int lstCenterExposure_sec = (int) e.getSideralTime_sec();

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        if ((int) (obEso.getOtuStart_lstSec() + (double) obEso.getOtuDuration_lstSec() / 2.0) == lstCenterExposure_sec) {
            return;
        }

        int otuStart_lstSec = (int) obEso.getOtuStart_lstSec();

        if (saveLstCenterExposure_sec != -1) {
            otuStart_lstSec = otuStart_lstSec + lstCenterExposure_sec - saveLstCenterExposure_sec;

        }

        saveLstCenterExposure_sec = lstCenterExposure_sec;

        opsSchedulerModel.setLocalSideralTime_sec(otuStart_lstSec);

    }

    @Override
    public void adjustingEnded(ElevationPLotModelEvent e) {

        saveLstCenterExposure_sec = -1;

        if (opsSchedulerModel.getNumberOfSelectedOtu() != 1) {
            return;
        }

        SchedulerOtu otu = opsSchedulerModel.getSchedulerBoxSelected().getAssociatedObject();
        opsSchedulerModel.relocateSchedulerBox(otu);

    }

    @Override
    public void dateModelChanged(DateModelEvent dateModelEvent) {

        System.out.println("================== dateModelChanged ===============" + dateModelEvent);

        
                SchedulerChangeManager.getInstance().execute(new ChangeDate(opsSchedulerModel, 
                        controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel(), 
                        elevationPlot, 
                        dateModel, 
                        locationModel,
                        generalInformationPanel,
                        skyCalendarWidget,
                        dateModelEvent), "Change Date");
                

        controllerScheduler.getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();

    }

    @Override
    public void locationModelChanged(LocationModelEvent e) {

        AstroLibSkops.updateAstroParameters(dateModel, locationModel);
        
        controllerScheduler.setLatitude_rad(Math.toRadians(e.getLatitude_deg()));
        controllerScheduler.setAltitude_m(e.getAltitude_m());

        elevationPlot.setObservatoryLocation(Math.toRadians(locationModel.getLongitude_deg()),
                Math.toRadians(locationModel.getLatitude_deg()), locationModel.getAltitude_m());

        fieldRotationWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
        smearingWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
        parallacticAngleWidget.setObservatoryLocation(locationModel.getLatitude_deg());
        fieldRotationRateWidget.setObservatoryLocation(locationModel.getLatitude_deg(), locationModel.getAltitude_m());
        
        generalInformationPanel.setFieldSite(locationModel.getSiteName());

        fullComputeConstraints();
    }

    @Override
    public void beginOfTheNightChanged(ElevationPLotModelEvent e) {

    }

    @Override
    public void companionModelChanged(CompanionModelEvent e) {

        
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();
        
        obEso.setCompanionPA_deg(e.getPositionAngle_deg());
        obEso.setCompanionSep_asec(e.getSeparation_asec());
        
        fieldRotationWidget.fullUpdate();
        
    }

    @Override
    public void targetModelChanged(TargetModelEvent e) {
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }
        
        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        obEso.setAlpha_hour(e.getAlpha_hour());
        obEso.setDelta_deg(e.getDelta_deg());
        obEso.setAlphaPMMasPerYear(e.getAlphaPm_mas());
        obEso.setDeltaPMMasPerYear(e.getDeltaPm_mas());

        
      setExpositionParameterOnElevationPlot(true);
        updateOps(obEso);

    }

    @Override
    public void limitsChanged(LimitsModelEvent e) {

        fullComputeConstraints();
        
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() == 0) {
            return;
        }

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        if (obEso == null) {
            return;
        }
        OpsConstantsAndParams.settExpoMin_s(e.getTexpo_min());
        OpsConstantsAndParams.settExpoMax_s(e.getTexpo_max());
    }

    @Override
    public void modelSchedulerSideralTimeChanged(ModelSchedulerChangeEvent event) {
        setExpositionParameterOnElevationPlot(false);
        updateOps((ObEso) event.getOtu());
    }

    @Override
    public void modelSchedulerChanged(ModelSchedulerChangeEvent event) {
        setExpositionParameterOnElevationPlot(true);
        updateOps((ObEso) event.getOtu());
       
    }
    
    @Override
    public void rotatorOffsetAngleChanged(FieldRotationEvent e) {
        if (controllerScheduler.getModelScheduler().getNumberOfSelectedOtu() != 1) {
            return;
        }

        ObEso obEso = (ObEso) controllerScheduler.getModelScheduler().getSchedulerBoxSelected().getAssociatedObject();

        obEso.setRotatorOffsetAngle(e.getRotatorOffsetAngle());

    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        int result = JOptionPane.showConfirmDialog(null, // null sets a default dialog location
                "Are you sure You want to quit\n(If yes, you will be asked to save the session)", // Message
                "Exit Confirmation", // Dialog title
                JOptionPane.YES_NO_OPTION, // Option type
                JOptionPane.QUESTION_MESSAGE // Icon type
        );
        if (result != JOptionPane.YES_OPTION) {
            return; // Exit if user does not confirm
        }

        String date = String.format("%d_%02d_%02d", dateModel.getYear(), dateModel.getMonth(), dateModel.getDay());

        OpsIoLibrary.saveSessionWithCheck(date, opsSchedulerModel.getMappedOtuList());
        
        
        
        dispose(); // Close the main frame
        System.exit(0); // Ensure JVM exits
    }

  

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    public FieldRotationFrame getFieldRotationFrame() {
        return fieldRotationFrame;
    }

    public SmearingFrame getSmearingFrame() {
        return smearingFrame;
    }

    public ParallacticAngleFrame getParallacticAngleFrame() {
        return parallacticAngleFrame;
    }

    public SkyCalendarFrame getSkyCalendarFrame() {
        return skyCalendarFrame;
    }

    public DemoFrame getDemoFrame() {
        return demoFrame;
    }

    public DateController getDateController() {
        return dateController;
    }

    public InterfaceLimitsModel getLimitsModel() {
        return limitsModel;
    }
    public ControllerScheduler getControllerScheduler() {
        return controllerScheduler;
    }

    public JTabbedPane getjTabbedPane() {
        return jTabbedPane;
    }
    
    public LimitsPanel getLimitsPanel() {
        return limitsPanel;
    }
}
