/*
 * Seven template kinds across two setups; only AGPM has a sky template.
 */
package ch.nortetia.obs.nacoops.data;

public enum EnumTemplateType {
AGPM_acq,
AGPM_phot, 
AGPM_targ, 
AGPM_sky,
SatPSF_acq,
SatPSF_phot, 
SatPSF_targ;

}
