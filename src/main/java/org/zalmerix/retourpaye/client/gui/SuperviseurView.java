package org.zalmerix.retourpaye.client.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main window: the agents list on the left; on the right the KX information, the budget lines and
 * the element budget lines of the selected agent; a status line at the bottom. The four swap panels
 * are empty here, the controller puts the views of its sub-controllers in them.
 */
public class SuperviseurView extends JFrame {

	private static final Logger LOGGER = LoggerFactory.getLogger(SuperviseurView.class);
	private static final long serialVersionUID = -2240151963744263377L;

	protected JPanel leftSwapView;
	protected JPanel swapViewInfos;
	protected JPanel swapViewBudget;
	protected JPanel swapViewElements;
	protected JTextField tfMessages;

	private JSplitPane splitMain;
	private JSplitPane splitDroite;
	private JSplitPane splitBudget;

	public SuperviseurView() {
		super();
		initComponents();
	}

	private void initComponents() {

		leftSwapView = new JPanel(new BorderLayout());
		swapViewInfos = new JPanel(new BorderLayout());
		swapViewBudget = new JPanel(new BorderLayout());
		swapViewElements = new JPanel(new BorderLayout());
		tfMessages = new JTextField();

		// Closing is handled by the controller's window listener (it quits the application).
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("GRH-RETOUR-PAYE");

		leftSwapView.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		swapViewInfos.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		swapViewBudget.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		swapViewElements.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		leftSwapView.setMinimumSize(new Dimension(300, 200));

		splitBudget = new JSplitPane(JSplitPane.VERTICAL_SPLIT, swapViewBudget, swapViewElements);
		splitBudget.setResizeWeight(0.5);
		splitBudget.setBorder(null);

		splitDroite = new JSplitPane(JSplitPane.VERTICAL_SPLIT, swapViewInfos, splitBudget);
		splitDroite.setResizeWeight(0.3);
		splitDroite.setBorder(null);

		splitMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftSwapView, splitDroite);
		splitMain.setResizeWeight(0.4);
		splitMain.setDividerLocation(520);

		tfMessages.setEditable(false);
		tfMessages.setFocusable(false);
		tfMessages.setBackground(new Color(204, 255, 204));
		tfMessages.setBorder(BorderFactory.createEtchedBorder());

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(splitMain, BorderLayout.CENTER);
		getContentPane().add(tfMessages, BorderLayout.SOUTH);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int largeur = Math.min(1350, screenSize.width);
		int hauteur = Math.min(850, screenSize.height);
		setBounds((screenSize.width - largeur) / 2, (screenSize.height - hauteur) / 2, largeur, hauteur);
	}
}
