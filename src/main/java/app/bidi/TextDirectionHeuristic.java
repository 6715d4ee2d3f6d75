package app.bidi;

/**
 * Decides the direction of a text; the instances are in TextDirectionHeuristics.
 */
public interface TextDirectionHeuristic {
}
