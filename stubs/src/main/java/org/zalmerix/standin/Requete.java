// Stand-in for a request of the WebObjects distribution channel (EODistributedObjectStore -> application server):
// a fetch of an entity's rows, a save of changes, or the invocation of a remote session method.
package org.zalmerix.standin;

import java.io.Serializable;
import java.util.ArrayList;

public class Requete implements Serializable {
    private static final long serialVersionUID = 1L;
    /** "fetch", "save" or "invoke". */
    public String operation;
    /** fetch: entity name. */
    public String entite;
    /** save: the changes, in order. */
    public ArrayList<Modification> modifications;
    /** invoke: "session" or "session.remoteCallEditions", method name and arguments. */
    public String chemin;
    public String methode;
    public Object[] arguments;
}
