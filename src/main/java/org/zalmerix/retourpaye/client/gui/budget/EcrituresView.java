/*
 * Swing panel that shows accounting entries in two side-by-side tables, debits on the left and
 * credits on the right, with a total under each, an account search field above each, a
 * Visas/Paiement radio choice and prepare, print and export buttons. The constructor first builds
 * and places every widget in initComponents, then initGui styles the error label, sets the button
 * icons and puts a sortable bean table into each table host panel. The panel holds no data logic
 * of its own: callers reach the widgets through the getters to fill the tables, write the totals,
 * attach listeners and read the search text. afficherErreurSomme switches the mismatch warning on
 * or off, and getType turns the radio state into an entry type.
 */
package org.zalmerix.retourpaye.client.gui.budget;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.grh.retourpaye.Ecriture;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel visualiser la comptabilité générée pour les retours de paie.
 */
public class EcrituresView extends JPanel {

  /** Logger de cette classe. */
  private static final Logger LOGGER = LoggerFactory.getLogger(EcrituresView.class);

  /** Bleu uttilisé dans l'application. */
  private static final Color BLUE = new Color(51, 51, 255);

  private static final long serialVersionUID = 2710790863571163637L;

  protected EODisplayGroup eodDebit;
  protected EODisplayGroup eodCredit;

  /**
   * Both tables are created in initGui, each over a TableSorter wrapping a BeanTableModel of
   * Ecriture that starts with an empty row list.
   */
  private BeanJTable<Ecriture> debitJTable;
  private BeanJTable<Ecriture> creditJTable;

  /**
   * These widgets are created in initComponents; the setters below only reassign the field, so the
   * component already placed in the layout stays on screen.
   */
  private javax.swing.JButton buttonExporter;
  /**
   * Groups visas and paiement so that at most one can be selected; neither is selected after
   * construction.
   */
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton buttonImprimer;
  protected JButton buttonPreparer;
  /**
   * A JLabel is visible by default, so this message shows until afficherErreurSomme(false) is
   * called.
   */
  private javax.swing.JLabel erreurSomme;
  private javax.swing.JTextField jTextField1;
  private javax.swing.JTextField jTextField2;
  private javax.swing.JLabel labelFindCompteCredit;
  private javax.swing.JLabel labelFindCompteDebit;
  private javax.swing.JRadioButton paiement;
  private javax.swing.JTextField tfFindCompteCredit;
  private javax.swing.JTextField tfFindCompteDebit;
  private javax.swing.JLabel tfTotalCredit;
  private javax.swing.JLabel tfTotalDebit;
  private javax.swing.JPanel viewTableCredit;
  private javax.swing.JPanel viewTableDebit;
  private javax.swing.JRadioButton visas;

  /**
   * Constructeur du panel.
   */
  public EcrituresView() {
    super();
    // initComponents must run first because initGui reads erreurSomme's font and fills
    // viewTableDebit and viewTableCredit, which are only created there; reversing the calls would
    // fail with a null reference.
    initComponents();
    initGui();
  }

  private void initComponents() {
    buttonGroup1 = new ButtonGroup();
    buttonPreparer = new JButton();
    tfTotalCredit = new JLabel();
    tfTotalDebit = new JLabel();
    buttonExporter = new JButton();
    buttonImprimer = new JButton();
    jTextField1 = new JTextField();
    jTextField2 = new JTextField();
    viewTableDebit = new JPanel();
    viewTableCredit = new JPanel();
    tfFindCompteDebit = new JTextField();
    tfFindCompteCredit = new JTextField();
    visas = new JRadioButton();
    paiement = new JRadioButton();
    labelFindCompteCredit = new JLabel();
    labelFindCompteDebit = new JLabel();
    erreurSomme = new JLabel();

    buttonPreparer.setText("Préparer Ecritures");
    // The click is routed to buttonPreparerActionPerformed; callers can add their own listeners
    // through getButtonPreparer.
    buttonPreparer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonPreparerActionPerformed(evt);
      }
    });

    tfTotalCredit.setFont(new java.awt.Font("Tahoma", 0, 12));
    // Same RGB as the BLUE constant, so afficherErreurSomme(false) brings the totals back to
    // exactly this colour.
    tfTotalCredit.setForeground(new java.awt.Color(51, 51, 255));
    tfTotalCredit.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    tfTotalCredit.setText("jLabel5");

    tfTotalDebit.setFont(new java.awt.Font("Tahoma", 0, 12));
    tfTotalDebit.setForeground(new java.awt.Color(51, 51, 255));
    tfTotalDebit.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    tfTotalDebit.setText("jLabel5");

    // With the content area unfilled, only the icon assigned in initGui is drawn on the button.
    buttonExporter.setContentAreaFilled(false);

    buttonImprimer.setContentAreaFilled(false);

    // Read-only column headers, pink for debits and green for credits, drawn above each table.
    jTextField1.setEditable(false);
    jTextField1.setBackground(new java.awt.Color(255, 204, 204));
    jTextField1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
    jTextField1.setText("DEBITS");

    jTextField2.setEditable(false);
    jTextField2.setBackground(new java.awt.Color(204, 255, 204));
    jTextField2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
    jTextField2.setText("CREDITS");

    // initGui sets this BorderLayout again before adding the scroll pane.
    viewTableDebit.setLayout(new java.awt.BorderLayout());

    viewTableCredit.setLayout(new java.awt.BorderLayout());

    tfFindCompteDebit.setFont(new java.awt.Font("Tahoma", 0, 10));

    tfFindCompteCredit.setFont(new java.awt.Font("Tahoma", 0, 10));

    // After both adds, selecting one radio button deselects the other; nothing is selected
    // initially, so getType returns null until a choice is made.
    buttonGroup1.add(visas);
    visas.setText("Visas");

    buttonGroup1.add(paiement);
    paiement.setText("Paiement");

    labelFindCompteCredit.setText("Compte ?");

    labelFindCompteDebit.setText("Compte ?");

    erreurSomme.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    erreurSomme.setText("La somme des débits n'est pas égale à la somme des crédits");

    GroupLayout layout = new GroupLayout(this);

    this.setLayout(layout);

    // Horizontally, the debit column (tables and header at 444 preferred) sits left of the credit
    // column (409 preferred), and both can grow. The leading 0 to MAX gap pushes erreurSomme, 859
    // wide, against the right edge. The fixed 165 and 311 gaps hold the visas button and the debit
    // search field in place within the left column.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(erreurSomme, GroupLayout.PREFERRED_SIZE, 859, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(viewTableDebit, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                                    .add(jTextField1, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                                    .add(GroupLayout.TRAILING, tfTotalDebit, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                        .add(buttonPreparer, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                                        .add(165, 165, 165)
                                        .add(visas, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.RELATED))
                            .add(layout.createSequentialGroup()
                                .add(labelFindCompteDebit)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfFindCompteDebit, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                .add(311, 311, 311)))
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(labelFindCompteCredit)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfFindCompteCredit, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                                .add(0, 298, Short.MAX_VALUE))
                            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(paiement)
                                .addPreferredGap(LayoutStyle.RELATED, 254, Short.MAX_VALUE)
                                .add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(buttonExporter, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.TRAILING, viewTableCredit, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                            .add(jTextField2, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                            .add(GroupLayout.TRAILING, tfTotalCredit, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
    );
    // Vertically the rows run: headers, search fields, tables, totals, buttons, error message.
    // Only the tables (322 preferred, up to Short.MAX_VALUE) and the headers have a maximum that
    // lets them take extra height; the search, total and button rows keep their preferred sizes.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jTextField1, GroupLayout.PREFERRED_SIZE, 17, Short.MAX_VALUE)
                    .add(jTextField2, GroupLayout.PREFERRED_SIZE, 17, Short.MAX_VALUE))
                .add(2, 2, 2)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfFindCompteDebit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfFindCompteCredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelFindCompteCredit, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(labelFindCompteDebit, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .add(1, 1, 1)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(viewTableDebit, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE)
                    .add(viewTableCredit, GroupLayout.DEFAULT_SIZE, 322, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(tfTotalDebit, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(tfTotalCredit))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(buttonExporter, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(buttonImprimer, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(buttonPreparer)
                    .add(paiement)
                    .add(visas))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(erreurSomme)
                .addContainerGap())
    );
  }

  private void buttonPreparerActionPerformed(ActionEvent evt) {

  }

  /**
   * The getters expose the widgets so an outside controller can add listeners and read or write
   * their contents.
   */
  public javax.swing.JButton getButtonExporter() {
    return buttonExporter;
  }

  public void setButtonExporter(javax.swing.JButton buttonExporter) {
    this.buttonExporter = buttonExporter;
  }

  public javax.swing.JButton getButtonImprimer() {
    return buttonImprimer;
  }

  public void setButtonImprimer(javax.swing.JButton buttonImprimer) {
    this.buttonImprimer = buttonImprimer;
  }

  public javax.swing.JTextField getTfFindCompteCredit() {
    return tfFindCompteCredit;
  }

  public void setTfFindCompteCredit(javax.swing.JTextField tfFindCompteCredit) {
    this.tfFindCompteCredit = tfFindCompteCredit;
  }

  public javax.swing.JTextField getTfFindCompteDebit() {
    return tfFindCompteDebit;
  }

  public void setTfFindCompteDebit(javax.swing.JTextField tfFindCompteDebit) {
    this.tfFindCompteDebit = tfFindCompteDebit;
  }

  /**
   * Builds a bold font of the same name and size as the label's current font, so only the weight
   * changes.
   */
  private void initGui() {
    Font font = erreurSomme.getFont();

    Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());

    erreurSomme.setFont(boldFont);
    erreurSomme.setForeground(Color.RED);

    buttonPreparer.setIcon(RetourPayeIcones.ICON_PARAMS_16);
    buttonImprimer.setIcon(RetourPayeIcones.ICON_PRINTER_22);
    buttonExporter.setIcon(RetourPayeIcones.ICON_EXCEL_22);

    // The host panel is passed to creerTableEcriture before it is emptied and given the scroll
    // pane; removeAll ensures the panel holds only that scroll pane at CENTER, with a 2-pixel
    // empty margin.
    debitJTable = creerTableEcriture(viewTableDebit);
    viewTableDebit.setLayout(new BorderLayout());
    viewTableDebit.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    viewTableDebit.removeAll();
    viewTableDebit.add(new JScrollPane(debitJTable), BorderLayout.CENTER);

    // Same steps as for the debit side, so both tables share identical columns, colours and
    // selection mode.
    creditJTable = creerTableEcriture(viewTableCredit);
    viewTableCredit.setLayout(new BorderLayout());
    viewTableCredit.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    viewTableCredit.removeAll();
    viewTableCredit.add(new JScrollPane(creditJTable), BorderLayout.CENTER);

  }

  /**
   * Création d'une table contenant des écritures.
   * @param view Vue cible de la table.
   * @return Interface graphique créée.
   */
  private BeanJTable<Ecriture> creerTableEcriture(JPanel view) {

    // Five columns with widths 45, 60, 65, 175 and 75, which sum to 420. Only montant is
    // right-aligned and given a decimal format; the other four are left-aligned with a null
    // format.
    List<BeanTableModelColumnInfo> attributs = new ArrayList<BeanTableModelColumnInfo>();
    attributs.add(new BeanTableModelColumnInfo("codeGestion", "UB", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(45), false, null));
    attributs.add(new BeanTableModelColumnInfo("operation.opeNumero", "Operation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(60), false, null));
    attributs.add(new BeanTableModelColumnInfo("planComptable.num", "Compte", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(65), false, null));
    attributs.add(new BeanTableModelColumnInfo("planComptable.libelle", "Libellé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(175), false, null));
    attributs.add(new BeanTableModelColumnInfo("montant", "Montant", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(75), false, CocktailFormats.FORMAT_DECIMAL));

    // The model starts with an empty list, so the table shows no rows until the caller supplies
    // entries; TableSorter wraps the model so the rows can be sorted.
    TableSorter tableModelTri = new TableSorter(new BeanTableModel<Ecriture>(Ecriture.class, new ArrayList<Ecriture>(), attributs));

    BeanJTable<Ecriture> table = new BeanJTable<Ecriture>(tableModelTri, view);

    table.setBackground(RetourPayeConstantes.COLOR_BKG_TABLE_VIEW);
    table.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
    // Lets the user select several rows, including ones that are not next to each other.
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    return table;

  }

  /**
   * Pour afficher le texte d'error dans le cas ou la somme des débits et crédit comptables
   * sont différentes.
   * @param afficher TRUE si il faut afficher le texte d'erreur.
   */
  public void afficherErreurSomme(boolean afficher) {
    // True shows the message and turns both totals red; false hides it and sets both totals back
    // to BLUE. Calling it with the same value twice leaves the display unchanged.
    if (afficher) {
      erreurSomme.setVisible(true);
      tfTotalCredit.setForeground(Color.RED);
      tfTotalDebit.setForeground(Color.RED);
    }
    else {
      erreurSomme.setVisible(false);
      tfTotalCredit.setForeground(BLUE);
      tfTotalDebit.setForeground(BLUE);
    }
  }

  /**
   * Permet de récuperer le bouton radio permettant de savoir si une écriture et de type paiement.
   * @return Le bouton radio paiement.
   */
  public JRadioButton getCheckPaiement() {
    return paiement;
  }

  /**
   * Permet de récupérer le bouton radio permettant de savoir si une écriture et de type visas.
   * @return Le bouton radio visas.
   */
  public JRadioButton getCheckVisas() {
    return visas;
  }

  public JLabel getTfTotalCredit() {
    return tfTotalCredit;
  }

  public JLabel getTfTotalDebit() {
    return tfTotalDebit;
  }

  public void setTfTotalDebit(javax.swing.JLabel tfTotalDebit) {
    this.tfTotalDebit = tfTotalDebit;
  }

  public BeanJTable<Ecriture> getDebitJTable() {
    return debitJTable;
  }

  public BeanJTable<Ecriture> getCreditJTable() {
    return creditJTable;
  }

  public JLabel getErreurSomme() {
    return erreurSomme;
  }

  /**
   * @return Type d'écriture sélectionné : Visa ou Paiement.
   */
  public Ecriture.Type getType() {
    // visas is tested first, but because both buttons share buttonGroup1 at most one is selected,
    // so the order does not change the result. Null comes back when neither is selected, which is
    // the state right after construction, and callers must handle it.
    if (visas.isSelected()) {
      return Ecriture.Type.VISA;
    }
    else if (paiement.isSelected()) {
      return Ecriture.Type.PAIEMENT;
    }
    else {
      return null;
    }
  }

  /**
   * Gives callers the prepare button so they can attach their own action listener.
   */
  public JButton getButtonPreparer() {
    return buttonPreparer;
  }

}
