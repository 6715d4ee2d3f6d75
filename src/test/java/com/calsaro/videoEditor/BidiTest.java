/*
 * Checks the bidi formatter in three ways. It wraps text whose direction opposes the context in
 * Unicode embedding marks. It finds the first and last strong direction of a string. It picks the
 * formatter instance that matches the default locale.
 */
package com.calsaro.videoEditor;

import static app.bidi.TextDirectionFormatter.LTR_INSTANCE;
import static app.bidi.TextDirectionFormatter.RTL_INSTANCE;
import static app.bidi.TextDirectionFormatter.detectFirstStrongDirection;
import static app.bidi.TextDirectionFormatter.detectLastStrongDirection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.bidi.TextDirectionFormatter;
import app.bidi.TextDirectionHeuristic;
import app.bidi.TextDirectionHeuristics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BidiTest {

    /**
     * Every wrap in these tests uses the FIRST_STRONG_LTR heuristic.
     */
    static final TextDirectionHeuristic H = TextDirectionHeuristics.FIRST_STRONG_LTR;

    static String wrap(TextDirectionFormatter f, String s, boolean isolate) {
        // unicodeWrap returns a CharSequence, and String.valueOf turns it into a String so that
        // assertEquals compares contents.
        return String.valueOf(f.unicodeWrap(s, H, isolate));
    }

    @Test
    public void wrapsTextOppositeToTheContext() {
        // In a left-to-right context, right-to-left text is enclosed in U+202B and U+202C, and
        // with isolate true each side also gets U+200E. Text matching the context, such as "hello"
        // here, comes back unchanged.
        assertEquals("\u200E\u202Bשלום\u202C\u200E", wrap(LTR_INSTANCE, "שלום", true));
        assertEquals("\u200E\u202Bمرحبا\u202C\u200E", wrap(LTR_INSTANCE, "مرحبا", true));
        assertEquals("hello", wrap(LTR_INSTANCE, "hello", true));
        assertEquals("\u200F\u202Ahello\u202C\u200F", wrap(RTL_INSTANCE, "hello", true));
        assertEquals("שלום", wrap(RTL_INSTANCE, "שלום", true));
        // With isolate false only the embedding pair is added, with no outer marks on either side.
        assertEquals("\u202Bשלום\u202C", wrap(LTR_INSTANCE, "שלום", false));
        assertEquals("\u202Ahello\u202C", wrap(RTL_INSTANCE, "hello", false));
        assertNull(LTR_INSTANCE.unicodeWrap(null, H, true));
    }

    @Test
    public void detectsFirstAndLastStrongDirection() {
        // Results are -1 for left-to-right, 1 for right-to-left and 0 when no strong character
        // exists. In "abc ש" the first strong letter is a and the last is ש.
        assertEquals(-1, detectFirstStrongDirection("abc ש"));
        assertEquals(1, detectLastStrongDirection("abc ש"));
        assertEquals(1, detectFirstStrongDirection("\u202Bא\u202C"));
        assertEquals(1, detectLastStrongDirection("\u202Bא\u202C"));
        assertEquals(-1, detectFirstStrongDirection("\u202Aa\u202C"));
        assertEquals(-1, detectLastStrongDirection("\u202Aa\u202C"));
        // text after a closed inner embedding takes the outer one's direction
        assertEquals(1, detectFirstStrongDirection("\u202B\u202A\u202Ca\u202C"));
        assertEquals(0, detectFirstStrongDirection("12 !?"));
        assertEquals(0, detectLastStrongDirection("12 !?"));
    }

    @Test
    public void localeInstanceFollowsTheDefaultLocale() {
        Locale saved = Locale.getDefault();
        try {
            // The default locale is global to the JVM, so it is restored in finally even when an
            // assertion fails.
            Locale.setDefault(new Locale("he"));
            assertSame(RTL_INSTANCE, TextDirectionFormatter.getLocaleInstance());
            Locale.setDefault(new Locale("ar"));
            assertSame(RTL_INSTANCE, TextDirectionFormatter.getLocaleInstance());
            Locale.setDefault(Locale.ENGLISH);
            assertSame(LTR_INSTANCE, TextDirectionFormatter.getLocaleInstance());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
