/*
 * Shows one student's profile and that student's media as a two-column grid, with a full-width day
 * header above each day's items. initData reads the StudentPageBean from the "param_data" extra,
 * wires the grid and the per-item actions, paints the profile, then calls getStudentDetail.
 * getStudentDetail sends two presenter requests: the cloud backup page and the student record. The
 * public show, success and fail methods take results back in; most of them end in
 * getStudentDetail, so the grid is rebuilt from fresh data after each upload, download, delete or
 * cloud rename.
 */
package com.jalmetor.lzn.ui.student;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.adapter.CoachVideoAdapter;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.bean.ImageVideoBean;
import com.jalmetor.lzn.bean.PageBean;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.DataCommon;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.dhj.dto.DCloud;
import com.jalmetor.lzn.dhj.dto.MultiPhotoAndTitle;
import com.jalmetor.lzn.dhj.view.FullyGridLayoutManager;
import com.jalmetor.lzn.inter.ItemVideoChildClickListener;
import com.jalmetor.lzn.present.StudentDetailPresent;
import com.jalmetor.lzn.service.DownService;
import com.jalmetor.lzn.ui.video.ShareActivity;
import com.jalmetor.lzn.ui.video.VideoActivity;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.DataManager;
import com.jalmetor.lzn.util.DateUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.util.Utils;
import com.jalmetor.lzn.view.DeleteDialog;
import com.jalmetor.lzn.view.RenameDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentDetailActivity extends BaseActivity<StudentDetailPresent> {
    @BindView(R.id.background_iv)
    ImageView background_iv;
    @BindView(R.id.head)
    CircleImageView headLabel;
    @BindView(R.id.user_name_tv)
    TextView userNameLabel;
    @BindView(R.id.user_id_tv)
    TextView userIdLabel;
    @BindView(R.id.user_from_tv)
    TextView userFromLabel;
    @BindView(R.id.title)
    TextView titleLabel;
    @BindView(R.id.phone)
    TextView phoneLabel;
    @BindView(R.id.width)
    TextView widthLabel;
    @BindView(R.id.height)
    TextView heightLabel;
    @BindView(R.id.age)
    TextView ageLabel;
    @BindView(R.id.city)
    TextView cityLabel;
    @BindView(R.id.back_iv2)
    ImageView back2Label;
    @BindView(R.id.edit_iv2)
    TextView edit2Label;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.title1)
    View title1;
    @BindView(R.id.title2)
    View title2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Used by the span lookup below, which only runs at layout time, after the adapter is assigned
     * further down in initData.
     */
    CoachVideoAdapter adapter;

    /**
     * Starts as the intent extra; showDetail replaces it with the fetched record.
     */
    StudentPageBean studentBean;
    /**
     * Flat rows for the adapter: a header DataBean followed by its items, repeated for each day.
     */
    private List<DataBean> list = new ArrayList<>();


    @Override
    public StudentDetailPresent newP() {
        return new StudentDetailPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        studentBean = (StudentPageBean) getIntent().getSerializableExtra("param_data");

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes both columns, so each day starts on a new row and its items fill
                // two per row.
                return adapter.isHeader(position) ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CoachVideoAdapter(context);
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
                // The progress dialog is dismissed in both the success and failure callbacks.
                ProgressManager.getInstance().doLoading(context, getString(R.string.downloading));
                DownService.down(data, context, new DownService.ServiceBack() {
                    @Override
                    public void successBlock(JSONObject json) {
                        ProgressManager.getInstance().dismiss();
                        // Refetches so the downloaded item shows its new local state.
                        getStudentDetail();
                    }

                    @Override
                    public void failBlock(String error) {
                        ProgressManager.getInstance().dismiss();
                        ToastUtils.show(context, R.string.downloading_error);
                    }

                    @Override
                    public void showProgress(int p) {

                    }
                });
            }

            @Override
            public void onUploadClick(View view, int position, DataBean data) {
                // Both branches are the same apart from the last argument to getToken: true for
                // pictures, false for everything else.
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
            public void onRenameClick(View view, int position, DataBean dataModel1) {
                // The callback gets the dialog, the DataBean attached through dialog.data, and the
                // typed name. The dialog is dismissed first, so an empty name just closes it with
                // no change.
                RenameDialog dialog = new RenameDialog(context, (d, d1, result) -> {
                            d.dismiss();
                            String name = (String) result;
                            if (TextUtils.isEmpty(name)) {
                                return;
                            }
                            rename(name, (DataBean) d1);

                        }
                );
                dialog.data = dataModel1;
                dialog.show();

            }

            @Override
            public void onDeleteClick(View view, int position, DataBean dataModel1) {
                DeleteDialog dialog = new DeleteDialog(context, (d, d1, result) -> {
                            d.dismiss();
                            // The Boolean from the dialog picks cloud deletion (true) or removal
                            // of the local record only (false); see delete.
                            Boolean b = (Boolean) result;
                            delete(b, (DataBean) d1);
                        }
                );
                dialog.data = dataModel1;
                dialog.show();
            }

            @Override
            public void onItemClick(View view, int position, DataBean data) {
                // A cloud-only item has no local file to play, so the user is asked to download it
                // first.
                if (data.where == DataBean.DataWhere.DataWhereOnlyCloud) {
                    ToastUtils.show(context, getString(R.string.please_download));
                    return;
                }

                if (!data.isExist()) {
                    ToastUtils.show(context, getString(R.string.video_is_not_exist));
                    return;
                }
                // The chosen item is stored in DataManager before VideoActivity opens.
                DataManager.getInstance().dataModel1 = data;
                VideoActivity.launch(context, data);
            }
        });
        recyclerView.setAdapter(adapter);
        // Any touch on the grid calls setCancel on the adapter. Returning false leaves the touch
        // unconsumed, so scrolling and clicks still work.
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            adapter.setCancel();
            return false;
        });

        // View.setOnScrollChangeListener needs API 23, so below that the second title bar never
        // switches.
        if (Build.VERSION.SDK_INT >= 23) {
            scroll_view.setOnScrollChangeListener((View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) -> {
                int sy = this.scroll_view.getScrollY();
                Log.e("dhj", "y:" + sy);
                // Example: a title1 height of 300 and a title2 height of 100 keep title2 hidden
                // while scrollY is below 200, then show it from 200 onward.
                if (sy < title1.getLayoutParams().height - title2.getLayoutParams().height) {
                    title2.setVisibility(View.GONE);
                } else {
                    title2.setVisibility(View.VISIBLE);
                }

            });
        }


        // Bound to this activity's lifecycle; a true event refetches and a false one is ignored.
        LiveEventBus.get("event_refresh_student", Boolean.class).observe(this, (b) -> {
            if (b) {
                getStudentDetail();
            }
        });

        back2Label.setOnClickListener((v) -> {
            finish();
        });
        edit2Label.setOnClickListener((v) -> {
            AddStudentActivity.launch(context, studentBean, true);
        });

        // Paints the intent data at once; showDetail repaints when the fetched record arrives.
        setUserInfo();
        getStudentDetail();

    }

    /**
     * Items in both places go through the presenter with false, and cloud-only items with true. A
     * local-only item is renamed in DataCommon directly, and the grid is not refetched.
     */
    private void rename(String name, DataBean d1) {
        switch (d1.where) {
            case DataWhereAnyWhere:
                getP().uploadVideo(d1, name, false);
                break;
            case DataWhereOnlyCloud:
                getP().uploadVideo(d1, name, true);
                break;
            case DataWhereOnlyLocal:
                d1.filename = name;
                DataCommon.getInstance(context).updateData(d1);
                break;
        }
    }

    /**
     * true asks the presenter to delete on the server, and deleteSuccess then removes the local
     * record and refetches. false removes only the local record and does not refetch.
     */
    private void delete(Boolean b, DataBean data) {
        if (b) {
            getP().deleteVideo(data);
        } else {
            DataCommon.getInstance(context).remove(data.localId);
        }
    }

    /**
     * Called after a server delete: removes the matching local record, then reloads the list.
     */
    public void deleteSuccess(DataBean data) {
        DataCommon.getInstance(context).remove(data.localId);
        getStudentDetail();
    }

    /**
     * Of the two overloads, this one saves the renamed record locally and the other refetches the
     * list.
     */
    public void renameSuccess(DataBean data) {
        DataCommon.getInstance(context).updateData(data);
    }

    public void renameSuccess() {
        getStudentDetail();
    }


    private void setUserInfo() {
        if (studentBean == null) {
            return;
        }

        if (TextUtils.isEmpty(studentBean.getName())) {
            titleLabel.setText("学员档案");
        } else {
            titleLabel.setText(studentBean.getName() + "-" + "学员档案");
        }
        // The int cast truncates, so a weight of 62.8 shows as "62". The text is always a number,
        // for example "0" when no weight is set.
        widthLabel.setText(Utils.emptyCheckDefault(((int) studentBean.getWeight()) + "", "kg"));
        heightLabel.setText(Utils.emptyCheckDefault(((int) studentBean.getHeight()) + "", "cm"));
        ageLabel.setText(Utils.emptyCheckDefault(studentBean.getBirthday(), ""));
        phoneLabel.setText(Utils.emptyCheckDefault(studentBean.getMobile(), ""));
        cityLabel.setText(Utils.emptyCheckDefault(studentBean.getCity(), ""));
        userNameLabel.setText(Utils.emptyCheckDefault(studentBean.getName(), ""));
        userIdLabel.setText("ID:" + Utils.emptyCheckDefault(studentBean.getId() + "", ""));
        userFromLabel.setText("来自(" + Utils.emptyCheckDefault(studentBean.getOrg(), "") + ")");

        // With a header image, it fills both the round avatar and the blurred background. Without
        // one, only the avatar gets the default and the background image is left unchanged.
        if (!TextUtils.isEmpty(studentBean.getHeaderImage())) {
            GlideManager.load(context, studentBean.getHeaderImage(), 0, R.mipmap.default_head, headLabel);
            Glide.with(this).load(studentBean.getHeaderImage())
                    .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(this))).into(background_iv);
        } else {
            headLabel.setImageResource(R.mipmap.default_head);
        }

    }


    /**
     * Scales the image to the output size without filtering and copies it to get an output bitmap
     * of the same size. It then blurs the input allocation into the output allocation and copies
     * the result back. All RenderScript objects are destroyed before returning, so each call
     * creates and frees its own context.
     */
    public Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int outWidth, int outHeight) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(image, outWidth, outHeight, false);
        Bitmap bitmap2 = Bitmap.createBitmap(scaledBitmap);

        RenderScript rs = RenderScript.create(context);
        // U8_4 is four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap2);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // ScriptIntrinsicBlur takes radii above 0 up to 25. Below this API level the radius is
            // not set and the default is used.
            theIntrinsic.setRadius(blurRadius);
        }
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmap2);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return bitmap2;
    }

    /**
     * A Glide transformation that center-crops to the target size and then blurs with the maximum
     * radius of 25; it is used only for the header background.
     */
    public class GlideBlurTransformation extends CenterCrop {
        private Context context;

        public GlideBlurTransformation(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping first means the blur runs on a bitmap already at the output size.
            Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
            return blurBitmap(context, bitmap, 25, outWidth, outHeight);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {

        }
    }


    /**
     * Asks for page 1 with up to 1000 non-archived records for this student, sorted by createTime
     * descending, then for the student record. Because current is 1, showCloudBak replaces the
     * grid rather than appending.
     */
    private void getStudentDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("current", String.valueOf(1));
        map.put("size", String.valueOf(1000));
        map.put("descs", "f.createTime");
        map.put("isArchive", "false");
        map.put("studentId", String.valueOf(studentBean.getId()));

        getP().getCloudBak(map);
        getP().getStudent(studentBean.getId());
    }


    public void showCloudBak(PageBean<DCloud> info) {
        // Page 1 or lower starts over; later pages add to the rows already built.
        if (info.current <= 1) {
            list.clear();
        }
        List<DCloud> list1 = info.records;
        // Filled by buildTitleList with one group per day string.
        List<MultiPhotoAndTitle> dataList = new ArrayList<>();
        // newest first
        Collections.sort(list1, (lhs, rhs) -> lhs.getCreateTime().compareTo(rhs.getCreateTime()) * -1);

        // Loops over the records just sorted in place. Example: items at day A 10:00, day A 09:00
        // and day B 08:00 give group A [10:00, 09:00] followed by group B [08:00].
        for (DCloud data : info.records) {
            buildTitleList(data, dataList);
        }

        for (MultiPhotoAndTitle cmpTitle : dataList) {
            DataBean model = new DataBean();
            // A header row is a DataBean flagged as a title, with the day string as its filename.
            model.title = true;
            model.filename = cmpTitle.getTitle();
            list.add(model);
            for (DCloud data : cmpTitle.getPhotos()) {
                DataBean model1 = DataBean.build(data, context);
                list.add(model1);
            }
        }

        // An empty later page leaves the adapter alone, while an empty first page still calls
        // setData and clears the grid.
        if (CollectionUtils.isNotEmpty(info.records) || info.current <= 1) {
            if (info.current > 1) {
                adapter.addData(list);
            } else {
                adapter.setData(list);
            }
        }


    }

    /**
     * Searches the existing groups in order for one whose title equals this record's
     * year-month-day string. The record joins the first match; if none matches, a new group is
     * added at the end, which keeps the groups in the sorted order of the records.
     */
    private void buildTitleList(DCloud data, List<MultiPhotoAndTitle> dataList) {
        if (dataList == null) {
            return;
        }
        boolean add = false;
        for (MultiPhotoAndTitle title : dataList) {
            if (title.getTitle().equals(DateUtils.getYearMonthDay(data.getCreateTime()))) {
                add = true;
                title.getPhotos().add(data);
                break;
            }
        }

        if (!add) {
            MultiPhotoAndTitle title = new MultiPhotoAndTitle();
            title.setTitle(DateUtils.getYearMonthDay(data.getCreateTime()));
            title.getPhotos().add(data);
            dataList.add(title);
        }
    }


    /**
     * Called once the image file has a URL: builds the metadata with fileType 1 and sends it
     * through the presenter. String.valueOf turns a null filename into "null".
     */
    public void uploadImageSuccess(String url, DataBean data) {
        Map<String, String> map = new HashMap<>();
        map.put("createTime", String.valueOf(data.createTime));
        map.put("fileType", String.valueOf(1));
        map.put("filename", String.valueOf(data.filename));
        map.put("isMark", String.valueOf(data.isMark));
        map.put("operateTime", String.valueOf(data.operateTime));
        map.put("url", url);


        getP().uploadImage(map, data);
    }

    /**
     * Same as uploadImageSuccess but with fileType 2.
     */
    public void uploadVideoSuccess(String url, DataBean data) {
        Map<String, String> map = new HashMap<>();
        map.put("createTime", String.valueOf(data.createTime));
        map.put("fileType", String.valueOf(2));
        map.put("filename", String.valueOf(data.filename));
        map.put("isMark", String.valueOf(data.isMark));
        map.put("operateTime", String.valueOf(data.operateTime));
        map.put("url", url);


        getP().uploadVideo(map, data);
    }

    /**
     * Stores the server id, marks the item as both local and cloud, saves it, confirms to the
     * user, closes the progress dialog and reloads the list.
     */
    public void uploadSuccess(ImageVideoBean bean, DataBean data) {
        data.dataId = bean.getId() + "";
        data.where = DataBean.DataWhere.DataWhereAnyWhere;
        DataCommon.getInstance(context).updateData(data);
        ToastUtils.show(context, getString(R.string.upload_success));
        ProgressManager.getInstance().dismiss();
        getStudentDetail();
    }

    /**
     * Shows the error text and closes the progress dialog; the grid is not reloaded.
     */
    public void uploadFail(String error) {
        ToastUtils.show(context, error);
        ProgressManager.getInstance().dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_detail;
    }


    /**
     * Later getStudentDetail calls use this record's id.
     */
    public void showDetail(StudentPageBean data) {
        studentBean = data;
        setUserInfo();
    }

    @OnClick({R.id.edit_iv, R.id.back_iv, R.id.background_iv})
    void onClicked(View view) {
        switch (view.getId()) {
            // Tapping the background image closes the screen, as back does.
            case R.id.background_iv:
            case R.id.back_iv:
                finish();
                break;
            case R.id.edit_iv:
                AddStudentActivity.launch(context, studentBean, true);
                break;

        }

    }

    /**
     * Passes the bean in the "param_data" extra that initData reads.
     */
    public static void launch(Activity from, StudentPageBean studentBean) {
        Router.newIntent(from).to(StudentDetailActivity.class)
                .putSerializable("param_data", studentBean)
                .launch();

    }
}
