package ch.nortetia.obs.tsfbasedops.limits;

/**
 * <br>
 * Limits : to add new element :
 * <ul>
 * <li>new code in EnumLimits
 * <li>see DefaultLimitsModel()
 * <li>add getXxx() and setXxx()
 * <li>in LimitsPanel
 * <ul>
 * <li>createUif() : init value of slider+text
 * <li>limitsChanged() : on changes
 * </ul>
 * </ul>
 * <br>
 */
public enum EnumLimits {

	/**
	 * Ordinals index DefaultLimitsModel.values, so adding a constant requires initialising it in
	 * that constructor.
	 */
	TEXPOMIN_S, 
	TEXPOMAX_S;

}
