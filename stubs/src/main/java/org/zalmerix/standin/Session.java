// Stand-in for the server-side WebObjects session of GRH-RETOUR-PAYE: the remote methods the client calls through
// EODistributedObjectStore.invokeRemoteMethodWithKeyPath(ec, "session", name, ...), one per name, working on the
// stand-in database. Synchronisations with outside systems work on the local tables only; mail is logged, not sent.
package org.zalmerix.standin;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Session {
    static final String OK = "OK";
    static final String LOCAL = " (stand-in : synchronisation sur les tables locales uniquement, aucun système extérieur)";
    /** Parameter read by RetourPayeHttpClientHolder: the REST root, answered with this server's own URL. */
    static final String PARAM_URL_REST = "GRH_RETOUR_PAYE_REST_URL";
    static final String PARAM_VERSION = "org.zalmerix.grh-retour-paye.version";

    private final Serveur serveur;
    private final String id = UUID.randomUUID().toString();
    private final java.sql.Timestamp debut = new java.sql.Timestamp(System.currentTimeMillis());
    private String login, ipHost;
    private Integer persId;

    Session(Serveur serveur) {
        this.serveur = serveur;
    }

    // ================================================================ connection, parameters, logs

    public void clientSideRequestSetLoginParametres(String login, String ipHost) {
        this.login = login;
        this.ipHost = ipHost;
        serveur.journal("connexion de " + login + " depuis " + ipHost);
    }

    public void clientSideRequestSetAgent(String login, Integer persId) {
        this.login = login;
        this.persId = persId;
        serveur.journal("agent de la session : " + login + " (persId " + persId + ")");
    }

    public String clientSideRequestGetSessionId() {
        return id;
    }

    public void clientSideRequestMsgToServer(String msg) {
        if (msg != null && !msg.isBlank()) serveur.journal("message du client " + login + " : " + msg);
    }

    public String clientSideRequestGetParam(String cle) throws SQLException {
        if (PARAM_URL_REST.equals(cle)) return serveur.url();
        return parametre(cle);
    }

    public Boolean clientSideRequestGetBooleanParam(String cle) throws SQLException {
        String v = parametre(cle);
        // Only these words count as true, after trimming and upper-casing, so " oui" gives true;
        // "N", any other value or a missing parameter gives false, never null.
        return v != null && Arrays.asList("O", "OUI", "Y", "YES", "TRUE", "1").contains(v.trim().toUpperCase());
    }

    public String clientSideRequestAppVersion() throws SQLException {
        String v = parametre(PARAM_VERSION);
        return v != null ? v : "version inconnue (paramètre " + PARAM_VERSION + " absent)";
    }

    public String clientSideRequestBdConnexionName() throws SQLException {
        String url = serveur.connexion().getMetaData().getURL();
        return "H2 " + url.substring("jdbc:h2:".length()).split(";")[0] + " (stand-in)";
    }

    public String clientSideRequestGetCurrentServerLog() {
        return serveur.journal();
    }

    public String clientSideRequestOutLog() {
        return serveur.journal();
    }

    public String clientSideRequestErrLog() {
        return serveur.journalErreurs();
    }

    public void clientSideRequestSendMail(String de, String a, String cc, String sujet, String corps) {
        serveur.journal("MAIL (stand-in : journalisé, non envoyé) de " + de + " à " + a + (cc != null ? " cc " + cc : "") + " - sujet : "
                + sujet + "\n" + corps);
    }

    /** Checks a login and password against jefy_admin.UTILISATEUR (open account). */
    public NSDictionary clientSideRequestCheckPassword(String login, String motDePasse) throws SQLException {
        NSMutableDictionary<String, Object> r = new NSMutableDictionary<>();
        List<Map<String, Object>> u = lignes("SELECT UTL_ORDRE, NO_INDIVIDU, PERS_ID, UTL_LOGIN, UTL_NOM, UTL_PRENOM, UTL_EMAIL FROM jefy_admin.UTILISATEUR"
                + " WHERE UTL_LOGIN = ? AND UTL_PASSWORD = ? AND (UTL_FERMETURE IS NULL OR UTL_FERMETURE >= SYSDATE)", login, motDePasse);
        if (u.isEmpty()) {
            r.setObjectForKey("Identifiant ou mot de passe incorrect.", "erreur");
            return r;
        }
        u.get(0).forEach((k, v) -> r.setObjectForKey(v == null ? NSKeyValueCoding.NullValue : v, k));
        return r;
    }

    /** The stand-in serves one session: the user who signed in on it. */
    public NSArray clientSideRequestGetConnectedUsers() {
        NSMutableArray<NSDictionary> r = new NSMutableArray<>();
        if (login != null) {
            NSMutableDictionary<String, Object> d = new NSMutableDictionary<>();
            d.setObjectForKey(login, "login");
            d.setObjectForKey(ipHost != null ? ipHost : "", "ip");
            d.setObjectForKey(persId != null ? persId : NSKeyValueCoding.NullValue, "persId");
            d.setObjectForKey(debut, "date");
            r.addObject(d);
        }
        return r;
    }

    /** Runs the client's SQL; rows keyed by column label, SQL NULL as NSKeyValueCoding.NullValue. */
    public NSArray clientSideRequestSqlQuery(String sql) throws SQLException {
        NSMutableArray<NSDictionary> r = new NSMutableArray<>();
        try (Statement st = serveur.connexion().createStatement(); ResultSet rs = st.executeQuery(SqlOracle.versH2(sql))) {
            ResultSetMetaData m = rs.getMetaData();
            while (rs.next()) {
                NSMutableDictionary<String, Object> d = new NSMutableDictionary<>();
                for (int i = 1; i <= m.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    if (v instanceof java.sql.Clob) v = Serveur.lireClob((java.sql.Clob) v);
                    else if (v instanceof java.util.Date || v instanceof java.time.temporal.Temporal) v = Serveur.versTimestamp(v);
                    d.setObjectForKey(v == null ? NSKeyValueCoding.NullValue : v, m.getColumnLabel(i).toUpperCase());
                }
                r.addObject(d);
            }
        }
        return r;
    }

    // ================================================================ KX files and synchronisations of a month

    /** Deletes the pay data of a month (agents, their elements, cumuls, budgets, CAP, dépenses, écritures, controls). */
    public String clientSideRequestCleanBasePaf(NSDictionary p) throws SQLException {
        Integer mois = entier(p, "moisCode");
        return transaction(() -> {
            supprimerDonneesAgents("ID_MOIS = ?", mois);
            maj("DELETE FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ?", mois);
            maj("DELETE FROM grh_paf.PAF_ECRITURES WHERE ID_MOIS = ?", mois);
            maj("DELETE FROM jefy_paf.PAF_CONTROLES WHERE MOIS_CODE = ?", mois);
            return OK;
        });
    }

    /** Lists in jefy_paf.PAF_CONTROLES the element codes of the month's KX files that have no valid KX element. */
    public String clientSideRequestControleElements(NSDictionary p) throws SQLException {
        Integer mois = entier(p, "moisCode");
        return transaction(() -> {
            controlerElements(mois);
            return OK;
        });
    }

    /** Month controls (unknown elements, slips without budget line); answers "OK" or the list of problems. */
    public String clientSideRequestControleDatas(NSDictionary p) throws SQLException {
        Integer mois = entierAutre(p, "moisCode", "idMois");
        return transaction(() -> {
            List<String> pbs = controlerElements(mois);
            for (Map<String, Object> a : lignes("SELECT a.NOM, a.PRENOM, a.ID_BS FROM grh_paf.PAF_AGENT a WHERE a.ID_MOIS = ? AND NOT EXISTS"
                    + " (SELECT 1 FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = a.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL) ORDER BY a.NOM", mois)) {
                String t = "Bulletin sans ligne budgétaire : " + a.get("NOM") + " " + a.get("PRENOM") + " (" + a.get("ID_BS") + ")";
                maj("INSERT INTO jefy_paf.PAF_CONTROLES (PAC_ID, MOIS_CODE, PAC_TYPE_CONTROLE, PAC_LIBELLE, PAC_NB) VALUES (?, ?, ?, ?, 1)",
                        suivant("jefy_paf.PAF_CONTROLES_SEQ"), mois, "BUDGET_ABSENT", t);
                pbs.add(t);
            }
            return pbs.isEmpty() ? OK : String.join("\n", pbs);
        });
    }

    private List<String> controlerElements(Integer mois) throws SQLException {
        // Clears every control of the month, budget controls included, so a rerun does not pile up
        // rows; null element codes are grouped under '_BLANC_'.
        maj("DELETE FROM jefy_paf.PAF_CONTROLES WHERE MOIS_CODE = ?", mois);
        List<String> pbs = new ArrayList<>();
        for (Map<String, Object> e : lignes("SELECT NVL(k10e.CODE_ELEMENT, '_BLANC_') CODE, COUNT(*) NB FROM grh_paf.KX_10_ELEMENT k10e"
                + " JOIN grh_paf.KX_10 k10 ON k10.IDKX10 = k10e.IDKX10 JOIN grh_paf.KX_05 k5 ON k5.IDKX05 = k10.IDKX05 WHERE k5.ID_MOIS = ?"
                + " AND NOT EXISTS (SELECT 1 FROM grh_paf.KX_ELEMENT ke WHERE ke.CODE = k10e.CODE_ELEMENT AND ke.TEM_VALIDE = 'O')"
                + " GROUP BY NVL(k10e.CODE_ELEMENT, '_BLANC_') ORDER BY 1", mois)) {
            String t = "Elément KX inconnu : " + e.get("CODE");
            maj("INSERT INTO jefy_paf.PAF_CONTROLES (PAC_ID, MOIS_CODE, PAC_TYPE_CONTROLE, PAC_LIBELLE, PAC_NB) VALUES (?, ?, ?, ?, ?)",
                    suivant("jefy_paf.PAF_CONTROLES_SEQ"), mois, "ELEMENT_INCONNU", t, e.get("NB"));
            pbs.add(t);
        }
        return pbs;
    }

    /** Adds to KX_GESTION the codes gestion of the KX files that it lacks. */
    public String clientSideRequestSynchroniserCodesGestion(NSDictionary p) throws SQLException {
        return transaction(() -> {
            int n = maj("INSERT INTO grh_paf.KX_GESTION (C_GESTION, L_GESTION) SELECT DISTINCT k5.GESTION, 'Code gestion ' || k5.GESTION"
                    + " FROM grh_paf.KX_05 k5 WHERE k5.GESTION IS NOT NULL AND NOT EXISTS (SELECT 1 FROM grh_paf.KX_GESTION g WHERE g.C_GESTION = k5.GESTION)");
            return OK + " - " + n + " code(s) gestion ajouté(s)" + LOCAL;
        });
    }

    /** Creates or updates the pay slips (PAF_AGENT) of a month and code gestion from its KX 05 records. */
    public String clientSideRequestSynchroKxGestion(NSDictionary p) throws SQLException {
        Integer mois = entier(p, "moisCode");
        String gestion = chaine(p, "codeGestion");
        return transaction(() -> {
            Object annee = valeur("SELECT ANNEE FROM grhum.MOIS WHERE ID_MOIS = ?", mois);
            // Slips that already exist are refreshed first. Then each KX 05 slip id of the month
            // and code gestion that has no slip yet is inserted, with TEM_CAP 'N', TEM_COMPTA 'O'
            // and the month's year as its exercise.
            maj("UPDATE grh_paf.PAF_AGENT a SET (NOM, PRENOM, NO_INSEE, NO_DOSSIER, CODE_MINISTERE) = (SELECT k5.NOM_USUEL, k5.PRENOM, k5.NO_INSEE,"
                    + " k5.NO_DOSSIER, k5.C_MINISTERE FROM grh_paf.KX_05 k5 WHERE k5.ID_BS = a.ID_BS AND k5.ID_MOIS = a.ID_MOIS AND ROWNUM = 1)"
                    + " WHERE a.ID_MOIS = ? AND a.CODE_GESTION = ? AND EXISTS (SELECT 1 FROM grh_paf.KX_05 k5 WHERE k5.ID_BS = a.ID_BS AND k5.ID_MOIS = a.ID_MOIS)",
                    mois, gestion);
            for (Map<String, Object> k : lignes("SELECT DISTINCT k5.ID_BS, k5.NOM_USUEL, k5.PRENOM, k5.NO_INSEE, k5.NO_DOSSIER, k5.C_MINISTERE"
                    + " FROM grh_paf.KX_05 k5 WHERE k5.ID_MOIS = ? AND k5.GESTION = ? AND NOT EXISTS"
                    + " (SELECT 1 FROM grh_paf.PAF_AGENT a WHERE a.ID_BS = k5.ID_BS AND a.ID_MOIS = k5.ID_MOIS)", mois, gestion))
                maj("INSERT INTO grh_paf.PAF_AGENT (ID_AGENT, ID_BS, ID_MOIS, ID_EXERCICE, NOM, PRENOM, NO_INSEE, NO_DOSSIER, CODE_MINISTERE,"
                        + " CODE_GESTION, TEM_CAP, TEM_COMPTA, TEM_ASSO_MANUELLE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 'N', 'O', 'N')",
                        suivant("grh_paf.PAF_AGENT_SEQ"), k.get("ID_BS"), mois, annee, k.get("NOM_USUEL"), k.get("PRENOM"), k.get("NO_INSEE"),
                        k.get("NO_DOSSIER"), k.get("C_MINISTERE"), gestion);
            return OK;
        });
    }

    /** Links the month's pay slips to the individuals of GRHUM by INSEE number (local table, no MANGUE). */
    public String clientSideRequestSynchroniserIndividus(NSDictionary p) throws SQLException {
        Integer mois = entier(p, "idMois");
        return transaction(() -> {
            int n = maj("UPDATE grh_paf.PAF_AGENT a SET NO_INDIVIDU = (SELECT MIN(i.NO_INDIVIDU) FROM grhum.INDIVIDU_ULR i WHERE i.IND_NO_INSEE = a.NO_INSEE)"
                    + " WHERE a.ID_MOIS = ? AND a.NO_INSEE IS NOT NULL AND EXISTS (SELECT 1 FROM grhum.INDIVIDU_ULR i WHERE i.IND_NO_INSEE = a.NO_INSEE)", mois);
            serveur.journal("synchronisation des individus du mois " + mois + " : " + n + " bulletin(s) rattaché(s)" + LOCAL);
            return OK;
        });
    }

    /** Rebuilds the month's pay elements (PAF_AGENT_ELEMENTS) from the KX 10 elements, then the cumuls of each slip. */
    public String clientSideRequestSynchroniserAgentElements(NSDictionary p) throws SQLException {
        Integer mois = entier(p, "idMois");
        return transaction(() -> {
            String agents = "SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE ID_MOIS = ?";
            String elements = "SELECT ID_AGENT_ELEMENT FROM grh_paf.PAF_AGENT_ELEMENTS WHERE ID_AGENT IN (" + agents + ")";
            // The budget and charges-à-payer rows of the old elements go before the elements
            // themselves. Unlinked KX 10 elements then get the smallest valid KX element of their
            // code, and one element is rebuilt per KX 10 element, in IDKX10ELT order.
            maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT_ELEMENT IN (" + elements + ")", mois);
            maj("DELETE FROM grh_paf.PAF_CHARGES_A_PAYER WHERE ID_AGENT_ELEMENT IN (" + elements + ")", mois);
            maj("DELETE FROM grh_paf.PAF_AGENT_ELEMENTS WHERE ID_AGENT IN (" + agents + ")", mois);
            maj("UPDATE grh_paf.KX_10_ELEMENT k10e SET ID_KX_ELEMENT = (SELECT MIN(ke.ID_KX_ELEMENT) FROM grh_paf.KX_ELEMENT ke"
                    + " WHERE ke.CODE = k10e.CODE_ELEMENT AND ke.TEM_VALIDE = 'O') WHERE k10e.ID_KX_ELEMENT IS NULL");
            for (Map<String, Object> e : lignes("SELECT a.ID_AGENT, a.ID_EXERCICE, k10e.ID_KX_ELEMENT, k10.CONEX, k10e.MT_ELEMENT, k10e.OBSERVATIONS,"
                    + " k10e.IMPUT_BUDGET FROM grh_paf.KX_10_ELEMENT k10e JOIN grh_paf.KX_10 k10 ON k10.IDKX10 = k10e.IDKX10"
                    + " JOIN grh_paf.KX_05 k5 ON k5.IDKX05 = k10.IDKX05 JOIN grh_paf.PAF_AGENT a ON a.ID_BS = k5.ID_BS AND a.ID_MOIS = k5.ID_MOIS"
                    + " WHERE k5.ID_MOIS = ? ORDER BY k10e.IDKX10ELT", mois)) {
                Object imput = valeur("SELECT MIN(PCOE_ID) FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE PCO_NUM = ? AND EXE_ORDRE = ?",
                        e.get("IMPUT_BUDGET"), e.get("ID_EXERCICE"));
                maj("INSERT INTO grh_paf.PAF_AGENT_ELEMENTS (ID_AGENT_ELEMENT, ID_AGENT, ID_KX_ELEMENT, C_CONEX, MONTANT, OBSERVATIONS, COMPTE_TG,"
                        + " ID_PLAN_COMPTABLE_IMPUT_TG) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", suivant("grh_paf.PAF_AGENT_ELEMENTS_SEQ"), e.get("ID_AGENT"),
                        e.get("ID_KX_ELEMENT"), e.get("CONEX"), e.get("MT_ELEMENT"), e.get("OBSERVATIONS"), e.get("IMPUT_BUDGET"), imput);
            }
            calculerCumuls("ID_MOIS = ?", mois);
            return OK;
        });
    }

    /** Recomputes the cumuls (PAF_AGENT_HISTO) of the slips of a month ("idMois"/"moisCode") or of one slip ("idAgent"). */
    public String clientSideRequestCalculCumulsBs(NSDictionary p) throws SQLException {
        Object agent = p == null ? null : p.objectForKey("idAgent");
        return transaction(() -> {
            if (agent != null) calculerCumuls("ID_AGENT = ?", agent);
            else calculerCumuls("ID_MOIS = ?", entierAutre(p, "idMois", "moisCode"));
            return OK;
        });
    }

    /** Cumuls from the element natures: brut = à payer (P), salarial = à déduire (O), patronal = pour information (I). */
    private void calculerCumuls(String filtreAgents, Object valeur) throws SQLException {
        String agents = "SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE " + filtreAgents;
        // The old cumuls of the chosen slips are deleted first, so each slip keeps a single row.
        // filtreAgents is pasted in again after "a.", so it must start with one PAF_AGENT column.
        maj("DELETE FROM grh_paf.PAF_AGENT_HISTO WHERE ID_AGENT IN (" + agents + ")", valeur);
        for (Map<String, Object> c : lignes("SELECT a.ID_AGENT, a.ID_MOIS,"
                + " NVL(SUM(CASE WHEN ke.C_NATURE = 'P' THEN e.MONTANT END), 0) BRUT,"
                + " NVL(SUM(CASE WHEN ke.C_NATURE = 'O' THEN e.MONTANT END), 0) SALARIAL,"
                + " NVL(SUM(CASE WHEN ke.C_NATURE = 'I' THEN e.MONTANT END), 0) PATRONAL"
                + " FROM grh_paf.PAF_AGENT a LEFT JOIN grh_paf.PAF_AGENT_ELEMENTS e ON e.ID_AGENT = a.ID_AGENT"
                + " LEFT JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = e.ID_KX_ELEMENT WHERE a." + filtreAgents + " GROUP BY a.ID_AGENT, a.ID_MOIS", valeur)) {
            // Example: brut 3000 (P), salarial 700 (O) and patronal 1200 (I) give net 3000 − 700 =
            // 2300 and cost 3000 + 1200 = 4200. A slip with no elements still gets a row of zeros
            // through the LEFT JOINs and NVL.
            BigDecimal brut = (BigDecimal) c.get("BRUT"), sal = (BigDecimal) c.get("SALARIAL"), pat = (BigDecimal) c.get("PATRONAL");
            maj("INSERT INTO grh_paf.PAF_AGENT_HISTO (ID_AGENT_HISTO, ID_AGENT, ID_MOIS, BRUT, NET, PATRONAL, SALARIAL, COUT) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    suivant("grh_paf.PAF_AGENT_HISTO_SEQ"), c.get("ID_AGENT"), c.get("ID_MOIS"), brut, brut.subtract(sal), pat, sal, brut.add(pat));
        }
    }

    /** Creates the KX elements met in the KX files and missing from KX_ELEMENT (nature 'X', to be completed by the user). */
    public String clientSideRequestSynchroniserKxElements(NSDictionary p) throws SQLException {
        return transaction(() -> {
            int n = 0;
            for (Map<String, Object> e : lignes("SELECT k10e.CODE_ELEMENT CODE, MIN(k5.ID_MOIS) ID_MOIS FROM grh_paf.KX_10_ELEMENT k10e"
                    + " JOIN grh_paf.KX_10 k10 ON k10.IDKX10 = k10e.IDKX10 JOIN grh_paf.KX_05 k5 ON k5.IDKX05 = k10.IDKX05"
                    + " WHERE k10e.CODE_ELEMENT IS NOT NULL AND NOT EXISTS (SELECT 1 FROM grh_paf.KX_ELEMENT ke WHERE ke.CODE = k10e.CODE_ELEMENT)"
                    + " GROUP BY k10e.CODE_ELEMENT ORDER BY 1")) {
                // New elements get nature 'X', so calculerCumuls counts them in no cumul until the
                // user sets P, O or I.
                maj("INSERT INTO grh_paf.KX_ELEMENT (ID_KX_ELEMENT, CODE, LIBELLE, C_NATURE, C_PERIODICITE, TEM_VALIDE, ID_MOIS_DEBUT) VALUES (?, ?, ?, 'X', 1, 'O', ?)",
                        suivant("grh_paf.KX_ELEMENT_SEQ"), e.get("CODE"), "Elément " + e.get("CODE"), e.get("ID_MOIS"));
                n++;
            }
            maj("UPDATE grh_paf.KX_10_ELEMENT k10e SET ID_KX_ELEMENT = (SELECT MIN(ke.ID_KX_ELEMENT) FROM grh_paf.KX_ELEMENT ke"
                    + " WHERE ke.CODE = k10e.CODE_ELEMENT AND ke.TEM_VALIDE = 'O') WHERE k10e.ID_KX_ELEMENT IS NULL");
            return OK + " - " + n + " élément(s) KX créé(s)" + LOCAL;
        });
    }

    /** H2 keeps no index to rebuild: refreshes the optimiser statistics instead. */
    public String clientSideRequestReconstructionIndex(NSDictionary p) throws SQLException {
        try (Statement st = serveur.connexion().createStatement()) {
            st.execute("ANALYZE");
        }
        return OK;
    }

    /** Deletes the KX data of a month ("moisCode"/"idMois"), of one code gestion when "codeGestion" is given. */
    public String clientSideRequestDeleteKx(NSDictionary p) throws SQLException {
        Integer mois = entierAutre(p, "moisCode", "idMois");
        String gestion = p == null ? null : (String) p.objectForKey("codeGestion");
        return transaction(() -> {
            // With a code gestion every subquery takes two parameters, hence p5. The deletes run
            // from the KX 20 rows up to KX 05, because each level is found through its parent's
            // ids. KX_LIGNE rows go only when the whole month is cleared.
            String k05 = "SELECT IDKX05 FROM grh_paf.KX_05 WHERE ID_MOIS = ?" + (gestion != null ? " AND GESTION = ?" : "");
            Object[] p5 = gestion != null ? new Object[] { mois, gestion } : new Object[] { mois };
            String k10 = "SELECT IDKX10 FROM grh_paf.KX_10 WHERE IDKX05 IN (" + k05 + ")";
            String k20 = "SELECT IDKX20 FROM grh_paf.KX_20 WHERE IDKX10 IN (" + k10 + ")";
            maj("DELETE FROM grh_paf.KX_20_MOTIF WHERE IDKX20 IN (" + k20 + ")", p5);
            maj("DELETE FROM grh_paf.KX_20_ELEMENT WHERE IDKX20 IN (" + k20 + ")", p5);
            maj("DELETE FROM grh_paf.KX_20 WHERE IDKX10 IN (" + k10 + ")", p5);
            maj("DELETE FROM grh_paf.KX_10_ELEMENT WHERE IDKX10 IN (" + k10 + ")", p5);
            maj("DELETE FROM grh_paf.KX_10 WHERE IDKX05 IN (" + k05 + ")", p5);
            maj("DELETE FROM grh_paf.KX_05 WHERE IDKX05 IN (" + k05 + ")", p5);
            if (gestion == null) maj("DELETE FROM grh_paf.KX_LIGNE WHERE ID_MOIS = ?", mois);
            return OK;
        });
    }

    /** Deletes the KA file lines of a month. */
    public String clientSideRequestDeleteKa(NSDictionary p) throws SQLException {
        Integer mois = entierAutre(p, "moisCode", "idMois");
        return transaction(() -> {
            maj("DELETE FROM grh_paf.KA_LIGNE WHERE ID_MOIS = ?", mois);
            return OK;
        });
    }

    /** Copies the KA file lines of a month after its KX file lines. */
    public String clientSideRequestTransfertKaKx(NSDictionary p) throws SQLException {
        Integer mois = entierAutre(p, "moisCode", "idMois");
        return transaction(() -> {
            Object dernier = valeur("SELECT NVL(MAX(NUMERO_LIGNE), 0) FROM grh_paf.KX_LIGNE WHERE ID_MOIS = ?", mois);
            int base = ((Number) dernier).intValue();
            for (Map<String, Object> l : lignes("SELECT NUMERO_LIGNE, LIGNE FROM grh_paf.KA_LIGNE WHERE ID_MOIS = ? ORDER BY NUMERO_LIGNE", mois))
                maj("INSERT INTO grh_paf.KX_LIGNE (ID_KX_LIGNE, ID_MOIS, NUMERO_LIGNE, LIGNE) VALUES (?, ?, ?, ?)", suivant("grh_paf.KX_LIGNE_SEQ"), mois,
                        ++base, l.get("LIGNE"));
            return OK;
        });
    }

    // ================================================================ budget lines, charges à payer, dépenses, reversals

    /** Budget lines of the slips of the month and code gestion found again: they replace the slips' own lines (see budgetAuto). */
    public String clientSideRequestMajLbudsGestion(NSDictionary p) throws SQLException {
        Integer mois = entier(p, "moisCode");
        String gestion = chaine(p, "codeGestion");
        return transaction(() -> {
            for (Map<String, Object> a : lignes("SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE ID_MOIS = ? AND CODE_GESTION = ?", mois, gestion))
                budgetAuto(a.get("ID_AGENT"), true);
            return OK;
        });
    }

    /** Budget line of the slips of one pay slip id (see budgetAuto); an error text when none can be found. */
    public String clientSideRequestSynchroniserAgentBudget(NSDictionary p) throws SQLException {
        String idBs = chaine(p, "idBs");
        return transaction(() -> {
            List<Map<String, Object>> agents = lignes("SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE ID_BS = ?", idBs);
            if (agents.isEmpty()) return "Aucun bulletin " + idBs;
            for (Map<String, Object> a : agents)
                if (!budgetAuto(a.get("ID_AGENT"), false)) return "Aucune ligne budgétaire trouvée pour le bulletin " + idBs
                        + " (ni entité budgétaire dont l'UB est le code gestion, ni ligne d'un bulletin antérieur).";
            return OK;
        });
    }

    /** Copies onto the slip the budget lines of the same agent's latest earlier slip (same INSEE number). */
    public String clientSideRequestGetLastLigneBudgetaire(NSDictionary p) throws SQLException {
        Object agent = longue(p, "idAgent");
        return transaction(() -> copierDernierBudget(agent) ? OK : "Aucune ligne budgétaire sur un bulletin antérieur de l'agent.");
    }

    /**
     * Slip-level budget line of a slip that has none, or in place of its lines ("remplacer"): one line at 100 % on the
     * budget entity whose UB is the slip's code gestion (destination from the KX 05 DESTINATION code, nature from the
     * exercise's DEFAULT_TYPE_CREDIT), else a copy of the agent's latest earlier lines. Lines that nothing replaces stay.
     */
    private boolean budgetAuto(Object idAgent, boolean remplacer) throws SQLException {
        // Without remplacer, a slip that already has a slip-level line keeps it and counts as
        // done.
        if (!remplacer && valeur("SELECT COUNT(*) FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = ? AND ID_AGENT_ELEMENT IS NULL", idAgent) instanceof Number n
                && n.intValue() > 0) return true;
        List<Map<String, Object>> kx = lignes("SELECT eb.ID_ADM_EB, (SELECT MIN(d.ID_ADM_DESTINATION_DEPENSE) FROM gfc_api.VAPI_ADM_DESTINATION_DEPENSE d"
                + " WHERE d.CODE = TRIM(k5.DESTINATION) AND (d.EXE_ORDRE IS NULL OR d.EXE_ORDRE = a.ID_EXERCICE)) ID_DEST,"
                + " (SELECT MIN(n.ID_ADM_NATURE_DEP) FROM gfc_api.VAPI_ADM_NATURE_DEPENSE n JOIN grh_paf.PAF_PARAMETRES pp ON pp.PARAM_VALUE = n.CODE"
                + " WHERE pp.PARAM_KEY = 'DEFAULT_TYPE_CREDIT' AND pp.EXE_ORDRE = a.ID_EXERCICE) ID_NAT"
                + " FROM grh_paf.PAF_AGENT a JOIN grh_paf.KX_05 k5 ON k5.ID_BS = a.ID_BS AND k5.ID_MOIS = a.ID_MOIS"
                + " JOIN gfc_api.VAPI_ADM_EB eb ON eb.ORG_UB = a.CODE_GESTION AND (eb.EXE_ORDRE IS NULL OR eb.EXE_ORDRE = a.ID_EXERCICE)"
                + " WHERE a.ID_AGENT = ? ORDER BY eb.ORG_CR NULLS FIRST, eb.ID_ADM_EB", idAgent);
        // The first budget entity whose UB is the code gestion wins, entities without a CR first.
        // Only slip-level lines that no reimputation made are replaced, and the destination or
        // nature stays null when no code matches.
        if (!kx.isEmpty()) {
            maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = ? AND ID_AGENT_ELEMENT IS NULL AND ID_REIMPUTATION IS NULL", idAgent);
            maj("INSERT INTO grh_paf.PAF_BUDGET (ID_BUDGET, ID_AGENT, ID_EB, ID_DESTINATION, ID_NATURE_DEPENSE, QUOTITE, TEM_PRINCIPALE) VALUES (?, ?, ?, ?, ?, 100, 'O')",
                    suivant("grh_paf.PAF_BUDGET_SEQ"), idAgent, kx.get(0).get("ID_ADM_EB"), kx.get(0).get("ID_DEST"), kx.get(0).get("ID_NAT"));
            return true;
        }
        return copierDernierBudget(idAgent);
    }

    private boolean copierDernierBudget(Object idAgent) throws SQLException {
        // The source is the latest earlier slip with the same INSEE number that has plain
        // slip-level lines: highest month first, then highest slip id. valeur keeps only that
        // first row.
        Object precedent = valeur("SELECT p.ID_AGENT FROM grh_paf.PAF_AGENT a JOIN grh_paf.PAF_AGENT p ON p.NO_INSEE = a.NO_INSEE AND p.ID_MOIS < a.ID_MOIS"
                + " WHERE a.ID_AGENT = ? AND EXISTS (SELECT 1 FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = p.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL)"
                + " ORDER BY p.ID_MOIS DESC, p.ID_AGENT DESC", idAgent);
        if (precedent == null) return false;
        maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = ? AND ID_AGENT_ELEMENT IS NULL AND ID_REIMPUTATION IS NULL", idAgent);
        for (Map<String, Object> b : lignes("SELECT * FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = ? AND ID_AGENT_ELEMENT IS NULL AND ID_REIMPUTATION IS NULL ORDER BY ID_BUDGET", precedent))
            maj("INSERT INTO grh_paf.PAF_BUDGET (ID_BUDGET, ID_AGENT, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE, ID_NATURE_DEPENSE, QUOTITE,"
                    + " POURCENTAGE_CHARGES, TEM_PRINCIPALE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", suivant("grh_paf.PAF_BUDGET_SEQ"), idAgent,
                    b.get("ID_EB"), b.get("ID_OPERATION"), b.get("ID_DESTINATION"), b.get("ID_CODE_ANALYTIQUE"), b.get("ID_NATURE_DEPENSE"),
                    b.get("QUOTITE"), b.get("POURCENTAGE_CHARGES"), b.get("TEM_PRINCIPALE"));
        return true;
    }

    /** Puts the slip's non-zero elements in charges à payer (state ATTENTE, 100 %) and marks the slip TEM_CAP = 'O'. */
    public String clientSideRequestSetChargesAPayer(NSDictionary p) throws SQLException {
        Object agent = longue(p, "idAgent");
        return transaction(() -> {
            if (valeur("SELECT COUNT(*) FROM grh_paf.PAF_AGENT WHERE ID_AGENT = ?", agent) instanceof Number n && n.intValue() == 0)
                return "Bulletin " + agent + " introuvable.";
            // Only non-zero elements that are not yet in charges à payer are added, so a second
            // call adds nothing twice; the slip is flagged even when nothing is added.
            for (Map<String, Object> e : lignes("SELECT e.ID_AGENT_ELEMENT, e.MONTANT, a.ID_MOIS FROM grh_paf.PAF_AGENT_ELEMENTS e JOIN grh_paf.PAF_AGENT a"
                    + " ON a.ID_AGENT = e.ID_AGENT WHERE e.ID_AGENT = ? AND NVL(e.MONTANT, 0) <> 0 AND NOT EXISTS"
                    + " (SELECT 1 FROM grh_paf.PAF_CHARGES_A_PAYER c WHERE c.ID_AGENT_ELEMENT = e.ID_AGENT_ELEMENT) ORDER BY e.ID_AGENT_ELEMENT", agent))
                maj("INSERT INTO grh_paf.PAF_CHARGES_A_PAYER (ID_CAP, ID_AGENT, ID_AGENT_ELEMENT, ID_MOIS, MONTANT, QUOTITE, ETAT) VALUES (?, ?, ?, ?, ?, 100, 'ATTENTE')",
                        suivant("grh_paf.PAF_CHARGES_A_PAYER_SEQ"), agent, e.get("ID_AGENT_ELEMENT"), e.get("ID_MOIS"), e.get("MONTANT"));
            maj("UPDATE grh_paf.PAF_AGENT SET TEM_CAP = 'O' WHERE ID_AGENT = ?", agent);
            return OK;
        });
    }

    /** Deletes the dépenses (PAF_LIQUIDATIONS) of a month, of one code gestion when given. */
    public String clientSideRequestDelDepenses(Integer idMois, String gesCode) throws SQLException {
        return transaction(() -> {
            int n = gesCode == null ? maj("DELETE FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ?", idMois)
                    : maj("DELETE FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ? AND CODE_GESTION = ?", idMois, gesCode);
            serveur.journal(n + " dépense(s) supprimée(s) pour le mois " + idMois + (gesCode != null ? " et le code gestion " + gesCode : ""));
            return OK;
        });
    }

    /** Deletes the manual reversal whose own expense is "depIdReversement", and that expense (jefy_depense rows). */
    public String clientSideRequestDelReversementManuel(NSDictionary p) throws SQLException {
        Object dep = longue(p, "depIdReversement");
        return transaction(() -> {
            if (maj("DELETE FROM jefy_paf.PAF_REVERSEMENTS_MANUELS WHERE DEP_ID = ?", dep) == 0) return "Aucun reversement manuel de dépense " + dep + ".";
            for (String t : new String[] { "DEPENSE_CTRL_PLANCO", "DEPENSE_CTRL_ACTION", "DEPENSE_CTRL_ANALYTIQUE", "DEPENSE_CTRL_CONVENTION", "DEPENSE_BUDGET" })
                maj("DELETE FROM jefy_depense." + t + " WHERE DEP_ID = ?", dep);
            return OK;
        });
    }

    /**
     * Manual reversal order of expense "depId" for "montant" (positive, at most what is left of it; optional "libelle"):
     * a negative reversal expense (jefy_depense) on the same commitment and account, and its PAF_REVERSEMENTS_MANUELS row.
     */
    public String clientSideRequestGenererOr(NSDictionary p) throws SQLException {
        Object dep = longue(p, "depId");
        BigDecimal montant = new BigDecimal(parametreObligatoire(p, "montant").toString());
        String libelle = p.objectForKey("libelle") instanceof String l ? l : null;
        return transaction(() -> {
            List<Map<String, Object>> d = lignes("SELECT DEP_TTC_SAISIE, DPP_ID, ENG_ID, UTL_ORDRE, EXE_ORDRE, (SELECT NVL(SUM(r.DEP_TTC_SAISIE), 0)"
                    + " FROM jefy_depense.DEPENSE_BUDGET r WHERE r.DEP_ID_REVERSEMENT = d.DEP_ID) REVERSE FROM jefy_depense.DEPENSE_BUDGET d WHERE DEP_ID = ?", dep);
            if (d.isEmpty()) return "Dépense " + dep + " introuvable.";
            // What is left adds the reversals already made, which are stored negative: an expense
            // of 1000 with a reversal of −300 leaves 700, so montant must lie in (0, 700].
            BigDecimal reste = ((BigDecimal) d.get(0).get("DEP_TTC_SAISIE")).add((BigDecimal) d.get(0).get("REVERSE"));
            if (montant.signum() <= 0 || montant.compareTo(reste) > 0) return "Le montant à reverser doit être positif et au plus de " + reste + ".";
            Object rev = suivant("jefy_depense.DEPENSE_BUDGET_SEQ");
            maj("INSERT INTO jefy_depense.DEPENSE_BUDGET (DEP_ID, DEP_ID_REVERSEMENT, DEP_TTC_SAISIE, DPP_ID, ENG_ID, UTL_ORDRE, EXE_ORDRE) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    rev, dep, montant.negate(), d.get(0).get("DPP_ID"), d.get(0).get("ENG_ID"), d.get(0).get("UTL_ORDRE"), d.get(0).get("EXE_ORDRE"));
            maj("INSERT INTO jefy_depense.DEPENSE_CTRL_PLANCO (DPCO_ID, DEP_ID, PCO_NUM) SELECT NEXT VALUE FOR jefy_depense.DEPENSE_CTRL_PLANCO_SEQ, ?, PCO_NUM"
                    + " FROM jefy_depense.DEPENSE_CTRL_PLANCO WHERE DEP_ID = ?", rev, dep);
            maj("INSERT INTO jefy_paf.PAF_REVERSEMENTS_MANUELS (PRM_ID, DEP_ID, DEP_ID_REVERSEMENT, EXE_ORDRE, MONTANT, LIBELLE, D_CREATION) VALUES (?, ?, ?, ?, ?, ?, SYSDATE)",
                    suivant("jefy_paf.PAF_REVERSEMENTS_MANUELS_SEQ"), rev, dep, d.get(0).get("EXE_ORDRE"), montant.negate(), libelle);
            return OK;
        });
    }

    /** Processes the validated slip-level reimputations (one when "idReimputation" is given): state VALIDE -> TRAITEE. */
    public String clientSideRequestReimputer(NSDictionary p) throws SQLException {
        return reimputer(p, "ID_AGENT_ELEMENT IS NULL");
    }

    /** Processes the validated element-level reimputations (one when "idReimputation" is given): state VALIDE -> TRAITEE. */
    public String clientSideRequestReimputerElement(NSDictionary p) throws SQLException {
        return reimputer(p, "ID_AGENT_ELEMENT IS NOT NULL");
    }

    private String reimputer(NSDictionary p, String niveau) throws SQLException {
        Object id = p == null || p.objectForKey("idReimputation") == null ? null : longue(p, "idReimputation");
        return transaction(() -> {
            List<Map<String, Object>> rs = id != null
                    ? lignes("SELECT ID_REIMPUTATION FROM grh_paf.PAF_REIMPUTATION WHERE ETAT = 'VALIDE' AND " + niveau + " AND ID_REIMPUTATION = ?", id)
                    : lignes("SELECT ID_REIMPUTATION FROM grh_paf.PAF_REIMPUTATION WHERE ETAT = 'VALIDE' AND " + niveau + " ORDER BY ID_REIMPUTATION");
            if (rs.isEmpty()) return "Aucune reimputation validée à traiter.";
            // Every chosen reimputation is checked before any is updated, so one without a budget
            // line returns its message with all states unchanged.
            for (Map<String, Object> r : rs)
                if (valeur("SELECT COUNT(*) FROM grh_paf.PAF_BUDGET WHERE ID_REIMPUTATION = ?", r.get("ID_REIMPUTATION")) instanceof Number n && n.intValue() == 0)
                    return "La reimputation " + r.get("ID_REIMPUTATION") + " n'a pas de ligne budgétaire.";
            for (Map<String, Object> r : rs)
                maj("UPDATE grh_paf.PAF_REIMPUTATION SET ETAT = 'TRAITEE', PERS_ID = NVL(?, PERS_ID) WHERE ID_REIMPUTATION = ?", persId,
                        r.get("ID_REIMPUTATION"));
            return OK;
        });
    }

    // ================================================================ helpers

    /** Deletes the slips chosen by a PAF_AGENT condition with everything hanging from them. */
    private void supprimerDonneesAgents(String filtre, Object valeur) throws SQLException {
        String agents = "SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE " + filtre;
        // Child tables are emptied before PAF_AGENT, because the subquery still needs the slips to
        // find the child rows; deleting the slips first would leave those rows in place.
        for (String t : new String[] { "PAF_CHARGES_A_PAYER", "PAF_BUDGET", "PAF_BORDEREAUX", "PAF_AGENT_ELEMENTS", "PAF_AGENT_HISTO", "PAF_AGENT_AFFECTATION" })
            maj("DELETE FROM grh_paf." + t + " WHERE ID_AGENT IN (" + agents + ")", valeur);
        maj("DELETE FROM grh_paf.PAF_AGENT WHERE " + filtre, valeur);
    }

    String parametre(String cle) throws SQLException {
        Object v = valeur("SELECT MIN(PARAM_VALUE) FROM grhum.GRHUM_PARAMETRES WHERE PARAM_KEY = ?", cle);
        return v == null ? null : v.toString();
    }

    interface Travail {
        String faire() throws SQLException;
    }

    /** Runs the work in one transaction: everything or nothing. */
    String transaction(Travail t) throws SQLException {
        java.sql.Connection c = serveur.connexion();
        // Auto-commit is turned off for the work and set back on afterwards in every case. An
        // SQLException or RuntimeException rolls the work back and is rethrown.
        c.setAutoCommit(false);
        try {
            String r = t.faire();
            c.commit();
            return r;
        } catch (SQLException | RuntimeException e) {
            c.rollback();
            throw e;
        } finally {
            c.setAutoCommit(true);
        }
    }

    int maj(String sql, Object... p) throws SQLException {
        return serveur.executer(sql, Arrays.asList(p));
    }

    Object suivant(String sequence) throws SQLException {
        return serveur.valeurSuivante(sequence);
    }

    List<Map<String, Object>> lignes(String sql, Object... p) throws SQLException {
        List<Map<String, Object>> r = new ArrayList<>();
        try (PreparedStatement ps = serveur.connexion().prepareStatement(sql)) {
            // Each argument goes through Serveur.versJdbc before it is bound; keys are upper-case
            // labels such as "ID_AGENT".
            for (int i = 0; i < p.length; i++) ps.setObject(i + 1, Serveur.versJdbc(p[i]));
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData m = rs.getMetaData();
                while (rs.next()) {
                    Map<String, Object> l = new LinkedHashMap<>();
                    for (int i = 1; i <= m.getColumnCount(); i++) l.put(m.getColumnLabel(i).toUpperCase(), rs.getObject(i));
                    r.add(l);
                }
            }
        }
        return r;
    }

    Object valeur(String sql, Object... p) throws SQLException {
        List<Map<String, Object>> l = lignes(sql, p);
        return l.isEmpty() ? null : l.get(0).values().iterator().next();
    }

    static Object parametreObligatoire(NSDictionary p, String cle) {
        Object v = p == null ? null : p.objectForKey(cle);
        if (v == null || v == NSKeyValueCoding.NullValue) throw new IllegalArgumentException("paramètre \"" + cle + "\" manquant");
        return v;
    }

    static Integer entier(NSDictionary p, String cle) {
        Object v = parametreObligatoire(p, cle);
        // Numbers are truncated by intValue, so 5.9 gives 5. Strings are trimmed and parsed, so "
        // 12 " gives 12, and a non-number throws NumberFormatException.
        return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString().trim());
    }

    static Integer entierAutre(NSDictionary p, String cle, String autre) {
        // "autre" is read only when "cle" is absent and "autre" is present; otherwise "cle" is
        // read, so with neither key the error names "cle". With {idMois: 5} and keys ("moisCode",
        // "idMois") the result is 5.
        return p != null && p.objectForKey(cle) == null && p.objectForKey(autre) != null ? entier(p, autre) : entier(p, cle);
    }

    static Long longue(NSDictionary p, String cle) {
        Object v = parametreObligatoire(p, cle);
        return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
    }

    static String chaine(NSDictionary p, String cle) {
        return parametreObligatoire(p, cle).toString();
    }
}
