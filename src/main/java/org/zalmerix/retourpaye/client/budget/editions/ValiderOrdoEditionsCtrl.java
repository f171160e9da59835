/*
 * Builds a CSV report of validated payment orders for the month selected in the parent controller,
 * then lets the user save and open it. exporterCsv asks for a target file. textePourExport fetches
 * rows per UB through getResultsSql. ecrireEntete and ecrireContenu then lay the rows out as one
 * line per distinct row key, with one column per account found, a line total, and a closing line
 * of account totals. The parent controller in ctrl supplies the view for cursors and dialogs, the
 * waiting frame and the month, so it must be set before any export.
 */
package org.zalmerix.retourpaye.client.budget.editions;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

import org.zalmerix.application.client.tools.CktlWaitingFrame;
import org.zalmerix.fwkcktlgrhjavaclient.client.tools.ExportCsvHelper;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier;
import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdo;
import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdoCritere;
import org.zalmerix.grh.retourpaye.editions.sort.LigneValiderOrdoSort;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.budget.liquidations.ValiderOrdoCtrl;
import org.zalmerix.retourpaye.client.rest.edition.ValiderOrdoEditionHelper;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Edition des recapitulatifs de validation des ordonnancements
 */
public class ValiderOrdoEditionsCtrl extends CommonEditionsCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(ValiderOrdoEditionsCtrl.class);

	/**
	 * Parent controller; getResultsSql returns null when it is absent.
	 */
	private ValiderOrdoCtrl ctrl;
	/**
	 * UBs to report on; each one is fetched with its own query.
	 */
	private List<String> listeUbs;

	/**
	 * Header labels of the ten fixed columns, written in this order by ecrireEntete and matched
	 * value for value by ecrireColonnesStatiques.
	 */
	private final String COLONNE_NOM = "NOM";
	private final String COLONNE_PRENOM = "PRENOM";
	private final String COLONNE_ID_INDIVIDU = "ID_INDIVIDU";
	private final String COLONNE_CONEX = "CONEX";
	private final String COLONNE_UB = "UB";
	private final String COLONNE_CR = "CR";
	private final String COLONNE_SOUS_CR = "SOUS_CR";
	private final String COLONNE_DESTINATION = "DESTINATION";
	private final String COLONNE_ANALYTIQUE = "ANALYTIQUE";
	private final String COLONNE_OPERATION = "OPERATION";
	private final String COLONNE_COUT_TOTAL = "COUT TOTAL";

	public ValiderOrdoEditionsCtrl(ValiderOrdoCtrl validerOrdoCtrl, List<String> listeUbs) {
		ctrl = validerOrdoCtrl;
		this.listeUbs = listeUbs;
	}

	@Override
	public BudgetCtrl getCtrlBudget() {
		return ctrl.getCtrlBudget();
	}

	/**
	 * Lance l'export CSV.
	 * 
	 * @return true si le fichier a ete enregistre, false si l'enregistrement a ete annule
	 */
	public boolean exporterCsv() {

		final String NOM_FICHIER_EXPORT_CSV = "etat_depenses";

		// The wait cursor is set before the dialog opens and is restored in the finally block,
		// whether the user cancels or writing fails.
		CRICursor.setWaitCursor(ctrl.getView());

		JFileChooser saveDialog = new JFileChooser();
		saveDialog.setDialogTitle("Enregistrer sous");
		saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);

		StringBuilder fileName = new StringBuilder(NOM_FICHIER_EXPORT_CSV);
		fileName.append(".csv");

		saveDialog.setSelectedFile(new File(fileName.toString()));

		// Only an approved dialog triggers the export; the same flag is returned, so a cancel
		// yields false and no file is written.
		boolean enregistre = saveDialog.showSaveDialog(ctrl.getView()) == JFileChooser.APPROVE_OPTION;
		try {
		if (enregistre) {
			File file = saveDialog.getSelectedFile();

			// enregistrements
			String texte = null;
			// The whole CSV text is built in memory before anything is written to disk.
			texte = textePourExport();

			// enregistrer le fichier
			String path = UtilitairesFichier.enregistrerFichier(texte, file.getParent(),
					UtilitairesFichier.getFileNameSansExtension(file), "csv", false);

			// ouvrir
			try {
				// A failure to open the saved file is only logged; the file stays written and the
				// method still returns true.
				UtilitairesFichier.openFile(path);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
		}

		} finally {
			CRICursor.setDefaultCursor(ctrl.getView());
		}
		return enregistre;
	}

	protected String textePourExport() {

		// The waiting frame covers both fetching and formatting and is closed in the finally block
		// even when a query or the formatting fails.
		getCktlWaitingFrame().open();
		try {
		getCktlWaitingFrame().setMessages("Préparation de l'édition", " Récupération des données... ");

		List<LigneValiderOrdo> results = getResultsSql();

		getCktlWaitingFrame().setMessages("Préparation de l'édition", " Mise en forme des données... ");

		// Export CSV
		ExportCsvHelper exp = new ExportCsvHelper();

		//détermination des colonnes comptes
		List<String> colonnesComptes = determinerColonnesComptesCsv(results);

		// entete
		ecrireEntete(colonnesComptes, exp);

		// ecriture contenu
		ecrireContenu(exp, results, colonnesComptes);

		// The text holds the header line, one line per key, then the totals line, in that order.
		return exp.toString();
		} finally {
			getCktlWaitingFrame().close();
		}
	}

	private CktlWaitingFrame getCktlWaitingFrame() {
		return ctrl.getManager().getWaitingFrame();
	}

	/**
	 * Collects each distinct account of the rows and sorts them as strings, giving the dynamic
	 * columns; rows with accounts 6451, 6411, 6451 give the columns 6411 then 6451.
	 */
	private List<String> determinerColonnesComptesCsv(List<LigneValiderOrdo> lignesSql) {

		List<String> comptes = Lists.newArrayList();

		for (LigneValiderOrdo resultSql : lignesSql) {

			String compte = resultSql.getCompte();
			if (!comptes.contains(compte)) {
				comptes.add(compte);
			}
		}

		Collections.sort(comptes);

		return comptes;
	}

	private void ecrireEntete(List<String> colonnesComptes, ExportCsvHelper exp) {
		exp.addValues(
				Lists.newArrayList(
						COLONNE_NOM,
						COLONNE_PRENOM,
						COLONNE_ID_INDIVIDU,
						COLONNE_CONEX,
						COLONNE_UB,
						COLONNE_CR,
						COLONNE_SOUS_CR,
						COLONNE_DESTINATION,
						COLONNE_ANALYTIQUE,
						COLONNE_OPERATION));

		// Account columns come right after the ten fixed ones and before the total, the same order
		// ecrireContenu writes values in.
		exp.addValues(colonnesComptes);

		exp.addValue(COLONNE_COUT_TOTAL);
		exp.newLine();
	}

	public List<LigneValiderOrdo> getResultsSql() {

		if (ctrl == null) {
			return null;
		}
		List<LigneValiderOrdo> lignesOut = Lists.newArrayList();
		// One query per UB, each with the controller's current month, so the wait message can name
		// the UB being fetched; the results are concatenated.
		for (String ub : listeUbs) {
			getCktlWaitingFrame().setMessages("Préparation de l'édition", " Récupération des données pour l'UB " + ub);
			LigneValiderOrdoCritere criteres = new LigneValiderOrdoCritere();
			criteres.setMois(ctrl.getMois().idMois());
			criteres.setUbs(Lists.newArrayList(ub));
			List<LigneValiderOrdo> lignes = ValiderOrdoEditionHelper.getInstance().rechercherSelonCritere(criteres);
			lignesOut.addAll(lignes);
		}

		// Sorting here fixes the order of lines in the file, since getLignesUniques keeps keys in
		// first-seen order.
		Collections.sort(lignesOut, LigneValiderOrdoSort.ORDER_BY_NOM_PRENOM_ID_AGENT);

		return lignesOut;

	}

	/**
	 * Writes one amount per account column, in column order, adds each into the running
	 * per-account totals and returns their sum as the line total. For a key with only a 6411 row
	 * of 100 and columns 6411, 6451, it writes 100 and 0 and returns 100.
	 */
	private BigDecimal ecrireColonnesCompte(ExportCsvHelper exp, List<String> colonnesComptes,
			Map<String, BigDecimal> totauxGenerauxParCompte, List<LigneValiderOrdo> lignesParKey) {
		BigDecimal montantTotalAgent = BigDecimal.valueOf(0);
		for (String compte : colonnesComptes) {
			BigDecimal montant = rechercherMontantPourCeCompte(compte, lignesParKey);
			exp.addValue(montant);
			enrichirMapCompteMontant(totauxGenerauxParCompte, compte, montant);
			montantTotalAgent = montantTotalAgent.add(montant);
		}
		return montantTotalAgent;
	}

	private void ecrireContenu(ExportCsvHelper exp, List<LigneValiderOrdo> lignesResultSql,
			List<String> colonnesComptes) {

		//création de la liste de chaque ligne
		List<LigneValiderOrdo.LigneValiderOrdoKey> lignesUniques = getLignesUniques(lignesResultSql);

		//déclaration de la liste des totaux par compte
		Map<String, BigDecimal> totauxGenerauxParCompte = Maps.newHashMap();

		// Each distinct key becomes one output line: fixed columns, account amounts, line total,
		// then a line break.
		for (LigneValiderOrdo.LigneValiderOrdoKey ligneKey : lignesUniques) {

			List<LigneValiderOrdo> lignesParKey = getLignesUniquesAvecInfosComp(lignesResultSql, ligneKey);

			ecrireColonnesStatiques(ligneKey, exp);

			BigDecimal coutTotalAgent = ecrireColonnesCompte(exp, colonnesComptes, totauxGenerauxParCompte,
					lignesParKey);

			ecrireCoutTotalAgent(coutTotalAgent, exp);

			exp.newLine();
		}

		// The totals line is written after all keys and is not followed by newLine here.
		ecrireTotauxGeneraux(exp, colonnesComptes, totauxGenerauxParCompte);

	}

	/**
	 * Nine empty cells and the label fill the ten fixed columns so the account totals line up
	 * under their headers, followed by the grand total under the total column.
	 */
	private void ecrireTotauxGeneraux(ExportCsvHelper exp, List<String> colonnesComptes,
			Map<String, BigDecimal> totauxGenerauxParCompte) {
		//ecriture des totaux par compte
		exp.addValues(Lists.newArrayList(null, null, null, null, null, null, null, null, null, "Total "));

		BigDecimal total = BigDecimal.valueOf(0);
		for (String compte : colonnesComptes) {
			// Every column account has an entry here once a line has been written, since
			// ecrireColonnesCompte records each column, even a zero; with no rows there are no
			// columns, so no lookup happens.
			BigDecimal montant = totauxGenerauxParCompte.get(compte);
			exp.addValue(montant);
			total = total.add(montant);
		}
		exp.addValue(total);
	}

	private void ecrireCoutTotalAgent(BigDecimal coutTotalAgent, ExportCsvHelper exp) {
		exp.addValue(coutTotalAgent);
	}

	private void ecrireColonnesStatiques(LigneValiderOrdo.LigneValiderOrdoKey ligneKey, ExportCsvHelper exp) {
		exp.addValues(
				Lists.newArrayList(ligneKey.getNom(),
						ligneKey.getPrenom(),
						ligneKey.getIdIndividu(),
						ligneKey.getConex(),
						ligneKey.getUb(),
						ligneKey.getCr(),
						ligneKey.getSouscr(),
						ligneKey.getDestination(),
						ligneKey.getAnalytique(),
						ligneKey.getOperation()));
	}

	/**
	 * Adds the amount into the account's running total, starting that total at the amount the
	 * first time the account is seen.
	 */
	private void enrichirMapCompteMontant(Map<String, BigDecimal> totauxGenerauxParCompte, String compte,
			BigDecimal montant) {
		if (totauxGenerauxParCompte.get(compte) != null) {
			//si le total général pour ce compte existe déjà, on ajoute le montant
			BigDecimal montantTotal = totauxGenerauxParCompte.get(compte);
			BigDecimal nouveauMontant = montantTotal.add(montant);
			totauxGenerauxParCompte.put(compte, nouveauMontant);
		} else {
			//sinon rien de plus juste l'ajouter
			totauxGenerauxParCompte.put(compte, montant);
		}
	}

	/**
	 * Returns the amount of the first row in the group whose account matches, or zero when the key
	 * has no row for that account.
	 */
	private BigDecimal rechercherMontantPourCeCompte(String compte, List<LigneValiderOrdo> lignesParKey) {
		for (LigneValiderOrdo ligne : lignesParKey) {
			if (compte.equals(ligne.getCompte())) {
				return ligne.getMontant();
			}
		}
		return BigDecimal.valueOf(0);
	}

	/**
	 * Linear scan keeping the rows whose key equals the given one, so each call walks the whole
	 * result list.
	 */
	private List<LigneValiderOrdo> getLignesUniquesAvecInfosComp(List<LigneValiderOrdo> lignesResultSql,
			LigneValiderOrdo.LigneValiderOrdoKey ligneKey) {
		List<LigneValiderOrdo> lignes = Lists.newArrayList();
		for (LigneValiderOrdo object : lignesResultSql) {
			if (ligneKey.equals(object.getKey())) {
				lignes.add(object);
			}
		}
		return lignes;
	}

	/**
	 * Retourne une liste de lignes uniques : 1 agent pour 1 CC, 1 sous CC, etc
	 * @param results : resultset de la requete SQL
	 * @return la liste des lignes uniques
	 */
	private List<LigneValiderOrdo.LigneValiderOrdoKey> getLignesUniques(List<LigneValiderOrdo> results) {

		// Keys are kept in first-seen order; contains relies on the key's equals and scans the
		// list each time.
		List<LigneValiderOrdo.LigneValiderOrdoKey> lignesUniques = Lists.newArrayList();
		for (LigneValiderOrdo result : results) {
			if (!lignesUniques.contains(result.getKey())) {
				lignesUniques.add(result.getKey());
			}
		}

		return lignesUniques;

	}
}
