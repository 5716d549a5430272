/*
 * Holds the reply of the two face template calls in ApiService, decoded by Gson into a code, a
 * message and a list of template items, each carrying an id, a url and three icon strings.
 */
package com.dalvavo.camera.magic.api.response;

import java.util.List;

public class FaceTmplateResponse {


    private int code;
    private String message;
    /**
     * Null when the reply has no data key, so getData can return null rather than an empty list.
     */
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public List<Item> getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Item> paramList) {
        this.data = paramList;
    }

    public void setMessage(String paramString) {
        this.message = paramString;
    }

    @Override
    public String toString() {
        // Prints the items through each Item's own toString, giving text such as code=0,
        // message='ok', data=[Item{id='1', ...}].
        return "FaceFusionTmplateResponse{code=" + this.code + ", message='" + this.message + '\'' + ", data=" + this.data + '}';
    }

    /**
     * One template entry; its strings stay null for keys the JSON leaves out.
     */
    public static class Item {
        private String id;
        private String url;
        private String iconS1;
        private String iconM1;
        private String iconB1;

        /**
         * Public and not transient, so Gson also fills it from an unlock key in the JSON; the
         * initializer runs in the default constructor Gson calls, so it stays false when the key
         * is absent, and code may change it later through setUnlock.
         */
        public boolean unlock = false;

        public String getIconB1() {
            return this.iconB1;
        }

        public String getIconM1() {
            return this.iconM1;
        }

        public String getIconS1() {
            return this.iconS1;
        }

        public String getId() {
            return this.id;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isUnlock() {
            return this.unlock;
        }

        public void setIconB1(String paramString) {
            this.iconB1 = paramString;
        }

        public void setIconM1(String paramString) {
            this.iconM1 = paramString;
        }

        public void setIconS1(String paramString) {
            this.iconS1 = paramString;
        }

        public void setId(String paramString) {
            this.id = paramString;
        }

        public void setUnlock(boolean paramBoolean) {
            this.unlock = paramBoolean;
        }

        public void setUrl(String paramString) {
            this.url = paramString;
        }

        @Override
        public String toString() {
            return "Item{id='" + this.id + '\'' + ", url='" + this.url + '\'' + ", iconB1='" + this.iconB1 + '\'' + ", iconS1='" + this.iconS1 + '\'' + ", iconM1='" + this.iconM1 + '\'' + ", unlock=" + this.unlock + '}';
        }
    }
}
