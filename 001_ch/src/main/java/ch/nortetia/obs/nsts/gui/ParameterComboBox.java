package ch.nortetia.obs.nsts.gui;

import javax.swing.JComboBox;

/**
 * JComboBox to initialize parameters with affectations
 * Programmatic changes are ignored while it has the focus
 * 
 */
public class ParameterComboBox extends JComboBox
{

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enable)
	{
		// Disabling is refused while the user has focus so an edit in progress is not interrupted;
		// enabling always goes through.
		if(!enable)
		{
			if(!hasFocus())
			{
				super.setEnabled(enable);
			}
		}
		
		else
		{
			super.setEnabled(enable);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComboBox#removeAllItems()
	 */
	public void removeAllItems()
	{
		// Item list updates from code are dropped while focused, so the list can lag until the
		// next update after focus leaves.
		if(!hasFocus())
		{
			super.removeAllItems();
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComboBox#addItem(java.lang.Object)
	 */
	public void addItem(Object newItem)
	{
		if(!hasFocus())
		{
			super.addItem(newItem);
		}
	}
}
