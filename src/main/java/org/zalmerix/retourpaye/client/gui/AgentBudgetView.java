/*
 * Builds a Swing panel that shows an agent's budget lines in a sortable, single-selection table,
 * with a header row of title, help icon, separator and four icon buttons, and a footer row of
 * three checkboxes and a red right-aligned label. The constructor stores useSifac, then
 * initComponents creates and lays out the widgets, then initGui sets icons and tooltips and builds
 * the table, whose columns depend on useSifac. Callers load rows through updateBudgetJTable and
 * reach the widgets through the getters. The table's renderer colours rows only when at least one
 * loaded budget has a reimputation, and only with the non-Sifac column set.
 */
package org.zalmerix.retourpaye.client.gui;

import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.button.ButtonWithTooltip;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentBudgetView extends JPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentBudgetView.class);

	private static final long serialVersionUID = 8617977467006037629L;

	/**
	 * Null until initGui runs chargerBudgetJTableSelonSifacParam; it sits on a TableSorter, so its
	 * view row indexes can differ from model row indexes.
	 */
	protected BeanJTable<Budget> budgetJTable;
	
    /**
     * Read only while the table is built during construction, so it fixes the column set for the
     * life of the panel.
     */
    private boolean useSifac;
	
	private JButton buttonChargesAPayer;
	private JButton buttonLastLbud;
	private JButton buttonLbudAuto;
	private JButton buttonModifierBudget;
	private JCheckBox checkCompta;
	private JCheckBox checkPrincipale;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JSeparator jSeparator1;
	private JLabel lblDisponible;
	/**
	 * Holds the help button; its placeholder GroupLayout is replaced by a BorderLayout in initGui
	 * before the button is added.
	 */
	private JPanel panelButtonTooltip;
	private JCheckBox temCap;

	/**
	 * Container handed to BeanJTable, which places the table inside it.
	 */
	private JPanel viewTable;

	public AgentBudgetView(boolean useSifac) {
		super();
		// Must be assigned before initGui, because chargerBudgetJTableSelonSifacParam reads it to
		// choose the columns.
		this.useSifac = useSifac;
		// Runs before initGui, which sets icons and tooltips on the components created here and
		// adds the help button to panelButtonTooltip.
		initComponents();
		initGui();
	}

	private void initComponents() {

		viewTable = new JPanel();
		jLabel1 = new JLabel();
		buttonModifierBudget = new JButton();
		buttonLbudAuto = new JButton();
		buttonLastLbud = new JButton();
		buttonChargesAPayer = new JButton();
		jPanel1 = new JPanel();
		checkPrincipale = new JCheckBox();
		temCap = new JCheckBox();
		lblDisponible = new JLabel();
		checkCompta = new JCheckBox();
    	panelButtonTooltip = new JPanel();

		jSeparator1 = new JSeparator();
		viewTable.setLayout(new BorderLayout());

		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jLabel1.setForeground(new Color(0, 153, 153));
		jLabel1.setText("Informations Budgétaires");

		buttonModifierBudget.setToolTipText("Entrer dans le mode de modification des lignes budgétaires");
		// The main layout pins each button's width at 23 and prefers a height of 23, so these
		// 33x21 sizes do not decide what is shown.
		buttonModifierBudget.setMaximumSize(new Dimension(33, 21));
		buttonModifierBudget.setMinimumSize(new Dimension(33, 21));
		buttonModifierBudget.setPreferredSize(new Dimension(33, 21));

		buttonLbudAuto.setToolTipText("Déduction automatique Ligne Budgétaire");
		buttonLbudAuto.setMaximumSize(new Dimension(33, 21));
		buttonLbudAuto.setMinimumSize(new Dimension(33, 21));
		buttonLbudAuto.setPreferredSize(new Dimension(33, 21));

		// initGui later overwrites this tooltip, as it does for buttonChargesAPayer, so only the
		// initGui text appears.
		buttonLastLbud.setToolTipText("Déduction de la dernière ligne budgétaire connue");
		buttonLastLbud.setMaximumSize(new Dimension(33, 21));
		buttonLastLbud.setMinimumSize(new Dimension(33, 21));
		buttonLastLbud.setPreferredSize(new Dimension(33, 21));

		buttonChargesAPayer.setToolTipText("Génération des charges à payer");
		buttonChargesAPayer.setMaximumSize(new Dimension(33, 21));
		buttonChargesAPayer.setMinimumSize(new Dimension(33, 21));
		buttonChargesAPayer.setPreferredSize(new Dimension(33, 21));

		checkPrincipale.setText("Ligne Principale");

		temCap.setText("BS passé en CAP");

		// Starts with no text; outside code fills it through getLblDisponible.
		lblDisponible.setForeground(new Color(255, 0, 0));
		lblDisponible.setHorizontalAlignment(SwingConstants.RIGHT);

		checkCompta.setText("Prise en compte comptable");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Footer row: the three checkboxes keep fixed widths of 204, 123 and 153, then a 12 px
		// gap, and the label takes the rest of the width (preferred 152, no upper bound).
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(checkCompta, GroupLayout.PREFERRED_SIZE, 204,
								GroupLayout.PREFERRED_SIZE).addPreferredGap(
								LayoutStyle.RELATED)
						.add(checkPrincipale, GroupLayout.PREFERRED_SIZE, 123,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(temCap, GroupLayout.PREFERRED_SIZE, 153,
								GroupLayout.PREFERRED_SIZE).add(12, 12, 12)
						.add(lblDisponible, GroupLayout.DEFAULT_SIZE, 152,
								Short.MAX_VALUE)));
		// Vertically the label and checkPrincipale prefer 25 px and may stretch, while temCap and
		// checkCompta keep their default heights.
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				GroupLayout.TRAILING,
				jPanel1Layout
						.createSequentialGroup()
						.add(
								jPanel1Layout
										.createParallelGroup(
												GroupLayout.TRAILING)
										.add(GroupLayout.LEADING, lblDisponible,
												GroupLayout.DEFAULT_SIZE, 25,
												Short.MAX_VALUE)
										.add(GroupLayout.LEADING, jPanel1Layout
												.createParallelGroup(
														GroupLayout.BASELINE)
												.add(checkPrincipale,
														GroupLayout.DEFAULT_SIZE,
														25, Short.MAX_VALUE)
												.add(temCap))
										.add(GroupLayout.LEADING, checkCompta))
						.addContainerGap()));

    	GroupLayout panelButtonTooltipLayout = new GroupLayout(panelButtonTooltip);
    	panelButtonTooltip.setLayout(panelButtonTooltipLayout);
    	// Preferred size is 23 wide and 0 tall; this layout only matters until initGui swaps in a
    	// BorderLayout.
    	panelButtonTooltipLayout.setHorizontalGroup(
    			panelButtonTooltipLayout.createParallelGroup(GroupLayout.LEADING)
    			.add(0, 23, Short.MAX_VALUE)
    	);
    	panelButtonTooltipLayout.setVerticalGroup(
    			panelButtonTooltipLayout.createParallelGroup(GroupLayout.LEADING)
    			.add(0, 0, Short.MAX_VALUE)
    	);
    
		// Header row left to right: title, 2 px gap, help panel, separator taking the free width,
		// then the four 23 px buttons; below it the table (preferred width 650, grows) and the
		// footer panel, all across the full width.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(GroupLayout.TRAILING,
										layout.createSequentialGroup()
												.add(jLabel1)
												.add(2, 2, 2)
												.add(panelButtonTooltip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(jSeparator1)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(buttonModifierBudget,
														GroupLayout.PREFERRED_SIZE,
														23, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(
														LayoutStyle.RELATED)
												.add(buttonLbudAuto,
														GroupLayout.PREFERRED_SIZE,
														23, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(LayoutStyle.RELATED)
														.add(buttonLastLbud,
																GroupLayout.PREFERRED_SIZE,
																23, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		LayoutStyle.RELATED)
																		.add(buttonChargesAPayer, GroupLayout.PREFERRED_SIZE,
								23, GroupLayout.PREFERRED_SIZE))
										.add(viewTable,
												GroupLayout.DEFAULT_SIZE, 650,
												Short.MAX_VALUE)
										.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		// The header group is created non-resizable, so the buttons and title share one height;
		// the separator runs in a parallel branch 21 px below the container gap, then come the
		// table (preferred 97 px tall, grows) and the footer at its preferred height.
		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(layout
								.createSequentialGroup()
								.add(layout
										.createParallelGroup(GroupLayout.LEADING)
										.add(
												layout
														.createSequentialGroup()
														.addContainerGap()
														.add(
																layout
																		.createParallelGroup(
																				GroupLayout.LEADING,
																				false)
																		.add(buttonChargesAPayer,
																				GroupLayout.DEFAULT_SIZE,
																				23,
																				Short.MAX_VALUE)
																		.add(buttonLastLbud,
																				GroupLayout.DEFAULT_SIZE,
																				23,
																				Short.MAX_VALUE)
																		.add(buttonLbudAuto,
																				GroupLayout.DEFAULT_SIZE,
																				23,
																				Short.MAX_VALUE)
																		.add(buttonModifierBudget,
																				GroupLayout.DEFAULT_SIZE,
																				23,
																				Short.MAX_VALUE)
																		.add(
																				jLabel1,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.add(panelButtonTooltip, GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.add(
												layout
														.createSequentialGroup()
														.add(21, 21, 21)
														.add(
																jSeparator1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(LayoutStyle.RELATED).add(
										viewTable, GroupLayout.DEFAULT_SIZE,
										97, Short.MAX_VALUE).addPreferredGap(
										LayoutStyle.RELATED).add(jPanel1,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap()));
	}

    public JButton getButtonLbudAuto() {
		return buttonLbudAuto;
	}

	/**
	 * Only replaces the field: the new button is not added to the panel, so the button on screen
	 * stays the old one while the getter returns the new one; every setter here behaves the same
	 * way.
	 */
	public void setButtonLbudAuto(JButton buttonLbudAuto) {
		this.buttonLbudAuto = buttonLbudAuto;
	}

	/**
	 * Despite its name, this replaces buttonModifierBudget, the button returned by
	 * getButtonModifierBudget.
	 */
	public void setButtonDelLbud(JButton buttonDelLbud) {
		this.buttonModifierBudget = buttonDelLbud;
	}

	public JButton getButtonModifierBudget() {
		return buttonModifierBudget;
	}

	public JButton getButtonChargesAPayer() {
		return buttonChargesAPayer;
	}

	public void setButtonChargesAPayer(JButton buttonChargesAPayer) {
		this.buttonChargesAPayer = buttonChargesAPayer;
	}

	public JButton getButtonLastLbud() {
		return buttonLastLbud;
	}

	public void setButtonLastLbud(JButton buttonLastLbud) {
		this.buttonLastLbud = buttonLastLbud;
	}

	public JCheckBox getCheckPrincipale() {
		return checkPrincipale;
	}

	public void setCheckPrincipale(JCheckBox checkPrincipale) {
		this.checkPrincipale = checkPrincipale;
	}

	public void setCheckCompta(JCheckBox checkCompta) {
		this.checkCompta = checkCompta;
	}

	public BeanJTable<Budget> getBudgetJTable() {
		return budgetJTable;
	}

	/**
	 * Replaces the model's rows; since the renderer rescans the model's data on every paint, the
	 * colouring follows the new list.
	 */
	public void updateBudgetJTable(List<Budget> budgets) {
		budgetJTable.getBeanTableModel().setData(budgets);
	}

	public JLabel getLblDisponible() {
		return lblDisponible;
	}

	public void setLblDisponible(JLabel lblDisponible) {
		this.lblDisponible = lblDisponible;
	}

	/**
	 * Appelé une fois que les composant sont IHM sont instanciés, pour gérer l'interface graphique.
	 */
    private void initGui() {
    	buttonModifierBudget.setIcon(RetourPayeIcones.ICON_MODIFIER_22);
    	buttonLbudAuto.setIcon(RetourPayeIcones.ICON_WIZARD_22);
    	buttonLastLbud.setIcon(RetourPayeIcones.ICON_DUPLICATE);
    	// Icons are set here, after initComponents, and each one replaces the empty default of its
    	// button.
    	buttonChargesAPayer.setIcon(RetourPayeIcones.ICON_PARAMS_16);
    	buttonLastLbud.setToolTipText("Reprise lignes budgétaires du dernier mois");
    	buttonChargesAPayer.setToolTipText("Génération du BS en Charges à Payer");
    	temCap.setToolTipText("BS passé en totalité en CAP");
    	// The table is built only here, so getBudgetJTable and updateBudgetJTable depend on the
    	// constructor having reached this point.
    	chargerBudgetJTableSelonSifacParam();
    	// BorderLayout lets the single help button fill the panel instead of the 23x0 placeholder
    	// layout.
    	panelButtonTooltip.setLayout(new BorderLayout());
    	String texteTooltip = "Si des réimputations ont été effectués sur le bulletin de l'agent :";
    	texteTooltip += "<br> - les lignes budgétaires reimputées apparaitront en rouge;";
    	texteTooltip += "<br> - les nouvelles lignes budgétaires apparaitront en vert;";
    	panelButtonTooltip.add(new ButtonWithTooltip(RetourPayeIcones.ICON_WHY, false, texteTooltip));
    }

    /**
     * Picks five columns per mode; only the non-Sifac columns carry a BudgetTableCellRenderer, so
     * reimputation colouring happens only when useSifac is false.
     */
    private void chargerBudgetJTableSelonSifacParam() {
    	List<BeanTableModelColumnInfo> attributesToDisplay = Lists.newArrayList();

    	if (useSifac) {
    		attributesToDisplay = Arrays.asList(
    				new BeanTableModelColumnInfo("entiteBudgetaire.uniteBudgetaire", "C.F.", SwingConstants.LEFT, 150, false, null),
    				new BeanTableModelColumnInfo("entiteBudgetaire.centreResponsabilite", "C.C.", SwingConstants.LEFT, 150, false, null),
    				new BeanTableModelColumnInfo("entiteBudgetaire.sousCR", "Opération", SwingConstants.LEFT, 150, false, null),
    				new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 250, false, null),
    				new BeanTableModelColumnInfo("quotite", "Quotité", SwingConstants.RIGHT, 90, false, CocktailFormats.FORMAT_DECIMAL)
    				);
    	} else {
    		// Each column gets its own renderer instance; all of them read the same table and
    		// model, so the colour rule is identical in every column.
    		attributesToDisplay = Arrays.asList(
    				new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", SwingConstants.LEFT, 300, false, null, new BudgetTableCellRenderer()),
    				new BeanTableModelColumnInfo("operation.opeNumero", "Opération", SwingConstants.LEFT, 200, false, null, new BudgetTableCellRenderer()),
    				new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 200, false, null, new BudgetTableCellRenderer()),
    				new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", SwingConstants.LEFT, 200, false, null, new BudgetTableCellRenderer()),
    				new BeanTableModelColumnInfo("quotite", "Quotité", SwingConstants.RIGHT, 90, false, CocktailFormats.FORMAT_DECIMAL, new BudgetTableCellRenderer())
    				);
    	}

    	// The model starts with an empty list of Budget and is filled later by updateBudgetJTable;
    	// the TableSorter wraps it so sorting reorders the view without touching model order.
    	TableSorter tableModelTri = new TableSorter(new BeanTableModel(Budget.class, new ArrayList<Budget>(), attributesToDisplay));
    	budgetJTable = new BeanJTable<Budget>(tableModelTri, viewTable);
    	budgetJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
    	budgetJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    	// Only one budget line can be selected at a time.
    	budgetJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

	public JCheckBox getTemCap() {
		return temCap;
	}

	public void setTemCap(JCheckBox temCap) {
		this.temCap = temCap;
	}

	public JCheckBox getCheckCompta() {
		return checkCompta;
	}

	/**
	 * Colours rows as the help tooltip describes: a budget whose reimputation is set is shown
	 * green, every other budget red, with darker shades when selected. Example: three loaded
	 * budgets, one with a reimputation, give that row (144, 238, 144) and the other two (255, 122,
	 * 124); with no reimputation anywhere the default renderer output is returned unchanged.
	 */
	private class BudgetTableCellRenderer extends BeanDefaultTexteTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component leComposant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Rescans the whole model for every cell painted, so painting cost grows with rows
			// times columns times rows.
			if (hasBudgetsSurReimputationDansTable() == false) {
				return leComposant;
			}

			// Converts the view row to the model row because the TableSorter may reorder rows;
			// after a sort, view row 0 may be model row 2, and without this the wrong budget would
			// decide the colour.
			int mdlRow = budgetJTable.getRowIndexInModel(row);
			Budget budget = budgetJTable.getBeanTableModel().getRow(mdlRow);
			if(budget.getReimputation() != null) {
				leComposant.setBackground(isSelected ? new Color(52, 124, 52) : new Color(144, 238, 144));
			}
			else {
				leComposant.setBackground(isSelected ? new Color(178, 32, 34) : new Color(255, 122, 124));
			}
			return leComposant;
		}
	}

	/**
	 * Stops at the first budget with a non-null reimputation and returns true; an empty list or
	 * one with none returns false.
	 */
	private boolean hasBudgetsSurReimputationDansTable() {
		boolean withReimputations = false;
		for (Budget budget : budgetJTable.getBeanTableModel().getData()) {
			if (budget.getReimputation() != null) {
				withReimputations = true;
				break;
			}
		}
		return withReimputations;
	}
}
