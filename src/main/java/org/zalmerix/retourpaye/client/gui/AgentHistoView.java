/*
 * Builds a dialog showing an agent's pay history. On the left are an exercise selector and a
 * months table; on the right are a short totals table, a pay elements table, a budget lines table
 * and three buttons. The months and totals tables are built over the two display groups passed to
 * the constructor, while the elements and budget tables start empty and get rows only through
 * updateElementsJTable and updateBudgetJTable. The constructor runs initComponents to create and
 * lay out the bare widgets, then initGui to fill the panels with tables. Other code reaches the
 * buttons, selector, title and tables through the getters.
 */
package org.zalmerix.retourpaye.client.gui;

import com.google.common.collect.Lists;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentHistoView extends javax.swing.JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentHistoView.class);

	/**
	 * Bean tables for budget lines and pay elements; initGui builds them over empty lists and the
	 * update methods later supply their rows.
	 */
	protected BeanJTable<Budget> budgetJTable;
	protected BeanJTable<AgentElement> elementsJTable;
  private static final long serialVersionUID = 1L;

  /**
   * eodMois and eodCumul come from the constructor and back the months table and the totals table
   * respectively.
   */
  protected EODisplayGroup			eod, eodMois, eodCumul;
  protected ZEOTable                          myEOTableMois, myEOTableCumul;
  /**
   * Each ZEOTable sits on a TableSorter, which wraps the ZEOTableModel built over the matching
   * display group.
   */
  protected ZEOTableModel                     myTableModelMois, myTableModelCumul;
	protected TableSorter		     myTableSorterMois, myTableSorterCumul;

	/** Choisit les colonnes budgétaires au format SIFAC ou non */
  private boolean useSifac;

  /**
   * The three fields must be set before initComponents and initGui run. initGui reads eodMois and
   * eodCumul to build the column definitions and reads useSifac to choose the budget columns, so
   * assigning them afterwards would not change tables already built.
   */
  public AgentHistoView(java.awt.Frame parent, boolean modal, EODisplayGroup myEodMois, EODisplayGroup myEodCumul, boolean useSifac) {
      super(parent, modal);
      this.useSifac = useSifac;
      eodMois = myEodMois;
      eodCumul = myEodCumul;
      // initComponents must come first because initGui sets icons on its buttons and puts tables
      // into its panels; in the other order those fields would still be null.
      initComponents();
      initGui();
  }


  /**
   * Creates every widget and places it with a GroupLayout on the content pane; the panels get a
   * BorderLayout so initGui can put a table in their centre.
   */
  private void initComponents() {

      buttonClose = new javax.swing.JButton();
      tfTitre = new javax.swing.JTextField();
      viewTableMois = new javax.swing.JPanel();
      viewTableCout = new javax.swing.JPanel();
      viewTableBulletin = new javax.swing.JPanel();
      buttonPrintListe = new javax.swing.JButton();
      buttonPrintBS = new javax.swing.JButton();
      listeExercices = new javax.swing.JComboBox<Object>();
      viewTableLbud = new javax.swing.JPanel();

      // Closing the window disposes of the dialog and its widgets rather than just hiding it.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

      buttonClose.setText("Fermer");
      buttonClose.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              buttonCloseActionPerformed(evt);
          }
      });

      tfTitre.setBackground(new java.awt.Color(51, 51, 51));
      tfTitre.setEditable(false);
      tfTitre.setFont(new java.awt.Font("Times New Roman", 0, 14)); // NOI18N
      tfTitre.setForeground(new java.awt.Color(204, 204, 255));
      tfTitre.setHorizontalAlignment(javax.swing.JTextField.CENTER);
      // Initial title text; the field is read-only and unfocusable, so it changes only when code
      // sets it, for instance through getTfTitre.
      tfTitre.setText("MARTIN PAUL - PAIE DE JANVIER 2010");
      tfTitre.setFocusable(false);
      tfTitre.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
              tfTitreActionPerformed(evt);
          }
      });

      viewTableMois.setLayout(new java.awt.BorderLayout());

      viewTableCout.setLayout(new java.awt.BorderLayout());

      viewTableBulletin.setLayout(new java.awt.BorderLayout());

      buttonPrintListe.setText("Liste");

      buttonPrintBS.setText("BS");

      // Initial entries of the exercise selector, shown until code replaces its model through
      // getListeExercices.
      listeExercices.setModel(new javax.swing.DefaultComboBoxModel<Object>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

      viewTableLbud.setLayout(new java.awt.BorderLayout());

      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      // Horizontally the title spans the full width. Below it, a 132-pixel column holds the
      // selector and months table, and a 683-pixel column holds the totals, elements and budget
      // panels plus the button row, where a gap of up to 380 pixels pushes Fermer to the right.
      layout.setHorizontalGroup(
          layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(tfTitre, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 841, Short.MAX_VALUE)
          .add(layout.createSequentialGroup()
              .addContainerGap()
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                  .add(listeExercices, 0, 132, Short.MAX_VALUE)
                  .add(viewTableMois, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 132, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                      .add(viewTableBulletin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, viewTableCout, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                      .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                          .add(buttonPrintBS, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                          .add(buttonPrintListe, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 91, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 380, Short.MAX_VALUE)
                          .add(buttonClose, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 119, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                          .add(org.jdesktop.layout.GroupLayout.LEADING, viewTableLbud, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE))
                          .addContainerGap())
      );
      // Vertically the totals panel is fixed at 52 pixels, the elements panel (336 preferred) and
      // budget panel (91 preferred) can grow, and the three buttons share a baseline. The months
      // table grows from 504 pixels under the selector.
      layout.setVerticalGroup(
          layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
              .add(tfTitre, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                  .add(layout.createSequentialGroup()
                      .add(viewTableCout, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(viewTableBulletin, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                      .add(viewTableLbud, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                      .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                          .add(buttonClose)
                          .add(buttonPrintBS)
                          .add(buttonPrintListe)))
                          .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                              .add(listeExercices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(viewTableMois, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)))
                              .addContainerGap())
      );
      java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
      // Centres the 857 by 608 window with integer division; on a 1366 by 768 screen x =
      // (1366-857)/2 = 254 and y = (768-608)/2 = 80. A screen smaller than the window gives
      // negative coordinates.
      setBounds((screenSize.width-857)/2, (screenSize.height-608)/2, 857, 608);
  }

  public JButton getButtonClose() {
	return buttonClose;
}


/**
 * Only replaces the field: the button placed by initComponents stays in the layout, so
 * getButtonClose afterwards returns the new object, not the one on screen. The other setters
 * behave the same way.
 */
public void setButtonClose(JButton buttonClose) {
	this.buttonClose = buttonClose;
}


public JButton getButtonPrintBS() {
	return buttonPrintBS;
}


public void setButtonPrintBS(JButton buttonPrintBS) {
	this.buttonPrintBS = buttonPrintBS;
}


public JButton getButtonPrintListe() {
	return buttonPrintListe;
}


public void setButtonPrintListe(JButton buttonPrintListe) {
	this.buttonPrintListe = buttonPrintListe;
}


public ZEOTable getMyEOTableMois() {
	return myEOTableMois;
}


public void setMyEOTableMois(ZEOTable myEOTableMois) {
	this.myEOTableMois = myEOTableMois;
}


private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
  }

  private void tfTitreActionPerformed(java.awt.event.ActionEvent evt) {
  }

  /**
   * All are created in initComponents; listeExercices is protected so subclasses can reach it
   * directly.
   */
  private JButton buttonClose;
  private JButton buttonPrintBS;
  private JButton buttonPrintListe;
  protected JComboBox listeExercices;
  private JTextField tfTitre;
  private JPanel viewTableBulletin;
  private JPanel viewTableCout;
  private JPanel viewTableLbud;
  private JPanel viewTableMois;


	/**
	 * Fonction d'initialisation de l'interface.
	 */
	private void initGui() {
		// Runs after initComponents, so the buttons and panels already exist here.
		buttonClose.setIcon(RetourPayeIcones.ICON_CLOSE);
		buttonPrintBS.setIcon(RetourPayeIcones.ICON_PRINTER_16);
		buttonPrintListe.setIcon(RetourPayeIcones.ICON_PRINTER_16);

		ZEOTableModelColumn col;

		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
		// The single months column reads the key path toMois.libelle from each object in eodMois,
		// 50 pixels wide and left-aligned.
		col = new ZEOTableModelColumn(eodMois, "toMois.libelle", "MOIS", 50);
		col.setAlignment(SwingConstants.LEFT);
    myCols.add(col);
    myTableModelMois = new ZEOTableModel(eodMois, myCols); 
    // The chain is model over display group, sorter over model, table over sorter; the sorter in
    // between lets the displayed order differ from the display group's order.
    myTableSorterMois = new TableSorter(myTableModelMois);
    myEOTableMois = new ZEOTable(myTableSorterMois);
    // Gives the sorter the table's header, which it uses to sort when a column header is clicked.
    myTableSorterMois.setTableHeader(myEOTableMois.getTableHeader());

    myEOTableMois.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
    myEOTableMois.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    // The months table allows several separate ranges to be selected at once, whereas the other
    // three tables allow a single row.
    myEOTableMois.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    viewTableMois.setBorder(BorderFactory.createEmptyBorder());
    // The panel is emptied and given a fresh BorderLayout before the scroll pane goes in its
    // centre, so the table fills the whole panel.
    viewTableMois.removeAll();
    viewTableMois.setLayout(new BorderLayout());
    viewTableMois.add(new JScrollPane(myEOTableMois), BorderLayout.CENTER);

		// Liste des crédits
		List<BeanTableModelColumnInfo> attributesToDisplay = Lists.newArrayList();
		// With useSifac the budget entity is split into three columns, followed by destination and
		// quotité. Otherwise it is one combined ubCrSousCr column, followed by the operation
		// number, destination and analytic code. Both variants end with quotité, right-aligned in
		// CocktailFormats.FORMAT_DECIMAL.
		if (useSifac) {
			attributesToDisplay = Arrays.asList(
					new BeanTableModelColumnInfo("entiteBudgetaire.uniteBudgetaire", "C.F.", SwingConstants.LEFT, 130, false, null),
					new BeanTableModelColumnInfo("entiteBudgetaire.centreResponsabilite", "C.C.", SwingConstants.LEFT, 130, false, null),
					new BeanTableModelColumnInfo("entiteBudgetaire.sousCR", "Op\u00e9ration", SwingConstants.LEFT, 130, false, null),
					new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 120, false, null),
					new BeanTableModelColumnInfo("quotite", "Quotit\u00e9", SwingConstants.RIGHT, 50, false, CocktailFormats.FORMAT_DECIMAL)
					);
		} else {
			attributesToDisplay = Arrays.asList(
					new BeanTableModelColumnInfo("entiteBudgetaire.ubCrSousCr", "E.B", SwingConstants.LEFT, 225, false, null),
					new BeanTableModelColumnInfo("operation.opeNumero", "Op\u00e9ration", SwingConstants.LEFT, 100, false, null),
					new BeanTableModelColumnInfo("destinationDepense.codeEtAbreviation", "Destination", SwingConstants.LEFT, 120, false, null),
					new BeanTableModelColumnInfo("codeAnalytique.codeCodeAnalytique", "Code analytique", SwingConstants.LEFT, 100, false, null),
					new BeanTableModelColumnInfo("quotite", "Quotit\u00e9", SwingConstants.RIGHT, 50, false, CocktailFormats.FORMAT_DECIMAL)
					);
		}
		
		// The budget model starts on an empty list, so the table shows no rows until
		// updateBudgetJTable supplies budgets; the TableSorter wrapper lets the view reorder them.
		TableSorter tableModelTri = new TableSorter(new BeanTableModel<Budget>(Budget.class, new ArrayList<Budget>(), attributesToDisplay));
		budgetJTable = new BeanJTable<Budget>(tableModelTri, viewTableLbud);
		budgetJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		budgetJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		budgetJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Every element column is drawn by TableauElementRenderer except Imput Kx, whose renderer
		// extends it to add the red highlight. Each column gets its own renderer instance.
		List<BeanTableModelColumnInfo> attributesElementsToDisplay = Arrays.asList(
				new BeanTableModelColumnInfo("kxElement.code", "Code", SwingConstants.CENTER, 50, false, null, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("kxElement.libelle", "Libell\u00e9", SwingConstants.LEFT, 200, false, null, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("kxElement.idNature", "Type", SwingConstants.CENTER, 20, false, null, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("kxConex.id", "Conex", SwingConstants.CENTER, 50, false, null, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("compteTgFormatte", "Imput Kx", SwingConstants.RIGHT, 80, false, null, new TableauElementColCompteTGRenderer()),
				new BeanTableModelColumnInfo("imputationManuelle.num", "Imput M", SwingConstants.RIGHT, 80, false, null, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("montantRemuneration", "R\u00e9mun", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("montantPatronal", "Patronal", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()),
				new BeanTableModelColumnInfo("montantSalarial", "Salarial", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer())
				);
		// Starts empty like the budget table and is filled through updateElementsJTable.
		TableSorter tableModelTriElements = new TableSorter(new BeanTableModel<AgentElement>(AgentElement.class, new ArrayList<AgentElement>(), attributesElementsToDisplay));
		elementsJTable = new BeanJTable<AgentElement>(tableModelTriElements, viewTableBulletin);
		elementsJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		elementsJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		elementsJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		myCols = new Vector<ZEOTableModelColumn>();
		// The totals table has four centred 75-pixel columns reading brut, patronal, net and cout
		// from the objects in eodCumul.
		col = new ZEOTableModelColumn(eodCumul, "brut", "Brut", 75);
		col.setAlignment(SwingConstants.CENTER);
    myCols.add(col);
		col = new ZEOTableModelColumn(eodCumul, "patronal", "Patronal", 75);
		col.setAlignment(SwingConstants.CENTER);
    myCols.add(col);
		col = new ZEOTableModelColumn(eodCumul, "net", "Net", 75);
		col.setAlignment(SwingConstants.CENTER);
    myCols.add(col);
		col = new ZEOTableModelColumn(eodCumul, "cout", "Cout Total", 75);
		col.setAlignment(SwingConstants.CENTER);
    myCols.add(col);
    myTableModelCumul = new ZEOTableModel(eodCumul, myCols); 

    myTableSorterCumul = new TableSorter(myTableModelCumul);
    myEOTableCumul = new ZEOTable(myTableSorterCumul);
    // Same header hookup as the months table, so totals columns sort on header clicks too.
    myTableSorterCumul.setTableHeader(myEOTableCumul.getTableHeader());
    myEOTableCumul.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
    myEOTableCumul.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    myEOTableCumul.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    viewTableCout.setBorder(BorderFactory.createEmptyBorder());
    viewTableCout.removeAll();
    viewTableCout.setLayout(new BorderLayout());
    viewTableCout.add(new JScrollPane(myEOTableCumul), BorderLayout.CENTER);
		
	}
	

	/**
	 * Replaces the elements table's rows through its BeanTableModel; the renderers below read each
	 * row's AgentElement back from the table.
	 */
	public void updateElementsJTable(List<AgentElement> elements) {
		elementsJTable.getBeanTableModel().setData(elements);
	}

	/**
	 * Replaces the budget table's rows in the same way.
	 */
	public void updateBudgetJTable(List<Budget> budgets) {
		budgetJTable.getBeanTableModel().setData(budgets);
	}
	
	
	public BeanJTable<Budget> getBudgetJTable() {
		return budgetJTable;
	}

	public void setBudgetJTable(BeanJTable<Budget> budgetJTable) {
		this.budgetJTable = budgetJTable;
	}

	public JComboBox getListeExercices() {
		return listeExercices;
	}

	public void setListeExercices(JComboBox listeExercices) {
		this.listeExercices = listeExercices;
	}

	public JTextField getTfTitre() {
		return tfTitre;
	}


	public void setTfTitre(JTextField tfTitre) {
		this.tfTitre = tfTitre;
	}


	public ZEOTable getMyEOTableCumul() {
		return myEOTableCumul;
	}


	public void setMyEOTableCumul(ZEOTable myEOTableCumul) {
		this.myEOTableCumul = myEOTableCumul;
	}

	/**
	 * Affiche en gris les éléments non budgétaires.
	 */
	private class TableauElementRenderer extends BeanDefaultTexteTableCellRenderer {
		/**
		 * Takes the base renderer's component, then, for unselected rows only, sets black text for
		 * a budget element and grey (100,100,100) for any other. Selected rows keep whatever
		 * colours the base renderer chose. Setting a colour in both branches means no colour from
		 * an earlier cell carries over if the same component is returned again.
		 */
		public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (!isSelected) {
				// Relies on the table being a BeanJTable of AgentElement, as elementsJTable is;
				// getObjectForRow gives the element behind the row index.
				AgentElement element = ((BeanJTable<AgentElement>)table).getObjectForRow(row);
				if (element.isBudgetaire()) {
					comp.setForeground(new Color(0, 0, 0));
				}
				else
					comp.setForeground(new Color(100, 100, 100));
			}

			return comp;
		}		
	}

	/**
	 * Affiche en rouge le compte TG quand il diffère de l'imputation TG.
	 */
	private class TableauElementColCompteTGRenderer extends TableauElementRenderer {
		/**
		 * Calls the parent first so black or grey is already set, then overrides it on a TG
		 * account mismatch. Unlike the parent, this check also runs for selected rows.
		 */
		public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			AgentElement element = ((BeanJTable<AgentElement>)table).getObjectForRow(row);
			String compteTg = element.getCompteTg();

			// A null compteTg keeps the parent's colour. Otherwise a missing imputation, or one
			// whose code differs from compteTg, counts as a mismatch; equal codes keep black or
			// grey.
			if (compteTg != null) {
				PlanComptableExercice imputationTg = element.getImputationTg();

				if (imputationTg == null || !compteTg.equals(imputationTg.getCode())) {
					// Budget elements get full red (255,0,0) and others a paler red (255,91,91),
					// so the budget/non-budget difference stays visible on mismatched rows.
					if (element.isBudgetaire()) {
						comp.setForeground(new Color(255, 0, 0));
					}
					else
						comp.setForeground(new Color(255, 91, 91));
				}
			}
			return comp;
		}
	}

}
