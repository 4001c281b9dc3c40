/*
 * Keys for the two exposure-time limits; their ordinals index the model's value array.
 */
package ch.nortetia.obs.sphereops.limits;

public enum EnumLimits {
    TEXPOMIN_S, TEXPOMAX_S;

}
