/*
 * Builds a fixed-size dialog of three labelled text fields with Annuler and Valider buttons.
 * Getters expose the buttons and fields so that outside code can attach listeners and read or fill
 * the values. The constructor first creates and lays out every widget in initComponents, then sets
 * the button icons in initGui. Closing the window from its title bar is routed to the Annuler
 * button, so the same listeners handle both ways of cancelling.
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
 * Dialogue de saisie des parametres du fichier INTEGPAIE (SIFAC). Modal : setVisible(true) ne rend
 * la main qu'a la fermeture.
 */
public class ParamSifacView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(ParamSifacView.class);
	private static final long serialVersionUID = 6126517000372290121L;

	private JButton btnValider;
	private JButton btnAnnuler;
	private JTextField tfCodeEtablissement;
	private JTextField tfCodeFournisseur;
	private JTextField tfPerimetreAnalytique;
	private JLabel lblCodeEtablissement;
	private JLabel lblCodeFournisseur;
	private JLabel lblPerimetreAnalytique;

	public ParamSifacView(boolean modal) {
		// The cast to Frame selects the JDialog(Frame, boolean) constructor among its overloads;
		// with a null owner, Swing gives the dialog a shared hidden frame as its owner.
		super((Frame) null, modal);
		initComponents();
		initGui();
	}

	private void initComponents() {
		btnValider = new JButton();
		btnAnnuler = new JButton();
		tfCodeEtablissement = new JTextField();
		tfCodeFournisseur = new JTextField();
		tfPerimetreAnalytique = new JTextField();
		lblCodeEtablissement = new JLabel();
		lblCodeFournisseur = new JLabel();
		lblPerimetreAnalytique = new JLabel();

		// La case de fermeture vaut "Annuler", pour passer par le meme traitement.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Since the window no longer closes on its own, doClick fires whatever listeners are
		// registered on btnAnnuler; if none of them hides or disposes the dialog, the close box
		// does nothing.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				btnAnnuler.doClick();
			}
		});
		setTitle("Paramètres du fichier INTEGPAIE");
		setResizable(false);

		lblCodeEtablissement.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCodeEtablissement.setText("Code établissement :");
		lblCodeFournisseur.setHorizontalAlignment(SwingConstants.RIGHT);
		lblCodeFournisseur.setText("Code fournisseur :");
		lblPerimetreAnalytique.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPerimetreAnalytique.setText("Périmètre analytique :");

		btnValider.setText("Valider");
		btnAnnuler.setText("Annuler");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels share a 150-pixel column and are right-aligned, both by the TRAILING group and by
		// their own alignment, so their text ends just before the 180-pixel field column. The
		// button row is aligned to the right edge, with Annuler to the left of Valider.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblCodeEtablissement, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(lblCodeFournisseur, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(lblPerimetreAnalytique, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(tfCodeEtablissement, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
										.add(tfCodeFournisseur, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
										.add(tfPerimetreAnalytique, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))
						.add(layout.createSequentialGroup()
								.add(btnAnnuler, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(btnValider, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// BASELINE rows line up each label's text with its field's text. A size of -1 is the
		// default size, so each field keeps its own preferred height, and 18 pixels separate the
		// last field from the buttons.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblCodeEtablissement).add(tfCodeEtablissement, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblCodeFournisseur).add(tfCodeFournisseur, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblPerimetreAnalytique).add(tfPerimetreAnalytique, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(btnAnnuler).add(btnValider))
				.addContainerGap()));

		// pack must come first, because the dialog has to be sized from the layout before
		// setLocationRelativeTo(null) can centre it on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	private void initGui() {
		btnValider.setIcon(RetourPayeIcones.ICON_OK);
		btnAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
	}

	/**
	 * Each getter returns the component itself, so text set or listeners added through it act
	 * directly on this dialog.
	 */
	public JButton getBtnValider() {
		return btnValider;
	}

	public JButton getBtnAnnuler() {
		return btnAnnuler;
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

}
