/*
 * Shows a non-resizable dialog that lists grades from an EODisplayGroup in a four-column table.
 * Above the table are four text fields labelled short label, long label, TG code and TG label;
 * below it are Annuler and Sélectionner. The constructor stores the display group before building
 * anything, because the table model created in initGui reads from it. initComponents lays out the
 * text fields, the buttons and an empty panel. initGui then fills that panel with the table and
 * puts icons on the buttons. Getters expose the text fields, buttons and table to an outside
 * controller; Sélectionner disposes the dialog.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eoapplication.client.EOClientResourceBundle;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GradeSelectView extends javax.swing.JDialog {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GradeSelectView.class);

    private static final long serialVersionUID = 3711453775273548674L;
	private javax.swing.JButton buttonAnnuler;
    private javax.swing.JButton buttonSelectionner;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField tfFindCode;
    private javax.swing.JTextField tfFindCodeTg;
    private javax.swing.JTextField tfFindLibelle;
    private javax.swing.JTextField tfFindLibelleTg;
    private javax.swing.JPanel viewTable;
    
    
    /**
     * These four table objects are created in initGui; the constructor runs initGui, so they are
     * set once construction completes.
     */
    protected ZEOTableModel myTableModel;
    protected TableSorter myTableSorter;
    protected ZEOTable myEOTable;
    protected EODisplayGroup eod;

     
    /**
     * eod must be assigned before initGui runs, since every column and the table model are built
     * over it.
     */
    public GradeSelectView(Frame parent, boolean modal, EODisplayGroup ed) {
        super(parent, modal);
        eod = ed;
        
        initComponents();
        initGui();
    }

    private void initComponents() {

        viewTable = new javax.swing.JPanel();
        tfFindCode = new javax.swing.JTextField();
        tfFindLibelle = new javax.swing.JTextField();
        buttonSelectionner = new javax.swing.JButton();
        buttonAnnuler = new javax.swing.JButton();
        tfFindCodeTg = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        tfFindLibelleTg = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Sélection Grades");
        // The layout below can stretch the table, but since the window cannot be resized it stays
        // at the size set by setBounds.
        setResizable(false);

        // This etched border and BorderLayout are replaced in initGui, which also empties the
        // panel before inserting the table.
        viewTable.setBorder(BorderFactory.createEtchedBorder());
        viewTable.setLayout(new java.awt.BorderLayout());

        buttonSelectionner.setText("Sélectionner");
        buttonSelectionner.setIconTextGap(2);
        buttonSelectionner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSelectionnerActionPerformed(evt);
            }
        });

        buttonAnnuler.setText("Annuler");
        buttonAnnuler.setIconTextGap(2);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Lib Court ?");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Lib Long ?");

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Code TG ?");

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Lib TG ?");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the table panel prefers 712 px and may grow to fill the width. The
        // label/field pairs form one row with fixed widths, and the two buttons are pushed to the
        // right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(viewTable, GroupLayout.DEFAULT_SIZE, 712, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfFindCode, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfFindLibelle, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfFindCodeTg, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(tfFindLibelleTg, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonSelectionner, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, the row of text fields has fixed heights of 14–15 px. The table prefers 591
        // px and takes any spare height, and the 24 px buttons sit at the bottom with no gap under
        // them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(tfFindCode, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .add(tfFindLibelle, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .add(tfFindCodeTg, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .add(tfFindLibelleTg, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(viewTable, GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(buttonSelectionner, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
        );

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 748×697 dialog on the primary screen. On a 1280×1024 screen, x =
        // (1280−748)/2 = 266 and y = (1024−697)/2 = 163.
        setBounds((screenSize.width-748)/2, (screenSize.height-697)/2, 748, 697);
    }


    /**
     * Disposing ends a modal setVisible(true) in the caller; the table and its selection remain
     * reachable through getMyEOTable afterwards.
     */
    private void buttonSelectionnerActionPerformed(java.awt.event.ActionEvent evt) {

        this.dispose();

    }

 
    /**
     * Runs the dialog on its own, on the event thread, with a null display group and a throwaway
     * parent frame; closing the window ends the JVM.
     */
    public static void main(String args[]) {
    	java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                GradeSelectView dialog = new GradeSelectView(new javax.swing.JFrame(), true,null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	/**
	 * Replacing the table reference here does not change what viewTable displays; it only changes
	 * what getMyEOTable returns.
	 */
	public void setMyEOTable(ZEOTable myEOTable) {
		this.myEOTable = myEOTable;
	}

	public JTextField getTfFindCode() {
		return tfFindCode;
	}

	public void setTfFindCode(JTextField tfFindCode) {
		this.tfFindCode = tfFindCode;
	}

	public JTextField getTfFindLibelle() {
		return tfFindLibelle;
	}

	public void setTfFindLibelle(JTextField tfFindLibelle) {
		this.tfFindLibelle = tfFindLibelle;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

	public void setButtonAnnuler(JButton buttonAnnuler) {
		this.buttonAnnuler = buttonAnnuler;
	}

	public JTextField getTfFindCodeTg() {
		return tfFindCodeTg;
	}

	public JTextField getTfFindLibelleTg() {
		return tfFindLibelleTg;
	}

	public void setTfFindLibelleTg(JTextField tfFindLibelleTg) {
		this.tfFindLibelleTg = tfFindLibelleTg;
	}

	public void setTfFindCodeTg(JTextField tfFindCodeTg) {
		this.tfFindCodeTg = tfFindCodeTg;
	}

	    /**
	     * Builds the table after initComponents has created viewTable and the buttons, and after
	     * eod has been set. The icon lookups cast bundle entries to ImageIcon, so an entry of
	     * another type throws a ClassCastException.
	     */
	    private void initGui() {
	    	EOClientResourceBundle bundle = new EOClientResourceBundle();
	    	buttonSelectionner.setIcon((ImageIcon)bundle.getObject("cktl_valid_16"));
	    	buttonAnnuler.setIcon((ImageIcon)bundle.getObject("cktl_cancel_16"));
	    	
    	    // Each column binds a key of the display group's objects to a header and a width in
    	    // pixels, and the columns appear in the order they are added.
    	    Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();
	        ZEOTableModelColumn col = new ZEOTableModelColumn(eod,"grade_lcGrade","Libellé Court",125);
	        col.setAlignment(SwingConstants.LEFT);
	        myCols.add(col);
	        col = new ZEOTableModelColumn(eod,"grade_llGrade","Libellé Long",375);
	        col.setAlignment(SwingConstants.LEFT);
	        myCols.add(col);
	        col = new ZEOTableModelColumn(eod,"cGradeTg","Code TG",100);
	        col.setAlignment(SwingConstants.CENTER);
	        myCols.add(col);
	        col = new ZEOTableModelColumn(eod,"libelle","Libellé TG",375);
	        col.setAlignment(SwingConstants.LEFT);
	        myCols.add(col);

	        // The model reads rows from eod through the columns. The sorter wraps the model and
	        // the table is built on the sorter, so the sorter can only be given the table header
	        // once the table exists; that is why these three steps are in this order.
	        myTableModel = new ZEOTableModel(eod, myCols);
	        myTableSorter = new TableSorter(myTableModel);
	        myEOTable = new ZEOTable(myTableSorter);
	        myTableSorter.setTableHeader(myEOTable.getTableHeader());
	        myEOTable.setBackground(new Color(230,230,230));
	        myEOTable.setSelectionBackground(new Color(127,155,165));
	        // Several rows, contiguous or not, can be selected at once, so a caller reading the
	        // selection must expect more than one grade.
	        myEOTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    	viewTable.setLayout(new BorderLayout());
	    	viewTable.setBorder( BorderFactory.createEmptyBorder(2, 2, 2, 2));
	    	// Emptying the panel before adding means a second call would not stack another table.
	    	// The JScrollPane supplies scrolling and shows the column header, which a bare JTable
	    	// does not display.
	    	viewTable.removeAll();
	    	viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	    	

	    }

}
