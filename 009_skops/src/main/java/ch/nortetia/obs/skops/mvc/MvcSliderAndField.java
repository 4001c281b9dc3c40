/*
 * Pairs a slider with a masked text field to edit one double that a model holds under one enum id.
 * When the user moves the slider or commits a text edit, the other widget is updated, the value is
 * stored, and it is passed to controller.notifyValueChanged. A model event through valueChanged
 * reads the model's double for that id and shows it without notifying the controller again. The
 * stored value is compared with both widgets so these updates do not echo back and forth. The type
 * selects how the value is shown as text and parsed back.
 */
package ch.nortetia.obs.skops.mvc;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.MaskFormatter;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

public class MvcSliderAndField<ENUM extends Enum<ENUM>> extends JPanel implements ChangeListener, PropertyChangeListener, InterfaceMvcListener  {

	private static final long serialVersionUID = -2723021909726175738L;

  /**
   * Last value shown, kept as a double while the slider holds only its integer part.
   */
  private double value;
  private JSlider jSlider=null;
  private JFormattedTextField jFtf=null;
  private ENUM id;
  private AbstractController<ENUM> controller;
  private String formatFtf=null;
  private int type;
  private int nbDigits;
  /**
   * These constants select the type and are only compared with ==, so each must differ from the
   * others.
   */
  public static final int DECIMAL=10;
  public static final int HOURS=24;
  public static final int DEGREES= 90;
  public static final int CALENDAR= 12;
  public static final int DAYOFYEAR= 365;
  
  public MvcSliderAndField(ENUM id, AbstractController<ENUM> controller,int type,String title,int min, int max, double initialValue, String  formaterFormat, String formatFtf)
  {
	  String initialDate = "01/01/2011";
	  mvcSliderAndField( id, controller,type, title, min, max,initialValue,formaterFormat, formatFtf,initialDate);
  }
  
  public MvcSliderAndField(ENUM id, AbstractController<ENUM> controller,int type,String title,int min, int max, double initialValue, String  formaterFormat, String formatFtf,String initialDate)
  {
	  
	  mvcSliderAndField( id, controller,type, title, min, max,initialValue,formaterFormat, formatFtf,initialDate);
  }
  
  private   void mvcSliderAndField(ENUM id, AbstractController<ENUM> controller,int type,String title,int min, int max, double currentValue, String  format, String formatFtf,String initialDate)
  {
    this.id=id;
    this.controller=controller;
    this.type= type;
    this.formatFtf=formatFtf;
    // Integer part of log10(max) plus one, which is the digit count of max: 360 gives 3 and 90
    // gives 2.
    nbDigits = (int)Math.log10(max)+1;

    this.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.weightx = 1.0;
    gbc.fill=gbc.BOTH;

	// Clamps the value into [min, max]; with min 0 and max 360, an input of 400 becomes 360.
	currentValue = currentValue < min? min:currentValue; //in case of problem on input data line
	currentValue = currentValue > max? max:currentValue;
	value = currentValue;
	
    // The first argument 0 is JSlider.HORIZONTAL; the slider starts at the integer part of the
    // value.
    jSlider = new JSlider(0, min, max, (int) currentValue);
    this.add(jSlider,gbc);
    
    jFtf=new JFormattedTextField(createFormatter(format));
    if(type==CALENDAR || type== DAYOFYEAR){jFtf.setValue(initialDate);}
    else{setJFtf(currentValue);}
    if(type==CALENDAR){Color readOnlyColor = new Color(250,235,215);jFtf.setBackground(readOnlyColor);jFtf.setEditable( false );}
    jFtf.setColumns(7);
    jFtf.setHorizontalAlignment(JTextField.RIGHT);
    gbc.weightx = 0.0;
    gbc.fill=gbc.NONE;
    this.add(jFtf,gbc);

    if(title != null)this.setBorder(BorderFactory.createTitledBorder(title));
    
    // Listeners are attached last so the values set during construction do not reach the
    // controller.
    jSlider.addChangeListener(this);
    jFtf.addPropertyChangeListener("value", this);
  }


  public JSlider getJSlider() {return jSlider;}
  public JFormattedTextField getJFormattedTextField() {return jFtf;}
  public void setTick(int minor, int major)
  {
    jSlider.setPaintLabels(true);
    jSlider.setMajorTickSpacing(major);
    jSlider.setMinorTickSpacing(minor);
    jSlider.setPaintTicks(true);
    jSlider.setPaintTrack(true);
  }

  @Override
  public void setEnabled(boolean enabled)
  {
	jSlider.setEnabled(enabled);  
	jFtf.setEnabled(enabled);
	// The slider is reset while this panel is detached from it, so the controller is not notified.
	// While the panel is disabled, setValue updates only the stored value.
	if(!enabled) 
		{
		jSlider.removeChangeListener(this);
		jSlider.setValue(0);
		jSlider.addChangeListener(this);
		jFtf.setText("");
		}
  }
  
  /**
   * Places labels at mid-month day numbers 15, 43, 74 and so on, adding each month's length. A
   * label goes on every gap-th month, so gap 3 labels the first, fourth, seventh and tenth months.
   */
  public void setCalendarTicks(int gap){
	    int monthCount=0;
	    jSlider.setPaintLabels(true);
	    Hashtable<Integer, JLabel> dateLabel = new Hashtable<Integer, JLabel>();
	     
	    int i=15;if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Jan"));}
	    i+=28;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Feb"));}
	    i+=31;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Mar"));}
	    i+=30;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Apr"));}
	    i+=31;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("May"));}
	    i+=30;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Jun"));}
	    i+=31;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Jui"));}
	    i+=31;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Aug"));}
	    i+=30;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Sep"));}
	    i+=31;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Oct"));}
	    i+=30;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Nov"));}
	    i+=31;   if(monthCount++%gap==0){dateLabel.put(new Integer(i), new JLabel("Dec"));}  
	    jSlider.setLabelTable(dateLabel);
	  }
	  
  
  public double getValue()
  {
	return value;
  }
  
  private void setValue(double newValue)//Value to display
  {
	ChangeListener[] ml=null; //listenerlist
	
	value = newValue;
	if(jSlider.isEnabled() && (int)newValue != jSlider.getValue())
	    {
		// out-of-range values are set without notifying the slider's listeners
		if ((int)newValue > jSlider.getMaximum()|| (int)newValue < jSlider.getMinimum() )
			{
			// The slider clamps such values to its bounds. With its listeners detached,
			// stateChanged cannot overwrite the stored out-of-range value with the clamped one or
			// notify the controller.
			ml = jSlider.getChangeListeners();
			for (ChangeListener changeListener : ml) jSlider.removeChangeListener(changeListener);
			}
		jSlider.setValue((int)newValue);
		if ((int)newValue > jSlider.getMaximum() || (int)newValue < jSlider.getMinimum() )
			{
			for (ChangeListener changeListener : ml) jSlider.addChangeListener(changeListener);//  restore 
			}
	    }
    
	// The text is rewritten only when its formatted form differs from what is shown, which keeps
	// propertyChange from reacting needlessly.
	if(jFtf.isEnabled() && !setText(newValue).equals(jFtf.getText())) setJFtf(newValue);
  }
  
  private String setText(double newValue)
  {
	  String txt;
	  // DECIMAL formats with formatFtf, HOURS goes through Conversions.doubleToCalendar, DEGREES
	  // passes nbDigits to the angle formatter, CALENDAR combines the current text with the day
	  // number, DAYOFYEAR formats through Pal.Djcal, and any other type yields BAD.
	  if(this.type==DECIMAL) txt = String.format(this.formatFtf,newValue);
	  else if(this.type==HOURS)txt = String.format(this.formatFtf,Conversions.doubleToCalendar(newValue));
	  else if(this.type==DEGREES) txt=Conversions.convertNumericAngleToFormattedAngle(newValue, nbDigits);//xxx+00 00 00.0000
	  else if(this.type==CALENDAR){txt=Conversions.convertDayOfYearToDateFormatted(jFtf.getText(), (int)newValue);}
	  else if(this.type==DAYOFYEAR)
	  	{
		Pal pal = new Pal();
		try {txt = pal.Djcal(newValue).toString();
		// A nine-character result gets a leading zero so it fills the same ten characters as the
		// fallback date.
		if(txt.length()==9)txt="0"+txt;}
		catch (palError e) 
			{
			// A Pal error puts a zeroed date in the field instead of propagating the error.
			txt="00/00/0000";
			System.out.println("*--PAL--ERREUR--*:"+e);
			}
		}
	  else txt="BAD";
	  return txt;
  }
  
  private void setJFtf(double newValue)
  {
	  String txt = setText(newValue);
	  jFtf.setValue(txt);
  }

  
  private double getJftf()
  {
	double value=0;
	try 
	{		
	// HOURS and DEGREES share one parser; a NumberFormatException from any parser, or an unknown
	// type, gives 0.
	if(this.type==DECIMAL) value=Double.valueOf(jFtf.getText());
	else if(this.type==HOURS || this.type== DEGREES) value=Conversions.convertFormattedAngleToNumericAngle(jFtf.getText());//xxx+00 00 00.0000
	else if(this.type== CALENDAR || this.type== DAYOFYEAR) {value=Conversions.convertDateFmtToDayOfYear(jFtf.getText());}
	else value=0;
	}
	catch (NumberFormatException e) {
	value=0;
	}
	return value;
  }
  
  
  @Override
  public void stateChanged(ChangeEvent event)
  {
 	// Only a change in the integer part counts. With value 12.75 and the slider at 12, nothing
 	// happens, which is how slider updates made by propertyChange and setValue avoid a second
 	// notification. A real move to 13 stores 13.0 and drops the fraction.
 	if (jSlider.getValue() != (int)value)
	    {
    	this.value = jSlider.getValue();
    	setJFtf(value);
       	controller.notifyValueChanged(id, value);
	    }    
  }

  @Override
  public void propertyChange(PropertyChangeEvent e) 
  {
	// Text that matches the formatted stored value is an echo of setJFtf and is ignored.
	if(!setText(value).equals(jFtf.getText()))
	  {
	  value = getJftf();
	  // Moving the slider here fires stateChanged, which finds the integer parts equal and sends
	  // nothing, so the controller hears of the edit only once.
	  jSlider.setValue((int)value);
	  controller.notifyValueChanged(id, value);
	  }
  }
  
  @Override
  public void valueChanged(MvcChangeEvent event) 
  {
	// Every event is accepted whatever its id; the panel always rereads the model's double for its
	// own id.
	if(event.getDebug())System.out.println("-------mvcsl-----> "+id+"    valueChanged(event)  from = "+event.getSource()+" enumId = "+event.getId()+ " value="+controller.getModel().getDoubleValue(id));
	setValue(controller.getModel().getDoubleValue(id));
  }
  
  
  
  
 private  MaskFormatter createFormatter(String s) 
 {
		MaskFormatter formatter = null;
		try {
			formatter = new MaskFormatter(s);
			// Only digits, plus, minus and space can be typed into the mask; an invalid mask
			// prints an error and ends the program.
			formatter.setValidCharacters("0123456789+- ");
		} catch (ParseException exc) {
			System.err.println("formatter is bad: " + exc.getMessage());
			System.exit(-1);
		}
		return formatter;
}

 private void showTrace()
 {
 	Throwable t = new Throwable();
 	StackTraceElement[] traces = t.getStackTrace();
 	System.out.println("+--------STACK MvcSliderAndField------------------------------------------+");
 	for (int i = 0; i < traces.length; i++) if(traces[i].toString().startsWith("ch.nortetia.obs"))System.out.println("| "+traces[i]);
 	System.out.println("+---END--STACK MvcSliderAndField------------------------------------------+");
 }
}
