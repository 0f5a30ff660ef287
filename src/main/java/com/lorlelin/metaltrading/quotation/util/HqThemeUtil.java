/*
 * Chooses theme colors from the global HqMyApplication.themeType: 0 gives the light palette and
 * any other value gives the dark one. Most getters return parsed color ints, but two return
 * resource IDs.
 */
package com.lorlelin.metaltrading.quotation.util;

import android.graphics.Color;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.quotation.application.HqMyApplication;

public class HqThemeUtil {

    /**
     * Six-digit hex strings parse to fully opaque colors.
     */
    public static int getTitleBgColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#2d3035");
    }

    public static int getTitleTextColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#000000") : Color.parseColor("#ffffff");
    }

    public static int getMainBgColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#000000");
    }

    public static int getItemNameColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#1d1d1d") : Color.parseColor("#ffffff");
    }

    /**
     * Returns a drawable resource ID for a list selector, not a color, so use it with
     * setBackgroundResource.
     */
    public static int getItemBgColde(){
        return HqMyApplication.themeType == 0 ? R.drawable.hqwhite_list_selector_style : R.drawable.hqblack_list_selector_style;
    }

    public static int getDividerColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#DEE3E6") : Color.parseColor("#BAB9B9");
    }

    public static int getAnimationTabBgColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#1C2023");
    }

    /**
     * Returns a color-selector resource ID; load it as a ColorStateList rather than using it as a
     * color int.
     */
    public static int getAnimationTabTextColde(){
        return HqMyApplication.themeType == 0 ? R.color.hqwhite_animation_tab_text_selector : R.color.hqblack_animation_tab_text_selector;
    }


    public static int getPriceBgColde(){
        return HqMyApplication.themeType == 0 ? Color.parseColor("#ffffff") : Color.parseColor("#0e1316");
    }
}
