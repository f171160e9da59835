/*
 * Builds a Swing dialog with a filter row above a tabbed pane that fills the rest of the window.
 * The filter row holds the listeExercices combo, start and end period combos, and a ministry
 * combo. The constructor creates and lays out every component in initComponents, then runs
 * initGui. Callers fill the two period combos from WebObjects NSArray lists through the NSArray
 * setters, and reach the other combos and the tabbed pane through the getters; the class loads no
 * data itself. main opens the dialog on its own and ends the process when it is closed.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditionsPersoView extends javax.swing.JDialog {

    private static final Logger LOGGER = LoggerFactory.getLogger(EditionsPersoView.class);
    private static final long serialVersionUID = -851378419194716260L;

    /**
     * initComponents must run before initGui, because it creates every component that later steps
     * can touch.
     */
    public EditionsPersoView(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initGui();
    }
    
    private void initComponents() {

        periodeDebut = new javax.swing.JComboBox();
        listeExercices = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        onglets = new javax.swing.JTabbedPane();
        jLabel3 = new javax.swing.JLabel();
        listeMinisteres = new javax.swing.JComboBox();
        periodeFin = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("GRH-RETOUR-PAYE - Gestion Editions Personnalisées");

        periodeDebut.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Not focusable, so Tab navigation skips the start and end period combos while the mouse
        // still opens them.
        periodeDebut.setFocusable(false);
        periodeDebut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periodeDebutActionPerformed(evt);
            }
        });

        listeExercices.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Période : ");

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Ministère :");

        listeMinisteres.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        periodeFin.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        periodeFin.setFocusable(false);
        periodeFin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periodeFinActionPerformed(evt);
            }
        });

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("à");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the tabbed pane is indented 20 pixels and stretches with the window, while
        // the filter row keeps fixed widths. The gap before the ministry label starts at 288 and
        // absorbs any extra width, which keeps the ministry label and combo against the right
        // edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(onglets, GroupLayout.DEFAULT_SIZE, 924, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeExercices, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(periodeDebut, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(periodeFin, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 288, Short.MAX_VALUE)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeMinisteres, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the whole filter row shares one baseline, so the labels line up with the
        // text inside the combos. The tabbed pane below starts at 553 pixels tall and takes any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(listeMinisteres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(listeExercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(periodeDebut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(periodeFin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(onglets, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Centres a 970 by 645 window. On a 1920 by 1080 screen, x = (1920 - 970) / 2 = 475 and y
        // = (1080 - 645) / 2 = 217 after integer division. A screen smaller than the dialog gives
        // negative coordinates.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-970)/2, (screenSize.height-645)/2, 970, 645);
    }

    private void periodeDebutActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void periodeFinActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Builds the dialog on the Swing event thread with a fresh JFrame as owner. Because the dialog
     * is modal, setVisible blocks until it closes, and closing the window exits the JVM.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                EditionsPersoView dialog = new EditionsPersoView(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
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

	/**
	 * Replaces only the field reference. The tabbed pane already placed in the layout stays on
	 * screen, so getOnglets then returns a component that is not displayed unless the caller adds
	 * it somewhere.
	 */
	public void setOnglets(JTabbedPane onglets) {
		this.onglets = onglets;
	}
	
	/**
	 * Empties the start-period combo and adds every element of liste in order, so the first added
	 * element becomes the selection. An empty list leaves the combo empty, and a null list throws
	 * NullPointerException at liste.count().
	 */
	public void setPeriodeDebut(NSArray liste)	{
		periodeDebut.removeAllItems();
		for (int i = 0; i < liste.count(); i++)	{
			periodeDebut.addItem(liste.objectAtIndex(i));
		}
	}

	/**
	 * Same refill for the end-period combo. The start and end lists are set independently, so
	 * nothing here keeps the end period after the start period.
	 */
	public void setPeriodeFin(NSArray liste)	{
		periodeFin.removeAllItems();
		for (int i = 0; i < liste.count(); i++)	{
			periodeFin.addItem(liste.objectAtIndex(i));
		}
	}

	public JComboBox getListeMinisteres() {
		return listeMinisteres;
	}

	public void setListeMinisteres(JComboBox listeMinisteres) {
		this.listeMinisteres = listeMinisteres;
	}

	public JComboBox getListeExercices() {
		return listeExercices;
	}

	public void setListeExercices(JComboBox listeExercices) {
		this.listeExercices = listeExercices;
	}

	private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
	protected JComboBox listeExercices;
	protected JComboBox listeMinisteres;
    protected JTabbedPane onglets;
    protected JComboBox periodeDebut;
    protected JComboBox periodeFin;
    
    private void initGui() {
    }

	public JComboBox getPeriodeDebut() {
		return periodeDebut;
	}

	/**
	 * Overloads setPeriodeDebut(NSArray) but swaps the combo object instead of its items. A bare
	 * null argument does not compile, because both overloads accept it.
	 */
	public void setPeriodeDebut(JComboBox periodeDebut) {
		this.periodeDebut = periodeDebut;
	}

	public JComboBox getPeriodeFin() {
		return periodeFin;
	}

	public void setPeriodeFin(JComboBox periodeFin) {
		this.periodeFin = periodeFin;
	}
}
