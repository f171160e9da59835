/*
 * Builds a dialog for picking pay slips. A filter row holds an exercise combo, a name field and a
 * search button. On the left is a table of slips read from one display group. On the right, a
 * table of totals from a second display group sits above a list of pay elements, with a message
 * strip and Annuler/Sélectionner buttons below. The constructor stores both groups, initComponents
 * creates and lays out the widgets, then initGui builds the three tables, so the groups must be
 * set first. No button gets a listener here: callers wire them through the getters and fill the
 * elements list through updateElementsJTable.
 */
package org.zalmerix.retourpaye.client.gui.select;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.client.tools.CocktailIcones;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BulletinSelectView extends JDialog {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(BulletinSelectView.class);
	private static final long serialVersionUID = -496926017449874805L;
	
    /**
     * Slip-list table, model and sorter; initGui creates all three and chains them as display
     * group, then ZEOTableModel, then TableSorter, then ZEOTable.
     */
    protected ZEOTable myEOTable;
    protected ZEOTableModel myTableModel;
    protected TableSorter myTableSorter;
    
    /**
     * Same chain for the totals table, fed by eodHisto.
     */
    protected ZEOTable myEOTableHisto;
    protected ZEOTableModel myTableModelHisto;
    protected TableSorter myTableSorterHisto;
    /**
     * Display groups handed in by the caller; they supply the rows of the slip and totals tables,
     * and are null when the dialog is started through main.
     */
    protected EODisplayGroup eodBulletins;
    protected EODisplayGroup eodHisto;
    
    /**
     * Elements table backed by AgentElement beans instead of a display group; it starts with an
     * empty list and is filled only through updateElementsJTable.
     */
    protected BeanJTable<AgentElement> elementsJTable;

    private JButton btnFind;
    private JButton btnSelectionner;
    private JButton buttonAnnuler;
    private JComboBox exercices;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JSeparator jSeparator1;
    private JTextField tfMessage;
    private JTextField tfNom;
    private JPanel viewTable;
    private JPanel viewTableElements;
    private JPanel viewTableHisto;

    /** Creates new form BulletinSelectView */
	public BulletinSelectView(final Frame parent, final boolean modal, final EODisplayGroup dgBulletins, final EODisplayGroup dgHisto) {
		super(parent, modal);
		
    	// The groups are stored before the UI is built because initGui reads them to create the
    	// table columns; running initGui first would hand null groups to every column.
    	this.eodBulletins = dgBulletins;    	
    	this.eodHisto = dgHisto;
        
        initComponents();
        initGui();
    }

    /**
     * Creates every widget, sets texts and styles, arranges them with a GroupLayout and centres
     * the window; the three table panels stay empty until initGui fills them.
     */
    private void initComponents() {

        this.viewTable = new JPanel();
        this.btnSelectionner = new JButton();
        this.buttonAnnuler = new JButton();
        this.tfNom = new JTextField();
        this.btnFind = new JButton();
        this.jLabel2 = new JLabel();
        this.jLabel4 = new JLabel();
        this.exercices = new JComboBox<>();
        this.viewTableHisto = new JPanel();
        this.viewTableElements = new JPanel();
        this.jSeparator1 = new JSeparator();
        this.tfMessage = new JTextField();

        // Clicking the window's close box does nothing by itself; some WindowListener has to react
        // to the close, as main does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Sélection d'un Bulletin de Salaire");

        this.viewTable.setBorder(BorderFactory.createEtchedBorder());
        this.viewTable.setLayout(new BorderLayout());

        this.btnSelectionner.setText("Sélectionner");
        this.btnSelectionner.setToolTipText("Sélectionner");

        this.buttonAnnuler.setText("Annuler");
        this.buttonAnnuler.setToolTipText("Annuler la sélection");

        this.btnFind.setText("Rechercher");
        this.btnFind.setToolTipText("Recherche d'un bulletin");
        // This zero preferred size does not shrink the button on screen, because the layout below
        // gives it a fixed 167 by 22.
        this.btnFind.setPreferredSize(new Dimension(0, 0));

        this.jLabel2.setFont(new Font("Tahoma", 1, 11)); 
        this.jLabel2.setText("Exercice : ");

        this.jLabel4.setFont(new Font("Tahoma", 1, 11)); 
        this.jLabel4.setText("Nom :");

        this.exercices.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        this.viewTableHisto.setBorder(BorderFactory.createEtchedBorder());
        this.viewTableHisto.setLayout(new BorderLayout());

        this.viewTableElements.setBorder(BorderFactory.createEtchedBorder());
        this.viewTableElements.setLayout(new BorderLayout());

        // Light green, read-only, borderless field used as a centred status line rather than for
        // input.
        this.tfMessage.setBackground(new Color(204, 255, 204));
        this.tfMessage.setEditable(false);
        this.tfMessage.setHorizontalAlignment(SwingConstants.CENTER);
        this.tfMessage.setText(" Veuillez sélectionner un bulletin à réimputer");
        this.tfMessage.setBorder(null);

        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally: the filter row runs across the top, with a stretchable gap pushing the
        // search button right. Below it, the slip table is fixed at 243 wide beside a column
        // holding the totals and elements panels, which take any extra width. The message strip
        // spans the full width, and the two buttons sit right-aligned with growing space on their
        // left.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(this.jLabel2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(this.exercices, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                        .add(17, 17, 17)
                        .add(this.jLabel4)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(this.tfNom, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 371, Short.MAX_VALUE)
                        .add(this.btnFind, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE))
                    .add(this.jSeparator1, GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(this.viewTable, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(this.viewTableElements, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, this.viewTableHisto, GroupLayout.DEFAULT_SIZE, 637, Short.MAX_VALUE))))
                .addContainerGap())
            .add(this.tfMessage, GroupLayout.DEFAULT_SIZE, 906, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(597, Short.MAX_VALUE)
                .add(this.buttonAnnuler, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(this.btnSelectionner, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                .addContainerGap()));
        // Vertically: the filter row is aligned on text baselines, then comes a 4-pixel separator.
        // Next, the totals panel (which grows) is stacked above the elements panel (fixed 422
        // tall), beside the slip table. The 20-pixel message strip and the 20-pixel button row
        // close the window.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(this.jLabel2)
                    .add(this.exercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.jLabel4)
                    .add(this.tfNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.btnFind, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.jSeparator1, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(this.viewTableHisto, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(this.viewTableElements, GroupLayout.PREFERRED_SIZE, 422, GroupLayout.PREFERRED_SIZE))
                    .add(this.viewTable, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.tfMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(this.btnSelectionner, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(this.buttonAnnuler, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

		// Centres a 922 by 685 window on the screen; on 1920 by 1080, x = (1920 - 922) / 2 = 499
		// and y = (1080 - 685) / 2 = 197, integer division dropping the half pixel.
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds((screenSize.width - 922) / 2, (screenSize.height - 685) / 2, 922, 685);
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        // Opens the dialog on the event dispatch thread with a throwaway frame and no display
        // groups; closing it ends the JVM through System.exit.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                BulletinSelectView dialog = new BulletinSelectView(new JFrame(), true, null, null);
                dialog.addWindowListener(new WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public ZEOTableModel getMyTableModel() {
		return myTableModel;
	}

	/**
	 * Each setter below only swaps the field that the matching getter returns; a component passed
	 * in is not added to the dialog, and the one already placed in the layout stays on screen.
	 */
	public void setMyTableModel(final ZEOTableModel myTableModel) {
		this.myTableModel = myTableModel;
	}

	public ZEOTableModel getMyTableModelHisto() {
		return myTableModelHisto;
	}

	public void setMyTableModelHisto(final ZEOTableModel myTableModelHisto) {
		this.myTableModelHisto = myTableModelHisto;
	}

	public ZEOTable getMyEOTableHisto() {
		return myEOTableHisto;
	}

	public void setMyEOTableHisto(final ZEOTable myEOTableHisto) {
		this.myEOTableHisto = myEOTableHisto;
	}

	public void setMyEOTable(final ZEOTable myEOTable) {
		this.myEOTable = myEOTable;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

	public void setButtonAnnuler(final JButton buttonAnnuler) {
		this.buttonAnnuler = buttonAnnuler;
	}

	public JButton getBtnSelectionner() {
		return btnSelectionner;
	}

	public void setBtnSelectionner(final JButton btnSelectionner) {
		this.btnSelectionner = btnSelectionner;
	}

	public JComboBox getExercices() {
		return exercices;
	}

	public void setExercices(final JComboBox exercices) {
		this.exercices = exercices;
	}

	public JTextField getTfMessage() {
		return tfMessage;
	}

	public void setTfMessage(final JTextField tfMessage) {
		this.tfMessage = tfMessage;
	}

	public JButton getBtnFind() {
		return btnFind;
	}

	public void setBtnFind(final JButton btnFind) {
		this.btnFind = btnFind;
	}

	public JTextField getTfNom() {
		return tfNom;
	}

	public void setTfNom(final JTextField tfNom) {
		this.tfNom = tfNom;
	}
	/**
	 * Adds icons to the three buttons and builds the three tables into their panels, after
	 * initComponents has created those panels.
	 */
	private void initGui() {

		btnSelectionner.setIcon(CocktailIcones.ICON_VALID);
		buttonAnnuler.setIcon(CocktailIcones.ICON_CANCEL);
		btnFind.setIcon(CocktailIcones.ICON_LOUPE_16);
		
		Vector<ZEOTableModelColumn> myCols = new Vector<>();

		ZEOTableModelColumn col;

		// Slip columns read the keys toMois, nom and prenom from each object in eodBulletins; the
		// trailing numbers are column widths.
		col = new ZEOTableModelColumn(this.eodBulletins, "toMois", "Mois", 50);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(this.eodBulletins, "nom", "Nom", 50);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(this.eodBulletins, "prenom", "Prénom", 40);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		// The sorter wraps the model and the table displays the sorter; the sorter is also given
		// the table's header, linking the two.
		myTableModel = new ZEOTableModel(this.eodBulletins, myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.setBackground(new Color(230, 230, 230));
		myEOTable.setSelectionBackground(new Color(127, 155, 165));
		// Several slips can be selected at once, so code reading this table's selection has to
		// cope with more than one row.
		myEOTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		viewTable.setLayout(new BorderLayout());
		// Replaces the etched border set in initComponents with a 2-pixel empty one, and removeAll
		// clears the panel before the scrolled table is added.
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);

		// Les résultats de l'Histo
		myCols = new Vector<>();

		// Totals columns read brut, patronal, net and cout from eodHisto, all centred and 75 wide.
		col = new ZEOTableModelColumn(this.eodHisto, "brut", "Brut", 75);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		col = new ZEOTableModelColumn(this.eodHisto, "patronal", "Patronal", 75);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		col = new ZEOTableModelColumn(this.eodHisto, "net", "Net", 75);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		col = new ZEOTableModelColumn(this.eodHisto, "cout", "Cout Total", 75);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		// Built like the slip table but with its own model and sorter, so the two tables are
		// ordered independently.
		myTableModelHisto = new ZEOTableModel(this.eodHisto, myCols);
		myTableSorterHisto = new TableSorter(myTableModelHisto);
		myEOTableHisto = new ZEOTable(myTableSorterHisto);
		myTableSorterHisto.setTableHeader(myEOTableHisto.getTableHeader());
		myEOTableHisto.setBackground(new Color(230, 230, 230));
		myEOTableHisto.setSelectionBackground(new Color(127, 155, 165));
		myEOTableHisto.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		viewTableHisto.setLayout(new BorderLayout());
		viewTableHisto.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewTableHisto.removeAll();
		viewTableHisto.add(new JScrollPane(myEOTableHisto), BorderLayout.CENTER);


    	// Liste des éléments.
		 final List<BeanTableModelColumnInfo> attributesElementsToDisplay = Arrays.asList(
				 
				 new BeanTableModelColumnInfo("kxElement.code", "Code", SwingConstants.CENTER, 50, false, null, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("kxElement.libelle", "Libellé", SwingConstants.LEFT, 200, false, null, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("kxElement.idNature", "Type", SwingConstants.CENTER, 20, false, null, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("kxConex.id", "Conex", SwingConstants.CENTER, 50, false, null, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("imputationTg.num", "Imput TG", SwingConstants.RIGHT, 80, false, null, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("imputationManuelle.num", "Imput M", SwingConstants.RIGHT, 80, false, null, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("montantRemuneration", "Rémun", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("montantPatronal", "Patronal", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()),
				 new BeanTableModelColumnInfo("montantSalarial", "Salarial", SwingConstants.RIGHT, 70, false, CocktailFormats.FORMAT_DECIMAL, new TableauElementRenderer()));

		 // The bean model starts from an empty list wrapped in a sorter. The panel
		 // viewTableElements is passed to BeanJTable instead of being filled here with a scroll
		 // pane like the two tables above.
		 final TableSorter tableModelTriElements = new TableSorter(new BeanTableModel<AgentElement>(AgentElement.class, new ArrayList<AgentElement>(), attributesElementsToDisplay));
		 elementsJTable = new BeanJTable<>(tableModelTriElements, viewTableElements);
		 elementsJTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		 elementsJTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		 elementsJTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
	}

	/**
	 * Met à jour la JTable avec la liste des éléments.
	 * @param elements
	 * 			La liste des éléments à afficher dans la JTable
	 */
	public void updateElementsJTable(final List<AgentElement> elements) {
		// Replaces the rows of the bean model behind the elements table with the given list; until
		// this is called the table shows the empty list it was built with.
		elementsJTable.getBeanTableModel().setData(elements);
	}


	public BeanJTable<AgentElement> getElementsJTable() {
		return elementsJTable;
	}

	


	/**
	 * Rendu pour les lignes de la JTable avec les éléments.
	 */
	private class TableauElementRenderer extends BeanDefaultTexteTableCellRenderer {

		/**
		 * Colours element text by budget status and leaves selected rows with whatever colours the
		 * parent renderer gave them.
		 */
		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			final Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (!isSelected) {
				// The cast means this renderer only works inside a BeanJTable of AgentElement; in
				// any other table it throws ClassCastException.
				final AgentElement element = ((BeanJTable<AgentElement>) table).getObjectForRow(row);

				// Les éléments non budgétaires sont affichés en gris
				if (element.isBudgetaire()) {
					// Black has to be set explicitly: a renderer component is reused from cell to
					// cell, so a grey set for a non-budget row would otherwise carry over to the
					// rows drawn after it.
					comp.setForeground(new Color(0, 0, 0));
				} else {
					comp.setForeground(new Color(100, 100, 100));
				}
			}
			return comp;
		}
	}

	/**
	 * Selects the given year in the exercise combo. The box is not editable, so JComboBox only
	 * changes the selection when its model holds an item equal to this Integer; otherwise the
	 * selection stays as it was.
	 */
	public void setSelectedExercice(final Integer exercice) {
		exercices.setSelectedItem(exercice);
	}
}
