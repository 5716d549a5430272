/*
 * Defines the fixed set of AI photo styles. Each style has a label, a request key, a style type
 * and the option list from AiItem.createForStyle. createAll returns a new list of seven styles in
 * display order.
 */
package com.dalvavo.camera.magic.aiitem;

import java.util.ArrayList;
import java.util.List;

public class AiStyle {
    public String label;//标签
    public String key;
    /**
     * Also passed as the position to AiItem.createForStyle, so it decides which options the style
     * gets.
     */
    public int type;
    public List<AiItem> items;

    public AiStyle(String label, String key, int type, List<AiItem> items) {
        this.label = label;
        this.key = key;
        this.type = type;
        this.items = items;
    }

    public static List<AiStyle> createAll() {
        List<AiStyle> list = new ArrayList<>();
        // Keys are shared: two styles use ChangeAgePic and three use StyleImage, so they are told
        // apart by type. List order is not type order (7, 8, 6, 5 at the end).
        list.add(new AiStyle("变老", "ChangeAgePic", 0, AiItem.createForStyle(0)));
        list.add(new AiStyle("童颜", "ChangeAgePic", 1, AiItem.createForStyle(1)));
        list.add(new AiStyle("性别", "SwapGenderPic", 2, AiItem.createForStyle(2)));
        list.add(new AiStyle("卡通", "FaceCartoonPic", 7,AiItem.createForStyle(7)));
        list.add(new AiStyle("日系", "StyleImage", 8,AiItem.createForStyle(8)));
        list.add(new AiStyle("清新", "StyleImage", 6,AiItem.createForStyle(6)));
        list.add(new AiStyle("甜美", "StyleImage", 5,AiItem.createForStyle(5)));
        return list;
    }


}
