/*
 * Represents a group of speakers identified by a zone id, keeping its members in a list with the
 * master speaker moved to index 0. The constructor derives model and color from the serial part of
 * the zone id, and adding a PR_BT member overrides both. Serial number, protocol, player, device
 * color, source info and line-in are read from the master at index 0. Joining, call status and the
 * COCO check aggregate over all members. Voicing, LED level, volume and similar setters do
 * nothing.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class LSSDPGroup extends AbstractSpeakerDevice implements Serializable {

    public final String TAG = getClass().getName();

    /**
     * Also serves as id and key. setId replaces it without re-deriving model or color.
     */
    private String zoneId;
    /**
     * Only LSSDPNode instances are added, which the casts in getMasterSpeaker and setMasterSpeaker
     * rely on.
     */
    private List<AbstractSpeakerDevice> mSpeakers = new ArrayList<>();
    /**
     * Becomes the same list object as mSpeakers after the first addNewSpeaker call, so it reflects
     * every later reorder.
     */
    private List<AbstractSpeakerDevice> mAllSpeaker = new ArrayList<>();


    /**
     * Holds the color derived from the serial or set by _setColor. getColor uses it except for TWS
     * groups.
     */
    private int mColor;
    private SpeakerModel mModel;


    /**
     * Takes the second element of the split zone id as the serial number. The model result is
     * stored without a null check.
     */
    public LSSDPGroup(String zoneId) {
        this.zoneId = zoneId;
        String sn = Utils.splitZoneIDAttribute(zoneId)[1];
        this.mModel =  DeviceCommon.getModelFromSN(sn);
        this.mColor = DeviceCommon.getColorFromSN(sn);
    }

    /**
     * Equality is by zone id only; a null zone id on this side throws.
     */
    @Override
    public boolean equals(AbstractSpeakerDevice device) {
        return (device instanceof LSSDPGroup) && (getZoneID().equals(device.getZoneID()));
    }

    @Override
    public String getId() {
        return zoneId;
    }

    /**
     * Moves the master to the front, then returns the internal list itself, so callers that modify
     * it change the group.
     */
    public List<AbstractSpeakerDevice> getSpeakers() {
        setMasterSpeaker();
        return mSpeakers;
    }

    /**
     * Skips null and empty serials, and the set merges duplicates.
     */
    public Set<String> getSerialNumbers(){
        return getSpeakers().stream().map(AbstractSpeakerDevice::getSerialNum)
                .filter(s -> s != null && !s.isEmpty()).collect(Collectors.toSet());
    }

    /**
     * True as soon as any member reports an active call.
     */
    @Override
    public boolean getBtCallStatus() {
        List<AbstractSpeakerDevice> speakers = getSpeakers();
        for (AbstractSpeakerDevice device : speakers) {
            if (device.getBtCallStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resolves the key through DeviceManager. Nothing is added when the node is already in the
     * list (List.contains) or is not an LSSDPNode, including null. The getSpeakers call also
     * reorders the master first.
     */
    public void addNewSpeaker(String key) {
        AbstractSpeakerDevice node = DeviceManager.getInstance().getDevice(key);
        if (getSpeakers().contains(node)) return;
        if (node instanceof LSSDPNode){
            mSpeakers.add((LSSDPNode)node);
            // Places a master at index 0 immediately, so getMasterSpeaker is correct without
            // another reorder.
            if (((LSSDPNode) node).isMaster()) {
                setMasterSpeaker((LSSDPNode) node);
            }
            // A PR_BT member overrides the group model and color. The last one added wins.
            if (((LSSDPNode)node).getProtocol() == PR_BT){
                _setModel(node.getModel());
                _setColor(node.getDeviceColor().getMainColor());
            }
        }
        // Aliases rather than copies, so from here on both fields name one list.
        mAllSpeaker = mSpeakers;
    }

    /**
     * Reads index 0 without reordering, so it is the real master only after a reorder has run.
     * Returns null for an empty group.
     */
    public LSSDPNode getMasterSpeaker() {
        if (mSpeakers.size() > 0) {
            return (LSSDPNode)mSpeakers.get(0);
        }
        return null;
    }

    /**
     * Moves the first master found to the front. The break is required because changing the list
     * inside a for-each would throw ConcurrentModificationException on the next step. With no
     * master, order is unchanged and index 0 acts as master.
     */
    private void setMasterSpeaker() {
        for (AbstractSpeakerDevice node : mSpeakers) {
            if (((LSSDPNode)node).isMaster()) {
                mSpeakers.remove(node);
                mSpeakers.add(0,node);
                break;
            }
        }
    }

    /**
     * Removes then inserts at 0. If the node was absent, this simply adds it.
     */
    private void setMasterSpeaker(LSSDPNode masterNode) {
        mSpeakers.remove(masterNode);
        mSpeakers.add(0,masterNode);
    }

    /**
     * Throws on an empty group, since the master is null.
     */
    @Override
    public String getSerialNum() {
        return getMasterSpeaker().getSerialNum();
    }

    @Override
    public String getZoneID() {
        return zoneId;
    }


    /**
     * For TWS groups, the name is the master's name. Otherwise every "LINK " is removed from the
     * zone id and the text is cut at the first underscore; for example, "LINK Kitchen_ABC123"
     * gives "Kitchen". Each call logs at verbose level.
     */
    @Override
    public String getName() {
        String name;
        if (isTws()) {
            name = getMasterSpeaker().getName();
        } else {
            name = getZoneID().replace("LINK ", "");
            int index=name.indexOf("_");
            if(index!=-1) {
                name = name.substring(0,index);
            }
        }
        GTLog.v(TAG,"getName: " + name);
        return name;
    }

    @Override
    public String getIPAddress() {
        return null;
    }

    /**
     * Falls back to 2 when the group has no members.
     */
    @Override
    public int getProtocol() {
        LSSDPNode masterSpeaker = getMasterSpeaker();
        if (masterSpeaker == null) return 2;
        return masterSpeaker.getProtocol();
    }

    @Override
    public String getKey() {
        return getId();
    }

    @Override
    public String getVersion() {
        return "";
    }

    @Override
    public void _setFirmware(String firmware) {

    }


    @Override
    public boolean isGroup() {
        return true;
    }


    /**
     * True if any member is joining. getSpeakers reorders the list first.
     */
    @Override
    public boolean getIsJoining() {
        List<AbstractSpeakerDevice> speakers = getSpeakers();
        for (int i = 0; i < speakers.size(); i++) {
            if (speakers.get(i).getIsJoining()) return true;
        }
        return false;
    }

    @Override
    public void setIsJoining(boolean isJoining) {

    }

    @Override
    public boolean isGrouped() {
        return false;
    }

    @Override
    public Player getPlayer() {
        LSSDPNode masterSpeaker = getMasterSpeaker();
        return masterSpeaker == null ? null : masterSpeaker.getPlayer();
    }

    @Override
    public void setWiFiCredentials(Network network, String credential) {

    }

    /**
     * Returns the constructor's model unless _setModel or a PR_BT member has replaced it.
     */
    @Override
    public SpeakerModel getModel() { return mModel; }


    @Override
    public void _setModel(SpeakerModel model) {
        mModel = model;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * Comes from the master, whereas getColor may use mColor, so the two can disagree for non-TWS
     * groups.
     */
    @Override
    public DeviceColor getDeviceColor() {
        LSSDPNode masterSpeaker = getMasterSpeaker();
        return masterSpeaker == null ? null : masterSpeaker.getDeviceColor();
    }

    /**
     * TWS groups take the master's color; other groups use the stored mColor.
     */
    @Override
    public int getColor() {
        if (isTws() && getMasterSpeaker() != null) {
            return getMasterSpeaker().getColor();
        }
        return mColor;
    }

    public int getSpeakerNum() {
        return mSpeakers.size();
    }


    /**
     * True only when index 0 is non-null and its protocol is PR_BT. Index 0 is read without
     * reordering first.
     */
    public boolean isTws() {
        return mSpeakers.size() > 0 && mSpeakers.get(0) != null && getMasterSpeaker().getProtocol() == PR_BT;
    }
    /**
     * True for an empty group. The &= does not short-circuit, so getModel runs for every member.
     */
    @Override
    public boolean isCoco() {
        boolean allCoco = true;
        List<AbstractSpeakerDevice> speakers = getSpeakers();
        for (AbstractSpeakerDevice speaker : speakers) {
            allCoco &= speaker.getModel() == SpeakerModel.COCO;
        }
        return allCoco;
    }

    /**
     * all speakers models is coco
     * @return true/false
     */
    public boolean isAllCoco() {
        // True for an empty group. Unlike isCoco, it iterates mSpeakers without moving the master
        // first.
        boolean allCoco = true;
        for (AbstractSpeakerDevice speaker : mSpeakers) {
            allCoco &= speaker.getModel() == SpeakerModel.COCO;
        }
        return allCoco;
    }

    /**
     * Copy of the speakers with the master first, then ordered by model rank:
     * Zipp models before Egg models before all others.
     */
    public List<AbstractSpeakerDevice> getSpeakersForIcon(){
        setMasterSpeaker();
        // Works on a copy, so sorting leaves the group's own order untouched.
        List<AbstractSpeakerDevice> speakers = new ArrayList<>(mSpeakers);
        // Each position i ends up with the highest remaining rank, and equal ranks are not
        // swapped. For example, [master EGG, ZIPP2, COCO] becomes [ZIPP2, EGG, COCO], because EGG
        // (1) is lower than ZIPP2 (2), so the master moves to index 1.
        for (int i = 0; i < speakers.size(); i++) {
            for (int j = i + 1; j < speakers.size(); j++) {
                AbstractSpeakerDevice speaker = speakers.get(i);
                AbstractSpeakerDevice speaker2 = speakers.get(j);
                if (compareModel(speaker.getModel(), speaker2.getModel()) < 0) {
                    speakers.set(i, speaker2);
                    speakers.set(j, speaker);
                }
            }
        }
        return speakers;
    }

    /**
     * Compares model ranks: Zipp models 2, Egg models 1, others 0.
     */
    private int compareModel(SpeakerModel model1, SpeakerModel model2) {
        int type1;
        if (model1 == SpeakerModel.ZIPP3REAL || model1 == SpeakerModel.ZIPP2 || model1 == SpeakerModel.ZIPP2REAL) {
            type1 = 2;
        } else if (model1 == SpeakerModel.EGG || model1 == SpeakerModel.EGG2) {
            type1 = 1;
        } else {
            type1 = 0;
        }

        int type2;
        if (model2 == SpeakerModel.ZIPP3REAL || model2 == SpeakerModel.ZIPP2 || model2 == SpeakerModel.ZIPP2REAL) {
            type2 = 2;
        } else if (model2 == SpeakerModel.EGG || model2 == SpeakerModel.EGG2) {
            type2 = 1;
        } else {
            type2 = 0;
        }

        // Positive when model1 ranks higher. Null and unlisted models rank 0.
        return Integer.compare(type1, type2);
    }

    /**
     * Checks every member for the CUTENIGHTLIGHT model.
     */
    public boolean hasBirdPlusDevice() {
        List<AbstractSpeakerDevice> speakers = getSpeakers();
        for (AbstractSpeakerDevice speaker : speakers) {
            if (speaker.getModel() == SpeakerModel.CUTENIGHTLIGHT) {
                return true;
            }
        }
        return false;

    }


    @Override
    public void setName(String name) {

    }


    /**
     * Unlike the other master-based getters, this has no null check, so an empty group throws.
     */
    @Override
    public boolean channelIsPlaying(Channel channel) {
        return getMasterSpeaker().channelIsPlaying(channel);
    }

    @Override
    public SourceInfo getSourceInfo() {
        LSSDPNode masterSpeaker = getMasterSpeaker();
        return masterSpeaker == null ? null : masterSpeaker.getSourceInfo();
    }

    /**
     * Returns false when there is no master.
     */
    @Override
    public boolean isLineIn() {
        LSSDPNode masterSpeaker = getMasterSpeaker();
        if (masterSpeaker == null) return false;
        SourceInfo sourceInfo = masterSpeaker.getSourceInfo();
        ArrayList<DeviceInputWay> inputWay = masterSpeaker.getWifiAvailableSource();
        boolean isLineIn = false;
        // For PR_BT the source info alone decides. For PR_WIFI AUX must also be listed as an
        // available input. Any other protocol gives false.
        if (masterSpeaker.getProtocol() == PR_BT){
            isLineIn = sourceInfo != null && sourceInfo.isLineIn();
        } else if (masterSpeaker.getProtocol() == PR_WIFI){
            boolean getLinInSupport = inputWay != null && inputWay.contains(DeviceInputWay.INPUT_WAY_AUX);
            isLineIn = getLinInSupport && (sourceInfo!= null && sourceInfo.isLineIn());
        }
        return isLineIn;
    }

    @Override
    public String getFirmware() {
        return "";
    }


    @Override
    public Voicing getVoicing() {
        return null;
    }

    @Override
    public String getLEDLevel() {
        // A fixed "255", since the group stores no LED level.
        return "255";
    }


    /**
     * Builds a new single-element list holding V100 on each call.
     */
    @Override
    public List<Voicing> getAllVoicings() {
        List<Voicing> allVoicings = new ArrayList<>();
        allVoicings.add(Voicing.V100());
        return allVoicings;
    }

    @Override
    public void setAllVoicings(List<Voicing> allVoicings) {

    }

    @Override
    public RoomMode getRoomMode() {
        return null;
    }

    @Override
    public List<RoomMode> getAllRoomModes() {
        return null;
    }

    @Override
    public void setAllRoomModes(List<RoomMode> allRoomModes) {

    }

    @Override
    public void setVoicing(Voicing voicing) {

    }

    @Override
    public void setLEDLevel(String level) {

    }

    @Override
    public int getBatteryLevelInt() {
        return 0;
    }

    @Override
    public boolean getPrivateMode() {
        return false;
    }

    @Override
    public void setPrivateMode(boolean privateMode) {

    }

    @Override
    public VoicingResource getVoicingResource(String voicingName) {
        return null;
    }

    @Override
    public void _setVoicing(String voicing) {

    }


    @Override
    public void setFullRoom(String fullRoom) {

    }

    @Override
    public void _setFullRoom(String fullRoom) {

    }

    @Override
    public void setVolume(int vol) {

    }

    /**
     * Stays in effect until another PR_BT member is added. It is ignored by getColor for TWS
     * groups.
     */
    public void _setColor(int color) {
        this.mColor = color;
    }

    public void setId(String zoneId) {
        this.zoneId = zoneId;
    }


    @Override
    public String toString() {
        return "LSSDPGroup{" +
                "TAG='" + TAG + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", mSpeakers=" + mSpeakers +
                ", mColor=" + mColor +
                ", mModel=" + mModel +
                '}';
    }

    /**
     * Empty and separate before any addNewSpeaker call; afterwards it is the same list as
     * mSpeakers.
     */
    public List<AbstractSpeakerDevice> getAllSpeakerWithMasterAndSlave(){
        return mAllSpeaker;
    }
    /**
     * Returns the internal list in its current order, without moving the master.
     */
    public List<AbstractSpeakerDevice> getSpeakersNoSetMaster(){
        return mSpeakers;
    }

}
