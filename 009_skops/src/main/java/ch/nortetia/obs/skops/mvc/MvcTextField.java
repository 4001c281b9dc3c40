/*
 * Shows one model string, stored under an enum id, in a right-aligned text field. Model events
 * whose id matches its ordinal reread the string, and user edits are not sent back to the
 * controller.
 */
package ch.nortetia.obs.skops.mvc;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MvcTextField<ENUM extends Enum<ENUM>> extends JPanel implements InterfaceMvcListener  {

	private static final long serialVersionUID = -8581497668569624494L;
	private JTextField  jTf=null;
  private Controller<ENUM> controller;
  private ENUM id;
  
  
  public MvcTextField(ENUM id, Controller<ENUM> controller,String  initialContent)
  {
	  // With a null title, no border is added.
	  this (id,controller,null,initialContent);
  }
		  
  public MvcTextField(ENUM id, Controller<ENUM> controller,String title, String  initialContent)
  {
    this.id=id;
    this.controller=controller;
 
    jTf= new JTextField();
    setValue(initialContent);

    jTf.setHorizontalAlignment(JTextField.RIGHT);
    jTf.setColumns(50);
    this.add(jTf);
    if(title != null)this.setBorder(BorderFactory.createTitledBorder(title));
  }

  public JTextField getJTextField()
  {	 
	  return  jTf;
  }
  
  @Override
  public void valueChanged(MvcChangeEvent event) 
  {
	if(event.getDebug())System.out.println("-------mvctf-----> "+id+"    valueChanged(event)  from = "+event.getSource()+" enumId = "+event.getId());
	// Events with index -1 or with another id are ignored.
	if(id.ordinal()==event.getId())setValue(controller.getModel().getStringValue(id));
  }
  
public void setValue(String newValue)
{
	// newValue must not be null; text that is already equal is left alone, so the field is not
	// rewritten.
	if( !newValue.equals(jTf.getText()))jTf.setText(newValue);
}
  
}
