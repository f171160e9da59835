/*
 * Builds a fixed-size dialog that shows one agent's KX record. It has a dark title banner, three
 * titled sections stacked vertically and an Annuler/Valider button row. Most values sit in
 * read-only fields made by lecture. Destination, sous destination and convention are plain text
 * fields, and the plafond d'emploi is a two-value combo. The class only builds and lays out the
 * components: it adds no listeners and loads no data, so callers reach every component through the
 * getters. The constructor must call initComponents before initGui, because initGui sets icons on
 * buttons that initComponents creates.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal dialog showing the KX05 record of an agent. Only destination, sous destination, convention
 * and plafond d'emploi can be changed; the controller makes those three fields editable.
 */
public class AgentDetailKxView extends JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentDetailKxView.class);
	private static final long serialVersionUID = -1738390524613316921L;

	private JButton buttonValider;
	private JButton buttonAnnuler;

	private JTextField tfTitre;
	private JTextField tfCodeGestion;
	private JTextField tfIdBs;
	private JTextField tfNumeroDossier;
	private JTextField tfNoInsee;
	private JTextField tfDestination;
	private JTextField tfSousDestination;
	private JTextField tfConvention;
	private JTextField tfCodePoste;
	private JTextField tfLibellePoste;
	private JTextField tfBudget;
	private JTextField tfAdresse;
	private JTextField tfAdresseComplement;
	private JTextField tfCodePostal;
	private JTextField tfBic;
	private JTextField tfIban;
	/**
	 * Raw combo whose items are Strings, so a caller reading getSelectedItem gets a String, or
	 * null while the index is -1.
	 */
	private JComboBox plafondEmploi;

	public AgentDetailKxView(Frame parent, boolean modal) {
		super(parent, modal);
		// Keep this order: initGui dereferences buttonValider and buttonAnnuler, which stay null
		// until initComponents has run.
		initComponents();
		initGui();
	}

	private void initComponents() {

		buttonValider = new JButton("Valider");
		buttonAnnuler = new JButton("Annuler");

		// The title is a text field rather than a label, so callers set its text through
		// getTfTitre like any other value.
		tfTitre = new JTextField();
		tfTitre.setBackground(new Color(51, 51, 51));
		tfTitre.setForeground(new Color(204, 204, 255));
		tfTitre.setFont(new Font("Times New Roman", Font.PLAIN, 14));
		tfTitre.setHorizontalAlignment(JTextField.CENTER);
		tfTitre.setEditable(false);
		// Not editable and not focusable, so keyboard traversal skips the banner and starts on the
		// first real field.
		tfTitre.setFocusable(false);

		// The numbers are preferred column counts that set each field's width after pack; since
		// the dialog cannot be resized, they fix the final layout.
		tfCodeGestion = lecture(6);
		tfIdBs = lecture(14);
		tfNumeroDossier = lecture(8);
		tfNoInsee = lecture(14);
		// Built without lecture, so these three keep JTextField's default editable state, unlike
		// every field created by lecture.
		tfDestination = new JTextField(4);
		tfSousDestination = new JTextField(4);
		tfConvention = new JTextField(5);
		tfCodePoste = lecture(10);
		tfLibellePoste = lecture(25);
		tfBudget = lecture(25);
		tfAdresse = lecture(30);
		tfAdresseComplement = lecture(30);
		tfCodePostal = lecture(30);
		tfBic = lecture(12);
		tfIban = lecture(30);

		// Values of the KX plafond d'emploi indicator, as stored (trimmed) in KX_05.
		plafondEmploi = new JComboBox(new DefaultComboBoxModel(new String[] { "1", "2" }));
		// No value until a record with a plafond d'emploi is shown.
		plafondEmploi.setSelectedIndex(-1);

		// Closing from the window frame disposes the dialog instead of only hiding it.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Détail KX de l'agent");
		// The size comes from pack below and cannot change afterwards, so a longer value is cut
		// off rather than widening the dialog.
		setResizable(false);

		JPanel panelIdentite = section("Identification");
		ligne(panelIdentite, 0, "Code gestion :", tfCodeGestion, "Id BS :", tfIdBs);
		ligne(panelIdentite, 1, "No Dossier :", tfNumeroDossier, "INSEE :", tfNoInsee);

		JPanel panelPoste = section("Poste et imputation");
		ligne(panelPoste, 0, "Code poste :", tfCodePoste, "Libellé poste :", tfLibellePoste);
		ligne(panelPoste, 1, "Destination :", tfDestination, "Sous destination :", tfSousDestination);
		ligne(panelPoste, 2, "Convention :", tfConvention, "Plafond emploi :", plafondEmploi);
		// A null second label makes ligne stretch the budget field over columns 1 to 3, so it
		// lines up with the right edge of the two-field rows.
		ligne(panelPoste, 3, "Budget :", tfBudget, null, null);

		JPanel panelAdresse = section("Adresse et banque");
		ligne(panelAdresse, 0, "Adresse :", tfAdresse, null, null);
		ligne(panelAdresse, 1, "Complément :", tfAdresseComplement, null, null);
		ligne(panelAdresse, 2, "Code postal / Ville :", tfCodePostal, null, null);
		ligne(panelAdresse, 3, "BIC :", tfBic, "IBAN :", tfIban);

		JPanel panelCentre = new JPanel();
		panelCentre.setLayout(new BoxLayout(panelCentre, BoxLayout.Y_AXIS));
		panelCentre.add(panelIdentite);
		panelCentre.add(panelPoste);
		panelCentre.add(panelAdresse);

		JPanel panelBoutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		panelBoutons.add(buttonAnnuler);
		panelBoutons.add(buttonValider);

		getContentPane().setLayout(new BorderLayout(4, 4));
		getContentPane().add(tfTitre, BorderLayout.NORTH);
		getContentPane().add(panelCentre, BorderLayout.CENTER);
		getContentPane().add(panelBoutons, BorderLayout.SOUTH);

		// pack must come before setLocationRelativeTo so the centring uses the final size; a null
		// argument centres the dialog on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	private void initGui() {
		buttonValider.setIcon(RetourPayeIcones.ICON_VALID);
		buttonAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
	}

	/**
	 * Read-only field of the given column width, used for every value the dialog only displays.
	 */
	private static JTextField lecture(int colonnes) {
		JTextField champ = new JTextField(colonnes);
		champ.setEditable(false);
		return champ;
	}

	private static JPanel section(String titre) {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createTitledBorder(titre));
		return panel;
	}

	/**
	 * Lays out a four-column row: label, field, second label, second field. Both fields get
	 * weightx 0.5, so any extra width is shared equally. The choice depends on libelle2 only: when
	 * it is null, champ1 spans three columns and champ2 is ignored. When libelle2 is set, champ2
	 * must be non-null, because it is added without a check.
	 */
	private static void ligne(JPanel panel, int row, String libelle1, Component champ1, String libelle2, Component champ2) {
		// One constraints object is reused for every cell, because GridBagLayout copies the
		// constraints at each add; later changes therefore do not affect cells already added.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.insets = new Insets(2, 4, 2, 4);
		c.gridx = 0;
		c.anchor = GridBagConstraints.EAST;
		panel.add(new JLabel(libelle1, SwingConstants.RIGHT), c);
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0.5;
		c.gridwidth = libelle2 == null ? 3 : 1;
		panel.add(champ1, c);
		if (libelle2 != null) {
			// Resets span, weight and fill that were set for champ1, so the second label keeps its
			// preferred size and does not stretch.
			c.gridwidth = 1;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			c.gridx = 2;
			c.anchor = GridBagConstraints.EAST;
			panel.add(new JLabel(libelle2, SwingConstants.RIGHT), c);
			c.gridx = 3;
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 0.5;
			panel.add(champ2, c);
		}
	}

	public JButton getButtonValider() {
		return buttonValider;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

	public JTextField getTfTitre() {
		return tfTitre;
	}

	public JTextField getTfCodeGestion() {
		return tfCodeGestion;
	}

	public JTextField getTfIdBs() {
		return tfIdBs;
	}

	public JTextField getTfNumeroDossier() {
		return tfNumeroDossier;
	}

	public JTextField getTfNoInsee() {
		return tfNoInsee;
	}

	public JTextField getTfDestination() {
		return tfDestination;
	}

	public JTextField getTfSousDestination() {
		return tfSousDestination;
	}

	public JTextField getTfConvention() {
		return tfConvention;
	}

	public JTextField getTfCodePoste() {
		return tfCodePoste;
	}

	public JTextField getTfLibellePoste() {
		return tfLibellePoste;
	}

	public JTextField getTfBudget() {
		return tfBudget;
	}

	public JTextField getTfAdresse() {
		return tfAdresse;
	}

	public JTextField getTfAdresseComplement() {
		return tfAdresseComplement;
	}

	public JTextField getTfCodePostal() {
		return tfCodePostal;
	}

	public JTextField getTfBic() {
		return tfBic;
	}

	public JTextField getTfIban() {
		return tfIban;
	}

	public JComboBox getPlafondEmploi() {
		return plafondEmploi;
	}
}
