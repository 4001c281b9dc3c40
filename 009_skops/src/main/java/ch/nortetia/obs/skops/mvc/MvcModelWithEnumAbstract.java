/*
 * Holds model values in an array indexed by enum ordinal and tells registered listeners when they
 * change. The setters differ in side effects: setValue marks the model changed and fires at once
 * when firing is enabled, setValueQuiet only marks it, and setValueRaw neither marks nor fires.
 * Pending quiet or unfired changes are delivered by fireValueChangedConditional, which fires only
 * while the inherited modelChanged flag is set. Both fire methods clear that flag.
 */
package ch.nortetia.obs.skops.mvc;

import java.util.UUID;

public abstract  class MvcModelWithEnumAbstract<ENUM extends Enum<ENUM>> extends MvcModelBasicAbstract 
{
	/**
	 * Indexed by ordinal, so it must be at least as long as the enum and filled before any getter
	 * or setter runs.
	 */
	protected Object[] values;
	protected boolean fireValueEnabled = true;
	
	public Object[] getValues() 		{return values;}
	public Object getValue(final ENUM id) {return values[id.ordinal()];}
	
	/**
	 * A Double is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3; any other entry must be
	 * an Integer or the cast throws ClassCastException.
	 */
	public  int getIntValue(final ENUM id) 
	{	 
		if(values[id.ordinal()] instanceof Double)
		{
		return (int) (double) (Double) values[id.ordinal()];
		}
		else
		{
		return (Integer) values[id.ordinal()];
		}
	}

	/**
	 * Works like getIntValue, except that a non-Double entry must be a Long.
	 */
	public  long getLongValue(final ENUM id) 
	{	 
		if(values[id.ordinal()] instanceof Double)
		{
		return (long) (double) (Double) values[id.ordinal()];
		}
		else
		{
		return (Long) values[id.ordinal()];
		}
	}

	/**
	 * A Double is returned as is; otherwise the entry must be an Integer, which is widened to
	 * double.
	 */
	public  double getDoubleValue(final ENUM id) 
	{
		if(values[id.ordinal()] instanceof Double)
		{
		return (Double) values[id.ordinal()];
		}
		else
		{
		return (int)(Integer) values[id.ordinal()];
		}
	}

	public  String getStringValue(final ENUM id) 
	{
		return (String) values[id.ordinal()];
	}

	public  Boolean getBooleanValue(final ENUM id) 
	{
		return (Boolean) values[id.ordinal()];
	}
	
	public  double [] getDoubleVectorValue(final ENUM id) 
	{
		return (double []) values[id.ordinal()];
	}
	
	@Override
	public boolean debug() 
	{
		return this.debug;
	}

	public void setValue(final ENUM id,final Object value) 
	{
	// Change detection calls equals on the stored entry, so that entry must not be null; an equal
	// value leaves the flag and the listeners untouched.
	if(!values[id.ordinal()].equals(value))
		{
		if(debug)System.out.println("MvcModelWithEnumAbstract: setValue id=" + id + " old = " + values[id.ordinal()] + " new = " + value + "  from "+getClass());
		if(debug)System.out.println("MvcModelWithEnumAbstract: !!!MODEL CHANGE   fireValueEnabled="+fireValueEnabled);
		this.modelChanged = true;
		values[id.ordinal()] = value;
		// With firing off, modelChanged stays true, so a later fireValueChangedConditional still
		// delivers the change.
		if (fireValueEnabled)fireValueChanged(id, null);
		}
	}
	
	public void setValueQuiet(final ENUM id,final Object value) 
	{
	if(!values[id.ordinal()].equals(value))
		{
		if(debug)System.out.println("MvcModelWithEnumAbstract: setValueQuiet id=" + id + " old = " + values[id.ordinal()] + " new = " + value + "  from "+getClass());
		if(debug)System.out.println("MvcModelWithEnumAbstract: !!!MODEL CHANGE");
		this.modelChanged = true;
		values[id.ordinal()] = value;
		}
	}
	
	/**
	 * Writes even an equal value and leaves the flag alone, so no conditional fire will report
	 * this write.
	 */
	public void setValueRaw(final ENUM id,final Object value) 
	{
		if(debug)System.out.println("MvcModelWithEnumAbstract: setValueRaw id=" + id + " old = " + values[id.ordinal()] + " new = " + value + "  from "+getClass());
		if(debug)System.out.println("MvcModelWithEnumAbstract: !!! raw means:  MODEL DO NOT CHANGE !!!!!");
		values[id.ordinal()] = value;
	}
	
	public void setFireValueEnabled(final boolean fireValue)
	{
		fireValueEnabled = fireValue;
		// Turning firing off also drops earlier pending changes, so fireValueChangedConditional
		// ignores them.
		if(!fireValue)
		{
		if(debug)System.out.println("MvcModelWithEnumAbstract: !!!MODEL CHANGE RESET TO FALSE from "+getClass());
		this.modelChanged = false;
		}
	}
	
	@Override
	public void addValueListener(final InterfaceMvcListener l) 
	{
		listeners.add(InterfaceMvcListener.class, l);
		
	}

	@Override
	public void removeValueListener(final InterfaceMvcListener l) 
	{
		listeners.remove(InterfaceMvcListener.class, l);
	}

	@Override
	public void fireValueChanged() 	    
	{
		fireValueChanged(null, null);
	}

	
	public void fireValueChanged(final ENUM id, final UUID uuid)
    {
		// An index of -1 marks an event that names no particular value; MvcTextField ignores such
		// events because no ordinal matches -1.
		int index = -1;
        if (id != null)index = id.ordinal();
		for (InterfaceMvcListener listener : listeners.getListeners(InterfaceMvcListener.class))
        {
        if(debug)System.out.println("-----------> fireValueChanged from = "+getClass()+" to = "+ listener.getClass()+"  id= "+ id+"  uuid= "+uuid);
		listener.valueChanged(new MvcChangeEvent(this, index,uuid,debug));
        }
		this.modelChanged = false;
    }

	
	public void fireValueChangedConditional(final ENUM id, final UUID uuid)
    {
		if(!modelChanged){
			if(debug)System.out.println("-----------> fireValueChangedConditional: do nothing because no change");
			return;
			}
		int index = -1;
        if (id != null)index = id.ordinal();
		for (InterfaceMvcListener listener : listeners.getListeners(InterfaceMvcListener.class))
        {
		if(debug)System.out.println("-----------> fireValueChangedConditional from = "+getClass()+" to = "+ listener.getClass()+"  id= "+ id+"  uuid= "+uuid);
		listener.valueChanged(new MvcChangeEvent(this, index,uuid,debug));
        }
		this.modelChanged = false;
    }
	
	public String modelToString()
	{
		String out = "";
		// Two entries 5 and "abc" give "ind=0 cont=5 - ind=1 cont=abc - ".
		for (int i = 0; i < values.length; i++) out = out.concat("ind="+i+" cont="+values[i]+" - ");
		return out;
	}
	
	public void showTrace()
	{
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK MvcModelWithEnumAbstract------------------------------------------+");
		// Only frames whose text starts with the project package prefix are printed.
		for (int i = 0; i < traces.length; i++) if(traces[i].toString().startsWith("ch.nortetia.obs"))System.out.println("| "+traces[i]);
		System.out.println("+---END--STACK MvcModelWithEnumAbstract------------------------------------------+");
	}
}
