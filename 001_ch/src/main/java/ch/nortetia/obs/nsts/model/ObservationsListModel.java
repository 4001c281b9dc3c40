/*
 * Serves a two-level Swing tree table: an invisible root whose children are observation blocs,
 * each holding templates as its children. Edits to the tree go through the insert, copy and remove
 * methods, which change the nodes and then send TreeModelEvents to the registered
 * TreeModelListeners. A selection reported by the view through setTreeSelectionPaths is stored and
 * passed on to selection listeners, constraint listeners and the elevation plot. The fire and
 * select methods build TreePaths and hand them to the single ObservationsListListener. Time events
 * run a model check and a full row refresh each time the local minute changes, and the
 * fireSelection flag holds back selection side effects while removal events are delivered.
 */
package ch.nortetia.obs.nsts.model;

import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.listeners.ConstraintListener;
import ch.nortetia.obs.nsts.listeners.ObservationsListListener;
import ch.nortetia.obs.nsts.listeners.TimeChangedEvent;
import ch.nortetia.obs.nsts.listeners.TimeListener;
import ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.AlphaKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DeltaKeyword;
import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.nsts.utils.DeltaCoordinate;
import ch.nortetia.obs.nsts.utils.Time;
import ch.nortetia.obs.nsts.utils.Tools;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Root children are cast to AbstractObservationBloc and their children to AbstractTemplate
 * throughout, so only those node types may be placed at those two levels.
 */
public class ObservationsListModel
		extends AbstractTreeTableModel
		implements
		TimeListener {

	/**
	 * Invisible root of the tree; every path built here is either {rootNode, bloc} or {rootNode,
	 * bloc, template}.
	 */
	private DefaultMutableTreeTableNode		rootNode;
	/**
	 * Holds the TreeModelSelectionListeners added by addModelSelectionListener;
	 * fireTreeSelectionChanged notifies each of them.
	 */
	private EventListenerList				modelSelectionListenersList;
	/**
	 * The one view-side listener for expand, collapse, select and column refresh requests. The
	 * select methods and refreshColumnsStructure call it without a null check, so it must be set
	 * first.
	 */
	private ObservationsListListener				observationsListListener;
	private EventListenerList		    constraintsListenerList;

	/**
	 * setTreeSelectionPaths calls this without a null check while fireSelection is true, so it has
	 * to be set before the first selection arrives.
	 */
	private InterfaceElevationPlotListener	elevationPlotListener;

	/**
	 * Local-time minute seen at the last timeChanged call. The start value -1 can never equal a
	 * Calendar.MINUTE value (0 to 59), so the first time event always triggers a refresh.
	 */
	private int										lastRefreshMinutes	= -1;

	/**
	 * Last selection passed to setTreeSelectionPaths; it may be null or empty when nothing is
	 * selected.
	 */
	private TreePath[]								selectedTreePaths;
	/**
	 * When false, setTreeSelectionPaths only records the paths and skips every notification;
	 * fireTreeNodesRemoved turns it off while removal events are delivered.
	 */
	private boolean									fireSelection		= true;

	/**
	 * Shared formatters for the start-time columns; getValueAt reuses one instance for every row.
	 */
	private SimpleDateFormat						localTimeFormat, universalTimeFormat;

	public ObservationsListModel() {
		// Init instance objects
		rootNode = new DefaultMutableTreeTableNode();
		modelSelectionListenersList = new EventListenerList();
		constraintsListenerList = new EventListenerList();
		
		// Both formatters use the same pattern; only their time zones differ.
		localTimeFormat = new SimpleDateFormat("HH:mm:ss");
		universalTimeFormat = new SimpleDateFormat("HH:mm:ss");
		// The UT column is fixed to GMT here. The local formatter gets its zone reassigned from
		// each node's calendar in getValueAt.
		universalTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	public TreePath[] getSelectedTreePaths() {
		return this.selectedTreePaths;
	}

	/**
	 * Called when the selection in the treetable changes
	 * 
	 * @param treePaths
	 * The treePaths that are selected
	 */
	public void setTreeSelectionPaths(TreePath[] treePaths) {
		LogWriter.getInstance().printInformationLog("Set new selection in model.");
		// The paths are stored before any listener runs, so listeners that read
		// getSelectedTreePaths see the new selection. They are stored even when fireSelection is
		// false.
		this.selectedTreePaths = treePaths;

		if (fireSelection) {
			// Compute Moon velocity for the selection
			ModelChecker.getInstance().computeMoonVelocityForSelection();

			// Runs after the Moon velocity computation for the new selection, so listeners react
			// to the updated values.
			fireTreeSelectionChanged();
			fireConstraintsChanged();

			// Only the first selected path drives the elevation plot; any other selected paths are
			// ignored there.
			if (treePaths != null && treePaths.length > 0) {
				// A bloc row takes both its coordinates and its sidereal start time from the
				// bloc's first template.
				if (treePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
					AbstractObservationBloc currentObBloc = (AbstractObservationBloc) treePaths[0]
							.getLastPathComponent();

					// A bloc with no templates has no coordinates to plot, so the trajectory is
					// removed.
					if (currentObBloc != null && currentObBloc.getChildCount() > 0) {
						AbstractTemplate firstTemplate = (AbstractTemplate) currentObBloc.getChildAt(0);

						// Both the alpha and the delta keywords must exist; their values are cast
						// to the coordinate keyword types and converted to radians.
						if (firstTemplate.containsKeyword(Parameter.ALPHA.getKeywordMapping()) && firstTemplate.containsKeyword(Parameter.DELTA.getKeywordMapping())) {
							AlphaKeyword alphaKeyword = (AlphaKeyword) firstTemplate.getKeyword(Parameter.ALPHA.getKeywordMapping());
							DeltaKeyword deltaKeyword = (DeltaKeyword) firstTemplate.getKeyword(Parameter.DELTA.getKeywordMapping());

							// When a sidereal start time is known, the plot gets the target with
							// that time in total seconds and two -1.0 arguments. Otherwise it gets
							// only the trajectory coordinates.
							if (firstTemplate.getSideralStartedTime() != null) {
								elevationPlotListener.targetParametersChanged(new AlphaCoordinate(alphaKeyword.getCurrentValueWithHMSFormat()).getValueInRadian(), new DeltaCoordinate(deltaKeyword.getCurrentValueWithDMSFormat()).getValueInRadian(), firstTemplate.getSideralStartedTime().getTotalSeconds(), -1.0, -1.0);
							} else {
								elevationPlotListener.trajectoryChanged(new AlphaCoordinate(alphaKeyword.getCurrentValueWithHMSFormat()).getValueInRadian(), new DeltaCoordinate(deltaKeyword.getCurrentValueWithDMSFormat()).getValueInRadian());
							}
						} else {
							elevationPlotListener.trajectoryRemoved();
						}
					} else {
						elevationPlotListener.trajectoryRemoved();
					}
				} else {
					// Any selected node that is not a bloc is treated as a template. The
					// coordinates still come from its bloc's first template.
					AbstractTemplate currentTemplate = (AbstractTemplate) treePaths[0].getLastPathComponent();
					AbstractObservationBloc currentObBloc = (AbstractObservationBloc) currentTemplate.getParent();

					if (currentObBloc != null && currentObBloc.getChildCount() > 0) {
						AbstractTemplate firstTemplate = (AbstractTemplate) currentObBloc.getChildAt(0);

						if (firstTemplate.containsKeyword(Parameter.ALPHA.getKeywordMapping()) && firstTemplate.containsKeyword(Parameter.DELTA.getKeywordMapping())) {
							AlphaKeyword alphaKeyword = (AlphaKeyword) firstTemplate.getKeyword(Parameter.ALPHA.getKeywordMapping());
							DeltaKeyword deltaKeyword = (DeltaKeyword) firstTemplate.getKeyword(Parameter.DELTA.getKeywordMapping());

							// The start time here comes from the selected template itself.
							// Choosing different templates of one bloc therefore moves the plotted
							// time but keeps the same target coordinates.
							if (currentTemplate.getSideralStartedTime() != null) {
								elevationPlotListener.targetParametersChanged(new AlphaCoordinate(alphaKeyword.getCurrentValueWithHMSFormat()).getValueInRadian(), new DeltaCoordinate(deltaKeyword.getCurrentValueWithDMSFormat()).getValueInRadian(), currentTemplate.getSideralStartedTime().getTotalSeconds(), -1.0, -1.0);
							} else {
								elevationPlotListener.trajectoryChanged(new AlphaCoordinate(alphaKeyword.getCurrentValueWithHMSFormat()).getValueInRadian(), new DeltaCoordinate(deltaKeyword.getCurrentValueWithDMSFormat()).getValueInRadian());
							}
						} else {
							elevationPlotListener.trajectoryRemoved();
						}
					} else {
						elevationPlotListener.trajectoryRemoved();
					}
				}
			} else {
				// A null or empty selection clears the plotted trajectory.
				elevationPlotListener.trajectoryRemoved();
			}
		}
	}

	public void setElevationPlotListener(InterfaceElevationPlotListener listener) {
		elevationPlotListener = listener;
	}

	/**
	 * Add a listener in the model
	 * 
	 * @param modelSelectionListener
	 * The listener to add
	 */
	public void addModelSelectionListener(TreeModelSelectionListener modelSelectionListener) {
		modelSelectionListenersList.add(TreeModelSelectionListener.class, modelSelectionListener);
	}

	/**
	 * Fire event that selection has changed
	 */
	private void fireTreeSelectionChanged() {
		// EventListenerList returns an array copy, so a listener that adds or removes listeners
		// during the loop does not disturb this iteration.
		TreeModelSelectionListener[] listenerList = modelSelectionListenersList.getListeners(TreeModelSelectionListener.class);

		for (TreeModelSelectionListener listener : listenerList) {
			listener.treeSelectionChanged(selectedTreePaths);
		}
	}
	
	/**
	 * Add a listener for constraints change
	 * @param constraintListener
	 * The listener to add
	 */
	public void addConstraintsListener(ConstraintListener constraintListener) {
		constraintsListenerList.add(ConstraintListener.class, constraintListener);
	}
	
	/**
	 * Propagate constraints change to listeners
	 */
	public void fireConstraintsChanged() {
		ConstraintListener[] listenerList = constraintsListenerList.getListeners(ConstraintListener.class);

		// Constraints are forwarded only for a single selection. Multiple or no selected rows send
		// null, and a single node of any other type sends nothing at all.
		if ((selectedTreePaths != null) && (selectedTreePaths.length == 1)) {
			if (selectedTreePaths[0].getLastPathComponent() instanceof AbstractTemplate) {
				AbstractTemplate template = (AbstractTemplate) selectedTreePaths[0].getLastPathComponent();
				boolean constraints[] = template.getConstraints();

				for (ConstraintListener listener : listenerList)
					listener.constraintsChanged(constraints);
			} else if (selectedTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
				AbstractObservationBloc observationBloc = (AbstractObservationBloc) selectedTreePaths[0].getLastPathComponent();
				boolean constraints[] = observationBloc.getConstraints();

				for (ConstraintListener listener : listenerList)
					listener.constraintsChanged(constraints);
			}
		} else {
			for (ConstraintListener listener : listenerList)
				listener.constraintsChanged(null);
		}
	}

	/**
	 * Despite its parameter name, this listener also receives the selection and column refresh
	 * requests.
	 */
	public void setExpansionListener(ObservationsListListener expansionListener) {
		observationsListListener = expansionListener;
	}

	private void fireExpandTree(boolean expanded) {
		if (observationsListListener != null)
			observationsListListener.expandTree(expanded);
	}

	public void fireExpandObservation(AbstractObservationBloc obNode) {
		if (observationsListListener != null) {
			// Blocs sit directly under the root, so a two-element path is enough to reach one.
			observationsListListener.expandPath(new TreePath(new Object[] { rootNode, obNode }));
		}
	}

	public void fireCollapseObservation(AbstractObservationBloc obNode) {
		if (observationsListListener != null)
			observationsListListener.collapsePath(new TreePath(new Object[] { rootNode, obNode }));
	}

	/**
	 * Each bloc is assumed to be a direct child of the root. The view is asked to select all of
	 * the paths at once.
	 */
	public void fireSelectObservations(ArrayList<AbstractObservationBloc> obBlocsToSelect) {
		TreePath[] treePaths = new TreePath[obBlocsToSelect.size()];

		for (int index = 0; index < obBlocsToSelect.size(); index++) {
			treePaths[index] = new TreePath(new Object[] { rootNode, obBlocsToSelect.get(index) });
		}

		observationsListListener.selectPaths(treePaths);
	}

	public void fireSelectTemplates(ArrayList<AbstractTemplate> templatesToSelect) {
		TreePath[] treePaths = new TreePath[templatesToSelect.size()];

		for (int index = 0; index < templatesToSelect.size(); index++) {
			// Each template's path goes through its parent bloc, giving three elements.
			treePaths[index] = new TreePath(new Object[] { rootNode, templatesToSelect.get(index).getParent(), templatesToSelect.get(index) });
		}

		observationsListListener.selectPaths(treePaths);
	}

	public void fireSelectNode(DefaultMutableTreeTableNode selectNode) {
		// Any node that is not a bloc is treated as a template, one level deeper through its
		// parent.
		if (selectNode instanceof AbstractObservationBloc)
			observationsListListener.selectPath(new TreePath(new Object[] { rootNode, selectNode }));
		else
			observationsListListener.selectPath(new TreePath(new Object[] { rootNode, selectNode.getParent(), selectNode }));
	}

   public void fireSelectNodes(ArrayList<DefaultMutableTreeTableNode> selectList)
   {
       // This is a local array, not the field of the same name. The field changes only when the
       // view calls back into setTreeSelectionPaths.
       TreePath[] selectedTreePaths = new TreePath[selectList.size()];
       for (int index = 0; index < selectList.size(); index++)
       {
           if (selectList.get(index) instanceof AbstractObservationBloc)
           {
               selectedTreePaths[index] = new TreePath(new Object[] {rootNode, selectList.get(index)});
           }
           else
           {
               AbstractTemplate template = (AbstractTemplate)selectList.get(index);
               selectedTreePaths[index] = new TreePath(new Object[] {rootNode, template.getParent(), template});
           }
       }
       observationsListListener.selectPaths(selectedTreePaths);

   }
	public void expandAll(boolean expanded) {
		// Expand or collapse all the tree
		fireExpandTree(expanded);
	}

	/**
	 * Sent after the nodes are already in the tree, so listeners see the new children when they
	 * read the model.
	 */
	private void fireTreeNodesInserted(TreeModelEvent e) {
		for (TreeModelListener listener : getTreeModelListeners()) {
			listener.treeNodesInserted(e);
		}
	}

	private void fireTreeNodesRemoved(TreeModelEvent e) {
		// The view may change its selection while it handles the removal; turning the flag off
		// keeps those calls from firing listeners for paths to nodes that are gone.
		fireSelection = false;

		for (TreeModelListener listener : getTreeModelListeners()) {
			listener.treeNodesRemoved(e);
		}

		fireSelection = true;

		// With no blocs left, the selection is cleared, which also removes the plotted trajectory.
		if (rootNode.isLeaf())
			setTreeSelectionPaths(null);
		else {
			// Otherwise the last bloc is selected through the view; for example, with five blocs
			// left the bloc at index 4 is chosen.
			DefaultMutableTreeTableNode newSelectedNode = (DefaultMutableTreeTableNode) rootNode.getChildAt(rootNode.getChildCount() - 1);
			fireSelectNode(newSelectedNode);
		}

		fireSelection = true;
	}

	private void fireTreeNodesChanged(TreeModelEvent e) {
		for (TreeModelListener listener : getTreeModelListeners()) {
			listener.treeNodesChanged(e);
		}
	}
	
	/**
	 * Sends two change events per bloc: one for the bloc row under the root and one for all its
	 * template rows. For a bloc with three templates, the second event carries indices {0, 1, 2}.
	 */
	public void refreshAllObservations() {
		Enumeration<?> observations = rootNode.children();
		int indexOfObservation = 0, indexOfTemplate = 0;
		while (observations.hasMoreElements()) {
			AbstractObservationBloc obBloc = (AbstractObservationBloc) observations.nextElement();
			Object[] children = new Object[obBloc.getChildCount()];
			int[] indices = new int[obBloc.getChildCount()];
			indexOfTemplate = 0;
			Enumeration<?> templates = obBloc.children();
			while (templates.hasMoreElements()) {
				children[indexOfTemplate] = templates.nextElement();
				indices[indexOfTemplate] = indexOfTemplate;
				indexOfTemplate++;
			}

			// indexOfObservation counts the loop passes, so it matches the bloc's position under
			// the root.
			fireTreeNodesChanged(new TreeModelEvent(this, new Object[] { rootNode }, new int[] { indexOfObservation }, new Object[] { obBloc }));
			fireTreeNodesChanged(new TreeModelEvent(this, new Object[] { rootNode, obBloc }, indices, children));
			indexOfObservation++;
		}
		

		// Reapplying the current selection pushes refreshed constraints and elevation data to the
		// listeners after the values change.
		if (getSelectedTreePaths() != null && getSelectedTreePaths().length > 0)
			setTreeSelectionPaths(getSelectedTreePaths());
	}
	
	/**
	 * Asks the list listener to refresh the column structure
	 */
	public void refreshColumnsStructure() {
		observationsListListener.refreshColumns();
	}

	public void insertObservation(AbstractObservationBloc obNode, int index) {
		// The node is inserted before the event is built, so the index in the event is the node's
		// final position.
		rootNode.insert(obNode, index);
		fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode }, new int[] { index }, new Object[] { obNode }));
	}

	public void insertTemplate(AbstractObservationBloc parentOb, AbstractTemplate newTemplate, int indexOfTemplate) {
		parentOb.insert(newTemplate, indexOfTemplate);
		// The event path {rootNode, parentOb} tells listeners which bloc gained the template.
		fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode, parentOb }, new int[] { indexOfTemplate }, new Object[] { newTemplate }));
	}

	public void insertMultipleObservationsAtIndex(ArrayList<AbstractObservationBloc> newObservations, int beginIndex) {
		int indices[] = new int[newObservations.size()];
		Object newObInserted[] = new Object[newObservations.size()];

		// Inserting from the end of the list at the same beginIndex keeps the list order. For [A,
		// B, C] at 2: C goes to 2, then B at 2 pushes C to 3, then A at 2 gives A=2, B=3, C=4, and
		// indices {2, 3, 4}.
		for (int tabIndex = newObservations.size() - 1; tabIndex >= 0; tabIndex--) {
			rootNode.insert(newObservations.get(tabIndex), beginIndex);

			newObInserted[tabIndex] = newObservations.get(tabIndex);

			indices[tabIndex] = beginIndex + tabIndex;
		}

		// A single event covers the whole batch, with indices in ascending order.
		fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode }, indices, newObInserted));
	}

	public void insertMultipleTemplateAtIndex(AbstractObservationBloc parentOb, ArrayList<AbstractTemplate> newTemplates, int beginIndex) {
		int indices[] = new int[newTemplates.size()];
		Object newTemplatesInserted[] = new Object[newTemplates.size()];

		// Same reverse insertion at a fixed index as for blocs, so the templates keep their list
		// order under parentOb.
		for (int tabIndex = newTemplates.size() - 1; tabIndex >= 0; tabIndex--) {
			parentOb.insert(newTemplates.get(tabIndex), beginIndex);

			newTemplatesInserted[tabIndex] = newTemplates.get(tabIndex);
			indices[tabIndex] = beginIndex + tabIndex;
		}

		fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode, parentOb }, indices, newTemplatesInserted));
	}

	public void copyMultipleSelectedObservations(ArrayList<AbstractObservationBloc> obToCopy) {
		// Find index of last sent object
		int indexOfLastSentOb = -1;
		// Scans from the top and stops at the first NOTSENT bloc, so indexOfLastSentOb ends at the
		// last bloc of the leading run of blocs in other states, or -1 if the root is empty or its
		// first bloc is NOTSENT.
		for (int index = 0; index < rootNode.getChildCount(); index++) {
			AbstractObservationBloc currentBloc = (AbstractObservationBloc) rootNode.getChildAt(index);

			if (currentBloc.getProcessingState() == ProcessingState.NOTSENT)
				break;
			else
				indexOfLastSentOb = index;
		}

		AbstractObservationBloc lastBlocToCopy = null;
		AbstractObservationBloc clone = null;
		if (obToCopy.size() > 0) {
			lastBlocToCopy = obToCopy.get(obToCopy.size() - 1);

			// The position of the list's last element decides where the copies go. If that element
			// lies within the leading run, the clones go just after the run; otherwise they go
			// just after that element. Example: states [sent, sent, NOTSENT] and copying the bloc
			// at 0 gives indexOfLastSentOb 1, so the clone lands at 2.
			if (rootNode.getIndex(lastBlocToCopy) <= indexOfLastSentOb) {
				int indexForCopy = indexOfLastSentOb + 1;

				// Reverse insertion at one fixed index keeps the clones in list order; each clone
				// gets its own insert event.
				for (int index = obToCopy.size() - 1; index >= 0; index--) {
					clone = obToCopy.get(index).clone();
					rootNode.insert(clone, indexForCopy);
					fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode }, new int[] { indexForCopy }, new Object[] { clone }));
				}
			} else {
				int indexForCopy = rootNode.getIndex(lastBlocToCopy) + 1;

				for (int index = obToCopy.size() - 1; index >= 0; index--) {
					clone = obToCopy.get(index).clone();
					rootNode.insert(clone, indexForCopy);
					fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode }, new int[] { indexForCopy }, new Object[] { clone }));
				}
			}
		}

		// After the reverse loop, clone holds the copy of the first list element, and that copy
		// becomes the selected row.
		if (clone != null)
			fireSelectNode(clone);
	}

	public void copyMultipleSelectedTemplates(AbstractObservationBloc parentOb, ArrayList<AbstractTemplate> templatesToCopy) {
		AbstractTemplate lastTemplateToCopy = null;
		AbstractTemplate clone = null;

		if (templatesToCopy.size() > 0) {
			lastTemplateToCopy = templatesToCopy.get(templatesToCopy.size() - 1);

			// Copies go right after the list's last template, found by its position under
			// parentOb, and keep list order through the reverse loop.
			int indexForCopy = parentOb.getIndex(lastTemplateToCopy) + 1;

			for (int index = templatesToCopy.size() - 1; index >= 0; index--) {
				clone = templatesToCopy.get(index).clone();
				parentOb.insert(clone, indexForCopy);
				fireTreeNodesInserted(new TreeModelEvent(this, new Object[] { rootNode, parentOb }, new int[] { indexForCopy }, new Object[] { clone }));
			}
		}

		// As with blocs, the copy of the first template in the list ends up selected.
		if (clone != null)
			fireSelectNode(clone);
	}

	public void removeMultipleObservations(ArrayList<AbstractObservationBloc> observations) {
		if (observations.size() > 0) {
			int[] indices = new int[observations.size()];
			// Indices are read before any removal, because each removal shifts later children up.
			// Example: blocs at 1 and 3; read after removing 1, the second would report 2.
			for (int index = 0; index < observations.size(); index++) {
				indices[index] = rootNode.getIndex(observations.get(index));
			}

			for (AbstractObservationBloc obBloc : observations) {
				rootNode.remove(obBloc);
			}

			Object[] observationsArray = observations.toArray();

			// Listeners get the original indices with the removed blocs in list order;
			// fireTreeNodesRemoved then selects the last bloc or clears the selection.
			fireTreeNodesRemoved(new TreeModelEvent(this, new Object[] { rootNode }, indices, observationsArray));
		}
	}

	public void removeObservation(AbstractObservationBloc selectedOb) {
		// The index is read before removal, since the node has no index under the root afterwards.
		int indexOfObservation = rootNode.getIndex(selectedOb);

		rootNode.remove(selectedOb);

		fireTreeNodesRemoved(new TreeModelEvent(this, new Object[] { rootNode }, new int[] { indexOfObservation }, new Object[] { selectedOb }));
	}

	public void removeTemplate(AbstractObservationBloc parentOb, AbstractTemplate selectedTemplate) {
		// Same capture-then-remove order as for blocs, with the path ending at the parent bloc.
		int indexOfTemplate = parentOb.getIndex(selectedTemplate);

		parentOb.remove(selectedTemplate);

		fireTreeNodesRemoved(new TreeModelEvent(this, new Object[] { rootNode, parentOb }, new int[] { indexOfTemplate }, new Object[] { selectedTemplate }));
	}

	public void removeMultipleTemplates(AbstractObservationBloc parentOb, ArrayList<AbstractTemplate> templates) {
		if (templates.size() > 0) {
			int[] indices = new int[templates.size()];

			// Positions are taken from parentOb before any template is removed, for the same
			// shifting reason as with blocs.
			for (int index = 0; index < templates.size(); index++)
				indices[index] = parentOb.getIndex(templates.get(index));

			for (AbstractTemplate template : templates)
				parentOb.remove(template);

			fireTreeNodesRemoved(new TreeModelEvent(this, new Object[] { rootNode, parentOb }, indices, templates.toArray()));
		}
	}

	public void setObservationMaxAirmass(ScienceObservationBloc selectedOb, double newAirmass) {
		// Fires no tree event; the new value shows when rows are next refreshed or repainted.
		selectedOb.setMaxAirmass(newAirmass);
	}

	/*
	 * TREETABLE DEFINITION
	 */
	@Override
	public int getColumnCount() {
		// Matches the fourteen names in getColumnName and the cases 0 to 13 in getValueAt.
		return 14;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "ID";
		case 1:
			return "Name";
		case 2:
			return "Target";
		case 3:
			return "Alpha";
		case 4:
			return "Delta";
		case 5:
			return "MV";
		case 6:
			return "Start (ST)";
		case 7:
			return "Start (UT)";
		case 8:
			return "Start (CLT)";
		case 9:
			return "Execution Time";
		case 10:
			return "TExp";
		case 11:
			return "Airmass";
		case 12:
			return "SNR";
		case 13:
			return "Nrep";
		default:
			return "Unknown";
		}
	}

	/**
	 * Returns the value to be displayed for node, at column number column.
	 */
	@Override
	public Object getValueAt(Object node, int column) {
		// ObservationNode
		if (node instanceof AbstractObservationBloc) {
			AbstractObservationBloc obNode = (AbstractObservationBloc) node;

			// Bloc rows read most values from the bloc's first child, and only when that child is
			// an AcquisitionTemplate.
			switch (column) {
			case 0:
				return "";
			case 1:
				if (obNode.containsKeyword(Parameter.OBSNAME.getKeywordMapping())) {
					// The prefix comes from substrings of the first template's name, checked in
					// order. For OBSNAME "X" and a template name containing "_ech_", the result is
					// "HAM_X".
					String prefix = "";
					if (obNode.getChildCount() > 0) {
						AbstractTemplate firstTemplate = (AbstractTemplate) obNode.getChildAt(0);

						if (firstTemplate.getName().contains("_ech_"))
							prefix = "HAM_";
						else if (firstTemplate.getName().contains("_eggs_"))
							prefix = "EGGS_";
						else if (firstTemplate.getName().contains("_pol_"))
							prefix = "POL_";
						else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.SOPHIE.getName()))
							return obNode.getKeywordValue(Parameter.OBSNAME.getKeywordMapping()) + "_" + firstTemplate.getName().replace("SOPHIE_", "").replace("cal_", "").replace("obs_", "");
					}
					return prefix + obNode.getKeywordValue(Parameter.OBSNAME.getKeywordMapping());
				}
				return "- - -";
			case 2:
				// The bloc's own target name wins; otherwise the first child's name is used if
				// that child is an acquisition template.
				if (obNode.containsKeyword(Parameter.TARGETNAME.getKeywordMapping()))
					return obNode.getKeywordValue(Parameter.TARGETNAME.getKeywordMapping());
				else if (obNode.getChildCount() > 0 && obNode.getChildAt(0) instanceof AcquisitionTemplate) {
					AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) obNode.getChildAt(0);
					if (acquisitionTemplate.containsKeyword(Parameter.TARGETNAME.getKeywordMapping()))
						return acquisitionTemplate.getKeywordValue(Parameter.TARGETNAME.getKeywordMapping());
					else
						return "- - -";
				} else
					return "- - -";
			case 3:
				if (obNode.getChildCount() > 0 && obNode.getChildAt(0) instanceof AcquisitionTemplate) {
					AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) obNode.getChildAt(0);
					if (acquisitionTemplate.containsKeyword(Parameter.ALPHA.getKeywordMapping()))
						return acquisitionTemplate.getKeywordValue(Parameter.ALPHA.getKeywordMapping());
				}
				return "- - -";
			case 4:
				if (obNode.getChildCount() > 0 && obNode.getChildAt(0) instanceof AcquisitionTemplate) {
					AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) obNode.getChildAt(0);
					if (acquisitionTemplate.containsKeyword(Parameter.DELTA.getKeywordMapping()))
						return acquisitionTemplate.getKeywordValue(Parameter.DELTA.getKeywordMapping());
				}
				return "- - -";
			case 5:
				if (obNode.getChildCount() > 0 && obNode.getChildAt(0) instanceof AcquisitionTemplate) {
					AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) obNode.getChildAt(0);
					if (acquisitionTemplate.containsKeyword(Parameter.MAGNITUDE.getKeywordMapping()))
						return acquisitionTemplate.getKeywordValue(Parameter.MAGNITUDE.getKeywordMapping());
				}
				return "- - -";
			case 6:
				if (obNode.getSideralStartedTime() != null)
					return obNode.getSideralStartedTime().getTimeInHMS();
				else
					return "- - -";
			case 7:
				if (obNode.getUTStartedCalendar() != null)
					return universalTimeFormat.format(obNode.getUTStartedCalendar().getTime());
				else
					return "- - -";
			case 8:
				if (obNode.getLocalStartedCalendar() != null) {
					// The shared local formatter is given this node's calendar zone before
					// formatting, so each row shows its own local time.
					localTimeFormat.setTimeZone(obNode.getLocalStartedCalendar().getTimeZone());
					return localTimeFormat.format(obNode.getLocalStartedCalendar().getTime());
				} else
					return "- - -";
			case 9:
				return new Time(obNode.getTotalExecutionTime()).getTimeInHMS();
			case 10:
				return obNode.getTotalTexp() + "";
			case 11:
				// Finding the ObservationTemplate
				Enumeration<?> templates = obNode.children();
				while (templates.hasMoreElements()) {
					AbstractTemplate template = (AbstractTemplate) templates.nextElement();
					if (template instanceof ObservationTemplate)
						return Tools.truncateDouble(template.getAirmass(), 2);
				}
				return "- - -";
			case 12:
				// Only a positive total SNR is shown, rounded to a whole number; zero or negative
				// shows dashes.
				if (obNode.getTotalComputedSnr() > 0)
					return "" + Math.round(obNode.getTotalComputedSnr());
				else
					return "- - -";
			case 13:
				return "" + obNode.getTotalNRep();
			default:
				return "Not defined";
			}
		}
		// Template
		else if (node instanceof AbstractTemplate) {
			// Template rows read their values from their own keywords rather than from a sibling.
			AbstractTemplate tplNode = (AbstractTemplate) node;
			switch (column) {
			case 0:
				return "";
			case 1:
				return tplNode.getName();
			case 2:
				// Target name for template doesn't exist
				return "- - -";
			case 3:
				if (tplNode.containsKeyword(Parameter.ALPHA.getKeywordMapping()))
					return tplNode.getKeywordValue(Parameter.ALPHA.getKeywordMapping());
				return "- - -";
			case 4:
				if (tplNode.containsKeyword(Parameter.DELTA.getKeywordMapping()))
					return tplNode.getKeywordValue(Parameter.DELTA.getKeywordMapping());
				return "- - -";
			case 5:
				if (tplNode.containsKeyword(Parameter.MAGNITUDE.getKeywordMapping()))
					return tplNode.getKeywordValue(Parameter.MAGNITUDE.getKeywordMapping());
				return "- - -";
			case 6:
				if (tplNode.getSideralStartedTime() != null)
					return tplNode.getSideralStartedTime().getTimeInHMS();
				else
					return "- - -";
			case 7:
				if (tplNode.getUTStartedCalendar() != null)
					return universalTimeFormat.format(tplNode.getUTStartedCalendar().getTime());
				else
					return "- - -";
			case 8:
				if (tplNode.getLocalStartedCalendar() != null) {
					localTimeFormat.setTimeZone(tplNode.getLocalStartedCalendar().getTimeZone());
					return localTimeFormat.format(tplNode.getLocalStartedCalendar().getTime());
				} else
					return "- - -";
			case 9:
				return new Time(tplNode.getTotalExecutionTime()).getTimeInHMS();
			case 10:
				if (tplNode.containsKeyword(Parameter.TEXP.getKeywordMapping()))
					return tplNode.getKeywordValue(Parameter.TEXP.getKeywordMapping());
				return "- - -";
			case 11:
				if (tplNode instanceof ObservationTemplate)
					return Tools.truncateDouble(((ObservationTemplate) tplNode).getAirmass(), 2);
				else
					return "- - -";
			case 12:
				// Unlike the bloc row, a template's SNR is shown rounded even when it is zero.
				if (tplNode instanceof ObservationTemplate)
					return "" + Math.round(((ObservationTemplate) tplNode).getComputedSnr());
				else
					return "- - -";
			case 13:
				if (tplNode.containsKeyword(Parameter.NREP.getKeywordMapping()))
					return tplNode.getKeywordValue(Parameter.NREP.getKeywordMapping());
				return "- - -";
			default:
				return "- - -";
			}
		} else
			return "";
	}

	@Override
	public Object getChild(Object node, int index) {
		// All structure queries cast to DefaultMutableTreeTableNode, the common type of the root,
		// the blocs and the templates.
		DefaultMutableTreeTableNode treeNode = (DefaultMutableTreeTableNode) node;
		return treeNode.getChildAt(index);
	}

	@Override
	public int getChildCount(Object node) {
		DefaultMutableTreeTableNode treeNode = (DefaultMutableTreeTableNode) node;
		return treeNode.getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		DefaultMutableTreeTableNode parentNode = (DefaultMutableTreeTableNode) parent;
		DefaultMutableTreeTableNode childNode = (DefaultMutableTreeTableNode) child;
		return parentNode.getIndex(childNode);
	}

	@Override
	public DefaultMutableTreeTableNode getRoot() {
		return rootNode;
	}

	@Override
	public boolean isLeaf(Object node) {
		DefaultMutableTreeTableNode treeNode = (DefaultMutableTreeTableNode) node;
		return treeNode.isLeaf();
	}

	/**
	 * A new time is sent to the observation list; the model is checked and
	 * refreshed whenever the minute of the local time changes
	 */
	@Override
	public void timeChanged(TimeChangedEvent event) {
		// Only the minute field is compared. Events at 10:05:10 and 10:05:40 give one refresh, and
		// 10:06:00 gives another, but a jump from 10:05 straight to 11:05 gives none.
		if (lastRefreshMinutes != event.getLocalCalendar().get(Calendar.MINUTE)) {
			ModelChecker.getInstance().checkModel();

			refreshAllObservations();
		}
		// Stored after every event, not only after a refresh, so the next event is compared with
		// the latest minute.
		lastRefreshMinutes = event.getLocalCalendar().get(Calendar.MINUTE);
	}
	
	/**
	 * Tells you if the second parameter is the direct sibling (next child) of the first
	 * @param source 
	 * Is the item to be compared with
	 * @param destination
	 * Is the item which you want to know if it resides below the first item 
	 * @return true if destination directly follows source
	 */
	public boolean isTreeTableNodeTheNextChild(DefaultMutableTreeTableNode source, DefaultMutableTreeTableNode destination) {
		// Both indices are looked up under the source's parent. A destination under another parent
		// gets -1 and yields false. Example: source at 2 and destination at 3 yields true.
		int index1 = getIndexOfChild(source.getParent(), source);
		int index2 = getIndexOfChild(source.getParent(), destination);
		
		return (index2 == index1+1);
	}

	/**
	 * Checks whether a template is a child of the last observation in the model
	 * @param template
	 * The template to check
	 * @return true if the template's observation is the last one
	 */
	public boolean isTemplateInTheLastObservation(AbstractTemplate template) {
		// A template's grandparent is the root, so this is its bloc's index under the root,
		// compared with the last root index.
		int indexOfObservation = getIndexOfChild(template.getParent().getParent(), template.getParent());
		return (indexOfObservation == rootNode.getChildCount()-1);
	}
}
