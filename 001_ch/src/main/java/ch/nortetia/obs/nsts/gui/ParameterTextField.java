package ch.nortetia.obs.nsts.gui;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * JTextField to initialize parameters with affectations
 * Programmatic changes are ignored while it has the focus
 * 
 */
public class ParameterTextField extends JTextField implements DocumentListener
{
	private boolean changeColor;
	private Color backgroundChangeColor;
	
	/**
	 * Constructor
	 * 
	 * @param columnSize number of columns of the field
	 */
	public ParameterTextField(int columnSize)
	{
		super(columnSize);
		// The field listens to its own document to flag edits by colour.
		getDocument().addDocumentListener(this);
		changeColor = false;
		
		// Orange highlight marking a field edited by the user.
		backgroundChangeColor = new Color(255, 102, 51);
	}
	
	/**
	 * Disable color changing on document changes
	 */
	public void disableColorChanging()
	{
		// changeColor is only set, never read, in this class.
		changeColor = false;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e)
	{
		
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e)
	{
		// A change while focused is treated as a user edit and highlighted at once; a change
		// without focus only records the flag.
		if(hasFocus())
		{
			setBackgroundForce(backgroundChangeColor);
		}
		
		else
		{
			changeColor = true;
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e)
	{
		if(hasFocus())
		{
			setBackgroundForce(backgroundChangeColor);
		}
		
		else
		{
			changeColor = true;
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enable)
	{
		// Same rule as the combo box: a focused field is never disabled by code, but can always be
		// enabled.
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
	 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
	 */
	public void setText(String newText)
	{
		// Ignoring setText while focused keeps programmatic refreshes from overwriting what the
		// user is typing.
		if(!hasFocus())
		{
			super.setText(newText);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setBackground(java.awt.Color)
	 */
	public void setBackground(Color newColor)
	{
		
		// Blocked while focused so external colour resets do not clear the edit highlight;
		// setBackgroundForce bypasses this.
		if(!hasFocus())
		{
			super.setBackground(newColor);
		}
	}
	
	/**
	 * Force background for internal use.
	 * WARNING: Do not use outside the class
	 * 
	 * @param newColor new background color
	 */
	public void setBackgroundForce(Color newColor)
	{
		// Bypasses the focus check above; needed because the document listeners run while the
		// field has focus.
		super.setBackground(newColor);
	}
}
