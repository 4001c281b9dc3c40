/*
 * Checked exception that carries a column's symbolic name, user name and index. It passes no
 * message to Exception, so getMessage returns null and callers must read the fields.
 */
package ch.nortetia.obs.skops.ioCatalog;

public class ExceptionRdbEmptyColumn extends Exception {
    private static final long serialVersionUID = -425168859662428796L;

    private String symbolicName;

    private String userName;

    private int index;

    /**
     * Constructor.
     */
    public ExceptionRdbEmptyColumn(String symbolicName, String userName, int index) {
        this.symbolicName = symbolicName;
        this.userName = userName;
        this.index = index;
    }

    public String getSymbolicName() {
        return this.symbolicName;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getIndex() {
        return this.index;
    }
}
