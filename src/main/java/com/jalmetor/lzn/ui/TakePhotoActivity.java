/*
 * Shows a horizontal list of photo types next to a banner of instruction videos, keeps the two
 * selections in step, and saves a newly taken or picked photo or video as a local DataBean record.
 * initData sets up the banner and the list and then asks the presenter for video data. showVideo
 * fills both views. Pages and list items are linked only by a shared id, and lastIndex records
 * which list item is checked. Every save path copies the media into the record's file path, stores
 * the record in DataCommon, posts "event_to_home" after 200 ms and finishes the activity.
 */
package com.jalmetor.lzn.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.ImageResourceAdapter;
import com.jalmetor.lzn.adapter.PhotoTypeAdapter;
import com.jalmetor.lzn.adapter.VideoViewHolder;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.InstructVideoVosBean;
import com.jalmetor.lzn.bean.PhotoVideoBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.DateCommon;
import com.jalmetor.lzn.common.FileCommon;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.present.TakePhotoPresent;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.FileUtils;
import com.jalmetor.lzn.view.ChoosePhotoDialog;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoActivity extends BaseActivity<TakePhotoPresent> {
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.banner_view)
    BannerViewPager<InstructVideoVosBean, VideoViewHolder> banner_view;

    @BindView(R.id.rv_list_hor)
    XRecyclerView rv_list_hor;
    /**
     * The adapter's data source is the same list given to setData in showVideo, so its indexes are
     * list positions.
     */
    private PhotoTypeAdapter mAdapter;
    /**
     * Position of the currently checked list item. It starts at 0 to match showVideo, which checks
     * element 0.
     */
    private int lastIndex = 0;
    /**
     * Flattened banner pages, each tagged with the id of the photo type that owns it, so several
     * consecutive pages can share one id.
     */
    private List<InstructVideoVosBean> instructVideoVos;

    @Override
    public int getLayoutId() {
        return R.layout.layout_take_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Looping is turned off, so a banner position maps directly to an index in
        // instructVideoVos, the list passed to refreshData.
        banner_view.setIndicatorSliderGap(BannerUtils.dp2px(5))
                .setScrollDuration(800)
                .setCanLoop(false)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorVisibility(View.GONE)
                .setIndicatorGravity(0)
                .setPageStyle(8)
                .setRevealWidth(0, getResources().getDimensionPixelOffset(R.dimen.dp_30))
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        InstructVideoVosBean instructVideoVosBean = instructVideoVos.get(position);
                        tv_name.setText(instructVideoVosBean.getIntroduction());
                        List<PhotoVideoBean> dataSource = mAdapter.getDataSource();
                        // Paging between videos of the type that is already checked changes
                        // nothing in the list. This also stops the second update when a list click
                        // moves the banner, because lastIndex was already set before
                        // setCurrentItem.
                        if (instructVideoVosBean.getId() == dataSource.get(lastIndex).getId())
                            return;
                        // Linear search for the first list item with the page's id. If none
                        // matches, the checked item stays where it was.
                        for (int j = 0; j < dataSource.size(); j++) {
                            if (instructVideoVosBean.getId() == dataSource.get(j).getId()) {
                                mAdapter.getDataSource().get(lastIndex).setCheck(false);
                                mAdapter.getDataSource().get(j).setCheck(true);
                                mAdapter.notifyItemChanged(lastIndex);
                                mAdapter.notifyItemChanged(j);
                                lastIndex = j;
                                smoothMoveToPosition(j);
                                break;
                            }
                        }
                    }
                }).setOnPageClickListener(position -> {
            // A page whose url is null or empty opens nothing when tapped.
            if (!TextUtils.isEmpty(banner_view.getData().get(position).getUrl())) {
                SingleVideoActivity.launch(context, banner_view.getData().get(position).getUrl(), "");
            }
        })
                .setAdapter(new ImageResourceAdapter()).create();


        // initAdapter must run before getVideo, so that mAdapter and instructVideoVos exist when
        // results and page callbacks arrive.
        initAdapter();
        getP().getVideo();
    }

    @Override
    public TakePhotoPresent newP() {
        return new TakePhotoPresent();
    }

    /**
     * 设置列表适配器
     */
    private void initAdapter() {
        instructVideoVos = new ArrayList<>();
        mAdapter = new PhotoTypeAdapter(context);
        rv_list_hor.setItemAnimator(new DefaultItemAnimator());
        rv_list_hor.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_list_hor.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<PhotoVideoBean, PhotoTypeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PhotoVideoBean model, int tag, PhotoTypeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Tapping the item that is already checked does nothing.
                if (lastIndex == position)
                    return;
                mAdapter.getDataSource().get(lastIndex).setCheck(false);
                mAdapter.getDataSource().get(position).setCheck(true);
                mAdapter.notifyItemChanged(lastIndex);
                mAdapter.notifyItemChanged(position);
                lastIndex = position;

                // Moves the banner to the first page that carries the tapped type's id, which then
                // fires onPageSelected.
                for (int i = 0; i < instructVideoVos.size(); i++) {
                    if (model.getId() == instructVideoVos.get(i).getId()) {
                        banner_view.setCurrentItem(i);
                        break;
                    }
                }

                smoothMoveToPosition(position);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.layout_take_photo})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_take_photo:
                new ChoosePhotoDialog(context, false) {
                    @Override
                    public void btnPickByTake() {
                        // Request code 10 is the one onActivityResult checks for.
                        PhotoActivity.launch(TakePhotoActivity.this.context, 10, false);
                    }

                    @Override
                    public void btnPickBySelect() {
                        importVideo();
                    }

                }.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: requestCode: " + requestCode + "    resultCode :" + resultCode + (data == null ? "" : data.getStringExtra("path")));
        // Only a successful result for request 10 is handled. A path that FileUtils reports as
        // neither image nor video is ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            if (FileUtils.isImage(path)) {
                savepng(path);
            } else if (FileUtils.isVideo(path)) {
                savemp4(path);
            }
        }
    }

    /**
     * 图片
     *
     * @param path
     */
    private void savepng(String path) {

        // localId is a timestamp and is also the file name and the key under which DataCommon
        // stores the record.
        DataBean databean = new DataBean();

        databean.localId = DateCommon.getCurrentTimestamp();
        databean.createTime = DateCommon.nowTime();
        databean.operateTime = DateCommon.nowTime();
        databean.filename = databean.localId;
        databean.fileType = DataBean.FileType.fileTypePic;
        databean.where = DataBean.DataWhere.DataWhereOnlyLocal;

        // getFilePath is only called once the fields above are set, and the copied file is what
        // the record refers to.
        FileCommon.copyFile(path, databean.getFilePath());

        DataCommon.getInstance(context).put(databean.localId, databean);

        // Notifies the home screen after a 200 ms delay and then closes this screen.
        LiveEventBus.get("event_to_home").postDelay(true, 200);

        finish();
    }

    /**
     * mp4
     *
     * @param path
     */
    private void savemp4(String path) {

        DataBean databean = new DataBean();

        databean.localId = DateCommon.getCurrentTimestamp();
        databean.createTime = DateCommon.nowTime();
        databean.operateTime = DateCommon.nowTime();
        databean.filename = databean.localId;
        databean.fileType = DataBean.FileType.fileTypeVideo;
        databean.where = DataBean.DataWhere.DataWhereOnlyLocal;

        MediaMetadataRetriever rev = new MediaMetadataRetriever();

        // The copy comes first, because both the metadata read and the thumbnail load below use
        // the copied file.
        FileCommon.copyFile(path, databean.getFilePath());

        rev.setDataSource(databean.getFilePath());
        // The metadata duration is in milliseconds, so dividing by 1000 gives seconds, for example
        // "12500" becomes 12.5.
        databean.duration = Double.parseDouble(rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

        // Glide decodes a bitmap frame from the copied video. Storing the record, posting the
        // event and finishing all wait for this callback.
        Glide.with(this)
                .asBitmap()
                .load(databean.getFilePath())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        try {
                            String filename = databean.pngPath();
                            File captureFile = new File(filename);
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(captureFile));
                            // The thumbnail is written as JPEG at quality 50 to the record's
                            // pngPath.
                            resource.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                            bos.flush();
                            bos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally, so the record is stored even if writing the
                            // thumbnail throws.
                            DataCommon.getInstance(context).put(databean.localId, databean);
                        }

                        LiveEventBus.get("event_to_home").postDelay(true, 200);

                        finish();
                    }
                });
    }


    void importVideo() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .selectionMode(1)
                .imageEngine(GlideManager.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {

                        // Only the first selected item is used. A mime type containing "image" is
                        // saved as a picture, and any other type is saved as a video.
                        LocalMedia media = list.get(0);

                        if (media.getMimeType().contains("image")) {

                            String path = media.getRealPath();

                            savepng(path);

                        } else {

                            String path = media.getRealPath();

                            savemp4(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * For the input list A (2 videos) and B (no videos), this builds the pages [A1, A2,
     * B-placeholder] and the list items [A, B]. Pages are appended to instructVideoVos. A null or
     * empty input returns without touching the views.
     */
    public void showVideo(List<PhotoVideoBean> photoVideoBeanList) {
        if (CollectionUtils.isEmpty(photoVideoBeanList))
            return;
        for (int i = 0; i < photoVideoBeanList.size(); i++) {
            PhotoVideoBean photoVideoBean = photoVideoBeanList.get(i);
            if (CollectionUtils.isEmpty(photoVideoBean.getInstructVideoVos())) {
                InstructVideoVosBean instructVideoVosBean = new InstructVideoVosBean();
                instructVideoVosBean.setId(photoVideoBean.getId());
                instructVideoVos.add(instructVideoVosBean);
                continue;
            }
            for (int j = 0; j < photoVideoBean.getInstructVideoVos().size(); j++) {
                InstructVideoVosBean instructVideoVosBean = photoVideoBean.getInstructVideoVos().get(j);
                // Overwrites the video's id with its parent type's id, which is what links banner
                // pages to list items.
                instructVideoVosBean.setId(photoVideoBean.getId());
                instructVideoVos.add(instructVideoVosBean);
            }

        }
        banner_view.refreshData(instructVideoVos);
        // Checks the first item to match lastIndex's starting value of 0.
        photoVideoBeanList.get(0).setCheck(true);
        mAdapter.setData(photoVideoBeanList);
    }

    /**
     * 根据条目移动位置
     *
     * @param n
     */
    private void smoothMoveToPosition(int n) {
        // Finds the range of adapter positions currently shown from the first and last attached
        // children.
        int firstPosition = rv_list_hor.getChildLayoutPosition(rv_list_hor.getChildAt(0));
        int lastPosition = rv_list_hor.getChildLayoutPosition(rv_list_hor.getChildAt(rv_list_hor.getChildCount() - 1));

        // Items outside the shown range are brought into view with smoothScrollToPosition. A shown
        // item is scrolled so that its left edge sits the dp_20 dimension from the list's start.
        // For example, a left of 300 px with dp_20 = 60 px scrolls by 240 px.
        if (n < firstPosition) {
            rv_list_hor.smoothScrollToPosition(n);
        } else if (n <= lastPosition) {
            int childIndex = n - firstPosition;
            if (childIndex >= 0 && childIndex < rv_list_hor.getChildCount()) {
                int top = rv_list_hor.getChildAt(childIndex).getLeft();
                rv_list_hor.smoothScrollBy(top - context.getResources().getDimensionPixelOffset(R.dimen.dp_20), 0);
            }
        } else {
            rv_list_hor.smoothScrollToPosition(n);
        }
    }

    /**
     * Starts TakePhotoActivity through Router with no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity).to(TakePhotoActivity.class).launch();
    }

}
