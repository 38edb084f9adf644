/*
 * Drives a device's web pages over HTTP from one background worker thread. Public calls store
 * their inputs in fields, set mOperation to a request code and spin until the worker runs the
 * matching private method and resets mOperation to 0. The worker loops while mConnected is true.
 * Its requests fetch and split a network list from index.asp, post a name and optional network
 * profile as a form, and run a firmware upload, confirmation and flash-status polling sequence.
 * Disconnect ends the worker loop.
 */
package com.zalrivik.v3.net;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class WebPageOperations {
	public static final int HTTP_REQUEST_TIMEOUT_MS = 4000;
	URL mUrl;
	HttpURLConnection mhttpURLConnection;
	InputStream minputStream;
	BufferedReader mbufferedReader;
	String mIpAddress;
	String mNetworkString = null;
	/**
	 * Entries from the last successful parse. It stays null until a parse finds the marker, and
	 * SaveNetworkSettings reads it by index.
	 */
	String[] mFilteredStrings = null;
	/**
	 * Marker looked for in each line of index.asp; the line holding it carries the quoted,
	 * percent-encoded network list.
	 */
	String SEPARATOR = "var aspgetstringval = \"";
	String mNewName;
	String mPassPhrase = "12345678";
	int mSelectedKeyIndex = 0;
	int mNetworkIndex = 0;
	int mReturnValue = 0;
	private Thread mWebClientThread = null;
	private boolean mConnected = false;
	/**
	 * Request code shared by caller and worker. It is volatile so the worker sees new codes and
	 * the spinning caller sees the reset to 0. The worker writes mReturnValue before clearing this
	 * field, so the caller sees that value once it reads 0.
	 */
	private volatile int mOperation = 0;
	private static final int SEARCH_NETWORK_STRING = 0x01;
	private static final int CHANGE_SPEAKER_NAME = 0x02;
	private static final int SAVE_NETWORK_SETTINGS = 0x03;
	private static final int UPDATE_FW_FOR_LIVE_LOUNGE = 0x04;
	/**
	 * Separates the parts of the firmware upload body and must match the value sent in the
	 * Content-Type header.
	 */
	private String BOUNDARY = "0xLTApPhTmLbOuNdArY";



	public WebPageOperations(String ipadd) {

		mIpAddress = ipadd;


		mConnected = true;
		mWebClientThread = new Thread(new WebPageThread());
		mWebClientThread.start();
	}



	public void Disconnect() {

		// Stops the worker after its current request. The interrupt also cuts short a two-second
		// wait during flash-status polling, which returns from the update.
		mConnected = false;

		if(mWebClientThread != null)
		{
			mWebClientThread.interrupt();
			mWebClientThread = null;

		}

		mWebClientThread = null;
	}


	/**
	 * The worker sends the request while this call blocks. Returns 0 once the form post completed
	 * without an IOException and 1 otherwise. parseNetworkString must have run first, since
	 * NetworkIndex selects an entry of its list.
	 */
	public int SaveNetworkSettings(String newName, int NetworkIndex,
			int KeyIndex, String Passphrase) {

		mNewName = newName;
		mNetworkIndex = NetworkIndex;
		mPassPhrase = Passphrase;
		mSelectedKeyIndex = KeyIndex;

		mOperation = SAVE_NETWORK_SETTINGS;

		// Spins until the worker has run the request and reset mOperation to 0; only then is
		// mReturnValue read.
		while (mOperation != 0) {
		}

		return mReturnValue;

	}

	public int SaveSpeakerName(String newName) {

		mNewName = newName;

		mOperation = CHANGE_SPEAKER_NAME;

		while (mOperation != 0) {
		}

		return mReturnValue;

	}


	/**
	 * Blocks until the whole firmware sequence, including any flash-status polling, has ended; no
	 * outcome is reported.
	 */
	public void UpdateFirmwareForLiveLounge() {
		mOperation = UPDATE_FW_FOR_LIVE_LOUNGE;


		while (mOperation != 0) {
		}	}

	/**
	 * Returns the field itself, not a copy, as left by the latest successful parseNetworkString.
	 */
	public String[] getNetworkList() {
		return mFilteredStrings;
	}

	/**
	 * Returns the number of list entries, or 0 when the page could not be read or lacked the
	 * marker; getNetworkList then gives the entries.
	 */
	public int parseNetworkString() {

		mOperation = SEARCH_NETWORK_STRING;

		while (mOperation != 0) {
		}

		return mReturnValue;

	}

	class WebPageThread implements Runnable

	{
		public WebPageThread() {

		}

		public void run()

		{

			while (mConnected == true) {

				switch (mOperation) {

				case UPDATE_FW_FOR_LIVE_LOUNGE:
					// Inside this class these unqualified calls resolve to the thread's own
					// private methods, not to the outer public ones of the same name, because Java
					// looks the name up in the innermost declaring class first. Calling an outer
					// one here would set mOperation again and spin forever on the worker itself.
					UpdateFirmwareForLiveLounge();
					mOperation = 0;
					break;


				case SAVE_NETWORK_SETTINGS:
					mReturnValue = SaveNetworkSettings();

					mOperation = 0;

					break;

				case CHANGE_SPEAKER_NAME:
					mReturnValue = SaveSpeakerName();
					mOperation = 0;

					break;

				case SEARCH_NETWORK_STRING:
					mReturnValue = parseNetworkString();

					mOperation = 0;

					break;

				}
			}

		}

		/**
		 * Leaves the raw list text in mNetworkString, or null when the request fails or no line
		 * holds the marker. Returns the status of a non-200 reply and 0 otherwise;
		 * parseNetworkString ignores that and checks mNetworkString.
		 */
		private int ReadWebpageforNetworkString() {

			try {

				mNetworkString = null;

				String URLString = String.format("http://%s/index.asp",
						mIpAddress);

				mUrl = new URL(URLString);

				mhttpURLConnection = (HttpURLConnection) mUrl
						.openConnection();

				int responseCode = mhttpURLConnection.getResponseCode();

				if (responseCode != HttpURLConnection.HTTP_OK) {
					// status code is not 200. Not successful
					mhttpURLConnection.disconnect();
					return responseCode;
				} else {

					minputStream = mhttpURLConnection
							.getInputStream();

					mbufferedReader = new BufferedReader(
							new InputStreamReader(minputStream));

					String tempLine;

					while ((tempLine = mbufferedReader.readLine()) != null) {

						if (tempLine.contains(SEPARATOR) == true) {

							// Takes the text between the line's first two double quotes: for var
							// aspgetstringval = "abc"; that is abc. The search stops at the first
							// matching line.
							int firstIndex = tempLine.indexOf("\"");

							tempLine = tempLine.substring(firstIndex + 1);

							int NextIndex = tempLine.indexOf("\"");

							mNetworkString = tempLine.substring(0, NextIndex);

							break;

						}

					}

				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Cleanup runs on every path that reaches here, including after a caught exception;
			// the non-200 branch returns earlier after its own disconnect.
			try {
				if (mbufferedReader != null) {
					mbufferedReader.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			try {
				if (minputStream != null) {
					minputStream.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

			if (mhttpURLConnection != null) {
				mhttpURLConnection.disconnect();
			}

			return 0;

		}

		private int parseNetworkString() {

			ReadWebpageforNetworkString();

			if (mNetworkString == null) {
				return 0;
			}

			// Percent-decodes the text, then splits it on a fixed delimiter token into one entry
			// per network.
			mNetworkString = Uri.decode(mNetworkString);

			mFilteredStrings = mNetworkString.split("zirgtspghwq");

			int index = 0;
			for (index = 0; index < mFilteredStrings.length; index++) {

			}

			// The empty loop leaves index equal to the array length, so that count is returned.
			return index;

		}


		private int SaveSpeakerName() {

			String devicename = mNewName;

			String index_string = String.format(
					"http://%s/goform/formHandlerConfigureProfileSettingsAndDmpName",
					mIpAddress);


			// A new client per call; the finally block shuts its connection manager down on every
			// exit.
			HttpClient httpClientDmpNameAndCountry = new DefaultHttpClient();

			HttpParams timeoutParamsNameAndCountry = httpClientDmpNameAndCountry
                    .getParams();


			HttpConnectionParams.setConnectionTimeout(
					timeoutParamsNameAndCountry, HTTP_REQUEST_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(timeoutParamsNameAndCountry,
					HTTP_REQUEST_TIMEOUT_MS);
			ConnManagerParams.setTimeout(timeoutParamsNameAndCountry,
					HTTP_REQUEST_TIMEOUT_MS);

			HttpPost httppostDmpNameAndCountry = new HttpPost(index_string);

			try {

				// Add your data
				List<NameValuePair> nameValuePairsNameAndCountry = new ArrayList<NameValuePair>();
				nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                        "DMPName", devicename));

				UrlEncodedFormEntity formEntityNameAndCountry = null;
				formEntityNameAndCountry = new UrlEncodedFormEntity(
						nameValuePairsNameAndCountry, HTTP.UTF_8);

				httppostDmpNameAndCountry.setHeader("content-type",
						"application/x-www-form-urlencoded");
				httppostDmpNameAndCountry.setEntity(formEntityNameAndCountry);

				// Execute HTTP Post Request
				httpClientDmpNameAndCountry.execute(httppostDmpNameAndCountry);

			} catch (IOException e1) {


				// 1 marks an IOException from building the entity or executing the post; the HTTP
				// status of a completed post is not examined.
				return 1;

			} finally {
				httpClientDmpNameAndCountry.getConnectionManager().shutdown();
			}

			return 0;

		}


		private int SaveNetworkSettings() {

			String devicename = mNewName;
			int networkIdx = mNetworkIndex;

			String index_string = String.format(
					"http://%s/goform/formHandlerConfigureProfileSettingsAndDmpName",
					mIpAddress);


			HttpClient httpClientDmpNameAndCountry = new DefaultHttpClient();

			HttpParams timeoutParamsNameAndCountry = httpClientDmpNameAndCountry
                    .getParams();


			HttpConnectionParams.setConnectionTimeout(
					timeoutParamsNameAndCountry, HTTP_REQUEST_TIMEOUT_MS);
			HttpConnectionParams.setSoTimeout(timeoutParamsNameAndCountry,
					HTTP_REQUEST_TIMEOUT_MS);
			ConnManagerParams.setTimeout(timeoutParamsNameAndCountry,
					HTTP_REQUEST_TIMEOUT_MS);

			HttpPost httppostDmpNameAndCountry = new HttpPost(index_string);

			try {

				// Add your data
				List<NameValuePair> nameValuePairsNameAndCountry = new ArrayList<NameValuePair>();

				nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                        "DMPName", devicename));

				// The branches are tried in order on the selected entry. A (NONE) suffix sends an
				// open profile, (WEP) sends a key slot, and (WPA or (WPA2 followed by a space
				// sends Passphrase. An entry matching none sends only DMPName. SSID is the whole
				// entry text, suffix included.
				if (mFilteredStrings[networkIdx].endsWith("(NONE)") == true) {


					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "SSID", mFilteredStrings[networkIdx]));

					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "DHCPClient", "1"));

					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "ProfileName", "Profile1"));

				}

				else if (mFilteredStrings[networkIdx].contains("(WEP)") == true) {


					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "SSID", mFilteredStrings[networkIdx]));


					// Slots 0 to 3 send Key0 to Key3 with a one-based KeyIndex, so slot 2 sends
					// Key2 and KeyIndex 3; any other slot falls back to Key0 and KeyIndex 1.
					switch (mSelectedKeyIndex) {
					case 0:
						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "Key0", mPassPhrase));


						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "KeyIndex", "1"));


						break;

					case 1:
						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "Key1", mPassPhrase));


						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "KeyIndex", "2"));

						break;

					case 2:
						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "Key2", mPassPhrase));


						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "KeyIndex", "3"));

						break;

					case 3:
						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "Key3", mPassPhrase));

						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "KeyIndex", "4"));

						break;

					default:
						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "Key0", mPassPhrase));

						nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                                "KeyIndex", "1"));

						break;
					}

					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "DHCPClient", "1"));


					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "ProfileName", "Profile1"));

				} else if (mFilteredStrings[networkIdx].contains("(WPA ") == true
						|| mFilteredStrings[networkIdx].contains("(WPA2 ") == true) {

					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "SSID", mFilteredStrings[networkIdx]));


					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "Passphrase", mPassPhrase));

					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "DHCPClient", "1"));


					nameValuePairsNameAndCountry.add(new BasicNameValuePair(
                            "ProfileName", "Profile1"));


				}

				UrlEncodedFormEntity formEntityNameAndCountry = null;
				formEntityNameAndCountry = new UrlEncodedFormEntity(
						nameValuePairsNameAndCountry, HTTP.UTF_8);

				httppostDmpNameAndCountry.setHeader("content-type",
						"application/x-www-form-urlencoded");
				httppostDmpNameAndCountry.setEntity(formEntityNameAndCountry);

				// Execute HTTP Post Request
				httpClientDmpNameAndCountry.execute(httppostDmpNameAndCountry);

			} catch (IOException e1) {


				return 1;
			} finally {
				httpClientDmpNameAndCountry.getConnectionManager().shutdown();
			}

			return 0;

		}

		/**
		 * Runs a GET of bl_index.asp, then a multipart upload of the file. Only when the upload's
		 * Location header names bl_confirm_download does it continue with a confirmation post and
		 * status polling.
		 */
		private void UpdateFirmwareForLiveLounge() {

			int step1ResCode = 0;
			int flashStatus = 0;

			String firmware_version_string = String.format("http://%s/bl_index.asp", mIpAddress);

			try {
				mUrl = new URL(firmware_version_string);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			try {
				mhttpURLConnection = (HttpURLConnection) mUrl.openConnection();
			} catch (IOException e){
				e.printStackTrace();
			}

			try {
				step1ResCode = mhttpURLConnection.getResponseCode();
			}catch(IOException e){
				e.printStackTrace();
			}finally {
				if (mhttpURLConnection != null) {
					mhttpURLConnection.disconnect();
				}
			}

			String step2Result = sendBcdFile();

			if(step2Result != null && step2Result.contains("bl_confirm_download")) {
				sendUploadOk();

				boolean threadExit = false;
				// Polls every two seconds until the burn-status page stops answering 200; an
				// IOException yields 0, which also ends the loop.
				while (!threadExit) {
					flashStatus = requestFlashStatus();
					try {
						// wait needs this object's monitor. It serves as a two-second pause that
						// the interrupt from Disconnect can end, returning from the update.
						synchronized (this){
							wait(2000);
						}
					} catch (InterruptedException e) {
						return;
					}

					// keep polling while the burn status page answers 200
					threadExit = flashStatus != 200;
				}
			}
		}

		/**
		 * Returns the Location header of a non-200 reply, or null after a 200 reply or when no
		 * connection was opened. Every exception in the try is swallowed, leaving the status at 0,
		 * so a header is still looked up.
		 */
		private String sendBcdFile() {
			String uploadUrl = String.format("http://%s/goform/formPostHandler", mIpAddress);

			HttpURLConnection mHttpURLConnection = null;
			String twoHyphens = "--";
			String lineEnd = "\r\n";
			int maxBufferSize = 1024 * 1024;

			URL url = null;
			String messageBack = null;
			int serverResponseCode = 0;
			int BytesRead, BytesAvailable, BufferSize;
			byte[] Buffer;

			File sourceFile = new File("/data/apsw.bcd");

			FileInputStream fileInputStream = null;
			try{
				fileInputStream = new FileInputStream(sourceFile);
				url = new URL(uploadUrl);

				// Open a HTTP connection to the URL
				mHttpURLConnection = (HttpURLConnection) url.openConnection();
				mHttpURLConnection.setDoInput(true);//Allow Inputs
				mHttpURLConnection.setDoOutput(true);//Allow Outputs
				mHttpURLConnection.setUseCaches(false);//Don't use a Cached Copy
				mHttpURLConnection.setRequestMethod("POST");
				mHttpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary="+BOUNDARY);

				DataOutputStream dos = new DataOutputStream(mHttpURLConnection.getOutputStream());
				// Body layout: a boundary line, the part headers ended by a blank line, the raw
				// file bytes, then CRLF and the closing boundary with two trailing hyphens.
				dos.writeBytes(twoHyphens+BOUNDARY+lineEnd);
				dos.writeBytes("Content-Disposition: form-data; name=\"appFirmware\"; filename=\"/data/apsw.bcd\"" + lineEnd + lineEnd);

				// create a buffer of maximum size
				BytesAvailable = fileInputStream.available();

				// Chunks are capped at 1 MiB. For a 2.5 MiB file the reads are 1, 1 and 0.5 MiB;
				// available() then gives 0, read asks for 0 bytes and returns 0, ending the loop.
				// The buffer keeps its first size, which later requests never exceed.
				BufferSize = Math.min(BytesAvailable, maxBufferSize);
				Buffer = new byte[BufferSize];

				// read file and write it into form...
				BytesRead = fileInputStream.read(Buffer, 0, BufferSize);

				while (BytesRead > 0)
				{
					dos.write(Buffer, 0, BytesRead);
					BytesAvailable = fileInputStream.available();
					BufferSize = Math.min(BytesAvailable, maxBufferSize);
					BytesRead = fileInputStream.read(Buffer, 0, BufferSize);
				}

				dos.writeBytes(lineEnd + twoHyphens + BOUNDARY + twoHyphens +lineEnd );

				// Response Code and  Message
				serverResponseCode = mHttpURLConnection.getResponseCode();
				String serverResponseMessage = mHttpURLConnection.getResponseMessage();

				//close the streams //
				fileInputStream.close();
				dos.flush();
				dos.close();

			} catch (Exception e) {
			} finally {
				// Only a non-200 reply yields a Location value, and UpdateFirmwareForLiveLounge
				// continues only with one. The sequence therefore proceeds on a redirect-style
				// reply rather than on a 200.
				if (serverResponseCode != 200 && mHttpURLConnection != null) {
					messageBack = mHttpURLConnection.getHeaderField("Location");
				}
				if (mHttpURLConnection != null) {
					mHttpURLConnection.disconnect();
				}
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return messageBack;
		}

		/**
		 * Posts to the confirmation handler with the button value in the query string and no body.
		 * getResponseCode sends the request and waits for the reply, whose status is ignored.
		 */
		private void sendUploadOk(){

			URL mUrl = null;
			HttpURLConnection mHttpsURLConnection = null;

			String firmware_version_string = String.format("http://%s/goform/formDownloadConfirmationHandler?button=++++++Ok++++++", mIpAddress);

			try {
				mUrl = new URL(firmware_version_string);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			try {
				mHttpsURLConnection = (HttpURLConnection) mUrl.openConnection();
				mHttpsURLConnection.setRequestMethod("POST");
			} catch (IOException e){
				e.printStackTrace();
			}
			mHttpsURLConnection.setRequestProperty("Connection", "Keep-Alive");
			try {
				mHttpsURLConnection.connect();
				mHttpsURLConnection.getResponseCode();
			}catch(IOException e){
				e.printStackTrace();
			}finally {
				if (mHttpsURLConnection != null) {
					mHttpsURLConnection.disconnect();
				}
			}
		}

		/**
		 * Returns the status of a GET on the burn-status page, or 0 when the request throws an
		 * IOException; it reuses the shared mUrl and mhttpURLConnection fields.
		 */
		private int requestFlashStatus() {

			String firmware_version_string = String.format("http://%s/1000/firmware_update/bl_flash_burn_status.asp", mIpAddress);

			try {
				mUrl = new URL(firmware_version_string);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			try {
				mhttpURLConnection = (HttpURLConnection) mUrl.openConnection();
			} catch (IOException e){
				e.printStackTrace();
			}

			int step3ResCode = 0;

			try {
				step3ResCode = mhttpURLConnection.getResponseCode();
			}catch(IOException e){
				e.printStackTrace();
			}finally {
				if (mhttpURLConnection != null) {
					mhttpURLConnection.disconnect();
				}
			}

			return step3ResCode;
		}

	}

}
