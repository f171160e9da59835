// Stand-in for WebObjects' NSKeyValueCodingAdditions: key paths ("toAgent.toMois.libelle") walked one key at a
// time over any object; an array met on the way maps the rest of the path over its elements.
package com.webobjects.foundation;

public interface NSKeyValueCodingAdditions extends NSKeyValueCoding {

    Object valueForKeyPath(String keyPath);

    void takeValueForKeyPath(Object value, String keyPath);

    final class Utility {
        private Utility() {}

        public static Object valueForKeyPath(Object objet, String keyPath) {
            if (objet instanceof NSKeyValueCodingAdditions) return ((NSKeyValueCodingAdditions) objet).valueForKeyPath(keyPath);
            return parcourir(objet, keyPath);
        }

        public static void takeValueForKeyPath(Object objet, Object value, String keyPath) {
            if (objet instanceof NSKeyValueCodingAdditions) ((NSKeyValueCodingAdditions) objet).takeValueForKeyPath(value, keyPath);
            else ecrire(objet, value, keyPath);
        }

        /** Walks the path from objet: first key by valueForKey, the rest from the value found. */
        public static Object parcourir(Object objet, String keyPath) {
            int point = keyPath.indexOf('.');
            if (point < 0) return NSKeyValueCoding.Utility.valueForKey(objet, keyPath);
            Object suivant = NSKeyValueCoding.Utility.valueForKey(objet, keyPath.substring(0, point));
            return suivant == null || suivant == NullValue ? null : valueForKeyPath(suivant, keyPath.substring(point + 1));
        }

        public static void ecrire(Object objet, Object value, String keyPath) {
            int point = keyPath.lastIndexOf('.');
            if (point < 0) {
                NSKeyValueCoding.Utility.takeValueForKey(objet, value, keyPath);
            } else {
                Object cible = valueForKeyPath(objet, keyPath.substring(0, point));
                if (cible != null) NSKeyValueCoding.Utility.takeValueForKey(cible, value, keyPath.substring(point + 1));
            }
        }
    }
}
