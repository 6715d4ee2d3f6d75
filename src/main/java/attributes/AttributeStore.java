package attributes;

/**
 * Marks a holder of named attributes.
 */
public interface AttributeStore {
}
