// Stand-in for one change sent by EOEditingContext.saveChanges through the distribution channel.
package org.zalmerix.standin;

import java.io.Serializable;
import java.util.HashMap;

public class Modification implements Serializable {
    private static final long serialVersionUID = 1L;
    /** "insert", "update" or "delete". */
    public String type;
    public String entite;
    /** Primary key value; null on insert (the server takes the next value of the table's sequence). */
    public Object cle;
    /** Attribute key -> value (update: only the changed keys). */
    public HashMap<String, Object> valeurs = new HashMap<>();
}
