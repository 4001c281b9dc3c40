package ch.nortetia.obs.skops.fieldRotationWidget;

/** A template of a FieldRotationOtu; only science templates get a pie */
public interface FieldRotationTpl {
	public boolean isAScienceTemplate();
	public int getExposureStart_lstSec();
	public int getExposureEnd_lstSec();
}
