/*
 * Holds the JSON reply of the getAggPage call in ApiService, which ApiClient's Gson converter
 * fills by writing fields directly, so field names must match the JSON keys exactly, odd spellings
 * included, and setters are not used when a reply is read. The reply has code and message beside
 * data. Data holds three lists, each block in aggBlockResList holds its own item list, and an item
 * may carry one package record. A key missing from the JSON leaves a reference field null and an
 * int field 0, so callers check each level before walking down it.
 */
package com.dalvavo.camera.magic.api.response;

import java.util.List;

/**
 * Top-level reply; code, message and data are read independently, and nothing here links a code
 * value to data being present.
 */
public class AggPageResponse {

    /**
     * Null when the reply has no data key; getData then returns null, so callers check it before
     * reading the lists.
     */
    private DataBean data;
    /**
     * A primitive, so an absent code key reads as 0 and cannot be told apart from a sent 0.
     */
    private int code;
    /**
     * Text from the server; null when the key is absent.
     */
    private String message;

    public DataBean getData() {
        return data;
    }

    /**
     * Gson does not call setters when reading a reply; they serve code that builds or changes
     * these objects by hand.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Created by Gson through the implicit no-argument constructor; each list is null, not empty,
     * when its key is missing.
     */
    public static class DataBean {
        /**
         * Category entries; the JSON must use the key spelled catagoryResList for this list to be
         * filled.
         */
        private List<CatagoryResListBean> catagoryResList;
        /**
         * Banner entries, kept in the order of the JSON array, because Gson adds the elements one
         * by one.
         */
        private List<BigBannerListBean> bigBannerList;
        /**
         * Content blocks; each block carries its own nested item list, so a full walk over the
         * items is two loops deep.
         */
        private List<AggBlockResListBean> aggBlockResList;

        public List<AggBlockResListBean> getAggBlockResList() {
            return aggBlockResList;
        }

        public List<BigBannerListBean> getBigBannerList() {
            return bigBannerList;
        }

        public void setBigBannerList(List<BigBannerListBean> bigBannerList) {
            this.bigBannerList = bigBannerList;
        }

        /**
         * Stores the given list itself, so later changes the caller makes to it show through
         * getAggBlockResList.
         */
        public void setAggBlockResList(List<AggBlockResListBean> aggBlockResList) {
            this.aggBlockResList = aggBlockResList;
        }

        public List<CatagoryResListBean> getCatagoryResList() {
            return catagoryResList;
        }

        public void setCatagoryResList(List<CatagoryResListBean> catagoryResList) {
            this.catagoryResList = catagoryResList;
        }

        /**
         * One banner entry; its getters and setters only copy values, with no checks and no
         * defaults beyond Java's own.
         */
        public static class BigBannerListBean {
            /**
             * Banner id as text; a numeric JSON id is turned into a string, so 42 becomes "42".
             */
            private String id;
            private String description;
            private String title;
            private String type;
            private String link;
            /**
             * An int, so a missing goodsType reads as 0, unlike PackageInfoBean.goodsType, which
             * is a String and reads as null.
             */
            private int goodsType;
            private String path;

            public String getDescription() {
                return description;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public String getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getPath() {
                return path;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * One category entry with an id, a name and an icon, all strings that stay null when their
         * keys are missing.
         */
        public static class CatagoryResListBean {
            private String id;
            private String name;
            private String icon;

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One content block; categoryId is held as a plain string, and nothing here checks that it
         * matches the id of any CatagoryResListBean.
         */
        public static class AggBlockResListBean {
            private String categoryId;
            private String name;
            private String url;
            private String type;
            /**
             * A String, so a JSON true or 1 arrives as the text "true" or "1", not as a boolean.
             */
            private String turnFlag;
            private String id;
            /**
             * Null when the block has no item list key; an empty JSON array gives an empty list
             * instead.
             */
            private List<AggBlockItemResListBean> aggBlockItemResList;

            public String getCategoryId() {
                return categoryId;
            }

            /**
             * Returns the stored list as it is, so adding to it or removing from it changes this
             * block's items.
             */
            public List<AggBlockItemResListBean> getAggBlockItemResList() {
                return aggBlockItemResList;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTurnFlag() {
                return turnFlag;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setAggBlockItemResList(List<AggBlockItemResListBean> aggBlockItemResList) {
                this.aggBlockItemResList = aggBlockItemResList;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTurnFlag(String turnFlag) {
                this.turnFlag = turnFlag;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * One item within a block; an item without a package object leaves packageInfo null.
             */
            public static class AggBlockItemResListBean {
                private String title;
                private String description;
                private String iconPath;
                private String type;
                /**
                 * Kept as the raw string the server sends; nothing in these classes parses or
                 * checks it.
                 */
                private String target;
                /**
                 * Gson builds a new PackageInfoBean for each item's package object, so two items
                 * never share one instance, even when their JSON is identical.
                 */
                private PackageInfoBean packageInfo;
                private String id;

                public String getDescription() {
                    return description;
                }

                public String getIconPath() {
                    return iconPath;
                }

                public String getId() {
                    return id;
                }

                public PackageInfoBean getPackageInfo() {
                    return packageInfo;
                }

                public String getTarget() {
                    return target;
                }

                public String getTitle() {
                    return title;
                }

                public String getType() {
                    return type;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setIconPath(String iconPath) {
                    this.iconPath = iconPath;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setPackageInfo(PackageInfoBean packageInfo) {
                    this.packageInfo = packageInfo;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * Package details for one item; most values are Strings, so a numeric JSON value
                 * such as a price of 9.9 arrives as the text "9.9" and must be parsed before any
                 * arithmetic.
                 */
                public static class PackageInfoBean {

                    private String activityType;
                    private String collagePrice;
                    private String description;
                    private String goodsNum;
                    private String goodsType;
                    private String icon;
                    private String iconSquare;
                    private String id;
                    /**
                     * Text, not a boolean; Gson matches the JSON key to the field name isClosed,
                     * whatever the getter is called.
                     */
                    private String isClosed;
                    private String name;
                    private String onselfNum;
                    /**
                     * An int, unlike price, so a missing key reads as 0, and a JSON value with a
                     * fraction, such as 9.9, makes Gson reject the whole reply.
                     */
                    private int orginPrice;
                    private String payType;
                    private String price;
                    /**
                     * An int; a missing sales key reads as 0.
                     */
                    private int sales;
                    private String superscriptFlag;
                    private String superscriptTitle;
                    private String tag1;
                    private String tag2;
                    private String type;
                    private String updateFrequency;
                    private String videoSnapShots;

                    /**
                     * A primitive boolean that reads as false when the key is absent; it is a
                     * separate field from the String collagePrice.
                     */
                    private boolean collage;

                    public String getActivityType() {
                        return activityType;
                    }

                    public Object getCollagePrice() {
                        return collagePrice;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public String getGoodsNum() {
                        return goodsNum;
                    }

                    public String getGoodsType() {
                        return goodsType;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public String getIconSquare() {
                        return iconSquare;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getIsClosed() {
                        return isClosed;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getOnselfNum() {
                        return onselfNum;
                    }

                    public int getOrginPrice() {
                        return orginPrice;
                    }

                    public String getPayType() {
                        return payType;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public int getSales() {
                        return sales;
                    }

                    public String getSuperscriptFlag() {
                        return superscriptFlag;
                    }

                    public String getSuperscriptTitle() {
                        return superscriptTitle;
                    }

                    public String getTag1() {
                        return tag1;
                    }

                    public String getTag2() {
                        return tag2;
                    }

                    public String getType() {
                        return type;
                    }

                    public Object getUpdateFrequency() {
                        return updateFrequency;
                    }

                    public String getVideoSnapShots() {
                        return videoSnapShots;
                    }

                    public boolean isCollage() {
                        return collage;
                    }

                    public void setActivityType(String activityType) {
                        this.activityType = activityType;
                    }

                    public void setCollage(boolean collage) {
                        this.collage = collage;
                    }

                    public void setCollagePrice(String collagePrice) {
                        this.collagePrice = collagePrice;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public void setGoodsNum(String goodsNum) {
                        this.goodsNum = goodsNum;
                    }

                    public void setGoodsType(String goodsType) {
                        this.goodsType = goodsType;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public void setIconSquare(String iconSquare) {
                        this.iconSquare = iconSquare;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setIsClosed(String isClosed) {
                        this.isClosed = isClosed;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setOnselfNum(String onselfNum) {
                        this.onselfNum = onselfNum;
                    }

                    public void setOrginPrice(int orginPrice) {
                        this.orginPrice = orginPrice;
                    }

                    public void setPayType(String payType) {
                        this.payType = payType;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setSales(int sales) {
                        this.sales = sales;
                    }

                    public void setSuperscriptFlag(String superscriptFlag) {
                        this.superscriptFlag = superscriptFlag;
                    }

                    public void setSuperscriptTitle(String superscriptTitle) {
                        this.superscriptTitle = superscriptTitle;
                    }

                    public void setTag1(String tag1) {
                        this.tag1 = tag1;
                    }

                    public void setTag2(String tag2) {
                        this.tag2 = tag2;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setUpdateFrequency(String updateFrequency) {
                        this.updateFrequency = updateFrequency;
                    }

                    public void setVideoSnapShots(String videoSnapShots) {
                        this.videoSnapShots = videoSnapShots;
                    }
                }
            }
        }
    }
}
