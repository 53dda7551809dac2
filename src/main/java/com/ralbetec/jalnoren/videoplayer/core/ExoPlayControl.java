/*
 * Drives ExoPlayer playback inside a PlayerView and keeps it in step with the Android lifecycle.
 * initPlayer must be called first so that createPlayer has a view to attach to. The player is then
 * torn down in releasePlayer and rebuilt in createPlayer, at onPause/onResume on API 23 and below
 * or at onStart otherwise. The URI, play-when-ready flag and position carry playback across each
 * rebuild. Media loads through a read-only disk cache shared by every instance, with HTTP and
 * local fallback upstream. onStart and onStop pair the registration of a connectivity receiver
 * that reports to the callback.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ralbetec.jalnoren.videoplayer.core.receiver.NetworkReceiver;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

import java.io.File;

public class ExoPlayControl implements IPlayControl {

    protected final Context context;
    protected IVideoPlayCallback playCallback;

    /* ---------------------------  播放核心  *-----------------------------------*/
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private DataSource.Factory dataSourceFactory;
    /* ---------------------------  播放状态参数  *-----------------------------------*/
    private boolean resumeWhenReady;
    private long resumePosition;
    private NetworkReceiver networkReceiver;
    /**
     * Created once per control and added to each new player in createPlayer, so it outlives player
     * rebuilds.
     */
    private Player.Listener playerListener = new PlayerListener(this);
    //是否播放
    boolean wasPlayingBeforePause = false;
    //当前视频uri
    Uri currentUri;
    /**
     * Package-private so PlayerListener, which receives this control, can reach it; isIdle
     * compares it against STATE_IDLE.
     */
    int playState;

    /**
     * Static, so all instances share one directory, database provider and cache, each built lazily
     * on first use with the first caller's context.
     */
    private static File appFilesDirectory;
    private static DatabaseProvider databaseProvider;
    private static Cache downloadCache;
    private static final String downloadDirName = "downloads";

    public ExoPlayControl(Context context, IVideoPlayCallback playCallback) {
        this.context = context;
        this.playCallback = playCallback;
    }

    /**
     * Each call creates a new receiver and overwrites the field, and onStop unregisters only what
     * the field holds, so calls must stay paired one to one.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkReceiver(playCallback);
        context.getApplicationContext().registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        context.getApplicationContext().unregisterReceiver(networkReceiver);
    }

    /**
     * Does nothing while a player exists. playerView must already be set, which initPlayer ensures
     * before it calls this.
     */
    private void createPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(context).build();
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            player.addListener(playerListener);
            dataSourceFactory = createDataSourceFactory();
            // After releasePlayer, this restores the saved play-when-ready flag, reprepares the
            // last URI and seeks to the saved position. The seek comes after prepare so it applies
            // to the new source.
            if (currentUri != null) {
                player.setPlayWhenReady(resumeWhenReady);
                playPrepare(currentUri);
                player.seekTo(resumePosition);
            }
        }
    }

    private HttpDataSource.Factory createHttpDataSourceFactory() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, "ExoPlayerDemo"));
    }

    private DataSource.Factory createDataSourceFactory() {
        return createCacheDataSourceFactory(
                new DefaultDataSource.Factory(context, createHttpDataSourceFactory()),
                getDownloadCache());
    }

    /**
     * With a null write sink the cache is read only, so network data is never stored.
     * FLAG_IGNORE_CACHE_ON_ERROR falls back to upstream when reading the cache fails.
     */
    private static CacheDataSource.Factory createCacheDataSourceFactory(
            DataSource.Factory upstreamFactory, Cache cache) {
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(/* cacheWriteDataSinkFactory= */ null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                .setEventListener(null);
    }

    /**
     * Prefers external app storage and falls back to internal files when getExternalFilesDir
     * returns null; the result is kept in the static field.
     */
    private File getDownloadDirectory() {
        if (appFilesDirectory == null) {
            appFilesDirectory = context.getExternalFilesDir(null);
            if (appFilesDirectory == null) {
                appFilesDirectory = context.getFilesDir();
            }
        }

        return appFilesDirectory;
    }

    /**
     * NoOpCacheEvictor never removes entries; the cache folder is "downloads" under the directory
     * chosen above.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File file = new File(getDownloadDirectory(), downloadDirName);
            downloadCache = new SimpleCache(file, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    private DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }

    /**
     * 开始播放
     */
    @Override
    public void playStart() {
        if (isInitialized()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * 播放停止
     */
    @Override
    public void playStop() {
        if (isInitialized()) {
            // Seeking to the default position after stop makes the next prepare or start begin
            // from the stream's default point, not from where playback stopped.
            player.stop();
            player.seekToDefaultPosition();
        }
    }

    /**
     * 暂停播放
     */
    @Override
    public void playPause() {
        if (isInitialized()) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 设置缩放比例
     */
    @Override
    public void setResizeModeZoom(boolean zoom) {
        // Zoom fills the view and crops the video; fit keeps the whole frame with letterboxing.
        playerView.setResizeMode(zoom ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }

    @Override
    public void seekTo(long positionMs) {
        if (isInitialized()) {
            player.seekTo(positionMs);
        }
    }

    @Override
    public long getDuration() {
        // Returns 0 before a player exists, so callers can poll safely during rebuilds.
        return isInitialized() ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInitialized() ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isInitialized() {
        return player != null;
    }

    @Override
    public boolean isIdle() {
        return isInitialized() && playState == Player.STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return isInitialized() && player.isPlaying();
    }

    @Override
    public boolean isPause() {
        // Paused means ready but not set to play; a paused player that is still buffering returns
        // false here.
        return isInitialized() && !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
    }

    @Override
    public boolean isBuffer() {
        return isInitialized() && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
    }

    @Override
    public void onResume() {
        // On API 23 and below onPause releases the player, so it is rebuilt here. On newer APIs
        // onStart builds it, and this only rebuilds when it is missing.
        if (Util.SDK_INT <= 23 || player == null) {
            createPlayer();

            if (playerView != null) {
                playerView.onResume();
            }
        }

        // Restores the flag saved by onPause on newer APIs. On older APIs the flag is not set
        // there, and resumeWhenReady restores the state instead.
        if (playerView != null && wasPlayingBeforePause) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onPause() {
        if (playerView != null) {
            if (Util.SDK_INT <= 23) {
                playerView.onPause();
                releasePlayer();
            } else {
                // Saves whether the player was set to play before forcing a pause, so onResume can
                // restart only what was playing.
                wasPlayingBeforePause = player.getPlayWhenReady();
                player.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onStart() {
        if (Util.SDK_INT > 23) {
            createPlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
        registerNetworkReceiver();
    }

    @Override
    public void onStop() {
        if (playerView != null && Util.SDK_INT > 23) {
            playerView.onPause();
        }
        // Runs on every onStop to undo the registration made in onStart.
        unregisterNetworkReceiver();
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            // Saves the state that createPlayer restores; clamping at 0 keeps a negative content
            // position from reaching seekTo.
            resumeWhenReady = player.getPlayWhenReady();
            resumePosition = Math.max(0, player.getContentPosition());
            player.release();
            player = null;
        }
    }

    @Override
    public void initPlayer(PlayerView playerView) {
        this.playerView = playerView;
        // Hides the built-in controls and starts in fit mode before building the player.
        this.playerView.setUseController(false);
        this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        this.playerView.requestFocus();
        createPlayer();
    }

    @Override
    public void playPrepare(String uri) {
        playPrepare(Uri.parse(uri));
    }

    @Override
    public void playPrepare(Uri uri) {
        // Ignored with no player; currentUri changes only on success, and createPlayer later
        // replays it.
        if (isInitialized()) {
            currentUri = uri;
            MediaItem mediaItem = MediaItem.fromUri(uri);
            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            player.prepare(mediaSource);
        }
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }
}
