/*
 * Lets the user pick one picture or video from a two-column grid and also manage each item in
 * place. initData wires the search box, builds the grid through initAdapter and fills it with
 * refresh from DataCommon's local list. Searching replaces the rows with DataCommon's search
 * result, and clearing the box brings the full list back. Item buttons open the share or student
 * screens, or start a download, upload, rename or delete. The slower actions go through
 * ChoiceVideoPresent, and the public success and failure methods below then update DataCommon and
 * reload the grid. Tapping an item stores it with DataManager.setChoiceModel and closes the
 * screen.
 */
package com.jalmetor.lzn.ui.video;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachVideoAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.ChoiceVideoPresent;
import com.jalmetor.lzn.service.DownService;
import com.jalmetor.lzn.ui.student.ChoiceStudentActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.DeleteDialog;
import com.jalmetor.lzn.view.RenameDialog;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoiceVideoActivity extends BaseActivity<ChoiceVideoPresent>  {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.et_search)
    EditText et_search;

    private DataBean dataModel;
    private CoachVideoAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The search key on the keyboard runs a search, and returning true consumes the action.
        // Empty text only shows a toast; any other key action returns false and is left to the
        // default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ) {
                String s = et_search.getEditableText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show(context, getString(R.string.please_input_content2));
                    return true;
                }
                search(s);
                return true;
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, by deleting or clearing, reloads the full local list. Typing
                // alone never searches; only the search key does.
                if (TextUtils.isEmpty(s)) {
                    refresh();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Loading stays visible until refresh picks the empty or content view. initAdapter has to
        // run before refresh, because refresh writes into adapter.
        ll_layout.showLoading();
        initAdapter();
        refresh();
    }

    private void search(String s) {
        ArrayList<DataBean> data = DataCommon.getInstance(context).search(s);
        // The adapter is cleared first so that an empty result really shows the empty view instead
        // of the previous rows.
        adapter.clearData();
        if (CollectionUtils.isNotEmpty(data)) {adapter.setData(data);}
        if (adapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    private void refresh() {
        ArrayList<DataBean> data = DataCommon.getInstance(context).getLocalVideo();
        // setData is skipped on an empty list and nothing is cleared here, so rows already in the
        // adapter stay. The delete paths call clearData before refresh for that reason.
        if (CollectionUtils.isNotEmpty(data)) {adapter.setData(data);}
        // The view is chosen from the adapter's count, not from data. For example, 0 rows left
        // after clearData shows the empty image.
        if (adapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    private void initAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take every column and items take one. With a span count of 2, a
                // header fills its own row and items sit two per row.
                return adapter.isHeader(position)?gridLayoutManager.getSpanCount():1;
            }
        });
        adapter = new CoachVideoAdapter(context, true);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.setAdapter(adapter);
        // Any touch on the list calls setCancel. Returning false lets the RecyclerView still
        // scroll and deliver clicks.
        rv_list.setOnTouchListener((v, event) -> {
            adapter.setCancel();
            return false;
        });

        adapter.setItemChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onShareClick(View v, int position, DataBean data) {
                ShareActivity.launch(context,data);
            }

            @Override
            public void onChoiceClick(View v, int position, DataBean data) {
                ChoiceStudentActivity.launch(context,data);
            }

            @Override
            public void onDownClick(View v, int position, DataBean data) {
                // The loading dialog stays up until a callback arrives. Success reloads the grid,
                // failure only shows a toast, and progress updates are ignored.
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject dataJson) {
                        ProgressManager.getInstance().dismiss();
                        refresh();
                    }

                    @Override
                    public void failBlock(String msg) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }

                    @Override
                    public void showProgress(int i) {

                    }
                });
            }

            @Override
            public void onUploadClick(View v, int position, DataBean data) {
                // Both branches differ only in the flag passed to getToken, which is true only for
                // pictures. uploadSuccess and uploadFail both close the loading dialog opened
                // here.
                if (data.fileType == DataBean.FileType.fileTypePic) {
                    File f = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(f, data, true);
                } else {
                    File f = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(f, data, false);
                }
            }

            @Override
            public void onRenameClick(View v, int position, DataBean data) {
                // The dialog is dismissed first and an empty name is dropped. Otherwise rename
                // runs on the DataBean the dialog holds, which is set through renameDialog.data
                // below.
                RenameDialog renameDialog = new RenameDialog(context, (view, model, msg) -> {
                    view.dismiss();
                    String name = (String) msg;
                    if (TextUtils.isEmpty(name)) {return; }
                    rename(name, (DataBean) model);
                });
                renameDialog.data = data;renameDialog.show();
            }

            @Override
            public void onDeleteClick(View v, int position, DataBean data) {
                // msg says whether to delete from the cloud. It is unboxed to boolean, so the
                // dialog must pass a non-null Boolean.
                DeleteDialog deleteDialog = new DeleteDialog(context, (view, model, msg) -> {
                    view.dismiss(); delete((Boolean) msg, (DataBean) model);
                });
                deleteDialog.data = data;deleteDialog.show();
            }

            @Override
            public void onItemClick(View v, int position, DataBean data) {
                // The choice is left in DataManager rather than returned as an activity result.
                DataManager.setChoiceModel(data);
                finish();
            }
        });

        // View scroll listeners exist only from API 23. Scrolling clears showMoreMenu on every
        // item in the data, and no adapter notify call follows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rv_list.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                for (DataBean data : adapter.getDataSource()) {
                    data.showMoreMenu = false;
                }
            });
        }
    }

    @OnClick({R.id.close})
    void OnClick(View view){
        switch (view.getId()) {
            case R.id.close: {
                finish();
            } break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_video;
    }

    @Override
    public ChoiceVideoPresent newP() {
        return new ChoiceVideoPresent();
    }

    /**
     * Posts true on event_refresh_student, then closes this screen.
     */
    public void archiveSuccess() {
        LiveEventBus.get("event_refresh_student").post(true);
        finish();
    }


    private void rename(String name, DataBean model) {
        // Local-only items are renamed in the local store at once. Items held in the cloud go to
        // the presenter with the new name: the flag is true when the item is only in the cloud and
        // false when it is in both places.
        switch (model.where) {
            case DataWhereOnlyLocal: {
                model.filename = name;
                DataCommon.getInstance(context).updateData(model);
            } break;
            case DataWhereOnlyCloud: {
                getP().uploadVideo(model, name, true);
            } break;
            case DataWhereAnyWhere: {
                getP().uploadVideo(model, name, false);
            } break;
        }
    }

    /**
     * Cloud deletions leave the local record to deleteSuccess. Local ones drop it by localId now,
     * then clear and reload the grid so the removed row disappears.
     */
    private void delete(boolean isCloud, DataBean model) {
        if (isCloud) {
            getP().deleteVideo(model);
        } else {
            DataCommon.getInstance(context).remove(model.localId);
            adapter.clearData();
            refresh();
        }
    }

    /**
     * Drops the local record and rebuilds the grid from scratch; clearData is needed because
     * refresh alone keeps old rows when the list becomes empty.
     */
    public void deleteSuccess(DataBean model) {
        DataCommon.getInstance(context).remove(model.localId);
        adapter.clearData();
        refresh();
    }

    /**
     * Writes the renamed record to the local store without reloading; the no-argument overload
     * below does the reload.
     */
    public void renameSuccess(DataBean model) {
        DataCommon.getInstance(context).updateData(model);
    }

    public void renameSuccess() {
        refresh();
    }

    /**
     * Builds the record form for an uploaded picture. fileType is "1" here and "2" in
     * uploadVideoSuccess, and url is the key passed in. Every other value goes through
     * String.valueOf, so a null filename is sent as the text "null".
     */
    public void uploadImageSuccess(String key, DataBean data) {
        Map<String, String> param = new HashMap<>();
        param.put("createTime", String.valueOf(data.createTime));
        param.put("fileType", String.valueOf(1));
        param.put("filename", String.valueOf(data.filename));
        param.put("isMark", String.valueOf(data.isMark));
        param.put("operateTime", String.valueOf(data.operateTime));
        param.put("url", key);
        getP().uploadImage(param, data);
    }

    public void uploadVideoSuccess(String key, DataBean data) {
        Map<String, String> param = new HashMap<>();
        param.put("createTime", String.valueOf(data.createTime));
        param.put("fileType", String.valueOf(2));
        param.put("filename", String.valueOf(data.filename));
        param.put("isMark", String.valueOf(data.isMark));
        param.put("operateTime", String.valueOf(data.operateTime));
        param.put("url", key);
        getP().uploadVideo(param, data);
    }

    /**
     * Stores the server id as text in dataId and marks the item as kept both locally and in the
     * cloud. It then persists it, shows a toast, closes the loading dialog and reloads the grid.
     */
    public void uploadSuccess(ImageVideoBean imageVideoBean, DataBean data) {
        data.dataId = ""+imageVideoBean.getId();
        data.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(data);
        ToastUtils.show(context, getString(R.string.upload_success));
        ProgressManager.getInstance().dismiss();
        refresh();
    }

    /**
     * Closes the loading dialog and shows the message as given, keeping this screen open.
     */
    public void uploadFail(String msg) {
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, msg);
    }

    /**
     * Starts this screen with no extras.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ChoiceVideoActivity.class)
                .launch();
    }

    public int getNavigationBarColor() {
        return R.color.picture_color_black;
    }

    /** 状态栏颜色 */
    public int getStatusBarColor() {
        return R.color.colorVideoBack;
    }

    /** 是否深色状态栏 */
    public boolean autoStatusBarDarkModeEnable() {
        return true;
    }
}
