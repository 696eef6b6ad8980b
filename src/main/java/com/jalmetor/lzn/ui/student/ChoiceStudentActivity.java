/*
 * Lists all students, with a letter index beside the list and name search, so that one student can
 * be picked and archived under the DataBean passed at launch. Once the presenter returns the
 * students, showAllStudent fills studentList, which the adapter displays, keeps a full copy in
 * temptList and builds the letter index. Searching filters studentList from temptList, and
 * clearing the search box restores it. Tapping a student asks the presenter to archive it; on
 * success, a refresh event is posted and the screen closes.
 */
package com.jalmetor.lzn.ui.student;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.PinyinBean;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.index.PinyinAdapter;
import com.jalmetor.lzn.index.StudentAdapter;
import com.jalmetor.lzn.present.ChoiceStudentPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.LinearManager;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoiceStudentActivity extends BaseActivity<ChoiceStudentPresent> {


    @BindView(R.id.rv_list)
    RecyclerView listView;
    @BindView(R.id.rightView)
    ListView rightListView;
    @BindView(R.id.ll_layout)
    LoadingLayout ll_layout;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * studentList is what the adapter shows and is replaced in place by search; temptList holds
     * the full loaded list that search filters from.
     */
    private List<StudentPageBean> studentList = new ArrayList<>();
    private List<StudentPageBean> temptList = new ArrayList<>();
    private StudentAdapter studentAdapter;
    private List<PinyinBean> pinyinList = new ArrayList<>();
    private PinyinAdapter pinyinAdapter;
    /**
     * Supplies the dataId used with the chosen student when archiving; it comes from the launch
     * intent.
     */
    private DataBean dataModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        dataModel = (DataBean) getIntent().getSerializableExtra("param_data");
        // Search runs only on the keyboard's search action; an empty query shows a toast, and the
        // action is consumed either way.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = et_search.getEditableText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show(context, getString(R.string.please_input_content2));
                    return true;
                }
                search(key);
                return true;
            }
            return false;
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the full list, but only once students have loaded,
                // i.e. temptList is non-empty.
                if (TextUtils.isEmpty(s)) {
                    if (CollectionUtils.isNotEmpty(temptList)) {
                        studentList.clear();
                        studentList.addAll(temptList);
                        studentAdapter.notifyDataSetChanged();
                    }
                }
                // The empty or content state is refreshed on every keystroke, but filtering itself
                // happens only in search.
                if (studentAdapter.getItemCount() < 1) {
                    ll_layout.setEmptyImage(R.mipmap.ic_empty_no_student);
                    ll_layout.showEmpty();
                } else {
                    ll_layout.showContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        initStudentAdapter();
        initPinyinAdapter();

        // The loading state stays until showAllStudent replaces it with content or the empty view.
        getP().getAllStudent();
        ll_layout.showLoading();

    }

    @OnClick({R.id.close})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    /**
     * Case-sensitive substring match on the name; students with a null name never match. The
     * method does nothing until the list has loaded.
     */
    private void search(String key) {
        if (temptList.size() > 0) {
            studentList.clear();
            for (int i = 0; i < temptList.size(); i++) {
                StudentPageBean bean = temptList.get(i);
                if (bean.getName() != null && bean.getName().contains(key))
                    studentList.add(bean);
            }
            if (studentAdapter.getItemCount() < 1) {
                ll_layout.setEmptyImage(R.mipmap.ic_empty_no_student);
                ll_layout.showEmpty();
            } else ll_layout.showContent();
            studentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ChoiceStudentPresent newP() {
        return new ChoiceStudentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_student;
    }

    private void initStudentAdapter() {
        listView.setLayoutManager(new LinearManager(context));
        studentAdapter = new StudentAdapter(context, studentList);
        listView.setAdapter(studentAdapter);
        // The chosen student's id is sent as a string together with the DataBean's dataId.
        studentAdapter.setOnItemClickListener((v, position, model) ->
                getP().archive(dataModel.dataId, model.getId() + ""));
    }

    private void initPinyinAdapter() {
        pinyinAdapter = new PinyinAdapter(context, R.layout.item_piinyin, pinyinList);
        rightListView.setAdapter(pinyinAdapter);
        rightListView.setOnItemClickListener((parent, view, position, id) -> {
            PinyinBean pinyinBean = pinyinList.get(position);
            // mainIndex is the position of the first student with that letter, so tapping a letter
            // scrolls to its group.
            listView.smoothScrollToPosition(pinyinBean.mainIndex);
        });
    }


    /**
     * Adds an index entry whenever a student's first letter differs from the previous student's.
     * For example, letters A, A, B, C, C give the entries A→0, B→2, C→3. A letter that reappears
     * later, out of group, gets a second entry.
     */
    public void showAllStudent(List<StudentPageBean> models) {
        ll_layout.setEmptyImage(R.mipmap.ic_empty_no_content);
        if (CollectionUtils.isNotEmpty(models)) {
            studentList.clear();
            pinyinList.clear();
            for (int i = 0; i < models.size(); i++) {
                StudentPageBean model = models.get(i);
                Log.d("=====", models.get(i).toString());
                if (i == 0) {
                    PinyinBean pinyinBean = new PinyinBean();
                    pinyinBean.text = model.getFirstLetter();
                    pinyinBean.mainIndex = studentList.size();
                    pinyinList.add(pinyinBean);
                } else {
                    if (!studentList.get(studentList.size() - 1).getFirstLetter().equals(model.getFirstLetter())) {
                        PinyinBean pinyinBean = new PinyinBean();
                        pinyinBean.text = model.getFirstLetter();
                        pinyinBean.mainIndex = studentList.size();
                        pinyinList.add(pinyinBean);
                    }
                }
                studentList.add(model);
            }
            // Keeps a copy of the full list, so that search and clearing the search box can
            // rebuild studentList from it.
            temptList.addAll(studentList);
            studentAdapter.notifyDataSetChanged();
            pinyinAdapter.notifyDataSetChanged();
            if (CollectionUtils.isEmpty(studentList)) ll_layout.showEmpty();
            else ll_layout.showContent();
        } else ll_layout.showEmpty();
    }

    /**
     * Posts the same refresh event that the add/edit screen uses, so listeners reload their
     * student data.
     */
    public void archiveSuccess() {
        LiveEventBus.get("event_refresh_student").post(true);
        finish();
    }

    public static void launch(Activity activity, DataBean dataModel) {
        Router.newIntent(activity)
                .to(ChoiceStudentActivity.class)
                .putSerializable("param_data", dataModel)
                .launch();
    }
}
