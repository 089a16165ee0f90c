/*
 * Declares a factory that returns a support Fragment for an int pos.
 */
package com.lorvafen.azb.lease.fragment;

import android.support.v4.app.Fragment;

public interface LeaseFragmentCreator {
    Fragment createFragment(int pos);
}
