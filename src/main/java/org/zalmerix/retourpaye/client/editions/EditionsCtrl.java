/*
 * Lets the user export the rows of a typed SQL query into the Excel model of a chosen export
 * document. The constructor wires Exporter, disables the four document and SQL editing buttons and
 * fills the year and month popups. open() reloads the document list from FinderPafExports each
 * time before showing the window. exporter() needs a selected document and a non-blank query,
 * builds the file name from the document code, month label and year, and passes the template, name
 * and SQL to ExportsCtrl, which handles the file choice and any errors.
 */
package org.zalmerix.retourpaye.client.editions;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.EditionsView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafExports;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOExportDocuments;

/**
 * Exports personnalises (EditionsView) : les documents d'export valides (FinderPafExports) et une console SQL ; Exporter
 * ecrit les lignes de la requete dans le modele Excel du document choisi (ExportsCtrl), sous le nom
 * "code_mois_annee" de la periode choisie.
 */
public class EditionsCtrl extends ModelePageCommon {

	private static final long serialVersionUID = -2946150342853313245L;

	private static EditionsCtrl sharedInstance;

	private EditionsView myView;
	/**
	 * Holds the EOExportDocuments listed in the table; getDocument() returns its single selected
	 * one, or null.
	 */
	private EODisplayGroup eod = new EODisplayGroup();

	public EditionsCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		myView = new EditionsView(new JFrame(), false, eod);

		myView.getBtnExporter().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exporter();
			}
		});
		// Nothing in the program says where a document is created, changed or deleted, nor where its SQL is kept.
		myView.getBtnAjouter().setEnabled(false);
		myView.getBtnModifier().setEnabled(false);
		myView.getBtnSupprimer().setEnabled(false);
		myView.getBtnSaveSql().setEnabled(false);

		CocktailUtilities.initPopupAvecListe(myView.getPopupAnnee(), getApp().getListeExercices(), false);
		myView.getPopupAnnee().setSelectedItem(getApp().getExerciceCourant());
		// Must run after the year is selected, since setListeMois reads the year popup.
		setListeMois();
		EOMois moisCourant = FinderMois.moisCourant(getEdc(), new NSTimestamp());
		if (moisCourant != null) {
			// The month popup holds labels, not EOMois, so the current month is selected by its
			// libelle; with no current month the default selection stays.
			myView.getPopupMois().setSelectedItem(moisCourant.libelle());
		}
		myView.getPopupAnnee().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setListeMois();
			}
		});
	}

	public static EditionsCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new EditionsCtrl();
		}
		return sharedInstance;
	}

	public void open() {
		actualiser();
		myView.setVisible(true);
	}

	public void actualiser() {
		eod.setObjectArray(FinderPafExports.findDocuments(getEdc()));
		myView.getMyEOTable().updateData();
	}

	private void setListeMois() {
		// Labels keep the order returned by findForAnnee.
		NSArray<EOMois> mois = FinderMois.findForAnnee(getEdc(), (Integer) myView.getPopupAnnee().getSelectedItem());
		String[] libelles = new String[mois.count()];
		for (int i = 0; i < libelles.length; i++) {
			libelles[i] = mois.objectAtIndex(i).libelle();
		}
		myView.setListeMois(libelles);
	}

	public EOExportDocuments getDocument() {
		return (EOExportDocuments) eod.selectedObject();
	}

	private void exporter() {
		// Whitespace-only text counts as empty, since the query is trimmed before the check.
		String sql = myView.getConsoleSql().getText().trim();
		if (getDocument() == null || sql.length() == 0) {
			EODialogs.runErrorDialog("ERREUR", "Veuillez sélectionner un document et saisir la requête de l'export !");
			return;
		}
		// Code X, month label M and year Y give the name "X_M_Y", to which ExportsCtrl adds the
		// Excel extension.
		String nom = getDocument().valueForKey(EOExportDocuments.CODE_KEY) + "_" + myView.getPopupMois().getSelectedItem() + "_"
				+ myView.getPopupAnnee().getSelectedItem();
		ExportsCtrl.sharedInstance().exporterXls((String) getDocument().valueForKey(EOExportDocuments.TEMPLATE_KEY), nom, sql);
	}

	@Override
	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}
}
