/*
 * Drives a search screen for payroll cost lines per agent over a month range taken from the parent
 * EditionsPersoCtrl. Name, first name, element, budget account, grade, ministry and two status
 * combos are folded into one raw SQL query by getSqlQualifier. That query is run through
 * ServerProxy into the eod display group, or handed to the Excel exporter. The selection setters
 * keep the current grade, element and account in step with read-only text fields, and those fields
 * feed the query. Selecting one row resolves an EOPafAgent, and a double-click opens its pay-slip
 * window.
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
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.agents.AgentBulletinCtrl;
import org.zalmerix.retourpaye.client.gui.EditionAgentsView;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.client.select.GradeSelectCtrl;
import org.zalmerix.retourpaye.client.select.KxElementSelectCtrl;
import org.zalmerix.retourpaye.client.select.PlanComptableExerSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.zalmerix.retourpaye.common.metier.grhum.EOLienGradeMenTg;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditionAgentsCtrl extends ModelePageCommon {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EditionAgentsCtrl.class);

	/**
	 * eod holds the result rows of the SQL query as NSDictionary objects keyed by column name
	 * (ID_BS, COUT, ...). The view and the renderer both read from it.
	 */
	private EODisplayGroup eod;
	private EODisplayGroup eodElements;

	private EditionAgentsView myView;
	private ResultRenderer monRendererColor = new ResultRenderer();

	private EOLienGradeMenTg currentGrade;
	
	private EOPafAgent currentAgent;
	private EOPlanComptable currentPlanco;
	private EOKxElement currentElement;

	private EditionsPersoCtrl ctrlEditions;

	/**
	 * The display groups must exist before the view, because the view binds its tables to them.
	 */
	public EditionAgentsCtrl(EditionsPersoCtrl ctrl) {

		super(ctrl.getManager());
		ctrlEditions = ctrl;

		eod = new EODisplayGroup();
		eodElements = new EODisplayGroup();

		myView = new EditionAgentsView(eod, eodElements, monRendererColor);
		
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
		// Selections
		myView.getBtnGetGrade().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectGrade();
			}
		});
		myView.getBtnDelGrade().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delGrade();
			}
		});
		myView.getButtonGetElement().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectElement();
			}
		});
		myView.getButtonDelElement().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delElement();
			}
		});
		myView.getButtonGetCompte().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectImputation();
			}
		});
		myView.getButtonDelCompte().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				delImputation();
			}
		});

		// "*" is placed first so that index 0 means "no filter". getSqlQualifier relies on this
		// order: index 1 adds the 'O' condition and index 2 adds the 'N' condition.
		myView.getTitulaires().removeAllItems();
		myView.getTitulaires().addItem("*");
		myView.getTitulaires().addItem("Titulaires");
		myView.getTitulaires().addItem("Non Titulaires");

		myView.getEnseignants().removeAllItems();
		myView.getEnseignants().addItem("*");
		myView.getEnseignants().addItem("Enseignants");
		myView.getEnseignants().addItem("Non Enseignants");

		myView.getButtonImprimer().setEnabled(false);
		myView.getMyEOTable().addListener(new ListenerAgent());

		CocktailUtilities.initTextField(myView.getTfCodeElement(), false, false);
		CocktailUtilities.initTextField(myView.getTfLibelleElement(), false, false);

		CocktailUtilities.initTextField(myView.getTfCodeImput(), false, false);
		CocktailUtilities.initTextField(myView.getTfLibelleImput(), false, false);

		CocktailUtilities.initTextField(myView.getTfGrade(), false, false);

		// Run once at the end so that the delete buttons start disabled, since no grade, element
		// or account is chosen yet.
		updateInterface();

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

	public EOKxElement getCurrentElement() {
		return currentElement;
	}

	public EOPlanComptable getCurrentPlanco() {
		return currentPlanco;
	}

	/**
	 * Makes a fresh lookup through AgentHelper on each call, using the id of the EOPafAgent picked
	 * in the table. Returns null when no single row is selected.
	 */
	public Agent getAgent() {
		if (getCurrentAgent() != null) {
			return AgentHelper.getInstance().rechercherParId(getCurrentAgent().id());
		}
		return null;
	}

	public EOPafAgent getCurrentAgent() {
		return currentAgent;
	}

	public void setCurrentAgent(EOPafAgent currentAgent) {
		this.currentAgent = currentAgent;
	}

	/**
	 * @param currentPlanco the currentPlanco to set
	 */
	public void setCurrentPlanco(EOPlanComptable currentPlanco) {

		// The fields are cleared before being refilled, so passing null leaves them empty.
		// getSqlQualifier reads the code field, so an empty field removes the account filter from
		// the next search.
		this.currentPlanco = currentPlanco;
		CocktailUtilities.viderTextField(myView.getTfCodeImput());
		CocktailUtilities.viderTextField(myView.getTfLibelleImput());

		if (currentPlanco != null) {
			CocktailUtilities.setTextToField(myView.getTfCodeImput(), currentPlanco.pcoNum());
			CocktailUtilities.setTextToField(myView.getTfLibelleImput(), currentPlanco.pcoLibelle());
		}

		updateInterface();
	}
	
	/**
	 * @param currentElement the currentElement to set
	 */
	public void setCurrentElement(EOKxElement currentElement) {

		// As with the account, the element code shown here becomes the ke.code LIKE condition in
		// the query, and null removes it.
		this.currentElement = currentElement;
		CocktailUtilities.viderTextField(myView.getTfCodeElement());
		CocktailUtilities.viderTextField(myView.getTfLibelleElement());

		if (currentElement != null) {
			CocktailUtilities.setTextToField(myView.getTfCodeElement(), currentElement.code());
			CocktailUtilities.setTextToField(myView.getTfLibelleElement(), currentElement.libelle());
		}

		updateInterface();
	}
	
	public EOLienGradeMenTg getCurrentGrade() {
		return currentGrade;
	}

	public void setCurrentGrade(EOLienGradeMenTg currentGrade) {

		// Unlike element and account, the grade filter is read from this field value (cGradeTg)
		// rather than from the text field. The text field only displays the label.
		this.currentGrade = currentGrade;
		CocktailUtilities.viderTextField(myView.getTfGrade());

		if (currentGrade != null) {
			CocktailUtilities.setTextToField(myView.getTfGrade(), currentGrade.libelle());
		}

		updateInterface();
	}

	public void refresh() {
		
	}

	/**
	 * Its result is installed on eod by filter() after each search.
	 */
	private EOQualifier filterQualifier() {

		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray<>();

		return new EOAndQualifier(andQualifier);
	}

	/**
	 * Double les apostrophes d'une saisie avant de l'inserer dans une chaine SQL.
	 */
	private static String escapeSql(String value) {
		// Doubling quotes keeps a typed apostrophe inside the SQL string literal. For example, the
		// name O'Neil becomes O''NEIL after the caller uppercases it.
		return value.replace("'", "''");
	}

	/**
	 * Both months must be set, otherwise idMois() is called on null. The bounds compare id_mois
	 * values inclusively on both ends.
	 */
	private String getSqlQualifier() {

		String selectQualifier = " SELECT distinct mois.libelle MOIS_LIBELLE, k5.id_bs, mois.annee, mois.numero, pa.nom, pa.prenom, c_grade, lib_grade, cout";

		String fromQualifier = " FROM   grh_paf.kx_10_element k10e, grh_paf.kx_10 k10, grh_paf.kx_05 k5, grh_paf.paf_agent pa, grh_paf.kx_element ke, "
				+ " grhum.mois m1 , grhum.mois m2, grhum.mois mois, grh_paf.paf_agent_histo pah ";
		
		String whereQualifier = " WHERE  k5.idkx05 = k10.idkx05 " 
				+ "  AND k5.id_bs = pa.id_bs "
				+ "  AND pa.id_agent = pah.id_agent "
				+ "  AND k10.idkx10 = k10e.idkx10 "
				+ "  AND k10e.id_kx_element = ke.id_kx_element "
				+ "  AND mois.annee = annee_paie "
				+ "  and mois.numero = mois_paie "
				+ "   AND k5.id_mois = m1.id_mois and k5.id_mois = m2.id_mois "
				+ "  AND m1.id_mois >= "+getCurrentMoisDebut().idMois()+" "
				+ " AND m1.id_mois <= "+getCurrentMoisFin().idMois();

		// Free-text criteria are uppercased and wrapped in % so they match anywhere in the column.
		// An empty field adds no condition.
		if (myView.getTfNom().getText().length() > 0) {
			whereQualifier += " AND K5.nom_usuel like '%" + escapeSql(myView.getTfNom().getText().toUpperCase()) + "%' ";
		}

		if (myView.getTfPrenom().getText().length() > 0) {
			whereQualifier += " AND K5.prenom like '%" + escapeSql(myView.getTfPrenom().getText().toUpperCase()) + "%' ";
		}

		if (myView.getTfCodeElement().getText().length() > 0) {
			whereQualifier += " AND Ke.code like '%" + escapeSql(myView.getTfCodeElement().getText().toUpperCase()) + "%' ";
		}

		if (myView.getTfCodeImput().getText().length() > 0) {
			whereQualifier += " AND K10e.imput_budget like '%" + escapeSql(myView.getTfCodeImput().getText().toUpperCase()) + "%' ";
		}

		// The status flags are computed per pay slip (k5.id_bs) by database package functions.
		// They are compared with 'O' or 'N' depending on the combo index.
		if (myView.getEnseignants().getSelectedIndex() > 0) {
			if (myView.getEnseignants().getSelectedIndex() == 1) {
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_enseignant(k5.id_bs) = 'O' ";
			} else {
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_enseignant(k5.id_bs) = 'N' ";
			}
		}

		// A null ministry from the parent controller means all ministries.
		if (getCurrentMinistere() != null) {
			whereQualifier += " AND k5.c_ministere = '" + getCurrentMinistere() + "' ";
		}

		if (currentGrade != null) {
			whereQualifier += " AND c_grade = '" + currentGrade.cGradeTg() + "' ";
		}

		if (myView.getTitulaires().getSelectedIndex() > 0) {
			if (myView.getTitulaires().getSelectedIndex() == 1) {
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_titulaire(k5.id_bs) = 'O' ";
			} else {
				whereQualifier += " AND grh_paf.synchro_lbud_pkg.est_titulaire(k5.id_bs) = 'N' ";
			}
		}

		String orderQualifier = " ORDER BY pa.nom, pa.prenom ";

		String sqlQualifier = selectQualifier + fromQualifier + whereQualifier + orderQualifier;
		
		return sqlQualifier;
	}

	public void actualiser() {

		// The wait cursor is set first and is reset on both branches, so an error never leaves it
		// stuck.
		CRICursor.setWaitCursor(myView);

		if (getCurrentMoisDebut() == null || getCurrentMoisFin() == null) {
			CRICursor.setDefaultCursor(myView);
			EODialogs.runErrorDialog("ERREUR", "Veuillez entrer un mois de début ET un mois de fin pour la recherche !");
		} else {
			// The query runs against the server in the editing context. Its rows replace the whole
			// content of eod before the filter and totals are recomputed.
			NSArray result = ServerProxy.clientSideRequestSqlQuery(getEdc(), getSqlQualifier());
			eod.setObjectArray(result);
			filter();
			updateInterface();
			CRICursor.setDefaultCursor(myView);
		}
	}

	private void selectGrade() {
		// A null return from the chooser leaves the current grade unchanged. Only the delete
		// button clears it.
		EOLienGradeMenTg grade = GradeSelectCtrl.sharedInstance().getGrade();
		if (grade != null) {
			setCurrentGrade(grade);
		}
	}

	private void delGrade() {
		setCurrentGrade(null);
	}

	/**
	 * After the qualifier is applied, the table is refreshed. The footer then shows the sum of the
	 * COUT column and the row count, both over the displayed rows only.
	 */
	private void filter() {

		eod.setQualifier(filterQualifier());
		eod.updateDisplayedObjects();

		myView.getMyEOTable().updateData();
		myView.getMyTableModel().fireTableDataChanged();

		myView.getTfTotal().setText(CocktailUtilities.computeSumForKey(eod.displayedObjects(), "COUT").toString() + " " + " €");
		myView.getTfCountRows().setText(String.valueOf(eod.displayedObjects().count()));

	}

	/**
	 * The template gets a temporary-name suffix for its output, so repeated exports don't
	 * overwrite each other. It reuses the same SQL as the on-screen search. Any failure is logged
	 * with its stack trace and reported to the user in a generic dialog.
	 */
	public void exporter() {
			
		String template = "template_export_perso_agents.xlsx";
		String resultat = "template_export_perso_agents"+CocktailUtilities.returnTempStringName();
		
		try{
			getApp().getToolsCocktailExcel().exportXlsxWithJxls(template, getSqlQualifier(), resultat);
		}catch(Exception ex){
			LOGGER.error("Erreur lors de l'export des agents", ex);
			EODialogs.runErrorDialog("ERREUR",
					"Une erreur est survenue lors de l'édition. Merci de vérifier les logs.");
		}
	}

	private void selectElement() {
		EOKxElement element = KxElementSelectCtrl.sharedInstance(getEdc()).getElement();
		if (element != null) {
			setCurrentElement(element);
		}
	}

	private void selectImputation() {

		// The account chooser is scoped to a fiscal year, which is taken from the start month.
		// Without that month there is nothing to scope it by.
		if (getCurrentMoisDebut() == null) {
			EODialogs.runErrorDialog("ERREUR", "Veuillez entrer un mois de début !");
			return;
		}

		EOPlanComptable planco = PlanComptableExerSelectCtrl.sharedInstance().getPlanComptable(getCurrentMoisDebut().annee(), new NSArray("6"));

		if (planco != null) {
			setCurrentPlanco(planco);
		}
	}

	private void delElement() {
		setCurrentElement(null);
	}

	private void delImputation() {
		setCurrentPlanco(null);
	}

	public void imprimer() {
	}
	
	/**
	 * Gestion du changement de couleur dans la table multicriteres
	 */
	private class ResultRenderer extends ZEOTableCellRenderer {
		
		private static final long serialVersionUID = 7055769208297725688L;

		/**
		 * Selected cells keep the default selection colours. Other rows are coloured by their
		 * BL_OBSERVATIONS value: more than one character gives the first background, and anything
		 * else, null included, gives the second.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			Component leComposant = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			
			if (isSelected) {
				return leComposant;
			}
			
			// The view row is mapped back to the model row so the colour stays attached to the
			// right record when the table is sorted.
			int mdlRow = ((ZEOTable) table).getRowIndexInModel(row);
			NSDictionary obj = (NSDictionary) ((ZEOTable) table).getDataModel().getMyDg().displayedObjects().objectAtIndex(mdlRow);
			
			if (obj.objectForKey("BL_OBSERVATIONS") != null && obj.objectForKey("BL_OBSERVATIONS").toString().length() > 1) {
				leComposant.setBackground(new Color(255, 151, 96));
			} else {
				leComposant.setBackground(new Color(142, 255, 134));
			}

			return leComposant;
		}
	}
	
	private class ListenerAgent implements ZEOTable.ZEOTableListener {
		/**
		 * The glass pane blocks input while the agent is reloaded and the pay-slip window is
		 * filled and opened.
		 */
		public void onDbClick() {
			
			getApp().setGlassPane(true);
			
			AgentBulletinCtrl.sharedInstance().actualiser(getAgent());
			AgentBulletinCtrl.sharedInstance().open();
			
			getApp().setGlassPane(false);
			
		}

		public void onSelectionChanged() {

			// Reset first so that a multi-row or empty selection leaves no agent. Only a single
			// selected row is resolved, through its ID_BS column.
			currentAgent = null;

			if (eod.selectedObjects().count() == 1) {
				NSDictionary dico = (NSDictionary) eod.selectedObject();
				currentAgent = FinderPafAgent.findForIdBs(getEdc(), (String) dico.objectForKey("ID_BS"));
			}
		}
	}
	
	@Override
	protected void updateInterface() {
		myView.getBtnDelGrade().setEnabled(getCurrentGrade() != null);
		myView.getButtonDelElement().setEnabled(getCurrentElement() != null);
		myView.getButtonDelCompte().setEnabled(getCurrentPlanco() != null);
	}

	
	@Override
	protected void traitementsChangementDate() {
		
	}
}
