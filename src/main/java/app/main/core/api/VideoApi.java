/*
 * Sends the app's API calls and hands the parsed results to a ResponseObserver. Each public method
 * names its endpoint, the Gson type of the data and its query pairs. request builds the URL and
 * runs fetch on an IO thread. fetch reads the JSON envelope, turns a non-zero code into an
 * IOException that carries the server's msg, and deserializes data into the given type. The
 * observer then gets onNext or onError on the main thread.
 */
package app.main.core.api;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sd.huolient.R;
import com.sd.huolient.beans.BaseListBean;
import com.sd.huolient.beans.IndexVideoInfoBean;
import com.sd.huolient.beans.IndexVideoListItemBean;
import com.sd.huolient.beans.YouMoreListItemBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

import app.main.core.account.UserUtils;
import app.network.ResponseObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's server. A request is GET {api_base_url}{api}?{params}; the answer is
 * {"code":0,"msg":...,"data":...}, any other code an error with its message. It runs off the main
 * thread and answers on it.
 */
public class VideoApi {
    private static final Gson GSON = new Gson();

    public static void getVideoList(Context context, String apiName, String lastId, String size,
                                    ResponseObserver<BaseListBean<IndexVideoListItemBean>> observer) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds beans of
        // the right class rather than plain maps.
        request(context, apiName, new TypeToken<BaseListBean<IndexVideoListItemBean>>() { }.getType(), observer,
                "last_id", lastId, "size", size);
    }

    public static void getFavList(Context context, String userId, String page, String size,
                                  ResponseObserver<BaseListBean<YouMoreListItemBean>> observer) {
        request(context, "getFavList", new TypeToken<BaseListBean<YouMoreListItemBean>>() { }.getType(), observer,
                "user_id", userId, "page", page, "size", size);
    }

    public static void getVideoInfo(Context context, String videoId, ResponseObserver<IndexVideoInfoBean> observer) {
        // The stored user id is sent when the user is signed in; when signed out it is null, and
        // request leaves user_id out of the query.
        request(context, "getVideoInfo", IndexVideoInfoBean.class, observer,
                "user_id", UserUtils.getUserId(context), "video_id", videoId);
    }

    public static void addFav(Context context, String videoId, ResponseObserver<Object> observer) {
        request(context, "addFav", Object.class, observer, "user_id", UserUtils.getUserId(context), "video_id", videoId);
    }

    public static void removeFav(Context context, String videoId, ResponseObserver<Object> observer) {
        request(context, "removeFav", Object.class, observer, "user_id", UserUtils.getUserId(context), "video_id", videoId);
    }

    /** params: name, value pairs; a null value is left out. */
    private static <T> void request(Context context, String api, Type type, ResponseObserver<T> observer, String... params) {
        // params must hold an even count, name then value. For example, ("user_id", null,
        // "video_id", "42") appends only video_id=42.
        Uri.Builder uri = Uri.parse(context.getString(R.string.api_base_url) + api).buildUpon();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                uri.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        String url = uri.build().toString();
        // subscribeOn moves the blocking fetch off the main thread, and observeOn brings the
        // result or error back to it for UI work.
        Observable.fromCallable(() -> VideoApi.<T>fetch(url, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static <T> T fetch(String url, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Codes of 400 and up are read from the error stream, so a JSON error body still
            // yields its msg instead of getInputStream throwing.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            JsonObject body = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            if (body.get("code").getAsInt() != 0) {
                throw new IOException(body.get("msg").getAsString());
            }
            // Only the data member is deserialized; code and msg were consumed above.
            return GSON.fromJson(body.get("data"), type);
        } finally {
            // Disconnect runs in finally, so a parse failure or a server error still releases the
            // connection.
            connection.disconnect();
        }
    }
}
