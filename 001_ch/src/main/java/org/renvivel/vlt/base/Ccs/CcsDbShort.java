/*
 * Reads and writes one attribute as a Short: getValue trims and parses the first string read back,
 * and setValue writes the value's decimal text.
 */
package org.renvivel.vlt.base.Ccs;

public class CcsDbShort extends CcsDbMonitor {
	
  public CcsDbShort(String attrName) throws CcsException {
    super(attrName);
  }
	
  public Short getValue() throws CcsException {
    String [] ss = dbRead();
    return new Short(ss[0].trim());
  }
	
  public void setValue(Object value) throws CcsException {
    setValue((Short)value);
  }
	
  public void setValue(Short p) throws CcsException {
    String[] values = new String[1];
    values[0] = (p.toString());
    dbWrite(values);
  }
}
