/*
 * Stores byte arrays and ints in MmkvStore under names chosen by numeric slot. Byte arrays are
 * written as hex text through DeviceInfoHelper and turned back into bytes on read; ints are stored
 * as they are. Each method maps the slot to a key name in its own switch, decoding it through
 * StringDecoder or StringCipher. Any slot a switch does not list is ignored or gets a default.
 * prepare does nothing.
 */
package app.prefs.keys;

import app.storage.util.MmkvStore;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.content.Context;

import com.device.info.DeviceInfoHelper;

/**
 * Maps numeric slots to stored byte arrays and ints.
 */
public final class PrefKeys {

    /**
     * Slots 19, 20, 21, 22, 24 and 25 hold byte arrays, and slots 12 and 23 hold ints. Slots 15
     * and 16 appear in no switch, so every call with them is ignored or returns the default.
     */
    public static final int KEY_SLOT_12 = 12;
    public static final int KEY_SLOT_15 = 15;
    public static final int KEY_SLOT_16 = 16;
    public static final int KEY_SLOT_19 = 19;
    public static final int KEY_SLOT_20 = 20;
    public static final int KEY_SLOT_21 = 21;
    public static final int KEY_SLOT_22 = 22;
    public static final int KEY_SLOT_23 = 23;
    public static final int KEY_SLOT_24 = 24;
    public static final int KEY_SLOT_25 = 25;

    public static void prepare(Context ctx) {
    }

    /**
     * The write and read switches decode their names separately for the same slot. A value comes
     * back only if both decode to the same key, so change the two together.
     */
    public static void storeKeyBytes(int slot, byte[] data) {
        String k;
        switch (slot) {
            case KEY_SLOT_19:
                k = StringDecoder.decode(new byte[]{}, 138);
                break;
            case KEY_SLOT_20:
                k = StringCipher.decode(new byte[]{}, 75);
                break;
            case KEY_SLOT_21:
                k = StringDecoder.decode(new byte[]{}, 139);
                break;
            case KEY_SLOT_22:
                k = StringCipher.decode(new byte[]{}, 127);
                break;
            case KEY_SLOT_24:
                k = StringDecoder.decode(new byte[]{}, 121);
                break;
            case KEY_SLOT_25:
                k = StringCipher.decode(new byte[]{}, 86);
                break;
            default:
                // Slots outside the six byte-array slots return without writing anything and
                // without any error.
                return;
        }
        // Hex text lets the bytes fit a string value; for example, a two-byte array becomes four
        // hex characters.
        MmkvStore.putString(k, DeviceInfoHelper.bytesToHex(data));
    }

    public static byte[] loadKeyBytes(int slot) {
        String k;
        switch (slot) {
            case KEY_SLOT_19:
                k = StringCipher.decode(new byte[]{}, 249);
                break;
            case KEY_SLOT_20:
                k = StringCipher.decode(new byte[]{}, 130);
                break;
            case KEY_SLOT_21:
                k = StringDecoder.decode(new byte[]{}, 44);
                break;
            case KEY_SLOT_22:
                k = StringDecoder.decode(new byte[]{}, 241);
                break;
            case KEY_SLOT_24:
                k = StringDecoder.decode(new byte[]{}, 194);
                break;
            case KEY_SLOT_25:
                k = StringCipher.decode(new byte[]{}, 50);
                break;
            default:
                // Unknown slots get an empty array rather than null.
                return "".getBytes();
        }
        // If a listed slot has nothing stored, the "" default goes to hexToBytes.
        return DeviceInfoHelper.hexToBytes(MmkvStore.getString(k, ""));
    }

    public static void storeKeyInt(int slot, int value) {
        String k;
        switch (slot) {
            case KEY_SLOT_12:
                k = StringCipher.decode(new byte[]{}, 214);
                break;
            case KEY_SLOT_23:
                k = StringCipher.decode(new byte[]{}, 16);
                break;
            default:
                return;
        }
        // Only slots 12 and 23 reach this write; other slots returned above.
        MmkvStore.putInt(k, value);
    }

    /**
     * Returns 0 for an unknown slot, for a missing key, and when decoding the name or reading
     * throws. So 0 cannot tell a stored zero from any of these cases.
     */
    public static int readKeyInt(int slot) {
        try {
            String k;
            switch (slot) {
                case KEY_SLOT_12:
                    k = StringCipher.decode(new byte[]{}, 230);
                    break;
                case KEY_SLOT_23:
                    k = StringDecoder.decode(new byte[]{}, 6);
                    break;
                default:
                    return 0;
            }
            return MmkvStore.getInt(k, 0);
        } catch (Exception e) {
            // The failure is only printed; callers see the 0 default.
            e.printStackTrace();
            return 0;
        }
    }
}
