/*
 * Represents a device reached over Bluetooth Low Energy. When the device is locally controlled,
 * status reads, writes, reset and mesh commands go over a shared BLE channel; otherwise they fall
 * back to the inherited cloud path. Device replies arrive as Messages on bleHandler, which runs on
 * the main looper and passes each one to the public listener or to one of the per-step OTA
 * listener fields. startUpgrade runs a chain: connect if needed, ask the cloud for a firmware URL,
 * download the file, send a pre-check, stream packages of maxPackageLen bytes under a per-package
 * timer, then reconnect after reboot and compare versions. checkUpdate runs a shorter chain that
 * ends at a device status query. Each single-reply step pairs a listener field with a posted
 * timeout Runnable that acts only if the field is still set, and quitOTA or the Finish event
 * clears the session state.
 */
package com.gizwits.gizwifisdk.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gizwits.gizwifisdk.enumration.GizBleWorkStatusType;
import com.gizwits.gizwifisdk.enumration.GizOTAEventType;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizBleDeviceMeshListener;
import com.gizwits.gizwifisdk.listener.GizDeviceBleOTAListener;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.gizwits.gizwifisdk.log.SDKLog;
import com.gizwits.gizwifisdk.protocol.CanUpdateInfo;
import com.gizwits.gizwifisdk.protocol.HardWareInfo;
import com.gizwits.gizwifisdk.protocol.MeshDataConstructor;
import com.gizwits.gizwifisdk.protocol.OTACompleteParse;
import com.gizwits.gizwifisdk.protocol.OTAContinueParse;
import com.gizwits.gizwifisdk.protocol.OTAPackageConstructor;
import com.gizwits.gizwifisdk.protocol.OTAPreCheckConstructor;
import com.gizwits.gizwifisdk.protocol.OTAPreCheckParse;
import com.gizwits.gizwifisdk.protocol.OTAResetConstructor;
import com.gizwits.gizwifisdk.protocol.OTAResetParse;
import com.gizwits.gizwifisdk.protocol.OTASendDataReplyParse;
import com.http.HttpException;
import com.http.RequestDownloadFileListener;
import com.http.RequestListener;
import com.http.openApiRequest.OTA.bean.OpenApiUpdateAndCheckResult;
import com.http.openApiRequest.bean.OpenApiResult;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GizWifiBleDevice继承GizWifiDevice
 * 主要区别为控制设备使用p0协议
 */
public class GizWifiBleDevice extends GizWifiDevice implements Parcelable {

	/**
	 * Message codes that bleHandler switches on. The login ack carries its result in msg.obj, and
	 * the others read Bundle keys such as errorCode, whose string must name a GizWifiErrorCode
	 * constant or valueOf throws.
	 */
	public static final int MSG_LOGIN_ACK = 1;
	public static final int MSG_UPDATE_BLE_STATUS = 2;
	public static final int MSG_RECEIVE_DATA = 3;
	public static final int MSG_HARDWARE_INFO = 4;
	public static final int MSG_CAN_UPDATE_INFO = 5;
	public static final int MSG_PRE_OTA_INFO = 6;
	public static final int MSG_OTA_DATA_REPLY = 7;
	public static final int MSG_OTA_COMPLETE = 8;
	public static final int MSG_OTA_RESET_REPLY = 9;
	public static final int MSG_OTA_CONTINUE_REPLY = 10;
	public static final int MSG_EDIT_MESH_REPLY = 11;

	/**
	 * setBleStatus sets this to true on every call. Together with the GizDeviceControlled status,
	 * it decides whether reads, writes, reset and mesh commands use the BLE channel or the
	 * inherited cloud path.
	 */
	boolean isBlueLocal;

	public String bleAlias = "";		//蓝牙别名
	public int rssi = 0;			//蓝牙信号值

	/**
	 * Firmware kind for the current check or upgrade. It chooses which stored hardware and
	 * firmware versions are sent to the cloud and compared after reboot, and it must equal the
	 * type the device reports in MSG_CAN_UPDATE_INFO.
	 */
	private GizOTAFirmwareType currentOTAType = GizOTAFirmwareType.GizOTAFirmareModule;
	//当前固件
	private byte[] currentFirmware;
	//当前发送了多少
	private int currentSendLen = 0;
	//当前最大包长
	private int maxPackageLen = 0;

	/**
	 * Returns bleHandler; any message sent to it is dispatched on the main looper through the
	 * switch in bleHandler.
	 */
	public Handler getBleHandler() {
		return bleHandler;
	}

	@Override
	protected boolean equals(String mac, String productKey, String did) {
		// The did argument is ignored, so a device matches whenever MAC and product key are equal.
		// A null mac or productKey argument throws, because equals is called on it.
		return mac.equals(getMacAddress()) && productKey.equals(getProductKey());
	}

	/**
	 * Counts consecutive timeouts for the package in flight. setSendFirmwareTimeout quits the
	 * session once it passes 3, and any reply that makes progress sets it back to zero through
	 * resetSendFirmwareTimeout.
	 */
	private int sendFirmwareRetryNum = 0;
	private Runnable sendFirmwareTimeoutRunnable;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction needs a thread with a Looper. Both the package timer and the state-4 wait timer
	 * run here.
	 */
	private Handler sendFirmwareTimeoutHandler = new Handler();

	/**
	 * Reports a progress event to the upgrade listener with success. Only the Finish event also
	 * ends the session, and it does so after the listener has been told, through cleanOta.
	 */
	private void startUpgradeEvent(GizOTAEventType type) {
		if (null != startUpgradeListener) {
			startUpgradeListener.didStartUpgrade(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, type);
		}
		if (GizOTAEventType.GizOTAEventFinish == type) {
			cleanOta();
		}
	}

	/**
	 * Ends the session with an error. The listener receives the code with a null event type, then
	 * the per-session listeners are dropped and the package timer is cleared; an exception raised
	 * along the way is only logged.
	 */
	private void quitOTA(GizWifiErrorCode errorCode) {
		SDKLog.d("startUpgrade:quitOTA " + errorCode.toString());
		try {
			if (startUpgradeListener != null) {
				startUpgradeListener.didStartUpgrade(errorCode, this, null);
			}
			cleanOta();
		} catch (Exception e) {
			SDKLog.d("startUpgrade:quitOTA fail" + e.toString());
		}
	}

	/**
	 * Returns to the idle state. Setting OTAIsRunning to false lets startUpgrade begin again, and
	 * nulling the listener fields makes any still-pending timeout Runnable find its field empty
	 * and do nothing.
	 */
	private void cleanOta() {
		try {
			OTAIsRunning = false;
			checkUpdateConnectListener = null;
			checkUpdateGetHardwareInfoListener = null;
			startUpgradeListener = null;
			checkUpdateListener = null;
			checkUpdateOTADeviceStateListener = null;
			checkUpdateResetOffsetListener = null;
			checkUpdatePreOtaListener = null;
			resetSendFirmwareTimeout();
		} catch (Exception e) {
		}
	}

	/**
	 * Runs 10 seconds after the device confirms it received the whole file. It keeps trying to
	 * connect, then reads hardware info and compares the freshly stored version for currentOTAType
	 * with currentVer, which at this point holds the cloud's target version. Equal strings finish
	 * the upgrade; a different string or a failed read quits.
	 */
	private void connectBleAndCheckVerInfo() {
		SDKLog.d("startUpgrade: 尝试连接设备检查固件版本号");
		// connectBle runs on this executor's own thread. Attempts start at once and repeat every
		// 10 seconds until a successful connect or the 30-second timer below shuts the executor
		// down.
		final ScheduledExecutorService scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
		checkUpdateConnectListener = new GizWifiDeviceListener() {
			public void didConnectBle(GizWifiErrorCode result, GizWifiBleDevice device) {
				SDKLog.d("startUpgrade:检查更新 设备连接回调 状态码" + result);
				// A failed connect result is ignored here, so a later scheduled attempt can still
				// succeed; only success or the 30-second deadline ends the retry loop.
				if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
					checkUpdateConnectListener = null;
					scheduledThreadPool.shutdown(); //连接成功，取消定时任务
					SDKLog.d("startUpgrade: 尝试获取固件版本号");
					checkUpdateGetHardwareInfoListener = new GizWifiDeviceListener() {
						@Override
						public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
							checkUpdateGetHardwareInfoListener = null;
							if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
								SDKLog.d("startUpgrade: 获取版本号成功");
								String localVer = "";
								switch (currentOTAType) {
									case GizOTAFirmareMcu:
										localVer = getDeviceMcuFirmwareVer();
										break;
									case GizOTAFirmareModule:
										localVer = getDeviceModuleFirmwareVer();
										break;
								}
								SDKLog.d("startUpgrade: 获取版本号成功 当前：" + localVer + " 目标：" + currentVer);
								// A type that is neither Mcu nor Module leaves localVer empty,
								// which never equals a non-empty target and so quits as enable
								// failed.
								if (localVer.equals(currentVer)) {
									startUpgradeEvent(GizOTAEventType.GizOTAEventFinish);
								} else {
									quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_DEVICE_ENABLE_NEW_FIRMWARE_FAILED);
								}
							} else {
								SDKLog.d("startUpgrade:quitOTA 获取固件信息报错");
								quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
							}
						}
					};
					// Gives the hardware info reply baseTimeout, 4 seconds. The listener nulls
					// itself when the reply comes, so this Runnable quits only when no reply
					// arrived.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (checkUpdateGetHardwareInfoListener != null) {
								SDKLog.d("startUpgrade:quitOTA 获取固件信息无响应");
								quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
							}
						}
					}, baseTimeout);
					getHardwareInfo();
				}
			}
		};
		// Overall 30-second deadline for reconnecting after reboot; the listener field doubles as
		// the still-waiting flag.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (checkUpdateConnectListener != null) {
					SDKLog.d("startUpgrade:检查设备是否启用固件超时");
					checkUpdateConnectListener = null;
					scheduledThreadPool.shutdown(); //取消定时任务
					quitOTA(GizWifiErrorCode.GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL);
				}
			}
		}, 30000);
		Runnable task = new Runnable() {
			@Override
			public void run() {
				connectBle();
			}
		};
		// 立即执行 task 任务，以后每10秒执行一次 task
		scheduledThreadPool.scheduleAtFixedRate(task, 0, 10, TimeUnit.SECONDS);
	}

	public boolean isBlueLocal() {
		return isBlueLocal;
	}

	public void setBlueLocal(boolean isBlueLocal) {
		this.isBlueLocal = isBlueLocal;
	}

	/**
	 * Returns the version last stored from a hardware info reply for the given type; any other
	 * type yields an empty string.
	 */
	private String getVerFirmwareFromType(GizOTAFirmwareType firmwareType) {
		String localVer = "";
		switch (firmwareType) {
			case GizOTAFirmareMcu:
				localVer = getDeviceMcuFirmwareVer();
				break;
			case GizOTAFirmareModule:
				localVer = getDeviceModuleFirmwareVer();
				break;
		}
		return localVer;
	}

	/**
	 * Milliseconds each single-reply step waits before its Runnable reports no response: hardware
	 * info, can-update status, offset reset, pre-check, and checkUpdate's connect.
	 */
	private int baseTimeout = 4000;
	/**
	 * Per-step callbacks for the OTA and check flows. bleHandler calls each one only while it is
	 * non-null, and each clears itself on use, which is how the matching timeout knows the reply
	 * already came.
	 */
	GizWifiDeviceListener checkUpdateConnectListener = null;
	GizWifiDeviceListener checkUpdateGetHardwareInfoListener = null;
	GizDeviceBleOTAListener startUpgradeListener = null;
	GizDeviceBleOTAListener checkUpdateListener = null;
	GizDeviceBleOTAListener checkUpdateOTADeviceStateListener = null;
	GizDeviceBleOTAListener checkUpdateResetOffsetListener = null;
	GizDeviceBleOTAListener checkUpdatePreOtaListener = null;

	//设备回复下发的OTA数据包
	GizDeviceBleOTAListener checkUpdateOTADataReplyListener = new GizDeviceBleOTAListener() {
		@Override
		public void didOTADataReply(GizWifiErrorCode result, OTASendDataReplyParse sendDataReply) {
			if (startUpgradeListener != null) {
				startUpgradeListener.didOTADataReply(result, sendDataReply);
			}
			if (OTAIsRunning && result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
				int state = sendDataReply.getState();
				int packageNum = sendDataReply.getPackageNum();
				SDKLog.d("startUpgrade:设备回复下发的OTA数据:" + state);
				// By the handling below: 0 accepts the package; 1 and 2 report number and length
				// errors; 3 resends the same package; 4 accepts it but pauses until a continue
				// notice; 5 reports another device error. Other values are ignored.
				switch (state) {
					case 0: {
						// The package number is the offset divided by maxPackageLen; with
						// maxPackageLen 128, offset 256 is package 2. A reply for any other number
						// is ignored and the 8-second timer stays armed, so a stale
						// acknowledgement cannot advance the offset.
						int currentPackageNum = currentSendLen / maxPackageLen;
						SDKLog.e("startUpgrade:应答的包号:" + packageNum + " 当前包号:" + currentPackageNum);
						if (currentPackageNum != packageNum) {
							break;
						}
						resetSendFirmwareTimeout();
						// Example with a 300-byte file and maxPackageLen 128: the acks for
						// packages 0 and 1 move the offset to 128 and then 256. Package 2 carries
						// the last 44 bytes, and its ack moves the offset to 384.
						currentSendLen += maxPackageLen;
						// After the last package is acknowledged, the offset may pass the firmware
						// length because the last package can be shorter. Nothing more is sent,
						// and a new timer ends the session with no response unless
						// MSG_OTA_COMPLETE arrives within sendFirmwareTime.
						if (currentSendLen >= currentFirmware.length) {
							SDKLog.e("startUpgrade:已经发送完最后一包，等待设备回复接收完成");
							sendFirmwareTimeoutRunnable = new Runnable() {
								@Override
								public void run() {
									sendFirmwareTimeoutRunnable = null;
									quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
								}
							};
							sendFirmwareTimeoutHandler.postDelayed(sendFirmwareTimeoutRunnable, sendFirmwareTime);
							break;
						}
						sendFirmwareUnit();
					}
					break;
					case 1:
						quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_PACKAGE_NUMBER_ERROR);
						break;
					case 2:
						quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_PACKAGE_LENGTH_ERROR);
						break;
					case 3:
						// State 3 keeps the offset, so sendFirmwareUnit rebuilds the same package,
						// and the retry count starts again from zero.
						resetSendFirmwareTimeout();
						sendFirmwareUnit();
						break;
					case 4: {
						resetSendFirmwareTimeout();
						// The offset moves past the accepted package now, so when a
						// MSG_OTA_CONTINUE_REPLY with state 0 arrives, sendFirmwareUnit sends the
						// next one. During the pause no package timer runs, only this wait timer.
						currentSendLen += maxPackageLen;
						//等待设备通知后再继续发送
						sendFirmwareWaitTimeoutRunnable = new Runnable() {
							@Override
							public void run() {
								SDKLog.d("startUpgrade:quitOTA 等待超过30s");
								quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
								sendFirmwareWaitTimeoutRunnable = null;
							}
						};
						sendFirmwareTimeoutHandler.postDelayed(sendFirmwareWaitTimeoutRunnable, waiteFirmwareTime);
						SDKLog.d("startUpgrade:等待通知再发送");
					}
					break;
					case 5:
						SDKLog.d("startUpgrade:quitOTA 其他原因设备报错");
						quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
						break;
				}
			}
		}
	};

	/**
	 * Runs the pre-check timeout. It is a separate Handler from the package timers, so
	 * resetSendFirmwareTimeout does not cancel it.
	 */
	private Handler timeHandler = new Handler();

	/**
	 * Cloud reply for checkUpdate. On success it stores the cloud's version in currentVer and asks
	 * the device over BLE whether it can update; the answer, or a 4-second timeout, reaches
	 * checkUpdateListener.
	 */
	RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>> openApiCheckAndUpdateListener = new RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>>() {
		@Override
		public void onComplete(OpenApiResult<OpenApiUpdateAndCheckResult> data) {
			SDKLog.d("startUpgrade:云端回复允许升级");
			if (checkUpdateListener != null) {
				OpenApiUpdateAndCheckResult deviceOTAInfo = data.getData();
				SDKLog.d("startUpgrade:固件地址:" + deviceOTAInfo.getDownloadUrl());
				currentVer = deviceOTAInfo.getSoftVer();
				//检查设备是否可以升级
				checkUpdateOTADeviceStateListener = new GizDeviceBleOTAListener() {
					@Override
					public void didOTADeviceStatus(GizWifiErrorCode result, CanUpdateInfo canUpdateInfo) {
						if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						    // Status 1 is reported as busy in upgrade. Otherwise the device's
						    // firmware type must equal currentOTAType before the cloud and local
						    // versions are passed on.
						    if(1 == canUpdateInfo.getStatus()) {
                                checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE, GizWifiBleDevice.this, null, null);
							}
							else if(canUpdateInfo.getFirmwareType() != currentOTAType){
                                checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_TYPE_NOT_MATCH, GizWifiBleDevice.this, null, null);
							} else {
                                checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiBleDevice.this, currentVer, getVerFirmwareFromType(currentOTAType));
                            }
                        } else {
                            checkUpdateListener.didCheckUpdate(result, GizWifiBleDevice.this, currentVer, null);
						}
						checkUpdateOTADeviceStateListener = null;
					}
				};
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (checkUpdateOTADeviceStateListener != null) {
							checkUpdateOTADeviceStateListener = null;
							checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE, GizWifiBleDevice.this, null, null);
						}
					}
				}, baseTimeout);
				SDKLog.d("startUpgrade:发指令检查设备是否可以升级" + String.valueOf(currentOTAType));
				bluetoothChannelEngine.checkDeviceCanUpdate(currentOTAType);
			}
		}

		@Override
		public void onException(HttpException e) {
			SDKLog.d("startUpgrade:云端报错" + e.toString());
		    if (checkUpdateListener != null) {
                checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_CHECK_UPDATE_FAILED, GizWifiBleDevice.this, null, null);
            }
		}

		@Override
		public void onError(OpenApiResult<OpenApiUpdateAndCheckResult> data) {
			// checkOTAFile stored the local version in currentVer before the request. So the
			// no-push-rule case reports success with that same version as both arguments, and any
			// other error passes the cloud code through.
			SDKLog.d("startUpgrade:云端报错" + data.getCode().getResult());
			if (checkUpdateListener != null) {
				if (data.getCode().getResult() == GizWifiErrorCode.GIZ_SDK_NO_OTA_PUSH_RULE.getResult()) {
					checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiBleDevice.this, currentVer, currentVer);
				} else {
					checkUpdateListener.didCheckUpdate(data.getCode(), GizWifiBleDevice.this, null, currentVer);
				}
			}
		}
	};

	/**
	 * Receives the downloaded firmware for startUpgrade and keeps it in currentFirmware for the
	 * whole transfer. It then opens the device side with a pre-check command built from the file,
	 * the product key and the target version.
	 */
	RequestDownloadFileListener openApiDownloadListener = new RequestDownloadFileListener() {
		@Override
		public void onComplete(byte[] fileData) {
			currentFirmware = fileData;
			//已经拿到固件 组装指令 开始升级
			OTAPreCheckConstructor otaPreCheckConstructor = new OTAPreCheckConstructor(fileData, getProductKey(), currentVer);
			byte[] cmd = otaPreCheckConstructor.getRawData();
			SDKLog.d("startUpgrade:固件下载完毕，组装指令，发送预升级请求。固件长度:" + currentFirmware.length);
			SDKLog.d("startUpgrade:固件内容:" + Utils.bytesToHexString(currentFirmware, " "));
			SDKLog.d("startUpdgrade:上报预请求事件:");
			bluetoothChannelEngine.sendCommand(cmd);
			startUpgradeEvent(GizOTAEventType.GizOTAEventDownload);
			//等待返回是否可以升级
			checkUpdatePreOtaListener = new GizDeviceBleOTAListener() {
				@Override
				public void didPreOtaListener(GizWifiErrorCode result, OTAPreCheckParse otaPreCheckParse, int fileLen) {
					checkUpdatePreOtaListener = null;
					if (startUpgradeListener != null) {
						startUpgradeListener.didPreOtaListener(result, otaPreCheckParse, currentFirmware.length);
					}
					if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						// The device decides the package size, and every later package number and
						// offset step uses this value.
						maxPackageLen = otaPreCheckParse.getPackageMaxLen();
						SDKLog.d("startUpgrade:设备回复预请求指令 maxPackageLen:" + maxPackageLen + "status:" + otaPreCheckParse.getStatus() + "receivedLen: " + otaPreCheckParse.getReceivedLen());
						switch (otaPreCheckParse.getStatus()) {
							case 0: {
								// A non-zero received length means the device holds part of an
								// earlier transfer. The transfer resumes only if the CRC32 of that
								// many local bytes matches the CRC the device reports.
								if (otaPreCheckParse.getReceivedLen() != 0) { //并不是第一次发固件
									//检查设备当前状态
									byte[] receivedCRC = otaPreCheckParse.getReceivedCRC();//设备已经接收的CRC
									int receivedLen = otaPreCheckParse.getReceivedLen();//设备已经接收的长度
									// A length outside 1 to the file length cannot be checked, so
									// it goes to the reset branch with an empty buffer. Example
									// with maxPackageLen 128: for a 300-byte file the device
									// reports 256 with a matching CRC, the offset becomes 256, and
									// the next package is number 2.
									boolean receivedLenInRange = receivedLen > 0 && receivedLen <= currentFirmware.length;
									byte[] fileDataCurrentLen = new byte[receivedLenInRange ? receivedLen : 0];
									SDKLog.d("startUpgrade:已接收长度:" + receivedLen + " 已接收CRC" + Utils.bytesToHexString(receivedCRC, "") + " 本地校验CRC:" + Utils.bytesToHexString(Utils.getByteCrc32(fileDataCurrentLen), ""));
									if (receivedLenInRange) {
										System.arraycopy(currentFirmware, 0, fileDataCurrentLen, 0, receivedLen);
									}
									// Both CRCs are compared as hex strings, so they match only
									// when the device's bytes equal getByteCrc32's output in the
									// same order.
									if (receivedLenInRange && Utils.bytesToHexString(Utils.getByteCrc32(fileDataCurrentLen), "").equals(Utils.bytesToHexString(receivedCRC, ""))) {
										SDKLog.d("startUpgrade:CRC正确");
										currentSendLen = receivedLen;
										SDKLog.d("startUpgrade:发送第一包数据");
										sendFirmwareUnit();
									} else {
										SDKLog.d("startUpgrade:CRC不正确，下发重置指令");
										currentSendLen = 0;
										// Asks the device to restart from offset 0 and waits
										// baseTimeout for MSG_OTA_RESET_REPLY. The offset in the
										// reply is only logged; sending restarts from local offset
										// 0.
										OTAResetConstructor otaResetConstructor = new OTAResetConstructor(0);
										byte[] cmd = otaResetConstructor.getRawData();
										bluetoothChannelEngine.sendCommand(cmd);
										checkUpdateResetOffsetListener = new GizDeviceBleOTAListener() {
											@Override
											public void didResetOffset(GizWifiErrorCode result, OTAResetParse otaResetParse) {
												checkUpdateResetOffsetListener = null;
												if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
													SDKLog.d("startUpgrade:设备回复重置成功 offset:" + otaResetParse.getOffset());
													sendFirmwareUnit();
												} else {
													SDKLog.d("startUpgrade:quitOTA 重置失败");
													quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
												}
											}
										};
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												if (checkUpdateResetOffsetListener != null) {
													checkUpdateResetOffsetListener = null;
													SDKLog.d("startUpgrade:quitOTA 重置超时");
													quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
												}
											}
										}, baseTimeout);
									}
									break;
								} else {
									currentSendLen = 0;
									SDKLog.d("startUpgrade:发送第一包数据");
									sendFirmwareUnit();
								}

							}
							break;
							case 1: {
								SDKLog.d("startUpgrade:设备回复预请求指令 pk不一致:");
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_PRODUCTKEY_NOT_MATCH);
							}
							break;
							case 2: {
								SDKLog.d("startUpgrade:设备回复预请求指令 版本太低:");
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW);
							}
							break;
							case 3: {
							    SDKLog.d("startUpgrade:设备回复预请求指令 大小超过范围:");
                                quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_TOO_BIG);
							}
							break;
							default: {
							    quitOTA(GizWifiErrorCode.GIZ_SDK_OTHERWISE);
							}
						}
					} else {
						quitOTA(result);
					}
				}
			};
			//执行超时
			timeHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (checkUpdatePreOtaListener != null) {
						SDKLog.e("startUpgrade:OTA预请求超时");
						checkUpdatePreOtaListener = null;
						quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
					}
				}
			}, baseTimeout);
		}

		@Override
		public void onException(HttpException error) {
			SDKLog.d("startUpgrade:云端报错" + error.toString());
			quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED);
		}
	};

	//升级开始
	final RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>> openApiStartUpgradeListener = new RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>>() {
		@Override
		public void onComplete(OpenApiResult<OpenApiUpdateAndCheckResult> data) {
			//获取到固件地址后开始下载固件
			SDKLog.d("startUpgrade:获取到固件地址" + data.getData().getDownloadUrl());
			startUpgradeEvent(GizOTAEventType.GizOTAEventPretreatment);
			currentVer = data.getData().getSoftVer();
			GizOTAFileManager.sharedInstance().downloadFile(data.getData().getDownloadUrl(), openApiDownloadListener);
		}

		@Override
		public void onException(HttpException httpException) {
			SDKLog.d("startUpgrade:获取到固件地址失败 onException");
			quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_CHECK_UPDATE_FAILED);
		}

		@Override
		public void onError(OpenApiResult<OpenApiUpdateAndCheckResult> openApiResult) {
			SDKLog.d("startUpgrade:获取到固件地址失败 onError" + openApiResult.getCode());
			quitOTA(openApiResult.getCode());
		}
	};

	/**
	 * Process-wide channel singleton that carries every BLE command and connection request made by
	 * this class.
	 */
	BluetoothChannelEngine bluetoothChannelEngine = BluetoothChannelEngine.getInstance();

	/**
	 * Main-looper handler. Because dispatchMessage is overridden, every message goes through this
	 * switch on the main thread, and Runnables posted to this handler would not run.
	 */
	Handler bleHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
				case GizWifiBleDevice.MSG_LOGIN_ACK: {
					GizWifiErrorCode result = (GizWifiErrorCode) msg.obj;
					// The public listener hears every connect result first; an OTA connect
					// listener that is waiting sees the same result afterwards.
					onDidConnectBle(result);
					SDKLog.d("startUpgrade:设备返回连接情况" + result);
					if (checkUpdateConnectListener != null) {
						SDKLog.d("startUpgrade:执行连接成功回调");
						checkUpdateConnectListener.didConnectBle(result, GizWifiBleDevice.this);
					}
				}
				break;
				case GizWifiBleDevice.MSG_UPDATE_BLE_STATUS:
					onDidUpdateNetStatus(getNetStatus());
					break;
				case GizWifiBleDevice.MSG_HARDWARE_INFO: {
					Bundle bundle = msg.getData();
					GizWifiErrorCode error = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
					if (error == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						HardWareInfo hWInfo = bundle.getParcelable("hardwareinfo");
						SDKLog.d("startUpgrade:收到固件回复版本信息");
						// The OTA flows depend on these stored versions: their listener receives
						// an empty map and reads the versions back through the getters or
						// getVerFirmwareFromType.
						setDeviceModuleFirmwareVer(hWInfo.moduleSoftVer);
						setDeviceModuleHardVer(hWInfo.moduleHardVer);
						setDeviceMcuFirmwareVer(hWInfo.mcuSoftVer);
						setDeviceMcuHardVer(hWInfo.mcuHardVer);
						ConcurrentHashMap<String, String> pdata = new ConcurrentHashMap<String, String>();
						pdata.put("wifiHardVersion", hWInfo.moduleHardVer);
						pdata.put("wifiSoftVersion", hWInfo.moduleSoftVer);
						pdata.put("mcuHardVersion", hWInfo.mcuHardVer);
						pdata.put("mcuSoftVersion", hWInfo.mcuSoftVer);
						pdata.put("productKey", hWInfo.productKey);
						onDidGetHardwareInfo(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiBleDevice.this, null,
								pdata);
					}
					//OTA流程使用的单独回调
					if (checkUpdateGetHardwareInfoListener != null) {
						ConcurrentHashMap<String, String> pdata = new ConcurrentHashMap<String, String>();
						checkUpdateGetHardwareInfoListener.didGetHardwareInfo(error, GizWifiBleDevice.this, pdata);
					}
				}
				break;
				case MSG_CAN_UPDATE_INFO: {
					if (checkUpdateOTADeviceStateListener != null) {
						Bundle bundle = msg.getData();
						GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
						CanUpdateInfo canUpdateInfo = bundle.getParcelable("canUpdateInfo");
						SDKLog.d("startUpgrade:获取到设备状态" + canUpdateInfo.getStatus());
						checkUpdateOTADeviceStateListener.didOTADeviceStatus(result, canUpdateInfo);
					}
				}
				break;
				case MSG_PRE_OTA_INFO: {
					Bundle bundle = msg.getData();
					OTAPreCheckParse otaPreCheckParse = bundle.getParcelable("otaPreCheckInfo");
					GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
					// The fileLen passed here is always 0; the pre-check listener substitutes
					// currentFirmware.length when it forwards to startUpgradeListener.
					if (checkUpdatePreOtaListener != null) {
						checkUpdatePreOtaListener.didPreOtaListener(result, otaPreCheckParse, 0);
					}
				}
				break;
				case MSG_OTA_DATA_REPLY: {
					Bundle bundle = msg.getData();
					GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
					OTASendDataReplyParse sendDataReply = bundle.getParcelable("sendDataReply");
					checkUpdateOTADataReplyListener.didOTADataReply(result, sendDataReply);
				}
				break;
				case MSG_OTA_COMPLETE: {
					Bundle bundle = msg.getData();
					GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
					// Any completion message, success or not, stops the package timer, including
					// the one armed after the last package was accepted.
					resetSendFirmwareTimeout();
					if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						SDKLog.d("startUpgrade:设备回复接收完成");
						OTACompleteParse otaCompleteParse = bundle.getParcelable("completeData");
						int state = otaCompleteParse.getState();
						SDKLog.d("startUpgrade:设备回复接收完成:" + state);
						switch (state) {
							case 0://收到了
								SDKLog.d("startUpgrade:设备已经回复收到包，准备重启，app等待10s后去连接设备");
								startUpgradeEvent(GizOTAEventType.GizOTAEventTransmit);
								// Transmit is reported at once. After 10 seconds Reboot is
								// reported and connectBleAndCheckVerInfo begins, which ends the
								// session through Finish or quitOTA.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										startUpgradeEvent(GizOTAEventType.GizOTAEventReboot);
										connectBleAndCheckVerInfo();
									}
								}, 10 * 1000);
								break;
							case 1://长度错误
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_PACKAGE_LENGTH_ERROR);
								break;
							case 2://校验错误
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_CRC_CHECK_FAILED);
								break;
							case 3:
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_CANCEL_OTA_FAILED);
								break;
							default:
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTHERWISE);
								break;

						}
					} else if (OTAIsRunning) {
						quitOTA(result);
					}
				}
				break;
				case MSG_OTA_RESET_REPLY: //设备主动回复重置偏移
					if (checkUpdateResetOffsetListener != null) {
						Bundle bundle = msg.getData();
						GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
						OTAResetParse resetData = bundle.getParcelable("resetData");
						checkUpdateResetOffsetListener.didResetOffset(result, resetData);
					}
					break;
				case MSG_OTA_CONTINUE_REPLY: //设备通知继续发送
				{
					// A continue notice counts only while a state-4 wait is pending; otherwise it
					// is dropped, and returning here leaves dispatchMessage just as break would.
					if (sendFirmwareWaitTimeoutRunnable == null) {
						return;
					}
					sendFirmwareTimeoutHandler.removeCallbacks(sendFirmwareWaitTimeoutRunnable);  //取消超时等待
					sendFirmwareWaitTimeoutRunnable = null;
					Bundle bundle = msg.getData();
					GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
					if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						OTAContinueParse continueParse = bundle.getParcelable("continueParse");
						int state = continueParse.getState();
						switch (state) {
							case 0: //收到消息，开始发送升级包
								SDKLog.d("startUpgrade:重新发送数据");
								sendFirmwareUnit();
								break;
							case 1: //取消升级
								quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_CANCEL_OTA_FAILED);
								break;
						}
					}
				}
				break;
				case GizWifiBleDevice.MSG_RECEIVE_DATA: {
					Bundle bundle = msg.getData();
					int sn = bundle.getInt("sn");
					GizWifiErrorCode result = GizWifiErrorCode.valueOf(bundle.getString("errorCode"));
					if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						byte[] businessData = bundle.getByteArray("bussiness");
						// A successful reply with no business bytes is still reported, with null
						// maps, so the caller sees this sn complete; non-empty bytes are parsed by
						// getP0CmdJson.
						if (businessData == null || businessData.length == 0) {
							onDidReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiBleDevice.this, null, null,
									null, sn);
						} else {
							getP0CmdJson(businessData, sn);
						}
					} else {
						onDidReceiveData(result, GizWifiBleDevice.this, null, null, null, sn);
					}
				}
				break;
				case MSG_EDIT_MESH_REPLY:
					SDKLog.d("editMeshDeviceToGroup: device respont.");
					// Shares gizBleDeviceMeshListener with editMeshTimeoutRunnable, and whichever
					// runs first clears it, so each request gets one callback. The timeout is not
					// removed here; when it fires later it finds the field null and does nothing.
					if (gizBleDeviceMeshListener != null) {
						SDKLog.d("editMeshDeviceToGroup: device respont. ready callback.");
						gizBleDeviceMeshListener.didRespont(GizWifiBleDevice.this, GizWifiErrorCode.GIZ_SDK_SUCCESS);
						gizBleDeviceMeshListener = null;
					}
					break;
			}
		}
	};

	@Override
	protected void updateDataRecive(Message msg) {
		super.updateDataRecive(msg);
	}

	/**
	 * Only a locally controlled device is reset over BLE, and success is reported as soon as the
	 * bytes are handed to the channel, not on a device reply. Every other state uses the inherited
	 * reset.
	 */
	@Override
	public void resetDevice(ApiCallback callback) {
		//设备已在本地受控时直接下发重置指令，不走云端
		if (isBlueLocal && getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
			byte[] data = {0x00, 0x00, 0x00, 0x03,  //length, do not include self length
					0x03, 0x00,
					0x00, 0x30,
			};
			bluetoothChannelEngine.sendCommand(data);
			callback.onComplete(GizWifiErrorCode.GIZ_SDK_SUCCESS);
		} else {
			super.resetDevice(callback);
		}
	}

	/**
	 * Forwards a connect result to the public listener. connectBle and disconnectBle also use it
	 * for results they produce without a device reply.
	 */
	protected void onDidConnectBle(GizWifiErrorCode result) {
		SDKLog.d(result.name());
		if (mListener != null) {
			mListener.didConnectBle(result, this);
		}
	}

	/**
	 * Arms the per-package timer; each timeout resends the package at the unchanged offset. The
	 * 1st, 2nd and 3rd timeouts resend, and the 4th raises the count to 4 and quits. Resends do
	 * not reset the count; only a reply that makes progress does.
	 */
	private void setSendFirmwareTimeout(int time) {
		cancelSendFirmwareTimeout();
		sendFirmwareTimeoutRunnable = new Runnable() {
			@Override
			public void run() {
				sendFirmwareTimeoutRunnable = null;
				//重发逻辑
				sendFirmwareRetryNum++;
				System.out.println("startUpgrade:超时执行" + sendFirmwareRetryNum);
				if (sendFirmwareRetryNum > 3) {
					sendFirmwareRetryNum = 0;
					quitOTA(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
					return;
				}
				sendFirmwareUnit();
			}
		};
		sendFirmwareTimeoutHandler.postDelayed(sendFirmwareTimeoutRunnable, time);
		SDKLog.d("startUpgrade:设置超时成功");
	}

	private void cancelSendFirmwareTimeout() {
		SDKLog.d("startUpgrade:CANCEL");
		// Only removes the pending Runnable. The field and retry count stay, which lets
		// setSendFirmwareTimeout rearm without losing the count.
		if (sendFirmwareTimeoutRunnable != null) {
			sendFirmwareTimeoutHandler.removeCallbacks(sendFirmwareTimeoutRunnable);
		}
	}

	/**
	 * Called whenever a reply makes progress: it clears the timer and starts the retry count
	 * afresh for the next package.
	 */
	private void resetSendFirmwareTimeout() {
		SDKLog.d("startUpgrade:RESET");
		cancelSendFirmwareTimeout();
		sendFirmwareRetryNum = 0;
		sendFirmwareTimeoutRunnable = null;
	}

	//发送OTA单包,超时最多重试三次
	private void sendFirmwareUnit() {
		// Sends the package at currentSendLen, at most maxPackageLen bytes and fewer for the tail.
		// Example: a 300-byte file with maxPackageLen 128 at offset 256 gives 44 bytes as package
		// 2. An offset at or past the end yields no bytes and quits the session.
		SDKLog.d("startUpgrade:当前index:" + currentSendLen + " 总长度:" + currentFirmware.length);
		int remainLen = maxPackageLen;
		if ((currentFirmware.length - currentSendLen) < maxPackageLen) {
			remainLen = currentFirmware.length - currentSendLen;
		}
		if (remainLen <= 0) {
			quitOTA(GizWifiErrorCode.GIZ_SDK_OTA_CANCEL_OTA_FAILED);
			return;
		}
		byte[] buf = new byte[remainLen];
		System.arraycopy(currentFirmware, currentSendLen, buf, 0, remainLen);
		// The package number sent is the offset divided by maxPackageLen, the same number the
		// acknowledgement must echo for the offset to advance.
		OTAPackageConstructor otaPackageConstructor = new OTAPackageConstructor(buf, currentSendLen / maxPackageLen);
		SDKLog.d("startUpgrade: 原始数据" + Utils.bytesToHexString(otaPackageConstructor.getRawData(), " "));
		//发送指令并且设置超时
		setSendFirmwareTimeout(sendFirmwareTime);
		bluetoothChannelEngine.sendCommand(otaPackageConstructor.getRawData());
	}

	/**
	 * Milliseconds to wait for each package acknowledgement, and, after the last one, for
	 * MSG_OTA_COMPLETE.
	 */
	private int sendFirmwareTime = 8000;
	/**
	 * Milliseconds a state-4 pause may last before the session quits with no response.
	 */
	private int waiteFirmwareTime = 60 * 1000;
	private Runnable sendFirmwareWaitTimeoutRunnable;
	/**
	 * True from the moment startUpgrade's checks pass until cleanOta runs; checkUpdate never sets
	 * it.
	 */
	private boolean OTAIsRunning = false;
	/**
	 * Holds the local version while a cloud request runs (set by checkOTAFile), then the cloud's
	 * target version from the reply. The pre-check command and the post-reboot comparison both use
	 * it.
	 */
	private String currentVer;

	public void setProductName() {
		// The cache directory is named after the openapi host without its port, so "host:8080"
		// gives "host", and the file inside is the product key plus ".json". It is read only while
		// the product name is empty, and only its "name" key is used.
		String openApiHost = SDKEventManager.domainInfo.get("openapi");
		if (openApiHost.contains(":")) {
			openApiHost = openApiHost.split(":")[0];
		}
		File productPath = new File(Constant.productFilePath, openApiHost);
		String ret = "";
		if (TextUtils.isEmpty(getProductName())) {
			ret = Utils.readFileContentStr(new File(productPath, getProductKey() + ".json").toString());
		}

		if (!TextUtils.isEmpty(ret)) {
			JSONObject peripheralJson = null;
			try {
				peripheralJson = new JSONObject(ret);
				if (peripheralJson.has("name")) {
					setProductName(peripheralJson.getString("name"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void connectBle() {
		// An offline or non-local device is reported not ready at once. Otherwise no result is
		// reported here; connect results reach the listeners through bleHandler's MSG_LOGIN_ACK
		// branch.
		if (getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline || !isBlueLocal) {
			onDidConnectBle(GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY);
			return;
		}
		bluetoothChannelEngine.connectDevice(getMacAddress(), false);
	}

	/**
	 * True when the SDK's device list holds an entry with this MAC and product key; checkOTAFile
	 * needs that entry's did.
	 */
	private boolean checkHasCloudDevice() {
		GizWifiDevice wifiDevice = SDKEventManager.getInstance()
				.getDeviceInDeviceListByProductKeyAndMac(getMacAddress(), getProductKey());
		return wifiDevice != null;
	}

    /**
     * Sends the cloud the hardware and firmware versions last stored for the type, and overwrites
     * currentVer with that local firmware version. The cloud's answer goes to the given listener.
     */
    private void checkOTAFile(GizOTAFirmwareType OTAFirmwareType, RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>> checkUpdateListener) {
        GizWifiDevice wifiDevice = SDKEventManager.getInstance()
                .getDeviceInDeviceListByProductKeyAndMac(getMacAddress(), getProductKey());
        GizOTAFileManager sharedInstance = GizOTAFileManager.sharedInstance();
        String localHardVer = "";
        switch (OTAFirmwareType) {
            case GizOTAFirmareMcu:
                localHardVer = getDeviceMcuHardVer();
                currentVer = getDeviceMcuFirmwareVer();
                break;
            case GizOTAFirmareModule:
                localHardVer = getDeviceModuleHardVer();
                currentVer = getDeviceModuleFirmwareVer();
                break;
        }
        SDKLog.d("startUpgrade:准备请求云端，查看设备是否可以升级-" + localHardVer + "-" + currentVer);
        sharedInstance.checkAndUpdate(wifiDevice.getDid(), OTAFirmwareType, localHardVer, currentVer, checkUpdateListener);
    }

	//开始OTA：未连接时先连接设备，然后请求云端、下载固件、下发OTA包并上报事件
	//连接设备必须是同步过设备版本号的
	public void startUpgrade(GizOTAFirmwareType OTAFirmwareType, GizDeviceBleOTAListener startUpgradeListener) {
        // The busy check runs before the listener is stored. A second call while a session runs
        // reports no response to the new listener only, and the session in progress is kept.
        //OTA是否已经在进行中了
        if (OTAIsRunning){
            SDKLog.d("startUpgrade:quitOTA 正在OTA中");
            if (startUpgradeListener != null) {
                startUpgradeListener.didStartUpgrade(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE, this, null);
            }
            return;
        }
        //是否有云端设备
        if (!checkHasCloudDevice()) {
            SDKLog.d("startUpgrade:云端没有找到设备");
            if (startUpgradeListener != null) {
                startUpgradeListener.didStartUpgrade(GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_BINDED, this, null);
            }
            return;
        }
        // From here on, the session owns this listener and type, and every later failure path
        // reports to the listener through quitOTA.
        this.startUpgradeListener = startUpgradeListener;
        this.currentOTAType = OTAFirmwareType;
        OTAIsRunning = true;
        sendFirmwareRetryNum = 0;

        //未连接时要先尝试连接
        SDKLog.d("startUpgrade:开始OTA");
        if (!bluetoothChannelEngine.isConnected()) {
            // If no connect result arrives within 6 seconds, the session quits with a connection
            // timeout; a failed result quits as peripheral not found.
            checkUpdateConnectListener = new GizWifiDeviceListener() {
                @Override
                public void didConnectBle(GizWifiErrorCode result, GizWifiBleDevice device) {
                    checkUpdateConnectListener = null;
                    SDKLog.d("startUpgrade:设备连接回调 状态码" + result);
                    if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                        checkOTAFile(currentOTAType, openApiStartUpgradeListener);
                    } else {
                        quitOTA(GizWifiErrorCode.GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL);
                    }
                }
            };
            connectBle();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (checkUpdateConnectListener != null) {
                        checkUpdateConnectListener = null;
                        quitOTA(GizWifiErrorCode.GIZ_SDK_CONNECTION_TIMEOUT);
                    }
                }
            }, 6000);
        } else {
            checkOTAFile(currentOTAType, openApiStartUpgradeListener);
        }
    }

    /**
     * Second step of checkUpdate. It reads hardware info so checkOTAFile sends current versions,
     * then hands the cloud reply to openApiCheckAndUpdateListener. A failure, or no reply within
     * baseTimeout, reports no response to checkUpdateListener.
     */
    private void checkUpdateGetHardwareInfo() {
		//1、获取固件版本号 获取到了再发起后续操作
		getHardwareInfo();
		checkUpdateGetHardwareInfoListener = new GizWifiDeviceListener() {
			@Override
			public void didGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
				checkUpdateGetHardwareInfoListener = null;
				if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
					checkOTAFile(currentOTAType,openApiCheckAndUpdateListener);
				} else {
					SDKLog.d("startUpgrade:quitOTA 获取固件信息报错");
					checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE, GizWifiBleDevice.this, null, null);
				}
			}
		};
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (checkUpdateGetHardwareInfoListener != null) {
					checkUpdateGetHardwareInfoListener = null;
					SDKLog.d("startUpgrade:quitOTA 获取固件信息无响应");
					checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE, GizWifiBleDevice.this, null, null);
				}
			}
		}, baseTimeout);
	}

	//检查更新：连接设备并获取固件版本号，再请求云端并检查设备是否可以升级
	public void checkUpdate(GizOTAFirmwareType OTAFirmwareType, GizDeviceBleOTAListener checkUpdateListener) {
		// Type and listener are stored before the cloud-device check, and every outcome, not
		// binded included, is reported through this listener.
		this.currentOTAType = OTAFirmwareType;
		this.checkUpdateListener = checkUpdateListener;
		//是否有云端设备
		if (!checkHasCloudDevice()) {
			SDKLog.d("startUpgrade:云端没有找到设备");
			this.checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_BINDED, this, null, null);
			return;
		}
		//查看设备是否已经连接，没有连接发起连接，连接后执行获取版本号
		if (!bluetoothChannelEngine.isConnected()) {
			SDKLog.d("startUpgrade:主动连接设备");
			checkUpdateConnectListener = new GizWifiDeviceListener() {
				@Override
				public void didConnectBle(GizWifiErrorCode result, GizWifiBleDevice device) {
					checkUpdateConnectListener = null;
					SDKLog.d("startUpgrade:设备连接回调 状态码" + result);
					if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
						checkUpdateGetHardwareInfo();
					} else {
						GizWifiBleDevice.this.checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL, GizWifiBleDevice.this, null, null);
					}
				}
			};
			// The connect timeout here is baseTimeout, 4 seconds, shorter than startUpgrade's 6
			// seconds; a failed or missing result reports peripheral not found.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (checkUpdateConnectListener != null) {
						//连接超时
						SDKLog.d("startUpgrade:连接设备超时");
						checkUpdateConnectListener = null;
						GizWifiBleDevice.this.checkUpdateListener.didCheckUpdate(GizWifiErrorCode.GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL, GizWifiBleDevice.this, null, null);
					}
				}
			}, baseTimeout);
			connectBle();
		} else {
			checkUpdateGetHardwareInfo();
		}
	}

	/**
	 * Reports success through didConnectBle right after asking the channel to disconnect.
	 */
	public void disconnectBle() {
		bluetoothChannelEngine.disconnectDevice();
		onDidConnectBle(GizWifiErrorCode.GIZ_SDK_SUCCESS);
	}

	/**
	 * The reply arrives as MSG_HARDWARE_INFO, which stores the versions and notifies both the
	 * public listener and the OTA listener.
	 */
	public void getHardwareInfo() {
		bluetoothChannelEngine.getDeviceHardware();
	}

	protected void syncDeviceInfoFromJson(JSONObject json) throws JSONException {
		super.syncDeviceInfoFromJson(json);
	}

	/**
	 * Recomputes the status from the channel: Unavailable by default, Online if the MAC is in the
	 * scan list, Controlled if it is the connected device and the link is up. Example: Online
	 * before and now connected gives Controlled and one MSG_UPDATE_BLE_STATUS; an unchanged status
	 * sends nothing.
	 */
	public void setBleStatus() {
		GizWifiDeviceNetStatus originStatus = getNetStatus();
		setBlueLocal(true);
		List<BleDeviceModel> scanDeviceList = bluetoothChannelEngine.getScanDeviceList();
		setNetStatus(GizWifiDeviceNetStatus.GizDeviceUnavailable);
		for (int i = 0; i < scanDeviceList.size(); i++) {
			if (Utils.isMacEqual(scanDeviceList.get(i).getMac(), getMacAddress())) {
				setBlueLocal(true);
				setNetStatus(GizWifiDeviceNetStatus.GizDeviceOnline);
				break;
			}
		}
		//是否是连接设备
		BleDeviceModel connectedDevice = bluetoothChannelEngine.getConnectDevice();
		boolean isConnected = bluetoothChannelEngine.isConnected();
		if (connectedDevice != null && Utils.isMacEqual(getMacAddress(), connectedDevice.getMac()) && isConnected) {
			setBlueLocal(true);
			setNetStatus(GizWifiDeviceNetStatus.GizDeviceControlled);
		}
		if (originStatus != getNetStatus()) {
			//常规回调
			bleHandler.sendEmptyMessage(GizWifiBleDevice.MSG_UPDATE_BLE_STATUS);
		}
	}

	@Override
	public void getDeviceStatus(List<String> attrs, Integer sn) {
		// Locally controlled devices are queried with P0 over BLE, and every other state uses the
		// inherited path; the no-argument overload below works the same way with a fresh sn.
		if (isBlueLocal && getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
			getStatusP0Data(attrs, sn);
		} else {
			super.getDeviceStatus(attrs, sn);
		}
	}

	@Override
	public void getDeviceStatus() {
		if (isBlueLocal && getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
			getStatusP0Data(null, Utils.getSn());
		} else {
			super.getDeviceStatus();
		}
	}

	@Override
	protected void receiveStatusP0Data(byte[] data, Integer sn) {
		// Encoded P0 bytes, for both status queries and control writes, go straight to the BLE
		// channel with the caller's sn.
		bluetoothChannelEngine.controlDeviceWithOutDid(data, sn);
	}

	@Override
	protected void receiveP0Data(byte[] data, int sn) {
		bluetoothChannelEngine.controlDeviceWithOutDid(data, sn);
	}

	@Override
	protected void receiveJsonData(JSONObject jsonData, int sn) {
		// Builds the callback from the first two maps of the attrStatus parse and the second map
		// of the adapterAttrStatus parse. A JSONException is only printed, and no callback is
		// made.
		try {
			List<ConcurrentHashMap<String, Object>> list = parseDeviceStatusForKey(jsonData, "attrStatus");
			ConcurrentHashMap<String, Object> attrStatus = list.get(0);
			ConcurrentHashMap<String, Object> attrStatusExtra = list.get(1);
			List<ConcurrentHashMap<String, Object>> adaptList = parseDeviceStatusForKey(jsonData, "adapterAttrStatus");
			ConcurrentHashMap<String, Object> adaptAttr = adaptList.get(1);
			onDidReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiBleDevice.this, attrStatus,
					attrStatusExtra, adaptAttr, sn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void write(ConcurrentHashMap<String, Object> data, int sn) {
		// Locally controlled devices get P0 control over BLE; all other states write through the
		// inherited path.
		if (isBlueLocal && getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
			getP0Data(data, sn);
		} else {
			super.write(data, sn);
		}
	}

	/**
	 * Only one mesh request is pending at a time: a new add or delete replaces this listener and
	 * restarts the single 4-second timeout.
	 */
	private GizBleDeviceMeshListener gizBleDeviceMeshListener;

	private Handler editMeshTimeoutHandler = new Handler();
	private Runnable editMeshTimeoutRunnable = new Runnable() {
		@Override
		public void run() {
			SDKLog.d("editMeshDeviceToGroup: timeout");
			if (gizBleDeviceMeshListener != null) {
				SDKLog.d("editMeshDeviceToGroup: timeout. ready callback.");
				gizBleDeviceMeshListener.didRespont(GizWifiBleDevice.this, GizWifiErrorCode.GIZ_SDK_DEVICE_NO_RESPONSE);
				gizBleDeviceMeshListener = null;
			}
		}
	};

	/**
	 * 给设备下发mesh 添加指令
	 */
	public void addMeshDeviceToGroup(List<String> macList, int sn,
									 GizBleDeviceMeshListener gizBleDeviceMeshListener) {
		// Not ready is reported at once and the listener is not stored, so no timeout follows.
		if (!(isBlueLocal && getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
			gizBleDeviceMeshListener.didRespont(this, GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY);
			SDKLog.d("addMeshDeviceToGroup: 设备未就绪");
			return;
		}
		// Operation code 1 builds the add command; deleteMeshDeviceFromGroup uses 2 with the same
		// MAC list and sn.
		byte[] data = new MeshDataConstructor(1, macList, sn).getRawData();
		SDKLog.d("addMeshDeviceToGroup:下发mesh添加指令:" + Utils.bytesToHexString(data, " "));
		bluetoothChannelEngine.sendCommand(data);
		this.gizBleDeviceMeshListener = gizBleDeviceMeshListener;
		editMeshTimeoutHandler.removeCallbacks(editMeshTimeoutRunnable);
		editMeshTimeoutHandler.postDelayed(editMeshTimeoutRunnable, 4000);
	}

	/**
	 * 给设备下发mesh 删除指令
	 */
	public void deleteMeshDeviceFromGroup(List<String> macList, int sn,
										  GizBleDeviceMeshListener gizBleDeviceMeshListener) {
		if (!(isBlueLocal && getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
			gizBleDeviceMeshListener.didRespont(this, GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY);
			SDKLog.d("deleteMeshDeviceToGroup: 设备未就绪");
			return;
		}
		byte[] data = new MeshDataConstructor(2, macList, sn).getRawData();
		SDKLog.d("addMeshDeviceToGroup:下发mesh删除指令:" + Utils.bytesToHexString(data, " "));
		bluetoothChannelEngine.sendCommand(data);
		this.gizBleDeviceMeshListener = gizBleDeviceMeshListener;
		editMeshTimeoutHandler.removeCallbacks(editMeshTimeoutRunnable);
		editMeshTimeoutHandler.postDelayed(editMeshTimeoutRunnable, 4000);
	}

	/**
	 * Starts as OnBording; this class only stores the value through the setter and getter below.
	 */
	private GizBleWorkStatusType bleWorkStatus = GizBleWorkStatusType.OnBording;

	public void setBleWorkStatus(GizBleWorkStatusType bleWorkStatus) {
		this.bleWorkStatus = bleWorkStatus;
	}

	public GizBleWorkStatusType getBleWorkStatus() {
		return bleWorkStatus;
	}
}
