package ch.nortetia.obs.skops.ioCatalog;

/**
 * This interface is used to provide for each symbolic column name a user name, a default content and a description used in catalog edition.<br>
 * <pre>For example see in this package : AnExampleOfEnumColumnNames.java</pre>
 *
 */
public interface InterfaceColumnNames {

    /**
     * Returns user name.
     */
    public String getUserName();

    /**
     * Returns default content.
     */
    public String getDefaultContent();

    /**
     * Returns description.
     */
    public String getDescription();
}
