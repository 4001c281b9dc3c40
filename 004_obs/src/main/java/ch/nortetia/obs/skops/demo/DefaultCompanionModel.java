/*
 * Keeps a companion's position angle in degrees and separation in arcseconds as boxed values in an
 * array indexed by EnumCompanion ordinal; they start at 0.0 and 1.0. Setters compare the new value
 * with the stored one and notify registered CompanionModelListeners only on a real change. Each
 * listener gets a fresh event with both current values. setCompanionParams stores both values
 * first and then notifies at most once.
 */
package ch.nortetia.obs.skops.demo;

import javax.swing.event.EventListenerList;

public class DefaultCompanionModel implements InterfaceCompanionModel {

    private Object[] values;
    private boolean fireValueEnabled;

    public DefaultCompanionModel() {
        fireValueEnabled = true;

        values = new Object[EnumCompanion.values().length];
        initValueRaw(EnumCompanion.POSITIONANGLE_DEG_DBL, 0.0);
        initValueRaw(EnumCompanion.SEPARATION_ASEC_DBL, 1.0);

        // check
        for (Object object : values) {
            // Every EnumCompanion constant needs a value set above; a constant left without one
            // ends the whole process here.
            if(object==null){
                System.err.println("DefaultCompanionModel bad init, there is null value => exit");
                System.exit(1);
            }
        }
    }

    private void initValueRaw(EnumCompanion id, Object valueObj) {
        values[id.ordinal()] = valueObj;
    }

    public boolean setValueRaw(EnumCompanion id, Object valueObj) {
        // Compares with Double.equals, so 0.0 and -0.0 count as different and NaN as equal to NaN;
        // returns whether the value changed and does not notify.
        boolean valueChanged=(values[id.ordinal()].equals(valueObj)==false);
        values[id.ordinal()] = valueObj;
        return valueChanged;
    }

    public void setValue(EnumCompanion id, Object valueObj) {
        // The constructor check ensures each slot starts non-null, which this equals call relies
        // on.
        if (values[id.ordinal()].equals(valueObj) == false) {
            values[id.ordinal()] = valueObj;
            if (fireValueEnabled) {
                fireCompanionChanged();
            }
        }
    }

//--------------------------- listener of companion
    private EventListenerList listeners = new EventListenerList();

    /**
     * The listener list is a field initialiser, so it exists before the constructor body runs even
     * though it is declared further down.
     */
    @Override
    public void addCompanionModelListener(CompanionModelListener listener) {
        listeners.add(CompanionModelListener.class, listener);
    }

    @Override
    public void removeCompanionModelListener(CompanionModelListener listener) {
        listeners.remove(CompanionModelListener.class, listener);
    }

    public void fireCompanionChanged() {
        // getListeners returns an array, so listeners added or removed during the loop do not
        // change this round.
        CompanionModelListener[] ecouteurs = listeners.getListeners(CompanionModelListener.class);
        for (CompanionModelListener ecouteur : ecouteurs) {
            ecouteur.companionModelChanged(new CompanionModelEvent(this,
                    getCompanionSep_asec(),
                    getCompanionPA_deg()));
        }
    }

    public double getDoubleValue(EnumCompanion id) {
        // Every slot must hold a Double; anything else written through setValue fails this cast.
        return ((Double) values[id.ordinal()]).doubleValue();
    }

    /**
     *
     * @return Star and Companion separation (in arcsec)
     */
    @Override
    public double getCompanionSep_asec() {
        return getDoubleValue(EnumCompanion.SEPARATION_ASEC_DBL);
    }

    /**
     *
     * @param separation_asec Star and Companion separation (in arcsec)
     */
    @Override
    public void setCompanionSep_asec(double separation_asec) {
        setValue(EnumCompanion.SEPARATION_ASEC_DBL, separation_asec);
    }

    /**
     *
     * @return Position angle between Star and Companion (in degree)
     */
    @Override
    public double getCompanionPA_deg() {
        return getDoubleValue(EnumCompanion.POSITIONANGLE_DEG_DBL);
    }

    /**
     *
     * @param positionAngle_deg Position angle between Star and Companion (in
     * degree)
     */
    @Override
    public void setCompanionPA_deg(double positionAngle_deg) {
        setValue(EnumCompanion.POSITIONANGLE_DEG_DBL, positionAngle_deg);
    }

    /**
     *
     * @param separation_asec Star and Companion separation (in arcsec)
     * @param positionAngle_deg Position angle between Star and Companion (in degree)
     */
    @Override
    public void setCompanionParams(double separation_asec, double positionAngle_deg) {
        // fire only once, and only if one of the values changed
        boolean needFire=false;
        // Uses |= and not ||, so the second store runs even when the first already reported a
        // change. For example, from the defaults, setCompanionParams(2.0, 0.0) leaves the angle
        // unchanged, changes the separation, and fires once.
        needFire|=setValueRaw(EnumCompanion.POSITIONANGLE_DEG_DBL, positionAngle_deg);
        needFire|=setValueRaw(EnumCompanion.SEPARATION_ASEC_DBL, separation_asec);
        if (needFire) {
            fireCompanionChanged();
        }
    }
}
