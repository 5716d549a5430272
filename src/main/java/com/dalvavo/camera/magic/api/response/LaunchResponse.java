/*
 * Holds the answer as a code, a message and data, read only through getters. The data carries a
 * list of strategies, each with a type, a disable flag and a flag string.
 */
package com.dalvavo.camera.magic.api.response;

import java.util.List;

/** Answer of ipos/app-config: the ad switches. */
public class LaunchResponse {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AdSwitchStrategy> adSwitchStrategies;

        public List<AdSwitchStrategy> getAdSwitchStrategies() {
            return adSwitchStrategies;
        }

        /** type 1 ads shown, 2 auto show, 3 wallpaper flag. */
        public static class AdSwitchStrategy {
            private int type;
            private boolean disable;
            private String flag;

            public int getType() {
                return type;
            }

            public boolean isDisable() {
                return disable;
            }

            public String getFlag() {
                return flag;
            }
        }
    }

    /**
     * Prints only the code and the message; the strategies in data are left out.
     */
    @Override
    public String toString() {
        return "LaunchResponse{code=" + code + ", message=" + message + "}";
    }
}
