// Stand-in for the WebObjects application server and the REST server of GRH-RETOUR-PAYE: one loopback HTTP server
// holding an H2 in-memory database (Oracle mode) built from schema.sql and sample-data.sql.
// Contexts: /wo (distribution channel: fetch, save, invoke) and /grh_retour_paye (REST routes, class RoutesRest).
package org.zalmerix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSTimestamp;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Serveur {
    private static final AtomicInteger NUMERO = new AtomicInteger();

    private final HttpServer http;
    private final Connection connexion;
    private final String url;
    private final Session session;
    private final SessionEditions editions;
    private final List<String> erreursChargement = new ArrayList<>();
    private final StringBuilder journal = new StringBuilder(), journalErreurs = new StringBuilder();

    public static void main(String[] args) {
        Serveur s = demarrer(Integer.getInteger("standin.port", 8765));
        System.out.println("Stand-in server ready on " + s.url());
    }

    public static Serveur demarrer(int port) {
        try {
            return new Serveur(port);
        } catch (Exception e) {
            throw new IllegalStateException("démarrage du serveur stand-in : " + e.getMessage(), e);
        }
    }

    private Serveur(int port) throws Exception {
        connexion = DriverManager.getConnection("jdbc:h2:mem:standin" + NUMERO.incrementAndGet() + "_" + ProcessHandle.current().pid()
                + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
        executerScript("schema.sql", true);
        if (!Boolean.getBoolean("standin.sansDonnees")) {
            executerScript("sample-data.sql", true);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        session = new Session(this);
        editions = new SessionEditions(this);
        http.createContext("/wo", this::traiterWo);
        http.createContext("/grh_retour_paye", routesRest());
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(false);
            return t;
        }));
        http.start();
    }

    public String url() { return url; }

    public Connection connexion() { return connexion; }

    /** Writes a line to the server's output log (stdout and the log the session methods hand back). */
    public synchronized void journal(String ligne) {
        System.out.println("[stand-in] " + ligne);
        ajouter(journal, ligne);
    }

    /** Writes a line to the server's error log. */
    public synchronized void journalErreur(String ligne) {
        System.err.println("[stand-in] " + ligne);
        ajouter(journalErreurs, ligne);
        ajouter(journal, ligne);
    }

    String journal() { return journal.toString(); }

    String journalErreurs() { return journalErreurs.toString(); }

    private static void ajouter(StringBuilder b, String ligne) {
        b.append(new java.sql.Timestamp(System.currentTimeMillis())).append(' ').append(ligne).append('\n');
        if (b.length() > 200_000) b.delete(0, b.length() - 100_000);
    }

    /** Statements of the SQL files that failed at start (empty when all loaded). */
    public List<String> erreursChargement() { return erreursChargement; }

    public void arreter() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        try (Statement s = connexion.createStatement()) {
            s.execute("SHUTDOWN");
        } catch (SQLException ignored) {
            // the database is gone either way
        }
    }

    /** The REST routes, written by another helper; looked up by name so that the server runs before they exist. */
    private HttpHandler routesRest() {
        try {
            return (HttpHandler) Class.forName("org.zalmerix.standin.rest.RoutesRest").getConstructor(Serveur.class).newInstance(this);
        } catch (ClassNotFoundException e) {
            return ex -> repondre(ex, 404, "application/json", "{\"message\":\"routes REST absentes du serveur stand-in\"}".getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("RoutesRest : " + e, e);
        }
    }

    // ---------------------------------------------------------------- SQL scripts

    /** Runs a classpath SQL file: statements end with ';' at line end; lines starting with "--" are comments. */
    private void executerScript(String ressource, boolean obligatoire) throws Exception {
        InputStream in = Serveur.class.getClassLoader().getResourceAsStream(ressource);
        if (in == null) {
            if (obligatoire) throw new IllegalStateException(ressource + " introuvable dans le classpath");
            return;
        }
        int ok = 0;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)); Statement st = connexion.createStatement()) {
            StringBuilder courant = new StringBuilder();
            String ligne;
            int n = 0, debut = 0;
            while ((ligne = r.readLine()) != null) {
                n++;
                String t = ligne.trim();
                if (courant.length() == 0 && (t.isEmpty() || t.startsWith("--"))) continue;
                if (courant.length() == 0) debut = n;
                courant.append(ligne).append('\n');
                if (t.endsWith(";")) {
                    String sql = courant.toString().trim();
                    sql = sql.substring(0, sql.length() - 1);
                    courant.setLength(0);
                    try {
                        st.execute(sql);
                        ok++;
                    } catch (SQLException e) {
                        String msg = ressource + " ligne " + debut + " : " + e.getMessage().split("\n")[0] + "\n    instruction : " + sql;
                        erreursChargement.add(msg);
                        journalErreur("ERREUR SQL " + msg);
                    }
                }
            }
            if (courant.toString().trim().length() > 0)
                erreursChargement.add(ressource + " : instruction sans ';' final ignorée : " + courant);
        }
        journal(ressource + " : " + ok + " instruction(s) exécutée(s)");
    }

    // ---------------------------------------------------------------- /wo channel

    private void traiterWo(HttpExchange ex) throws java.io.IOException {
        Reponse rep = new Reponse();
        try (ObjectInputStream in = new ObjectInputStream(ex.getRequestBody())) {
            Requete req = (Requete) in.readObject();
            synchronized (this) {
                rep.resultat = traiter(req);
            }
        } catch (Throwable t) {
            Throwable c = t instanceof InvocationTargetException && t.getCause() != null ? t.getCause() : t;
            rep.resultat = null;
            rep.erreur = c.getMessage() != null ? c.getMessage() : c.toString();
            journalErreur("/wo erreur : " + c);
        }
        repondre(ex, 200, "application/x-java-serialized-object", serialiser(rep));
    }

    private byte[] serialiser(Reponse rep) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(b)) {
            out.writeObject(rep);
        } catch (java.io.NotSerializableException e) {
            Reponse r = new Reponse();
            r.erreur = "résultat non sérialisable : " + e.getMessage();
            journalErreur(r.erreur);
            return serialiser(r);
        }
        return b.toByteArray();
    }

    private static void repondre(HttpExchange ex, int code, String type, byte[] corps) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, corps.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(corps);
        }
    }

    private Object traiter(Requete r) throws Exception {
        switch (String.valueOf(r.operation)) {
            case "fetch": return fetch(r.entite);
            case "save": return sauver(r.modifications);
            case "invoke": return invoquer(r.chemin, r.methode, r.arguments);
            default: throw new IllegalArgumentException("opération inconnue : " + r.operation);
        }
    }

    private static Modele.Entite entite(String nom) {
        Modele.Entite e = Modele.charger().entite(nom);
        if (e == null) throw new IllegalArgumentException("entité inconnue du modèle : " + nom);
        return e;
    }

    /**
     * Unlike an EOF fetch, whose fetch specification can carry a qualifier and sort orderings,
     * this always reads every row of the entity's table, in whatever order the database returns
     * them. Each row holds only the modelled attributes, converted by versType, and no
     * relationship is followed here.
     */
    ArrayList<HashMap<String, Object>> fetch(String nomEntite) throws SQLException {
        Modele.Entite e = entite(nomEntite);
        StringBuilder sql = new StringBuilder("SELECT ");
        List<Modele.Attribut> attrs = new ArrayList<>(e.attributs.values());
        for (int i = 0; i < attrs.size(); i++) sql.append(i > 0 ? ", " : "").append(attrs.get(i).colonne);
        sql.append(" FROM ").append(e.table);
        ArrayList<HashMap<String, Object>> lignes = new ArrayList<>();
        try (Statement st = connexion.createStatement(); ResultSet rs = st.executeQuery(sql.toString())) {
            while (rs.next()) {
                HashMap<String, Object> l = new HashMap<>();
                for (int i = 0; i < attrs.size(); i++) l.put(attrs.get(i).cle, versType(rs.getObject(i + 1), attrs.get(i).type));
                lignes.add(l);
            }
        }
        return lignes;
    }

    /** Converts a JDBC value to the attribute's Java type (model types: String Integer Long BigDecimal Double NSTimestamp). */
    static Object versType(Object v, String type) {
        if (v == null) return null;
        switch (type) {
            case "String": return v instanceof java.sql.Clob ? lireClob((java.sql.Clob) v) : v.toString();
            case "Integer": return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString().trim());
            case "Long": return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(v.toString().trim());
            case "Double": return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(v.toString().trim());
            case "BigDecimal": return v instanceof BigDecimal ? v : new BigDecimal(v.toString().trim());
            case "NSTimestamp": return versTimestamp(v);
            default: throw new IllegalArgumentException("type d'attribut inconnu : " + type);
        }
    }

    static NSTimestamp versTimestamp(Object v) {
        if (v instanceof java.util.Date) return new NSTimestamp(((java.util.Date) v).getTime());
        if (v instanceof java.time.LocalDateTime) return new NSTimestamp(java.sql.Timestamp.valueOf((java.time.LocalDateTime) v).getTime());
        if (v instanceof java.time.LocalDate) return new NSTimestamp(java.sql.Date.valueOf((java.time.LocalDate) v).getTime());
        if (v instanceof java.time.OffsetDateTime) return new NSTimestamp(((java.time.OffsetDateTime) v).toInstant().toEpochMilli());
        throw new IllegalArgumentException("valeur non convertible en date : " + v + " (" + v.getClass().getName() + ")");
    }

    static String lireClob(java.sql.Clob c) {
        try {
            return c.getSubString(1, (int) c.length());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Value sent to JDBC: SQL NULL for null / NSKeyValueCoding.NullValue, java.sql.Timestamp for dates. */
    static Object versJdbc(Object v) {
        if (v == null || v == NSKeyValueCoding.NullValue) return null;
        if (v instanceof java.util.Date && !(v instanceof java.sql.Timestamp)) return new java.sql.Timestamp(((java.util.Date) v).getTime());
        if (v instanceof java.sql.Timestamp && v.getClass() != java.sql.Timestamp.class) return new java.sql.Timestamp(((java.sql.Timestamp) v).getTime());
        return v;
    }

    ArrayList<Object> sauver(List<Modification> modifs) throws SQLException {
        ArrayList<Object> cles = new ArrayList<>();
        if (modifs == null) return cles;
        connexion.setAutoCommit(false);
        try {
            for (Modification m : modifs) cles.add(appliquer(m));
            connexion.commit();
        } catch (SQLException | RuntimeException e) {
            connexion.rollback();
            throw e;
        } finally {
            connexion.setAutoCommit(true);
        }
        return cles;
    }

    private Object appliquer(Modification m) throws SQLException {
        Modele.Entite e = entite(m.entite);
        Modele.Attribut pk = e.attributs.get(e.clePrimaire);
        if (pk == null) throw new IllegalStateException("clé primaire " + e.clePrimaire + " absente des attributs de " + e.nom);
        List<String> colonnes = new ArrayList<>();
        List<Object> valeurs = new ArrayList<>();
        if (m.valeurs != null)
            for (Map.Entry<String, Object> v : m.valeurs.entrySet()) {
                Modele.Attribut a = e.attributs.get(v.getKey());
                if (a == null || a == pk) continue;
                colonnes.add(a.colonne);
                valeurs.add(versJdbc(v.getValue()));
            }
        Object cle = m.cle;
        switch (String.valueOf(m.type)) {
            case "insert": {
                if (cle == null && m.valeurs != null) cle = m.valeurs.get(pk.cle);
                if (cle == null || cle == NSKeyValueCoding.NullValue) cle = versType(valeurSuivante(e.table + "_SEQ"), pk.type);
                colonnes.add(0, pk.colonne);
                valeurs.add(0, cle);
                StringBuilder sql = new StringBuilder("INSERT INTO ").append(e.table).append(" (").append(String.join(", ", colonnes)).append(") VALUES (");
                for (int i = 0; i < colonnes.size(); i++) sql.append(i > 0 ? ", ?" : "?");
                executer(sql.append(")").toString(), valeurs);
                return cle;
            }
            case "update": {
                if (colonnes.isEmpty()) return cle;
                StringBuilder sql = new StringBuilder("UPDATE ").append(e.table).append(" SET ");
                for (int i = 0; i < colonnes.size(); i++) sql.append(i > 0 ? ", " : "").append(colonnes.get(i)).append(" = ?");
                valeurs.add(cle);
                executer(sql.append(" WHERE ").append(pk.colonne).append(" = ?").toString(), valeurs);
                return cle;
            }
            case "delete": {
                List<Object> p = new ArrayList<>();
                p.add(cle);
                executer("DELETE FROM " + e.table + " WHERE " + pk.colonne + " = ?", p);
                return cle;
            }
            default: throw new IllegalArgumentException("modification de type inconnu : " + m.type);
        }
    }

    /** Next value of a sequence named schema.NAME_SEQ. */
    public Object valeurSuivante(String sequence) throws SQLException {
        try (Statement st = connexion.createStatement(); ResultSet rs = st.executeQuery("SELECT NEXT VALUE FOR " + sequence)) {
            rs.next();
            return rs.getObject(1);
        }
    }

    /** Runs a parameterised statement and returns the update count. */
    public int executer(String sql, List<?> parametres) throws SQLException {
        try (PreparedStatement ps = connexion.prepareStatement(sql)) {
            for (int i = 0; i < parametres.size(); i++) ps.setObject(i + 1, versJdbc(parametres.get(i)));
            return ps.executeUpdate();
        }
    }

    private Object invoquer(String chemin, String methode, Object[] args) throws Exception {
        Object cible;
        if ("session".equals(chemin)) cible = session;
        else if ("session.remoteCallEditions".equals(chemin)) cible = editions;
        else throw new IllegalArgumentException("chemin distant inconnu : " + chemin);
        Object[] a = args == null ? new Object[0] : args;
        // The first public method that getMethods lists with this name and argument count is
        // called, and argument types are not compared, so overloads of equal arity are not told
        // apart. WebObjects by default lets a client invoke only methods whose names begin with
        // clientSideRequest, unless a delegate allows more, and this loop makes no such check.
        for (Method m : cible.getClass().getMethods())
            if (m.getName().equals(methode) && m.getParameterCount() == a.length && m.getDeclaringClass() != Object.class) {
                journal(chemin + "." + methode);
                return m.invoke(cible, a);
            }
        throw new NoSuchMethodException("méthode distante inconnue : " + chemin + "." + methode + " à " + a.length + " argument(s)");
    }
}
