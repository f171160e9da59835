/*
 * Builds the tab for the INTEGPAIE (SIFAC) file. A titled box holds the file parameters with a
 * Modifier button, and a second titled box holds the month amounts. Below them sit a
 * reference-date field with the generate button, then a read-only wrapping console for the report.
 * The editable fields (codes, perimeter, date) are separate from the read-only amount fields and
 * the cumulative label, which only code can fill. The panel does no processing: everything is
 * exposed through getters. The constructor calls initComponents before initGui so the icons go
 * onto buttons that already exist.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel de l'onglet du fichier INTEGPAIE (SIFAC) : parametres du fichier, date de reference,
 * montants du mois, generation du fichier et compte rendu.
 */
public class FichierSifacView extends JPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(FichierSifacView.class);

	private static final long serialVersionUID = -1850741390913421652L;

	private JButton btnIntegPaie;
	private JButton btnModifier;
	private JTextField tfCodeEtablissement;
	private JTextField tfCodeFournisseur;
	private JTextField tfPerimetreAnalytique;
	private JTextField tfDateReference;
	private JTextField tfMontantBordereau;
	private JTextField tfMontantDepenses;
	private JTextField tfMontantReversements;
	/**
	 * A bold blue label rather than a field, so it cannot be edited or focused; its text is set
	 * through getLblCumulDepenses.
	 */
	private JLabel lblCumulDepenses;
	/**
	 * The report area; it is placed in scrollConsole, not added to the layout directly.
	 */
	private JTextArea console;

	private JLabel lblCodeEtablissement;
	private JLabel lblCodeFournisseur;
	private JLabel lblPerimetreAnalytique;
	private JLabel lblDateReference;
	private JLabel lblMontantBordereau;
	private JLabel lblMontantDepenses;
	private JLabel lblMontantReversements;
	private JLabel lblCumul;
	private JPanel panelParametres;
	private JPanel panelMontants;
	private JScrollPane scrollConsole;

	/**
	 * Reversing these calls would make initGui set icons on null buttons.
	 */
	public FichierSifacView() {
		initComponents();
		initGui();
	}

	private void initComponents() {
		btnIntegPaie = new JButton();
		btnModifier = new JButton();
		tfCodeEtablissement = new JTextField();
		tfCodeFournisseur = new JTextField();
		tfPerimetreAnalytique = new JTextField();
		tfDateReference = new JTextField();
		tfMontantBordereau = new JTextField();
		tfMontantDepenses = new JTextField();
		tfMontantReversements = new JTextField();
		lblCumulDepenses = new JLabel();
		console = new JTextArea();
		lblCodeEtablissement = new JLabel();
		lblCodeFournisseur = new JLabel();
		lblPerimetreAnalytique = new JLabel();
		lblDateReference = new JLabel();
		lblMontantBordereau = new JLabel();
		lblMontantDepenses = new JLabel();
		lblMontantReversements = new JLabel();
		lblCumul = new JLabel();
		panelParametres = new JPanel();
		panelMontants = new JPanel();
		scrollConsole = new JScrollPane();

		btnIntegPaie.setText("Générer fichier INTEGPAIE");
		btnModifier.setText("Modifier");

		lblCodeEtablissement.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCodeEtablissement.setText("Code établissement :");
		lblCodeFournisseur.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCodeFournisseur.setText("Code fournisseur :");
		lblPerimetreAnalytique.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPerimetreAnalytique.setText("Périmètre analytique :");
		lblDateReference.setHorizontalAlignment(SwingConstants.RIGHT);
		lblDateReference.setText("Date de référence :");
		lblMontantBordereau.setHorizontalAlignment(SwingConstants.RIGHT);
		lblMontantBordereau.setText("Montant bordereau :");
		lblMontantDepenses.setHorizontalAlignment(SwingConstants.RIGHT);
		lblMontantDepenses.setText("Montant dépenses :");
		lblMontantReversements.setHorizontalAlignment(SwingConstants.RIGHT);
		lblMontantReversements.setText("Montant reversements :");
		lblCumul.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCumul.setText("Cumul dépenses :");

		// The date is centred in its 100 px field.
		tfDateReference.setHorizontalAlignment(SwingConstants.CENTER);

		// The three month amounts are read-only and right-aligned. They can be changed in code
		// through their getters, but not typed by the user.
		tfMontantBordereau.setEditable(false);
		tfMontantBordereau.setHorizontalAlignment(SwingConstants.RIGHT);
		tfMontantDepenses.setEditable(false);
		tfMontantDepenses.setHorizontalAlignment(SwingConstants.RIGHT);
		tfMontantReversements.setEditable(false);
		tfMontantReversements.setHorizontalAlignment(SwingConstants.RIGHT);

		// Styled like a value, in bold blue, so it stands apart from the plain labels of the same
		// box.
		lblCumulDepenses.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCumulDepenses.setFont(new Font("Tahoma", Font.BOLD, 12));
		lblCumulDepenses.setForeground(new Color(0, 102, 255));

		// Not editable by the user, but code can still fill it through its getter. Word wrapping
		// at word boundaries keeps long report lines inside the visible width.
		console.setEditable(false);
		console.setLineWrap(true);
		console.setWrapStyleWord(true);
		// The scroll pane shows the console, and it is the scroll pane that goes into the layout.
		scrollConsole.setViewportView(console);

		// The parameters box gets its own nested GroupLayout so its columns line up independently
		// of the amounts box.
		panelParametres.setBorder(BorderFactory.createTitledBorder("Paramètres du fichier"));
		GroupLayout layoutParametres = new GroupLayout(panelParametres);
		panelParametres.setLayout(layoutParametres);
		// Labels form a 150 px trailing column and fields a 150 px leading column. Modifier
		// follows the perimeter field on the same line after an 18 px gap. The closing container
		// gap can grow to Short.MAX_VALUE, so a wider box adds space on the right instead of
		// stretching the fields.
		layoutParametres.setHorizontalGroup(layoutParametres.createParallelGroup(GroupLayout.LEADING).add(layoutParametres.createSequentialGroup().addContainerGap()
				.add(layoutParametres.createParallelGroup(GroupLayout.TRAILING)
						.add(lblCodeEtablissement, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(lblCodeFournisseur, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(lblPerimetreAnalytique, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutParametres.createParallelGroup(GroupLayout.LEADING)
						.add(tfCodeEtablissement, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(tfCodeFournisseur, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(layoutParametres.createSequentialGroup()
								.add(tfPerimetreAnalytique, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(btnModifier, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Modifier is baseline-aligned in the perimeter row, so it lines up with that row's label
		// and field.
		layoutParametres.setVerticalGroup(layoutParametres.createParallelGroup(GroupLayout.LEADING).add(layoutParametres.createSequentialGroup().addContainerGap()
				.add(layoutParametres.createParallelGroup(GroupLayout.BASELINE).add(lblCodeEtablissement).add(tfCodeEtablissement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutParametres.createParallelGroup(GroupLayout.BASELINE).add(lblCodeFournisseur).add(tfCodeFournisseur, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutParametres.createParallelGroup(GroupLayout.BASELINE).add(lblPerimetreAnalytique).add(tfPerimetreAnalytique, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(btnModifier))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		panelMontants.setBorder(BorderFactory.createTitledBorder("Montants du mois"));
		GroupLayout layoutMontants = new GroupLayout(panelMontants);
		panelMontants.setLayout(layoutMontants);
		// The cumulative label is placed in the field column at the same 150 px width, so its
		// right-aligned text ends where the amount fields end.
		layoutMontants.setHorizontalGroup(layoutMontants.createParallelGroup(GroupLayout.LEADING).add(layoutMontants.createSequentialGroup().addContainerGap()
				.add(layoutMontants.createParallelGroup(GroupLayout.TRAILING)
						.add(lblMontantBordereau, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(lblMontantDepenses, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(lblMontantReversements, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(lblCumul, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutMontants.createParallelGroup(GroupLayout.LEADING)
						.add(tfMontantBordereau, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(tfMontantDepenses, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(tfMontantReversements, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
						.add(lblCumulDepenses, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Four baseline rows; the last one pairs two labels instead of a label and a field.
		layoutMontants.setVerticalGroup(layoutMontants.createParallelGroup(GroupLayout.LEADING).add(layoutMontants.createSequentialGroup().addContainerGap()
				.add(layoutMontants.createParallelGroup(GroupLayout.BASELINE).add(lblMontantBordereau).add(tfMontantBordereau, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutMontants.createParallelGroup(GroupLayout.BASELINE).add(lblMontantDepenses).add(tfMontantDepenses, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutMontants.createParallelGroup(GroupLayout.BASELINE).add(lblMontantReversements).add(tfMontantReversements, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layoutMontants.createParallelGroup(GroupLayout.BASELINE).add(lblCumul).add(lblCumulDepenses))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The outer layout arranges the two boxes, the date row and the console on the panel
		// itself.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Both boxes keep their preferred width, side by side with an 18 px gap. The date label,
		// the date field and the 240 px generate button form one row. Only the console stretches,
		// from 800 px preferred up to the full width.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.add(panelParametres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(panelMontants, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(layout.createSequentialGroup()
								.add(lblDateReference, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(tfDateReference, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
								.add(18, 18, 18)
								.add(btnIntegPaie, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE))
						.add(scrollConsole, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE))
				.addContainerGap()));
		// The boxes are top-aligned in one parallel group, so the taller one sets the height of
		// that band. 18 px gaps separate the bands, and the console, preferred at 250 px, takes
		// any extra height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(panelParametres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(panelMontants, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblDateReference).add(tfDateReference, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(btnIntegPaie))
				.add(18, 18, 18)
				.add(scrollConsole, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
				.addContainerGap()));
	}

	/**
	 * Sets icons only; both buttons were created in initComponents.
	 */
	private void initGui() {
		btnModifier.setIcon(RetourPayeIcones.ICON_UPDATE);
		btnIntegPaie.setIcon(RetourPayeIcones.ICON_PARAMS_16);
	}

	public JButton getBtnIntegPaie() {
		return btnIntegPaie;
	}

	public JButton getBtnModifier() {
		return btnModifier;
	}

	/**
	 * The date is read and written as raw field text, since this panel does no parsing.
	 */
	public JTextField getTfDateReference() {
		return tfDateReference;
	}

	public JTextField getTfCodeEtablissement() {
		return tfCodeEtablissement;
	}

	public JTextField getTfCodeFournisseur() {
		return tfCodeFournisseur;
	}

	public JTextField getTfPerimetreAnalytique() {
		return tfPerimetreAnalytique;
	}

	/**
	 * Read-only for the user; the value shown is whatever text is set through this reference.
	 */
	public JTextField getTfMontantBordereau() {
		return tfMontantBordereau;
	}

	public JTextField getTfMontantDepenses() {
		return tfMontantDepenses;
	}

	public JTextField getTfMontantReversements() {
		return tfMontantReversements;
	}

	/**
	 * The cumulative amount is shown as label text, not in a field.
	 */
	public JLabel getLblCumulDepenses() {
		return lblCumulDepenses;
	}

	/**
	 * Returns the area inside scrollConsole. Text written to it wraps and scrolls but cannot be
	 * edited by the user.
	 */
	public JTextArea getConsole() {
		return console;
	}

}
