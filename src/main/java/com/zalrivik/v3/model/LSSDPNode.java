package com.zalrivik.v3.model;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.GestureEnum;
import com.zalrivik.v3.enums.DeviceAirResModel;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.DeviceInputWay;
import com.zalrivik.v3.enums.PairMode;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.firmware.UpdateFirmwareCommand;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.fragments.AudiogramValue;
import com.zalrivik.v3.luci.BTMetaCmd;
import com.zalrivik.v3.luci.BTCommandToPacket;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.LuciCmdAccessChecker;
import com.zalrivik.v3.luci.LUCIControl;
import com.zalrivik.v3.luci.LUCIPacket;
import com.zalrivik.v3.luci.PlayCallBackStatus;
import com.zalrivik.v3.luci.PlayControlCommand;
import com.zalrivik.v3.luci.MIDCONST;
import com.zalrivik.v3.luci.SourceInfo;
import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.model.ble.BirdBleCommandManager;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.msgv3.LbtMsgBase;
import com.zalrivik.v3.model.msgv3.MsgPsap;
import com.zalrivik.v3.model.msgv3.PSAP_EVENT;
import com.zalrivik.v3.model.msgv3.PsapINRConfig;
import com.zalrivik.v3.model.msgv3.PsapMultimediaTotalSettings;
import com.zalrivik.v3.model.msgv3.PsapPuretoneGenerator;
import com.zalrivik.v3.model.msgv3.PsapSpecificModeTable;
import com.zalrivik.v3.model.usb.UsbInfo;
import com.zalrivik.v3.net.ZalrivikMallRequest;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.DeviceFeatures;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.FavoriteChannelSaveObject;
import com.zalrivik.v3.util.KeyUtil;

import java.io.Serializable;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Triple;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One device the app knows: a Wi-Fi speaker found by LSSDP, a Bluetooth or BLE device (earbuds,
 * headsets, small speakers) or a USB-C device. It keeps the state the device reports and sends
 * each command the way the device family needs: LUCI packets over UDP for Wi-Fi speakers,
 * GAIA/ZALRIVIK/RACE commands over the Bluetooth link, GATT writes for BLE speakers and USB
 * control transfers for USB-C devices.
 */
public class LSSDPNode extends AbstractSpeakerDevice implements Serializable, Cloneable {
    public static final String TAG = "LSSDPNode";

    /** USB-C device types of the USB constructor. */
    public static final int OLDTYPEC = 0;
    /**
     * The USB constructor maps NEWTYPEC to the TYPE_C_PLUS model and any other type, including
     * OLDTYPEC, to the plain TYPE_C model.
     */
    public static final int NEWTYPEC = 1;

    /** LUCI command types. */
    private static final int LUCI_GET = 1;
    /**
     * sendLuci passes a LUCI_SET through SendLUCICommand together with this node, and any other
     * type through SendCommand with the type number itself.
     */
    private static final int LUCI_SET = 2;

    /** The 3-byte status block of one earbud: side, link, position (see setAirStatus). */
    private static final int AIR_OUT = 0;
    /**
     * These three values are compared with byte 2 of a bud's status block; a position byte with
     * any other value counts as neither in the case nor in the ear.
     */
    private static final int AIR_IN_CASE = 1;
    /**
     * allInEar and isAirLeftInEar/isAirRightInEar test for this exact value, so a bud reported at
     * position 1 is in the case but not in the ear.
     */
    private static final int AIR_IN_EAR = 2;

    // ---- identity ----
    private transient InetAddress mAddress;
    /**
     * The text form of mAddress, or "" when the Wi-Fi constructor got no address; the Wi-Fi
     * constructors use it as the key when no serial key is given.
     */
    private String mIp = "";
    private String mName = "";
    /**
     * The identity that getKey, getId and equals compare: the advertised Bluetooth address, the
     * paired device's address, the USB key, or for Wi-Fi speakers the serial key with the IP as
     * fallback.
     */
    private String mKey = "";
    private String mLocation = "";
    /**
     * "F" when not grouped, "M" for a group master and "S" for a slave, as isGroupState and
     * setLocalUnGroup read it; every change is copied to the public deviceState field as well.
     */
    private String mDeviceState = "F";
    private String mSpeakerKind = "S";
    private String mZoneId = "";
    /**
     * Set only when a non-empty zone is replaced, so it keeps the last real zone across a switch
     * to "" and back.
     */
    private String mPrevZoneId = "";
    /**
     * Null until a constructor, _setModel or _setSerialNum sets it; getModel turns null into
     * UNKNOWN, and setPropertyModel has to run after each change so mDevicePropertyModel matches.
     */
    private SpeakerModel mModel;
    /**
     * Starts as the grey "unknown" colour; _setColor ignores null, so once set it stays non-null.
     */
    private DeviceColor mColor = DeviceColor.UNKNOWN_GREY;
    private String mVersion = "";
    private String mFirmware = "";
    /**
     * Never null after _setSerialNum, which turns null into ""; a non-empty value may also set
     * mModel through the serial-to-model lookup.
     */
    private String mSerialNum = "";
    /**
     * Set only through _setFullSerialNum; getSerialNumFullWithColor falls back to mSerialNum while
     * this is null or empty.
     */
    private String mFullSerialNum = "";
    private String mAllSN = "";
    /**
     * Chosen by the constructor (PR_BLE_AD, PR_BT, PR_USB or PR_WIFI) and changed later only
     * through setProtocol; every send method branches on it.
     */
    private int mProtocol = PR_WIFI;
    /**
     * -1 for every device not made by the USB constructor; that constructor stores OLDTYPEC or
     * NEWTYPEC here.
     */
    private int mUsbType = -1;
    /**
     * Transient fields are left out of Java serialization, so a node read back from a stream has
     * no BluetoothDevice, GATT link or other live objects until they are set again.
     */
    private transient BluetoothDevice mBtDevice;
    /**
     * The address under which BirdBleCommandManager queues this speaker's commands;
     * onServicesDiscovered fills it from the GATT device when it is still null.
     */
    private String mBleMacAddress;
    private String mWifiMac;
    private String mBluetoothMac;
    private String mRegion = "";

    // ---- device state ----
    private int mBatteryLevel = -1;
    private int mChargingStatus = 0;
    private int mVolume = 0;
    /**
     * Holds one of the PlayCallBackStatus values; setLoading puts it in the connecting state,
     * which isPlaying does not count as playing.
     */
    private int mPlayStatus = PlayCallBackStatus.PlayStatus_Stopped;
    private String mPlayMode = "";
    private boolean mBtCallStatus = false;
    private boolean mAncStatus = false;
    private boolean mAutoAncStatus = false;
    private boolean mTalkThroughStatus = false;
    private boolean mKaraokeStatus = false;
    private boolean mMute = false;
    private String mVoicing = "";
    /**
     * setAllVoicings replaces a null list with an empty one, so callers can iterate this without a
     * null check.
     */
    private List<Voicing> mAllVoicings = new ArrayList<>();
    private List<RoomMode> mAllRoomModes = new ArrayList<>();
    /**
     * The room mode id last set or reported; getRoomMode looks it up each time and
     * getCurrentRoomId returns it raw.
     */
    private String mFullRoom = "";
    /**
     * Empty until set; getLEDLevel reports "255" while it is empty.
     */
    private String mLedLevel = "";
    private String mMicStatus = "";
    private String mSpeakerStereoType = "";
    private int mSmartVoicingMix = 0;
    private int mSignalStrength = 0;
    /**
     * Filled lazily from the base class on the first getSourceInfo when no source has been
     * reported.
     */
    private transient SourceInfo mSourceInfo;
    /**
     * Both update records start as UpdateInfo(0, 0) so readers get an object before any update
     * check has answered.
     */
    private transient UpdateInfo mUpdateInfo = new UpdateInfo(0, 0);
    private transient UpdateInfo mUpdateInfoWithoutReleaseNote = new UpdateInfo(0, 0);
    private transient FileUpgradeInfo mOtaUpgradeInfo;
    private transient FileUpgradeInfo mAirSlaveOtaUpgradeInfo;
    private boolean mUpgrading = false;
    private boolean mPreOta = false;
    private List<Channel> mChannels = new ArrayList<>();
    private transient UsbInfo mUsbInfo = new UsbInfo();
    private String mUsbPlayId = "";
    private String mUsbPlayMode = "";
    private boolean mLineInPlugged = false;
    private int mForcedMinAndroidAppVersion = 0;
    private int mSuggestedMinAndroidAppVersion = 0;
    private int mSuggestedMiniOSAppVersion = 0;
    private int mDiscriminateMacAddressLimitVersion = -1;
    private float mWifiProtocolVersion = 0;
    private int mHeadsetProtocolVersion = 0;
    private int mHeadsetMiniProtocolVersion = 0;
    private String mCurrentLedDisplayLevel = "";
    private int mCurrentLedDisplayPercent = 0;
    private String mCurrentRoomCorrectionStatus = "";
    private int mStandbyTime = 0;
    private int mPowerOffTime = 0;
    /**
     * Null until the speaker reports what it plays; getPlayer falls back to the base class's
     * player while it is null.
     */
    private Player mPlayer;
    /**
     * Pre-incremented before each firmware control command, so the first command of a node carries
     * sequence 1, the next 2, and so on.
     */
    private int mFirmwareSeq;
    private int mNoiseSpl = 0;
    private byte mScrap;
    /**
     * Holds the status byte the device reported, and is zeroed locally by setClearOTAFlag before
     * the clear is sent.
     */
    private byte mOtaStatus = 0;
    private byte mOtaMandatory = 0;
    private List<WifiLimitationFunctionItem> mLimitedFunctionList;
    /**
     * Null until _setFeaturesState parses a payload; isCanActivateService and
     * getServiceActiviteCode both test for that null.
     */
    private transient DeviceFeatures mFeaturesState;
    private int mFeatureExperienceLeft = 0;
    private int mExperienceParam = 0;
    private int mExperienceState = 0;
    private String mAvsAuthData;
    private boolean mNeedConnectBle = false;
    private boolean mBleConnectable = false;
    private boolean mBtClassicDisconnectState = false;
    private boolean mCurrentGroupVolumeSync = false;
    private boolean mHasReceiveAiStatus = false;
    private boolean mHasReceiveAiCapacity = false;
    private boolean mDeviceUserInfoResponded = false;
    private transient WifiDeviceOwnerFull mUserInfo;
    private transient WifiDeviceOwnerItem mMainOwnerInfo;
    private transient FavoriteChannelSaveObject mDefaultObject;
    private transient FavoriteChannelSaveObject mUserChangedObject;
    private DoNotDisturbPeriod mDoNotDisturb;
    private transient Pair<Integer, Integer> mCustomVoicingFrequency;
    private boolean mCompensation4wear = false;
    private String mDeltaTwoBtConnectedDeviceName = "";

    // ---- ANC, movement and coupling of earbuds ----
    private int mCurrAncLevel = 0;
    private int mCurrAncEightLevel = 0;
    private int mTypeCPlusCurrAncLevel = 0;
    /**
     * Boxed Booleans, both starting as false, returned as they are by the USB-C Plus getters.
     */
    private Boolean mTypeCPluseConfigMode = false, mTypeCPlusDoubleClickFunc = false;
    private int mAirCurrAncLevel = 0;
    private int mAncLevelMax = 0;
    private short mAncDelta = 0;
    private int mMovementStepStatus = 0;
    private int mMovementStepCount = 0;
    private int mMovementStepSpeed = 0;
    private int mCoupling = 0;
    private byte mEarMonitorVolumeFromDevice = 0;
    private int mAirLeftVersion = 0;
    private int mAirRightVersion = 0;
    private int mAirCaseVersion = 0;
    private String mTouchVersion = "";
    private String mBluetoothVersion = "";

    // ---- public state that the protocol parsers and screens read and write directly ----
    public int airLeftPower = 0;
    /**
     * Bud and case charge levels; airTotalPower and the icon helpers treat 0 or below as no level
     * reported.
     */
    public int airRightPower = 0;
    public int airCasePower = 0;
    public boolean airLeftCharging = false;
    public boolean airRightCharging = false;
    public boolean airCaseCharging = false;
    /**
     * Derived by judgeAirConnectStatus from the status blocks; airDisconnect clears both bud flags
     * and the link between the buds.
     */
    public boolean isAirLeftConnected = false;
    public boolean isAirRightConnected = false;
    /**
     * Whether the two buds are linked to each other; with it set, one linked bud makes
     * judgeAirConnectStatus mark both buds as connected.
     */
    public boolean isAirLRConnected = false;
    public boolean isAirCaseOpen = false;
    public boolean isAllAirInCase = false;
    /**
     * Flags of the newer status format; isAirLeftInCase and isAirRightInCase accept either these
     * or the position from the status block.
     */
    public boolean isLeftInCase4NewStyle = false;
    public boolean isRightInCase4NewStyle = false;
    public boolean isCaseOpen4NewStyle = false;
    public boolean isCaseDataOk = false;
    public boolean isAirLeftPaired = false;
    public boolean isAirRightPaired = false;
    /**
     * 1 when the bud's status block said it is linked to the phone, else 0, as setAirStatus stores
     * it.
     */
    public int airLeftStatus = 0;
    public int airRightStatus = 0;
    /**
     * The position byte of the last status block for this bud (AIR_OUT, AIR_IN_CASE or
     * AIR_IN_EAR); starts as out.
     */
    private int mAirLeftPosition = AIR_OUT;
    private int mAirRightPosition = AIR_OUT;
    public String airLeftAddr = "";
    public String airRightAddr = "";
    public String airBothAddr = "";
    public int airMinorVersion = 0;
    public int airMajorVersion = 0;
    public String airLeftSetting = "";
    public String airRightSetting = "";
    public String airLeftTripleSetting = "";
    public String airRightTripleSetting = "";
    public int airAptxEnable = -1;
    public int airCallFirst = -1;
    public int airTalkThroughEnable = 0;
    public int airTwsPlus = 0;
    public int airAncLevelMax = 0;
    public int airIsWind = 0;
    public byte airWearDetect = 0;
    public int airWearLeftCoupleDetect = 0;
    public int airWearRightCoupleDetect = 0;
    public byte airWearCoupleDetectReady = 0;
    public float airTestMax13PeakVal = 0;
    public float airTestMax13PeakValOld = 0;
    public float airTestMaxtfDiff = 0;
    public short airTestTfMaxIndex1 = 0;
    public byte airTestWearLeftIdx = 0;
    public byte airTestWearRightIdx = 0;
    public int allProductAncMode = 0;
    public int mAncV3_Mode = 0;
    /**
     * Starts at 100 and is sent as the last byte of every ANC V3 setting built by sendAncV3.
     */
    public int mAncV3_MaxLevel = 100;
    public int mAncV3_SubMode = 0;
    public int mAncV3_ManualLevel = 0;
    /**
     * Only written from the device's report, but sent back with every ANC V3 setting so the app
     * keeps the device's off level.
     */
    private int mAncV3_OffLevel = 0;
    public int wearDetect = 0;
    public int currentConnectDeviceIndex = 0;
    /**
     * A BluetoothProfile connection state; the GATT callbacks set it to connected and
     * disConnectByGatt to disconnected.
     */
    public int connectState = 0;
    public boolean isPairing = false;
    public boolean isBTClassicConnect = false;
    public boolean isSppConnectable = false;
    public boolean isBleConnectable = false;
    public boolean isWaitforConnect = false;
    public boolean canConnectedSpp = false;
    public boolean mIsAirWithOneMacSppConnected = false;
    public boolean bleIsConnected4Air3OrBoat = false;
    public boolean boatBleIsConnectedOrDisconnect = false;
    public boolean isSupportGestureV2 = false;
    public boolean isSupportConnectedDeviceList = false;
    public boolean getTrialInfoByNet = false;
    /**
     * Boxed Long starting at 0.
     */
    public Long updateConnectStateTimestamp = 0L;
    public String md5LastBLEAdData = "";
    public String deviceState = "F";
    public String deltaTwoBtWaitToConnectDeviceMac = "";
    public String deltaTwoBtConnectedDeviceMac = "";
    public String deltaTwoBtConnectedDeviceName = "";
    private String connectBtDevice = "";
    /**
     * The last audio cue part handed to setCueToDevice, kept so getCueToDevice can return it while
     * the device acknowledges.
     */
    private byte[] cueToDevice;
    public boolean autoAncStatus = false;
    public int mSmartCompensation4wearStatus = 0;
    public short mSpeakerTime = 0;
    public int mBirdAutoOffTime = 0;
    /**
     * -1 until a GestureCur entry for that side and tap count is parsed; GestureCur.addOne fills
     * these four fields too.
     */
    public int doubleLeftGestureCurrent = -1;
    public int doubleRightGestureCurrent = -1;
    public int tripleLeftGestureCurrent = -1;
    public int tripleRightGestureCurrent = -1;
    public GestureEnum leftDEnum;
    public GestureEnum leftTEnum;
    public GestureEnum rightDEnum;
    public GestureEnum rightTEnum;
    public ArrayList<Integer> leftDbLiveData = new ArrayList<>();
    public ArrayList<Integer> rightDbLiveData = new ArrayList<>();
    public DeviceManufacturer currentManufacturer;
    public transient DeviceAirResModel mDeviceAirResModel;
    public transient Mall_Features_data mall_features_data;
    public int mall_features_air = 0;
    public transient BluetoothDevice mBleDevice;

    // ---- Cute (BLE speaker) state ----
    public int cuteAiCapability = 0;
    /**
     * -1 until the BLE speaker reports which assistant it uses.
     */
    public int cuteAiUsed = -1;
    public int cuteAiConnected = 0;
    public byte cuteTwsStatus = 0;
    public byte cuteAiMicEnabled = 0;
    public byte cuteBeakMovable = 0;
    /**
     * 0 means the LEDs are off; getCurrentLedOffStatus and setCurrentLedOffVaule use this field
     * instead of mCurrentLedOffStatus for these speakers.
     */
    public byte cuteLedEnable = 0;
    public byte cuteLedLevel = 0;
    public boolean cuteAiCloseStatus = false;
    public boolean cuteAiCloseCapability = false;
    public String cuteRegion = "";
    /**
     * Non-null from connectBleByGatt until disConnectByGatt; isConnected counts a non-null link as
     * connected even before the services are found.
     */
    private transient BluetoothGatt mGatt;
    /**
     * Set when the service is discovered; isCuteOverBle needs it together with mGatt, so commands
     * keep going to BlueToothUtil until it is known.
     */
    private transient BluetoothGattCharacteristic mCuteWrite;
    /**
     * One writer thread per GATT link, started in onServicesDiscovered and stopped and dropped in
     * disConnectByGatt.
     */
    private transient BirdBleCommandManager.WriteThread mCuteWriteThread;

    // ---- live values the screens observe ----
    public final transient MutableLiveData<DeviceSwitchListAndDeviceState> mSwitchDeviceAndState = new MutableLiveData<>();
    /**
     * LiveData.postValue may be called from any thread and hands the value to the main thread
     * later; if several values are posted before that runs, observers see only the last.
     */
    public final transient MutableLiveData<GestureCap> gestureCap = new MutableLiveData<>();
    public final transient MutableLiveData<GestureCur> gestureCur = new MutableLiveData<>();
    /**
     * Each self-test answer is posted here and also queued in testDataReceivedQueue, so a reader
     * that needs every answer takes them from the queue.
     */
    public final transient MutableLiveData<ByteBuffer> testDataReceived = new MutableLiveData<>();
    /**
     * Unbounded queue: offer never fails, and answers stay here until a reader takes them.
     */
    public final transient BlockingQueue<ByteBuffer> testDataReceivedQueue = new LinkedBlockingQueue<>();
    public final transient MutableLiveData<BirdPlusNightLightModel> mBirdPlusNightLightModel = new MutableLiveData<>();
    public final transient MutableLiveData<ArrayList<String>> connectedDevicesList = new MutableLiveData<>();
    /**
     * Carries BluetoothProfile states from the GATT code: connected once the service is ready,
     * disconnected only on a drop from the connected state.
     */
    public final transient MutableLiveData<Integer> mBleDisconnected = new MutableLiveData<>();
    public final transient MutableLiveData<AirSmartEqMixData> airSmartMixLiveData = new MutableLiveData<>();
    public final transient MutableLiveData<Integer> lbtNvkResponseSuccessNew = new MutableLiveData<>();
    public final transient MutableLiveData<Integer> lbtThroughSwitchNew = new MutableLiveData<>();
    public final transient MutableLiveData<Boolean> mCurrentProtocolChanged = new MutableLiveData<>();
    public final transient MutableLiveData<Boolean> reOpenPsap = new MutableLiveData<>();
    public final transient MutableLiveData<Boolean> airWearCoupleDetect4Psap = new MutableLiveData<>();
    /**
     * Sport detection: the write sends the switch over RACE and posts the new value at once,
     * without waiting for the device's answer.
     */
    public final transient DeviceMutableLiveData<Boolean> sportDetectStatus = new DeviceMutableLiveData<Boolean>() {
        @Override
        public void fetchFromDevice() {
            // Only the request goes out; the value changes when the answer is stored.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.SPORT_DETECT_STATUS_GET, null);
        }

        @Override
        public void setToDevice(Boolean on) {
            // Sent first, then posted, so observers see the new switch state even if the device
            // later reports otherwise.
            setEQDetectStatus(on);
            postValue(on);
        }
    };
    /**
     * The firmware version, for screens that follow it. (Not named "version": Kotlin would read
     * that field where its callers mean getVersion().)
     */
    public final transient MutableLiveData<String> versionLiveData = new MutableLiveData<>();
    /** Whether the ANC mode that mixes in the surroundings is off (see ANCV3_SUB_NO_MIX). */
    public final transient MutableLiveData<Boolean> mAncV3_CITIMIX_Disabled = new MutableLiveData<>();
    /**
     * Major and minor version of the headset protocol, posted for the screens that wait on them.
     */
    public final transient MutableLiveData<Integer> majorVersionForHeadset = new MutableLiveData<>();
    public final transient MutableLiveData<Integer> minorVersionForHeadset = new MutableLiveData<>();
    /**
     * Starts as false rather than null, so observers read a definite value before the device
     * reports anything.
     */
    public final transient MutableLiveData<Boolean> isDeviceIsExperienceVersion = new MutableLiveData<>(false);
    public final transient MutableLiveData<Boolean> isExperienceOpen = new MutableLiveData<>();
    public final transient MutableLiveData<Boolean> mBTCallMode = new MutableLiveData<>();
    /**
     * Mode index to table; starts with an empty map and gets a new map each time
     * psapSpecificModeTable stores a table.
     */
    public final transient MutableLiveData<Map<Integer, PsapSpecificModeTable>> mapPsapSpecificMode = new MutableLiveData<>(new HashMap<>());
    /** The custom bass/treble pair last reported by the device; null until it reports one. */
    public transient Pair<Integer, Integer> mCustomFrequency;

    /**
     * Each gaiaSwitch takes the read command first and the write command second.
     */
    public final transient DeviceMutableLiveData<Boolean> dmlTwoConnectionSwitcher = gaiaSwitch(866, 865);
    public final transient DeviceMutableLiveData<Boolean> dmlBatteryProtectSwitch = gaiaSwitch(422, 421);
    public final transient DeviceMutableLiveData<Boolean> dmlAncMaxSwitch = gaiaSwitch(857, 858);
    /** Whether the left and the right bud sit loosely (the fit check of the newer earbuds). */
    public final transient DeviceMutableLiveData<Pair<Boolean, Boolean>> air3WearDetectDiff = new DeviceMutableLiveData<Pair<Boolean, Boolean>>() {
        @Override
        public void fetchFromDevice() {
            // The wear-fit difference is read only; setToDevice below just posts the value it
            // gets.
            fetch(859);
        }

        @Override
        public void setToDevice(Pair<Boolean, Boolean> v) {
            // Nothing is sent to the device here; the value is only posted for observers.
            postValue(v);
        }
    };
    /** Time since the metal mesh was last cleaned, in units of 10 minutes. */
    public final transient DeviceMutableLiveData<Short> air3CleanMetalMesh = new DeviceMutableLiveData<Short>() {
        @Override
        public void fetchFromDevice() {
            // Reads the cleaning timer; writing uses a different command id with a 2-byte value.
            fetch(863);
        }

        @Override
        public void setToDevice(Short v) {
            set(862, ByteBuffer.allocate(2).putShort(v));
            // Posted after the write is sent, so screens show the new time before the device
            // confirms it.
            postValue(v);
        }
    };
    /**
     * Trial state of the earbuds: trial and activation flags plus total and used minutes.
     */
    public final transient DeviceMutableLiveData<TrialActivateData> air3TrialStatus = new DeviceMutableLiveData<TrialActivateData>() {
        @Override
        public void fetchFromDevice() {
            fetch(860);
        }

        @Override
        public void setToDevice(TrialActivateData v) {
            // A null state sends nothing and leaves the posted value as it was.
            if (v == null) {
                return;
            }
            // Six bytes in ByteBuffer's default big-endian order: trial flag, activated flag,
            // total minutes as a short, used minutes as a short. For example trial, activated, 600
            // total and 30 used give 01 01 02 58 00 1E; minute counts above 32767 wrap when cast
            // to short.
            ByteBuffer buffer = ByteBuffer.allocate(6);
            buffer.put((byte) (v.isTrail() ? 1 : 0));
            buffer.put((byte) (v.isActivated() ? 1 : 0));
            buffer.putShort((short) v.getTotalTimeMinutes());
            buffer.putShort((short) v.getUsedTimeMinutes());
            set(861, buffer);
            // The state is posted right after it is sent, so readers such as checkTrialByNet see
            // it at once.
            postValue(v);
        }
    };
    /**
     * Smart wear compensation: only the wear state of the value is sent, and the value is not
     * posted here.
     */
    public final transient DeviceMutableLiveData<SmartWearCompensationInfo> mSmartCompensation4wearStatusLiveData = new DeviceMutableLiveData<SmartWearCompensationInfo>() {
        @Override
        public void fetchFromDevice() {
            fetch(853);
        }

        @Override
        public void setToDevice(SmartWearCompensationInfo v) {
            // Goes through setCompensation4wearStatus, which also updates the public status field.
            setCompensation4wearStatus(v.getWearState());
        }
    };
    /**
     * These three only ask the device; setToDevice posts its argument locally and sends nothing.
     */
    public final transient DeviceMutableLiveData<CueToDeviceResult> mCueToDeviceResult = lorvevelValue(LbtMsgBase.LbtMsgEnum.CUE_SEND_RESULT_GET_DATA, null);
    /**
     * Acknowledgement of an audio cue part; the parts themselves go out through setCueToDevice.
     */
    public final transient DeviceMutableLiveData<CueAck> mCueAck = lorvevelValue(LbtMsgBase.LbtMsgEnum.CUE_SEND_DATA_TO_DEVICE_AND_NOTIFY, null);
    /**
     * Result of switching cue packs, which setChangeCustomAudioCue starts.
     */
    public final transient DeviceMutableLiveData<Boolean> mCueChangeResult = lorvevelValue(LbtMsgBase.LbtMsgEnum.CUE_CHANGE_PACK, null);
    /** Erasing the audio cues on the device: set sends the erase, the device answers true when done. */
    public final transient DeviceMutableLiveData<Object> mCueEraseMemory = new DeviceMutableLiveData<Object>() {
        // There is nothing to read: a value appears here only when the device's answer is stored.
        @Override
        public void fetchFromDevice() {
        }

        @Override
        public void setToDevice(Object v) {
            // The erase request takes no payload; the value passed in is not sent.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.CUE_ERASE_MEMORY_SET, null);
        }
    };
    /**
     * Whether the fade in and out of the cues is bypassed; write-only, with no read request.
     */
    public final transient DeviceMutableLiveData<Boolean> mCueFadeInOutCancel = new DeviceMutableLiveData<Boolean>() {
        @Override
        public void fetchFromDevice() {
        }

        @Override
        public void setToDevice(Boolean cancel) {
            // true goes as byte 1, false as 0.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.CUE_SET_BY_PASS, new byte[]{(byte) (cancel ? 1 : 0)});
        }
    };
    /**
     * Minutes until the device sleeps, sent as one byte.
     */
    public final transient DeviceMutableLiveData<Integer> mAutoPowerSave = new DeviceMutableLiveData<Integer>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.RACE_ZALRIVIK_GET_DEVICE_SLEEP_TIME, null);
        }

        @Override
        public void setToDevice(Integer minutes) {
            // byteValue keeps the low 8 bits: 200 minutes go as 0xC8 (read back as -56 if taken as
            // signed) and 300 wrap to 44.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.RACE_ZALRIVIK_SET_DEVICE_SLEEP_TIME, new byte[]{minutes.byteValue()});
        }
    };
    /**
     * Noise detection level, read and written as one byte over RACE.
     */
    public final transient DeviceMutableLiveData<Integer> mldNoiceDetect_SPL = new DeviceMutableLiveData<Integer>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.NOICE_DETECT_GET, null);
        }

        @Override
        public void setToDevice(Integer v) {
            // Only the low byte of the value goes out, as with the other one-byte RACE settings.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.NOICE_DETECT_SET, new byte[]{v.byteValue()});
        }
    };
    /**
     * Whether the hearing-aid volume control is enabled; only read from the device, the write just
     * posts.
     */
    public final transient DeviceMutableLiveData<Boolean> mPsapVolumeEnable = new DeviceMutableLiveData<Boolean>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_STATUS_GET, null);
        }

        @Override
        public void setToDevice(Boolean v) {
            // Local only: no RACE message is sent for this value.
            postValue(v);
        }
    };
    /**
     * The hearing-aid algorithm version as a pair.
     */
    public final transient DeviceMutableLiveData<Pair<Integer, Integer>> mPsapHlcVersion = new DeviceMutableLiveData<Pair<Integer, Integer>>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_ALG_VERSION_GET, null);
        }

        @Override
        public void setToDevice(Pair<Integer, Integer> v) {
            // Two bytes, first then second, each cut to its low byte.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_ALG_VERSION_SET, new byte[]{v.first.byteValue(), v.second.byteValue()});
        }
    };
    /**
     * Whether each bud sits well for the hearing-aid mode; read from the device, posted locally on
     * write.
     */
    public final transient DeviceMutableLiveData<Pair<Boolean, Boolean>> mPsapWearCoupleDetect = new DeviceMutableLiveData<Pair<Boolean, Boolean>>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_WEAR_STATE_TIP_GET, null);
        }

        @Override
        public void setToDevice(Pair<Boolean, Boolean> v) {
            // Local only, as with the other values that the device reports but does not take.
            postValue(v);
        }
    };
    /**
     * Audiograms are read here but written through setNVkeyAudiogram, so setToDevice only posts.
     */
    public final transient DeviceMutableLiveData<AudiogramValue> mLeftAndRightAudiogram = new DeviceMutableLiveData<AudiogramValue>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.AUDIOGRAM_GET, null);
        }

        @Override
        public void setToDevice(AudiogramValue v) {
            // Local only: the audiogram reaches the device through setNVkeyAudiogram.
            postValue(v);
        }
    };
    /**
     * Whether the hearing-aid function may run with one bud in the ear.
     */
    public final transient DeviceMutableLiveData<Boolean> dmSingleInEarPsapSwitch = new DeviceMutableLiveData<Boolean>() {
        @Override
        public void fetchFromDevice() {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.SINGLE_INEAR_PSAP_SWITCHER_GET, null);
        }

        @Override
        public void setToDevice(Boolean on) {
            // One byte, 1 for on and 0 for off.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.SINGLE_INEAR_PSAP_SWITCHER_SET, new byte[]{(byte) (on ? 1 : 0)});
        }
    };

    // PSAP (hearing) settings: RACE messages PSAP_GET / PSAP_SET with the event's payload
    public final transient DeviceMutableLiveData<Integer> psapModeIndex = psap(PSAP_EVENT.HA_PSAP_MODE_INDEX, v -> new byte[]{v.byteValue()});
    /**
     * Each psap() field turns its value into the event's payload; a pair goes as first then
     * second, so (2, 7) is sent as bytes 2 and 7.
     */
    public final transient DeviceMutableLiveData<Pair<Integer, Integer>> psapVolumeIndex = psap(PSAP_EVENT.HA_PSAP_VOLUME_INDEX, v -> new byte[]{v.first.byteValue(), v.second.byteValue()});
    public final transient DeviceMutableLiveData<Pair<Integer, Integer>> psapLevelIndex = psap(PSAP_EVENT.HA_PSAP_LEVEL_INDEX, v -> new byte[]{v.first.byteValue(), v.second.byteValue()});
    /**
     * oneBool sends 1 or 0 as one byte.
     */
    public final transient DeviceMutableLiveData<Boolean> psapLevelSyncSwitch = psap(PSAP_EVENT.HA_PSAP_LEVEL_SYNC_SWITCH, LSSDPNode::oneBool);
    /**
     * Three bytes in order first, second, third, each cut to its low byte.
     */
    public final transient DeviceMutableLiveData<Triple<Integer, Integer, Integer>> psapLevelModeVolumeMaxCount = psap(PSAP_EVENT.HA_PSAP_LEVEL_MODE_VOLUME_MAXCOUNT,
            v -> new byte[]{v.getFirst().byteValue(), v.getSecond().byteValue(), v.getThird().byteValue()});
    public final transient DeviceMutableLiveData<Boolean> psapVolumeSyncSwitch = psap(PSAP_EVENT.HA_PSAP_VOLUME_SYNC_SWITCH, LSSDPNode::oneBool);
    /**
     * Unlike the other psap() fields, this one asks for one mode's table and also keeps every
     * table received in mapPsapSpecificMode.
     */
    public final transient DeviceMutableLiveData<PsapSpecificModeTable> psapSpecificModeTable = new DeviceMutableLiveData<PsapSpecificModeTable>() {
        @Override
        public void fetchFromDevice() {
            // With no level given, the table of mode index 0 is asked for.
            fetchFromDevice(new byte[]{0});
        }

        // The level bytes go as the data of the PSAP get request, choosing which mode's table
        // comes back.
        @Override
        public void fetchFromDevice(byte[] level) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_GET, MsgPsap.Companion.getPsapPayload(true, PSAP_EVENT.HA_PSAP_SPECIFIC_MODE_TABLE, level));
        }

        @Override
        public void setToDevice(PsapSpecificModeTable table) {
            // The table serialises itself; the mode it belongs to travels inside those bytes.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_SET, MsgPsap.Companion.getPsapPayload(false, PSAP_EVENT.HA_PSAP_SPECIFIC_MODE_TABLE, table.toByteArray()));
        }

        // Stores the table as the current value, then files it under its mode index.
        @Override
        public void _setFromDevice(PsapSpecificModeTable table) {
            // The base class stores the value first, so observers of this field see the table
            // before the map changes.
            super._setFromDevice(table);
            // A new map is built rather than changing the old one, so observers of
            // mapPsapSpecificMode get a new instance on each change.
            Map<Integer, PsapSpecificModeTable> map = new HashMap<>();
            // Reads the map as it was last set on the main thread.
            Map<Integer, PsapSpecificModeTable> old = mapPsapSpecificMode.getValue();
            if (old != null) {
                map.putAll(old);
            }
            // A table for a mode already in the map replaces the older one; with {0: A} and a
            // table B for mode 2 the map becomes {0: A, 2: B}.
            map.put(table.getModeIndex(), table);
            mapPsapSpecificMode.postValue(map);
        }
    };
    /**
     * One switch byte, 1 or 0.
     */
    public final transient DeviceMutableLiveData<Boolean> psapWnrSwitch = psap(PSAP_EVENT.HA_WNR_SWITCH, LSSDPNode::oneBool);
    /**
     * twoBits packs the pair into one byte: first is bit 0 and second is bit 1, so (true, false)
     * is 1 and (false, true) is 2.
     */
    public final transient DeviceMutableLiveData<Pair<Boolean, Boolean>> psapBeamformingSettings = psap(PSAP_EVENT.HA_PSAP_BEAMFORMING_SETTINGS, LSSDPNode::twoBits);
    public final transient DeviceMutableLiveData<Pair<Boolean, Boolean>> psapAFCConfig = psap(PSAP_EVENT.HA_PSAP_AFC_CONFIG, LSSDPNode::twoBits);
    /**
     * These setting objects build their own payloads.
     */
    public final transient DeviceMutableLiveData<PsapINRConfig> psapINRConfig = psap(PSAP_EVENT.HA_INR_CONFIG, PsapINRConfig::toByteArray);
    public final transient DeviceMutableLiveData<Pair<Boolean, Boolean>> psapUserEqSwitch = psap(PSAP_EVENT.HA_PSAP_USEREQ_SWITCH, LSSDPNode::twoBits);
    /**
     * Byte arrays go out unchanged as the event's data.
     */
    public final transient DeviceMutableLiveData<byte[]> psapUserEqGain = psap(PSAP_EVENT.HA_PSAP_USEREQ_GAIN, v -> v);
    public final transient DeviceMutableLiveData<byte[]> psapSpeakerReference = psap(PSAP_EVENT.HA_PSAP_SPEAKER_REFERENCE, v -> v);
    public final transient DeviceMutableLiveData<PsapPuretoneGenerator> psapPuretoneGenerator = psap(PSAP_EVENT.HA_PSAP_PURETONE_GENERATOR, PsapPuretoneGenerator::toByteArray);
    public final transient DeviceMutableLiveData<PsapMultimediaTotalSettings> psapMultimediaTotalSetting = psap(PSAP_EVENT.HA_PSAP_MULTIMEDIA_TOTALSETTING, PsapMultimediaTotalSettings::toByteArray);
    public final transient DeviceMutableLiveData<Pair<Boolean, Boolean>> psapHearingTuningModeSwitch = psap(PSAP_EVENT.HA_PSAP_HEARINGTUNINGMODE_SWITCH, LSSDPNode::twoBits);
    /**
     * This switch takes 3 for on and 1 for off rather than 1 and 0.
     */
    public final transient DeviceMutableLiveData<Boolean> psapMPTestModeSwitch = psap(PSAP_EVENT.HA_PSAP_MPTESTMODE_SWITCH, v -> new byte[]{(byte) (v ? 3 : 1)});
    public final transient DeviceMutableLiveData<Boolean> psapInearDetectionSwitch = psap(PSAP_EVENT.HA_PSAP_INEAR_DETECTION, LSSDPNode::oneBool);
    /**
     * One byte, the low 8 bits of the value.
     */
    public final transient DeviceMutableLiveData<Integer> psapMicControl = psap(PSAP_EVENT.HA_PSAP_MIC_CONTROL, v -> new byte[]{v.byteValue()});
    public final transient DeviceMutableLiveData<Boolean> psapHearThroughSwitch = psap(PSAP_EVENT.HEAR_THROUGH_SWITCH, LSSDPNode::oneBool);
    public final transient DeviceMutableLiveData<Integer> psapHearThroughMode = psap(PSAP_EVENT.HEAR_THROUGH_MODE, v -> new byte[]{v.byteValue()});

    // ================= constructors =================

    /** A device found in a BLE advertisement: name, serial number and its Bluetooth address. */
    public LSSDPNode(String name, String sn, String mac) {
        // The BLE advert constructor: null name and address become "", and the address is the key.
        mName = name == null ? "" : name;
        mKey = mac == null ? "" : mac;
        mProtocol = PR_BLE_AD;
        // A serial number that names a model sets mModel here, so getModel can already answer for
        // a device seen only in an advert.
        _setSerialNum(sn);
    }

    /** A Bluetooth classic device the phone is paired with. */
    public LSSDPNode(String name, BluetoothDevice btDevice) {
        mName = name == null ? "" : name;
        // The paired device is kept, and its address becomes both the key and the Bluetooth MAC.
        mBtDevice = btDevice;
        mKey = btDevice == null ? "" : btDevice.getAddress();
        mBluetoothMac = mKey;
        // A null device leaves both key and Bluetooth MAC as "".
        mProtocol = PR_BT;
    }

    /** A USB-C device; type is OLDTYPEC or NEWTYPEC. */
    public LSSDPNode(String key, int type) {
        // The key is kept as given, even if null.
        mKey = key;
        mUsbType = type;
        mProtocol = PR_USB;
        // The model comes from the type alone, then setPropertyModel derives the property model
        // from it.
        mModel = type == NEWTYPEC ? SpeakerModel.TYPE_C_PLUS : SpeakerModel.TYPE_C;
        setPropertyModel();
    }

    /** A Wi-Fi speaker from an LSSDP reply: address, name, location, state, kind and zone. */
    public LSSDPNode(InetAddress address, String name, String location, String deviceState, String kind, String zoneId) {
        // The Wi-Fi constructor: the IP text is the key unless the longer constructors replace it
        // with a serial key.
        mAddress = address;
        mIp = address == null ? "" : address.getHostAddress();
        mName = name == null ? "" : name;
        mLocation = location == null ? "" : location;
        // A missing or empty state means not grouped ("F").
        mDeviceState = deviceState == null || deviceState.isEmpty() ? "F" : deviceState;
        // The public field mirrors the private one.
        this.deviceState = mDeviceState;
        // The kind is stored as given, so it can be null.
        mSpeakerKind = kind;
        mZoneId = zoneId == null ? "" : zoneId;
        mProtocol = PR_WIFI;
        mKey = mIp;
    }

    /** A Wi-Fi speaker whose serial number (the key) the LSSDP reply carries. */
    public LSSDPNode(InetAddress address, String name, String location, String deviceState, String kind, String zoneId, String key) {
        // The shorter constructor first sets every LSSDP field and the IP key.
        this(address, name, location, deviceState, kind, zoneId);
        // A null key keeps the IP as key, and _setSerialNum(null) then leaves the serial number as
        // "".
        mKey = key == null ? mIp : key;
        _setSerialNum(key);
    }

    /** A Wi-Fi speaker with the model, colour and firmware version its LSSDP reply carries. */
    public LSSDPNode(InetAddress address, String name, String location, String deviceState, String kind, String zoneId, String key,
                     SpeakerModel model, DeviceColor color, String version) {
        this(address, name, location, deviceState, kind, zoneId, key);
        // A null model keeps whatever the serial number lookup in the constructor above found.
        if (model != null) {
            mModel = model;
        }
        // A null colour is ignored and leaves the grey default.
        _setDeviceColor(color);
        _setVersion(version);
    }

    /** A device with all its values given (used for the demo list): main colour and battery level. */
    public LSSDPNode(InetAddress address, String name, String location, String deviceState, String kind, String zoneId, String key,
                     SpeakerModel model, int mainColor, int batteryLevel, String masterOrSlave) {
        // The demo constructor sets the model directly, then the colour found for that model and
        // main colour.
        this(address, name, location, deviceState, kind, zoneId, key);
        mModel = model;
        mColor = DeviceColor.findByColor(model, mainColor);
        mBatteryLevel = batteryLevel;
        // A null or "F" role keeps the state given to the shorter constructor; "M" or "S" replace
        // it in both state fields.
        if (masterOrSlave != null && !"F".equals(masterOrSlave)) {
            mDeviceState = masterOrSlave;
            this.deviceState = masterOrSlave;
        }
    }

    // ================= send path =================

    private boolean isWifiNode() {
        // Wi-Fi speakers, BLE-linked Wi-Fi speakers and speakers in Wi-Fi setup all take LUCI.
        return mProtocol == PR_WIFI || mProtocol == PR_BLE_WIFI || mProtocol == PR_WIFI_AP_CONFIG;
    }

    private boolean isCuteOverBle() {
        // All four must be present: a GATT link, its write characteristic and the queue address;
        // otherwise Cute speakers use BlueToothUtil.
        return isCute() && mGatt != null && mCuteWrite != null && mBleMacAddress != null;
    }

    /** Asks the device for the value of a command. */
    public void fetch(int cmd) {
        // No argument: Wi-Fi sends an empty string, Bluetooth a null buffer.
        fetch(cmd, null);
    }

    /** Asks the device for the value of a command, with an argument. */
    public void fetch(int cmd, ByteBuffer arg) {
        // cmd2str turns the id into its name for the log only.
        GTLog.d(TAG, "fetch " + MIDCONST.cmd2str(cmd) + " key=" + mKey + " protocol=" + mProtocol);
        if (isWifiNode()) {
            // The argument's whole backing array is decoded as UTF-8 text for the LUCI string.
            sendLuci(cmd, arg == null ? "" : new String(arg.array(), StandardCharsets.UTF_8), LUCI_GET);
        } else if (mProtocol == PR_USB) {
            // USB gets only the command id; any argument is not sent on that path.
            UsbUtil.getInstance().sendCommand(BTCommandToPacket.cmd2get(cmd, 3));
        } else if (isCuteOverBle()) {
            // Queued per speaker address; true marks a read request, false a write, as fetch and
            // set use BTMetaCmd.
            BirdBleCommandManager.INSTANCE.addCommand(mBleMacAddress, new BTMetaCmd(true, cmd, arg));
        } else {
            // Every other device (paired Bluetooth, BLE advert, a Cute speaker without GATT link)
            // goes to BlueToothUtil.
            BlueToothUtil.getInstance().sendCommand(new BTMetaCmd(true, cmd, arg));
        }
    }

    /** Sets a command's value on the device. */
    public void set(int cmd, String value) {
        // A null value sends nothing and is not logged.
        if (value == null) {
            return;
        }
        GTLog.d(TAG, "set " + MIDCONST.cmd2str(cmd) + "=" + value + " key=" + mKey + " protocol=" + mProtocol);
        // The text goes as LUCI SET with this node, so LUCIControl can reach the node.
        if (isWifiNode()) {
            sendLuci(cmd, value, LUCI_SET);
        } else if (mProtocol == PR_USB) {
            // The USB-C Plus has its own packets for some commands; a one-byte answer means that
            // the command sends nothing there.
            byte[] packet = mDevicePropertyModel == DevicePropertyModel.TypeCPlus
                    ? BTCommandToPacket.cmd2putCineConflict(cmd, value, 3) : null;
            // Without a USB-C Plus packet, or on other USB models, the generic packet is built.
            if (packet == null) {
                packet = BTCommandToPacket.cmd2put(cmd, value, 3);
            }
            // A null packet or one of a single byte is not sent.
            if (packet != null && packet.length > 1) {
                UsbUtil.getInstance().sendCommand(packet);
            }
        } else {
            set(cmd, ByteBuffer.wrap(value.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /**
     * The number goes as decimal text: 24 becomes "24", so Bluetooth devices receive the
     * characters '2' and '4', not a byte of 24.
     */
    public void set(int cmd, int value) {
        set(cmd, String.valueOf(value));
    }

    /** Sets a command's value on a Bluetooth device, given as bytes. */
    public void set(int cmd, ByteBuffer value) {
        // ByteBuffer.array() is the whole backing array whatever its position, so callers size the
        // buffer to the exact payload, as allocate(2).putShort does.
        if (isWifiNode()) {
            // On Wi-Fi the bytes go straight into a LUCI packet to the control port, bypassing
            // sendLuci.
            LUCIControl.SendPacket(getIP(), LUCIControl.LUCI_CONTROL_PORT, new LUCIPacket(value.array(), (short) cmd), false);
        } else if (isCuteOverBle()) {
            // The Cute speaker's GATT queue, when its link is up.
            BirdBleCommandManager.INSTANCE.addCommand(mBleMacAddress, new BTMetaCmd(false, cmd, value));
        } else {
            // Everything else goes through BlueToothUtil as a write.
            BlueToothUtil.getInstance().sendCommand(new BTMetaCmd(false, cmd, value));
        }
    }

    /**
     * A new LUCIControl per command, aimed at this node's IP.
     */
    private void sendLuci(int cmd, String value, int type) {
        LUCIControl luci = new LUCIControl();
        luci.setSERVER_IP(getIP());
        // Only sets pass the node along; gets use SendCommand with the type number.
        if (type == LUCI_SET) {
            luci.SendLUCICommand(cmd, value, this);
        } else {
            luci.SendCommand(cmd, value, type);
        }
    }

    /** Sends bytes that are already a whole packet of the device's protocol. */
    public void sendRaw(byte[] data) {
        // Null data is ignored.
        if (data == null) {
            return;
        }
        // Raw packets take three routes: USB, the GATT queue of a linked BLE speaker, or
        // BlueToothUtil; LUCI is not one of them.
        if (mProtocol == PR_USB) {
            UsbUtil.getInstance().sendCommand(data);
        } else if (isCuteOverBle()) {
            // MEAT_RAW marks the bytes as an already built packet.
            BirdBleCommandManager.INSTANCE.addCommand(mBleMacAddress, new BTMetaCmd(true, BTMetaCmd.MEAT_RAW, ByteBuffer.wrap(data)));
        } else {
            BlueToothUtil.getInstance().sendCommand(new BTMetaCmd(true, BTMetaCmd.MEAT_RAW, ByteBuffer.wrap(data)));
        }
    }

    /** Sends a RACE message (the earbud protocol of the newer headsets). */
    public void sendLorvevel(LbtMsgBase.LbtMsgEnum msg, byte[] payload) {
        // The RACE packet follows sendRaw's routing, so it goes over USB, GATT or the Bluetooth
        // link like any raw packet.
        sendRaw(LbtMsgBase.Companion.buildRawDataLorvevel(msg, payload));
    }

    /**
     * A switch with separate read and write ids; the write sends "1" or "0" and posts the new
     * value at once.
     */
    private DeviceMutableLiveData<Boolean> gaiaSwitch(final int getCmd, final int setCmd) {
        return new DeviceMutableLiveData<Boolean>() {
            @Override
            public void fetchFromDevice() {
                fetch(getCmd);
            }

            @Override
            public void setToDevice(Boolean on) {
                set(setCmd, on ? "1" : "0");
                // Posted without waiting for the device, so observers see the change immediately.
                postValue(on);
            }
        };
    }

    /**
     * Only the read request goes to the device; setToDevice posts its value locally.
     */
    private <T> DeviceMutableLiveData<T> lorvevelValue(final LbtMsgBase.LbtMsgEnum get, final LbtMsgBase.LbtMsgEnum set) {
        return new DeviceMutableLiveData<T>() {
            @Override
            public void fetchFromDevice() {
                sendLorvevel(get, null);
            }

            @Override
            public void setToDevice(T v) {
                postValue(v);
            }
        };
    }

    /**
     * Turns a setting's value into the bytes of its PSAP event.
     */
    private interface PsapBytes<T> {
        byte[] toBytes(T value);
    }

    /**
     * Reads ask with the get flag and no data; writes send the set flag and the converted value.
     * Nothing is posted here, so the value changes only when the device's answer is stored.
     */
    private <T> DeviceMutableLiveData<T> psap(final PSAP_EVENT event, final PsapBytes<T> bytes) {
        return new DeviceMutableLiveData<T>() {
            @Override
            public void fetchFromDevice() {
                sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_GET, MsgPsap.Companion.getPsapPayload(true, event, null));
            }

            @Override
            public void setToDevice(T v) {
                sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_SET, MsgPsap.Companion.getPsapPayload(false, event, bytes.toBytes(v)));
            }
        };
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed here.
     */
    private static byte[] oneBool(Boolean on) {
        return new byte[]{(byte) (on ? 1 : 0)};
    }

    /**
     * (true, true) gives 3 and (false, false) gives 0.
     */
    private static byte[] twoBits(Pair<Boolean, Boolean> v) {
        return new byte[]{(byte) ((v.first ? 1 : 0) | (v.second ? 2 : 0))};
    }

    // ================= BLE (GATT) link of the BLE speakers =================

    private static final UUID CUTE_SERVICE = BlueToothUtil.UUID_CUTE_BLE_SERVICE;
    /**
     * The write characteristic takes commands; the read characteristic sends notifications once
     * its descriptor enables them.
     */
    private static final UUID CUTE_WRITE = BlueToothUtil.UUID_CUTE_BLE_WRITE;
    private static final UUID CUTE_READ = BlueToothUtil.UUID_CUTE_BLE_READ;
    private static final UUID CUTE_DESCRIPTOR = BlueToothUtil.UUID_CUTE_BLE_DESCRIPTOR;

    /** Opens the GATT link to mBleDevice; its notifications go to BirdBleCommandManager. */
    public void connectBleByGatt() {
        // Without a device there is nothing to link, and an existing link is not opened a second
        // time.
        if (mBleDevice == null || mGatt != null) {
            return;
        }
        GTLog.d(TAG, "connectBleByGatt " + mBleDevice.getAddress());
        // autoConnect false asks Android for a direct link; the callbacks below run on a binder
        // thread, not the main thread.
        mGatt = mBleDevice.connectGatt(ZalrivikApplication.getContext(), false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Connecting is only the first step: the service search and the rest happen in
                // onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop by the other side goes through the same teardown as one the app asks
                    // for.
                    disConnectByGatt("gatt disconnected");
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Without the speaker's service the link stays open but mCuteWrite stays null, so
                // commands keep going to BlueToothUtil.
                BluetoothGattService service = gatt.getService(CUTE_SERVICE);
                if (service == null) {
                    return;
                }
                // Storing this makes isCuteOverBle true, so commands from here on go through the
                // GATT queue.
                mCuteWrite = service.getCharacteristic(CUTE_WRITE);
                BluetoothGattCharacteristic read = service.getCharacteristic(CUTE_READ);
                if (read != null) {
                    // setCharacteristicNotification only changes the phone's side; writing the
                    // descriptor below tells the speaker to send notifications.
                    gatt.setCharacteristicNotification(read, true);
                    BluetoothGattDescriptor descriptor = read.getDescriptor(CUTE_DESCRIPTOR);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }
                // An address given earlier takes priority over the GATT device's.
                if (mBleMacAddress == null) {
                    mBleMacAddress = gatt.getDevice().getAddress();
                }
                // The writer is started only now, after mCuteWrite and the address are known.
                mCuteWriteThread = new BirdBleCommandManager.WriteThread(LSSDPNode.this);
                mCuteWriteThread.start();
                // linked: the pages that wait for the link (the night light's) read its state and ask for its light
                connectState = BluetoothProfile.STATE_CONNECTED;
                mBleDisconnected.postValue(BluetoothProfile.STATE_CONNECTED);
                // The night light is asked for its state right after the link is ready.
                if (getModel() == SpeakerModel.CUTENIGHTLIGHT) BirdBleCommandManager.INSTANCE.addCommand(mBleMacAddress, new BTMetaCmd(true, 841));
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                try {
                    // Notifications are parsed under the node's key; a packet that fails to parse
                    // is logged and dropped.
                    BirdBleCommandManager.INSTANCE.readCommand4Bird(mKey,
                            new com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE(characteristic.getValue()));
                } catch (Exception e) {
                    GTLog.e(TAG, "bad BLE packet: " + e);
                }
            }
        });
    }

    /** Closes the GATT link; reason is logged. */
    public void disConnectByGatt(String reason) {
        // Safe to call more than once: every step checks its own state.
        GTLog.d(TAG, "disConnectByGatt " + mBleMacAddress + " by " + reason);
        // The writer goes first: it waits on the address's queue and would otherwise take commands
        // meant for the next link.
        if (mCuteWriteThread != null) {
            mCuteWriteThread.cancel();
            mCuteWriteThread.interrupt(); // it waits on the address's queue: else it takes the next link's first command
            mCuteWriteThread = null;
        }
        if (mGatt != null) {
            // cleared first: the link's own "disconnected" callback comes back here
            BluetoothGatt gatt = mGatt;
            // Cleared before disconnect because the link's disconnected callback calls this method
            // again, and then finds no link to close.
            mGatt = null;
            // disconnect ends the link, close releases the GATT client; only a new
            // connectBleByGatt opens another.
            gatt.disconnect();
            gatt.close();
        }
        // Without the characteristic, isCuteOverBle is false and commands go to BlueToothUtil
        // again.
        mCuteWrite = null;
        // Only a drop from connected is posted, so a second call or a call without a link posts
        // nothing.
        if (connectState == BluetoothProfile.STATE_CONNECTED) mBleDisconnected.postValue(BluetoothProfile.STATE_DISCONNECTED);
        connectState = BluetoothProfile.STATE_DISCONNECTED;
    }

    /** Writes one packet to the BLE speaker. */
    public void writeCommand2Cute(byte[] data) {
        // Local copies, so a disconnect on another thread cannot clear them halfway through this
        // write.
        BluetoothGatt gatt = mGatt;
        BluetoothGattCharacteristic write = mCuteWrite;
        // Without the link or characteristic the packet is dropped and logged.
        if (gatt == null || write == null) {
            GTLog.e(TAG, "writeCommand2Cute: no GATT link");
            return;
        }
        // The value is set on the characteristic and then written.
        write.setValue(data);
        gatt.writeCharacteristic(write);
    }

    // ================= AbstractSpeakerDevice =================

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public void setKey(String key) {
        mKey = key;
    }

    /** UNKNOWN until the serial number (or the LSSDP reply) tells the model, as the other device classes give it. */
    @Override
    public SpeakerModel getModel() {
        // Never null, so switches on the model need no null check.
        return mModel == null ? SpeakerModel.UNKNOWN : mModel;
    }

    @Override
    public void _setModel(SpeakerModel model) {
        mModel = model;
        // Keeps mDevicePropertyModel in step with the new model.
        setPropertyModel();
    }

    @Override
    public boolean isDeltaNDevice() {
        return SpeakerModel.Companion.isDeltaDevice(this);
    }

    @Override
    public boolean isDeltaXDevice() {
        return SpeakerModel.Companion.isDeltaXDevice(this);
    }

    /** The properties of the model (ANC switch, battery, ear monitor) that the pages read from mDevicePropertyModel. */
    private void setPropertyModel() {
        // No model means no properties.
        if (mModel == null) {
            mDevicePropertyModel = DevicePropertyModel.NONE;
            return;
        }
        // Only the models listed here have a property model; every other model gets NONE.
        switch (mModel) {
            case TYPE_C_PLUS: mDevicePropertyModel = DevicePropertyModel.TypeCPlus; break;
            case AIRPLUS: mDevicePropertyModel = DevicePropertyModel.AirPlus; break;
            case AIRPLUS2: mDevicePropertyModel = DevicePropertyModel.AirPlus2; break;
            case AIRPRO: mDevicePropertyModel = DevicePropertyModel.AirPro; break;
            case AIRPLUSSE: mDevicePropertyModel = DevicePropertyModel.AirPlusSE; break;
            case TRACKPLUS2: mDevicePropertyModel = DevicePropertyModel.TrackPlus2; break;
            case BOAT: mDevicePropertyModel = DevicePropertyModel.Boat; break;
            case AIRPLUS3: mDevicePropertyModel = DevicePropertyModel.AirPlus3; break;
            case AIRPLUS35141: mDevicePropertyModel = DevicePropertyModel.AirPlus35141; break;
            case TRACKLITE: mDevicePropertyModel = DevicePropertyModel.TrackLite; break;
            default: mDevicePropertyModel = DevicePropertyModel.NONE;
        }
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void _setName(String name) {
        // A null name is stored as "".
        mName = name == null ? "" : name;
    }

    @Override
    public void setName(String name) {
        // The name is recorded first; a null name is stored as "" but set sends nothing for null.
        _setName(name);
        set(MIDCONST.DEVICE_NAME_SET, name);
    }

    @Override
    public String getIPAddress() {
        return mIp;
    }

    public String getIP() {
        return mIp;
    }

    public InetAddress getAddress() {
        return mAddress;
    }

    @Override
    public int getProtocol() {
        return mProtocol;
    }

    public void setProtocol(int protocol) {
        mProtocol = protocol;
    }

    @Override
    public String getId() {
        return mKey;
    }

    @Override
    public String getZoneID() {
        return mZoneId;
    }

    @Override
    public void setZoneID(String zoneId) {
        // An empty current zone is not saved as the previous one: "" to "z1" keeps the old
        // previous zone, "z1" to "z2" saves "z1", and "z2" to "" saves "z2".
        if (!mZoneId.isEmpty()) {
            mPrevZoneId = mZoneId;
        }
        // A null zone is stored as "".
        mZoneId = zoneId == null ? "" : zoneId;
    }

    /** The zone the speaker was in before its current one. */
    public String getPrevZoneID() {
        return mPrevZoneId;
    }

    /** Earbuds that tell only each bud's version have the lower one (as the cloud is asked with it). */
    @Override
    public String getVersion() {
        // With left 12 and right 10 and no version or firmware text, the answer is "10"; a bud
        // that reports 0 makes the minimum 0, and the string versions are used.
        if (mVersion.isEmpty() && mFirmware.isEmpty() && isAir() && Math.min(mAirLeftVersion, mAirRightVersion) > 0) {
            return String.valueOf(Math.min(mAirLeftVersion, mAirRightVersion));
        }
        // The version text wins, the firmware text fills in for it, and "" comes back when both
        // are empty.
        return mVersion.isEmpty() ? mFirmware : mVersion;
    }

    @Override
    public void _setVersion(String version) {
        mVersion = version == null ? "" : version;
        // _setVersion and _setFirmware post to the same LiveData, so it holds whichever was set
        // last.
        versionLiveData.postValue(mVersion);
    }

    @Override
    public String getFirmware() {
        // The mirror of getVersion: firmware first, version as fallback.
        return mFirmware.isEmpty() ? mVersion : mFirmware;
    }

    @Override
    public void _setFirmware(String version) {
        mFirmware = version == null ? "" : version;
        versionLiveData.postValue(mFirmware);
    }

    @Override
    public String getLEDLevel() {
        // full brightness while the speaker's level is unknown, as SpeakerDevice reports it
        return mLedLevel.isEmpty() ? "255" : mLedLevel;
    }

    @Override
    public void setLEDLevel(String level) {
        mLedLevel = level;
        set(MIDCONST.MB12DH_LED_LVL_PERCENT, level);
    }

    @Override
    public RoomMode getRoomMode() {
        // Looked up from the stored id on each call.
        return RoomMode.getRoomModeById(mFullRoom);
    }

    @Override
    public DeviceColor getDeviceColor() {
        return mColor;
    }

    @Override
    public int getColor() {
        // 0 when no colour is known.
        return mColor == null ? 0 : mColor.getMainColor();
    }

    @Override
    public void _setColor(DeviceColor color) {
        // A null colour changes nothing, so the resource model is only recomputed for a real
        // colour.
        if (color != null) {
            mColor = color;
            // The resource model depends on the colour and on the speaker type, so it uses the
            // model current at this moment.
            mDeviceAirResModel = DeviceAirResModel.Companion.findByDeviceColor(color, getSpeakerType());
        }
    }

    public void _setDeviceColor(DeviceColor color) {
        _setColor(color);
    }

    @Override
    public void setDeviceColor(DeviceColor color) {
        // A null colour is neither stored nor sent.
        _setColor(color);
        if (color != null) {
            set(MIDCONST.HW_COLOR_SET, color.getColorStr4Bytes());
        }
    }

    @Override
    public Voicing getVoicing() {
        // Looked up from the stored id on each call, with this node so the lookup can use its
        // model.
        return Voicing.getVoicingById(this, mVoicing);
    }

    @Override
    public void setVoicing(Voicing voicing) {
        // A null voicing is neither stored nor sent.
        if (voicing == null) {
            return;
        }
        _setVoicing(voicing.getVoicingId());
        set(MIDCONST.EQ_ID_SET, voicing.getVoicingId());
    }

    @Override
    public void _setVoicing(String voicing) {
        mVoicing = voicing == null ? "" : voicing;
    }

    @Override
    public boolean isConnected() {
        // Wi-Fi speakers count as connected whenever the node exists.
        if (isWifiNode()) {
            return true;
        }
        // Any one link counts: the classic Bluetooth link, either bud, an open GATT link, or a USB
        // device.
        return isBTClassicConnect || isAirLeftConnected || isAirRightConnected || mGatt != null || mProtocol == PR_USB;
    }

    @Override
    public List<Voicing> getAllVoicings() {
        return mAllVoicings;
    }

    @Override
    public VoicingResource getVoicingResource(String voicingId) {
        // This class has no voicing resources and answers null for every id.
        return null;
    }

    @Override
    public List<RoomMode> getAllRoomModes() {
        return mAllRoomModes;
    }

    @Override
    public void setAllVoicings(List<Voicing> voicings) {
        // A null list becomes an empty one.
        mAllVoicings = voicings == null ? new ArrayList<>() : voicings;
    }

    @Override
    public void setAllRoomModes(List<RoomMode> modes) {
        mAllRoomModes = modes == null ? new ArrayList<>() : modes;
    }

    @Override
    public void setFullRoom(String id) {
        _setFullRoom(id);
        set(MIDCONST.FULLROOM_ID_SET, id);
    }

    @Override
    public void _setFullRoom(String fullRoom) {
        mFullRoom = fullRoom == null ? "" : fullRoom;
    }

    @Override
    public void setWiFiCredentials(Network wifi, String password) {
        set(MIDCONST.CONFIGURE_NETWORK_SET, wifi.getName() + "," + password);
    }

    @Override
    public boolean equals(AbstractSpeakerDevice device) {
        // Nodes match by key alone; a null key matches nothing, and devices of other classes never
        // match.
        return device instanceof LSSDPNode && mKey != null && mKey.equals(device.getKey());
    }

    @Override
    public String toString() {
        return "LSSDPNode{key=" + mKey + ", name=" + mName + ", ip=" + mIp + ", model=" + mModel
                + ", protocol=" + mProtocol + ", sn=" + mSerialNum + ", state=" + mDeviceState + "}";
    }

    @Override
    public SpeakerType getSpeakerType() {
        // With no model the type is EGG; otherwise the model's type text is looked up.
        return mModel == null ? SpeakerType.EGG : SpeakerType.Companion.fromString(mModel.get_speakerType());
    }

    @Override
    public String getSerialNum() {
        return mSerialNum;
    }

    /** The BLE operator record kept for this speaker, found by its serial number. */
    public DeviceForOperator getDeviceForOperator() {
        // The operator record is found by the serial number, so it is missing while the serial
        // number is empty.
        return OperatorDeviceManager.getDeviceFromHisStoreBySn(getSerialNum());
    }

    @Override
    public void _setSerialNum(String serialNum) {
        // null is stored as "".
        mSerialNum = serialNum == null ? "" : serialNum;
        if (!mSerialNum.isEmpty()) {
            // The serial number may name the model; a lookup that gives null or UNKNOWN keeps the
            // current model.
            SpeakerModel model = DeviceCommon.getModelFromSN(mSerialNum);
            if (model != null && model != SpeakerModel.UNKNOWN) {
                mModel = model;
                setPropertyModel();
                // a vendor-protocol device linked over SPP before its BLE advert told the model: now that the model
                // reads them, it is asked for its version and state
                if (mProtocol == PR_BT && isLorvevelDevice() && getFirmware().isEmpty()) fetchAllInfo();
            }
        }
    }

    public void _setFullSerialNum(String sn) {
        mFullSerialNum = sn;
    }

    /** The full serial number, whose last four characters are the colour id. */
    public String getSerialNumFullWithColor() {
        // Falls back to the short serial number while the full one is missing.
        return mFullSerialNum == null || mFullSerialNum.isEmpty() ? mSerialNum : mFullSerialNum;
    }

    public String getAllSN() {
        return mAllSN;
    }

    @Override
    public void _setAllSN(String allSN) {
        mAllSN = allSN;
    }

    public String getDeviceState() {
        return mDeviceState;
    }

    @Override
    public void setDeviceState(String state) {
        // null is stored as "F", the not-grouped state, and copied to the public field.
        mDeviceState = state == null ? "F" : state;
        deviceState = mDeviceState;
    }

    /** True when the LSSDP state says the speaker is master ("M") or slave ("S") of a group. */
    public static boolean isGroupState(String state) {
        return "M".equals(state) || "S".equals(state);
    }

    @Override
    public boolean isGrouped() {
        // Grouped needs both a master or slave state and a zone; "M" with an empty zone is not
        // grouped.
        return isGroupState(mDeviceState) && mZoneId != null && !mZoneId.isEmpty();
    }

    @Override
    public boolean isMaster() {
        return "M".equals(mDeviceState);
    }

    @Override
    public void joinGroup(String target) {
        set(MIDCONST.GROUP_JOIN_SET, target);
    }

    /**
     * For target T and role 1, a Wi-Fi speaker receives "T,1" and a Bluetooth speaker just "T".
     */
    public void joinGroup(String target, int role) {
        // a Bluetooth speaker's group request carries the address alone
        set(MIDCONST.GROUP_JOIN_SET, isWifiNode() ? target + "," + role : target);
    }

    public void joinGroupAsSlave(String target, int role) {
        // The slave state is set locally before the request is sent.
        setDeviceState("S");
        joinGroup(target, role);
    }

    @Override
    public void leaveGroup(String target) {
        set(MIDCONST.GROUP_LEAVE_SET, target == null ? "" : target);
    }

    /** The speaker has left its group (its reply or its state says so): the group is forgotten here. */
    public void realLeaveGroup() {
        setLocalUnGroup();
    }

    @Override
    public void setLocalGroup(String sessionId, String groupName) {
        // The zone is set directly, so mPrevZoneId is not updated here; the group name is not
        // stored.
        mZoneId = sessionId;
        // setDeviceState also updates the public deviceState field.
        setDeviceState("S");
    }

    @Override
    public void setLocalUnGroup() {
        // Clears the zone without saving it as the previous one.
        mZoneId = "";
        setDeviceState("F");
    }

    public String getRegion() {
        return mRegion;
    }

    public void _setRegion(String region) {
        mRegion = region == null ? "" : region;
    }

    public String getLocation() {
        return mLocation;
    }

    public BluetoothDevice getBtDevice() {
        return mBtDevice;
    }

    public void setBtDevice(BluetoothDevice device) {
        mBtDevice = device;
        // A null device clears the device but keeps the last Bluetooth MAC.
        if (device != null) {
            mBluetoothMac = device.getAddress();
        }
    }

    public String getBleMacAddress() {
        return mBleMacAddress;
    }

    public void setBleMacAddress(String mac) {
        mBleMacAddress = mac;
    }

    public String getWifiMac() {
        return mWifiMac;
    }

    @Override
    public void setWifiMac(String mac) {
        mWifiMac = mac;
    }

    @Override
    public String getBluetoothMac() {
        return mBluetoothMac;
    }

    @Override
    public void setBluetoothMac(String mac) {
        mBluetoothMac = mac;
    }

    @Override
    public String getDeviceMacAddress() {
        // The Wi-Fi MAC wins, then the Bluetooth MAC, then the key; null and empty addresses are
        // skipped.
        if (mWifiMac != null && !mWifiMac.isEmpty()) {
            return mWifiMac;
        }
        if (mBluetoothMac != null && !mBluetoothMac.isEmpty()) {
            return mBluetoothMac;
        }
        return mKey;
    }

    /** True when the Bluetooth address belongs to this device (either bud or the BLE address). */
    public boolean checkDeviceIsMineByMac(String mac) {
        if (mac == null) {
            return false;
        }
        // Case is ignored, and equalsIgnoreCase(null) is false, so fields not yet set never match.
        return mac.equalsIgnoreCase(mKey) || mac.equalsIgnoreCase(mBluetoothMac) || mac.equalsIgnoreCase(mBleMacAddress)
                || mac.equalsIgnoreCase(airLeftAddr) || mac.equalsIgnoreCase(airRightAddr);
    }

    // ================= battery, charging, volume, play =================

    @Override
    public int getBatteryLevelInt() {
        return mBatteryLevel;
    }

    @Override
    public void _setBatteryLevel(int level) {
        mBatteryLevel = level;
    }

    @Override
    public void fetchBatteryLevel() {
        fetch(MIDCONST.POWER_LEVEL_GET);
    }

    @Override
    public int getChargingStatus() {
        return mChargingStatus;
    }

    @Override
    public void _setChargingStatus(int chargingStatus) {
        mChargingStatus = chargingStatus;
    }

    @Override
    public void fetchChargingStatus() {
        fetch(MIDCONST.CHARGING_STATE_GET);
    }

    @Override
    public int getVolume() {
        return mVolume;
    }

    @Override
    public void setVolume(int volume) {
        // Recorded locally, then sent as decimal text.
        mVolume = volume;
        set(MIDCONST.VOLUME_CONTROL_SET, String.valueOf(volume));
    }

    @Override
    public void _setVolume(int volume) {
        mVolume = volume;
    }

    @Override
    public void fetchVolume() {
        fetch(MIDCONST.VOLUME_CONTROL_GET);
    }

    @Override
    public void setMute() {
        // The local flag changes before the command is sent, so getMuteStatus reports it at once.
        mMute = true;
        set(MIDCONST.MUTE_STATUS_GET, "MUTE");
    }

    @Override
    public void setUnMute() {
        mMute = false;
        set(MIDCONST.MUTE_STATUS_GET, "UNMUTE");
    }

    @Override
    public int getMuteStatus() {
        // 1 for muted, 0 for not.
        return mMute ? 1 : 0;
    }

    @Override
    public int getPlayStatus() {
        return mPlayStatus;
    }

    @Override
    public void _setPlayStatus(int playStatus) {
        mPlayStatus = playStatus;
    }

    public void _setPlayStatus(boolean playing) {
        // true gives the playing state, false the stopped state.
        mPlayStatus = playing ? PlayCallBackStatus.PlayStatus_Playing : PlayCallBackStatus.PlayStatus_Stopped;
    }

    @Override
    public boolean isPlaying() {
        // Only the playing state counts; connecting, paused or stopped do not.
        return mPlayStatus == PlayCallBackStatus.PlayStatus_Playing;
    }

    @Override
    public void fetchPlayStatus() {
        fetch(MIDCONST.CURRENT_PLAY_STATUS_GET);
    }

    @Override
    public void setPlayControl(int value) {
        set(MIDCONST.PLAY_CONTROL_CMD_SET, String.valueOf(value));
    }

    /** Play control (PlayControlCommand's numbers) while the device plays its Bluetooth or line-in input. */
    @Override
    public void setPlayControlBT35(int value) {
        set(MIDCONST.PLAY_CONTROL_CMD_BT_35_SET, String.valueOf(value));
    }

    /** Next track. */
    public void forward() {
        // Both go through setPlayControl with PlayControlCommand's numbers.
        setPlayControl(PlayControlCommand.PLAY_CONTROL_NEXT);
    }

    /** Previous track. */
    public void backward() {
        setPlayControl(PlayControlCommand.PLAY_CONTROL_PRE);
    }

    @Override
    public String getPlayMode() {
        return mPlayMode;
    }

    @Override
    public void _setPlayMode(String playMode) {
        mPlayMode = playMode;
    }

    public void setPlayMode(String playMode) {
        mPlayMode = playMode;
        set(MIDCONST.PLAY_MODE_SET, playMode);
    }

    public void fetchPlayMode() {
        fetch(MIDCONST.PLAY_MODE_GET);
    }

    @Override
    public SourceInfo getSourceInfo() {
        // The base class's source is taken once and then kept.
        if (mSourceInfo == null) {
            mSourceInfo = super.getSourceInfo();
        }
        return mSourceInfo;
    }

    @Override
    public void _setSourceInfo(SourceInfo sourceInfo) {
        mSourceInfo = sourceInfo;
    }

    @Override
    public void fetchSource() {
        fetch(MIDCONST.SOURCE_INFO_GET);
    }

    @Override
    public boolean getBtCallStatus() {
        return mBtCallStatus;
    }

    @Override
    public void _setBtCallStatus(boolean callStatus) {
        mBtCallStatus = callStatus;
    }

    @Override
    public void fetchBTCallStatus() {
        fetch(MIDCONST.BT_CALL_GET);
    }

    // ================= info fetches =================

    @Override
    public void fetchSerialNum() {
        fetch(MIDCONST.HW_SN_GET);
    }

    /** Asks again for the serial number (Bluetooth devices answer it under the SN id). */
    public void fetchSerialNumAgain() {
        // The same request as fetchSerialNum but with a different command id.
        fetch(MIDCONST.DEVICE_SN);
    }

    @Override
    public void fetchVersion() {
        fetch(MIDCONST.LS_VERSION_GET);
    }

    @Override
    public void fetchDeviceName() {
        fetch(MIDCONST.DEVICE_NAME_GET);
    }

    @Override
    public void fetchDeviceColor() {
        fetch(MIDCONST.HW_COLOR_GET);
    }

    @Override
    public void fetchCurrPowerMode() {
        fetch(MIDCONST.CURR_POWERMODE_GET);
    }

    @Override
    public void fetchOffTime() {
        fetch(MIDCONST.NEXT_POWERMODE_GET);
    }

    /** Starts the speaker's sleep timer: the seconds go as four bytes, low byte first, as the speaker reports them. */
    @Override
    public void setOffTime(long offTime) {
        set(MIDCONST.NEXT_POWERMODE_SET, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) offTime));
        // The stored copy is cast to short: 1800 seconds (sent as 08 07 00 00) stays 1800, but
        // 40000 wraps to -25536, which getOffTime reads as no timer.
        _setOffTime(offTime);
    }

    @Override
    public void _setOffTime(long offTime) {
        // Only the low 16 bits of the time are kept.
        mSpeakerTime = (short) offTime;
    }

    @Override
    public void cancelOffTime() {
        set(MIDCONST.POWEROFF_TIME_CANCEL, "");
        // The timer is forgotten locally after the cancel is sent.
        _setOffTime(INVALID_TIME_VALUE);
    }

    /** The running sleep timer's seconds; with none, INVALID_TIME_VALUE, as the base class answers. */
    @Override
    public int getOffTime() {
        // A stored value of 0 or below means no timer.
        return mSpeakerTime > 0 ? mSpeakerTime : INVALID_TIME_VALUE;
    }

    @Override
    public void fetchSignalStrength() {
        fetch(MIDCONST.WIFI_INFO_GET);
    }

    @Override
    public int getSignalStrength() {
        return mSignalStrength;
    }

    @Override
    public void _setSignalStrength(int signalStrength) {
        mSignalStrength = signalStrength;
    }

    public void fetchModuleName() {
        fetch(MIDCONST.MODULE_NAME_GET);
    }

    public void fetchDeviceState() {
        fetch(MIDCONST.GROUP_STATUS_NOTIFY);
    }

    public void fetchWifiLinein() {
        fetch(MIDCONST.WIFI_LINEIN_GET);
    }

    public void fetchLimitedFunctionList() {
        fetch(MIDCONST.WIFI_DELTA_N_FUNCTION_DISABLE_GET);
    }

    public void fetchAiServiceCapability() {
        fetch(MIDCONST.AI_CAPABILITIES_GET);
    }

    public void fetchAiServiceMetaDataByName(String name) {
        fetch(MIDCONST.AI_METADATA_GET, ByteBuffer.wrap(name.getBytes(StandardCharsets.UTF_8)));
    }

    public void fetchMusicServiceCapability() {
        fetch(MIDCONST.PRECHANNEL_CAP_GET);
    }

    public void fetchDeviceUserInfo() {
        fetch(MIDCONST.USER_INFO_USER_NOTIFY);
    }

    public void fetchUsbCurrentPlayId() {
        fetch(MIDCONST.UDISK_PLAY_CURID_GET);
    }

    public void fetchUsbPlayMode() {
        fetch(MIDCONST.UDISK_PLAYMODE_GET);
    }

    @Override
    public void fetchUsbSongInfo() {
        fetch(MIDCONST.UDISK_PLAY_CURSONGINFO_GET);
    }

    @Override
    public void fetchPrivateMode() {
        fetch(MIDCONST.PRIVATE_MODE_GET);
    }

    @Override
    public void setPrivateMode(boolean enable) {
        set(MIDCONST.PRIVATE_MODE_SET, enable ? "1" : "0");
    }

    /** Asks for everything a newly connected Bluetooth device reports. */
    public void fetchAllInfo() {
        // The requests go out in this order; the replies come later, so isAir and isLorvevelDevice
        // below use the model known now, not one the serial number reply may bring.
        fetchSerialNum();
        fetchVersion();
        fetchDeviceName();
        fetchDeviceColor();
        fetchBatteryLevel();
        fetchChargingStatus();
        // Earbuds are also asked for their current state.
        if (isAir()) {
            fetchAirCurrentState();
        }
        // RACE devices get an extra request for all their info in one answer.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.ALL_INFO_GET, null);
        }
    }

    /** The home list shows again: a Wi-Fi speaker is asked for its voicings and room modes, and which it uses; a USB earphone for its name. */
    @Override
    public void fetchWhenResume() {
        // A Wi-Fi speaker is asked for all voicings and room modes before the ones in use.
        if (isWifiNode()) {
            fetch(MIDCONST.ALL_EQ_GET);
            fetch(MIDCONST.EQ_ID_GET);
            fetch(MIDCONST.ALL_FULLROOM_GET);
            fetch(MIDCONST.FULLROOM_ID_GET);
        } else if (mProtocol == PR_USB) {
            // USB devices are asked only for their name; other devices get no request.
            fetchDeviceName();
        }
    }

    /** Asks a Wi-Fi speaker for its state after it was found. */
    public void fetchAll() {
        // The requests go out in this order without waiting for answers.
        fetchSerialNum();
        fetchVersion();
        fetchDeviceColor();
        fetchVolume();
        fetchSource();
        fetchPlayStatus();
        fetchCurrPowerMode();
    }

    @Override
    public void fetchAirCurrentState() {
        // RACE devices use the RACE state message, others the older command.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.STATE_GET, null);
        } else {
            fetch(MIDCONST.AIR_CURRENT_STATE);
        }
    }

    public void fetchCurrAncLevel() {
        fetch(MIDCONST.ANCLEVEL_GET);
    }

    public void fetchANCV3() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.ANCV3_GET, null);
        } else {
            fetch(MIDCONST.GET_ANCV3);
        }
    }

    public void fetchMovementStepStatus() {
        fetch(MIDCONST.MOVEMENT_STEP_STATUS_GET);
    }

    public void fetchNoiseSpl() {
        fetch(MIDCONST.NOISE_SPL_GET);
    }

    public void fetchOTAFlag() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.OTA_FLAG_GET, null);
        } else {
            fetch(MIDCONST.GET_OTA_FLAG);
        }
    }

    public void fetchFeaturesCapandState() {
        // The all-SN request goes before the feature request.
        fetchAllSN();
        fetch(419);
    }

    @Override
    public void fetchAllSN() {
        fetch(MIDCONST.GET_ALL_SN);
    }

    public void fetchFeatureExperienceLeft() {
        fetch(420);
    }

    public void fetchDtapBehavior() {
        fetch(387);
    }

    public void fetchTtapBehavior() {
        fetch(405);
    }

    public void fetchGestureCapability() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.GESTURE_CAPABILITY_V2_GET, null);
        } else {
            fetch(827);
        }
    }

    public void fetchGestureCurrent() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.GESTURE_V2_GET, null);
        } else {
            fetch(417);
        }
    }

    /** Sets the function (GestureEnum index) of a tap: side -128 left, 1 right, 0 both; clicks 1-4. */
    public void setGestureBehavior(int side, int clicks, int gesture) {
        // Three bytes: side (-128, 1 or 0 fits a byte), click count and GestureEnum index.
        byte[] entry = {(byte) side, (byte) clicks, (byte) gesture};
        // RACE devices take the bytes; older ones take the same three numbers as comma-separated
        // text.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.GESTURE_V2_SET, entry);
        } else {
            set(289, side + "," + clicks + "," + gesture);
        }
    }

    /** The double-tap function of one bud, in the older string ids of GestureEnum. */
    public void setDtapBehavior(boolean left, String gesture) {
        // The local setting changes before it is sent; left goes with prefix "128," and right with
        // "1,".
        if (left) {
            airLeftSetting = gesture;
        } else {
            airRightSetting = gesture;
        }
        set(259, (left ? "128," : "1,") + gesture);
    }

    /** The triple-tap function of one bud, in the older string ids of GestureEnum. */
    public void setTtapBehavior(boolean left, String gesture) {
        if (left) {
            airLeftTripleSetting = gesture;
        } else {
            airRightTripleSetting = gesture;
        }
        set(277, (left ? "128," : "1,") + gesture);
    }

    public void fetchCurrentLedoffStatus() {
        fetch(isCute() ? 812 : MIDCONST.LED_ALL_OFF_CMD);
    }

    public void fetchWearCoupleDetectData() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.WEAR_DETECT_RESULT, null);
        } else {
            fetch(410);
        }
    }

    private int mKeyPressCompatible = -1;
    private int mUsbSwitchMode = -1;
    private int mWearCoupleDetect = 0;

    /** The key layout the USB-C device reports. */
    public void _setKeyPressCompatible(int value) {
        mKeyPressCompatible = value;
    }

    /** The mode (user or factory) the USB-C device reports. */
    public void _setUsbSwitchMode(int value) {
        mUsbSwitchMode = value;
    }

    public int getWearCoupleDetect() {
        return mWearCoupleDetect;
    }

    /** Starts (1) or stops (0) the wear-fit test of the earbuds. */
    public void setWearCoupleDetect(int start) {
        // Stored before sending, so getWearCoupleDetect reflects the request at once.
        mWearCoupleDetect = start;
        // RACE devices take one byte; older ones the decimal text.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.WEAR_DETECT_START, new byte[]{(byte) start});
        } else {
            set(263, String.valueOf(start));
        }
    }

    public void fetchStep() {
        // These debug requests are sent over RACE whatever the device's protocol.
        sendLorvevel(LbtMsgBase.LbtMsgEnum.DEBUG_STEP_COUNT_GET, null);
    }

    public void resetStep() {
        sendLorvevel(LbtMsgBase.LbtMsgEnum.DEBUG_STEP_COUNT_RESET, null);
    }

    public void fetchXyz() {
        sendLorvevel(LbtMsgBase.LbtMsgEnum.DEBUG_ACCELEROMETER_XYZ_CLICK_GET, null);
    }

    public void fetchTouch() {
        sendLorvevel(LbtMsgBase.LbtMsgEnum.DEBUG_TOUCHPAD_DATA_GET, null);
    }

    public void fetchAirMovement() {
        // Two requests: step count, then speed.
        fetch(MIDCONST.MOVEMENT_STEP_COUNT_GET);
        fetch(MIDCONST.MOVEMENT_STEP_SPEED_GET);
    }

    /** Asks the debug/self-test part of the firmware for the data of one function. */
    public void fetchDeviceTest(byte function) {
        // One byte naming the function; RACE devices take it as payload, older ones as the command
        // argument.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.DEVICE_SELF_TEST_GET, new byte[]{function});
        } else {
            fetch(MIDCONST.GET_DEVICE_TEST, ByteBuffer.wrap(new byte[]{function}));
        }
    }

    public void fetchDeviceTest(int function) {
        fetchDeviceTest((byte) function);
    }

    /** Sends a self-test request whose bytes the caller built. */
    public void fetchDeviceTestDIY(ByteBuffer request) {
        if (isLorvevelDevice()) {
            // array() sends the buffer's whole backing array, so the request must fill it exactly.
            sendLorvevel(LbtMsgBase.LbtMsgEnum.DEVICE_SELF_TEST_GET, request.array());
        } else {
            fetch(MIDCONST.GET_DEVICE_TEST, request);
        }
    }

    public void setDeviceTest(ByteBuffer data) {
        // Sent as the buffer's whole backing array.
        setDeviceTest(data.array());
    }

    public void setDeviceTest(byte[] data) {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.DEVICE_SELF_TEST_SET, data);
        } else {
            set(MIDCONST.SET_DEVICE_TEST, ByteBuffer.wrap(data));
        }
    }

    public void _setDeviceTest(ByteBuffer data) {
        // postValue may merge answers that arrive close together, so the queue below also keeps
        // each one.
        testDataReceived.postValue(data);
        // offer on this unbounded queue always succeeds.
        testDataReceivedQueue.offer(data);
    }

    public void _setDeviceTest(byte[] data) {
        _setDeviceTest(ByteBuffer.wrap(data));
    }

    public void fetchConnectedDeviceListWithMac() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.CONNECTED_DEVICES_LIST_GET_WITH_MAC, null);
        } else {
            fetch(836);
        }
    }

    /** Makes the earbuds switch their audio to the phone with this address. */
    public void setSwitchDevice4Air3AndBoat(String mac) {
        // The text address is turned into bytes for RACE devices; older devices get the text.
        byte[] addr = com.zalrivik.v3.channel.Util.Convert.stringToMacAddress(mac);
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.COMMAND_SET_SWITCH_CONNECTED_DEVICE, addr);
        } else {
            set(837, mac);
        }
    }

    /** Makes the phone with this address the main one of the earbuds. */
    public void setSwitchMainDevice4Air3AndBoat(String mac) {
        byte[] addr = com.zalrivik.v3.channel.Util.Convert.stringToMacAddress(mac);
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.COMMAND_SWITCH_SET_MAIN_PHONE, addr);
        } else {
            set(864, mac);
        }
    }

    /** Removes the phone with this address from the earbuds' list of connected devices. */
    public void setRemoveDeviceByMac4Air3AndBoat(String mac) {
        byte[] addr = com.zalrivik.v3.channel.Util.Convert.stringToMacAddress(mac);
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.COMMAND_SET_REMOVE_CONNECTED_DEVICE, addr);
        } else {
            set(835, mac);
        }
    }

    /** Gives each connected phone (its address followed by a colour index) its colour. */
    public void setSyncColorIndex4Air3AndBoat(ByteBuffer colorInfo) {
        // The whole backing array of colorInfo is sent as the payload.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.COMMAND_SET_SWITCH_DEVICE_COLOR_INDEX, colorInfo.array());
        } else {
            set(849, colorInfo);
        }
    }

    // ================= sound =================

    public int getSmartVoicing_Mix() {
        return mSmartVoicingMix;
    }

    public void _setSmartVoicing_Mix(int value) {
        mSmartVoicingMix = value;
    }

    public void set_smarteq(int value) {
        // Stored locally, then sent as decimal text.
        mSmartVoicingMix = value;
        set(790, String.valueOf(value));
    }

    /** Sets a custom EQ: the voicing and its two band values. */
    public void setVoicing4Custom(Voicing voicing, int bass, int treble) {
        // A null voicing throws here; nothing has been sent at that point.
        _setVoicing(voicing.getVoicingId());
        // The band pair is kept in the private field only; setCustomVoicingFrequency updates both
        // fields.
        mCustomVoicingFrequency = new Pair<>(bass, treble);
        set(MIDCONST.EQ_ID_SET, voicing.getVoicingId() + "," + bass + "," + treble);
    }

    public void setCustomVoicingFrequency(Pair<Integer, Integer> frequency) {
        // Both the private and the public field get the same pair.
        mCustomVoicingFrequency = frequency;
        mCustomFrequency = frequency;
    }

    public String getSpeakerStereoType() {
        return mSpeakerStereoType;
    }

    @Override
    public void setSpeakerStereoType(String stereoType) {
        mSpeakerStereoType = stereoType;
        set(MIDCONST.CHANNEL_SET, stereoType);
    }

    @Override
    public void fetchSpeakerStereoType() {
        fetch(isCute() ? 811 : MIDCONST.CHANNEL_GET);
    }

    @Override
    public void _setSpeakerStereoType(String stereoType) {
        mSpeakerStereoType = stereoType;
    }

    public String getMicStatus() {
        return mMicStatus;
    }

    public void _setMicStatus(String status) {
        mMicStatus = status;
    }

    public void setAptxEnable(int enable) {
        // Stored in the public field, then sent as decimal text.
        airAptxEnable = enable;
        set(850, String.valueOf(enable));
    }

    public void setCallFirst(int first) {
        airCallFirst = first;
        set(851, String.valueOf(first));
    }

    public void setPsapSwitch(boolean on) {
        // The local switch changes before the RACE message goes out.
        mPsapSwitch = on;
        sendLorvevel(LbtMsgBase.LbtMsgEnum.PSAP_HA_MAIN_SWITCH_SET, new byte[]{(byte) (on ? 1 : 0)});
    }

    public void setEQDetectStatus(boolean on) {
        sendLorvevel(LbtMsgBase.LbtMsgEnum.SPORT_DETECT_STATUS_SET, new byte[]{(byte) (on ? 1 : 0)});
    }

    public void setCompensation4wearStatus(int status) {
        // Recorded locally, then sent as decimal text.
        mSmartCompensation4wearStatus = status;
        set(852, String.valueOf(status));
    }

    public void _setCompensation4wearStatus(byte status) {
        mSmartCompensation4wearStatus = status;
    }

    /** Writes an NV-key table (e.g. an HLC curve) to one bud. */
    public void setNVkeyTable(boolean left, int table, byte[] payload) {
        // Two header bytes then the payload: for the right bud, table 5 and three payload bytes
        // the message is 01 05 followed by those three bytes. A null payload throws before
        // anything is sent.
        ByteBuffer buffer = ByteBuffer.allocate(2 + payload.length);
        // 0 marks the left bud and 1 the right; the table number is cut to its low byte.
        buffer.put((byte) (left ? 0 : 1)).put((byte) table).put(payload);
        sendLorvevel(LbtMsgBase.LbtMsgEnum.NVKEY_SET, buffer.array());
    }

    /** Writes an audiogram to one bud: each frequency as a 16-bit little-endian value, then one byte per level. */
    public void setNVkeyAudiogram(boolean left, int table, int[] frequencies, int[] levels) {
        // Two frequencies 500 and 1000 with levels 20 and 30 give eight bytes: side, table, F4 01,
        // E8 03, 14, 1E.
        ByteBuffer buffer = ByteBuffer.allocate(2 + frequencies.length * 2 + levels.length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) (left ? 0 : 1)).put((byte) table);
        // Frequencies above 32767 wrap when cast to short.
        for (int frequency : frequencies) buffer.putShort((short) frequency);
        // Levels are cut to their low byte.
        for (int level : levels) buffer.put((byte) level);
        sendLorvevel(LbtMsgBase.LbtMsgEnum.AUDIOGRAM_SET, buffer.array());
    }

    public byte[] getCueToDevice() {
        return cueToDevice;
    }

    /** Sends the next part of an audio cue file to the speaker, which acknowledges it (mCueAck). */
    public void setCueToDevice(byte[] part) {
        // The part is kept before it is sent, so getCueToDevice returns the part awaiting
        // acknowledgement.
        cueToDevice = part;
        sendLorvevel(LbtMsgBase.LbtMsgEnum.CUE_SEND_DATA_TO_DEVICE_AND_NOTIFY, part);
    }

    /** Switches the earbuds to the audio cue pack with this id. */
    public void setChangeCustomAudioCue(String packId) {
        // The pack id goes as its UTF-8 bytes; a null id throws.
        sendLorvevel(LbtMsgBase.LbtMsgEnum.CUE_CHANGE_PACK, packId.getBytes(StandardCharsets.UTF_8));
    }

    /** The highest ANC level the earbuds may use (100: no cap); it goes to them with the ANC V3 setting. */
    public void setAncV3_MaxLevel(int level) {
        // Changing the cap resends the whole ANC V3 setting with the other stored values.
        mAncV3_MaxLevel = level;
        sendAncV3();
    }

    public void _setAncV3_FromDevice(byte main, short sub, byte ncLevel, byte offLevel) {
        // The values come from the device and are not sent back.
        mAncV3_Mode = main;
        mAncV3_SubMode = sub;
        mAncV3_ManualLevel = ncLevel;
        mAncV3_OffLevel = offLevel;
        // Bit 2 of the sub mode marks the mix as off: a sub mode of 0x05 posts true, 0x01 posts
        // false.
        mAncV3_CITIMIX_Disabled.postValue((sub & ANCV3_SUB_NO_MIX) != 0);
    }

    public boolean getANCStatus() {
        return mAncStatus;
    }

    public void _setANCStatus(boolean status) {
        mAncStatus = status;
    }

    public boolean getAutoAncStatus() {
        return mAutoAncStatus;
    }

    public void _setAutoAncStatus(boolean status) {
        mAutoAncStatus = status;
        // The private and public fields are kept equal.
        autoAncStatus = status;
    }

    public int getAirAutoAncLevel() {
        return mAirCurrAncLevel;
    }

    @Override
    public void _setTalkThroughStatus(boolean status) {
        mTalkThroughStatus = status;
    }

    @Override
    public boolean getTalkThroughOnStatus() {
        return mTalkThroughStatus;
    }

    public void _setKaraokeStatus(boolean status) {
        mKaraokeStatus = status;
    }

    public int getCurrAncLevel() {
        return mCurrAncLevel;
    }

    public void _setCurrAncLevel(int level) {
        mCurrAncLevel = level;
    }

    public void _setCurrAncEightLevel(int level) {
        mCurrAncEightLevel = level;
    }

    public void _setTypeCPlusCurrAncLevel(byte level) {
        mTypeCPlusCurrAncLevel = level;
    }

    @Override
    public void _setTypeCPluseConfigMode(Boolean factory) {
        mTypeCPluseConfigMode = factory;
    }

    @Override
    public Boolean getTypeCPluseConfigMode() {
        return mTypeCPluseConfigMode;
    }

    @Override
    public void _setTypeCPluseDoubleClickFunc(Boolean on) {
        mTypeCPlusDoubleClickFunc = on;
    }

    @Override
    public Boolean getTypeCPlusDoubleClickFunc() {
        return mTypeCPlusDoubleClickFunc;
    }

    public void _setAirCurrAncLevel(int level) {
        mAirCurrAncLevel = level;
    }

    public void setAncLevelMax(int max) {
        // Both the private and the public maximum get the same value.
        mAncLevelMax = max;
        airAncLevelMax = max;
    }

    public short getAncDelta() {
        return mAncDelta;
    }

    public void _setAncDelta(short delta) {
        mAncDelta = delta;
    }

    public int getMovementStepStatus() {
        return mMovementStepStatus;
    }

    public void _setMovementStepStatus(int status) {
        mMovementStepStatus = status;
    }

    public void _setMovementStepCount(int count) {
        mMovementStepCount = count;
    }

    public void _setMovementStepSpeed(int speed) {
        mMovementStepSpeed = speed;
    }

    /** The step status, ANC level and delta that the movement event carries. */
    public void _setMovements(int stepStatus, int level, short delta) {
        // One movement event updates three values at once.
        mMovementStepStatus = stepStatus;
        mCurrAncLevel = level;
        mAncDelta = delta;
    }

    public void _setCoupling(int coupling) {
        mCoupling = coupling;
    }

    public void _setNoiseSpl(int spl) {
        mNoiseSpl = spl;
    }

    public void _setEarMonitorVolumeFromDevice(byte volume) {
        mEarMonitorVolumeFromDevice = volume;
    }

    public void _setPowerOffTime(int time) {
        mPowerOffTime = time;
    }

    public void _setStandbyTime(int time) {
        mStandbyTime = time;
    }

    // ================= earbuds =================

    public int getAirLeftVersion() {
        return mAirLeftVersion;
    }

    public void _setAirLeftVersion(int version) {
        mAirLeftVersion = version;
    }

    public int getAirRightVersion() {
        return mAirRightVersion;
    }

    public void _setAirRightVersion(int version) {
        mAirRightVersion = version;
    }

    public int getAirCaseVersion() {
        return mAirCaseVersion;
    }

    public void _setAirCaseVersion(int version) {
        mAirCaseVersion = version;
    }

    @Override
    public String getTouch_Version() {
        return mTouchVersion;
    }

    @Override
    public void _setTouch_Version(String version) {
        mTouchVersion = version;
    }

    @Override
    public String getBluetooth_Version() {
        return mBluetoothVersion;
    }

    @Override
    public void _setBluetooth_Version(String version) {
        mBluetoothVersion = version;
    }

    public boolean isAirLeftInCase() {
        // Either the older position byte or the newer flag puts the bud in the case.
        return mAirLeftPosition == AIR_IN_CASE || isLeftInCase4NewStyle;
    }

    public boolean isAirRightInCase() {
        return mAirRightPosition == AIR_IN_CASE || isRightInCase4NewStyle;
    }

    public boolean getLeftAirInCase() {
        return isAirLeftInCase();
    }

    public boolean getRightAirInCase() {
        return isAirRightInCase();
    }

    public boolean isAirLeftInEar() {
        // Only the older position byte knows about the ear; the newer flags carry only the case.
        return mAirLeftPosition == AIR_IN_EAR;
    }

    public boolean isAirRightInEar() {
        return mAirRightPosition == AIR_IN_EAR;
    }

    /** Both buds are in the ears. */
    public boolean allInEar() {
        // Both buds must report position 2.
        return isAirLeftInEar() && isAirRightInEar();
    }

    /** "L:<pos> R:<pos>", positions 0 out, 1 in case, 2 in ear. */
    public String getAirInCaseStatus() {
        return "L:" + mAirLeftPosition + " R:" + mAirRightPosition;
    }

    /**
     * Stores one bud's status block: byte 0 the side (0 left, 1 right), byte 1 the link to the
     * phone (1 linked), byte 2 the position (0 out, 1 in the case, 2 in the ear). Returns a log text.
     */
    public String setAirStatus(byte[] block, boolean fromAd) {
        // A null or short block is ignored and gives an empty log text.
        if (block == null || block.length < 3) {
            return "";
        }
        // 0 means left; any other side byte is taken as right.
        boolean left = block[0] == 0;
        // Only a link byte of exactly 1 counts as linked.
        boolean linked = block[1] == 1;
        // A block {1, 1, 2} marks the right bud linked and in the ear and returns "right(link:true
        // pos:2)".
        int position = block[2];
        if (left) {
            airLeftStatus = linked ? 1 : 0;
            mAirLeftPosition = position;
        } else {
            airRightStatus = linked ? 1 : 0;
            mAirRightPosition = position;
        }
        return (left ? "left" : "right") + "(link:" + linked + " pos:" + position + ")";
    }

    /** Derives the per-bud link flags from the status blocks and the link between the buds. */
    public void judgeAirConnectStatus() {
        // With the left status 0, the right status 1 and the buds linked to each other, both buds
        // count as connected; without that link only the right does.
        isAirLeftConnected = airLeftStatus == 1 || (isAirLRConnected && airRightStatus == 1);
        isAirRightConnected = airRightStatus == 1 || (isAirLRConnected && airLeftStatus == 1);
    }

    /** The charge of the buds and the case together: the mean of the parts that report one. */
    public int airTotalPower() {
        // Only positive levels count: 80, 60 and 0 give (80 + 60) / 2 = 70, with integer division.
        int sum = 0;
        int n = 0;
        for (int p : new int[]{airLeftPower, airRightPower, airCasePower}) {
            if (p > 0) {
                sum += p;
                n++;
            }
        }
        // With no positive level at all, the total is 0.
        return n == 0 ? 0 : sum / n;
    }

    public int getAirCaseIcon() {
        // The icon comes from the model and colour current now.
        return getAirCaseIcon(getModel(), getDeviceColor());
    }

    public void airDisconnect() {
        // The flags are cleared before the link is dropped, so isConnected reads false at once.
        isAirLeftConnected = false;
        isAirRightConnected = false;
        isAirLRConnected = false;
        isBTClassicConnect = false;
        BlueToothUtil.getInstance().findTheRightDeviceToDisconnectSPP(this);
    }

    /** Drops only the app's link to the device, not the phone's Bluetooth audio link. */
    public void disConnectOnly() {
        // The GATT link goes first, then the SPP link.
        disConnectByGatt("disConnectOnly");
        BlueToothUtil.getInstance().findTheRightDeviceToDisconnectSPP(this);
    }

    public void setAirCanDfu(boolean canDfu) {
        // A device that can take a firmware update clears the upgrading flag; one that cannot
        // keeps it as it is.
        mUpgrading = !canDfu && mUpgrading;
    }

    public void _setOTAFlag(byte status, byte mandatory) {
        mOtaStatus = status;
        mOtaMandatory = mandatory;
    }

    public void _setScrap(byte scrap) {
        mScrap = scrap;
    }

    /** A device event (type, action, content) that the device reports once. */
    public void _setDeviceEvent(byte type, byte action, String content) {
        // Action and content are only logged; only the type is sent back to clear the event on the
        // device.
        GTLog.d(TAG, "device event type=" + type + " action=" + action + " content=" + content + " key=" + mKey);
        // Clearing right away makes the device report each event once.
        setCleanDeviceEvent(type);
    }

    public void _setDeviceEvent(byte type, int action, String content) {
        // The action is cut to its low byte.
        _setDeviceEvent(type, (byte) action, content);
    }

    @Override
    public void setCleanDeviceEvent(byte event) {
        // RACE devices clear the event with one byte; older devices take it as decimal text.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.DEVICE_EVENT_CLEAR, new byte[]{event});
        } else {
            set(MIDCONST.CLEAN_DEVICE_EVENT, String.valueOf(event));
        }
    }

    // ================= features and trial =================

    public DeviceFeatures getFeaturesState() {
        return mFeaturesState;
    }

    public void _setFeaturesState(byte[] payload) {
        // The payload is parsed differently for headsets, as the first constructor argument tells
        // DeviceFeatures.
        mFeaturesState = new DeviceFeatures(isHeadset(), payload);
    }

    /** Writes the feature state that the mall reports to the device (must = forced). */
    public void setFeaturesState(Mall_Features_data data, boolean must) {
        // The mall's data is kept before it is sent.
        mall_features_data = data;
        // The local feature state takes the server's values first, so later reads match what is
        // sent.
        if (mFeaturesState != null) {
            mFeaturesState.syncStateFromServer(data);
        }
        set(413 - 1, (must ? "1," : "0,") + new Gson().toJson(data));
    }

    public void _setFeatureExperienceLeft(int left) {
        mFeatureExperienceLeft = left;
    }

    public void _setExperienceState(byte param, byte state) {
        mExperienceParam = param;
        mExperienceState = state;
        // Any non-zero state counts as open.
        isExperienceOpen.postValue(state != 0);
    }

    public String getServiceActiviteCode() {
        // "" when the device has not reported its features.
        return mFeaturesState == null ? "" : mFeaturesState.toRequestJson();
    }

    public void getServiceActivateFromMiniProgram(boolean fromMiniProgram) {
        // true makes checkTrialByNet skip its mall request for this report.
        getTrialInfoByNet = fromMiniProgram;
        // The report of this request leads to getTrialInfoReady.
        air3TrialStatus.fetchFromDevice();
    }

    /**
     * Called when the device has reported its trial state: a trial unit that has not yet been
     * compared with the mall takes the mall's record once (activation made elsewhere, e.g. in the
     * mini program). The report reaches air3TrialStatus by postValue, so it is read once that has
     * run on the main thread.
     */
    public void getTrialInfoReady() {
        // A new Handler on the main looper for each call.
        new Handler(Looper.getMainLooper()).post(this::checkTrialByNet);
    }

    private void checkTrialByNet() {
        TrialActivateData local = air3TrialStatus.getValue();
        // Runs at most once per node: it stops when already checked, when no trial state is known,
        // or when the unit is not a trial unit.
        if (getTrialInfoByNet || local == null || !local.isTrail()) {
            return;
        }
        // Set before the request, so a second report does not start another; a failed request
        // leaves it set.
        getTrialInfoByNet = true;
        // The mall is asked by the serial number.
        ZalrivikMallRequest.getTrialDataByNet(getSerialNum(), new Callback<MallTrial4Air3Data>() {
            @Override
            public void onResponse(Call<MallTrial4Air3Data> call, Response<MallTrial4Air3Data> response) {
                // This runs later, so the trial state is read again here rather than reused.
                MallTrial4Air3Data body = response.body();
                TrialActivateData current = air3TrialStatus.getValue();
                // A response without a body or data, or no trial state by then, changes nothing.
                if (body == null || body.getData() == null || current == null) {
                    return;
                }
                // The mall can only make a unit activated here, never deactivate it.
                if (Boolean.TRUE.equals(body.getData().is_active()) && !current.isActivated()) {
                    current.setActivated(true);
                    // setToDevice both sends the new state and posts it.
                    air3TrialStatus.setToDevice(current);
                }
            }

            @Override
            public void onFailure(Call<MallTrial4Air3Data> call, Throwable t) {
                GTLog.e(TAG, "trial info: " + t.getMessage());
            }
        });
    }

    /** Activates the trial of the earbuds. */
    public void activateTrial() {
        // With no reported state, a new TrialActivateData starts from its own defaults.
        TrialActivateData data = air3TrialStatus.getValue();
        if (data == null) {
            // Its minute counts are those of a new TrialActivateData, since the device has
            // reported none.
            data = new TrialActivateData();
        }
        data.setTrail(true);
        data.setActivated(true);
        // Sends the six-byte trial state and posts it.
        air3TrialStatus.setToDevice(data);
    }

    /** Sends the trial state the device reports to the mall. */
    public void putTrialIndo() {
        TrialActivateData data = air3TrialStatus.getValue();
        if (data == null) {
            return;
        }
        // The third field of the mall record is left null.
        MallTrialDetailInfo info = new MallTrialDetailInfo(data.isActivated(), data.isTrail(), null,
                data.getTotalTimeMinutes(), data.getUsedTimeMinutes());
        // The response code is only logged; nothing changes on this node.
        ZalrivikMallRequest.putDeviceTrialInfo(getSerialNum(), new Gson().toJson(info), new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                GTLog.d(TAG, "put trial info: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                GTLog.e(TAG, "put trial info: " + t.getMessage());
            }
        });
    }

    // ================= Wi-Fi speaker =================

    @Override
    public List<Channel> getChannels() {
        return mChannels;
    }

    @Override
    public void _setChannel(List<Channel> channels) {
        // A null list becomes an empty one.
        mChannels = channels == null ? new ArrayList<>() : channels;
    }

    /** Asks a Wi-Fi speaker for its five preset slots (favourites), which it reports on 275. */
    @Override
    public void fetchChannel() {
        // Other devices get no request.
        if (isWifiNode()) {
            fetch(MIDCONST.PRE_CHANNEL_GET);
        }
    }

    /** Stores a channel on a Wi-Fi speaker, in the preset slot its channel_id names (1-5). */
    @Override
    public void setChannel(Channel channel) {
        if (isWifiNode()) {
            set(MIDCONST.PRE_CHANNEL_SET, new Gson().toJson(channel));
        }
    }

    /** Puts a channel in a preset slot (position 0-4, channel_id 1-5) and stores it there. */
    @Override
    public void preChannelSet(Channel chn, int position) {
        // Position 0 becomes channel_id 1 and position 4 channel_id 5.
        chn.channel_id = position + 1;
        // List.set needs an entry at that position, so mChannels must already hold at least
        // position + 1 channels.
        mChannels.set(position, chn);
        setChannel(chn);
    }

    public List<Channel> getChannelsClone() {
        // A new list with the same Channel objects.
        return new ArrayList<>(mChannels);
    }

    public FavoriteChannelSaveObject getDefaultObject() {
        return mDefaultObject;
    }

    public void setDefaultObject(FavoriteChannelSaveObject object) {
        mDefaultObject = object;
    }

    public void setUserChangedObject(FavoriteChannelSaveObject object) {
        mUserChangedObject = object;
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    @Override
    public void _setUpdateInfo(UpdateInfo updateInfo) {
        mUpdateInfo = updateInfo;
    }

    @Override
    public UpdateInfo getUpdateInfoWithoutReleaseNote() {
        return mUpdateInfoWithoutReleaseNote;
    }

    @Override
    public void _setUpdateInfoWithoutReleaseNote(UpdateInfo updateInfo) {
        mUpdateInfoWithoutReleaseNote = updateInfo;
    }

    @Override
    public void checkUpdateVersion() {
        fetch(MIDCONST.MB42H_FW_UPDATE_GET);
    }

    /** Has the speaker download the newest firmware the cloud offers it; it reports its update states on command 65. */
    @Override
    public void downloadNewVersion() {
        sendFirmwareControl(UpdateFirmwareCommand.UPDATE_COMMAND_DOWNLOAD_NEWEST_UPDATE);
    }

    /** Has the speaker install the firmware it holds: it restarts on the new version. */
    @Override
    public void doUpdateProcess() {
        sendFirmwareControl(UpdateFirmwareCommand.UPDATE_COMMAND_START_UPDATE);
    }

    /**
     * The sequence number goes up by one before each command, so the first is 1.
     */
    private void sendFirmwareControl(int command) {
        set(MIDCONST.FM_UPDATE_SET, new Gson().toJson(new UpdateFirmwareCommand(++mFirmwareSeq, command)));
    }

    @Override
    public void sendFirmWareUpdateCommand(int command) {
        set(MIDCONST.MB42H_FW_UPDATE_SET, String.valueOf(command));
    }

    @Override
    public void _setUpgradeStatus(boolean upgrading) {
        mUpgrading = upgrading;
    }

    @Override
    public boolean isUpgrading() {
        return mUpgrading;
    }

    public boolean isDeviceUpgradingAlone() {
        // Upgrading counts as alone only when the speaker is not in a group.
        return mUpgrading && !isGrouped();
    }

    @Override
    public void setPreOta(boolean preOta) {
        mPreOta = preOta;
        // RACE devices take one byte; other Bluetooth and USB devices the text "1" or "0"; Wi-Fi
        // speakers only record the flag.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.PRE_OTA_SET, new byte[]{(byte) (preOta ? 1 : 0)});
        } else if (!isWifiNode()) {
            set(MIDCONST.SET_PREOTA, preOta ? "1" : "0");
        }
    }

    public FileUpgradeInfo getOTAUpgradeInfo() {
        return mOtaUpgradeInfo;
    }

    public void setOTAUpgradeInfo(FileUpgradeInfo info) {
        mOtaUpgradeInfo = info;
    }

    public void setAirSlaveOTAUpgradeInfo(FileUpgradeInfo info) {
        mAirSlaveOtaUpgradeInfo = info;
    }

    public String getOtaTypeNameCheckCustom() {
        // "" when the model is unknown.
        return mModel == null ? "" : mModel.getOtaTypeName();
    }

    @Override
    public void setFactoryReset() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.FACTORY_RST_SET, null);
        } else {
            set(MIDCONST.FACTORY_RESET_SET, "1");
        }
    }

    /** Applies a device preset (KeyUtil), e.g. the factory reset. */
    public void setPreset(String key, int value, String extra) {
        // Only the factory reset key with value 1 does anything; other keys and values are
        // ignored.
        if (KeyUtil.DK_FACTORY_RESET.equals(key) && value == 1) {
            setFactoryReset();
        }
    }

    /** Stores the channel presets on the speaker. */
    public void setPreset(List<Channel> channels) {
        // Stored locally, then sent as one JSON list.
        _setChannel(channels);
        set(MIDCONST.PRE_CHANNEL_SET, new Gson().toJson(channels));
    }

    /** Has the speaker play this content (a channel, or a playable made for it in the cloud). */
    @Override
    public void setPlayer(Player player) {
        set(MIDCONST.PRECHANNEL_PLAY_APP_SET, new Gson().toJson(player));
    }

    /** What the speaker plays, as it last reported it (an empty player until then). */
    @Override
    public Player getPlayer() {
        // The base class's player stands in until the speaker reports one.
        return mPlayer != null ? mPlayer : super.getPlayer();
    }

    @Override
    public void _setPlayer(Player player) {
        mPlayer = player;
    }

    /** Keeps the player the speaker reports, a cloud playable under its service's name. */
    @Override
    public void formatPlayer(Player player) {
        // formatGumData changes the player passed in before it is kept.
        player.formatGumData();
        mPlayer = player;
    }

    public void setLoading() {
        // Only the local state changes; nothing is sent.
        mPlayStatus = PlayCallBackStatus.PlayStatus_Connecting;
    }

    public void setClearPLayinfo() {
        set(MIDCONST.CLEAR_CURRENT_PLAYINFO, "1");
    }

    @Override
    public boolean getLine_In_Plugged() {
        return mLineInPlugged;
    }

    public void _setLine_In_Plugged(boolean plugged) {
        mLineInPlugged = plugged;
    }

    @Override
    public boolean isLineIn() {
        return mLineInPlugged;
    }

    @Override
    public UsbInfo getUsbInfo() {
        return mUsbInfo;
    }

    public void setUsbPlayId(String id) {
        mUsbPlayId = id;
        set(MIDCONST.UDISK_PLAY_CURID_SET, id);
    }

    public void setUsbPlayMode(String mode) {
        mUsbPlayMode = mode;
        set(MIDCONST.UDISK_PLAYMODE_SET, mode);
    }

    @Override
    public void setSource_Switch(String source_switch) {
        set(MIDCONST.SOURCE_SWITCH, source_switch);
    }

    @Override
    public void setSwitch_Source(String switch_s) {
        set(MIDCONST.SWITCH_SOURCE, switch_s);
    }

    /** A Wi-Fi speaker switches to its line-in. */
    @Override
    public void setWifiLinein() {
        set(MIDCONST.WIFI_LINEIN_SET, "1");
    }

    public ArrayList<DeviceInputWay> getWifiAvailableSource() {
        return wifiAvailableSource;
    }

    public void _setSupported_Auto_Sources(byte[] sources) {
        // Hands the source list to the base class unchanged.
        super._setSupported_Auto_Sources(sources);
    }

    public boolean getCurrentGroupVolumeSyncStatus() {
        return mCurrentGroupVolumeSync;
    }

    public void setCurrentGroupVolumeSync(boolean sync) {
        mCurrentGroupVolumeSync = sync;
        set(MIDCONST.WIFI_DELTA_N_GROUP_VOLUME_SYNC_SET, sync ? "1" : "0");
    }

    public void _setCurrentLedDisplayLevel(String level) {
        mCurrentLedDisplayLevel = level;
    }

    public void _setCurrentLedDisplayPercent(int percent) {
        mCurrentLedDisplayPercent = percent;
    }

    @Override
    public void _setCurrentRoomCorrectionStatus(String status) {
        mCurrentRoomCorrectionStatus = status;
    }

    private boolean mForceUpgradeMode = false;

    /** The speaker asks for its firmware update before anything else. */
    public boolean getForceUpgradeMode() {
        return mForceUpgradeMode;
    }

    public void _setForceUpgradeMode(boolean force) {
        mForceUpgradeMode = force;
    }

    public int getForcedMinAndroidAppVersion() {
        return mForcedMinAndroidAppVersion;
    }

    public int getSuggestedMinAndroidAppVersion() {
        return mSuggestedMinAndroidAppVersion;
    }

    public int getHeadsetMiniProtocolVersion() {
        return mHeadsetMiniProtocolVersion;
    }

    public void _setForcedMinAndroidAppVersion(int version) {
        mForcedMinAndroidAppVersion = version;
    }

    public void _setSuggestedMinAndroidAppVersion(int version) {
        mSuggestedMinAndroidAppVersion = version;
    }

    public void _setSuggestedMiniOSAppVersion(int version) {
        mSuggestedMiniOSAppVersion = version;
    }

    public void _setDiscriminateMacAddressLimitVersion(int version) {
        mDiscriminateMacAddressLimitVersion = version;
    }

    public void _setWifiProtocolVersion(float version) {
        mWifiProtocolVersion = version;
    }

    public void _setHeadsetProtocolVersion(int version) {
        mHeadsetProtocolVersion = version;
    }

    public void _setHeadsetMiniProtocolVersion(int version) {
        mHeadsetMiniProtocolVersion = version;
    }

    public void _setLimitedFunctionList(List<WifiLimitationFunctionItem> list) {
        mLimitedFunctionList = list;
    }

    public DoNotDisturbPeriod getDoNotDisturb() {
        return mDoNotDisturb;
    }

    public boolean supportDoNotDisturb() {
        // Offered for Wi-Fi speakers with a known model.
        return isWifiNode() && mModel != null;
    }

    public void _setWifiAiServiceCapability(List<WifiAiCapabilityItem> list) {
        wifiAiCapabilityList = list;
    }

    public List<WifiAiCapabilityItem> getWifiAiServiceCapability() {
        return wifiAiCapabilityList;
    }

    public void _setWifiAiMetaData(WifiAiMetaDataContainer data) {
        wifiAIMetadata = data;
    }

    public WifiAiMetaDataContainer getCurrentWifiAiMetaData() {
        return wifiAIMetadata;
    }

    /** Supported once the speaker reports an available assistant, unsupported when it reports none, unknown before. */
    @Override
    public int getSupportedAiServiceStatus() {
        // null means the speaker has not answered; an empty list means it has answered and
        // supports none.
        if (wifiAiCapabilityList == null) {
            return VSModel.AI_SERVICE_UNKNOWN;
        }
        // The first available assistant decides.
        for (WifiAiCapabilityItem item : wifiAiCapabilityList) {
            if (item.getAvailable()) {
                return VSModel.AI_SERVICE_SUPPORTED;
            }
        }
        // Reached when the list is empty or none is available.
        return VSModel.AI_SERVICE_UNSUPPORTED;
    }

    @Override
    public boolean isSupportAiByName(String name) {
        // Name and availability must both match; a null name throws once the list has entries.
        if (wifiAiCapabilityList != null) {
            for (WifiAiCapabilityItem item : wifiAiCapabilityList) {
                if (name.equals(item.getService()) && item.getAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isAiAuthorizedByName(String name) {
        // The authorisation status list comes from the base class's WifiAiStatus.
        if (WifiAiStatus != null) {
            for (WifiAiCapabilityItem item : WifiAiStatus.getAI_Status()) {
                if (name.equals(item.getService()) && item.getAuthor_status() == WifiAiCapabilityItem.AI_AuthorStatus_Authorize_Successfully) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void fetchAVSLanguage() {
        fetch(MIDCONST.MB314H_AVS_LANGUAGE_CODE);
    }

    @Override
    public void setAVSLanguage(String value) {
        set(MIDCONST.MB314H_AVS_LANGUAGE_CODE, value);
    }

    public void setAVSAuthData(String data) {
        mAvsAuthData = data;
        set(MIDCONST.AI_AUTHORIZE_DATA_SET, data);
    }

    @Override
    public void setHasReceiveAiStatus(boolean v) {
        mHasReceiveAiStatus = v;
    }

    @Override
    public boolean isHasReceiveAiStatus() {
        return mHasReceiveAiStatus;
    }

    @Override
    public void setHasReceiveAiCapacity(boolean v) {
        mHasReceiveAiCapacity = v;
    }

    @Override
    public boolean isHasReceiveAiCapacity() {
        return mHasReceiveAiCapacity;
    }

    // ================= owners =================

    public void _setUserInfo(WifiDeviceOwnerFull info) {
        mUserInfo = info;
    }

    public void _setMainOwnerInfo(WifiDeviceOwnerItem owner) {
        mMainOwnerInfo = owner;
    }

    public void _updateDeviceUserInfoResponded(boolean responded) {
        mDeviceUserInfoResponded = responded;
    }

    public boolean isDeviceUserInfoResponded() {
        return mDeviceUserInfoResponded;
    }

    /** Sends the owner list (JSON) to the speaker. */
    public void updateUserInfo(String json) {
        set(MIDCONST.USER_INFO_UPDATE_SET, json);
    }

    /** Makes the signed-in user an owner of the speaker (main owner, and whether to send it). */
    public void setCurrentUserAsOwner(boolean mainOwner, boolean send) {
        // Nothing is sent unless send is true.
        if (send) {
            set(MIDCONST.USER_INFO_OWNER_SET, mainOwner ? "1" : "0");
        }
    }

    public WifiDeviceOwnerItem findCurrentUserInfo(String userId) {
        // Missing owner data or a null id find nothing.
        if (mUserInfo == null || mUserInfo.getUser() == null || userId == null) {
            return null;
        }
        for (WifiDeviceOwnerItem item : mUserInfo.getUser()) {
            if (userId.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    public boolean isDeviceHaveMainOwner() {
        return mMainOwnerInfo != null;
    }

    public boolean isDeviceAnyOneOwner() {
        // Any owner at all counts; an empty list does not.
        return mUserInfo != null && mUserInfo.getUser() != null && !mUserInfo.getUser().isEmpty();
    }

    public boolean isOnlyDeviceUser() {
        // Exactly one owner.
        return mUserInfo != null && mUserInfo.getUser() != null && mUserInfo.getUser().size() == 1;
    }

    public boolean isDeviceMainOwner() {
        GumUser user = SCManager.getInstance().getUserData();
        // The signed-in user's id must equal the main owner's id.
        return mMainOwnerInfo != null && user != null && user.getUserid() != null
                && user.getUserid().equals(mMainOwnerInfo.getId());
    }

    public boolean isCanRegister() {
        // Anyone may register while there is no main owner; otherwise only the main owner.
        return !isDeviceHaveMainOwner() || isDeviceMainOwner();
    }

    public boolean isDeviceNameReadOnly() {
        // An unknown model does not make the name read-only.
        return mModel != null && !mModel.canChangeName();
    }

    // ================= link state =================

    public boolean isNeedConnectBle() {
        return mNeedConnectBle;
    }

    public void setNeedConnectBle(boolean need) {
        mNeedConnectBle = need;
    }

    public boolean isBleConnectable() {
        return mBleConnectable;
    }

    public void setBleConnectable(boolean connectable) {
        mBleConnectable = connectable;
    }

    public boolean getBTClassicDisconnectState() {
        return mBtClassicDisconnectState;
    }

    public void setBTClassicDisconnectState(boolean state) {
        mBtClassicDisconnectState = state;
    }

    public int getConnectState() {
        return connectState;
    }

    public String getDeltaTwoBtConnectedDeviceMac() {
        return deltaTwoBtConnectedDeviceMac;
    }

    public void setDeltaTwoBtConnectedDeviceName(String name) {
        deltaTwoBtConnectedDeviceName = name;
    }

    public boolean isTws() {
        // TWS pairs are grouped Bluetooth speakers; grouped Wi-Fi speakers do not count.
        return isGrouped() && !isWifiNode();
    }

    public int getSpeakerNum() {
        // Two speakers when grouped, one otherwise.
        return isGrouped() ? 2 : 1;
    }

    // ================= icons =================

    /** The battery icon of one bud or the case: unknown when not linked, else by its level. */
    public static int getAirBatteryIcon(LSSDPNode node, int power, boolean charging, boolean unknown) {
        // The unknown icon when the caller says so or when no level is known.
        if (unknown || power <= 0) {
            return R.drawable.air_popup_battery_unknown;
        }
        // Charging shows the charging icon whatever the level.
        return charging ? R.drawable.charging : batteryIcon(power);
    }

    /** The small battery icon of one bud or the case in the device grid. */
    public static int getAirSSBatteryIcon(AbstractSpeakerDevice node, int power, boolean left, boolean charging) {
        if (power <= 0) {
            // The unknown icon depends on the side in the grid.
            return left ? R.drawable.ss_battery_unkown_l : R.drawable.ss_battery_unkown_r;
        }
        return charging ? R.drawable.charging : batteryIcon(power);
    }

    /** The battery icon of the case of the third-generation earbuds. */
    public static int getAir3BatteryCaseIcon(AbstractSpeakerDevice node, int power, boolean charging, boolean isCharging) {
        if (power <= 0) {
            return R.drawable.ss_battery_unkown_c;
        }
        // Either charging flag shows the charging icon.
        return charging || isCharging ? R.drawable.charging : batteryIcon(power);
    }

    /** The battery icon of a device with one battery. */
    public static int getBatteryIcon(AbstractSpeakerDevice device, int level, boolean charging) {
        // Only a negative level is unknown; 0 shows the empty battery.
        if (level < 0) {
            return R.drawable.ss_battery_unkown;
        }
        return charging ? R.drawable.charging : batteryIcon(level);
    }

    private static int batteryIcon(int level) {
        // Lower bounds of each step: 90 and above full, 69 shows the 60 icon, 9 and below empty.
        if (level >= 90) {
            return R.drawable.battery_100;
        } else if (level >= 70) {
            return R.drawable.battery_80;
        } else if (level >= 50) {
            return R.drawable.battery_60;
        } else if (level >= 30) {
            return R.drawable.battery_40;
        } else if (level >= 10) {
            return R.drawable.battery_20;
        }
        return R.drawable.battery_00;
    }

    public int getSignalStrengthIcon(int strength) {
        // The strength number is first sorted into a level by Utils.
        switch (com.zalrivik.v3.luci.Utils.getNetworkStrength(strength)) {
            case HIGH:
                return R.drawable.signal4black;
            // OK and NORMAL share the three-bar icon.
            case OK:
            case NORMAL:
                return R.drawable.signal3black;
            case MEDIUM:
                return R.drawable.signal2black;
            default:
                return R.drawable.signal1black;
        }
    }

    /** A copy for listeners; fields are shared shallowly. */
    @Override
    public LSSDPNode clone() throws CloneNotSupportedException {
        // The copy shares every field object, including the LiveData fields, with the original.
        return (LSSDPNode) super.clone();
    }

    /** Forgets the sleep timer last reported by the speaker. */
    public void clearCurrSleepSet() {
        // 0 reads as no timer through getOffTime.
        mSpeakerTime = 0;
    }

    // ================= Wi-Fi speaker settings (LUCI) =================

    private String mCurrentVoicePromptLanguage = "";
    private boolean mCurrentVoicePromptState = false;
    private List<VoiceCurrentSupportItem> mVoicePromptList = new ArrayList<>();
    private int mFirstTimeBootFlag = 0;
    private boolean mCurrentLedOffStatus = false;
    private boolean mLedOffSupport = false;
    private PairMode mCurrentOutputSource;
    private ArrayList<PairMode> mAvailableOutputSource;
    private String mMaxVolume = "";
    private boolean mSupportDoNotDisturb = false;
    private boolean mSupportFunctionLimitation = false;
    private boolean mANCorEarMonitorLevelChanged = false;
    private boolean mPsapSwitch = false;
    /**
     * Public flags that the protocol code sets and reads directly.
     */
    public boolean mCurrentProOta = false;
    public boolean mSwitchResponseError = false;
    public boolean mUseUserAudioState = false;

    public String getCurrentVoicePromptLanguage() {
        return mCurrentVoicePromptLanguage;
    }

    public void _setCurrentVoicePromptLanguage(String language) {
        mCurrentVoicePromptLanguage = language;
    }

    public void fetchCurrentVoicePromptLanguage() {
        fetch(MIDCONST.CURRENT_VOICE_PROMPT_LANGUAGE_GET);
    }

    public void setCurrentVoicePromptLanguage(String language) {
        mCurrentVoicePromptLanguage = language;
        set(MIDCONST.CURRENT_VOICE_PROMPT_LANGUAGE_GET, language);
    }

    public boolean getCurrentVoicePromptState() {
        return mCurrentVoicePromptState;
    }

    public void _setCurrentVoicePromptState(boolean on) {
        mCurrentVoicePromptState = on;
    }

    public void fetchCurrentVoicePromptState() {
        fetch(MIDCONST.CURRENT_VOICE_PROMPT_STATE_GET);
    }

    public void setCurrentVoicePromptState(boolean on) {
        mCurrentVoicePromptState = on;
        set(MIDCONST.CURRENT_VOICE_PROMPT_STATE_GET, on ? "1" : "0");
    }

    /** The prompt languages the speaker offers. */
    public List<VoiceCurrentSupportItem> getCurrentVoiceList() {
        return mVoicePromptList;
    }

    public void setVoicePromptList(List<VoiceCurrentSupportItem> list) {
        mVoicePromptList = list == null ? new ArrayList<>() : list;
    }

    /** 1 while the speaker has not been set up since it left the factory. */
    public void _setFirstTimeBootFlag(int flag) {
        mFirstTimeBootFlag = flag;
    }

    public boolean getCurrentLedOffStatus() {
        // Cute speakers keep this in cuteLedEnable, 0 meaning off.
        return isCute() ? cuteLedEnable == 0 : mCurrentLedOffStatus;
    }

    /** The speaker has answered the LED-off question, so it has the setting. */
    public void _setCurrentLedOffStatus(boolean off) {
        mCurrentLedOffStatus = off;
        // Any answer marks the speaker as having the setting.
        mLedOffSupport = true;
    }

    public boolean getLedOffSupport() {
        // Cute speakers have the setting whether or not they have answered.
        return isCute() || mLedOffSupport;
    }

    public void setCurrentLedOffVaule(boolean off) {
        // Cute speakers take 0 for off and 1 for on as numbers; other speakers take "1" for off
        // and "0" for on.
        if (isCute()) {
            cuteLedEnable = (byte) (off ? 0 : 1);
            set(813, off ? 0 : 1);
        } else {
            // Stored before it is sent.
            mCurrentLedOffStatus = off;
            set(MIDCONST.LED_ALL_OFF_CMD, off ? "1" : "0");
        }
    }

    public String getCurrentLedDisplayLevel() {
        return mCurrentLedDisplayLevel;
    }

    public void fetchCurrentLedDisplayLevel() {
        fetch(MIDCONST.CURRENT_LED_DISPLAY_LEVEL_GET);
    }

    public void setCurrentLedDisplayLevel(String level) {
        mCurrentLedDisplayLevel = level;
        set(MIDCONST.CURRENT_LED_DISPLAY_LEVEL_GET, level);
    }

    public int getCurrentLedDisplayPercent() {
        return mCurrentLedDisplayPercent;
    }

    public void fetchCurrentLedDisplayPercent() {
        fetch(MIDCONST.MB12DH_LED_LVL_PERCENT);
    }

    public void setCurrentLedDisplayPercent(int percent) {
        mCurrentLedDisplayPercent = percent;
        set(MIDCONST.MB12DH_LED_LVL_PERCENT, percent);
    }

    /** The output the speaker plays to (the source numbers of PairMode). */
    public PairMode getCurrentOutputSource() {
        return mCurrentOutputSource;
    }

    public void _setCurrentOutputSource(String source) {
        // Only the first parsed source is kept.
        ArrayList<PairMode> modes = parseOutputSources(source);
        // No known source gives null.
        mCurrentOutputSource = modes.isEmpty() ? null : modes.get(0);
    }

    public void fetchCurrentOutputSource() {
        fetch(MIDCONST.CURRENT_OUTPUT_SOURCE_GET);
    }

    public void setOutputSource(PairMode mode) {
        // A null mode throws when its source number is read, after the field is already set.
        mCurrentOutputSource = mode;
        set(MIDCONST.SELECT_OUTPUT_SOURCE_SET, mode.getSource());
    }

    public ArrayList<PairMode> getAvailableOutputSource() {
        return mAvailableOutputSource;
    }

    public void _setAvailableOutputSource(String sources) {
        mAvailableOutputSource = parseOutputSources(sources);
    }

    public void fetchAvailableOutputSource() {
        fetch(MIDCONST.AVAILABLE_OUTPUT_SOURCE_GET);
    }

    /** "1,2" (or any other separators) to the output modes with those source numbers. */
    private static ArrayList<PairMode> parseOutputSources(String sources) {
        // Splits on any run of non-digits: "1, 3;3" gives 1, 3 and 3, and each matching mode is
        // added once.
        ArrayList<PairMode> modes = new ArrayList<>();
        // null gives an empty list.
        if (sources == null) {
            return modes;
        }
        for (String part : sources.split("\\D+")) {
            // A leading separator leaves an empty first part, which is skipped.
            if (part.isEmpty()) {
                continue;
            }
            // A digit run too long for an int throws NumberFormatException.
            int source = Integer.parseInt(part);
            for (PairMode mode : PairMode.values()) {
                // Every mode with that source number is added, in PairMode's order; numbers that
                // match no mode are dropped.
                if (mode.getSource() == source && !modes.contains(mode)) {
                    modes.add(mode);
                }
            }
        }
        return modes;
    }

    public void _setCurrentGroupVolumeSync(boolean sync) {
        mCurrentGroupVolumeSync = sync;
    }

    public String getMaxVolume() {
        return mMaxVolume;
    }

    public void _setMaxVolume(String volume) {
        mMaxVolume = volume;
    }

    public void setMaxVolume(String volume) {
        mMaxVolume = volume;
        set(MIDCONST.MAX_VOLUME_CMD, volume);
    }

    public void _setSupportDoNotDisturb() {
        // Once set, nothing here clears it.
        mSupportDoNotDisturb = true;
    }

    public void _setDoNotDisturbPeriod(DoNotDisturbPeriod period) {
        mDoNotDisturb = period;
    }

    public void fetchDisturbMode() {
        fetch(MIDCONST.MB261H_CUR_DISTURB_MODE_SETTING_REQ);
    }

    public void switchDoNotDisturb(boolean on) {
        set(MIDCONST.MB260H_SET_DONOT_DISTURB_MODE_REQ, on ? "1" : "0");
    }

    /** The period as DoNotDisturbPeriod.formatPickedTimeToJson gives it. */
    public void setDoNotDisturbPeriod(String json) {
        set(MIDCONST.MB262H_DISTURB_MODE_PERIOD_SET_REQ, json);
    }

    /** Whether the speaker can tell which of its functions are limited. */
    public void _setSupportFunctionLimitation(boolean support) {
        mSupportFunctionLimitation = support;
    }

    /** The speaker may not join or lead a group now (for example while AirPlay 2 holds it). */
    public boolean isDeviceLimitForBuildGroup() {
        // Without support or a reported list, grouping is not limited.
        if (!mSupportFunctionLimitation || mLimitedFunctionList == null) {
            return false;
        }
        // Any one item naming the zone group function limits grouping.
        for (WifiLimitationFunctionItem item : mLimitedFunctionList) {
            if (WifiLimitationFunctionItem.LIMITATION_FUNCTION_ZONE_GROUP.equals(item.getFunName())) {
                return true;
            }
        }
        return false;
    }

    public void fetchRoomCorrectionStatus() {
        fetch(MIDCONST.WIFI_DELTA_N_ROOM_CORRECTION_CMD);
    }

    /** The room mode id the speaker uses ("auto" when it measures the room itself). */
    public String getCurrentRoomId() {
        return mFullRoom;
    }

    /** The presets of the group's master, which a grouped speaker plays from. */
    public List<Channel> getMasterChannels() {
        // The group is found by the speaker's zone.
        LSSDPGroup group = DeviceManager.getInstance().getGroup(mZoneId);
        // A slave plays from the master's presets; the master itself and a speaker without a group
        // use their own.
        if (group != null && group.getMasterSpeaker() != null && group.getMasterSpeaker() != this) {
            return group.getMasterSpeaker().getChannels();
        }
        return mChannels;
    }

    /** The content playing now can be stored as a preset. */
    public boolean canSavePlayerToFavourites() {
        Player player = getPlayer();
        // Needs a player that has content and allows saving.
        return player != null && !player.isEmpty() && !player.isSpotifySaveDisabled();
    }

    /** Marks the preset that is playing now. */
    public void updatePlayPositionInPreChannel() {
        Player player = getPlayer();
        // Each flag is recomputed: a preset plays when its identity and type equal the player's,
        // so with no content every flag is cleared.
        for (Channel channel : mChannels) {
            channel.isPlaying = player != null && !player.isEmpty()
                    && channel.channel_identity != null && channel.channel_identity.equals(player.play_identity)
                    && channel.channel_type != null && channel.channel_type.equals(player.play_type);
        }
    }

    // ---- the Bluetooth source of the Delta speakers ----

    public String getDeltaTwoBtConnectedDeviceName() {
        return deltaTwoBtConnectedDeviceName;
    }

    public void setDeltaTwoBtWaitToConnectDeviceMac(String mac) {
        deltaTwoBtWaitToConnectDeviceMac = mac;
    }

    public void fetchTrustedDeviceList() {
        fetch(MIDCONST.BT_DEVICE_TRUSTED_LIST_GET);
    }

    public void fetchConnectingDevice() {
        fetch(MIDCONST.BT_DEVICE_SINK_CONNECTED_GET);
    }

    public void setBtStartDiscovery(String value) {
        set(MIDCONST.BT_DEVICE_START_DISCOVERY_SET, value);
    }

    public void setStopDiscovery() {
        set(MIDCONST.BT_DEVICE_STOP_DISCOVERY_SET, "");
    }

    public String getConnectBtDevice() {
        return connectBtDevice;
    }

    public void setConnectBtDevice(String mac) {
        // Stored before the connect request is sent.
        connectBtDevice = mac;
        set(MIDCONST.BT_DEVICE_CONNECT_SET, mac);
    }

    public void setDisconnectDevice(String mac) {
        set(MIDCONST.BT_DEVICE_DISCONNECTED_SET, mac);
    }

    public void setUnpairDevice(String mac) {
        set(MIDCONST.BT_DEVICE_UNPAIR_SET, mac);
    }

    // ---- owners, voice services, firmware of the Wi-Fi speakers ----

    public List<WifiDeviceOwnerItem> getUserList() {
        // With no owner data a new empty list comes back each time, and it is not stored.
        return mUserInfo == null || mUserInfo.getUser() == null ? new ArrayList<>() : mUserInfo.getUser();
    }

    public WifiDeviceOwnerItem getDeviceMainOwner() {
        return mMainOwnerInfo;
    }

    /** Removes owners (JSON of the owner, or "" for all of them). */
    public void removeUserInfo(String json) {
        set(MIDCONST.USER_INFO_OWNER_REMOVE_SET, json);
    }

    /** Gives the signed-in user's new name to the speaker where the user is an owner. */
    public void updateUserName(String name) {
        GumUser user = SCManager.getInstance().getUserData();
        // Nothing is sent unless the signed-in user is an owner of this speaker.
        if (user == null || findCurrentUserInfo(user.getUserid()) == null) {
            return;
        }
        // Only the id and new name are filled; the other fields go as empty or null.
        updateUserInfo(new Gson().toJson(new WifiDeviceOwnerItem(user.getUserid(), name, "", "", null)));
    }

    public void logoutAiServiceByName(String name) {
        set(MIDCONST.AI_LOGOUT_SET, name);
    }

    public void fetchAVSAuthUrl() {
        fetch(MIDCONST.AI_AUTHORIZE_DATA_SET);
    }

    public void setAVSAuthToken(String token) {
        set(MIDCONST.AI_AUTHORIZE_DATA_SET, token);
    }

    public void fetchAVSVRStatus() {
        fetch(MIDCONST.AI_VR_STATUS);
    }

    public void fetchDeltaNFirmwareUpdateStatus() {
        fetch(MIDCONST.MB42H_FW_UPDATE_GET);
    }

    /** Starts the firmware update of a Delta speaker (command 1 of the update set). */
    public void updateDeltaNFirmware() {
        // Command 1 of the update set.
        sendFirmWareUpdateCommand(1);
    }

    public int getDiscriminateMacAddressLimitVersion() {
        return mDiscriminateMacAddressLimitVersion;
    }

    // ================= Bluetooth and USB-C settings =================

    /** 1 after a successful update, 2 after a failed one, 0 once shown. */
    public int getOTAFlag() {
        return mOtaStatus;
    }

    public void setClearOTAFlag() {
        // The local flag is cleared before the device is told.
        mOtaStatus = 0;
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.OTA_FLAG_CLEAR, null);
        } else {
            set(MIDCONST.CLEAR_OTA_FLAG, "");
        }
    }

    public void setScrap(int scrap) {
        // Stored as one byte before it is sent.
        mScrap = (byte) scrap;
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.SCRUB_SET, new byte[]{(byte) scrap});
        } else {
            set(MIDCONST.SET_SCRAP, String.valueOf(scrap));
        }
    }

    public String getFeatureExperienceLeftString() {
        // Minutes as hours and minutes: 135 gives "2h15m".
        return (mFeatureExperienceLeft / 60) + "h" + (mFeatureExperienceLeft % 60) + "m";
    }

    public void setExperienceState(boolean open) {
        // The parameter is the one last reported by the device.
        mExperienceState = open ? 1 : 0;
        // Posted before the two bytes are sent.
        isExperienceOpen.postValue(open);
        set(293, ByteBuffer.wrap(new byte[]{(byte) mExperienceParam, (byte) mExperienceState}));
    }

    public int getStandbyTime() {
        return mStandbyTime;
    }

    public void setStandbyTime(int minutes) {
        mStandbyTime = minutes;
        set(MIDCONST.STANDBY_SET, minutes);
    }

    /** USB-C earphones have standby from the firmware version that brought it. */
    public boolean isSupportStandbyMode() {
        try {
            // Reads the raw version field; an empty or non-numeric version counts as no standby.
            return Integer.parseInt(mVersion) >= LuciCmdAccessChecker.USB_STANDBY_SUPPORT_VERSION;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int getPowerOffTime() {
        return mPowerOffTime;
    }

    public void setPowerOffTime(int minutes) {
        mPowerOffTime = minutes;
        set(MIDCONST.POWER_OFF_SET, minutes);
    }

    public int getKeyPressCompatible() {
        return mKeyPressCompatible;
    }

    public void setKeyPressCompatible(int value) {
        mKeyPressCompatible = value;
        set(MIDCONST.KEY_PRESS_COMPATIBLE, value);
    }

    public int getUsbSwitchMode() {
        return mUsbSwitchMode;
    }

    public void setUsbSwitchMode(int mode) {
        mUsbSwitchMode = mode;
        set(MIDCONST.USB_SWITCH_MODE, mode);
    }

    public void fetchEarMonitorVolume() {
        fetch(MIDCONST.USB_GET_EARMONITOR_VOLUME);
    }

    public void setEarMonitorVolume(int volume) {
        // Marks the unsaved change until setUsbSaveAncAndEarMonitor saves it.
        mANCorEarMonitorLevelChanged = true;
        set(MIDCONST.USB_SET_EARMONITOR_VOLUME, volume);
    }

    public void fetchEarMonitorDelay() {
        fetch(MIDCONST.USB_GET_EARMONITOR_DELAY);
    }

    public void setEarMonitorDelay(int delay) {
        _setEarMonitorDelay(delay);
        set(MIDCONST.USB_SET_EARMONITOR_DELAY, delay);
    }

    public void fetchEarMonitorTxVolume() {
        fetch(MIDCONST.USB_GET_EARMONITOR_TXVOLUME);
    }

    /** The device keeps 24 minus the value the app shows (see UsbProtocolTool). */
    public void setEarMonitorTxVolume(int volume) {
        // The shown value is kept; the device gets 24 minus it, so 10 on screen goes as 14.
        _setEarMonitorTxVolume(volume);
        set(MIDCONST.USB_SET_EARMONITOR_TXVOLUME, 24 - volume);
    }

    public void fetchTypeCPluseConfigMode() {
        fetch(MIDCONST.USB_GET_CONFIG_MODE_USER_OR_FACTORY);
    }

    public void setTypeCPluseConfigMode(boolean factory) {
        set(MIDCONST.USB_SET_CONFIG_MODE_USER_OR_FACTORY, factory ? 1 : 0);
    }

    public void setTypeCPluseDoubleClickFunc(boolean on) {
        set(MIDCONST.USB_SET_ENABLE_DOUBLE_CLICK, on ? 1 : 0);
    }

    /** The unsaved ANC or ear monitor level of a USB-C device differs from the stored one. */
    public boolean isANCorEarMonitorLevelChanged() {
        // Set by the ANC level and ear monitor volume setters, cleared by the save.
        return mANCorEarMonitorLevelChanged;
    }

    public void setUsbSaveAncAndEarMonitor() {
        // Cleared before the save command goes out.
        mANCorEarMonitorLevelChanged = false;
        set(MIDCONST.USB_SAVE_ANC_EARMONITOR, "1");
    }

    public void setEarsensorAlwaysOnStatus(boolean on) {
        set(MIDCONST.EARSENSOR_ALWAYSON_SET, on ? "1" : "0");
    }

    public void setLedAlwaysOnStatus(boolean on) {
        _setLedAlwaysOnStatus(on);
        set(MIDCONST.LED_ALWAYSON_SET, on ? "1" : "0");
    }

    public void setTalkThroughOnStatus(boolean on) {
        _setTalkThroughStatus(on);
        set(MIDCONST.TALKTHROUGH_SET, on ? "1" : "0");
    }

    public void setAutoAncStatus(boolean on) {
        _setAutoAncStatus(on);
        set(MIDCONST.AUTO_ANC_SET, on ? "1" : "0");
    }

    public void setCurrAncLevel(int level) {
        _setCurrAncLevel(level);
        // Marks the level as unsaved until setUsbSaveAncAndEarMonitor.
        mANCorEarMonitorLevelChanged = true;
        set(MIDCONST.ANCLEVEL_SET, level);
    }

    public int getCurrAncEightLevel() {
        return mCurrAncEightLevel;
    }

    public void fetchAncDelta() {
        fetch(MIDCONST.ANC_DELTA_GET);
    }

    /** The ANC mode of the earbuds (the get is 407; sets are 128 below their gets). */
    public void fetchAncMode() {
        fetch(407);
    }

    public void setAncMode(int mode) {
        // Stored in the public field, then sent as decimal text.
        allProductAncMode = mode;
        set(279, mode);
    }

    /** The talk-through function of the earbuds (get 404). */
    public void setTalkThroughEnable(int enable) {
        airTalkThroughEnable = enable;
        set(276, enable);
    }

    /** TWS+ of the earbuds (get 403). */
    public void setTwsPlus(int on) {
        airTwsPlus = on;
        set(275, on);
    }

    /** Wear detection of the earbuds (get 392). */
    public void setWearDetect(int on) {
        // Both public fields get the value.
        wearDetect = on;
        airWearDetect = (byte) on;
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.EAR_SENSOR_SWITCH_SET, new byte[]{(byte) on});
        } else {
            set(264, on);
        }
    }

    public void fetchWearCoupleDetect() {
        fetchWearCoupleDetectData();
    }

    public void fetchAllVoicing() {
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.EQ_CAPABILITY_GET, null);
        } else {
            fetch(MIDCONST.ALL_EQ_GET);
        }
    }

    public void setVerify(String data) {
        set(MIDCONST.DEVICE_VERIFY, data);
    }

    /** The 32-byte key of the earbuds (test screen). */
    public void setSecret(String secret) {
        set(-183, secret);
    }

    public void fetchSecret() {
        fetch(-182);
    }

    /** Resets the time since the metal mesh of the earbuds was cleaned. */
    public void clearAirFilterTime() {
        // Sends zero time and posts it.
        air3CleanMetalMesh.setToDevice((short) 0);
    }

    public boolean getPsapSwitch() {
        return mPsapSwitch;
    }

    public boolean isCanActivateService() {
        // Possible once the device has reported its features.
        return mFeaturesState != null;
    }

    public void setConnectedDeviceRemove(int index) {
        // RACE devices take the index as one byte; older ones the decimal text.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.CONNECTED_DEVICE_REMOVE_SET, new byte[]{(byte) index});
        } else {
            set(835, index);
        }
    }

    public void setConnectedDeviceRemoveByMac(int index, String mac) {
        // The index is only logged; the address decides which device is removed.
        GTLog.d(TAG, "remove connected device " + index + " " + mac);
        setRemoveDeviceByMac4Air3AndBoat(mac);
    }

    // ---- ANC V3: mode, sub mode (bits 0-1 wind, bit 2 no surroundings mix), manual, off and max level ----

    private static final int ANCV3_SUB_NO_MIX = 0x04;

    public int getAncV3_Mode() {
        return mAncV3_Mode;
    }

    public void setAncV3_Mode(int mode) {
        mAncV3_Mode = mode;
        sendAncV3();
    }

    /** The mode the app chose, kept until the device confirms it. */
    public void _setAncV3_FromApp(int mode) {
        // Records the app's mode without sending it.
        mAncV3_Mode = mode;
    }

    public int getAncV3_ManualLevel() {
        return mAncV3_ManualLevel;
    }

    public void setAncV3_ManualLevel(int level) {
        mAncV3_ManualLevel = level;
        sendAncV3();
    }

    public void setAncV3_Citimix_Status(boolean on) {
        // Bit 2 set means the mix is off: turning it on takes 0x05 to 0x01, turning it off takes
        // 0x01 to 0x05.
        mAncV3_SubMode = on ? (mAncV3_SubMode & ~ANCV3_SUB_NO_MIX) : (mAncV3_SubMode | ANCV3_SUB_NO_MIX);
        // Posts the inverse, since the LiveData says whether the mix is disabled.
        mAncV3_CITIMIX_Disabled.postValue(!on);
        sendAncV3();
    }

    private void sendAncV3() {
        // Six bytes: mode, two sub-mode bytes, manual level, off level and maximum level, each cut
        // to its low byte.
        ByteBuffer buffer = ByteBuffer.allocate(6);
        buffer.put((byte) mAncV3_Mode);
        // RACE devices get the sub mode low byte first: 0x0104 goes as 04 01.
        if (isLorvevelDevice()) {
            buffer.put((byte) (mAncV3_SubMode & 0xff));
            buffer.put((byte) ((mAncV3_SubMode >> 8) & 0xff));
        } else {
            // Older devices get it high byte first: 0x0104 goes as 01 04.
            buffer.putShort((short) mAncV3_SubMode);
        }
        buffer.put((byte) mAncV3_ManualLevel);
        buffer.put((byte) mAncV3_OffLevel);
        buffer.put((byte) mAncV3_MaxLevel);
        // RACE devices take the bytes as the ANC V3 message; others as the command's value.
        if (isLorvevelDevice()) {
            sendLorvevel(LbtMsgBase.LbtMsgEnum.ANCV3_SET, buffer.array());
        } else {
            set(MIDCONST.SET_ANCV3, buffer);
        }
    }

    // ================= gestures =================

    /** The functions each tap of each side supports: a bit mask of GestureEnum indexes. */
    public static class GestureCap implements Serializable {
        /**
         * -1 means the device reported no mask for that tap.
         */
        public Integer gestureCap_Single_1Click = -1;
        public Integer gestureCap_Single_2Click = -1;
        public Integer gestureCap_Single_3Click = -1;
        public Integer gestureCap_Single_4Click = -1;
        public Integer gestureCap_Left_2Click = -1;
        public Integer gestureCap_Left_3Click = -1;
        public Integer gestureCap_Right_2Click = -1;
        public Integer gestureCap_Right_3Click = -1;

        /** One 6-byte entry: side (0 both, -128 left, 1 right), clicks, mask (32 bits, big-endian). */
        public void addOne(byte[] entry) {
            // Bytes 2 to 5 are read as one big-endian int: an entry 0, 2, 0, 0, 0, 0x0C gives a
            // both-sides double tap a mask of 12, bits 2 and 3. An entry shorter than six bytes
            // throws.
            int mask = ByteBuffer.wrap(entry, 2, 4).order(ByteOrder.BIG_ENDIAN).getInt();
            // Bytes are signed, so a side byte of 0x80 reads as -128.
            int side = entry[0];
            int clicks = entry[1];
            // Both sides take 1 to 4 taps; left and right only 2 and 3; other counts are ignored.
            if (side == 0) {
                if (clicks == 1) gestureCap_Single_1Click = mask;
                else if (clicks == 2) gestureCap_Single_2Click = mask;
                else if (clicks == 3) gestureCap_Single_3Click = mask;
                else if (clicks == 4) gestureCap_Single_4Click = mask;
            } else if (side == -128) {
                // Any side value other than 0 and -128 is taken as right.
                if (clicks == 2) gestureCap_Left_2Click = mask;
                else if (clicks == 3) gestureCap_Left_3Click = mask;
            } else {
                if (clicks == 2) gestureCap_Right_2Click = mask;
                else if (clicks == 3) gestureCap_Right_3Click = mask;
            }
        }
    }

    /** The function (GestureEnum index) each tap of each side has now. */
    public static class GestureCur implements Serializable {
        /**
         * -1 means no current function reported for that tap.
         */
        public int gestureCur_Single_1Click = -1;
        public int gestureCur_Single_2Click = -1;
        public int gestureCur_Single_3Click = -1;
        public int gestureCur_Single_4Click = -1;
        public int gestureCur_Left_2Click = -1;
        public int gestureCur_Left_3Click = -1;
        public int gestureCur_Right_2Click = -1;
        public int gestureCur_Right_3Click = -1;

        /** One 3-byte entry: side (0 both, -128 left, 1 right), clicks, GestureEnum index. */
        public void addOne(LSSDPNode node, byte[] entry) {
            // Left and right entries are also copied into the node's public gesture fields;
            // entries for both sides are not.
            int side = entry[0];
            int clicks = entry[1];
            int gesture = entry[2];
            // Counts outside 1 to 4 for both sides, and outside 2 to 3 for one side, are ignored.
            if (side == 0) {
                if (clicks == 1) gestureCur_Single_1Click = gesture;
                else if (clicks == 2) gestureCur_Single_2Click = gesture;
                else if (clicks == 3) gestureCur_Single_3Click = gesture;
                else if (clicks == 4) gestureCur_Single_4Click = gesture;
            } else if (side == -128) {
                // Both this object and the node get the left value.
                if (clicks == 2) {
                    gestureCur_Left_2Click = gesture;
                    node.doubleLeftGestureCurrent = gesture;
                } else if (clicks == 3) {
                    gestureCur_Left_3Click = gesture;
                    node.tripleLeftGestureCurrent = gesture;
                }
            } else {
                if (clicks == 2) {
                    gestureCur_Right_2Click = gesture;
                    node.doubleRightGestureCurrent = gesture;
                } else if (clicks == 3) {
                    gestureCur_Right_3Click = gesture;
                    node.tripleRightGestureCurrent = gesture;
                }
            }
        }
    }
}
