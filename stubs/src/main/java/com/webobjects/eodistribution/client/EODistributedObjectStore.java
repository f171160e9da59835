// Stand-in for WebObjects' EODistributedObjectStore: the client's channel to the application server
// (org.zalmerix.standin.Canal, POST <applicationURL>/wo): rows of an entity, saving changes, and remote
// session methods. An error reported by the server is thrown here as a RuntimeException with its message.
package com.webobjects.eodistribution.client;

import java.util.ArrayList;
import java.util.HashMap;

import org.zalmerix.standin.Canal;
import org.zalmerix.standin.Modification;
import org.zalmerix.standin.Reponse;
import org.zalmerix.standin.Requete;

import com.webobjects.eocontrol.EOEditingContext;

public class EODistributedObjectStore {
    private final String applicationURL;

    public EODistributedObjectStore(String applicationURL) {
        this.applicationURL = applicationURL;
    }

    /** Calls method on the server object at keyPath ("session", "session.remoteCallEditions"); the types are not sent. */
    public Object invokeRemoteMethodWithKeyPath(EOEditingContext editingContext, String keyPath, String method, Class[] types,
            Object[] arguments, boolean pushChanges) {
        Requete r = new Requete();
        r.operation = "invoke";
        r.chemin = keyPath;
        r.methode = method;
        r.arguments = arguments == null ? new Object[0] : arguments;
        return envoyer(r);
    }

    /** Stand-in plumbing for EOEditingContext: all rows of the entity, keyed by attribute. */
    @SuppressWarnings("unchecked")
    public ArrayList<HashMap<String, Object>> lignes(String entite) {
        Requete r = new Requete();
        r.operation = "fetch";
        r.entite = entite;
        return (ArrayList<HashMap<String, Object>>) envoyer(r);
    }

    /** Stand-in plumbing for EOEditingContext: saves the changes in one transaction; the primary key of each. */
    @SuppressWarnings("unchecked")
    public ArrayList<Object> enregistrer(ArrayList<Modification> modifications) {
        Requete r = new Requete();
        r.operation = "save";
        r.modifications = modifications;
        return (ArrayList<Object>) envoyer(r);
    }

    private Object envoyer(Requete r) {
        Reponse reponse = Canal.envoyer(applicationURL, r);
        if (reponse.erreur != null) throw new RuntimeException(reponse.erreur);
        return reponse.resultat;
    }
}
