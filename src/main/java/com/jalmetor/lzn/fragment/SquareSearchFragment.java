/*
 * Shows the results of a square search in three sections: coaches in a horizontal list, training
 * camps in a two-column grid and video resources in a horizontal list. A key posted on the
 * "event_search_key" bus is stored in key and sent to the presenter's getSearchUser together with
 * the current user id. showData is where a UserBean result becomes screen state, showing and
 * refilling or hiding each section. showData uses all three adapters, so initData builds them
 * first. Tapping an item opens a video player, a camp detail or join screen, or a coach's personal
 * page.
 */
package com.jalmetor.lzn.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.SearchCoachAdapter;
import com.jalmetor.lzn.adapter.SearchTcAdapter;
import com.jalmetor.lzn.adapter.VideoSearchAdapter;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.TrainBean;
import com.jalmetor.lzn.bean.UserBean;
import com.jalmetor.lzn.bean.VideoBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.present.SquareSearchPresent;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.ui.tc.TcDetailActivity;
import com.jalmetor.lzn.ui.tc.TcJoinActivity;
import com.jalmetor.lzn.ui.video.SingleVideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;

import java.util.ArrayList;
import java.util.List;

public class SquareSearchFragment extends BaseFragment<SquareSearchPresent> {
    @BindView(R.id.layout_video)
    View layout_video;
    @BindView(R.id.layout_coach)
    View layout_coach;
    @BindView(R.id.layout_tc)
    View layout_tc;

    @BindView(R.id.refreshLayoutHor)
    SmartRefreshHorizontal refreshLayoutHor;

    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    @BindView(R.id.rv_list_hor)
    XRecyclerView rv_list_hor;
    @BindView(R.id.rv_list_coach)
    XRecyclerView rv_list_coach;



    private List<VideoBean> mList;
    private VideoSearchAdapter mAdapter;

    private SearchTcAdapter mTcAdapter;
    private SearchCoachAdapter superCoachAdapter;

    private int page=1;
    private int tcPage=1;
    public String key;
    @BindView(R.id.tv_video)
    TextView tv_video;



    @Override
    public void initData(Bundle savedInstanceState) {
        // The observer is bound to this fragment as lifecycle owner. Each key it receives replaces
        // key and starts a new search request with the current user id.
        LiveEventBus.get("event_search_key",String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                key=s;
                getP().getSearchUser(key,Config.getInstance().getUserId());
            }
        });
        initAdapter();
        initTcAdapter();

        initSuperCoachAdapter();


    }
    /**
     * Scans from the last character to the first and stops at the first non-digit. For example,
     * "12a" fails at index 2. Character.isDigit also accepts non-ASCII Unicode digits. An empty
     * string returns true because the loop body never runs, and a null argument throws at
     * length().
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        // any non-digit character means the string is not numeric
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return  true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_square_serch;
    }


    @Override
    public SquareSearchPresent newP() {
        return new SquareSearchPresent();
    }

    /**
     * Video results go into rv_list_hor as a horizontal list. A tap plays the item's url in
     * SingleVideoActivity, with an empty string as the second argument.
     */
    private void initAdapter(){
        mList = new ArrayList<>();
        mAdapter = new VideoSearchAdapter(context);
        rv_list_hor.setItemAnimator(new DefaultItemAnimator());
        rv_list_hor.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_list_hor.setAdapter(mAdapter);
        mAdapter.setRecItemClick(new RecyclerItemCallback<UserBean.ResourceUserBean, VideoSearchAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, UserBean.ResourceUserBean model, int tag, VideoSearchAdapter.ViewHolder holder) {
                SingleVideoActivity.launch(context,model.getUrl(),"");

            }
        });
    }
    /**
     * Camp results fill rv_list as a two-column grid. A camp whose isJoin is 1 opens its detail
     * page by id. For any other value, the summary fields of the search item are copied into a new
     * TrainBean, the type TcJoinActivity.launch takes, and the join screen is launched with true.
     */
    private void initTcAdapter(){
        mTcAdapter = new SearchTcAdapter(context);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager(new GridLayoutManager(context,2));
        rv_list.setAdapter(mTcAdapter);
        mTcAdapter.setRecItemClick(new RecyclerItemCallback<UserBean.TrainUserBean, SearchTcAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, UserBean.TrainUserBean model, int tag, SearchTcAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (model.getIsJoin()==1){
                    TcDetailActivity.launch(context, model.getId());

                } else {
                    TrainBean bean = new TrainBean();
                    bean.setId(model.getId());
                    bean.setIntroduction(model.getIntroduction());
                    bean.setAuditMethod(model.getAuditMethod());
                    bean.setIsJoin(model.getIsJoin());
                    bean.setJoinCount(model.getJoinCount());
                    bean.setTrainCampCity(model.getTrainCampCity());
                    bean.setTrainCampImg(model.getTrainCampImg());
                    bean.setTrainCampName(model.getTrainCampName());
                    TcJoinActivity.launch(context,bean,true);
                }
            }
        });
    }


    /**
     * Coach results scroll horizontally in rv_list_coach, and a tap opens that coach's
     * PersonalActivity by id.
     */
    private void initSuperCoachAdapter() {
        superCoachAdapter = new SearchCoachAdapter(context);
        rv_list_coach.setItemAnimator(new DefaultItemAnimator());
        rv_list_coach.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rv_list_coach.setAdapter(superCoachAdapter);
        superCoachAdapter.setRecItemClick(new RecyclerItemCallback<UserBean.CoachUserBean, SearchCoachAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, UserBean.CoachUserBean model, int tag, SearchCoachAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
               PersonalActivity.launch(context,model.getId());
            }
        });
    }





    /**
     * A null result hides every list, every section header and the video label, then returns at
     * once. Otherwise each section is decided on its own. A list that CollectionUtils reports
     * empty hides that section's list and header. A non-empty list makes them visible and replaces
     * the adapter contents, clearing first so items from an earlier search do not remain. For
     * example, coaches [] and camps [c1, c2] hide the coach row and show a grid of two camps.
     */
    public void showData(UserBean data) {

        if (data==null){
            rv_list.setVisibility(View.GONE);
            rv_list_hor.setVisibility(View.GONE);
            rv_list_coach.setVisibility(View.GONE);
            layout_video.setVisibility(View.GONE);
            layout_coach.setVisibility(View.GONE);
            layout_tc.setVisibility(View.GONE);
            tv_video.setVisibility(View.GONE);
            return;
        }
            if (CollectionUtils.isEmpty(data.getCoachList())) {
                rv_list_coach.setVisibility(View.GONE);
                layout_coach.setVisibility(View.GONE);
            } else {
                rv_list_coach.setVisibility(View.VISIBLE);
                layout_coach.setVisibility(View.VISIBLE);

                superCoachAdapter.clearData();
                superCoachAdapter.addData(data.getCoachList());

            }
            if (CollectionUtils.isEmpty(data.getTrainCampVoList())) {
                rv_list.setVisibility(View.GONE);
                layout_tc.setVisibility(View.GONE);
            } else {
                rv_list.setVisibility(View.VISIBLE);
                layout_tc.setVisibility(View.VISIBLE);

                mTcAdapter.clearData();
                mTcAdapter.addData(data.getTrainCampVoList());

            }

            if (CollectionUtils.isEmpty(data.getResourceFileList())){
                layout_video.setVisibility(View.GONE);
                tv_video.setVisibility(View.GONE);
            } else {

                rv_list_hor.setVisibility(View.VISIBLE);
                layout_video.setVisibility(View.VISIBLE);
                tv_video.setVisibility(View.VISIBLE);
                mAdapter.clearData();
                mAdapter.addData(data.getResourceFileList());

            }

        // All three adapters are refreshed after the branches, including those whose section was
        // hidden and left untouched.
        mTcAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        superCoachAdapter.notifyDataSetChanged();

    }
}
