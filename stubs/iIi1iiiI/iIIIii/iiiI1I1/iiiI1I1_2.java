/*
 * Stand-in for the obfuscated copy of androidx's Fragment that the web fragment extends:
 * a thin class under the called name that hands everything on to the real androidx.fragment.app.Fragment.
 */
package iIi1iiiI.iIIIii.iiiI1I1;

import androidx.fragment.app.Fragment;

public class iiiI1I1_2 extends Fragment {
}
