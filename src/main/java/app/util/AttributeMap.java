/*
 * Deprecated AttributeStore holding its values in one public string-keyed map.
 */
package app.util;

import java.util.HashMap;

import attributes.AttributeStore;

@Deprecated
public final class AttributeMap implements AttributeStore {

    public final HashMap<String, Object> values = new HashMap<String, Object>();

}
