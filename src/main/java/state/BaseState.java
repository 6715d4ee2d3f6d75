package state;

/**
 * Common base of the app's state holders.
 */
public class BaseState {
}
