/*
 * Shows cloud-backed search results grouped by creation day. A non-empty key received on
 * "event_search_video_cloud" triggers search(), which records the key and asks the presenter for
 * cloud backups whose filename matches. showCloudBak sorts the returned records newest first and
 * groups them by day. It then flattens the groups into title rows, each followed by its items, for
 * CoachVideoAdapter, whose header rows span both grid columns. Item actions (share, choose
 * student, download, upload, rename, delete, open) go through dialogs or the presenter. The public
 * result methods update the local DataCommon store and call search() again to refresh the list.
 */
package com.jalmetor.lzn.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachVideoAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.dhj.dto.MultiPhotoAndTitle;
import com.jalmetor.lzn.dhj.util.SearchHistorySPUtil;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.SearchCloudPresent;
import com.jalmetor.lzn.service.DownService;
import com.jalmetor.lzn.ui.student.ChoiceStudentActivity;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.DateUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.DeleteDialog;
import com.jalmetor.lzn.view.RenameDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCloudFragment extends BaseFragment<SearchCloudPresent> {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private CoachVideoAdapter mAdapter;

    /**
     * Holds the last key received; search() always uses this field, so refresh, download and
     * delete reruns repeat the latest query.
     */
    public String searchKey = "";

    @Override
    public SearchCloudPresent newP() {
        return new SearchCloudPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search_cloud;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        initRefresh();
        // The observer is bound to this fragment's lifecycle, so keys arrive only while it is
        // active.
        LiveEventBus.get("event_search_video_cloud", String.class).observe(this, s -> {
            searchKey = s;
            // An empty key sends no request: the no-key placeholder is shown only when nothing is
            // listed, otherwise the current results stay.
            if (TextUtils.isEmpty(s)) {
                if (mAdapter.getItemCount() < 1) {
                    ll_layout.setEmptyImage(R.mipmap.ic_no_key);
                    ll_layout.showEmpty();
                } else {
                    ll_layout.showContent();
                }
            } else {
                search();
            }
        });

    }

    public void search() {
        // The key is stored in history before the request, even when the request later fails.
        SearchHistorySPUtil.getInstance(getActivity()).addSearchStudent(searchKey);
        Map<String, String> params = new HashMap<>();
        params.put("filename", String.valueOf(searchKey));
        getP().getCloudBak(params);
    }

    private void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // With two spans, a list of header, item, item, item lays out as header alone, then two
        // items, then one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.isHeader(position) ? 2 : 1; //标题行占满整行，其余各占1格
            }
        });
        mAdapter = new CoachVideoAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        mAdapter.setItemChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onShareClick(View view, int position, DataBean data) {
                ShareActivity.launch(context, data);
            }

            @Override
            public void onChoiceClick(View view, int position, DataBean data) {
                ChoiceStudentActivity.launch(context, data);
            }

            // Shows a blocking loader; success dismisses it and reruns search() so the item's new
            // location is shown, failure only toasts, and progress updates are ignored.
            @Override
            public void onDownClick(View view, int position, DataBean data) {
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject object) {
                        ProgressManager.getInstance().dismiss();
                        search();
                    }

                    @Override
                    public void failBlock(String message) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }

                    @Override
                    public void showProgress(int progress) {
                    }
                });
            }

            @Override
            public void onUploadClick(View view, int position, DataBean data) {
                // Both branches differ only in the last flag, which is true for pictures.
                if (data.fileType == DataBean.FileType.fileTypePic) {
                    File file = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(file, data, true);
                } else {
                    File file = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(file, data, false);
                }
            }

            @Override
            public void onRenameClick(View view, int position, DataBean data) {
                // The dialog returns the dismissed dialog, the DataBean it was given and the
                // entered name; an empty name closes it with no change.
                RenameDialog renameDialog = new RenameDialog(context, (d, o, s) -> {
                    d.dismiss();
                    String result = (String) s;
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    rename(result, (DataBean) o);
                });
                renameDialog.data = data;
                renameDialog.show();
            }

            @Override
            public void onDeleteClick(View view, int position, DataBean data) {
                // The dialog's Boolean chooses between deleting the cloud copy and deleting the
                // local record.
                DeleteDialog deleteDialog = new DeleteDialog(context, (d, o, s) -> {
                    d.dismiss();
                    Boolean ss = (Boolean) s;
                    delete(ss, (DataBean) o);
                });
                deleteDialog.data = data;
                deleteDialog.show();
            }

            @Override
            public void onItemClick(View view, int position, DataBean data) {
                // Cloud-only items must be downloaded first. A local item whose file is gone only
                // toasts; otherwise it is handed to DataManager before VideoActivity is launched.
                if (data.where == DataBean.DataWhere.DataWhereOnlyCloud) {
                    ToastUtils.show(context, getString(R.string.please_download));
                    return;
                }
                if (!data.isExist()) {
                    ToastUtils.show(context, getString(R.string.video_is_not_exist));
                } else {
                    DataManager.getInstance().dataModel1 = data;
                    VideoActivity.launch(context, data);
                }
            }
        });
    }

    private void initRefresh() {
        // The loading state stays until showCloudBak, showError or an empty key replaces it.
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more does nothing; only pull-to-refresh reruns search().
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                search();
            }
        });

        // Retry only reveals the content view; it sends no new request.
        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    /**
     * A null response or empty records leaves list empty, which clears the adapter and shows the
     * no-key placeholder.
     */
    public void showCloudBak(PageBean<DCloud> dCloud) {
        List<DataBean> list = new ArrayList<>();
        // Both indicators are finished first so they stop whether or not records came back.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (dCloud != null && CollectionUtils.isNotEmpty(dCloud.records)) {

            //将数据分类, 标题和图片的对应
            List<DCloud> clouds = dCloud.records;
            List<MultiPhotoAndTitle> photoAndTitles = new ArrayList<>(); //由MultiPhotoAndTitle装入的新的集合

            //按创建时间倒序
            Collections.sort(clouds, (e1, e2) -> {
                String createTimeStr1 = e1.getCreateTime();
                String createTimeStr2 = e2.getCreateTime();
                return (createTimeStr1.compareTo(createTimeStr2) * -1);
            });

            // Because records are already sorted, groups appear newest day first. For example,
            // records r1 and r2 on day A followed by r3 on day B give groups [A: r1, r2] and [B:
            // r3].
            for (DCloud cloud : dCloud.records) {
                buildTitleList(cloud, photoAndTitles);
            }
            // Continuing that example, the flat list becomes title A, r1, r2, title B, r3, where
            // each title is a DataBean with title set and the day label as filename.
            for (int i = 0; i < photoAndTitles.size(); i++) {
                MultiPhotoAndTitle mu = photoAndTitles.get(i);
                DataBean titleData = new DataBean();
                titleData.title = true;
                titleData.filename = mu.getTitle();
                list.add(titleData);

                for (int j = 0; j < mu.getPhotos().size(); j++) {
                    DCloud dd = mu.getPhotos().get(j);
                    list.add(DataBean.build(dd, context));
                }
            }

        }
        // Setting an empty list here replaces any earlier results.
        mAdapter.setData(list);
        if (mAdapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_no_key);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    /**
     * Adds the record to the group whose title equals its day label, or opens a new group at the
     * end. The scan is linear, and a null list is ignored.
     */
    private void buildTitleList(DCloud photo, List<MultiPhotoAndTitle> photos) {   //图片和标题对应的集合
        if (photos == null) {
            return;
        }
        boolean needAdd = true;
        for (MultiPhotoAndTitle photoAndTitle : photos) {
            if (photoAndTitle.getTitle().equals(DateUtils.getYearMonthDay(photo.getCreateTime()))) {
                needAdd = false;
                photoAndTitle.getPhotos().add(photo);
                break;
            }
        }
        if (needAdd) {
            MultiPhotoAndTitle multiPP = new MultiPhotoAndTitle();
            multiPP.setTitle(DateUtils.getYearMonthDay(photo.getCreateTime()));
            multiPP.getPhotos().add(photo);
            photos.add(multiPP);
        }
    }

    /**
     * Items that exist in the cloud are renamed through the presenter, with the flag marking
     * cloud-only. Local-only items are renamed and saved at once without a refresh. Any other
     * where value is ignored.
     */
    private void rename(String s, DataBean data) {
        switch (data.where) {
            case DataWhereAnyWhere:
                getP().uploadVideo(data, s, false);
                break;
            case DataWhereOnlyCloud:
                getP().uploadVideo(data, s, true);
                break;
            case DataWhereOnlyLocal:
                data.filename = s;
                DataCommon.getInstance(context).updateData(data);
                break;
        }
    }

    /**
     * A local delete removes the record by localId and refreshes at once; a cloud delete waits for
     * deleteSuccess.
     */
    private void delete(boolean isCloudFile, DataBean data) {
        if (isCloudFile) {
            getP().deleteVideo(data);
        } else {//删除本地
            DataCommon.getInstance(context).remove(data.localId);
            search();
        }
    }

    /**
     * After a cloud delete, the local record with the same localId is removed as well, then the
     * list is refreshed.
     */
    public void deleteSuccess(DataBean data) {
        DataCommon.getInstance(context).remove(data.localId);
        search();
    }

    /**
     * Saves the renamed data locally without refreshing; the no-argument overload below is the one
     * that reruns search().
     */
    public void renameSuccess(DataBean data) {
        DataCommon.getInstance(context).updateData(data);
    }

    public void renameSuccess() {
        search();
    }

    /**
     * Sends the uploaded picture's metadata with fileType "1"; String.valueOf turns any null field
     * into the text "null".
     */
    public void uploadImageSuccess(String imageUrl, DataBean data) {
        Map<String, String> params = new HashMap<>();
        params.put("createTime", String.valueOf(data.createTime));
        params.put("fileType", String.valueOf(1));
        params.put("filename", String.valueOf(data.filename));
        params.put("isMark", String.valueOf(data.isMark));
        params.put("operateTime", String.valueOf(data.operateTime));
        params.put("url", imageUrl);
        getP().uploadImage(params, data);
    }

    /**
     * Same as the picture case, but with fileType "2" and sent through uploadVideo.
     */
    public void uploadVideoSuccess(String videoUrl, DataBean data) {
        Map<String, String> params = new HashMap<>();
        params.put("createTime", String.valueOf(data.createTime));
        params.put("fileType", String.valueOf(2));
        params.put("filename", String.valueOf(data.filename));
        params.put("isMark", String.valueOf(data.isMark));
        params.put("operateTime", String.valueOf(data.operateTime));
        params.put("url", videoUrl);
        getP().uploadVideo(params, data);
    }

    /**
     * Copies the server id into dataId, marks the item as both local and cloud, saves it, and then
     * refreshes the list.
     */
    public void uploadSuccess(ImageVideoBean bean, DataBean data) {
        data.dataId = "" + bean.getId();
        data.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(data);
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.upload_success));
        search();
    }

    /**
     * Only closes the loader and shows the message; the list is left unchanged.
     */
    public void uploadFail(String msg) {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, msg);
    }

    /**
     * Stops both indicators and uses the no-content image, which is distinct from the no-key image
     * shown for an empty result.
     */
    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
        ll_layout.showEmpty();
    }
}
