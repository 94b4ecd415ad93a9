/*
 * Wraps adding or replacing a fragment in a container view in a single committed transaction,
 * doing nothing when the manager or fragment is null.
 */
package com.tuya.social.amazon;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentManagerUtil {

    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        // A null manager or fragment returns silently instead of throwing, so callers get no
        // signal that nothing was added.
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction rather than running it at once, and it throws if the
        // activity state has already been saved.
        transaction.commit();
    }

    public static void replaceFragmentInActivity(FragmentManager fragmentManager,
                                                 Fragment fragment, int frameId) {
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment);
        transaction.commit();
    }

}
