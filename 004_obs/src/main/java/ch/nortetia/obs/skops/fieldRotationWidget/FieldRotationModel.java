package ch.nortetia.obs.skops.fieldRotationWidget;

/** Model behind the rotator offset angle slider of the field rotation widget */
public interface FieldRotationModel {
	public double getRotatorOffsetAngle();
	public void setRotatorOffsetAngle(double rotatorOffsetAngle_deg);
}
