/*
 * Builds a read-only Swing panel that shows one agent's identification fields above a table of
 * cost figures bound to an EODisplayGroup. The constructor stores the display group, creates and
 * lays out every widget in initComponents, then initGui adds icons to the four buttons and puts
 * the cost table into the bottom panel. The text fields cannot be edited, so their content comes
 * from the protected setters such as setIdentite, or from the getters that expose the widgets. The
 * table gets its rows from the display group, so whatever that group holds shows up as rows.
 */
package org.zalmerix.retourpaye.client.gui;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableModel;
import org.zalmerix.application.client.swing.ZEOTableModelColumn;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.retourpaye.common.utilities.RetourPayeConstantes;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Most widgets and the table trio are protected or reachable through getters, so subclasses and
 * callers can fill the fields and attach behaviour without touching the generated layout.
 */
public class AgentsInfosView extends javax.swing.JPanel {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentsInfosView.class);

	private static final long serialVersionUID = 5177803323456275390L;
	
	/**
	 * The display group passed to the constructor; all four table columns and the table model read
	 * from it, so it must be set before initGui runs.
	 */
	protected EODisplayGroup eod;
	
	/**
	 * Table, model and sorter are built together in initGui: the model reads the display group,
	 * the sorter wraps the model, and the table shows the sorter.
	 */
	protected ZEOTable myEOTable;
    protected ZEOTableModel myTableModel;
    protected TableSorter myTableSorter;
	
    /**
     * The four buttons are created bare in initComponents and get their icons only in initGui.
     */
    protected JButton buttonCalcul;
    protected JButton buttonDetailAgent;
    protected JButton buttonDetailBS;
    protected JButton buttonHistoAgent;
	private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JTextField tfCodeGestion;
    /**
     * Order matters: eod is assigned first because initGui binds columns to it, and initComponents
     * must run before initGui because initGui sets icons on its buttons and fills jPanel1.
     */
    public AgentsInfosView(EODisplayGroup myEod) {

    	
       this.eod = myEod;
       
       initComponents();
       
       // Calling initGui before initComponents would hit null buttons and a null jPanel1.
       initGui();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

    	
        // Creates the widgets before any is configured; tfConvention is not in this list because
        // its field initializer has already created it.
        jSeparator1 = new JSeparator();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        tfIdentite = new JTextField();
        jLabel3 = new JLabel();
        tfInsee = new JTextField();
        jLabel4 = new JLabel();
        tfNoDossier = new JTextField();
        jLabel5 = new JLabel();
        tfGrade = new JTextField();
        jLabel6 = new JLabel();
        tfEchelon = new JTextField();
        jLabel7 = new JLabel();
        tfIndice = new JTextField();
        jPanel1 = new JPanel();
        jLabel8 = new JLabel();
        tfDestination = new JTextField();
        jLabel9 = new JLabel();
        jLabel11 = new JLabel();
        tfCodeGestion = new JTextField();
        buttonDetailBS = new JButton();
        buttonCalcul = new JButton();
        buttonDetailAgent = new JButton();
        jLabel12 = new JLabel();
        tfSousDestination = new JTextField();
        buttonHistoAgent = new JButton();
        jLabel13 = new JLabel();

        // A one-pixel empty border keeps the content just off the panel edge, and the 2x2 minimum
        // size lets an enclosing layout shrink this panel almost to nothing.
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setMinimumSize(new Dimension(2, 2));

        // Font style 0 is Font.PLAIN at size 12, and the teal colour marks this label as a section
        // title; jLabel13 gets the same style below.
        jLabel1.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel1.setForeground(new Color(0, 153, 153));
        jLabel1.setText("Informations KX");

        // Alignment 4 is SwingConstants.RIGHT, so each caption sits against the field to its
        // right.
        jLabel2.setHorizontalAlignment(4);
        jLabel2.setText("Identité :");

        // Not editable, so only code can change the text; the user can still select and copy it.
        // Alignment 2 is SwingConstants.LEFT, used for the longer free-text values.
        tfIdentite.setEditable(false);
        tfIdentite.setHorizontalAlignment(2);

        jLabel3.setHorizontalAlignment(4);
        jLabel3.setText("INSEE :");

        tfInsee.setEditable(false);
        // Alignment 0 is SwingConstants.CENTER, used for the short code-like values.
        tfInsee.setHorizontalAlignment(0);
        tfInsee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfInseeActionPerformed(evt);
            }
        });

        jLabel4.setHorizontalAlignment(4);
        jLabel4.setText("No Dossier :");

        tfNoDossier.setEditable(false);
        tfNoDossier.setHorizontalAlignment(0);

        jLabel5.setHorizontalAlignment(4);
        jLabel5.setText("Grade :");

        tfGrade.setEditable(false);
        tfGrade.setHorizontalAlignment(2);

        jLabel6.setHorizontalAlignment(4);
        jLabel6.setText("Echelon :");

        tfEchelon.setEditable(false);
        tfEchelon.setHorizontalAlignment(0);

        jLabel7.setHorizontalAlignment(4);
        jLabel7.setText("Indice :");

        tfIndice.setEditable(false);
        tfIndice.setHorizontalAlignment(0);
        
        // initGui clears this panel and sets its layout again before adding the table, so the
        // layout set here only matters until initGui runs.
        jPanel1.setLayout(new BorderLayout());

        jLabel8.setHorizontalAlignment(4);
        jLabel8.setText("Destination :");

        tfDestination.setEditable(false);
        tfDestination.setHorizontalAlignment(0);

        jLabel9.setHorizontalAlignment(4);
        jLabel9.setText("Convention :");

       
        // tfConvention is final and created by its field initializer, which runs before the
        // constructor body, so it already exists here although initComponents never assigns it.
        tfConvention.setEditable(false);
        tfConvention.setHorizontalAlignment(0);

        jLabel11.setHorizontalAlignment(4);
        jLabel11.setText("Gestion :");

        
        tfCodeGestion.setEditable(false);
        tfCodeGestion.setHorizontalAlignment(0);
       

        // No border, no fill and no focus painting leave only the icon visible as a flat button,
        // and making it unfocusable keeps keyboard focus on the other widgets.
        buttonDetailAgent.setBorderPainted(false);
        buttonDetailAgent.setContentAreaFilled(false);
        buttonDetailAgent.setFocusPainted(false);
        buttonDetailAgent.setFocusable(false);
        buttonDetailAgent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonDetailAgentActionPerformed(evt);
            }
        });

        jLabel12.setHorizontalAlignment(4);
        jLabel12.setText("Sous Destination :");

        tfSousDestination.setEditable(false);
        tfSousDestination.setHorizontalAlignment(0);

        // Gets the same flat styling as buttonDetailAgent, so the two icon buttons in the title
        // row look alike.
        buttonHistoAgent.setBorderPainted(false);
        buttonHistoAgent.setContentAreaFilled(false);
        buttonHistoAgent.setFocusPainted(false);
        buttonHistoAgent.setFocusable(false);

        // Second section title, styled like jLabel1, sitting in the row above the cost table.
        jLabel13.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel13.setForeground(new Color(0, 153, 153));
        jLabel13.setText("Coûts Budgétaires");

        // The GroupLayout is installed on this panel itself, so every widget added below becomes a
        // direct child of it.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Columns from left to right: the captions Destination, Grade and Identité; their fields
        // (tfDestination 54 wide, then the Sous Destination caption and its 56-wide field); a
        // fixed 6-pixel gap; Convention, INSEE and Echelon; then Gestion, Indice and No Dossier
        // with their fields. jPanel1, jLabel1, jSeparator1 and jLabel13 have Short.MAX_VALUE as
        // their maximum, so they take the extra width, while the icon buttons stay 24 wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 661, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(GroupLayout.LEADING, tfIdentite, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE)
                                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                        .add(tfDestination, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jLabel12, GroupLayout.PREFERRED_SIZE, 94, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(tfSousDestination, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
                                    .add(GroupLayout.LEADING, tfGrade, GroupLayout.DEFAULT_SIZE, 212, Short.MAX_VALUE))
                                .add(6, 6, 6)
                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(layout.createSequentialGroup()
                                        .add(jLabel9, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(tfConvention))
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(layout.createSequentialGroup()
                                                .add(28, 28, 28)
                                                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
                                            .add(jLabel6, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(tfEchelon, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                            .add(tfInsee, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                                            .add(jLabel7, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED))
                                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(tfNoDossier)
                                    .add(GroupLayout.LEADING, tfIndice)
                                    .add(GroupLayout.LEADING, tfCodeGestion, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(layout.createSequentialGroup()
                                        .add(jLabel1, GroupLayout.DEFAULT_SIZE, 589, Short.MAX_VALUE)
                                        .add(18, 18, 18))
                                    .add(layout.createSequentialGroup()
                                        .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.RELATED)))
                                .add(buttonDetailAgent, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonHistoAgent, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(jLabel13, GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
                        .add(42, 42, 42)
                        .add(buttonDetailBS)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(buttonCalcul)))
                .addContainerGap())
        );
        // Rows from top to bottom: the title row with the separator beneath it and the two 22-high
        // icon buttons; three BASELINE rows, so captions and fields line up on their text baseline
        // (Dossier, Identité and INSEE, then Grade, Echelon and Indice, then the destination,
        // convention and gestion fields); the cost title with its two buttons after an UNRELATED
        // gap; and last jPanel1, preferred height 44, which takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(buttonHistoAgent, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE))
                    .add(buttonDetailAgent, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfNoDossier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(tfIdentite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(tfInsee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfGrade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(tfIndice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(tfEchelon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfDestination, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8)
                    .add(jLabel9)
                    .add(tfConvention, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(tfCodeGestion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSousDestination, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(buttonCalcul, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(buttonDetailBS, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel13))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    private void tfInseeActionPerformed(ActionEvent evt) {                                        
    }                                       

    private void buttonDetailAgentActionPerformed(ActionEvent evt) {                                                  
    }                                                 

   
    // Variables declaration
    protected final JTextField tfConvention  = new JTextField();
    protected JTextField tfDestination;
    private JTextField tfEchelon;
    private JTextField tfGrade;
    private JTextField tfIdentite;
    private JTextField tfIndice;
    private JTextField tfInsee;
    private JTextField tfNoDossier;
    protected JTextField tfSousDestination;
    // End of variables declaration                   

	protected void setIdentite(String identite) {  
		// These protected setters write text into the read-only fields; passing null to setText
		// leaves the field empty.
		this.tfIdentite.setText(identite);
	}
	
	protected void setInsee(String insee) {
		this.tfInsee.setText(insee);
	}
	
	protected void setNoDossier(String noDossier) {
		this.tfNoDossier.setText(noDossier);
	}

	protected void setGrade(String grade) {
		this.tfGrade.setText(grade);
	}
	
	protected void setEchelon(String echelon) {
		this.tfEchelon.setText(echelon);
	}

	protected void setIndice(String indice) {
		this.tfIndice.setText(indice);
	}

	
    /**
	 * @return le tfEchelon
	 */
	public JTextField getTfEchelon() {
		// Returns the field currently stored, which is the one shown in the layout unless
		// setTfEchelon has replaced it.
		return tfEchelon;
	}


	/**
	 * @param tfEchelon le tfEchelon à définir
	 */
	public void setTfEchelon(JTextField tfEchelon) {
		// Replaces only the reference: the field already placed in the layout stays on screen, and
		// later calls to setEchelon write to the new, undisplayed field.
		this.tfEchelon = tfEchelon;
	}

	
	


	/**
	 * @return le buttonHistoAgent
	 */
	public JButton getButtonHistoAgent() {
		// Returns the button that initGui gave the folder icon.
		return buttonHistoAgent;
	}


	/**
	 * @param buttonHistoAgent le buttonHistoAgent à définir
	 */
	public void setButtonHistoAgent(JButton buttonHistoAgent) {
		// The new button is not added to the layout and gets no icon, because initGui has already
		// run on the old one.
		this.buttonHistoAgent = buttonHistoAgent;
	}


	/**
	 * @return le tfGrade
	 */
	public JTextField getTfGrade() {
		return tfGrade;
	}


	/**
	 * @param tfGrade le tfGrade à définir
	 */
	public void setTfGrade(JTextField tfGrade) {
		this.tfGrade = tfGrade;
	}


	/**
	 * @return le tfIdentite
	 */
	public JTextField getTfIdentite() {
		// Returns the widget that setIdentite writes to.
		return tfIdentite;
	}


	/**
	 * @param tfIdentite le tfIdentite à définir
	 */
	public void setTfIdentite(JTextField tfIdentite) {
		// As with the other field setters, this swaps the reference without moving anything in the
		// GroupLayout.
		this.tfIdentite = tfIdentite;
	}

	/**
	 * @return le tfInsee
	 */
	public JTextField getTfInsee() {
		// Returns the widget that setInsee writes to.
		return tfInsee;
	}


	/**
	 * @return le tfDestination
	 */
	public JTextField getTfDestination() {
		return tfDestination;
	}


	/**
	 * @param tfDestination le tfDestination à définir
	 */
	public void setTfDestination(JTextField tfDestination) {
		// tfDestination is also protected, so subclasses can read or replace it directly;
		// replacing it changes only the reference, not what is displayed.
		this.tfDestination = tfDestination;
	}


	/**
	 * @return le tfSousDestination
	 */
	public JTextField getTfSousDestination() {
		return tfSousDestination;
	}


	/**
	 * @param tfSousDestination le tfSousDestination à définir
	 */
	public void setTfSousDestination(JTextField tfSousDestination) {
		this.tfSousDestination = tfSousDestination;
	}


	/**
	 * @param tfInsee le tfInsee à définir
	 */
	public void setTfInsee(JTextField tfInsee) {
		this.tfInsee = tfInsee;
	}

	/**
	 * @return le tfNoDossier
	 */
	public JTextField getTfNoDossier() {
		// Returns the widget that setNoDossier writes to.
		return tfNoDossier;
	}

	/**
	 * @return le buttonCalcul
	 */
	public JButton getButtonCalcul() {
		// Returns the button that initGui gave the calculator icon, shown to the right of
		// buttonDetailBS in the cost title row.
		return buttonCalcul;
	}


	/**
	 * @param buttonCalcul le buttonCalcul à définir
	 */
	public void setButtonCalcul(JButton buttonCalcul) {
		this.buttonCalcul = buttonCalcul;
	}


	/**
	 * @return le buttonDetailAgent
	 */
	public JButton getButtonDetailAgent() {
		return buttonDetailAgent;
	}


	/**
	 * @param buttonDetailAgent le buttonDetailAgent à définir
	 */
	public void setButtonDetailAgent(JButton buttonDetailAgent) {
		// Swapping this button drops the flat styling and the listener added in initComponents,
		// since both belong to the old instance.
		this.buttonDetailAgent = buttonDetailAgent;
	}


	/**
	 * @return le buttonDetailBS
	 */
	public JButton getButtonDetailBS() {
		// Returns the magnifier button in the cost title row.
		return buttonDetailBS;
	}


	/**
	 * @param buttonDetailBS le buttonDetailBS à définir
	 */
	public void setButtonDetailBS(JButton buttonDetailBS) {
		this.buttonDetailBS = buttonDetailBS;
	}


	/**
	 * @param tfNoDossier le tfNoDossier à définir
	 */
	public void setTfNoDossier(JTextField tfNoDossier) {
		this.tfNoDossier = tfNoDossier;
	}


	/**
	 * @return le tfIndice
	 */
	public JTextField getTfIndice() {
		// Returns the widget that setIndice writes to.
		return tfIndice;
	}
	
	



	/**
	 * @param tfIndice le tfIndice à définir
	 */
	public void setTfIndice(JTextField tfIndice) {
		this.tfIndice = tfIndice;
	}


	/**
	 * @return le myEOTable
	 */
	public ZEOTable getMyEOTable () {
		// Non-null once the constructor has finished, because initGui assigns it.
		return myEOTable;
	}


	/**
	 * @return le tfCodeGestion
	 */
	public JTextField getTfCodeGestion() {
		// Returns the field shown beside the Gestion caption.
		return tfCodeGestion;
	}


	/**
	 * @param tfCodeGestion le tfCodeGestion à définir
	 */
	public void setTfCodeGestion(JTextField tfCodeGestion) {
		this.tfCodeGestion = tfCodeGestion;
	}


	/**
	 * @param myEOTable le myEOTable à définir
	 */
	public void setMyEOTable(ZEOTable myEOTable) {
		// The scroll pane in jPanel1 keeps showing the table built by initGui; this only changes
		// what getMyEOTable returns.
		this.myEOTable = myEOTable;
	}
	
	


	/**
	 * @return le tfConvention
	 */
	public JTextField getTfConvention() {
		// tfConvention is final, so it has no setter and this always returns the instance created
		// by its field initializer.
		return tfConvention;
	}

	
	/**
	 * Runs once from the constructor after initComponents: it sets the button icons, then builds
	 * the cost table over eod and places it in jPanel1.
	 */
	private void initGui() {
		
		// The two cost buttons get 16-pixel icons to fit the small title row, and the top-right
		// buttons get 22-pixel ones.
		buttonDetailBS.setIcon(RetourPayeIcones.ICON_LOUPE_16);
		buttonCalcul.setIcon(RetourPayeIcones.ICON_CALCULATE_16);
		buttonDetailAgent.setIcon(RetourPayeIcones.ICON_LOUPE_22);
		buttonHistoAgent.setIcon(RetourPayeIcones.ICON_DOSSIER_22);
		
		// Column order in this vector is the left-to-right order in the table.
		Vector<ZEOTableModelColumn> myCols = new Vector<ZEOTableModelColumn>();

		// Every column reads from the same display group, is centred, and shows its numbers with
		// the shared decimal display format.
		ZEOTableModelColumn col = new ZEOTableModelColumn(eod, "brut", "Brut", 75);
		col.setAlignment(SwingConstants.CENTER);
		col.setFormatDisplay(CocktailFormats.FORMAT_DECIMAL);
		myCols.add(col);
		
		col = new ZEOTableModelColumn(eod, "patronal", "Patronal", 75);
		col.setAlignment(SwingConstants.CENTER);
		col.setFormatDisplay(CocktailFormats.FORMAT_DECIMAL);
		myCols.add(col);
		
		col = new ZEOTableModelColumn(eod, "net", "Net", 75);
		col.setAlignment(SwingConstants.CENTER);
		col.setFormatDisplay(CocktailFormats.FORMAT_DECIMAL);
		myCols.add(col);
		
		col = new ZEOTableModelColumn(eod, "cout", "Cout Total", 75);
		col.setAlignment(SwingConstants.CENTER);
		col.setFormatDisplay(CocktailFormats.FORMAT_DECIMAL);
		myCols.add(col);
			
		// The model needs both the display group and the finished column list, so it is built only
		// after all four columns are added.
		myTableModel = new ZEOTableModel(eod, myCols);
		myTableSorter = new TableSorter(myTableModel);
		// The table is built around the sorter, not the raw model, so the table sees rows in the
		// order the sorter gives.
		myEOTable = new ZEOTable(myTableSorter);
		// This call can only come after the table exists, because the header belongs to myEOTable.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.setBackground(RetourPayeConstantes.COLOR_FOND_NOMENCLATURES);
		myEOTable.setSelectionBackground(RetourPayeConstantes.COLOR_SELECTED_ROW);
		// Only one cost row can be selected at a time.
		myEOTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		jPanel1.setBorder(BorderFactory.createEmptyBorder());
		// removeAll clears anything already in jPanel1, so the panel ends up with exactly one
		// scroll pane in its centre.
		jPanel1.removeAll();
		jPanel1.setLayout(new BorderLayout());
		// Wrapping the table in a JScrollPane gives it a visible column header and lets it scroll
		// inside the 44-pixel preferred height that the vertical group gives jPanel1.
		jPanel1.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
		
		
	}
}
