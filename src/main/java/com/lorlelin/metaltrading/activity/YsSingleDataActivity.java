/*
 * Shows one content fragment on its own screen, chosen by the integer intent extra
 * "Ys_Data_single". onCreate sets the layout and opens a single fragment transaction. For codes 1,
 * 2, 3, 4 and 8 it replaces the layout_rootview container with a new fragment of the matching type
 * and commits. Any other code leaves the container empty and the transaction uncommitted.
 * getTitleText only defers to BaseActivity.
 */
package com.lorlelin.metaltrading.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorlelin.metaltrading.R;
import com.lorlelin.metaltrading.fragment.CalendarFragment;
import com.lorlelin.metaltrading.fragment.DeferredDirectionFragment;
import com.lorlelin.metaltrading.fragment.GoldReferenceFragment;
import com.lorlelin.metaltrading.fragment.InvestmentCollegeFragment;
import com.lorlelin.metaltrading.fragment.RealTimeFragment;

public class YsSingleDataActivity extends BaseActivity {

    private int dataType;
    FragmentManager fragmentManager;
    /**
     * Kept in a field but used only inside onCreate; a FragmentTransaction can be committed only
     * once.
     */
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_data);

        // Defaults to 1, so an intent without the extra shows GoldReferenceFragment.
        dataType = getIntent().getIntExtra("Ys_Data_single", 1);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (dataType) {
            case 1:
                GoldReferenceFragment goldReferenceFragment = new GoldReferenceFragment();
                // replace removes whatever fragments are already in the container, so a recreated
                // activity swaps in the new fragment instead of stacking a second one.
                fragmentTransaction.replace(R.id.layout_rootview, goldReferenceFragment);
                fragmentTransaction.commit();
                break;
            case 2:
                RealTimeFragment realTimeFragment = new RealTimeFragment();
                fragmentTransaction.replace(R.id.layout_rootview, realTimeFragment);
                fragmentTransaction.commit();
                break;
            case 3:
                CalendarFragment calendarFragment = new CalendarFragment();
                fragmentTransaction.replace(R.id.layout_rootview, calendarFragment);
                fragmentTransaction.commit();
                break;
            case 4:
                DeferredDirectionFragment deferredDirectionFragment = new DeferredDirectionFragment();
                fragmentTransaction.replace(R.id.layout_rootview, deferredDirectionFragment);
                fragmentTransaction.commit();
                break;
            // Codes 5 to 7 have no case, so they fall through to nothing.
            case 8:
                InvestmentCollegeFragment investmentCollegeFragment = new InvestmentCollegeFragment();
                fragmentTransaction.replace(R.id.layout_rootview, investmentCollegeFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return super.getTitleText();
    }
}
