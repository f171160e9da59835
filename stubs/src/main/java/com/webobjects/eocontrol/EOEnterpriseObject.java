// Stand-in for WebObjects' EOEnterpriseObject: what the program uses of an enterprise object through this type
// (EOGenericRecord is the one implementation).
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSKeyValueCodingAdditions;

public interface EOEnterpriseObject extends NSKeyValueCodingAdditions {

    EOEditingContext editingContext();

    String entityName();

    Object storedValueForKey(String key);

    void takeStoredValueForKey(Object value, String key);
}
