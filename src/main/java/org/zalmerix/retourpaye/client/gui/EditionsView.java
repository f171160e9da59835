/*
 * Shows a dialog that lists the records of an EODisplayGroup in a sortable table with CODE,
 * Observations, Template Excel and Local columns. Beside the table is a stack of add, modify and
 * delete icon buttons. Below it is a green text area with its own save button, with month and year
 * combos at the top and Exporter and Fermer at the bottom. The display group must be stored before
 * initComponents and initGui run, since initGui binds every column to it. Only Fermer gets a
 * listener here, and it disposes the dialog; callers reach the other buttons and the combos
 * through the getters, and setListeMois fills the month combo from a string array.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditionsView extends javax.swing.JDialog {

    private static final Logger LOGGER = LoggerFactory.getLogger(EditionsView.class);
    private static final long serialVersionUID = -1266171148331711560L;

    /**
     * The field initializer has already created an empty EODisplayGroup, and this assignment
     * replaces it. A null argument, as main passes, therefore leaves eod null when initGui builds
     * the columns.
     */
    public EditionsView(java.awt.Frame parent, boolean modal, EODisplayGroup displayGroup) {
        super(parent, modal);
        eod = displayGroup;
        initComponents();
        initGui();
    }

    private void initComponents() {

        popupMois = new javax.swing.JComboBox();
        popupAnnee = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        btnFermer = new javax.swing.JButton();
        btnExporter = new javax.swing.JButton();
        viewTable = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        consoleSql = new javax.swing.JTextArea();
        btnSaveSql = new javax.swing.JButton();
        btnAjouter = new javax.swing.JButton();
        btnModifier = new javax.swing.JButton();
        btnSupprimer = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PAF - Exports Personnalisées");

        popupMois.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Not focusable, so Tab navigation skips the month combo.
        popupMois.setFocusable(false);
        popupMois.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popupMoisActionPerformed(evt);
            }
        });

        popupAnnee.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("Période : ");

        btnFermer.setText("Fermer");
        // Fermer is the only button wired in this file; its handler disposes the dialog.
        btnFermer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFermerActionPerformed(evt);
            }
        });

        btnExporter.setText("Exporter");

        // initGui later puts the table's scroll pane in the centre of this panel.
        viewTable.setLayout(new java.awt.BorderLayout());

        // Light green background. The 20 columns and 5 rows only set the preferred size; the
        // scroll pane around the area lets longer text scroll.
        consoleSql.setBackground(new java.awt.Color(204, 255, 204));
        consoleSql.setColumns(20);
        consoleSql.setRows(5);
        jScrollPane1.setViewportView(consoleSql);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, a gap of at least 779 pixels grows before Exporter and Fermer, keeping
        // them at the right. The table panel and the text area start 20 pixels in and share a
        // stretching 943-pixel width. A 27-pixel column of icon buttons sits to their right, 13
        // pixels from the edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(779, Short.MAX_VALUE)
                .add(btnExporter, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnFermer, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, viewTable, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 943, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(popupMois, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(popupAnnee, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .add(546, 546, 546)))
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnSaveSql, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .add(btnAjouter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .add(btnModifier, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .add(btnSupprimer, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .add(13, 13, 13))
        );
        // Vertically, the table panel stays 173 pixels tall, with Ajouter, Modifier and Supprimer
        // stacked beside it at 26 pixels each. After a 4-pixel gap, the text area starts at 402
        // pixels and takes all extra height, with the save button beside its top. Fermer and
        // Exporter share a baseline at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(popupMois, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(popupAnnee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(viewTable, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(btnAjouter, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnModifier, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnSupprimer, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))).add(4, 4, 4)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE)
                    .add(btnSaveSql, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnFermer)
                    .add(btnExporter))
                .addContainerGap())
        );

        // Centres a 1025 by 695 window. On a 1920 by 1080 screen, x = (1920 - 1025) / 2 = 447 and
        // y = (1080 - 695) / 2 = 192, both rounded down by integer division.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-1025)/2, (screenSize.height-695)/2, 1025, 695);
    }

    private void popupMoisActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Disposing releases the dialog's window, the same effect the title-bar close button has under
     * DISPOSE_ON_CLOSE.
     */
    private void btnFermerActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    /**
     * Opens the dialog on the Swing event thread with a null display group, and exits the JVM when
     * the window closes.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                EditionsView dialog = new EditionsView(new javax.swing.JFrame(), true, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * The constructor reassigns this field before any component is built, so this initial group is
     * never bound to the table.
     */
    protected EODisplayGroup eod = new EODisplayGroup();
    /**
     * The table chain is built in initGui: myTableModel reads rows from eod, myTableSorter wraps
     * the model, and myEOTable displays the sorter.
     */
    protected ZEOTableModel myTableModel;
    protected TableSorter myTableSorter;
    protected ZEOTable myEOTable;
    private JButton btnAjouter;
    private JButton btnExporter;
    private JButton btnFermer;
    private JButton btnModifier;
    private JButton btnSaveSql;
    private JButton btnSupprimer;
    private JTextArea consoleSql;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    protected JComboBox popupAnnee;
    protected JComboBox popupMois;
    private JPanel viewTable;
    
	/**
	 * Empties the month combo and adds every string of liste in order. An empty array leaves the
	 * combo empty, and a null array throws NullPointerException at liste.length.
	 */
	public void setListeMois(String[] liste)	{
		popupMois.removeAllItems();
		for (int i = 0; i < liste.length; i++)	{
			popupMois.addItem(liste[i]);
		}
	}

    private void initGui() {
    	
    	btnFermer.setIcon(RetourPayeIcones.ICON_CLOSE);
    	btnExporter.setIcon(RetourPayeIcones.ICON_EXCEL_22);
    	btnAjouter.setIcon(RetourPayeIcones.ICON_ADD);
    	btnModifier.setIcon(RetourPayeIcones.ICON_UPDATE);
    	btnSupprimer.setIcon(RetourPayeIcones.ICON_DELETE);
    	btnSaveSql.setIcon(RetourPayeIcones.ICON_OK);
    	
		// Columns are added in the order CODE, Observations, Template Excel, Local, with widths
		// 130, 450, 100 and 50. The first three are left-aligned and Local is centred.
		java.util.Vector<ZEOTableModelColumn> myCols = new java.util.Vector<ZEOTableModelColumn>();
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, "code","CODE",130);
		col.setAlignment(javax.swing.SwingConstants.LEFT);
		myCols.add(col);
		col = new ZEOTableModelColumn(eod, "observations","Observations",450);
		col.setAlignment(javax.swing.SwingConstants.LEFT);
		myCols.add(col);
		col = new ZEOTableModelColumn(eod, "template","Template Excel",100);
		col.setAlignment(javax.swing.SwingConstants.LEFT);
		myCols.add(col);
		col = new ZEOTableModelColumn(eod, "temLocal","Local",50);
		col.setAlignment(javax.swing.SwingConstants.CENTER);
		myCols.add(col);

		// The model, sorter and table are built in this order because each wraps the previous one.
		// The header is handed to the sorter only after myEOTable exists, since the header comes
		// from the table.
		myTableModel = new ZEOTableModel(eod,myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
    	myEOTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
    	myEOTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Several rows, contiguous or not, can be selected at once.
		myEOTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		// removeAll clears anything already in the panel, so it ends up holding only the scroll
		// pane around the table. The empty 2-pixel border keeps the table off the panel edge.
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable),BorderLayout.CENTER);

    }

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	/**
	 * Replaces only the field. The table already inside viewTable stays on screen, while
	 * getMyEOTable returns the new object.
	 */
	public void setMyEOTable(ZEOTable myEOTable) {
		this.myEOTable = myEOTable;
	}

	public JButton getBtnAjouter() {
		return btnAjouter;
	}

	public void setBtnAjouter(JButton btnAjouter) {
		this.btnAjouter = btnAjouter;
	}

	public JButton getBtnExporter() {
		return btnExporter;
	}

	public void setBtnExporter(JButton btnExporter) {
		this.btnExporter = btnExporter;
	}

	public JButton getBtnFermer() {
		return btnFermer;
	}

	public void setBtnFermer(JButton btnFermer) {
		this.btnFermer = btnFermer;
	}

	public JButton getBtnModifier() {
		return btnModifier;
	}

	public void setBtnModifier(JButton btnModifier) {
		this.btnModifier = btnModifier;
	}

	public JButton getBtnSaveSql() {
		return btnSaveSql;
	}

	public void setBtnSaveSql(JButton btnSaveSql) {
		this.btnSaveSql = btnSaveSql;
	}

	public JButton getBtnSupprimer() {
		return btnSupprimer;
	}

	public void setBtnSupprimer(JButton btnSupprimer) {
		this.btnSupprimer = btnSupprimer;
	}

	public JTextArea getConsoleSql() {
		return consoleSql;
	}

	public void setConsoleSql(JTextArea consoleSql) {
		this.consoleSql = consoleSql;
	}

	public JComboBox getPopupAnnee() {
		return popupAnnee;
	}

	public void setPopupAnnee(JComboBox popupAnnee) {
		this.popupAnnee = popupAnnee;
	}

	public JComboBox getPopupMois() {
		return popupMois;
	}

	public void setPopupMois(JComboBox popupMois) {
		this.popupMois = popupMois;
	}

}
