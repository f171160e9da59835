-- Sample rows of the tables only the REST side uses (schema-rest.sql), to go at the end of sample-data.sql.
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
