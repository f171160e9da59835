// Stand-in for the HTTP transport of the WebObjects distribution channel: POST <applicationURL>/wo, Java-serialised.
package org.zalmerix.standin;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the Java-serialised request to the URL, minus any trailing slash, plus "/wo". A non-200
 * status or an I/O failure becomes IllegalStateException.
 */
public final class Canal {
    private Canal() {}

    public static Reponse envoyer(String applicationURL, Requete r) {
        String base = applicationURL.endsWith("/") ? applicationURL.substring(0, applicationURL.length() - 1) : applicationURL;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/wo").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-java-serialized-object");
            try (ObjectOutputStream out = new ObjectOutputStream(c.getOutputStream())) {
                out.writeObject(r);
            }
            if (c.getResponseCode() != 200)
                throw new IllegalStateException("serveur " + base + " : HTTP " + c.getResponseCode());
            try (ObjectInputStream in = new ObjectInputStream(c.getInputStream())) {
                return (Reponse) in.readObject();
            }
        } catch (java.io.IOException | ClassNotFoundException e) {
            throw new IllegalStateException("serveur " + base + " injoignable : " + e.getMessage(), e);
        }
    }
}
