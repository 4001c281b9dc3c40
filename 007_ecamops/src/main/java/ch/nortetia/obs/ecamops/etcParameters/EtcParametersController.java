/*
 * Connects the parameters model, its Swing panel and the exposure model. The constructor builds
 * the panel at once and passes itself in, so the panel reaches the model through getModel and
 * sends its actions back here. The update button's action is copied into the shared target-star
 * singleton. An exposure time typed into the panel goes to the exposure model, not to the
 * parameters model.
 */
package ch.nortetia.obs.ecamops.etcParameters;

import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.ecamops.etc.EtcModel;

public class EtcParametersController {

	private EtcParametersModel etcParametersModel;
	private EtcParametersPanel etcParametersPanel;
	private EtcModel etcModel;
	
	public EtcParametersController(EtcParametersModel etcParametersModel, EtcModel etcModel) {
		this.etcParametersModel = etcParametersModel;
		this.etcModel = etcModel;
		buildGui();
	}
	
	private void buildGui() {
		etcParametersPanel = new EtcParametersPanel( this);
	}

	public EtcParametersPanel getEtcParametersPanel() {
		return etcParametersPanel;
	}
	
	public EtcParametersModel getModel() {
		return etcParametersModel;
	}

	/**
	 * Firing is switched off around the three setters and switched back on before a single
	 * explicit fireValueChanged call, so the filter, defocus and exposure time are announced in
	 * one notification rather than one per setter.
	 */
	public void notifyActionOnUpdateExpoButton() {
		ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();
		modelTargetStar.setFireValueEnabled( false);
		modelTargetStar.setCrtTplFilter( etcParametersModel.getFilter());
		modelTargetStar.setCrtTplDefocus_mm( etcParametersModel.getDefocus_mm());
		modelTargetStar.setCrtTplExpoTime_sec( etcParametersModel.getExpoTime_sec());
		modelTargetStar.setFireValueEnabled( true);
		modelTargetStar.fireValueChanged();
	}
	
	public void notifySetExpoTime_sec( double expoTime_sec) {
		etcModel.setExpoTime_sec( expoTime_sec);
	}
}
