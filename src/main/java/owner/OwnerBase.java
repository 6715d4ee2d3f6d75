package owner;

/**
 * Common base of the owner interfaces.
 */
public interface OwnerBase {
}
