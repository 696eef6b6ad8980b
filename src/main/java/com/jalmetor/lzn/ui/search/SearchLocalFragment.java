/*
 * Shows locally stored videos and pictures that match a keyword in a two-column grid, and handles
 * the actions on each item. A keyword arrives on the "event_search_video_local" bus channel and is
 * kept in searchKey. search() records it in the search history, asks DataCommon for matches, hands
 * them to the adapter and switches the loading layout between empty and content. Item actions open
 * the share, student choice or playback screens, or start download, upload, rename and delete
 * work, much of it through the presenter. Download, delete and upload results end by calling
 * search() again, so the grid shows the store's current state.
 */
package com.jalmetor.lzn.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachVideoAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.dhj.util.SearchHistorySPUtil;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.SearchLocalPresent;
import com.jalmetor.lzn.service.DownService;
import com.jalmetor.lzn.ui.student.ChoiceStudentActivity;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.DataManager;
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
import java.util.HashMap;
import java.util.Map;

public class SearchLocalFragment extends BaseFragment<SearchLocalPresent> {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    private CoachVideoAdapter mAdapter;
    /**
     * Last keyword received from the bus. search() always reads this field, so refresh, download,
     * delete and upload all reuse the current keyword.
     */
    public String searchKey = "";

    @Override
    public SearchLocalPresent newP() {
        return new SearchLocalPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter must exist before the observer is registered, because the bus callback reads
        // mAdapter.
        initAdapter();
        initRefresh();
        LiveEventBus.get("event_search_video_local", String.class).observe(this, str -> {
            searchKey = str;
            // An empty keyword does not query the store. The current list stays as it is, and only
            // the empty or content view is chosen from its size.
            if (TextUtils.isEmpty(searchKey)) {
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
    public void search(){
        // The keyword goes into the shared search history through the same addSearchStudent call
        // that the student search uses.
        SearchHistorySPUtil.getInstance(getActivity()).addSearchStudent(searchKey);
        // The store is queried synchronously here, so a caller such as onRefresh can finish its
        // own work as soon as this returns.
        ArrayList<DataBean> list = DataCommon.getInstance(context).search(searchKey);
        mAdapter.setData(list);
        if (mAdapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_no_key);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    private void initAdapter() {
        // Two columns. With the lookup below, a header returns the span count 2 and every other
        // item returns 1, so two ordinary items share one row.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // a header takes the whole row
                boolean isHeaderOrFoot = mAdapter.isHeader(position);
                return isHeaderOrFoot ? manager.getSpanCount() : 1;
            }
        });

        mAdapter = new CoachVideoAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(mAdapter);
        mAdapter.setItemChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onShareClick(View v, int position, DataBean data) {
                ShareActivity.launch(context, data);
            }

            @Override
            public void onChoiceClick(View v, int position, DataBean data) {
                ChoiceStudentActivity.launch(context, data);
            }

            @Override
            public void onDownClick(View v, int position, DataBean data) {
                // Both download callbacks close the loading dialog opened here. Progress updates
                // are ignored.
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject data) {
                        ProgressManager.getInstance().dismiss();
                        // Running the search again reloads the records from DataCommon, so the
                        // item shows its state after the download.
                        search();
                    }

                    @Override
                    public void failBlock(String data) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }

                    @Override
                    public void showProgress(int progress) {

                    }
                });
            }

            @Override
            public void onUploadClick(View v, int position, DataBean data) {
                // Both branches build the file from the local path and differ only in the flag
                // passed to getToken: true for pictures, false for every other file type. Of the
                // methods here, uploadSuccess and uploadFail are the ones that close this dialog.
                if (data.fileType == DataBean.FileType.fileTypePic) {
                    final File file = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(file, data, true);
                } else {
                    final File file = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(file, data, false);
                }
            }

            @Override
            public void onRenameClick(View v, int position, DataBean data) {
                RenameDialog renameDialog = new RenameDialog(context, (dialog, dataModel, name) -> {
                    // The dialog is closed first in every case. An empty name then leaves the item
                    // unchanged.
                    dialog.dismiss();
                    String s = (String) name;
                    if (TextUtils.isEmpty(s)) {
                        return;
                    } else {
                        rename(s, (DataBean) dataModel);
                    }
                });
                renameDialog.data = data;
                renameDialog.show();
            }

            @Override
            public void onDeleteClick(View v, int position, DataBean data) {
                DeleteDialog deleteDialog = new DeleteDialog(context, (dialog, dataModel, aBoolean) -> {
                    dialog.dismiss();
                    // The dialog's boolean decides the route: true deletes through the presenter,
                    // false removes only the local record.
                    delete((Boolean) aBoolean, (DataBean) dataModel);
                });
                deleteDialog.data = data;
                deleteDialog.show();
            }

            @Override
            public void onItemClick(View v, int position, DataBean data) {
                // Items that exist only in the cloud cannot play and ask for a download instead.
                // Other items also need their file on disk.
                if(data.where == DataBean.DataWhere.DataWhereOnlyCloud){
                    ToastUtils.show(context, getString(R.string.please_download));
                }else {
                    if (!data.isExist()) {
                        ToastUtils.show(context, getString(R.string.video_is_not_exist));
                        return;
                    }
                    // The item is stored in the DataManager singleton before the video screen is
                    // launched.
                    DataManager.getInstance().dataModel1 = data;
                    VideoActivity.launch(context, data);
                }
            }
        });
        // Sets the first view state from the adapter's count, with the same empty image that
        // search() uses.
        if (mAdapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_no_key);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // search() reads the store synchronously, so the refresh animation can be finished
                // straight after it.
                search();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        // Retry only shows the content view again. It does not run a new search.
        ll_layout.setRetryListener(v -> {
            ll_layout.showContent();
        });
    }

    private void rename(String filename, DataBean data) {
        // The record's location picks the rename path. Cloud-only records go to the presenter with
        // true and local-plus-cloud records with false. A local-only record just gets the new
        // filename saved in DataCommon.
        switch (data.where) {
            case DataWhereOnlyCloud://remote
                getP().uploadVideo(data, filename, true);
                break;
            case DataWhereAnyWhere://local and remote
                getP().uploadVideo(data, filename, false);
                break;
            case DataWhereOnlyLocal://local
                data.filename = filename;
                DataCommon.getInstance(context).updateData(data);
                break;
        }
    }

    private void delete(boolean isCloud, DataBean data) {
        if (isCloud) {
            getP().deleteVideo(data);
        } else {
            // Local removal is by localId and is followed by a new search, so the grid drops the
            // item.
            DataCommon.getInstance(context).remove(data.localId);
            search();
        }
    }

    /**
     * Removes the record by localId, as the local branch of delete does, and refreshes the grid.
     */
    public void deleteSuccess(DataBean data) {
        DataCommon.getInstance(context).remove(data.localId);
        search();
    }

    /**
     * This overload only stores the updated record. The no-argument renameSuccess below is the one
     * that refreshes the grid.
     */
    public void renameSuccess(DataBean dataModel) {
        DataCommon.getInstance(context).updateData(dataModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_search_local;
    }

    /**
     * Refreshes the grid with the current keyword without touching the store.
     */
    public void renameSuccess() {
        search();
    }

    /**
     * Collects the record's fields as strings for uploadImage, with fileType 1 and the given key
     * as url. uploadVideoSuccess builds the same map with fileType 2 and calls uploadVideo
     * instead.
     */
    public void uploadImageSuccess(String key, DataBean data) {
        Map<String, String> map = new HashMap<>();
        map.put("createTime", String.valueOf(data.createTime));
        map.put("fileType",  String.valueOf(1));
        map.put("filename", String.valueOf(data.filename));
        map.put("isMark", String.valueOf(data.isMark));
        map.put("operateTime", String.valueOf(data.operateTime));
        map.put("url", key);
        getP().uploadImage(map, data);
    }

    public void uploadVideoSuccess(String key, DataBean data) {
        Map<String, String> map = new HashMap<>();
        map.put("createTime", String.valueOf(data.createTime));
        map.put("fileType", String.valueOf(2));
        map.put("filename", String.valueOf(data.filename));
        map.put("isMark", String.valueOf(data.isMark));
        map.put("operateTime", String.valueOf(data.operateTime));
        map.put("url", key);
        getP().uploadVideo(map, data);
    }

    public void uploadSuccess(ImageVideoBean imageVideoBean, DataBean data) {
        // The server id becomes the record's dataId as a string, so id 42 gives "42". The record
        // is marked as stored both locally and in the cloud before it is saved.
        data.dataId = imageVideoBean.getId() + "";
        data.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(data);
        // Closes the dialog opened by onUploadClick, then refreshes the grid so the item shows its
        // new location.
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.upload_success));
        search();
    }

    public void uploadFail(String value) {
        // The given message is shown unchanged, and the upload dialog is closed.
        ToastUtils.show(context, value);
        ProgressManager.getInstance().dismiss();
    }
}
