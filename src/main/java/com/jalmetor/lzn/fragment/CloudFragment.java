/*
 * Shows the user's cloud and local media as a two-column grid, with a full-width header row for
 * each day. Pages come from the presenter. updateData builds the request from the shared screen
 * filter and the page field, and the presenter answers through showCloudBak or showError. Item
 * menus start downloads, uploads, renames and deletes; the presenter reports success back through
 * the public callbacks here. Nearly every success resets page to 1 and reloads. Bus events also
 * trigger a reload or clear the rows on logout.
 */
package com.jalmetor.lzn.fragment;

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
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.dhj.dto.MultiPhotoAndTitle;
import com.jalmetor.lzn.index.ScreenModel;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.CloudPresent;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudFragment extends BaseFragment<CloudPresent> {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    private CoachVideoAdapter adapter;

    /**
     * Rows accumulated across pages, mixing header beans (title true) and item beans in display
     * order.
     */
    private List<DataBean> list = new ArrayList<>();
    /**
     * 1-based page number sent as "current". Load-more raises it, and any full reload sets it back
     * to 1 first.
     */
    int page = 1;

    @Override
    public CloudPresent newP() {
        return new CloudPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_cloud;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When another screen posts true, the grid reloads from the first page.
        LiveEventBus.get("event_refresh_cloud", Boolean.class).observe(this, aBoolean -> {
            if (aBoolean) {
                page = 1;
                updateData();
            }
        });


        LiveEventBus.get("event_param_login", Boolean.class).observe(this, aBoolean -> {
            // A false login event drops all shown rows, so no data stays visible after logout.
            if (!aBoolean) {
                list.clear();
                adapter.notifyDataSetChanged();
            }

        });

        initAdapter();
        initRefresh();
        updateData();
    }

    /**
     * Puts the record into the group whose title equals its creation day, or appends a new group.
     * Because records arrive sorted newest first, groups are created in descending day order. This
     * parameter shadows the field list, and a null group list is ignored.
     */
    private void buildTitleList(DCloud cloud, List<MultiPhotoAndTitle> list) {
        if (list == null) {
            return;
        }
        boolean fine = false;
        for (MultiPhotoAndTitle temp : list) {
            if (temp.getTitle().equals(DateUtils.getYearMonthDay(cloud.getCreateTime()))) {
                fine = true;
                temp.getPhotos().add(cloud);
                break;
            }
        }
        if (!fine) {
            MultiPhotoAndTitle temp = new MultiPhotoAndTitle();
            temp.setTitle(DateUtils.getYearMonthDay(cloud.getCreateTime()));
            temp.getPhotos().add(cloud);
            list.add(temp);
        }
    }

    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows fill both columns and media rows take one, so each day starts on a
                // fresh line.
                return adapter.isHeader(position) ? 2 : 1;
            }
        });
        adapter = new CoachVideoAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
        rv_list.setOnTouchListener((v, event) -> {
            // Every touch on the list calls setCancel. Returning false leaves the event
            // unconsumed, so scrolling and clicks still work.
            adapter.setCancel();

            return false;
        });

        rv_list.setAdapter(adapter);
        adapter.setItemChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onShareClick(View v, int pos, DataBean data) {
                ShareActivity.launch(context, data);
            }

            @Override
            public void onChoiceClick(View v, int pos, DataBean data) {
                ChoiceStudentActivity.launch(context, data);
            }

            @Override
            public void onDownClick(View v, int pos, DataBean data) {
                // The loading dialog stays up until one of the callbacks below dismisses it. A
                // successful download reloads from page 1 so the item shows its new location.
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject json) {
                        ProgressManager.getInstance().dismiss();
                        page = 1;
                        updateData();
                    }

                    @Override
                    public void failBlock(String msg) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }

                    @Override
                    public void showProgress(int p) {

                    }
                });
            }

            @Override
            public void onUploadClick(View v, int pos, DataBean data) {

                // Both branches request an upload token for the local file; the boolean is true
                // only for pictures.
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
            public void onRenameClick(View v, int pos, DataBean data) {


                RenameDialog openDialog = new RenameDialog(context, (view, entity, name) -> {

                    view.dismiss();
                    String filename = (String) name;
                    // Empty names close the dialog without any change.
                    if (TextUtils.isEmpty(filename)) {
                        return;
                    }
                    rename(filename, (DataBean) entity);

                });
                openDialog.data = data;
                openDialog.show();
            }

            @Override
            public void onDeleteClick(View v, int pos, DataBean data) {
                DeleteDialog openDialog = new DeleteDialog(context, (view, resultData, name) -> {

                    view.dismiss();
                    // The dialog's Boolean picks the path: true deletes through the presenter,
                    // false removes only the local record.
                    delete((Boolean) name, (DataBean) resultData);

                });
                openDialog.data = data;
                openDialog.show();
            }

            @Override
            public void onItemClick(View v, int pos, DataBean data) {
                // Cloud-only items have no local file to play, so the user is asked to download
                // first.
                if (data.where==DataBean.DataWhere.DataWhereOnlyCloud) {
                    ToastUtils.show(context,getString(R.string.please_download));
                }else {
                    if(!data.isExist()){
                        ToastUtils.show(context ,getString(R.string.video_is_not_exist));
                        return;
                    }

                    // The selected item is stored in the shared DataManager before the player
                    // screen launches.
                    DataManager.getInstance().dataModel1 = data;
                    VideoActivity.launch(context, data);
                }
            }
        });


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            rv_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // On API 23 and up, any scroll clears the more-menu flag on every row. This
                    // stops an open menu from staying on a row that has moved.
                    for (DataBean temp : list) {
                        temp.showMoreMenu = false;
                    }
                }
            });
        }

    }

    private void initRefresh() {

        // The loading view stays until showCloudBak or showError replaces it.
        ll_layout.showLoading();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                updateData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                updateData();
                // A pull-to-refresh re-enables load-more, because showCloudBak turns it off once
                // the last page has arrived.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        ll_layout.setRetryListener(v -> {

            ll_layout.showContent();
        });
    }

    private void updateData() {

        // With no logged-in account, no request is sent and the current view state is left as it
        // is.
        if (Config.getInstance().getAccountBean() == null) {
            return;
        }

        Map<String, String> par = new HashMap<>();
        par.put("current", String.valueOf(page));
        par.put("size", String.valueOf(10));

        ScreenModel model = DataManager.getInstance().screen;

        // Screen type 1 means no type filter. Otherwise the filter sends type minus one, so type 2
        // gives "1" (pictures) and type 3 gives "2" (videos), matching the fileType values used on
        // upload.
        if (model.type != 1) {
            par.put("fileType", String.valueOf((model.type - 1)));
        }


        // Time filter 1 sorts by operate time descending; any other value sorts by creation time.
        if (DataManager.getInstance().screen.time == 1) {
            par.put("descs", "operateTime");
        } else {
            par.put("descs", "f.createTime");
        }


        // Mark 1, or any value outside 1 to 3, sends no mark filter. Mark 2 asks for marked items
        // only, and mark 3 for unmarked items only.
        switch (DataManager.getInstance().screen.mark) {
            case 1:
                break;
            case 2:
                par.put("isMark", String.valueOf(true));
                break;
            case 3:
                par.put("isMark", String.valueOf(false));
                break;
        }

        getP().getCloudBak(par);
    }


    public void showCloudBak(PageBean<DCloud> data) {

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Page 1 replaces the rows; later pages append after them.
        if (data.current <= 1) {
            list.clear();
        }
        List<DCloud> dCloudList = data.records;

        List<MultiPhotoAndTitle> dateTitles = new ArrayList<>();
        // newest first
        Collections.sort(dCloudList, new Comparator<DCloud>() {
            @Override
            public int compare(DCloud dCloud, DCloud t1) {
                return dCloud.getCreateTime().compareTo(t1.getCreateTime()) * (-1);
            }
        });

        for (DCloud temp : data.records) {
            buildTitleList(temp, dateTitles);
        }

        for (MultiPhotoAndTitle temp : dateTitles) {

            // The header row uses filename to carry the day text.
            DataBean model1 = new DataBean();

            model1.title = true;

            model1.filename = temp.getTitle();

            list.add(model1);

            for (DCloud temp1 : temp.getPhotos()) {
                DataBean model = DataBean.build(temp1, context);

                list.add(model);
            }

        }

        if(CollectionUtils.isNotEmpty(data.records)) {
            if (data.current > 1) {
                adapter.setData(list);
            } else {
                adapter.setData(list);
            }
            // Load-more stays on only while pages remain. For example, with 3 pages, current 2
            // enables it and current 3 disables it.
            refreshLayout.setEnableLoadMore(data.pages > data.current);
        }else{
            // An empty later page keeps the rows already shown; an empty first page clears them.
            if(page==1){
                adapter.clearData();
            }
        }


        // An empty result resets page to 1 and shows the empty state.
        if (adapter.getItemCount() < 1) {
            page = 1;
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }


    private void rename(String name, DataBean data) {

        // Items already on the server are renamed through the presenter; the boolean is true only
        // for cloud-only items. Local-only items are renamed in the local store and not reloaded
        // here.
        switch (data.where) {
            case DataWhereAnyWhere:
                getP().uploadVideo(data, name, false);
                break;
            case DataWhereOnlyCloud:
                getP().uploadVideo(data, name, true);
                break;
            case DataWhereOnlyLocal:
                data.filename = name;
                DataCommon.getInstance(context).updateData(data);
                break;
        }


    }

    private void delete(boolean resultData, DataBean data) {
        if (resultData) {
            getP().deleteVideo(data);
        } else {
            DataCommon.getInstance(context).remove(data.localId);
            page = 1;
            updateData();
        }
    }

    /**
     * Called after a server delete: drops the local record too, then reloads from page 1.
     */
    public void deleteSuccess(DataBean dataBean) {
        DataCommon.getInstance(context).remove(dataBean.localId);
        page = 1;
        updateData();
    }

    /**
     * Persists the new name locally before the shared reload.
     */
    public void renameSuccess(DataBean data) {
        DataCommon.getInstance(context).updateData(data);
        renameSuccess();
    }

    public void renameSuccess() {
        page = 1;
        updateData();
    }

    /**
     * Posts the uploaded picture's metadata with fileType 1 and the storage URL returned for the
     * file.
     */
    public void uploadImageSuccess(String url, DataBean data) {

        Map<String, String> par = new HashMap<String, String>();
        par.put("createTime", String.valueOf(data.createTime));
        par.put("fileType", String.valueOf(1));
        par.put("filename", String.valueOf(data.filename));
        par.put("isMark", String.valueOf(data.isMark));
        par.put("operateTime", String.valueOf(data.operateTime));
        par.put("url", url);

        getP().uploadImage(par, data);
    }

    /**
     * Same metadata as for pictures, with fileType 2 for videos.
     */
    public void uploadVideoSuccess(String url, DataBean data) {
        Map<String, String> par = new HashMap<String, String>();
        par.put("createTime", String.valueOf(data.createTime));
        par.put("fileType", String.valueOf(2));
        par.put("filename", String.valueOf(data.filename));
        par.put("isMark", String.valueOf(data.isMark));
        par.put("operateTime", String.valueOf(data.operateTime));
        par.put("url", url);

        getP().uploadVideo(par, data);
    }

    public void uploadSuccess(ImageVideoBean resultData, DataBean data) {
        // The server id is stored, and the item is marked as present both locally and in the cloud
        // before it is saved locally.
        data.dataId = resultData.getId() + "";
        data.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(data);
        ToastUtils.show(context, getString(R.string.upload_success));
        ProgressManager.getInstance().dismiss();
        page = 1;
        updateData();
    }

    /**
     * Closes the upload dialog opened in onUploadClick and shows the presenter's message.
     */
    public void uploadFail(String msg) {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, msg);
    }

    @Override
    public void showError(NetError error) {
        super.showError(error);
        refreshLayout.finishRefresh();
        // If a load-more request failed, page is stepped back so the next load-more asks for the
        // same page again. For example, a failed page 3 sets page to 2, and the next onLoadMore
        // requests 3. The check comes before finishLoadMore, while the loading state is still set.
        if (refreshLayout.isLoading() && page > 1) {
            page--;
        }
        refreshLayout.finishLoadMore();
        ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
        ll_layout.showEmpty();
    }
}
