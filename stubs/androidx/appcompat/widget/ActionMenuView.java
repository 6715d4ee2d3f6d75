/* Stand-in for appcompat's ActionMenuView (its AAR needs generated resource classes this build does not make). */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of a bar's menu items.
 */
public class ActionMenuView extends LinearLayout {

    public ActionMenuView(Context context) {
        super(context);
    }
}
