package app.device.identity;

import com.device.info.DeviceInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import app.storage.util.MmkvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The device id is made once from the first identifier the device yields, kept, and given back on later calls. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    @Before
    public void setUp() {
        MmkvStore.clear();
        DeviceIdManager.instance = null;
    }

    @Test
    public void deviceIdIsKeptAcrossCalls() {
        DeviceIdManager ids = DeviceIdManager.getInstance();
        ids.initId("", true); // the first attempt without an IMEI only counts
        assertEquals("", ids.getUuid());
        ids.initId("", true);
        assertEquals(UUID.nameUUIDFromBytes(DeviceInfoHelper.getDeviceUniqueId().getBytes()).toString(), ids.uuid);

        String kept = ids.getUuid();
        assertFalse(kept.isEmpty());
        assertEquals(kept, ids.getUuid());
        DeviceIdManager.instance = null;
        assertEquals(kept, DeviceIdManager.getInstance().getUuid());
    }
}
