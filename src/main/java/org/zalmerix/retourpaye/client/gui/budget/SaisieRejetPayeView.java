/*
 * Builds a window where the user types a free-text reason for rejecting a pay run, or for
 * cancelling such a rejection, depending on the constructor flag. The constructor creates the
 * widgets, then applies the icons, the texts and the character limit, then wires the buttons and
 * the key listener. Callers register listeners with addActionValidationListener and read the typed
 * text through getMotifRejet. Clicking Valider runs those listeners and then disposes the window,
 * while Annuler only disposes it. The Valider button stays disabled while the text area is empty.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaisieRejetPayeView extends JFrame {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieRejetPayeView.class);

	private static final long serialVersionUID = -6195866169790317637L;	
	/**
	 * Chosen once in the constructor and read only by initGui: true selects the title and prompt
	 * for rejecting the pay, false selects those for cancelling the authorising officer's
	 * rejection.
	 */
	private boolean rejetOrdo;

	/**
	 * Created here and never reassigned, so the null check in the Valider handler always passes.
	 * Listeners run in the order they were added.
	 */
	private List<ActionListener> listenersPourValidationEcran=new ArrayList<ActionListener>();
	
	private JButton btnAnnuler;
	private JButton btnValid;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JTextArea jTextArea1;
	private JLabel lblCompteurCaracteres;
	
	public SaisieRejetPayeView(boolean rejetOrdonateur) {
		
		this.rejetOrdo=rejetOrdonateur;
		
		// The widgets must exist before initGui sets their icons and texts, and before the
		// listeners below are attached to them.
		initComponents();
		initGui();
		
		btnValid.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent paramActionEvent) {
				if (listenersPourValidationEcran!=null) {
					for (ActionListener listen : listenersPourValidationEcran) {
						// Each listener receives a null event, so it must not read the event.
						// Listeners run before dispose, so they can still call getMotifRejet.
						listen.actionPerformed(null);
					}
				}
				dispose();
			}
		});

		btnAnnuler.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent paramActionEvent) {
				dispose();
			}
		});
		jTextArea1.addKeyListener(new KeyListener() {			
			public void keyTyped(KeyEvent e) {}	
			public void keyReleased(KeyEvent e) {
				// The counter and the button state are recomputed on each key release. For
				// example, typing "abc" shows 3 and enables Valider, and deleting all three
				// characters shows 0 and disables it again.
				CocktailUtils.setTextToLabel(lblCompteurCaracteres,String.valueOf(jTextArea1.getText().length()));
				gererEtatBoutonValider();
			}			
			public void keyPressed(KeyEvent e) {}
		});
		
	}
	
	private void initComponents() {

		jScrollPane1 = new JScrollPane();
		jTextArea1 = new JTextArea();
		btnValid = new JButton();
		btnAnnuler = new JButton();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		lblCompteurCaracteres = new JLabel();

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("GRH-RETOUR-PAYE - Gestion Budgétaire et comptable");

		jTextArea1.setColumns(20);
		jTextArea1.setLineWrap(true);
		jTextArea1.setRows(5);
		jScrollPane1.setViewportView(jTextArea1);

		btnValid.setText("Valider");

		btnAnnuler.setText("Annuler");

		jLabel1.setFont(new Font("Tahoma", 1, 12)); 
		jLabel1.setText("JLabel1");

		jLabel2.setFont(new Font("Tahoma", 0, 10)); 
		jLabel2.setText("/1000 caractères maximum");

		lblCompteurCaracteres.setFont(new Font("Tahoma", 0, 10)); 
		lblCompteurCaracteres.setHorizontalAlignment(SwingConstants.RIGHT);
		// This text is only a placeholder, because initGui immediately replaces it with the real
		// length, which is 0 for the empty area.
		lblCompteurCaracteres.setText("1000");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(jScrollPane1)
								.add(GroupLayout.TRAILING, layout.createSequentialGroup()
										.add(8, 8, 8)
										.add(lblCompteurCaracteres, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
										.add(0, 0, 0)
										.add(jLabel2, GroupLayout.PREFERRED_SIZE, 201, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, 32767)
										.add(btnValid, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(btnAnnuler, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE))
										.add(jLabel1, GroupLayout.DEFAULT_SIZE, 573, 32767))
										.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 274, 32767)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(btnAnnuler)
								.add(btnValid)
								.add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
								.add(lblCompteurCaracteres, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
								.addContainerGap())
				);
		setSize(new Dimension(607, 384));
		setLocationRelativeTo(null);
	}

	private void initGui() {
		btnValid.setIcon(RetourPayeIcones.ICON_OK);
		btnAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);

		CocktailUtils.setTextToLabel(lblCompteurCaracteres,String.valueOf(jTextArea1.getText().length()));
		// The limit passed here matches the "/1000" shown beside the counter, so changing one
		// means changing the other.
		CocktailUtils.restreindreTextarea(jTextArea1, 1000);
		// Runs once at startup so that Valider starts disabled on the empty text area.
		gererEtatBoutonValider();
		if (rejetOrdo) {
			setTitle("Saisie d'un motif de rejet de paye");
			jLabel1.setText("Décrivez vos observations pour lesquelles vous souhaitez rejeter la paye.");
		} else {
			setTitle("Saisie d'un motif d'annulation de rejet de paye");
			jLabel1.setText("Décrivez la raison pour laquelle vous souhaitez annuler le rejet de l'ordonnateur.");
		}
	}
	
	/**
	 * Renvoie le motif recueilli par la IHM et le renvoie en String
	 */
	public String getMotifRejet() {
		return CocktailUtils.getTextFromArea(jTextArea1);
	}
	
	public void addActionValidationListener(ActionListener listener) {
		listenersPourValidationEcran.add(listener);
	}

	private void gererEtatBoutonValider() {
		// The text is not trimmed, so a single space (length 1) is enough to enable the button.
		btnValid.setEnabled(jTextArea1.getText().length()>0);
	}
}
