/*
 * Lets the user pick one locally stored video from a list and hands it to whatever listens on the
 * "e_choice_video" LiveEventBus channel. initData reads the compare flag from the launching intent
 * and builds the adapter. It then fills the list through refresh and sets the toolbar title and
 * button text for that mode. Item taps toggle a single selection, kept in the dataBean field, and
 * confirm posts that bean and closes. launch and finish use the same choose_in/choose_out
 * animation pair.
 */
package com.jalmetor.lzn.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.VideoChoiceAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ReqCloudBakBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.present.VideoChooseVideoPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoChooseVideoActivity extends BaseActivity<VideoChooseVideoPresent> {
     @BindView(R.id.rv_list)
     XRecyclerView rv_list;
     @BindView(R.id.ll_layout)
     LoadingLayout ll_layout;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
      // true 对比  false 分析
    private boolean isCompare = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The key must match the one written by launch; it is false when the intent does not carry
        // it.
        this.isCompare = getIntent().getBooleanExtra("param_boolean",false);

        initAdapter();
        // The retry view re-runs refresh. Because refresh is synchronous, the loading state is
        // replaced at once by content or the empty view.
        ll_layout.showLoading();
        ll_layout.setRetryListener(v -> {
            refresh();
        });
        refresh();
        if(isCompare){
            initToolBar(R.string.select_compare);
            btn_confirm.setText(getString(R.string.go_compare));
        }else {
            initToolBar(R.string.select_video);
            btn_confirm.setText(getString(R.string.confirm));
        }
    }
    //初始化适配器
    private VideoChoiceAdapter mAdapter;
    /**
     * Must run before refresh, which calls mAdapter.setData.
     */
    private void initAdapter() {
        mAdapter = new VideoChoiceAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new LinearLayoutManager(context));
        rv_list.setAdapter(mAdapter);

        mAdapter.setRecItemClick(new RecyclerItemCallback<DataBean, VideoChoiceAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, DataBean dataBean, int tag, VideoChoiceAdapter.ViewHolder holder) {
                super.onItemClick(position, dataBean, tag, holder);
                // Tapping the item that is already marked clears it and also clears the pending
                // choice, so confirm will show the toast again.
                if(dataBean.isChoice){
                    mAdapter.getDataSource().get(position).isChoice = false;
                    VideoChooseVideoActivity.this.dataBean = null;
                }else{
                    // Unmarks any other item and redraws only that row, so at most one item is
                    // selected. Example: with item 2 marked, tapping item 5 unmarks and redraws 2,
                    // marks 5, and the redraw below updates 5.
                    for(int i = 0;i<mAdapter.getDataSource().size();i++){
                        if(mAdapter.getDataSource().get(i).isChoice){
                            mAdapter.getDataSource().get(i).isChoice = false;
                            mAdapter.notifyItemChanged(i);
                        }
                    }
                    mAdapter.getDataSource().get(position).isChoice = true;
                    VideoChooseVideoActivity.this.dataBean = dataBean;
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    //单击事件集合
    @OnClick({R.id.parent,R.id.iv_back,R.id.btn_confirm})
     void OnClick(View view){
        // parent and iv_back both close without posting anything.
        switch (view.getId()){
            case R.id.parent:
            case R.id.iv_back:
                finish();
                break;
            case  R.id.btn_confirm:
                if(dataBean==null){
                    ToastUtils.show(context,getString(R.string.please_choice_video));
                }else{
                    // Subscribers to "e_choice_video" receive the selected bean before the
                    // activity closes.
                    LiveEventBus.get("e_choice_video", DataBean.class).post(dataBean);
                    finish();
                }
                break;
            default:

                break;
        }
    }

    //刷新数据
    private void  refresh(){
        // Reads the list of local videos from DataCommon.
        List<DataBean> list = DataCommon.getInstance(context).getLocalVideo();
        ReqCloudBakBean req = new ReqCloudBakBean();
        req.setSize(1000);

        List<String> file_ids = new ArrayList<>();
        // Only entries with a non-null, non-empty dataId contribute an id. fileIds is set only
        // when at least one such id exists.
        for(int i = 0;i<list.size();i++){
            DataBean dataModel = list.get(i);
            if(dataModel!=null && dataModel.dataId!=null&& dataModel.dataId.length()>0){
                file_ids.add(dataModel.dataId);
            }
        }
        if(CollectionUtils.isNotEmpty(file_ids)){
            req.setFileIds(file_ids);
        }

        // Dismisses any progress dialog that ProgressManager is showing.
        ProgressManager.getInstance().dismiss();

        // 判断是否有本地视频
        mAdapter.setData(list);
        // A zero item count shows the empty image instead of the list.
        if (mAdapter.getItemCount() < 1) {
            ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
            ll_layout.showEmpty();
        } else {
            ll_layout.showContent();
        }
    }

    @Override
    public VideoChooseVideoPresent newP() {
        return new VideoChooseVideoPresent();
    }
    /**
     * The bean currently selected, or null when nothing is selected. Written by the item callback
     * and read by the confirm button.
     */
    private DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.layout_video_choose_video;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.black_7f;
    }
    /**
     * The exit animation applies to every close path: confirm, parent, and iv_back.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.choose_in,R.anim.choose_out);
    }
    public static  void  launch(Activity context,boolean isCompare){
        Router.newIntent(context)
             .anim(R.anim.choose_in,R.anim.choose_out)
             .to(VideoChooseVideoActivity.class)
             .putBoolean("param_boolean",isCompare)
             .launch();
    }
}
