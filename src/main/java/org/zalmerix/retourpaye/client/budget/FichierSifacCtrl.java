/*
 * Produces the INTEGPAIE CSV file of the month's payroll liquidations and shows the month's budget
 * amounts. The establishment, supplier and analytic-perimeter codes come from an
 * EOParamFichierIntegpaie record and are displayed in the view. actualiser sums the budget stages
 * of the parent's current month into the amount fields. genererFichier checks the codes and the
 * reference date, asks for a destination and fetches the liquidations of the month. It then writes
 * one delimited line per record, built by texteExportPourRecord.
 */
package org.zalmerix.retourpaye.client.budget;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSTimestamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.application.common.utilities.CocktailExports;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.LiquidationSifac;
import org.zalmerix.grh.retourpaye.LiquidationSifacCritere;
import org.zalmerix.retourpaye.client.admin.ParamSifacCtrl;
import org.zalmerix.retourpaye.client.gui.budget.FichierSifacView;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.rest.budget.LiquidationSifacHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOParamFichierIntegpaie;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.zalmerix.retourpaye.common.utilities.DateCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FichierSifacCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(FichierSifacCtrl.class);


	private FichierSifacView myView;
	/**
	 * genererFichier validates against this record; setParametres overwrites it on every call.
	 */
	private EOParamFichierIntegpaie currentParam;
	private BudgetCtrl ctrlBudget;

	public FichierSifacCtrl(BudgetCtrl ctrl) {
		super(ctrl.getManager());
		this.ctrlBudget = ctrl;
		myView = new FichierSifacView();

		myView.getBtnIntegPaie().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				genererFichier();
			}
		});

		myView.getBtnModifier().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				modifierParametrage();
			}
		});

		setDateListeners(myView.getTfDateReference());

		CocktailUtilities.initTextField(myView.getTfCodeEtablissement(), true, false);
		CocktailUtilities.initTextField(myView.getTfCodeFournisseur(), true, false);
		CocktailUtilities.initTextField(myView.getTfPerimetreAnalytique(), true, false);

		// setParametres, called right after, fetches the record again and replaces currentParam,
		// so this value is immediately superseded.
		setCurrentParam(EOParamFichierIntegpaie.fetchFirstByQualifier(getEdc(), null));

		setParametres();
	}

	/**
	 * Re-reads the parameter record and copies its three codes into their fields. When no record
	 * is found, the fields keep their previous text.
	 */
	private void setParametres() {

		currentParam = EOParamFichierIntegpaie.fetchFirstByQualifier(getEdc(), null, null);
		if (currentParam != null) {
			CocktailUtilities.setTextToField(myView.getTfCodeEtablissement(), currentParam.pfiCodeEtab());
			CocktailUtilities.setTextToField(myView.getTfCodeFournisseur(), currentParam.pfiCodeFournisseur());
			CocktailUtilities.setTextToField(myView.getTfPerimetreAnalytique(), currentParam.pfiPerimetreAnalytique());
		}
	}

	public EOMois getCurrentMois() {
		return ctrlBudget.getCurrentMois();
	}

	public EOParamFichierIntegpaie getCurrentParam() {
		return currentParam;
	}

	public void setCurrentParam(EOParamFichierIntegpaie currentParam) {
		this.currentParam = currentParam;
	}


	public JPanel getView() {
		return myView;
	}

	@Override
	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}

	public void actualiser() {

		try {

			// The reference date defaults to the last day of the current month and is what the
			// generated file uses unless edited.
			CocktailUtilities.setDateToField(myView.getTfDateReference(), getCurrentMois().dateFin());

			BigDecimal montantBordereau = new BigDecimal(0);
			BigDecimal montantDepenses = new BigDecimal(0);
			BigDecimal montantReversements = new BigDecimal(0);

			// These three fields are reset before the search, so a failure leaves 0 in them. The
			// bordereau field is written only after the search and keeps its previous text on
			// failure.
			myView.getTfMontantDepenses().setText("0");
			myView.getTfMontantReversements().setText("0");
			myView.getLblCumulDepenses().setText("0");

			List<EtapeBudgetaire> etapes = EtapeBudgetaireHelper.getInstance().rechercherPourMois(getCurrentMois().idMois());
			// A null result from the helper leaves every sum at zero.
			if (etapes != null) {
				montantBordereau = CocktailUtils.calculerSommeBigDecimal(etapes, "montantBordereaux");
				montantDepenses = CocktailUtils.calculerSommeBigDecimal(etapes, "montantDepenses");
				montantReversements = CocktailUtils.calculerSommeBigDecimal(etapes, "montantReversements");
			}
		
			myView.getTfMontantBordereau().setText(CocktailFormats.FORMAT_DECIMAL.format(montantBordereau) + " " + " €");			
			myView.getTfMontantDepenses().setText(CocktailFormats.FORMAT_DECIMAL.format(montantDepenses) + " " + " €");
			myView.getTfMontantReversements().setText(CocktailFormats.FORMAT_DECIMAL.format(montantReversements) + " " + " €");
			// The cumul is dépenses minus reversements; for example, 1000.00 and 150.00 give
			// 850.00.
			myView.getLblCumulDepenses().setText(CocktailFormats.FORMAT_DECIMAL.format(montantDepenses.subtract(montantReversements)) + " " + " €");

		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			EODialogs.runErrorDialog("ERREUR", "Erreur de chargement des montants du mois !\n" + CocktailUtilities.getErrorDialog(ex));
		}
	}

	private void modifierParametrage() {
		ParamSifacCtrl.sharedInstance().open();
		// The codes are read again after the parameter screen is opened, so the fields reflect the
		// stored record at that point.
		setParametres();
	}


	public void genererFichier() {

		// All three codes must be present before any file dialog appears; a missing one ends the
		// method with an error message.
		if (getCurrentParam() == null || getCurrentParam().pfiCodeEtab() == null || getCurrentParam().pfiCodeFournisseur() == null || getCurrentParam().pfiPerimetreAnalytique() == null) {
			EODialogs.runErrorDialog("ERREUR", "Veuillez renseigner les différents paramétres du fichier !");
			return;
		}

		if (CocktailUtilities.getDateFromField(myView.getTfDateReference()) == null) {
			EODialogs.runErrorDialog("ERREUR", "Veuillez saisir une date de référence !");
			return;
		}


		try {

			JFileChooser saveDialog = new JFileChooser();
			saveDialog.setDialogTitle("Enregistrer sous");
			saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);

			// The suggested file name is FICHIER_INTEGPAIE_ followed by the month's full label,
			// with a csv extension.
			String nomFichierExport = "FICHIER_INTEGPAIE_" + getCurrentMois().libelleComplet();

			saveDialog.setSelectedFile(new File(nomFichierExport + ".csv"));

			if (saveDialog.showSaveDialog(myView) == JFileChooser.APPROVE_OPTION) {

				File file = saveDialog.getSelectedFile();

				// The wait cursor is set only once a file is chosen. The default cursor is
				// restored after the try in every case, including a cancelled dialog.
				CRICursor.setWaitCursor(myView);
				String texteExportJasper;

				StringBuffer texte = new StringBuffer("");


				LiquidationSifacCritere beanCritere = new LiquidationSifacCritere();
				beanCritere.setMoisDebut(new Mois(getCurrentMois().idMois())) ;
				beanCritere.setMoisFin(new Mois(getCurrentMois().idMois()));

				List<LiquidationSifac> depenses = LiquidationSifacHelper.getInstance().rechercherSelonCritere(beanCritere);
 
				// Lines use a fresh fetch of the parameter record rather than currentParam. They
				// use the date typed in the field, which may differ from the month's last day.
				EOParamFichierIntegpaie param = EOParamFichierIntegpaie.fetchFirstByQualifier(getEdc(), null);
				NSTimestamp dateReference = CocktailUtilities.getDateFromField(myView.getTfDateReference());

				getWaitingFrame().open();

				int compteur = 0;
				for (LiquidationSifac depense : depenses) {

					// Progress is refreshed every 100 records. For 250 records, the frame shows
					// Ligne 0, 100 and 200 of 250.
					if (compteur % 100 == 0) {
						getWaitingFrame().setMessages("INTEGPAIE", "Génération du fichier. Ligne " + compteur + " / " + depenses.size());
					}

					texteExportJasper = texteExportPourRecord(param, dateReference, depense);

					// Each record line ends with a newline, and an empty result gives an empty
					// file.
					texte.append(texteExportJasper).append("\n");

					compteur++;
				}
				getWaitingFrame().close();

				// Saved under the name chosen in the dialog (csv extension), which is the path reported.
				String chemin = UtilitairesFichier.enregistrerFichier(texte.toString(), file.getParent(), UtilitairesFichier.getFileNameSansExtension(file), "csv", false);

				myView.getConsole().setText("Le fichier a bien été généré et copié :\n " + chemin);


			}
		} catch (Exception ex) {
			// Closes the waiting frame for failures raised while it is open; the error is then
			// shown through an information dialog.
			getWaitingFrame().close();
			EODialogs.runInformationDialog("ERREUR", "Erreur de préparation du fichier INTEGPAIE ! \n" + CocktailUtilities.getErrorDialog(ex));
		}
		CRICursor.setDefaultCursor(myView);

	}

	/**
	 * Builds one record's fields in a fixed order. The sign of the amount chooses both the article
	 * code, RH or OH, and the sign field near the end, while the amount itself is written
	 * unsigned.
	 */
	private String texteExportPourRecord(EOParamFichierIntegpaie param, NSTimestamp dateReference, LiquidationSifac record) {
		StringBuffer texte = new StringBuffer("");


		// The sign is tested through floatValue, so a zero amount counts as positive and gets RH
		// and +.
		boolean isPositif = record.getMontant().floatValue() >= 0;

		texte.append(CocktailExports.ajouterChamp(param.pfiCodeEtab())); // BUKRS => code établissement
		texte.append(CocktailExports.ajouterChamp(param.pfiPerimetreAnalytique())); // périmètre analytique
		texte.append(CocktailExports.ajouterChampVide());
		texte.append(CocktailExports.ajouterChampDate(dateReference, "%d.%m.%Y")); // date de référence
		texte.append(CocktailExports.ajouterChamp("Paie " + DateCtrl.dateToString(dateReference, "%m/%Y"))); // libelle
		if (isPositif) {
			texte.append(CocktailExports.ajouterChamp("RH")); // code article de RH
		}
		else {
			texte.append(CocktailExports.ajouterChamp("OH")); // code article de OH
		}
		texte.append(CocktailExports.ajouterChamp("PAF/" + DateCtrl.dateToString(dateReference, "%d%m%Y"))); // Libellé par défaut, date de référence
		texte.append(CocktailExports.ajouterChamp("EUR"));
		texte.append(CocktailExports.ajouterChampFormate(record.getPlanComptable().getNum(), 8, "D", "0")); // Compte d'imputation
		texte.append(CocktailExports.ajouterChamp(record.getEntiteBudgetaire().getCentreResponsabilite())); // Centre de responsabilité
		texte.append(CocktailExports.ajouterChamp(record.getDestinationDepense().getCodeDestinationDepense())); // Destination de la dépense
		texte.append(CocktailExports.ajouterChamp(record.getEntiteBudgetaire().getSousCR())); // Sous-centre de responsabilité
		texte.append(CocktailExports.ajouterChampVide());
		texte.append(CocktailExports.ajouterChampVide());
		texte.append(CocktailExports.ajouterChampVide());
		texte.append(CocktailExports.ajouterChamp("NA")); // OPERATION
		texte.append(CocktailExports.ajouterChampVide());

		texte.append(CocktailExports.ajouterChampVide());

		// The English locale gives a comma for grouping and a dot for decimals, with at most two
		// decimals and no trailing zeros. So 1234.5 is written 1,234.5, and -1234.567 becomes
		// 1,234.57 with sign -.
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
		DecimalFormat df = (DecimalFormat) nf;
		df.applyPattern("###,###.##");

		if (isPositif) {
			// Dépenses de paie au débit
			String montant = df.format(record.getMontant());
			texte.append(CocktailExports.ajouterChamp(montant));
			texte.append(CocktailExports.ajouterChamp("+")); // signe positif

		}
		else {
			// Dépenses au crédit : montant en valeur absolue
			String montant = df.format(record.getMontant().abs());
			texte.append(CocktailExports.ajouterChamp(montant));
			texte.append(CocktailExports.ajouterChamp("-")); // signe négatif
		}

		// The supplier code and a second, unseparated form of the reference date close the line.
		texte.append(CocktailExports.ajouterChamp(param.pfiCodeFournisseur())); // code fournisseur
		texte.append(CocktailExports.ajouterChampDate(dateReference, "%d%m%Y")); // date de référence

		// Retire le séparateur final
		return texte.toString().substring(0, texte.length() - 1);
	}

}
