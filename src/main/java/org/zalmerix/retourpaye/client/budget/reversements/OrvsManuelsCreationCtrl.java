/*
 * Searches expenses of the selected budget year with a hand-built SQL query run on the server,
 * shows each with the amount already reversed and the remainder, and generates a reversal order
 * for the selected one. The constructor wires the find, budget-line get/clear and reverse buttons.
 * rechercher requires at least one filled filter, builds the query with getSqlQualifier and sends
 * it through ServerProxy.clientSideRequestSqlQuery. It loads the rows into eodDepense as
 * NSDictionary objects keyed by the SQL column aliases. reverser reads DEP_ID, MONTANT_RESTE and
 * LIBELLE from the selected row and refetches after success, so the remainder shown includes the
 * new reversal.
 */
package org.zalmerix.retourpaye.client.budget.reversements;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.gui.OrvsManuelsCreationView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrvsManuelsCreationCtrl extends ModelePageCommon {
	private final static Logger LOGGER = LoggerFactory.getLogger(OrvsManuelsCreationCtrl.class);
	private static OrvsManuelsCreationCtrl sharedInstance;
		
	private OrvsManuelsCreationView myView;
	/**
	 * Les display groups
	 */
	public EODisplayGroup eodDepense;
	public EODisplayGroup eodMandat;

	public EODisplayGroup eodEngage = new EODisplayGroup();
	
	public OrvsManuelsCreationCtrl() {
		
		super(((ApplicationClient)ApplicationClient.sharedApplication()).getManager());	
			
		eodDepense = new EODisplayGroup();
		eodMandat = new EODisplayGroup();
		// Only the expense display group is handed to the view; its table shows the SQL rows.
		myView = new OrvsManuelsCreationView(eodDepense);

		myView.getButtonFind().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rechercher();
			}
		});

		myView.getButtonGetLbud().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				getLbud();
			}
		});

		myView.getButtonDelLbud().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				delLbud();
			}
		});

		myView.getButtonReverser().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				reverser();
			}
		});

		CocktailUtilities.initPopupAvecListe(myView.getListeExcercices(), getApp().getListeExercices(), false);
		myView.getListeExcercices().setSelectedItem(getApp().getExerciceCourant());

		myView.getMyEOTableDepense().addListener(new ListenerDepenses());
		CocktailUtilities.initTextField(myView.getTfLigneBudgetaire(), false, false);
	}
		
	public static OrvsManuelsCreationCtrl sharedInstance() {
		if (sharedInstance == null)
			sharedInstance = new OrvsManuelsCreationCtrl();
		return sharedInstance;
	}

	private Integer getCurrentExercice() {
		return (Integer)myView.getListeExcercices().getSelectedItem();
	}

	/**
	 * Left empty, so switching back to this tab keeps the previous results.
	 */
	public void actualiser() {
	}
	
	/**
	 * The order reverses what is left of the selected expense (ServerProxy.clientSideRequestGenererOr).
	 */
	public void reverser() {
		// Rows come from raw SQL, so they are dictionaries whose keys are the column aliases
		// defined in getSqlQualifier.
		NSDictionary depense = (NSDictionary) eodDepense.selectedObject();
		if (depense == null)
			return;
		if (!EODialogs.runConfirmOperationDialog("Attention","Souhaitez-vous générer l'ordre de reversement pour cette dépense ?","OUI","NON"))
			return;
		try {
			NSMutableDictionary parametres = new NSMutableDictionary();
			parametres.setObjectForKey(depense.objectForKey("DEP_ID"), "depId");
			// MONTANT_RESTE is the expense amount plus the sum of rows whose dep_id_reversement
			// points at it. For example, MONTANT 1000 with linked rows summing to -300 sends 700.
			parametres.setObjectForKey(depense.objectForKey("MONTANT_RESTE"), "montant");
			parametres.setObjectForKey(depense.objectForKey("LIBELLE"), "libelle");
			String msg = ServerProxy.clientSideRequestGenererOr(getEdc(), parametres);
			// Writing the comparison this way also treats a null reply as an error instead of
			// throwing on it.
			if (!"OK".equals(msg))
				throw new Exception(msg);
			EODialogs.runInformationDialog("OK", "Le reversement a bien été effectué.");
			rechercher();
		} catch (Exception e) {
			// Server errors are logged with their stack trace and the message is shown; no refetch
			// happens.
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR",e.getMessage());
		}
	}
	
	public JPanel getView() {
		return myView;
	}

	/**
	 * Returns a complete SELECT statement, not only a WHERE clause; its column aliases become the
	 * row keys used by the table and by reverser.
	 */
	private String getSqlQualifier()	{
		
		 String sqlQualifier = "";
		 sqlQualifier += " SELECT dep.Dep_id DEP_ID, dep.dep_id_reversement DEP_ID_REVERSEMENT, dpp.dpp_numero_facture LIBELLE, dep.dep_ttc_saisie MONTANT, " + 
			" nvl((select nvl(sum(dep_ttc_saisie), 0) from jefy_depense.depense_budget where dep_id_reversement = dep.dep_id), 0) MONTANT_REVERSE," +
		  " (dep.dep_ttc_saisie + nvl((select nvl(sum(dep_ttc_saisie), 0) from jefy_depense.depense_budget where dep_id_reversement = dep.dep_id), 0)) MONTANT_RESTE," +
		" dcp.pco_num IMPUTATION, nvl(l.lolf_code , '') LOLF_CODE , nvl(ca.can_code, ' ') CAN_CODE, nvl( conv.exe_ordre||' '||conv.con_index, ' ') CONVENTION, " + 
		" o.org_ub UB, o.org_cr CR, nvl(o.org_souscr, ' ') SOUS_CR, nom_usuel UTILISATEUR, to_char(dpp.dpp_date_saisie, 'dd/mm/yyyy') DATE_SAISIE";
		
		sqlQualifier += " FROM jefy_depense.depense_papier dpp, jefy_depense.depense_budget dep, jefy_depense.depense_ctrl_planco dcp, jefy_depense.depense_ctrl_action dca, jefy_depense.depense_ctrl_analytique dcan, " +
				" jefy_depense.engage_budget e," + 
		        "jefy_admin.organ o, jefy_admin.utilisateur u, grhum.individu_ulr i, jefy_admin.type_application ta, maracuja.mandat m, " + 
				" jefy_admin.lolf_nomenclature_depense l, jefy_admin.code_analytique ca, " +
				" maracuja.bordereau b, accords.contrat conv, jefy_depense.depense_ctrl_convention dcc ";
		
		// The (+) marks are Oracle outer joins, so expenses without a mandate, bordereau, action,
		// analytic code or convention still appear. Only expenses whose engagement belongs to
		// application 'KAKI' and whose amount is above 0 are kept, which excludes rows of 0 or
		// less.
		sqlQualifier += " WHERE dpp.dpp_id = dep.dpp_id and dep.dep_id = dcp.Dep_id and dep.eng_id = e.eng_id and o.org_id = e.org_id " +
				" and dep.utl_ordre = u.utl_ordre and u.no_individu = i.no_individu and dcp.man_id = m.man_id(+) " + 
				" and m.bor_id = b.bor_id (+) " +
				" and e.tyap_id = ta.tyap_id and ta.tyap_libelle = 'KAKI' and dep_ttc_saisie > 0 " +
				" and dep.dep_id = dca.dep_id(+) and dca.tyac_id = l.lolf_id(+) " +
				" and dep.dep_id = dcan.dep_id(+) and dcan.can_id = ca.can_id(+) " + 
				" and dep.dep_id  = dcc.dep_id(+) and dcc.conv_ordre = conv.con_ordre(+) ";
		
		sqlQualifier+= " and dep.exe_ordre = "+ getCurrentExercice() +" ";
		
		// Each filter is added only when the field, read through StringCtrl.recupererChaine, is
		// not empty. Every value passes through escapeSql, so O'Neil becomes O''Neil inside the
		// literal.
		if (!"".equals(StringCtrl.recupererChaine(myView.getTfFiltreEngagement().getText()))) {
			sqlQualifier+= " and e.eng_numero = '"+ escapeSql(myView.getTfFiltreEngagement().getText()) +"' ";
		}
		if (!"".equals(StringCtrl.recupererChaine(myView.getTfFiltreLibelleFacture().getText()))) {
			// Both sides are uppercased, so the invoice label matches as a case-insensitive
			// substring.
			sqlQualifier+= " and upper(dpp.dpp_numero_facture) like '%"+ escapeSql(myView.getTfFiltreLibelleFacture().getText().toUpperCase()) +"%' ";
		}
		if (!"".equals(StringCtrl.recupererChaine(myView.getTfFiltreCompte().getText()))) {
			// The account number matches as a substring ("604" also matches 6042), while
			// engagement, mandate and bordereau numbers must match exactly.
			sqlQualifier+= " and dcp.pco_num like '%"+ escapeSql(myView.getTfFiltreCompte().getText()) +"%' ";
		}		
		if (!"".equals(StringCtrl.recupererChaine(myView.getTfFiltreMandat().getText()))) {
			sqlQualifier+= " and m.man_numero = '"+ escapeSql(myView.getTfFiltreMandat().getText()) +"' ";
		}	
		if (!"".equals(StringCtrl.recupererChaine(myView.getTfFiltreBordereau().getText()))) {
			sqlQualifier+= " and b.bor_num = '"+ escapeSql(myView.getTfFiltreBordereau().getText()) +"' ";
		}	
		return sqlQualifier;		
	}

	/**
	 * Double les apostrophes pour que la saisie reste un litteral SQL.
	 */
	private static String escapeSql(String valeur) {
		// A null value becomes an empty string, and each single quote is doubled.
		return valeur == null ? "" : valeur.replace("'", "''");
	}

	private void rechercher()	{
		
		// Raw text lengths are checked here; at least one of the six fields must hold something
		// before any query is sent.
		if (myView.getTfFiltreCompte().getText().length()==0 &&
				myView.getTfFiltreEngagement().getText().length()==0 &&
				myView.getTfFiltreLibelleFacture().getText().length()==0 &&
				myView.getTfFiltreMandat().getText().length()==0 &&
				myView.getTfFiltreBordereau().getText().length()==0 &&
				myView.getTfLigneBudgetaire().getText().length()==0) {
			EODialogs.runErrorDialog("ERREUR","Veuillez entrer au moins un critère de recherche !");
			return;
		}
		
		CRICursor.setWaitCursor(myView);
		String myQualifier = getSqlQualifier();
		if (myQualifier!=null)		{
			NSArray myElements = ServerProxy.clientSideRequestSqlQuery(getEdc(), getSqlQualifier());
			
			// An empty result is still loaded into the group below, so the table is cleared rather
			// than left showing older rows.
			if (myElements.count() == 0) {
				EODialogs.runErrorDialog("ERREUR","Aucune dépense n'a été trouvée pour ces critères de recherche !");
			}

			eodDepense.setObjectArray(myElements);
			myView.getMyEOTableDepense().updateData();
			// The count shown is that of displayed objects, for example "12 Dépenses".
			myView.getTfNbDepenses().setText(eodDepense.displayedObjects().count() + " Dépenses");
		}
	

		CRICursor.setDefaultCursor(myView);

	}
	
		
	private class ListenerDepenses implements ZEOTable.ZEOTableListener	{
		public void onDbClick() {
		}
		public void onSelectionChanged() {
			// updateInterface does nothing here; reverser reads the selection directly from
			// eodDepense when clicked.
			updateInterface();
		}
	}

	private void getLbud() {
		CRICursor.setWaitCursor(myView);

		CRICursor.setDefaultCursor(myView);
	}

	private void delLbud() {
		CRICursor.setWaitCursor(myView);
		// Clearing the budget-line text field is the whole action.
		myView.getTfLigneBudgetaire().setText("");
		CRICursor.setDefaultCursor(myView);
	}

	@Override
	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}
}
