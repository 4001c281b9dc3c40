/*
 * Renders each row of the observations tree as one shared panel showing, left to right, the
 * observation block id, a state icon and a pause icon. Swing calls getTreeCellRendererComponent
 * for each painted row and stamps the returned panel, so every call must rewrite the labels it
 * uses; obBloc and tplNode only hold the current row. Block nodes show their own id, state and
 * pause flag. Template nodes show their parent block's id, their own state and no pause icon.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Observations list cell render
 * 
 */
public class ObservationsTreeCellRender extends DefaultTreeCellRenderer
{
	/**
	 * Icons are loaded from the classpath once per renderer; the empty icon replaces the pause
	 * icon on rows that are not paused, because a label keeps the last icon set on it.
	 */
	private ImageIcon emptyIcon = new ImageIcon(ObservationsTreeCellRender.class.getResource("/img/empty.png"));
	private ImageIcon pauseIcon = new ImageIcon(ObservationsTreeCellRender.class.getResource("/img/pause2.png"));
	private ImageIcon okIcon = new ImageIcon(ObservationsTreeCellRender.class.getResource("/img/ok.png"));
	private ImageIcon warningIcon = new ImageIcon(ObservationsTreeCellRender.class.getResource("/img/warning.png"));
	private ImageIcon wrongIcon = new ImageIcon(ObservationsTreeCellRender.class.getResource("/img/wrong.png"));
	
	private JLabel communicationLabel = new JLabel();
	private JLabel stateLabel = new JLabel();
	private JLabel idLabel = new JLabel();
	
	/**
	 * Gaps are 2 pixels horizontally and none vertically; the constructor fixes the label order as
	 * id, state, communication.
	 */
	private JPanel renderPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
	
	private AbstractObservationBloc obBloc;
	private AbstractTemplate tplNode;
	
	/**
	 * Constructor
	 */
	public ObservationsTreeCellRender()
	{
		renderPanel.add(idLabel);
		renderPanel.add(stateLabel);
		renderPanel.add(communicationLabel);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object currentNode, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Selected rows get a non-opaque panel and white pause-label text; unselected rows get a
		// white background and black text.
		if(selected)
		{
			renderPanel.setOpaque(false);
			communicationLabel.setForeground(Color.WHITE);
		}
		
		else
		{
			renderPanel.setBackground(Color.WHITE);
			communicationLabel.setForeground(Color.BLACK);
		}
		
		if(currentNode instanceof AbstractObservationBloc)
		{
			obBloc = (AbstractObservationBloc)currentNode;
			idLabel.setText(obBloc.getObId());
			
			switch(obBloc.getState())
			{
				case OK:
				{
					stateLabel.setIcon(okIcon);
					// The tooltip is set on the tree itself, not on the row panel; OK shows fixed
					// text, while WARNING and WRONG show the node's information messages.
					tree.setToolTipText("OK");
					break;
				}
				
				case WARNING:
				{
					stateLabel.setIcon(warningIcon);
					tree.setToolTipText(obBloc.getInformationMessages());
					break;
				}
				
				case WRONG:
				{
					stateLabel.setIcon(wrongIcon);
					tree.setToolTipText(obBloc.getInformationMessages());
					break;
				}
			}
			
			if(obBloc.isPaused())
			{
				communicationLabel.setIcon(pauseIcon);
			}
			
			else
			{
				communicationLabel.setIcon(emptyIcon);
			}
		}
		
		else if(currentNode instanceof AbstractTemplate)
		{
			tplNode = (AbstractTemplate)currentNode;
			
			// A template's parent must be an AbstractObservationBloc, otherwise this cast throws
			// ClassCastException.
			obBloc = (AbstractObservationBloc)tplNode.getParent();
			idLabel.setText(obBloc.getObId());
			
			switch(tplNode.getState())
			{
				case OK:
				{
					stateLabel.setIcon(okIcon);
					tree.setToolTipText("OK");
					break;
				}
				
				case WARNING:
				{
					stateLabel.setIcon(warningIcon);
					tree.setToolTipText(tplNode.getInformationMessages());
					break;
				}
				
				case WRONG:
				{
					stateLabel.setIcon(wrongIcon);
					tree.setToolTipText(tplNode.getInformationMessages());
					break;
				}
			}
			
			// Templates have no pause state, so the slot is cleared here in case the shared label
			// still holds the pause icon from a previous row.
			communicationLabel.setIcon(emptyIcon);
		}
		
		return renderPanel;
	}
}
