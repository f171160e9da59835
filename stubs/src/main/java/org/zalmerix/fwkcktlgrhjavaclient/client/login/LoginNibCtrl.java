// Stand-in for the maker's framework class org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNibCtrl: shows the
// sign-in panel in a (non-modal) window; Valider checks the login and password through the application (against
// the users of the server); on success the window closes and the application's accesOk() goes on, otherwise the
// window stays with an error message. Annuler or closing the window quits.
package org.zalmerix.fwkcktlgrhjavaclient.client.login;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.zalmerix.fwkcktlgrhjavaclient.client.ApplicationCocktail;

public class LoginNibCtrl {

	private final ApplicationCocktail application;
	private final int x;
	private final int y;
	private final int largeur;
	private final int hauteur;
	private final boolean centree;
	private JFrame fenetre;
	private LoginNib nib;

	/**
	 * @param x, y position of the window (ignored when {@code centree})
	 * @param largeur, hauteur minimal size of the window
	 * @param centree true to centre the window on the screen
	 */
	public LoginNibCtrl(ApplicationCocktail application, int x, int y, int largeur, int hauteur, boolean centree) {
		this.application = application;
		this.x = x;
		this.y = y;
		this.largeur = largeur;
		this.hauteur = hauteur;
		this.centree = centree;
	}

	/** Whether a sign-in window is needed with the secure (login + password) sign-in: always. */
	public boolean afficherFenetreLoginSecurise() {
		return true;
	}

	/** Whether a sign-in window is needed with the plain sign-in: always (the stand-in has no single sign-on). */
	public boolean afficherFenetreLoginNonSecurise() {
		return true;
	}

	public void creationFenetre(LoginNib nib, String titre) {
		this.nib = nib;
		fenetre = new JFrame(titre);
		fenetre.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		fenetre.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				application.quit();
			}
		});
		fenetre.setContentPane(nib);
		fenetre.getRootPane().setDefaultButton(nib.getJButtonCocktailValider());
		nib.getJButtonCocktailValider().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				valider();
			}
		});
		nib.getJButtonCocktailAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				application.quit();
			}
		});
		fenetre.pack();
		fenetre.setSize(Math.max(largeur, fenetre.getWidth()), Math.max(hauteur, fenetre.getHeight()));
		if (centree) {
			fenetre.setLocationRelativeTo(null);
		} else {
			fenetre.setLocation(x, y);
		}
	}

	/** Shows the window and returns at once. */
	public void afficherFenetre() {
		fenetre.setVisible(true);
		nib.getJTextFieldUtilisateur().requestFocusInWindow();
	}

	/** The information line of the window (HTML allowed). */
	public void setInfos(String infos) {
		nib.getLabelInfos().setText(infos);
		fenetre.pack();
		fenetre.setSize(Math.max(largeur, fenetre.getWidth()), Math.max(hauteur, fenetre.getHeight()));
	}

	private void valider() {
		String login = nib.getJTextFieldUtilisateur().getText().trim();
		String motDePasse = new String(nib.getJPasswordFieldPasse().getPassword());
		if (login.isEmpty()) {
			erreur("Veuillez saisir votre identifiant.");
			return;
		}
		fenetre.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String erreur;
		try {
			erreur = application.verifierIdentifiants(login, motDePasse);
		} finally {
			fenetre.setCursor(Cursor.getDefaultCursor());
		}
		if (erreur != null) {
			nib.getJPasswordFieldPasse().setText("");
			erreur(erreur);
			return;
		}
		fenetre.dispose();
		application.accesOk();
	}

	private void erreur(String message) {
		nib.getLabelErreur().setText(message);
		nib.getJPasswordFieldPasse().requestFocusInWindow();
	}
}
