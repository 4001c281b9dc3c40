/*
 * Lets a user pick a time interval in three linked ways: a preset span ending now, day/month/year
 * combo boxes for each end, and two text fields holding the ends as epoch seconds, which
 * getLowerTunix and getHigherTunix parse for callers. The panel listens to its own combos. Picking
 * a preset computes both ends from the current time, pushes them into the date combos through
 * setDatesLimits, then writes the exact seconds into the text fields. Changing any date combo
 * rewrites both text fields from the combos. Field initializers build every component before the
 * constructor body runs, and the constructor attaches listeners last.
 */
package ch.nortetia.obs.meulplot.main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class DateInputPanel extends Box implements ActionListener{

    private static final long serialVersionUID = 5262865224968739643L;
    
    /**
     * These initializers run in declaration order before the constructor body, and each create
     * method also assigns the combo box or text field fields declared below. Those fields have no
     * initializer, so nothing resets them afterwards; giving them one, even = null, would discard
     * the components already built and leave the constructor's listener calls on null.
     */
    private Component panelPreDefinedDate = createPanelPreDefinedDate();
    private Component panelLowerDate = createPanelLowerDate();
    private Component panelHigherDate = createPanelHigherDate();
    private Component panelLowerTunix = createPanelLowerTunix();
    private Component panelHigherTunix = createPaneHigherTunix(); 
    
    private JFormattedTextField jtfLowerTunix;
    private JFormattedTextField jtfHigherTunix;
    
    private JComboBox<String> comboHigherYear;
    private JComboBox<String> comboHigherMonth;
    private JComboBox<String> comboHigherDay;

    private JComboBox<String> comboLowerYear;
    private JComboBox<String> comboLowerMonth;
    private JComboBox<String> comboLowerDay;
    
    private JComboBox<DateInputPanel.PredefinedDates> comboPreDefinedDates;


    /**
     * Preset spans, shown in the preset combo in declaration order;
     * setDateFromcomboPreDefinedDates turns each into a fixed number of hours or days before now.
     */
    private enum PredefinedDates {
        Last_1_Hour,
        Last_4_Hours,
        Last_12_Hours,
        Last_24_Hours,
        Last_48_hours,
        Last_Week,
        Last_2_Weeks,
        Last_Month,
        Last_2_Months,
        Last_6_Months,
        Last_Year
    }
               

    
    public DateInputPanel(){
        // X_AXIS places the three titled groups side by side.
        super(BoxLayout.X_AXIS);
        
        // One local Box reference is reused for each titled group, and each box is added to this
        // panel before the variable points at a new one.
        Box box = Box.createHorizontalBox();
        box.setBorder(BorderFactory.createTitledBorder("Predefined Choices"));
        box.add(panelPreDefinedDate);
        add(box);
        box = Box.createHorizontalBox();
        box.setBorder(BorderFactory.createTitledBorder("Dates Limits"));
        box.add(panelLowerDate);
        box.add(panelHigherDate);
        add(box);
        box = Box.createHorizontalBox();
        box.setBorder(BorderFactory.createTitledBorder("Unix Time Limits"));
        box.add(panelLowerTunix);
        box.add(panelHigherTunix);
        add(box);
        
        // add all action listener of all the combo box
        comboPreDefinedDates.addActionListener(this);
        
        // Listeners are attached only here, so the selections made while building the combos
        // (today, yesterday, Last_24_Hours) fire no events and the text fields keep their initial
        // values.
        comboLowerDay.addActionListener(this);
        comboLowerMonth.addActionListener(this);
        comboLowerYear.addActionListener(this);
        comboHigherDay.addActionListener(this);
        comboHigherMonth.addActionListener(this);
        comboHigherYear.addActionListener(this);

    }
    
    
    private Component createPanelLowerTunix(){

        Box box = Box.createHorizontalBox();
        Calendar calendar = Calendar.getInstance();
        
        //uses now minus a day as default
        long tunix = (calendar.getTimeInMillis()/1000)-86400;
        // 86400 s is 24 h; e.g. a current time of 1,700,086,400 s gives 1,700,000,000. The value
        // is stored as text, so getLowerTunix must parse it back.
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
        
        // Integer division drops the milliseconds, so the default upper bound is the current whole
        // second.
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
    
    
    private Component createPanelHigherDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis());
        // default is now the end of the interval
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match the 1..12 labels; the selected
        // index below subtracts it again.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);
        
        Box box = Box.createHorizontalBox();

        ArrayList<String> arrayDay = new ArrayList<String>();
        // The day list is 1..31 for every month, so index day-1 selects the label equal to the
        // day.
        for(int i = 1 ; i <= 31 ; i++){
            arrayDay.add(""+i);
        }
        
        comboHigherDay = new JComboBox<String>(arrayDay.toArray(new String[arrayDay.size()]));
        comboHigherDay.setSelectedIndex(day-1);
        comboHigherDay.setPreferredSize(new Dimension(270,20));
        comboHigherDay.setMaximumSize(new Dimension(270,20));

        ArrayList<String> arrayMonth = new ArrayList<String>();
        for(int i = 1 ; i <= 12 ; i++){
            arrayMonth.add(""+i);
        }
        comboHigherMonth = new JComboBox<String>(arrayMonth.toArray(new String[arrayMonth.size()]));
        comboHigherMonth.setSelectedIndex(month-1);
        comboHigherMonth.setPreferredSize(new Dimension(270,20));
        comboHigherMonth.setMaximumSize(new Dimension(270,20));
        
        ArrayList<String> arrayYear = new ArrayList<String>();
        // Years run from 1997 up to the year of the computed date, and the last entry, that year,
        // is selected by size-1.
        for(int i = 1997 ; i <= year ; i++){
            arrayYear.add(""+i);
        }
        comboHigherYear = new JComboBox<String>(arrayYear.toArray(new String[arrayYear.size()]));
        comboHigherYear.setSelectedIndex(arrayYear.size()-1);
        comboHigherYear.setPreferredSize(new Dimension(270,20));
        comboHigherYear.setMaximumSize(new Dimension(270,20));

        box.add(new JLabel(" to: "));
        box.add(comboHigherDay);
        box.add(comboHigherMonth);
        box.add(comboHigherYear);
        box.setPreferredSize(new Dimension(270,40));
        box.setMaximumSize(new Dimension(270,40));
        return box;
    }


    private Component createPanelLowerDate(){
        Calendar calendar = Calendar.getInstance();
        // Moves the calendar back one day; the L suffix makes 86400*1000 a long product.
        calendar.setTimeInMillis(calendar.getTimeInMillis()-86400*1000L);
        // default is now minus one day
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);
        
        Box box = Box.createHorizontalBox();

        ArrayList<String> arrayDay = new ArrayList<String>();
        for(int i = 1 ; i <= 31 ; i++){
            arrayDay.add(""+i);
        }
        comboLowerDay = new JComboBox<String>(arrayDay.toArray(new String[arrayDay.size()]));
        comboLowerDay.setSelectedIndex(day-1);
        comboLowerDay.setPreferredSize(new Dimension(270,20));
        comboLowerDay.setMaximumSize(new Dimension(270,20));

        ArrayList<String> arrayMonth = new ArrayList<String>();
        for(int i = 1 ; i <= 12 ; i++){
            arrayMonth.add(""+i);
        }
        comboLowerMonth = new JComboBox<String>(arrayMonth.toArray(new String[arrayMonth.size()]));
        comboLowerMonth.setSelectedIndex(month-1);
        comboLowerMonth.setPreferredSize(new Dimension(270,20));
        comboLowerMonth.setMaximumSize(new Dimension(270,20));
        
        ArrayList<String> arrayYear = new ArrayList<String>();
        // This list ends at the year of now minus one day, so on 1 January the lower year combo
        // stops at the previous year.
        for(int i = 1997 ; i <= year ; i++){
            arrayYear.add(""+i);
        }
        comboLowerYear = new JComboBox<String>(arrayYear.toArray(new String[arrayYear.size()]));
        comboLowerYear.setSelectedIndex(arrayYear.size()-1);
        comboLowerYear.setPreferredSize(new Dimension(270,20));
        comboLowerYear.setMaximumSize(new Dimension(270,20));

        box.add(new JLabel("From: "));
        box.add(comboLowerDay);
        box.add(comboLowerMonth);
        box.add(comboLowerYear);
        box.setPreferredSize(new Dimension(270,40));
        box.setMaximumSize(new Dimension(270,40));
        
        return box;
    }


    private Component createPanelPreDefinedDate(){

        Box box = Box.createHorizontalBox();
        
        comboPreDefinedDates = new JComboBox<PredefinedDates>(PredefinedDates.values());
        comboPreDefinedDates.setPreferredSize(new Dimension(200,20));
        comboPreDefinedDates.setMaximumSize(new Dimension(200,20));
        // No listener is attached yet, so this selection fires nothing; the date combos and text
        // fields keep their own defaults, which describe the same 24-hour span.
        comboPreDefinedDates.setSelectedItem(PredefinedDates.Last_24_Hours);
        // The row count equals the 11 presets, so the popup lists them all without a scrollbar.
        comboPreDefinedDates.setMaximumRowCount(comboPreDefinedDates.getModel().getSize());
        box.add(comboPreDefinedDates);
        box.setPreferredSize(new Dimension(200,40));
        box.setMaximumSize(new Dimension(200,40));
        
        return box;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        int lowYear;
        int lowMonth;
        int lowDay;
        int highYear;
        int highMonth;
        int highDay;
        Calendar calendarLow = Calendar.getInstance();
        Calendar calendarHigh = Calendar.getInstance();

        // A preset change is handled apart and returns early, because that path writes the text
        // fields itself.
        if(e.getSource()==comboPreDefinedDates){
            setDateFromcomboPreDefinedDates();
            return;
        }

        
        // date transformation
        lowYear= Integer.valueOf(comboLowerYear.getSelectedItem().toString());
        // The month index is already the zero-based value Calendar.set expects, while the day
        // index is shifted by one; e.g. combos 5, 3, 2020 give set(2020, 2, 5), that is 5 March
        // 2020.
        lowMonth = comboLowerMonth.getSelectedIndex();
        lowDay = comboLowerDay.getSelectedIndex()+1;
        
        highYear = Integer.valueOf(comboHigherYear.getSelectedItem().toString());
        highMonth = comboHigherMonth.getSelectedIndex();
        highDay = comboHigherDay.getSelectedIndex()+1;
        
        // Calendar.set(year, month, day) keeps the hour, minute and second that getInstance took
        // from now, so each bound is its date at the present time of day. Calendar's default
        // lenient mode carries a day past the month's end, such as 31 in April, into the next
        // month.
        calendarLow = Calendar.getInstance();
        calendarLow.set(lowYear, lowMonth, lowDay);
        
        calendarHigh = Calendar.getInstance();
        calendarHigh.set(highYear, highMonth, highDay);
        
        
        // Both fields are rewritten whichever date combo changed.
        jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
        jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
        
    }
    
    /**
     * The high bound is now and the low bound is now minus the preset's span. Order matters:
     * setDatesLimits changes the date combos, whose events rewrite the text fields from the dates
     * at the current time of day, and the two setText calls after it then replace those with the
     * exact second values.
     */
    public void setDateFromcomboPreDefinedDates(){
        Calendar calendarLow = Calendar.getInstance();
        Calendar calendarHigh = Calendar.getInstance();

        switch((PredefinedDates)comboPreDefinedDates.getSelectedItem()){
        
        
        case Last_1_Hour:
            // One hour is 3600*1000 ms. The hour and week products up to Last_2_Weeks stay within
            // int range; the largest, two weeks, is 1,209,600,000.
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-3600*1000);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_4_Hours:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-4*3600*1000);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_12_Hours:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-12*3600*1000);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;            
        case Last_24_Hours:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-24*3600*1000);

            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_48_hours:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-48*3600*1000);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_Week:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-7*24*3600*1000);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_2_Weeks:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-2*7*24*3600*1000);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_Month:
            // From here the products need the long suffix: 31 days is 2,678,400,000 ms, above the
            // int maximum of 2,147,483,647. A month counts as 31 days, two months as 61, six
            // months as 183 and a year as 365.
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-31*24*3600*1000L);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_2_Months:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-61*24*3600*1000L);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_6_Months:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-183*24*3600*1000L);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        case Last_Year:
            calendarLow.setTimeInMillis(calendarLow.getTimeInMillis()-365*24*3600*1000L);
            setDatesLimits(calendarLow, calendarHigh);
            jtfLowerTunix.setText(""+calendarLow.getTimeInMillis()/1000);
            jtfHigherTunix.setText(""+calendarHigh.getTimeInMillis()/1000);
            break;
        }        
    }
    
    /**
     * Selects the combo entries whose labels equal the calendar fields, adding one to the
     * zero-based month. Each call that changes a selection fires actionPerformed. A year with no
     * matching entry leaves that non-editable combo's selection unchanged.
     */
    private void setDatesLimits(Calendar calendarLow,Calendar calendarHigh){
        comboLowerYear.setSelectedItem(""+calendarLow.get(Calendar.YEAR));
        comboLowerMonth.setSelectedItem(""+(calendarLow.get(Calendar.MONTH)+1));
        comboLowerDay.setSelectedItem(""+calendarLow.get(Calendar.DAY_OF_MONTH));

        comboHigherYear.setSelectedItem(""+calendarHigh.get(Calendar.YEAR));
        comboHigherMonth.setSelectedItem(""+(calendarHigh.get(Calendar.MONTH)+1));
        comboHigherDay.setSelectedItem(""+calendarHigh.get(Calendar.DAY_OF_MONTH));

    }
    
    /**
     * Parses the field text as a long; text that is not a plain integer makes Long.valueOf throw
     * NumberFormatException.
     */
    public long getLowerTunix(){
        return Long.valueOf(jtfLowerTunix.getText());
    }
    
    public long getHigherTunix(){
        return Long.valueOf(jtfHigherTunix.getText());
    }


    @SuppressWarnings("unchecked")
    public JComboBox<String> getComboPreDefinedDates() {
        // Casting through JComboBox<?> changes only the static type. The items are still
        // PredefinedDates constants, so getSelectedItem on the returned box yields an enum
        // constant, not a String.
        return (JComboBox<String>) (JComboBox<?>) comboPreDefinedDates;
    }
    
}
