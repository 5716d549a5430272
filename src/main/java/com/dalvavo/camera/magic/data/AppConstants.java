/*
 * Collects the app's shared constants: server base addresses, numeric codes for each AI feature,
 * event names, reward key strings and ad slot ids. The three static helpers at the end read the
 * currently stored AI type from AppPrefs on every call. They map that type to a reward key or an
 * action name, so their results follow whatever type was saved last rather than a value passed in.
 */
package com.dalvavo.camera.magic.data;

import androidx.annotation.Nullable;

import app.callback.ResultCallback;
import com.dalvavo.camera.magic.image.AppPrefs;

/**
 * 常用常量
 */
public class AppConstants {

    /**
     * Each base address ends in a slash so that paths can be appended. MAT_BASE_URL reads its
     * system property only once, when this class is first initialized, and appends the path
     * straight after it, so a property value must also end in a slash.
     */
    public static final String BASE_URL = "https://api.example/";
    // 图片基础地址
    public static final String IMAGE_BASE_URL = "https://api.example/images/ipos/mat/";
    // 模板图片地址; the system property "magic.server" points it at another server
    public static final String MAT_BASE_URL = System.getProperty("magic.server", "https://cdn.example/") + "images/ipos/mat/";
    // ai功能类型
    public static final int MODE_OLD = 0;
    public static final int MODE_YOUNG = 1;
    public static final int MODE_SEX = 2;
    public static final int MODE_BACKGROUND = 3;
// ai功能类型
    public static final int CODE_OLD = MODE_OLD;
    /**
     * CODE_OLD through CODE_BACKGROUND reuse the MODE_ values 0 to 3, and the list goes on to 9,
     * so any MODE_ value is also a valid CODE_ value. The numbers match the featureId values given
     * to the FunctionItem entries, for example 7 for the cartoon face item and 9 for the hair
     * item.
     */
    public static final int CODE_YOUNG = MODE_YOUNG;
    public static final int CODE_SEX = MODE_SEX;
    public static final int CODE_BACKGROUND = MODE_BACKGROUND;
    /**
     * Every CODE_ value must stay a distinct compile-time constant, because the switch statements
     * below use them as case labels and duplicate labels do not compile.
     */
    public static final int CODE_FACE = 4;
    public static final int CODE_SWEET = 5;
    public static final int CODE_FRESH = 6;
    public static final int CODE_CARTOONS = 7;
    public static final int CODE_JAPANESE = 8;
    public static final int CODE_HAIR = 9;

    // 结果页顶部tab类型
    public static final int TAB_OLD = MODE_OLD;
    /**
     * The tab indexes share the numbering of the first two modes, so the old-age tab is 0 and the
     * young tab is 1.
     */
    public static final int TAB_YOUNG = MODE_YOUNG;

    // 通用value
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";

    // 常量事件类型
    public static final String SHOW = "show";
    public static final String CLICK = "click";
    public static final String CLOSE = "close";
    public static final String LOAD = "load";
    public static final String COMPLETE = "complete";
    public static final String ERROR = "error";
    public static final String SKIP = "skip";

    // 常量事件名
    public static final String START_OPEN_1 = "start_open_1";
    public static final String START_OPEN_2 = "start_open_2";
    public static final String APP_EXIT = "app_exit";
    public static final String NOVICE_OPEN_1 = "novice_open_1";
    public static final String NOVICE_OPEN_2 = "novice_open_2";
    public static final String RESULT_BOTTOM_INFO_FLOW = "result_bottom_info_flow"; // 【结果页底部信息流】
    public static final String HOT_START_FULL_VIDEO = "hot_start_full_video";// 热启动全屏视频
    public static final String USER_CENTER_INFO_FLOW = "user_center_info_flow";// 用户中心信息流
    public static final String USER_CENTER_INTERSTITIAL = "user_center_interstitial";// 用户中心插屏
    public static final String RESULT_LOCK_INFO_FLOW = "result_lock_info_flow"; //【结果页锁住信息流】
    public static final String RESULT_RETAIN_FULL_VIDEO = "result_retain_full_video"; // 【结果页挽留全屏视频】
    public static final String HOME_FULL_VIDEO = "home_full_video"; // 【首页全屏视频】
    public static final String HOME_INTERSTITIAL = "home_interstitial"; // 【首页插屏】
    public static final String PIC_SELECT_INFO_FLOW = "pic_select_info_flow"; // 【选择图片页信息流】
    public static final String PIC_SELECT_INTERSTITIAL = "pic_select_interstitial"; // 【选择图片页插屏】
    public static final String SAVE_DIALOG_INFO_FLOW = "save_dialog_info_flow"; // 【保存弹窗信息流】
    public static final String RESULT_RETAIN_FULL_INFO_FLOW = "result_retain_full_info_flow"; // 【结果页挽留信息流】
    public static final String TMPLATE_LIST_FIXED_INFO_FLOW = "tmplate_list_fixed_info_flow"; // 【模板列表固定信息流】
    public static final String TMPLATE_LIST_ONE_OF_N_INFO_FLOW = "tmplate_list_one_of_n_info_flow"; // 【模板列表间隔信息流】

    // 常量埋点key
    public static final String HOME_OLD_UNLOCK_REWARD = "home_old_unlock_reward"; // 首页解锁老年版
    /**
     * The HOME_ unlock, RESULT_ unlock and RESULT_ save groups each hold one key per feature code
     * from 0 to 9. Only the two RESULT_ groups are returned by the helper methods below.
     */
    public static final String HOME_YOUNG_UNLOCK_REWARD = "home_young_unlock_reward"; // 首页解锁重返少年版
    public static final String HOME_FACE_UNLOCK_REWARD = "home_face_unlock_reward"; // 首页解锁古装变脸版
    public static final String HOME_BG_UNLOCK_REWARD = "home_bg_unlock_reward"; // 首页解锁背景
    public static final String HOME_SEX_UNLOCK_REWARD = "home_sex_unlock_reward"; // 首页解锁变性别
    public static final String HOME_HAIR_UNLOCK_REWARD = "home_hair_unlock_reward"; // 首页解锁发型
    public static final String HOME_SWEET_UNLOCK_REWARD = "home_sweet_unlock_reward"; // 首页解锁甜美
    public static final String HOME_FRESH_UNLOCK_REWARD = "home_fresh_unlock_reward"; // 首页解锁清新
    public static final String HOME_CARTOONS_UNLOCK_REWARD = "home_cartoons_unlock_reward"; // 首页解锁漫画
    public static final String HOME_JAPANESE_UNLOCK_REWARD = "home_japanese_unlock_reward"; // 首页解锁日系
// 结果页解锁
public static final String RESULT_OLD_UNLOCK_REWARD = "result_old_unlock_reward"; // 结果页解锁老年版
    /**
     * This group is chosen by getUnlockRewardKey according to the stored AI type.
     */
    public static final String RESULT_YOUNG_UNLOCK_REWARD = "result_young_unlock_reward"; // 结果页解锁年轻版
    public static final String RESULT_FACE_UNLOCK_REWARD = "result_face_unlock_reward"; // 结果页解锁古装变脸版
    public static final String RESULT_BG_UNLOCK_REWARD = "result_bg_unlock_reward"; // 结果页解锁背景
    public static final String RESULT_SEX_UNLOCK_REWARD = "result_sex_unlock_reward"; // 结果页解锁性别
    public static final String RESULT_HAIR_UNLOCK_REWARD = "result_hair_unlock_reward"; // 结果页解锁发型
    public static final String RESULT_SWEET_UNLOCK_REWARD = "result_sweet_unlock_reward"; // 结果页解锁甜美
    public static final String RESULT_FRESH_UNLOCK_REWARD = "result_fresh_unlock_reward"; // 结果页解锁清新
    public static final String RESULT_CARTOONS_UNLOCK_REWARD = "result_cartoons_unlock_reward"; // 结果页解锁漫画
    public static final String RESULT_JAPANESE_UNLOCK_REWARD = "result_japanese_unlock_reward"; // 结果页解锁日系

// 结果页保存
public static final String RESULT_OLD_SAVE_REWARD = "result_old_save_reward";
    /**
     * This group is chosen by getSaveRewardKey in the same way as the unlock group above.
     */
    public static final String RESULT_YOUNG_SAVE_REWARD = "result_young_save_reward";
    public static final String RESULT_FACE_SAVE_REWARD = "result_face_save_reward"; // 结果页保存古装变脸版
    public static final String RESULT_BG_SAVE_REWARD = "result_bg_save_reward"; // 结果页保存背景
    public static final String RESULT_SEX_SAVE_REWARD = "result_sex_save_reward"; // 结果页保存性别
    public static final String RESULT_HAIR_SAVE_REWARD = "result_hair_save_reward"; // 结果页保存发型
    public static final String RESULT_SWEET_SAVE_REWARD = "result_sweet_save_reward"; // 结果页保存甜美
    public static final String RESULT_FRESH_SAVE_REWARD = "result_fresh_save_reward"; // 结果页保存清新
    public static final String RESULT_CARTOONS_SAVE_REWARD = "result_cartoons_save_reward"; // 结果页保存漫画
    public static final String RESULT_JAPANESE_SAVE_REWARD = "result_japanese_save_reward"; // 结果页保存日系

    // 广告位id
    public static final String AD_SLOT_ID_1 = "YOUR_AD_SLOT_ID_1";
    public static final String AD_SLOT_ID_2 = "YOUR_AD_SLOT_ID_2";
    public static final String AD_SLOT_ID_3 = "YOUR_AD_SLOT_ID_3";
    public static final String AD_SLOT_ID_4 = "YOUR_AD_SLOT_ID_4";
    public static final String AD_SLOT_ID_5 = "YOUR_AD_SLOT_ID_5";
    public static final String AD_SLOT_ID_6 = "YOUR_AD_SLOT_ID_6";
    public static final String AD_SLOT_ID_7 = "YOUR_AD_SLOT_ID_7";

    // 推荐位解锁key
    public static final String RECOM_OLD_UNLOCK_REWARD = "recom_old_unlock_reward";
    /**
     * The recommendation keys cover only five features: old, young, face, background and hair. The
     * other feature codes have no key here.
     */
    public static final String RECOM_YOUNG_UNLOCK_REWARD = "recom_young_unlock_reward";
    public static final String RECOM_FACE_UNLOCK_REWARD = "recom_face_unlock_reward";
    public static final String RECOM_BG_UNLOCK_REWARD = "recom_bg_unlock_reward";
    public static final String RECOM_HAIR_UNLOCK_REWARD = "recom_hair_unlock_reward";

    /**
     * A single shared instance whose two methods have empty bodies, so an operation handed this
     * callback gets no reaction on success or on failure.
     */
    public static ResultCallback statisticsCallback = new ResultCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail(int result, @Nullable String errorMessage) {
        }
    };

    // 获取结果页生产对应解锁key，未知类型按背景处理
    public static String getUnlockRewardKey() {
        // Starts from the background key and replaces it only when a case matches, so any type
        // outside 0 to 9 ends up as background. For example, a stored type of 7 returns
        // RESULT_CARTOONS_UNLOCK_REWARD, while 12 or -1 returns RESULT_BG_UNLOCK_REWARD.
        String unlockKey = RESULT_BG_UNLOCK_REWARD;
        // AppPrefs is queried on each call and nothing is cached, so a type saved between two
        // calls changes the key that is returned.
        switch (AppPrefs.getAiType()) {
            case CODE_OLD:
                unlockKey = RESULT_OLD_UNLOCK_REWARD;
                break;
            case CODE_YOUNG:
                unlockKey = RESULT_YOUNG_UNLOCK_REWARD;
                break;
            case CODE_SEX:
                unlockKey = RESULT_SEX_UNLOCK_REWARD;
                break;
            case CODE_BACKGROUND:
                // Gives the same key as the starting default, so background is returned whether
                // the type is 3 or unknown.
                unlockKey = RESULT_BG_UNLOCK_REWARD;
                break;
            case CODE_FACE:
                unlockKey = RESULT_FACE_UNLOCK_REWARD;
                break;
            case CODE_SWEET:
                unlockKey = RESULT_SWEET_UNLOCK_REWARD;
                break;
            case CODE_FRESH:
                unlockKey = RESULT_FRESH_UNLOCK_REWARD;
                break;
            case CODE_CARTOONS:
                unlockKey = RESULT_CARTOONS_UNLOCK_REWARD;
                break;
            case CODE_JAPANESE:
                unlockKey = RESULT_JAPANESE_UNLOCK_REWARD;
                break;
            case CODE_HAIR:
                unlockKey = RESULT_HAIR_UNLOCK_REWARD;
                break;
        }
        return unlockKey;
    }

    // 获取结果页生产对应保存key，未知类型按背景处理
    public static String getSaveRewardKey() {
        // Same mapping as getUnlockRewardKey, but into the save group. A new feature code needs a
        // case in both methods, otherwise it quietly falls back to the background keys.
        String saveKey = RESULT_BG_SAVE_REWARD;
        switch (AppPrefs.getAiType()) {
            case CODE_OLD:
                saveKey = RESULT_OLD_SAVE_REWARD;
                break;
            case CODE_YOUNG:
                saveKey = RESULT_YOUNG_SAVE_REWARD;
                break;
            case CODE_SEX:
                saveKey = RESULT_SEX_SAVE_REWARD;
                break;
            case CODE_BACKGROUND:
                saveKey = RESULT_BG_SAVE_REWARD;
                break;
            case CODE_FACE:
                saveKey = RESULT_FACE_SAVE_REWARD;
                break;
            case CODE_SWEET:
                saveKey = RESULT_SWEET_SAVE_REWARD;
                break;
            case CODE_FRESH:
                saveKey = RESULT_FRESH_SAVE_REWARD;
                break;
            case CODE_CARTOONS:
                saveKey = RESULT_CARTOONS_SAVE_REWARD;
                break;
            case CODE_JAPANESE:
                saveKey = RESULT_JAPANESE_SAVE_REWARD;
                break;
            case CODE_HAIR:
                saveKey = RESULT_HAIR_SAVE_REWARD;
                break;
        }
        return saveKey;
    }

    // 获取换玩法名称
    public static String getSwitchActionName() {
        // Unlike the two key methods, an unknown type has no background fallback here and keeps
        // this empty initial value. For example, type 3 returns "background", while type 10
        // returns the empty value.
        String actionName = "";
        switch (AppPrefs.getAiType()) {
            case CODE_OLD:
                actionName = "to_old";
                break;
            case CODE_YOUNG:
                actionName = "to_young";
                break;
            case CODE_SEX:
                actionName = "sex_switch";
                break;
            case CODE_BACKGROUND:
                actionName = "background";
                break;
            case CODE_HAIR:
                actionName = "hair";
                break;
            case CODE_FACE:
                actionName = "change_face";
                break;
            case CODE_SWEET:
                actionName = "sweet";
                break;
            case CODE_FRESH:
                actionName = "fresh";
                break;
            case CODE_CARTOONS:
                actionName = "cartoons";
                break;
            case CODE_JAPANESE:
                actionName = "japanese";
                break;
        }
        return actionName;
    }
}
