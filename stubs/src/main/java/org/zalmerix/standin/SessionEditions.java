// Stand-in for the server-side report object of the session (key path "session.remoteCallEditions"): each
// clientSideRequestImprimer... method answers {"data": NSData of a small PDF naming the report and listing its
// parameters} or {"message": text} when a parameter the report needs is missing (Jasper renderer stand-in).
package org.zalmerix.standin;

import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSMutableDictionary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Answers each report request by checking that the keys its report needs are present and not
 * NullValue, then returns a PDF that only names the report and lists the received parameters
 * instead of rendering it. A missing key gives a message entry, passed to serveur.journalErreur,
 * instead of data. The KA bulletin and several bordereaux, reversements and charges reports
 * require no key at all.
 */
public class SessionEditions {
    private final Serveur serveur;

    SessionEditions(Serveur serveur) {
        this.serveur = serveur;
    }

    public NSDictionary clientSideRequestImprimerBsKx(NSDictionary p) {
        return edition("Bulletin de salaire (KX)", p, "noinsee", "no_dossier", "ministere", "periode", "d_paie", "requeteSQL",
                "requeteSQLDataAgent", "requeteSQLCumulRappel", "isDuplicata");
    }

    public NSDictionary clientSideRequestImprimerBsKa(NSDictionary p) {
        return edition("Bulletin de salaire (KA)", p);
    }

    public NSDictionary clientSideRequestImprimerEcritures(NSDictionary p) {
        return edition("Ecritures comptables de la paye", p, "REQUETE_SQL", "REQUETE_SQL_GLOBAL", "MOISCODE", "PERIODE");
    }

    public NSDictionary clientSideRequestImprimerBorderauLiquidation(NSDictionary p) {
        return edition("Bordereau de liquidation", p, "MOIS_CODE", "MT_BORDEREAUX", "MT_LIQUIDATIONS", "MT_ECRITURES", "MT_TOTAL");
    }

    public NSDictionary clientSideRequestImprimerBorderauLiquidatif(NSDictionary p) {
        return edition("Bordereau liquidatif", p);
    }

    public NSDictionary clientSideRequestImprimerBorderauMandat(NSDictionary p) {
        return edition("Bordereau de mandats", p);
    }

    public NSDictionary clientSideRequestImprimerMandat(NSDictionary p) {
        return edition("Mandat", p);
    }

    public NSDictionary clientSideRequestImprimerPiecesMandats(NSDictionary p) {
        return edition("Pièces des mandats", p);
    }

    public NSDictionary clientSideRequestImprimerDepenses(NSDictionary p) {
        return edition("Dépenses de la paye", p, "REQUETE_SQL", "PERIODE");
    }

    public NSDictionary clientSideRequestImprimerReversements(NSDictionary p) {
        return edition("Ordres de reversement", p);
    }

    public NSDictionary clientSideRequestImprimerReversementsManuels(NSDictionary p) {
        return edition("Ordres de reversement manuels", p, "EXERCICE");
    }

    public NSDictionary clientSideRequestImprimerAgentHisto(NSDictionary p) {
        return edition("Historique de l'agent", p);
    }

    public NSDictionary clientSideRequestImprimerCapAgent(NSDictionary p) {
        return edition("Charges à payer par agent", p, "MOISCODE");
    }

    public NSDictionary clientSideRequestImprimerCapImputation(NSDictionary p) {
        return edition("Charges à payer par imputation", p);
    }

    public NSDictionary clientSideRequestImprimerCapExtImputation(NSDictionary p) {
        return edition("Charges à payer (extourne) par imputation", p);
    }

    public NSDictionary clientSideRequestImprimerCapExtImputationLiq(NSDictionary p) {
        return edition("Charges à payer (extourne) par imputation - liquidation", p);
    }

    private NSDictionary edition(String titre, NSDictionary p, String... clesAttendues) {
        NSMutableDictionary<String, Object> r = new NSMutableDictionary<>();
        for (String cle : clesAttendues)
            if (p == null || p.objectForKey(cle) == null || p.objectForKey(cle) == NSKeyValueCoding.NullValue) {
                r.setObjectForKey("Edition \"" + titre + "\" impossible : paramètre " + cle + " manquant.", "message");
                serveur.journalErreur((String) r.objectForKey("message"));
                return r;
            }
        List<String> lignes = new ArrayList<>();
        lignes.add("GRH-RETOUR-PAYE - édition produite par le serveur stand-in le "
                + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        lignes.add("");
        lignes.add("Paramètres de l'édition :");
        if (p == null || p.isEmpty()) lignes.add("  (aucun)");
        else for (Map.Entry<?, ?> e : ((Map<?, ?>) p).entrySet()) lignes.add("  " + e.getKey() + " = " + e.getValue());
        r.setObjectForKey(new NSData(Pdf.document(titre, lignes)), "data");
        serveur.journal("édition \"" + titre + "\" produite");
        return r;
    }
}
