/*
 * Builds the budget management window: a top row of filters (start and end month, fiscal year,
 * ministry, UB) plus a bold status label, above a tabbed pane that fills the rest of the frame.
 * The constructor stores the Sifac flag, then initComponents creates and lays out every component,
 * then initGui relabels the UB label. That order matters because initGui writes to a label that
 * only exists once initComponents has run. The frame loads no data itself; it exposes its combo
 * boxes, tab pane and status label through getters and setters.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vue principale dans laquelle se trouvent plusieurs onglets pour les
 * différents tableaux de gestion budgétaire
 */
public class BudgetView extends JFrame {

	private static final Logger LOGGER = LoggerFactory.getLogger(BudgetView.class);
	
	/**
	 * JFrame is Serializable, so a fixed id keeps serialized forms compatible across builds.
	 */
	private static final long serialVersionUID = -6195866169790317637L;
    private JLabel jLabel1;
    /**
     * The combo boxes and the tab pane are protected so subclasses can reach them directly as well
     * as through the accessors below.
     */
    protected JComboBox listeExercices;
    private JLabel jLabel3;
    private JLabel jLabel4;
    protected JComboBox listeMinisteres;
    protected JComboBox listeMois;
    protected JComboBox listeMoisFin;
    protected JComboBox listeUbs;
    private JLabel lblUB;
    protected JTabbedPane onglets;
    /**
     * Chooses the caption of the UB label in initGui: "C.F." when true, "UB" otherwise.
     */
    private boolean useSifac;
    private JLabel lblEtatTrainPaye;

	public BudgetView(boolean useSifac) {
	    this.useSifac = useSifac;
		initComponents();
		initGui();
	}

    private void initComponents() {

        listeMois = new JComboBox();
        jLabel1 = new JLabel();
        listeUbs = new JComboBox();
        lblUB = new JLabel();
        onglets = new JTabbedPane();
        jLabel3 = new JLabel();
        listeMinisteres = new JComboBox();
        listeExercices = new JComboBox();
        listeMoisFin = new JComboBox();
        jLabel4 = new JLabel();
        lblEtatTrainPaye = new JLabel();

        // Closing the window disposes only this frame; it does not end the application.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("GRH-RETOUR-PAYE - Gestion Budgétaire et comptable");

        listeMois.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The two month selectors cannot take keyboard focus, so they are changed with the mouse
        // rather than by tabbing to them.
        listeMois.setFocusable(false);
        listeMois.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                listeMoisActionPerformed(evt);
            }
        });

        // Right alignment keeps each caption flush against the selector that follows it.
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Période : ");

        listeUbs.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblUB.setHorizontalAlignment(SwingConstants.RIGHT);
        lblUB.setText("UB :");

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Ministère :");

        listeMinisteres.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        listeExercices.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        listeMoisFin.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        listeMoisFin.setFocusable(false);
        listeMoisFin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                listeMoisFinActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("à ");

        // Style 1 is Font.BOLD, giving a 15-point bold status line; if that font family is absent,
        // Java substitutes its default font.
        lblEtatTrainPaye.setFont(new Font("Ubuntu", 1, 15)); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally two rows share the width: the tab pane, indented 20 pixels, and the filter
        // row. In the filter row only the status label has an unbounded maximum, so it takes any
        // extra width while the selectors keep their preferred widths (156 for each month list,
        // 124 for the fiscal year).
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(onglets, GroupLayout.DEFAULT_SIZE, 1075, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeMois, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeMoisFin, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeExercices, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(lblEtatTrainPaye, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeMinisteres, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lblUB, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(listeUbs, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the filters sit on one baseline-aligned row, and the tab pane below has an
        // unbounded maximum height, so it takes all the extra height when the window grows.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(listeMois, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(listeUbs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(listeMoisFin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(listeExercices, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblUB)
                    .add(listeMinisteres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(2, lblEtatTrainPaye, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(onglets, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The explicit size is applied after the layout is built, so the frame opens at 1121 by
        // 677 instead of its packed preferred size; a null argument then centres it on the screen.
        setSize(new Dimension(1121, 677));
        setLocationRelativeTo(null);
    }

    private void listeMoisActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    private void listeMoisFinActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    public JTabbedPane getOnglets() {
        return onglets;
    }

    /**
     * Replacing a component through a setter changes only the field; the layout keeps showing the
     * component created in initComponents.
     */
    public void setOnglets(JTabbedPane onglets) {
        this.onglets = onglets;
    }

	/**
	 * JComboBox selects the object only if its model already holds it (or if the box is editable),
	 * so the fiscal years must be loaded into the model before this call.
	 */
	public void setSelectedExercice(Object exercice) {
		listeExercices.setSelectedItem(exercice);
	}

	public JComboBox getListeMoisFin() {
		return listeMoisFin;
	}

	/**
	 * Returns the UB label, whose text initGui sets from the Sifac flag.
	 */
	public JLabel getjLabel2() {
		return lblUB;
	}
	
	public JLabel getjLabel3() {
		return jLabel3;
	}

	public JLabel getjLabel4() {
		return jLabel4;
	}

	public void setListeMoisFin(JComboBox listeMoisFin) {
		this.listeMoisFin = listeMoisFin;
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

	public JComboBox getListeMois() {
		return listeMois;
	}

	public void setListeMois(JComboBox listeMois) {
		this.listeMois = listeMois;
	}

	public JComboBox getListeUbs() {
		return listeUbs;
	}

	public void setListeUbs(JComboBox listeUbs) {
		this.listeUbs = listeUbs;
	}
	
    private void initGui() {
        // Overrides the "UB :" caption set in initComponents; it must run after that method, while
        // lblUB is already built.
        lblUB.setText(useSifac ? "C.F." : "UB");
    }

    /**
     * Exposed so that callers can set the status text shown in the bold label of the filter row.
     */
    public JLabel getLblEtatTrainPaye() {
        return lblEtatTrainPaye;
    }
	
}
