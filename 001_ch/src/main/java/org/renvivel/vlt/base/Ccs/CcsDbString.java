/*
 * Exposes one attribute as a String: getValue returns the first element read back, and setValue
 * writes the given text as a one-element array.
 */
package org.renvivel.vlt.base.Ccs;

public class CcsDbString extends CcsDbMonitor {
	
  public CcsDbString(String attrName) throws CcsException {
    super(attrName);
  }
	
  public String getValue() throws CcsException {
    String [] ss = {""};
    ss = dbRead();
    return ss[0];
  }
	
  public void setValue(Object value) throws CcsException {
    setValue((String)value);
  }
	
  public void setValue(String p) throws CcsException {
    String[] values = new String[1];
    values[0] = (p);
    dbWrite(values);
  }
}
