/*
 * Builds a Swing picker over an EODisplayGroup that the caller owns and fills. It shows two
 * columns read from the group by the given keys, two filter fields above them and two buttons
 * below. Each change in either field rebuilds an AND qualifier on the group and refreshes the
 * table; that qualifier also includes the fixed qualifier passed to choisir. The constructor must
 * build the components in initComponents and then the table in initGui before it wires listeners,
 * since the listeners use both. Cancelling sets annule before dispose, while choosing disposes
 * without it, and choisir reads the group's selected object once the dialog returns.
 */
package org.zalmerix.retourpaye.client.gui.select;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.application.client.tools.CocktailIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog of the pickers that list a code and a label (affectations, plan comptable, BJ codes), filtered by both
 * as the user types. choisir() shows it and gives the row chosen (Sélectionner or a double click), or null when
 * the user cancels or closes it.
 */
public class CodeLibelleSelectView extends JDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(CodeLibelleSelectView.class);
	private static final long serialVersionUID = -5216037409113527702L;

	/**
	 * Table, model and sorter are created in initGui; the table shows the rows that eod currently
	 * displays, one column per key.
	 */
	protected ZEOTable myEOTable;
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;
	/**
	 * Display group owned by the caller, which fills it with setObjectArray; this dialog only sets
	 * its qualifier and reads its selection.
	 */
	protected EODisplayGroup eod;
	/**
	 * Key paths used both for the two columns and in the filter qualifiers built by filtrer.
	 */
	private final String cleCode;
	private final String cleLibelle;
	/**
	 * Extra restriction given to choisir, kept so that each keystroke applies it again; null means
	 * no restriction.
	 */
	private EOQualifier qualifierFixe;
	/**
	 * True only when the current choisir call ended with Annuler or the close box.
	 */
	private boolean annule;

	private JButton buttonAnnuler;
	private JButton buttonSelectionner;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JTextField tfFindCode;
	private JTextField tfFindLibelle;
	private JPanel viewTable;

	/**
	 * @param cleCode, cleLibelle the keys of the two columns, shown under titreCode and titreLibelle, which also
	 *        name the two filters
	 */
	public CodeLibelleSelectView(Frame parent, boolean modal, EODisplayGroup displayGroup, String titre, String cleCode, String titreCode,
			String cleLibelle, String titreLibelle) {
		super(parent, modal);
		this.eod = displayGroup;
		this.cleCode = cleCode;
		this.cleLibelle = cleLibelle;
		// initComponents must run first, because initGui puts the table into viewTable and sets
		// icons on the buttons that initComponents creates.
		initComponents(titre, titreCode, titreLibelle);
		initGui(cleCode, titreCode, cleLibelle, titreLibelle);

		// Listeners are attached only here, because buttonAnnuler and myEOTable exist only after
		// the two init calls.
		buttonAnnuler.addActionListener(evt -> annuler());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				annuler();
			}
		});
		myEOTable.addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				// A double click closes the dialog without setting annule, so it counts as
				// choosing the clicked row.
				dispose();
			}

			public void onSelectionChanged() {
			}
		});
		// One listener serves both fields: any insert, removal or attribute change runs filtrer
		// again with both texts.
		DocumentListener listenerFiltre = new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				filtrer();
			}

			public void insertUpdate(DocumentEvent e) {
				filtrer();
			}

			public void removeUpdate(DocumentEvent e) {
				filtrer();
			}
		};
		tfFindCode.getDocument().addDocumentListener(listenerFiltre);
		tfFindLibelle.getDocument().addDocumentListener(listenerFiltre);
	}

	/**
	 * Shows the dialog over the rows of the display group that qualifierFixe keeps (all when null), and returns the
	 * row chosen, or null when the user cancels.
	 */
	public Object choisir(EOQualifier qualifierFixe) {
		// Stored before the fields are cleared, since clearing fires the document listener and
		// that filtrer call must already use the new restriction.
		this.qualifierFixe = qualifierFixe;
		// setText(null) empties the field, but an already empty field fires no event, which is why
		// filtrer is also called explicitly below.
		tfFindCode.setText(null);
		tfFindLibelle.setText(null);
		filtrer();
		// Reset after filtering and before showing, so a cancel from an earlier call is not
		// carried over.
		annule = false;
		// When the dialog is modal this blocks until dispose, so the next line sees the user's
		// final action.
		setVisible(true);
		// A choice made with no row selected also gives null, since selectedObject is returned as
		// it is.
		return annule ? null : eod.selectedObject();
	}

	private void annuler() {
		annule = true;
		dispose();
	}

	/** Codes starting with, and labels containing, what the two fields hold (case ignored). */
	private void filtrer() {
		NSMutableArray<EOQualifier> qualifiers = new NSMutableArray<EOQualifier>();
		// The fixed qualifier is ANDed with the typed filters.
		if (qualifierFixe != null) {
			qualifiers.addObject(qualifierFixe);
		}
		if (tfFindCode.getText().trim().length() > 0) {
			// The trimmed code text becomes a prefix pattern: typing ' 40 ' gives '40*', which
			// keeps codes beginning with 40 in any case.
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat(cleCode + " caseInsensitiveLike %@", new NSArray(tfFindCode.getText().trim() + "*")));
		}
		if (tfFindLibelle.getText().trim().length() > 0) {
			// Label text matches anywhere: 'paie' gives '*paie*'.
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat(cleLibelle + " caseInsensitiveLike %@", new NSArray("*" + tfFindLibelle.getText().trim() + "*")));
		}
		// The group filters the objects it already holds; only the displayed subset changes, so
		// emptying both fields shows every row again.
		eod.setQualifier(new EOAndQualifier(qualifiers));
		eod.updateDisplayedObjects();
		// The table is refreshed after the group, so it reads the new displayed objects.
		myEOTable.updateData();
	}

	private void initComponents(String titre, String titreCode, String titreLibelle) {

		viewTable = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		tfFindCode = new JTextField();
		tfFindLibelle = new JTextField();
		buttonSelectionner = new JButton();
		buttonAnnuler = new JButton();

		// The close box cancels, like Annuler.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle(titre);

		viewTable.setBorder(BorderFactory.createEtchedBorder());
		viewTable.setLayout(new BorderLayout());

		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText(titreCode + " :");

		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText(titreLibelle + " :");

		buttonSelectionner.setText("Sélectionner");
		buttonSelectionner.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		buttonAnnuler.setText("Annuler");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally the table starts 460 wide and stretches, the code field stays 80 wide, the
		// label field takes the rest of its row, and the buttons sit right-aligned at 110 and 150.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(viewTable, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
					.add(layout.createSequentialGroup()
						.add(jLabel1)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(tfFindCode, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.UNRELATED)
						.add(jLabel2)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(tfFindLibelle, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
					.add(GroupLayout.TRAILING, layout.createSequentialGroup()
						.add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(buttonSelectionner, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		// Vertically the filter row and the button row (24 high) keep their height, and the table,
		// starting at 500, takes any extra height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(jLabel1)
					.add(tfFindCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.add(jLabel2)
					.add(tfFindLibelle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.RELATED)
				.add(viewTable, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.RELATED)
				.add(layout.createParallelGroup(GroupLayout.BASELINE)
					.add(buttonAnnuler, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
					.add(buttonSelectionner, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 500 by 620 window: on a 1920 by 1080 screen it is placed at x 710 and y 230.
		setBounds((screenSize.width - 500) / 2, (screenSize.height - 620) / 2, 500, 620);
	}

	private void initGui(String cleCode, String titreCode, String cleLibelle, String titreLibelle) {
		buttonSelectionner.setIcon(CocktailIcones.ICON_VALID);
		buttonAnnuler.setIcon(CocktailIcones.ICON_CANCEL);

		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();

		// Code column 80 wide and label column 375 wide; both read their values from eod by key.
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, cleCode, titreCode, 80);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		col = new ZEOTableModelColumn(eod, cleLibelle, titreLibelle, 375);
		col.setAlignment(SwingConstants.LEFT);
		myCols.add(col);

		myTableModel = new ZEOTableModel(eod, myCols);
		// The sorter wraps the model and the table is built on the sorter, so the header can only
		// be handed to the sorter once the table exists.
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.setBackground(new Color(230, 230, 230));
		myEOTable.setSelectionBackground(new Color(127, 155, 165));
		// Single selection, so the one selected row is what choisir returns.
		myEOTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Replaces the etched border set in initComponents with a 2 pixel margin, and empties the
		// panel before adding the scrolled table.
		viewTable.setLayout(new BorderLayout());
		viewTable.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		viewTable.removeAll();
		viewTable.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	/**
	 * Text set in these fields from outside also goes through the document listener and filters
	 * the list again.
	 */
	public JTextField getTfFindCode() {
		return tfFindCode;
	}

	public JTextField getTfFindLibelle() {
		return tfFindLibelle;
	}
}
