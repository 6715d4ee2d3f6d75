/*
 * Declares an owner type that exposes the AndroidX back-press dispatcher to its callers.
 */
package app.back;

import androidx.activity.OnBackPressedDispatcher;

import owner.OwnerBase;

public interface BackPressedOwner extends OwnerBase {

    OnBackPressedDispatcher getBackPressedDispatcher();
}
