/*
 * Controls one remote user's audio in TXCAudioEngine for a V2TXLivePlayer, keyed by userId, which
 * starts empty and should be set before start() because every engine call passes its current
 * value. Mute, volume and cache parameters are pushed to the engine as they are set. Mute and
 * volume are also stored so start() can reapply them before it registers this object as the stream
 * event listener and starts remote audio. A positive cacheDelay drives a VolumePoller on a
 * main-looper Handler that reports the playout volume level to the AudioEventListener, and engine
 * jitter notifications go to the same listener.
 */
package com.tencent.live2.leb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.AudioServerConfig;
import com.tencent.liteav.audio.TXCAudioEngine;
import com.tencent.live2.V2TXLivePlayer;

/**
 * start() registers this object with the engine as the stream event listener for userId, and
 * stop() removes it; onAudioJitterBufferNotify is the callback it overrides.
 */
public class RemoteAudioController implements com.tencent.liteav.audio.d {
  public final V2TXLivePlayer player;
  public boolean muted;
  public AudioEventListener listener;
  public final Handler handler;
  /**
   * Zero means no volume polling; a positive value is at least 100 and serves as the interval in
   * milliseconds for both engine volume evaluation and the poller.
   */
  public int cacheDelay = 0;
  /**
   * Created lazily by startPoller and dropped by stopPoller; stop() only cancels its pending run,
   * so start() can resume it.
   */
  public VolumePoller poller = null;
  public String userId = "";
  public boolean volumeEvaluation = false;
  /**
   * Defaults to 100 and is reapplied by start() together with muted.
   */
  public int playoutVolume = 100;

  /**
   * Passes the context to com.tencent.liteav.basic.c.c.a() before CreateInstance, which then takes
   * that object's c() value and the DSP flag loaded from shared preferences.
   */
  public RemoteAudioController(Context context, V2TXLivePlayer player) {
    this.player = player;
    this.handler = new Handler(Looper.getMainLooper());

    com.tencent.liteav.basic.c.c.a().a(context);

    AudioServerConfig config = AudioServerConfig.loadFromSharedPreferences(context);
    TXCAudioEngine.CreateInstance(
        context,
        com.tencent.liteav.basic.c.c.a().c(),
        config.isAudioDeviceDSPEnabled());
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Evaluation is switched on the engine class as a whole, not per userId; the flag is kept so
   * start() can reapply it.
   */
  private void setVolumeEvaluation(boolean enabled, int interval) {
    this.volumeEvaluation = enabled;
    TXCAudioEngine.enableAudioVolumeEvaluation(enabled, interval);
  }

  public void setListener(AudioEventListener listener) {
    this.listener = listener;
  }

  /**
   * Values below 100 are raised: 50 becomes 100, 250 stays 250, and zero or a negative value stops
   * polling.
   */
  public void setCacheDelay(int cacheDelay) {
    if (cacheDelay > 0) {
      this.cacheDelay = Math.max(cacheDelay, 100);
      startPoller();
    } else {
      this.cacheDelay = 0;
      stopPoller();
    }
  }

  /**
   * Copies the listener to a local so a setListener(null) between the check and the call cannot
   * cause a null dereference; streamId is not passed on.
   */
  @Override
  public void onAudioJitterBufferNotify(String streamId, int jitter, String detail) {
    AudioEventListener listener = this.listener;
    if (listener != null) {
      listener.onJitter(jitter, detail);
    }
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
    TXCAudioEngine.getInstance().muteRemoteAudio(userId, muted);
  }

  /**
   * Seconds become milliseconds by truncation, and min fills two slots: 0.5 and 3.0 give 500, 500,
   * 3000. The values are not stored, and start() sets its own from
   * com.tencent.liteav.basic.enums.a, replacing any set earlier.
   */
  public void setCacheParams(float min, float max) {
    TXCAudioEngine.getInstance().setRemoteAudioCacheParams(
        userId,
        false,
        (int) (min * 1000),
        (int) (min * 1000),
        (int) (max * 1000));
  }

  public void setPlayoutVolume(int volume) {
    playoutVolume = volume;
    TXCAudioEngine.getInstance().setRemotePlayoutVolume(userId, volume);
  }

  /**
   * Does nothing without a player. removeCallbacks before postDelayed keeps repeated calls from
   * stacking runs; with cacheDelay 200 the first report comes after 200 ms, then every 200 ms.
   */
  private void startPoller() {
    if (player != null) {
      setVolumeEvaluation(cacheDelay > 0, cacheDelay);

      if (cacheDelay > 0) {
        if (poller == null) {
          poller = new VolumePoller();
        }

        poller.setInterval(cacheDelay);

        if (this.handler != null) {
          this.handler.removeCallbacks(poller);
          this.handler.postDelayed(poller, cacheDelay);
        }
      }
    }
  }

  /**
   * Also resets cacheDelay to 0, so a later start() does not restart polling.
   */
  private void stopPoller() {
    setVolumeEvaluation(false, 0);
    if (this.handler != null) {
      this.handler.removeCallbacks(poller);
    }
    poller = null;
    cacheDelay = 0;
  }

  /**
   * Evaluation is first enabled at a fixed 300 ms, and startPoller then replaces that interval
   * with cacheDelay when polling is on. Mute and volume are applied before audio starts.
   */
  public void start() {
    TXCAudioEngine.enableAudioVolumeEvaluation(volumeEvaluation, 300);
    TXCAudioEngine.getInstance().setRemoteAudioCacheParams(
        userId,
        false,
        (int) (com.tencent.liteav.basic.enums.a.b * 1000),
        (int) (com.tencent.liteav.basic.enums.a.b * 1000),
        (int) (com.tencent.liteav.basic.enums.a.c * 1000));
    TXCAudioEngine.getInstance().muteRemoteAudio(userId, muted);
    TXCAudioEngine.getInstance().setRemotePlayoutVolume(userId, playoutVolume);
    TXCAudioEngine.getInstance().setRemoteAudioStreamEventListener(userId, this);
    TXCAudioEngine.getInstance().startRemoteAudio(userId, false);
    if (cacheDelay > 0) {
      startPoller();
    }
  }

  /**
   * Cancels the pending poll but keeps poller and cacheDelay, so the next start() resumes polling
   * at the same interval.
   */
  public void stop() {
    TXCAudioEngine.getInstance().setRemoteAudioStreamEventListener(userId, null);
    TXCAudioEngine.getInstance().setSetAudioEngineRemoteStreamDataListener(userId, null);
    TXCAudioEngine.getInstance().stopRemoteAudio(userId);
    if (this.handler != null && poller != null) {
      this.handler.removeCallbacks(poller);
    }
  }

  public int getPlayoutVolumeLevel() {
    return TXCAudioEngine.getInstance().getRemotePlayoutVolumeLevel(userId);
  }

  // Periodically reports the remote playout volume while the player is playing.
  public class VolumePoller implements Runnable {
    /**
     * Overwritten with cacheDelay by startPoller; zero or less ends the self-rescheduling.
     */
    public int interval = 300;

    private VolumePoller() {}

    public void setInterval(int interval) {
      this.interval = interval;
    }

    /**
     * Reports only while isPlaying() returns 1 but reschedules regardless, so polling continues
     * through pauses until stop() or stopPoller removes it. It reposts the controller's poller
     * field.
     */
    @Override
    public void run() {
      V2TXLivePlayer player = RemoteAudioController.this.player;
      if (player != null && player.isPlaying() == 1) {
        int level = RemoteAudioController.this.getPlayoutVolumeLevel();
        AudioEventListener listener = RemoteAudioController.this.listener;
        if (listener != null) {
          listener.onVolume(level);
        }
      }

      android.os.Handler handler = RemoteAudioController.this.handler;
      if (handler != null && this.interval > 0) {
        handler.postDelayed(RemoteAudioController.this.poller, (long)this.interval);
      }
    }
  }

  /**
   * onVolume runs on the main thread from the poller; onJitter is called straight from
   * onAudioJitterBufferNotify on the caller's thread, without going through the handler.
   */
  public interface AudioEventListener {
    void onVolume(int level);

    void onJitter(int jitter, String detail);
  }
}
