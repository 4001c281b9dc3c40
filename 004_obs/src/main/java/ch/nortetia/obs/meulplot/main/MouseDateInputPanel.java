/*
 * Shows two editable fields with the bounds of a time interval in epoch seconds, defaulting to one
 * day before now and now. Other code fills them as strings through setLowerTunix and
 * setHigherTunix and reads them back as longs. The fields are created by the field initializers
 * before the constructor body, which only wraps both boxes in one titled group.
 */
package ch.nortetia.obs.meulplot.main;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class MouseDateInputPanel extends Box {

    private static final long serialVersionUID = 8503361848102292819L;
    
    /**
     * Each create method also assigns the text field declared below. Those fields have no
     * initializer, so the references set here survive construction.
     */
    private Component panelLowerTunix = createPanelLowerTunix();
    private Component panelHigherTunix = createPaneHigherTunix(); 
    
    private JFormattedTextField jtfLowerTunix;
    private JFormattedTextField jtfHigherTunix;
       
    public MouseDateInputPanel(){
        super(BoxLayout.X_AXIS);
        
        Box box = Box.createHorizontalBox();
        box.setBorder(BorderFactory.createTitledBorder("Time Limits Given by 2 Clicked Positions"));
        box.add(panelLowerTunix);
        box.add(panelHigherTunix);
        add(box);
        
        
    }
    
    
    private Component createPanelLowerTunix(){

        Box box = Box.createHorizontalBox();
        Calendar calendar = Calendar.getInstance();
        
        //uses now minus a day as default
        long tunix = (calendar.getTimeInMillis()/1000)-86400;
        // 86400 s is one day, so e.g. a current time of 1,700,086,400 s gives 1,700,000,000.
        jtfLowerTunix = new JFormattedTextField(""+tunix);
        jtfLowerTunix.setPreferredSize(new Dimension(100,20));
        jtfLowerTunix.setMaximumSize(new Dimension(100,20));

        box.add(new JLabel("Tunix min:"));
        box.add(jtfLowerTunix);
        box.setPreferredSize(new Dimension(200,40));
        box.setMaximumSize(new Dimension(200,40));
        
        return box;
    }
    
    private Component createPaneHigherTunix(){

        Box box = Box.createHorizontalBox();
        Calendar calendar = Calendar.getInstance();
        
        long tunix = (calendar.getTimeInMillis()/1000);
        jtfHigherTunix = new JFormattedTextField(""+tunix);
        jtfHigherTunix.setPreferredSize(new Dimension(100,20));
        jtfHigherTunix.setMaximumSize(new Dimension(100,20));

        box.add(new JLabel("Tunix Max:"));
        box.add(jtfHigherTunix);
        box.setPreferredSize(new Dimension(200,40));
        box.setMaximumSize(new Dimension(200,40));
        
        return box;
    }
    
  
    /**
     * The text is stored unchecked; getLowerTunix later throws NumberFormatException if it is not
     * an integer.
     */
    public void setLowerTunix(String tunix){
        jtfLowerTunix.setText(tunix);
    }
    
    public void setHigherTunix(String tunix){
        jtfHigherTunix.setText(tunix);
    }

    
    /**
     * Long.valueOf parses the current field text each call, so edits typed by the user are
     * included.
     */
    public long getLowerTunix(){
        return Long.valueOf(jtfLowerTunix.getText());
    }
    
    public long getHigherTunix(){
        return Long.valueOf(jtfHigherTunix.getText());
    }


    /**
     * @return the jtfLowerTunix
     */
    public JFormattedTextField getJtfLowerTunix() {
        return jtfLowerTunix;
    }


    /**
     * @param jtfLowerTunix the jtfLowerTunix to set
     */
    public void setJtfLowerTunix(JFormattedTextField jtfLowerTunix) {
        // This replaces only the reference that the get and set methods use; the box built in
        // createPanelLowerTunix still shows the original field.
        this.jtfLowerTunix = jtfLowerTunix;
    }


    /**
     * @return the jtfHigherTunix
     */
    public JFormattedTextField getJtfHigherTunix() {
        return jtfHigherTunix;
    }


    /**
     * @param jtfHigherTunix the jtfHigherTunix to set
     */
    public void setJtfHigherTunix(JFormattedTextField jtfHigherTunix) {
        // As with the lower field, the displayed component stays the one created at construction.
        this.jtfHigherTunix = jtfHigherTunix;
    }
    
    

}
