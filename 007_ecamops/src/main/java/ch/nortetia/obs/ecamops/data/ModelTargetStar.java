package ch.nortetia.obs.ecamops.data;

import ch.nortetia.obs.skops.util.RaDecCoordinates;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

import uk.ac.starlink.pal.AngleDR;
import uk.ac.starlink.pal.Pal;

/**
 * Stores the information's about the selected target star.
 * Compute other information's from it (JD of observation).
 */
public class ModelTargetStar {

    private EventListenerList modelTargetChangedListenerList;
    private Object[] values;
    private boolean debug = false;
    private boolean fireValueEnabled = true;
    private ArrayList<String> columns = new ArrayList<String>();
    private ArrayList<String> contents = new ArrayList<String>();
    // Listes des stars de reference et de la target star (avec leur mags ...)

    private ArrayList<RaDecCoordinates> referenceStars = new ArrayList<RaDecCoordinates>();
    private RaDecCoordinates targetStar = null;
    private static ModelTargetStar instance = null;

    /**
     * Acces for the ModelTargetStar unic instance from any class.
     * 
     * @return ModelTargetStar
     */
    public static ModelTargetStar getInstance() {
        // The single instance is created lazily on the first call and reused afterwards.
        if (ModelTargetStar.instance == null) {
            ModelTargetStar.instance = new ModelTargetStar();
        }
        return ModelTargetStar.instance;
    }

    /**
     * Constructor.
     */
    private ModelTargetStar() {
        super();
        modelTargetChangedListenerList = new EventListenerList();
        // There is one slot per enum constant, indexed by ordinal. Reordering the enum changes
        // which slot each id uses but keeps the array size right.
        values = new Object[EnumTargetStar.values().length];
        // Fills the slots so that later setValue calls have a non-null value to compare against.
        setModelToDefault();
    }

    /**
     * Set all value of the model to default.
     */
    public void resetModel() {

        setModelToDefault();
    }

    /**
     * Set all value of the model to default.
     */
    public void setModelToDefault() {

        System.out.println("--------------- set default value into the model and clear target and reference star");

        // Raw writes are used here, so resetting the model fires no event. Listeners must be
        // notified separately.
        setValueRaw(EnumTargetStar.ALPHA_DEG_DBL, 0d);
        setValueRaw(EnumTargetStar.DELTA_DEG_DBL, 0d);
        setValueRaw(EnumTargetStar.ALPHACATALOG_DEG_DBL, 0d);
        setValueRaw(EnumTargetStar.DELTACATALOG_DEG_DBL, 0d);
        setValueRaw(EnumTargetStar.ALPHA_PM_MAS_DBL, 0d);
        setValueRaw(EnumTargetStar.DELTA_PM_MAS_DBL, 0d);
        setValueRaw(EnumTargetStar.ALPHA_PMERROR_MAS_DBL, 0d);
        setValueRaw(EnumTargetStar.DELTA_PMERROR_MAS_DBL, 0d);
        setValueRaw(EnumTargetStar.ALPHAPMC_DEG_DBL, 0d);
        setValueRaw(EnumTargetStar.DELTAPMC_DEG_DBL, 0d);
        setValueRaw(EnumTargetStar.EPOCHPMC_DBL, 2000d);
        setValueRaw(EnumTargetStar.MAGV_DBL, 10d);
        setValueRaw(EnumTargetStar.SPECTRALTYPE_STR, "Undefined");
        setValueRaw(EnumTargetStar.EPOCH_DBL, 2000d);
        setValueRaw(EnumTargetStar.EPOCHSYSTEM_STR, "J");
        setValueRaw(EnumTargetStar.EQUINOX_DBL, 2000d);
        setValueRaw(EnumTargetStar.EQUINOXSYSTEM_STR, "J");
        setValueRaw(EnumTargetStar.OBJECTNAME_STRING, "Undefined");
        setValueRaw(EnumTargetStar.EXPOSURETYPE_STRING, "Undefined");
        setValueRaw(EnumTargetStar.SEQUENCE_STRING, "Undefined");
        setValueRaw(EnumTargetStar.AMPNAME_STRING, "Undefined");
        setValueRaw(EnumTargetStar.COORDINATESSYSTEM_STRING, "Undefined");
        setValueRaw(EnumTargetStar.TOTALINTEGRATIONTIME_DBL, 0d);
        // -1 acts as the "no value" marker for parallax and the UT limits, matching what the
        // setLimitUt string setters store for "-1" or "~".
        setValueRaw(EnumTargetStar.PARALLAX_MAS_DBL, -1d);
        setValueRaw(EnumTargetStar.DEFOCUSMM_DBL, 0d);
        setValueRaw(EnumTargetStar.LIMITUTMIN_HOUR_DBL, -1d);
        setValueRaw(EnumTargetStar.LIMITUTING_HOUR_DBL, -1d);
        setValueRaw(EnumTargetStar.LIMITUTMID_HOUR_DBL, -1d);
        setValueRaw(EnumTargetStar.LIMITUTEGR_HOUR_DBL, -1d);
        setValueRaw(EnumTargetStar.LIMITUTMAX_HOUR_DBL, -1d);
        setValueRaw(EnumTargetStar.PISCOMOD_STRING, "on");
        setValueRaw(EnumTargetStar.CRTTPL_EXPOTIME_SEC, 0d);
        setValueRaw(EnumTargetStar.CRTTPL_FILTER, "Undefined");
        setValueRaw(EnumTargetStar.CRTTPL_ALPHAOFFSET_ASEC, 0d);
        setValueRaw(EnumTargetStar.CRTTPL_DELTAOFFSET_ASEC, 0d);
        setValueRaw(EnumTargetStar.CRTTPL_DEFOCUS_MM, 0d);
        // The target and reference stars are dropped without an event, unlike setTargetStar and
        // setReferenceStars.
        targetStar = null;
        referenceStars.clear();
        clearData();
    }

    /**
     * Set value of the model without trigger event.
     * 
     * @param id EnumStarInformation
     * @param value Object
     */
    public void setValueRaw(EnumTargetStar id, Object value) {
        values[id.ordinal()] = value;
    }

    /**
     * Bring alpha and delta to epoch and equinox 2000, using proper motion and parallax.
     */
    public void correctProperMotion() {
        // Parallax is stored in milliarcseconds and passed to Pm in arcseconds, so 10 mas becomes
        // 0.01. The default -1 mas becomes -0.001 arcsec and is passed through unchanged.
        double parallax_asec = getParallax_mas() / 1000;
        double equinox2000 = 2000;

        Pal pal = new Pal();

        AngleDR angleDR = new AngleDR(Math.toRadians(getAlphaDegre()), Math.toRadians(getDeltaDegre()));
        double[] properMotion_radPerYear = new double[2];
        // mas -> arcsec -> degrees -> radians
        properMotion_radPerYear[0] = Math.toRadians(getAlphaPMMasPerYear() / 1000 / 3600);
        properMotion_radPerYear[1] = Math.toRadians(getDeltaPMMasPerYear() / 1000 / 3600);

        // --- Epoch <> Equinox => apply ProperMotion to Epoch = Equinox
        if (getEpoch() != getEquinox()) {
            // The first stage moves the position from the catalogue epoch to the equinox year. For
            // example, epoch 1991.25 with equinox 2000 is moved forward 8.75 years and then skips
            // the second stage.
            angleDR = pal.Pm(angleDR, properMotion_radPerYear, parallax_asec, 0, getEpoch(), getEquinox());
            // setEpoch fires listeners here, before the new alpha and delta are stored at the end
            // of the method. A listener therefore sees the new epoch alongside the old
            // coordinates.
            setEpoch(getEquinox());
        }

        // --- Equinox <> 2000 => apply ProperMotion to Equinox = 2000
        if (getEquinox() != equinox2000) {
            angleDR = pal.Pm(angleDR, properMotion_radPerYear, parallax_asec, 0, getEquinox(), equinox2000);
            setEpoch(equinox2000);
            setEquinox(equinox2000);
        }
        // Both setters wrap or reflect their input, so a result slightly below 0 degrees becomes
        // just under 360.
        setAlphaDegre(Math.toDegrees(angleDR.getAlpha()));
        setDeltaDegre(Math.toDegrees(angleDR.getDelta()));
    }

    /**
     * Correct target star coordinates for proper motion
     * from epoch 2000 to the epoch of the given date
     * 
     * @param mjd modified julian date
     */
    public void computeCoordinatesProperMotionCorrected(double mjd) {
        /*
         * Calcul des coordonnees de la target star corrigess
         * pour le proper motion entre la date epoch ( equinox)
         * et la date d'aujourd'hui
         */
        Pal pal = new Pal();
        // Converts the MJD to a Julian epoch year, so MJD 51544.5 gives 2000.0.
        double todayEpoch = pal.Epj(mjd);

        // J2000.0
        AngleDR angleDR2000 = new AngleDR(getAlphaRadian(), getDeltaRadian());
        double[] properMotion_radPerYear = new double[2];
        properMotion_radPerYear[0] = getAlphaPMRadianPerYear();
        properMotion_radPerYear[1] = getDeltaPMRadianPerYear();

        // The radial velocity of 0 means only proper motion and parallax move the position.
        AngleDR angleDRPmToday = pal.Pm(angleDR2000, properMotion_radPerYear, getParallax_mas() / 1000, 0, 2000, todayEpoch);

        // setter le resultat dans ModelTargetStar
        setValueRaw(EnumTargetStar.ALPHAPMC_DEG_DBL, Math.toDegrees(angleDRPmToday.getAlpha()));
        setValueRaw(EnumTargetStar.DELTAPMC_DEG_DBL, Math.toDegrees(angleDRPmToday.getDelta()));
        setValueRaw(EnumTargetStar.EPOCHPMC_DBL, todayEpoch);
    }

    /**
     * Clear all information.
     */
    public void clearData() {
        columns.clear();
        contents.clear();
    }

    /**
     * Add an other information.
     * 
     * @param key The key(column) of the data.
     * @param content The content(value) of the data.
     */
    public void addDataKeyContent(String key, String content) {
        // Duplicate keys are allowed. getDataContent and removeDataKey only ever see the first
        // occurrence.
        columns.add(key);
        contents.add(content);
    }

    /**
     * Remove a data (column and content)
     * 
     * @param key column name
     */
    public void removeDataKey(String key) {
        // columns and contents are parallel lists and must stay the same length. Only the first
        // matching key is removed, so a duplicated key needs one call per copy.
        int index = columns.indexOf(key);
        if (index != -1) {
            columns.remove(index);
            contents.remove(index);
        }
    }

    /**
     * Return the content (info) of a column.
     * 
     * @param key Name of the column.
     * 
     * @return String or null.
     */
    public String getDataContent(String key) {
        // Returns the content at the same index as the first matching column. A contents list
        // shorter than columns makes this throw IndexOutOfBoundsException.
        int index = columns.indexOf(key);
        if (index == -1) {
            return null;
        } else {
            return contents.get(index);
        }
    }

    /**
     * Return a clone of the Columns array.
     * 
     * @return ArrayList<String>.
     */
    public ArrayList<String> getDataColumnsList() {
        // This is a shallow copy, so changing the returned list does not alter the model.
        return new ArrayList<String>(columns);
    }

    /**
     * Return a clone of the Contents array.
     * 
     * @return ArrayList<String>.
     */
    public ArrayList<String> getDataContentsList() {
        return new ArrayList<String>(contents);
    }

    /**
     * Set the list of columns.
     * 
     * @param columns ArrayList<String>.
     */
    public void setColumns(ArrayList<String> columns) {
        // Replacing columns alone does not touch contents, so the caller must keep both lists
        // aligned. A null argument throws NullPointerException.
        this.columns = new ArrayList<String>(columns);
    }

    /**
     * Set the list of contents.
     * 
     * @param contents ArrayList<String>.
     */
    public void setContents(ArrayList<String> contents) {
        this.contents = new ArrayList<String>(contents);
    }

    /**
     * Return the associated Value as degree.
     * 
     * @return double
     */
    public double getAlphaDegre() {
        return getDoubleValue(EnumTargetStar.ALPHA_DEG_DBL);
    }

    /**
     * Return the associated Value as degree.
     * 
     * @return double
     */
    public double getDeltaDegre() {
        return getDoubleValue(EnumTargetStar.DELTA_DEG_DBL);
    }

    /**
     * Return the associated catalog Value as degree.
     * initial coordinate for catalog query.
     * 
     * @return double
     */
    public double getAlphaCatalogDegre() {
        return getDoubleValue(EnumTargetStar.ALPHACATALOG_DEG_DBL);
    }

    /**
     * Return the associated catalog Value as degree.
     * initial coordinate for catalog query.
     * 
     * @return double
     */
    public double getDeltaCatalogDegre() {
        return getDoubleValue(EnumTargetStar.DELTACATALOG_DEG_DBL);
    }

    /**
     * Return the associated Value as degree. Corrected for proper motion
     * to target observation date
     * 
     * @return double
     */
    public double getAlphaPMCDegre() {
        return getDoubleValue(EnumTargetStar.ALPHAPMC_DEG_DBL);
    }

    /**
     * Return the associated Value in degrees. Corrected for proper motion
     * it is the coordinates at the target observation
     * 
     * @return double delta in degrees
     */
    public double getDeltaPMCDegre() {
        return getDoubleValue(EnumTargetStar.DELTAPMC_DEG_DBL);
    }

    /**
     * Return the associated Value as Radian.
     * 
     * @return double
     */
    public double getAlphaRadian() {
        return Math.toRadians(getDoubleValue(EnumTargetStar.ALPHA_DEG_DBL));
    }

    /**
     * Return the associated Value as Radian.
     * 
     * @return double
     */
    public double getDeltaRadian() {
        return Math.toRadians(getDoubleValue(EnumTargetStar.DELTA_DEG_DBL));
    }

    /**
     * Return the alpha proper motion of the star in mas per year.
     * 
     * @return alpha in mas per year
     */
    public double getAlphaPMMasPerYear() {
        return getDoubleValue(EnumTargetStar.ALPHA_PM_MAS_DBL);
    }

    /**
     * Return the delta proper motion of the star in mas per year.
     * 
     * @return delta in mas per year
     */
    public double getDeltaPMMasPerYear() {
        return getDoubleValue(EnumTargetStar.DELTA_PM_MAS_DBL);
    }

    /**
     * Return the alpha proper motion in radian per year
     * 
     * @return double
     */
    public double getAlphaPMRadianPerYear() {
        return Math.toRadians(getDoubleValue(EnumTargetStar.ALPHA_PM_MAS_DBL) / 1000 / 3600);
    }

    /**
     * Return the delta proper motion in radian per year
     * 
     * @return double
     */
    public double getDeltaPMRadianPerYear() {
        return Math.toRadians(getDoubleValue(EnumTargetStar.DELTA_PM_MAS_DBL) / 1000 / 3600);
    }

    /**
     * Return the epoch of the value
     * 
     * @return double
     */
    public double getEpoch() {
        return getDoubleValue(EnumTargetStar.EPOCH_DBL);
    }

    /**
     * Return the epoch of the target observation, saved in model
     * value is update when coordinate are corrected for proper motion in fonction of today
     * 
     * @return double
     */
    public double getEpochPMC() {
        return getDoubleValue(EnumTargetStar.EPOCHPMC_DBL);
    }

    /**
     * Return the epoch system of the values<br>
     * J = julian date, B = Besselian date
     * 
     * @return String one letter defining the epoch system, J or B
     */
    public String getEpochSystem() {
        return getStringValue(EnumTargetStar.EPOCHSYSTEM_STR);
    }

    /**
     * Return the equinox of the value
     * 
     * @return double
     */
    public double getEquinox() {
        return getDoubleValue(EnumTargetStar.EQUINOX_DBL);
    }

    /**
     * Return the equinox system of the values<br>
     * J = julian date, B = Besselian date
     * 
     * @return String one letter defining the equinox system, J or B
     */
    public String getEquinoxSystem() {
        return getStringValue(EnumTargetStar.EQUINOXSYSTEM_STR);
    }

    /**
     * Return the distance of the star in parsec.
     * 
     * @return  double distance in Parsec.
     */
    public double getDistance_parsec() {
        // This is 1000 divided by parallax in mas. 10 mas gives 100 pc, the -1 default gives
        // -1000, and 0 gives positive infinity.
        return 1000. / getDoubleValue(EnumTargetStar.PARALLAX_MAS_DBL);
    }

    /**
     * Return the parallax in milli arcsec.
     * 
     * @return  double parallax in milli arcsec.
     */
    public double getParallax_mas() {
        return getDoubleValue(EnumTargetStar.PARALLAX_MAS_DBL);
    }

    /**
     * Return the magnitude (V).
     * 
     * @return  double magnitude (V) 
     */
    public double getMagV() {
        return getDoubleValue(EnumTargetStar.MAGV_DBL);
    }

    /**
     * Return the focus defocus in mm.
     * 
     * @return  double focus defocus in mm.
     */
    public double getDefocus_mm() {
        return getDoubleValue(EnumTargetStar.DEFOCUSMM_DBL);
    }

    /**
     * Return the TotalIntegrationTime in second.
     * 
     * @return  double TotalIntegrationTime in second.
     */
    public double getTotalIntegrationTime_sec() {
        return getDoubleValue(EnumTargetStar.TOTALINTEGRATIONTIME_DBL);
    }

    /**
     * Return the object name value.
     * 
     * @return String object name value.
     */
    public String getObjectName() {
        return getStringValue(EnumTargetStar.OBJECTNAME_STRING);
    }

    /**
     * Return the exposure Type value.
     * 
     * @return String exposure Type value.
     */
    public String getExposureType() {
        return getStringValue(EnumTargetStar.EXPOSURETYPE_STRING);
    }

    /**
     * Return the sequence value.
     * 
     * @return String sequence value.
     */
    public String getSequence() {
        return getStringValue(EnumTargetStar.SEQUENCE_STRING);
    }

    /**
     * Return the amp name value.
     * 
     * @return String amp name value.
     */
    public String getAmpName() {
        return getStringValue(EnumTargetStar.AMPNAME_STRING);
    }

    /**
     * Return the coordinates system value defining if a system is available for this star or not.
     * 
     * @return String coordinates system value.
     */
    public String getCoordinatesSystem() {
        return getStringValue(EnumTargetStar.COORDINATESSYSTEM_STRING);
    }

    /**
     * Return Alpha of the star in hms format.
     * 
     * @return String hms alpha.
     */
    public String getFormattedAlpha() {
        // Degrees are converted to seconds of time at 15 degrees per hour. For example, 180
        // degrees is 12 h, which is 43200 s.
        return TimeConversion.convertSecToFormattedHMS((getDoubleValue(EnumTargetStar.ALPHA_DEG_DBL) / 15) * 3600);
    }

    /**
     * Return Delta of the star in dms format.
     * 
     * @return String dms delta.
     */
    public String getFormattedDelta() {
        // Degrees are converted to arcseconds. For example, -30 degrees gives -108000.
        return TimeConversion.convertSecToFormattedSimpleDMS(getDoubleValue(EnumTargetStar.DELTA_DEG_DBL) * 3600);
    }

    /**
     * Return formatted HMS alpha
     * 
     * @return String
     */
    public String getFormattedAlphaMilli() {
        return TimeConversion.convertSecToFormattedHMSMilli((getDoubleValue(EnumTargetStar.ALPHA_DEG_DBL) / 15) * 3600);
    }

    /**
     * Return formatted SimpleDMS delta
     * 
     * @return String
     */
    public String getFormattedDeltaMilli() {
        return TimeConversion.convertSecToFormattedSimpleDMSMilli(getDoubleValue(EnumTargetStar.DELTA_DEG_DBL) * 3600);
    }

    /**
     * Return Formatted HMS alpha PM Corrected
     * @return String
     */
    public String getFormattedAlphaPMCMilli() {
        return TimeConversion.convertSecToFormattedHMSMilli((getDoubleValue(EnumTargetStar.ALPHAPMC_DEG_DBL) / 15) * 3600);
    }

    /**
     * Return Formatted SimpleDMS delta PM Corrected
     * @return String
     */
    public String getFormattedDeltaPMCMilli() {
        return TimeConversion.convertSecToFormattedSimpleDMSMilli(getDoubleValue(EnumTargetStar.DELTAPMC_DEG_DBL) * 3600);
    }

    /**
     * Return LimitUtMin in hour.
     * 
     * @return double LimitUtMin in hour.
     */
    public double getLimitUtMin_hour() {
        return getDoubleValue(EnumTargetStar.LIMITUTMIN_HOUR_DBL);
    }

    /**
     * Return LimitUtIng in hour.
     * 
     * @return double LimitUtIng in hour.
     */
    public double getLimitUtIng_hour() {
        return getDoubleValue(EnumTargetStar.LIMITUTING_HOUR_DBL);
    }

    /**
     * Return LimitUtMid in hour.
     * 
     * @return double LimitUtMid in hour.
     */
    public double getLimitUtMid_hour() {
        return getDoubleValue(EnumTargetStar.LIMITUTMID_HOUR_DBL);
    }

    /**
     * Return LimitUtEgr in hour.
     * 
     * @return double LimitUtEgr in hour.
     */
    public double getLimitUtEgr_hour() {
        return getDoubleValue(EnumTargetStar.LIMITUTEGR_HOUR_DBL);
    }

    /**
     * Return LimitUtMax in hour.
     * 
     * @return double LimitUtMax in hour.
     */
    public double getLimitUtMax_hour() {
        return getDoubleValue(EnumTargetStar.LIMITUTMAX_HOUR_DBL);
    }

    /**
     * Return piscoMod value.
     * 
     * @return String piscoMod value.
     */
    public String getPiscoMod() {
        return getStringValue(EnumTargetStar.PISCOMOD_STRING);
    }

    /**
     * Return CrtTplExpoTime in second.
     * 
     * @return double CrtTplExpoTime in second.
     */
    public double getCrtTplExpoTime_sec() {
        return getDoubleValue(EnumTargetStar.CRTTPL_EXPOTIME_SEC);
    }

    /**
     * Return the filter Scam name value.
     * 
     * @return String Filter Scam name value.
     */
    public String getCrtTplFilter() {
        return getStringValue(EnumTargetStar.CRTTPL_FILTER);
    }

    /**
     * Return the call template Alpha offset in arcsec.
     * 
     * @return double Call template Alpha offset  in arcsec.
     */
    public double getCrtTplAlphaOffset_asec() {
        return getDoubleValue(EnumTargetStar.CRTTPL_ALPHAOFFSET_ASEC);
    }

    /**
     * Return the call template Delta offset in arcsec.
     * 
     * @return double Call template Delta offset  in arcsec.
     */
    public double getCrtTplDeltaOffset_asec() {
        return getDoubleValue(EnumTargetStar.CRTTPL_DELTAOFFSET_ASEC);
    }

    /**
     * Return the call template defocus offset in mm.
     * 
     * @return double Call template defocus offset  in mm.
     */
    public double getCrtTplDefocus_mm() {
        return getDoubleValue(EnumTargetStar.CRTTPL_DEFOCUS_MM);
    }

    /**
     * Set the new Alpha as degree.
     * 
     * @param alphaDegre The new Alpha as degre.
     */
    public void setAlphaDegre(double alphaDegre) {
        // wrap the value into [0, 360)
        if (alphaDegre < 0) {
            // Adding 3600 (ten turns) and then taking the remainder maps, for example, -10 to 350.
            // Inputs below -3600 stay negative, because Java's % keeps the sign of the dividend.
            alphaDegre += 3600;
        }
        // Example: 370 becomes 10. Applying % 360 again in the next line leaves the value
        // unchanged.
        alphaDegre = alphaDegre % 360;
        setValue(EnumTargetStar.ALPHA_DEG_DBL, alphaDegre % 360);
    }

    /**
     * set the new Delta as degree.
     * Limits are -90 to + 90 degre.
     * 
     * @param deltaDegre The new Delta as degre.
     */
    public void setDeltaDegre(double deltaDegre) {
        // to avoid to have angle > 90 deg or < -90 deg (we could turn it ...)
        if (deltaDegre > 90.) {
            // Reflects across the pole, so 100 becomes 80 and 180 becomes 0. Inputs above 270
            // still end below -90.
            deltaDegre = 180. - deltaDegre;
        }
        if (deltaDegre < -90.) {
            // Example: -100 becomes -80.
            deltaDegre = -180 - deltaDegre;
        }
        setValue(EnumTargetStar.DELTA_DEG_DBL, deltaDegre);
    }

    /**
     * Set the new catalog Alpha as degree.
     * from initial catalog request alpha
     * 
     * @param alphaDegre The new Alpha as degree.
     */
    public void setAlphaCatalogDegre(double alphaDegre) {
        // wrap the value into [0, 360)
        if (alphaDegre < 0) {
            // Same wrapping as setAlphaDegre: -10 becomes 350. Values below -3600 stay negative.
            alphaDegre += 3600;
        }
        alphaDegre = alphaDegre % 360;
        setValue(EnumTargetStar.ALPHACATALOG_DEG_DBL, alphaDegre % 360);
    }

    /**
     * set the new  delta from catlaog queryas degree.
     * Limits are -90 to + 90 deg.
     * initial coordinate for catalog query.
     * 
     * @param deltaDegre The delta as degre.
     */
    public void setDeltaCatalogDegre(double deltaDegre) {
        // to avoid to have angle > 90 deg or < -90 deg (we could turn it ...)
        if (deltaDegre > 90.) {
            // Same reflection as setDeltaDegre: 100 becomes 80.
            deltaDegre = 180. - deltaDegre;
        }
        if (deltaDegre < -90.) {
            deltaDegre = -180 - deltaDegre;
        }
        setValue(EnumTargetStar.DELTACATALOG_DEG_DBL, deltaDegre);
    }

    /**
     * Set the new Alpha as HMS String.
     * 
     * @param alpha The new Alpha as hms.
     */
    public void setAlphaDegre(String alpha) {
        // Seconds of time are converted to degrees at 15 degrees per hour. For example, 21600 s is
        // 6 h, which is 90 degrees.
        setAlphaDegre(TimeConversion.convertFormattedHourToSecOfTime(alpha) / 3600 * 15);
    }

    /**
     * Set the new Delta as DMS String.
     * 
     * @param delta The new Delta as dms.
     */
    public void setDeltaDegre(String delta) {
        // Seconds of arc divided by 3600 give degrees, so 324000 arcsec is 90 degrees.
        setDeltaDegre(TimeConversion.convertFormattedAngleToSecOfAngle(delta) / 3600);
    }

    /**
     * Set the new catalog Alpha as HMS String.
     * 
     * @param alpha The new Alpha as hms.
     */
    public void setAlphaCatalogDegre(String alpha) {
    	setAlphaCatalogDegre(TimeConversion.convertFormattedHourToSecOfTime(alpha) / 3600 * 15);
    }

    /**
     * Set the new Catalog Delta as DMS String.
     * initial coordinate for catalog query.
     * 
     * @param delta The new Delta as dms.
     */
    public void setDeltaCatalogDegre(String delta) {
    	setDeltaCatalogDegre(TimeConversion.convertFormattedAngleToSecOfAngle(delta) / 3600);
    }
    
    /**
     * Set new the value of epoch.
     * 
     * @param epoch New value of epoch.
     */
    public void setEpoch(double epoch) {
        setValue(EnumTargetStar.EPOCH_DBL, epoch);
    }

    /**
     * Set new the value of epoch PMC.
     * 
     * @param epoch New value of epochPMC.
     */
    public void setEpochPMC(double epoch) {
        setValue(EnumTargetStar.EPOCHPMC_DBL, epoch);
    }

    /**
     * Set new the value of epochSystem.
     * 
     * @param epochSystem New value of epochSystem.
     */
    public void setEpochSystem(String epochSystem) {
        setValue(EnumTargetStar.EPOCHSYSTEM_STR, epochSystem);
    }

    /**
     * Set new the value of equinox.
     * 
     * @param equinox New value of equinox.
     */
    public void setEquinox(double equinox) {
        setValue(EnumTargetStar.EQUINOX_DBL, equinox);
    }

    /**
     * Set new the value of equinoxSystem.
     * 
     * @param equinoxSystem New value of equinoxSystem.
     */
    public void setEquinoxSystem(String equinoxSystem) {
        setValue(EnumTargetStar.EQUINOXSYSTEM_STR, equinoxSystem);
    }

    /**
     * Set new the value of the star proper motion alpha.
     * 
     * @param alpha_milliArcsecPerYear New value of the alpha proper motion.
     */
    public void setAlphaProperMotionMilliArcsecPerYear(double alpha_milliArcsecPerYear) {
        setValue(EnumTargetStar.ALPHA_PM_MAS_DBL, alpha_milliArcsecPerYear);
    }

    /**
     * Set new the value of the star proper motion delta.
     * 
     * @param delta_milliArcsecPerYear New value of the delta proper motion.
     */
    public void setDeltaProperMotionMilliArcsecPerYear(double delta_milliArcsecPerYear) {
        setValue(EnumTargetStar.DELTA_PM_MAS_DBL, delta_milliArcsecPerYear);
    }

    /**
     * Set new the value of the star parallax.
     * 
     * @param parallax_mas New value of the star parallax.
     */
    public void setParallax_Mas(double parallax_mas) {
        setValue(EnumTargetStar.PARALLAX_MAS_DBL, parallax_mas);
    }

    /**
     * Set object name.
     * 
     * @param objectName New value of the object name.
     */
    public void setObjectName(String objectName) {
        setValue(EnumTargetStar.OBJECTNAME_STRING, objectName);
    }

    /**
     * Set exposure type.
     * 
     * @param exposureType New value of the exposure type.
     */
    public void setExposureType(String exposureType) {
        setValue(EnumTargetStar.EXPOSURETYPE_STRING, exposureType);
    }

    /**
     * Set sequence.
     * 
     * @param sequence New value of the sequence.
     */
    public void setSequence(String sequence) {
        setValue(EnumTargetStar.SEQUENCE_STRING, sequence);
    }

    /**
     * Set amp name.
     * 
     * @param ampName New value of the amp name.
     */
    public void setAmpName(String ampName) {
        setValue(EnumTargetStar.AMPNAME_STRING, ampName);
    }

    /**
     * Set the value of the Magnitude (V).
     * 
     * @param magV New value of the Magnitude (V).
     */
    public void setMagV(double magV) {
        setValue(EnumTargetStar.MAGV_DBL, magV);
    }

    /**
     * Set the Limit Ut Min value.
     * 
     * @param hmsString New value of the Limit Ut Min.
     */
    public void setLimitUtMin(String hmsString) {
        // A null string throws NullPointerException here. "-1" and "~" both store the -1 marker
        // instead of being parsed.
        if (hmsString.equals("-1") || hmsString.equals("~")) {
            setValue(EnumTargetStar.LIMITUTMIN_HOUR_DBL, -1d);
        } else {
            // Seconds of time divided by 3600 give hours, so 19800 s is 5.5 h.
            setValue(EnumTargetStar.LIMITUTMIN_HOUR_DBL, (TimeConversion.convertFormattedHourToSecOfTime(hmsString) / 3600));
        }
    }

    /**
     * Set the Limit Ut Ing value.
     * 
     * @param hmsString New value of the Limit Ut Ing.
     */
    public void setLimitUtIng(String hmsString) {
        if (hmsString.equals("-1") || hmsString.equals("~")) {
            setValue(EnumTargetStar.LIMITUTING_HOUR_DBL, -1d);
        } else {
            setValue(EnumTargetStar.LIMITUTING_HOUR_DBL, (TimeConversion.convertFormattedHourToSecOfTime(hmsString) / 3600));
        }
    }

    /**
     * Set the Limit Ut Mid value.
     * 
     * @param hmsString New value of the Limit Ut Mid.
     */
    public void setLimitUtMid(String hmsString) {
        if (hmsString.equals("-1") || hmsString.equals("~")) {
            setValue(EnumTargetStar.LIMITUTMID_HOUR_DBL, -1d);
        } else {
            setValue(EnumTargetStar.LIMITUTMID_HOUR_DBL, (TimeConversion.convertFormattedHourToSecOfTime(hmsString) / 3600));
        }
    }

    /**
     * Set the Limit Ut Egr value.
     * 
     * @param hmsString New value of the Limit Ut Egr.
     */
    public void setLimitUtEgr(String hmsString) {
        if (hmsString.equals("-1") || hmsString.equals("~")) {
            setValue(EnumTargetStar.LIMITUTEGR_HOUR_DBL, -1d);
        } else {
            setValue(EnumTargetStar.LIMITUTEGR_HOUR_DBL, (TimeConversion.convertFormattedHourToSecOfTime(hmsString) / 3600));
        }
    }

    /**
     * Set the Limit Ut Max value.
     * 
     * @param hmsString New value of the Limit Ut Max.
     */
    public void setLimitUtMax(String hmsString) {
        if (hmsString.equals("-1") || hmsString.equals("~")) {
            setValue(EnumTargetStar.LIMITUTMAX_HOUR_DBL, -1d);
        } else {
            setValue(EnumTargetStar.LIMITUTMAX_HOUR_DBL, (TimeConversion.convertFormattedHourToSecOfTime(hmsString) / 3600));
        }
    }

    /**
     * Set the Limit Ut Min in hour.
     * 
     * @param hour New value of the Limit Ut Min.
     */
    public void setLimitUtMin_hour(double hour) {
        setValue(EnumTargetStar.LIMITUTMIN_HOUR_DBL, hour);
    }

    /**
     * Set the Limit Ut Ing in hour.
     * 
     * @param hour New value of the Limit Ut Ing.
     */
    public void setLimitUtIng_hour(double hour) {
        setValue(EnumTargetStar.LIMITUTING_HOUR_DBL, hour);
    }

    /**
     * Set the Limit Ut Mid in hour.
     * 
     * @param hour New value of the Limit Ut Mid.
     */
    public void setLimitUtMid_hour(double hour) {
        setValue(EnumTargetStar.LIMITUTMID_HOUR_DBL, hour);
    }
    
    /**
     * Set the Limit Ut Egr in hour.
     * 
     * @param hour New value of the Limit Ut Egr.
     */
    public void setLimitUtEgr_hour(double hour) {
        setValue(EnumTargetStar.LIMITUTEGR_HOUR_DBL, hour);
    }

    /**
     * Set the Limit Ut Max in hour.
     * 
     * @param hour New value of the Limit Ut Max.
     */
    public void setLimitUtMax_hour(double hour) {
        setValue(EnumTargetStar.LIMITUTMAX_HOUR_DBL, hour);
    }

    /**
     * Set the piscoMod.
     * 
     * @param piscoMod New value of the piscoMod.
     */
    public void setPiscoMod(String piscoMod) {
        setValue(EnumTargetStar.PISCOMOD_STRING, piscoMod);
    }

    /**
     * Set the CrtTpl Expo Time in seconde.
     * 
     * @param expoTime New value of the CrtTpl Expo Time in seconde.
     */
    public void setCrtTplExpoTime_sec(double expoTime) {
        setValue(EnumTargetStar.CRTTPL_EXPOTIME_SEC, expoTime);
    }

    /**
     * Set the filter Scam name.
     * 
     * @param filter New value of the filter Scam name.
     */
    public void setCrtTplFilter(String filter) {
        setValue(EnumTargetStar.CRTTPL_FILTER, filter);
    }

    /**
     * Set the CrtTpl Alpha offset in arcsec.
     * 
     * @param alphaOffset_asec New value of the CrtTpl Alpha offset in arcsec.
     */
    public void setCrtTplAlphaOffset_asec(double alphaOffset_asec) {
        setValue(EnumTargetStar.CRTTPL_ALPHAOFFSET_ASEC, alphaOffset_asec);
    }

    /**
     * Set the CrtTpl Delta offset in arcsec.
     * 
     * @param deltaOffset_asec New value of the CrtTpl Delta offset in arcsec.
     */
    public void setCrtTplDeltaOffset_asec(double deltaOffset_asec) {
        setValue(EnumTargetStar.CRTTPL_DELTAOFFSET_ASEC, deltaOffset_asec);
    }

    /**
     * Set the CrtTpl Defocus in mm.
     * 
     * @param defocus_mm New value of the CrtTpl Defocus in mm.
     */
    public void setCrtTplDefocus_mm(double defocus_mm) {
        setValue(EnumTargetStar.CRTTPL_DEFOCUS_MM, defocus_mm);
    }

    /**
     * Return Reference stars for this target
     * @return referenceSatrs ArrayList<RaDecCoordinates>
     */
    public ArrayList<RaDecCoordinates> getReferenceStars() {
    	// This returns the live list. Changes made through it alter the model without firing any
    	// event.
    	return referenceStars;
    }

    /**
     * Return a copy of reference stars for this target
     * @return referenceSatrs ArrayList<RaDecCoordinates>
     */
    public ArrayList<RaDecCoordinates> getCopyOfReferenceStars() {
    	// Each element is rebuilt with the RaDecCoordinates copy constructor, so callers cannot
    	// change the stored stars through this list.
    	ArrayList<RaDecCoordinates> clonedReferenceStar = new ArrayList<RaDecCoordinates>();
        for (RaDecCoordinates coordinate : referenceStars) {
            RaDecCoordinates coord = new RaDecCoordinates(coordinate);
            clonedReferenceStar.add(coord);
        }
		return clonedReferenceStar;
    }
    
    /**
     * Set List of reference stars
     * @param referenceStars ArrayList<RaDecCoordinates>
     */
    public void setReferenceStars(ArrayList<RaDecCoordinates> referenceStars) {
    	// The caller's list is kept by reference, not copied. Later changes by the caller appear
    	// in the model silently.
    	this.referenceStars = referenceStars;
    	if(fireValueEnabled) fireModelTargetChanged();
    }
    
    /**
     * Return target star
     * @return targetStar RaDecCoordinates
     */
    public RaDecCoordinates getTargetStar() {
    	return targetStar;
    }
    
    /**
     * Set target star
     * @param targetStar RaDecCoordinates
     */
    public void setTargetStar(RaDecCoordinates targetStar) {
    	// The reference is stored as given, and null is accepted.
    	this.targetStar = targetStar;
    	if(fireValueEnabled) fireModelTargetChanged();
    }
    
    /**
     * Add a listener for this model.<p>
     * To know when the displayed star is changed or when the data have changed.
     * 
     * @param listener The listener to add.
     */
    public void addModelTargetChangedListener(InterfaceModelTargetChangedListener listener) {
        modelTargetChangedListenerList.add(InterfaceModelTargetChangedListener.class, listener);
    }

    /**
     * Warn all listeners that the displayed star is changed.<p>
     * Fire the model changed.
     */
    public void fireModelTargetChanged() {
        // A new event is built for each listener, so each one receives its own copy of the
        // reference-star list.
        for (InterfaceModelTargetChangedListener listener : modelTargetChangedListenerList.getListeners(InterfaceModelTargetChangedListener.class)) {
            listener.modelTargetChanged(new ModelTargetChangeEvent(this, getExposureType(), getObjectName(), 
            		getAmpName(), getAlphaDegre(), getDeltaDegre(), getMagV(), getLimitUtMin_hour(), getLimitUtIng_hour(), getLimitUtEgr_hour(),
            		getLimitUtMax_hour(), getPiscoMod(), getCrtTplExpoTime_sec(), getCrtTplFilter(), getCrtTplAlphaOffset_asec(), getCrtTplDeltaOffset_asec(), 
            		getCrtTplDefocus_mm(), getTargetStar(), getCopyOfReferenceStars()));
        }
    }
    
    /**
     * Set a value of the model.
     * 
     * @param id Ordinal from enumeration.
     * @param value Value to set.
     */
    public void setValue(EnumTargetStar id, Object value) {
        // The stored value must be non-null, because equals is called on it. setModelToDefault
        // fills a slot for every id it names before any setter runs. Comparison uses
        // Object.equals, so an Integer 2000 never equals a stored Double 2000.0, and such a call
        // always replaces the value and fires. Double.equals compares bit patterns, so 0.0 and
        // -0.0 count as different and NaN counts as equal to NaN.
        if (!values[id.ordinal()].equals(value)) {
            // The value is stored even when events are off. Listeners only learn of it through a
            // later fireValueChanged, fireModelTargetChanged or another firing setter.
            values[id.ordinal()] = value;
            if (fireValueEnabled) {
                fireModelTargetChanged();
            }
        }
    }
    
    /**
     * Fire the value change.
     */
    public void fireValueChanged() {
        // This fires even if no value changed, which lets callers send one event after a batch of
        // setters made with events disabled.
        if (fireValueEnabled) {
            fireModelTargetChanged();
        }
    }

    /**
     * Set the value of the attribute fireValueEnabled.<p>
     * The events listeners are not warned if this attribute is set to false.
     * 
     * @param fireValue The new value for fireValueEnabled.
     */
    public void setFireValueEnabled(boolean fireValue) {
        fireValueEnabled = fireValue;
        // The message is printed only when events are being switched off and debug is set.
        if ( (!fireValue) && (debug)) {
            System.out.println("MvcModelWithEnumAbstract: !!!MODEL CHANGE RESET TO FALSE from " + this.getClass());
        }
    }

    /**
     * Return the double value of a property associated with the given id.
     * 
     * @param id Ordinal from enumeration.
     * 
     * @return double Value.
     */
    public double getDoubleValue(EnumTargetStar id) {
        // Only Double and Integer are accepted. A null slot throws NullPointerException and any
        // other type throws ClassCastException.
        if (values[id.ordinal()] instanceof Double) {
            return ((Double)values[id.ordinal()]).doubleValue();
        } else {
            return ((Integer)values[id.ordinal()]).doubleValue();
        }

    }

    /**
     * Return the String value of a property associated with the given id.
     * 
     * @param id Ordinal from enumeration.
     * 
     * @return String Value.
     */
    public String getStringValue(EnumTargetStar id) {
        // A slot holding a non-String value throws ClassCastException here.
        return (String)values[id.ordinal()];
    }


}
