/*
 * Plays one notification sound at a time through a single-stream SoundPool held by a lazily
 * created singleton. playmusic releases any earlier pool, builds a new one with initmusic, loads
 * the clip chosen by getMusic and plays it once the load-complete callback reports success. The
 * isLoading flag rejects overlapping requests until that callback or a 20-second timer clears it.
 */
package com.fennetor.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import com.fennetor.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音乐
 */
public class MusicPlayer {
    private static MusicPlayer instance;

    private SoundPool mSoundPool;
    private int soundID;
    private boolean isLoading = false;

    private String TAG = "playMusic";

    private MusicPlayer() {
    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }

        return instance;
    }

    //根据不同资源名称，选择不同的音频文件
    private int getMusic(String rawFileName) {
        // Any name other than the three listed, including null, falls back to the general
        // notification sound.
        int music = R.raw.notification;
        if (rawFileName == null) {
            // A switch on a null String throws NullPointerException, so null is turned into text
            // that matches no case.
            rawFileName = "";
        }
        switch (rawFileName) {
            case "oneMinuteNotification.mp3":
                music = R.raw.service_minute;
                break;
            case "orderExceedNotification.mp3":
                music = R.raw.service_exceed;
                break;
            case "orderWarningNotification.mp3":
                music = R.raw.service_warning;
                break;
        }
        return music;
    }


    //释放资源
    private void releaseSoundPool() {
        Log.i(TAG, "释放资源");
        // Unloads the last sound and nulls the pool so the next initmusic builds a fresh one.
        if (mSoundPool != null) {
            mSoundPool.autoPause();
            mSoundPool.unload(soundID);
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    //销毁播放器
    public void destroymusic() {
        try {
            if (mSoundPool != null) {
                mSoundPool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化播放器
    public void initmusic(Context context) {
        // Keeps an existing pool; a new one is built only after releaseSoundPool has cleared the
        // field.
        if (mSoundPool != null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 音乐同时播放的个数
                mSoundPool = new SoundPool.Builder().setMaxStreams(1).build();
            } else {// 第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
                mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放音乐
    public void playmusic(final Context context, final String rawFileName) {
        // A second call while a clip is still loading is dropped, not queued.
        if (isLoading) {
            Log.i(TAG, "正在播放无法进行播放");
            return;
        }
        // Each play starts from a new pool, so only the clip loaded below is held in memory.
        releaseSoundPool();
        isLoading = true;
        initmusic(context);
        final Timer timer = new Timer();
        // Clears the busy flag after 20 seconds in case the load callback never arrives, so
        // playback cannot stay blocked.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isLoading = false;
                Log.i(TAG, "定时任务开始执行初始化功能");
            }
        }, 20000);

        if (mSoundPool != null) {
            soundID = mSoundPool.load(context, getMusic(rawFileName), 0);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Load finished, successful or not, so the fallback timer is cancelled and new
                    // requests are allowed.
                    isLoading = false;
                    timer.cancel();
                    Log.i(TAG, "文件加载状态：" + status);
                    // SoundPool reports 0 for a successful load; any other status drops the pool
                    // instead of playing.
                    if (status != 0) {
                        // 音频加载失败 进行处理
                        releaseSoundPool();
                        return;
                    }
                    if (mSoundPool != null) {
                        Log.i(TAG, "播放音频");
                        // Plays at full left and right volume, priority 1, no loop (0) and normal
                        // speed (1).
                        mSoundPool.play(soundID, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
    }

}
