/*
 * Runs a Swing window that lists, creates, edits, deletes, prints and exports the charges to pay
 * for a chosen exercise and month. A lazily created shared instance builds the view around one
 * display group and wires its buttons, filter fields, popups and table to the actions below. Every
 * data change goes through the editing context from getEdc() and then calls actualiser().
 * actualiser() refetches the month's charges that match all active filters, then refreshes the
 * table, the total and the count. Changing the exercise reloads the month popup before refreshing,
 * and selection changes update the selection total and the button states.
 */
package org.zalmerix.retourpaye.client.budget;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSTimestamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JFrame;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxyEditions;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.gui.ChargesAPayerView;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.client.select.BulletinSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.factory.FactoryPafChargesAPayer;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderAgentElement;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKx05;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgent;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgentHisto;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafChargesAPayer;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentHisto;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafChargesAPayer;
import org.zalmerix.retourpaye.common.utilities.AskForValeur;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for the window; the view is given eod, so the table shows whatever array actualiser()
 * places in it.
 */
public class ChargesAPayerCtrl extends ModelePageCommon
{
	private static final Logger LOGGER = LoggerFactory.getLogger(ChargesAPayerCtrl.class);

    /**
     * Created on the first call to sharedInstance() and reused after that, so the window, its
     * popups and its filter fields keep their state between openings.
     */
    private static ChargesAPayerCtrl 	sharedInstance;

    private ChargesAPayerView myView;

    private PopupExerciceListener listenerExercice = new PopupExerciceListener();
    private PopupMoisListener listenerMois = new PopupMoisListener();
    /**
     * Display group shared with the view's table; its selection drives getCharge(), the selection
     * total and what supprimer() deletes.
     */
    public EODisplayGroup eod = null;
    private ListenerCharges listenerCharges = new ListenerCharges();

    public ChargesAPayerCtrl()
    {
    	// The cast assumes the running shared application is an ApplicationClient; its manager is
    	// passed to the page superclass.
    	super(((ApplicationClient)ApplicationClient.sharedApplication()).getManager());
    	eod = new EODisplayGroup();
        myView = new ChargesAPayerView(new JFrame(),eod, true);

        myView.getButtonCLose().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                fermer();
            }
        });

        myView.getBtnAjouter().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                ajouter();
            }
        });

        myView.getBtnModifier().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                modifier();
            }
        });

        myView.getBtnSupprimer().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                supprimer();
            }
        });

        myView.getButtonPrintAgent().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                imprimer("AGENT");
            }
        });

        myView.getButtonPrintImputation().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                imprimer("IMPUTATION");
            }
        });

        myView.getButtonExporter().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                exporter();
            }
        });

        myView.getBtnRechercher().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                actualiser();
            }
        });


        // Double-clicks and selection changes in the table go to ListenerCharges.
        myView.getMyEOTable().addListener(listenerCharges);

        // The exercise must be selected before the months are loaded, because setListeMois reads
        // getExercice() to find that year's months; the current month is then picked from today's
        // timestamp.
        CocktailUtilities.initPopupAvecListe(myView.getExercices(), ((ApplicationClient)ApplicationClient.sharedApplication()).getListeExercices(),false);
        myView.getExercices().setSelectedItem( ((ApplicationClient)ApplicationClient.sharedApplication()).getExerciceCourant() );
        myView.setListeMois(FinderMois.findForAnnee(getEdc(), getExercice()));

        myView.getListeMois().setSelectedItem( FinderMois.moisCourant(getEdc(), new NSTimestamp()));

        // Each filter field and the accounting combo refresh the list on their action event, such
        // as Enter in a text field or a new choice in the combo.
        myView.getTfFiltreNom().addActionListener(new FiltreActionListener());
        myView.getTfFiltrePrenom().addActionListener(new FiltreActionListener());
        myView.getTfFiltreEtat().addActionListener(new FiltreActionListener());
        myView.getTfFiltreImputation().addActionListener(new FiltreActionListener());
        myView.getTfFiltreCodeEllement().addActionListener(new FiltreActionListener());
        myView.getCheckCompta().addActionListener(new FiltreActionListener());

        // The popup listeners are attached only after the initial selections, so those selections
        // do not trigger a fetch before open() is called.
        myView.getExercices().addActionListener(listenerExercice);
        myView.getListeMois().addActionListener(listenerMois);
        myView.addWindowListener(new localWindowListener());
	}

    /**
     * Lazily builds the single controller on first use; later calls return the same instance.
     */
    public static ChargesAPayerCtrl sharedInstance()
    {
        if(sharedInstance == null)
            sharedInstance = new ChargesAPayerCtrl();
        return sharedInstance;
    }

    /**
     * The exercise popup was filled from the application's exercise list, and its selected item is
     * read back as an Integer.
     */
    public Integer getExercice()
    {
    	return (Integer) myView.getExercices().getSelectedItem();
    }


    /**
     * Returns null when no month is selected; updateInterface() then disables both print buttons.
     */
    public EOMois getMois()
    {
    	return (EOMois) myView.getListeMois().getSelectedItem();
    }

    /**
     * Null when the table has no selection; with several rows selected it returns the display
     * group's single selected object.
     */
    public EOPafChargesAPayer getCharge()
    {
    	return (EOPafChargesAPayer)eod.selectedObject();
    }

    /**
     * Refreshes the list before showing the window, so it reflects the current popups and filters.
     */
    public void open()
    {
    	actualiser();

        myView.setVisible(true);
    }


	@Override
	protected void updateInterface() {
		myView.getBtnAjouter().setEnabled(true);
		myView.getBtnModifier().setEnabled(getCharge() != null && getCharge().etat().equals("ATTENTE"));
		myView.getBtnSupprimer().setEnabled(getCharge() != null);
		myView.getBtnModifier().setEnabled(getCharge() != null && getCharge().etat().equals("ATTENTE"));
		
		myView.getButtonPrintAgent().setEnabled(getMois() != null);
		myView.getButtonPrintImputation().setEnabled(getMois() != null);
	}
	
	@Override
	protected void traitementsChangementDate() {
		// Rien à faire.		
	}

    /**
     * Builds the raw query that fills the Excel export. It joins each charge to its agent element,
     * agent, kx_05 grade, kx_element and month, keeps the selected month only, and orders by name,
     * first name, id_bs and element code. The column aliases are the names the template receives,
     * and getMois() must not be null or idMois() throws a NullPointerException.
     */
    protected String getSqlQualifier()
    {
    	String sqlQualifier = "";

    	sqlQualifier = sqlQualifier +
    			" select  ID_CAP, pcap.id_agent ID_AGENT, pa.TEM_COMPTA, m.id_mois ID_MOIS, "+
    			" m.libelle_complet MOIS, pa.NOM NOM, pa.PRENOM PRENOM, " +
    			" ke.code CODE_ELEMENT, ke.libelle LIBELLE_ELEMENT, k5.LIB_GRADE GRADE, " +
    			" compte_tg IMPUTATION, " +
    			" pae.MONTANT MONTANT_ELEMENT, " +
    			" PCAP.MONTANT MONTANT_CAP," +
    			" PCAP.QUOTITE QUOTITE" +
	    			" FROM grh_paf.paf_charges_a_payer pcap" +
	    			" inner join grh_paf.Paf_agent_elements pae on pae.id_agent_element = pcap.id_agent_element " +
	    			" inner join grh_paf.Paf_agent pa on pa.id_agent = pae.id_agent"+
	    			" inner join grh_paf.kx_05 k5 on k5.id_bs = pa.id_bs " +
	    			" inner join grh_paf.kx_element ke on ke.id_kx_element = pae.id_kx_element " +
	    			" inner join grhum.mois m on pa.id_mois = m.id_mois " +
	    			" where  " +
	    			" \tm.id_mois = "+getMois().idMois()+ " order by pa.nom, pa.prenom, pa.id_bs, ke.code";

    	LOGGER.error(" SQL : " + sqlQualifier);

    	return sqlQualifier;
    }



    /**
     * Actualise la liste et les totaux.
     */
    private void actualiser()
    {
    	// The fetch combines the selected month with filterQualifier(), so every filter field is
    	// applied on each refresh.
    	CRICursor.setWaitCursor(myView);

    	eod.setObjectArray(FinderPafChargesAPayer.findForMoisAndQualifier(getEdc(), getMois(), filterQualifier()));
		myView.getMyEOTable().updateData();

		// The total sums "montant" over the displayed objects. The selection label goes back to
		// zero because the new array replaces the previous selection.
		myView.getTfMontantElements().setText(CocktailUtilities.computeSumForKey(eod.displayedObjects(), "montant").toString()+" "+ " "+"€");
		myView.getTfMontantSelection().setText("0  "+ "€"+" (Sélection)");
		myView.getTfNbElements().setText(eod.displayedObjects().count()+ " Eléments");

        CRICursor.setDefaultCursor(myView);

    }

    /**
     * Ajoute les charges à payer des éléments sélectionnés.
     */

    private void ajouter()
    {
		// Lets the user pick bulletin elements for the month and creates a charge for each
		// non-salarial one that has none yet. It can then create or top up employer charges from a
		// percentage, and commits everything at once or reverts everything.
		CRICursor.setWaitCursor(myView);
		boolean saveChanges = true;

		try
		{

			List<AgentElement> elements = BulletinSelectCtrl.sharedInstance().getElements(getMois(), false);
			if (elements != null && elements.size() > 0) {
				
				// Only the first element's agent is looked up, and that agent, its EOPafAgent and
				// later its history are used for all the chosen elements.
				Agent firstAgent = AgentHelper.getInstance().rechercherParId(elements.get(0).getAgent().getId());
				
				EOPafAgent eoAgent = FinderPafAgent.findForKey(getEdc(), firstAgent.getId());
				FinderKx05.findAgent(getEdc(), firstAgent.getIdentifiantUnique());

				// Sums the amounts of the remuneration elements only; this total drives both the
				// question below and the suggested percentage.
				BigDecimal montantElements = new BigDecimal(0);
				for (AgentElement element : elements) {

					EOPafAgentElements eoElement = FinderAgentElement.findForKey(getEdc(), element.getId());

					if (element.getKxElement().isRemuneration()) {
						montantElements = montantElements.add(element.getMontant());
					}

					if (!element.getKxElement().isSalarial()) {
						// Elements that already have a charge are skipped, so adding the same
						// elements again creates no duplicates.
						if (FinderPafChargesAPayer.findChargeForElement(getEdc(),eoElement) == null) {
							FactoryPafChargesAPayer.sharedInstance().creer(getEdc(),eoAgent, eoElement, getMois());
						}
					}
				}

				// With no remuneration amount, no percentage can be derived, so the
				// employer-charge step is skipped and only the charges created above are saved.
				if (montantElements.floatValue() != 0) {
					if (EODialogs.runConfirmOperationDialog("Attention","Souhaitez-vous  passer également les charges patronales associées ?","OUI","NON")) {

						EOPafAgentHisto histo = FinderPafAgentHisto.findHistoForIdAgent(getEdc(), firstAgent.getId());

						// The suggestion is remuneration total × 100 / gross pay from the agent's
						// history, rounded to two decimals half-down. For example, 1500 of
						// remuneration on a gross of 2000 suggests 75.00; a gross of zero throws
						// an ArithmeticException, which the catch below turns into an error dialog
						// and a revert.
						BigDecimal pourcentageCalcule = montantElements.multiply(new BigDecimal(100)).divide(histo.brut(),5);
						pourcentageCalcule = pourcentageCalcule.setScale(2,BigDecimal.ROUND_HALF_DOWN);
						BigDecimal pourcentage = AskForValeur.sharedInstance().getMontant("Pourcentage des charges",pourcentageCalcule);

						// A null or zero percentage sets saveChanges to false, so the revert below
						// also drops the charges created in the element loop above.
						if (pourcentage == null || pourcentage.compareTo(new BigDecimal(0)) == 0) {
							saveChanges = false;
						}
						else {

							// recuperer les elements patronaux du bulletin
							NSArray<EOPafAgentElements> charges = FinderAgentElement.findChargesForBulletin(getEdc(), eoAgent);
							LOGGER.error(" CHARGES "+charges.size());
							for (EOPafAgentElements myElement : charges) {
								// A new charge gets the percentage of the employer element's
								// amount. An existing charge is increased only while the sum stays
								// below the element's amount; for example, an existing 150 plus
								// 150 on an element of 200 gives 300, so it stays at 150.
								EOPafChargesAPayer charge =  FinderPafChargesAPayer.findChargeForElement(getEdc(),myElement);
								if (charge == null) {
									EOPafChargesAPayer newCharge = FactoryPafChargesAPayer.sharedInstance().creer(getEdc(),eoAgent, myElement, getMois());
									newCharge.setMontant(CocktailUtilities.appliquerPourcentage(myElement.montant(),pourcentage));
								}
								else {
									// Additionner le montant
									BigDecimal nouveauMontant = charge.montant().add(CocktailUtilities.appliquerPourcentage(myElement.montant(),pourcentage));
									if (nouveauMontant.floatValue() < myElement.montant().floatValue()) {
										charge.setMontant(nouveauMontant);
									}
								}
							}
						}
					}
				}
			}
			
			// Saving happens once, for all creations and updates together, and the list is
			// refreshed only when elements were chosen.
			if (saveChanges) {
				getEdc().saveChanges();
			}
			else {
				getEdc().revert();
			}			
			if (elements != null && elements.size() > 0) {			
				actualiser();			
			}
		}
		catch (Exception e)
	    {
    		EODialogs.runErrorDialog("ERREUR", "Erreur d'enregistrement des charges à payer.\n"+CocktailUtilities.getErrorDialog(e));
    		getEdc().revert();
    		LOGGER.error(e.getMessage(), e);
	    }

        CRICursor.setDefaultCursor(myView);
    }

    /**
     * Modifier une ligne
     */


    private void modifier() {

    	// The prompt starts with the current amount. getCharge() must not be null here, which the
    	// button state and the double-click check on etat ensure.
    	BigDecimal montant = AskForValeur.sharedInstance().getMontant("Montant Charge : ",getCharge().montant());
    	// The row index is kept so the same table position can be reselected after the refresh.
    	int selectedIndex = myView.getMyEOTable().getSelectedRow();
    	if (montant != null) {
    		// An amount above the element's amount is refused with nothing saved; an equal amount
    		// is accepted.
    		if (montant.floatValue() > getCharge().toAgentElement().montant().floatValue()) {
    			EODialogs.runInformationDialog("ATTENTION","Le montant saisi ne peut être supérieur au montant de l'élément ( " + getCharge().toAgentElement().montant().toString()+" !");
    			return;
    		}
    		getCharge().setMontant(montant);
    		getEdc().saveChanges();
    		actualiser();

    		// The row is reselected by index rather than by object, so it points at whatever
    		// charge sits at that position after the refetch.
    		myView.getMyEOTable().forceNewSelection(new NSArray(selectedIndex));
    	}
	}

   

	/**
	 * Combines the active filters with AND. Combo index 0 means no accounting filter, and each
	 * text filter applies only when non-empty. Input is uppercased, and etat, code and imputation
	 * are wrapped in wildcards, so typing "ab" for the imputation matches "*AB*"; name and first
	 * name use getQualifierLike as given.
	 */
	private EOQualifier filterQualifier() {
		NSMutableArray<EOQualifier> mesQualifiers = new NSMutableArray<EOQualifier>();

		if (myView.getCheckCompta().getSelectedIndex() > 0) {
			mesQualifiers.addObject(CocktailFinder.getQualifierEqual("toAgent.temCompta",myView.getCheckCompta().getSelectedItem()));
		}

    	if(myView.getTfFiltreNom().getText().length() > 0)
    		mesQualifiers.addObject(CocktailFinder.getQualifierLike("toAgent.nom",myView.getTfFiltreNom().getText().toUpperCase()));

    	if(myView.getTfFiltrePrenom().getText().length() > 0)
    		mesQualifiers.addObject(CocktailFinder.getQualifierLike("toAgent.prenom",myView.getTfFiltrePrenom().getText().toUpperCase()));

    	if(myView.getTfFiltreEtat().getText().length() > 0)
    		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("etat caseInsensitiveLike %@",new NSArray("*"+myView.getTfFiltreEtat().getText().toUpperCase()+"*")));

    	if(myView.getTfFiltreCodeEllement().getText().length() > 0)
    		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("toAgentElement.toKxElement.code like %@",new NSArray("*"+myView.getTfFiltreCodeEllement().getText().toUpperCase()+"*")));

    	if(myView.getTfFiltreImputation().getText().length() > 0)
    		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("toAgentElement.toImputationTg.pcoNum like %@",new NSArray("*"+myView.getTfFiltreImputation().getText().toUpperCase()+"*")));

		return new EOAndQualifier(mesQualifiers);

	}

	private void exporter() {

		// The export fills this template from getSqlQualifier(), so it covers the whole selected
		// month and ignores the screen filters.
		String template = "template_export_cap.xlsx";
		String resultat = "template_export_cap"+CocktailUtilities.returnTempStringName();

		try {
			// The result name gets a temporary-name suffix. A failure is logged and shows a generic
			// message.
			getApp().getToolsCocktailExcel().exportXlsxWithJxls(template, getSqlQualifier(), resultat);
		} catch (Exception ex) {
			LOGGER.error("Erreur lors de l'export des charges à payer", ex);
			EODialogs.runErrorDialog("ERREUR","Une erreur est survenue lors de l'édition. Merci de vérifier les logs.");
		}

	}

	/**
	 * "IMPUTATION" selects the imputation report and any other type selects the agent report. The
	 * month id is sent as MOISCODE, and the returned dictionary is handed to CocktailEditions
	 * under the matching file name.
	 */
	private void imprimer(String type) {
		try {
			NSMutableDictionary parametres = new NSMutableDictionary();
			parametres.setObjectForKey(getMois().idMois(), "MOISCODE");
			NSDictionary dico = getManager().getProxyEditions().imprimer("IMPUTATION".equals(type) ? ServerProxyEditions.PRINT_CAP_IMPUTATION : ServerProxyEditions.PRINT_CAP_AGENT, parametres);
			CocktailEditions.manageDicoEdition(dico, "IMPUTATION".equals(type) ? "CAP_imputation" : "CAP_agent");
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Une erreur est survenue lors de l'édition.\n"+CocktailUtilities.getErrorDialog(e));
		}
	}


    /**
     * Supprime une ligne.
     */


    private void supprimer() {

	    // Every selected row is deleted, not only the first one; the confirmation comes first, and
	    // cancelling it leaves the data untouched.
	    if(!EODialogs.runConfirmOperationDialog("Attention","Souhaitez-vous supprimer la ligne sélectionnée ?","OUI","NON"))
	        return;
        try {

        	CRICursor.setWaitCursor(myView);

        	for (EOPafChargesAPayer charge : (NSArray<EOPafChargesAPayer>)eod.selectedObjects()) {
        		getEdc().deleteObject(charge);
        	}

        	// The deletions are saved before the rows are removed from the display group. On any
        	// failure the editing context is reverted, and the cursor is reset in every case.
        	getEdc().saveChanges();
        	eod.deleteSelection();
        	myView.getMyEOTable().updateData();

        }
        catch(Exception e){
            getEdc().revert();
            EODialogs.runErrorDialog("ERREUR", "Erreur de suppression !");

        } finally {
            CRICursor.setDefaultCursor(myView);
        }
    }




    /**
     * Reloads the months for the newly chosen exercise, then refreshes once.
     */
    private class PopupExerciceListener implements ActionListener
    {

        public PopupExerciceListener() {}

        public void actionPerformed(ActionEvent anAction)
        {
        	CRICursor.setWaitCursor(myView);
			// The month listener is detached while the popup is refilled, so the reload does not
			// start its own refresh; it is reattached before the single actualiser() call.
			myView.getListeMois().removeActionListener(listenerMois);
			myView.setListeMois(FinderMois.findForAnnee(getEdc(), getExercice()));
			myView.getListeMois().addActionListener(listenerMois);

			actualiser();

        	CRICursor.setDefaultCursor(myView);
        }
    }


    /**
     * Refetches the list whenever another month is chosen, with a wait cursor around the refresh.
     */
    private class PopupMoisListener implements ActionListener
    {

        public PopupMoisListener() {}

        public void actionPerformed(ActionEvent anAction)
        {
        	CRICursor.setWaitCursor(myView);
        	actualiser();
        	CRICursor.setDefaultCursor(myView);
        }
    }


    private class ListenerCharges implements ZEOTable.ZEOTableListener {

        /**
         * Only charges whose etat is "ATTENTE" open the amount editor; other rows ignore
         * double-clicks.
         */
        public void onDbClick() {
        	if(getCharge().etat().equals("ATTENTE")) {
                modifier();
        	}
        }

		public void onSelectionChanged() {
			
			// Sums "montant" over the selected charges, then re-evaluates which buttons are
			// enabled for the new selection.
			myView.getTfMontantSelection().setText(CocktailUtilities.computeSumForKey(eod.selectedObjects(), "montant").toString()+" "+ " "+"€"+" (Sélection)");
			updateInterface();
		}

    }

    private BigDecimal getDefaultQuotite() {
    	return new BigDecimal(100);
    }

    /**
     * Disposes the view; the shared instance keeps its reference to it.
     */
    private void fermer() {
    	myView.dispose();
    }


	/**
	 * Registered on the view in the constructor; every handler has an empty body.
	 */
	private class localWindowListener implements WindowListener
	{

		public localWindowListener() {
			super();
		}

		public void windowActivated(WindowEvent e) {

		}

		public void windowClosed(WindowEvent e) {
		}

		public void windowOpened(WindowEvent e) {

		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {

		}

		public void windowClosing(WindowEvent e) {

		}

		public void windowDeactivated(WindowEvent e) {
		}
	}



    /**
     * One instance is created per filter control, and each one simply refetches the list with the
     * current filters.
     */
    private class FiltreActionListener implements ActionListener
    {

        public FiltreActionListener() {}

        public void actionPerformed(ActionEvent anAction)
        {
        	actualiser();
        }
    }


}
