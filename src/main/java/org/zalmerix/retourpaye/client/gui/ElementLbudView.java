/*
 * A modal Swing dialog for entering pay elements for a group of agents: a filter panel on the
 * right, a table of agents on the left and, below the filters, sections for associating a budget
 * line, an imputation account and charges to pay. The constructor stores the agents display group,
 * builds and lays out every widget in initComponents, and then initGui swaps the table panel's
 * contents for a sortable table whose columns read their rows from that display group. Callers
 * drive the dialog through the protected fields and the getters, and fill the conex list through
 * setListeConex. The private action handlers wired in initComponents hold no logic, so behaviour
 * for buttons, fields and combos is attached from outside through the getters.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElementLbudView extends javax.swing.JDialog {
	private final static Logger	LOGGER	= LoggerFactory.getLogger(ElementLbudView.class);
	private static final long	serialVersionUID	= 1L;
    /**
     * Display group passed to the constructor; each of the five table columns and the table model
     * built in initGui read their rows through it, so it must be assigned before initGui runs.
     */
    protected EODisplayGroup eodAgents;
    /**
     * The visible agents table; it displays myTableSorterAgents, which wraps myTableModelAgents,
     * so row indexes seen by the table can differ from model row indexes once sorted.
     */
    protected ZEOTable myEOTableAgents;
    protected ZEOTableModel myTableModelAgents;
    /**
     * Sits between model and table and is given the table header in initGui; both it and the model
     * are created together there and nowhere else.
     */
    protected TableSorter myTableSorterAgents;
	/**
	 * Labelled for all agents; its tooltip describes automatic entry of the affected elements as
	 * charges to pay, and btnCapSelected is the same action restricted to the selected rows.
	 */
	protected JButton btnCapAll;
	protected JButton btnCapSelected;
	private JButton btnRechercher;
	private JButton buttonCLose;
	protected JButton buttonDelAffectation;
	protected JButton buttonDelAgent;
	protected JButton buttonDelElement;
	protected JButton buttonDelGrade;
	protected JButton buttonGetAffectation;
	protected JButton buttonGetElement;
	protected JButton buttonGetGrade;
	protected JButton buttonGetLImputation;
	protected JButton buttonGetLbud;
	/**
	 * Two checkboxes share the label "Charges": checkChargesCap sits beside btnCapAll in the
	 * charges section and checkChargesLbud sits under buttonGetLbud in the budget line section.
	 */
	private JCheckBox checkChargesCap;
	private JCheckBox checkChargesLbud;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanel1;
	private JSeparator jSeparator2;
	private JSeparator jSeparator3;
	private JSeparator jSeparator4;
	/**
	 * Starts with no text; it sits at the bottom right, left of the close button, and is only
	 * filled by callers through getLblNbElements.
	 */
	private JLabel lblNbElements;
	/**
	 * Combo boxes start with four placeholder items from initComponents; popupTypeElement is
	 * refilled in initGui and popupConex in setListeConex, while the month, year and gestion code
	 * combos keep the placeholders until a caller replaces their items.
	 */
	protected JComboBox popupAnnee;
	protected JComboBox popupCodesGestion;
	protected JComboBox popupConex;
	protected JComboBox popupMois;
	protected JComboBox popupTypeElement;
	/**
	 * tfAffectation, tfGrade and tfLibelleElement are made read-only in initComponents, so they
	 * only show values set by code next to their select and delete buttons; tfCodeElement, tfNom
	 * and tfPrenom stay editable.
	 */
	protected JTextField tfAffectation;
	protected JTextField tfCodeElement;
	protected JTextField tfGrade;
	protected JTextField tfLibelleElement;
	protected JTextField tfNom;
	protected JTextField tfPrenom;
	/**
	 * Holds the agents table; created with an etched border and a BorderLayout here, then emptied
	 * and refilled with the scroll pane by initGui.
	 */
	private JPanel viewTableAgents;

	/** Creates new form ElementLbudView */
    public ElementLbudView(java.awt.Frame parent, boolean modal,EODisplayGroup myEodAgents) {
        // A null parent frame is accepted by JDialog; main passes a fresh hidden JFrame instead so
        // the modal dialog has an owner.
        super(parent, modal);
        // Assigned first because initGui, called two lines later, builds the table columns from
        // eodAgents; main passes null here, so the columns are built over a null display group in
        // that case.
        eodAgents=myEodAgents;
        initComponents();
        
        // Must follow initComponents, which creates every component that initGui sets icons on,
        // refills and replaces.
        initGui();
    }
    
    /**
     * Creates every widget, sets texts, tooltips and fonts, forwards each listener to a private
     * handler, builds two nested GroupLayouts (the filter panel jPanel1 and the whole content
     * pane), and finally fixes the dialog size and centres it.
     */
    private void initComponents() {
        viewTableAgents = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jSeparator2 = new JSeparator();
        buttonCLose = new JButton();
        buttonGetLbud = new JButton();
        buttonDelAgent = new JButton();
        jLabel7 = new JLabel();
        jSeparator3 = new JSeparator();
        buttonGetLImputation = new JButton();
        jSeparator4 = new JSeparator();
        btnCapAll = new JButton();
        jLabel10 = new JLabel();
        checkChargesCap = new JCheckBox();
        checkChargesLbud = new JCheckBox();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel6 = new JLabel();
        buttonGetGrade = new JButton();
        tfPrenom = new JTextField();
        tfNom = new JTextField();
        jLabel8 = new JLabel();
        buttonDelElement = new JButton();
        popupAnnee = new JComboBox<>();
        jLabel9 = new JLabel();
        popupConex = new JComboBox<>();
        buttonGetElement = new JButton();
        jLabel1 = new JLabel();
        jLabel11 = new JLabel();
        tfGrade = new JTextField();
        jLabel3 = new JLabel();
        buttonDelGrade = new JButton();
        jLabel13 = new JLabel();
        tfAffectation = new JTextField();
        jLabel12 = new JLabel();
        buttonGetAffectation = new JButton();
        buttonDelAffectation = new JButton();
        tfCodeElement = new JTextField();
        tfLibelleElement = new JTextField();
        popupMois = new JComboBox<>();
        popupCodesGestion = new JComboBox<>();
        btnRechercher = new JButton();
        jLabel14 = new JLabel();
        popupTypeElement = new JComboBox<>();
        btnCapSelected = new JButton();
        lblNbElements = new JLabel();

        // Closing the window disposes the dialog rather than hiding it, so a closed instance is
        // not meant to be shown again; main adds its own closing listener that exits the JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ELEMENTS DE PAYE - SAISIE GROUPEE");

        viewTableAgents.setBorder(BorderFactory.createEtchedBorder());
        viewTableAgents.setLayout(new BorderLayout());

        // Style 0 is Font.PLAIN at 12 points; the teal colour (0,153,153) is shared by the five
        // section headings: agents list, budget line, imputation, charges to pay and search
        // filters.
        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setForeground(new Color(0, 153, 153));
        jLabel4.setText("Liste des agents");

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setForeground(new Color(0, 153, 153));
        jLabel5.setText("Ligne budg\u00e9taire");

        buttonCLose.setText("Fermer");
        // Each listener in this method is an anonymous class that only forwards the event to the
        // matching private handler; behaviour belongs in those handlers or in listeners added
        // through the getters.
        buttonCLose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonCLoseActionPerformed(evt);
            }
        });

        buttonGetLbud.setText("Saisir et Associer une ligne budg\u00e9taire");
        buttonGetLbud.setToolTipText("S\u00e9lection de la ligne budg\u00e9taire et association aux agents");

        // buttonDelAgent receives no text here; initGui gives it only the delete icon, and the
        // content layout holds it at 23 pixels wide beside the agents heading.
        buttonDelAgent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDelAgentActionPerformed(evt);
            }
        });

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setForeground(new Color(0, 153, 153));
        jLabel7.setText("Imputation");

        buttonGetLImputation.setText("Saisir et Associer un compte 6xxx");
        buttonGetLImputation.setToolTipText("Associer un compte d'imputation \u00e0 la s\u00e9lection");

        // Both charges buttons share this tooltip; btnCapSelected receives the same text further
        // down, after the filter panel layout.
        btnCapAll.setText("Tous les agents");
        btnCapAll.setToolTipText("Saisie automatique des \u00e9l\u00e9ments concern\u00e9s en charges  \u00e0 payer");
        btnCapAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCapAllActionPerformed(evt);
            }
        });

        jLabel10.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setForeground(new Color(0, 153, 153));
        jLabel10.setText("Charges \u00e0 payer");

        checkChargesCap.setText("Charges");
        checkChargesCap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkChargesCapActionPerformed(evt);
            }
        });

        checkChargesLbud.setText("Charges");
        checkChargesLbud.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                checkChargesLbudActionPerformed(evt);
            }
        });

        // Row labels in the filter panel are right-aligned so their text ends next to the field
        // they describe, the label column being laid out with TRAILING alignment below.
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Code Gestion :");

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Affectation :");

        tfPrenom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfPrenomActionPerformed(evt);
            }
        });

        tfNom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfNomActionPerformed(evt);
            }
        });

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Conex :");

        // Placeholder items only; popupAnnee shares the tooltip "Budget" with popupMois.
        popupAnnee.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        popupAnnee.setToolTipText("Budget");

        popupAnnee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popupAnneeActionPerformed(e);
            }
        });

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Element TG :");

        popupConex.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setForeground(new Color(0, 153, 153));
        jLabel1.setText("Filtres de recherche");

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Nom :");

        // Read-only because the grade is chosen through buttonGetGrade and cleared through
        // buttonDelGrade, not typed.
        tfGrade.setEditable(false);
        tfGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfGradeActionPerformed(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Grade :");

        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Pr\u00e9nom :");

        tfAffectation.setEditable(false);
        tfAffectation.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfAffectationActionPerformed(evt);
            }
        });

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("MOIS :");

        tfCodeElement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfCodeElementActionPerformed(evt);
            }
        });

        tfLibelleElement.setEditable(false);
        tfLibelleElement.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfLibelleElementActionPerformed(evt);
            }
        });

        popupMois.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        popupMois.setToolTipText("Budget");

        popupMois.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popupMoisActionPerformed(e);
            }
        });

        popupCodesGestion.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        btnRechercher.setText("Lancer la recherche");

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Type :");

        popupTypeElement.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Horizontally the filter panel is a left column of row labels followed by a column of
        // fields; the label group is non-resizable, so its labels take one common width and their
        // right-aligned text lines up, with jLabel11 fixed at 71 pixels.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Pairs such as add(13, 13, 13) are fixed gaps whose minimum, preferred and maximum are
        // all 13 pixels; the trailing add(133, 133, 133) leaves a fixed 133-pixel right margin
        // inside the panel.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel11, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(popupCodesGestion, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                .add(13, 13, 13)
                                .add(jLabel8, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(popupConex, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(popupMois, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(popupAnnee, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                        .add(tfNom)
                                        .add(tfCodeElement, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE))
                                    .add(4, 4, 4)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(jLabel13, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(tfPrenom, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                                            .add(12, 12, 12)
                                            .add(jLabel14, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.UNRELATED)
                                            .add(popupTypeElement, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(tfLibelleElement, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(buttonGetElement, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(buttonDelElement, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                        .add(GroupLayout.LEADING, tfAffectation)
                                        .add(GroupLayout.LEADING, tfGrade, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.UNRELATED)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(buttonGetGrade, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(buttonDelGrade, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                        .add(jPanel1Layout.createSequentialGroup()
                                            .add(buttonGetAffectation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(buttonDelAffectation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                                .add(btnRechercher, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)))))
                .add(133, 133, 133))
        );
        // Vertically the rows run heading, month and year, name with first name and type, element
        // code with label and buttons, gestion code with conex, grade, affectation, then the
        // search button; BASELINE groups align the text baselines of each row's labels and fields.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel12)
                    .add(popupMois, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(popupAnnee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11)
                    .add(tfNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13)
                    .add(tfPrenom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14)
                    .add(popupTypeElement, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel9)
                        .add(tfCodeElement, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(tfLibelleElement, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(buttonGetElement, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .add(buttonDelElement, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .add(9, 9, 9)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(popupCodesGestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8)
                    .add(popupConex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(14, 14, 14)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel3)
                        .add(tfGrade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(buttonGetGrade, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .add(buttonDelGrade, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .add(17, 17, 17)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jLabel6)
                        .add(tfAffectation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(buttonGetAffectation, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .add(buttonDelAffectation, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(btnRechercher)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Shares btnCapAll's tooltip and 275-pixel width; it is placed under btnCapAll, and the
        // table's multiple selection mode set in initGui lets several agents be selected for it.
        btnCapSelected.setText("Agents s\u00e9lectionn\u00e9s");
        btnCapSelected.setToolTipText("Saisie automatique des \u00e9l\u00e9ments concern\u00e9s en charges  \u00e0 payer");
        btnCapSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCapSelectedActionPerformed(evt);
            }
        });

        lblNbElements.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        lblNbElements.setHorizontalAlignment(SwingConstants.LEFT);

        // Horizontally the content pane has two columns: the agents heading, delete button and
        // table on the left (table preferred width 431, growing to fill), and on the right the
        // 529-pixel filter panel with the section headings, separators and action buttons indented
        // by 125 or 127 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 301, Short.MAX_VALUE)
                        .add(buttonDelAgent, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .add(viewTableAgents, GroupLayout.DEFAULT_SIZE, 431, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(checkChargesLbud, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                            .add(buttonGetLbud, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)))
                    .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 467, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, 529, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 174, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(lblNbElements, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(buttonCLose, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE))
                    .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 468, GroupLayout.PREFERRED_SIZE)
                    .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 478, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(127, 127, 127)
                        .add(buttonGetLImputation, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel7, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(btnCapAll, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(checkChargesCap, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(125, 125, 125)
                        .add(btnCapSelected, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The filter panel and the left column both start at the top; the right-hand sections
        // start 259 pixels below the agents heading row so they fall under the filter panel, and
        // the 111-pixel stretchable gap pushes the close button and count label to the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(5, 5, 5)
                                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE))
                            .add(buttonDelAgent, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(259, 259, 259)
                                .add(jLabel5)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(buttonGetLbud)
                                .add(8, 8, 8)
                                .add(checkChargesLbud)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(buttonGetLImputation)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel10, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 7, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(btnCapAll)
                                    .add(checkChargesCap))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnCapSelected)
                                .addPreferredGap(LayoutStyle.RELATED, 111, Short.MAX_VALUE)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(buttonCLose)
                                    .add(lblNbElements, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                            .add(layout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(viewTableAgents, GroupLayout.DEFAULT_SIZE, 625, Short.MAX_VALUE)))))
                .addContainerGap())
        );

        // Centres a fixed 1008 by 714 dialog on the screen; on a 1920 by 1080 screen the origin is
        // ((1920-1008)/2, (1080-714)/2) = (456, 183), and on a screen smaller than the dialog the
        // origin becomes negative.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // setBounds fixes the size directly without pack, so the layouts fit into 1008 by 714
        // rather than choosing the window size from preferred sizes.
        setBounds((screenSize.width-1008)/2, (screenSize.height-714)/2, 1008, 714);
    }

    private void popupMoisActionPerformed(ActionEvent e) {
    }

    private void popupAnneeActionPerformed(ActionEvent e) {
    }

    private void tfCodeElementActionPerformed(ActionEvent evt) {
    }

    private void tfLibelleElementActionPerformed(ActionEvent evt) {
    }

    private void tfGradeActionPerformed(ActionEvent evt) {
    }

    private void buttonCLoseActionPerformed(ActionEvent evt) {
    }

    private void tfAffectationActionPerformed(ActionEvent evt) {
    }

    private void btnCapAllActionPerformed(ActionEvent evt) {
    }

    private void buttonDelAgentActionPerformed(ActionEvent evt) {
    }

    private void tfNomActionPerformed(ActionEvent evt) {
    }

    private void tfPrenomActionPerformed(ActionEvent evt) {
    }

    private void checkChargesCapActionPerformed(ActionEvent evt) {
    }

    private void checkChargesLbudActionPerformed(ActionEvent evt) {
    }

    private void btnCapSelectedActionPerformed(ActionEvent evt) {
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
    // Builds and shows the dialog on the event dispatch thread, as Swing requires, with a new
    // hidden JFrame as owner and a null display group.
    java.awt.EventQueue.invokeLater(new Runnable() {
        public void run() {
            ElementLbudView dialog = new ElementLbudView(new javax.swing.JFrame(), true, null);
            // The dialog is modal and its owner frame is never disposed, so the window listener
            // exits the JVM when the dialog is closed instead of leaving the process running.
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            dialog.setVisible(true);
        }
    });
    }
    
    /**
     * Finishes setup that needs the components from initComponents: fills the type filter, assigns
     * icons, builds the five agent columns over eodAgents, chains model, sorter and table, and
     * installs the table in viewTableAgents.
     */
    private void initGui() {
    	
    	popupTypeElement.removeAllItems();
    	// "*" is added first so it becomes the selection, since adding to an empty default combo
    	// model selects the first item; the two other entries follow in order.
    	popupTypeElement.addItem("*");
    	popupTypeElement.addItem("Remun");
    	popupTypeElement.addItem("Patr.");
    	
		buttonCLose.setIcon(RetourPayeIcones.ICON_CLOSE);
		buttonGetElement.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelElement.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonGetLbud.setIcon(RetourPayeIcones.ICON_REFRESH_22);
		buttonGetLImputation.setIcon(RetourPayeIcones.ICON_REFRESH_22);
		btnCapAll.setIcon(RetourPayeIcones.ICON_REFRESH_22);
		buttonGetGrade.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelGrade.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonGetAffectation.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelAffectation.setIcon(RetourPayeIcones.ICON_DELETE);
		btnRechercher.setIcon(RetourPayeIcones.ICON_LOUPE_22);
		
	    // The delete icon is buttonDelAgent's only content, as initComponents gives it no text.
	    buttonDelAgent.setIcon(RetourPayeIcones.ICON_DELETE);

     // Les colonnes par défaut.
        Vector<ZEOTableModelColumn> myCols = new Vector();
        // Each column takes the display group, a key read from each row ("NOM", "PRENOM", "CODE",
        // "LIBELLE", "MONTANT"), a header title and a width; the widths 100, 90, 50, 175 and 75
        // sum to 490.
        ZEOTableModelColumn col = new ZEOTableModelColumn(eodAgents,"NOM","Nom",100);
        col.setAlignment(SwingConstants.LEFT);
        myCols.add(col);
        col = new ZEOTableModelColumn(eodAgents,"PRENOM","Prénom",90);
        col.setAlignment(SwingConstants.LEFT);
        myCols.add(col);
        col = new ZEOTableModelColumn(eodAgents,"CODE","Elément",50);
        col.setAlignment(SwingConstants.LEFT);
        myCols.add(col);
        col = new ZEOTableModelColumn(eodAgents,"LIBELLE","Libellé",175);
        col.setAlignment(SwingConstants.LEFT);
        myCols.add(col);
        col = new ZEOTableModelColumn(eodAgents,"MONTANT","Mt",75);
        // Only the amount column is right-aligned, so figures line up on their last digit while
        // the text columns stay left-aligned.
        col.setAlignment(SwingConstants.RIGHT);
        myCols.add(col);

        // Order matters: the model needs the columns, the sorter wraps the model, the table
        // displays the sorter, and only then does the table exist to supply its header to the
        // sorter.
        myTableModelAgents = new ZEOTableModel(eodAgents,myCols);
        myTableSorterAgents = new TableSorter(myTableModelAgents);
        myEOTableAgents = new ZEOTable(myTableSorterAgents);
        myTableSorterAgents.setTableHeader(myEOTableAgents.getTableHeader());


        myEOTableAgents.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
        myEOTableAgents.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
        // Multiple interval selection allows several, non-adjacent agents to be selected with Ctrl
        // or Shift clicks, which the selected-agents action relies on.
        myEOTableAgents.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    	// The etched border from initComponents is replaced by an empty one, and removeAll clears
    	// the panel before the new scroll pane goes into the centre; a JTable shows its header
    	// only when placed in a JScrollPane like this.
    	viewTableAgents.setBorder(javax.swing.BorderFactory.createEmptyBorder());
        viewTableAgents.removeAll();
        viewTableAgents.setLayout(new BorderLayout());
    	viewTableAgents.add(new JScrollPane(myEOTableAgents),BorderLayout.CENTER);
		

    }
    
    /**
     * Refills the conex combo with "*" followed by every element of liste in array order; the
     * combo shows each element's toString, an empty array leaves only "*", and a null array throws
     * a NullPointerException at liste.count() after the combo has been cleared.
     */
    public void setListeConex(NSArray liste) {
    	popupConex.removeAllItems();
    	// Being added to an empty combo, "*" becomes the selection, so the filter starts on the
    	// wildcard after each refill.
    	popupConex.addItem("*");
    	for (int i=0;i<liste.count();i++) {
    		popupConex.addItem(liste.objectAtIndex(i));
    	}
    }

	/**
	 * Getters return the live components that are already placed in the layout, so listeners or
	 * values set through them act directly on what the user sees.
	 */
	public ZEOTable getMyEOTableAgents() {
		return myEOTableAgents;
	}

	/**
	 * Replaces only the field; the table already placed inside viewTableAgents's scroll pane stays
	 * on screen, and the sorter keeps pointing to the original table's header.
	 */
	public void setMyEOTableAgents(ZEOTable myEOTableAgents) {
		this.myEOTableAgents = myEOTableAgents;
	}

	public ZEOTableModel getMyTableModelAgents() {
		return myTableModelAgents;
	}

	/**
	 * Replaces only the field; the sorter and the displayed table keep the model created in
	 * initGui.
	 */
	public void setMyTableModelAgents(ZEOTableModel myTableModelAgents) {
		this.myTableModelAgents = myTableModelAgents;
	}

	/**
	 * btnRechercher gets no listener in this class, so the search action is attached through this
	 * getter.
	 */
	public JButton getBtnRechercher() {
		return btnRechercher;
	}

	/**
	 * Like every setter in this class, it only reassigns the field; the original component stays
	 * in the GroupLayout built by initComponents and the new one is never shown.
	 */
	public void setBtnRechercher(JButton btnRechercher) {
		this.btnRechercher = btnRechercher;
	}

	/**
	 * The close handler wired in initComponents holds no logic, so closing behaviour comes from
	 * listeners added through this getter or from the window close button.
	 */
	public JButton getButtonCLose() {
		return buttonCLose;
	}

	public void setButtonCLose(JButton buttonCLose) {
		this.buttonCLose = buttonCLose;
	}

	public JButton getBtnCapAll() {
		return btnCapAll;
	}

	public void setBtnCapAll(JButton btnCapAll) {
		this.btnCapAll = btnCapAll;
	}

	public JButton getBtnCapSelected() {
		return btnCapSelected;
	}

	public void setBtnCapSelected(JButton btnCapSelected) {
		this.btnCapSelected = btnCapSelected;
	}

	public JButton getButtonDelAffectation() {
		return buttonDelAffectation;
	}

	public void setButtonDelAffectation(JButton buttonDelAffectation) {
		this.buttonDelAffectation = buttonDelAffectation;
	}

	public JButton getButtonDelAgent() {
		return buttonDelAgent;
	}

	public void setButtonDelAgent(JButton buttonDelAgent) {
		this.buttonDelAgent = buttonDelAgent;
	}

	public JButton getButtonDelElement() {
		return buttonDelElement;
	}

	public void setButtonDelElement(JButton buttonDelElement) {
		this.buttonDelElement = buttonDelElement;
	}

	public JButton getButtonDelGrade() {
		return buttonDelGrade;
	}

	public void setButtonDelGrade(JButton buttonDelGrade) {
		this.buttonDelGrade = buttonDelGrade;
	}

	public JButton getButtonGetAffectation() {
		return buttonGetAffectation;
	}

	public void setButtonGetAffectation(JButton buttonGetAffectation) {
		this.buttonGetAffectation = buttonGetAffectation;
	}

	public JButton getButtonGetElement() {
		return buttonGetElement;
	}

	public void setButtonGetElement(JButton buttonGetElement) {
		this.buttonGetElement = buttonGetElement;
	}

	public JButton getButtonGetGrade() {
		return buttonGetGrade;
	}

	public void setButtonGetGrade(JButton buttonGetGrade) {
		this.buttonGetGrade = buttonGetGrade;
	}

	public JButton getButtonGetLImputation() {
		return buttonGetLImputation;
	}

	public void setButtonGetLImputation(JButton buttonGetLImputation) {
		this.buttonGetLImputation = buttonGetLImputation;
	}

	public JButton getButtonGetLbud() {
		return buttonGetLbud;
	}

	public void setButtonGetLbud(JButton buttonGetLbud) {
		this.buttonGetLbud = buttonGetLbud;
	}

	/**
	 * The two charges checkboxes have no shared state, so each section's option is read
	 * independently.
	 */
	public JCheckBox getCheckChargesCap() {
		return checkChargesCap;
	}

	public void setCheckChargesCap(JCheckBox checkChargesCap) {
		this.checkChargesCap = checkChargesCap;
	}

	public JCheckBox getCheckChargesLbud() {
		return checkChargesLbud;
	}

	public void setCheckChargesLbud(JCheckBox checkChargesLbud) {
		this.checkChargesLbud = checkChargesLbud;
	}

	/**
	 * Month and year combos hold placeholder items until a caller replaces their contents through
	 * these getters.
	 */
	public JComboBox getPopupAnnee() {
		return popupAnnee;
	}

	public void setPopupAnnee(JComboBox popupAnnee) {
		this.popupAnnee = popupAnnee;
	}

	public JComboBox getPopupCodesGestion() {
		return popupCodesGestion;
	}

	public void setPopupCodesGestion(JComboBox popupCodesGestion) {
		this.popupCodesGestion = popupCodesGestion;
	}

	/**
	 * Prefer setListeConex to fill this combo, as it keeps the "*" wildcard as the first entry.
	 */
	public JComboBox getPopupConex() {
		return popupConex;
	}

	public void setPopupConex(JComboBox popupConex) {
		this.popupConex = popupConex;
	}

	public JComboBox getPopupMois() {
		return popupMois;
	}

	public void setPopupMois(JComboBox popupMois) {
		this.popupMois = popupMois;
	}

	/**
	 * Returns the read-only affectation field; its text is meant to be set in code rather than
	 * typed.
	 */
	public JTextField getTfAffectation() {
		return tfAffectation;
	}

	public void setTfAffectation(JTextField tfAffectation) {
		this.tfAffectation = tfAffectation;
	}

	public JTextField getTfCodeElement() {
		return tfCodeElement;
	}

	public void setTfCodeElement(JTextField tfCodeElement) {
		this.tfCodeElement = tfCodeElement;
	}

	public JTextField getTfGrade() {
		return tfGrade;
	}

	public void setTfGrade(JTextField tfGrade) {
		this.tfGrade = tfGrade;
	}

	public JTextField getTfLibelleElement() {
		return tfLibelleElement;
	}

	public void setTfLibelleElement(JTextField tfLibelleElement) {
		this.tfLibelleElement = tfLibelleElement;
	}

	public JTextField getTfNom() {
		return tfNom;
	}

	public void setTfNom(JTextField tfNom) {
		this.tfNom = tfNom;
	}

	public JTextField getTfPrenom() {
		return tfPrenom;
	}

	public void setTfPrenom(JTextField tfPrenom) {
		this.tfPrenom = tfPrenom;
	}

	/**
	 * Returns the panel whose only child, after initGui, is the scroll pane holding
	 * myEOTableAgents.
	 */
	public JPanel getViewTableAgents() {
		return viewTableAgents;
	}

	/**
	 * Swapping the panel reference does not move the table or change the layout, which still holds
	 * the original panel.
	 */
	public void setViewTableAgents(JPanel viewTableAgents) {
		this.viewTableAgents = viewTableAgents;
	}

	/**
	 * Returns the type combo that initGui filled with "*", "Remun" and "Patr.", with "*" selected.
	 */
	public JComboBox getPopupTypeElement() {
		return popupTypeElement;
	}

	public void setPopupTypeElement(JComboBox popupTypeElement) {
		this.popupTypeElement = popupTypeElement;
	}

	/**
	 * Callers set the text of this label, which otherwise stays empty, to show a count next to the
	 * close button.
	 */
	public JLabel getLblNbElements() {
		return lblNbElements;
	}

	public void setLblNbElements(JLabel lblNbElements) {
		this.lblNbElements = lblNbElements;
	}
    
}
