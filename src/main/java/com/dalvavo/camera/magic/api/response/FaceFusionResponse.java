package com.dalvavo.camera.magic.api.response;

/** Answer of ipos/ft for a face fusion: where the result is. */
public class FaceFusionResponse {
    private int code;
    private String message;
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the answer carries no data.
     */
    public Bean getData() {
        return data;
    }

    public static class Bean {
        private String resultUrl;

        public String getResultUrl() {
            return resultUrl;
        }
    }
}
