/*
 * Called with a TargetSelectionToolFrame whose configuration table has changed.
 */
package ch.nortetia.obs.skops.ioSwing;

public interface InterfaceConfigurationTableChanged<EnumColumnNames extends Enum<EnumColumnNames>> {

	void configurationTableChanged(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame);
}
