/*
 * Wraps text in Unicode bidirectional control characters so that it keeps its own direction inside
 * a left-to-right or right-to-left context, and finds the first or last strong direction in a
 * text. The two direction scans move through the text with TextScanner one code point at a time:
 * forward inline, or backward through previousDirectionality, using a cached directionality table
 * for low code points. unicodeWrap combines a heuristic's RTL verdict with those scans to choose
 * embedding characters and leading or trailing LRM/RLM marks. Instances are immutable.
 * LTR_INSTANCE and RTL_INSTANCE are shared, and getLocaleInstance picks one of them from the
 * default locale's layout direction.
 */
package app.bidi;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class TextDirectionFormatter {

    public static final TextDirectionHeuristic DEFAULT_HEURISTIC;
    public static final String LRM_STRING;
    public static final TextDirectionFormatter LTR_INSTANCE;
    public static final String RLM_STRING;
    public static final TextDirectionFormatter RTL_INSTANCE;
    /**
     * Bit tested in unicodeWrap to allow a leading mark on isolated text; both shared instances
     * set it.
     */
    private static final int FLAG_STEREO_RESET = 2;

    static {
        // Stored on the shared instances, but unicodeWrap uses the heuristic passed to it rather
        // than the heuristic field.
        DEFAULT_HEURISTIC = TextDirectionHeuristics.FIRST_STRONG_LTR;
        // U+200E LEFT-TO-RIGHT MARK and U+200F RIGHT-TO-LEFT MARK are invisible strong characters
        // placed around isolated text.
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        LTR_INSTANCE = new TextDirectionFormatter(false, FLAG_STEREO_RESET, DEFAULT_HEURISTIC);
        RTL_INSTANCE = new TextDirectionFormatter(true, FLAG_STEREO_RESET, DEFAULT_HEURISTIC);
    }

    /**
     * Direction of the surrounding text, which unicodeWrap compares against the text's own
     * direction.
     */
    public final boolean isRtlContext;
    public final int flags;
    public final TextDirectionHeuristic heuristic;


    /**
     * Scans forward for the first character with strong directionality, taking embeddings
     * and overrides into account.
     *
     * @param cs the text content to evaluate
     * @return -1 for left-to-right, 1 for right-to-left, 0 if unknown
     */
    public static int detectFirstStrongDirection(CharSequence cs) {
        TextScanner scanner = new TextScanner(cs, false);
        scanner.index = 0;

        // level counts open embeddings and overrides (LRE/LRO/RLE/RLO raise it, PDF lowers it),
        // firstNonEmptyLevel holds the level of the character that ended the scan, and
        // levelDirection is the direction of the latest initiator, or 0 after a PDF.
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;

        // Stops at the end of the text or once a character inside an embedding has been found; at
        // level 0 only strong characters end the scan.
        while (scanner.index < scanner.length && firstNonEmptyLevel == 0) {
            byte dir;
            scanner.lastChar = scanner.text.charAt(scanner.index);
            // A high surrogate starts a pair, so codePointAt yields the full supplementary code
            // point and charCount advances by 2, or by 1 for a lone surrogate.
            if (Character.isHighSurrogate(scanner.lastChar)) {
                int codePoint = Character.codePointAt(scanner.text, scanner.index);
                scanner.index += Character.charCount(codePoint);
                dir = Character.getDirectionality(codePoint);
            } else {
                scanner.index++;
                // Characters below 0x700 come from the precomputed table, which saves a library
                // lookup per character.
                dir = scanner.lastChar < TextScanner.DIR_TYPE_CACHE_SIZE
                    ? TextScanner.DIR_TYPE_CACHE[scanner.lastChar]
                    : Character.getDirectionality(scanner.lastChar);
            }
            // Values are Character.DIRECTIONALITY_* constants: 0 LTR, 1 RTL, 2 Arabic RTL, 9
            // boundary neutral, 14/15 LRE/LRO, 16/17 RLE/RLO, 18 PDF.
            switch (dir) {
                case 0:
                    // A strong character outside any embedding decides the result at once.
                    if (level == 0) {
                        return -1;
                    }
                    firstNonEmptyLevel = level;
                    break;
                case 1:
                case 2:
                    if (level == 0) {
                        return 1;
                    }
                    firstNonEmptyLevel = level;
                    break;
                // Boundary neutrals are skipped without ending the scan.
                case 9:
                    break;
                case 14:
                case 15:
                    level++;
                    levelDirection = -1;
                    break;
                case 16:
                case 17:
                    level++;
                    levelDirection = 1;
                    break;
                // An unmatched PDF takes level below zero, so strong characters after it are not
                // at level 0 and end the loop instead of returning.
                case 18:
                    level--;
                    levelDirection = 0;
                    break;
                default:
                    // Any other type, neutrals and numbers included, ends the scan only when it
                    // sits inside an embedding.
                    firstNonEmptyLevel = level;
                    break;
            }
        }
        // Empty text, or text with only neutrals at level 0, gives 0.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // With no PDF after the last initiator, that initiator directly encloses the found
        // character, so RLE followed by 'a' gives 1.
        if (levelDirection != 0) {
            return levelDirection;
        }
        // Scan backwards to the embedding that contains the first non-empty text
        while (scanner.index > 0) {
            // Walking back, a PDF reopens a level and an initiator closes one; the initiator met
            // when level equals firstNonEmptyLevel is the enclosing one. For LRE RLE PDF 'a', the
            // forward scan ends at level 1 with levelDirection 0; backward, the PDF makes level 2,
            // the RLE lowers it to 1, and the LRE matches and returns -1.
            switch (scanner.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == level) {
                        return -1;
                    }
                    level--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == level) {
                        return 1;
                    }
                    level--;
                    break;
                case 18:
                    level++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Scans backward for the last character with strong directionality, taking embeddings
     * and overrides into account.
     *
     * @param cs the text content to evaluate
     * @return -1 for left-to-right, 1 for right-to-left, 0 if unknown
     */
    public static int detectLastStrongDirection(CharSequence cs) {
        TextScanner scanner = new TextScanner(cs, false);
        // Starts past the last char; each previousDirectionality call lowers index by one code
        // point, so the loop ends at index 0.
        scanner.index = scanner.length;

        int level = 0;
        // Set only once, for the character nearest the end found inside an embedding; 0 means none
        // has been seen yet.
        int lastNonEmptyLevel = 0;

        while (scanner.index > 0) {
            byte direction = scanner.previousDirectionality();

            switch (direction) {
                case 0:
                    // A strong character outside any embedding decides the result.
                    if (level == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = level;
                    }
                    break;
                case 1:
                case 2:
                    if (level == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = level;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    // Going backward, an initiator closes a level and gives the answer if it
                    // encloses the last content. While lastNonEmptyLevel is still 0, an initiator
                    // reached at level 0 also returns, so text ending in RLE gives 1.
                    if (lastNonEmptyLevel == level) {
                        return -1;
                    }
                    level--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == level) {
                        return 1;
                    }
                    level--;
                    break;
                case 18:
                    // A PDF seen backward opens a level. For 'x' RLE 'y' PDF, the PDF sets level
                    // 1, 'y' records lastNonEmptyLevel 1, and the RLE matches and returns 1.
                    level++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = level;
                    }
                    break;
            }
        }

        // Empty text, or only neutrals outside embeddings, gives 0.
        return 0;
    }

    /**
     * Returns a shared instance, the RTL one when the default locale lays out right to left; the
     * locale is read at each call.
     */
    public static TextDirectionFormatter getLocaleInstance() {
        Locale locale = Locale.getDefault();
        boolean rtlContext = TextUtils.getLayoutDirectionFromLocale(locale)
            ==
            View.LAYOUT_DIRECTION_RTL;
        return rtlContext ? RTL_INSTANCE : LTR_INSTANCE;
    }

    /**
     * Enforce the provided text direction on the given CharSequence using bidirectional Unicode
     * control characters.
     *
     * @param csl The CharSequence to wrap
     * @param isolate Whether or not isolate the CharSequence
     * @return the wrapped input CharSequence if the text direction may be opposite to the context
     */
    public CharSequence unicodeWrap(CharSequence csl, TextDirectionHeuristic heuristic,
        boolean isolate) {
        // Null input returns null before the heuristic is used.
        if (csl == null) {
            return null;
        }
        // heuristic must be a TextDirectionHeuristics.BaseHeuristic or the cast throws
        // ClassCastException; its isRtl verdict over the whole text drives every later choice.
        final boolean trusted =
            ((TextDirectionHeuristics.BaseHeuristic) heuristic).isRtl(csl, 0, csl.length());

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // A leading mark is considered only for isolated text and only when this formatter has
        // FLAG_STEREO_RESET.
        if ((flags & FLAG_STEREO_RESET) != 0 && isolate) {
            TextDirectionHeuristic oppHeuristic = trusted ? TextDirectionHeuristics.RTL
                : TextDirectionHeuristics.LTR;

            // The opposite heuristic is RTL when trusted is true and LTR otherwise. In an LTR
            // context, LRM is added if its isRtl is true or the first strong direction is 1. In an
            // RTL context, RLM is added if its isRtl is false or the first strong direction is -1.
            // Otherwise nothing is added.
            final boolean oppTrusted =
                ((TextDirectionHeuristics.BaseHeuristic) oppHeuristic).isRtl(csl, 0, csl.length());
            // A mark is added when the start of the text may differ from the context direction
            ssb.append(!isRtlContext && (oppTrusted
                || detectFirstStrongDirection(csl) == 1)
                ? LRM_STRING
                : isRtlContext && (!oppTrusted || detectFirstStrongDirection(csl) == -1)
                    ? RLM_STRING
                    : "");
        }
        // Text whose direction matches the context is appended as is; otherwise it is wrapped in
        // RLE (U+202B) or LRE (U+202A) and closed with PDF (U+202C). For example, in LTR_INSTANCE
        // with isRtl true, the result is RLE, text, PDF.
        if (trusted == isRtlContext) {
            ssb.append(csl);
        } else {
            ssb.append(trusted ? '\u202B' : '\u202A');
            ssb.append(csl);
            ssb.append('\u202C');
        }
        // Without isolation no trailing mark is added; for isolated calls the trailing mark below
        // is chosen without testing flags.
        if (!isolate) {
            return ssb;
        }
        TextDirectionHeuristic oppHeuristic = trusted ? TextDirectionHeuristics.RTL
            : TextDirectionHeuristics.LTR;

        final boolean oppTrusted =
            ((TextDirectionHeuristics.BaseHeuristic) oppHeuristic).isRtl(csl, 0, csl.length());
        // A mark is added when the end of the text may differ from the context direction
        String mark = "";
        // Follows the same rule as the leading mark, using the last strong direction instead of
        // the first.
        if (!isRtlContext && (oppTrusted || detectLastStrongDirection(csl) == 1)) {
            mark = LRM_STRING;
        } else if (isRtlContext && (!oppTrusted || detectLastStrongDirection(csl) == -1)) {
            mark = RLM_STRING;
        }
        ssb.append(mark);
        // The result is a SpannableStringBuilder, so spans from a Spanned input are carried into
        // it.
        return ssb;
    }

    /**
     * All fields are final, so one instance can be shared across callers.
     */
    public TextDirectionFormatter(boolean isRtlContext, int flags,
        TextDirectionHeuristic heuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.heuristic = heuristic;
    }

    /**
     * Cursor over a CharSequence: index is a position in chars and lastChar is the last char read;
     * both are public so the outer class's static scans can drive them directly.
     */
    public static class TextScanner {

        public static final byte[] DIR_TYPE_CACHE;
        /**
         * Covers code points 0 to 0x6FF; higher chars go through Character.getDirectionality.
         */
        private static final int DIR_TYPE_CACHE_SIZE = 0x700;

        static {
            DIR_TYPE_CACHE = new byte[DIR_TYPE_CACHE_SIZE];
            for (int i = 0; i < DIR_TYPE_CACHE_SIZE; i++) {
                TextScanner.DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        public int index;
        public char lastChar;
        public final int length;
        public final CharSequence text;

        public TextScanner(CharSequence text, boolean unusedFlag) {
            this.text = text;
            // length is read once, so the text must not change length while a scan is running.
            this.length = text.length();
        }

        /**
         * Get the Unicode directionality of the character before the current position,
         * and decrement the position by the number of javachars that represent that character.
         *
         * @return the Unicode directionality of the character before the current position
         */
        public byte previousDirectionality() {
            // Requires index > 0, because charAt(-1) throws; both callers loop only while index >
            // 0.
            lastChar = text.charAt(index - 1);
            // A low surrogate ends a pair; codePointBefore joins it with a preceding high
            // surrogate and index drops by 2, or by 1 if it stands alone.
            if (Character.isLowSurrogate(lastChar)) {
                int codePoint = Character.codePointBefore(text, index);
                index -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                --index;

                return
                    lastChar < DIR_TYPE_CACHE_SIZE
                        ? TextScanner.DIR_TYPE_CACHE[lastChar]
                        : Character.getDirectionality(lastChar);
            }


        }


    }
}
