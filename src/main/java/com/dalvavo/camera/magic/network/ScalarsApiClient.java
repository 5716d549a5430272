/*
 * Builds a second, separate shared Retrofit client that converts bodies with the scalars converter
 * instead of Gson, over OkHttp with 15-second timeouts. It has its own singleton and its own
 * header interceptor, so headers set on ApiClient never reach requests sent here, and the reverse.
 * The interceptor sends collected headers with the next request only and then empties its map.
 */
package com.dalvavo.camera.magic.network;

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
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ScalarsApiClient {

    /**
     * Milliseconds, so 15000 is 15 seconds, half of ApiClient's values.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECT_TIMEOUT = 15000;
    public static final int DEFAULT_FLAG = 0;

    private static ScalarsApiClient instance;
    public OkHttpClient httpClient;
    public ApiService apiService;
    public Retrofit retrofit;
    private ScalarHeaderInterceptor headerInterceptor;


    private ScalarsApiClient() {
        this.headerInterceptor = new ScalarHeaderInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(this.headerInterceptor);

        httpClient = builder.build();

        // ScalarsConverterFactory handles only String and primitive types. Only ApiService methods
        // with such results, such as recordData, can be called through this client.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("magic.server", "https://log.example:18080/"))
                .build();

        // Reads the same magic.server property as ApiClient, so setting that property sends both
        // clients to one host; only when it is unset do their defaults differ.
        this.apiService = retrofit.create(ApiService.class);
    }

    /**
     * Created on the first call under the class lock; later calls return the same instance.
     */
    public static synchronized ScalarsApiClient getInstance() {
        if (instance == null) {
            instance = new ScalarsApiClient();
        }
        return instance;
    }

    public static synchronized ApiService getService() {
        if (instance == null) {
            instance = new ScalarsApiClient();
        }
        return instance.apiService;
    }


    public void setHeader(String strName, String strValue) {
        if (this.headerInterceptor != null) {
            this.headerInterceptor.putHeader(strName, strValue);
        }
    }

    /**
     * Replaces the headers of the next request with the collected ones, then forgets them.
     */
    public static class ScalarHeaderInterceptor implements Interceptor {
        private Map<String, String> headers;

        public ScalarHeaderInterceptor() {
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

            // headers() replaces all headers the request carried with the collected set, so an
            // empty map leaves the request with none of its own.
            Request newRequest = chain.request().newBuilder().headers(headerBuilder.build()).build();

            // Clearing here makes each setHeader value apply to a single request; a header needed
            // on every upload must be set again before each call.
            this.headers.clear();

            return chain.proceed(newRequest);
        }
    }


}
