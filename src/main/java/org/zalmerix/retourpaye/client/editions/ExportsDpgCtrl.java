/*
 * Lists the DPG exports offered by the indicators REST service in a table and saves a chosen one
 * to a local file. The constructor fetches the list once through IndicateursHelper, converts each
 * DTO into a Dpg, orders them newest year first and drops any that fail conversion. Selecting a
 * row shows the download button unless that DPG failed. The button asks for a target file,
 * confirms before overwriting one, then streams the export into it through a handler. Because
 * sharedInstance caches the controller, later opens show the list fetched at creation.
 */
package org.zalmerix.retourpaye.client.editions;

import com.webobjects.eoapplication.EODialogs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.grh.retourpaye.Dpg;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.ExportsDpgView;
import org.zalmerix.retourpaye.client.rest.indicateurs.IndicateursHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.api.indicateurs.apiclient.invoker.ApiException;
import org.zalmerix.retourpaye.common.api.indicateurs.apiclient.model.DpgDto;
import org.zalmerix.retourpaye.common.api.indicateurs.apiclient.model.PageDpgDto;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportsDpgCtrl extends ModelePageCommon {

	private final static Logger LOGGER = LoggerFactory.getLogger(EditionsPersoCtrl.class);

	private static ExportsDpgCtrl sharedInstance;

	private static Boolean MODE_MODAL = false;
	private ExportsDpgView myView;


	private static int NB_ELEMENT_PAGE = 20;
	public static final String patternHorodtage = "yyyyMMdd_HHmmss";

	private JFileChooser fileChooser;

	public ExportsDpgCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		myView = new ExportsDpgView(new JFrame(), ExportsDpgCtrl.MODE_MODAL);

		// Hidden until a selected row is not in the EN_ECHEC state; see ListenerDpg.
		myView.getBtnTelecharger().setVisible(false);
		myView.getBtnFermer().addActionListener(evt -> myView.dispose());
		myView.getDpgsJTable().addListener(new ListenerDpg());
		myView.getBtnTelecharger().addActionListener(evt -> telechargerDpg());

		// Saving over an existing file needs confirmation: Yes approves, while No or closing the
		// prompt returns and keeps the chooser open for another name. Open dialogs and new file
		// names are approved directly.
		fileChooser = new JFileChooser() {
			@Override
			public void approveSelection() {
				File f = getSelectedFile();
				if (f.exists() && getDialogType() == SAVE_DIALOG) {
					int result = JOptionPane.showConfirmDialog(this, "Un fichier de ce nom existe déjà, souhaitez-vous le remplacer ?", "Fichier existant", JOptionPane.YES_NO_OPTION);
					switch (result) {
					case JOptionPane.YES_OPTION:
						super.approveSelection();
						return;
					case JOptionPane.NO_OPTION:
						return;
					case JOptionPane.CLOSED_OPTION:
						return;
					}
				}
				super.approveSelection();
			}
		};

		initDpgs();
	}

	/**
	 * The waiting frame is closed on both the success and the error path; a failure shows an error
	 * without filling the table.
	 */
	private void initDpgs() {
		try {

			getWaitingFrame().open();
			getWaitingFrame().setMessages("Récupération de la liste des dpgs", "Veuillez patienter ...");

			// Lister les dpgs disponibles
			setListeDpgs();

			getWaitingFrame().setMessages("Récupération de la liste des dpgs", "Affichage des données ...");
			updateInterface();
			getWaitingFrame().close();

		} catch (Exception e) {
			getWaitingFrame().close();
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "La récupération de la liste des dpgs n'a pas fonctionné.");
		}
	}

	private void setListeDpgs() throws ApiException {

		final PageDpgDto page = IndicateursHelper.getInstance().listerDpgs();

		// Sorting by year, newest first, happens before conversion: DTO years 2021, 2023, 2022
		// become 2023, 2022, 2021. Null results from convertToDpg are filtered out afterwards, so
		// the table can have fewer rows than the page.
		final List<Dpg> dpgs = page.getElements().stream()
				.sorted((d1,d2) -> d2.getAnnee().compareTo(d1.getAnnee()))
				.map(el -> convertToDpg(el)).filter(d -> d != null).collect(Collectors.toList());
		myView.updateDpgsJTable(dpgs);
	}

	private Dpg convertToDpg(DpgDto dto) {
		final Dpg dpg = new Dpg();
		try {
			// valueOf needs the DTO enum names to match Dpg's enums. If conversion fails, null is
			// returned and the DPG is not listed.
			dpg.setEtat(Dpg.EtatDpg.valueOf(dto.getEtat().name()));
			dpg.setNomFichier(dto.getNom());
			dpg.setAnnee(dto.getAnnee());
			dpg.setTypeDpg(Dpg.TypeDpg.valueOf(dto.getType().name()));
			dpg.setCodeMinistere(dto.getCodeMinistere());
		} catch (Exception e) {
			LOGGER.error("Impossible de convertir le DPG " + dto.getAnnee() + " pour affichage.", e);
			return null;
		}
		return dpg;
	}


	/**
	 * Lazy single instance: the first call runs the constructor and so the REST fetch with its
	 * waiting frame, while later calls return the cached list and view.
	 */
	public static ExportsDpgCtrl sharedInstance() {
		if (ExportsDpgCtrl.sharedInstance == null) {
			ExportsDpgCtrl.sharedInstance = new ExportsDpgCtrl();
		}
		return ExportsDpgCtrl.sharedInstance;
	}


	public void open() {
		myView.setVisible(true);
	}

	@Override
	protected void updateInterface() {

	}

	public Dpg getDpgSelected() {
		return (Dpg) myView.getDpgsJTable().getSelectedObject();
	}

	@Override
	protected void traitementsChangementDate() {

	}

	/**
	 * Proposes the DPG's own file name as the save target.
	 */
	private void telechargerDpg()  {
		final Dpg dpgSelected = getDpgSelected();
		try {

			fileChooser.setDialogTitle("Enregistrer le fichier sous");
			fileChooser.setSelectedFile(new File(dpgSelected.getNomFichier()));
			int userSelection = fileChooser.showSaveDialog(myView);
			// l'utilisateur a validé l'enregistrement
			if (userSelection == JFileChooser.APPROVE_OPTION) {
				// Handler qui copie le flux dans le fichier choisi
				final IndicateursHelper.ReadDpgDataHandler handler = new IndicateursHelper.ReadDpgDataHandler() {

					// exporterDpg calls this with the export stream; it writes to the file the
					// chooser holds when it runs, creating or replacing that file.
					@Override
					public void handle(Dpg dpg, InputStream is) throws IOException {
						FileUtils.copyInputStreamToFile(is, fileChooser.getSelectedFile() );
					}

				};

				// Lancement de l'export
				getWaitingFrame().open();
				getWaitingFrame().setMessages("Récupération du dpg " + dpgSelected.getAnnee(), "Veuillez patienter ...");

				IndicateursHelper.getInstance().exporterDpg(dpgSelected, handler);
			}
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Le téléchargement du fichier n'a pas fonctionné.");

		} finally {
			// Also runs when the user cancels the chooser, so close is called even if the frame
			// was not opened here.
			getWaitingFrame().close();

		}
	}


	private class ListenerDpg implements BeanJTable.BeanTableListener {

		/**
		 * Runs on each selection change: the button is shown for any state other than EN_ECHEC.
		 */
		public void onSelectionChanged() {
			Dpg dpgSelected = getDpgSelected();
			if (dpgSelected.getEtat() == Dpg.EtatDpg.EN_ECHEC) {
				myView.getBtnTelecharger().setVisible(false);
			} else {
				myView.getBtnTelecharger().setVisible(true);
			}
		}

		/**
		 * A double-click does nothing.
		 */
		public void onDbClick() {

		}

	}

}
