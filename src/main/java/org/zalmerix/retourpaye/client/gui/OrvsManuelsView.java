/*
 * Builds a dialog that holds an empty tabbed pane above a Close button, and hands both out through
 * getters so that outside code can add the tabs and react to the button. The constructor runs
 * initComponents, which creates the widgets, lays them out and sizes the window, and then runs
 * initGui, which sets the button icon.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fenetre des ordres de reversement manuels : un onglet de creation et un onglet de consultation,
 * fournis par leurs controleurs, et un bouton Fermer.
 */
public class OrvsManuelsView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrvsManuelsView.class);
	private static final long serialVersionUID = -4511964302905614339L;

	private JTabbedPane onglets;
	private JButton btnFermer;

	/**
	 * initComponents must run before initGui, because initGui sets an icon on the button that
	 * initComponents creates; in the other order, btnFermer would still be null.
	 */
	public OrvsManuelsView(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		initGui();
	}

	private void initComponents() {
		onglets = new JTabbedPane();
		btnFermer = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("ORVs manuels");

		btnFermer.setText("Fermer");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The tab pane starts 1000 pixels wide and may grow without limit, while the button stays
		// fixed at 110; the TRAILING group pins the button to the right edge.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
						.add(onglets, GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
						.add(btnFermer, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
				.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(onglets, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(btnFermer)
				.addContainerGap()));

		pack();
		setLocationRelativeTo(null);
	}

	private void initGui() {
		btnFermer.setIcon(RetourPayeIcones.ICON_CLOSE);
	}

	public JTabbedPane getOnglets() {
		return onglets;
	}

	public JButton getBtnFermer() {
		return btnFermer;
	}

}
