/*
 * Rebuilds a search form's visible controls from which document types are checked in an accordion
 * list. The class keeps one instance of each control and many arrays naming which of those
 * instances belong to the main section and to the expanded section for each type. setFields seeds
 * two working sets from the first checked type and narrows them by every checked type. It then
 * drops the column, number and date controls for some mixes of types and lays the remaining
 * controls into comboPanel, showing the second set only while expanded is true. Finally it
 * optionally reloads controls, fills a details accordion from the selected accordion panel,
 * restores defaults and takes focus.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * Listens for actions itself, and passes itself to the OptionPanel constructor for dateFilter2 and
 * to every UpdateHandler that setFields creates.
 */
public class SearchPanel extends JPanel implements ActionListener {

    /**
     * One logger is shared by all instances; setFields logs at debug level when it starts and when
     * it has counted the checked types.
     */
    private static Logger logger = Logger.getLogger(SearchPanel.class);

    private JButton searchButton2 = new JButton();
    private JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * Every selection test in setFields asks isSelected with a numeric key per type, and
     * getSelectedPanel supplies the children for detailsPanel. It is the first entry of every main
     * group and of the fallback list, so it stays on screen whatever is checked.
     */
    AccordionPanel authorTypeList = new AccordionPanel();
    /**
     * First entry of every extended group; at the end of setFields it is either filled and shown
     * or emptied and hidden.
     */
    AccordionPanel detailsPanel = new AccordionPanel();
    ComboBoxPanel titleCombo = new ComboBoxPanel();
    /**
     * Being a JCheckBox, it is wrapped in an indented panel when laid out; archiveCheckBox gets
     * the same treatment.
     */
    private JCheckBox extendedSearchCheckBox = new JCheckBox();
    ComboBoxPanel fieldCombo = new ComboBoxPanel();
    private JCheckBox archiveCheckBox = new JCheckBox();
    private ComboBoxPanel authorCombo = new ComboBoxPanel();
    /**
     * Last entry of every main group and of the fallback list, so it always closes the main
     * section.
     */
    private CardDeck arrowButton = new CardDeck(4);
    /**
     * Starts false, so only the main section is laid out until it is set; setFields reads it but
     * never changes it.
     */
    private boolean expanded = false;
    /**
     * Built with this panel as its first argument; it appears only in extended groups and is
     * dropped for some mixes of checked types.
     */
    private OptionPanel dateFilter2 = new OptionPanel(this, false);
    /**
     * Its caption is set from the first five type keys, and it is left out of the layout when more
     * than one of those keys is checked.
     */
    private LabeledTreePanel categoryTree = new LabeledTreePanel();
    /**
     * columnBox and numberFilter are the controls removed from the extended set when unlike types
     * are checked together.
     */
    private ComboBoxPanel columnBox = new ComboBoxPanel();
    private ComboBoxPanel numberFilter = new ComboBoxPanel();
    /**
     * Last entry of every extended group and the only control added when the extended set ends up
     * empty.
     */
    private LabeledTextFieldPanel commentFilter = new LabeledTextFieldPanel();
    /**
     * Validated at the end of setFields so the changed children of comboPanel are laid out again.
     */
    JScrollPane scrollPane = new JScrollPane();
    /**
     * Emptied and refilled on every setFields call, with main controls first and extended controls
     * after them.
     */
    private JPanel comboPanel = new JPanel();

    // main components shown for each document type
    private Component[] groupMain = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, selectionPanel, sortCombo, scopeCombo, textFilter, arrowButton};
    /**
     * Each array lists, in display order, the controls that one type shows in the main section.
     * The same component instances appear in many arrays, so changing a shared field affects every
     * group. Arrays with equal contents are still separate objects, so editing one type's array
     * leaves the others as they are.
     */
    private Component[] groupSecond = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, categoryTree, sortCombo, arrowButton};
    private Component[] groupThird = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, categoryTree, sortCombo, arrowButton};
    private Component[] allComponents = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, categoryTree, sortCombo, arrowButton};
    private Component[] groupFourth = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, categoryTree, sortCombo, arrowButton};
    private Component[] tryGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, sortCombo, arrowButton};
    private Component[] byteGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, authorCombo, fieldCombo, archiveCheckBox, sortCombo, arrowButton};
    private Component[] caseGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] charGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] elseGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] gotoGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupA = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupB = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupC = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupD = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupE = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupF = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupG = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupH = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] componentGroupI = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] shortGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] superGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] bulkComponents = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] whileGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, arrowButton};
    private Component[] doubleGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, sortCombo, arrowButton};
    private Component[] nativeGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, sortCombo, arrowButton};
    private Component[] publicGroup = {authorTypeList, titleCombo, extendedSearchCheckBox, fieldCombo, archiveCheckBox, sortCombo, arrowButton};

    // extended components shown for each document type when the panel is expanded
    private Component[] returnGroup = {detailsPanel, sourceFilter, typeFilter, rangeFilter, dateFilter, categoryTree, columnBox, numberFilter, statusCombo, levelCombo, commentFilter};
    /**
     * Each array gives, in display order, the controls that one type adds below the main section;
     * these are laid out only while expanded is true.
     */
    private Component[] staticGroup = {detailsPanel, typeFilter, keywordFilter, columnBox, commentFilter};
    private Component[] switchGroup = {detailsPanel, typeFilter, keywordFilter, columnBox, commentFilter};
    private Component[] throwsGroup = {detailsPanel, typeFilter, groupCombo, dateFilter, keywordFilter, columnBox, numberFilter, commentFilter};
    private Component[] booleanGroup = {detailsPanel, typeFilter, groupCombo, dateFilter, keywordFilter, columnBox, commentFilter};
    private Component[] defaultGroup = {detailsPanel, groupCombo, commentFilter};
    private Component[] extendsGroup = {detailsPanel, detailsPanel, typeFilter, columnBox, numberFilter, kindCombo, commentFilter};
    private Component[] finallyGroup = {detailsPanel, typeFilter, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] packageGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] privateGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] abstractGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] continueGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] strictfpGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] volatileGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] interfaceGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};
    private Component[] protectedGroup = {detailsPanel, typeFilter, groupCombo, dateFilter2, columnBox, numberFilter, commentFilter};

    /**
     * Recomputes and lays out the controls for the current selection in authorTypeList. fromUser
     * is only passed on to loadTitles and reloadAll, and reloadControls decides whether those two
     * run at all. The rest always runs in the same order: layout, optional reload, details
     * accordion, defaults, validate, focus, default button.
     */
    public void setFields(boolean fromUser, boolean reloadControls) {
        logger.debug("setFields");
        // The controls are removed first because every shared instance is added again below;
        // anything not chosen this time is left out of the form.
        comboPanel.removeAll();
        // Both sets start empty, so with nothing checked both passes below leave them empty and
        // the fallback lists further down take over.
        Object[] filteredComponents1 = new Object[0];
        Object[] filteredComponents2 = new Object[0];
        // Counts only how many of the first five type keys are checked; a count above 1 keeps
        // categoryTree out of both sections.
        int categoryTreeVisibility = 0;

        // the first selected document type gives the starting component sets
        if (authorTypeList.isSelected(5000)) {
            // The else-if chain seeds both sets from the first checked key only, in this order,
            // which is not numeric order: 95000 is tested before 35000, and 1001000 before 37000.
            // Each seed group goes through intersect with null as the second argument.
            filteredComponents1 = intersect(groupMain, null);
            filteredComponents2 = intersect(returnGroup, null);
        } else if (authorTypeList.isSelected(10000)) {
            filteredComponents1 = intersect(groupSecond, null);
            filteredComponents2 = intersect(staticGroup, null);
        } else if (authorTypeList.isSelected(12000)) {
            filteredComponents1 = intersect(groupThird, null);
            filteredComponents2 = intersect(switchGroup, null);
        } else if (authorTypeList.isSelected(15000)) {
            filteredComponents1 = intersect(allComponents, null);
            filteredComponents2 = intersect(throwsGroup, null);
        } else if (authorTypeList.isSelected(20000)) {
            filteredComponents1 = intersect(groupFourth, null);
            filteredComponents2 = intersect(booleanGroup, null);
        } else if (authorTypeList.isSelected(25000)) {
            filteredComponents1 = intersect(tryGroup, null);
            filteredComponents2 = intersect(defaultGroup, null);
        } else if (authorTypeList.isSelected(30000)) {
            filteredComponents1 = intersect(doubleGroup, null);
            filteredComponents2 = intersect(tailE, null);
        } else if (authorTypeList.isSelected(95000)) {
            filteredComponents1 = intersect(publicGroup, null);
            filteredComponents2 = intersect(tailH, null);
        } else if (authorTypeList.isSelected(35000)) {
            filteredComponents1 = intersect(byteGroup, null);
            filteredComponents2 = intersect(extendsGroup, null);
        } else if (authorTypeList.isSelected(1001000)) {
            filteredComponents1 = intersect(nativeGroup, null);
            filteredComponents2 = intersect(tailG, null);
        } else if (authorTypeList.isSelected(37000)) {
            filteredComponents1 = intersect(elseGroup, null);
            filteredComponents2 = intersect(finallyGroup, null);
        } else if (authorTypeList.isSelected(45000)) {
            filteredComponents1 = intersect(caseGroup, null);
            filteredComponents2 = intersect(packageGroup, null);
        } else if (authorTypeList.isSelected(50000)) {
            filteredComponents1 = intersect(charGroup, null);
            filteredComponents2 = intersect(privateGroup, null);
        } else if (authorTypeList.isSelected(51000)) {
            filteredComponents1 = intersect(bulkComponents, null);
            filteredComponents2 = intersect(tailC, null);
        } else if (authorTypeList.isSelected(52000)) {
            filteredComponents1 = intersect(whileGroup, null);
            filteredComponents2 = intersect(tailD, null);
        } else if (authorTypeList.isSelected(60000)) {
            filteredComponents1 = intersect(gotoGroup, null);
            filteredComponents2 = intersect(abstractGroup, null);
        } else if (authorTypeList.isSelected(65000)) {
            filteredComponents1 = intersect(componentGroupA, null);
            filteredComponents2 = intersect(continueGroup, null);
        } else if (authorTypeList.isSelected(75000)) {
            filteredComponents1 = intersect(componentGroupB, null);
            filteredComponents2 = intersect(strictfpGroup, null);
        } else if (authorTypeList.isSelected(80000)) {
            filteredComponents1 = intersect(componentGroupC, null);
            filteredComponents2 = intersect(volatileGroup, null);
        } else if (authorTypeList.isSelected(38000)) {
            filteredComponents1 = intersect(componentGroupD, null);
            filteredComponents2 = intersect(interfaceGroup, null);
        } else if (authorTypeList.isSelected(39000)) {
            filteredComponents1 = intersect(componentGroupE, null);
            filteredComponents2 = intersect(protectedGroup, null);
        } else if (authorTypeList.isSelected(85000)) {
            filteredComponents1 = intersect(componentGroupF, null);
            filteredComponents2 = intersect(transientGroup, null);
        } else if (authorTypeList.isSelected(86000)) {
            filteredComponents1 = intersect(componentGroupG, null);
            filteredComponents2 = intersect(implementsGroup, null);
        } else if (authorTypeList.isSelected(90000)) {
            filteredComponents1 = intersect(componentGroupH, null);
            filteredComponents2 = intersect(instanceofGroup, null);
        } else if (authorTypeList.isSelected(92500)) {
            filteredComponents1 = intersect(shortGroup, null);
            filteredComponents2 = intersect(tailA, null);
        } else if (authorTypeList.isSelected(93000)) {
            filteredComponents1 = intersect(superGroup, null);
            filteredComponents2 = intersect(tailB, null);
        } else if (authorTypeList.isSelected(91000)) {
            filteredComponents1 = intersect(componentGroupI, null);
            filteredComponents2 = intersect(synchronizedGroup, null);
        }

        // Counts every checked key; a count above 1 turns on the mixed-type rules below, and one
        // clause there also tests for more than 2.
        int checkBoxCount = 0;

        // every selected document type narrows the component sets
        if (authorTypeList.isSelected(5000)) {
            checkBoxCount++;
            // Each checked type's main and extended arrays are applied in turn to the running
            // sets. The type that seeded the sets is applied again here, with its own arrays, like
            // every other checked type.
            filteredComponents1 = intersect(filteredComponents1, groupMain);
            filteredComponents2 = intersect(filteredComponents2, returnGroup);
        }
        if (authorTypeList.isSelected(10000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, groupSecond);
            filteredComponents2 = intersect(filteredComponents2, staticGroup);
        }
        if (authorTypeList.isSelected(12000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, groupThird);
            filteredComponents2 = intersect(filteredComponents2, switchGroup);
        }
        if (authorTypeList.isSelected(15000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, allComponents);
            filteredComponents2 = intersect(filteredComponents2, throwsGroup);
        }
        if (authorTypeList.isSelected(20000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, groupFourth);
            filteredComponents2 = intersect(filteredComponents2, booleanGroup);
        }
        if (authorTypeList.isSelected(25000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, tryGroup);
            filteredComponents2 = intersect(filteredComponents2, defaultGroup);
        }
        if (authorTypeList.isSelected(30000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, doubleGroup);
            filteredComponents2 = intersect(filteredComponents2, tailE);
        }
        if (authorTypeList.isSelected(95000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, publicGroup);
            filteredComponents2 = intersect(filteredComponents2, tailH);
        }
        if (authorTypeList.isSelected(1001000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, nativeGroup);
            filteredComponents2 = intersect(filteredComponents2, tailG);
        }
        if (authorTypeList.isSelected(35000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, byteGroup);
            filteredComponents2 = intersect(filteredComponents2, extendsGroup);
        }
        if (authorTypeList.isSelected(37000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, elseGroup);
            filteredComponents2 = intersect(filteredComponents2, finallyGroup);
        }
        if (authorTypeList.isSelected(45000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, caseGroup);
            filteredComponents2 = intersect(filteredComponents2, packageGroup);
        }
        if (authorTypeList.isSelected(50000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, charGroup);
            filteredComponents2 = intersect(filteredComponents2, privateGroup);
        }
        if (authorTypeList.isSelected(51000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, bulkComponents);
            filteredComponents2 = intersect(filteredComponents2, tailC);
        }
        if (authorTypeList.isSelected(52000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, whileGroup);
            filteredComponents2 = intersect(filteredComponents2, tailD);
        }
        if (authorTypeList.isSelected(60000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, gotoGroup);
            filteredComponents2 = intersect(filteredComponents2, abstractGroup);
        }
        if (authorTypeList.isSelected(65000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupA);
            filteredComponents2 = intersect(filteredComponents2, continueGroup);
        }
        if (authorTypeList.isSelected(75000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupB);
            filteredComponents2 = intersect(filteredComponents2, strictfpGroup);
        }
        if (authorTypeList.isSelected(80000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupC);
            filteredComponents2 = intersect(filteredComponents2, volatileGroup);
        }
        if (authorTypeList.isSelected(38000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupD);
            filteredComponents2 = intersect(filteredComponents2, interfaceGroup);
        }
        if (authorTypeList.isSelected(39000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupE);
            filteredComponents2 = intersect(filteredComponents2, protectedGroup);
        }
        if (authorTypeList.isSelected(85000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupF);
            filteredComponents2 = intersect(filteredComponents2, transientGroup);
        }
        if (authorTypeList.isSelected(86000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupG);
            filteredComponents2 = intersect(filteredComponents2, implementsGroup);
        }
        if (authorTypeList.isSelected(90000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupH);
            filteredComponents2 = intersect(filteredComponents2, instanceofGroup);
        }
        if (authorTypeList.isSelected(92500)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, shortGroup);
            filteredComponents2 = intersect(filteredComponents2, tailA);
        }
        if (authorTypeList.isSelected(93000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, superGroup);
            filteredComponents2 = intersect(filteredComponents2, tailB);
        }
        if (authorTypeList.isSelected(91000)) {
            checkBoxCount++;
            filteredComponents1 = intersect(filteredComponents1, componentGroupI);
            filteredComponents2 = intersect(filteredComponents2, synchronizedGroup);
        }

        // caption of the category tree
        if (authorTypeList.isSelected(5000)) {
            categoryTreeVisibility++;
            // Each matching branch overwrites the caption, so the last checked key in this order
            // wins. For example, with 5000 and 15000 checked the caption comes from the
            // praxisSource key and the count is 2, which keeps the tree off the form anyway.
            categoryTree.setCaption(Resources.properties.getProperty("navigationPanel.searchPanel.ruleMaker"));
        }
        if (authorTypeList.isSelected(10000)) {
            categoryTreeVisibility++;
            categoryTree.setCaption(Resources.properties.getProperty("navigationPanel.searchPanel.toughtSource"));
        }
        if (authorTypeList.isSelected(12000)) {
            categoryTreeVisibility++;
            categoryTree.setCaption(Resources.properties.getProperty("navigationPanel.searchPanel.customsToughtSource"));
        }
        if (authorTypeList.isSelected(15000)) {
            categoryTreeVisibility++;
            categoryTree.setCaption(Resources.properties.getProperty("navigationPanel.searchPanel.praxisSource"));
        }
        // 15000 and 20000 read the same property key, so either one alone gives the tree the same
        // caption.
        if (authorTypeList.isSelected(20000)) {
            categoryTreeVisibility++;
            categoryTree.setCaption(Resources.properties.getProperty("navigationPanel.searchPanel.praxisSource"));
        }

        logger.debug("CHECK BOX COUNT = " + checkBoxCount);

        // The removal rules run only when at least two keys are checked; a single checked type
        // keeps exactly the sets produced by the passes above.
        if (checkBoxCount > 1) {
            // Each flag folds a pair of keys into 0 or 1 so the conditions below can test pair
            // against pair. Two keys of the same pair, such as 45000 and 50000, set only
            // caseCharSelected and do not trip any pair-against-pair clause.
            int caseCharSelected = !authorTypeList.isSelected(45000) && !authorTypeList.isSelected(50000) ? 0 : 1;
            int groupDESelected = !authorTypeList.isSelected(38000) && !authorTypeList.isSelected(39000) ? 0 : 1;
            int groupBCSelected = !authorTypeList.isSelected(75000) && !authorTypeList.isSelected(80000) ? 0 : 1;
            int gotoGroupASelected = !authorTypeList.isSelected(60000) && !authorTypeList.isSelected(65000) ? 0 : 1;
            int groupFGSelected = !authorTypeList.isSelected(85000) && !authorTypeList.isSelected(86000) ? 0 : 1;
            int groupHISelected = !authorTypeList.isSelected(90000) && !authorTypeList.isSelected(91000) ? 0 : 1;
            int bulkWhileSelected = !authorTypeList.isSelected(51000) && !authorTypeList.isSelected(52000) ? 0 : 1;
            int shortSuperSelected = !authorTypeList.isSelected(92500) && !authorTypeList.isSelected(93000) ? 0 : 1;

            // mixed document types: no column and number filters
            if (authorTypeList.isSelected(95000) || authorTypeList.isSelected(30000) || authorTypeList.isSelected(20000)
                    || authorTypeList.isSelected(25000) || authorTypeList.isSelected(35000) || authorTypeList.isSelected(37000)
                    || (gotoGroupASelected != 0 || groupBCSelected != 0 || groupDESelected != 0 || groupFGSelected != 0
                    || groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    && (authorTypeList.isSelected(5000) || authorTypeList.isSelected(10000) || authorTypeList.isSelected(12000)
                    || authorTypeList.isSelected(15000) || checkBoxCount > 2)
                    || groupDESelected != 0 && (caseCharSelected != 0 || gotoGroupASelected != 0 || groupBCSelected != 0
                    || groupFGSelected != 0 || groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || caseCharSelected != 0 && (gotoGroupASelected != 0 || groupBCSelected != 0 || groupFGSelected != 0
                    || groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || gotoGroupASelected != 0 && (groupBCSelected != 0 || groupFGSelected != 0 || groupHISelected != 0
                    || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || groupBCSelected != 0 && (groupFGSelected != 0 || groupHISelected != 0 || bulkWhileSelected != 0
                    || shortSuperSelected != 0)
                    || groupFGSelected != 0 && (groupHISelected != 0 || bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || groupHISelected != 0 && (bulkWhileSelected != 0 || shortSuperSelected != 0)
                    || bulkWhileSelected != 0 && shortSuperSelected != 0) {

                // Reached when any of 95000, 30000, 20000, 25000, 35000 or 37000 is checked, since
                // another type is checked too. It is also reached when a pair flag is set together
                // with 5000, 10000, 12000, 15000 or a third checked key, or when two different
                // pair flags are set. For example, 45000 with 60000 sets caseChar and gotoGroupA,
                // so columnBox and numberFilter are dropped; 5000 with 10000 sets no flag and
                // keeps both.
                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                // Vector.remove(Object) removes only the first equal element and returns false
                // once none is left, so repeating it inside the loop clears any repeats. For [A,
                // columnBox, numberFilter, B], the pass at i=0 removes both controls, the size
                // becomes 2, and the pass at i=1 removes nothing.
                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(columnBox);
                    temp.remove(numberFilter);
                }

                // toArray returns Object[], which is why the working sets are held as Object[] and
                // cast to Component when added to the panel.
                filteredComponents2 = temp.toArray();
            }

            // Drops only numberFilter when 5000, 45000 or 50000 is checked together with 15000 or
            // 35000. For example, 5000 with 15000 does not reach the block above (no standalone
            // key, no pair flag), so this is the only removal and columnBox stays.
            if ((authorTypeList.isSelected(5000) || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000))
                    && (authorTypeList.isSelected(15000) || authorTypeList.isSelected(35000))) {

                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(numberFilter);
                }

                filteredComponents2 = temp.toArray();
            }

            // Checking 15000 and 35000 together also drops numberFilter from the extended set.
            if (authorTypeList.isSelected(15000) && authorTypeList.isSelected(35000)) {

                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(numberFilter);
                }

                filteredComponents2 = temp.toArray();
            }

            // The first clause holds whenever 37000 is checked, because checkBoxCount is already
            // above 1 here. The other clauses write out the flag pairings above key by key: they
            // are true when keys from two different pairs are checked. For example, 38000 with
            // 85000 drops dateFilter2, while 38000 with 39000 keeps it.
            if (authorTypeList.isSelected(37000) && checkBoxCount > 1
                    || (authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000))
                    && (authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    || (authorTypeList.isSelected(92500) || authorTypeList.isSelected(93000))
                    && (authorTypeList.isSelected(60000) || authorTypeList.isSelected(65000)
                    || authorTypeList.isSelected(75000) || authorTypeList.isSelected(80000)
                    || authorTypeList.isSelected(38000) || authorTypeList.isSelected(39000)
                    || authorTypeList.isSelected(85000) || authorTypeList.isSelected(86000)
                    || authorTypeList.isSelected(90000) || authorTypeList.isSelected(91000)
                    || authorTypeList.isSelected(51000) || authorTypeList.isSelected(52000)
                    || authorTypeList.isSelected(45000) || authorTypeList.isSelected(50000))) {

                // Same copy, repeated remove and convert-back steps as above, this time removing
                // dateFilter2.
                Vector temp = new Vector();

                for (int i = 0; i < filteredComponents2.length; i++)
                    temp.add(filteredComponents2[i]);

                for (int i = 0; i < temp.size(); i++) {
                    temp.remove(dateFilter2);
                }

                filteredComponents2 = temp.toArray();
            }
        }

        // The sets are copied into Vectors so the empty checks below can append fallback controls.
        Vector v = new Vector();

        for (int i = 0; i < filteredComponents1.length; i++)
            v.add(filteredComponents1[i]);

        Vector v2 = new Vector();

        for (int i = 0; i < filteredComponents2.length; i++)
            v2.add(filteredComponents2[i]);

        // default components when nothing is selected
        if (v.size() == 0) {
            // Used when nothing is checked or the passes left no main control; these six controls
            // are the entries common to every main group.
            v.add(authorTypeList);
            v.add(titleCombo);
            v.add(extendedSearchCheckBox);
            v.add(fieldCombo);
            v.add(archiveCheckBox);
            v.add(arrowButton);
        }

        if (v2.size() == 0) {
            // An empty extended set falls back to commentFilter alone, so expanding still shows at
            // least one control.
            v2.add(commentFilter);
        }

        Object[] filteredComponents1_ = v.toArray();
        Object[] filteredComponents2_ = v2.toArray();

        // Main controls are added first, in set order, so they always come before the extended
        // ones in comboPanel.
        for (int i = 0; i < filteredComponents1_.length; i++) {
            if (filteredComponents1_[i] instanceof JCheckBox) {
                // indent check boxes
                JPanel panel = new JPanel(new BorderLayout());
                panel.setBorder(BorderFactory.createEmptyBorder(0, 19, 0, 0));

                panel.add((Component) filteredComponents1_[i]);
                comboPanel.add(panel);
            } else {
                comboPanel.add((Component) filteredComponents1_[i]);
            }
        }

        // Extended controls are added only while expanded is true; categoryTree is skipped when
        // more than one of the first five keys is checked.
        if (expanded) {
            for (int i = 0; i < filteredComponents2_.length; i++) {
                if (!(categoryTreeVisibility > 1 && ((Component) filteredComponents2_[i]) == categoryTree)) {
                    comboPanel.add((Component) filteredComponents2_[i]);
                }
            }
        }

        // apply category tree visibility
        for (int i = 0; i < filteredComponents1_.length; i++) {
            // categoryTree can also sit in the main set (groupSecond and others), so it is taken
            // back out after being added; Container.remove does nothing when the component is not
            // a child.
            if (categoryTreeVisibility > 1 && ((Component) filteredComponents1_[i]) == categoryTree) {
                comboPanel.remove(categoryTree);
            }
        }

        // Runs only when reloadControls is true, after the layout is rebuilt, with titles loaded
        // before everything else and fromUser passed unchanged to both calls.
        if (reloadControls) {
            loadTitles(fromUser);
            reloadAll(fromUser);
        }

        System.out.println("### setting documentTypeDetails");

        CollapsiblePanel pnl;

        // pnl is assigned inside the condition. When a panel is selected, its children become the
        // detailsPanel items and a new UpdateHandler bound to this panel is passed to applyFilter.
        // Otherwise detailsPanel is emptied and hidden so no entries from an earlier selection
        // remain.
        if ((pnl = authorTypeList.getSelectedPanel()) != null) {
            System.out.println("### setting documentTypeDetails items :: " + pnl.getChildren());
            detailsPanel.setVisible(true);
            detailsPanel.setItems(pnl.getChildren());
            detailsPanel.applyFilter(new UpdateHandler(this));
        } else {
            detailsPanel.removeAll();
            detailsPanel.setVisible(false);
        }

        // Runs after layout and the optional reload, so it works on the final set of controls.
        restoreSearchDefaults();

        // Validating the scroll pane lays out the changed contents of comboPanel; focus is then
        // requested, and setDefaultButton2 runs last.
        scrollPane.validate();
        requestFocus();

        setDefaultButton2();
    }

}
