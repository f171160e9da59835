/*
 * A Swing panel that shows a sortable table of Budget rows, each the budgetary imputation of an
 * agent's pay element, under a header made of a label, a tooltip button and a separator. The
 * constructor builds the layout first, then stores the useSifac flag, then calls initGui, which
 * uses the flag to choose the set of columns and builds the table model inside viewTable. Callers
 * fill or refresh the rows through updateBudgetJTable. In the non-Sifac view, every column uses
 * the inner renderer. When any row in the table is a reimputation of a given element, it colours
 * that element's rows green if they carry a reimputation and red if they do not.
 */
package org.zalmerix.retourpaye.client.gui;

import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.button.ButtonWithTooltip;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailConstantes;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentsElementsView extends JPanel {
    private static final Logger LOGGER = LoggerFactory.getLogger(AgentsElementsView.class); 

    private static final long serialVersionUID = 8617977467006037629L;

    /**
     * Created in initGui and null before it runs; both the renderer and updateBudgetJTable read
     * their rows through it.
     */
    protected BeanJTable<Budget> budgetJTable;

    /**
     * Read only by initGui to choose the column set, so changing it after construction does not
     * rebuild the columns.
     */
    private boolean useSifac;

    private JLabel jLabel1;
    private JSeparator jSeparator1;
    private JPanel panelButtonTooltip;
    private JPanel viewTable;

    /**
     * Constructeur
     */
    public AgentsElementsView(boolean useSifac)
    {
        initComponents();
        // Must come before initGui, which reads the flag to choose the columns.
        setUseSifac(useSifac);
        // Runs after initComponents because it needs viewTable and panelButtonTooltip to exist
        // already.
        initGui();
    }

    public boolean isUseSifac() {
        return useSifac;
    }

    /**
     * Changes only the stored value; the columns of an already built table stay as they were.
     */
    public void setUseSifac(boolean useSifac) {
        this.useSifac = useSifac;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">  
    private void initComponents()
    {

        viewTable = new JPanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        panelButtonTooltip = new JPanel();

        // BorderLayout lets the table fill the whole panel it is given.
        viewTable.setLayout(new BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));  
        jLabel1.setForeground(new Color(0, 153, 153));
        jLabel1.setText("Imputations budgétaires spécifiques");

        // This empty GroupLayout is replaced by a BorderLayout in initGui before the tooltip
        // button is added.
        GroupLayout panelButtonTooltipLayout = new GroupLayout(panelButtonTooltip);
        panelButtonTooltip.setLayout(panelButtonTooltipLayout);
        panelButtonTooltipLayout.setHorizontalGroup(
            panelButtonTooltipLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 23, Short.MAX_VALUE)
            );
        panelButtonTooltipLayout.setVerticalGroup(
            panelButtonTooltipLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
            );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the table spans the full width; above it sit the label, a 2-pixel gap, the
        // tooltip panel, a stretchable gap and the separator, which takes the remaining width with
        // a preferred size of 415.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, viewTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(jLabel1)
                        .add(2, 2, 2)
                        .add(panelButtonTooltip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 415, Short.MAX_VALUE)))
                .addContainerGap()
            )
            );
        // Vertically, the separator is placed 21 pixels down with a height of 6 so it lines up
        // with the label row; below that, the table starts at a preferred height of 146 and
        // absorbs any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(panelButtonTooltip, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel1, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(viewTable, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addContainerGap()
            )
            );
    }// </editor-fold>  

    /**
     * Initialiser la lsite des budgets
     */
    private void initGui() {
        List<BeanTableModelColumnInfo> attributesToDisplay = Lists.newArrayList();
        // The Sifac view has nine columns, splitting the budget entity into C.F., C.C. and
        // Opération; it sets no custom renderer, so its rows are never coloured.
        if (useSifac) {  // vue Sifac
            attributesToDisplay = Arrays.asList(
                    new BeanTableModelColumnInfo("agentElement.kxElement.code", "Code", JLabel.LEFT, 50, false, null),
                    new BeanTableModelColumnInfo("agentElement.kxElement.libelle", "Libelle", JLabel.LEFT, 150, false, null),
                    new BeanTableModelColumnInfo("entiteBudgetaire.uniteBudgetaire", "C.F.", JLabel.LEFT, 100, false, null),
                    new BeanTableModelColumnInfo("entiteBudgetaire.centreResponsabilite", "C.C.", JLabel.LEFT, 100, false, null),
                    new BeanTableModelColumnInfo("entiteBudgetaire.sousCR", "Opération", JLabel.LEFT, 100, false, null),
                    new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", JLabel.LEFT, 150, false, null),
                    new BeanTableModelColumnInfo("quotite", "Quotité", JLabel.RIGHT, 50, false, CocktailFormats.FORMAT_DECIMAL),
                    new BeanTableModelColumnInfo("agentElement.montant", "Montant", JLabel.RIGHT, 60, false, CocktailFormats.FORMAT_DECIMAL),
                    new BeanTableModelColumnInfo("pourcentageCharges", "% Charges", JLabel.RIGHT, 60, false, CocktailFormats.FORMAT_DECIMAL));
        } else { // vue Gfc
            // The Gfc view also has nine columns, with a combined E.B column, the operation number
            // and the analytic code; each column gets its own BudgetTableCellRenderer so the
            // colouring covers the whole row.
            attributesToDisplay = Arrays.asList(
                    new BeanTableModelColumnInfo("agentElement.kxElement.code", "Code", JLabel.LEFT, 50, false, null, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("agentElement.kxElement.libelle", "Libelle", JLabel.LEFT, 150, false, null, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", JLabel.LEFT, 150, false, null, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("operation.opeNumero", "Opération", JLabel.LEFT, 100, false, null, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", JLabel.LEFT, 100, false, null, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", JLabel.LEFT, 100, false, null, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("quotite", "Quotité", JLabel.RIGHT, 50, false, CocktailFormats.FORMAT_DECIMAL, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("agentElement.montant", "Montant", JLabel.RIGHT, 60, false, CocktailFormats.FORMAT_DECIMAL, new BudgetTableCellRenderer()),
                    new BeanTableModelColumnInfo("pourcentageCharges", "% Charges", JLabel.RIGHT, 60, false, CocktailFormats.FORMAT_DECIMAL, new BudgetTableCellRenderer()));
        }
        // The model starts with an empty list and is wrapped in a TableSorter, so the row order on
        // screen can differ from the model order.
        TableSorter tableModelTri = new TableSorter(new BeanTableModel(Budget.class, new ArrayList<Budget>(), attributesToDisplay));
        budgetJTable = new BeanJTable<Budget>(tableModelTri, viewTable);
        budgetJTable.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
        // Several separate ranges of rows can be selected at once.
        budgetJTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
        // Ajout de l'info-bulle
        panelButtonTooltip.setLayout(new BorderLayout());
        // The pieces are joined with <br> separators and explain the red and green colours applied
        // by BudgetTableCellRenderer.
        String texteTooltip = "Si des réimputations ont été effectués sur des élements du bulletin de l'agent :";
        texteTooltip += "<br> - les lignes budgétaires reimputées apparaitront en rouge;";
        texteTooltip += "<br> - les nouvelles lignes budgétaires apparaitront en vert;";        
        panelButtonTooltip.add(new ButtonWithTooltip(RetourPayeIcones.ICON_WHY, false, texteTooltip));
    }

    /** Mettre à jour la liste des budgets */
    public void updateBudgetJTable(List<Budget> budgets) {
        // Replaces all rows; the colours are worked out again at paint time because the renderer
        // scans the current data.
        budgetJTable.getBeanTableModel().setData(budgets);
    }

    /**
     * Renderer pour les cellule de budgetJTable affichant en couleur les imputations budgétaires concernées par une reimputation
     */
    private class BudgetTableCellRenderer extends BeanDefaultTexteTableCellRenderer {
        /**
         * Starts from the parent's component and only changes its background, and only for rows
         * whose element has a reimputation somewhere in the table.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            final Component leComposant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            
            // The row index passed in belongs to the view, which may be sorted, so it must be
            // mapped back to the model before fetching the Budget.
            int mdlRow = budgetJTable.getRowIndexInModel(row);
            Budget budget = (Budget) budgetJTable.getBeanTableModel().getRow(mdlRow);
            // Each cell scans the whole table, so painting n rows of nine columns costs about
            // 9·n·n comparisons.
            if (!hasBudgetsSurReimputationDansTablePourElement(budget.getAgentElement()))
                return leComposant;
            // For example, if some row's reimputation points to element E, every row whose agent
            // element is E is coloured: rows with a reimputation turn light green, or dark green
            // when selected, and the others turn light red, or dark red when selected.
            if (budget.getReimputation() != null)
                leComposant.setBackground(isSelected ? new Color(52, 124, 52):new Color(144, 238, 144));
            else
                leComposant.setBackground(isSelected ? new Color(178, 32, 34):new Color(255, 122, 124));
            return leComposant;
        }
    }    

    /**
     * Cette méthode renvoie true si au moins un des budgets de la table correspond à un budget d'origine et / ou un budget reimputé pour l'élément donné
     */
    private boolean hasBudgetsSurReimputationDansTablePourElement(AgentElement agentElement) {
        // Returns false for an empty table and stops at the first match.
        boolean withReimputations = false;
        for (Budget budget : budgetJTable.getBeanTableModel().getData()) {
            // The element is compared only when a row has a non-null reimputation, so a null
            // agentElement raises a NullPointerException only in that case.
            if (budget.getReimputation() != null && agentElement.equals(budget.getReimputation().getAgentElement())) {
                withReimputations = true;
                break;
            }
        }
        return withReimputations;
    }
}
