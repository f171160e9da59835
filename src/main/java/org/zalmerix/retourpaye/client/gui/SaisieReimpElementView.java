/*
 * Builds a dialog for entering the quota and reimputed amount of one payroll element, with four
 * right-labelled text fields above a Cancel/Validate button pair, and holds no data or computing
 * logic of its own. Values and actions go through the getters: another class fills and reads the
 * fields and registers listeners on the two buttons. The constructor runs initComponents before
 * initGui because initGui sets icons on buttons that initComponents creates. The window close box
 * is routed to the Cancel button, so one listener serves both ways of leaving.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialogue modal de saisie de la quotite et du montant reimpute d'un element de paye.
 */
public class SaisieReimpElementView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieReimpElementView.class);
	private static final long serialVersionUID = 3312164781722094567L;

	private JTextField tfLibelleElement;
	private JTextField tfMontantElement;
	private JTextField tfQuotite;
	private JTextField tfMontantReimputation;
	private JButton buttonValider;
	private JButton buttonAnnuler;
	private JLabel lblLibelleElement;
	private JLabel lblMontantElement;
	private JLabel lblQuotite;
	private JLabel lblMontantReimputation;

	/**
	 * The modal flag goes straight to JDialog, so whether setVisible(true) blocks the caller
	 * depends on what the caller passes. Swapping the two init calls would make initGui
	 * dereference null buttons.
	 */
	public SaisieReimpElementView(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		initGui();
	}

	private void initComponents() {
		tfLibelleElement = new JTextField();
		tfMontantElement = new JTextField();
		tfQuotite = new JTextField();
		tfMontantReimputation = new JTextField();
		buttonValider = new JButton();
		buttonAnnuler = new JButton();
		lblLibelleElement = new JLabel();
		lblMontantElement = new JLabel();
		lblQuotite = new JLabel();
		lblMontantReimputation = new JLabel();

		// La case de fermeture vaut "Annuler".
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE the dialog stays open on the close box unless a listener on
		// buttonAnnuler hides or disposes it; doClick fires those same action listeners.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				buttonAnnuler.doClick();
			}
		});
		setTitle("Réimputation d'un élément");
		setResizable(false);

		label(lblLibelleElement, "Elément :");
		label(lblMontantElement, "Montant élément :");
		label(lblQuotite, "Quotité (%) :");
		label(lblMontantReimputation, "Montant réimputation :");

		// The three amount and percentage fields are right-aligned so figures line up on their
		// last digit; the element label field keeps the default alignment.
		tfMontantElement.setHorizontalAlignment(SwingConstants.RIGHT);
		tfQuotite.setHorizontalAlignment(SwingConstants.RIGHT);
		tfMontantReimputation.setHorizontalAlignment(SwingConstants.RIGHT);

		buttonValider.setText("Valider");
		buttonAnnuler.setText("Annuler");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels share a trailing-aligned column of fixed 150 px, so their right edges meet the
		// fields. Fields are leading-aligned with their own fixed widths (280, 110, 70, 110). The
		// button row is in the outer trailing group, so Annuler then Valider sit against the right
		// edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblLibelleElement, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(lblMontantElement, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(lblQuotite, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(lblMontantReimputation, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(tfLibelleElement, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE)
										.add(tfMontantElement, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
										.add(tfQuotite, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
										.add(tfMontantReimputation, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
						.add(layout.createSequentialGroup()
								.add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(buttonValider, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Each label/field pair is baseline-aligned. The -1 size keeps each field at its preferred
		// height. A fixed 18 px gap separates the last field from the buttons.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblLibelleElement).add(tfLibelleElement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblMontantElement).add(tfMontantElement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblQuotite).add(tfQuotite, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblMontantReimputation).add(tfMontantReimputation, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(buttonAnnuler).add(buttonValider))
				.addContainerGap()));

		// pack sizes the dialog from the layout just set, so it must come after setVerticalGroup;
		// setLocationRelativeTo(null) then centres that packed size on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Right-aligns a label's text so it sits against its field; used for all four labels.
	 */
	private void label(JLabel label, String texte) {
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setText(texte);
	}

	/**
	 * Runs after initComponents, since both buttons must already exist.
	 */
	private void initGui() {
		buttonValider.setIcon(RetourPayeIcones.ICON_OK);
		buttonAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
	}

	/**
	 * Returns the same field instance the dialog shows, so text set or read through it is what the
	 * user sees.
	 */
	public JTextField getTfLibelleElement() {
		return tfLibelleElement;
	}

	public JTextField getTfMontantElement() {
		return tfMontantElement;
	}

	public JTextField getTfQuotite() {
		return tfQuotite;
	}

	public JTextField getTfMontantReimputation() {
		return tfMontantReimputation;
	}

	/**
	 * Listeners added here also run when the user closes the window, through the doClick on
	 * buttonAnnuler.
	 */
	public JButton getButtonValider() {
		return buttonValider;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

}
