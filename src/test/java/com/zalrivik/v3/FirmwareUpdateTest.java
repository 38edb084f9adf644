package com.zalrivik.v3;

import android.view.View;

import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.SpeakerUpdateActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.util.ForceUpdate;
import com.zalrivik.v3.util.Manifest;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The firmware check and the Wi-Fi speaker's update, with the forced-update rule. */
public class FirmwareUpdateTest extends AppTest {

    private static LSSDPNode speaker(SpeakerModel model, String version) throws Exception {
        return new LSSDPNode(InetAddress.getByName("127.0.0.9"), "Kitchen", "", "F", "", "", "2030-H4032000-42-00009",
                model, null, version);
    }

    @Test
    public void theSpeakerUpdatesToTheFirmwareTheCloudOffers() throws Exception {
        SpeakerStandIn kitchen = Speakers.openSpeakerDetail("Kitchen");
        // the home's firmware check asked the cloud and keeps the newer version it offers
        AbstractSpeakerDevice node = DeviceManager.getInstance().getDeviceBySN(kitchen.value(769));
        for (int i = 0; i < 20 && node.getOTAUpgradeInfo() == null; i++) StartApp.settle();
        assertEquals("800", node.getOTAUpgradeInfo().getVersion());
        // the speaker found it too and reports that it has a new version: the detail page shows the update icon
        for (int i = 0; i < 20 && node.getUpdateInfo().getUpdateStatus() != 75; i++) StartApp.settle();
        StartApp.settle();
        View icon = null;
        for (View root : StartApp.windows()) if (icon == null) icon = StartApp.find(root, "speaker_detail_firmware_update");
        assertTrue(icon.isShown());
        // the user taps it and agrees twice: the speaker downloads the firmware, installs it and comes back on it
        icon.performClick();
        StartApp.settle();
        for (int i = 0; i < 2; i++) {
            StartApp.click("alert_button_yes");
            StartApp.settle();
        }
        assertTrue(StartApp.current() instanceof SpeakerUpdateActivity);
        // back on the LAN it reports the new version: the app counts the update done and tells the user at home
        String done = StartApp.current().getString(com.zalrivik.R.string.upgrade_status_success);
        for (int i = 0; i < 40 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) StartApp.settle();
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.current() instanceof HomeActivity);
        assertEquals("800", kitchen.value(5));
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

    @Test
    public void anAppBelowTheSpeakersForcedMinimumMustBeUpdated() throws Exception {
        // the speaker asks for a newer app, both as a suggestion and as its forced minimum: the forced one counts
        LSSDPNode node = speaker(SpeakerModel.GO1, "20");
        node._setSuggestedMinAndroidAppVersion(Manifest.getVersionCode() + 1);
        node._setForcedMinAndroidAppVersion(Manifest.getVersionCode() + 1);
        assertEquals(ForceUpdate.APP_FORCE_UPDATE, ForceUpdate.shouldUpdate(node));
    }

    @Test
    public void theDownloadedPackageIsInstalledOnlyWhenItsChecksumMatches() throws Exception {
        byte[] firmware = new byte[100_003];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 31);
        HttpServer server = serve(firmware);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/firmware.bin";
        FileUpgradeInfo info = new FileUpgradeInfo();
        info.setFileName("zipp-30000.bin");
        info.setDownloadURL(url);
        info.setMd5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(firmware))));

        OtaDownloadManager.getInstance().add(info.getMd5(), info.getFileName(), url, FileUtil.getAppFilePath(), "speaker-1");
        OtaDownloadManager.getInstance().download(url);
        File file = new File(FileUtil.getAppFilePath(), info.getFileName());
        for (int i = 0; i < 40 && !file.isFile(); i++) StartApp.settle();
        assertTrue(Arrays.equals(firmware, java.nio.file.Files.readAllBytes(file.toPath())));
        // ready to install (4); a package that doesn't match is deleted and must be downloaded again (75)
        assertEquals(4, OtaInfoManage.getOtaUpdateState(RuntimeEnvironment.getApplication(), info));
        info.setMd5("00000000000000000000000000000000");
        assertEquals(75, OtaInfoManage.getOtaUpdateState(RuntimeEnvironment.getApplication(), info));
        assertFalse(file.exists());
        server.stop(0);
    }

    /** Serves the bytes over HTTP on loopback, whole or by byte range, as a download server does. */
    private static HttpServer serve(byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1;
            if (range != null) {
                String[] r = range.substring(range.indexOf('=') + 1).split("-");
                from = Integer.parseInt(r[0]);
                if (r.length > 1 && !r[1].isEmpty()) to = Math.min(to, Integer.parseInt(r[1]));
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, to - from + 1);
            }
        });
        server.start();
        return server;
    }
}
