/*
 * Holds the drawable resource ids of the three age-tips images, one for each mode.
 */
package sdk.agreement;

import com.welrovan.R;

public final class NetworkMonitor {
    public static final int ageTipsMode1 = R.drawable.agreement_age_tips_1;
    public static final int ageTipsMode2 = R.drawable.agreement_age_tips_2;
    public static final int ageTipsMode3 = R.drawable.agreement_age_tips_3;
}
