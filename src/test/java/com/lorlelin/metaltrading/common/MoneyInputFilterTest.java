package com.lorlelin.metaltrading.common;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trade amount field's rules: digits, one dot, two decimals, no leading zero, a maximum. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    private EditText field(double max) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setFilters(new InputFilter[]{new MoneyInputFilter(max)});
        return e;
    }

    private String type(EditText e, String keys) {
        for (char c : keys.toCharArray()) {
            e.getText().append(String.valueOf(c));
        }
        return e.getText().toString();
    }

    @Test
    public void keepsAWellFormedAmountAndRefusesWhatBreaksTheRules() {
        assertEquals("12.34", type(field(0), "12.345"));
        assertEquals("1.5", type(field(0), "1..5"));
        assertEquals("0.5", type(field(0), "05.5"));
        assertEquals("12", type(field(0), ".1a2"));
        assertEquals("10", type(field(100), "101"));
    }
}
