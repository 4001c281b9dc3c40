/*
 * A row item for the OTU table: an identifier, preformatted alpha and delta strings, and a numeric
 * rank, all readable and settable.
 */
package ch.nortetia.obs.skops.otuTable;

public interface OtuForOtuTable{
	
	public String getId() ;
	
	public String getFormattedAlpha() ;

	public String getFormattedDelta() ;

	public double getRank() ;

	public void setId(String iD);

	public void setFormattedAlpha(String formattedAlpha);

	public void setFormattedDelta(String formattedDelta) ;

	public void setRank(double rank);

	
}
