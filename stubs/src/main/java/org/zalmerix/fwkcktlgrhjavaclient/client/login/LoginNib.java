// Stand-in for the maker's framework class org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib: the sign-in
// panel (user, password, Valider / Annuler, an information line and an error line).
package org.zalmerix.fwkcktlgrhjavaclient.client.login;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LoginNib extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField jTextFieldUtilisateur = new JTextField(16);
	private final JPasswordField jPasswordFieldPasse = new JPasswordField(16);
	private final JButton jButtonCocktailValider = new JButton("Valider");
	private final JButton jButtonCocktailAnnuler = new JButton("Annuler");
	private final JLabel labelInfos = new JLabel(" ", SwingConstants.CENTER);
	private final JLabel labelErreur = new JLabel(" ", SwingConstants.CENTER);

	public LoginNib() {
		super(new BorderLayout(6, 6));
		setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
		labelErreur.setForeground(new Color(180, 0, 0));

		JPanel champs = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 3, 3, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		champs.add(new JLabel("Utilisateur :"), c);
		c.gridy = 1;
		champs.add(new JLabel("Mot de passe :"), c);
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		champs.add(jTextFieldUtilisateur, c);
		c.gridy = 1;
		champs.add(jPasswordFieldPasse, c);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		champs.add(labelErreur, c);

		JPanel boutons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		boutons.add(jButtonCocktailAnnuler);
		boutons.add(jButtonCocktailValider);

		add(labelInfos, BorderLayout.NORTH);
		add(champs, BorderLayout.CENTER);
		add(boutons, BorderLayout.SOUTH);
	}

	public JTextField getJTextFieldUtilisateur() {
		return jTextFieldUtilisateur;
	}

	public JPasswordField getJPasswordFieldPasse() {
		return jPasswordFieldPasse;
	}

	public JButton getJButtonCocktailValider() {
		return jButtonCocktailValider;
	}

	JButton getJButtonCocktailAnnuler() {
		return jButtonCocktailAnnuler;
	}

	JLabel getLabelInfos() {
		return labelInfos;
	}

	JLabel getLabelErreur() {
		return labelErreur;
	}
}
