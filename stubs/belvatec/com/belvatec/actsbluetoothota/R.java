// Stand-in for the OTA SDK demo's resource class: its resources are merged into the app's, so each id is the app's.
package com.belvatec.actsbluetoothota;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int btnBluetoothScan = com.zalrivik.R.id.btnBluetoothScan;
        public static final int btnSelectFile = com.zalrivik.R.id.btnSelectFile;
        public static final int btnStartStop = com.zalrivik.R.id.btnStartStop;
        public static final int buttonBandWidthTest = com.zalrivik.R.id.buttonBandWidthTest;
        public static final int buttonUUIDDone = com.zalrivik.R.id.buttonUUIDDone;
        public static final int editTextSPPUUID = com.zalrivik.R.id.editTextSPPUUID;
        public static final int editTextUUIDRead = com.zalrivik.R.id.editTextUUIDRead;
        public static final int editTextUUIDService = com.zalrivik.R.id.editTextUUIDService;
        public static final int editTextUUIDWrite = com.zalrivik.R.id.editTextUUIDWrite;
        public static final int imageViewConnected = com.zalrivik.R.id.imageViewConnected;
        public static final int linearLayoutUUIDBLE = com.zalrivik.R.id.linearLayoutUUIDBLE;
        public static final int linearLayoutUUIDSPP = com.zalrivik.R.id.linearLayoutUUIDSPP;
        public static final int listViewDevices = com.zalrivik.R.id.listViewDevices;
        public static final int progress = com.zalrivik.R.id.progress;
        public static final int progressBarConnection = com.zalrivik.R.id.progressBarConnection;
        public static final int progressBarScan = com.zalrivik.R.id.progressBarScan;
        public static final int radioButtonBLE = com.zalrivik.R.id.radioButtonBLE;
        public static final int radioButtonSPP = com.zalrivik.R.id.radioButtonSPP;
        public static final int textViewAudioData = com.zalrivik.R.id.textViewAudioData;
        public static final int textViewAudioLen = com.zalrivik.R.id.textViewAudioLen;
        public static final int textViewAudioPSN = com.zalrivik.R.id.textViewAudioPSN;
        public static final int textViewDevice = com.zalrivik.R.id.textViewDevice;
        public static final int textViewDeviceName = com.zalrivik.R.id.textViewDeviceName;
        public static final int textViewStatus = com.zalrivik.R.id.textViewStatus;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_acts_ota = com.zalrivik.R.layout.activity_acts_ota;
        public static final int dialog_scanner = com.zalrivik.R.layout.dialog_scanner;
        public static final int list_device_item = com.zalrivik.R.layout.list_device_item;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = com.zalrivik.R.mipmap.ic_launcher;
    }
}
