// Stand-in for WebObjects' EOFetchSpecification: entity, qualifier, sort orderings and limit of a fetch.
// The editing context reads all the entity's rows and applies these on the client; objects are unique per key
// (so distinct is implied), relationships are read when first used (no prefetching needed), there are no
// sub-entities (deep is implied), and a fetch always refreshes the objects that have no local changes.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

public class EOFetchSpecification {
    private final String entityName;
    private final EOQualifier qualifier;
    private final NSArray<EOSortOrdering> sortOrderings;
    private int fetchLimit;

    public EOFetchSpecification(String entityName, EOQualifier qualifier, NSArray<EOSortOrdering> sortOrderings) {
        this.entityName = entityName;
        this.qualifier = qualifier;
        this.sortOrderings = sortOrderings;
    }

    public String entityName() {
        return entityName;
    }

    public EOQualifier qualifier() {
        return qualifier;
    }

    public NSArray<EOSortOrdering> sortOrderings() {
        return sortOrderings;
    }

    public int fetchLimit() {
        return fetchLimit;
    }

    /** 0: no limit. */
    public void setFetchLimit(int fetchLimit) {
        this.fetchLimit = fetchLimit;
    }

    public void setIsDeep(boolean deep) {
    }

    public void setUsesDistinct(boolean distinct) {
    }

    public void setPrefetchingRelationshipKeyPaths(NSArray keyPaths) {
    }

    public void setRefreshesRefetchedObjects(boolean refresh) {
    }
}
