/*
 * Provides one shared, lazily built window that shows a bundled HTML tutorial in a read-only
 * scrolling pane. It starts hidden, and Dismiss only hides it, so later getInstance calls return
 * the same frame with its page already loaded.
 */
package ch.nortetia.obs.sphereops.frames;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

public class TutorialSphereFrame extends JFrame
{
    private static final long serialVersionUID = 8280241643768084301L;
    private static TutorialSphereFrame instance = null;
    
    /**
     * Creates the frame on the first call only; every later call returns it.
     */
    public static TutorialSphereFrame getInstance()
    {
        if (instance == null)
        {
            instance = new TutorialSphereFrame();
        }
        
        return instance;
    }
    
    private TutorialSphereFrame()
    {
        super("Tutorial for SPHERE OPS");
        
        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);
        
        JMenuItem dismissButton = new JMenuItem("Dismiss");
        menuBar.add(dismissButton);
        
        dismissButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });

        JEditorPane htmlPane;
        
        htmlPane = new JEditorPane();
        htmlPane.setContentType("text/html");
        htmlPane.setEditable(false);

        // The page is looked up relative to this class's package; an IOException from setPage is
        // swallowed and leaves the pane blank.
        URL url = TutorialSphereFrame.class.getResource("html/TutorialSphere.html");
        
        try
        {
            htmlPane.setPage(url);
        }
        catch (IOException e1)
        {
        }
        
        JScrollPane htmlView = new JScrollPane(htmlPane);
        htmlView.setPreferredSize(new Dimension(470,540));

        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        
        container.add(htmlView, BorderLayout.CENTER);

        pack();
        // Adds 100 pixels of width and 50 of height to the packed size, which comes from the
        // 470x540 preferred view.
        setSize(getWidth()+100, getHeight()+50);
        setVisible(false);
    }
}
