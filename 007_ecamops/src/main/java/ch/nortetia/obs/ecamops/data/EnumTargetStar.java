package ch.nortetia.obs.ecamops.data;

/**
 * 
 * EnumTargetStar.java Cette enum permet de nommer les contenus données liés au changement de données. ex : position Ra,
 * Dec, nom de l'objet,...
 * 
 */
public enum EnumTargetStar {

  //@formatter:off
  ALPHA_DEG_DBL,
  /**
   * Keys name a value and its unit and type by suffix: _DEG degrees, _MAS milliarcseconds, _HOUR
   * hours, _ASEC arcseconds, _DBL double, _STR or _STRING text.
   */
  ALPHACATALOG_DEG_DBL,
  DELTA_DEG_DBL,
  DELTACATALOG_DEG_DBL,
  ALPHA_PM_MAS_DBL,
  DELTA_PM_MAS_DBL,
  ALPHA_PMERROR_MAS_DBL,
  DELTA_PMERROR_MAS_DBL,
  ALPHAPMC_DEG_DBL,
  DELTAPMC_DEG_DBL,
  EPOCHPMC_DBL,
  MAGV_DBL,
  SPECTRALTYPE_STR,
  EPOCH_DBL,
  EPOCHSYSTEM_STR,
  EQUINOX_DBL,
  EQUINOXSYSTEM_STR,
  OBJECTNAME_STRING,
  EXPOSURETYPE_STRING,
  SEQUENCE_STRING,
  AMPNAME_STRING,
  COORDINATESSYSTEM_STRING,
  TOTALINTEGRATIONTIME_DBL,
  PARALLAX_MAS_DBL,
  DEFOCUSMM_DBL,
  LIMITUTMIN_HOUR_DBL,
  LIMITUTMID_HOUR_DBL,
  LIMITUTMAX_HOUR_DBL,
  LIMITUTING_HOUR_DBL,
  LIMITUTEGR_HOUR_DBL,
  PISCOMOD_STRING,
  /**
   * The CRTTPL_ keys carry the parameters of a single template rather than of the whole target.
   */
  CRTTPL_EXPOTIME_SEC,
  CRTTPL_FILTER,
  CRTTPL_ALPHAOFFSET_ASEC,
  CRTTPL_DELTAOFFSET_ASEC,
  CRTTPL_DEFOCUS_MM
  //@formatter:on
}
