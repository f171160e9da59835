/*
 * Builds the budget reimputation dialog: an exercise combo box at the top, a tabbed pane filling
 * the middle, and print and close buttons at the bottom right. The constructor lays out the
 * widgets, sizes and centres the dialog, then sets the two button icons. No tab is added here; the
 * getters and setters give outside code the combo box, the tabs and the buttons. main opens the
 * dialog on its own on the event dispatch thread.
 */
package org.zalmerix.retourpaye.client.gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReimputationView extends JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReimputationView.class);
    private static final long serialVersionUID = -8692787374265735341L;

    private JButton btnFermer;
    private JButton btnPrint;
    private JLabel jLabel1;
    /**
     * Protected, so subclasses and classes in the same package reach the combo box and the tabs
     * directly.
     */
    protected JComboBox listeExercices;
    protected JTabbedPane onglets;

    /**
	 * Constructeur
	 */
	public ReimputationView() {	
		super();
		// initComponents must run first, because initGui sets icons on the buttons it creates.
		initComponents();
		initGui();
	}
	
    /**
     * Cree le JDialog.
     */
    private void initComponents() {

        listeExercices = new JComboBox<Object>();
        jLabel1 = new JLabel();
        onglets = new JTabbedPane();
        btnFermer = new JButton();
        btnPrint = new JButton();

        // DISPOSE_ON_CLOSE frees the dialog on close without ending the JVM; main adds its own
        // exit for runs on its own.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("GRH-RETOUR-PAYE - Réimputations Budgétaires");

        // The combo box starts with four fixed strings; outside code can change its model through
        // getListeExercices.
        listeExercices.setModel(new DefaultComboBoxModel<Object>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Exercice :");

        btnFermer.setText("Fermer");
        btnFermer.setToolTipText("Fermer");
        
        btnPrint.setText("Imprimer");
        btnPrint.setToolTipText("Imprimer la liste des réimputations pour l'exercice sélectionné");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Three horizontal rows: the tabs after a 20-pixel left margin, the label and combo box on
        // the left with a stretchable gap after them, and the two buttons pushed right by a
        // stretchable leading gap, with 23 pixels after Fermer.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(onglets, GroupLayout.DEFAULT_SIZE, 964, Short.MAX_VALUE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(listeExercices, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(782, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(701, Short.MAX_VALUE)
                .add(btnPrint, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnFermer, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .add(23, 23, 23))
        );
        // Vertically the label and combo box share a baseline, a larger unrelated gap follows, the
        // tabs take all extra height, and the two buttons share a baseline at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(listeExercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(onglets, GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnFermer)
                    .add(btnPrint))
                .addContainerGap())
        );

        // setSize must come before setLocationRelativeTo(null), which centres the dialog on screen
        // using its current size.
        setSize(new Dimension(1010, 673));
        setLocationRelativeTo(null);
    }


    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String args[]) {
        // Creating and showing the dialog runs through invokeLater on the event dispatch thread,
        // as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ReimputationView dialog = new ReimputationView();
                dialog.addWindowListener(new WindowAdapter() {
                    // Closing the window ends the process; without this, DISPOSE_ON_CLOSE would
                    // only dispose the dialog.
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    public JTabbedPane getOnglets() {
        return onglets;
    }

    public JButton getBtnPrint() {
		return btnPrint;
	}

	public void setBtnPrint(JButton btnPrint) {
		this.btnPrint = btnPrint;
	}

	public void setOnglets(JTabbedPane onglets) {
        this.onglets = onglets;
    }

    public JComboBox getListeExercices() {
        return listeExercices;
    }

    public void setListeExercices(JComboBox listeExercices) {
        this.listeExercices = listeExercices;
    }

    public JButton getBtnFermer() {
        return btnFermer;
    }

    public void setBtnFermer(JButton btnFermer) {
        this.btnFermer = btnFermer;
    }
    
	private void initGui() {
        // Both buttons keep the text set in initComponents and gain these icons beside it.
        btnFermer.setIcon(RetourPayeIcones.ICON_CLOSE);
        btnPrint.setIcon(RetourPayeIcones.ICON_PRINTER_16);
	}   
}
