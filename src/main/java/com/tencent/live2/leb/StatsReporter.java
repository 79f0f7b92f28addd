/*
 * Collects playback statistics for one stream id every two seconds while started. Each pass asks
 * the LEB player to refresh its statistics, reads CPU use, bitrates, server IP, frame rate, audio
 * cache and jitter into a Bundle, and pushes the three counters' values through setStatusValue.
 * start() sets the id, opens a fresh audio session and posts the first ReportTask, which collects
 * and then reposts itself. stop() cancels the pending run, closes the session and clears the id,
 * and all runs are posted to a main-looper Handler.
 */
package com.tencent.live2.leb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.a;
import com.tencent.liteav.audio.TXCAudioEngine;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.util.i;
import com.tencent.liteav.e;

import java.util.ArrayList;

public class StatsReporter extends com.tencent.liteav.basic.module.a {
  public final Context context;
  public Handler handler = new Handler(Looper.getMainLooper());
  public String streamId;
  /**
   * Created once, so stop() removes the same Runnable that was posted.
   */
  public final ReportTask reportTask;
  /**
   * Built with 1000, 500 and 200, and read in collectStatistics into status keys 6004, 6003, 6009,
   * 6005 and 6006.
   */
  public final com.tencent.liteav.videoengine.b.e counter1000ms;
  public final com.tencent.liteav.videoengine.b.e counter500ms;
  public final com.tencent.liteav.videoengine.b.e counter200ms;
  public e audioSession;
  public final TXLEBPlayerJNI player;

  public StatsReporter(Context context, TXLEBPlayerJNI player) {
    this.context = context;
    this.player = player;
    reportTask = new ReportTask();
    counter1000ms = new com.tencent.liteav.videoengine.b.e(1000L);
    counter500ms = new com.tencent.liteav.videoengine.b.e(500L);
    counter200ms = new com.tencent.liteav.videoengine.b.e(200L);
  }

  /**
   * The first collection runs 2000 ms after this call.
   */
  public void start(String audioSessionInfo, String streamId) {
    this.streamId = streamId;
    setID(streamId);

    audioSession = new e(context.getApplicationContext());
    audioSession.a(audioSessionInfo);
    audioSession.a(false);
    audioSession.d(this.streamId);
    audioSession.a();
    scheduleNext();
  }

  private void cancelTask() {
    if (handler != null) {
      handler.removeCallbacks(reportTask);
    }
  }

  private void scheduleNext() {
    if (handler != null) {
      handler.postDelayed(reportTask, 2000);
    }
  }

  /**
   * Passes an empty list when streamId is null.
   */
  private void reportStreamId() {
    ArrayList<String> urlList = new ArrayList<>();
    if (this.streamId != null) {
      urlList.add(this.streamId);
    }

    a.a("18446744073709551615", urlList);
  }

  /**
   * Cancelling first means no later run reaches the closed session.
   */
  public void stop() {
    cancelTask();

    if (audioSession != null) {
      audioSession.c();
      audioSession = null;
    }

    clearID();
  }

  private void collectStatistics() {
    reportStreamId();

    if (player != null) {
      player.requestUpdateStatistics();
    }

    int[] cpuArr = i.a();
    // Each value is divided by 10 with integer division, so {253, 871} gives "25/87%".
    String cupUsage = cpuArr[0] / 10 + "/" + cpuArr[1] / 10 + "%";
    int audioBitrate = TXCStatus.c(streamId, 7102);
    int videoBitrate = TXCStatus.c(streamId, 7101);
    String svrIP = TXCStatus.b(streamId, 7110);
    // The cast truncates any fractional frame rate.
    int videoFPS = (int) TXCStatus.d(streamId, 6002);

    Bundle statsData = new Bundle();

    setStatusValue(6004, Long.valueOf(counter1000ms.b()));
    setStatusValue(6003, Long.valueOf(counter500ms.b()));
    setStatusValue(6009, Long.valueOf(counter200ms.b()));
    setStatusValue(6005, Long.valueOf(counter500ms.a()));
    setStatusValue(6006, Long.valueOf(counter500ms.c()));
    StringBuilder sb = new StringBuilder();
    sb.append(com.tencent.liteav.audio.TXCAudioEngine.getInstance().getPlayAECType());
    sb.append(" | ");
    sb.append(TXCStatus.c(streamId, 2019));
    sb.append(",");
    sb.append(TXCStatus.c(streamId, 2020));
    sb.append(" | ");
    sb.append(TXCAudioEngine.getInstance().getPlaySampleRate());
    sb.append(",");
    sb.append(TXCAudioEngine.getInstance().getPlayChannels());
    statsData.putString("AUDIO_PLAY_INFO", sb.toString());
    statsData.putInt("AUDIO_CACHE", TXCStatus.c(streamId, 2007));
    statsData.putInt("NET_JITTER", TXCStatus.c(streamId, 2018));
    // Milliseconds become seconds: 1500 becomes 1.5.
    statsData.putFloat("AUDIO_CACHE_THRESHOLD", (float) TXCStatus.c(streamId, 2021) / 1000.0F);
    // Sum of both bitrates, e.g. 64 + 800 = 864.
    statsData.putInt("NET_SPEED", audioBitrate + videoBitrate);
    statsData.putInt("VIDEO_FPS", videoFPS);
    statsData.putInt("VIDEO_BITRATE", videoBitrate);
    statsData.putInt("AUDIO_BITRATE", audioBitrate);
    statsData.putCharSequence("SERVER_IP", svrIP);
    statsData.putCharSequence("CPU_USAGE", cupUsage);

    // Checked because stop() nulls the session.
    if (this.audioSession != null) {
      this.audioSession.f();
    }
  }

  // Collects statistics and reschedules itself every two seconds.
  public class ReportTask implements Runnable {
    /**
     * Reposts only after collecting, so each 2000 ms gap starts when a collection finishes.
     */
    @Override
    public void run() {
      collectStatistics();
      scheduleNext();
    }
  }
}
