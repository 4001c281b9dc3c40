/*
 * Wraps one observation so Swing drag-and-drop or clipboard transfer can carry it inside the same
 * JVM. The constructor builds a single local-object flavor, and the flavor queries and
 * getTransferData all compare against that one flavor.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ObservationTransferable implements Transferable {

	//Variables
	private AbstractObservationBloc observationTreeTableNode;
	private DataFlavor dataFlavor;
	
	public ObservationTransferable(AbstractObservationBloc obTreeTableNode){
		
		//Set the local variables
		observationTreeTableNode = obTreeTableNode;
		
		try {
			// The javaJVMLocalObjectMimeType flavor passes the object reference itself instead of
			// a serialized copy, so the receiver gets the same node.
			dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + AbstractObservationBloc.class.getName());	
		} catch (ClassNotFoundException e) {
			// The error is only logged; construction still completes, leaving dataFlavor null.
			LogWriter.getInstance().printErrorLog("ClassNotFoundException thrown while trying to construct a Transferable Object in NodeTransferable class");

		}
	}

	//Method returning the transferred observation
	public AbstractObservationBloc getObservationTreeTableNode() {
		return observationTreeTableNode;
	}
	
	@Override
	public Object getTransferData(DataFlavor aDataFlavor) throws UnsupportedFlavorException, IOException {
		
		// Only the exact flavor built in the constructor yields the node; any other flavor throws
		// UnsupportedFlavorException.
		if (aDataFlavor.equals(dataFlavor)){
			return(observationTreeTableNode);
		}else{
			throw(new UnsupportedFlavorException(aDataFlavor));
		}
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {

		//Create a tab containing the local dataFlavor and returning it
		DataFlavor[] dataFlavors = {dataFlavor};
		// The array always holds exactly one entry.
		return dataFlavors;
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor aDataFlavor) {
		
		return(aDataFlavor.equals(dataFlavor));
	}

}
