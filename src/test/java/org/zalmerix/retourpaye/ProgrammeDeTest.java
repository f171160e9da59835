package org.zalmerix.retourpaye;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.Boot;
import org.zalmerix.standin.Serveur;

import com.webobjects.eoapplication.EOApplication;

/**
 * For the tests that drive the program as a user does: the stand-in server with its sample data, the program
 * started through Boot against it, and the sign-in window filled and validated. The application is a singleton,
 * so one test class signs in once (Surefire gives each test class its own JVM).
 */
public final class ProgrammeDeTest {

	private static Serveur serveur;

	private ProgrammeDeTest() {
	}

	/** Starts the server and the program, signs in, and waits until the start-up has run. */
	public static ApplicationClient demarrer(String login, String motDePasse) throws Exception {
		LoginNib nib = ouvrirLogin();
		valider(nib, login, motDePasse);
		return attendre(() -> {
			ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
			return app.getTemporaryDir() != null ? app : null;
		});
	}

	/** Starts the server and the program and returns the sign-in panel on screen. */
	public static LoginNib ouvrirLogin() throws Exception {
		serveur = Serveur.demarrer(0);
		Boot.main(new String[] { "-applicationURL", serveur.url() });
		return attendre(() -> chercher(LoginNib.class));
	}

	/** Types the login and password and clicks Valider, as the user does. */
	public static void valider(LoginNib nib, String login, String motDePasse) throws Exception {
		surEdt(() -> {
			nib.getJTextFieldUtilisateur().setText(login);
			nib.getJPasswordFieldPasse().setText(motDePasse);
			nib.getJButtonCocktailValider().doClick();
			return null;
		});
	}

	public static Serveur serveur() {
		return serveur;
	}

	/** The first component of this class in a window on screen, or null. */
	public static <T extends Component> T chercher(Class<T> classe) {
		for (Window fenetre : Window.getWindows()) {
			if (fenetre.isShowing()) {
				T trouve = chercher(fenetre, classe);
				if (trouve != null) {
					return trouve;
				}
			}
		}
		return null;
	}

	public static <T extends Component> T chercher(Component composant, Class<T> classe) {
		if (classe.isInstance(composant)) {
			return classe.cast(composant);
		}
		if (composant instanceof Container) {
			for (Component enfant : ((Container) composant).getComponents()) {
				T trouve = chercher(enfant, classe);
				if (trouve != null) {
					return trouve;
				}
			}
		}
		return null;
	}

	/** Runs on the Swing thread and returns the result; an exception there is thrown here. */
	public static <T> T surEdt(Callable<T> action) throws Exception {
		AtomicReference<T> resultat = new AtomicReference<>();
		AtomicReference<Exception> erreur = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				resultat.set(action.call());
			} catch (Exception e) {
				erreur.set(e);
			}
		});
		if (erreur.get() != null) {
			throw erreur.get();
		}
		return resultat.get();
	}

	/** Polls the condition on the Swing thread until it gives a non-null value, for 30 seconds at most. */
	public static <T> T attendre(Callable<T> condition) throws Exception {
		long fin = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < fin) {
			T valeur = surEdt(condition);
			if (valeur != null) {
				return valeur;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("condition non remplie après 30 s");
	}
}
