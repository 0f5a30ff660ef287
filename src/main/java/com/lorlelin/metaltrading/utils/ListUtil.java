package com.lorlelin.metaltrading.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {

    /**
     * A copy of the list without null entries and without repeated entries (by equals); the
     * first occurrence keeps its place. A null list gives an empty one.
     */
    public static <T> List<T> filter(List<T> list) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        LinkedHashSet<T> seen = new LinkedHashSet<>();
        for (T item : list) {
            if (item != null && seen.add(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
