/*
 * A modal Swing dialog showing a right-aligned prompt label, a centred amount field of fixed
 * width, and Annuler and Valider buttons, laid out with the jdesktop GroupLayout at 365 by 142
 * pixels centred on screen. The constructor builds the components first and only then sets the
 * button icons in initGui. The dialog's own button handlers are empty, and behaviour comes from
 * listeners that other code adds through getButtonValider, getButtonAnnuler and getTfValeur. main
 * shows it alone and stops the JVM when its window is closed.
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

public class AskForValeurView extends javax.swing.JDialog {
	
    /** Logger pour cette classe */
	private static final Logger LOGGER = LoggerFactory.getLogger(AskForValeurView.class);

	private static final long serialVersionUID = -965525503288118195L;

	protected JButton buttonAnnuler;
    protected JButton buttonValider;
    private JLabel tfPrompt;
    public JTextField tfValeur;

    /**
     * Order matters, because initGui dereferences the buttons that initComponents creates. With
     * modal true, setVisible(true) does not return until the dialog is hidden or disposed.
     */
    public AskForValeurView(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initGui();
    }

    private void initComponents() {
        buttonValider = new JButton();
        tfPrompt = new JLabel();
        tfValeur = new JTextField();
        buttonAnnuler = new JButton();

        // The title-bar close disposes the dialog and ends a caller's modal wait without any
        // button handler running.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Saisie / Modification d'un véhicule");
        setResizable(false);

        buttonValider.setText("Valider");
        buttonValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonValiderActionPerformed(evt);
            }
        });

        tfPrompt.setHorizontalAlignment(SwingConstants.RIGHT);
        tfPrompt.setText("Valeur :");

        tfValeur.setHorizontalAlignment(SwingConstants.CENTER);
        tfValeur.setToolTipText("Code Element");

        buttonAnnuler.setText("Annuler");
        buttonAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonAnnulerActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, two rows share one parallel group. The buttons start after a fixed 142 px
        // indent, Annuler then Valider at 96 px each. The prompt row starts at the container gap,
        // with the label fixed at 160 px and the field at 92 px, so the field never widens for
        // longer input. A trailing gap of 9 px preferred may stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(142, 142, 142)
                        .add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonValider, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(tfPrompt, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfValeur, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(9, Short.MAX_VALUE))
        );
        // Vertically, a 24 px top gap comes first, then prompt and field on one baseline, then a
        // 26 px preferred gap that may stretch, then the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfPrompt)
                    .add(tfValeur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonValider)
                    .add(buttonAnnuler))
                .addContainerGap())
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses the same integer-division centring: on a 1366 by 768 screen, x = 1001/2 = 500 and y
        // = 626/2 = 313. setResizable(false) keeps this size.
        setBounds((screenSize.width-365)/2, (screenSize.height-142)/2, 365, 142);
    }

    /**
     * Left empty, so a click has effect only through listeners that other code registers.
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
            	AskForValeurView dialog = new AskForValeurView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        // windowClosing fires before the DISPOSE_ON_CLOSE dispose, so the
                        // standalone run exits here.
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
		this.buttonAnnuler = buttonAnnuler;
	}


	/**
	 * @return the buttonValider
	 */
	public JButton getButtonValider() {
		return buttonValider;
	}


	public JLabel getTfPrompt() {
		return tfPrompt;
	}

	public void setTfPrompt(JLabel tfPrompt) {
		this.tfPrompt = tfPrompt;
	}

	/**
	 * @param buttonValider the buttonValider to set
	 */
	public void setButtonValider(JButton buttonValider) {
		this.buttonValider = buttonValider;
	}


	/**
	 * @return the tfValeur
	 */
	public JTextField getTfValeur() {
		return tfValeur;
	}


	/**
	 * @param tfValeur the tfValeur to set
	 */
	public void setTfValeur(JTextField tfValeur) {
		// Only the field is replaced. The new field sits outside the layout and lacks any listener
		// AskForValeur attached to the old one.
		this.tfValeur = tfValeur;
	}
	
    private void initGui()
    {
        buttonValider.setIcon(RetourPayeIcones.ICON_VALID);
        buttonAnnuler.setIcon(RetourPayeIcones.ICON_CANCEL);
    }
}
