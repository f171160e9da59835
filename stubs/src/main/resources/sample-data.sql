-- Sample data of the stand-in server (loaded after schema.sql; skipped with -Dstandin.sansDonnees=true).
-- Stands in for a GRH-RETOUR-PAYE database: users and their functions, parameters, exercices and months
-- around the date of the run (built from SYSDATE: previous, current and next year), three agents with their
-- KX records for the current month (one also for the previous month), KX elements, budget lines, referentials.
-- Users (login / password): admin / admin (every function), ordo / ordo (PAFVALOR and GRHRETOURPAYE only:
-- ordonnateur), gestion / gestion (a pay manager), visiteur / visiteur (no GRHRETOURPAYE: refused).

-- ======================================================================= parameters

INSERT INTO grhum.GRHUM_PARAMETRES_TYPE (TYPE_ID, TYPE_ID_INTERNE, TYPE_LIBELLE) VALUES
  (1, 'CODE_ACTIVATION', 'Code d''activation (O/N)'),
  (2, 'VALEUR_NUMERIQUE', 'Valeur numérique'),
  (3, 'TEXTE', 'Texte libre');

INSERT INTO grhum.GRHUM_PARAMETRES (PARAM_ORDRE, PARAM_KEY, PARAM_VALUE, PARAM_COMMENTAIRES, PARAM_TYPE_ID) VALUES
  (1, 'org.zalmerix.grh-retour-paye.use_sifac', 'N', 'Utilisation de SIFAC (fichier INTEGPAIE) au lieu de la comptabilité GFC', 1),
  (2, 'org.zalmerix.grh-retour-paye.use_mangue', 'O', 'Utilisation des affectations MANGUE dans la recherche des agents', 1),
  (3, 'org.zalmerix.grh-retour-paye.annee.demarrage.train_paye', TO_CHAR(EXTRACT(YEAR FROM SYSDATE)), 'Année de démarrage du train de paye', 2),
  (4, 'org.zalmerix.grh-retour-paye.logs.envoyer', 'N', 'Envoi des logs d''erreurs par mail', 1),
  (5, 'org.zalmerix.grh-retour-paye.version', '1.0.0 (stand-in)', 'Version de l''application affichée dans le titre', 3),
  (6, 'GRHUM_DEFAULT_RNE', '0751234A', 'RNE de l''établissement', 3),
  (7, 'cocktail.testServerAlive', 'YES', 'Test périodique de la connexion au serveur', 1),
  (8, 'cocktail.delay.serverAlive', '60000', 'Délai (ms) du test de connexion au serveur', 2),
  (9, 'MAIL_LOGS_ERREURS', 'paye.support@univ-exemple.fr', 'Destinataires supplémentaires des logs d''erreurs', 3),
  (10, 'DIRECTORY_IMPRESSION_CLIENT', NULL, 'Répertoire des impressions du client (vide : répertoire temporaire)', 3);

-- ======================================================================= exercices and months

INSERT INTO gfc_api.VAPI_ADM_EXERCICE (EXE_ORDRE, EXE_EXERCICE, EXE_STAT, EXE_OUVERTURE, EXE_CLOTURE) VALUES
  (EXTRACT(YEAR FROM SYSDATE) - 1, EXTRACT(YEAR FROM SYSDATE) - 1, 'C', ADD_MONTHS(DATE_TRUNC('YEAR', SYSDATE), -12), ADD_MONTHS(DATE_TRUNC('YEAR', SYSDATE), -1)),
  (EXTRACT(YEAR FROM SYSDATE), EXTRACT(YEAR FROM SYSDATE), 'O', DATE_TRUNC('YEAR', SYSDATE), NULL),
  (EXTRACT(YEAR FROM SYSDATE) + 1, EXTRACT(YEAR FROM SYSDATE) + 1, 'P', NULL, NULL);

-- 36 months: January of the previous year to December of the next one.
INSERT INTO grhum.MOIS (ID_MOIS, ANNEE, NUMERO, LIBELLE, LIBELLE_COMPLET, DATE_DEBUT, DATE_FIN)
  SELECT CAST(TO_CHAR(D, 'YYYYMM') AS NUMBER(6)), EXTRACT(YEAR FROM D), EXTRACT(MONTH FROM D), LIB, LIB || ' ' || EXTRACT(YEAR FROM D), D, LAST_DAY(D)
  FROM (SELECT ADD_MONTHS(DATE_TRUNC('YEAR', SYSDATE), X - 12) D,
               DECODE(MOD(X, 12), 0, 'Janvier', 1, 'Février', 2, 'Mars', 3, 'Avril', 4, 'Mai', 5, 'Juin', 6, 'Juillet',
                      7, 'Août', 8, 'Septembre', 9, 'Octobre', 10, 'Novembre', 'Décembre') LIB
        FROM SYSTEM_RANGE(0, 35));

-- ======================================================================= individuals, structures, addresses, grades

INSERT INTO grhum.INDIVIDU_ULR (NO_INDIVIDU, PERS_ID, NOM_USUEL, PRENOM, C_CIVILITE, D_NAISSANCE, IND_NO_INSEE) VALUES
  (1, 1001, 'ADMIN', 'Alice', 'MME', DATE '1975-04-12', NULL),
  (2, 1002, 'ORDONNATEUR', 'Olivier', 'M.', DATE '1968-09-30', NULL),
  (3, 1003, 'GESTION', 'Gaëlle', 'MME', DATE '1982-01-05', NULL),
  (4, 1004, 'VISITEUR', 'Victor', 'M.', DATE '1990-06-21', NULL),
  (11, 1011, 'MARTIN', 'Sophie', 'MME', DATE '1985-03-17', '2850375123456'),
  (12, 1012, 'DURAND', 'Paul', 'M.', DATE '1972-11-02', '1721169012345'),
  (13, 1013, 'BERNARD', 'Julie', 'MME', DATE '1994-07-08', '2940733054321');

INSERT INTO grhum.STRUCTURE_ULR (C_STRUCTURE, PERS_ID, LL_STRUCTURE, LC_STRUCTURE, C_RNE, C_TYPE_STRUCTURE, TEM_VALIDE) VALUES
  ('ETAB', 2001, 'Université Exemple', 'UNIV EX', '0751234A', 'E', 'O'),
  ('DRH', 2002, 'Direction des ressources humaines', 'DRH', NULL, 'S', 'O'),
  ('UFRSC', 2003, 'UFR de Sciences', 'UFR SC', NULL, 'S', 'O'),
  ('BIBLIO', 2004, 'Service commun de documentation', 'SCD', NULL, 'S', 'O');

INSERT INTO grhum.TYPE_ADRESSE (TADR_CODE, TADR_LIBELLE) VALUES ('PRO', 'Professionnelle'), ('PERSO', 'Personnelle');

INSERT INTO grhum.ADRESSE (ADR_ORDRE, ADR_ADRESSE1, ADR_ADRESSE2, CODE_POSTAL, VILLE) VALUES
  (1, '12 rue des Écoles', NULL, '75005', 'PARIS'),
  (2, '4 place Jussieu', 'Bâtiment B', '75005', 'PARIS');

INSERT INTO grhum.REPART_PERSONNE_ADRESSE (RPA_ID, PERS_ID, ADR_ORDRE, TADR_CODE, RPA_PRINCIPAL, RPA_VALIDE) VALUES
  (1, 2001, 1, 'PRO', 'O', 'O'),
  (2, 2003, 2, 'PRO', 'O', 'O');

INSERT INTO grhum.GRADE (C_GRADE, LC_GRADE, LL_GRADE, D_OUVERTURE, D_FERMETURE) VALUES
  ('AAE', 'AAE', 'Attaché d''administration de l''État', DATE '2012-01-01', NULL),
  ('MCF', 'MCF', 'Maître de conférences', DATE '1984-01-01', NULL),
  ('ADJA', 'ADJAENES', 'Adjoint administratif', DATE '2007-01-01', NULL),
  ('AASU', 'AASU', 'Attaché d''administration scolaire et universitaire', DATE '1983-01-01', DATE '2011-12-31');

-- C_GRADE_TG is the grade code of the KX files (KX_05.C_GRADE).
INSERT INTO grhum.LIEN_GRADE_MEN_TG (ID_LIEN, C_GRADE, C_GRADE_TG, LIBELLE, D_OUVERTURE, D_FERMETURE) VALUES
  (1, 'AAE', '1001', 'ATTACHE ADMINISTRATION ETAT', DATE '2012-01-01', NULL),
  (2, 'MCF', '2002', 'MAITRE DE CONFERENCES', DATE '1984-01-01', NULL),
  (3, 'ADJA', '3003', 'ADJOINT ADMINISTRATIF', DATE '2007-01-01', NULL),
  (4, 'AASU', '1000', 'ATTACHE ADM SCOL UNIV', DATE '1983-01-01', DATE '2011-12-31');

INSERT INTO grhum.POEMS_BJ (PBJ_KEY, PBJ_LIBELLE) VALUES
  ('101000', 'TRAITEMENT BRUT'),
  ('201500', 'INDEMNITE DE FONCTIONS'),
  ('202200', 'PRIME DE RECHERCHE'),
  ('305000', 'HEURES COMPLEMENTAIRES');

-- ======================================================================= users and functions

INSERT INTO jefy_admin.TYPE_APPLICATION (TYAP_ID, TYAP_STRID, TYAP_LIBELLE) VALUES
  (1, 'GRHRETOURPAYE', 'GRH-RETOUR-PAYE'),
  (2, 'KAKI', 'KAKI');

INSERT INTO jefy_admin.UTILISATEUR (UTL_ORDRE, NO_INDIVIDU, PERS_ID, UTL_LOGIN, UTL_PASSWORD, UTL_NOM, UTL_PRENOM, UTL_EMAIL, UTL_OUVERTURE, UTL_FERMETURE) VALUES
  (1, 1, 1001, 'admin', 'admin', 'ADMIN', 'Alice', 'alice.admin@univ-exemple.fr', DATE '2010-01-01', NULL),
  (2, 2, 1002, 'ordo', 'ordo', 'ORDONNATEUR', 'Olivier', 'olivier.ordonnateur@univ-exemple.fr', DATE '2010-01-01', NULL),
  (3, 3, 1003, 'gestion', 'gestion', 'GESTION', 'Gaëlle', 'gaelle.gestion@univ-exemple.fr', DATE '2015-09-01', NULL),
  (4, 4, 1004, 'visiteur', 'visiteur', 'VISITEUR', 'Victor', 'victor.visiteur@univ-exemple.fr', DATE '2020-01-01', NULL);

INSERT INTO jefy_admin.FONCTION (FON_ORDRE, FON_ID_INTERNE, FON_LIBELLE, TYAP_ID) VALUES
  (1, 'GRHRETOURPAYE', 'Accès à l''application', 1),
  (2, 'PAFADMIN', 'Administration', 1),
  (3, 'PAFSYNC', 'Synchronisations', 1),
  (4, 'PAFSABUD', 'Saisie budgétaire', 1),
  (5, 'PAFBUD', 'Soumission du budget', 1),
  (6, 'PAFDEP', 'Dépenses', 1),
  (7, 'PAFECR', 'Écritures', 1),
  (8, 'PAFVALOR', 'Validation ordonnateur', 1),
  (9, 'PAFVALPA', 'Validation de la liquidation', 1),
  (10, 'PAFIMP', 'Imports', 1),
  (11, 'PAFCONS', 'Consultation', 1),
  (12, 'PAFREIMP', 'Réimputations', 1),
  (13, 'PAFBDX', 'Bordereaux', 1);

INSERT INTO jefy_admin.UTILISATEUR_FONCT (UF_ORDRE, UTL_ORDRE, FON_ORDRE) SELECT FON_ORDRE, 1, FON_ORDRE FROM jefy_admin.FONCTION;
INSERT INTO jefy_admin.UTILISATEUR_FONCT (UF_ORDRE, UTL_ORDRE, FON_ORDRE) VALUES
  (101, 2, 1), (102, 2, 8),
  (201, 3, 1), (202, 3, 4), (203, 3, 5), (204, 3, 6), (205, 3, 7), (206, 3, 11), (207, 3, 12), (208, 3, 13),
  (301, 4, 11);

-- ======================================================================= budget and accounting referentials

-- Accounts of the current exercice, copied below to the previous and next ones.
INSERT INTO gfc_api.VAPI_PLAN_COMPTABLE_EXER (PCOE_ID, EXE_ORDRE, PCO_NUM, PCO_LIBELLE, PCO_NIVEAU, PCO_VALIDITE) VALUES
  (1, EXTRACT(YEAR FROM SYSDATE), '6411', 'Personnel titulaire - Rémunération principale', 4, 'VALIDE'),
  (2, EXTRACT(YEAR FROM SYSDATE), '6413', 'Personnel titulaire - Primes et indemnités', 4, 'VALIDE'),
  (3, EXTRACT(YEAR FROM SYSDATE), '6414', 'Indemnités et avantages divers', 4, 'VALIDE'),
  (4, EXTRACT(YEAR FROM SYSDATE), '6451', 'Cotisations à l''URSSAF', 4, 'VALIDE'),
  (5, EXTRACT(YEAR FROM SYSDATE), '6453', 'Cotisations aux caisses de retraite', 4, 'VALIDE'),
  (6, EXTRACT(YEAR FROM SYSDATE), '6331', 'Versement de transport', 4, 'VALIDE'),
  (7, EXTRACT(YEAR FROM SYSDATE), '64', 'Charges de personnel', 2, 'VALIDE'),
  (8, EXTRACT(YEAR FROM SYSDATE), '421', 'Personnel - Rémunérations dues', 3, 'VALIDE'),
  (9, EXTRACT(YEAR FROM SYSDATE), '431', 'Sécurité sociale', 3, 'VALIDE'),
  (10, EXTRACT(YEAR FROM SYSDATE), '4372', 'Autres organismes sociaux - retraite', 4, 'VALIDE'),
  (11, EXTRACT(YEAR FROM SYSDATE), '4421', 'Prélèvement à la source', 4, 'VALIDE'),
  (12, EXTRACT(YEAR FROM SYSDATE), '6412', 'Ancien compte de congés payés', 4, 'ANNULE');
INSERT INTO gfc_api.VAPI_PLAN_COMPTABLE_EXER (PCOE_ID, EXE_ORDRE, PCO_NUM, PCO_LIBELLE, PCO_NIVEAU, PCO_VALIDITE)
  SELECT PCOE_ID + 100, EXE_ORDRE - 1, PCO_NUM, PCO_LIBELLE, PCO_NIVEAU, PCO_VALIDITE FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE PCOE_ID < 100;
INSERT INTO gfc_api.VAPI_PLAN_COMPTABLE_EXER (PCOE_ID, EXE_ORDRE, PCO_NUM, PCO_LIBELLE, PCO_NIVEAU, PCO_VALIDITE)
  SELECT PCOE_ID + 200, EXE_ORDRE + 1, PCO_NUM, PCO_LIBELLE, PCO_NIVEAU, PCO_VALIDITE FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE PCOE_ID < 100;

-- The UB of an entity is the code gestion (KX_GESTION) of the slips budgeted on it: the budget window, its steps and its
-- editions take one for the other.
INSERT INTO gfc_api.VAPI_ADM_EB (ID_ADM_EB, EXE_ORDRE, ORG_UB, ORG_CR, ORG_SOUSCR, ORG_LIB) VALUES
  (1, EXTRACT(YEAR FROM SYSDATE), '0751', 'DRH', NULL, 'Direction des ressources humaines'),
  (2, EXTRACT(YEAR FROM SYSDATE), '0752', 'UFRSC', 'ENS', 'UFR de Sciences - Enseignement'),
  (3, EXTRACT(YEAR FROM SYSDATE), '0752', 'UFRSC', 'RECH', 'UFR de Sciences - Recherche'),
  (4, EXTRACT(YEAR FROM SYSDATE), '0753', 'SCD', NULL, 'Service commun de documentation');

INSERT INTO gfc_api.VAPI_ADM_DESTINATION_DEPENSE (ID_ADM_DESTINATION_DEPENSE, EXE_ORDRE, CODE, ABREVIATION, LIBELLE) VALUES
  (1, EXTRACT(YEAR FROM SYSDATE), '101', 'FORM L', 'Formation initiale et continue - Licence'),
  (2, EXTRACT(YEAR FROM SYSDATE), '117', 'RECH', 'Recherche universitaire'),
  (3, EXTRACT(YEAR FROM SYSDATE), '108', 'PILOT', 'Pilotage et support');

INSERT INTO gfc_api.VAPI_ADM_CODE_ANALYTIQUE (CAN_ID, CAN_CODE, CAN_LIBELLE) VALUES
  (1, 'PAYE', 'Masse salariale'),
  (2, 'RECH-ANR', 'Projets ANR');

INSERT INTO gfc_api.VAPI_OPE_OPERATION (ID_OPE_OPERATION, OPE_NUMERO, OPE_LIBELLE) VALUES
  (1, 'OP-2024-001', 'Contrat de recherche européen'),
  (2, 'OP-2024-017', 'Chaire industrielle');

INSERT INTO gfc_api.VAPI_ADM_NATURE_DEPENSE (ID_ADM_NATURE_DEP, CODE, LIBELLE) VALUES
  (1, 'PRS', 'Personnel'),
  (2, 'FON', 'Fonctionnement');

INSERT INTO maracuja.MODE_PAIEMENT (MOD_ORDRE, MOD_CODE, MOD_LIBELLE, MOD_DOM, MOD_VALIDITE, EXE_ORDRE) VALUES
  (1, '30', 'Virement', 'VIREMENT', 'VALIDE', EXTRACT(YEAR FROM SYSDATE)),
  (2, '90', 'Paiement interne', 'INTERNE', 'VALIDE', EXTRACT(YEAR FROM SYSDATE)),
  (3, '99', 'Extourne', 'A EXTOURNER', 'ANNULE', EXTRACT(YEAR FROM SYSDATE)),
  (4, '30', 'Virement', 'VIREMENT', 'VALIDE', EXTRACT(YEAR FROM SYSDATE) - 1);

-- ======================================================================= expenses (manual reversals screen)

INSERT INTO jefy_admin.ORGAN (ORG_ID, ORG_UB, ORG_CR, ORG_SOUSCR, ORG_LIB) VALUES
  (1, '900', 'DRH', NULL, 'Direction des ressources humaines'),
  (2, '920', 'UFRSC', 'ENS', 'UFR de Sciences - Enseignement');
INSERT INTO jefy_admin.LOLF_NOMENCLATURE_DEPENSE (LOLF_ID, LOLF_CODE, LOLF_LIBELLE) VALUES (1, '101', 'Formation initiale et continue - Licence');
INSERT INTO jefy_admin.CODE_ANALYTIQUE (CAN_ID, CAN_CODE, CAN_LIBELLE) VALUES (1, 'PAYE', 'Masse salariale');
INSERT INTO maracuja.BORDEREAU (BOR_ID, BOR_NUM, EXE_ORDRE, GES_CODE) VALUES (1, 3, EXTRACT(YEAR FROM SYSDATE), '900');
INSERT INTO maracuja.MANDAT (MAN_ID, MAN_NUMERO, BOR_ID, EXE_ORDRE) VALUES (1, 12, 1, EXTRACT(YEAR FROM SYSDATE));
INSERT INTO accords.CONTRAT (CON_ORDRE, EXE_ORDRE, CON_INDEX, CON_OBJET) VALUES (1, EXTRACT(YEAR FROM SYSDATE), 4, 'Convention de recherche');
INSERT INTO jefy_depense.ENGAGE_BUDGET (ENG_ID, ENG_NUMERO, EXE_ORDRE, ORG_ID, TYAP_ID, ENG_LIBELLE) VALUES
  (1, 5001, EXTRACT(YEAR FROM SYSDATE), 1, 2, 'Paye à façon - DRH'),
  (2, 5002, EXTRACT(YEAR FROM SYSDATE), 2, 2, 'Paye à façon - UFR Sciences');
INSERT INTO jefy_depense.DEPENSE_PAPIER (DPP_ID, DPP_NUMERO_FACTURE, DPP_DATE_SAISIE, EXE_ORDRE) VALUES
  (1, 'PAF-DRH-' || TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM'), ADD_MONTHS(SYSDATE, -1), EXTRACT(YEAR FROM SYSDATE)),
  (2, 'PAF-UFRSC-' || TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM'), ADD_MONTHS(SYSDATE, -1), EXTRACT(YEAR FROM SYSDATE)),
  (3, 'ORV-PAF-DRH-01', SYSDATE, EXTRACT(YEAR FROM SYSDATE));
INSERT INTO jefy_depense.DEPENSE_BUDGET (DEP_ID, DEP_ID_REVERSEMENT, DEP_TTC_SAISIE, DPP_ID, ENG_ID, UTL_ORDRE, EXE_ORDRE) VALUES
  (1, NULL, 5027.00, 1, 1, 3, EXTRACT(YEAR FROM SYSDATE)),
  (2, NULL, 6093.00, 2, 2, 3, EXTRACT(YEAR FROM SYSDATE)),
  (3, 1, -250.00, 3, 1, 3, EXTRACT(YEAR FROM SYSDATE));
INSERT INTO jefy_depense.DEPENSE_CTRL_PLANCO (DPCO_ID, DEP_ID, PCO_NUM, MAN_ID) VALUES (1, 1, '6411', 1), (2, 2, '6411', NULL), (3, 3, '6411', NULL);
INSERT INTO jefy_depense.DEPENSE_CTRL_ACTION (DACT_ID, DEP_ID, TYAC_ID) VALUES (1, 1, 1);
INSERT INTO jefy_depense.DEPENSE_CTRL_ANALYTIQUE (DANA_ID, DEP_ID, CAN_ID) VALUES (1, 1, 1);
INSERT INTO jefy_depense.DEPENSE_CTRL_CONVENTION (DCON_ID, DEP_ID, CONV_ORDRE) VALUES (1, 2, 1);

INSERT INTO jefy_paf.PAF_REVERSEMENTS_MANUELS (PRM_ID, DEP_ID, DEP_ID_REVERSEMENT, EXE_ORDRE, MONTANT, LIBELLE, D_CREATION) VALUES
  (1, 3, 1, EXTRACT(YEAR FROM SYSDATE), -250.00, 'Trop-perçu MARTIN Sophie', SYSDATE);

-- ======================================================================= KX nomenclatures and elements

INSERT INTO grh_paf.KX_GESTION (C_GESTION, L_GESTION, SIRET, COMPTABLE_ASSIGN, TEM_ENSEIGNANT, TYPE_POPULATION) VALUES
  ('0751', 'Personnels administratifs titulaires', '19751234500017', 'Agent comptable de l''Université Exemple', 'N', 'T'),
  ('0752', 'Personnels enseignants', '19751234500017', 'Agent comptable de l''Université Exemple', 'O', 'T'),
  ('0753', 'Personnels contractuels', '19751234500017', 'Agent comptable de l''Université Exemple', 'N', 'C');

INSERT INTO grh_paf.KX_CONEX (C_CONEX, L_CONEX) VALUES ('01', 'Paye principale'), ('02', 'Rappels'), ('03', 'Paye complémentaire');

INSERT INTO grh_paf.KX_ELEMENT_NATURE (C_NATURE, L_NATURE) VALUES
  ('P', 'Rémunération (à payer)'), ('O', 'Retenue salariale (à déduire)'), ('I', 'Charge patronale (pour information)'), ('X', 'À compléter');

INSERT INTO grh_paf.KX_ELEMENT_CAISSE (C_CAISSE, L_CAISSE) VALUES
  ('URSSAF', 'URSSAF'), ('PC', 'Pensions civiles'), ('RAFP', 'Retraite additionnelle de la fonction publique'), ('DGFIP', 'Impôt (DGFiP)');

INSERT INTO grh_paf.KX_ELEMENT_CAT_BUDGETAIRE (C_CAT_BUDGETAIRE, L_CAT_BUDGETAIRE) VALUES
  ('REM', 'Rémunérations'), ('CHA', 'Charges sociales'), ('HB', 'Hors budget');

-- Elements valid from January of the previous year. Nature P: pay, O: employee deductions, I: employer charges.
INSERT INTO grh_paf.KX_ELEMENT (ID_KX_ELEMENT, CODE, LIBELLE, LIBELLE_COURT, C_NATURE, C_CAISSE, C_CAT_BUDGETAIRE, C_CATEGORIE, C_PERIODICITE,
    PCO_NUM_6, PCO_NUM_4, TEM_VALIDE, TEM_RAFP, TEM_COT_RAFP, TEM_PRIME_INDEMNITE, ID_MOIS_DEBUT, ID_MOIS_FIN) VALUES
  (1, '101000', 'TRAITEMENT BRUT', 'TRAIT BRUT', 'P', NULL, 'REM', '10', 1, '6411', '421', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (2, '102000', 'INDEMNITE DE RESIDENCE', 'IND RESID', 'P', NULL, 'REM', '10', 1, '6411', '421', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (3, '200039', 'REMBOURSEMENT FRAIS DE TRANSPORT', 'TRANSPORT', 'P', NULL, 'REM', '20', 1, '6414', '421', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (4, '201500', 'INDEMNITE DE FONCTIONS', 'IND FONCT', 'P', NULL, 'REM', '20', 1, '6413', '421', 'O', 'O', 'N', 'O', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (5, '401000', 'RETENUE PENSION CIVILE', 'RET PC', 'O', 'PC', 'HB', '40', 1, NULL, '4372', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (6, '404000', 'CSG DEDUCTIBLE', 'CSG DED', 'O', 'URSSAF', 'HB', '40', 1, NULL, '431', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (7, '011100', 'PRELEVEMENT A LA SOURCE', 'PAS', 'O', 'DGFIP', 'HB', '01', 1, NULL, '4421', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (8, '501000', 'CONTRIBUTION PATRONALE PENSION CIVILE', 'CP PC', 'I', 'PC', 'CHA', '50', 1, '6453', '4372', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (9, '502000', 'COTISATION PATRONALE MALADIE', 'CP MALADIE', 'I', 'URSSAF', 'CHA', '50', 1, '6451', '431', 'O', 'N', 'N', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (10, '503000', 'COTISATION PATRONALE RAFP', 'CP RAFP', 'I', 'RAFP', 'CHA', '50', 1, '6453', '4372', 'O', 'N', 'O', 'N', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, NULL),
  (11, '209900', 'ANCIENNE PRIME DE SUJETION', 'PRIME SUJ', 'P', NULL, 'REM', '20', 12, '6413', '421', 'N', 'N', 'N', 'O', (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 1, (EXTRACT(YEAR FROM SYSDATE) - 1) * 100 + 12),
  (12, '888888', 'ELEMENT A QUALIFIER', 'A QUALIFIER', 'X', NULL, NULL, '88', 1, NULL, NULL, 'O', 'N', 'N', 'N', EXTRACT(YEAR FROM SYSDATE) * 100 + 1, NULL);

-- ======================================================================= KX records of the current month (and one of the previous month)

INSERT INTO grh_paf.KX_05 (IDKX05, ID_BS, ID_MOIS, NO_INSEE, CLE_INSEE, NO_DOSSIER, C_MINISTERE, MOIS_PAIE, ANNEE_PAIE, D_PAIE, GESTION, GESTIONNAIRE,
    POSTE, LIB_POSTE, BUDGET, DESTINATION, SOUS_DESTINATION, CODE_CONVENTION, PLAFOND_EMPLOI, NB_HEURES_REMUN, C_GRADE, LIB_GRADE, NB_ENFANTS_A_CHARGE,
    C_ECHELON, INDICE_MAJORE, POINTS_NBI, NUM_TEMPS_PARTIEL, DEN_TEMPS_PARTIEL, BD_ANNUELLE, BD_MOIS, MT_IMPOSABLE_ANNU, MT_IMPOSABLE_APRES_DEDUC,
    MONTANT_NET_A_PAYER, C_CIVILITE, NOM_USUEL, PRENOM, LIG_ADR_3, LIG_ADR_4, LIG_ADR_5, LIG_ADR_6, IBAN, BIC) VALUES
  (1, '0751' || TO_CHAR(SYSDATE, 'YYYYMM') || '0001', CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), '2850375123456', '42', '000123', '06',
   EXTRACT(MONTH FROM SYSDATE), EXTRACT(YEAR FROM SYSDATE), TO_CHAR(LAST_DAY(SYSDATE), 'DD/MM/YYYY'), '0751', 'G01',
   'P0751-012', 'Gestionnaire ressources humaines', '0150', '108', '01', NULL, '1', 151.67, '1001', 'ATTACHE ADMINISTRATION ETAT', 1,
   '05', 500, 0, 0, 0, 34500.00, 2875.00, 28000.00, 2137.50, 2187.50, '2', 'MARTIN', 'Sophie',
   NULL, '12 rue des Lilas', NULL, '75011 PARIS', 'FR7630006000011234567890189', 'AGRIFRPP'),
  (2, '0752' || TO_CHAR(SYSDATE, 'YYYYMM') || '0002', CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), '1721169012345', '17', '000456', '07',
   EXTRACT(MONTH FROM SYSDATE), EXTRACT(YEAR FROM SYSDATE), TO_CHAR(LAST_DAY(SYSDATE), 'DD/MM/YYYY'), '0752', 'G02',
   'P0752-104', 'Maître de conférences en chimie', '0150', '101', '02', 'CONV-ANR-7', '1', 151.67, '2002', 'MAITRE DE CONFERENCES', 2,
   '07', 740, 15, 0, 0, 41000.00, 3336.00, 33500.00, 2670.80, 2450.80, '1', 'DURAND', 'Paul',
   'Résidence Les Tilleuls', '3 avenue Foch', NULL, '69006 LYON', 'FR7610107001011234567890129', 'BREDFRPP'),
  (3, '0753' || TO_CHAR(SYSDATE, 'YYYYMM') || '0003', CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), '2940733054321', '08', '000789', '06',
   EXTRACT(MONTH FROM SYSDATE), EXTRACT(YEAR FROM SYSDATE), TO_CHAR(LAST_DAY(SYSDATE), 'DD/MM/YYYY'), '0753', 'G01',
   'C0753-007', 'Documentaliste', '0150', '108', '03', NULL, '2', 121.33, '3003', 'ADJOINT ADMINISTRATIF', 0,
   '02', 367, 0, 80, 100, 23500.00, 1957.00, 20000.00, 1777.00, 1737.00, '2', 'BERNARD', 'Julie',
   NULL, '8 chemin Vert', NULL, '33000 BORDEAUX', 'FR7614505000011234567890145', 'CEPAFRPP'),
  (4, '0751' || TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') || '0001', CAST(TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') AS NUMBER(6)), '2850375123456', '42', '000123', '06',
   EXTRACT(MONTH FROM ADD_MONTHS(SYSDATE, -1)), EXTRACT(YEAR FROM ADD_MONTHS(SYSDATE, -1)), TO_CHAR(LAST_DAY(ADD_MONTHS(SYSDATE, -1)), 'DD/MM/YYYY'), '0751', 'G01',
   'P0751-012', 'Gestionnaire ressources humaines', '0150', '108', '01', NULL, '1', 151.67, '1001', 'ATTACHE ADMINISTRATION ETAT', 1,
   '05', 500, 0, 0, 0, 34500.00, 2500.00, 25125.00, 2270.00, 2270.00, '2', 'MARTIN', 'Sophie',
   NULL, '12 rue des Lilas', NULL, '75011 PARIS', 'FR7630006000011234567890189', 'AGRIFRPP');

INSERT INTO grh_paf.KX_10 (IDKX10, IDKX05, CONEX) VALUES (1, 1, '01'), (2, 2, '01'), (3, 3, '01'), (4, 4, '01');

-- IMPUT_BUDGET: the element's class 6 account, '00000000' for the deductions (not budgeted).
INSERT INTO grh_paf.KX_10_ELEMENT (IDKX10ELT, IDKX10, ID_KX_ELEMENT, CODE_ELEMENT, OBSERVATIONS, MT_ELEMENT, IMPUT_BUDGET) VALUES
  (1, 1, 1, '101000', NULL, 2500.00, '6411'),
  (2, 1, 2, '102000', NULL, 75.00, '6411'),
  (3, 1, 4, '201500', 'IFSE groupe 2', 300.00, '6413'),
  (4, 1, 5, '401000', NULL, 277.50, '00000000'),
  (5, 1, 6, '404000', NULL, 260.00, '00000000'),
  (6, 1, 7, '011100', NULL, 150.00, '00000000'),
  (7, 1, 8, '501000', NULL, 1857.00, '6453'),
  (8, 1, 9, '502000', NULL, 280.00, '6451'),
  (9, 1, 10, '503000', NULL, 15.00, '6453'),
  (10, 2, 1, '101000', NULL, 3200.00, '6411'),
  (11, 2, 2, '102000', NULL, 96.00, '6411'),
  (12, 2, 3, '200039', NULL, 40.00, '6414'),
  (13, 2, 5, '401000', NULL, 355.20, '00000000'),
  (14, 2, 6, '404000', NULL, 310.00, '00000000'),
  (15, 2, 7, '011100', NULL, 220.00, '00000000'),
  (16, 2, 8, '501000', NULL, 2377.00, '6453'),
  (17, 2, 9, '502000', NULL, 360.00, '6451'),
  (18, 2, 10, '503000', NULL, 20.00, '6453'),
  (19, 3, 1, '101000', NULL, 1900.00, '6411'),
  (20, 3, 2, '102000', NULL, 57.00, '6411'),
  (21, 3, 6, '404000', NULL, 180.00, '00000000'),
  (22, 3, 7, '011100', NULL, 40.00, '00000000'),
  (23, 3, 9, '502000', NULL, 250.00, '6451'),
  (24, 4, 1, '101000', NULL, 2500.00, '6411'),
  (25, 4, 6, '404000', NULL, 230.00, '00000000'),
  (26, 4, 9, '502000', NULL, 280.00, '6451'),
  (27, 2, NULL, '777700', 'Élément inconnu du référentiel', 12.50, NULL);

-- A rappel (arrears) on the current pay slip of MARTIN Sophie, dated two months back.
INSERT INTO grh_paf.KX_20 (IDKX20, IDKX10, D_RAPPEL) VALUES (1, 1, TO_CHAR(ADD_MONTHS(SYSDATE, -2), 'YYYYMM') || '01');
INSERT INTO grh_paf.KX_20_ELEMENT (IDKX20ELT, IDKX20, CODE_ELEMENT, MT_DU, MT_PERCU, MT_CONTRACTE) VALUES (1, 1, '101000', 2560.00, 2500.00, 60.00);
INSERT INTO grh_paf.KX_20_MOTIF (IDKX20MOTIF, IDKX20, L_MOTIF_RAPPEL, VAL_ANC_ELEMENT, VAL_NVL_ELEMENT) VALUES (1, 1, 'Changement d''échelon', '04', '05');

INSERT INTO grh_paf.KX_LIGNE (ID_KX_LIGNE, ID_MOIS, NUMERO_LIGNE, LIGNE) VALUES
  (1, CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), 1, '  ' || TO_CHAR(SYSDATE, 'YYYY') || '  ' || TO_CHAR(SYSDATE, 'MM') || '   285037512345642  ' || TO_CHAR(LAST_DAY(SYSDATE), 'YYYYMMDD') || '05'),
  (2, CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), 2, '  ' || TO_CHAR(SYSDATE, 'YYYY') || '  ' || TO_CHAR(SYSDATE, 'MM') || '   285037512345642  ' || TO_CHAR(LAST_DAY(SYSDATE), 'YYYYMMDD') || '10');
INSERT INTO grh_paf.KA_LIGNE (ID_KA_LIGNE, ID_MOIS, NUMERO_LIGNE, LIGNE) VALUES
  (1, CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), 1, '   285037512345642  ' || TO_CHAR(SYSDATE, 'YYYYMM') || TO_CHAR(LAST_DAY(SYSDATE), 'DD') || '05');

-- ======================================================================= pay slips (PAF_AGENT) and what hangs on them

INSERT INTO grh_paf.PAF_AGENT (ID_AGENT, ID_BS, ID_MOIS, ID_EXERCICE, NO_INDIVIDU, NOM, PRENOM, NO_INSEE, NO_DOSSIER, CODE_MINISTERE, CODE_GESTION,
    TEM_CAP, TEM_COMPTA, TEM_ASSO_MANUELLE)
  SELECT k5.IDKX05, k5.ID_BS, k5.ID_MOIS, k5.ANNEE_PAIE, i.NO_INDIVIDU, k5.NOM_USUEL, k5.PRENOM, k5.NO_INSEE, k5.NO_DOSSIER, k5.C_MINISTERE, k5.GESTION,
         'N', DECODE(k5.IDKX05, 3, 'N', 'O'), 'N'
  FROM grh_paf.KX_05 k5 LEFT JOIN grhum.INDIVIDU_ULR i ON i.IND_NO_INSEE = k5.NO_INSEE;

-- One pay element per known KX 10 element; the TG account is the plan comptable account of the slip's exercice.
INSERT INTO grh_paf.PAF_AGENT_ELEMENTS (ID_AGENT_ELEMENT, ID_AGENT, ID_KX_ELEMENT, C_CONEX, MONTANT, OBSERVATIONS, COMPTE_TG, ID_PLAN_COMPTABLE_IMPUT_TG,
    ID_PLAN_COMPTABLE_IMPUT_MANUEL)
  SELECT k10e.IDKX10ELT, a.ID_AGENT, k10e.ID_KX_ELEMENT, k10.CONEX, k10e.MT_ELEMENT, k10e.OBSERVATIONS, k10e.IMPUT_BUDGET, pce.PCOE_ID, NULL
  FROM grh_paf.KX_10_ELEMENT k10e
  JOIN grh_paf.KX_10 k10 ON k10.IDKX10 = k10e.IDKX10
  JOIN grh_paf.KX_05 k5 ON k5.IDKX05 = k10.IDKX05
  JOIN grh_paf.PAF_AGENT a ON a.ID_BS = k5.ID_BS
  LEFT JOIN gfc_api.VAPI_PLAN_COMPTABLE_EXER pce ON pce.PCO_NUM = k10e.IMPUT_BUDGET AND pce.EXE_ORDRE = a.ID_EXERCICE
  WHERE k10e.ID_KX_ELEMENT IS NOT NULL;

-- Cumuls: brut = pay (P), salarial = deductions (O), patronal = employer charges (I); net = brut - salarial; coût = brut + patronal.
INSERT INTO grh_paf.PAF_AGENT_HISTO (ID_AGENT_HISTO, ID_AGENT, ID_MOIS, BRUT, NET, PATRONAL, SALARIAL, COUT)
  SELECT ID_AGENT, ID_AGENT, ID_MOIS, BRUT, BRUT - SALARIAL, PATRONAL, SALARIAL, BRUT + PATRONAL
  FROM (SELECT a.ID_AGENT, a.ID_MOIS,
               NVL(SUM(CASE WHEN ke.C_NATURE = 'P' THEN e.MONTANT END), 0) BRUT,
               NVL(SUM(CASE WHEN ke.C_NATURE = 'O' THEN e.MONTANT END), 0) SALARIAL,
               NVL(SUM(CASE WHEN ke.C_NATURE = 'I' THEN e.MONTANT END), 0) PATRONAL
        FROM grh_paf.PAF_AGENT a
        JOIN grh_paf.PAF_AGENT_ELEMENTS e ON e.ID_AGENT = a.ID_AGENT
        JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = e.ID_KX_ELEMENT
        GROUP BY a.ID_AGENT, a.ID_MOIS);

INSERT INTO grh_paf.PAF_AGENT_AFFECTATION (ID_AGENT_AFFECTATION, ID_AGENT, C_STRUCTURE, LL_STRUCTURE, QUOTITE) VALUES
  (1, 1, 'DRH', 'Direction des ressources humaines', 100),
  (2, 2, 'UFRSC', 'UFR de Sciences', 100),
  (3, 3, 'BIBLIO', 'Service commun de documentation', 80),
  (4, 4, 'DRH', 'Direction des ressources humaines', 100);

-- Budget lines of the slips (no element), and one line of an element (the IFSE of MARTIN Sophie).
INSERT INTO grh_paf.PAF_BUDGET (ID_BUDGET, ID_AGENT, ID_AGENT_ELEMENT, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE, ID_NATURE_DEPENSE,
    QUOTITE, POURCENTAGE_CHARGES, TEM_PRINCIPALE) VALUES
  (1, 1, NULL, 1, NULL, 3, 1, 1, 100, NULL, 'O'),
  (2, 2, NULL, 2, NULL, 1, 1, 1, 60, NULL, 'O'),
  (3, 2, NULL, 3, 1, 2, 2, 1, 40, NULL, 'N'),
  (4, 3, NULL, 4, NULL, 3, 1, 1, 100, NULL, 'O'),
  (5, 4, NULL, 1, NULL, 3, 1, 1, 100, NULL, 'O'),
  (6, 1, 3, 3, 2, 2, 2, 1, 100, 45.00, 'N');

-- Charges à payer of the current month: the employer charges of DURAND Paul.
INSERT INTO grh_paf.PAF_CHARGES_A_PAYER (ID_CAP, ID_AGENT, ID_AGENT_ELEMENT, ID_MOIS, MONTANT, QUOTITE, ETAT)
  SELECT e.ID_AGENT_ELEMENT, e.ID_AGENT, e.ID_AGENT_ELEMENT, a.ID_MOIS, e.MONTANT, 100, DECODE(e.ID_AGENT_ELEMENT, 18, 'VALIDE', 'ATTENTE')
  FROM grh_paf.PAF_AGENT_ELEMENTS e JOIN grh_paf.PAF_AGENT a ON a.ID_AGENT = e.ID_AGENT
  WHERE e.ID_AGENT_ELEMENT IN (16, 17, 18);

-- Bordereaux of the previous month (one per budget line of the slip), then its dépenses and écritures.
INSERT INTO grh_paf.PAF_BORDEREAUX (ID_BORDEREAU, ID_AGENT, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE, ID_NATURE_DEPENSE,
    BRUT, NET, PATRONAL, COUT, OBSERVATIONS)
  SELECT b.ID_BUDGET, b.ID_AGENT, b.ID_EB, b.ID_OPERATION, b.ID_DESTINATION, b.ID_CODE_ANALYTIQUE, b.ID_NATURE_DEPENSE,
         h.BRUT * b.QUOTITE / 100, h.NET * b.QUOTITE / 100, h.PATRONAL * b.QUOTITE / 100, h.COUT * b.QUOTITE / 100, NULL
  FROM grh_paf.PAF_BUDGET b JOIN grh_paf.PAF_AGENT_HISTO h ON h.ID_AGENT = b.ID_AGENT
  WHERE b.ID_AGENT = 4 AND b.ID_AGENT_ELEMENT IS NULL;

INSERT INTO grh_paf.PAF_LIQUIDATIONS (ID_LIQUIDATION, ID_MOIS, CODE_GESTION, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE, ID_NATURE_DEPENSE,
    ID_PLAN_COMPTABLE, MONTANT, ETAT, OBSERVATIONS, D_CREATION) VALUES
  (1, CAST(TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') AS NUMBER(6)), '0751', 1, NULL, 3, 1, 1,
   (SELECT PCOE_ID FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE EXE_ORDRE = EXTRACT(YEAR FROM ADD_MONTHS(SYSDATE, -1)) AND PCO_NUM = '6411'), 2500.00, 'VALIDE', NULL, ADD_MONTHS(SYSDATE, -1)),
  (2, CAST(TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') AS NUMBER(6)), '0751', 1, NULL, 3, 1, 1,
   (SELECT PCOE_ID FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE EXE_ORDRE = EXTRACT(YEAR FROM ADD_MONTHS(SYSDATE, -1)) AND PCO_NUM = '6451'), 280.00, 'VALIDE', 'Charges patronales', ADD_MONTHS(SYSDATE, -1));

INSERT INTO grh_paf.PAF_ECRITURES (ID_ECRITURE, ID_MOIS, ID_EXERCICE, GES_CODE, GES_CODE_SOURCE, ID_OPERATION, ID_PLAN_COMPTABLE, MONTANT, SENS, TYPE)
  SELECT X, CAST(TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') AS NUMBER(6)), EXTRACT(YEAR FROM ADD_MONTHS(SYSDATE, -1)), '0751', '0751', NULL,
         pce.PCOE_ID, DECODE(X, 1, 2500.00, 2, 280.00, 3, 2270.00, 4, 230.00, 280.00), DECODE(X, 1, 'D', 2, 'D', 'C'), DECODE(X, 5, 'PAIEMENT', 'VISA')
  FROM SYSTEM_RANGE(1, 5)
  JOIN gfc_api.VAPI_PLAN_COMPTABLE_EXER pce ON pce.EXE_ORDRE = EXTRACT(YEAR FROM ADD_MONTHS(SYSDATE, -1))
   AND pce.PCO_NUM = DECODE(X, 1, '6411', 2, '6451', 3, '421', 4, '431', '431');

INSERT INTO jefy_paf.PAF_CONTROLES (PAC_ID, MOIS_CODE, PAC_TYPE_CONTROLE, PAC_LIBELLE, PAC_NB) VALUES
  (1, CAST(TO_CHAR(SYSDATE, 'YYYYMM') AS NUMBER(6)), 'ELEMENT_INCONNU', 'Elément KX inconnu : 777700', 1);

-- ======================================================================= parameters of the SIFAC file, export documents

INSERT INTO grh_paf.PARAM_FICHIER_INTEGPAIE (PFI_ID, PFI_CODE_ETAB, PFI_CODE_FOURNISSEUR, PFI_PERIMETRE_ANALYTIQUE) VALUES (1, 'UEX1', '0000900123', 'PA01');

INSERT INTO grh_paf.EXPORT_DOCUMENTS (ID_EXPORT_DOCUMENT, CODE, LIBELLE, TEMPLATE, TEM_VALIDE) VALUES
  (1, 'EXPORT_AGENTS', 'Export des agents', 'template_export_perso_agents.xlsx', 'O'),
  (2, 'EXPORT_ELEMENTS', 'Export des éléments', 'template_export_perso.xlsx', 'O'),
  (3, 'EXPORT_CAP', 'Export des charges à payer', 'template_export_cap.xlsx', 'O'),
  (4, 'EXPORT_ANCIEN', 'Ancien export', 'template_ancien.xlsx', 'N');

-- Sample rows of the tables only the REST side uses.
-- The current exercise is the year of the run; the previous month's pay is the one already validated.

-- Parameters of the current and previous exercises (keys of ParametreEnum).
INSERT INTO grh_paf.PAF_PARAMETRES (ID_PARAMETRE, EXE_ORDRE, PARAM_KEY, PARAM_VALUE, COMMENTAIRES) VALUES
  (1, EXTRACT(YEAR FROM SYSDATE), 'LBUD_AUTO', 'O', 'Création automatique des lignes budgétaires (O/N)'),
  (2, EXTRACT(YEAR FROM SYSDATE), 'CLEAN_BDX_LIQUIDATIFS', 'O', 'Suppression des bordereaux liquidatifs à la préparation (O/N)'),
  (3, EXTRACT(YEAR FROM SYSDATE), 'MODIF_POURCENT_CHARGES', 'O', 'Saisie du pourcentage de charges autorisée (O/N)'),
  (4, EXTRACT(YEAR FROM SYSDATE), 'DPC_PAR_UB', 'N', 'Dépenses par UB (O/N)'),
  (5, EXTRACT(YEAR FROM SYSDATE), 'COMPTE_TIERS_COMPOSANTE', 'N', 'Compte de tiers par composante (O/N)'),
  (6, EXTRACT(YEAR FROM SYSDATE), 'COMPTE_PAIEMENT', '421', 'Compte de contrepartie du paiement'),
  (7, EXTRACT(YEAR FROM SYSDATE), 'DEFAULT_TYPE_CREDIT', 'PRS', 'Nature de dépense par défaut'),
  (8, EXTRACT(YEAR FROM SYSDATE), 'CODE_MARCHE', 'XB01', 'Code marché de la paye'),
  (9, EXTRACT(YEAR FROM SYSDATE), 'FOURNISSEUR_PAYE_CODE', 'F0001', 'Code du fournisseur de la paye'),
  (10, EXTRACT(YEAR FROM SYSDATE), 'CODE_NATURE_DEPENSE', 'PRS', 'Code de la nature de dépense'),
  (11, EXTRACT(YEAR FROM SYSDATE) - 1, 'LBUD_AUTO', 'N', 'Création automatique des lignes budgétaires (O/N)'),
  (12, EXTRACT(YEAR FROM SYSDATE) - 1, 'COMPTE_PAIEMENT', '421', 'Compte de contrepartie du paiement');

-- The previous month's pay: validated, its write request visée, with the ordonnateur history of code gestion 0751.
INSERT INTO grh_paf.PAF_ETAPE_BUDGETAIRE (ID_ETAPE, ID_MOIS, CODE_GESTION, ETAT, D_IMPRESSION, MONTANT_MODIFIE, ETAT_DEMANDE_ECRITURE, D_MODIFICATION,
    PERS_ID_MODIFICATION) VALUES
  (1, CAST(TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') AS NUMBER(6)), NULL, 'VALIDE', NULL, 'N', 'VISE', ADD_MONTHS(SYSDATE, -1) + 20, 1003),
  (2, CAST(TO_CHAR(ADD_MONTHS(SYSDATE, -1), 'YYYYMM') AS NUMBER(6)), '0751', 'VALIDE', ADD_MONTHS(SYSDATE, -1) + 18, 'N', 'VISE',
   ADD_MONTHS(SYSDATE, -1) + 20, 1003);

INSERT INTO grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO (ID_ETAPE_ORDO, ID_ETAPE, ETAT, D_HISTO, MOTIF_REJET, MOTIF_ANNULATION_REJET, PERS_ID) VALUES
  (1, 2, 'A VALIDER', ADD_MONTHS(SYSDATE, -1) + 15, NULL, NULL, 1003),
  (2, 2, 'REJET (ORDONNATEUR)', ADD_MONTHS(SYSDATE, -1) + 16, 'Quotité de Mme MARTIN à revoir', NULL, 1002),
  (3, 2, 'ANNULATION REJET ORDO', ADD_MONTHS(SYSDATE, -1) + 17, NULL, 'Quotité vérifiée avec le service', 1003),
  (4, 2, 'A VALIDER', ADD_MONTHS(SYSDATE, -1) + 17, NULL, NULL, 1003),
  (5, 2, 'VALIDE (ORDONNATEUR)', ADD_MONTHS(SYSDATE, -1) + 18, NULL, NULL, 1002),
  (6, 2, 'VALIDE', ADD_MONTHS(SYSDATE, -1) + 20, NULL, NULL, 1003);

-- A reimputation of the previous month's slip of Mme MARTIN (cost 2 780,00) on the research entity, not yet processed.
INSERT INTO grh_paf.PAF_REIMPUTATION (ID_REIMPUTATION, ID_AGENT, ID_AGENT_ELEMENT, ID_EXERCICE, MONTANT, MONTANT_REIMPUTE, QUOTITE, ETAT, D_CREATION,
    PERS_ID) VALUES
  (1, 4, NULL, EXTRACT(YEAR FROM ADD_MONTHS(SYSDATE, -1)), 2780.00, 2780.00, 100, 'VALIDE', SYSDATE, 1003);
INSERT INTO grh_paf.PAF_BUDGET (ID_BUDGET, ID_AGENT, ID_AGENT_ELEMENT, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE, ID_NATURE_DEPENSE,
    QUOTITE, POURCENTAGE_CHARGES, TEM_PRINCIPALE, ID_REIMPUTATION) VALUES
  (901, 4, NULL, 3, 1, 2, 2, 1, 100, NULL, 'N', 1);

-- KX element paid without employer charges.
UPDATE grh_paf.KX_ELEMENT SET TEM_EXONERE_CHARGES = 'O' WHERE CODE = '200039';

-- Imputations budgétaires of the current exercise and their available balance.
INSERT INTO gfc_api.VAPI_IMPUTATION_BUDGETAIRE (ID_IMPUTATION, EXE_ORDRE, ID_ADM_EB, ID_ADM_NATURE_DEP, ID_OPE_OPERATION, SOLDE_LIMITATIF) VALUES
  (1, EXTRACT(YEAR FROM SYSDATE), 1, 1, NULL, 152000.00),
  (2, EXTRACT(YEAR FROM SYSDATE), 2, 1, NULL, 81500.00),
  (3, EXTRACT(YEAR FROM SYSDATE), 3, 1, 1, 45250.00),
  (4, EXTRACT(YEAR FROM SYSDATE), 3, 1, 2, 19800.00),
  (5, EXTRACT(YEAR FROM SYSDATE), 4, 1, NULL, 30400.00),
  (6, EXTRACT(YEAR FROM SYSDATE), 1, 2, NULL, 12000.00);

-- Procurement codes of the current exercise.
INSERT INTO gfc_api.VAPI_CODE_EXER (ID_CODE_EXER, EXE_ORDRE, CM_CODE, CM_LIBELLE, CM_NIVEAU, TEM_ACTIF) VALUES
  (1, EXTRACT(YEAR FROM SYSDATE), 'XB01', 'Rémunérations des personnels', 2, 'O'),
  (2, EXTRACT(YEAR FROM SYSDATE), 'XB0101', 'Rémunérations - paye à façon', 3, 'O'),
  (3, EXTRACT(YEAR FROM SYSDATE), 'AA10', 'Fournitures de bureau', 2, 'O'),
  (4, EXTRACT(YEAR FROM SYSDATE), 'XB09', 'Ancien code de paye', 2, 'N');

-- Suppliers: the university itself (valid legal person) and the library (not a valid supplier).
INSERT INTO grhum.FOURNIS_ULR (FOU_ORDRE, FOU_CODE, PERS_ID, FOU_VALIDE) VALUES
  (1, 'F0001', 2001, 'O'),
  (2, 'F0004', 2004, 'N');

-- DPG files of the indicateurs API.
INSERT INTO grh_paf.PAF_DPG (ID_DPG, NOM_FICHIER, ANNEE, TYPE_DPG, C_MINISTERE, ETAT) VALUES
  (1, 'DPG_PREVISIONNEL_06_' || TO_CHAR(EXTRACT(YEAR FROM SYSDATE) - 1) || '.csv', EXTRACT(YEAR FROM SYSDATE) - 1, 'PREVISIONNEL', '06', 'DISPONIBLE'),
  (2, 'DPG_REALISE_06_' || TO_CHAR(EXTRACT(YEAR FROM SYSDATE)) || '.csv', EXTRACT(YEAR FROM SYSDATE), 'REALISE', '06', 'DISPONIBLE'),
  (3, 'DPG_PREVISIONNEL_07_' || TO_CHAR(EXTRACT(YEAR FROM SYSDATE)) || '.csv', EXTRACT(YEAR FROM SYSDATE), 'PREVISIONNEL', '07', 'EN_COURS'),
  (4, 'DPG_REALISE_07_' || TO_CHAR(EXTRACT(YEAR FROM SYSDATE) - 1) || '.csv', EXTRACT(YEAR FROM SYSDATE) - 1, 'REALISE', '07', 'EN_ECHEC');
