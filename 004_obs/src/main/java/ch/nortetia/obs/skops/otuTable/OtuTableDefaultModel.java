package ch.nortetia.obs.skops.otuTable;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * <h1> le model pour la table des OTU </h1>
 * But: contenir la liste des OtuForOtuTable
 * 
 * <b> Attention comme c'est un Model pour Table il implemente <b>
 * <ul>
 *    <li> la mise a jour des listener:  fireXXXX    </li>  
 *    <li> extend <b> AbstractTableModel</b>  </li>
    </ul>
 * 
 *
 */
public class OtuTableDefaultModel extends AbstractTableModel  implements OtuTableModel{ 

	private static final long serialVersionUID = -1557134648309792703L;
	
	// les listener doivent etre dans la clase de base
	
	protected ArrayList<OtuForOtuTable> otuList ;
	
	private ArrayList<String> columnsNamesFullSet ;    // liste des noms de colonnes
	
	
	/**
	 * constructeur: tous les constructeurs doivent faire 
	 *       - les parametres obligatoires passes en argument
	 *       - consctruire les listes
	 *       - mettre les parametres optionnels a leur valeur defaut  
	 *       
	 */
	public OtuTableDefaultModel() {
		 super() ;
		 
		 // Starts empty so getRowCount is 0 before any OTU is added.
		 otuList = new ArrayList<OtuForOtuTable>() ;
		 
		 // la liste des noms de colonne, vide pour pouvoir continuer avec une liste de 0
		 columnsNamesFullSet = new ArrayList<String>() ;
		 
	}
	


	@Override
	public void addOtuArrayList(ArrayList<OtuForOtuTable> otuList) {
		// Appends rather than replaces; the argument list is copied element by element.
		this.otuList.addAll(otuList) ;		
		this.fireTableDataChanged() ;	
	}
	
	@Override
	public void setTableColumnFullSet(ArrayList<String> columnsNamesFullSet) {
		// Stores the caller's list itself, so later changes to it affect the columns without an
		// event.
		this.columnsNamesFullSet = columnsNamesFullSet ;
		// A structure event makes the JTable rebuild its columns when auto-create is on.
		this.fireTableStructureChanged() ;
	}
	
	@Override
	public ArrayList<OtuForOtuTable> getAllOtu() { 
		return otuList ;
	}
	
	
	/////////  DEBUT des methodes a redefinir dans les sous-classes
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Always null here, so getColumnClass falls back to Object unless a subclass returns values.
		return null ;
	}
	
	/////////  FIN des methodes a redefinir dans les sous-classes
	
	//////////// DEBUT des Methodes a REDEFINIR \\\\\\\\\\\\\

	/**
	 * Returns the most specific superclass for all the cell values in the column.
     * This is used by the JTable to set up a default renderer and editor for the column.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// on va retourner la classe de la premiere ligne  car ne suis pas sur d'avoir une liste --> getAllUVOallUVBs       
		if (getRowCount() == 0)
			return Object.class ;
		Object value = getValueAt(0,columnIndex) ;
		return (value == null) ? Object.class : value.getClass() ;
	}
	
	@Override
	public int getColumnCount() {
		// on va retourner la taille de la liste des noms de colonnes  --> columnsNames
		System.out.println("getColumnCount  return:"+columnsNamesFullSet.size() ) ;
		return columnsNamesFullSet.size() ;
	}
	
	@Override
	public String getColumnName(int index) {
		System.out.println("getColumnName  return:"+columnsNamesFullSet.get(index) ) ;
		return columnsNamesFullSet.get(index) ;
	}
	
	@Override
	public int getRowCount() {
		if (otuList == null) 
			return 0 ;
		else
			return otuList.size();
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// All cells are read-only.
		return false ;
	}
	
	////////////// DEBUT des Methodes a CREER   \\\\\\\\\\\\	
	

	public ArrayList<String> getColumnsNames() {
		return columnsNamesFullSet ;
	}
	
	@Override
	public  ArrayList<String> getColumnsNamesFullSet() {
		return columnsNamesFullSet ;
		
	}
		
	/*
	    je ne sais pas comment faire autrement . Il trouve les View index mais pas les Model index...
	 */
	@Override
	public int getColumnIndex(String name)  {
		// Returns -1 when no column matches.
		int col =  -1 ;
		
		int numCols = getColumnCount() ;
		String columnName ;
		
		for ( int k= 0 ; k < numCols ; k++) {
			
			columnName = getColumnName(k) ;
			// Exact, case-sensitive match on model names; the first match wins.
			if ( columnName.compareTo(name) == 0 ) {
				col =  k ;
				break;
			}
				
		}
		return col ;
		
		
	}
	
}
