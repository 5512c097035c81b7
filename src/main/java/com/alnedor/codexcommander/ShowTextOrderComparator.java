/*
 * Sorts strings by their position in a given order list.
 */
package com.alnedor.codexcommander;

import java.util.ArrayList;
import java.util.Comparator;

class ShowTextOrderComparator implements Comparator {
    final ArrayList order;
    final ShowTextActivity activity;

    ShowTextOrderComparator(ShowTextActivity activity, ArrayList order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            String s1 = (String) a;
            String s2 = (String) b;

            // indexOf returns -1 for a string not in the list, so such items sort first; with
            // order [A, B], compare(B, A) gives 1.
            int index1 = order.indexOf(s1);
            int index2 = order.indexOf(s2);

            return index1 == index2 ? 0 : (index1 > index2 ? 1 : -1);
        } catch (Exception ex) {
            // A non-String argument ends in the catch, which treats the pair as equal.
            return 0;
        }
    }
}
