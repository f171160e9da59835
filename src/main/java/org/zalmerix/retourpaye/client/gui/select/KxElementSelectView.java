/*
 * Shows a dialog for choosing a payroll element from a display group: two search fields above a
 * sortable table of code, label and nature, with Annuler and Sélectionner buttons below. The
 * constructor stores the group, initComponents builds a fixed-size centred layout, then initGui
 * loads icons and builds the table, so the group must be set first. Sélectionner only disposes the
 * dialog; callers read the selection and wire searching and cancelling through the getters.
 */
package org.zalmerix.retourpaye.client.gui.select;

import com.webobjects.eoapplication.client.EOClientResourceBundle;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KxElementSelectView extends JDialog {
	private static final Logger LOGGER = LoggerFactory.getLogger(KxElementSelectView.class);
	private static final long serialVersionUID = -3258666968396815005L;

	/**
	 * Table shown in viewTable, built from eod through myTableModel and myTableSorter in initGui.
	 */
	protected ZEOTable myEOTable;
	private JButton buttonAnnuler;
	private JButton buttonSelectionner;
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;
	/**
	 * Display group supplying the rows; it is null when the dialog is started through main.
	 */
	protected EODisplayGroup eod;
	private JTextField tfFindCode;
	private JTextField tfFindLibelle;
	private JPanel viewTable;

	/** Creates new form KxElementSelectView */
	public KxElementSelectView(final Frame parent, final boolean modal, final EODisplayGroup displaygroup) {
		super(parent, modal);
		// Set before initGui, which reads it to create the columns.
		this.eod = displaygroup;
		initComponents();
		initGui();
	}

	private void initComponents() {

		viewTable = new JPanel();
		tfFindCode = new JTextField();
		tfFindLibelle = new JTextField();
		buttonSelectionner = new JButton();
		buttonAnnuler = new JButton();

		// The close box does nothing unless a listener handles it, as main does; the window is
		// also not resizable, which matches the fixed sizes in the layout below.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Sélection Plan Comptable");
		setResizable(false);

		viewTable.setBorder(BorderFactory.createEtchedBorder());
		viewTable.setLayout(new BorderLayout());

		buttonSelectionner.setText("Sélectionner");
		buttonSelectionner.setIconTextGap(2);
		// The only listener attached in this class: Sélectionner closes the dialog, while Annuler
		// has no action here.
		buttonSelectionner.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				buttonSelectionnerActionPerformed(evt);
			}
		});

		buttonAnnuler.setText("Annuler");
		buttonAnnuler.setIconTextGap(2);

		final GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally the table panel is at least 428 wide, the search fields sit side by side at
		// 66 and 339 wide, and the buttons are right-aligned at 100 and 110 wide.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(viewTable, GroupLayout.DEFAULT_SIZE, 428,
										Short.MAX_VALUE)
								.add(layout.createSequentialGroup().add(tfFindCode, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED).add(
												tfFindLibelle, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE))
								.add(GroupLayout.TRAILING, layout.createSequentialGroup().add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED).add(buttonSelectionner, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap()));
		// Vertically come the 15-pixel search fields, then the table (532 by default, able to
		// grow), then the 24-pixel buttons and a 12-pixel bottom gap.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE).add(tfFindLibelle, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
						.add(tfFindCode, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(viewTable, GroupLayout.DEFAULT_SIZE, 532,
						Short.MAX_VALUE).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
								.add(buttonSelectionner, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)).add(12, 12, 12)));

		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 456 by 639 window; on a 1280 by 1024 screen, x = (1280 - 456) / 2 = 412 and y
		// = (1024 - 639) / 2 = 192.
		this.setBounds((screenSize.width - 456) / 2, (screenSize.height - 639) / 2, 456, 639);
	}

	private void buttonSelectionnerActionPerformed(final ActionEvent evt) {
		// For a modal dialog, disposing it makes the caller's blocking setVisible(true) return, so
		// the caller's next statements run after the selection is made.
		dispose();
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(final String args[]) {
		// Opens the dialog on the event dispatch thread with a throwaway frame and no display
		// group; closing it ends the JVM.
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				final KxElementSelectView dialog = new KxElementSelectView(new JFrame(), true, null);
				dialog.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(final java.awt.event.WindowEvent e) {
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
	 * These setters only replace fields; the component already placed in the layout stays on
	 * screen.
	 */
	public void setMyEOTable(final ZEOTable myEOTable) {
		this.myEOTable = myEOTable;
	}

	public JTextField getTfFindCode() {
		return tfFindCode;
	}

	public void setTfFindCode(final JTextField tfFindCode) {
		this.tfFindCode = tfFindCode;
	}

	public JTextField getTfFindLibelle() {
		return tfFindLibelle;
	}

	public void setTfFindLibelle(final JTextField tfFindLibelle) {
		this.tfFindLibelle = tfFindLibelle;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}

	public void setButtonAnnuler(final JButton buttonAnnuler) {
		this.buttonAnnuler = buttonAnnuler;
	}

	/**
	 * Adds icons to the buttons and builds the element table inside viewTable.
	 */
	private void initGui() {

		// Replaces the title set in initComponents, so the dialog shows this one.
		setTitle("Sélection d'un élément de paye");

		EOClientResourceBundle _ClientCktlBundle;	// Bundle des icones

		// Icons are looked up by key in the client resource bundle; each cast throws
		// ClassCastException if the stored object is not an ImageIcon.
		_ClientCktlBundle = new EOClientResourceBundle();

		buttonSelectionner.setIcon((ImageIcon) _ClientCktlBundle.getObject("cktl_valid_16"));
		buttonAnnuler.setIcon((ImageIcon) _ClientCktlBundle.getObject("cktl_cancel_16"));

		final Vector<ZEOTableModelColumn> myCols = new Vector<>();

		// Columns read code, libelle and the dotted path toNature.code from each object in eod;
		// the numbers are column widths.
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, "code", "Code", 70);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "libelle", "Libellé", 375);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, "toNature.code", "Nature", 50);
		col.setAlignment(SwingConstants.CENTER);
		myCols.add(col);

		myTableModel = new ZEOTableModel(eod, myCols);
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		// The sorter wraps the model, the table displays the sorter, and the sorter is handed the
		// table's header.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.setBackground(new Color(230, 230, 230));
		myEOTable.setSelectionBackground(new Color(127, 155, 165));
		// Several rows can be selected at once, so the caller has to handle more than one chosen
		// element.
		myEOTable.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		viewTable.setLayout(new BorderLayout());
		// Replaces the etched border from initComponents with a 2-pixel empty one and clears the
		// panel before adding the scrolled table.
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);

	}

}
