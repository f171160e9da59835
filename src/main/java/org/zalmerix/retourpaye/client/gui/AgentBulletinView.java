/*
 * Shows an agent's pay elements and their budget splits in a dialog with two sortable bean tables:
 * an element table that fills the upper area and a fixed-height budget table below it. Between
 * them sit an empty panel beside a manual-imputation label, and a row of three small icon buttons
 * for the budget table, with a close button at the bottom. The constructor stores the Sifac flag
 * first, then initComponents creates and positions the widgets, then initGui adds the icons and
 * builds both tables, whose budget columns depend on that flag. Callers fill the tables through
 * the two update methods and reach the buttons and panel through getters. Two inner renderers
 * colour element cells by whether the element is budgetary and whether its TG account matches its
 * TG imputation.
 */
package org.zalmerix.retourpaye.client.gui;

import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  
 *  La fenetre qui permet d'avoir tous les détails des élémenst d'un bulletin
 *
 */
public class AgentBulletinView extends JDialog {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentBulletinView.class);
	private static final long serialVersionUID = -6138851415438251978L;
	
	/**
	 * Both tables are created in initGui, not in initComponents, and stay null until the
	 * constructor has run that step; they are protected so subclasses can reach them directly.
	 */
	protected BeanJTable<Budget> budgetJTable;
	protected BeanJTable<AgentElement> elementsJTable;

	/**
	 * Read only once, by initGui during construction, to choose between the two budget column
	 * sets.
	 */
	private boolean useSifac;
	protected JButton btnCharges;
    private JButton btnFermer;
    protected JButton btnGestionBudget;
   
    protected JButton btnSupprimerBudget;
    private JLabel jLabel1;
    private JLabel jLabel2;
      /**
       * Created with no children. The layout places it to the right of the "Imputation Manuelle :"
       * label, and the getter exposes it so a caller can fill it.
       */
      private JPanel panelAutocompletePlanComptable;
     protected JPanel viewTable;
     private JPanel viewTableBudget;
   
    /**
     * Order matters: the flag must be stored before initGui runs, and initGui needs the panels and
     * buttons that initComponents creates.
     */
    public AgentBulletinView(boolean useSifac) {
		super();
		
		setUseSifac(useSifac);
    	initComponents();
    	initGui();
	}
    
    public boolean isUseSifac() {
		return useSifac;
	}

	/**
	 * Calling this after construction changes only the stored value; the budget columns already
	 * built by initGui stay as they are.
	 */
	public void setUseSifac(boolean useSifac) {
		this.useSifac = useSifac;
	}

    /**
     * Only creates and positions the Swing widgets. Icons, tables and column definitions are added
     * afterwards by initGui, which relies on every component assigned here being non-null.
     */
    private void initComponents() {

        viewTable = new JPanel();
        jLabel1 = new JLabel();
        btnFermer = new JButton();
        jLabel2 = new JLabel();
        viewTableBudget = new JPanel();
        btnSupprimerBudget = new JButton();
        btnGestionBudget = new JButton();
        btnCharges = new JButton();
        panelAutocompletePlanComptable = new JPanel();

        // Closing the window frees the dialog's resources, so a closed instance must not be shown
        // again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        viewTable.setLayout(new BorderLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Imputation Manuelle :");

        btnFermer.setText("Fermer");
        btnFermer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFermerActionPerformed(evt);
            }
        });

        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("Budget élément");

        viewTableBudget.setLayout(new BorderLayout());

        // These three buttons get an icon and no text, so the sizes are set explicitly. The group
        // layout below still pins each one at a preferred 33 by 21 pixels.
        btnSupprimerBudget.setMaximumSize(new Dimension(75, 75));
        btnSupprimerBudget.setMinimumSize(new Dimension(30, 22));

        btnGestionBudget.setMaximumSize(new Dimension(75, 75));
        btnGestionBudget.setMinimumSize(new Dimension(30, 22));

        btnCharges.setMaximumSize(new Dimension(75, 75));
        btnCharges.setMinimumSize(new Dimension(30, 22));
        btnCharges.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChargesActionPerformed(evt);
            }
        });

        // With no children, this layout alone decides the panel's size: zero minimum, preferred
        // 586 by 25, and free to grow horizontally.
        GroupLayout panelAutocompletePlanComptableLayout = new GroupLayout(panelAutocompletePlanComptable);
        panelAutocompletePlanComptable.setLayout(panelAutocompletePlanComptableLayout);
        panelAutocompletePlanComptableLayout.setHorizontalGroup(
            panelAutocompletePlanComptableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 586, Short.MAX_VALUE)
        );
        panelAutocompletePlanComptableLayout.setVerticalGroup(
            panelAutocompletePlanComptableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 25, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Each table stretches from a default of 773 pixels to any width, while the label (144),
        // the three buttons (33 each) and the close button (119) keep fixed widths. The fixed gaps
        // of 49 and 11 pixels hold the autocomplete panel and the button row away from the right
        // edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(viewTableBudget, GroupLayout.DEFAULT_SIZE, 773, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(layout.createSequentialGroup()
                        .add(viewTable, GroupLayout.DEFAULT_SIZE, 773, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelAutocompletePlanComptable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(49, 49, 49))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jLabel2, GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnGestionBudget, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSupprimerBudget, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnCharges, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .add(11, 11, 11))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btnFermer, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()))
            )
        );
        // Reading top to bottom: element table, then the label and panel, then the budget label
        // and buttons, then the budget table and the close button. Only the element table can grow
        // (default 372); the budget table is held at 103 pixels because its minimum and maximum
        // both equal its preferred size.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(viewTable, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelAutocompletePlanComptable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, layout.createParallelGroup(GroupLayout.LEADING)
                        .add(btnSupprimerBudget, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(btnGestionBudget, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(btnCharges, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .add(7, 7, 7)
                .add(viewTableBudget, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnFermer)
                .addContainerGap())
        );

        // The size is set before centring because setLocationRelativeTo(null) centres the window
        // on screen using its current size.
        setSize(new Dimension(950, 647));
        setLocationRelativeTo(null);
    }
    /**
     * Returns the same button as getBtnFermer.
     */
    public JButton getButtonClose() {
    	return btnFermer;
    }
    
    private void btnFermerActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFermerActionPerformed
    	
    }//GEN-LAST:event_btnFermerActionPerformed

    private void buttonGetLbudActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonGetLbudActionPerformed
    	
    }//GEN-LAST:event_buttonGetLbudActionPerformed

    private void buttonUpdateLbudActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonUpdateLbudActionPerformed
                       
    }//GEN-LAST:event_buttonUpdateLbudActionPerformed

    private void buttonDelLbudActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonDelLbudActionPerformed
                        

    }//GEN-LAST:event_buttonDelLbudActionPerformed

    private void buttonChargesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonChargesActionPerformed
                       

    }//GEN-LAST:event_buttonChargesActionPerformed

    private void btnChargesActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnChargesActionPerformed
    	
    }//GEN-LAST:event_btnChargesActionPerformed

    
    /**
     * Must run after initComponents. Each table is built on a TableSorter that wraps a
     * BeanTableModel created with an empty list, so both tables start with no rows until an update
     * method is called.
     */
    private void initGui() {

    	// Ajout des icones
    	btnFermer.setIcon(RetourPayeIcones.ICON_CLOSE);
    	btnCharges.setIcon(RetourPayeIcones.ICON_CALCULATE);
    	btnGestionBudget.setIcon(RetourPayeIcones.ICON_MODIFIER_16);
    	btnSupprimerBudget.setIcon(RetourPayeIcones.ICON_DELETE);
    	
    	// Les donnees du budget
        List<BeanTableModelColumnInfo> attributesToDisplay = Lists.newArrayList();
        // With Sifac, the budgetary entity is shown as three separate columns. Each column entry
        // pairs a dotted attribute path with its header, and the two decimal columns use the
        // shared decimal format.
        if (useSifac) {
        	attributesToDisplay = Arrays.asList(
 	   			 new BeanTableModelColumnInfo("entiteBudgetaire.uniteBudgetaire",  "C.F.", Integer.valueOf(2), Integer.valueOf(130), false, null),
 	   			 new BeanTableModelColumnInfo("entiteBudgetaire.centreResponsabilite", "C.C.", Integer.valueOf(2), Integer.valueOf(130), false, null),
 	   			 new BeanTableModelColumnInfo("entiteBudgetaire.sousCR", "Opération", Integer.valueOf(2), Integer.valueOf(130), false, null),
 	   			 new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", Integer.valueOf(2), Integer.valueOf(120), false, null),
 	   			 new BeanTableModelColumnInfo("quotite", "Quotité", Integer.valueOf(4), Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL),
 	   			 new BeanTableModelColumnInfo("pourcentageCharges", "% Charges", Integer.valueOf(4), Integer.valueOf(75), false, CocktailFormats.FORMAT_DECIMAL)
 	   		);
        } else {
		   	 // Without Sifac, the entity appears as a single combined column, and operation and
		   	 // analytic code columns are added. The quotité and % charges columns are the same in
		   	 // both branches.
		   	 attributesToDisplay = Arrays.asList(
				 new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr",  "E.B", Integer.valueOf(2), Integer.valueOf(225), false, null),
				 new BeanTableModelColumnInfo("operation.opeNumero",  "Opération", Integer.valueOf(2), Integer.valueOf(100), false, null),
				 new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", Integer.valueOf(2), Integer.valueOf(120), false, null),
				 new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", Integer.valueOf(2), Integer.valueOf(100), false, null),
				 new BeanTableModelColumnInfo("quotite", "Quotité", Integer.valueOf(4), Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL),
				 new BeanTableModelColumnInfo("pourcentageCharges", "% Charges", Integer.valueOf(4), Integer.valueOf(75), false, CocktailFormats.FORMAT_DECIMAL)
			);	 
        }
			
		// The budget table gets the budget panel that initComponents gave a BorderLayout, and
		// single selection lets at most one budget row be selected at a time.
		TableSorter tableModelTri = new TableSorter(new BeanTableModel<Budget>(Budget.class, new ArrayList<Budget>(), attributesToDisplay));
		budgetJTable = new BeanJTable<Budget>(tableModelTri, viewTableBudget);
    	budgetJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
    	budgetJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    	budgetJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	
    	
    	// Les donnees de l'element
    	List<BeanTableModelColumnInfo> attributesElementsToDisplay = Arrays.asList(
    			 new BeanTableModelColumnInfo("kxElement.code", "Code", Integer.valueOf(0), Integer.valueOf(50), false, null, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("libelleAffichage", "Libellé", Integer.valueOf(2), Integer.valueOf(200), false, null, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("kxElement.idNature", "Type", Integer.valueOf(0), Integer.valueOf(20), false, null, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("kxConex.id", "Conex", Integer.valueOf(0), Integer.valueOf(50), false, null, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("compteTgFormatte", "Imput Kx", Integer.valueOf(4), Integer.valueOf(70), false, null, new TableauElementColCompteTGRenderer()),
    			 new BeanTableModelColumnInfo("kxElement.compteImputation", "Imput Elt", Integer.valueOf(4), Integer.valueOf(70), false, null, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("imputationManuelle.num", "Imput M", Integer.valueOf(4), Integer.valueOf(70), false, null, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("montantRemuneration", "Rémun", Integer.valueOf(4), Integer.valueOf(70), false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("montantPatronal", "Patronal", Integer.valueOf(4), Integer.valueOf(70), false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()),
    			 new BeanTableModelColumnInfo("montantSalarial", "Salarial", Integer.valueOf(4), Integer.valueOf(70), false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer())
    	);
    	TableSorter tableModelTriElements = new TableSorter(new BeanTableModel<AgentElement>(AgentElement.class, new ArrayList<AgentElement>(), attributesElementsToDisplay));
    	elementsJTable = new BeanJTable<AgentElement>(tableModelTriElements, viewTable);
    	elementsJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
    	elementsJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    	elementsJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

    /**
     * Replaces the rows of the element table's bean model with the given list. It relies on
     * initGui having created the table, so it is usable only once construction is finished.
     */
    public void updateElementsJTable(List<AgentElement> elements) {
    	
    	elementsJTable.getBeanTableModel().setData(elements);
    	
    }
    
    /**
     * Same as updateElementsJTable, but for the budget table's model.
     */
    public void updateBudgetJTable(List<Budget> budgets) {
    	
    	budgetJTable.getBeanTableModel().setData(budgets);
    	
    }
    
    
    
    public BeanJTable<Budget> getBudgetJTable() {
		return budgetJTable;
	}

	/**
	 * The setters below only swap the stored field. The layout and the listeners added in
	 * initComponents still refer to the original component, so a replacement is neither displayed
	 * nor wired.
	 */
	public void setBudgetJTable(BeanJTable<Budget> budgetJTable) {
		this.budgetJTable = budgetJTable;
	}

	public BeanJTable<AgentElement> getElementsJTable() {
		return elementsJTable;
	}

	public void setElementsJTable(BeanJTable<AgentElement> elementsJTable) {
		this.elementsJTable = elementsJTable;
	}

	public JButton getBtnFermer() {
		return btnFermer;
	}

	public void setBtnFermer(JButton btnFermer) {
		this.btnFermer = btnFermer;
	}

	public JButton getBtnGestionBudget() {
		return btnGestionBudget;
	}

	public void setBtnGestionBudget(JButton btnGestionBudget) {
		this.btnGestionBudget = btnGestionBudget;
	}

	public JPanel getPanelAutocompletePlanComptable() {
		return panelAutocompletePlanComptable;
	}

	public void setPanelAutocompletePlanComptable(
			JPanel panelAutocompletePlanComptable) {
		this.panelAutocompletePlanComptable = panelAutocompletePlanComptable;
	}

	public JButton getBtnSupprimerBudget() {
		return btnSupprimerBudget;
	}

	public void setBtnSupprimerBudget(JButton btnSupprimerBudget) {
		this.btnSupprimerBudget = btnSupprimerBudget;
	}

	/**
     * La classe qui affiche en noir les elements budgetaires et en gris les autres (hors selection)
     *
     */
    private class TableauElementRenderer extends BeanDefaultTexteTableCellRenderer {

		/**
		 * Starts from the parent renderer's component, then recolours the text only for unselected
		 * rows.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

		    Component comp = super.getTableCellRendererComponent(table, value,
			    isSelected, hasFocus, row, column);

		    // Selected rows keep whatever foreground the parent renderer set, so the selection
		    // colour is not overridden.
		    if (!isSelected) {
			    // The cast requires this renderer to be installed only on a BeanJTable of
			    // AgentElement. The view row index is passed unchanged to getObjectForRow to fetch
			    // the bean.
			    AgentElement element = (AgentElement) ((BeanJTable<AgentElement>) table).getObjectForRow(row);
			    if (element.isBudgetaire()) {
					// Noir pour un element budgetaire
					comp.setForeground(new Color(0,0,0));
			    } else {
					// Gris pour un element non budgetaire
					comp.setForeground(new Color(100,100,100));
			    }				
		    }
				
		    return comp;
		}
    }
    
    /**
     * La classe qui gère l'aspect de la colonne qui indiqe le compte TG à imputer
     *
     */
    private class TableauElementColCompteTGRenderer extends TableauElementRenderer {

		/**
		 * Builds on the black or grey rule from TableauElementRenderer, then turns the text red
		 * when the element's TG account and its TG imputation disagree.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

		    // Calling the parent first sets black or grey for unselected rows; the checks below
		    // may then replace that colour. Unlike the parent, they run for selected rows as well.
		    Component comp = super.getTableCellRendererComponent(table, value,
			    isSelected, hasFocus, row, column);

		    AgentElement element = (AgentElement) ((BeanJTable<AgentElement>) table).getObjectForRow(row);
			String compteTg = element.getCompteTg();
			// With no TG account, the parent's colour is kept. Otherwise the text turns red when
			// there is no imputation or its code differs from the account. For example, account
			// "641" against an imputation coded "642" gives full red for a budgetary element and
			// light red for a non-budgetary one, while "641" against "641" keeps black or grey.
			if (compteTg != null) {
				PlanComptableExercice imputationTg = element.getImputationTg();
				if (imputationTg == null || !compteTg.equals(imputationTg.getCode())) {
				    if (element.isBudgetaire()) {
						// Rouge comme c'est imputable et que le compte n'est pas correcte !!
						comp.setForeground(new Color(255,0,0));
				    } else {
						// Rouge clair comme ce n'est pas imputable
						comp.setForeground(new Color(255,91,91));
				    }
				}
			}
			return comp;
		}
    }

	/**
	 * Exposes the calculate-icon button so a caller can attach its own action listener.
	 */
	public JButton getBtnCharges() {
		return btnCharges;
	}

	public void setBtnCharges(JButton btnCharges) {
		this.btnCharges = btnCharges;
	}

}
