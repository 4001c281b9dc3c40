/*
 * Wraps one AbstractTemplate for drag and drop inside the same JVM. The single flavor is a
 * JVM-local object reference to the AbstractTemplate class, so getTransferData hands back the held
 * reference itself, not a serialized copy.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Transferable Object representing a node for Drag and Drop
 * operation.
 * It basically only holds a reference to the dragged Node.
 * 
 */
public class TemplateTransferable implements Transferable {  
    
	private AbstractTemplate templateTreeTableNode;
    private DataFlavor dataFlavor;

    public TemplateTransferable(AbstractTemplate tplTreeTableNode) {
        templateTreeTableNode = tplTreeTableNode;
        
        try {
        	// If the flavor cannot be built, dataFlavor stays null; equals then never matches, and
        	// every flavor is reported unsupported.
        	dataFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=" + AbstractTemplate.class.getName());	
        }
        catch (ClassNotFoundException e) {
        	LogWriter.getInstance().printErrorLog("ClassNotFoundException thrown while trying to construct a Transferable Object in NodeTransferable class");
    	}
    }

	public AbstractTemplate getTemplateTreeTableNode() {
		return templateTreeTableNode;
	}

    public Object getTransferData(DataFlavor aDataFlavor) throws UnsupportedFlavorException, IOException {
        // Only the one flavor built in the constructor is accepted; any other flavor throws
        // UnsupportedFlavorException.
        if (aDataFlavor.equals(dataFlavor)) {
            return templateTreeTableNode;
        } 
        else {
            throw new UnsupportedFlavorException(aDataFlavor);
        }
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { dataFlavor };
    }

    public boolean isDataFlavorSupported(DataFlavor aDataFlavor) {
        return aDataFlavor.equals(dataFlavor);
    }

}
