/*
 * Builds and runs a filtered report of payroll element amounts. The constructor wires the view's
 * buttons to private actions and fills the filter combo boxes. actualiser checks the month range
 * and that enough criteria are set. getSqlQualifier then turns the parent controller's months and
 * ministry, the view's filters, the chosen grade and the element list in eodElements into one SQL
 * query. The resulting rows go to eod, and filter totals them. exporter sends the same query to an
 * Excel template, and selecting exactly one result row resolves its agent by ID_BS, which a
 * double-click then opens in the bulletin screen.
 */
package org.zalmerix.retourpaye.client.editions;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTable;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.ZEOTableCellRenderer;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.agents.AgentBulletinCtrl;
import org.zalmerix.retourpaye.client.gui.EditionElementsView;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.client.select.GradeSelectCtrl;
import org.zalmerix.retourpaye.client.select.KxElementSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxConex;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementCaisse;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementNature;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxConex;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCaisse;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementNature;
import org.zalmerix.retourpaye.common.metier.grhum.EOLienGradeMenTg;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditionElementsCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(EditionElementsCtrl.class);

	/**
	 * eod holds the query result rows as dictionaries keyed by the SQL column aliases; eodElements
	 * holds the payroll elements whose codes restrict the query.
	 */
	private EODisplayGroup eod, eodElements;
	private EditionElementsView myView;
	private ResultRenderer monRendererColor = new ResultRenderer();		
	/**
	 * Grade filter, null meaning every grade; change it through setCurrentGrade so the grade text
	 * field and the delete button stay in step.
	 */
	private EOLienGradeMenTg currentGrade;
	/**
	 * Agent of the single selected result row, or null when zero or several rows are selected;
	 * kept current by ListenerAgent.onSelectionChanged.
	 */
	private EOPafAgent currentAgent;
	
	private EditionsPersoCtrl ctrlEditions;
	
	/**
	 * ctrl must not be null: the month range and ministry are read back from it each time a query
	 * is built.
	 */
	public EditionElementsCtrl(EditionsPersoCtrl ctrl) {
		super(ctrl.getManager());
		ctrlEditions = ctrl;
		eod = new EODisplayGroup();
		eodElements = new EODisplayGroup();
		myView = new EditionElementsView(eod, eodElements, monRendererColor);

		myView.getButtonPreparer().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				actualiser();
			}
		});
		
		myView.getButtonExporter().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				exporter();
			}
		});
		
		myView.getButtonImprimer().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				imprimer();
			}
		});

		myView.getBtnAddElement().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectElement();
			}
		});

		myView.getBtnDelElement().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delElement();
			}
		});
		
		myView.getButtonGetGrade().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectGrade();
			}
		});

		myView.getButtonDelGrade().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delGrade();
			}
		});
		
        // getSqlQualifier reads this combo by index: 0 ("*") adds no condition, 1 (OUI) and 2
        // (NON) add opposite budget conditions, so the item order must not change.
        myView.getImputBudget().removeAllItems();
	    myView.getImputBudget().addItem("*");
	    myView.getImputBudget().addItem("OUI");
	    myView.getImputBudget().addItem("NON");
	
	    NSArray<EOKxElementNature> myTypesElements = FinderKxElementNature.rechercherTous(getEdc());
	    // getSqlQualifier treats index 0 of these popups as no filter and casts the selected item
	    // only when the index is above 0.
	    CocktailUtilities.initPopupAvecListe(myView.getTypeElement(), myTypesElements, true, "*");
	    NSArray<EOKxElementCaisse> myCaisses = FinderKxElementCaisse.rechercherTous(getEdc());
	    CocktailUtilities.initPopupAvecListe(myView.getCaisse(), myCaisses, true, "*");
	    
	    CocktailUtilities.initPopupAvecListe(myView.getConex(), FinderKxConex.rechercherTous(getEdc()), true, "*");    

        // Index 1 filters on est_titulaire = 'O' and index 2 on 'N'; the Enseignants combo below
        // follows the same scheme with est_enseignant.
        myView.getTitulaires().removeAllItems();
        myView.getTitulaires().addItem("*");
        myView.getTitulaires().addItem("Titulaires");
        myView.getTitulaires().addItem("Non Titulaires");

        myView.getEnseignants().removeAllItems();
        myView.getEnseignants().addItem("*");
        myView.getEnseignants().addItem("Enseignants");
        myView.getEnseignants().addItem("Non Enseignants");

        myView.getButtonImprimer().setEnabled(false);
		
		// Routes result-table selection changes and double-clicks to ListenerAgent.
		myView.getMyEOTable().addListener(new ListenerAgent());
	}

	public JPanel getView() {
		return myView;
	}
	
	public EOMois getCurrentMoisDebut() {
		return ctrlEditions.getCurrentMoisDebut();
	}

	public EOMois getCurrentMoisFin() {
		return ctrlEditions.getCurrentMoisFin();
	}

	public String getCurrentMinistere() {
		return ctrlEditions.getSelectedMinistere();
	}

	public EOLienGradeMenTg getCurrentGrade() {
		return currentGrade;
	}
	
	/**
	 * The field is cleared first so that a null grade leaves it empty; updateInterface then
	 * enables the delete button only while a grade is set.
	 */
	public void setCurrentGrade(EOLienGradeMenTg currentGrade) {
		this.currentGrade = currentGrade;		
		CocktailUtilities.viderTextField(myView.getTfGrade());
		if (currentGrade != null)
			CocktailUtilities.setTextToField(myView.getTfGrade(), currentGrade.libelle());
		updateInterface();
	}
	
	public EOPafAgent getCurrentAgent() {
		return currentAgent;
	}	
	
	public void setCurrentAgent(EOPafAgent currentAgent) {
		this.currentAgent = currentAgent;
	}

	/**
	 * Looks up the full Agent through AgentHelper by the selected agent's id; returns null when no
	 * single row is selected.
	 */
	public Agent getAgent() {
		if (getCurrentAgent() != null)
			return AgentHelper.getInstance().rechercherParId(getCurrentAgent().id());  			
		return null;
	}
	
	public void refresh() {
		
	}
	
	/**
	 * The list stays empty, so this qualifier adds no criterion; all narrowing happens in the SQL
	 * from getSqlQualifier.
	 */
	private EOQualifier filterQualifier() {
		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray<EOQualifier>();
		return new EOAndQualifier(andQualifier);		
	}	
	
	/**
	 * Assembles SELECT, FROM, WHERE and ORDER BY as plain strings, with each filter value
	 * concatenated into the text. Both months must be set because idMois() is called on them.
	 */
	private String getSqlQualifier() {
		
		String selectQualifier = " SELECT mois.LIBELLE MOIS_LIBELLE, mois.ID_MOIS ID_MOIS, k5.ID_BS, annee_paie, mois_paie, nom_usuel, " + 
								"		prenom, nvl(imput_budget, ' ') IMPUT_BUDGET, ke.CODE IDELT,  ke.LIBELLE L_ELEMENT,  nvl(observations, ' ') L_COMPLEMENTAIRE,  nvl(k5.C_GRADE, ' ') C_GRADE, nvl(k5.LIB_GRADE, ' ') LIB_GRADE, " + 
								" nvl(mt_element, 0) MT_ELEMENT,  decode(ke.C_NATURE, 'P','Rem', 'O', 'Sal', 'I', 'Pat') TYPE_ELEMENT";

		// mois is joined on the pay year and month to supply MOIS_LIBELLE, while m1 is joined on
		// k5.ID_MOIS for the range test.
		String fromQualifier = " FROM  grh_paf.KX_10_ELEMENT k10e, grh_paf.KX_10 k10, grh_paf.KX_05 k5, grh_paf.KX_ELEMENT ke, " + 
						" GRHUM.MOIS m1 , GRHUM.MOIS m2, GRHUM.MOIS mois ";

		// The month range is inclusive on idMois: a start of 5 and an end of 7 keeps ids 5, 6 and
		// 7.
		String whereQualifier = " WHERE k5.IDKX05 = k10.IDKX05 and k10.IDKX10 = k10e.IDKX10 "  
								+ " AND k10e.id_kx_element = ke.ID_KX_ELEMENT "
								+ " AND mois.ANNEE = annee_paie and mois.NUMERO = mois_paie "
								+ " AND k5.ID_MOIS = m1.ID_MOIS and k5.ID_MOIS = m2.ID_MOIS "
								+ " AND m1.id_mois >= " + getCurrentMoisDebut().idMois() +
								" AND m1.id_mois <= " + getCurrentMoisFin().idMois();

		// OUI keeps rows whose IMPUT_BUDGET differs from '00000000'; NON keeps rows where it is
		// null or equal to it; "*" adds nothing.
		switch (myView.getImputBudget().getSelectedIndex()) {
		case 1:
			whereQualifier += " AND k10e." + "IMPUT_BUDGET" + " <> '00000000'";
			break;
		case 2:			
			whereQualifier += " AND (k10e." + "IMPUT_BUDGET" + "  is null or k10e." + "IMPUT_BUDGET" + " = '00000000') "  ;
			break;
		default:
			break;				
		}
		
		if (myView.getConex().getSelectedIndex() > 0)
			whereQualifier += " AND k10." + "CONEX" + " = '" + ((EOKxConex)myView.getConex().getSelectedItem()).code() + "' ";
		
		if (currentGrade != null)
			whereQualifier += " AND k5." + "C_GRADE" + " = '" + currentGrade.cGradeTg() + "' "; 
		
		// Codes are quoted and comma-joined: elements A and B give 'A','B'. An empty element table
		// adds no IN clause, so every element matches.
		String listeElements = "";
		for (int i = 0; i < eodElements.displayedObjects().count(); i++) {
			listeElements += "'" + ((EOKxElement)eodElements.displayedObjects().objectAtIndex(i)).code() + "'";
			if (i < eodElements.displayedObjects().count() - 1)
				listeElements += ",";
		}
		if (listeElements.length() > 0)
			whereQualifier += " AND KE." + "CODE" + " in (" + listeElements + ") ";
		
		// Quotes typed by the user are doubled so they stay inside the SQL literal
		if (myView.getTfNom().getText().length() > 0) 
			whereQualifier += " AND K5." + "NOM_USUEL" + " like '%" + myView.getTfNom().getText().toUpperCase().replace("'", "''") + "%' ";
		if (myView.getTfPrenom().getText().length() > 0) 
			whereQualifier += " AND K5." + "PRENOM" + " like '%" + myView.getTfPrenom().getText().toUpperCase().replace("'", "''") + "%' ";

		if (myView.getCaisse().getSelectedIndex() > 0)
			whereQualifier +=  " AND KE." + "C_CAISSE" + " = '" + ((EOKxElementCaisse)myView.getCaisse().getSelectedItem()).code() + "' ";
		if (myView.getTypeElement().getSelectedIndex() > 0)
			whereQualifier += " AND KE." + "C_NATURE" + " = '" + ((EOKxElementNature)myView.getTypeElement().getSelectedItem()).code() + "' ";
		// Index 1 asks for est_enseignant = 'O', and any other non-zero index asks for 'N'.
		if (myView.getEnseignants().getSelectedIndex() > 0) {
			if (myView.getEnseignants().getSelectedIndex() == 1) 
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_enseignant(k5.id_bs) = 'O' ";
			else
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_enseignant(k5.id_bs) = 'N' ";	
		}
		if (myView.getTitulaires().getSelectedIndex() > 0) {
			if (myView.getTitulaires().getSelectedIndex() == 1) 
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_titulaire(k5.id_bs) = 'O' ";
			else
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_titulaire(k5.id_bs) = 'N' ";
		}

		// The ministry is null when index 0 is selected in the parent window, and then no ministry
		// condition is added.
		if (getCurrentMinistere() != null)
			whereQualifier +=  " AND k5." + "C_MINISTERE" + " = '" + getCurrentMinistere() + "' ";

		String orderQualifier = " ORDER BY k5.NOM_USUEL, k5.PRENOM, ke.CODE";
	
		String sqlQualifier = selectQualifier + fromQualifier + whereQualifier + orderQualifier; 
			
		// Logs the complete query text at info level on every search and export.
		LOGGER.info("EditionElementsCtrl.getSqlQualifier() " + sqlQualifier);

		return sqlQualifier;
	}

	@Override
	protected void updateInterface() {
		myView.getButtonDelGrade().setEnabled(getCurrentGrade() != null);
	}	

	private void selectGrade() {
		EOLienGradeMenTg grade = GradeSelectCtrl.sharedInstance().getGrade();
		if (grade != null) {
			setCurrentGrade(grade);
		}
	}

	private void delGrade() {
		setCurrentGrade(null);
	}
	
	/**
	 * Runs a search only when both months are set and at least one of elements, name, first name,
	 * caisse, conex, grade or budget imputation differs from its default. The teacher, tenure,
	 * nature and ministry filters alone are not enough. Otherwise an error dialog is shown.
	 */
	private void actualiser() {

		CRICursor.setWaitCursor(myView);

		if (getCurrentMoisDebut() == null || getCurrentMoisFin() == null) { 		
			EODialogs.runErrorDialog("ERREUR", "Veuillez entrer un mois de d\u00e9but ET un mois de fin pour la recherche !");
		}
		else {
			if (eodElements.displayedObjects().count() == 0
					&& myView.getTfNom().getText().length() == 0
					&& myView.getTfPrenom().getText().length() == 0
					&& myView.getCaisse().getSelectedIndex() == 0
					&& myView.getConex().getSelectedIndex() == 0
					&& currentGrade == null
					&& myView.getImputBudget().getSelectedIndex() == 0) {
				EODialogs.runErrorDialog("ERREUR", "Les crit\u00e8res de recherche ne sont pas assez complets !");
			}
			else {
				// Replaces eod's contents with the server-side query result; filter then refreshes
				// the table, the total and the row count.
				NSArray result = ServerProxy.clientSideRequestSqlQuery(getEdc(), getSqlQualifier());
				eod.setObjectArray(result);			
				filter();
				updateInterface();
			}
		}
		
		CRICursor.setDefaultCursor(myView);
		
	}
	
	/**
	 * Appends the picked elements to those already listed without removing duplicates, so an
	 * element picked twice appears twice in the table and in the IN list.
	 */
	public void selectElement() {
		NSArray<EOKxElement> selectedElements = KxElementSelectCtrl.sharedInstance(getEdc()).getElements();
		if (selectedElements != null && selectedElements.size() > 0) {
			NSMutableArray<EOKxElement> elements = new NSMutableArray(eodElements.displayedObjects());
			elements.addObjectsFromArray(new NSArray(selectedElements));
			eodElements.setObjectArray(elements);
			myView.getMyEOTableElements().updateData();
		}
	}
	
	/**
	 * Removes the selected elements; the next search or export uses only the remaining codes.
	 */
	public void delElement() {
		eodElements.deleteSelection();
		myView.getMyEOTableElements().updateData();
	}
	
	private void filter() {
		eod.setQualifier(filterQualifier());
		eod.updateDisplayedObjects();
		myView.getMyEOTable().updateData();
		myView.getMyTableModel().fireTableDataChanged();
		// Sums MT_ELEMENT over the displayed rows and appends the euro sign; because nvl turns a
		// null amount into 0, rows with no amount add nothing.
		myView.getTfTotal().setText(CocktailUtilities.computeSumForKey(eod.displayedObjects(), "MT_ELEMENT").toString() + " " + " \u20AC");
		myView.getTfCountRows().setText(String.valueOf(eod.displayedObjects().count()));
	}
	
	/**
	 * Selected cells keep the default selection look; other cells take one colour when
	 * L_COMPLEMENTAIRE is longer than one character and another otherwise, so the single space
	 * from nvl counts as empty.
	 */
	private class ResultRenderer extends ZEOTableCellRenderer {

		private static final long serialVersionUID = 7055769208297725688L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component leComposant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (isSelected) {
				return leComposant;
			}

			// Rows with a complementary label are highlighted differently
			int mdlRow = ((ZEOTable) table).getRowIndexInModel(row);
			NSDictionary obj = (NSDictionary) ((ZEOTable) table).getDataModel().getMyDg().displayedObjects().objectAtIndex(mdlRow);
			if (obj.objectForKey("L_COMPLEMENTAIRE").toString().length() > 1)
				leComposant.setBackground(new Color(255, 151, 96));
			else
				leComposant.setBackground(new Color(142, 255, 134));

			return leComposant;

		}

	}	
	
	/**
	 * Exports the query built from the current filters, not the rows already on screen. A
	 * temporary suffix makes the output name unique, and any exception is logged and shown in a
	 * dialog.
	 */
	public void exporter() {
		
		String template = "template_export_perso.xlsx";
		String resultat = "template_export_perso" + CocktailUtilities.returnTempStringName();
		
		try {
			getApp().getToolsCocktailExcel().exportXlsxWithJxls(template, getSqlQualifier(), resultat);
		} catch (Exception ex) {
			LOGGER.error("Erreur lors de l'export des \u00e9l\u00e9ments", ex);
			EODialogs.runErrorDialog("ERREUR", "Une erreur est survenue lors de l'\u00e9dition. Merci de v\u00e9rifier les logs.");
		}
	}
	
	public void imprimer() {
		
	}
	
   private class ListenerAgent implements ZEOTable.ZEOTableListener {
		/**
		 * Shows the bulletin of the agent found by getAgent, with the glass pane turned on around
		 * the refresh and the opening.
		 */
		public void onDbClick() {			
			getApp().setGlassPane(true);
			AgentBulletinCtrl.sharedInstance().actualiser(getAgent());			
			AgentBulletinCtrl.sharedInstance().open();
			getApp().setGlassPane(false);
		}
		
		/**
		 * The agent is reset first, so an empty or multiple selection leaves it null; exactly one
		 * row resolves the agent by its ID_BS value.
		 */
		public void onSelectionChanged() {
			setCurrentAgent(null);			
			if (eod.selectedObjects().count() == 1) {
				NSDictionary dico = (NSDictionary)eod.selectedObject();
				setCurrentAgent(FinderPafAgent.findForIdBs(getEdc(), (String)dico.objectForKey("ID_BS")));
			}
		}		
	}	

	@Override
	protected void traitementsChangementDate() {
		
	}
	
}
