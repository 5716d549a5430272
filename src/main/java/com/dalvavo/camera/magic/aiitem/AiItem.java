/*
 * Builds the option lists shown under each AI photo style. Each entry pairs a numeric type code
 * with an image resource and a display label, and carries an unlock flag. createForStyle maps a
 * style position to a new list that starts with a "默认" entry of type -1, followed by that style's
 * options. AiStyle.createAll calls it once per style, so each style gets its own list and its own
 * item objects.
 */
package com.dalvavo.camera.magic.aiitem;

import com.dalvavo.camera.magic.R;

import java.util.ArrayList;
import java.util.List;

public class AiItem {
    public int type;
    public int imageRes;
    public String name;
    /**
     * Starts false for every item and nothing in this class sets it; toString prints it under the
     * key "unlock".
     */
    public boolean unlocked = false;

    public AiItem(int type, int imageRes, String name) {
        this.type = type;
        this.imageRes = imageRes;
        this.name = name;
    }

    // 未知类型返回空列表
    public static List<AiItem> createForStyle(int pos) {
        // Type codes repeat across styles: 1 is the 女变男 option under position 2 and the 卡通 option
        // under position 7. A type therefore only has meaning together with the style position.
        // Positions 3 and 4 have no branch, but AiStyle.createAll never asks for them.
        List<AiItem> ret = new ArrayList<>();
        // Built on every call and added first in each matched branch, so index 0 is the default
        // whenever the list is not empty.
        AiItem defaultItem = new AiItem(-1, R.mipmap.img_ai_icon_defalut, "默认");
        if (pos == 0) {
            // Position 0 gives four items with types -1, 50, 60, 70; each age type equals the
            // number in its label.
            AiItem item1 = new AiItem(50, R.mipmap.img_ai_icon_old_50, "50岁");
            AiItem item2 = new AiItem(60, R.mipmap.img_ai_icon_old_60, "60岁");
            AiItem item3 = new AiItem(70, R.mipmap.img_ai_icon_old_70, "70岁");
            ret.add(defaultItem);
            ret.add(item1);
            ret.add(item2);
            ret.add(item3);
        } else if (pos == 1) {
            AiItem item1 = new AiItem(10, R.mipmap.img_ai_icon_young_10, "10岁");
            ret.add(defaultItem);
            ret.add(item1);
        } else if (pos == 2) {
            // Add order is display order. Position 2 yields [默认(-1), 女变男(1), 男变女(0)].
            AiItem item1 = new AiItem(1, R.mipmap.img_ai_icon_sex_man, "女变男");
            AiItem item2 = new AiItem(0, R.mipmap.img_ai_icon_sex_woman, "男变女");
            ret.add(defaultItem);
            ret.add(item1);
            ret.add(item2);
        }else if (pos == 7) {
            AiItem item1 = new AiItem(1, R.mipmap.img_ai_icon_cartoon, "卡通");
            ret.add(defaultItem);
            ret.add(item1);
        }else if (pos == 8) {
            AiItem item1 = new AiItem(4, R.mipmap.img_ai_icon_dongjing, "东京");
            AiItem item2 = new AiItem(13, R.mipmap.img_ai_icon_nailiang, "奈良");
            ret.add(defaultItem);
            ret.add(item1);
            ret.add(item2);
        }else if (pos == 5) {
            AiItem item1 = new AiItem(5, R.mipmap.img_ai_icon_gaobai, "告白");
            AiItem item2 = new AiItem(12, R.mipmap.img_ai_icon_xindong, "心动");
            AiItem item3 = new AiItem(28, R.mipmap.img_ai_icon_mengdong, "懵懂");
            ret.add(defaultItem);
            ret.add(item1);
            ret.add(item2);
            ret.add(item3);

        }else if (pos == 6) {
            AiItem item1 = new AiItem(2, R.mipmap.img_ai_icon_baixi, "白皙");
            AiItem item2 = new AiItem(9, R.mipmap.img_ai_icon_qingtou, "清透");
            AiItem item3 = new AiItem(14, R.mipmap.img_ai_icon_buding, "布丁");
            ret.add(defaultItem);
            ret.add(item1);
            ret.add(item2);
            ret.add(item3);

        }
        return ret;
    }

    @Override
    public String toString() {
        return "AiItem{" +
                "type=" + type +
                ", imageRes=" + imageRes +
                ", name='" + name + '\'' +
                ", unlock=" + unlocked +
                '}';
    }
}
