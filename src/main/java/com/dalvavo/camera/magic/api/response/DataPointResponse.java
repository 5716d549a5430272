/*
 * Holds a single response body string and prints it in toString, showing null when it is unset.
 */
package com.dalvavo.camera.magic.api.response;

public class DataPointResponse {

    private String responseBody;

    @Override
    public String toString() {
        return "DataPointResponse{" +
                "responseBody='" + responseBody + '\'' +
                '}';
    }
}
