// Stand-in for WebObjects' NSKeyValueCoding: reading and writing a property by name on any object
// (key-value coding objects, maps, and plain Java beans through their accessors), and the NullValue marker.
package com.webobjects.foundation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public interface NSKeyValueCoding {

    Object valueForKey(String key);

    void takeValueForKey(Object value, String key);

    /** Stands for null where null cannot be stored (arrays, dictionaries). */
    Null NullValue = new Null();

    final class Null implements Serializable {
        private static final long serialVersionUID = 1L;

        private Null() {}

        private Object readResolve() {
            return NullValue;
        }

        @Override
        public String toString() {
            return "<null>";
        }
    }

    final class Utility {
        private static final Map<String, Optional<Method>> ACCESSEURS = new ConcurrentHashMap<>();

        private Utility() {}

        public static Object valueForKey(Object objet, String key) {
            if (objet == null) return null;
            if (objet instanceof NSKeyValueCoding) return ((NSKeyValueCoding) objet).valueForKey(key);
            if (objet instanceof Map) return ((Map<?, ?>) objet).get(key);
            Method m = accesseur(objet.getClass(), key);
            try {
                if (m != null) return m.invoke(objet);
                Field f = objet.getClass().getField(key);
                return f.get(objet);
            } catch (NoSuchFieldException e) {
                // An unknown key throws IllegalArgumentException in this stub, unlike WebObjects,
                // which throws NSKeyValueCoding.UnknownKeyException.
                throw new IllegalArgumentException("Clé inconnue '" + key + "' sur " + objet.getClass().getName());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Lecture de '" + key + "' sur " + objet.getClass().getName(), e);
            }
        }

        @SuppressWarnings({ "unchecked", "rawtypes" })
        public static void takeValueForKey(Object objet, Object value, String key) {
            if (objet instanceof NSKeyValueCoding) {
                ((NSKeyValueCoding) objet).takeValueForKey(value, key);
            } else if (objet instanceof Map) {
                ((Map) objet).put(key, value);
            } else if (!appelerModificateur(objet, value, key)) {
                throw new IllegalArgumentException("Clé inconnue '" + key + "' sur " + objet.getClass().getName());
            }
        }

        /** Public no-argument method named key, getKey or isKey (not those of Object), cached per class. */
        public static Method accesseur(Class<?> classe, String key) {
            // Only public methods named key, getKey or isKey are tried here, and the caller then
            // falls back to a public field; WebObjects' default lookup also tries _getKey, _key
            // and _isKey and non-public members.
            return ACCESSEURS.computeIfAbsent(classe.getName() + "#" + key, k -> {
                String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                for (String nom : new String[] { key, "get" + cap, "is" + cap }) {
                    try {
                        Method m = classe.getMethod(nom);
                        if (m.getDeclaringClass() != Object.class && m.getReturnType() != void.class
                                && !Modifier.isStatic(m.getModifiers())) {
                            m.setAccessible(true);
                            return Optional.of(m);
                        }
                    } catch (NoSuchMethodException | RuntimeException e) {
                        // next name
                    }
                }
                return Optional.empty();
            }).orElse(null);
        }

        /** Calls the public one-argument method setKey that accepts value; false if there is none. */
        public static boolean appelerModificateur(Object objet, Object value, String key) {
            // Only a public setKey method is tried in this stub; WebObjects also tries _setKey and
            // then fields.
            String nom = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            for (Method m : objet.getClass().getMethods()) {
                if (m.getName().equals(nom) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())
                        && (value == null ? !m.getParameterTypes()[0].isPrimitive() : accepte(m.getParameterTypes()[0], value))) {
                    try {
                        m.setAccessible(true);
                        m.invoke(objet, value);
                        return true;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Écriture de '" + key + "' sur " + objet.getClass().getName(), e);
                    }
                }
            }
            return false;
        }

        private static boolean accepte(Class<?> type, Object value) {
            if (!type.isPrimitive()) return type.isInstance(value);
            return (type == int.class && value instanceof Integer) || (type == long.class && value instanceof Long)
                    || (type == boolean.class && value instanceof Boolean) || (type == double.class && value instanceof Double);
        }
    }
}
