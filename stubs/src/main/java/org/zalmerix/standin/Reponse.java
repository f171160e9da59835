// Stand-in for the answer of the WebObjects distribution channel: the result, or the server-side error message.
package org.zalmerix.standin;

import java.io.Serializable;

public class Reponse implements Serializable {
    private static final long serialVersionUID = 1L;
    public Object resultat;
    /** Message of the server-side exception; null on success. */
    public String erreur;
}
