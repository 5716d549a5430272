/*
 * Describes the feature tiles and banners on the home screen and supplies fixed lists of them.
 * Each static method builds a new ArrayList of new items, so callers may change a returned list
 * freely. getAllItems places the two top banner entries first and the eight feature entries after
 * them, ten in all, and leaves out getBannerItems. Entries that share an action string are told
 * apart only by featureId, whose values match the AppConstants CODE_ numbers.
 */
package com.dalvavo.camera.magic.data;

import com.dalvavo.camera.magic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能数据模型
 */
public class FunctionItem {
    public String title;
    public String subtitle;
    /**
     * Boxed resource ids. Banner entries pass 0 here and use activeIconRes for their picture,
     * while feature entries do the opposite and pass 0 for activeIconRes.
     */
    public Integer iconRes;
    public Integer activeIconRes;
    public String action; // 动作类型
    public int layoutType; // 布局类型
    public int featureId; // 功能ID，用于标识具体功能
    
    public FunctionItem(String title, String subtitle, Integer iconRes, Integer activeIconRes, String action, int layoutType, int featureId) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.activeIconRes = activeIconRes;
        this.action = action;
        this.layoutType = layoutType;
        this.featureId = featureId;
    }
    
    /**
     * 获取所有功能数据
     */
    public static List<FunctionItem> getAllItems() {
        // Reuses the fresh top-banner list as the result, so appending the feature entries cannot
        // change the list any other caller holds.
        List<FunctionItem> items = getTopBannerItems();
        // 添加其他功能数据
        items.addAll(getFeatureItems());
        return items;
    }
    
    /**
     * 获取banner区域数据
     */
    public static List<FunctionItem> getBannerItems() {
        List<FunctionItem> items = new ArrayList<>();
        
        // 老年版
        items.add(new FunctionItem("", "", 0, R.drawable.banner_old, "ChangeAgePic", 0, 0));
        
        // 重返少年
        items.add(new FunctionItem("", "", 0, R.drawable.banner_young, "ChangeAgePic", 0, 1));
        
        // 换装不变脸区域
        items.add(new FunctionItem("", "", 0, R.drawable.banner_clothes, "FaceFusion", 1, 4));
        // This entry has an empty action and featureId 3, the same id as the background feature
        // entry.
        items.add(new FunctionItem("", "", 0, R.drawable.banner_crop, "", 2, 3));
        
        return items;
    }
    
    /**
     * 获取特效区域数据
     */
    public static List<FunctionItem> getFeatureItems() {
        List<FunctionItem> items = new ArrayList<>();
        
        items.add(new FunctionItem("换背景", "", R.mipmap.icon_home_background, 0, "SegmentPortraitPic", 2, 3));
        items.add(new FunctionItem("古装变脸", "", R.mipmap.icon_home_face, 0, "FaceFusion", 1, 4));
        items.add(new FunctionItem("漫画脸", "", R.mipmap.icon_home_cartoon, 0, "FaceCartoonPic", 0, 7));
        items.add(new FunctionItem("变性别", "", R.mipmap.icon_home_sex, 0, "SwapGenderPic", 0, 2));
        // The three StyleImage entries differ only in title, icon and featureId (8, 6 and 5), so
        // featureId is the only thing that tells their actions apart.
        items.add(new FunctionItem("日系", "", R.mipmap.icon_home_hair, 0, "StyleImage", 0, 8));
        items.add(new FunctionItem("清新", "", R.mipmap.icon_home_color, 0, "StyleImage", 0, 6));
        items.add(new FunctionItem("甜美", "", R.mipmap.icon_home_magic, 0, "StyleImage", 0, 5));
        items.add(new FunctionItem("换发型", "", R.mipmap.icon_home_wait, 0, "FuseFace", 3, 9));
        
        return items;
    }
    
    /**
     * 获取顶部Banner数据
     */
    public static List<FunctionItem> getTopBannerItems() {
        List<FunctionItem> items = new ArrayList<>();
        
        items.add(new FunctionItem("老年长相", "", 0, R.mipmap.banner_top_left, "ChangeAgePic", 0, 0));
        items.add(new FunctionItem("重返小时候", "", 0, R.mipmap.banner_top_right, "ChangeAgePic", 0, 1));
        
        return items;
    }
}
