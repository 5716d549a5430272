/*
 * Application subclass that, when the process starts, builds the shared holder objects, stores
 * device and install identifiers in AppPrefs, and starts the ad and statistics SDK, an OAID
 * request and a network watcher. The ad SDK reports each ad event back through the statistics
 * callback. That callback records the event with AdStatisticsReporter and turns chosen event and
 * placement pairs into EventBus events for subscribers. A static instance lets other code reach
 * the running object, and screen metrics are cached on first use for dp and px conversion. The
 * resource manager made in onCreate is the one disposed in onTerminate.
 */
package com.dalvavo.camera.magic;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import thirdparty.config.CachePaths;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.chinatuibida.oaid.lib.OaidCallback;
import com.chinatuibida.oaid.lib.OaidHelper;
import com.fenvinex.godzilla.GodzillaSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dalvavo.camera.magic.base.DisposableManager;
import com.dalvavo.camera.magic.db.AppDB;
import com.dalvavo.camera.magic.event.SplashFinishedEvent;
import com.dalvavo.camera.magic.event.FullVideoAdEvent;
import com.dalvavo.camera.magic.event.ResultSaveRewardEvent;
import com.dalvavo.camera.magic.event.RewardEvent;
import com.dalvavo.camera.magic.event.ComposeUnlockResultEvent;
import com.dalvavo.camera.magic.event.NetAvailableEvent;
import com.dalvavo.camera.magic.image.ComponentHolder;
import com.dalvavo.camera.magic.image.AdStatisticsReporter;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.image.ChannelUtil;
import com.dalvavo.camera.magic.ad.AdSdkHolder;

import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class App extends Application {
    private static final String TAG = App.class.getSimpleName();
    /**
     * Set by the constructor and again in onCreate, so once Android has built the application,
     * getInstance returns that object.
     */
    protected static App instance = null;
    private ComponentHolder componentHolder;
    /**
     * Created in onCreate and disposed in onTerminate; it is also handed to AdStatisticsReporter
     * with every recorded ad event, so it is null until onCreate has run.
     */
    public DisposableManager resourceManager;
    public static long sessionStartTime;
    /**
     * 屏幕尺寸
     */
    private DisplayMetrics displayMetrics = null;
    public boolean isReady = false;

    private int counter = 0;
    /**
     * Defaults to true until onCreate reads AppPrefs; setFirstLaunch changes only this field, not
     * the stored preference.
     */
    private boolean firstLaunch = true;

    public App() {
        instance = this;
    }

    public static App getInstance() {
        if (instance != null && instance instanceof App) {
            return instance;
        } else {
            instance = new App();
            instance.onCreate();
            return instance;
        }
    }

    /**
     * Asks OaidHelper for the OAID asynchronously; on success it is saved to AppPrefs, and on
     * failure AppPrefs is left untouched.
     */
    private void initOaid() {
        OaidHelper.requestOaid(this, new OaidCallback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                AppPrefs.setOaid(oaid);
            }

            @Override
            public void onFailure(@NonNull Exception exception) {

            }
        });
    }

    @NotNull
    private GodzillaSDK.StatisticsCallback createStatisticsCallback() {
        // The SDK calls onStatistics with an event name and a map, and the keys read here are
        // placement, adsType, code and vendor. Every event is recorded first, then at most one
        // EventBus event is posted. This holds because the placement groups below share no name,
        // and the splash check needs skip or complete while the rest need close.
        return new GodzillaSDK.StatisticsCallback() {
            @Override
            public void onStatistics(@NotNull String event, @NotNull Map<String,Object> map) {
                // Appending an empty string turns a missing map entry into the text null instead
                // of throwing, so a report is still recorded with partial data.
                AdStatisticsReporter.recordAd(map.get("placement") + "", map.get("adsType") + "", map.get("code") + "", event, map.get("vendor") + "", resourceManager);
                // String.valueOf also yields the text null for a missing placement, so none of the
                // comparisons below match and no event is posted.
                String placement = String.valueOf(map.get("placement"));
                // Ending an opening ad either way, for example event skip with placement
                // start_open_2, posts SplashFinishedEvent.
                if (
                        ("skip".equals(event) || "complete".equals(event)) &&
                                ("novice_open_1".equals(placement) ||
                                        "novice_open_2".equals(placement) ||
                                        "start_open_1".equals(placement) ||
                                        "start_open_2".equals(placement))) {
                    EventBus.getDefault().post(new SplashFinishedEvent());
                }
                // Closing either full-screen video placement posts the same FullVideoAdEvent, so
                // subscribers cannot tell which one closed.
                if ("close".equals(event) && "home_full_video".equals(placement)) {
                    EventBus.getDefault().post(new FullVideoAdEvent());
                }
                if ("close".equals(event) && "result_retain_full_video".equals(placement)) {
                    EventBus.getDefault().post(new FullVideoAdEvent());
                }
                // Closing a home unlock reward ad, for example home_hair_unlock_reward, posts
                // RewardEvent; the recom placements further down post the same event.
                if ("close".equals(event) && (
                        "home_old_unlock_reward".equals(placement) ||
                                "home_young_unlock_reward".equals(placement) ||
                                "home_sex_unlock_reward".equals(placement) ||
                                "home_bg_unlock_reward".equals(placement) ||
                                "home_face_unlock_reward".equals(placement) ||
                                "home_sweet_unlock_reward".equals(placement) ||
                                "home_fresh_unlock_reward".equals(placement) ||
                                "home_cartoons_unlock_reward".equals(placement) ||
                                "home_japanese_unlock_reward".equals(placement) ||
                                "home_hair_unlock_reward".equals(placement)
                )) {
                    EventBus.getDefault().post(new RewardEvent());
                }
                // Result unlock rewards get their own ComposeUnlockResultEvent, kept apart from
                // the home RewardEvent.
                if ("close".equals(event) && (
                        "result_old_unlock_reward".equals(placement) ||
                                "result_young_unlock_reward".equals(placement) ||
                                "result_sex_unlock_reward".equals(placement) ||
                                "result_bg_unlock_reward".equals(placement) ||
                                "result_face_unlock_reward".equals(placement) ||
                                "result_sweet_unlock_reward".equals(placement) ||
                                "result_fresh_unlock_reward".equals(placement) ||
                                "result_cartoons_unlock_reward".equals(placement) ||
                                "result_japanese_unlock_reward".equals(placement) ||
                                "result_hair_unlock_reward".equals(placement)
                )) {
                    EventBus.getDefault().post(new ComposeUnlockResultEvent());
                }
                // Result save rewards post ResultSaveRewardEvent; their names differ from the
                // unlock group only in save versus unlock, e.g. result_bg_save_reward against
                // result_bg_unlock_reward.
                if ("close".equals(event) && (
                        "result_old_save_reward".equals(placement) ||
                                "result_young_save_reward".equals(placement) ||
                                "result_sex_save_reward".equals(placement) ||
                                "result_bg_save_reward".equals(placement) ||
                                "result_face_save_reward".equals(placement) ||
                                "result_sweet_save_reward".equals(placement) ||
                                "result_fresh_save_reward".equals(placement) ||
                                "result_cartoons_save_reward".equals(placement) ||
                                "result_japanese_save_reward".equals(placement) ||
                                "result_hair_save_reward".equals(placement)
                )) {
                    EventBus.getDefault().post(new ResultSaveRewardEvent());
                }
                if ("close".equals(event) && (
                        "recom_bg_unlock_reward".equals(placement) ||
                                "recom_face_unlock_reward".equals(placement) ||
                                "recom_young_unlock_reward".equals(placement)
                )) {
                    EventBus.getDefault().post(new RewardEvent());
                }
            }
        };
    }
    private void initImageLoader() {
        // UIL start
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(3)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(this, CachePaths.IMAGE_CACHE)))
                .diskCacheSize(100 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).threadPoolSize(3).build();
        ImageLoader.getInstance().init(config);
        // UIL end
    }
    /**
     * Scales by the cached density and adds 0.5 before the int cast to round to the nearest pixel:
     * at density 2.75, 10 dp gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(float f) {
        return (int) (f * getDensity() + 0.5f);
    }
    /**
     * Null until onCreate has run.
     */
    public ComponentHolder getComponentHolder() {
        return componentHolder;
    }

    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }
    /**
     * Each call goes through AppDB.getInstance with this context rather than keeping a field.
     */
    public AppDB getDatabase() {
        return AppDB.getInstance(this);
    }

    public String getFilesPath() {
        return getFilesDir().getAbsolutePath();
    }

    public DisposableManager getResourceManager() {
        return resourceManager;
    }
    /**
     * Loads the display metrics the first time any size getter runs and keeps them in the field;
     * the height and width getters share the same cache.
     */
    public float getDensity() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }
        return this.displayMetrics.density;
    }

    public int getScreenHeight() {
        if (displayMetrics == null)
            setDisplayMetrics(getResources().getDisplayMetrics());
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth() {
        if (displayMetrics == null) {
            setDisplayMetrics(getResources().getDisplayMetrics());
        }

        return displayMetrics.widthPixels;
    }

    public boolean getFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Values feed each other here: the UUID and the channel are read or created before initSDK,
     * which takes both, and the statistics callback is set on the same GodzillaSDK instance after
     * initSDK. AdSdkHolder.init, the OAID request and the network callback come last.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        componentHolder = new ComponentHolder();
        resourceManager = new DisposableManager();
        // A stored value of 0 means first launch; any other value makes firstLaunch false.
        this.firstLaunch = AppPrefs.getFirstLaunch() == 0;
        AppDB.getInstance(this);
        String uuid = AppPrefs.getAppUuid();
        // When the stored UUID is empty, a random one is made and saved, so later launches reuse
        // the same value and pass it to initSDK.
        if ("".equals(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.setAppUuid(uuid);
        }
        // The Android ID is read and stored again on every launch.
        AppPrefs.setAppAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Reads the APP_CHANNEL meta-data through ChannelUtil; the same channel is stored and
        // passed to both SDK init calls.
        String channel = ChannelUtil.getMetaData(this,"APP_CHANNEL");
        AppPrefs.setAppChannel(channel);
        GodzillaSDK godzillaSDK = GodzillaSDK.INSTANCE;
        godzillaSDK.initSDK(this,"YOUR_GODZILLA_APP_ID", channel, R.mipmap.ic_launcher,uuid,true,true);
        godzillaSDK.initUM(this,"YOUR_UMENG_APP_KEY",channel,0,"");
        godzillaSDK.setStatisticsCallback(createStatisticsCallback());
        AdSdkHolder.init(this);
        // Any stored guide step above 1 is set to 4 on launch, so 2 becomes 4 and so does 7, while
        // 0 and 1 stay as they are.
        if (AppPrefs.getNoviceGuide() > 1) {
            AppPrefs.setNoviceGuide(4);
        }
        initOaid();
        initNetworkCallback();
    }

    /** Posts NetAvailableEvent when a network comes back after one was lost, not at the start. */
    private void initNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
            // One flag is shared by every network the request matches. Losing one network and then
            // gaining another also posts an event, and two losses followed by one gain post a
            // single event.
            private boolean lost = false;

            @Override
            public void onLost(@NonNull Network network) {
                lost = true;
            }

            @Override
            public void onAvailable(@NonNull Network network) {
                if (lost) {
                    lost = false;
                    EventBus.getDefault().post(new NetAvailableEvent());
                }
            }
        });
    }
    @Override
    public void onTerminate() {
        // Disposes everything the resource manager holds before the framework's own teardown.
        resourceManager.disposeAll();
        super.onTerminate();
    }

    /**
     * Inverse of dpToPx with the same half-up rounding: 28 px at density 2.75 gives 10.18 + 0.5,
     * truncated to 10.
     */
    public int pxToDp(float f) {
        return (int) (f / getDensity() + .5f);

    }

    /**
     * Replaces the cached metrics used by the density and screen-size getters; passing null makes
     * the next getter reload them from the resources.
     */
    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }



}
