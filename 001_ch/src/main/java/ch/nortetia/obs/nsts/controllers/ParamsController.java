/*
 * Turns edits made in the template and observation parameter panels into changes on the tree nodes
 * currently selected in the observations model. Observation-level values go to each selected
 * observation bloc and to the parent bloc of each selected template. Template-level values go to
 * each selected template and to every child template of each selected bloc. The source component's
 * background signals whether the input was accepted. Every setter that gets past its own input
 * parsing and finds a non-null selection ends with checkSaveAndRefresh, which validates, saves a
 * temporary copy and notifies the model's listeners.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.enums.ConstraintComment;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.gui.ObservationParamsPanel;
import ch.nortetia.obs.nsts.gui.ParameterTextField;
import ch.nortetia.obs.nsts.gui.TemplateParamsPanel;
import ch.nortetia.obs.nsts.io.ListWriter;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DoubleKeyword;
import ch.nortetia.obs.nsts.structures.keywords.IntegerKeyword;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JTabbedPane;
import javax.swing.tree.TreePath;

public class ParamsController {
    private ObservationsListModel observationsListModel;
    private ObservationParamsPanel observationParamsPanel;
    private TemplateParamsPanel templateParamsPanel;

    /**
     * Holds the two parameter panels as tabs. This pane, not the panels themselves, is what the
     * getter hands out for placement in a window.
     */
    private JTabbedPane tabbedPane;

    /**
     * Both panels register as selection listeners on the same model whose selected paths the
     * setters below read, so what the panels show follows the selection being edited.
     */
    public ParamsController(ObservationsListModel obModel) {
        observationsListModel = obModel;
        observationParamsPanel = new ObservationParamsPanel(this);
        observationsListModel.addModelSelectionListener(observationParamsPanel);

        templateParamsPanel = new TemplateParamsPanel(this);
        observationsListModel.addModelSelectionListener(templateParamsPanel);

        //Create the tabbed pane
        tabbedPane = new JTabbedPane();
        // The template tab is added first, so it gets index 0 and is the tab shown initially.
        tabbedPane.addTab("Template", templateParamsPanel);
        tabbedPane.addTab("Observation", observationParamsPanel);
    }

    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Applies an observation keyword to each selected bloc and to the parent bloc of each selected
     * template. validParam starts true and is only ever cleared. One rejected node therefore turns
     * the field red even when other nodes accepted the value, and those accepted nodes keep it.
     */
    public void setObservationKeyword(String keywordName, String newValue, Component sourceComponent) {
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        boolean validParam = true;
        AbstractObservationBloc currentOb, lastParentOb;

        // lastParentOb stops consecutive templates of one bloc from updating that bloc twice. For
        // example, templates A1, A2, B1 update bloc A once and B once, while the order A1, B1, A2
        // updates A again.
        lastParentOb = null;
        if (selectedTreePaths != null) {
            for (TreePath treePath : selectedTreePaths) {
                if (treePath.getLastPathComponent() instanceof AbstractObservationBloc) {
                    currentOb = (AbstractObservationBloc) treePath.getLastPathComponent();

                    AbstractKeyword keyword = currentOb.getKeyword(keywordName);
                    // Nodes that lack this keyword or whose processing state is not NOTSENT are
                    // skipped without affecting validParam.
                    if ((keyword != null) && (currentOb.getProcessingState() == ProcessingState.NOTSENT)) {
                        // The value must match the keyword's legal pattern before anything else.
                        // Integer and double keywords are then range-checked with inclusive
                        // bounds, so a range of 1 to 10 accepts 10 and rejects 11. Any other
                        // keyword type is stored once the pattern matches.
                        if (keyword.matchLegalRegexp(newValue)) {
                            if (keyword instanceof IntegerKeyword) {
                                IntegerKeyword integerKeyword = (IntegerKeyword) keyword;
                                if ((Integer.parseInt(newValue) >= integerKeyword.getMinValue()) && (Integer.parseInt(newValue) <= integerKeyword.getMaxValue())) {
                                    currentOb.setKeywordValue(keywordName, newValue);
                                } else {
                                    validParam = false;
                                }
                            } else {
                                if (keyword instanceof DoubleKeyword) {
                                    DoubleKeyword doubleKeyword = (DoubleKeyword) keyword;
                                    if ((Double.parseDouble(newValue) >= doubleKeyword.getMinValue()) && (Double.parseDouble(newValue) <= doubleKeyword.getMaxValue())) {
                                        currentOb.setKeywordValue(keywordName, newValue);
                                    } else {
                                        validParam = false;
                                    }
                                } else {
                                    currentOb.setKeywordValue(keywordName, newValue);
                                }
                            }
                        } else {
                            validParam = false;
                        }
                    }
                } else {
                    if (treePath.getLastPathComponent() instanceof AbstractTemplate) {
                        AbstractTemplate currentTemplate = (AbstractTemplate) treePath.getLastPathComponent();
                        // A template's parent is cast to an observation bloc, so this code relies
                        // on templates sitting directly under blocs in the tree.
                        AbstractObservationBloc parentOb = (AbstractObservationBloc) currentTemplate.getParent();
                        if (parentOb != lastParentOb) {
                            AbstractKeyword keyword = parentOb.getKeyword(keywordName);
                            if ((keyword != null) && (parentOb.getProcessingState() == ProcessingState.NOTSENT)) {
                                if (keyword.matchLegalRegexp(newValue)) {
                                    if (keyword instanceof IntegerKeyword) {
                                        IntegerKeyword integerKeyword = (IntegerKeyword) keyword;
                                        if ((Integer.parseInt(newValue) >= integerKeyword.getMinValue()) && (Integer.parseInt(newValue) <= integerKeyword.getMaxValue())) {
                                            parentOb.setKeywordValue(keywordName, newValue);
                                        } else {
                                            validParam = false;
                                        }
                                    } else {
                                        if (keyword instanceof DoubleKeyword) {
                                            DoubleKeyword doubleKeyword = (DoubleKeyword) keyword;
                                            if ((Double.parseDouble(newValue) >= doubleKeyword.getMinValue()) && (Double.parseDouble(newValue) <= doubleKeyword.getMaxValue())) {
                                                parentOb.setKeywordValue(keywordName, newValue);
                                            } else {
                                                validParam = false;
                                            }
                                        } else {
                                            parentOb.setKeywordValue(keywordName, newValue);
                                        }
                                    }
                                } else {
                                    validParam = false;
                                }
                            }
                            lastParentOb = parentOb;
                        }
                    }
                }
            }
            // The colour reports the whole batch: it is white only if no visited node rejected the
            // value.
            if (validParam) {
                sourceComponent.setBackground(Color.WHITE);
            } else {
                sourceComponent.setBackground(Color.RED);
                // One warning is logged per call, however many nodes rejected the value.
                LogWriter.getInstance().printWarningLog("The format is incorrect or the value is out of bounds");
            }
            // This runs even after a rejection, because nodes that accepted the value have already
            // been changed.
            checkSaveAndRefresh();
        } else {
            // With nothing selected there is nothing to validate, so the field is reset to white
            // and no check, save or refresh takes place.
            sourceComponent.setBackground(Color.WHITE);
        }
    }

    /**
     * Writes a constraint comment to the same targets as setObservationKeyword, with the same
     * duplicate-parent skip. Unlike that method, there is no pattern, bounds or processing-state
     * check.
     */
    public void setObservationConstraintComment(ConstraintComment constraintComment, String newConstraint, Component sourceComponent) {
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        AbstractObservationBloc currentOb, lastParentOb;

        lastParentOb = null;
        // With no selection nothing is written.
        if (selectedTreePaths == null) {
            return;
        }
        for (TreePath treePath : selectedTreePaths) {
            if (treePath.getLastPathComponent() instanceof AbstractObservationBloc) {
                currentOb = (AbstractObservationBloc) treePath.getLastPathComponent();
                currentOb.setConstraintComment(constraintComment, newConstraint);
            } else {
                if (treePath.getLastPathComponent() instanceof AbstractTemplate) {
                    AbstractTemplate currentTemplate = (AbstractTemplate) treePath.getLastPathComponent();
                    AbstractObservationBloc parentOb = (AbstractObservationBloc) currentTemplate.getParent();
                    if (parentOb != lastParentOb) {
                        parentOb.setConstraintComment(constraintComment, newConstraint);
                        lastParentOb = parentOb;
                    }
                }

            }
        }
        // Only text fields are recoloured; any other kind of source component keeps its
        // background.
        if (sourceComponent instanceof ParameterTextField) {
            sourceComponent.setBackground(Color.WHITE);
        }
        checkSaveAndRefresh();
    }

    /**
     * The airmass is parsed once for the whole batch. An unparsable string turns the field red and
     * changes nothing. Any parsable double, such as "1.5" or "-2", is written without bounds or
     * processing-state checks.
     */
    public void setObservationMaxAirmass(String newAirmass, Component sourceComponent) {
        double newAirmassDouble = 0;

        try {
            newAirmassDouble = Double.parseDouble(newAirmass);
        } catch (NumberFormatException e) {
            sourceComponent.setBackground(Color.RED);
            return;
        }
        sourceComponent.setBackground(Color.WHITE);
        // The selection is read only after parsing succeeds, so a bad value never touches the
        // model.
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        if (selectedTreePaths != null) {
            for (TreePath treePath : selectedTreePaths) {
                if (treePath.getLastPathComponent() instanceof AbstractObservationBloc) {
                    AbstractObservationBloc obBloc = (AbstractObservationBloc) treePath.getLastPathComponent();
                    obBloc.setMaxAirmass(newAirmassDouble);
                } else {
                    // Every path that is not a bloc is treated as a template, and its parent bloc
                    // receives the value once for each selected template, with no duplicate-parent
                    // skip.
                    AbstractTemplate selectedTemplate = (AbstractTemplate) treePath.getLastPathComponent();
                    AbstractObservationBloc parentOb = (AbstractObservationBloc) selectedTemplate.getParent();
                    parentOb.setMaxAirmass(newAirmassDouble);
                }
            }
            checkSaveAndRefresh();
        }
    }

    /**
     * The template-level counterpart of setObservationKeyword. Selected templates are updated
     * directly, and a selected bloc passes the value to each of its child templates. Processing
     * state is always read from the bloc that owns the template, so templates of a bloc that is
     * past NOTSENT stay unchanged.
     */
    public void setTemplateKeyword(String keywordName, String newValue, Component sourceComponent) {
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        AbstractTemplate currentTemplate;
        AbstractObservationBloc selectedOb;
        boolean validParam = true;

        if (selectedTreePaths != null) {
            for (TreePath treePath : selectedTreePaths) {
                if (treePath.getLastPathComponent() instanceof AbstractTemplate) {
                    currentTemplate = (AbstractTemplate) treePath.getLastPathComponent();
                    AbstractObservationBloc parentOb = (AbstractObservationBloc) currentTemplate.getParent();
                    AbstractKeyword keyword = currentTemplate.getKeyword(keywordName);
                    // A template that lacks the keyword, or whose parent bloc is no longer
                    // NOTSENT, is skipped without clearing validParam.
                    if ((keyword != null) && (parentOb.getProcessingState() == ProcessingState.NOTSENT)) {
                        if (keyword.matchLegalRegexp(newValue)) {
                            if (keyword instanceof IntegerKeyword) {
                                IntegerKeyword integerKeyword = (IntegerKeyword) keyword;
                                if ((Integer.parseInt(newValue) >= integerKeyword.getMinValue()) && (Integer.parseInt(newValue) <= integerKeyword.getMaxValue())) {
                                    currentTemplate.setKeywordValue(keywordName, newValue);
                                } else {
                                    validParam = false;
                                }
                            } else {
                                if (keyword instanceof DoubleKeyword) {
                                    DoubleKeyword doubleKeyword = (DoubleKeyword) keyword;
                                    if ((Double.parseDouble(newValue) >= doubleKeyword.getMinValue()) && (Double.parseDouble(newValue) <= doubleKeyword.getMaxValue())) {
                                        currentTemplate.setKeywordValue(keywordName, newValue);
                                    } else {
                                        validParam = false;
                                    }
                                } else {
                                    currentTemplate.setKeywordValue(keywordName, newValue);
                                }
                            }
                        } else {
                            validParam = false;
                        }
                    }
                } else {
                    if (treePath.getLastPathComponent() instanceof AbstractObservationBloc) {
                        selectedOb = (AbstractObservationBloc) treePath.getLastPathComponent();
                        // Each child of the bloc is cast to AbstractTemplate. A child without the
                        // keyword is skipped alone, and its siblings are still updated.
                        for (Enumeration<?> templates = selectedOb.children(); templates.hasMoreElements(); ) {
                            AbstractTemplate childTemplate = (AbstractTemplate) templates.nextElement();
                            AbstractKeyword keyword = childTemplate.getKeyword(keywordName);
                            if ((keyword != null) && (selectedOb.getProcessingState() == ProcessingState.NOTSENT)) {
                                if (keyword.matchLegalRegexp(newValue)) {
                                    if (keyword instanceof IntegerKeyword) {
                                        IntegerKeyword integerKeyword = (IntegerKeyword) keyword;
                                        if ((Integer.parseInt(newValue) >= integerKeyword.getMinValue()) && (Integer.parseInt(newValue) <= integerKeyword.getMaxValue())) {
                                            childTemplate.setKeywordValue(keywordName, newValue);
                                        } else {
                                            validParam = false;
                                        }
                                    } else {
                                        if (keyword instanceof DoubleKeyword) {
                                            DoubleKeyword doubleKeyword = (DoubleKeyword) keyword;
                                            if ((Double.parseDouble(newValue) >= doubleKeyword.getMinValue()) && (Double.parseDouble(newValue) <= doubleKeyword.getMaxValue())) {
                                                childTemplate.setKeywordValue(keywordName, newValue);
                                            } else {
                                                validParam = false;
                                            }
                                        } else {
                                            childTemplate.setKeywordValue(keywordName, newValue);
                                        }
                                    }

                                } else {
                                    validParam = false;
                                }
                            }
                        }
                    }
                }
            }
            // On success the source colour is not changed here; instead the template panel is
            // asked to refresh its components for this keyword with newValue. On failure only the
            // source component turns red.
            if (validParam) {
                templateParamsPanel.refreshSpecificKeywordComponents(keywordName, newValue);
            } else {
                sourceComponent.setBackground(Color.RED);
                LogWriter.getInstance().printWarningLog("The format is incorrect or the value is out of bounds");
            }
            // This runs whatever the outcome, since some templates may already hold the new value.
            checkSaveAndRefresh();
        } else {
            // No ob selected
            sourceComponent.setBackground(Color.WHITE);
        }
    }

    /**
     * Uses the same parse-first pattern as the airmass setter but targets templates: a selected
     * template gets the SNR, and a selected bloc passes it to all its children. No bounds or
     * processing-state check is made, so values such as "0" or "-5" are stored.
     */
    public void setTemplateSNR(String newSNR, Component sourceComponent) {
        double snr;

        try {
            snr = Double.parseDouble(newSNR);
        } catch (NumberFormatException e) {
            sourceComponent.setBackground(Color.RED);
            return;
        }
        sourceComponent.setBackground(Color.WHITE);
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        AbstractTemplate currentTemplate;
        AbstractObservationBloc selectedOb;
        if (selectedTreePaths != null) {
            for (TreePath treePath : selectedTreePaths) {
                if (treePath.getLastPathComponent() instanceof AbstractTemplate) {
                    currentTemplate = (AbstractTemplate) treePath.getLastPathComponent();
                    currentTemplate.setDesiredSnr(snr);
                } else {
                    if (treePath.getLastPathComponent() instanceof AbstractObservationBloc) {
                        selectedOb = (AbstractObservationBloc) treePath.getLastPathComponent();
                        for (Enumeration<?> templates = selectedOb.children(); templates.hasMoreElements(); ) {
                            AbstractTemplate childTemplate = (AbstractTemplate) templates.nextElement();
                            childTemplate.setDesiredSnr(snr);
                        }
                    }
                }
            }
            checkSaveAndRefresh();
        }
    }

    /**
     * Free text needs no validation, so the field is made white first. The comment is then copied
     * to the selected templates and to every child of the selected blocs, whatever their
     * processing state.
     */
    public void setTemplateComment(String newComment, Component sourceComponent) {
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        AbstractTemplate currentTemplate;
        AbstractObservationBloc selectedOb;
        sourceComponent.setBackground(Color.WHITE);
        if (selectedTreePaths != null) {
            for (TreePath treePath : selectedTreePaths) {
                if (treePath.getLastPathComponent() instanceof AbstractTemplate) {
                    currentTemplate = (AbstractTemplate) treePath.getLastPathComponent();
                    currentTemplate.setComment(newComment);
                } else {
                    if (treePath.getLastPathComponent() instanceof AbstractObservationBloc) {
                        selectedOb = (AbstractObservationBloc) treePath.getLastPathComponent();
                        for (Enumeration<?> templates = selectedOb.children(); templates.hasMoreElements(); ) {
                            AbstractTemplate childTemplate = (AbstractTemplate) templates.nextElement();
                            childTemplate.setComment(newComment);
                        }
                    }
                }
            }
            checkSaveAndRefresh();
        }
    }

    /**
     * Runs the model checker over the edited model, writes a temporary save of the list, refreshes
     * all observations, and finally fires constraint-change events to listeners such as the
     * constraints panel registered on this model.
     */
    private void checkSaveAndRefresh() {
        ModelChecker.getInstance().checkModel();
        ListWriter.getInstance().automaticTempSaveList(observationsListModel);
        observationsListModel.refreshAllObservations();
        observationsListModel.fireConstraintsChanged();
    }
}
