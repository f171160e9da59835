/*
 * Builds the fixed-size dialog used to enter or edit one KX element. It has text fields for code,
 * labels, months and counter-account, four combo boxes, three flag check boxes, two small icon
 * buttons for picking a code and a counter-account, and Annuler/Valider. initComponents creates,
 * labels and lays out every widget and sizes the window; initGui then sets the icons and fills the
 * periodicity list, the only combo box given items here. The getters return the components
 * themselves, so reading values, filling the other lists and attaching listeners all happen
 * outside the class.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
 * Dialogue modal de creation / modification d'un element KX. Les mois se saisissent par leur code,
 * la periodicite se choisit parmi des nombres (textes relus par new Integer).
 */
public class SaisieKxElementsView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieKxElementsView.class);
	private static final long serialVersionUID = -2215883624903157113L;

	private JButton buttonValider;
	private JButton buttonAnnuler;
	private JButton buttonGetCode;
	private JButton btnGetContrepartie;
	private JTextField tfCode;
	private JTextField tfLibelle;
	private JTextField tfLibelleCourt;
	private JTextField tfContrepartie;
	private JTextField moisDebut;
	private JTextField moisFin;
	private JComboBox nature;
	private JComboBox caisse;
	private JComboBox budget;
	private JComboBox periodicite;
	private JCheckBox temCotRafp;
	private JCheckBox temBaseRafp;
	private JCheckBox temPrime;

	private JLabel lblCode;
	private JLabel lblLibelle;
	private JLabel lblLibelleCourt;
	private JLabel lblNature;
	private JLabel lblCaisse;
	private JLabel lblBudget;
	private JLabel lblPeriodicite;
	private JLabel lblMoisDebut;
	private JLabel lblMoisFin;
	private JLabel lblContrepartie;

	public SaisieKxElementsView(boolean modal) {
		// Casting null to Frame selects the JDialog(Frame, boolean) overload; with no owner, Swing
		// attaches the dialog to a shared hidden frame.
		super((Frame) null, modal);
		// initComponents must run first, because initGui sets icons on buttons and adds items to
		// periodicite, all of which are still null until initComponents has run.
		initComponents();
		initGui();
	}

	private void initComponents() {
		buttonValider = new JButton();
		buttonAnnuler = new JButton();
		buttonGetCode = new JButton();
		btnGetContrepartie = new JButton();
		tfCode = new JTextField();
		tfLibelle = new JTextField();
		tfLibelleCourt = new JTextField();
		tfContrepartie = new JTextField();
		moisDebut = new JTextField();
		moisFin = new JTextField();
		nature = new JComboBox();
		caisse = new JComboBox();
		budget = new JComboBox();
		periodicite = new JComboBox();
		temCotRafp = new JCheckBox();
		temBaseRafp = new JCheckBox();
		temPrime = new JCheckBox();
		lblCode = new JLabel();
		lblLibelle = new JLabel();
		lblLibelleCourt = new JLabel();
		lblNature = new JLabel();
		lblCaisse = new JLabel();
		lblBudget = new JLabel();
		lblPeriodicite = new JLabel();
		lblMoisDebut = new JLabel();
		lblMoisFin = new JLabel();
		lblContrepartie = new JLabel();

		// La case de fermeture vaut "Annuler" (l'element cree est alors abandonne).
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// doClick runs the listeners registered on buttonAnnuler as if it had been pressed.
		// Because the default close is disabled, the window stays open unless one of those
		// listeners hides or disposes it.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				buttonAnnuler.doClick();
			}
		});
		setTitle("Saisie d'un élément KX");
		setResizable(false);

		label(lblCode, "Code :");
		label(lblLibelle, "Libellé :");
		label(lblLibelleCourt, "Libellé court :");
		label(lblNature, "Nature :");
		label(lblCaisse, "Caisse :");
		label(lblBudget, "Catégorie budgétaire :");
		label(lblPeriodicite, "Périodicité :");
		label(lblMoisDebut, "Mois début (code) :");
		label(lblMoisFin, "Mois fin (code) :");
		label(lblContrepartie, "Contrepartie :");

		temCotRafp.setText("Cotisation RAFP");
		temBaseRafp.setText("Base RAFP");
		temPrime.setText("Prime / Indemnité");

		buttonValider.setText("Valider");
		buttonAnnuler.setText("Annuler");
		// Neither picker button has text, only the icon set in initGui, so the tooltip is the only
		// wording the user sees on them.
		buttonGetCode.setToolTipText("Choisir un code BJ");
		btnGetContrepartie.setToolTipText("Choisir un compte de contrepartie (classe 4)");

		// Month codes are short, so they are centred in their 80-pixel fields.
		moisDebut.setHorizontalAlignment(SwingConstants.CENTER);
		moisFin.setHorizontalAlignment(SwingConstants.CENTER);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Ten labels share a 140-pixel right-aligned column. In the value column, the 80-pixel
		// code field and the 300-pixel contrepartie field each have a 24-pixel picker button right
		// after them; the widest entry is the 330-pixel libellé, and the three check boxes share
		// one row. The TRAILING outer group pushes the Annuler/Valider row, 110 pixels per button,
		// to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(layout.createSequentialGroup()
								.add(layout.createParallelGroup(GroupLayout.TRAILING)
										.add(lblCode, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblLibelle, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblLibelleCourt, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblNature, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblCaisse, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblBudget, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblPeriodicite, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblMoisDebut, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblMoisFin, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
										.add(lblContrepartie, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.RELATED)
								.add(layout.createParallelGroup(GroupLayout.LEADING)
										.add(layout.createSequentialGroup()
												.add(tfCode, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(buttonGetCode, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(tfLibelle, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
										.add(tfLibelleCourt, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
										.add(nature, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
										.add(caisse, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
										.add(budget, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
										.add(periodicite, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.add(moisDebut, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.add(moisFin, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
										.add(layout.createSequentialGroup()
												.add(tfContrepartie, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(btnGetContrepartie, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
										.add(layout.createSequentialGroup()
												.add(temCotRafp)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(temBaseRafp)
												.addPreferredGap(LayoutStyle.RELATED)
												.add(temPrime))))
						.add(layout.createSequentialGroup()
								.add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.RELATED)
								.add(buttonValider, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
		// Each row is BASELINE-aligned so the label's text lines up with its field. A size of -1
		// keeps each field at its own preferred height, while the two picker buttons are fixed at
		// 20 pixels high. An 18-pixel gap separates the check-box row from the buttons.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblCode).add(tfCode, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(buttonGetCode, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblLibelle).add(tfLibelle, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblLibelleCourt).add(tfLibelleCourt, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblNature).add(nature, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblCaisse).add(caisse, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblBudget).add(budget, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblPeriodicite).add(periodicite, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblMoisDebut).add(moisDebut, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblMoisFin).add(moisFin, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(lblContrepartie).add(tfContrepartie, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).add(btnGetContrepartie, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(temCotRafp).add(temBaseRafp).add(temPrime))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(buttonAnnuler).add(buttonValider))
				.addContainerGap()));

		// pack must come before setLocationRelativeTo(null), because the window needs its final
		// size before it can be centred on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Applies the same right alignment to every label, so each one ends next to its field inside
	 * the 140-pixel column.
	 */
	private void label(JLabel label, String texte) {
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		label.setText(texte);
	}

	private void initGui() {
		buttonValider.setIcon(RetourPayeIcones.ICON_OK);
		buttonAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
		buttonGetCode.setIcon(RetourPayeIcones.ICON_SELECT_16);
		btnGetContrepartie.setIcon(RetourPayeIcones.ICON_SELECT_16);

		// Textes numeriques : le controleur les compare a cPeriodicite().toString() et les relit
		// par new Integer.
		periodicite.removeAllItems();
		// Since the list has just been emptied, exactly thirteen items, 0 to 12, remain even if
		// this runs again. Because they are added in ascending order, each item's index equals its
		// number: selecting index 4 shows the text 4, which reads back as the number 4.
		for (int i = 0; i <= 12; i++) {
			periodicite.addItem(String.valueOf(i));
		}
	}

	public JButton getButtonValider() {
		return buttonValider;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

	public JButton getButtonGetCode() {
		return buttonGetCode;
	}

	public JButton getBtnGetContrepartie() {
		return btnGetContrepartie;
	}

	/**
	 * Setting text through these getters changes what the dialog shows, since each returns the
	 * field itself.
	 */
	public JTextField getTfCode() {
		return tfCode;
	}

	public JTextField getTfLibelle() {
		return tfLibelle;
	}

	public JTextField getTfLibelleCourt() {
		return tfLibelleCourt;
	}

	public JTextField getTfContrepartie() {
		return tfContrepartie;
	}

	public JTextField getMoisDebut() {
		return moisDebut;
	}

	public JTextField getMoisFin() {
		return moisFin;
	}

	/**
	 * nature, caisse and budget start empty; their items come from outside code.
	 */
	public JComboBox getNature() {
		return nature;
	}

	public JComboBox getCaisse() {
		return caisse;
	}

	public JComboBox getBudget() {
		return budget;
	}

	/**
	 * The list holds the strings 0 to 12 rather than numbers, so getSelectedItem returns a String.
	 */
	public JComboBox getPeriodicite() {
		return periodicite;
	}

	/**
	 * The three flags are independent check boxes rather than members of a ButtonGroup, so any
	 * combination of them can be ticked.
	 */
	public JCheckBox getTemCotRafp() {
		return temCotRafp;
	}

	public JCheckBox getTemBaseRafp() {
		return temBaseRafp;
	}

	public JCheckBox getTemPrime() {
		return temPrime;
	}

}
