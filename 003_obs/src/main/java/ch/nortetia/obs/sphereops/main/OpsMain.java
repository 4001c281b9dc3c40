package ch.nortetia.obs.sphereops.main;

import java.util.Locale;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class OpsMain {

    private OpsMain() {
        new Ops();
    }

    public static void main(String[] args) {
        // default to english numerical parsing !
        Locale.setDefault(new Locale("en", "US"));
        //Look and feel
        try {
            // Failure to set the look and feel is ignored; the default one stays.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        } catch (Exception evt) {
        }

        // Built on the event thread: the scheduler handles its resize events only once Ops has set its date
        SwingUtilities.invokeLater(() -> new OpsMain());


    }

    // ----------------------------------------------------------------------
    public void showTrace(String text){
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();
        System.out.println("+--------STACK-------------- "+text+" ----------------------------+");
        for (StackTraceElement trace : traces) {
            // Only frames from this application's packages are printed.
            if (trace.toString().startsWith("ch.nortetia.obs"))
                System.out.println("| " + trace);
        }
        System.out.println("+---END--STACK------------------------------------------+");
    }

}
