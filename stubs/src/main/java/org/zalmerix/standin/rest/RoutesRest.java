// Stand-in for the REST server of GRH-RETOUR-PAYE (context /grh_retour_paye) and for the GFC / GRHUM REST
// resources its framework helpers read through the same root: every route the client helpers call, JSON through
// Jackson, on the stand-in server's database (the same tables the WebObjects side reads and writes).
// Business steps (bordereaux, liquidations, écritures, pay validation, controls) are plain stand-ins: they move the
// states the client reads back and derive the month's rows from its budget lines with aggregate SQL.
package org.zalmerix.standin.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.gfc.api.CodeExercice;
import org.zalmerix.gfc.api.CodeExerciceCritere;
import org.zalmerix.gfc.api.CodeMarche;
import org.zalmerix.gfc.api.DestinationDepense;
import org.zalmerix.gfc.api.EntiteBudgetaire;
import org.zalmerix.gfc.api.ExerciceBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaireCritere;
import org.zalmerix.gfc.api.NatureDepense;
import org.zalmerix.gfc.api.NatureDepenseExercice;
import org.zalmerix.gfc.api.Operation;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.gfc.api.PlanComptableExerciceCritere;
import org.zalmerix.gfc.api.Utilisateur;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentCritere;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.AgentElementCritere;
import org.zalmerix.grh.retourpaye.Bordereau;
import org.zalmerix.grh.retourpaye.BordereauCritere;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.BudgetCritere;
import org.zalmerix.grh.retourpaye.ChargesAPayer;
import org.zalmerix.grh.retourpaye.DemandeEcriture;
import org.zalmerix.grh.retourpaye.Depense;
import org.zalmerix.grh.retourpaye.DepenseCritere;
import org.zalmerix.grh.retourpaye.Ecriture;
import org.zalmerix.grh.retourpaye.EcritureCritere;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireCritere;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireOrdonnateur;
import org.zalmerix.grh.retourpaye.LiquidationSifac;
import org.zalmerix.grh.retourpaye.LiquidationSifacCritere;
import org.zalmerix.grh.retourpaye.Parametre;
import org.zalmerix.grh.retourpaye.ParametreCritere;
import org.zalmerix.grh.retourpaye.ParametreEnum;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.grh.retourpaye.ReimputationCritere;
import org.zalmerix.grh.retourpaye.TypeEtat;
import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdo;
import org.zalmerix.grh.retourpaye.editions.LigneValiderOrdoCritere;
import org.zalmerix.grh.retourpaye.holder.BudgetSauvegardeHolder;
import org.zalmerix.grh.retourpaye.kx.KXConex;
import org.zalmerix.grh.retourpaye.kx.KXElement;
import org.zalmerix.grh.retourpaye.kx.KXGestion;
import org.zalmerix.grhum.modele.Structure;
import org.zalmerix.standin.Serveur;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Dispatches each request to the first registered route whose regex matches the whole path and
 * whose method matches, with 405 for a known path under another method and 404 otherwise. The
 * matched action runs in one transaction on the server's shared connection while holding the
 * server's lock. Its result is written as JSON, or as raw bytes for a Flux, and errors come back
 * as plain text with the Refus status or 500. The business routes only move the steps' states,
 * rebuild the month's bordereaux, dépenses and visa écritures from budget lines with aggregate
 * SQL, and check that quotités add up to 100 %.
 */
public class RoutesRest implements HttpHandler {

	private static final String RACINE = "/grh_retour_paye";

	private static final String A_LIQUIDER = "A LIQUIDER";
	private static final String ATTENTE = "ATTENTE";
	private static final String VALIDE = "VALIDE";

	private final Serveur serveur;
	private final JavaObjectMapper json = new JavaObjectMapper();
	private final List<Route> routes = new ArrayList<>();
	/** Objects already built during the current request (agents, months, referentials), by kind and id. */
	private final Map<String, Object> cache = new HashMap<>();

	public RoutesRest(Serveur serveur) {
		this.serveur = serveur;
		declarerRoutes();
	}

	// ================================================================== plumbing

	private interface Action {
		Object traiter(Appel a) throws Exception;
	}

	private static final class Route {
		final String methode;
		final Pattern motif;
		final Action action;

		Route(String methode, String motif, Action action) {
			this.methode = methode;
			this.motif = Pattern.compile(motif);
			this.action = action;
		}
	}

	/** The request being served: path groups, query parameters and body. */
	private final class Appel {
		final Matcher chemin;
		final Map<String, String> query;
		final byte[] corps;

		Appel(Matcher chemin, Map<String, String> query, byte[] corps) {
			this.chemin = chemin;
			this.query = query;
			this.corps = corps;
		}

		Long idChemin() {
			return Long.valueOf(chemin.group(1));
		}

		String q(String nom) {
			String v = query.get(nom);
			return v == null || v.isEmpty() ? null : v;
		}

		Long qLong(String nom) {
			return q(nom) == null ? null : Long.valueOf(q(nom));
		}

		Integer qInt(String nom) {
			return q(nom) == null ? null : Integer.valueOf(q(nom));
		}

		<T> T lire(Class<T> type) throws IOException {
			return corps.length == 0 ? null : json.readValue(corps, type);
		}

		<T> List<T> lireListe(Class<T> type) throws IOException {
			if (corps.length == 0) {
				return new ArrayList<>();
			}
			List<T> l = json.readValue(corps, json.getTypeFactory().constructCollectionType(List.class, type));
			return l == null ? new ArrayList<>() : l;
		}
	}

	/** A refusal the client shows as such: HTTP status and message. */
	private static final class Refus extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int statut;

		Refus(int statut, String message) {
			super(message);
			this.statut = statut;
		}
	}

	/** A raw (non JSON) answer. */
	private static final class Flux {
		final byte[] octets;
		final String type;

		Flux(byte[] octets, String type) {
			this.octets = octets;
			this.type = type;
		}
	}

	private void route(String methode, String motif, Action action) {
		routes.add(new Route(methode, motif, action));
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		int statut = 200;
		String type = "application/json; charset=UTF-8";
		byte[] reponse;
		try {
			String chemin = ex.getRequestURI().getPath();
			if (chemin.startsWith(RACINE)) {
				chemin = chemin.substring(RACINE.length());
			}
			byte[] corps = lireTout(ex.getRequestBody());
			Map<String, String> query = decoderQuery(ex.getRequestURI().getRawQuery());
			Route trouvee = null;
			Matcher m = null;
			boolean cheminConnu = false;
			for (Route r : routes) {
				Matcher essai = r.motif.matcher(chemin);
				if (essai.matches()) {
					cheminConnu = true;
					if (r.methode.equals(ex.getRequestMethod())) {
						trouvee = r;
						m = essai;
						break;
					}
				}
			}
			if (trouvee == null) {
				throw new Refus(cheminConnu ? 405 : 404, "Route REST inconnue du serveur stand-in : " + ex.getRequestMethod() + " " + RACINE + chemin);
			}
			Object resultat = executer(trouvee.action, new Appel(m, query, corps));
			if (resultat instanceof Flux) {
				reponse = ((Flux) resultat).octets;
				type = ((Flux) resultat).type;
			} else {
				reponse = json.writeValueAsBytes(resultat);
			}
		} catch (Refus r) {
			statut = r.statut;
			type = "text/plain; charset=UTF-8";
			reponse = r.getMessage().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			statut = 500;
			type = "text/plain; charset=UTF-8";
			reponse = ("Erreur du serveur REST : " + (e.getMessage() != null ? e.getMessage() : e.toString())).getBytes(StandardCharsets.UTF_8);
			System.err.println("[stand-in] REST " + ex.getRequestMethod() + " " + ex.getRequestURI() + " : " + e);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(statut, reponse.length == 0 ? -1 : reponse.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(reponse);
		}
	}

	/** One request = one transaction on the server's connection, which the other side uses too. */
	private Object executer(Action action, Appel appel) throws Exception {
		synchronized (serveur) {
			Connection c = serveur.connexion();
			cache.clear();
			c.setAutoCommit(false);
			try {
				Object r = action.traiter(appel);
				c.commit();
				return r;
			} catch (Exception e) {
				c.rollback();
				throw e;
			} finally {
				c.setAutoCommit(true);
				cache.clear();
			}
		}
	}

	private static byte[] lireTout(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		in.transferTo(b);
		return b.toByteArray();
	}

	private static Map<String, String> decoderQuery(String brute) {
		Map<String, String> q = new HashMap<>();
		if (brute != null) {
			for (String paire : brute.split("&")) {
				int egal = paire.indexOf('=');
				String nom = URLDecoder.decode(egal < 0 ? paire : paire.substring(0, egal), StandardCharsets.UTF_8);
				q.put(nom, egal < 0 ? "" : URLDecoder.decode(paire.substring(egal + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	// ================================================================== SQL helpers

	private List<Map<String, Object>> lignes(String sql, Object... p) throws SQLException {
		return lignes(sql, Arrays.asList(p));
	}

	private List<Map<String, Object>> lignes(String sql, List<?> p) throws SQLException {
		try (PreparedStatement ps = serveur.connexion().prepareStatement(sql)) {
			lier(ps, p);
			try (ResultSet rs = ps.executeQuery()) {
				ResultSetMetaData md = rs.getMetaData();
				List<Map<String, Object>> l = new ArrayList<>();
				while (rs.next()) {
					Map<String, Object> ligne = new LinkedHashMap<>();
					for (int i = 1; i <= md.getColumnCount(); i++) {
						ligne.put(md.getColumnLabel(i).toUpperCase(), rs.getObject(i));
					}
					l.add(ligne);
				}
				return l;
			}
		}
	}

	private Map<String, Object> ligne(String sql, Object... p) throws SQLException {
		List<Map<String, Object>> l = lignes(sql, p);
		return l.isEmpty() ? null : l.get(0);
	}

	private Object valeur(String sql, Object... p) throws SQLException {
		Map<String, Object> l = ligne(sql, p);
		return l == null ? null : l.values().iterator().next();
	}

	private int maj(String sql, Object... p) throws SQLException {
		try (PreparedStatement ps = serveur.connexion().prepareStatement(sql)) {
			lier(ps, Arrays.asList(p));
			return ps.executeUpdate();
		}
	}

	private static void lier(PreparedStatement ps, List<?> p) throws SQLException {
		for (int i = 0; i < p.size(); i++) {
			Object v = p.get(i);
			if (v instanceof Date && !(v instanceof Timestamp)) {
				v = new Timestamp(((Date) v).getTime());
			} else if (v instanceof Enum) {
				v = ((Enum<?>) v).name();
			}
			ps.setObject(i + 1, v);
		}
	}

	private Long suivant(String sequence) throws SQLException {
		return ((Number) serveur.valeurSuivante(sequence)).longValue();
	}

	private static Timestamp maintenant() {
		return new Timestamp(System.currentTimeMillis());
	}

	/** WHERE clauses and their parameters, built one criterion at a time. */
	private static final class Filtre {
		final StringBuilder sql = new StringBuilder();
		final List<Object> params = new ArrayList<>();

		Filtre et(String clause, Object... valeurs) {
			sql.append(" AND ").append(clause);
			params.addAll(Arrays.asList(valeurs));
			return this;
		}

		/** Clause "col IN (?, ?, ...)" on a non-empty collection. */
		Filtre dans(String colonne, Collection<?> valeurs) {
			StringBuilder s = new StringBuilder(colonne).append(" IN (");
			int i = 0;
			for (Object v : valeurs) {
				s.append(i++ > 0 ? ", ?" : "?");
				params.add(v);
			}
			sql.append(" AND ").append(s).append(")");
			return this;
		}
	}

	private static boolean rempli(String s) {
		return s != null && !s.trim().isEmpty();
	}

	private static String contient(String s) {
		return "%" + s.trim().toUpperCase() + "%";
	}

	private static Long lng(Object o) {
		return o == null ? null : ((Number) o).longValue();
	}

	private static Integer ent(Object o) {
		return o == null ? null : ((Number) o).intValue();
	}

	private static BigDecimal dec(Object o) {
		return o == null ? null : o instanceof BigDecimal ? (BigDecimal) o : new BigDecimal(o.toString());
	}

	private static String txt(Object o) {
		return o == null ? null : o.toString();
	}

	private static boolean oui(Object o) {
		return "O".equals(o);
	}

	private static String on(boolean b) {
		return b ? "O" : "N";
	}

	private static Date date(Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof Date) {
			return new Date(((Date) o).getTime());
		}
		if (o instanceof java.time.LocalDateTime) {
			return Timestamp.valueOf((java.time.LocalDateTime) o);
		}
		if (o instanceof java.time.LocalDate) {
			return java.sql.Date.valueOf((java.time.LocalDate) o);
		}
		if (o instanceof java.time.OffsetDateTime) {
			return Date.from(((java.time.OffsetDateTime) o).toInstant());
		}
		throw new IllegalArgumentException("date illisible : " + o);
	}

	private static BigDecimal somme(Object o) {
		return o == null ? BigDecimal.ZERO : dec(o);
	}

	private static Integer idMois(Mois mois) {
		if (mois == null || mois.getId() == null) {
			throw new Refus(400, "Mois non renseigné.");
		}
		return mois.getId();
	}

	@SuppressWarnings("unchecked")
	private <T> T enCache(String cle, Object id, Fabrique<T> fabrique) throws SQLException {
		if (id == null) {
			return null;
		}
		String k = cle + ":" + id;
		if (!cache.containsKey(k)) {
			cache.put(k, fabrique.faire());
		}
		return (T) cache.get(k);
	}

	private interface Fabrique<T> {
		T faire() throws SQLException;
	}

	// ================================================================== referentials (GRHUM, GFC)

	private Mois mois(Object id) throws SQLException {
		return enCache("mois", id, () -> {
			Map<String, Object> r = ligne("SELECT ID_MOIS, ANNEE, NUMERO, LIBELLE, LIBELLE_COMPLET FROM grhum.MOIS WHERE ID_MOIS = ?", id);
			if (r == null) {
				return null;
			}
			Mois m = new Mois(ent(r.get("ID_MOIS")));
			m.setAnnee(ent(r.get("ANNEE")));
			m.setNumeroMois(ent(r.get("NUMERO")));
			m.setLibelleMoisAnnee(r.get("LIBELLE_COMPLET") != null ? txt(r.get("LIBELLE_COMPLET")) : r.get("LIBELLE") + " " + r.get("ANNEE"));
			return m;
		});
	}

	private ExerciceBudgetaire exercice(Map<String, Object> r) {
		ExerciceBudgetaire e = new ExerciceBudgetaire();
		e.setId(lng(r.get("EXE_ORDRE")));
		e.setExercice(ent(r.get("EXE_EXERCICE")));
		return e;
	}

	private ExerciceBudgetaire exerciceDeLAnnee(Object annee) throws SQLException {
		return enCache("exercice", annee, () -> {
			Map<String, Object> r = ligne("SELECT EXE_ORDRE, EXE_EXERCICE FROM gfc_api.VAPI_ADM_EXERCICE WHERE EXE_EXERCICE = ?", annee);
			if (r != null) {
				return exercice(r);
			}
			ExerciceBudgetaire e = new ExerciceBudgetaire();
			e.setExercice(ent(annee));
			return e;
		});
	}

	private EntiteBudgetaire eb(Object id) throws SQLException {
		return enCache("eb", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_ADM_EB WHERE ID_ADM_EB = ?", id);
			if (r == null) {
				return null;
			}
			EntiteBudgetaire e = new EntiteBudgetaire();
			e.setId(lng(r.get("ID_ADM_EB")));
			e.setUniteBudgetaire(txt(r.get("ORG_UB")));
			e.setCentreResponsabilite(txt(r.get("ORG_CR")));
			e.setSousCR(txt(r.get("ORG_SOUSCR")));
			return e;
		});
	}

	private Operation operation(Object id) throws SQLException {
		return enCache("operation", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_OPE_OPERATION WHERE ID_OPE_OPERATION = ?", id);
			if (r == null) {
				return null;
			}
			Operation o = new Operation();
			o.setId(lng(r.get("ID_OPE_OPERATION")));
			o.setOpeNumero(txt(r.get("OPE_NUMERO")));
			o.setLibelle(txt(r.get("OPE_LIBELLE")));
			return o;
		});
	}

	private DestinationDepense destination(Map<String, Object> r) {
		DestinationDepense d = new DestinationDepense();
		d.setId(lng(r.get("ID_ADM_DESTINATION_DEPENSE")));
		d.setCodeDestinationDepense(txt(r.get("CODE")));
		d.setAbreviation(txt(r.get("ABREVIATION")));
		d.setLibelle(txt(r.get("LIBELLE")));
		return d;
	}

	private DestinationDepense destination(Object id) throws SQLException {
		return enCache("destination", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_ADM_DESTINATION_DEPENSE WHERE ID_ADM_DESTINATION_DEPENSE = ?", id);
			return r == null ? null : destination(r);
		});
	}

	private CodeAnalytique codeAnalytique(Map<String, Object> r) {
		CodeAnalytique c = new CodeAnalytique();
		c.setId(lng(r.get("CAN_ID")));
		c.setCodeCodeAnalytique(txt(r.get("CAN_CODE")));
		c.setLibelle(txt(r.get("CAN_LIBELLE")));
		return c;
	}

	private CodeAnalytique codeAnalytique(Object id) throws SQLException {
		return enCache("codeAnalytique", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_ADM_CODE_ANALYTIQUE WHERE CAN_ID = ?", id);
			return r == null ? null : codeAnalytique(r);
		});
	}

	private NatureDepense nature(Map<String, Object> r) {
		NatureDepense n = new NatureDepense();
		n.setId(lng(r.get("ID_ADM_NATURE_DEP")));
		n.setCode(txt(r.get("CODE")));
		n.setLibelle(txt(r.get("LIBELLE")));
		return n;
	}

	private NatureDepense nature(Object id) throws SQLException {
		return enCache("nature", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_ADM_NATURE_DEPENSE WHERE ID_ADM_NATURE_DEP = ?", id);
			return r == null ? null : nature(r);
		});
	}

	private PlanComptableExercice planComptable(Map<String, Object> r) {
		PlanComptableExercice p = new PlanComptableExercice();
		p.setId(lng(r.get("PCOE_ID")));
		p.setExercice(ent(r.get("EXE_ORDRE")));
		p.setNum(txt(r.get("PCO_NUM")));
		p.setLibelle(txt(r.get("PCO_LIBELLE")));
		return p;
	}

	private PlanComptableExercice planComptable(Object id) throws SQLException {
		return enCache("planComptable", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE PCOE_ID = ?", id);
			return r == null ? null : planComptable(r);
		});
	}

	private void declarerReferentiels() {
		route("GET", "/exercices_budgetaires", a -> {
			List<ExerciceBudgetaire> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT EXE_ORDRE, EXE_EXERCICE FROM gfc_api.VAPI_ADM_EXERCICE ORDER BY EXE_EXERCICE")) {
				l.add(exercice(r));
			}
			return l;
		});
		route("GET", "/exercice_budgetaire", a -> {
			Map<String, Object> r = ligne("SELECT EXE_ORDRE, EXE_EXERCICE FROM gfc_api.VAPI_ADM_EXERCICE WHERE EXE_EXERCICE = ?", a.qInt("annee"));
			return r == null ? null : exercice(r);
		});
		route("GET", "/mois/(\\d+)", a -> mois(a.idChemin()));
		// The table has no link between codes and entities, nor cancellation or validity dates: every code is usable.
		route("GET", "/codes_analytiques", a -> {
			List<CodeAnalytique> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM gfc_api.VAPI_ADM_CODE_ANALYTIQUE ORDER BY CAN_CODE")) {
				l.add(codeAnalytique(r));
			}
			return l;
		});
		// The destinations table is flat: all its destinations are leaves.
		route("GET", "/destinations_depense", a -> {
			List<DestinationDepense> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM gfc_api.VAPI_ADM_DESTINATION_DEPENSE WHERE EXE_ORDRE = ? ORDER BY CODE", a.qInt("exercice"))) {
				l.add(destination(r));
			}
			return l;
		});
		route("POST", "/imputations_budgetaires", a -> {
			ImputationBudgetaireCritere c = a.lire(ImputationBudgetaireCritere.class);
			Filtre f = new Filtre();
			if (c != null && c.getAnnee() != null) {
				f.et("EXE_ORDRE = ?", c.getAnnee());
			}
			if (c != null && c.getIdEb() != null) {
				f.et("ID_ADM_EB = ?", c.getIdEb());
			}
			if (c != null && c.getIdNatureDep() != null) {
				f.et("ID_ADM_NATURE_DEP = ?", c.getIdNatureDep());
			}
			if (c != null && c.getIdOperation() != null) {
				f.et("ID_OPE_OPERATION = ?", c.getIdOperation());
			}
			List<ImputationBudgetaire> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM gfc_api.VAPI_IMPUTATION_BUDGETAIRE WHERE 1 = 1" + f.sql + " ORDER BY ID_IMPUTATION", f.params)) {
				ImputationBudgetaire i = new ImputationBudgetaire();
				i.setId(lng(r.get("ID_IMPUTATION")));
				i.setEntiteBudgetaire(eb(r.get("ID_ADM_EB")));
				i.setNatureDepense(nature(r.get("ID_ADM_NATURE_DEP")));
				i.setOperation(operation(r.get("ID_OPE_OPERATION")));
				i.setSoldeLimitatif(dec(r.get("SOLDE_LIMITATIF")));
				l.add(i);
			}
			return l;
		});
		// The natures table is not per exercise: every nature is open on every exercise.
		route("POST", "/natures_depense_exercice", a -> {
			List<NatureDepenseExercice> l = new ArrayList<>();
			// The request body is never read, so whatever criterion the client posts, every nature
			// of the table comes back with only its id, code and label filled.
			for (Map<String, Object> r : lignes("SELECT * FROM gfc_api.VAPI_ADM_NATURE_DEPENSE ORDER BY CODE")) {
				NatureDepenseExercice n = new NatureDepenseExercice();
				n.setId(lng(r.get("ID_ADM_NATURE_DEP")));
				n.setCodeNatureDepense(txt(r.get("CODE")));
				n.setLibelle(txt(r.get("LIBELLE")));
				l.add(n);
			}
			return l;
		});
		route("GET", "/nature_depense", a -> {
			Map<String, Object> r = ligne("SELECT * FROM gfc_api.VAPI_ADM_NATURE_DEPENSE WHERE CODE = ?", a.q("code"));
			return r == null ? null : nature(r);
		});
		route("POST", "/plans_comptables_exercice", a -> {
			PlanComptableExerciceCritere c = a.lire(PlanComptableExerciceCritere.class);
			Filtre f = new Filtre().et("NVL(PCO_VALIDITE, 'VALIDE') = 'VALIDE'");
			if (c != null && c.getAnnee() != null) {
				f.et("EXE_ORDRE = ?", c.getAnnee());
			}
			if (c != null && c.getClasses() != null && !c.getClasses().isEmpty()) {
				StringBuilder ou = new StringBuilder("(");
				for (String classe : c.getClasses()) {
					ou.append(ou.length() > 1 ? " OR " : "").append("PCO_NUM LIKE ?");
					f.params.add(classe + "%");
				}
				f.sql.append(" AND ").append(ou).append(")");
			}
			if (c != null && c.getNiveauMin() > 0) {
				f.et("NVL(PCO_NIVEAU, LENGTH(PCO_NUM)) >= ?", c.getNiveauMin());
			}
			List<PlanComptableExercice> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE 1 = 1" + f.sql + " ORDER BY PCO_NUM", f.params)) {
				l.add(planComptable(r));
			}
			return l;
		});
		route("GET", "/structure_fournisseur", a -> {
			Map<String, Object> r = ligne("SELECT s.C_STRUCTURE, s.LL_STRUCTURE, s.TEM_VALIDE, f.FOU_VALIDE FROM grhum.FOURNIS_ULR f"
					+ " JOIN grhum.STRUCTURE_ULR s ON s.PERS_ID = f.PERS_ID WHERE f.FOU_CODE = ?", a.q("code"));
			if (r == null) {
				return null;
			}
			Structure s = new Structure(txt(r.get("C_STRUCTURE")));
			s.setLlStructure(txt(r.get("LL_STRUCTURE")));
			s.setFournisseurValide(oui(r.get("FOU_VALIDE")) && !"N".equals(r.get("TEM_VALIDE")));
			return s;
		});
		route("POST", "/codes_exercice", a -> {
			CodeExerciceCritere c = a.lire(CodeExerciceCritere.class);
			Filtre f = new Filtre();
			if (c != null && c.getExercice() != null) {
				f.et("EXE_ORDRE = ?", c.getExercice());
			}
			if (c != null && c.isActif()) {
				f.et("TEM_ACTIF = 'O'");
			}
			if (c != null && rempli(c.getCodeMarcheDebut())) {
				f.et("CM_CODE LIKE ?", c.getCodeMarcheDebut() + "%");
			}
			if (c != null && c.getNiveauMin() != null) {
				f.et("NVL(CM_NIVEAU, 0) >= ?", c.getNiveauMin());
			}
			List<CodeExercice> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM gfc_api.VAPI_CODE_EXER WHERE 1 = 1" + f.sql + " ORDER BY CM_CODE", f.params)) {
				CodeMarche cm = new CodeMarche();
				cm.setId(lng(r.get("ID_CODE_EXER")));
				cm.setCode(txt(r.get("CM_CODE")));
				cm.setLibelle(txt(r.get("CM_LIBELLE")));
				CodeExercice ce = new CodeExercice();
				ce.setId(lng(r.get("ID_CODE_EXER")));
				ce.setCodeMarche(cm);
				l.add(ce);
			}
			return l;
		});
		route("GET", "/utilisateur", a -> {
			// Only the row with the lowest UTL_ORDRE for the individual is used, and an individual
			// with no user gives null rather than a refusal.
			Map<String, Object> r = ligne("SELECT UTL_ORDRE, PERS_ID FROM jefy_admin.UTILISATEUR WHERE NO_INDIVIDU = ? ORDER BY UTL_ORDRE", a.qLong("noIndividu"));
			if (r == null) {
				return null;
			}
			Utilisateur u = new Utilisateur();
			u.setId(lng(r.get("UTL_ORDRE")));
			u.setPersId(lng(r.get("PERS_ID")));
			return u;
		});
	}

	// ================================================================== parameters

	private Parametre parametre(Map<String, Object> r) throws SQLException {
		Parametre p = new Parametre();
		p.setId(lng(r.get("ID_PARAMETRE")));
		p.setParamKey(txt(r.get("PARAM_KEY")));
		p.setParamValue(txt(r.get("PARAM_VALUE")));
		p.setCommentaires(txt(r.get("COMMENTAIRES")));
		p.setExerciceBudgetaire(exerciceDeLAnnee(r.get("EXE_ORDRE")));
		return p;
	}

	private Parametre parametre(Long id) throws SQLException {
		Map<String, Object> r = ligne("SELECT * FROM grh_paf.PAF_PARAMETRES WHERE ID_PARAMETRE = ?", id);
		return r == null ? null : parametre(r);
	}

	private List<Parametre> parametres(String where, Object... p) throws SQLException {
		List<Parametre> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT * FROM grh_paf.PAF_PARAMETRES WHERE " + where + " ORDER BY EXE_ORDRE, PARAM_KEY", p)) {
			l.add(parametre(r));
		}
		return l;
	}

	private Parametre enregistrerParametre(Parametre p) throws SQLException {
		if (p.getExerciceBudgetaire() == null || p.getExerciceBudgetaire().getExercice() == null) {
			throw new Refus(400, "Le paramètre " + p.getParamKey() + " n'a pas d'exercice.");
		}
		Long id = p.getId();
		if (id == null) {
			id = suivant("grh_paf.PAF_PARAMETRES_SEQ");
			maj("INSERT INTO grh_paf.PAF_PARAMETRES (ID_PARAMETRE, EXE_ORDRE, PARAM_KEY, PARAM_VALUE, COMMENTAIRES) VALUES (?, ?, ?, ?, ?)", id,
					p.getExerciceBudgetaire().getExercice(), p.getParamKey(), p.getParamValue(), p.getCommentaires());
		} else {
			maj("UPDATE grh_paf.PAF_PARAMETRES SET EXE_ORDRE = ?, PARAM_KEY = ?, PARAM_VALUE = ?, COMMENTAIRES = ? WHERE ID_PARAMETRE = ?",
					p.getExerciceBudgetaire().getExercice(), p.getParamKey(), p.getParamValue(), p.getCommentaires(), id);
		}
		return parametre(id);
	}

	/** The value of a parameter of the year, or null. */
	private String valeurParametre(ParametreEnum cle, Object annee) throws SQLException {
		return txt(valeur("SELECT PARAM_VALUE FROM grh_paf.PAF_PARAMETRES WHERE PARAM_KEY = ? AND EXE_ORDRE = ?", cle.getParamKey(), annee));
	}

	private void declarerParametres() {
		route("GET", "/parametres", a -> parametres("1 = 1"));
		route("POST", "/parametres", a -> {
			ParametreCritere c = a.lire(ParametreCritere.class);
			Filtre f = new Filtre();
			if (c != null && c.getAnnee() != null) {
				f.et("EXE_ORDRE = ?", c.getAnnee());
			}
			if (c != null && rempli(c.getParamKey())) {
				f.et("PARAM_KEY = ?", c.getParamKey());
			}
			return parametres("1 = 1" + f.sql, f.params.toArray());
		});
		route("PUT", "/parametres", a -> {
			List<Parametre> l = new ArrayList<>();
			for (Parametre p : a.lireListe(Parametre.class)) {
				l.add(enregistrerParametre(p));
			}
			return l;
		});
		route("PUT", "/suppression_parametres", a -> {
			List<Parametre> l = a.lireListe(Parametre.class);
			for (Parametre p : l) {
				if (p.getId() != null) {
					maj("DELETE FROM grh_paf.PAF_PARAMETRES WHERE ID_PARAMETRE = ?", p.getId());
				}
			}
			return l;
		});
		route("GET", "/parametre/(\\d+)", a -> parametre(a.idChemin()));
		route("PUT", "/parametre", a -> enregistrerParametre(a.lire(Parametre.class)));
		route("DELETE", "/parametre/(\\d+)", a -> {
			Parametre p = parametre(a.idChemin());
			maj("DELETE FROM grh_paf.PAF_PARAMETRES WHERE ID_PARAMETRE = ?", a.idChemin());
			return p;
		});
		// A year without parameters gets a copy of those of the latest earlier year that has some.
		route("GET", "/creer_parametres_sur_ancien", a -> {
			Integer annee = a.qInt("annee");
			// Nothing is copied when annee is absent or the year already has parameters. The route
			// answers null in every case, so the client has to reread the parameters to see the
			// copy.
			if (annee == null || ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_PARAMETRES WHERE EXE_ORDRE = ?", annee)).intValue() > 0) {
				return null;
			}
			Object ancien = valeur("SELECT MAX(EXE_ORDRE) FROM grh_paf.PAF_PARAMETRES WHERE EXE_ORDRE < ?", annee);
			if (ancien != null) {
				for (Map<String, Object> r : lignes("SELECT * FROM grh_paf.PAF_PARAMETRES WHERE EXE_ORDRE = ? ORDER BY ID_PARAMETRE", ancien)) {
					maj("INSERT INTO grh_paf.PAF_PARAMETRES (ID_PARAMETRE, EXE_ORDRE, PARAM_KEY, PARAM_VALUE, COMMENTAIRES) VALUES (?, ?, ?, ?, ?)",
							suivant("grh_paf.PAF_PARAMETRES_SEQ"), annee, r.get("PARAM_KEY"), r.get("PARAM_VALUE"), r.get("COMMENTAIRES"));
				}
			}
			return null;
		});
	}

	// ================================================================== KX gestion

	private KXGestion kxGestion(Map<String, Object> r) {
		KXGestion g = new KXGestion();
		g.setId(txt(r.get("C_GESTION")));
		g.setLibelle(txt(r.get("L_GESTION")));
		return g;
	}

	private void declarerKxGestions() {
		route("GET", "/kx_gestions", a -> {
			List<KXGestion> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM grh_paf.KX_GESTION ORDER BY C_GESTION")) {
				l.add(kxGestion(r));
			}
			return l;
		});
		route("GET", "/kx_gestion/([^/]+)", a -> {
			Map<String, Object> r = ligne("SELECT * FROM grh_paf.KX_GESTION WHERE C_GESTION = ?", a.chemin.group(1));
			return r == null ? null : kxGestion(r);
		});
		route("PUT", "/kx_gestion", a -> {
			KXGestion g = a.lire(KXGestion.class);
			if (maj("UPDATE grh_paf.KX_GESTION SET L_GESTION = ? WHERE C_GESTION = ?", g.getLibelle(), g.getId()) == 0) {
				maj("INSERT INTO grh_paf.KX_GESTION (C_GESTION, L_GESTION) VALUES (?, ?)", g.getId(), g.getLibelle());
			}
			return kxGestion(ligne("SELECT * FROM grh_paf.KX_GESTION WHERE C_GESTION = ?", g.getId()));
		});
		route("DELETE", "/kx_gestion/([^/]+)", a -> {
			Map<String, Object> r = ligne("SELECT * FROM grh_paf.KX_GESTION WHERE C_GESTION = ?", a.chemin.group(1));
			maj("DELETE FROM grh_paf.KX_GESTION WHERE C_GESTION = ?", a.chemin.group(1));
			return r == null ? null : kxGestion(r);
		});
	}

	// ================================================================== agents

	private Agent agent(Map<String, Object> r) throws SQLException {
		Agent ag = new Agent();
		ag.setId(lng(r.get("ID_AGENT")));
		ag.setNom(txt(r.get("NOM")));
		ag.setPrenom(txt(r.get("PRENOM")));
		ag.setIdentifiantUnique(txt(r.get("ID_BS")));
		ag.setNoInsee(txt(r.get("NO_INSEE")));
		ag.setNoDossier(txt(r.get("NO_DOSSIER")));
		ag.setCodeMinistere(txt(r.get("CODE_MINISTERE")));
		ag.setMois(mois(r.get("ID_MOIS")));
		ag.setPriseEnChargeBudgetaireEtComptable(oui(r.get("TEM_COMPTA")));
		ag.setChargeAPayer(oui(r.get("TEM_CAP")));
		return ag;
	}

	private Agent agent(Object id) throws SQLException {
		return enCache("agent", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM grh_paf.PAF_AGENT WHERE ID_AGENT = ?", id);
			return r == null ? null : agent(r);
		});
	}

	private List<Agent> agents(String where, List<Object> p) throws SQLException {
		List<Agent> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT a.* FROM grh_paf.PAF_AGENT a WHERE 1 = 1" + where + " ORDER BY a.NOM, a.PRENOM, a.ID_AGENT", p)) {
			l.add(agent(r));
		}
		return l;
	}

	/** Slip-level budget lines of the agent: "EXISTS" on them with a condition. */
	private static final String BUDGET_AGENT = "EXISTS (SELECT 1 FROM grh_paf.PAF_BUDGET b LEFT JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = b.ID_EB"
			+ " WHERE b.ID_AGENT = a.ID_AGENT AND b.ID_REIMPUTATION IS NULL AND ";
	private static final String ELEMENT_AGENT = "EXISTS (SELECT 1 FROM grh_paf.PAF_AGENT_ELEMENTS e LEFT JOIN grh_paf.KX_ELEMENT ke"
			+ " ON ke.ID_KX_ELEMENT = e.ID_KX_ELEMENT WHERE e.ID_AGENT = a.ID_AGENT AND ";
	private static final String KX05_AGENT = "EXISTS (SELECT 1 FROM grh_paf.KX_05 k5 WHERE k5.ID_BS = a.ID_BS AND ";

	private Filtre filtreAgents(AgentCritere c) {
		Filtre f = new Filtre();
		if (c == null) {
			return f;
		}
		if (c.getMois() != null && c.getMois().getId() != null) {
			f.et("a.ID_MOIS = ?", c.getMois().getId());
		}
		if (rempli(c.getNom())) {
			f.et("UPPER(a.NOM) LIKE ?", contient(c.getNom()));
		}
		if (c.isBulletinSalaireNegatif()) {
			f.et("EXISTS (SELECT 1 FROM grh_paf.PAF_AGENT_HISTO h WHERE h.ID_AGENT = a.ID_AGENT AND h.NET < 0)");
		}
		if (c.getCodeAnalytique() != null) {
			f.et(BUDGET_AGENT + "b.ID_CODE_ANALYTIQUE = ?)", c.getCodeAnalytique().getId());
		}
		if (rempli(c.getCodeCompteClasse6())) {
			f.et(ELEMENT_AGENT + "ke.PCO_NUM_6 LIKE ?)", c.getCodeCompteClasse6().trim() + "%");
		}
		if (c.getCodeElementTG() != null && !c.getCodeElementTG().isEmpty()) {
			Filtre codes = new Filtre().dans("ke.CODE", c.getCodeElementTG());
			f.et(ELEMENT_AGENT + codes.sql.substring(5) + ")", codes.params.toArray());
		}
		if (rempli(c.getCodeGestion())) {
			f.et("a.CODE_GESTION = ?", c.getCodeGestion());
		}
		if (rempli(c.getCodePoste())) {
			f.et(KX05_AGENT + "UPPER(k5.POSTE) LIKE ?)", contient(c.getCodePoste()));
		}
		if (c.getComptaTer() != null) {
			f.et("a.TEM_COMPTA = ?", on(c.getComptaTer()));
		}
		if (c.getChargeAPayer() != null) {
			f.et("a.TEM_CAP = ?", on(c.getChargeAPayer()));
		}
		if (rempli(c.getConnex())) {
			f.et(ELEMENT_AGENT + "e.C_CONEX = ?)", c.getConnex());
		}
		if (rempli(c.getUb())) {
			f.et(BUDGET_AGENT + "UPPER(eb.ORG_UB) LIKE ?)", contient(c.getUb()));
		}
		if (rempli(c.getCr())) {
			f.et(BUDGET_AGENT + "UPPER(eb.ORG_CR) LIKE ?)", contient(c.getCr()));
		}
		if (rempli(c.getSousCr())) {
			f.et(BUDGET_AGENT + "UPPER(eb.ORG_SOUSCR) LIKE ?)", contient(c.getSousCr()));
		}
		if (rempli(c.getDestination())) {
			f.et(KX05_AGENT + "UPPER(k5.DESTINATION) LIKE ?)", contient(c.getDestination()));
		}
		if (rempli(c.getSousDestination())) {
			f.et(KX05_AGENT + "UPPER(k5.SOUS_DESTINATION) LIKE ?)", contient(c.getSousDestination()));
		}
		if (c.getDestinationDepense() != null) {
			f.et(BUDGET_AGENT + "b.ID_DESTINATION = ?)", c.getDestinationDepense().getId());
		}
		if (c.getEntiteBudgetaire() != null) {
			f.et(BUDGET_AGENT + "b.ID_EB = ?)", c.getEntiteBudgetaire().getId());
		}
		if (c.getOperation() != null) {
			f.et(BUDGET_AGENT + "b.ID_OPERATION = ?)", c.getOperation().getId());
		}
		if (c.isDonneeBudgetaireErronees()) {
			f.et("NVL((SELECT SUM(b.QUOTITE) FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = a.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL"
					+ " AND b.ID_REIMPUTATION IS NULL), 0) <> 100");
		}
		if (c.isElementNegatif()) {
			f.et(ELEMENT_AGENT + "e.MONTANT < 0)");
		}
		if (c.isElementNull()) {
			f.et(ELEMENT_AGENT + "NVL(e.MONTANT, 0) = 0)");
		}
		if (c.getGrade() != null && rempli(c.getGrade().getCGrade())) {
			f.et(KX05_AGENT + "k5.C_GRADE = ?)", c.getGrade().getCGrade());
		}
		if (c.getGrade() != null && rempli(c.getGrade().getLlGrade())) {
			f.et(KX05_AGENT + "UPPER(k5.LIB_GRADE) LIKE ?)", contient(c.getGrade().getLlGrade()));
		}
		if (rempli(c.getLibelleComplement())) {
			f.et(ELEMENT_AGENT + "UPPER(e.OBSERVATIONS) LIKE ?)", contient(c.getLibelleComplement()));
		}
		if (c.isLigneBudgetaireDisctincte()) {
			f.et(BUDGET_AGENT + "b.ID_AGENT_ELEMENT IS NOT NULL)");
		}
		if (rempli(c.getMinistere())) {
			f.et("a.CODE_MINISTERE = ?", c.getMinistere());
		}
		if (c.getPlafondEmploi() != null) {
			List<String> plafonds = new ArrayList<>();
			for (String p : c.getPlafondEmploi()) {
				if (rempli(p) && !"null".equals(p)) {
					plafonds.add(p.trim());
				}
			}
			if (!plafonds.isEmpty()) {
				Filtre pl = new Filtre().dans("k5.PLAFOND_EMPLOI", plafonds);
				f.et(KX05_AGENT + pl.sql.substring(5) + ")", pl.params.toArray());
			}
		}
		if (c.getStructureAffectation() != null && rempli(c.getStructureAffectation().getCStructure())) {
			f.et("EXISTS (SELECT 1 FROM grh_paf.PAF_AGENT_AFFECTATION af WHERE af.ID_AGENT = a.ID_AGENT AND af.C_STRUCTURE = ?)",
					c.getStructureAffectation().getCStructure());
		}
		return f;
	}

	private void declarerAgents() {
		route("POST", "/agents", a -> {
			Filtre f = filtreAgents(a.lire(AgentCritere.class));
			return agents(f.sql.toString(), f.params);
		});
		route("PUT", "/agent", a -> {
			Agent ag = a.lire(Agent.class);
			// Only the two flags are written, so every other field of the posted slip is left as
			// the table holds it, and the answer is reread after the cache is cleared.
			if (maj("UPDATE grh_paf.PAF_AGENT SET TEM_COMPTA = ?, TEM_CAP = ? WHERE ID_AGENT = ?", on(ag.isPriseEnChargeBudgetaireEtComptable()),
					on(ag.isChargeAPayer()), ag.getId()) == 0) {
				throw new Refus(404, "Bulletin " + ag.getId() + " introuvable.");
			}
			cache.clear();
			return agent(ag.getId());
		});
		route("GET", "/agents", a -> agents("", new ArrayList<>()));
		route("GET", "/agent/(\\d+)", a -> agent(a.idChemin()));
		route("DELETE", "/agent/(\\d+)", a -> {
			Agent ag = agent(a.idChemin());
			Long id = a.idChemin();
			maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT = ? OR ID_AGENT_ELEMENT IN (SELECT ID_AGENT_ELEMENT FROM grh_paf.PAF_AGENT_ELEMENTS WHERE ID_AGENT = ?)", id, id);
			maj("DELETE FROM grh_paf.PAF_AGENT_ELEMENTS WHERE ID_AGENT = ?", id);
			maj("DELETE FROM grh_paf.PAF_AGENT_HISTO WHERE ID_AGENT = ?", id);
			maj("DELETE FROM grh_paf.PAF_AGENT WHERE ID_AGENT = ?", id);
			return ag;
		});
	}

	// ================================================================== agent elements

	private static final String SQL_ELEMENTS = "SELECT pae.*, ke.CODE, ke.LIBELLE, ke.C_NATURE, ke.PCO_NUM_6, ke.C_CAT_BUDGETAIRE, ke.TEM_EXONERE_CHARGES,"
			+ " kc.L_CONEX FROM grh_paf.PAF_AGENT_ELEMENTS pae LEFT JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = pae.ID_KX_ELEMENT"
			+ " LEFT JOIN grh_paf.KX_CONEX kc ON kc.C_CONEX = pae.C_CONEX";

	private AgentElement element(Map<String, Object> r) throws SQLException {
		AgentElement e = new AgentElement();
		e.setId(lng(r.get("ID_AGENT_ELEMENT")));
		e.setAgent(agent(r.get("ID_AGENT")));
		if (r.get("ID_KX_ELEMENT") != null) {
			KXElement k = new KXElement();
			k.setId(lng(r.get("ID_KX_ELEMENT")));
			k.setCode(txt(r.get("CODE")));
			k.setLibelle(txt(r.get("LIBELLE")));
			k.setIdNature(txt(r.get("C_NATURE")));
			k.setCompteImputation(txt(r.get("PCO_NUM_6")));
			e.setKxElement(k);
		}
		if (r.get("C_CONEX") != null) {
			KXConex c = new KXConex();
			c.setId(txt(r.get("C_CONEX")));
			c.setLibelle(txt(r.get("L_CONEX")));
			e.setKxConex(c);
		}
		String libelle = txt(r.get("LIBELLE"));
		e.setLibelleAffichage(r.get("OBSERVATIONS") == null ? libelle : (libelle == null ? "" : libelle + " - ") + r.get("OBSERVATIONS"));
		e.setMontant(dec(r.get("MONTANT")));
		e.setBudgetaire(r.get("C_CAT_BUDGETAIRE") != null && !"HB".equals(r.get("C_CAT_BUDGETAIRE")));
		e.setElementExonereDeCharges(oui(r.get("TEM_EXONERE_CHARGES")));
		e.setCompteTg(txt(r.get("COMPTE_TG")));
		e.setImputationTg(planComptable(r.get("ID_PLAN_COMPTABLE_IMPUT_TG")));
		e.setImputationManuelle(planComptable(r.get("ID_PLAN_COMPTABLE_IMPUT_MANUEL")));
		return e;
	}

	private AgentElement element(Object id) throws SQLException {
		return enCache("element", id, () -> {
			Map<String, Object> r = ligne(SQL_ELEMENTS + " WHERE pae.ID_AGENT_ELEMENT = ?", id);
			return r == null ? null : element(r);
		});
	}

	private List<AgentElement> elements(String where, List<?> p) throws SQLException {
		List<AgentElement> l = new ArrayList<>();
		for (Map<String, Object> r : lignes(SQL_ELEMENTS + " WHERE 1 = 1" + where + " ORDER BY pae.ID_AGENT, ke.C_NATURE DESC, ke.CODE, pae.ID_AGENT_ELEMENT", p)) {
			l.add(element(r));
		}
		return l;
	}

	private void declarerElements() {
		route("GET", "/agent_element/(\\d+)/agent_elements", a -> elements(" AND pae.ID_AGENT = ?", List.of(a.idChemin())));
		route("GET", "/agent_elements", a -> elements("", List.of()));
		route("POST", "/agent_elements", a -> {
			AgentElementCritere c = a.lire(AgentElementCritere.class);
			if (c == null || c.getIds() == null) {
				return elements("", List.of());
			}
			if (c.getIds().isEmpty()) {
				return new ArrayList<AgentElement>();
			}
			Filtre f = new Filtre().dans("pae.ID_AGENT_ELEMENT", c.getIds());
			return elements(f.sql.toString(), f.params);
		});
		route("GET", "/agent_element/(\\d+)", a -> element(a.idChemin()));
		route("PUT", "/agent_element", a -> {
			AgentElement e = a.lire(AgentElement.class);
			// Only the manual imputation is written; the amount, the TG account and the other
			// posted fields of the element are not changed by this route.
			if (maj("UPDATE grh_paf.PAF_AGENT_ELEMENTS SET ID_PLAN_COMPTABLE_IMPUT_MANUEL = ? WHERE ID_AGENT_ELEMENT = ?",
					e.getImputationManuelle() == null ? null : e.getImputationManuelle().getId(), e.getId()) == 0) {
				throw new Refus(404, "Elément " + e.getId() + " introuvable.");
			}
			return element(e.getId());
		});
		route("DELETE", "/agent_element/(\\d+)", a -> {
			AgentElement e = element(a.idChemin());
			maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_AGENT_ELEMENT = ?", a.idChemin());
			maj("DELETE FROM grh_paf.PAF_AGENT_ELEMENTS WHERE ID_AGENT_ELEMENT = ?", a.idChemin());
			return e;
		});
	}

	// ================================================================== budgets

	private Budget budget(Map<String, Object> r) throws SQLException {
		Budget b = new Budget();
		b.setId(lng(r.get("ID_BUDGET")));
		b.setIdAgent(lng(r.get("ID_AGENT")));
		b.setAgentElement(element(r.get("ID_AGENT_ELEMENT")));
		b.setReimputation(reimputation(r.get("ID_REIMPUTATION")));
		b.setEntiteBudgetaire(eb(r.get("ID_EB")));
		b.setNatureDepense(nature(r.get("ID_NATURE_DEPENSE")));
		b.setOperation(operation(r.get("ID_OPERATION")));
		b.setCodeAnalytique(codeAnalytique(r.get("ID_CODE_ANALYTIQUE")));
		b.setDestinationDepense(destination(r.get("ID_DESTINATION")));
		b.setQuotite(dec(r.get("QUOTITE")));
		b.setPourcentageCharges(dec(r.get("POURCENTAGE_CHARGES")));
		b.setLignePrincipaleBulletinSalaire(oui(r.get("TEM_PRINCIPALE")));
		return b;
	}

	private Budget budget(Long id) throws SQLException {
		Map<String, Object> r = ligne("SELECT * FROM grh_paf.PAF_BUDGET WHERE ID_BUDGET = ?", id);
		return r == null ? null : budget(r);
	}

	private List<Budget> budgets(String where, Object... p) throws SQLException {
		List<Budget> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT b.* FROM grh_paf.PAF_BUDGET b WHERE " + where + " ORDER BY b.ID_AGENT_ELEMENT NULLS FIRST, b.ID_BUDGET", p)) {
			l.add(budget(r));
		}
		return l;
	}

	private static Long id(Object dto) {
		if (dto instanceof EntiteBudgetaire) {
			return ((EntiteBudgetaire) dto).getId();
		}
		if (dto instanceof Operation) {
			return ((Operation) dto).getId();
		}
		if (dto instanceof DestinationDepense) {
			return ((DestinationDepense) dto).getId();
		}
		if (dto instanceof CodeAnalytique) {
			return ((CodeAnalytique) dto).getId();
		}
		if (dto instanceof NatureDepense) {
			return ((NatureDepense) dto).getId();
		}
		if (dto instanceof AgentElement) {
			return ((AgentElement) dto).getId();
		}
		if (dto instanceof Reimputation) {
			return ((Reimputation) dto).getId();
		}
		return null;
	}

	/** The agent of a budget line: given, else that of its element or of its reimputation. */
	private Long agentDuBudget(Budget b) throws SQLException {
		if (b.getIdAgent() != null) {
			return b.getIdAgent();
		}
		if (b.getAgentElement() != null && b.getAgentElement().getId() != null) {
			return lng(valeur("SELECT ID_AGENT FROM grh_paf.PAF_AGENT_ELEMENTS WHERE ID_AGENT_ELEMENT = ?", b.getAgentElement().getId()));
		}
		if (b.getReimputation() != null && b.getReimputation().getId() != null) {
			return lng(valeur("SELECT ID_AGENT FROM grh_paf.PAF_REIMPUTATION WHERE ID_REIMPUTATION = ?", b.getReimputation().getId()));
		}
		return null;
	}

	private Long enregistrerBudget(Budget b) throws SQLException {
		if (b.getEntiteBudgetaire() == null) {
			throw new Refus(400, "Une ligne budgétaire doit avoir une entité budgétaire.");
		}
		Object[] valeurs = { agentDuBudget(b), id(b.getAgentElement()), id(b.getReimputation()), id(b.getEntiteBudgetaire()), id(b.getOperation()),
				id(b.getDestinationDepense()), id(b.getCodeAnalytique()), id(b.getNatureDepense()), b.getQuotite(), b.getPourcentageCharges(),
				on(b.isLignePrincipaleBulletinSalaire()) };
		Long id = b.getId();
		if (id != null && maj("UPDATE grh_paf.PAF_BUDGET SET ID_AGENT = ?, ID_AGENT_ELEMENT = ?, ID_REIMPUTATION = ?, ID_EB = ?, ID_OPERATION = ?,"
				+ " ID_DESTINATION = ?, ID_CODE_ANALYTIQUE = ?, ID_NATURE_DEPENSE = ?, QUOTITE = ?, POURCENTAGE_CHARGES = ?, TEM_PRINCIPALE = ?"
				+ " WHERE ID_BUDGET = ?", concat(valeurs, id)) > 0) {
			return id;
		}
		id = suivant("grh_paf.PAF_BUDGET_SEQ");
		maj("INSERT INTO grh_paf.PAF_BUDGET (ID_AGENT, ID_AGENT_ELEMENT, ID_REIMPUTATION, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE,"
				+ " ID_NATURE_DEPENSE, QUOTITE, POURCENTAGE_CHARGES, TEM_PRINCIPALE, ID_BUDGET) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", concat(valeurs, id));
		return id;
	}

	private static Object[] concat(Object[] t, Object v) {
		Object[] r = Arrays.copyOf(t, t.length + 1);
		r[t.length] = v;
		return r;
	}

	/** The quotités of the lines of a same holder (reimputation, else element, else slip) must add up to 100 %. */
	private void validerQuotites(List<Budget> lignes) throws SQLException {
		Map<String, BigDecimal> sommes = new LinkedHashMap<>();
		for (Budget b : lignes) {
			String cle = b.getReimputation() != null && b.getReimputation().getId() != null ? "de la réimputation " + b.getReimputation().getId()
					: b.getAgentElement() != null && b.getAgentElement().getId() != null ? "de l'élément " + b.getAgentElement().getId()
					: "du bulletin " + agentDuBudget(b);
			sommes.merge(cle, somme(b.getQuotite()), BigDecimal::add);
		}
		for (Map.Entry<String, BigDecimal> s : sommes.entrySet()) {
			if (s.getValue().compareTo(BigDecimal.valueOf(100)) != 0) {
				throw new Refus(409, "La somme des quotités des lignes budgétaires " + s.getKey() + " est de " + s.getValue().stripTrailingZeros().toPlainString()
						+ " % au lieu de 100 %.");
			}
		}
	}

	private void declarerBudgets() {
		route("GET", "/agent/(\\d+)/budgets", a -> budgets("b.ID_AGENT = ? AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS "
				+ ("true".equals(a.q("surReimputation")) ? "NOT NULL" : "NULL"), a.idChemin()));
		route("GET", "/agent/(\\d+)/budgets_element", a -> budgets("b.ID_AGENT_ELEMENT IN (SELECT e.ID_AGENT_ELEMENT FROM grh_paf.PAF_AGENT_ELEMENTS e"
				+ " WHERE e.ID_AGENT = ?) AND b.ID_REIMPUTATION IS " + ("true".equals(a.q("surReimputation")) ? "NOT NULL" : "NULL"), a.idChemin()));
		route("GET", "/agent_element/(\\d+)/budgets", a -> budgets("b.ID_AGENT_ELEMENT = ? AND b.ID_REIMPUTATION IS NULL", a.idChemin()));
		route("GET", "/reimputation/(\\d+)/budgets", a -> budgets("b.ID_REIMPUTATION = ?", a.idChemin()));
		route("GET", "/budgets", a -> budgets("1 = 1"));
		route("POST", "/budgets", a -> {
			BudgetCritere c = a.lire(BudgetCritere.class);
			Filtre f = new Filtre();
			if (c != null && c.getIdsAgent() != null) {
				f.et("b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL");
				if (c.getIdsAgent().isEmpty()) {
					return new ArrayList<Budget>();
				}
				f.dans("b.ID_AGENT", c.getIdsAgent());
			}
			if (c != null && c.getIdsElement() != null) {
				f.et("b.ID_REIMPUTATION IS NULL");
				if (c.getIdsElement().isEmpty()) {
					return new ArrayList<Budget>();
				}
				f.dans("b.ID_AGENT_ELEMENT", c.getIdsElement());
			}
			return budgets("1 = 1" + f.sql, f.params.toArray());
		});
		route("GET", "/budget/(\\d+)", a -> budget(a.idChemin()));
		route("PUT", "/budget", a -> budget(enregistrerBudget(a.lire(Budget.class))));
		route("DELETE", "/budget/(\\d+)", a -> {
			Budget b = budget(a.idChemin());
			maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_BUDGET = ?", a.idChemin());
			return b;
		});
		route("PUT", "/budget_holder", a -> {
			BudgetSauvegardeHolder h = a.lire(BudgetSauvegardeHolder.class);
			if (h.getBudgetsASupprimer() != null) {
				for (Budget b : h.getBudgetsASupprimer()) {
					if (b.getId() != null) {
						maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_BUDGET = ?", b.getId());
					}
				}
			}
			List<Budget> enregistres = new ArrayList<>();
			if (h.getBudgetsAEnregistrer() != null) {
				if (h.isEffectuerValidation()) {
					validerQuotites(h.getBudgetsAEnregistrer());
				}
				for (Budget b : h.getBudgetsAEnregistrer()) {
					enregistres.add(budget(enregistrerBudget(b)));
				}
			}
			h.setBudgetsAEnregistrer(enregistres);
			return h;
		});
		route("POST", "/budgets_validation", a -> {
			BudgetSauvegardeHolder h = a.lire(BudgetSauvegardeHolder.class);
			List<Budget> l = h == null || h.getBudgetsAEnregistrer() == null ? new ArrayList<>() : h.getBudgetsAEnregistrer();
			validerQuotites(l);
			return l;
		});
		route("GET", "/agent/(\\d+)/check_budget_cumul_quotites", a -> {
			String sql = "true".equals(a.q("pourElements"))
					? "SELECT SUM(b.QUOTITE) S FROM grh_paf.PAF_BUDGET b JOIN grh_paf.PAF_AGENT_ELEMENTS e ON e.ID_AGENT_ELEMENT = b.ID_AGENT_ELEMENT"
							+ " WHERE e.ID_AGENT = ? AND b.ID_REIMPUTATION IS NULL GROUP BY b.ID_AGENT_ELEMENT"
					: "SELECT SUM(b.QUOTITE) S FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = ? AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL";
			List<Map<String, Object>> sommes = lignes(sql, a.idChemin());
			boolean ok = !sommes.isEmpty();
			for (Map<String, Object> s : sommes) {
				ok &= somme(s.get("S")).compareTo(BigDecimal.valueOf(100)) == 0;
			}
			return ok;
		});
	}

	// ================================================================== reimputations

	private Reimputation reimputation(Map<String, Object> r) throws SQLException {
		Reimputation re = new Reimputation();
		re.setId(lng(r.get("ID_REIMPUTATION")));
		re.setAgent(agent(r.get("ID_AGENT")));
		re.setAgentElement(element(r.get("ID_AGENT_ELEMENT")));
		re.setIdExercice(ent(r.get("ID_EXERCICE")));
		re.setMontant(dec(r.get("MONTANT")));
		re.setMontantReimpute(dec(r.get("MONTANT_REIMPUTE")));
		re.setQuotite(dec(r.get("QUOTITE")));
		re.setEtat(txt(r.get("ETAT")));
		return re;
	}

	private Reimputation reimputation(Object id) throws SQLException {
		return enCache("reimputation", id, () -> {
			Map<String, Object> r = ligne("SELECT * FROM grh_paf.PAF_REIMPUTATION WHERE ID_REIMPUTATION = ?", id);
			return r == null ? null : reimputation(r);
		});
	}

	private List<Reimputation> reimputations(String where, List<?> p) throws SQLException {
		List<Reimputation> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT r.* FROM grh_paf.PAF_REIMPUTATION r JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = r.ID_AGENT"
				+ " LEFT JOIN grhum.MOIS m ON m.ID_MOIS = pa.ID_MOIS WHERE 1 = 1" + where + " ORDER BY pa.ID_MOIS, pa.NOM, pa.PRENOM, r.ID_REIMPUTATION", p)) {
			l.add(reimputation(r));
		}
		return l;
	}

	private Long enregistrerReimputation(Reimputation re) throws SQLException {
		if (re.getAgent() == null || re.getAgent().getId() == null) {
			throw new Refus(400, "Une réimputation doit avoir un bulletin.");
		}
		Object[] valeurs = { re.getAgent().getId(), id(re.getAgentElement()), re.getIdExercice(), re.getMontant(), re.getMontantReimpute(),
				re.getQuotite(), re.getEtat() };
		Long id = re.getId();
		if (id != null && maj("UPDATE grh_paf.PAF_REIMPUTATION SET ID_AGENT = ?, ID_AGENT_ELEMENT = ?, ID_EXERCICE = ?, MONTANT = ?, MONTANT_REIMPUTE = ?,"
				+ " QUOTITE = ?, ETAT = ? WHERE ID_REIMPUTATION = ?", concat(valeurs, id)) > 0) {
			return id;
		}
		id = suivant("grh_paf.PAF_REIMPUTATION_SEQ");
		maj("INSERT INTO grh_paf.PAF_REIMPUTATION (ID_AGENT, ID_AGENT_ELEMENT, ID_EXERCICE, MONTANT, MONTANT_REIMPUTE, QUOTITE, ETAT, ID_REIMPUTATION,"
				+ " D_CREATION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", concat(concat(valeurs, id), maintenant()));
		return id;
	}

	/** Rows of the yearly export: one per budget line of each reimputation (or the reimputation alone when it has none). */
	private List<Map<String, Object>> exportReimputations(Long annee, boolean elements) throws SQLException {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT m.ANNEE, m.LIBELLE_COMPLET, pa.NOM, pa.PRENOM, ke.CODE, ke.LIBELLE, eb.ORG_UB, eb.ORG_CR, eb.ORG_SOUSCR,"
				+ " ope.OPE_NUMERO, dest.LIBELLE DEST_LIBELLE, ca.CAN_CODE, b.QUOTITE, ROUND(r.MONTANT_REIMPUTE * b.QUOTITE / 100, 2) MONTANT, r.ETAT"
				+ " FROM grh_paf.PAF_REIMPUTATION r JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = r.ID_AGENT JOIN grhum.MOIS m ON m.ID_MOIS = pa.ID_MOIS"
				+ " LEFT JOIN grh_paf.PAF_AGENT_ELEMENTS pae ON pae.ID_AGENT_ELEMENT = r.ID_AGENT_ELEMENT"
				+ " LEFT JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = pae.ID_KX_ELEMENT"
				+ " LEFT JOIN grh_paf.PAF_BUDGET b ON b.ID_REIMPUTATION = r.ID_REIMPUTATION LEFT JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = b.ID_EB"
				+ " LEFT JOIN gfc_api.VAPI_OPE_OPERATION ope ON ope.ID_OPE_OPERATION = b.ID_OPERATION"
				+ " LEFT JOIN gfc_api.VAPI_ADM_DESTINATION_DEPENSE dest ON dest.ID_ADM_DESTINATION_DEPENSE = b.ID_DESTINATION"
				+ " LEFT JOIN gfc_api.VAPI_ADM_CODE_ANALYTIQUE ca ON ca.CAN_ID = b.ID_CODE_ANALYTIQUE"
				+ " WHERE r.ID_EXERCICE = ? AND r.ID_AGENT_ELEMENT IS " + (elements ? "NOT NULL" : "NULL")
				+ " ORDER BY pa.ID_MOIS, pa.NOM, pa.PRENOM, r.ID_REIMPUTATION, b.ID_BUDGET", annee)) {
			Map<String, Object> ligne = new LinkedHashMap<>();
			ligne.put("annee", ent(r.get("ANNEE")));
			ligne.put("moisLibelle", r.get("LIBELLE_COMPLET"));
			ligne.put("nom", r.get("NOM"));
			ligne.put("prenom", r.get("PRENOM"));
			ligne.put("elementCode", r.get("CODE"));
			ligne.put("elementLibelle", r.get("LIBELLE"));
			ligne.put("ub", r.get("ORG_UB"));
			ligne.put("cr", r.get("ORG_CR"));
			ligne.put("sousCr", r.get("ORG_SOUSCR"));
			ligne.put("numeroOperation", r.get("OPE_NUMERO"));
			ligne.put("destinationLibelle", r.get("DEST_LIBELLE"));
			ligne.put("codeAnalytique", r.get("CAN_CODE"));
			ligne.put("quotite", r.get("QUOTITE"));
			ligne.put("aeDebit", r.get("MONTANT"));
			ligne.put("cpDebit", r.get("MONTANT"));
			ligne.put("etat", r.get("ETAT"));
			l.add(ligne);
		}
		return l;
	}

	private void declarerReimputations() {
		route("GET", "/reimputations", a -> reimputations("", List.of()));
		route("POST", "/reimputations", a -> {
			ReimputationCritere c = a.lire(ReimputationCritere.class);
			Filtre f = new Filtre();
			if (c != null) {
				f.et("r.ID_AGENT_ELEMENT IS " + (c.isAvecElements() ? "NOT NULL" : "NULL"));
				if (c.getAnnee() != null) {
					f.et("r.ID_EXERCICE = ?", c.getAnnee());
				}
				if (rempli(c.getNom())) {
					f.et("UPPER(pa.NOM) LIKE ?", contient(c.getNom()));
				}
				if (rempli(c.getEtat())) {
					f.et("UPPER(r.ETAT) LIKE ?", contient(c.getEtat()));
				}
				if (rempli(c.getMois())) {
					f.et("(UPPER(m.LIBELLE_COMPLET) LIKE ? OR TO_CHAR(m.NUMERO) = ? OR TO_CHAR(m.ID_MOIS) = ?)", contient(c.getMois()), c.getMois().trim(),
							c.getMois().trim());
				}
			}
			return reimputations(f.sql.toString(), f.params);
		});
		route("PUT", "/reimputation", a -> reimputation(enregistrerReimputation(a.lire(Reimputation.class))));
		route("DELETE", "/reimputation/(\\d+)", a -> {
			Reimputation re = reimputation(a.idChemin());
			maj("DELETE FROM grh_paf.PAF_BUDGET WHERE ID_REIMPUTATION = ?", a.idChemin());
			maj("DELETE FROM grh_paf.PAF_REIMPUTATION WHERE ID_REIMPUTATION = ?", a.idChemin());
			return re;
		});
		route("GET", "/agent/(\\d+)/existe_reimputation", a -> ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_REIMPUTATION"
				+ " WHERE ID_AGENT = ? AND ID_AGENT_ELEMENT IS NULL", a.idChemin())).intValue() > 0);
		// What is left of the slip's amount once its elements' reimputations are taken out.
		route("GET", "/agent/(\\d+)/calculer_montant_reimpute", a -> {
			BigDecimal montantBS = a.q("montantBS") == null ? BigDecimal.ZERO : new BigDecimal(a.q("montantBS"));
			return montantBS.subtract(somme(valeur("SELECT SUM(MONTANT_REIMPUTE) FROM grh_paf.PAF_REIMPUTATION WHERE ID_AGENT = ?"
					+ " AND ID_AGENT_ELEMENT IS NOT NULL", a.idChemin())));
		});
		route("GET", "/agent/(\\d+)/reimputations_elements", a -> reimputations(" AND r.ID_AGENT = ? AND r.ID_AGENT_ELEMENT IS NOT NULL", List.of(a.idChemin())));
		route("GET", "/agent/(\\d+)/reimputations_sans_elements", a -> {
			List<Reimputation> l = reimputations(" AND r.ID_AGENT = ? AND r.ID_AGENT_ELEMENT IS NULL", List.of(a.idChemin()));
			return l.isEmpty() ? null : l.get(0);
		});
		// Each element becomes a reimputation of its whole amount, unless it already is one: those come back.
		route("POST", "/ajouter_elements_reimputables", a -> {
			List<AgentElement> dejaReimputes = new ArrayList<>();
			for (AgentElement e : a.lireListe(AgentElement.class)) {
				if (((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_REIMPUTATION WHERE ID_AGENT_ELEMENT = ?", e.getId())).intValue() > 0) {
					dejaReimputes.add(element(e.getId()));
					continue;
				}
				Map<String, Object> r = ligne("SELECT pae.ID_AGENT, pae.MONTANT, pa.ID_EXERCICE FROM grh_paf.PAF_AGENT_ELEMENTS pae"
						+ " JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = pae.ID_AGENT WHERE pae.ID_AGENT_ELEMENT = ?", e.getId());
				if (r == null) {
					throw new Refus(404, "Elément " + e.getId() + " introuvable.");
				}
				maj("INSERT INTO grh_paf.PAF_REIMPUTATION (ID_REIMPUTATION, ID_AGENT, ID_AGENT_ELEMENT, ID_EXERCICE, MONTANT, MONTANT_REIMPUTE, QUOTITE, ETAT,"
						+ " D_CREATION) VALUES (?, ?, ?, ?, ?, ?, 100, ?, ?)", suivant("grh_paf.PAF_REIMPUTATION_SEQ"), r.get("ID_AGENT"), e.getId(),
						r.get("ID_EXERCICE"), r.get("MONTANT"), r.get("MONTANT"), Reimputation.ETAT_VALIDE, maintenant());
			}
			return dejaReimputes;
		});
		route("GET", "/annee/(\\d+)/reimputations_bs_export", a -> exportReimputations(a.idChemin(), false));
		route("GET", "/annee/(\\d+)/reimputations_elem_export", a -> exportReimputations(a.idChemin(), true));
		// Plain stand-in of the reimputation: checks the new budget lines and marks the reimputations processed.
		route("POST", "/reimputer", a -> {
			for (Reimputation re : a.lireListe(Reimputation.class)) {
				List<Budget> lignesReimp = budgets("b.ID_REIMPUTATION = ?", re.getId());
				if (lignesReimp.isEmpty()) {
					throw new Refus(409, "La réimputation " + re.getId() + " n'a pas de ligne budgétaire.");
				}
				validerQuotites(lignesReimp);
				maj("UPDATE grh_paf.PAF_REIMPUTATION SET ETAT = ?, PERS_ID = ? WHERE ID_REIMPUTATION = ?", Reimputation.ETAT_TRAITEE, a.qLong("persId"), re.getId());
			}
			return Boolean.TRUE;
		});
	}

	// ================================================================== budget steps

	private static final String ETAPE_SQL = "SELECT * FROM grh_paf.PAF_ETAPE_BUDGETAIRE e";

	private EtapeBudgetaire etape(Map<String, Object> r) throws SQLException {
		EtapeBudgetaire e = new EtapeBudgetaire();
		e.setId(lng(r.get("ID_ETAPE")));
		Integer mois = ent(r.get("ID_MOIS"));
		String code = txt(r.get("CODE_GESTION"));
		e.setIdMois(mois);
		e.setCodeGestion(code);
		e.setEtat(txt(r.get("ETAT")));
		e.setDateImpression(date(r.get("D_IMPRESSION")));
		String surCode = code == null ? "" : " AND pa.CODE_GESTION = ?";
		Object[] p = code == null ? new Object[] { mois } : new Object[] { mois, code };
		e.setMontantBordereaux(somme(valeur("SELECT SUM(b.COUT) FROM grh_paf.PAF_BORDEREAUX b JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = b.ID_AGENT"
				+ " WHERE pa.ID_MOIS = ?" + surCode, p)));
		e.setMontantDepenses(somme(valeur("SELECT SUM(MONTANT) FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ?" + surCode.replace("pa.", ""), p)));
		e.setMontantReversements(somme(valeur("SELECT SUM(MONTANT) FROM grh_paf.PAF_LIQUIDATIONS WHERE MONTANT < 0 AND ID_MOIS = ?"
				+ surCode.replace("pa.", ""), p)));
		e.setMontantEcritures(somme(valeur("SELECT SUM(MONTANT) FROM grh_paf.PAF_ECRITURES WHERE TYPE = 'VISA' AND SENS = 'D' AND ID_MOIS = ?"
				+ surCode.replace("pa.CODE_GESTION", "GES_CODE_SOURCE"), p)));
		e.setMontantModifie(oui(r.get("MONTANT_MODIFIE")));
		e.setValidationOrdoManquante(((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO WHERE ID_ETAPE = ? AND ETAT = ?",
				e.getId(), EtapeBudgetaire.ETAT_VALIDE_ORDO)).intValue() == 0);
		if (r.get("ETAT_DEMANDE_ECRITURE") != null) {
			TypeEtat t = new TypeEtat();
			t.setCode(txt(r.get("ETAT_DEMANDE_ECRITURE")));
			t.setLibelle(TypeEtat.VISE.equals(t.getCode()) ? "Visée" : t.getCode());
			DemandeEcriture d = new DemandeEcriture();
			d.setId(e.getId());
			d.setTypeEtat(t);
			e.setDemandeEcriture(d);
		}
		return e;
	}

	private EtapeBudgetaire etape(Long id) throws SQLException {
		Map<String, Object> r = ligne(ETAPE_SQL + " WHERE ID_ETAPE = ?", id);
		return r == null ? null : etape(r);
	}

	private List<EtapeBudgetaire> etapes(String where, List<?> p) throws SQLException {
		List<EtapeBudgetaire> l = new ArrayList<>();
		for (Map<String, Object> r : lignes(ETAPE_SQL + " WHERE " + where + " ORDER BY e.ID_MOIS, e.CODE_GESTION NULLS FIRST, e.ID_ETAPE", p)) {
			l.add(etape(r));
		}
		return l;
	}

	private Map<String, Object> ligneEtape(Integer idMois, String codeGestion) throws SQLException {
		return codeGestion == null ? ligne(ETAPE_SQL + " WHERE ID_MOIS = ? AND CODE_GESTION IS NULL", idMois)
				: ligne(ETAPE_SQL + " WHERE ID_MOIS = ? AND CODE_GESTION = ?", idMois, codeGestion);
	}

	/** The step of the month for the code gestion (null: the global step), created in preparation when missing. */
	private Map<String, Object> assurerEtape(Integer idMois, String codeGestion) throws SQLException {
		Map<String, Object> r = ligneEtape(idMois, codeGestion);
		if (r == null) {
			maj("INSERT INTO grh_paf.PAF_ETAPE_BUDGETAIRE (ID_ETAPE, ID_MOIS, CODE_GESTION, ETAT, MONTANT_MODIFIE, D_MODIFICATION) VALUES (?, ?, ?, ?, 'N', ?)",
					suivant("grh_paf.PAF_ETAPE_BUDGETAIRE_SEQ"), idMois, codeGestion, EtapeBudgetaire.ETAT_PREPARATION, maintenant());
			r = ligneEtape(idMois, codeGestion);
		}
		return r;
	}

	/** The month's global step, and the code gestion's step when the code has slips this month, must be in preparation. */
	private void exigerPreparation(Integer idMois, String codeGestion) throws SQLException {
		if (codeGestion != null && ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_AGENT WHERE ID_MOIS = ? AND CODE_GESTION = ?", idMois,
				codeGestion)).intValue() == 0) {
			codeGestion = null;
		}
		for (String code : new String[] { null, codeGestion }) {
			Map<String, Object> r = assurerEtape(idMois, code);
			if (!EtapeBudgetaire.ETAT_PREPARATION.equals(r.get("ETAT"))) {
				throw new Refus(409, "La paye de " + mois(idMois).getLibelleMoisAnnee() + (code == null ? "" : " (code gestion " + code + ")")
						+ " n'est plus en préparation (état " + r.get("ETAT") + ").");
			}
			if (codeGestion == null) {
				break;
			}
		}
	}

	private void historiser(Long idEtape, EtapeBudgetaireOrdonnateur h, Long persId) throws SQLException {
		maj("INSERT INTO grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO (ID_ETAPE_ORDO, ID_ETAPE, ETAT, D_HISTO, MOTIF_REJET, MOTIF_ANNULATION_REJET, PERS_ID)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?)", suivant("grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO_SEQ"), idEtape, h.getEtat(),
				h.getDateHisto() != null ? h.getDateHisto() : maintenant(), h.getMotifRejet(), h.getMotifAnnulationRejet(), persId);
	}

	private void changerEtat(Long idEtape, String etat, Long persId) throws SQLException {
		maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET ETAT = ?, D_MODIFICATION = ?, PERS_ID_MODIFICATION = ?"
				+ (EtapeBudgetaire.ETAT_A_VALIDER.equals(etat) ? ", MONTANT_MODIFIE = 'N'" : "") + " WHERE ID_ETAPE = ?", etat, maintenant(), persId, idEtape);
		EtapeBudgetaireOrdonnateur h = new EtapeBudgetaireOrdonnateur();
		h.setEtat(etat);
		historiser(idEtape, h, persId);
	}

	/**
	 * The month's global step follows its code gestion steps: in preparation if one is (or its rejection is confirmed),
	 * else rejected if one is, else to validate if one is, else valid when all are, else validated by the ordonnateur.
	 */
	private void recalculerGlobale(Integer idMois, Long persId) throws SQLException {
		List<Map<String, Object>> etats = lignes("SELECT DISTINCT ETAT FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_MOIS = ? AND CODE_GESTION IS NOT NULL", idMois);
		if (etats.isEmpty()) {
			return;
		}
		List<String> e = new ArrayList<>();
		for (Map<String, Object> r : etats) {
			e.add(txt(r.get("ETAT")));
		}
		String global = e.contains(EtapeBudgetaire.ETAT_PREPARATION) || e.contains(EtapeBudgetaire.ETAT_REJET_ORDO_CONFIRME) ? EtapeBudgetaire.ETAT_PREPARATION
				: e.contains(EtapeBudgetaire.ETAT_REJET_ORDO) ? EtapeBudgetaire.ETAT_REJET_ORDO
				: e.contains(EtapeBudgetaire.ETAT_A_VALIDER) ? EtapeBudgetaire.ETAT_A_VALIDER
				: e.size() == 1 && e.contains(EtapeBudgetaire.ETAT_VALIDE) ? EtapeBudgetaire.ETAT_VALIDE : EtapeBudgetaire.ETAT_VALIDE_ORDO;
		Map<String, Object> g = assurerEtape(idMois, null);
		if (!global.equals(g.get("ETAT"))) {
			maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET ETAT = ?, D_MODIFICATION = ?, PERS_ID_MODIFICATION = ?"
					+ (EtapeBudgetaire.ETAT_VALIDE.equals(global) ? ", ETAT_DEMANDE_ECRITURE = '" + TypeEtat.VISE + "'" : "")
					+ (EtapeBudgetaire.ETAT_PREPARATION.equals(global) ? ", ETAT_DEMANDE_ECRITURE = NULL" : "") + " WHERE ID_ETAPE = ?",
					global, maintenant(), persId, g.get("ID_ETAPE"));
		}
	}

	private List<EtapeBudgetaire> enregistrerEtapes(List<EtapeBudgetaire> etapes, Long persId) throws SQLException {
		List<Integer> moisTouches = new ArrayList<>();
		List<Long> ids = new ArrayList<>();
		for (EtapeBudgetaire e : etapes) {
			Map<String, Object> avant = ligne(ETAPE_SQL + " WHERE ID_ETAPE = ?", e.getId());
			if (avant == null) {
				throw new Refus(404, "Etape budgétaire " + e.getId() + " introuvable.");
			}
			String demande = e.getDemandeEcriture() == null || e.getDemandeEcriture().getTypeEtat() == null ? null : e.getDemandeEcriture().getTypeEtat().getCode();
			maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET ETAT = ?, D_IMPRESSION = ?, ETAT_DEMANDE_ECRITURE = ?, D_MODIFICATION = ?, PERS_ID_MODIFICATION = ?"
					+ " WHERE ID_ETAPE = ?", e.getEtat() != null ? e.getEtat() : avant.get("ETAT"), e.getDateImpression(), demande, maintenant(), persId, e.getId());
			if (e.getNouvellesEtapesBudgetaireOrdonnateur() != null && !e.getNouvellesEtapesBudgetaireOrdonnateur().isEmpty()) {
				for (EtapeBudgetaireOrdonnateur h : e.getNouvellesEtapesBudgetaireOrdonnateur()) {
					historiser(e.getId(), h, persId);
				}
			} else if (e.getEtat() != null && !e.getEtat().equals(avant.get("ETAT"))) {
				// A change of state the client sends without its history entry (the ordonnateur's validation) is recorded.
				EtapeBudgetaireOrdonnateur h = new EtapeBudgetaireOrdonnateur();
				h.setEtat(e.getEtat());
				historiser(e.getId(), h, persId);
			}
			ids.add(e.getId());
			if (!moisTouches.contains(ent(avant.get("ID_MOIS")))) {
				moisTouches.add(ent(avant.get("ID_MOIS")));
			}
		}
		for (Integer m : moisTouches) {
			recalculerGlobale(m, persId);
		}
		List<EtapeBudgetaire> l = new ArrayList<>();
		for (Long id : ids) {
			l.add(etape(id));
		}
		return l;
	}

	private List<EtapeBudgetaire> mettreAJourEtat(List<Long> ids, String etat, Long persId) throws SQLException {
		List<Integer> moisTouches = new ArrayList<>();
		List<EtapeBudgetaire> l = new ArrayList<>();
		for (Long id : ids) {
			Object m = valeur("SELECT ID_MOIS FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_ETAPE = ?", id);
			if (m == null) {
				throw new Refus(404, "Etape budgétaire " + id + " introuvable.");
			}
			changerEtat(id, etat, persId);
			if (!moisTouches.contains(ent(m))) {
				moisTouches.add(ent(m));
			}
		}
		for (Integer m : moisTouches) {
			recalculerGlobale(m, persId);
		}
		for (Long id : ids) {
			l.add(etape(id));
		}
		return l;
	}

	private static List<Long> ids(List<EtapeBudgetaire> etapes) {
		List<Long> l = new ArrayList<>();
		for (EtapeBudgetaire e : etapes) {
			l.add(e.getId());
		}
		return l;
	}

	private EtapeBudgetaireOrdonnateur historique(Map<String, Object> r) throws SQLException {
		EtapeBudgetaireOrdonnateur h = new EtapeBudgetaireOrdonnateur();
		h.setId(lng(r.get("ID_ETAPE_ORDO")));
		h.setEtat(txt(r.get("ETAT")));
		h.setDateHisto(date(r.get("D_HISTO")));
		h.setMotifRejet(txt(r.get("MOTIF_REJET")));
		h.setMotifAnnulationRejet(txt(r.get("MOTIF_ANNULATION_REJET")));
		Map<String, Object> auteur = ligne("SELECT NOM_USUEL, PRENOM FROM grhum.INDIVIDU_ULR WHERE PERS_ID = ? ORDER BY NO_INDIVIDU", r.get("PERS_ID"));
		h.setLibelleAffichageIndividu(auteur == null ? null : auteur.get("NOM_USUEL") + " " + auteur.get("PRENOM"));
		return h;
	}

	private List<EtapeBudgetaireOrdonnateur> historiques(Long idEtape) throws SQLException {
		List<EtapeBudgetaireOrdonnateur> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT * FROM grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO WHERE ID_ETAPE = ? ORDER BY D_HISTO DESC, ID_ETAPE_ORDO DESC", idEtape)) {
			l.add(historique(r));
		}
		return l;
	}

	private void declarerEtapes() {
		route("GET", "/mois/(\\d+)/etape_budgetaires", a -> etapes("e.ID_MOIS = ? AND e.CODE_GESTION IS NOT NULL", List.of(a.idChemin())));
		route("GET", "/mois/(\\d+)/etape_budgetaire_globale", a -> {
			Map<String, Object> r = ligneEtape(a.idChemin().intValue(), null);
			return r == null ? null : etape(r);
		});
		route("GET", "/etape_budgetaires", a -> etapes("1 = 1", List.of()));
		route("POST", "/etape_budgetaires", a -> {
			EtapeBudgetaireCritere c = a.lire(EtapeBudgetaireCritere.class);
			Filtre f = new Filtre().et("e.CODE_GESTION IS NOT NULL");
			if (c != null && c.getIdMois() != null) {
				f.et("e.ID_MOIS = ?", c.getIdMois());
			}
			if (c != null && c.getCodesGestion() != null) {
				if (c.getCodesGestion().isEmpty()) {
					return new ArrayList<EtapeBudgetaire>();
				}
				f.dans("e.CODE_GESTION", c.getCodesGestion());
			}
			return etapes("1 = 1" + f.sql, f.params);
		});
		route("PUT", "/etape_budgetaires", a -> enregistrerEtapes(a.lireListe(EtapeBudgetaire.class), a.qLong("persId")));
		route("GET", "/etape_budgetaire/(\\d+)", a -> etape(a.idChemin()));
		route("PUT", "/etape_budgetaire", a -> enregistrerEtapes(List.of(a.lire(EtapeBudgetaire.class)), a.qLong("persId")).get(0));
		route("DELETE", "/etape_budgetaire/(\\d+)", a -> {
			EtapeBudgetaire e = etape(a.idChemin());
			maj("DELETE FROM grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO WHERE ID_ETAPE = ?", a.idChemin());
			maj("DELETE FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_ETAPE = ?", a.idChemin());
			return e;
		});
		route("POST", "/maj_etat_etapes", a -> mettreAJourEtat(ids(a.lireListe(EtapeBudgetaire.class)), a.q("etat"), a.qLong("persId")));
		route("POST", "/maj_etat_etapes_mois", a -> {
			List<Long> ids = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT ID_ETAPE FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_MOIS = ? AND CODE_GESTION IS NOT NULL",
					idMois(a.lire(Mois.class)))) {
				ids.add(lng(r.get("ID_ETAPE")));
			}
			return mettreAJourEtat(ids, a.q("etat"), a.qLong("persId"));
		});
		route("GET", "/etape_budgetaire/(\\d+)/etape_budgetaire_ordonnateurs", a -> historiques(a.idChemin()));
		route("GET", "/etape_budgetaire/(\\d+)/etape_budgetaire_ordonnateur_derniere", a -> {
			List<EtapeBudgetaireOrdonnateur> l = historiques(a.idChemin());
			return l.isEmpty() ? null : l.get(0);
		});
		route("POST", "/etape_budgetaire/etape_budgetaire_existe_rejet", a -> {
			List<Long> ids = ids(a.lireListe(EtapeBudgetaire.class));
			if (ids.isEmpty()) {
				return Boolean.FALSE;
			}
			Filtre f = new Filtre().et("ETAT = ?", EtapeBudgetaire.ETAT_REJET_ORDO).dans("ID_ETAPE", ids);
			return ((Number) lignes("SELECT COUNT(*) N FROM grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO WHERE 1 = 1" + f.sql, f.params).get(0).get("N")).intValue() > 0;
		});
		// The entry does not say which step it belongs to: only an existing entry (by id) can be changed.
		route("PUT", "/etape_budgetaire_ordonnateur", a -> {
			EtapeBudgetaireOrdonnateur h = a.lire(EtapeBudgetaireOrdonnateur.class);
			if (h == null || h.getId() == null || maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO SET ETAT = NVL(?, ETAT), MOTIF_REJET = ?,"
					+ " MOTIF_ANNULATION_REJET = ? WHERE ID_ETAPE_ORDO = ?", h.getEtat(), h.getMotifRejet(), h.getMotifAnnulationRejet(), h.getId()) == 0) {
				throw new Refus(404, "Historique d'étape budgétaire introuvable : une entrée nouvelle s'enregistre avec son étape.");
			}
			return historique(ligne("SELECT * FROM grh_paf.PAF_ETAPE_BUDGETAIRE_ORDO WHERE ID_ETAPE_ORDO = ?", h.getId()));
		});
		// Plain stand-in of the pay validation: the steps become valid and their write request visée.
		route("POST", "/valider_paye", a -> {
			List<EtapeBudgetaire> etapes = a.lireListe(EtapeBudgetaire.class);
			Long persId = a.qLong("persId");
			List<Long> ids = ids(etapes);
			for (Long id : ids) {
				maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET ETAT_DEMANDE_ECRITURE = ? WHERE ID_ETAPE = ?", TypeEtat.VISE, id);
			}
			List<EtapeBudgetaire> l = mettreAJourEtat(ids, EtapeBudgetaire.ETAT_VALIDE, persId);
			if (a.qInt("codeMois") != null) {
				recalculerGlobale(a.qInt("codeMois"), persId);
			}
			return l;
		});
		// The pay train of the month is over once its global step is valid.
		route("GET", "/train_paye/(\\d+)", a -> {
			Map<String, Object> g = ligneEtape(a.idChemin().intValue(), null);
			Map<String, Object> t = new LinkedHashMap<>();
			// Only the etat key is sent: TERMINEE when the global step is valid, PAYE for any
			// other state, including validated by the ordonnateur, and null when the month has no
			// global step yet.
			t.put("etat", g == null ? null : EtapeBudgetaire.ETAT_VALIDE.equals(g.get("ETAT")) ? "TERMINEE" : "PAYE");
			return t;
		});
	}

	// ================================================================== bordereaux

	private static final String BORDEREAU_SQL = "SELECT bl.*, pa.ID_MOIS FROM grh_paf.PAF_BORDEREAUX bl JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = bl.ID_AGENT"
			+ " LEFT JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = bl.ID_EB LEFT JOIN gfc_api.VAPI_ADM_DESTINATION_DEPENSE dest"
			+ " ON dest.ID_ADM_DESTINATION_DEPENSE = bl.ID_DESTINATION LEFT JOIN gfc_api.VAPI_ADM_CODE_ANALYTIQUE ca ON ca.CAN_ID = bl.ID_CODE_ANALYTIQUE"
			+ " LEFT JOIN gfc_api.VAPI_OPE_OPERATION ope ON ope.ID_OPE_OPERATION = bl.ID_OPERATION";

	private Bordereau bordereau(Map<String, Object> r) throws SQLException {
		Bordereau b = new Bordereau();
		b.setId(lng(r.get("ID_BORDEREAU")));
		b.setMois(mois(r.get("ID_MOIS")));
		b.setAgent(agent(r.get("ID_AGENT")));
		b.setEntiteBudgetaire(eb(r.get("ID_EB")));
		b.setOperation(operation(r.get("ID_OPERATION")));
		b.setDestinationDepense(destination(r.get("ID_DESTINATION")));
		b.setCodeAnalytique(codeAnalytique(r.get("ID_CODE_ANALYTIQUE")));
		b.setBrut(dec(r.get("BRUT")));
		b.setNet(dec(r.get("NET")));
		b.setCoutPatronal(dec(r.get("PATRONAL")));
		b.setCoutTotal(dec(r.get("COUT")));
		b.setObservations(txt(r.get("OBSERVATIONS")));
		b.setDateCreation(date(r.get("D_CREATION")));
		return b;
	}

	private List<Bordereau> bordereaux(String where, List<?> p) throws SQLException {
		List<Bordereau> l = new ArrayList<>();
		for (Map<String, Object> r : lignes(BORDEREAU_SQL + " WHERE 1 = 1" + where + " ORDER BY pa.NOM, pa.PRENOM, pa.ID_MOIS, bl.ID_BORDEREAU", p)) {
			l.add(bordereau(r));
		}
		return l;
	}

	private List<Bordereau> bordereauxDuMois(Integer idMois) throws SQLException {
		return bordereaux(" AND pa.ID_MOIS = ?", List.of(idMois));
	}

	private Filtre filtreBordereaux(BordereauCritere c) {
		Filtre f = new Filtre();
		if (c == null) {
			return f;
		}
		if (c.getMoisDebut() != null && c.getMoisDebut().getId() != null) {
			f.et("pa.ID_MOIS >= ?", c.getMoisDebut().getId());
		}
		if (c.getMoisFin() != null && c.getMoisFin().getId() != null) {
			f.et("pa.ID_MOIS <= ?", c.getMoisFin().getId());
		}
		if (rempli(c.getFiltreUb()) && !"*".equals(c.getFiltreUb().trim())) {
			f.et("UPPER(eb.ORG_UB) LIKE ?", contient(c.getFiltreUb()));
		}
		if (rempli(c.getFiltreMinistere())) {
			f.et("pa.CODE_MINISTERE = ?", c.getFiltreMinistere());
		}
		if (rempli(c.getFiltreNom())) {
			f.et("UPPER(pa.NOM) LIKE ?", contient(c.getFiltreNom()));
		}
		if (rempli(c.getFiltreCr())) {
			f.et("UPPER(eb.ORG_CR) LIKE ?", contient(c.getFiltreCr()));
		}
		if (rempli(c.getFiltreSousCr())) {
			f.et("UPPER(eb.ORG_SOUSCR) LIKE ?", contient(c.getFiltreSousCr()));
		}
		if (rempli(c.getFiltreDestination())) {
			f.et("UPPER(dest.CODE) LIKE ?", contient(c.getFiltreDestination()));
		}
		if (rempli(c.getFiltreCodeAnalytique())) {
			f.et("UPPER(ca.CAN_CODE) LIKE ?", contient(c.getFiltreCodeAnalytique()));
		}
		if (rempli(c.getFiltreOperation())) {
			f.et("UPPER(ope.OPE_NUMERO) LIKE ?", contient(c.getFiltreOperation()));
		}
		if (c.getAvecObservations() != null) {
			f.et("bl.OBSERVATIONS IS " + (c.getAvecObservations() ? "NOT NULL" : "NULL"));
		}
		if (c.getListeUbs() != null) {
			Filtre ubs = new Filtre().dans("eb.ORG_UB", c.getListeUbs().isEmpty() ? List.of("") : c.getListeUbs());
			f.et("(eb.ORG_UB IS NULL OR " + ubs.sql.substring(5) + ")", ubs.params.toArray());
		}
		return f;
	}

	/** Cost of the month's bordereaux of a code gestion. */
	private BigDecimal coutBordereaux(Integer idMois, String code) throws SQLException {
		return somme(valeur("SELECT SUM(bl.COUT) FROM grh_paf.PAF_BORDEREAUX bl JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = bl.ID_AGENT"
				+ " WHERE pa.ID_MOIS = ? AND pa.CODE_GESTION = ?", idMois, code));
	}

	private void marquerMontantModifie(Integer idMois, String code, BigDecimal avant, BigDecimal apres) throws SQLException {
		if (avant.compareTo(apres) != 0) {
			maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET MONTANT_MODIFIE = 'O' WHERE ID_MOIS = ? AND (CODE_GESTION = ? OR CODE_GESTION IS NULL)", idMois, code);
		}
	}

	private void declarerBordereaux() {
		route("GET", "/bordereaux", a -> bordereaux("", List.of()));
		route("POST", "/bordereaux", a -> {
			Filtre f = filtreBordereaux(a.lire(BordereauCritere.class));
			return bordereaux(f.sql.toString(), f.params);
		});
		route("GET", "/bordereau/(\\d+)", a -> {
			List<Bordereau> l = bordereaux(" AND bl.ID_BORDEREAU = ?", List.of(a.idChemin()));
			return l.isEmpty() ? null : l.get(0);
		});
		route("PUT", "/bordereau", a -> {
			Bordereau b = a.lire(Bordereau.class);
			// Only the observations and the four amounts are written, so the budget imputation of
			// a bordereau line cannot be changed through this route.
			maj("UPDATE grh_paf.PAF_BORDEREAUX SET OBSERVATIONS = ?, BRUT = ?, NET = ?, PATRONAL = ?, COUT = ? WHERE ID_BORDEREAU = ?", b.getObservations(),
					b.getBrut(), b.getNet(), b.getCoutPatronal(), b.getCoutTotal(), b.getId());
			List<Bordereau> l = bordereaux(" AND bl.ID_BORDEREAU = ?", List.of(b.getId()));
			return l.isEmpty() ? null : l.get(0);
		});
		route("DELETE", "/bordereau/(\\d+)", a -> {
			List<Bordereau> l = bordereaux(" AND bl.ID_BORDEREAU = ?", List.of(a.idChemin()));
			maj("DELETE FROM grh_paf.PAF_BORDEREAUX WHERE ID_BORDEREAU = ?", a.idChemin());
			return l.isEmpty() ? null : l.get(0);
		});
		// Start (or restart after a confirmed rejection) of the month's processing: its steps go back in preparation.
		route("POST", "/bdx_debut_traitement", a -> {
			Integer m = idMois(a.lire(Mois.class));
			Long persId = a.qLong("persId");
			assurerEtape(m, null);
			for (Map<String, Object> r : lignes("SELECT ID_ETAPE, ETAT FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_MOIS = ?", m)) {
				if (!EtapeBudgetaire.ETAT_PREPARATION.equals(r.get("ETAT"))) {
					changerEtat(lng(r.get("ID_ETAPE")), EtapeBudgetaire.ETAT_PREPARATION, persId);
				}
			}
			maj("UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET ETAT_DEMANDE_ECRITURE = NULL WHERE ID_MOIS = ?", m);
			return bordereauxDuMois(m);
		});
		// One bordereau line per slip-level budget line of the code gestion's slips taken into account, with the slip's
		// cumuls in proportion of the line's quotité.
		route("POST", "/bdx_preparation", a -> {
			Integer m = idMois(a.lire(Mois.class));
			String code = a.q("codeGestion");
			if (code == null) {
				throw new Refus(400, "Code gestion non renseigné.");
			}
			exigerPreparation(m, code);
			BigDecimal avant = coutBordereaux(m, code);
			maj("DELETE FROM grh_paf.PAF_BORDEREAUX WHERE ID_AGENT IN (SELECT ID_AGENT FROM grh_paf.PAF_AGENT WHERE ID_MOIS = ? AND CODE_GESTION = ?)", m, code);
			maj("INSERT INTO grh_paf.PAF_BORDEREAUX (ID_BORDEREAU, ID_AGENT, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE, ID_NATURE_DEPENSE,"
					+ " BRUT, NET, PATRONAL, COUT, D_CREATION)"
					+ " SELECT NEXT VALUE FOR grh_paf.PAF_BORDEREAUX_SEQ, b.ID_AGENT, b.ID_EB, b.ID_OPERATION, b.ID_DESTINATION, b.ID_CODE_ANALYTIQUE,"
					+ " b.ID_NATURE_DEPENSE, ROUND(NVL(h.BRUT, 0) * b.QUOTITE / 100, 2), ROUND(NVL(h.NET, 0) * b.QUOTITE / 100, 2),"
					+ " ROUND(NVL(h.PATRONAL, 0) * b.QUOTITE / 100, 2), ROUND(NVL(h.COUT, 0) * b.QUOTITE / 100, 2), CAST(? AS TIMESTAMP)"
					+ " FROM grh_paf.PAF_BUDGET b JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = b.ID_AGENT"
					+ " LEFT JOIN (SELECT ID_AGENT, SUM(BRUT) BRUT, SUM(NET) NET, SUM(PATRONAL) PATRONAL, SUM(COUT) COUT FROM grh_paf.PAF_AGENT_HISTO"
					+ " GROUP BY ID_AGENT) h ON h.ID_AGENT = pa.ID_AGENT"
					+ " WHERE pa.ID_MOIS = ? AND pa.CODE_GESTION = ? AND pa.TEM_COMPTA = 'O' AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL",
					maintenant(), m, code);
			marquerMontantModifie(m, code, avant, coutBordereaux(m, code));
			return bordereaux(" AND pa.ID_MOIS = ? AND pa.CODE_GESTION = ?", List.of(m, code));
		});
		// Nothing is computed for specific elements here, and the preparation state is not
		// checked: the route only returns the month's bordereaux as they stand.
		route("POST", "/bdx_elements_specifiques", a -> bordereauxDuMois(idMois(a.lire(Mois.class))));
		// Control: the lines of a slip whose slip-level quotités do not add up to 100 % say so in their observations.
		route("POST", "/bdx_controles", a -> {
			Integer m = idMois(a.lire(Mois.class));
			maj("UPDATE grh_paf.PAF_BORDEREAUX bl SET OBSERVATIONS = (SELECT 'Somme des quotités : ' || TO_CHAR(SUM(b.QUOTITE)) || ' %'"
					+ " FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = bl.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL)"
					+ " WHERE bl.ID_AGENT IN (SELECT pa.ID_AGENT FROM grh_paf.PAF_AGENT pa WHERE pa.ID_MOIS = ?) AND (SELECT SUM(b.QUOTITE)"
					+ " FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = bl.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL) <> 100", m);
			return bordereauxDuMois(m);
		});
		// No step changes state and nothing is written; the month's bordereaux are only returned.
		route("POST", "/bdx_fin_traitement", a -> bordereauxDuMois(idMois(a.lire(Mois.class))));
	}

	// ================================================================== dépenses (liquidations)

	private static final String DEPENSE_SQL = "SELECT l.* FROM grh_paf.PAF_LIQUIDATIONS l LEFT JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = l.ID_EB"
			+ " LEFT JOIN gfc_api.VAPI_ADM_DESTINATION_DEPENSE dest ON dest.ID_ADM_DESTINATION_DEPENSE = l.ID_DESTINATION"
			+ " LEFT JOIN gfc_api.VAPI_ADM_CODE_ANALYTIQUE ca ON ca.CAN_ID = l.ID_CODE_ANALYTIQUE"
			+ " LEFT JOIN gfc_api.VAPI_OPE_OPERATION ope ON ope.ID_OPE_OPERATION = l.ID_OPERATION";

	private Depense depense(Map<String, Object> r) throws SQLException {
		Depense d = new Depense();
		d.setId(lng(r.get("ID_LIQUIDATION")));
		d.setMois(mois(r.get("ID_MOIS")));
		d.setEntiteBudgetaire(eb(r.get("ID_EB")));
		d.setOperation(operation(r.get("ID_OPERATION")));
		d.setDestinationDepense(destination(r.get("ID_DESTINATION")));
		d.setCodeAnalytique(codeAnalytique(r.get("ID_CODE_ANALYTIQUE")));
		d.setNatureDepense(nature(r.get("ID_NATURE_DEPENSE")));
		d.setMontant(dec(r.get("MONTANT")));
		d.setEtat(txt(r.get("ETAT")));
		d.setObservations(txt(r.get("OBSERVATIONS")));
		d.setDateCreation(date(r.get("D_CREATION")));
		return d;
	}

	private List<Depense> depenses(String where, List<?> p) throws SQLException {
		List<Depense> l = new ArrayList<>();
		for (Map<String, Object> r : lignes(DEPENSE_SQL + " WHERE 1 = 1" + where + " ORDER BY l.D_CREATION DESC, eb.ORG_UB, eb.ORG_CR, eb.ORG_SOUSCR,"
				+ " dest.CODE, l.ID_LIQUIDATION", p)) {
			l.add(depense(r));
		}
		return l;
	}

	private List<Depense> depensesDuMois(Integer idMois) throws SQLException {
		return depenses(" AND l.ID_MOIS = ?", List.of(idMois));
	}

	private Filtre filtreDepenses(DepenseCritere c) {
		Filtre f = new Filtre();
		if (c == null) {
			return f;
		}
		if (c.getMoisDebut() != null && c.getMoisDebut().getId() != null) {
			f.et("l.ID_MOIS >= ?", c.getMoisDebut().getId());
		}
		if (c.getMoisFin() != null && c.getMoisFin().getId() != null) {
			f.et("l.ID_MOIS <= ?", c.getMoisFin().getId());
		}
		if (rempli(c.getFiltreUb()) && !"*".equals(c.getFiltreUb().trim())) {
			f.et("UPPER(eb.ORG_UB) LIKE ?", contient(c.getFiltreUb()));
		}
		if (rempli(c.getFiltreCr())) {
			f.et("UPPER(eb.ORG_CR) LIKE ?", contient(c.getFiltreCr()));
		}
		if (rempli(c.getFiltreSousCr())) {
			f.et("UPPER(eb.ORG_SOUSCR) LIKE ?", contient(c.getFiltreSousCr()));
		}
		if (rempli(c.getFiltreDestination())) {
			f.et("UPPER(dest.CODE) LIKE ?", contient(c.getFiltreDestination()));
		}
		if (rempli(c.getFiltreCodeAnalytique())) {
			f.et("UPPER(ca.CAN_CODE) LIKE ?", contient(c.getFiltreCodeAnalytique()));
		}
		if (rempli(c.getFiltreOperation())) {
			f.et("UPPER(ope.OPE_NUMERO) LIKE ?", contient(c.getFiltreOperation()));
		}
		if (c.getListeUbs() != null) {
			Filtre ubs = new Filtre().dans("eb.ORG_UB", c.getListeUbs().isEmpty() ? List.of("") : c.getListeUbs());
			f.et("(eb.ORG_UB IS NULL OR " + ubs.sql.substring(5) + ")", ubs.params.toArray());
		}
		if (c.getMontant() != null) {
			f.et(c.getMontant() ? "l.MONTANT > 0" : "l.MONTANT < 0");
		}
		if (rempli(c.getFiltreEtat())) {
			f.et("l.ETAT = ?", c.getFiltreEtat());
		}
		return f;
	}

	/**
	 * Dépenses of the month for the code gestion, derived from the pay elements (remunerations and employer charges that
	 * have a budget category) spread over the budget lines: the element's own lines when it has some (specific
	 * elements), else the slip-level lines; account = the element's manual imputation, else its KX account.
	 */
	private void insererDepenses(Integer idMois, String code, boolean specifiques) throws SQLException {
		String lignesBudget = specifiques ? "b.ID_AGENT_ELEMENT = pae.ID_AGENT_ELEMENT"
				: "b.ID_AGENT = pa.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL AND NOT EXISTS (SELECT 1 FROM grh_paf.PAF_BUDGET bs"
						+ " WHERE bs.ID_AGENT_ELEMENT = pae.ID_AGENT_ELEMENT AND bs.ID_REIMPUTATION IS NULL)";
		List<Object> p = new ArrayList<>(List.of(specifiques ? "Elément spécifique" : "", maintenant(), idMois));
		if (code != null) {
			p.add(code);
		}
		maj("INSERT INTO grh_paf.PAF_LIQUIDATIONS (ID_LIQUIDATION, ID_MOIS, CODE_GESTION, ID_EB, ID_OPERATION, ID_DESTINATION, ID_CODE_ANALYTIQUE,"
				+ " ID_NATURE_DEPENSE, ID_PLAN_COMPTABLE, MONTANT, ETAT, OBSERVATIONS, D_CREATION)"
				+ " SELECT NEXT VALUE FOR grh_paf.PAF_LIQUIDATIONS_SEQ, x.* FROM (SELECT pa.ID_MOIS, pa.CODE_GESTION, b.ID_EB, b.ID_OPERATION, b.ID_DESTINATION,"
				+ " b.ID_CODE_ANALYTIQUE, b.ID_NATURE_DEPENSE, NVL(pae.ID_PLAN_COMPTABLE_IMPUT_MANUEL, pce.PCOE_ID) ID_PLAN_COMPTABLE,"
				+ " SUM(ROUND(pae.MONTANT * b.QUOTITE / 100, 2)) MONTANT, '" + A_LIQUIDER + "' ETAT, CAST(NULLIF(?, '') AS VARCHAR2(500)) OBSERVATIONS, CAST(? AS TIMESTAMP) D_CREATION"
				+ " FROM grh_paf.PAF_AGENT pa JOIN grhum.MOIS m ON m.ID_MOIS = pa.ID_MOIS"
				+ " JOIN grh_paf.PAF_AGENT_ELEMENTS pae ON pae.ID_AGENT = pa.ID_AGENT JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = pae.ID_KX_ELEMENT"
				+ " JOIN grh_paf.PAF_BUDGET b ON b.ID_REIMPUTATION IS NULL AND " + lignesBudget
				+ " LEFT JOIN gfc_api.VAPI_PLAN_COMPTABLE_EXER pce ON pce.EXE_ORDRE = m.ANNEE AND pce.PCO_NUM = ke.PCO_NUM_6"
				+ " WHERE pa.ID_MOIS = ?" + (code != null ? " AND pa.CODE_GESTION = ?" : "")
				+ " AND pa.TEM_COMPTA = 'O' AND ke.C_NATURE IN ('P', 'I') AND ke.C_CAT_BUDGETAIRE IS NOT NULL AND ke.C_CAT_BUDGETAIRE <> 'HB'"
				+ " GROUP BY pa.ID_MOIS, pa.CODE_GESTION, b.ID_EB, b.ID_OPERATION, b.ID_DESTINATION, b.ID_CODE_ANALYTIQUE, b.ID_NATURE_DEPENSE,"
				+ " NVL(pae.ID_PLAN_COMPTABLE_IMPUT_MANUEL, pce.PCOE_ID)) x", p.toArray());
	}

	private BigDecimal montantDepenses(Integer idMois, String code) throws SQLException {
		return somme(valeur("SELECT SUM(MONTANT) FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ? AND CODE_GESTION = ?", idMois, code));
	}

	private void exigerComptes(String where, Object... p) throws SQLException {
		Object sansCompte = valeur("SELECT COUNT(*) FROM grh_paf.PAF_LIQUIDATIONS l WHERE l.ID_PLAN_COMPTABLE IS NULL AND " + where, p);
		if (((Number) sansCompte).intValue() > 0) {
			throw new Refus(409, sansCompte + " dépense(s) sans compte d'imputation : corriger l'imputation des éléments concernés puis relancer la préparation.");
		}
	}

	private void declarerDepenses() {
		route("GET", "/depenses", a -> depenses("", List.of()));
		route("POST", "/depenses", a -> {
			Filtre f = filtreDepenses(a.lire(DepenseCritere.class));
			return depenses(f.sql.toString(), f.params);
		});
		route("GET", "/depense/(\\d+)", a -> {
			List<Depense> l = depenses(" AND l.ID_LIQUIDATION = ?", List.of(a.idChemin()));
			return l.isEmpty() ? null : l.get(0);
		});
		route("PUT", "/depense", a -> {
			Depense d = a.lire(Depense.class);
			// Only the amount, state and observations are written; the imputation and account of a
			// dépense are not changed by this route.
			maj("UPDATE grh_paf.PAF_LIQUIDATIONS SET MONTANT = ?, ETAT = ?, OBSERVATIONS = ? WHERE ID_LIQUIDATION = ?", d.getMontant(), d.getEtat(),
					d.getObservations(), d.getId());
			List<Depense> l = depenses(" AND l.ID_LIQUIDATION = ?", List.of(d.getId()));
			return l.isEmpty() ? null : l.get(0);
		});
		route("DELETE", "/depense/(\\d+)", a -> {
			List<Depense> l = depenses(" AND l.ID_LIQUIDATION = ?", List.of(a.idChemin()));
			maj("DELETE FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_LIQUIDATION = ?", a.idChemin());
			return l.isEmpty() ? null : l.get(0);
		});
		route("POST", "/depenses_cr", a -> {
			List<String> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT DISTINCT eb.ORG_CR FROM grh_paf.PAF_LIQUIDATIONS l JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = l.ID_EB"
					+ " WHERE l.ID_MOIS = ? AND eb.ORG_UB = ? AND eb.ORG_CR IS NOT NULL ORDER BY eb.ORG_CR", idMois(a.lire(Mois.class)), a.q("ub"))) {
				l.add(txt(r.get("ORG_CR")));
			}
			return l;
		});
		route("POST", "/liq_debut_traitement", a -> {
			Integer m = idMois(a.lire(Mois.class));
			// This is the only work of the route: it refuses a month whose global step has left
			// preparation, creating that step in preparation when it is absent, and then returns
			// the month's dépenses unchanged.
			exigerPreparation(m, null);
			return depensesDuMois(m);
		});
		route("POST", "/liq_preparation", a -> {
			Integer m = idMois(a.lire(Mois.class));
			String code = a.q("codeGestion");
			if (code == null) {
				throw new Refus(400, "Code gestion non renseigné.");
			}
			exigerPreparation(m, code);
			BigDecimal avant = montantDepenses(m, code);
			maj("DELETE FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ? AND CODE_GESTION = ?", m, code);
			insererDepenses(m, code, false);
			marquerMontantModifie(m, code, avant, montantDepenses(m, code));
			return depenses(" AND l.ID_MOIS = ? AND l.CODE_GESTION = ?", List.of(m, code));
		});
		route("POST", "/liq_elements_specifiques", a -> {
			Integer m = idMois(a.lire(Mois.class));
			exigerPreparation(m, null);
			maj("DELETE FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ? AND OBSERVATIONS = 'Elément spécifique'", m);
			insererDepenses(m, null, true);
			return depensesDuMois(m);
		});
		// Like the end of the bordereaux processing, this writes nothing and changes no state; it
		// only returns the month's dépenses.
		route("POST", "/liq_fin_traitement", a -> depensesDuMois(idMois(a.lire(Mois.class))));
		// Control per agent: the slip-level quotités of each slip taken into account must add up to 100 %.
		route("POST", "/liq_controle_montants", a -> {
			Integer m = idMois(a.lire(Mois.class));
			List<String> erreurs = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT pa.NOM, pa.PRENOM, (SELECT SUM(b.QUOTITE) FROM grh_paf.PAF_BUDGET b WHERE b.ID_AGENT = pa.ID_AGENT"
					+ " AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL) S FROM grh_paf.PAF_AGENT pa WHERE pa.ID_MOIS = ? AND pa.TEM_COMPTA = 'O'"
					+ " ORDER BY pa.NOM, pa.PRENOM", m)) {
				if (somme(r.get("S")).compareTo(BigDecimal.valueOf(100)) != 0) {
					erreurs.add(r.get("NOM") + " " + r.get("PRENOM") + " : " + somme(r.get("S")).stripTrailingZeros().toPlainString() + " %");
				}
			}
			if (!erreurs.isEmpty()) {
				throw new Refus(409, "Quotités budgétaires différentes de 100 % :\n" + String.join("\n", erreurs));
			}
			exigerComptes("l.ID_MOIS = ?", m);
			return depensesDuMois(m);
		});
		// Control of a UB / CR: its dépenses to liquidate must have an account; they then wait for the credits.
		route("POST", "/verifier_liquidations_cr", a -> {
			Integer m = idMois(a.lire(Mois.class));
			String dansUbCr = "l.ID_MOIS = ? AND l.ID_EB IN (SELECT ID_ADM_EB FROM gfc_api.VAPI_ADM_EB WHERE ORG_UB = ? AND ORG_CR = ?)";
			exigerComptes(dansUbCr, m, a.q("ub"), a.q("cr"));
			maj("UPDATE grh_paf.PAF_LIQUIDATIONS l SET ETAT = ? WHERE ETAT = ? AND " + dansUbCr, ATTENTE, A_LIQUIDER, m, a.q("ub"), a.q("cr"));
			return depensesDuMois(m);
		});
		// Credit commitment: the month's dépenses waiting for credits become valid.
		route("GET", "/mois/(\\d+)/engager_credit", a -> {
			Integer m = a.idChemin().intValue();
			boolean dejaEngage = ((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ? AND ETAT = ?", m, VALIDE)).intValue() > 0;
			if (!("true".equals(a.q("rienFaireSiDejaEngage")) && dejaEngage)) {
				maj("UPDATE grh_paf.PAF_LIQUIDATIONS SET ETAT = ? WHERE ID_MOIS = ? AND ETAT = ?", VALIDE, m, ATTENTE);
			}
			return depensesDuMois(m);
		});
		route("GET", "/liquidations_sifac", a -> liquidationsSifac("", List.of()));
		route("POST", "/liquidations_sifac", a -> {
			LiquidationSifacCritere c = a.lire(LiquidationSifacCritere.class);
			Filtre f = new Filtre();
			if (c != null && c.getMoisDebut() != null && c.getMoisDebut().getId() != null) {
				f.et("l.ID_MOIS >= ?", c.getMoisDebut().getId());
			}
			if (c != null && c.getMoisFin() != null && c.getMoisFin().getId() != null) {
				f.et("l.ID_MOIS <= ?", c.getMoisFin().getId());
			}
			return liquidationsSifac(f.sql.toString(), f.params);
		});
	}

	private List<LiquidationSifac> liquidationsSifac(String where, List<?> p) throws SQLException {
		List<LiquidationSifac> l = new ArrayList<>();
		for (Map<String, Object> r : lignes(DEPENSE_SQL + " WHERE 1 = 1" + where + " ORDER BY l.ID_MOIS, eb.ORG_UB, eb.ORG_CR, l.ID_LIQUIDATION", p)) {
			LiquidationSifac s = new LiquidationSifac();
			s.setId(lng(r.get("ID_LIQUIDATION")));
			s.setMois(mois(r.get("ID_MOIS")));
			s.setPlanComptable(planComptable(r.get("ID_PLAN_COMPTABLE")));
			s.setEntiteBudgetaire(eb(r.get("ID_EB")));
			s.setDestinationDepense(destination(r.get("ID_DESTINATION")));
			s.setMontant(dec(r.get("MONTANT")));
			l.add(s);
		}
		return l;
	}

	// ================================================================== écritures

	private Ecriture ecriture(Map<String, Object> r) throws SQLException {
		Ecriture e = new Ecriture();
		e.setId(lng(r.get("ID_ECRITURE")));
		e.setMois(mois(r.get("ID_MOIS")));
		e.setCodeGestion(txt(r.get("GES_CODE")));
		e.setOperation(operation(r.get("ID_OPERATION")));
		e.setPlanComptable(planComptable(r.get("ID_PLAN_COMPTABLE")));
		e.setMontant(dec(r.get("MONTANT")));
		e.setSens("C".equals(r.get("SENS")) ? Ecriture.Sens.CREDIT : "D".equals(r.get("SENS")) ? Ecriture.Sens.DEBIT : null);
		e.setType(r.get("TYPE") == null ? null : Ecriture.Type.valueOf(txt(r.get("TYPE"))));
		return e;
	}

	private List<Ecriture> ecritures(String where, List<?> p) throws SQLException {
		List<Ecriture> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT e.* FROM grh_paf.PAF_ECRITURES e LEFT JOIN gfc_api.VAPI_PLAN_COMPTABLE_EXER pce ON pce.PCOE_ID = e.ID_PLAN_COMPTABLE"
				+ " WHERE 1 = 1" + where + " ORDER BY e.ID_MOIS, e.GES_CODE, e.TYPE DESC, e.SENS DESC, pce.PCO_NUM, e.ID_ECRITURE", p)) {
			l.add(ecriture(r));
		}
		return l;
	}

	private void declarerEcritures() {
		route("GET", "/ecritures", a -> ecritures("", List.of()));
		route("POST", "/ecritures", a -> {
			EcritureCritere c = a.lire(EcritureCritere.class);
			Filtre f = new Filtre();
			if (c != null) {
				if (c.getMoisDebutPeriode() != null && c.getMoisDebutPeriode().getId() != null) {
					f.et("e.ID_MOIS >= ?", c.getMoisDebutPeriode().getId());
					Mois fin = c.getMoisFinPeriode() != null && c.getMoisFinPeriode().getId() != null ? c.getMoisFinPeriode() : c.getMoisDebutPeriode();
					f.et("e.ID_MOIS <= ?", fin.getId());
				}
				if (rempli(c.getUb()) && !"*".equals(c.getUb().trim())) {
					f.et("e.GES_CODE = ?", c.getUb().trim());
				}
				if (c.getTypes() != null && !c.getTypes().isEmpty()) {
					f.dans("e.TYPE", c.getTypes());
				}
				if (c.getListeUbs() != null) {
					Filtre ubs = new Filtre().dans("e.GES_CODE", c.getListeUbs().isEmpty() ? List.of("") : c.getListeUbs());
					f.et("(e.GES_CODE IS NULL OR " + ubs.sql.substring(5) + ")", ubs.params.toArray());
				}
				if (c.getSens() != null) {
					f.et("e.SENS = ?", c.getSens() == Ecriture.Sens.DEBIT ? "D" : "C");
				}
				if (rempli(c.getNumeroPlanComptable())) {
					f.et("pce.PCO_NUM LIKE ?", c.getNumeroPlanComptable().trim() + "%");
				}
			}
			return ecritures(f.sql.toString(), f.params);
		});
		route("GET", "/ecriture/(\\d+)", a -> {
			List<Ecriture> l = ecritures(" AND e.ID_ECRITURE = ?", List.of(a.idChemin()));
			return l.isEmpty() ? null : l.get(0);
		});
		route("PUT", "/ecriture", a -> {
			Ecriture e = a.lire(Ecriture.class);
			// Only the amount and the UB code are written; account, operation, direction and type
			// stay as they are.
			maj("UPDATE grh_paf.PAF_ECRITURES SET MONTANT = ?, GES_CODE = ? WHERE ID_ECRITURE = ?", e.getMontant(), e.getCodeGestion(), e.getId());
			List<Ecriture> l = ecritures(" AND e.ID_ECRITURE = ?", List.of(e.getId()));
			return l.isEmpty() ? null : l.get(0);
		});
		route("DELETE", "/ecriture/(\\d+)", a -> {
			List<Ecriture> l = ecritures(" AND e.ID_ECRITURE = ?", List.of(a.idChemin()));
			maj("DELETE FROM grh_paf.PAF_ECRITURES WHERE ID_ECRITURE = ?", a.idChemin());
			return l.isEmpty() ? null : l.get(0);
		});
		// Visa entries of the month: the dépenses summed by UB, operation and account on the debit side, and their total
		// per UB on the credit side on the year's payment account (parameter COMPTE_PAIEMENT) when it is set.
		route("POST", "/preparer_ecritures", a -> {
			Mois mois = mois(idMois(a.lire(Mois.class)));
			if (mois == null) {
				throw new Refus(404, "Mois inconnu.");
			}
			exigerPreparation(mois.getId(), null);
			maj("DELETE FROM grh_paf.PAF_ECRITURES WHERE ID_MOIS = ? AND TYPE = 'VISA'", mois.getId());
			String ub = "NVL(eb.ORG_UB, l.CODE_GESTION)";
			String depuis = " FROM grh_paf.PAF_LIQUIDATIONS l LEFT JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = l.ID_EB"
					+ " WHERE l.ID_MOIS = ? AND l.ID_PLAN_COMPTABLE IS NOT NULL";
			maj("INSERT INTO grh_paf.PAF_ECRITURES (ID_ECRITURE, ID_MOIS, ID_EXERCICE, GES_CODE, GES_CODE_SOURCE, ID_OPERATION, ID_PLAN_COMPTABLE, MONTANT,"
					+ " SENS, TYPE) SELECT NEXT VALUE FOR grh_paf.PAF_ECRITURES_SEQ, x.* FROM (SELECT l.ID_MOIS, CAST(? AS NUMBER(4)) EXE, " + ub + " UB, l.CODE_GESTION,"
					+ " l.ID_OPERATION, l.ID_PLAN_COMPTABLE, SUM(l.MONTANT) MONTANT, 'D' SENS, 'VISA' TYPE" + depuis
					+ " GROUP BY l.ID_MOIS, " + ub + ", l.CODE_GESTION, l.ID_OPERATION, l.ID_PLAN_COMPTABLE) x", mois.getAnnee(), mois.getId());
			String compte = valeurParametre(ParametreEnum.COMPTE_PAIEMENT, mois.getAnnee());
			Object pcoe = compte == null ? null
					: valeur("SELECT PCOE_ID FROM gfc_api.VAPI_PLAN_COMPTABLE_EXER WHERE PCO_NUM = ? AND EXE_ORDRE = ?", compte, mois.getAnnee());
			if (pcoe != null) {
				maj("INSERT INTO grh_paf.PAF_ECRITURES (ID_ECRITURE, ID_MOIS, ID_EXERCICE, GES_CODE, GES_CODE_SOURCE, ID_OPERATION, ID_PLAN_COMPTABLE, MONTANT,"
						+ " SENS, TYPE) SELECT NEXT VALUE FOR grh_paf.PAF_ECRITURES_SEQ, x.* FROM (SELECT l.ID_MOIS, CAST(? AS NUMBER(4)) EXE, " + ub + " UB, l.CODE_GESTION,"
						+ " CAST(NULL AS NUMBER(12)) OPE, CAST(? AS NUMBER(12)) PCOE, SUM(l.MONTANT) MONTANT, 'C' SENS, 'VISA' TYPE" + depuis
						+ " GROUP BY l.ID_MOIS, " + ub + ", l.CODE_GESTION) x", mois.getAnnee(), pcoe, mois.getId());
			}
			return ecritures(" AND e.ID_MOIS = ? AND e.TYPE = 'VISA'", List.of(mois.getId()));
		});
	}

	// ================================================================== charges à payer

	private ChargesAPayer chargeAPayer(Map<String, Object> r) throws SQLException {
		ChargesAPayer c = new ChargesAPayer();
		c.setId(lng(r.get("ID_CAP")));
		c.setAgent(agent(r.get("ID_AGENT")));
		c.setAgentElement(element(r.get("ID_AGENT_ELEMENT")));
		c.setMois(mois(r.get("ID_MOIS")));
		c.setMontant(dec(r.get("MONTANT")));
		c.setQuotite(dec(r.get("QUOTITE")));
		c.setEtat(txt(r.get("ETAT")));
		return c;
	}

	private List<ChargesAPayer> chargesAPayer(String where, Object... p) throws SQLException {
		List<ChargesAPayer> l = new ArrayList<>();
		for (Map<String, Object> r : lignes("SELECT * FROM grh_paf.PAF_CHARGES_A_PAYER WHERE " + where + " ORDER BY ID_MOIS, ID_AGENT, ID_CAP", p)) {
			l.add(chargeAPayer(r));
		}
		return l;
	}

	private void declarerChargesAPayer() {
		route("GET", "/charges_a_payer", a -> chargesAPayer("1 = 1"));
		route("GET", "/mois/(\\d+)/charges_a_payer", a -> chargesAPayer("ID_MOIS = ?", a.idChemin()));
		route("GET", "/charge_a_payer/(\\d+)", a -> {
			List<ChargesAPayer> l = chargesAPayer("ID_CAP = ?", a.idChemin());
			return l.isEmpty() ? null : l.get(0);
		});
		route("PUT", "/charge_a_payer", a -> {
			ChargesAPayer c = a.lire(ChargesAPayer.class);
			Object[] valeurs = { c.getAgent() == null ? null : c.getAgent().getId(), id(c.getAgentElement()), c.getMois() == null ? null : c.getMois().getId(),
					c.getMontant(), c.getQuotite(), c.getEtat() != null ? c.getEtat() : ATTENTE };
			Long id = c.getId();
			if (id == null || maj("UPDATE grh_paf.PAF_CHARGES_A_PAYER SET ID_AGENT = ?, ID_AGENT_ELEMENT = ?, ID_MOIS = ?, MONTANT = ?, QUOTITE = ?, ETAT = ?"
					+ " WHERE ID_CAP = ?", concat(valeurs, id)) == 0) {
				id = suivant("grh_paf.PAF_CHARGES_A_PAYER_SEQ");
				maj("INSERT INTO grh_paf.PAF_CHARGES_A_PAYER (ID_AGENT, ID_AGENT_ELEMENT, ID_MOIS, MONTANT, QUOTITE, ETAT, ID_CAP) VALUES (?, ?, ?, ?, ?, ?, ?)",
						concat(valeurs, id));
			}
			return chargesAPayer("ID_CAP = ?", id).get(0);
		});
		route("DELETE", "/charge_a_payer/(\\d+)", a -> {
			List<ChargesAPayer> l = chargesAPayer("ID_CAP = ?", a.idChemin());
			maj("DELETE FROM grh_paf.PAF_CHARGES_A_PAYER WHERE ID_CAP = ?", a.idChemin());
			return l.isEmpty() ? null : l.get(0);
		});
		// Control before submitting the month to the ordonnateurs: its bordereaux and dépenses must have been prepared.
		route("POST", "/soumission_controle", a -> {
			Integer m = idMois(a.lire(Mois.class));
			// Only the existence of at least one bordereau and one dépense for the month is
			// checked, without comparing their amounts, and the answer is the month's charges à
			// payer.
			if (((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_BORDEREAUX bl JOIN grh_paf.PAF_AGENT pa ON pa.ID_AGENT = bl.ID_AGENT WHERE pa.ID_MOIS = ?",
					m)).intValue() == 0) {
				throw new Refus(409, "Les bordereaux liquidatifs de " + mois(m).getLibelleMoisAnnee() + " n'ont pas été préparés.");
			}
			if (((Number) valeur("SELECT COUNT(*) FROM grh_paf.PAF_LIQUIDATIONS WHERE ID_MOIS = ?", m)).intValue() == 0) {
				throw new Refus(409, "Les dépenses de " + mois(m).getLibelleMoisAnnee() + " n'ont pas été préparées.");
			}
			return chargesAPayer("ID_MOIS = ?", m);
		});
	}

	// ================================================================== editions and indicators

	private void declarerEditions() {
		// Lines of the ordonnateur validation export: per slip, slip-level budget line and conex, the amounts of the
		// remuneration and employer-charge elements by account, in proportion of the line's quotité.
		route("POST", "/valider_ordo_edition", a -> {
			LigneValiderOrdoCritere c = a.lire(LigneValiderOrdoCritere.class);
			if (c == null || c.getMois() == null) {
				throw new Refus(400, "Mois non renseigné.");
			}
			Filtre f = new Filtre().et("pa.ID_MOIS = ?", c.getMois());
			if (c.getUbs() != null) {
				f.dans("eb.ORG_UB", c.getUbs().isEmpty() ? List.of("") : c.getUbs());
			}
			List<LigneValiderOrdo> l = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT pa.ID_AGENT, pa.NOM, pa.PRENOM, pa.NO_INDIVIDU, pae.C_CONEX, eb.ORG_UB, eb.ORG_CR, eb.ORG_SOUSCR,"
					+ " dest.CODE DEST, ca.CAN_CODE, ope.OPE_NUMERO, NVL(pcm.PCO_NUM, ke.PCO_NUM_6) COMPTE, SUM(ROUND(pae.MONTANT * b.QUOTITE / 100, 2)) MONTANT"
					+ " FROM grh_paf.PAF_AGENT pa JOIN grh_paf.PAF_AGENT_ELEMENTS pae ON pae.ID_AGENT = pa.ID_AGENT"
					+ " JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = pae.ID_KX_ELEMENT"
					+ " LEFT JOIN gfc_api.VAPI_PLAN_COMPTABLE_EXER pcm ON pcm.PCOE_ID = pae.ID_PLAN_COMPTABLE_IMPUT_MANUEL"
					+ " JOIN grh_paf.PAF_BUDGET b ON b.ID_AGENT = pa.ID_AGENT AND b.ID_AGENT_ELEMENT IS NULL AND b.ID_REIMPUTATION IS NULL"
					+ " JOIN gfc_api.VAPI_ADM_EB eb ON eb.ID_ADM_EB = b.ID_EB"
					+ " LEFT JOIN gfc_api.VAPI_ADM_DESTINATION_DEPENSE dest ON dest.ID_ADM_DESTINATION_DEPENSE = b.ID_DESTINATION"
					+ " LEFT JOIN gfc_api.VAPI_ADM_CODE_ANALYTIQUE ca ON ca.CAN_ID = b.ID_CODE_ANALYTIQUE"
					+ " LEFT JOIN gfc_api.VAPI_OPE_OPERATION ope ON ope.ID_OPE_OPERATION = b.ID_OPERATION"
					+ " WHERE pa.TEM_COMPTA = 'O' AND ke.C_NATURE IN ('P', 'I') AND ke.C_CAT_BUDGETAIRE IS NOT NULL AND ke.C_CAT_BUDGETAIRE <> 'HB'" + f.sql
					+ " GROUP BY pa.ID_AGENT, pa.NOM, pa.PRENOM, pa.NO_INDIVIDU, pae.C_CONEX, eb.ORG_UB, eb.ORG_CR, eb.ORG_SOUSCR, dest.CODE, ca.CAN_CODE,"
					+ " ope.OPE_NUMERO, NVL(pcm.PCO_NUM, ke.PCO_NUM_6) ORDER BY pa.NOM, pa.PRENOM, pa.ID_AGENT", f.params)) {
				LigneValiderOrdo.LigneValiderOrdoKey k = new LigneValiderOrdo.LigneValiderOrdoKey();
				k.setNom(txt(r.get("NOM")));
				k.setPrenom(txt(r.get("PRENOM")));
				k.setIdIndividu(lng(r.get("NO_INDIVIDU")));
				k.setConex(txt(r.get("C_CONEX")));
				k.setUb(txt(r.get("ORG_UB")));
				k.setCr(txt(r.get("ORG_CR")));
				k.setSouscr(txt(r.get("ORG_SOUSCR")));
				k.setDestination(txt(r.get("DEST")));
				k.setAnalytique(txt(r.get("CAN_CODE")));
				k.setOperation(txt(r.get("OPE_NUMERO")));
				LigneValiderOrdo ligne = new LigneValiderOrdo();
				ligne.setIdAgent(lng(r.get("ID_AGENT")));
				ligne.setKey(k);
				ligne.setCompte(txt(r.get("COMPTE")));
				ligne.setMontant(dec(r.get("MONTANT")));
				l.add(ligne);
			}
			return l;
		});
		// No query parameter is read: every DPG row comes back in a single page whose only key is
		// elements.
		route("GET", "/indicateurs/dpgs", a -> {
			List<Map<String, Object>> elements = new ArrayList<>();
			for (Map<String, Object> r : lignes("SELECT * FROM grh_paf.PAF_DPG ORDER BY ANNEE DESC, NOM_FICHIER")) {
				Map<String, Object> d = new LinkedHashMap<>();
				d.put("nom", r.get("NOM_FICHIER"));
				d.put("annee", ent(r.get("ANNEE")));
				d.put("type", r.get("TYPE_DPG"));
				d.put("codeMinistere", r.get("C_MINISTERE"));
				d.put("etat", r.get("ETAT"));
				elements.add(d);
			}
			Map<String, Object> page = new LinkedHashMap<>();
			page.put("elements", elements);
			return page;
		});
		// The DPG file: the slips of the year (of the ministry when given) with their cumuls, as CSV.
		route("GET", "/indicateurs/dpgs/exporter", a -> {
			Filtre f = new Filtre().et("ANNEE = ?", a.qInt("year")).et("TYPE_DPG = ?", a.q("type"));
			if (a.q("codeMinistere") != null) {
				f.et("C_MINISTERE = ?", a.q("codeMinistere"));
			}
			Map<String, Object> dpg = lignes("SELECT * FROM grh_paf.PAF_DPG WHERE 1 = 1" + f.sql, f.params).stream().findFirst().orElse(null);
			if (dpg == null || !"DISPONIBLE".equals(dpg.get("ETAT"))) {
				throw new Refus(404, "Aucun DPG disponible pour " + a.q("year") + " / " + a.q("type") + " / " + a.q("codeMinistere") + ".");
			}
			// The type and ministry only select the PAF_DPG row. The CSV is rebuilt from the
			// year's slips and their history on each call, so its content does not depend on the
			// type.
			Filtre g = new Filtre().et("m.ANNEE = ?", a.qInt("year"));
			if (a.q("codeMinistere") != null) {
				g.et("pa.CODE_MINISTERE = ?", a.q("codeMinistere"));
			}
			StringBuilder csv = new StringBuilder("ANNEE;MOIS;CODE_MINISTERE;CODE_GESTION;NOM;PRENOM;NO_INSEE;BRUT;NET;PATRONAL;COUT\n");
			for (Map<String, Object> r : lignes("SELECT m.ANNEE, m.NUMERO, pa.CODE_MINISTERE, pa.CODE_GESTION, pa.NOM, pa.PRENOM, pa.NO_INSEE, h.BRUT, h.NET,"
					+ " h.PATRONAL, h.COUT FROM grh_paf.PAF_AGENT pa JOIN grhum.MOIS m ON m.ID_MOIS = pa.ID_MOIS LEFT JOIN grh_paf.PAF_AGENT_HISTO h"
					+ " ON h.ID_AGENT = pa.ID_AGENT WHERE 1 = 1" + g.sql + " ORDER BY m.NUMERO, pa.NOM, pa.PRENOM", g.params)) {
				List<String> v = new ArrayList<>();
				for (Object o : r.values()) {
					v.add(o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString());
				}
				csv.append(String.join(";", v)).append('\n');
			}
			return new Flux(csv.toString().getBytes(StandardCharsets.UTF_8), "application/octet-stream");
		});
	}

	private void declarerRoutes() {
		declarerReferentiels();
		declarerParametres();
		declarerKxGestions();
		declarerAgents();
		declarerElements();
		declarerBudgets();
		declarerReimputations();
		declarerEtapes();
		declarerBordereaux();
		declarerDepenses();
		declarerEcritures();
		declarerChargesAPayer();
		declarerEditions();
	}
}
