/*
 * Shows a share card for a training camp and lets the user save it as an image or open another app
 * to share it. When the dialog opens, initData fills the card with the camp's image, name, member
 * count and creation time, the account holder's name, and a QR code holding a share link with the
 * camp id. Both action buttons go through createFile. It snapshots the card view on the main
 * thread, writes the snapshot to a file on an io thread, then returns to the main thread to have
 * the file scanned and either confirm the save or launch the other app. initData dereferences the
 * bean given to the constructor, so that bean must not be null.
 */
package com.jalmetor.lzn.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.TrainInfoBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.util.DateUtils;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义分享弹框
 */
public class TcShareDialog extends BaseDialog {
    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_join)
    TextView tv_join;
    @BindView(R.id.tv_tc_name)
    TextView tv_tc_name;
    @BindView(R.id.tv_tc_num)
    TextView tv_tc_num;
    @BindView(R.id.tv_tc_time)
    TextView tv_tc_time;
    @BindView(R.id.tv_share_save)
    TextView tv_share_save;
    @BindView(R.id.tv_share_wechat)
    TextView tv_share_wechat;

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    /**
     * Root of the card that gets captured; its current on-screen width and height set the size of
     * the saved image.
     */
    @BindView(R.id.layout_share)
    View layout_share;

    /**
     * Set once in the constructor and read when the dialog initialises; it supplies the QR link id
     * and every camp field on the card.
     */
    private TrainInfoBean trainBean;

    public TcShareDialog(Activity context, TrainInfoBean trainBean) {
        super(context, R.style.ShareDialogStyle);
        this.trainBean = trainBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tc_share;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The camp id is appended to a fixed share link; createQrcode returns null instead of
        // throwing when encoding fails.
        Bitmap bitmap = createQrcode("https://share.sportapp.example/#/pages/trainingCampDetail/index?id=" + trainBean.getId());

        GlideManager.load(context, trainBean.getTrainCampImg(), 0, R.mipmap.default_head, civ_head);
        Glide.with(context).load(bitmap).into(iv_qrcode);
        tv_name.setText(Config.getInstance().getAccountBean().getName());
        tv_tc_name.setText(trainBean.getTrainCampName());
        // Appending "" makes the count a String; passing a bare int to setText would be taken as a
        // string resource id.
        tv_tc_num.setText(trainBean.getTrainCampUserCount() + "");
        // With an empty creation time, the time view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(trainBean.getCreateTime())) {
            tv_tc_time.setText(DateUtils.getCreateTime(trainBean.getCreateTime()));
        }

        setCanceledOnTouchOutside(true);
    }

    /**
     * 生成二维码
     */
    private Bitmap createQrcode(String shareUrl) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets a scanner recover roughly 30% damaged modules, so the code still reads
            // at small sizes.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 高级容错
            // No quiet zone, so the symbol fills the whole 300x300 bitmap.
            hints.put(EncodeHintType.MARGIN, 0); // 设置边框大小
            BitMatrix bitMatrix = null;
            try {
                // If encoding throws, bitMatrix stays null; the first get below then throws, the
                // outer catch handles it, and the method returns null.
                bitMatrix = new QRCodeWriter().encode(shareUrl, BarcodeFormat.QR_CODE
                        , 300, 300, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // Row-major ARGB buffer: pixel (x=5, y=2) sits at index 2*300+5 = 605. Set modules
            // become opaque black and the rest opaque white.
            int[] pixels = new int[300 * 300];
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 300 + x] = 0xff000000;
                    } else {
                        pixels[y * 300 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            // A stride of 300 equals the row width, so rows are copied without gaps.
            bitmap.setPixels(pixels, 0, 300, 0, 0, 300, 300);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 屏幕截屏
     */
    private Bitmap capture() {
        Bitmap bitmap = null;
        try {
            // The cache is enabled first so that buildDrawingCache and getDrawingCache have
            // something to render into.
            layout_share.setDrawingCacheEnabled(true);
            layout_share.buildDrawingCache();
            int specMode = View.MeasureSpec.EXACTLY;
            int width = layout_share.getWidth();
            int height = layout_share.getHeight();
            // Re-measures and re-lays out at the current size and position so the measured size
            // used for the crop below matches the cached image. An unlaid-out view has size 0,
            // which makes createBitmap throw; the catch then returns null.
            layout_share.measure(View.MeasureSpec.makeMeasureSpec(width, specMode),
                    View.MeasureSpec.makeMeasureSpec(height, specMode));
            layout_share.layout((int) layout_share.getX(), (int) layout_share.getY(), (int) layout_share.getX() + layout_share.getMeasuredWidth(), (int) layout_share.getY() + layout_share.getMeasuredHeight());

            // The pixels are copied out before destroyDrawingCache releases the cached bitmap.
            bitmap = Bitmap.createBitmap(layout_share.getDrawingCache(), 0, 0, layout_share.getMeasuredWidth(), layout_share.getMeasuredHeight());
            layout_share.setDrawingCacheEnabled(false);
            layout_share.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成分享 保存 bitmap
     */
    private void createFile(boolean isSave) {
        //截屏要在主线程，保存放到 io 线程
        Bitmap bitmap = capture();
        // The snapshot has already been taken on the calling thread; only the file write in this
        // block runs on the io scheduler.
        Observable.create((ObservableOnSubscribe<Uri>) emitter -> {
            if (bitmap == null) {
                // A failed capture reaches onError, whose toast shows the save or share message
                // chosen by isSave.
                String message = isSave ? context.getString(R.string.share_save_failed) : context.getString(R.string.share_failed);
                emitter.onError(new Exception(message));
                return;
            }
            // The file gets a name from PathCommon; a null Uri is handled in onNext rather than as
            // an error.
            Uri uri = PhotoUtils.saveBitmap(context, PathCommon.getTempName(), bitmap);
            emitter.onNext(uri);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Uri uri) {
                        if (uri != null) {
                            // Asks the media scanner to index the new file so it appears in the
                            // gallery.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            if (isSave) {
                                ToastUtils.show(context, context.getString(R.string.share_save_success));
                                dismiss();
                            } else {
                                PackageManager packageManager = context.getPackageManager();
                                // Only opens the app with a fixed package name; the saved Uri is
                                // not attached, and the dialog stays open.
                                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                                // WeChat may not be installed
                                if (intent != null) {
                                    context.startActivity(intent);
                                }
                            }
                        } else {
                            // The save-failed text is shown for a null Uri in both save and share
                            // modes.
                            ToastUtils.show(context, context.getString(R.string.share_save_failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the message built above, or whatever message the failing save call
                        // carried.
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Routes taps to close, save (isSave true) or share (isSave false).
     */
    @OnClick({R.id.v_finish, R.id.tv_share_save, R.id.tv_share_wechat})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.v_finish:
                dismiss();
                break;
            case R.id.tv_share_save:
                createFile(true);
                break;
            case R.id.tv_share_wechat:
                createFile(false);
                break;
        }
    }
}
