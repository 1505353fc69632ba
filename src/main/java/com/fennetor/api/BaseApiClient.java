/*
 * Gives every API client one Retrofit ApiService, built on the first construction with the base
 * URL from the base_url string resource, Gson parsing and RxJava call adapters. Subclasses reach
 * it through retrofitApiSerivce, copy request parameters with getMap, and pass the Observable and
 * Subscriber to setModel.
 */
package com.fennetor.api;

import com.fennetor.R;
import com.fennetor.util.AppContext;
import com.szy.lib.network.api.ApiClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求基类：retrofit 接口、请求头、线程切换
 */
public class BaseApiClient {

    /*所有请求共用一个 retrofit 接口，请求头在每次请求时读取*/
    private static ApiService apiService;

    protected ApiService retrofitApiSerivce;

    public BaseApiClient() {
        retrofitApiSerivce = getApiService();
    }

    /**
     * This is synchronized so two clients constructed on different threads cannot both build a
     * service. AppContext must already be initialised, because the base URL is read through its
     * context.
     */
    private static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> header : ApiClient.getHeaders().entrySet()) {
                    // header() replaces any value the request already carries under that name, so
                    // values from ApiClient.getHeaders() win.
                    builder.header(header.getKey(), header.getValue());
                }
                return chain.proceed(builder.build());
            }).build();
            apiService = new Retrofit.Builder()
                    .baseUrl(AppContext.getContext().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Returns a new HashMap copy, so later edits to the copy leave the caller's map untouched.
     */
    protected Map<String, Object> getMap(Map<String, Object> map) {
        return new HashMap<>(map);
    }

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    @SuppressWarnings("unchecked")
    protected void setModel(Observable observable, Subscriber subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
