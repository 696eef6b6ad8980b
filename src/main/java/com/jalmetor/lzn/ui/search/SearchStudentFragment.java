/*
 * Searches students by name and lists the matches. A keyword from the "event_search_student" bus
 * channel is stored in searchKey and passed to search(). While the cached studentList is empty,
 * search() asks the presenter for all students, and showAllStudent adds the result to the cache
 * and filters it. Once the cache has entries, later searches filter it locally without a new
 * request. Matches go into showList, the list the adapter was built with, and notifyDataSetChanged
 * follows.
 */
package com.jalmetor.lzn.ui.search;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.net.NetError;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.dhj.util.SearchHistorySPUtil;
import com.jalmetor.lzn.index.StudentAdapter;
import com.jalmetor.lzn.present.SearchStudentPresent;
import com.jalmetor.lzn.ui.student.StudentDetailActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.view.LinearManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentFragment extends BaseFragment<SearchStudentPresent> {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    /**
     * Full set of students from the presenter. Only showAllStudent fills it, and nothing here
     * clears it.
     */
    private ArrayList<StudentPageBean> studentList = new ArrayList<>();

    /**
     * Both filters rebuild this list in place. The adapter was constructed with this instance.
     */
    private ArrayList<StudentPageBean> showList = new ArrayList<>();
    private StudentAdapter studentAdapter;
    /**
     * 搜索的关键字
     */
    public String searchKey = "";

    @Override
    public SearchStudentPresent newP() {
        return new SearchStudentPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
        LiveEventBus.get("event_search_student", String.class).observe(this, str -> {
            searchKey = str;
            search();
        });
    }

    private void initAdapter() {
        studentAdapter = new StudentAdapter(context, showList);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setLayoutManager((new LinearManager(context)));
        rv_list.setAdapter(studentAdapter);
        studentAdapter.setOnItemClickListener((view, postion, data) -> StudentDetailActivity.launch(context, data));
    }

    public void search() {
        SearchHistorySPUtil.getInstance(getActivity()).addSearchStudent(searchKey);
        // An empty cache means no students are loaded yet. showAllStudent is the method here that
        // fills it.
        if(studentList.size()>0){
            showList.clear();
            for (int i=0;i<studentList.size();i++){
                StudentPageBean bean=studentList.get(i);
                // Case-sensitive substring match: key "ab" matches "xabz" but not "xABz". An empty
                // key matches every student with a name, and students without a name never match.
                if(bean.getName()!=null&&bean.getName().contains(searchKey)){
                    showList.add(bean);
                }
            }
            if(studentAdapter.getItemCount()<1){
                ll_layout.setEmptyImage(R.mipmap.ic_empty_no_student);
                ll_layout.showEmpty();
            }else{
                ll_layout.showContent();
            }
            studentAdapter.notifyDataSetChanged();
        }else{
            getP().getAllStudent();
        }

    }
    public void showAllStudent(List<StudentPageBean> list){
        // An empty result leaves both lists as they are, so the empty image appears if nothing was
        // shown before.
        if(CollectionUtils.isNotEmpty(list)){
            Log.d("=====",list.toString());
            // Results are appended rather than swapped in, so the cache keeps anything already in
            // it.
            studentList.addAll(list);
            showList.clear();
            for (int i=0;i<studentList.size();i++){
                StudentPageBean bean=studentList.get(i);
                if(bean.getName()!=null&&bean.getName().contains(searchKey)){
                    showList.add(bean);
                }
            }
        }
        studentAdapter.notifyDataSetChanged();
        if(studentAdapter.getItemCount()<1){
            ll_layout.setEmptyImage(R.mipmap.ic_no_key);
            ll_layout.showEmpty();
        }else{
            ll_layout.showContent();
        }
    }
    /**
     * Only logs and shows the error text. The loading layout keeps its current state.
     */
    public void showAllStudentError(NetError error){
        Log.d("=======","error:"+error);
        Toast.makeText(context,error+"",Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_student;
    }


}
