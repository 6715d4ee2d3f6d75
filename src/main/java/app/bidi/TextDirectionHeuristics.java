/*
 * Three shared, stateless heuristics built as anonymous subclasses of BaseHeuristic, which adds
 * the isRtl range test to the empty marker interface. Callers that hold them as
 * TextDirectionHeuristic must cast to BaseHeuristic to call isRtl.
 */
package app.bidi;

/**
 * The heuristics TextDirectionFormatter uses: FIRST_STRONG_LTR follows the first character with
 * a strong direction (left to right when there is none); LTR and RTL always give their direction.
 */
public final class TextDirectionHeuristics {

    public static final TextDirectionHeuristic FIRST_STRONG_LTR = new BaseHeuristic() {
        @Override
        public boolean isRtl(CharSequence cs, int start, int count) {
            // Scans cs from start up to start + count. An empty range, or one holding only weak or
            // neutral characters such as digits and spaces, falls through to the final return.
            for (int i = start; i < start + count; i++) {
                // Embedding and override marks count as strong, so a leading right-to-left
                // embedding mark returns true. Example: " 123 abc" stops at 'a' and returns false.
                switch (Character.getDirectionality(cs.charAt(i))) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        return false;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        return true;
                    default:
                        break;
                }
            }
            return false;
        }
    };

    public static final TextDirectionHeuristic LTR = new BaseHeuristic() {
        @Override
        public boolean isRtl(CharSequence cs, int start, int count) {
            // Ignores every argument, so even a null or empty text gives false.
            return false;
        }
    };

    public static final TextDirectionHeuristic RTL = new BaseHeuristic() {
        @Override
        public boolean isRtl(CharSequence cs, int start, int count) {
            // Ignores every argument, so even a null or empty text gives true.
            return true;
        }
    };

    public abstract static class BaseHeuristic implements TextDirectionHeuristic {

        /**
         * True when the count characters from start read right to left.
         */
        public abstract boolean isRtl(CharSequence cs, int start, int count);
    }
}
