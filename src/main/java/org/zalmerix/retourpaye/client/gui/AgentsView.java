/*
 * Builds the agents panel. It has a title with a separator, exercice and month popups, a name
 * filter row with a criteria button, a table area, and a bottom row of action buttons.
 * initComponents creates the components and arranges them with GroupLayout. initGui then sets the
 * icons and builds the agents table inside viewTable, over a sortable bean model of Agent. The
 * class adds no listeners: callers use the getters and replace the rows through
 * updateAgentsJTable. Keep the call order, because initGui needs the buttons and viewTable that
 * initComponents creates.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailConstantes;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel of the agents of one pay month: exercice and month popups, name filter, search and
 * synchronisation buttons, and the table of agents (several rows can be selected).
 */
public class AgentsView extends JPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentsView.class);
	private static final long serialVersionUID = -6034711298563719032L;

	/**
	 * Created in initGui and null before it; protected so subclasses and classes of the same
	 * package can reach it.
	 */
	protected BeanJTable<Agent> agentJTable;

	private JButton btnFiltre;
	private JButton btnSynchroBudget;
	private JButton buttonFind;
	private JButton buttonImport;
	private JButton buttonPrintBS;
	private JButton buttonSuppressionDonneesDuMois;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JSeparator jSeparator1;
	private JComboBox listeExercices;
	private JComboBox listeMois;
	private JTextField tfFindNom;
	/**
	 * Empty container handed to the BeanJTable built in initGui; in the layout it is the part that
	 * grows with the panel.
	 */
	private JPanel viewTable;

	public AgentsView() {
		super();
		initComponents();
		initGui();
	}

	private void initComponents() {

		jLabel1 = new JLabel();
		jSeparator1 = new JSeparator();
		jLabel2 = new JLabel();
		listeExercices = new JComboBox();
		jLabel3 = new JLabel();
		listeMois = new JComboBox();
		jLabel4 = new JLabel();
		tfFindNom = new JTextField();
		// Only btnFiltre, btnSynchroBudget and buttonImport get text; buttonFind, buttonPrintBS
		// and buttonSuppressionDonneesDuMois show only the icons set in initGui, with a tooltip.
		btnFiltre = new JButton();
		buttonFind = new JButton();
		buttonPrintBS = new JButton();
		btnSynchroBudget = new JButton();
		buttonImport = new JButton();
		buttonSuppressionDonneesDuMois = new JButton();
		viewTable = new JPanel();

		jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jLabel1.setForeground(new Color(0, 153, 153));
		jLabel1.setText("Agents");

		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Exercice :");

		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Mois :");

		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel4.setText("Nom :");

		btnFiltre.setText("Filtrer");
		btnFiltre.setToolTipText("Rechercher les agents du mois selon le nom saisi");

		buttonFind.setToolTipText("Critères de recherche des agents");

		buttonPrintBS.setToolTipText("Imprimer le bulletin de salaire de l'agent sélectionné");

		btnSynchroBudget.setText("Lignes budgétaires");
		btnSynchroBudget.setToolTipText("Ré-importer les lignes budgétaires du mois");

		buttonImport.setText("Import KX");
		buttonImport.setToolTipText("Synchroniser les agents du mois avec les fichiers KX");

		buttonSuppressionDonneesDuMois.setToolTipText("Suppression de toutes les données du mois");

		viewTable.setLayout(new BorderLayout());

		// Horizontally, the Exercice and Nom labels share one trailing-aligned group, so their
		// right edges line up. The popups and the filter field have fixed widths of 80, 160 and
		// 150, and the icon buttons 30. In the bottom row, a gap that can grow from 0 to any width
		// keeps the print button on the left and pushes the other three buttons to the right edge.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(viewTable, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jSeparator1, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE))
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
							.add(jLabel2)
							.add(jLabel4))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
							.add(layout.createSequentialGroup()
								.add(listeExercices, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(jLabel3)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(listeMois, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
							.add(layout.createSequentialGroup()
								.add(tfFindNom, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnFiltre)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(buttonFind, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
						.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE))
					.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(buttonPrintBS, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED, 0, Short.MAX_VALUE)
						.add(btnSynchroBudget)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(buttonImport)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(buttonSuppressionDonneesDuMois, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		// Vertically, each row is centred and the buttons are fixed at 24 pixels high. viewTable
		// is the only element with unbounded height, so it takes all the extra height when the
		// panel grows.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.CENTER)
					.add(jLabel1)
					.add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.CENTER)
					.add(jLabel2)
					.add(listeExercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel3)
					.add(listeMois, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.CENTER)
					.add(jLabel4)
					.add(tfFindNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(btnFiltre, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.add(buttonFind, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTable, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.CENTER)
					.add(buttonPrintBS, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.add(btnSynchroBudget, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.add(buttonImport, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.add(buttonSuppressionDonneesDuMois, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
	}

	private void initGui() {
		buttonFind.setIcon(RetourPayeIcones.ICON_LOUPE_CONFIG_22);
		buttonPrintBS.setIcon(RetourPayeIcones.ICON_PRINTER_16);
		btnSynchroBudget.setIcon(RetourPayeIcones.ICON_REFRESH_22);
		buttonImport.setIcon(RetourPayeIcones.ICON_WIZARD_22);
		buttonSuppressionDonneesDuMois.setIcon(RetourPayeIcones.ICON_DELETE);

		// Five columns in display order: nom, prénom, INSEE, dossier and ministère.
		List<BeanTableModelColumnInfo> attributesToDisplay = Arrays.asList(
				new BeanTableModelColumnInfo("nom", "Nom", JLabel.LEFT, 130, false, null),
				new BeanTableModelColumnInfo("prenom", "Prénom", JLabel.LEFT, 110, false, null),
				new BeanTableModelColumnInfo("noInsee", "INSEE", JLabel.CENTER, 110, false, null),
				new BeanTableModelColumnInfo("noDossier", "Dossier", JLabel.CENTER, 60, false, null),
				new BeanTableModelColumnInfo("codeMinistere", "Min.", JLabel.CENTER, 40, false, null));

		// The bean model starts with an empty list, so the table shows no row until
		// updateAgentsJTable is called.
		TableSorter tableModelTri = new TableSorter(new BeanTableModel<Agent>(Agent.class, new ArrayList<Agent>(), attributesToDisplay));
		agentJTable = new BeanJTable<Agent>(tableModelTri, viewTable);
		agentJTable.setSelectionBackground(CocktailConstantes.COLOR_SELECTED_ROW);
		// The budget panel acts on every selected agent, so several rows may be selected.
		agentJTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	/** Remplace la liste des agents affichés */
	public void updateAgentsJTable(List<Agent> agents) {
		// Replaces the table's rows in the BeanTableModel obtained from the table itself, so the
		// sorter and the table built in initGui stay in place.
		agentJTable.getBeanTableModel().setData(agents);
	}

	public BeanJTable<Agent> getAgentJTable() {
		return agentJTable;
	}

	public JButton getBtnFiltre() {
		return btnFiltre;
	}

	public JButton getBtnSynchroBudget() {
		return btnSynchroBudget;
	}

	public JButton getButtonFind() {
		return buttonFind;
	}

	public JButton getButtonImport() {
		return buttonImport;
	}

	public JButton getButtonPrintBS() {
		return buttonPrintBS;
	}

	public JButton getButtonSuppressionDonneesDuMois() {
		return buttonSuppressionDonneesDuMois;
	}

	public JComboBox getListeExercices() {
		return listeExercices;
	}

	public JComboBox getListeMois() {
		return listeMois;
	}

	public JTextField getTfFindNom() {
		return tfFindNom;
	}
}
