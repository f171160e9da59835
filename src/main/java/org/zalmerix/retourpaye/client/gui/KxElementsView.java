/*
 * Builds a modal dialog around a sortable, multi-select table of display-group records, with five
 * filter fields and two radio buttons above it, account, budget and cash-box fields below it, and
 * a row of action buttons at the bottom. The constructor stores the display group first. It then
 * calls initComponents, which creates, labels and lays out every widget and sizes the window. Then
 * initGui adds the icons and places the table chain inside its holder panel. Only the Fermer
 * button gets a listener here; every other widget is reached through getters that return the live
 * component, so anything set through them shows up in this dialog.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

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

/**
 * Fenetre d'administration des elements KX : filtres au-dessus de la table, comptes de classe 6
 * et 4, categorie budgetaire et caisse des elements selectionnes, boutons de gestion. Modale :
 * la fenetre principale reste bloquee tant qu'elle est ouverte.
 */
public class KxElementsView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(KxElementsView.class);
	private static final long serialVersionUID = 5004938517322853125L;

	/**
	 * Source of the table rows. It is assigned in the constructor before initGui runs, because
	 * initGui binds every column to it.
	 */
	protected EODisplayGroup eod;
	/**
	 * Table chain built in initGui: the model reads eod, the sorter wraps the model, and the table
	 * is built on the sorter.
	 */
	protected ZEOTable myEOTable;
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;

	/**
	 * Holder for the table's scroll pane; the layout sizes this panel, not the table itself.
	 */
	private JPanel viewTable;
	private JTextField codeFinder;
	private JTextField libelleFinder;
	private JTextField natureFinder;
	private JTextField tfFind6;
	private JTextField tfFind4;
	private JRadioButton temValide;
	private JRadioButton temHistorise;
	private ButtonGroup groupeValidite;
	/**
	 * Made non-editable in initComponents, so the user cannot type here; each field sits beside
	 * its associate and remove buttons.
	 */
	private JTextField tfImputation;
	private JTextField tfVentilation;
	private JButton buttonGetClasse6;
	private JButton buttonDelClasse6;
	private JButton buttonGetClasse4;
	private JButton buttonDelClasse4;
	private JComboBox budget;
	private JComboBox caisse;
	private JButton buttonAdd;
	private JButton buttonUpdate;
	private JButton buttonDelete;
	private JButton buttonAnalyser;
	private JButton buttonSynchroniser;
	private JButton buttonFermer;
	/**
	 * Count label on the bottom row; apart from the table panel it is the only widget there that
	 * can grow in width.
	 */
	private JLabel nbElements;
	private JLabel lblImputation;
	private JLabel lblVentilation;
	private JLabel lblBudget;
	private JLabel lblCaisse;

	/**
	 * Order matters: eod must be set before initGui builds columns from it, and initComponents
	 * must run before initGui, which reuses the buttons and viewTable it creates.
	 */
	public KxElementsView(EODisplayGroup displayGroup) {
		// The cast selects the JDialog(Frame, boolean) overload, since a bare null would match
		// more than one. With no owner and modal set to true, showing the dialog blocks the caller
		// until it is disposed.
		super((Frame) null, true);
		this.eod = displayGroup;
		initComponents();
		initGui();
	}

	/**
	 * Creates every widget before any layout call, because the layout refers to all of them. Then
	 * it sets texts and tooltips, builds the GroupLayout and sizes the window.
	 */
	private void initComponents() {
		viewTable = new JPanel();
		codeFinder = new JTextField();
		libelleFinder = new JTextField();
		natureFinder = new JTextField();
		tfFind6 = new JTextField();
		tfFind4 = new JTextField();
		temValide = new JRadioButton();
		temHistorise = new JRadioButton();
		groupeValidite = new ButtonGroup();
		tfImputation = new JTextField();
		tfVentilation = new JTextField();
		buttonGetClasse6 = new JButton();
		buttonDelClasse6 = new JButton();
		buttonGetClasse4 = new JButton();
		buttonDelClasse4 = new JButton();
		budget = new JComboBox();
		caisse = new JComboBox();
		buttonAdd = new JButton();
		buttonUpdate = new JButton();
		buttonDelete = new JButton();
		buttonAnalyser = new JButton();
		buttonSynchroniser = new JButton();
		buttonFermer = new JButton();
		nbElements = new JLabel();
		lblImputation = new JLabel();
		lblVentilation = new JLabel();
		lblBudget = new JLabel();
		lblCaisse = new JLabel();

		// Closing from the title bar disposes the dialog, the same as the Fermer button does.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Gestion des éléments KX");

		// initGui later replaces this etched border with an empty 2-pixel one.
		viewTable.setBorder(BorderFactory.createEtchedBorder());
		viewTable.setLayout(new BorderLayout());

		// The finder fields have no labels; each tooltip is their only on-screen hint.
		codeFinder.setToolTipText("Code ?");
		libelleFinder.setToolTipText("Libellé ?");
		natureFinder.setToolTipText("Nature ?");
		tfFind6.setToolTipText("Compte classe 6 ?");
		tfFind4.setToolTipText("Compte classe 4 ?");

		// Un seul des deux boutons est coche : le filtre ne lit que "valides".
		groupeValidite.add(temValide);
		groupeValidite.add(temHistorise);
		temValide.setText("Valides");
		temHistorise.setText("Historisés");

		// The four labels get a fixed 160-pixel slot in a trailing-aligned column, so right
		// alignment puts their text against the fields.
		lblImputation.setHorizontalAlignment(SwingConstants.RIGHT);
		lblImputation.setText("Imputation (classe 6) :");
		lblVentilation.setHorizontalAlignment(SwingConstants.RIGHT);
		lblVentilation.setText("Contrepartie (classe 4) :");
		lblBudget.setHorizontalAlignment(SwingConstants.RIGHT);
		lblBudget.setText("Catégorie budgétaire :");
		lblCaisse.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCaisse.setText("Caisse :");

		tfImputation.setEditable(false);
		tfVentilation.setEditable(false);

		buttonGetClasse6.setToolTipText("Associer un compte de classe 6");
		buttonDelClasse6.setToolTipText("Retirer le compte de classe 6");
		buttonGetClasse4.setToolTipText("Associer un compte de classe 4");
		buttonDelClasse4.setToolTipText("Retirer le compte de classe 4");
		buttonAdd.setToolTipText("Ajouter un élément");
		buttonUpdate.setToolTipText("Modifier l'élément");
		buttonDelete.setToolTipText("Historiser / revalider l'élément");
		buttonAnalyser.setText("Analyser");
		buttonSynchroniser.setText("Synchroniser");
		buttonFermer.setText("Fermer");
		// Fermer is the only button wired in this class; dispose ends the modal wait of whoever
		// showed the dialog.
		buttonFermer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		nbElements.setForeground(new Color(0, 102, 255));

		// Horizontally, four blocks share one left edge: the filter row, the table panel, the
		// label and field block, and the button row. Every size is fixed except viewTable
		// (preferred 860, no maximum) and nbElements (preferred 150, no maximum), so widening the
		// window widens only those two. The filter row's fixed widths add up to 570 pixels
		// (70+280+60+80+80) before the radio buttons.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(codeFinder, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(libelleFinder, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(natureFinder, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFind6, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(tfFind4, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(temValide).addPreferredGap(LayoutStyle.RELATED)
								.add(temHistorise))
						.add(viewTable, GroupLayout.DEFAULT_SIZE, 860, Short.MAX_VALUE)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblImputation, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
										.add(lblVentilation, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
										.add(lblBudget, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
										.add(lblCaisse, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(tfImputation, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonGetClasse6, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonDelClasse6, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(layout.createSequentialGroup()
												.add(tfVentilation, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonGetClasse4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
												.add(buttonDelClasse4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(budget, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
										.add(caisse, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)))
						.add(layout.createSequentialGroup()
								.add(buttonAdd, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonUpdate, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonDelete, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(buttonAnalyser, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
								.add(buttonSynchroniser, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE).add(18, 18, 18)
								.add(nbElements, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE).add(18, 18, 18)
								.add(buttonFermer, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Vertically, the same blocks are stacked and each row is aligned on text baselines. A
		// size of -1 between PREFERRED_SIZE bounds pins a field to its own preferred height. The
		// small buttons are fixed at 20 pixels and the add, update and delete buttons at 24. Only
		// viewTable (preferred 380) can grow, so extra height goes to the table.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(codeFinder, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(libelleFinder, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(natureFinder, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(tfFind6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(tfFind4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(temValide).add(temHistorise))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTable, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblImputation).add(tfImputation, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(buttonGetClasse6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(buttonDelClasse6, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblVentilation).add(tfVentilation, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
						.add(buttonGetClasse4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(buttonDelClasse4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblBudget).add(budget, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblCaisse).add(caisse, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(buttonAdd, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.add(buttonUpdate, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.add(buttonDelete, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
						.add(buttonAnalyser).add(buttonSynchroniser).add(nbElements).add(buttonFermer))
				.addContainerGap()));

		// pack runs before initGui puts the table into viewTable, so the starting size comes from
		// the sizes written into the layout (860 by 380 for the table area), not from the table's
		// content.
		pack();
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**
	 * Runs once from the constructor, after initComponents. It sets the icons, builds the table
	 * bound to eod and places it in viewTable.
	 */
	private void initGui() {
		buttonGetClasse6.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelClasse6.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonGetClasse4.setIcon(RetourPayeIcones.ICON_SELECT_16);
		buttonDelClasse4.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonAdd.setIcon(RetourPayeIcones.ICON_ADD);
		buttonUpdate.setIcon(RetourPayeIcones.ICON_UPDATE);
		// Icone de depart : la liste s'ouvre sur les elements valides (historiser).
		buttonDelete.setIcon(RetourPayeIcones.ICON_DELETE);
		buttonFermer.setIcon(RetourPayeIcones.ICON_CLOSE);

		// Seven columns in display order. The first five reuse the widths of the filter fields
		// above them, in the same order (70, 280, 60, 80, 80), so each finder has the width of the
		// column it names.
		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();

		// Each column takes the display group, a key, a header text and a pixel width; dotted keys
		// such as toNature.code are EOF key paths that go through a related object.
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, "code", "Code", 70);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "libelle", "Libellé", 280);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toNature.code", "Nature", 60);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "pcoNum6", "Classe 6", 80);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "pcoNum4", "Classe 4", 80);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toBudget.libelle", "Budget", 130);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toCaisse.libelle", "Caisse", 130);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		// Each layer wraps the previous one, so they must be built in this order. The table is
		// given the sorter rather than the model directly.
		myTableModel = new ZEOTableModel(eod, myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		// The header exists only once the table has been built on the sorter, so the sorter
		// receives it afterwards.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Les boutons et popups agissent sur toutes les lignes selectionnees.
		myEOTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The panel is emptied before the scroll pane goes in, so it holds exactly one child in
		// the centre. The 2-pixel empty border replaces the etched one set in initComponents.
		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * Each getter returns the field itself, so listeners, text and selections applied through it
	 * act on the widgets shown in this dialog.
	 */
	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public JTextField getCodeFinder() {
		return codeFinder;
	}

	public JTextField getLibelleFinder() {
		return libelleFinder;
	}

	public JTextField getNatureFinder() {
		return natureFinder;
	}

	public JTextField getTfFind6() {
		return tfFind6;
	}

	public JTextField getTfFind4() {
		return tfFind4;
	}

	/**
	 * Both radio buttons belong to groupeValidite, so selecting one through its getter clears the
	 * other.
	 */
	public JRadioButton getTemValide() {
		return temValide;
	}

	public JRadioButton getTemHistorise() {
		return temHistorise;
	}

	public JTextField getTfImputation() {
		return tfImputation;
	}

	public JTextField getTfVentilation() {
		return tfVentilation;
	}

	public JButton getButtonGetClasse6() {
		return buttonGetClasse6;
	}

	public JButton getButtonDelClasse6() {
		return buttonDelClasse6;
	}

	public JButton getButtonGetClasse4() {
		return buttonGetClasse4;
	}

	public JButton getButtonDelClasse4() {
		return buttonDelClasse4;
	}

	/**
	 * Both combo boxes are created empty, and nothing in this class fills them; items can only
	 * arrive through these getters.
	 */
	public JComboBox getBudget() {
		return budget;
	}

	public JComboBox getCaisse() {
		return caisse;
	}

	public JButton getButtonAdd() {
		return buttonAdd;
	}

	public JButton getButtonUpdate() {
		return buttonUpdate;
	}

	public JButton getButtonDelete() {
		return buttonDelete;
	}

	public JButton getButtonAnalyser() {
		return buttonAnalyser;
	}

	public JButton getButtonSynchroniser() {
		return buttonSynchroniser;
	}

	/**
	 * The label starts with no text, and nothing in this class sets it.
	 */
	public JLabel getNbElements() {
		return nbElements;
	}

}
