// Stand-in for WebObjects' EOQualifier format parsing (qualifierWithQualifierFormat), a package-private helper.
// Grammar:  or := and ("or" and)* ;  and := not ("and" not)* ;  not := "not" not | "(" or ")" | keyPath op value
// op: = == != <> < > <= >= like caseInsensitiveLike (words in any case); value: %@ (next argument),
// 'text' or "text" (backslash escapes the next character), a number, nil or null.
package com.webobjects.eocontrol;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSSelector;

class EOQualifierParser {
    private static final Object ARGUMENT = new Object();

    private final String format;
    private final NSArray<?> arguments;
    private final List<Object> jetons = new ArrayList<>();
    private int position;
    private int argument;

    EOQualifierParser(String format, NSArray<?> arguments) {
        this.format = format;
        this.arguments = arguments == null ? NSArray.EmptyArray : arguments;
        decouper();
    }

    EOQualifier parse() {
        EOQualifier q = ou();
        if (position < jetons.size()) throw erreur("fin attendue avant « " + jetons.get(position) + " »");
        if (argument < arguments.count()) throw erreur("arguments en trop");
        return q;
    }

    private EOQualifier ou() {
        NSMutableArray<EOQualifier> termes = new NSMutableArray<>(et());
        while (motCle("or")) termes.addObject(et());
        return termes.count() == 1 ? termes.objectAtIndex(0) : new EOOrQualifier(termes);
    }

    private EOQualifier et() {
        NSMutableArray<EOQualifier> termes = new NSMutableArray<>(non());
        while (motCle("and")) termes.addObject(non());
        return termes.count() == 1 ? termes.objectAtIndex(0) : new EOAndQualifier(termes);
    }

    private EOQualifier non() {
        if (motCle("not")) return new EONotQualifier(non());
        if (symbole("(")) {
            EOQualifier q = ou();
            if (!symbole(")")) throw erreur("« ) » attendue");
            return q;
        }
        Object cle = suivant();
        if (!(cle instanceof Mot)) throw erreur("chemin de clé attendu au lieu de « " + cle + " »");
        NSSelector op = operateur(suivant());
        return new EOKeyValueQualifier(((Mot) cle).texte, op, valeur(suivant()));
    }

    private NSSelector operateur(Object jeton) {
        String op = jeton instanceof Mot ? ((Mot) jeton).texte.toLowerCase() : String.valueOf(jeton);
        switch (op) {
        case "=": case "==": return EOQualifier.QualifierOperatorEqual;
        case "!=": case "<>": return EOQualifier.QualifierOperatorNotEqual;
        case "<": return EOQualifier.QualifierOperatorLessThan;
        case ">": return EOQualifier.QualifierOperatorGreaterThan;
        case "<=": return EOQualifier.QualifierOperatorLessThanOrEqualTo;
        case ">=": return EOQualifier.QualifierOperatorGreaterThanOrEqualTo;
        case "like": return EOQualifier.QualifierOperatorLike;
        case "caseinsensitivelike": return EOQualifier.QualifierOperatorCaseInsensitiveLike;
        // The word contains is an operator in WebObjects' qualifier formats, but it is not in this
        // list, so here it fails as an unknown operator.
        default: throw erreur("opérateur attendu au lieu de « " + jeton + " »");
        }
    }

    private Object valeur(Object jeton) {
        if (jeton == ARGUMENT) {
            if (argument >= arguments.count()) throw erreur("argument manquant pour %@ n° " + (argument + 1));
            return arguments.objectAtIndex(argument++);
        }
        if (jeton instanceof Mot) {
            String mot = ((Mot) jeton).texte;
            if (mot.equalsIgnoreCase("nil") || mot.equalsIgnoreCase("null")) return null;
            throw erreur("valeur attendue au lieu de « " + mot + " »");
        }
        if (jeton == null || jeton instanceof Symbole) throw erreur("valeur attendue");
        return jeton;
    }

    // ---- tokens: Mot (word or key path), Symbole (parenthesis, operator), String, Number, ARGUMENT

    private static final class Mot {
        final String texte;

        Mot(String texte) {
            this.texte = texte;
        }

        @Override
        public String toString() {
            return texte;
        }
    }

    private static final class Symbole {
        final String texte;

        Symbole(String texte) {
            this.texte = texte;
        }

        @Override
        public String toString() {
            return texte;
        }
    }

    private Object suivant() {
        return position < jetons.size() ? jetons.get(position++) : null;
    }

    private boolean motCle(String mot) {
        if (position < jetons.size() && jetons.get(position) instanceof Mot && ((Mot) jetons.get(position)).texte.equalsIgnoreCase(mot)) {
            position++;
            return true;
        }
        return false;
    }

    private boolean symbole(String s) {
        if (position < jetons.size() && jetons.get(position) instanceof Symbole && ((Symbole) jetons.get(position)).texte.equals(s)) {
            position++;
            return true;
        }
        return false;
    }

    private void decouper() {
        int i = 0, n = format.length();
        while (i < n) {
            char c = format.charAt(i);
            int debut = i;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')') {
                jetons.add(new Symbole(String.valueOf(c)));
                i++;
            } else if ("=!<>".indexOf(c) >= 0) {
                while (i < n && "=!<>".indexOf(format.charAt(i)) >= 0) i++;
                jetons.add(new Symbole(format.substring(debut, i)));
            } else if (format.startsWith("%@", i)) {
                jetons.add(ARGUMENT);
                i += 2;
            } else if (c == '\'' || c == '"') {
                StringBuilder s = new StringBuilder();
                for (i++; i < n && format.charAt(i) != c; i++) s.append(format.charAt(format.charAt(i) == '\\' && i + 1 < n ? ++i : i));
                if (i >= n) throw erreur("chaîne non terminée");
                jetons.add(s.toString());
                i++;
            } else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(format.charAt(i + 1)))) {
                for (i++; i < n && (Character.isDigit(format.charAt(i)) || format.charAt(i) == '.'); i++) {
                }
                String nombre = format.substring(debut, i);
                if (nombre.indexOf('.') >= 0) {
                    jetons.add(new BigDecimal(nombre));
                } else {
                    long l = Long.parseLong(nombre);
                    jetons.add(l == (int) l ? (Object) (int) l : (Object) l);
                }
            } else if (Character.isLetter(c) || c == '_' || c == '@') {
                while (i < n && (Character.isLetterOrDigit(format.charAt(i)) || "_.@".indexOf(format.charAt(i)) >= 0)) i++;
                jetons.add(new Mot(format.substring(debut, i)));
            } else {
                throw erreur("caractère inattendu « " + c + " »");
            }
        }
    }

    private IllegalArgumentException erreur(String message) {
        return new IllegalArgumentException("Format de qualifier « " + format + " » : " + message);
    }
}
