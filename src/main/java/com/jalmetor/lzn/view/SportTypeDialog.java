/*
 * Full-width dialog pinned to the top of the screen that lists sport categories in a four-column
 * grid. Choosing a category broadcasts its position on LiveEventBus and closes the dialog.
 * initData reads the list from the Config singleton, fills the adapter, wires the item click and
 * then positions the window. The close icon, bound through the annotations, also dismisses.
 */
package com.jalmetor.lzn.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.SportTypeAdapter;
import com.jalmetor.lzn.bean.CategoryBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;

import java.util.List;

public class SportTypeDialog extends BaseDialog {
    @BindView(R.id.rv_list)
    XRecyclerView rv_list;
    SportTypeAdapter mAdapter;
    private List<CategoryBean> categoryBeanList;
    public SportTypeDialog(Activity context) {
        super(context, R.style.SportTypeDialogStyle);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sport_type;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mAdapter = new SportTypeAdapter(context,1);
        categoryBeanList = Config.getInstance().getCategoryBeans();
        // With no categories, the method returns before the adapter, grid, window position and
        // outside-touch cancel are set, so the dialog keeps its default placement and the list
        // stays empty.
        if(CollectionUtils.isEmpty(categoryBeanList)){

             return;
        }
        mAdapter.setData(categoryBeanList);
        mAdapter.setRecItemClick(new RecyclerItemCallback<CategoryBean, SportTypeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, CategoryBean model, int tag, SportTypeAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                LogUtils.d("================" + position);
                // Subscribers to the "sport_type_pagr" key receive the tapped item's grid position
                // as an Integer.
                LiveEventBus.get("sport_type_pagr", Integer.class).post(position);
                dismiss();
            }
        });
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.gridLayoutManager(context, 4);
        rv_list.setAdapter(mAdapter);
        setViewLocation();
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * lp is the window's own attribute object, edited in place. Zero offsets with TOP gravity pin
     * the window to the top edge, MATCH_PARENT spans the screen width, and WRAP_CONTENT fits the
     * height to the grid. onWindowAttributesChanged then pushes the change to the window manager.
     */
    private void setViewLocation() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x =  0; // 新位置X坐标
        lp.y =  0; // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setGravity(Gravity.TOP);
        onWindowAttributesChanged(lp);
    }

    @OnClick(R.id.iv_close)
    void OnClick(){
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
