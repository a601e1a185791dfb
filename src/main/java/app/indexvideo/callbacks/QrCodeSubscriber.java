/*
 * Builds a share image for a URL when subscribed. It decodes the launcher icon and passes the URL,
 * a size from resources and that icon to d_2.a. It then composes the result into a share image,
 * saves it and emits the saved path.
 */
package app.indexvideo.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sd.huolient.R;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import app.utils.CommonUtils;
import d.z.a.a.d_2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 生成二维码分享图片
 */
public class QrCodeSubscriber implements ObservableOnSubscribe<String> {
    public final IndexVideoPlayerActivity activity;
    public final String url;

    public QrCodeSubscriber(IndexVideoPlayerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        // The same dimension is used for both width and height, so the requested output is square.
        int qrSize = activity.getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        //设置logo图片
        Bitmap original = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.launcher);
        Bitmap bitmap = d_2.a(url, qrSize, qrSize, original);

        //回收
        original.recycle();

        bitmap = CommonUtils.composeShareImage(activity.getApplicationContext(), bitmap);
        String backImgPath = CommonUtils.saveBitmap(activity,bitmap);
        // The path is emitted once per subscription.
        emitter.onNext(backImgPath);
    }
}
