/*
 * Fetches one url into the app's external download storage. The constructor fixes the target file;
 * start runs the transfer off the main thread with retries; download sends the play headers and
 * lets save write the body through a temporary file. Each outcome ends in a toast on the main
 * thread.
 */
package app.main.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads a url, with the play headers, off the main thread into a file of the given name in the
 * app's download folder, in the type's own folder; a toast tells the result.
 */
public class VideoDownloader {
    private final Context context;
    private final String url;
    private final File file;

    public VideoDownloader(Context context, String url, String fileName, DownloadType type) {
        // The application context is kept so that a download left running does not hold an
        // activity.
        this.context = context.getApplicationContext();
        this.url = url;
        // For type VIDEO and name a.mp4, the file is video/a.mp4 under the app's external
        // downloads folder.
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), type.name().toLowerCase());
        this.file = new File(folder, fileName);
    }

    /**
     * @param retries   further tries after a failed one
     * @param overwrite download again when the file is already there
     */
    public void start(int retries, boolean overwrite) {
        // retry resubscribes this callable after a failure, so retries 2 allows up to three tries
        // before the failure toast.
        Observable.fromCallable(() -> {
            // With overwrite false, an existing file skips the network and is still reported as
            // downloaded.
            if (overwrite || !file.exists()) {
                download();
            }
            return file;
        })
                .retry(retries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> ToastUtils.show("已下载：" + f.getName()),
                        e -> ToastUtils.show("下载失败"));
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> header : AppUtils.getPlayHeaders(context).entrySet()) {
            // Headers are set before save opens the input stream, which is the step that connects.
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Creates the type folder on first use, so the temporary file beside the target can be
        // made.
        file.getParentFile().mkdirs();
        try {
            AppUtils.save(connection, file);
        } finally {
            connection.disconnect();
        }
    }
}
