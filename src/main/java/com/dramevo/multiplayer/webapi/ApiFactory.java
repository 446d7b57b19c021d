package com.dramevo.multiplayer.webapi;

import com.dramevo.multiplayer.data.constant.UrlConstant;
import com.dramevo.multiplayer.webapi.api.ErrorHandlingCallAdapter;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Builds Retrofit service proxies. All services share one Retrofit instance, created lazily on the
 * first call.
 */
public class ApiFactory {

    private static Retrofit retrofit = null;

    /*다음에 적용할 API 호출 객체를 생성할때 사용합니다*/
    public static <T> T create(Class<T> service) {
        //OkHttp클라이언트 객체를 커스텀합니다
        OkHttpClient client = new OkHttpClient();
        //Timeout 설정
        client.setConnectTimeout(2, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from building it twice.
        if ( retrofit == null) {
            synchronized(ApiFactory.class) {
                if (retrofit==null) {
                    //Retrofit 객체를 생성합니다
                    retrofit = new Retrofit.Builder()
                            .client(client)
                            //BaceURL 설정
                            .baseUrl(UrlConstant.resolve("http://api.gameservice.example:9800/api/v1/"))
                            /*만약 통신 결과에 대한 추가 작업(에러처리) 객채가 필요하면 ErrorHandlingCallAdapter를 붙여주세요*/
                            .addCallAdapterFactory(new ErrorHandlingCallAdapter.CallAdapterFactory())
                            /*결과값을 객체로 변환하기 위해 GSON을 사용합니다*/
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                }
            }
        }
        // Each call returns a new proxy for the given interface, backed by the shared instance.
        return retrofit.create(service);
    }
}
