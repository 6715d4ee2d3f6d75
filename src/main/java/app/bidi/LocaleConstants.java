package app.bidi;

import java.util.Locale;

/**
 * Holds locale constants used by the bidi formatter.
 */
public final class LocaleConstants {

    /**
     * Locale with an empty language and an empty country.
     */
    public static final Locale ROOT_LOCALE = new Locale("", "");
}
