package com.realname;

import android.widget.TextView;

import com.agecheck.AgeStore;
import com.welrovan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The real-name screen refuses what the validator does not pass. The validator's patterns, weights and check
 * characters are hidden strings (empty under the stand-in decoders), so here it passes no number at all:
 * a well-formed number is refused too, and the gate stays shut.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    @Test
    public void idNumbersAreCheckedAndRefusedOnesAreNotStored() {
        RealNameActivity activity = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        TextView result = activity.findViewById(R.id.tv_real_name_result);

        assertFalse("no name", activity.submit("", "11010519491231002X"));
        assertEquals(activity.getString(R.string.real_name_name_missing), result.getText().toString());

        assertFalse("wrong length", activity.submit("Li Lei", "1101051949123100"));
        assertFalse("wrong check digit", activity.submit("Li Lei", "110105194912310021"));
        assertFalse("bad date", activity.submit("Li Lei", "110105194913310027"));
        assertFalse("bad region", activity.submit("Li Lei", "990105194912310020"));
        assertEquals(activity.getString(R.string.real_name_refused), result.getText().toString());
        // A number that is valid by the national standard: refused while the validator's rules are hidden.
        assertFalse("valid number, hidden rules", activity.submit("Li Lei", "11010519491231002X"));

        assertEquals("nothing stored", "0", AgeStore.readAge());
        assertFalse(activity.isFinishing());
    }
}
