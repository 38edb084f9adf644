package com.zalrivik.v3;

import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.ForceUpdate;

import org.junit.Test;

import java.net.InetAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 44: the firmware check and the Wi-Fi speaker's update, with the forced-update rule. */
public class FirmwareUpdateTest extends AppTest {

    private static LSSDPNode speaker(SpeakerModel model, String version) throws Exception {
        return new LSSDPNode(InetAddress.getByName("127.0.0.9"), "Kitchen", "", "F", "", "", "2030-H4032000-42-00009",
                model, null, version);
    }

    @Test
    public void theSpeakersUpdateStateSetsWhatTheAppOffers() throws Exception {
        LSSDPNode node = speaker(SpeakerModel.ZIPP2REAL, "720");
        assertEquals(0, node.getUpdateInfo().getUpdateStatus());
        assertFalse(node.getUpdateInfo().showUpgradeIcon());

        OtaInfoManage.parseUpdateState(node, "{\"state\":2,\"err\":0}");
        assertEquals(3, node.getUpdateInfo().getUpdateStatus());
        // a package ready to install is offered even on a low battery
        OtaInfoManage.parseUpdateState(node, "{\"state\":3,\"err\":4}");
        assertEquals(4, node.getUpdateInfo().getUpdateStatus());
        assertTrue(node.getUpdateInfo().showUpgradeIcon());
        // a failed download or a reply that can't be read leaves the state as it was
        OtaInfoManage.parseUpdateState(node, "{\"state\":2,\"err\":8}");
        OtaInfoManage.parseUpdateState(node, "not json");
        assertEquals(4, node.getUpdateInfo().getUpdateStatus());
    }

    @Test
    public void tooOldFirmwareMustBeUpdated() throws Exception {
        assertEquals(ForceUpdate.FIRMWARE_FORCE_UPDATE, ForceUpdate.shouldUpdate(speaker(SpeakerModel.GO1, "19")));
        assertEquals(ForceUpdate.NO_ACTION, ForceUpdate.shouldUpdate(speaker(SpeakerModel.GO1, "20")));
        // models without a minimum, or a version that is no number, are never forced
        assertEquals(ForceUpdate.NO_ACTION, ForceUpdate.shouldUpdate(speaker(SpeakerModel.ZIPP2REAL, "1")));
        assertEquals(ForceUpdate.NO_ACTION, ForceUpdate.shouldUpdate(speaker(SpeakerModel.GO1, "v1")));
    }
}
