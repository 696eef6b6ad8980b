/*
 * Shows locally stored photos and videos in a two-column grid under date headers, and keeps each
 * item's cloud-presence state in step with the server's backup list. refresh reads the local
 * store. Until the shared sync state in Config is SyncSuccess, it asks LocalPresent for the cloud
 * list, and the reply comes back through showCloudBak; after that it renders straight from local
 * data. Item actions from the adapter (download, upload, rename, delete, open) go to DownService,
 * dialogs or the presenter. The presenter's public callbacks here save the result through
 * DataCommon and then refresh again. The field list holds the flattened header-and-item rows that
 * the adapter shows.
 */
package com.jalmetor.lzn.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qiniu.android.utils.StringUtils;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachVideoAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.SyncState;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.dhj.dto.MultiPhotoAndTitle2;
import com.jalmetor.lzn.index.ScreenModel;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.LocalPresent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalFragment extends BaseFragment<LocalPresent> {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新控件
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;

    private CoachVideoAdapter adapter;
    /**
     * Flattened rows for the adapter: a title DataBean for each date group, followed by that
     * group's items. parseData rebuilds it on every render.
     */
    private ArrayList<DataBean> list = new ArrayList<>();

    @Override
    public LocalPresent newP() {
        return new LocalPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus.get("event_refresh_video", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean s) {
                        if (s) {
                            refresh();
                        }
                    }
                });
        // Login events refresh the list whatever their value; a false value also clears the rows
        // through the next observer.
        LiveEventBus.get("event_param_login", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean s) {
                        refresh();
                    }
                });
        LiveEventBus.get("event_param_login", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean s) {
                        if (!s) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        // initAdapter must run before refresh, because refresh and parseData use the adapter.
        initAdapter();
        initRefresh();
        refresh();
    }

    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Header rows span both columns and other rows take one, so a header followed by
                // three items fills one full row, one row of two and one half-filled row.
                return adapter.isHeader(i) ? 2 : 1;
            }
        });
        adapter = new CoachVideoAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the list calls setCancel; returning false lets the RecyclerView
                // still handle the touch for scrolling and clicks.
                adapter.setCancel();
                return false;
            }
        });
        adapter.setItemChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onShareClick(View view, int position, DataBean data) {
                ShareActivity.launch(context, data);
            }

            @Override
            public void onChoiceClick(View view, int position, DataBean data) {
                ChoiceStudentActivity.launch(context, data);
            }

            @Override
            public void onDownClick(View view, int position, DataBean data) {
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                // Only completion is acted on: on success the progress dialog closes and the list
                // is re-read from the local store, and progress updates are ignored.
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject response) {
                        ProgressManager.getInstance().dismiss();
                        refresh();
                    }

                    @Override
                    public void showProgress(int progress) {

                    }

                    @Override
                    public void failBlock(String error) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }
                });
            }

            @Override
            public void onUploadClick(View view, int position, DataBean data) {
                // Both branches request an upload token for the item's file; the flag passed to
                // getToken is true only for pictures.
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
                RenameDialog dialog = new RenameDialog(context, (dialog1, item, param) -> {
                    dialog1.dismiss();
                    String name = (String) param;
                    // An empty name leaves the item unchanged and skips the refresh.
                    if (TextUtils.isEmpty(name)) return;
                    rename(name, (DataBean) item);
                    refresh();
                });
                dialog.data = data;
                dialog.show();
            }

            @Override
            public void onDeleteClick(View view, int position, DataBean data) {
                DeleteDialog dialog = new DeleteDialog(context, (dialog1, item, param) -> {
                    dialog1.dismiss();
                    // The dialog's param is read as a Boolean and decides whether deletion goes
                    // through the presenter or only the local store; see delete.
                    boolean isOnline = (Boolean) param;
                    delete(isOnline, (DataBean) item);
                    refresh();
                });
                dialog.data = data;
                dialog.show();
            }

            @Override
            public void onItemClick(View view, int position, DataBean data) {
                // Items held only in the cloud cannot be opened until downloaded. Other items also
                // need their file to exist, and each one is stored in DataManager.dataModel1
                // before the player launches.
                if (data.where == DataBean.DataWhere.DataWhereOnlyCloud) {
                    ToastUtils.show(context, getString(R.string.please_download));
                } else {
                    if (data.isExist()) {
                        DataManager.getInstance().dataModel1 = data;
                        VideoActivity.launch(context, data);
                    } else {
                        ToastUtils.show(context, getString(R.string.video_is_not_exist));
                    }
                }
            }
        });
        // This scroll listener exists only from API 23, so on older devices the more-menu flags
        // are not reset on scroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            rv_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // Clears showMoreMenu on every row in the shared list, headers included, each
                    // time the list scrolls.
                    for (DataBean data : list) {
                        data.showMoreMenu = false;
                    }
                }
            });
    }

    private void initRefresh() {
        // The loading state stays until refresh or showCloudBak switches the layout to content or
        // empty.
        ll_layout.showLoading();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Retry only switches the loading layout back to content; it does not reload data.
        ll_layout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_layout.showContent();
            }
        });

    }

    /**
     * Builds the cloud request map: size is fixed at 1000, and fileIds holds the comma-joined
     * non-empty dataIds of local items. For example, locals with ids "7" and "9" plus one without
     * an id give fileIds "7,9"; fileIds is left out when no local item has an id. The local
     * variable list shadows the field and holds only these ids.
     */
    private void refresh() {
        ArrayList<DataBean> locals = DataCommon.getInstance(context).getLocalVideo();
        Map<String, String> map = new HashMap<>();


        map.put("size", String.valueOf(1000));
        //处理数据
        List<String> list = new ArrayList<>();
        for (int i = 0; i < locals.size(); i++) {
            DataBean dataModel = locals.get(i);
            if (dataModel != null && dataModel.dataId != null && dataModel.dataId.length() > 0) {
                list.add(dataModel.dataId);
            }
        }
        if (CollectionUtils.isNotEmpty(list))
            map.put("fileIds", StringUtils.join(list.toArray(new String[list.size()]), ","));
        // Until a sync succeeds, the cloud list is fetched and the result arrives in showCloudBak;
        // after that, local data is rendered directly with no network call.
        if (Config.getInstance().getSyncState() != SyncState.SyncSuccess) {
            ProgressManager.getInstance().doLoading(context, getString(R.string.video_sync));
            getP().getCloudBak(map, locals);
        } else {
            ProgressManager.getInstance().dismiss();
            refreshLayout.finishRefresh();
            parseData(locals);
            adapter.setData(this.list);
            // Header rows exist only for groups with items, so the count falls below one only when
            // the filter leaves no items at all.
            if (adapter.getItemCount() < 1) {
                ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
                ll_layout.showEmpty();
            } else {
                ll_layout.showContent();
            }
        }
    }

    /**
     * 请求成功，显示云备份
     *
     * @param data
     */
    public void showCloudBak(PageBean<DCloud> data, ArrayList<DataBean> locals) {
        refreshLayout.finishRefresh();
        //合同云端和本地
        for (int j = 0; j < locals.size(); j++) {
            // Each local item is checked against every cloud record by dataId. A match marks it
            // DataWhereAnyWhere and copies the record's filename and student fields; with no match
            // it becomes DataWhereOnlyLocal. Either way the item is saved back to the local store.
            boolean findIt = false;
            DataBean local = locals.get(j);
            // A null or empty reply leaves findIt false, so every local item is marked
            // DataWhereOnlyLocal.
            if (data != null && CollectionUtils.isNotEmpty(data.records)) {
                for (int i = 0; i < data.records.size(); i++) {
                    DataBean cloud = DataBean.build(data.records.get(i), context);
                    if (cloud.dataId.equals(local.dataId)) {
                        findIt = true;
                        //更新
                        local.where = DataBean.DataWhere.DataWhereAnyWhere;
                        local.filename = cloud.filename;
                        local.studentName = cloud.studentName;
                        local.studentId = cloud.studentId;
                        DataCommon.getInstance(context).updateData(local);
                    }

                }
            }
            if (findIt == false) {
                local.where = DataBean.DataWhere.DataWhereOnlyLocal;
                DataCommon.getInstance(context).updateData(local);
            }

        }

        // parseData also hands the rebuilt rows to the adapter, so the item count checked below is
        // current.
        parseData(locals);
        if (adapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
        ProgressManager.getInstance().dismiss();
        // Marks the sync as done in the shared Config, so later refresh calls render from local
        // data without another cloud request.
        Config.getInstance().setSyncState(SyncState.SyncSuccess);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_video_center;
    }

    /**
     * Filters the given items by the current screen type, time and mark from DataManager, then
     * groups them by the date string from DateUtils.getVideoTime and flattens the groups into
     * list. For example, items A and B on one date and C on another give the rows: header, A, B,
     * header, C.
     */
    private void parseData(List<DataBean> cloudList) {
        list.clear();
        ScreenModel screen = DataManager.getInstance().screen;
        ArrayList<DataBean> pVideos = DataCommon.getDataArray(cloudList, screen.type, screen.time, screen.mark);
        List<MultiPhotoAndTitle2> dataList = new ArrayList<>();
        for (DataBean data : pVideos) {
            buildTitleList(data, dataList);
        }
        for (MultiPhotoAndTitle2 itemEntity : dataList) {
            DataBean d = new DataBean();
            d.title = true;
            d.filename = itemEntity.getTitle();
            list.add(d);
            for (DataBean c : itemEntity.getPhotos()) {
                Log.e("TAG", "cloud.fileType: " + c.fileType);
                list.add(c);
            }
        }
        adapter.setData(list);
    }

    /**
     * 分组
     */
    private void buildTitleList(DataBean cloud, List<MultiPhotoAndTitle2> dataList) {
        // Groups keep first-seen order. Each item joins the first group whose title equals its
        // date string, and a new group is appended when none matches.
        if (dataList == null) return;
        boolean isFind = false;
        String d = DateUtils.getVideoTime(cloud.createTime);
        for (MultiPhotoAndTitle2 itemEntity : dataList) {
            if (itemEntity.getTitle().equals(d)) {
                isFind = true;
                itemEntity.getPhotos().add(cloud);
                break;
            }
        }
        if (isFind == false) {
            MultiPhotoAndTitle2 title = new MultiPhotoAndTitle2();
            title.setTitle(d);
            title.getPhotos().add(cloud);
            dataList.add(title);
        }
    }

    //重命名
    private void rename(String name, DataBean data) {
        // Items held in the cloud are renamed through the presenter, with the flag true only for
        // cloud-only items; local-only items are renamed in the local store alone.
        switch (data.where) {
            case DataWhereOnlyCloud:
                getP().uploadVideo(data, name, true);
                break;
            case DataWhereAnyWhere:
                getP().uploadVideo(data, name, false);
                break;
            case DataWhereOnlyLocal:
                data.filename = name;
                DataCommon.getInstance(context).updateData(data);
                break;
        }
    }

    //删除
    private void delete(boolean isOnline, DataBean data) {
        // Online deletion goes through the presenter, and deleteSuccess later removes the local
        // record; otherwise only the local record with this localId is removed.
        if (isOnline) {
            getP().deleteVideo(data);
        } else {
            DataCommon.getInstance(context).remove(data.localId);
        }
    }

    public void deleteSuccess(DataBean dataModel) {
        DataCommon.getInstance(context).remove(dataModel.localId);
    }

    public void renameSuccess(DataBean dataModel) {
        DataCommon.getInstance(context).updateData(dataModel);
    }

    /**
     * This no-argument overload only re-renders; the overload above saves the renamed item.
     */
    public void renameSuccess() {
        refresh();
    }

    /**
     * s is the uploaded file's url. fileType 1 marks an image record here and 2 marks a video in
     * uploadVideoSuccess; the other fields come from the item.
     */
    public void uploadImageSuccess(String s, DataBean dataModel) {
        Log.e("TAG", "uploadImageSuccess  url: " + s + "  dataModel: " + JSON.toJSONString(dataModel));
        Map<String, String> map = new HashMap<>();
        map.put("createTime", String.valueOf(dataModel.createTime));
        map.put("fileType", String.valueOf(1));
        map.put("filename", String.valueOf(dataModel.filename));
        map.put("isMark", String.valueOf(dataModel.isMark));
        map.put("operateTime", String.valueOf(dataModel.operateTime));
        map.put("url", s);
        getP().uploadImage(map, dataModel);
    }

    public void uploadVideoSuccess(String s, DataBean dataModel) {
        Log.e("TAG", "uploadVideoSuccess  url: " + s + "  dataModel: " + JSON.toJSONString(dataModel));
        Map<String, String> map = new HashMap<>();
        map.put("createTime", String.valueOf(dataModel.createTime));
        map.put("fileType", String.valueOf(2));
        map.put("filename", String.valueOf(dataModel.filename));
        map.put("isMark", String.valueOf(dataModel.isMark));
        map.put("operateTime", String.valueOf(dataModel.operateTime));
        map.put("url", s);
        getP().uploadVideo(map, dataModel);
    }

    public void uploadSuccess(ImageVideoBean data, DataBean dataModel) {
        // Stores the server id as dataId and marks the item as present in both places, so its id
        // goes into fileIds on the next refresh.
        dataModel.dataId = data.getId() + "";
        dataModel.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(dataModel);
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.upload_success));
        refresh();
    }

    public void uploadFail(String msg) {
        ToastUtils.show(context, msg);
    }
}
