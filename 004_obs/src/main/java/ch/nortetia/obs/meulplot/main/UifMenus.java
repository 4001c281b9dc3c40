/*
 * Builds a menu bar holding one "Debug" menu with two items, each of which calls into the shared
 * SensorConfigUtil instance: one to extract configuration files, one to re-read them. The
 * constructor creates the items before it attaches the listeners, because the listeners are added
 * to the item fields.
 */
package ch.nortetia.obs.meulplot.main;

import ch.nortetia.obs.skmeul.util.SensorConfigUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class UifMenus extends JMenuBar
{

	private static final long serialVersionUID = -7720365029380397600L;
	private JMenuItem menuDebugExtractSignatureFile;
	private JMenuItem menuDebugReReadSignatureFile;

	
	public UifMenus()
	{
		JMenu menuSensorOne = createMenuDebug();
		menuSensorOne.setEnabled(true);
		this.add(menuSensorOne);
		
		// addListenerOnMenus must run after createMenuDebug, since it uses the two item fields
		// that method assigns; because it is public, calling it again adds a second listener, and
		// each click then runs its action twice.
		addListenerOnMenus();
	}


	private JMenu createMenuDebug()
	{
		JMenu menuSensorOne = new JMenu("Debug");
		
		menuDebugExtractSignatureFile = new JMenuItem("Extract Signature Files");
		menuDebugExtractSignatureFile.setEnabled(true);
		menuSensorOne.add(menuDebugExtractSignatureFile);

		menuDebugReReadSignatureFile = new JMenuItem("Re-Read Signature Files");
		menuDebugReReadSignatureFile.setEnabled(true);
		menuSensorOne.add(menuDebugReReadSignatureFile);

		return menuSensorOne;
	}
	
	
	public void addListenerOnMenus()
	{
		menuDebugExtractSignatureFile.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				SensorConfigUtil.getInstance().extractConfigFiles();
			}
		});

		menuDebugReReadSignatureFile.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					SensorConfigUtil.getInstance().readSensorConfigFiles();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		});

	}
	
}
