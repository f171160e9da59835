/*
 * Shows a dialog for entering a new agent: last name, first name, INSEE, folder number, ministry
 * code and management code. The constructor builds the widgets and their layout, puts icons on the
 * two buttons, then replaces the folder-number placeholders with five fixed codes. The
 * management-code list keeps its placeholder items until a caller passes an NSArray to
 * setCodesGestion. Every widget is reachable through a getter, so an outside controller can read
 * the fields or attach listeners. A setter changes what its getter returns but not the component
 * already placed in the layout. Valider disposes the dialog.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eoapplication.client.EOClientResourceBundle;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FicheAgentView extends javax.swing.JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(FicheAgentView.class);

    private static final long serialVersionUID = 721659709686646841L;
	/**
	 * All widget fields below are null until initComponents assigns them, so every later method
	 * depends on it having run first.
	 */
	private javax.swing.JButton buttonAnnuler;
    private javax.swing.JButton buttonValider;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JComboBox listeCodesGestion;
    private javax.swing.JComboBox listeNosDossier;
    private javax.swing.JTextField tfCodeMinistere;
    private javax.swing.JTextField tfInsee;
    private javax.swing.JTextField tfNom;
    private javax.swing.JTextField tfPrenom;
 
    /**
     * The call order matters: initGui and setNosDossier both dereference buttons and combo boxes
     * that only exist once initComponents has returned, so moving either call above it ends in a
     * NullPointerException.
     */
    public FicheAgentView(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initGui();
        this.setNosDossier();
    }

    private void initComponents() {

        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        listeCodesGestion = new javax.swing.JComboBox<>();
        buttonAnnuler = new javax.swing.JButton();
        buttonValider = new javax.swing.JButton();
        listeNosDossier = new javax.swing.JComboBox<>();
        tfNom = new javax.swing.JTextField();
        tfPrenom = new javax.swing.JTextField();
        tfInsee = new javax.swing.JTextField();
        tfCodeMinistere = new javax.swing.JTextField();

        // The title-bar close button has no effect of its own; the dialog only goes away through
        // dispose or a WindowListener added by the caller, as main does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Ajout d'un nouvel agent");
        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Nom :");

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("INSEE :");

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("No Dossier :");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Prénom :");

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Code Ministère :");

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Gestion :");

        // These four entries only fill the list until a caller supplies real codes through
        // setCodesGestion.
        listeCodesGestion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        buttonAnnuler.setText("Annuler");
        buttonAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAnnulerActionPerformed(evt);
            }
        });

        buttonValider.setText("Valider");
        buttonValider.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonValiderActionPerformed(evt);
            }
        });

        // Placeholder model that the constructor replaces straight away through setNosDossier.
        listeNosDossier.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the Nom and Prénom rows are indented 24 px, with 56 px labels and 204 px
        // text fields that may grow. The Gestion row and the two buttons are right-aligned. INSEE
        // sits on its own row, and the folder-number, ministry-label and ministry-code widgets
        // share one row. A fixed 246 px gap closes every row on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfPrenom, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))
                            .add(layout.createSequentialGroup()
                                .add(jLabel2, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfNom, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE))))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(listeCodesGestion, 0, 103, Short.MAX_VALUE))
                            .add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonValider, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                .add(39, 39, 39)
                                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfInsee, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jLabel4, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(listeNosDossier, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfCodeMinistere, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)))
                .add(246, 246, 246))
        );
        // Vertically, the rows run Nom, Prénom, INSEE, folder plus ministry code, then Gestion,
        // each baseline-aligned with its label. The gap before the buttons prefers 64 px and has
        // no upper limit, so any extra height goes there and the buttons stay at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(29, 29, 29)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(tfNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(tfPrenom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(tfInsee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jLabel6)
                    .add(listeNosDossier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfCodeMinistere, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(19, 19, 19)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(listeCodesGestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 64, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonValider)
                    .add(buttonAnnuler))
                .addContainerGap())
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 334×328 dialog on the primary screen. On a 1920×1080 screen, x =
        // (1920−334)/2 = 793 and y = (1080−328)/2 = 376. A screen smaller than the dialog gives a
        // negative origin.
        setBounds((screenSize.width-334)/2, (screenSize.height-328)/2, 334, 328);
    }

    

    /**
     * Disposing releases the window and, for a modal dialog, lets the caller's setVisible(true)
     * return; the Swing components and their text stay readable through the getters afterwards.
     */
    private void buttonValiderActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();

    }

    private void buttonAnnulerActionPerformed(java.awt.event.ActionEvent evt) {


    }
  
    /**
     * Runs the dialog on its own, on the event thread, with a throwaway JFrame as parent. Because
     * the dialog ignores the close button, the listener added here ends the JVM when the window is
     * closed.
     */
    public static void main(String args[]) {
    	java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                FicheAgentView dialog = new FicheAgentView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            
            }
        });
    }

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

	public void setButtonAnnuler(JButton buttonAnnuler) {
		this.buttonAnnuler = buttonAnnuler;
	}

	public JComboBox getListeCodesGestion() {
		return listeCodesGestion;
	}

	public void setListeCodesGestion(JComboBox listeCodesGestion) {
		this.listeCodesGestion = listeCodesGestion;
	}

	public JComboBox getListeNosDossier() {
		return listeNosDossier;
	}

	public void setListeNosDossier(JComboBox listeNosDossier) {
		this.listeNosDossier = listeNosDossier;
	}

	public JTextField getTfCodeMinistere() {
		return tfCodeMinistere;
	}

	public void setTfCodeMinistere(JTextField tfCodeMinistere) {
		this.tfCodeMinistere = tfCodeMinistere;
	}

	public JTextField getTfInsee() {
		return tfInsee;
	}

	public void setTfInsee(JTextField tfInsee) {
		this.tfInsee = tfInsee;
	}

	public JTextField getTfNom() {
		return tfNom;
	}

	public void setTfNom(JTextField tfNom) {
		this.tfNom = tfNom;
	}

	public JTextField getTfPrenom() {
		return tfPrenom;
	}

	public void setTfPrenom(JTextField tfPrenom) {
		this.tfPrenom = tfPrenom;
	}

	public JButton getButtonValider() {
		return buttonValider;
	}

	public void setButtonValider(JButton buttonValider) {
		this.buttonValider = buttonValider;
	}
	
	/**
	 * Clears the list first so that the placeholders, or codes from an earlier call, are not kept
	 * alongside the new ones. The five codes are added in this order. Because the model is empty
	 * with no selection when "00" arrives, DefaultComboBoxModel selects "00".
	 */
	public void setNosDossier() {

		listeNosDossier.removeAllItems();
		listeNosDossier.addItem("00");
		listeNosDossier.addItem("10");
		listeNosDossier.addItem("20");
		listeNosDossier.addItem("30");
		listeNosDossier.addItem("70");


	}
	
	/**
	 * Rebuilds the management list from the array in index order, one entry per element,
	 * duplicates included. An empty array leaves the list empty with nothing selected. A null
	 * array fails at count() after the old items have already been removed.
	 */
	public void setCodesGestion(NSArray codes) {

		listeCodesGestion.removeAllItems();
		for (int i=0;i<codes.count();i++) {
			listeCodesGestion.addItem(codes.objectAtIndex(i));
		}



	}
	
	  /**
	   * Looks up the button icons by key in the client resource bundle. The cast requires each
	   * entry to be an ImageIcon, otherwise construction fails with a ClassCastException.
	   */
	  private void initGui() {
	    	EOClientResourceBundle bundle = new EOClientResourceBundle();

	    	buttonValider.setIcon((ImageIcon)bundle.getObject("valid2"));
	    	buttonAnnuler.setIcon((ImageIcon)bundle.getObject("cancel"));


	    }
}
