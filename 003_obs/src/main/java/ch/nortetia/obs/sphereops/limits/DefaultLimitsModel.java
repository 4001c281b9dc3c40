/*
 * Holds the minimum and maximum exposure-time limits, in seconds, as boxed Double values in an
 * array indexed by EnumLimits ordinal, and notifies registered LimitsModelListener objects when
 * they change. The single setters compare with the stored value and fire one event only on a real
 * change. setLimitsParams stores both limits and fires at most one event. Each event carries both
 * current limits truncated to int, read through the getters when the event is fired.
 */
package ch.nortetia.obs.sphereops.limits;

import javax.swing.event.EventListenerList;

public class DefaultLimitsModel implements InterfaceLimitsModel {

    /**
     * One slot per EnumLimits constant; every slot must hold a Double, since getDoubleValue casts
     * to Double and the setters call equals on the stored entry.
     */
    private Object [] values;

    private boolean fireValueEnabled = true;

    public DefaultLimitsModel() {
        values = new Object[EnumLimits.values().length];
        // Defaults are 3600 s (one hour) for the minimum and 7200 s (two hours) for the maximum; a
        // constant added to EnumLimits needs its own line here, or the null check below stops the
        // program.
        initValueRaw(EnumLimits.TEXPOMIN_S, 3600.);
        initValueRaw(EnumLimits.TEXPOMAX_S, 7200.);

        for (Object o : values) {
            if (o == null) {
                System.err.println("DefaultLimitsModel bad init, there is null value => exit");
                System.exit(1);
            }
        }

    }

    private void initValueRaw(EnumLimits id, Object value) {
        values[id.ordinal()] = value;
    }

    /**
     * Set the value only (raw method without event) check if value has changed
     */
    public boolean setValueRaw(EnumLimits id, Object value) {
        // Double.equals compares values, so storing 3600.0 over 3600.0 reports no change.
        boolean valueChanged = !(values[id.ordinal()].equals(value));
        values[id.ordinal()] = value;
        return valueChanged;
    }

    /**
     * Set the value and fire a model changed (only if value has changed)
     */
    public void setValue(EnumLimits id, Object value) {
        if ((values[id.ordinal()].equals(value)) == false) {
            values[id.ordinal()] = value;
            if (fireValueEnabled)
                fireLimitsChanged(); // the listeners will receive an event
        }
    }

    // ______________________________________________________________________________
    // management of listeners
    private EventListenerList listeners = new EventListenerList();

    @Override
    public void addLimitsModelListener(LimitsModelListener listener) {
        listeners.add(LimitsModelListener.class, listener);
    }

    @Override
    public void removeLimitsModelListener(LimitsModelListener listener) {
        listeners.remove(LimitsModelListener.class, listener);
    }

    public void fireLimitsChanged() {
        for (LimitsModelListener listener : listeners.getListeners(LimitsModelListener.class)) {
            listener.limitsChanged(new LimitsModelEvent(this, getTexpoMin_s(), getTexpoMax_s()));
        }
    }

    // _________________________________________________________________________________
    // implements public methods
    public double getDoubleValue(EnumLimits id) {
        return ((Double) values[id.ordinal()]);
    }

    @Override
    public int getTexpoMin_s() {
        return (int) getDoubleValue(EnumLimits.TEXPOMIN_S);
    }

    @Override
    public int getTexpoMax_s() {
        return (int) getDoubleValue(EnumLimits.TEXPOMAX_S);
    }

    @Override
    public void setTexpoMin_s(int texpoMin_s) {
        setValue(EnumLimits.TEXPOMIN_S, (double) texpoMin_s);
    }

    @Override
    public void setTexpoMax_s(int texpoMax_s) {
        setValue(EnumLimits.TEXPOMAX_S, (double) texpoMax_s);
    }

    @Override
    public void setLimitsParams(int texpoMin_s, int texpoMax_s) {
        boolean needFire = false;
        // The compound OR still evaluates each call, so both limits are always stored and a single
        // event covers a change to either.
        needFire |= setValueRaw(EnumLimits.TEXPOMIN_S, (double) texpoMin_s);
        needFire |= setValueRaw(EnumLimits.TEXPOMAX_S, (double) texpoMax_s);
        if (needFire) {
            fireLimitsChanged();
        }
    }

}
