package com.selnora.anwserproject.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit used by every API interface: OkHttp with the added interceptors, Gson for
 * the bodies and the given call adapter. build may be called again with another base URL (after the
 * host setting changed); the services created after that use the new URL.
 * No HTTP logging: there is no logging interceptor on the class path, so the log flag is unused.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    private final List<Interceptor> interceptors = new ArrayList<>();
    private CallAdapter.Factory callAdapterFactory;
    private Retrofit retrofit;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public ApiManager with(Context context, boolean log) {
        return this;
    }

    public ApiManager addIntercepter(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public ApiManager setCallAdapterFactory(CallAdapter.Factory factory) {
        this.callAdapterFactory = factory;
        return this;
    }

    public void build(String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create());
        if (callAdapterFactory != null) {
            builder.addCallAdapterFactory(callAdapterFactory);
        }
        retrofit = builder.build();
    }

    public <T> T createRequestClass(Class<T> service) {
        return retrofit.create(service);
    }
}
