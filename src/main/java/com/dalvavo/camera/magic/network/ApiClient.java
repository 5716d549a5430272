/*
 * Builds one shared Retrofit client whose ApiService calls decode JSON replies with Gson, over
 * OkHttp with 30-second timeouts. getInstance and getService create it on first use and return the
 * same instance afterwards. Headers given to setHeader go only with the next request the
 * interceptor handles, and they replace that request's own headers.
 */
package com.dalvavo.camera.magic.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Milliseconds, as the TimeUnit.MILLISECONDS arguments show, so 30000 is 30 seconds.
     */
    public static final int READ_TIMEOUT = 30000;
    public static final int CONNECT_TIMEOUT = 30000;
    public static final int DEFAULT_FLAG = 0;

    private static ApiClient instance;
    public OkHttpClient httpClient;
    public ApiService apiService;
    public Retrofit retrofit;
    private HeaderInterceptor headerInterceptor;


    private ApiClient() {
        this.headerInterceptor = new HeaderInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(this.headerInterceptor);
        httpClient = builder.build();

        // Lenient mode lets the reader accept input that strict JSON would reject; serializeNulls
        // only matters when this Gson writes objects.
        Gson gson = new GsonBuilder()
                .setLenient()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // Retrofit rejects a base URL whose path does not end in a slash, so any value set for
        // magic.server must end with one.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("magic.server", "https://api.example/"))
                .build();

        this.apiService = retrofit.create(ApiService.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Uses the same lazy creation and class lock as getInstance, so the two methods never build
     * two instances.
     */
    public static synchronized ApiService getService() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance.apiService;
    }


    /**
     * Queues one header for the next request only; a second call with the same name replaces the
     * earlier value.
     */
    public void setHeader(String strName, String strValue) {
        if (this.headerInterceptor != null) {
            this.headerInterceptor.putHeader(strName, strValue);
        }
    }

    /**
     * Replaces the headers of the next request with the collected ones, then forgets them.
     */
    public static class HeaderInterceptor implements Interceptor {
        private Map<String, String> headers;

        public HeaderInterceptor() {
            headers = new HashMap<>();
        }

        public void putHeader(String strName, String strValue) {
            this.headers.put(strName, strValue);
        }

        public void prepare() {

        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            prepare();
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String name : this.headers.keySet()) {
                headerBuilder.add(name, this.headers.get(name));
            }

            // headers() swaps out every header the request already had, so only the collected ones
            // are sent; OkHttp adds its own headers, such as Host, after this application
            // interceptor.
            Request newRequest = chain.request().newBuilder().headers(headerBuilder.build()).build();

            // Cleared before proceeding, so after setHeader("A", "1") and two calls, the first
            // call carries A: 1 and the second carries none.
            this.headers.clear();

            return chain.proceed(newRequest);
        }
    }


}
