/*
 * Starts the application. It sets the default time zone and locale for all later Calendar use,
 * tries the system look and feel, and initialises HibernateUtil, with the local database only when
 * any argument is given. It exits with status -1 if that fails, and otherwise creates a Uif.
 */
package ch.nortetia.obs.meulplot.main;

import ch.nortetia.obs.skmeul.hibernate.HibernateUtil;

import java.util.Locale;
import java.util.TimeZone;

import javax.swing.UIManager;

public class Meulplot {

    public static void main(String[] args) {
        // This is set before any Calendar.getInstance call, so the date panels' defaults and
        // conversions use this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Chile/Continental"));
        Locale.setDefault(new Locale("en", "US"));
        try {
            // A look-and-feel failure is ignored and the default one stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch(Exception e) {
        }

        boolean useLocalDataBase;
        if(args.length==0){
            useLocalDataBase = false;
        }else{
            useLocalDataBase= true;
        }
 
        System.out.println("useLocalDataBase = " + useLocalDataBase);

        
        try {
            HibernateUtil.init(useLocalDataBase);
            
        } catch (Exception e) {
            System.out.println("====================================");
            System.out.println("pSQLException: See the message above");
            System.out.println("====================================");
            System.exit(-1);
        }


        new Uif();

    }

}
