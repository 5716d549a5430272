package com.dalvavo.camera.magic.api.response;

/** Answer of ipos/ft for an AI effect: where the result is, and the result itself in base64. */
public class PhotoAiResponse {
    private int code;
    private String message;
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean getData() {
        return data;
    }

    public static class Bean {
        private String resultUrl;
        private String resultImage;

        public String getResultUrl() {
            return resultUrl;
        }

        /**
         * Base64 text; it must be decoded before use as an image.
         */
        public String getResultImage() {
            return resultImage;
        }
    }
}
