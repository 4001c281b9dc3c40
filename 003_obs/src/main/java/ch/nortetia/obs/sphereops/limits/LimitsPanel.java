/*
 * Swing panel showing two slider-and-field controls for the minimum and maximum exposure-time
 * limits, side by side under a titled border. It writes control changes into the shared
 * InterfaceLimitsModel and registers itself with that model, so model changes move both controls.
 * A value written back into a control that equals the model's stored value produces no further
 * model event, because the model's setters check for equality first.
 */
package ch.nortetia.obs.sphereops.limits;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * It correspond to the Exposure times limits panel.
 * It's a view and a controller.
 */
public class LimitsPanel extends JPanel implements LimitsModelListener, SliderAndFieldListener {

    private static final long serialVersionUID = -8420126180530653151L;

    // Exposure times
    private SliderAndField texpoMinSliderAndField;
    private SliderAndField texpoMaxSliderAndField;

    // Controller
    private InterfaceLimitsModel limitsModel;
    
    public LimitsPanel(InterfaceLimitsModel limitsModel) {
        super();
        this.limitsModel = limitsModel;
        createUif();
    }

    /**
     * Building the user interface components
     */
    private void createUif() {

        // The minimum ranges from 0 to 7200 s and the maximum from 0 to 14400 s; both start at the
        // model's current values, so the model must be set before this runs.
        texpoMinSliderAndField = new SliderAndField(SliderAndField.DECIMAL, "Texpo Min [s]", 0,
                2 * 60 * 60, limitsModel.getTexpoMin_s(),"*****", "%1$5d" );
        texpoMinSliderAndField.setTick(600, 60 * 60);

        texpoMaxSliderAndField = new SliderAndField(SliderAndField.DECIMAL, "Texpo Max [s]", 0,
                4 * 60 * 60, limitsModel.getTexpoMax_s(),"*****","%1$5d");
        texpoMaxSliderAndField.setTick(10 * 60, 60 * 60);

        // Snapping makes a slider drag land only on tick marks.
        texpoMinSliderAndField.getJSlider().setSnapToTicks(true);
        texpoMaxSliderAndField.getJSlider().setSnapToTicks(true);
        
        JPanel pane = new JPanel();

        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        // texpo limits

        JPanel categoryPanel = new JPanel();

        categoryPanel.setLayout(new BoxLayout(categoryPanel, BoxLayout.Y_AXIS));

        JPanel subPanel = new JPanel();

        categoryPanel.setLayout(new BoxLayout(categoryPanel,
                BoxLayout.Y_AXIS));

        subPanel = new JPanel();

        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));

        subPanel
                .add(texpoMinSliderAndField);
        subPanel
                .add(texpoMaxSliderAndField);

        categoryPanel.add(subPanel);

        categoryPanel.setBorder(BorderFactory
                .createTitledBorder("Exposure times limits"));
        pane.add(categoryPanel);

        this.setLayout(new BorderLayout());
        this.add(pane, BorderLayout.NORTH);

        // Listeners are added only after both controls exist and hold their initial values.
        texpoMinSliderAndField.addSliderAndFieldListener(this);
        texpoMaxSliderAndField.addSliderAndFieldListener(this);
                
        limitsModel.addLimitsModelListener(this);

    }

    
    // ________________________________________________________________________________
    // ________________________________________________________________________________
    // Implements LimitsModelListener interface, this is the View side

    @Override
    public void sliderAndFieldChanged(SliderAndFieldEvent e) {
        // Control-to-model direction: the event source tells which limit changed, and the value is
        // truncated to whole seconds.
        if (e.getSource() == texpoMinSliderAndField) {
            limitsModel.setTexpoMin_s((int) e.getValue());
        } else if (e.getSource() == texpoMaxSliderAndField) {
            limitsModel.setTexpoMax_s((int) e.getValue());
        }
    }

    @Override
    public void limitsChanged(LimitsModelEvent e) {
        // Model-to-control direction: both controls are set from the event, even when only one
        // limit changed.
        texpoMinSliderAndField.setValue(e.getTexpo_min());
        texpoMaxSliderAndField.setValue(e.getTexpo_max());
    }

}
