/*
 * Defines the background templates and groups them into named categories. Each TemplateItem
 * carries three resource name strings, for the template, background and icon images, plus a
 * mutable selected flag. buildCategories creates every item and every list afresh on each call,
 * then assembles eight categories, the first of which reuses items from three of the others.
 * Because those categories share item objects, a selection made through one of them is visible
 * through the other.
 */
package com.dalvavo.camera.magic.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板数据类
 */
public class TemplateItem {
    /**
     * These are name strings, not resource ids. The three names of one template share a number
     * suffix, for example 41 for the first travel template's template, background and icon names.
     */
    public String templateName;
    public String backgroundName;
    public String iconName;
    /**
     * Starts false on every new item. Since buildCategories rebuilds all items, a selection made
     * in one returned list is not carried into the list from a later call.
     */
    public boolean selected = false;

    public TemplateItem(String templateName, String backgroundName, String iconName) {
        this.templateName = templateName;
        this.backgroundName = backgroundName;
        this.iconName = iconName;
    }

    // 模板分类
    public static class TemplateCategory {
        /**
         * The title stored here is the Chinese category name passed in by buildCategories.
         */
        public String name;
        public List<TemplateItem> items;

        public TemplateCategory(String name, List<TemplateItem> items) {
            this.name = name;
            // Keeps the given list itself rather than a copy, so later changes to that list show
            // through this category.
            this.items = items;
        }
    }

    // 构建分类数据
    public static List<TemplateCategory> buildCategories() {
        List<TemplateCategory> categories = new ArrayList<>();
        
        // 旅游 模板
        List<TemplateItem> travelTemplates = new ArrayList<>();
        // The travel numbers run from 41 to 46, six entries in all.
        travelTemplates.add(new TemplateItem("img_bg_wuyi_tmpl_41", "img_bg_wuyi_bg_41", "img_bg_wuyi_icon_41"));
        travelTemplates.add(new TemplateItem("img_bg_wuyi_tmpl_42", "img_bg_wuyi_bg_42", "img_bg_wuyi_icon_42"));
        travelTemplates.add(new TemplateItem("img_bg_wuyi_tmpl_43", "img_bg_wuyi_bg_43", "img_bg_wuyi_icon_43"));
        travelTemplates.add(new TemplateItem("img_bg_wuyi_tmpl_44", "img_bg_wuyi_bg_44", "img_bg_wuyi_icon_44"));
        travelTemplates.add(new TemplateItem("img_bg_wuyi_tmpl_45", "img_bg_wuyi_bg_45", "img_bg_wuyi_icon_45"));
        travelTemplates.add(new TemplateItem("img_bg_wuyi_tmpl_46", "img_bg_wuyi_bg_46", "img_bg_wuyi_icon_46"));

        // 樱花 模板
        List<TemplateItem> sakuraTemplates = new ArrayList<>();
        // List order, not the number, sets position in the category: 51 comes first and 52 last,
        // with 47 to 50 between them.
        sakuraTemplates.add(new TemplateItem("img_bg_sakura_tmpl_51", "img_bg_sakura_bg_51", "img_bg_sakura_icon_51"));
        sakuraTemplates.add(new TemplateItem("img_bg_sakura_tmpl_47", "img_bg_sakura_bg_47", "img_bg_sakura_icon_47"));
        sakuraTemplates.add(new TemplateItem("img_bg_sakura_tmpl_48", "img_bg_sakura_bg_48", "img_bg_sakura_icon_48"));
        sakuraTemplates.add(new TemplateItem("img_bg_sakura_tmpl_49", "img_bg_sakura_bg_49", "img_bg_sakura_icon_49"));
        sakuraTemplates.add(new TemplateItem("img_bg_sakura_tmpl_50", "img_bg_sakura_bg_50", "img_bg_sakura_icon_50"));
        sakuraTemplates.add(new TemplateItem("img_bg_sakura_tmpl_52", "img_bg_sakura_bg_52", "img_bg_sakura_icon_52"));

        // 豪车 模板
        List<TemplateItem> carTemplates = new ArrayList<>();
        // The car, animal, festival, scenery and colorful lists hold ten items each, numbered
        // 1–10, 21–30, 31–40, 11–20 and 61–70. No number is used in two lists.
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_1", "img_bg_car_bg_1", "img_bg_car_icon_1"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_2", "img_bg_car_bg_2", "img_bg_car_icon_2"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_3", "img_bg_car_bg_3", "img_bg_car_icon_3"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_4", "img_bg_car_bg_4", "img_bg_car_icon_4"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_5", "img_bg_car_bg_5", "img_bg_car_icon_5"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_6", "img_bg_car_bg_6", "img_bg_car_icon_6"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_7", "img_bg_car_bg_7", "img_bg_car_icon_7"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_8", "img_bg_car_bg_8", "img_bg_car_icon_8"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_9", "img_bg_car_bg_9", "img_bg_car_icon_9"));
        carTemplates.add(new TemplateItem("img_bg_car_tmpl_10", "img_bg_car_bg_10", "img_bg_car_icon_10"));

        // 动物 模板
        List<TemplateItem> animalTemplates = new ArrayList<>();
        // Animal names put the image kind (tmp, bg, icon) before the topic word, while every other
        // list puts the topic first and then tmpl, bg or icon.
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_21", "img_bg_bg_animal_21", "img_bg_icon_animal_21"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_22", "img_bg_bg_animal_22", "img_bg_icon_animal_22"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_23", "img_bg_bg_animal_23", "img_bg_icon_animal_23"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_24", "img_bg_bg_animal_24", "img_bg_icon_animal_24"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_25", "img_bg_bg_animal_25", "img_bg_icon_animal_25"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_26", "img_bg_bg_animal_26", "img_bg_icon_animal_26"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_27", "img_bg_bg_animal_27", "img_bg_icon_animal_27"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_28", "img_bg_bg_animal_28", "img_bg_icon_animal_28"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_29", "img_bg_bg_animal_29", "img_bg_icon_animal_29"));
        animalTemplates.add(new TemplateItem("img_bg_tmp_animal_30", "img_bg_bg_animal_30", "img_bg_icon_animal_30"));

        // 节日 模板
        List<TemplateItem> festivalTemplates = new ArrayList<>();
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_31", "img_bg_festival_bg_31", "img_bg_festival_icon_31"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_32", "img_bg_festival_bg_32", "img_bg_festival_icon_32"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_33", "img_bg_festival_bg_33", "img_bg_festival_icon_33"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_34", "img_bg_festival_bg_34", "img_bg_festival_icon_34"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_35", "img_bg_festival_bg_35", "img_bg_festival_icon_35"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_36", "img_bg_festival_bg_36", "img_bg_festival_icon_36"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_37", "img_bg_festival_bg_37", "img_bg_festival_icon_37"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_38", "img_bg_festival_bg_38", "img_bg_festival_icon_38"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_39", "img_bg_festival_bg_39", "img_bg_festival_icon_39"));
        festivalTemplates.add(new TemplateItem("img_bg_festival_tmpl_40", "img_bg_festival_bg_40", "img_bg_festival_icon_40"));

        // 风景 模板
        List<TemplateItem> sceneryTemplates = new ArrayList<>();
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_11", "img_bg_scenery_bg_11", "img_bg_scenery_icon_11"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_12", "img_bg_scenery_bg_12", "img_bg_scenery_icon_12"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_13", "img_bg_scenery_bg_13", "img_bg_scenery_icon_13"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_14", "img_bg_scenery_bg_14", "img_bg_scenery_icon_14"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_15", "img_bg_scenery_bg_15", "img_bg_scenery_icon_15"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_16", "img_bg_scenery_bg_16", "img_bg_scenery_icon_16"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_17", "img_bg_scenery_bg_17", "img_bg_scenery_icon_17"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_18", "img_bg_scenery_bg_18", "img_bg_scenery_icon_18"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_19", "img_bg_scenery_bg_19", "img_bg_scenery_icon_19"));
        sceneryTemplates.add(new TemplateItem("img_bg_scenery_tmpl_20", "img_bg_scenery_bg_20", "img_bg_scenery_icon_20"));

        // 炫彩 模板
        List<TemplateItem> colorfulTemplates = new ArrayList<>();
        // The colorful category's names use the flower prefix, and its category object is kept in
        // a variable named flower.
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_61", "img_bg_flower_bg_61", "img_bg_flower_icon_61"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_62", "img_bg_flower_bg_62", "img_bg_flower_icon_62"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_63", "img_bg_flower_bg_63", "img_bg_flower_icon_63"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_64", "img_bg_flower_bg_64", "img_bg_flower_icon_64"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_65", "img_bg_flower_bg_65", "img_bg_flower_icon_65"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_66", "img_bg_flower_bg_66", "img_bg_flower_icon_66"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_67", "img_bg_flower_bg_67", "img_bg_flower_icon_67"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_68", "img_bg_flower_bg_68", "img_bg_flower_icon_68"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_69", "img_bg_flower_bg_69", "img_bg_flower_icon_69"));
        colorfulTemplates.add(new TemplateItem("img_bg_flower_tmpl_70", "img_bg_flower_bg_70", "img_bg_flower_icon_70"));

        // 热门（合并旅游、樱花、风景）
        List<TemplateItem> hotTemplates = new ArrayList<>();
        // addAll copies references, so the hot list's 22 entries (6 travel, 6 sakura, 10 scenery)
        // are the very same objects held by those three categories. Setting selected on a hot
        // entry therefore also marks it in travel, sakura or scenery. In total the eight
        // categories hold 62 distinct items.
        hotTemplates.addAll(travelTemplates);
        hotTemplates.addAll(sakuraTemplates);
        hotTemplates.addAll(sceneryTemplates);

        // The hot category is built from the merged list, and each of the other seven wraps one of
        // the original lists directly.
        TemplateCategory hot = new TemplateCategory("热门", hotTemplates);
        TemplateCategory flower = new TemplateCategory("炫彩", colorfulTemplates);
        TemplateCategory travel = new TemplateCategory("旅游", travelTemplates);
        TemplateCategory sakura = new TemplateCategory("樱花", sakuraTemplates);
        TemplateCategory scenery = new TemplateCategory("风景", sceneryTemplates);
        TemplateCategory festival = new TemplateCategory("节日", festivalTemplates);
        TemplateCategory animal = new TemplateCategory("动物", animalTemplates);
        TemplateCategory car = new TemplateCategory("豪车", carTemplates);


        // Insertion order fixes each category's index in the result: hot is 0, colorful 1, then
        // travel, sakura, scenery, festival and animal, with car at 7. Inserting or moving a line
        // here shifts every later index.
        categories.add(hot);
        categories.add(flower);
        categories.add(travel);
        categories.add(sakura);
        categories.add(scenery);
        categories.add(festival);
        categories.add(animal);
        categories.add(car);
        // A new list is returned on every call, so callers do not share category or item objects
        // between calls.
        return categories;
    }
}
