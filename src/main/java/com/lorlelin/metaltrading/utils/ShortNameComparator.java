/*
 * Raw Comparator that orders TDQuoteBean objects by short name using a Collator for Locale.CHINA.
 * Any other argument type throws ClassCastException.
 */
package com.lorlelin.metaltrading.utils;

import com.lorlelin.metaltrading.bean.TDQuoteBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ShortNameComparator  implements Comparator {
    public int compare(Object o1, Object o2) {

        int comparator = compareShortNames((TDQuoteBean) o1, (TDQuoteBean) o2);

        return comparator;
    }

    /**
     * Collapses the collator result to -1, 0 or 1. A new Collator is obtained on every comparison.
     */
    public  int compareShortNames(TDQuoteBean t1, TDQuoteBean t2) {
        int i = 0;
        Collator collator = Collator.getInstance(Locale.CHINA);

        if(collator.compare(t1.getShortName(),t2.getShortName())<0){
            i=-1;
        }else if(collator.compare(t1.getShortName(),t2.getShortName())>0){
            i=1;
        }

        return i;
    }


}
