/*
 * A Swing panel for reassigning payslip amounts from one budget line to another, stacked top to
 * bottom: a filter row (month, name, state) with a search button, a table of reimputations with
 * add and delete buttons, the old budget lines table, and the new budget lines table with a budget
 * button and a reimpute button. The constructor builds and lays out the widgets first, then
 * attaches icons and the three bean-backed tables. Each table starts empty and is filled only
 * through its update method. Search, add, delete, budget and reimpute behaviour is wired outside
 * this class, through the getters.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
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
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no data of its own; the only state is the widgets and the three table models behind them.
 */
public class ReimputationBsView extends JPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReimputationBsView.class);

	/**
	 * Protected so subclasses can reach the tables directly; other code goes through the getters
	 * and update methods below.
	 */
	protected BeanJTable<Reimputation> reimputationsJTable;
	protected BeanJTable<Budget> budgetJTable;
	protected BeanJTable<Budget> budgetReimpJTable;
	
	/**
	 * JPanel is Serializable, so a fixed UID keeps the serialized form stable across recompiles.
	 */
	private static final long serialVersionUID = 5437110486180297751L;
	private JButton btnBudget;
	private JButton btnRechercher;
	private JButton btnReimputer;
	private JButton buttonAddReimputation;
	private JButton buttonDelReimputation;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JTextField tfFiltreEtat;
	private JTextField tfFiltreMois;
	private JTextField tfFiltreNom;
	private JPanel viewTableBudget;
	private JPanel viewTableReimputLbud;
	private JPanel viewTableReimputations;
    
    /**
     * The order matters: initGui sets icons on the buttons and places the tables in the panels
     * that initComponents creates, so swapping the two calls would fail on null fields.
     */
    public ReimputationBsView() {
        initComponents();
        initGui();
    }

    /**
     * Creates every widget, sets texts, tooltips, borders and colours, and places them all with a
     * GroupLayout. No icons or tables are added here.
     */
    private void initComponents() {
    	
        buttonAddReimputation = new JButton();
        buttonDelReimputation = new JButton();
        viewTableBudget = new JPanel();
        viewTableReimputLbud = new JPanel();
        btnBudget = new JButton();
        btnReimputer = new JButton();
        jTextField1 = new JTextField();
        jTextField2 = new JTextField();
        tfFiltreMois = new JTextField();
        tfFiltreNom = new JTextField();
        tfFiltreEtat = new JTextField();
        viewTableReimputations = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        btnRechercher = new JButton();

        buttonAddReimputation.setToolTipText("Ajouter une nouvelle r\u00E9imputation");

        buttonDelReimputation.setToolTipText("Supprimer la r\u00E9imputation s\u00E9lectionn\u00E9e");

        viewTableBudget.setBorder(BorderFactory.createEtchedBorder());
        viewTableBudget.setLayout(new BorderLayout());

        viewTableReimputLbud.setBorder(BorderFactory.createEtchedBorder());
        viewTableReimputLbud.setLayout(new BorderLayout());

        btnBudget.setToolTipText("Gestion de l'imputation budg\u00E9taire");

        btnReimputer.setText("R\u00E9imputer");
        // The click goes to a private method, so the button's visible behaviour lives in that
        // method body.
        btnReimputer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReimputerActionPerformed(evt);
            }
        });

        // A read-only, unfocusable field with a light red background (RGB 255,204,204), used as a
        // caption bar above the old budget lines table.
        jTextField1.setEditable(false);
        jTextField1.setBackground(new Color(255, 204, 204));
        jTextField1.setText(" ANCIENNE Ligne Budg\u00E9taire");
        jTextField1.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jTextField1.setFocusable(false);
        // Pressing Enter in a text field fires its action listener, but this field is neither
        // editable nor focusable.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextField1ActionPerformed(evt);
            }
        });

        // The green counterpart (RGB 153,255,153), captioning the new budget lines table.
        jTextField2.setEditable(false);
        jTextField2.setBackground(new Color(153, 255, 153));
        jTextField2.setText(" NOUVELLE Ligne Budg\u00E9taire");
        jTextField2.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jTextField2.setFocusable(false);

        // The three filter fields share a 10-point plain font and centred text; their contents are
        // read by whoever holds them through the getters.
        tfFiltreMois.setFont(new Font("Tahoma", 0, 10));
        tfFiltreMois.setHorizontalAlignment(JTextField.CENTER);

        tfFiltreNom.setFont(new Font("Tahoma", 0, 10));
        tfFiltreNom.setHorizontalAlignment(JTextField.CENTER);

        tfFiltreEtat.setFont(new Font("Tahoma", 0, 10));
        tfFiltreEtat.setHorizontalAlignment(JTextField.CENTER);

        viewTableReimputations.setBorder(BorderFactory.createEtchedBorder());
        viewTableReimputations.setLayout(new BorderLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Mois ?");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Nom ?");

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Etat ?");

        btnRechercher.setText("Rechercher");

        // GroupLayout from the org.jdesktop layout library, the older form of the layout that was
        // later added to Swing; groups are built with add() rather than addComponent().
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // DEFAULT_SIZE, preferred, Short.MAX_VALUE lets a component grow with the panel, while
        // PREFERRED_SIZE on both sides fixes its width. The new lines table (737) plus a related
        // gap plus the 26-wide budget button comes close to the 769 of the full-width rows. The
        // filter row sums 62+70+62+72+62+75+18+121 = 542 plus gaps, so it fits inside the 740
        // reimputations width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(viewTableReimputLbud, GroupLayout.DEFAULT_SIZE, 737, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnBudget, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, btnReimputer, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jTextField2, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jTextField1, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE)
                    .add(viewTableBudget, GroupLayout.DEFAULT_SIZE, 769, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(viewTableReimputations, GroupLayout.DEFAULT_SIZE, 740, Short.MAX_VALUE)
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
                                .add(18, 18, 18)
                                .add(btnRechercher, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(buttonAddReimputation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .add(buttonDelReimputation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically, only the reimputations table (preferred 170, max unbounded) and the
        // zero-size filler under the add/delete buttons can stretch. The budget tables are fixed
        // at 100 and 106, so any extra height goes to the reimputations list. The filter row uses
        // BASELINE alignment so the labels line up with the text inside the fields.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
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
                    .add(viewTableReimputations, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(buttonAddReimputation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonDelReimputation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(viewTableBudget, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(viewTableReimputLbud, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .add(btnBudget, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnReimputer)
                .addContainerGap())
        );
    }

    private void btnReimputerActionPerformed(ActionEvent evt) {
    }

    private void jTextField1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Must run after initComponents: it needs the buttons and the three holder panels to exist.
     */
    private void initGui() {
    	
    	buttonAddReimputation.setIcon(RetourPayeIcones.ICON_ADD);
    	buttonDelReimputation.setIcon(RetourPayeIcones.ICON_DELETE);
    	
        btnBudget.setIcon(RetourPayeIcones.ICON_MODIFIER_22);
        btnReimputer.setIcon(RetourPayeIcones.ICON_PARAMS_16);
        
        btnRechercher.setIcon(RetourPayeIcones.ICON_LOUPE_16);

    	// Each column entry starts with a dotted path through the bean's properties (for example
    	// agent → mois → libelleMoisAnnee), then the header text, then layout values. Some entries
    	// end with a header tooltip.
    	List<BeanTableModelColumnInfo> attributesReimputationsToDisplay = Arrays.asList(
    			new BeanTableModelColumnInfo("agent.mois.libelleMoisAnnee","Mois",2,150, false, null, null),
    			new BeanTableModelColumnInfo("agent.nom", "Nom", 2,150, false, null, null),
    			new BeanTableModelColumnInfo("agent.prenom", "Pr\u00e9nom", 2,150, false, null, null),
    			new BeanTableModelColumnInfo("montant", "Montant BS", 4,50, false, null, null, "Montant du bulletin de salaire"),
    			new BeanTableModelColumnInfo("montantReimpute", "Montant r\u00e9imput\u00e9", 4,100, false, null, null, "Montant r\u00e9imput\u00e9 = Montant du bulletin de salaire - Montants \u00e9lements sp\u00e9cifiques (si sur une autre ligne budg\u00e9taire que celle du bulletin de salaire)"),
    			new BeanTableModelColumnInfo("etat","Etat",2,60, false, null, null)
    	);
		
		// The TableSorter wraps a BeanTableModel built on an empty list, so the table shows no
		// rows until updateReimputationsJTable is called.
		TableSorter tableModelTriReimputations = new TableSorter(new BeanTableModel(Reimputation.class, new ArrayList<>(), attributesReimputationsToDisplay));

		// The table is built together with viewTableReimputations, the BorderLayout panel created
		// for it in initComponents.
		reimputationsJTable = new BeanJTable<Reimputation>(tableModelTriReimputations, viewTableReimputations);
		reimputationsJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		reimputationsJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Several reimputations can be selected at once, unlike the two budget tables below.
		reimputationsJTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The same five columns appear in both budget tables, but each table gets its own list and
		// model, so data set on one never shows in the other.
		List<BeanTableModelColumnInfo> attributesBudgetToDisplay = Arrays.asList(
				new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr","E.B",2,300, false, null),
				new BeanTableModelColumnInfo("operation.opeNumero", "Op\u00e9ration", 2,200, false, null),
				new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", 2,200, false, null),
				new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", 2,200, false, null),
				new BeanTableModelColumnInfo("quotite", "Quotit\u00e9", 4,90, false, CocktailFormats.FORMAT_DECIMAL)
		);

		TableSorter tableModelTriBudget = new TableSorter(new BeanTableModel(Budget.class, new ArrayList<>(), attributesBudgetToDisplay));

		budgetJTable = new BeanJTable<Budget>(tableModelTriBudget, viewTableBudget);
		budgetJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		budgetJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Only one old budget line can be selected at a time.
		budgetJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// A separate but identical column list for the new budget lines table.
		List<BeanTableModelColumnInfo> attributesBudgetReimpToDisplay = Arrays.asList(
				new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr","E.B",2,300, false, null),
				new BeanTableModelColumnInfo("operation.opeNumero", "Op\u00e9ration", 2,200, false, null),
				new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", 2,200, false, null),
				new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", 2,200, false, null),
				new BeanTableModelColumnInfo("quotite", "Quotit\u00e9", 4,90, false, CocktailFormats.FORMAT_DECIMAL)
		);

		TableSorter tableModelTriBudgetReimp = new TableSorter(new BeanTableModel(Budget.class, new ArrayList<>(), attributesBudgetReimpToDisplay));

		// Attached to viewTableReimputLbud, the panel next to btnBudget under the green caption.
		budgetReimpJTable = new BeanJTable<Budget>(tableModelTriBudgetReimp, viewTableReimputLbud);
		budgetReimpJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		budgetReimpJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Single selection here too, so callers reading the selection get at most one new line.
		budgetReimpJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    }

	/**
	 * Gives controller code access to the selection and listeners of the old budget lines table.
	 */
	public BeanJTable<Budget> getBudgetJTable() {
		return budgetJTable;
	}

	/**
	 * Hands the whole list to the underlying bean model, replacing the current rows rather than
	 * appending to them.
	 */
	public void updateBudgetJTable(List<Budget> budgets) {
		budgetJTable.getBeanTableModel().setData(budgets);
	}

	/**
	 * Gives access to the new budget lines table, for example to read the one selected target
	 * line.
	 */
	public BeanJTable<Budget> getBudgetReimpJTable() {
		return budgetReimpJTable;
	}

	/**
	 * Replaces every row of the new budget lines table with the given list.
	 */
	public void updateBudgetReimpJTable(List<Budget> budgets) {
		budgetReimpJTable.getBeanTableModel().setData(budgets);
	}


	/**
	 * Replaces every row of the reimputations table. A search would typically call this with the
	 * result matching the three filter fields.
	 */
	public void updateReimputationsJTable(List<Reimputation> elements) {
    	reimputationsJTable.getBeanTableModel().setData(elements);
    }
	
	/**
	 * Allows callers to read the possibly multiple selected reimputations.
	 */
	public BeanJTable<Reimputation> getReimputationsJTable() {
		return reimputationsJTable;
	}

	/**
	 * Callers attach their own listener here; the view adds none to this button.
	 */
	public JButton getBtnBudget() {
		return btnBudget;
	}

	/**
	 * Only the field changes. The button already placed by the layout, with its icon from initGui,
	 * stays on screen, and later getter calls return the new instance. The same holds for every
	 * setter below.
	 */
	public void setBtnBudget(JButton btnBudget) {
		this.btnBudget = btnBudget;
	}

	/**
	 * The filter fields are plain text fields. Their text is not parsed or validated in this
	 * class.
	 */
	public JTextField getTfFiltreEtat() {
		return tfFiltreEtat;
	}

	public void setTfFiltreEtat(JTextField tfFiltreEtat) {
		this.tfFiltreEtat = tfFiltreEtat;
	}

	/**
	 * Month filter text, shown in the first field of the top row.
	 */
	public JTextField getTfFiltreMois() {
		return tfFiltreMois;
	}

	public void setTfFiltreMois(JTextField tfFiltreMois) {
		this.tfFiltreMois = tfFiltreMois;
	}

	/**
	 * Name filter text, in the middle field of the top row.
	 */
	public JTextField getTfFiltreNom() {
		return tfFiltreNom;
	}

	public void setTfFiltreNom(JTextField tfFiltreNom) {
		this.tfFiltreNom = tfFiltreNom;
	}

	/**
	 * This button already has a listener from initComponents. Any listener added through the
	 * getter runs in addition to it.
	 */
	public JButton getBtnReimputer() {
		return btnReimputer;
	}

	public void setBtnReimputer(JButton btnReimputer) {
		this.btnReimputer = btnReimputer;
	}

	/**
	 * The add button is icon-only: it has a tooltip but no text, and is fixed at 23 pixels in both
	 * directions.
	 */
	public JButton getButtonAddReimputation() {
		return buttonAddReimputation;
	}

	public void setButtonAddReimputation(JButton buttonAddReimputation) {
		this.buttonAddReimputation = buttonAddReimputation;
	}

	/**
	 * Also icon-only and 23 pixels square, stacked under the add button beside the reimputations
	 * table.
	 */
	public JButton getButtonDelReimputation() {
		return buttonDelReimputation;
	}

	public void setButtonDelReimputation(JButton buttonDelReimputation) {
		this.buttonDelReimputation = buttonDelReimputation;
	}

	/**
	 * The search button gets no listener here, so filtering only happens once a caller registers
	 * one.
	 */
	public JButton getBtnRechercher() {
		return btnRechercher;
	}

	public void setBtnRechercher(JButton btnRechercher) {
		this.btnRechercher = btnRechercher;
	}

	
}
