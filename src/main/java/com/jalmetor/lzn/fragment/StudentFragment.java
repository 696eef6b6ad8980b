/*
 * Runs a coach's student screen: an alphabetic student list with a letter index beside it, and
 * above them a horizontal strip of pictures and videos not yet marked. updateData asks the
 * presenter for the first page of cloud items and for all students. The answers come back through
 * showCloudBak and showAllStudent, and failures come through showError; each of these ends the
 * pull-to-refresh. Strip actions (download, upload, rename, delete) go to the presenter or to the
 * local DataCommon store, and most of their success paths reload through updateData. Bus events
 * can also reload the screen, or clear it when event_param_login carries false.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachVideo2Adapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.PinyinBean;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.index.PinyinAdapter;
import com.jalmetor.lzn.index.StudentAdapter;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.StudentPresent;
import com.jalmetor.lzn.service.DownService;
import com.jalmetor.lzn.ui.student.ChoiceStudentActivity;
import com.jalmetor.lzn.ui.student.StudentDetailActivity;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.DeleteDialog;
import com.jalmetor.lzn.view.LinearManager;
import com.jalmetor.lzn.view.RenameDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentFragment extends BaseFragment<StudentPresent> {
    ///////////Student
    @BindView(R.id.listView)
    RecyclerView listView;//学员的
    /**
     * Its rows come from pinyinList, so a tapped position indexes straight into that list.
     */
    @BindView(R.id.rightView)
    ListView rightListView;//声母


    /**
     * studentList and pinyinList are passed to the adapters' constructors once and never
     * reassigned. This class only clears and refills them in place, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<StudentPageBean> studentList = new ArrayList<>();
    private ArrayList<PinyinBean> pinyinList = new ArrayList<>();
    /**
     * Holds the strip's items as DataBean and is rebuilt on every showCloudBak.
     */
    private ArrayList<DataBean> noMarkArray = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.layout_video)
    LinearLayout layout_video;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private StudentAdapter studentAdapter;
    private PinyinAdapter pinyinAdapter;
    private CoachVideo2Adapter videoAdapter;
    @Override
    public StudentPresent newP() {
        return new StudentPresent();
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        LiveEventBus.get("event_refresh_student", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value reloads; false is ignored.
                if (aBoolean){
                    updateData();
                }
            }
        });
        LiveEventBus.get("event_param_login", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value empties both lists and hides the strip without sending any
                // request. The adapters are notified so the emptied lists are redrawn.
                if (!aBoolean){
                    layout_video.setVisibility(View.GONE);
                    studentList.clear();
                    pinyinList.clear();
                    studentAdapter.notifyDataSetChanged();
                    pinyinAdapter.notifyDataSetChanged();
                }
            }
        });
        // The adapters and refresh listener are set up before the first updateData, so the result
        // callbacks have something to fill.
        initStudentAdapter();
        initPinyinAdapter();
        initAdapter();
        initRefresh();
        updateData();
    }


    /**
     * The two requests are sent together and answered separately. The cloud request asks for page
     * 1 with 10 items, sorted by f.createTime under descs, with isArchive false. The student
     * request asks for the full student list.
     */
    private void updateData() {
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("current", String.valueOf(1));
        baseParams.put("size", String.valueOf(10));
        baseParams.put("descs", "f.createTime");
        baseParams.put("isArchive", "false");
        getP().getCloudBak(baseParams);//拿视频信息
        getP().getAllStudent();//拿学员信息
    }

    private void initRefresh() {
        // The loading view stays until showAllStudent switches to content or empty; showCloudBak
        // never changes it.
        ll_layout.showLoading();
        // Load-more does nothing, so only a pull-down refresh reloads the data.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                updateData();
            }
        });
        // Retry only switches to the content view and sends no new request.
        ll_layout.setRetryListener(v ->{
                ll_layout.showContent();
        });
    }

    private void initStudentAdapter() {
        listView.setLayoutManager(new LinearManager(context));
        studentAdapter = new StudentAdapter(context, studentList);
        listView.setAdapter(studentAdapter);
        // Taps open the student detail only while DataManager's showForPinyin flag is false. While
        // the flag is true, taps are ignored.
        studentAdapter.setOnItemClickListener((view, pos, studentPageBean) -> {
            if (!DataManager.getInstance().showForPinyin) {
                //跳转到明细
                StudentDetailActivity.launch(context, studentPageBean);
            }

        });
    }

    private void initPinyinAdapter() {
        pinyinAdapter = new PinyinAdapter(context, R.layout.item_piinyin, pinyinList);
        rightListView.setAdapter(pinyinAdapter);
        // mainIndex is the studentList position of the first student under that letter, as set in
        // showAllStudent.
        rightListView.setOnItemClickListener((parent, view, position, id) -> { //根据拼音 跳转到下面的学员

            PinyinBean bean = pinyinList.get(position);
            listView.smoothScrollToPosition(bean.mainIndex);


        });
    }


    private void initAdapter() {
        videoAdapter = new CoachVideo2Adapter(context);
        // This LinearManager is replaced a few lines later by the horizontal LinearLayoutManager,
        // and that later one lays out the strip.
        recyclerView.setLayoutManager(new LinearManager(context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setItemChildClickListener(new ItemVideoChildClickListener<DataBean>() {
            @Override
            public void onShareClick(View view, int pos, DataBean data) {
                ShareActivity.launch(context, data);
            }

            @Override
            public void onChoiceClick(View view, int pos, DataBean data) {
                ChoiceStudentActivity.launch(context, data);
            }

            @Override
            public void onDownClick(View view, int pos, DataBean data) {
                // The progress dialog stays up for the whole download, and both outcomes close it.
                // Success also calls updateData, so the strip is rebuilt from fresh data.
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject json) {
                        ProgressManager.getInstance().dismiss();
                        updateData();
                    }

                    @Override
                    public void failBlock(String info) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }

                    @Override
                    public void showProgress(int progress) {

                    }
                });
            }

            @Override
            public void onUploadClick(View view, int pos, DataBean data) {
                // Pictures and videos take the same path except for getToken's last argument,
                // which is true for a picture. The progress dialog shown here is closed by
                // uploadSuccess or uploadFail.
                if (data.fileType == DataBean.FileType.fileTypePic) { // 图片

                    File file = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(file, data, true);
                } else {// 视频
                    File file = new File(data.getFilePath());
                    ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                    getP().getToken(file, data, false);
                }

            }

            @Override
            public void onRenameClick(View view, int pos, DataBean data) {

                // The dialog hands back the item as o and the typed name as o1. A blank or null
                // name just closes the dialog.
                RenameDialog dialog = new RenameDialog(context, (dialog1, o, o1) -> {
                    dialog1.dismiss();
                    String value = (String) o1;
                    if (TextUtils.isEmpty(value)) {
                        return;
                    }
                    rename(value, (DataBean) o);
                });
                dialog.data = data;
                dialog.show();
            }

            @Override
            public void onDeleteClick(View view, int pos, DataBean data) {
                // o1 carries the Boolean choice that delete receives as isForceDelete.
                DeleteDialog dialog = new DeleteDialog(context, (dialog1, o, o1) -> {
                    dialog1.dismiss();
                    delete((Boolean) o1, (DataBean) o);
                });
                dialog.data = data;
                dialog.show();
            }

            @Override
            public void onItemClick(View view, int pos, DataBean data) {
                // Cloud-only items must be downloaded before they can play. For other items, the
                // local file is checked first, and the item is put in DataManager's dataModel1
                // before VideoActivity starts.
                if (data.where == DataBean.DataWhere.DataWhereOnlyCloud) {
                    ToastUtils.show(context, getString(R.string.please_download));
                } else {
                    if (!data.isExist()) {
                        ToastUtils.show(context, getString(R.string.video_is_not_exist));
                        return;
                    }
                    DataManager.getInstance().dataModel1 = data; //全局拿
                    VideoActivity.launch(context,data);
                }
            }
        });
        // Any touch on the strip calls setCancel. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                videoAdapter.setCancel();
                return false;
            }
        });
    }


    /**
     * Copies the students in order and adds a letter entry for the first student and for each
     * student whose first letter differs from the one before. For letters A, A, B, C, C the index
     * becomes A→0, B→2, C→3. A letter that appears in two separate runs gets two entries. A null
     * or empty list shows the empty view and finishes the refresh, leaving both lists as they
     * were.
     */
    public void showAllStudent(List<StudentPageBean> list) {
        ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
        if (CollectionUtils.isNotEmpty(list)) {
            studentList.clear();
            pinyinList.clear();
            for (int i = 0; i < list.size(); i++) {
                StudentPageBean model = list.get(i);
                Log.d("=====",list.get(i).toString());
                if (i == 0) {
                    PinyinBean pinyinBean = new PinyinBean();
                    pinyinBean.text = model.getFirstLetter();
                    pinyinBean.mainIndex = studentList.size();
                    pinyinList.add(pinyinBean);
                } else if (!studentList.get(studentList.size() - 1).getFirstLetter().equals(model.getFirstLetter())) {
                    PinyinBean pinyinBean = new PinyinBean();
                    pinyinBean.text = model.getFirstLetter();
                    pinyinBean.mainIndex = studentList.size();
                    pinyinList.add(pinyinBean);
                }
                studentList.add(model);
            }
            if (CollectionUtils.isEmpty(studentList)) {
                ll_layout.showEmpty();
            } else {
                ll_layout.showContent();
            }
            refreshLayout.finishRefresh();
            studentAdapter.notifyDataSetChanged();
            pinyinAdapter.notifyDataSetChanged();
        } else {
            ll_layout.showEmpty();
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void showError(NetError error) {
        // Finishing the refresh here stops the pull-down spinner when a request fails.
        super.showError(error);
        refreshLayout.finishRefresh();
    }

    // 未标记数据
    public void showCloudBak(PageBean<DCloud> pageModel) {
        // Each call rebuilds the strip from scratch: every DCloud record is turned into a DataBean
        // by setWithCloudJsonObject. A null page or empty records gives an empty list, and the
        // strip is hidden whenever the adapter then holds no items.
        refreshLayout.finishRefresh();
        noMarkArray.clear();
        if (pageModel != null && CollectionUtils.isNotEmpty(pageModel.records)) {
            for (int i = 0; i < pageModel.records.size(); i++) {
                DCloud cloudRecordsJsonObject = pageModel.records.get(i);
                DataBean dataModel = new DataBean();
                dataModel.setWithCloudJsonObject(cloudRecordsJsonObject, getContext());
                noMarkArray.add(dataModel);

            }
        }
        videoAdapter.setData(noMarkArray);
        if (videoAdapter.getItemCount() < 1) {
            layout_video.setVisibility(View.GONE);
        } else {
            layout_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The path depends on where the item lives. Items with a cloud copy go to the presenter's
     * uploadVideo with the new name; the flag is true for cloud-only items and false for items
     * stored in both places. Local-only items are renamed and saved in DataCommon directly, with
     * no reload.
     */
    private void rename(String value, DataBean data) {
        switch (data.where) {
            case DataWhereAnyWhere:
                getP().uploadVideo(data, value, false);
                break;
            case DataWhereOnlyCloud:
                getP().uploadVideo(data, value, true);

                break;
            case DataWhereOnlyLocal:
                data.filename = value;
                DataCommon.getInstance(context).updateData(data);
                break;
        }
    }

    /**
     * A forced delete goes to the presenter, which leaves the local record for deleteSuccess.
     * Otherwise only the local record with this localId is removed, and both lists reload.
     */
    private void delete(boolean isForceDelete, DataBean data) {
        if (isForceDelete) {
            getP().deleteVideo(data);
        } else {
            DataCommon.getInstance(context).remove(data.localId);
            updateData();
        }
    }


    // 删除成功
    public void deleteSuccess(DataBean data) {
        // Removes the item's local record by localId and reloads both lists.
        DataCommon.getInstance(context).remove(data.localId);
        updateData();
    }

    // 重命名成功
    public void renameSuccess(DataBean data) {
        // Saves the renamed item to the local store only. The no-argument overload below is the
        // one that reloads.
        DataCommon.getInstance(context).updateData(data);
    }

    public void renameSuccess() {
        updateData();
    }

    //上传成功 图片
    public void uploadImageSuccess(String mUrl, DataBean data) {
        // Builds the form for a picture with fileType 1 and the uploaded url. createTime,
        // filename, isMark and operateTime are copied from the item as strings. The form and the
        // item go to the presenter's uploadImage.
        ImageBean imageBean = new ImageBean();
        imageBean.createTime= data.createTime;
        imageBean.filename = data.filename;
        imageBean.fileType = 1;
        imageBean.isMark =data.isMark;
        imageBean.operateTime = data.operateTime;
        imageBean.url = mUrl;
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("createTime", String.valueOf(data.createTime));
        baseParams.put("fileType", String.valueOf(1));
        baseParams.put("filename", String.valueOf(data.filename));
        baseParams.put("isMark", String.valueOf(data.isMark));
        baseParams.put("operateTime", String.valueOf(data.operateTime));
        baseParams.put("url", mUrl);
        getP().uploadImage(baseParams,data);


    }

    //上传成功 视频
    public void uploadVideoSuccess(String mUrl, DataBean data) {
        // Same form as the picture case but with fileType 2, sent through the presenter's
        // uploadVideo.
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("createTime", String.valueOf(data.createTime));
        baseParams.put("fileType", String.valueOf(2));
        baseParams.put("filename", String.valueOf(data.filename));
        baseParams.put("isMark", String.valueOf(data.isMark));
        baseParams.put("operateTime", String.valueOf(data.operateTime));
        baseParams.put("url", mUrl);
        getP().uploadVideo(baseParams,data);

    }

    //上传列表成功
    public void uploadSuccess(ImageVideoBean bean, DataBean data) {
        // The server id is stored as a string in dataId, and the item is marked DataWhereAnyWhere
        // before being saved locally. Then the progress dialog opened in onUploadClick is closed,
        // a success toast is shown and both lists reload.
        data.dataId = "" + bean.getId();
        data.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(data);
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, getString(R.string.upload_success));
        updateData();
    }

    //上传失败
    public void uploadFail(String value) {
        // Closes the upload progress dialog and shows value as the toast text, unchanged.
        ProgressManager.getInstance().dismiss();
        ToastUtils.show(context, value);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_student;
    }

}
