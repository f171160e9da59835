/*
 * Builds a Swing panel for moving pay amounts between budget lines. It has a filter row (month,
 * name, state) with a search button, a table of Reimputation rows with add and delete buttons, a
 * table of former Budget lines, and a table of new Budget lines with its own button, plus a
 * reimpute button at the bottom. The constructor first creates and lays out every widget, then
 * sets the icons and builds the three sortable bean tables inside the empty holder panels. Rows
 * come in only through the three update methods. The getters expose the buttons, filter fields and
 * tables to outside code.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultCheckboxTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReimputationElementView extends JPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReimputationElementView.class);
    private static final long serialVersionUID = -1352003473297966203L;
    
    /**
     * Protected, so subclasses and classes in the same package reach the tables directly; each
     * stays null until initGui runs inside the constructor.
     */
    protected BeanJTable<Reimputation> reimputationsJTable;
    protected BeanJTable<Budget> budgetJTable;
    protected BeanJTable<Budget> budgetReimpJTable;

    /**
     * Every widget field is created in initComponents and placed by its GroupLayout; jTextField1
     * and jTextField2 act as coloured headers above the old and new budget tables rather than as
     * inputs.
     */
    private JButton btnAjouter;
    private JButton btnBudget;
    private JButton btnRechercher;
    private JButton btnReimputer;
    private JButton btnSupprimer;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField tfFiltreEtat;
    private JTextField tfFiltreMois;
    private JTextField tfFiltreNom;
    /**
     * These three panels get a BorderLayout and an etched border in initComponents, and initGui
     * later passes each one to a BeanJTable constructor as the container for that table.
     */
    private JPanel viewTableBudget;
    private JPanel viewTableReimputLbud;
    private JPanel viewTableReimputations;

	/**
	 * Constructeur
	 */
	public ReimputationElementView() {	
		super();
		// Order matters: initGui sets icons on the buttons and passes the view panels to the
		// tables, so every field must already exist from initComponents or those calls would throw
		// NullPointerException.
		initComponents();
		initGui();
	}

    private void initComponents() {

        jTextField2 = new JTextField();
        viewTableBudget = new JPanel();
        btnBudget = new JButton();
        viewTableReimputLbud = new JPanel();
        jTextField1 = new JTextField();
        btnReimputer = new JButton();
        btnAjouter = new JButton();
        viewTableReimputations = new JPanel();
        btnSupprimer = new JButton();
        jLabel1 = new JLabel();
        tfFiltreMois = new JTextField();
        jLabel2 = new JLabel();
        tfFiltreNom = new JTextField();
        jLabel3 = new JLabel();
        tfFiltreEtat = new JTextField();
        btnRechercher = new JButton();

        // 850 by 429 is the starting preferred size; the tables and headers are laid out with a
        // Short.MAX_VALUE maximum, so any extra space goes to them.
        setPreferredSize(new Dimension(850, 429));

        // Being neither editable nor focusable, the field serves as a green title strip for the
        // new-line table, and the raised bevel border sets it apart from the filter inputs.
        jTextField2.setEditable(false);
        jTextField2.setBackground(new Color(153, 255, 153));
        jTextField2.setText(" NOUVELLE Ligne Budg\u00e9taire");
        jTextField2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jTextField2.setFocusable(false);

        viewTableBudget.setBorder(BorderFactory.createEtchedBorder());
        viewTableBudget.setLayout(new BorderLayout());

        // btnBudget, btnAjouter and btnSupprimer get only tooltips and no text, because initGui
        // gives them icons; their 23 and 26 pixel sizes in the layout fit an icon alone.
        btnBudget.setToolTipText("Ajouter une ligne budg\u00e9taire");

        viewTableReimputLbud.setBorder(BorderFactory.createEtchedBorder());
        viewTableReimputLbud.setLayout(new BorderLayout());

        // Same header treatment as jTextField2 but pink, marking the table of former budget lines
        // just below it.
        jTextField1.setEditable(false);
        jTextField1.setBackground(new Color(255, 204, 204));
        jTextField1.setText(" ANCIENNE Ligne Budg\u00e9taire");
        jTextField1.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jTextField1.setFocusable(false);
        jTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        btnReimputer.setText("R\u00e9imputer");
        // Clicks reach btnReimputerActionPerformed; outside code can add further listeners through
        // getBtnReimputer, since a JButton accepts several.
        btnReimputer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReimputerActionPerformed(evt);
            }
        });

        btnAjouter.setToolTipText("Ajouter une nouvelle r\u00e9imputation");

        viewTableReimputations.setBorder(BorderFactory.createEtchedBorder());
        viewTableReimputations.setLayout(new BorderLayout());

        btnSupprimer.setToolTipText("Supprimer la r\u00e9imputation s\u00e9lectionn\u00e9e");

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Mois ?");

        // Style 0 is Font.PLAIN; the three filter fields share this 10-point font and centred
        // text, and sit beside right-aligned question labels.
        tfFiltreMois.setFont(new Font("Tahoma", 0, 10));
        tfFiltreMois.setHorizontalAlignment(JTextField.CENTER);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Nom ?");

        tfFiltreNom.setFont(new Font("Tahoma", 0, 10));
        tfFiltreNom.setHorizontalAlignment(JTextField.CENTER);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Etat ?");

        tfFiltreEtat.setFont(new Font("Tahoma", 0, 10));
        tfFiltreEtat.setHorizontalAlignment(JTextField.CENTER);

        btnRechercher.setText("Rechercher");

        // Horizontally each row spans the width between the container gaps. The reimputations
        // table and the new-line table sit beside their buttons, and the filter row is a
        // fixed-width sequence with a 31-pixel gap before Rechercher. TRAILING alignment pushes
        // btnReimputer to the right edge.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, btnReimputer, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jTextField1, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jTextField2, GroupLayout.DEFAULT_SIZE, 826, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(viewTableReimputLbud, GroupLayout.DEFAULT_SIZE, 794, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnBudget, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(viewTableReimputations, GroupLayout.DEFAULT_SIZE, 801, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(btnSupprimer, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .add(btnAjouter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                    .add(viewTableBudget, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfFiltreMois, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfFiltreNom, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfFiltreEtat, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .add(31, 31, 31)
                        .add(btnRechercher, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // From top to bottom: the filter row aligned on text baseline, then the reimputations
        // table beside the stacked add and delete buttons. Next come the old-line header and the
        // old budget table, a fixed 12-pixel gap, then the new-line header and the new budget
        // table beside btnBudget. btnReimputer is last. The gaps after the buttons, which have a
        // Short.MAX_VALUE maximum, let each table grow taller than its button column.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(tfFiltreMois, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(tfFiltreNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(tfFiltreEtat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnRechercher))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(viewTableReimputations, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btnAjouter, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSupprimer, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(viewTableBudget, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                .add(12, 12, 12)
                .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(viewTableReimputLbud, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btnBudget, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .add(0, 55, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnReimputer)
                .addContainerGap())
        );
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {

    }

    private void btnReimputerActionPerformed(ActionEvent evt) {

    }

	private void initGui() {
        // Icons are set after layout; btnReimputer keeps its text "Réimputer" and shows
        // ICON_PARAMS_16 beside it, while the other three buttons show only their icon.
        btnAjouter.setIcon(RetourPayeIcones.ICON_ADD);
        btnSupprimer.setIcon(RetourPayeIcones.ICON_DELETE);
        btnBudget.setIcon(RetourPayeIcones.ICON_MODIFIER_22);
        btnReimputer.setIcon(RetourPayeIcones.ICON_PARAMS_16);
        
        // Creation de la table des reimputations
        List<BeanTableModelColumnInfo> attributesReimputationsToDisplay = Arrays.asList(
        		new BeanTableModelColumnInfo("agent.mois.libelleMoisAnnee", "Mois", 2, 150, false, null, null),
        		new BeanTableModelColumnInfo("agent.nom", "Nom", 2, 150, false, null, null),
        		new BeanTableModelColumnInfo("agent.prenom", "Prénom", 2, 150, false, null, null),
        		new BeanTableModelColumnInfo("agentElement.kxElement.code", "Elément", 2, 150, false, null, null),
        		new BeanTableModelColumnInfo("agentElement.kxElement.libelle", "Libellé", 2, 150, false, null, null),
        		new BeanTableModelColumnInfo("montant", "Montant", 4, 70, false, null, null),
        		new BeanTableModelColumnInfo("etat", "Etat", 2, 70, false, null, null)
				);
    	// The bean model starts with an empty list and is wrapped in a TableSorter; the table
    	// stays empty until updateReimputationsJTable supplies rows.
    	TableSorter tableModelTriReimputations = new TableSorter(new BeanTableModel(Reimputation.class, new ArrayList(), attributesReimputationsToDisplay));
    	reimputationsJTable = new BeanJTable<Reimputation>(tableModelTriReimputations, viewTableReimputations);
    	reimputationsJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);			
    	reimputationsJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    	// Multiple-interval selection lets the user pick several reimputations at once, whereas
    	// both Budget tables allow a single row.
    	reimputationsJTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	
        // Creation de la table des lignes budgetaires
        List<BeanTableModelColumnInfo> attributesBudgetToDisplay = Arrays.asList(
        		new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", 2, 300, false, null),
        		new BeanTableModelColumnInfo("operation.opeNumero", "Opération", 2, 200, false, null),
        		new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", 2, 200, false, null),
        		new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", 2, 200, false, null),
        		new BeanTableModelColumnInfo("quotite", "Quotité", 4, 90, false, CocktailFormats.FORMAT_DECIMAL),
        		new BeanTableModelColumnInfo("ligneBudgetaireSpecifique", "ES", null, 30, false, null, new BeanDefaultCheckboxTableCellRenderer())
        		);
    	TableSorter tableModelTriBudget = new TableSorter(new BeanTableModel(Budget.class, new ArrayList(), attributesBudgetToDisplay));
    	budgetJTable = new BeanJTable<Budget>(tableModelTriBudget, viewTableBudget);
    	budgetJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);			
    	budgetJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    	// With single selection, a selection read from getBudgetJTable holds at most one Budget
    	// row.
    	budgetJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Creation de la table des nouvelles lignes budgetaires
        List<BeanTableModelColumnInfo> attributesBudgetReimpToDisplay = Arrays.asList(
        		new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", 2, 300, false, null),
        		new BeanTableModelColumnInfo("operation.opeNumero", "Opération", 2, 200, false, null),
        		new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", 2, 200, false, null),
        		new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", 2, 200, false, null),
        		new BeanTableModelColumnInfo("quotite", "Quotité", 4, 90, false, CocktailFormats.FORMAT_DECIMAL)
        		);
    	TableSorter tableModelTriBudgetReimp = new TableSorter(new BeanTableModel(Budget.class, new ArrayList(), attributesBudgetReimpToDisplay));
    	budgetReimpJTable = new BeanJTable<Budget>(tableModelTriBudgetReimp, viewTableReimputLbud);
    	budgetReimpJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);			
    	budgetReimpJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    	budgetReimpJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

    
    
    /**
     * Mise a jour de la table des anciennes lignes budgetaires
     * @param budgets La liste des budgets
     */
    public void updateBudgetJTable(final List<Budget> budgets) {
    	// Goes to the model reached through the table's getBeanTableModel, not the TableSorter
    	// built as a local in initGui, which is kept in no field.
    	budgetJTable.getBeanTableModel().setData(budgets);
    }

    /**
     * Mise a jour de la table des nouvelles lignes budgetaires
     * @param budgets La liste des budgets
     */
    public void updateBudgetReimpJTable(final List<Budget> budgets) {
    	// Same route for the new-line table; its list is independent of the one given to
    	// updateBudgetJTable.
    	budgetReimpJTable.getBeanTableModel().setData(budgets);
    }

    /**
     * Mise a jour de la table des reimputations
     * @param elements La liste des reimputations
     */
    public void updateReimputationsJTable(final List<Reimputation> elements) {
    	// Replaces the reimputation rows; like any Swing model change, it belongs on the event
    	// dispatch thread.
    	reimputationsJTable.getBeanTableModel().setData(elements);
    }

	/**
	 * These getters return the live tables, so outside code can read selections or register
	 * listeners on the same instances shown on screen.
	 */
	public BeanJTable<Reimputation> getReimputationsJTable() {
		return reimputationsJTable;
	}
    
	public BeanJTable<Budget> getBudgetJTable() {
		return budgetJTable;
	}

	public BeanJTable<Budget> getBudgetReimpJTable() {
		return budgetReimpJTable;
	}

	public JButton getBtnRechercher() {
		return btnRechercher;
	}

	/**
	 * Only the field reference changes; the button added to the GroupLayout in initComponents
	 * stays in the panel.
	 */
	public void setBtnRechercher(JButton btnRechercher) {
		this.btnRechercher = btnRechercher;
	}

	public JButton getBtnBudget() {
		return btnBudget;
	}

	public JButton getBtnAjouter() {
		return btnAjouter;
	}

	public JButton getBtnReimputer() {
		return btnReimputer;
	}

	public void setBtnReimputer(JButton btnReimputer) {
		this.btnReimputer = btnReimputer;
	}

	public JButton getBtnSupprimer() {
		return btnSupprimer;
	}

	/**
	 * The filter fields hold user-typed month, name and state text, and nothing in this panel
	 * reads them, so any search uses them through these getters.
	 */
	public JTextField getTfFiltreEtat() {
		return tfFiltreEtat;
	}

	public void setTfFiltreEtat(JTextField tfFiltreEtat) {
		this.tfFiltreEtat = tfFiltreEtat;
	}

	public JTextField getTfFiltreMois() {
		return tfFiltreMois;
	}

	public void setTfFiltreMois(JTextField tfFiltreMois) {
		this.tfFiltreMois = tfFiltreMois;
	}

	public JTextField getTfFiltreNom() {
		return tfFiltreNom;
	}

	public void setTfFiltreNom(JTextField tfFiltreNom) {
		this.tfFiltreNom = tfFiltreNom;
	}
}
