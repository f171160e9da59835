// Stand-in for the maker's framework class org.zalmerix.application.client.tools.CktlWaitingFrame: a small
// undecorated window showing a title and a message while a long task runs.
package org.zalmerix.application.client.tools;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class CktlWaitingFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final JLabel titre = new JLabel(" ", SwingConstants.CENTER);
	private final JLabel message = new JLabel(" ", SwingConstants.CENTER);


	public CktlWaitingFrame(String titre, String message) {
		super(titre);
		setUndecorated(true);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.titre.setFont(this.titre.getFont().deriveFont(Font.BOLD));
		JProgressBar barre = new JProgressBar();
		barre.setIndeterminate(true);
		JPanel contenu = new JPanel(new BorderLayout(8, 8));
		contenu.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
				BorderFactory.createEmptyBorder(12, 16, 12, 16)));
		contenu.add(this.titre, BorderLayout.NORTH);
		contenu.add(this.message, BorderLayout.CENTER);
		contenu.add(barre, BorderLayout.SOUTH);
		setContentPane(contenu);
		setSize(420, 110);
		setLocationRelativeTo(null);
		setMessages(titre, message);
	}

	public void open() {
		setLocationRelativeTo(null);
		setVisible(true);
		rafraichir();
	}

	public void close() {
		setVisible(false);
	}

	public void setMessages(String titre, String message) {
		this.titre.setText(titre == null || titre.isEmpty() ? " " : titre);
		this.message.setText(message == null || message.isEmpty() ? " " : message);
		rafraichir();
	}

	/** Paints at once: the callers usually keep the event thread busy while this window is up. */
	private void rafraichir() {
		if (isVisible()) {
			JPanel contenu = (JPanel) getContentPane();
			contenu.paintImmediately(0, 0, contenu.getWidth(), contenu.getHeight());
		}
	}
}
