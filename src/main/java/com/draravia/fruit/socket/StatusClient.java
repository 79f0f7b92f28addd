/*
 * Keeps a TCP connection that logs the user in and then reports an online status by periodic
 * heartbeat. start launches two pool tasks that share the pushInfo field: PushInfoTask polls an
 * HTTP endpoint until it yields a host and port, and ConnectionTask waits for that, connects, and
 * hands the streams to doWork. doWork sends a login frame, then a heartbeat about every ten
 * seconds whose status depends on foreground state and open activities, and returns when a reply
 * fails to echo that status, after which ConnectionTask reconnects. Each frame is a 4-byte body
 * length, a 4-byte uid and a 2-byte message type, followed by a JSON body. The running flag, set
 * and cleared under the class lock, ends the task loops.
 */
package com.draravia.fruit.socket;

import com.google.gson.JsonObject;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.tool.JsonInterface;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.activity.AnswerGameActivity;
import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.activity.LandlordGameActivity;
import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.bean.PushInfoBean;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.ydd.YddApp;

import app.ui.stack.ActivityStackManager;
import app.ui.stack.ThreadPoolManager;
import app.json.JsonUtils;
import app.net2.HttpUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class StatusClient {

    /**
     * Volatile for the double-checked locking in getInstance; stop sets it to null, so a later
     * getInstance builds a fresh client while old tasks, bound to the old object, exit once they
     * see its running flag false.
     */
    public static volatile StatusClient instance;

    // 在线状态
    public static final int STATUS_ONLINE = 1;//在线
    public static final int STATUS_IDLE = 2;//在线-空闲
    public static final int STATUS_VOICE_ROOM = 3;//在线-语音房
    public static final int STATUS_GAME = 4;//在线-游戏中

    // 编解码
    public static final int MSG_TYPE_LOGIN = 1;
    /**
     * Fits in an unsigned 16-bit field: send writes it with writeShort and receive reads it
     * unsigned, so it round-trips as 65530.
     */
    public static final int MSG_TYPE_HEARTBEAT = 65530;
    public static final int MSG_TYPE_OFFLINE = 10000;

    /**
     * Start of the current heartbeat wait; updateFormInfo and resetHeartbeat set it to 0, which
     * makes the wait loop in doWork end at its next one-second check.
     */
    public long lastHeartbeatTime;

    public int userId;
    public String token;
    /**
     * Changed only inside the class lock in start and stop; each task loop and the body-read loop
     * in receive recheck it.
     */
    public boolean running;
    /**
     * formType and formId go out in every heartbeat; a formType of "4" also makes isGameActive
     * return true.
     */
    public String formType = "";
    public String formId = "";

    public static final int HEARTBEAT_INTERVAL_MS = 10_000;
    /**
     * Back-off grows by this step after each failed attempt, capped at RETRY_MAX_DELAY_MS: 2, 4,
     * 6, 8, 10, 12, 14, then 15 seconds.
     */
    public static final int RETRY_BASE_DELAY_MS = 2_000;
    public static final int CONNECT_TIMEOUT_MS = 15_000;
    /**
     * Applies to every blocking read, including waits for a reply; a timeout surfaces in receive
     * as an IOException and yields null.
     */
    public static final int READ_TIMEOUT_MS = 15_000;
    public static final int RETRY_MAX_DELAY_MS = 15_000;

    /**
     * Caps the first body allocation, so a large length in a header does not allocate the whole
     * body before any of it has arrived.
     */
    private static final int INITIAL_READ_BUFFER_SIZE = 8 * 1024;

    /**
     * Written by PushInfoTask and read by ConnectionTask; stays null until the endpoint answers
     * with status "ok" and a result.
     */
    public PushInfoBean.ResBean pushInfo;

    public static StatusClient getInstance() {
        if (instance == null) {
            synchronized (StatusClient.class) {
                if (instance == null)
                    instance = new StatusClient();
            }
        }
        return instance;
    }

    /**
     * The check-and-set under the lock makes a second call while running a no-op; userId and token
     * are stored before either task is submitted.
     */
    public void start(int userId, String token) {
        synchronized (StatusClient.class) {
            if (running)
                return;
            running = true;
        }
        this.userId = userId;
        this.token = token;

        ThreadPoolManager.getInstance().execute(new PushInfoTask());

        ThreadPoolManager.getInstance().execute(new ConnectionTask());
    }

    /**
     * Only clears the flag and the singleton; an open socket closes once doWork returns, which can
     * take up to a heartbeat wait plus a read timeout.
     */
    public void stop() {
        synchronized (StatusClient.class) {
            if (!running)
                return;
            running = false;
        }
        instance = null;
    }

    public class ConnectionTask implements Runnable {

        @Override
        public void run() {
            // The first connection attempt also waits this delay.
            int delay = RETRY_BASE_DELAY_MS;

            while (running) {
                try {
                    try {
                        // Sleeping before every attempt, including after a clean disconnect,
                        // spaces reconnects at least two seconds apart.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Until PushInfoTask sets pushInfo, this loop just keeps sleeping and
                    // rechecking.
                    if (pushInfo == null)
                        continue;

                    Timber.d("new Socket");
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(pushInfo.getHost(), pushInfo.getPort()), CONNECT_TIMEOUT_MS);
                        socket.setSoTimeout(READ_TIMEOUT_MS);
                        // reset back off after connection established
                        delay = RETRY_BASE_DELAY_MS;
                        DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
                        DataOutputStream dataOutputStream = new DataOutputStream(socket.getOutputStream());

                        try {
                            // doWork returns on login failure, a status mismatch, a failed read or
                            // a cleared running flag; each case falls through to closing the
                            // socket and another attempt.
                            doWork(dataInputStream, dataOutputStream);
                        } finally {
                            try {
                                dataInputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            try {
                                dataOutputStream.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } finally {
                        // The outer finally closes the socket even when connect throws, before the
                        // catch below applies back-off.
                        socket.close();
                        Timber.d("socket.close()");
                    }
                    delay = RETRY_BASE_DELAY_MS;
                } catch (Exception e) {
                    Timber.d("connectService:%s", e.getMessage());
                    // Example: three failed connects in a row wait 2, 4 and 6 seconds before the
                    // next try; a completed session resets the delay to 2 seconds.
                    delay = Math.min(delay + RETRY_BASE_DELAY_MS, RETRY_MAX_DELAY_MS);
                }
            }
        }

    }

    public class PushInfoTask implements Runnable {

        @Override
        public void run() {
            // Loops until a result is stored or the client stops; after that pushInfo is never
            // refreshed, so every reconnect reuses the same host and port.
            while (running && pushInfo == null) {
                try {
                    // request body
                    Map<String, Object> map = new HashMap<>();
                    map.put("os", 1);
                    RequestBody body = HttpUtils.requestJsonMap(map);

                    // http
                    Response<ResponseBody> response = HttpUtils.getApiService().getPushInfo(body).execute();
                    // An HTTP failure is retried after 5 s, like a not-ok body, while the
                    // connection task keeps waiting for pushInfo.
                    if (!response.isSuccessful() || response.body() == null) {
                        Timber.d("getPushInfo() httpFail");
                        Thread.sleep(5 * 1000);
                        continue;
                    }
                    // bean cast
                    String result = response.body().string();
                    Timber.d("getPushInfo() httpSuccess: %s", result);
                    PushInfoBean pushInfoBean = JsonUtils.parseString(result, PushInfoBean.class);
                    // A body that fails to parse, a status other than "ok", or a missing result
                    // are all retried after five seconds.
                    if (pushInfoBean == null
                            || !"ok".equals(pushInfoBean.getStatus())
                            || pushInfoBean.getRes() == null) {
                        Thread.sleep(5 * 1000);
                        continue;
                    }
                    pushInfo = pushInfoBean.getRes();
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * One frame: header plus body bytes. doWork reuses a single instance for the login and every
     * heartbeat, and each setter overwrites the body together with the header length and type.
     */
    public static class SocketData implements JsonInterface {
        public byte[] data;
        public SocketHeadData headData;

        /**
         * Only uid is set here; len and msgType stay 0 until setLoginData or setHeartData.
         */
        public SocketData(int uid) {
            headData = new SocketHeadData();
            headData.setUid(uid);
        }

        public SocketData(SocketHeadData headData, byte[] data) {
            this.headData = headData;
            this.data = data;
        }

        public SocketHeadData getHeadData() {
            return headData;
        }

        /**
         * Trusts the body only when the header says heartbeat and the length matches. Otherwise it
         * returns 0, which is no status constant, so doWork treats it as a mismatch.
         */
        public int getHeartStat() {
            if (headData == null || data == null || headData.msgType != MSG_TYPE_HEARTBEAT || headData.len != data.length)
                return 0;
            JsonObject jsonObject = JsonUtils.parseObject(new String(data));
            if (jsonObject != null && jsonObject.has("online_stat"))
                return jsonObject.get("online_stat").getAsInt();
            return 0;
        }

        /**
         * True only for a login-type frame whose body is complete and whose JSON has status 0; a
         * missing status field counts as failure.
         */
        public boolean isLoginSuccess() {
            if (headData == null || data == null || headData.msgType != MSG_TYPE_LOGIN || headData.len != data.length)
                return false;
            JsonObject jsonObject = JsonUtils.parseObject(new String(data));
            return jsonObject != null && jsonObject.has("status") && jsonObject.get("status").getAsInt() == 0;
        }

        /**
         * len is the encoded byte count, not the string length, so multibyte characters in
         * formType or formId are counted correctly.
         */
        public SocketData setHeartData(int stat, String formType, String formId) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("online_stat", stat);
                jsonObject.put("form_type", formType);
                jsonObject.put("form_id", formId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data = jsonObject.toString().getBytes();
            headData.setMsgType(MSG_TYPE_HEARTBEAT);
            headData.setLen(data.length);
            return this;
        }

        /**
         * Body carries the token and the initial status computed in doWork.
         */
        public SocketData setLoginData(String token, int stat) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("token", token);
                jsonObject.put("stat", stat);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data = jsonObject.toString().getBytes();
            headData.setMsgType(MSG_TYPE_LOGIN);
            headData.setLen(data.length);
            return this;
        }
    }

    /**
     * len counts body bytes only, never the 10 header bytes; uid and msgType are copied to and
     * from the stream as is.
     */
    public static class SocketHeadData implements JsonInterface {
        public int len;
        public int uid;
        public int msgType;

        public int getLen() {
            return len;
        }

        public int getMsgType() {
            return msgType;
        }

        public int getUid() {
            return uid;
        }

        public void setLen(int len) {
            this.len = len;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    private void doWork(DataInputStream dataInputStream, DataOutputStream dataOutputStream) {
        try {
            SocketData socketData = new SocketData(userId);
            // The login status skips the foreground check that heartbeats make: voice room wins
            // over game, and anything else is idle.
            int stat = isLantaRenActive() ? STATUS_VOICE_ROOM : isGameActive() ? STATUS_GAME : STATUS_IDLE;
            socketData.setLoginData(token, stat);
            send(dataOutputStream, socketData);
            SocketData socketDataR = receive(dataInputStream);
            // A failed or missing login reply ends the session; ConnectionTask then retries after
            // its delay.
            if (socketDataR == null || !socketDataR.isLoginSuccess())
                return;
            while (running) {
                try {
                    lastHeartbeatTime = System.currentTimeMillis();
                    // Polling in one-second steps is what lets a reset of lastHeartbeatTime to 0
                    // send the heartbeat within about a second instead of waiting the full ten.
                    while (System.currentTimeMillis() - lastHeartbeatTime < HEARTBEAT_INTERVAL_MS) {
                        Thread.sleep(1_000);
                        if (lastHeartbeatTime > 0)
                            Timber.d("Heart wait %d", (System.currentTimeMillis() - lastHeartbeatTime) / 1000);
                        else
                            Timber.d("Heart send now");
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Backgrounded or screen-locked counts as not in the foreground and reports
                // STATUS_ONLINE (1); in the foreground with a LantaRenActivity open it reports 3.
                boolean isAppFore = !YddApp.isInBackground() && !SystemUtils.isScreenLocked(BaseApplication.getAppContext());
                Timber.d("isAppFore %s", isAppFore);
                int status;
                if (isAppFore) {
                    if (isLantaRenActive())
                        status = STATUS_VOICE_ROOM;
                    else if (isGameActive())
                        status = STATUS_GAME;
                    else
                        status = STATUS_IDLE;
                } else
                    status = STATUS_ONLINE;
                // Overwrites the login body held in the same SocketData.
                socketData.setHeartData(status, formType, formId);
                send(dataOutputStream, socketData);

                socketDataR = receive(dataInputStream);
                if (socketDataR != null && socketDataR.getHeadData() != null) {
                    // 服务端推送下线消息
                    if (MSG_TYPE_OFFLINE == socketDataR.getHeadData().getMsgType()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Main_T_Offline));
                        stop();
                    }
                }

                // The server must echo the exact online_stat just sent; a null reply or any other
                // value ends the session and leads to a reconnect.
                if (socketDataR == null || socketDataR.getHeartStat() != status)
                    break;
            }
        } catch (Exception e) {
            Timber.d("doWork() Exception");
            e.printStackTrace();
        }
    }

    /**
     * Reads the header in the order send writes it; returns null on a negative length, end of
     * stream, an IOException (including a read timeout), or when running turns false before the
     * body is complete.
     */
    private SocketData receive(DataInputStream dataInputStream) {
        SocketHeadData socketHeadData;
        SocketData socketData = null;
        try {
            socketHeadData = new SocketHeadData();
            int len = dataInputStream.readInt();
            if (len < 0) {
                Timber.e("receive invalid len:%d", len);
                return null;
            }
            socketHeadData.setLen(len);
            int uid = dataInputStream.readInt();
            socketHeadData.setUid(uid);
            // Read as unsigned to match writeShort in send. 65530 comes back as 65530, where a
            // signed read would give -6.
            int msgType = dataInputStream.readUnsignedShort();
            socketHeadData.setMsgType(msgType);
            // Example: a length of 20000 starts with 8192 bytes, grows to 16384, then to 20000; a
            // length of 0 yields an empty body, since a zero-length read returns 0 and matches at
            // once.
            byte[] data = new byte[Math.min(socketHeadData.len, INITIAL_READ_BUFFER_SIZE)];
            int cumulativeLen = 0;
            while (running) {
                if (cumulativeLen == data.length && data.length < socketHeadData.len)
                    data = Arrays.copyOf(data, (int) Math.min((long) data.length * 2, socketHeadData.len));
                // Asks only for the free space left in the buffer, so one read never runs past
                // data.length, which never exceeds the header length.
                int readLen = dataInputStream.read(data, cumulativeLen, data.length - cumulativeLen);
                if (readLen == -1) {
                    socketData = null;
                    break;
                }
                cumulativeLen = cumulativeLen + readLen;
                Timber.d("receive readLen:%d len:%d data.length:%d", readLen, cumulativeLen, socketHeadData.len);
                if (cumulativeLen == socketHeadData.len) {
                    socketData = new SocketData(socketHeadData, data);
                    break;
                } else if (cumulativeLen < socketHeadData.len) {
                    Timber.e("receive len < data.length");
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    Timber.e("receive len:%d > data.length:%d", cumulativeLen, socketHeadData.len);
                    socketData = null;
                    break;
                }
            }
            return socketData;
        } catch (IOException e) {
            Timber.d("receive() IOException");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Header order and widths must match receive. The length counts the body only. An IOException
     * is logged and swallowed, and doWork carries on to the read that follows.
     */
    private void send(DataOutputStream dataOutputStream, SocketData socketData) {
        try {
            dataOutputStream.writeInt(socketData.getHeadData().getLen());
            dataOutputStream.writeInt(socketData.getHeadData().getUid());
            // writeShort keeps only the low 16 bits, so message types must stay within 0 to 65535
            // to survive the unsigned read in receive.
            dataOutputStream.writeShort(socketData.getHeadData().getMsgType());
            dataOutputStream.write(socketData.data);
            dataOutputStream.flush();
        } catch (IOException e) {
            Timber.d("send() IOException");
            e.printStackTrace();
        }
    }

    /**
     * Writes to the singleton, not to this object, so it needs a live instance: after stop has
     * cleared it, the call throws NullPointerException. Zeroing lastHeartbeatTime sends the new
     * values in a heartbeat within about a second.
     */
    public void updateFormInfo(String formType, String formId) {
        instance.formType = formType;
        instance.formId = formId;
        instance.lastHeartbeatTime = 0;
    }

    /**
     * Finding any one of these in the activity stack counts as being in a game.
     */
    public final List<Class<?>> gameActivityClasses = Arrays.asList(
            LandlordGameActivity.class,
            FiveGameActivity.class,
            AnswerGameActivity.class
    );

    private boolean isGameActive() {
        // formType "4", the string form of STATUS_GAME, counts as in game even when no game
        // activity is open.
        if (String.valueOf(STATUS_GAME).equals(formType))
            return true;
        for (Class<?> clazz : gameActivityClasses) {
            if (ActivityStackManager.getInstance().getActivity(clazz) != null)
                return true;
        }
        return false;
    }

    private boolean isLantaRenActive() {
        return ActivityStackManager.getInstance().getActivity(LantaRenActivity.class) != null;
    }

    /**
     * Static so callers need no reference; with no client it does nothing, and otherwise it only
     * cuts short the current heartbeat wait.
     */
    public static void resetHeartbeat() {
        // 停止心跳睡眠
        if (instance != null)
            synchronized (StatusClient.class) {
                if (instance != null)
                    instance.lastHeartbeatTime = 0;
            }
    }

}
