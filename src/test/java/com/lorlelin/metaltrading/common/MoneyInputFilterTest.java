/*
 * Builds an EditText whose only filter is MoneyInputFilter and feeds it keys in three ways:
 * appended one character at a time, composed through an InputConnection, or appended as one
 * string. Each assertion checks the text the filter left.
 */
package com.lorlelin.metaltrading.common;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trade amount field's rules: digits, one dot, two decimals, no leading zero, a maximum. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputFilterTest {

    /**
     * Every case passes 0 except the last one of the first test, and those results show no cap at
     * work.
     */
    private EditText field(double max) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setFilters(new InputFilter[]{new MoneyInputFilter(max)});
        return e;
    }

    private String type(EditText e, String keys) {
        for (char c : keys.toCharArray()) {
            // Each append is a one-character insertion at the end, so the filter judges it against
            // the text typed so far.
            e.getText().append(String.valueOf(c));
        }
        return e.getText().toString();
    }

    /** Types as an input method that composes each key hands it in: not as a String. */
    private String compose(EditText e, String keys) {
        InputConnection ic = e.onCreateInputConnection(new EditorInfo());
        for (char c : keys.toCharArray()) {
            ic.setComposingText(String.valueOf(c), 1);
            ic.finishComposingText();
        }
        return e.getText().toString();
    }

    @Test
    public void keepsAWellFormedAmountAndRefusesWhatBreaksTheRules() {
        assertEquals("12.34", type(field(0), "12.345"));
        assertEquals("1.5", type(field(0), "1..5"));
        // "05.5": the 5 after a leading 0 is refused, then ".5" follows, leaving "0.5".
        assertEquals("0.5", type(field(0), "05.5"));
        assertEquals("12", type(field(0), ".1a2"));
        // With max 100, "10" stands, and the final 1 would make 101, so it is refused.
        assertEquals("10", type(field(100), "101"));
    }

    @Test
    public void appliesTheDotRulesToComposedKeysAndPastedText() {
        assertEquals("1.5", compose(field(0), "1..5"));
        assertEquals("0.5", compose(field(0), "0.5"));
        EditText pasted = field(0);
        pasted.getText().append("1.2.");
        // The whole four-character insertion with two dots is refused, so nothing is kept.
        assertEquals("", pasted.getText().toString());
    }
}
