/*
 * Holds four public float measurements for the floating action button and its cradle, on top of
 * BaseState.
 */
package app.bottombar;

import state.BaseState;

public class BottomBarState extends BaseState implements Cloneable {
    public float fabDiameter;
    public float cradleMargin;
    public float cradleHorizontalOffset;
    public float cradleVerticalOffset;
}
