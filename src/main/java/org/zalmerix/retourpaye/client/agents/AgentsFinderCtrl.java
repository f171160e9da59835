/*
 * Agent search dialog for the pay-return screen. It collects filters from its fields and the
 * current selections into an AgentCritere, runs the search through AgentHelper and hands the
 * resulting agents to the owning AgentsCtrl, which also supplies the editing context, month,
 * exercice and waiting frame. Each selection (element, class-6 account, grade, affectation, budget
 * imputation) lives in a field and is mirrored in read-only text fields by its setter. open()
 * builds the popups once, then reloads the exercice-dependent lists on every call. The parent's
 * find icon shows whether any criterion is set, and it is recomputed after a search and when the
 * dialog closes.
 */
package org.zalmerix.retourpaye.client.agents;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.core.utils.BooleanUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayCodeAnalytiqueHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayDestinationDepenseHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.select.controller.imputationbudgetaire.ImputationBudgetaireSelectCtrl;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.CodeAnalytiqueHelper;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.DestinationDepenseHelper;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaire;
import org.zalmerix.gfc.api.Operation;
import org.zalmerix.grh.api.grhum.Grade;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentCritere;
import org.zalmerix.grhum.modele.Structure;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.AgentsFinderView;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.client.select.AffectationSelectCtrl;
import org.zalmerix.retourpaye.client.select.GradeSelectCtrl;
import org.zalmerix.retourpaye.client.select.KxElementSelectCtrl;
import org.zalmerix.retourpaye.client.select.PlanComptableExerSelectCtrl;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxConex;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxGestion;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentAffectation;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxConex;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxGestion;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.metier.grhum.EOLienGradeMenTg;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog controller on top of the generated view. getCritereFromView reads its selection fields
 * together with the text fields, while AgentsCtrl owns the result list and redraws it.
 */
public class AgentsFinderCtrl extends AgentsFinderView {
    private static final Logger LOGGER = LoggerFactory.getLogger(AgentsFinderCtrl.class);

    private static final long serialVersionUID = 1L;

    /**
     * Element chosen in the selection dialog. When it is non-null, getCritereFromView uses its
     * code instead of whatever was typed in the element code field.
     */
    private EOKxElement kxElement;
    /**
     * Only the code shown in tfCodeImput reaches the criteria. This object is kept for
     * getPlanComptable and is not read by getCritereFromView.
     */
    private EOPlanComptable planComptable;
    private EOLienGradeMenTg currentGrade;
    private EOPafAgentAffectation currentAffectation;
    private AgentsCtrl ctrlAgents;
    /**
     * Supplies the budget entity and operation to the criteria and the entity id to the analytic
     * code search. initFromExercice resets it to null.
     */
    private ImputationBudgetaire currentImputationBudgetaire;
    /**
     * Rebuilt by every initFromExercice and open call. The operation button listener reads this
     * field at click time, so it always opens the latest instance.
     */
    private ImputationBudgetaireSelectCtrl imputationBudgetaireSelectCtrl;
    /**
     * Set after the first open so the popups and the operation button listener are set up only
     * once.
     */
    private boolean init;

    public AgentsFinderCtrl(AgentsCtrl ctrlAgents) {
        // The owner is a fresh frame, and the SIFAC parameter is passed on to the view.
        super(new JFrame(), false, EOGrhumParametres.isUseSifac());

        this.ctrlAgents = ctrlAgents;

        buttonFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                find();
            }
        });
        getButtonGetElement().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Only a non-null choice refreshes the code and label fields through setKxElement.
                kxElement = KxElementSelectCtrl.sharedInstance(getEdc()).getElement();
                
                if (kxElement != null) {
                    setKxElement(kxElement);
                }
            }
        });
        getButtonDelElement().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delElement();
            }
        });

        getButtonGetCompte6().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Selection is scoped to the exercice from AgentsCtrl and to the single value "6",
                // matching the class-6 account filter.
                planComptable = PlanComptableExerSelectCtrl.sharedInstance().
                          getPlanComptable(getCurrentExercice(), new NSArray("6"));

                if (planComptable != null) {
                    setPlanComptable(planComptable);
                }
            }
        });
        getButtonDelCompte6().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delCompteImputation();
            }
        });

        getButtonGetAffectation().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectAffectation();
            }
        });
        getButtonDelAffectation().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delAffectation();
            }
        });

        buttonGetGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectGrade();
            }
        });
        buttonDelGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delGrade();
            }
        });

        getButtonClose().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Recomputes the parent's icon from the fields still filled in, so closing with
                // leftover filters shows the active icon.
                setButtonStateFromView(getCritereFromView());
                dispose();
            }
        });

        getSupprimerEbOperation().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing the imputation also blanks the operation text and reloads the analytic
                // codes with no budget entity filter.
                setImputationBudgetaire(null);
            }
        });

        // Only windowClosed does anything; it refreshes the parent's icon in the same way as the
        // close button.
        addWindowListener(new WindowListener() {
            public void windowOpened(WindowEvent e) {
            }

            public void windowIconified(WindowEvent e) {
            }

            public void windowDeiconified(WindowEvent e) {
            }

            public void windowDeactivated(WindowEvent e) {
            }

            public void windowClosing(WindowEvent e) {
            }

            public void windowClosed(WindowEvent e) {
                setButtonStateFromView(getCritereFromView());
            }

            public void windowActivated(WindowEvent e) {
            }
        });
    }

    

    /**
     * Uses the configuration icon when the criteria report themselves empty and the active icon
     * otherwise. It is called before each search and on close.
     */
    private void setButtonStateFromView(AgentCritere critereFromView) {
        JButton button = ctrlAgents.getView().getButtonFind();
        if (critereFromView.isEmpty()) {
            button.setIcon(RetourPayeIcones.ICON_LOUPE_CONFIG_22);
        }
        else {
            button.setIcon(RetourPayeIcones.ICON_LOUPE_ACTIF_22);
        }
    }
    
    public ApplicationClient getApp() {
        return ctrlAgents.getApp();
    }

    public EOEditingContext getEdc() {
        return ctrlAgents.getEdc();
    }

    public EOMois getCurrentMois() {
        return ctrlAgents.getCurrentMois();
    }

    public Integer getCurrentExercice() {
        return ctrlAgents.getCurrentExercice();
    }

    public EOKxElement getKxElement() {
        return kxElement;
    }

    /**
     * Both fields are cleared first, so passing null (as delElement does) leaves them blank, and a
     * new element never keeps an old label.
     */
    public void setKxElement(EOKxElement kxElement) {
        this.kxElement = kxElement;
        CocktailUtilities.viderTextField(getTfCodeElement());
        CocktailUtilities.viderTextField(getTfLibelleElement());

        if (kxElement != null) {
            CocktailUtilities.setTextToField(tfCodeElement, kxElement.code());
            CocktailUtilities.setTextToField(tfLibelleElement, kxElement.libelle());
        }
    }
    
    public EOPlanComptable getPlanComptable() {
        return planComptable;
    }

    /**
     * The account number written here is what getCritereFromView later sends as the class-6
     * account code.
     */
    public void setPlanComptable(EOPlanComptable planComptable) {
        this.planComptable = planComptable;
        CocktailUtilities.viderTextField(getTfCodeImput());
        CocktailUtilities.viderTextField(getTfLibelleImput());

        if (planComptable != null) {
            CocktailUtilities.setTextToField(getTfCodeImput(), planComptable.pcoNum());
            CocktailUtilities.setTextToField(getTfLibelleImput(), planComptable.pcoLibelle());
        }
    }

    public EOLienGradeMenTg getCurrentGrade() {
        return currentGrade;
    }

    /**
     * The grade label shown here is sent as the grade's long label by getCritereFromView,
     * alongside the grade code from this object.
     */
    public void setCurrentGrade(EOLienGradeMenTg currentGrade) {
        this.currentGrade = currentGrade;
        CocktailUtilities.viderTextField(getTfGrade());

        if (currentGrade != null) {
            CocktailUtilities.setTextToField(getTfGrade(), currentGrade.libelle());
        }
    }

    public EOPafAgentAffectation getCurrentAffectation() {
        return currentAffectation;
    }

    /**
     * Shows the structure's label. The criteria use the structure code from the same object.
     */
    public void setCurrentAffectation(EOPafAgentAffectation currentAffectation) {
        this.currentAffectation = currentAffectation;
        CocktailUtilities.viderTextField(getTfAffectation());

        if (currentAffectation != null) {
            CocktailUtilities.setTextToField(getTfAffectation(), currentAffectation.llStructure());
        }
    }
    
    /**
     * Display text is the entity's UbCrSousCr, then "  -  " and the operation number. An entity
     * with no operation shows only the entity part, and an operation with no entity starts with
     * the separator. A null imputation blanks the field. The analytic codes are always reloaded
     * afterwards, because their search is filtered by the entity id.
     */
    private void setImputationBudgetaire(ImputationBudgetaire imputationBudgetaire) {
        currentImputationBudgetaire = imputationBudgetaire;
        if (currentImputationBudgetaire != null) {
            EntiteBudgetaire entiteBudgetaire = currentImputationBudgetaire.getEntiteBudgetaire();
            StringBuilder sb = new StringBuilder();

            if (entiteBudgetaire != null) {
                sb.append(entiteBudgetaire.getUbCrSousCr());
            }

            Operation op = currentImputationBudgetaire.getOperation();
            if (op != null) {
                sb.append("  -  ").append(op.getOpeNumero());
            }

            CocktailUtils.setTextToField(getOperationTextField(), sb.toString());
        }
        else {
            CocktailUtils.setTextToField(getOperationTextField(), "");
        }

        initialiserCodeAnalytique();
    }

    /**
     * Shows the dialog before filling it. initFromExercice builds a selector for the application's
     * exercice, and it is then replaced by one built for the AgentsCtrl exercice shown in the year
     * label.
     */
    public void open() {
        setVisible(true);

        getLabelAnnee().setText(getCurrentExercice() + "");
        initFromExercice();
        initImputationBudgetaireSelectCtrl(getCurrentExercice());
        
        // One-time setup. The management code, conex and ministry lists are loaded at the first
        // open only, and later opens keep those entries.
        if (! init) {
            CocktailUtils.initPopupOuiNon(getPopupCompta());
            CocktailUtils.initPopupOuiNon(getPopupCap());
            CocktailUtils.initPopupOuiNon(getPopupBudget());
            // Offers the two employment-ceiling values 1 and 2. getCritereFromView turns the
            // selected value into its string form.
            CocktailUtils.initPopupAvecListe(getPopupPlafondEmploi(), new Integer[] {
                    new Integer(1), new Integer(2)
            }, true);
            CocktailUtils.initPopupAvecListe(getPopupCodesGestion(), FinderKxGestion.rechercherTous(getEdc()), true);
            CocktailUtils.initPopupAvecListe(getPopupConex(), FinderKxConex.rechercherTous(getEdc()), true);
            CocktailUtils.initPopupAvecListe(getPopupMinisteres(), getApp().getListeMinisteres(), true);
            // The affectation buttons appear only when the MANGUE parameter is set.
            getButtonGetAffectation().setVisible(EOGrhumParametres.isUseMangue());
            getButtonDelAffectation().setVisible(EOGrhumParametres.isUseMangue());
            
            CocktailUtils.initTextField(getTfGrade(), false, true);
            CocktailUtils.initTextField(getTfCodeElement(), false, false);
            CocktailUtils.initTextField(getTfCodeImput(), false, false);
            
            // Registered once. It dereferences the selector field on each click rather than
            // capturing an instance, so the rebuilt selectors need no new listener.
            getOperationButton().addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    imputationBudgetaireSelectCtrl.openWithCustomPreselection();
                }
            });
            
            init = true;
        }
    }
    
    /**
     * The entity id is null when there is no imputation or it has no entity, and the search then
     * has no entity filter. The autocomplete is refreshed, and the list is returned so
     * initFromExercice can check whether the previous choice is still offered.
     */
    private List<CodeAnalytique> initialiserCodeAnalytique() {
        Long idEb = currentImputationBudgetaire != null && currentImputationBudgetaire.getEntiteBudgetaire() != null
                ? currentImputationBudgetaire.getEntiteBudgetaire().getId() : null;
        List<CodeAnalytique> codesAnalytiques = CodeAnalytiqueHelper.getInstance()
        .rechercherUtilisablesNonAnnulesParEbEtExerEtPeriode(
                new RetourPayeClientRest(), 
                idEb, getSelectedExercice(), null, null
        );
        getCodeAnalytique().actualizeAutoCompleteValues(
                DisplayCodeAnalytiqueHolder.getHolderFromEntity(codesAnalytiques));
        
        return codesAnalytiques;
    }
    
    /**
     * Loads the expense destinations for the application's exercice into the autocomplete and
     * returns them for the same keep-or-clear check.
     */
    private List<DestinationDepense> initialiserDestinationDepense() {
        List<DestinationDepense> depenses = DestinationDepenseHelper.getInstance()
                .rechercherParExercice(
                		AgentHelper.getInstance(),
                		getSelectedExercice());
        
        getDestinationDepense().actualizeAutoCompleteValues(
                DisplayDestinationDepenseHolder.getHolderFromEntity(depenses));
        
        return depenses;
    }
    
    private void initImputationBudgetaireSelectCtrl(Integer exercice) {
    	
        // Built for the given exercice with the connected user's individual number, the "PRS"
        // argument and the SIFAC parameter. Each call creates a new selector and attaches the
        // listener that copies its selection into this dialog.
        imputationBudgetaireSelectCtrl = new ImputationBudgetaireSelectCtrl(
				AgentHelper.getInstance(),
				exercice,
        		ctrlAgents.getManager().getUserInfo().noIndividu().longValue(),
				"PRS", 
				EOGrhumParametres.isUseSifac()
				);
        
        imputationBudgetaireSelectCtrl.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setImputationBudgetaire((ImputationBudgetaire)imputationBudgetaireSelectCtrl.getSelectedElement());
            }
            
        });
    }

    /**
     * A null result from the grade dialog leaves the current grade unchanged. Only delGrade clears
     * it.
     */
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
     * Same rule as selectGrade: only a non-null affectation replaces the current one.
     */
    private void selectAffectation() {
        EOPafAgentAffectation aff = AffectationSelectCtrl.sharedInstance().getAffectation();
        if (aff != null) {
            setCurrentAffectation(aff);
        }
    }

    private void delAffectation() {
        setCurrentAffectation(null);
    }

    private void delElement() {
        setKxElement(null);
    }

    private void delCompteImputation() {
        setPlanComptable(null);
    }

    /**
     * Runs on the calling thread while the waiting frame is shown. The parent's icon is updated
     * from the same criteria before the search, then the list is handed to AgentsCtrl and redrawn
     * before the frame closes.
     */
    public void find() {
        ctrlAgents.getWaitingFrame().open();
        ctrlAgents.getWaitingFrame().setMessages("Récupération des agents", "Veuillez patienter ...");

        AgentCritere critere = getCritereFromView();
        setButtonStateFromView(critere);
        List<Agent> agents = AgentHelper.getInstance().rechercherSelonCritere(
                critere);
        ctrlAgents.setListeAgents(agents);

        ctrlAgents.getWaitingFrame().setMessages("Récupération des agents", "Affichage des données ...");
        ctrlAgents.updateInterface();

        ctrlAgents.getWaitingFrame().close();
    }

    /**
     * Builds the criteria for one search. Month and name are always set, and plain text fields are
     * copied as they are, even when blank. Popup and autocomplete filters are set only when
     * something other than an empty entry is chosen.
     */
    private AgentCritere getCritereFromView() {
        AgentCritere critere = new AgentCritere();

        critere.setMois(new Mois(getCurrentMois().idMois()));
        critere.setNom(ctrlAgents.getView().getTfFindNom().getText());
        critere.setBulletinSalaireNegatif(getCheckBSNegatif().isSelected());

        // The autocomplete holds display holders, so the entity is unwrapped through getData.
        if (getCodeAnalytique().getSelectedItem() != null) {
            critere.setCodeAnalytique(
                    (CodeAnalytique)((DisplayCodeAnalytiqueHolder) getCodeAnalytique().getSelectedItem()).getData());
        }

        if (StringUtils.isNotEmpty(getTfCodeImput().getText())) {
            critere.setCodeCompteClasse6(getTfCodeImput().getText());
        }
        if (StringUtils.isNotEmpty(getTfCodeElement().getText())) {
            // A typed element code is put in first and is overwritten further down when an element
            // was chosen in the dialog.
            critere.setCodeElementTG(Arrays.asList(new String[] { getTfCodeElement().getText() }));
        }

        // A null or empty-string entry counts as no management code filter.
        if (getPopupCodesGestion().getSelectedItem() != null && ! "".equals(getPopupCodesGestion().getSelectedItem())) {
            critere.setCodeGestion(((EOKxGestion)getPopupCodesGestion().getSelectedItem()).code());
        }
        critere.setCodePoste(getTfCodePoste().getText());
        // "*" in the yes/no popups means no filter. Any other entry is converted by
        // BooleanUtils.toBoolean.
        String selectedItemCompta = (String)getPopupCompta().getSelectedItem();
        if (selectedItemCompta != null && ! "*".equals(selectedItemCompta) ) {
              critere.setComptaTer(BooleanUtils.toBoolean(selectedItemCompta));
        }
        String selectedItemCap = (String)getPopupCap().getSelectedItem();
        if (selectedItemCap != null && ! "*".equals(selectedItemCap) ) {
            critere.setChargeAPayer(BooleanUtils.toBoolean(selectedItemCap));
        }
        if (getPopupConex().getSelectedItem() != null && ! "".equals(getPopupConex().getSelectedItem())) {
            critere.setConnex(((EOKxConex)getPopupConex().getSelectedItem()).code());
        }
        critere.setCr(getTfCr().getText());
        critere.setDestination(getTfDestination().getText());
        if (getDestinationDepense().getSelectedItem() != null) {
            critere.setDestinationDepense(
                    (DestinationDepense)((DisplayDestinationDepenseHolder) getDestinationDepense().getSelectedItem()).getData());
        }
        critere.setDonneeBudgetaireErronees(getCheckLigneBudgetaireErronee().isSelected());
        critere.setElementNegatif(getCheckElementNegatif().isSelected());
        critere.setElementNull(getCheckElementNull().isSelected());

        // Entity and operation are copied together from the imputation, even if one of them is
        // null.
        if (currentImputationBudgetaire != null) {
            critere.setEntiteBudgetaire(currentImputationBudgetaire.getEntiteBudgetaire());
            critere.setOperation(currentImputationBudgetaire.getOperation());
        }
        
        if (getCurrentGrade() != null) {
            critere.setGrade(new Grade(getCurrentGrade().cGradeTg()));
        }
        // Text in the grade field always becomes the grade's long label. If no grade was chosen,
        // an empty Grade is created to carry only that label.
        if (! StringUtils.isEmpty(getTfGrade().getText())) {
            if (critere.getGrade() == null) {
                critere.setGrade(new Grade());
            }
            critere.getGrade().setLlGrade(getTfGrade().getText());
        }
        // The chosen element wins over typed text. For example, typed "A1" with a chosen element
        // coded "B2" gives the list ["B2"].
        if (kxElement != null) {
            critere.setCodeElementTG(Arrays.asList(new String[] { kxElement.code() }));
        }

        critere.setLibelleComplement(getTfLibelleComplementaire().getText());
        critere.setLigneBudgetaireDisctincte(getCheckLigneBudgetaireDistincte().isSelected());
        critere.setMinistere((String)getPopupMinisteres().getSelectedItem());
        // The selected value is sent as a one-item string list. For example, choosing 2 gives
        // ["2"].
        if (getPopupPlafondEmploi().getSelectedItem() != null) {
            critere.setPlafondEmploi(Arrays.asList(new String[] { getPopupPlafondEmploi().getSelectedItem()+"" }));
        }
        critere.setSousCr(getTfSousCr().getText());
        critere.setSousDestination(getTfSousDestination().getText());
        
        if (getCurrentAffectation() != null) {
            critere.setStructureAffectation(new Structure(getCurrentAffectation().cStructure()));
        }
        critere.setUb(getTfUb().getText());

        return critere;
    }
    
    /**
     * Called from open. It rebuilds the imputation selector for the application's exercice and
     * drops the current imputation without going through setImputationBudgetaire. It then reloads
     * the destinations and analytic codes, keeping each previous choice only if the new list still
     * contains it.
     */
    public void initFromExercice() {
        initImputationBudgetaireSelectCtrl(getSelectedExercice());
        getOperationTextField().setText(null);
        currentImputationBudgetaire = null;
        
        DestinationDepense destinationDepense = null;
        if (getDestinationDepense().getSelectedItem() != null) {
            destinationDepense = (DestinationDepense)((DisplayDestinationDepenseHolder) getDestinationDepense().getSelectedItem()).getData();
        }
        List<DestinationDepense> depenses = initialiserDestinationDepense();
        // With no previous choice the value is null, so unless the list contains null the
        // selection is cleared. An existing choice is kept only when it equals an entry of the new
        // list.
        if (depenses.contains(destinationDepense)) {
            getDestinationDepense().setSelectedItem(new DisplayDestinationDepenseHolder(destinationDepense));
        }
        else {
            getDestinationDepense().setSelectedItem(null);
        }
        
        CodeAnalytique codeAnalytique = null;
        if (getCodeAnalytique().getSelectedItem() != null) {
            codeAnalytique = (CodeAnalytique)((DisplayCodeAnalytiqueHolder) getCodeAnalytique().getSelectedItem()).getData();
        }
        // The analytic codes are searched after the imputation was cleared above, so no entity
        // filter applies here.
        List<CodeAnalytique> codeAnalytiques = initialiserCodeAnalytique();
        if (codeAnalytiques.contains(codeAnalytique)) {
            getCodeAnalytique().setSelectedItem(new DisplayCodeAnalytiqueHolder(codeAnalytique));
        }
        else {
            getCodeAnalytique().setSelectedItem(null);
        }
        initialiserCodeAnalytique();
    }

    public ImputationBudgetaire getCurrentImputationBudgetaire() {
        return currentImputationBudgetaire;
    }
    
    /**
     * The application's current administrative exercice. The autocomplete lists and
     * initFromExercice use it, while the year label and the selector rebuilt at the end of open
     * use getCurrentExercice from AgentsCtrl.
     */
    private Integer getSelectedExercice() {
        return getApp().getAdmExerciceCourant().getExercice();
    }
}
