/*
 * A modal Swing dialog with a right-aligned label, a centred text field, and Annuler and Valider
 * buttons, laid out with the jdesktop GroupLayout at a fixed 365 by 142 pixels centred on screen.
 * The constructor builds the components, then initGui puts icons on the two buttons. Its own
 * button handlers are empty, so confirming or cancelling acts only through listeners that other
 * code registers via the getters. The text field is also reachable as a public field. main shows
 * the dialog alone and ends the JVM when its window closes.
 */
package org.zalmerix.retourpaye.common.utilities;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AskForStringView extends javax.swing.JDialog {
	
    /** Logger pour cette classe */
	private static final Logger LOGGER = LoggerFactory.getLogger(AskForStringView.class);

	private static final long serialVersionUID = -1373634604940400129L;

	protected JButton buttonAnnuler;
    protected JButton buttonValider;
    private JLabel lblTitre;
    public JTextField tfLibelle;

    /**
     * With modal true, setVisible(true) blocks its caller until the dialog is hidden or disposed.
     * initComponents must run before initGui, which calls setIcon on buttons that stay null until
     * initComponents creates them.
     */
    public AskForStringView(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initGui();
    }

    private void initComponents() {
        buttonValider = new JButton();
        lblTitre = new JLabel();
        tfLibelle = new JTextField();
        buttonAnnuler = new JButton();

        // Closing from the title bar disposes the dialog, which also releases a caller blocked in
        // a modal setVisible.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Saisie / Modification d'un véhicule");
        setResizable(false);

        buttonValider.setText("Valider");
        buttonValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonValiderActionPerformed(evt);
            }
        });

        lblTitre.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTitre.setText("Valeur :");

        tfLibelle.setHorizontalAlignment(SwingConstants.CENTER);
        tfLibelle.setToolTipText("Code Element");

        buttonAnnuler.setText("Annuler");
        buttonAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAnnulerActionPerformed(evt);
            }
        });

        // Horizontally, the label is fixed at 148 px, followed by a 4 px gap and the field at 185
        // px preferred and free to grow. The 96 px buttons sit right-aligned on their own row,
        // Annuler left of Valider.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(lblTitre, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                        .add(4, 4, 4)
                        .add(tfLibelle, GroupLayout.DEFAULT_SIZE, 185, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonValider, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, a 24 px top gap comes first, then label and field on one baseline, then a
        // gap of 31 px preferred that may stretch, then both buttons on one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblTitre)
                    .add(tfLibelle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 31, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonValider)
                    .add(buttonAnnuler))
                .addContainerGap())
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The size is fixed at 365 by 142 and centred by integer division: on a 1920 by 1080
        // screen, x = (1920-365)/2 = 777 and y = (1080-142)/2 = 469.
        setBounds((screenSize.width-365)/2, (screenSize.height-142)/2, 365, 142);
    }

    /**
     * Empty, so a click does nothing by itself.
     */
    private void buttonValiderActionPerformed(ActionEvent evt) {
    }

    private void buttonAnnulerActionPerformed(ActionEvent evt) {
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A JFrame that is never made visible serves as owner. Closing exits through
                // System.exit, since windowClosing fires before the dispose.
                AskForStringView dialog = new AskForStringView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    
	/**
	 * @return the buttonAnnuler
	 */
	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}


	/**
	 * @param buttonAnnuler the buttonAnnuler to set
	 */
	public void setButtonAnnuler(JButton buttonAnnuler) {
		// Only the field changes. The new button is not put into the layout and gets neither the
		// listener nor the icon set at construction.
		this.buttonAnnuler = buttonAnnuler;
	}


	/**
	 * @return the buttonValider
	 */
	public JButton getButtonValider() {
		return buttonValider;
	}


	/**
	 * @param buttonValider the buttonValider to set
	 */
	public void setButtonValider(JButton buttonValider) {
		this.buttonValider = buttonValider;
	}


	/**
	 * @return the lblTitre
	 */
	public JLabel getLblTitre() {
		return lblTitre;
	}


	/**
	 * @param lblTitre the lblTitre to set
	 */
	public void setLblTitre(JLabel lblTitre) {
		this.lblTitre = lblTitre;
	}


	/**
	 * @return the tfLibelle
	 */
	public JTextField getTfLibelle() {
		return tfLibelle;
	}


	/**
	 * @param tfValeur the tfLibelle to set
	 */
	public void setTfLibelle(JTextField tfValeur) {
		this.tfLibelle = tfValeur;
	}
	
    private void initGui()
    {
        buttonValider.setIcon(RetourPayeIcones.ICON_VALID);
        buttonAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
    }
}
