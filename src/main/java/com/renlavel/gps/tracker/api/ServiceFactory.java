/*
 * Holds one shared Retrofit instance built from AppConstants and hands out services from it. build
 * wires an OkHttp client with the configured timeouts and an interceptor that adds the stored
 * token, and it makes callbacks post to the main looper. createService compares the current base
 * URL with the built one before each service is made.
 */
package com.renlavel.gps.tracker.api;

import android.os.Handler;
import android.os.Looper;

import com.renlavel.gps.tracker.util.AppConstants;
import com.renlavel.gps.tracker.util.SessionManager;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services on AppConstants.baseUrl. Callbacks run on the main thread, and every
 * request carries the session's token ("Bearer ...") once one is stored.
 */
public class ServiceFactory {

    /**
     * Built when the class is first used, with whatever base URL AppConstants holds at that
     * moment.
     */
    public static Retrofit retrofit = build();

    private static Retrofit build() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(AppConstants.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(AppConstants.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(AppConstants.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // Read on every request, so a token saved or cleared after the client was
                        // built takes effect at once.
                        String token = SessionManager.getAccessToken();
                        // The header value is the stored string as it is; nothing is prepended
                        // here.
                        if (!token.isEmpty()) request.header("Authorization", token);
                        return chain.proceed(request.build());
                    }
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main looper lets listeners touch views directly.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Rebuilds the client when AppConstants.baseUrl has changed since the last build.
     */
    public static <S> S createService(Class<S> serviceClass) {
        // A plain string comparison, so any difference in the text, even a trailing character,
        // causes a rebuild.
        if (!retrofit.baseUrl().toString().equals(AppConstants.baseUrl)) retrofit = build();
        return retrofit.create(serviceClass);
    }
}
