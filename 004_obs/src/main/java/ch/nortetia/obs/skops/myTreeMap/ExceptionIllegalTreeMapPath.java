/*
 * Checked exception recording which tree path failed and the segment where its lookup stopped.
 */
package ch.nortetia.obs.skops.myTreeMap;

public class ExceptionIllegalTreeMapPath  extends Exception {
	
	private static final long serialVersionUID = -1993822214640149670L;

	private String treeMapPath ;
	/**
	 * The one segment that could not be resolved, e.g. ELE for path ELE/PARA.
	 */
	private String elementPath ;
	
	public ExceptionIllegalTreeMapPath(String treeMapPath, String elementPath) {
		this.treeMapPath = treeMapPath ;
		this.elementPath = elementPath ;
	}

	public String getTreeMapPath() {
		return treeMapPath;
	}


	public String getElementPath() {
		return elementPath;
	}
}
