// Stand-in for the Oracle SQL dialect of the production database, on top of H2's Oracle mode: turns the Oracle
// old-style outer joins H2 lacks (a.x = b.y(+)) into LEFT JOINs before the program's raw SQL runs.
package org.zalmerix.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SqlOracle {
    private static final Pattern EXTERNE = Pattern.compile("\\b([A-Za-z_]\\w*)\\.[A-Za-z_]\\w*\\s*\\(\\+\\)");
    private static final Pattern ALIAS = Pattern.compile("\\b([A-Za-z_]\\w*)\\.");

    private SqlOracle() {}

    static String versH2(String sql) {
        return sql.contains("(+)") ? jointuresExternes(sql) : sql;
    }

    /** Rewrites the outermost SELECT ... FROM a x, b y WHERE c1 and c2(+) ... into CROSS JOIN / LEFT JOIN form. */
    private static String jointuresExternes(String sql) {
        String bas = masquer(sql).toLowerCase();
        int from = mot(bas, "from", 0), where = from < 0 ? -1 : mot(bas, "where", from);
        // Oracle accepts the (+) outer-join operator in any query block, but this translation
        // needs a FROM followed by a WHERE outside quotes and parentheses. Otherwise it throws
        // IllegalArgumentException, and the statement never reaches H2.
        if (from < 0 || where < 0) throw new IllegalArgumentException("jointure externe (+) non traduisible : " + sql);
        int fin = sql.length();
        for (String k : new String[] { "group by", "order by", "union", "minus", "intersect", "connect by" }) {
            int p = mot(bas, k, where);
            if (p >= 0 && p < fin) fin = p;
        }
        Map<String, String> tables = new LinkedHashMap<>();
        for (String item : decouper(sql.substring(from + 4, where), ",")) {
            String[] t = item.trim().split("\\s+");
            tables.put(t[t.length - 1].toLowerCase(), item.trim());
        }
        List<String> internes = new ArrayList<>();
        Map<String, List<String>> externes = new LinkedHashMap<>();
        for (String c : decouper(sql.substring(where + 5, fin), "and")) {
            Matcher m = EXTERNE.matcher(c);
            if (m.find()) externes.computeIfAbsent(m.group(1).toLowerCase(), k -> new ArrayList<>()).add(c.replace("(+)", "").trim());
            else internes.add(c.trim());
        }
        Set<String> places = new LinkedHashSet<>();
        StringBuilder jointures = new StringBuilder();
        for (Map.Entry<String, String> t : tables.entrySet())
            if (!externes.containsKey(t.getKey())) {
                jointures.append(places.isEmpty() ? "" : " CROSS JOIN ").append(t.getValue());
                places.add(t.getKey());
            }
        while (!externes.isEmpty()) {
            String choisi = null;
            for (Map.Entry<String, List<String>> e : externes.entrySet()) {
                boolean pret = true;
                for (String c : e.getValue()) {
                    Matcher m = ALIAS.matcher(c);
                    while (m.find()) {
                        String a = m.group(1).toLowerCase();
                        if (tables.containsKey(a) && !a.equals(e.getKey()) && !places.contains(a)) pret = false;
                    }
                }
                if (pret) { choisi = e.getKey(); break; }
            }
            if (choisi == null || !tables.containsKey(choisi)) throw new IllegalArgumentException("jointure externe (+) non traduisible : " + sql);
            jointures.append(" LEFT JOIN ").append(tables.get(choisi)).append(" ON ").append(String.join(" AND ", externes.remove(choisi)));
            places.add(choisi);
        }
        return sql.substring(0, from) + "FROM " + jointures + " WHERE " + (internes.isEmpty() ? "1=1" : String.join(" and ", internes))
                + " " + sql.substring(fin);
    }

    /** Copy of the text where quoted literals and parenthesised parts are blanked, so keywords are found at top level. */
    private static String masquer(String sql) {
        char[] c = sql.toCharArray();
        int prof = 0;
        boolean quote = false;
        for (int i = 0; i < c.length; i++) {
            char x = c[i];
            if (quote) { if (x == '\'') quote = false; c[i] = ' '; continue; }
            if (x == '\'') { quote = true; c[i] = ' '; continue; }
            if (x == '(') { prof++; c[i] = ' '; continue; }
            if (x == ')') { prof--; c[i] = ' '; continue; }
            if (prof > 0) c[i] = ' ';
        }
        return new String(c);
    }

    private static int mot(String bas, String mot, int depuis) {
        Matcher m = Pattern.compile("\\b" + mot.replace(" ", "\\s+") + "\\b").matcher(bas);
        return m.find(depuis) ? m.start() : -1;
    }

    /** Splits the original text at the top-level separator found in its masked lower-case copy. */
    private static List<String> decouper(String texte, String sep) {
        List<String> r = new ArrayList<>();
        Matcher m = Pattern.compile(sep.equals(",") ? "," : "\\b" + sep + "\\b").matcher(masquer(texte).toLowerCase());
        int debut = 0;
        while (m.find()) {
            r.add(texte.substring(debut, m.start()));
            debut = m.end();
        }
        r.add(texte.substring(debut));
        return r;
    }
}
