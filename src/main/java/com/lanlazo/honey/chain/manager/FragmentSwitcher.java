/*
 * Switches which fragment fills one container, using a position-to-fragment map and a per-position
 * transition mode registered through addFragment. selectFragment moves currentIndex and then
 * either replaces the container content or shows the chosen fragment and hides the rest. Each
 * show, hide or replace is a separate transaction. Fragments are tagged with their position as
 * text, which lets a fragment be found in the FragmentManager again.
 */
package com.lanlazo.honey.chain.manager;

import android.content.Context;
import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

public class FragmentSwitcher {
    private FragmentManager fragmentManager;
    private Map<Integer, Fragment> fragments;
    private SparseIntArray transitionTypes;
    private int containerId;
    private int currentIndex;
    /**
     * Set true and never changed, so commitTransaction always uses commitAllowingStateLoss, which
     * does not throw after the host's state has been saved.
     */
    private boolean commitAllowingStateLoss = true;

    public FragmentSwitcher(Context context, int containerId, FragmentManager fragmentManager) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
        this.fragments = new HashMap<>();
        this.transitionTypes = new SparseIntArray();
    }

    private void commitTransaction(FragmentTransaction transaction) {
        if (commitAllowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Does nothing when no fragment is registered at position; otherwise the replace clears the
     * container and tags the new fragment with the position text.
     */
    private void replaceFragment(int position) {
        if (fragments != null && fragments.get(position) != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragments.get(position), position + "");
            commitTransaction(transaction);
        }
    }

    private void hideOtherFragments(int position) {
        if (fragments == null) {
            return;
        }

        for (Map.Entry<Integer, Fragment> entry : fragments.entrySet()) {
            if (entry.getValue() != null) {
                // The Integer key is unboxed here, so values are compared, not references.
                if (entry.getKey() == position) {
                    showFragment(entry.getKey(), entry.getValue());
                } else {
                    hideFragment(entry.getValue());
                }
            } else {
                // A null map value falls back to the fragment already attached under the position
                // tag, for example tag "2" for key 2.
                Fragment fragment = fragmentManager.findFragmentByTag(entry.getKey() + "");
                if (fragment != null) {
                    if (entry.getKey() == position) {
                        showFragment(entry.getKey(), fragment);
                    } else {
                        hideFragment(fragment);
                    }
                }
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * A fragment that is not yet attached is first added under its key as tag, all in the same
     * transaction.
     */
    public void showFragment(int key, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction
                    .add(containerId, fragment, key + "")
                    .show(fragment);
        }
        commitTransaction(transaction);
    }

    /**
     * Registers without committing anything; a later call with the same position overwrites both
     * the fragment and its mode.
     */
    public void addFragment(int position, Fragment fragment, int transitionType) {
        fragments.put(position, fragment);
        transitionTypes.put(position, transitionType);
    }

    public void hideFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        commitTransaction(transaction);
    }

    /**
     * Returns false only when index is already current and its fragment is attached. A negative or
     * unregistered index returns true and changes nothing. A mode other than 256 or 512, including
     * the 0 that SparseIntArray.get gives for a missing key, moves currentIndex but touches no
     * fragment.
     */
    public boolean selectFragment(int index) {
        if (index < 0 || fragments.get(index) == null) {
            return true;
        }

        if (currentIndex == index && fragments.get(index).isAdded()) {
            return false;
        }
        currentIndex = index;

        // 256: replace the container content, 512: show the selected fragment and hide the others
        int transitionType = transitionTypes.get(index);
        switch (transitionType) {
            case 256:
                replaceFragment(index);
                break;
            case 512:
                hideOtherFragments(index);
                break;
        }
        return true;
    }
}
