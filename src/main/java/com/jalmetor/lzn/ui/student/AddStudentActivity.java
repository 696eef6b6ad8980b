/*
 * Collects a student's name, phone, birthday, height, weight, institution, city and head photo,
 * then sends them through the presenter to add a new student or update an existing one. Edit mode
 * is entered only when the launch intent carries both the bean and the boolean flag; the fields
 * are then pre-filled from the bean. Saving is a two-pass flow: if a cropped photo is waiting, the
 * presenter uploads it first and calls uploadSuccess, which stores the returned URL, clears the
 * file and re-enters sureEdit to build the request. The presenter reports the result through
 * addStudentSuccess, addStudentFail or uploadFail, and each of them dismisses the loading
 * indicator.
 */
package com.jalmetor.lzn.ui.student;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.Base;
import com.jalmetor.lzn.bean.JsonBean;
import com.jalmetor.lzn.bean.StudentPageBean;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.present.AddStudentPresent;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.view.ChoosePhotoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddStudentActivity extends BaseActivity<AddStudentPresent> {
    @BindView(R.id.edit_name)
    EditText nameEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.edit_height)
    EditText heightEdit;
    @BindView(R.id.edit_weight)
    EditText weightEdit;
    @BindView(R.id.edit_institutions)
    EditText institutionsEdit;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.city_tv)
    TextView city_tv;
    @BindView(R.id.text_birthday)
    TextView birthdayText;
    @BindView(R.id.head_button)
    CircleImageView headButton;
    @BindView(R.id.save)
    RelativeLayout saveButton;
    @BindView(R.id.city)
    View cityLayout;
    /**
     * Per-province city names, index-aligned with options1Items: options2Items.get(i) holds the
     * city names of the i-th province.
     */
    private ArrayList<ArrayList<String>> options2Items;
    /**
     * URL returned by a finished upload; sent as headerImage only when non-empty.
     */
    private String headUrl;
    /**
     * MediaStore entry the camera writes into; it is read again when request code 10 returns.
     */
    private Uri imageUri;
    /**
     * Cropped photo still waiting to be uploaded; while it is non-null, saving uploads it before
     * sending the student data.
     */
    private File file;
    private File bgFile;
    /**
     * Set before the crop activity starts, so that the crop result (code 12) knows which file to
     * adopt.
     */
    private File cropFile;
    private StudentPageBean studentBean;
    boolean edit;
    private List<JsonBean> options1Items;
    /**
     * Area names per city per province, built alongside options2Items; the picker is handed only
     * the first two levels.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Date the birthday picker opens on; mMonth is 1-based here and is converted to 0-based when
     * passed to DatePickerDialog.
     */
    int mYear = 2000;
    int mMonth = 1;
    int mDay = 1;
    private String temImage = "tem.jpg";

    @Override
    public AddStudentPresent newP() {
        return new AddStudentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras must be present; with only one of them, the screen stays in add mode and
        // studentBean stays null.
        if (getIntent().hasExtra("param_boolean") && getIntent().hasExtra("param_data")) {
            studentBean = (StudentPageBean) getIntent().getSerializableExtra("param_data");
            edit = getIntent().getBooleanExtra("param_boolean", false);
        }
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        // Loads the province/city lists once, so the city picker can be shown without further
        // parsing.
        initJsonData();
        back.setOnClickListener(v -> finish());

        title.setText(edit ? "学员详情" : "添加学员");
        if (edit) {
            nameEdit.setText(studentBean.getName());
            phoneEdit.setText(studentBean.getMobile());
            birthdayText.setText(studentBean.getBirthday());
            // The cast drops any fraction before display, e.g. a height of 170.6 is shown as
            // "170".
            heightEdit.setText((int) studentBean.getHeight() + "");
            weightEdit.setText((int) studentBean.getWeight() + "");
            institutionsEdit.setText(studentBean.getOrg());
            city_tv.setText(studentBean.getCity());
            GlideManager.load(context, studentBean.getHeaderImage(), 0, R.mipmap.default_head, headButton);
        }
    }

    @OnClick({R.id.birthday, R.id.city, R.id.head_button, R.id.save})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday:
                new DatePickerDialog(
                        context,
                        (view, year, monthOfYear, dayOfMonth) -> {
                            mYear = year;
                            // DatePickerDialog months are 0-based, so picking May gives
                            // monthOfYear 4, stored as 5. With year 2003 and day 7, the string
                            // built below is "2003-05-07".
                            mMonth = monthOfYear + 1;
                            mDay = dayOfMonth;
                            String birthDay =
                                    mYear
                                            + "-"
                                            + (mMonth < 10 ? "0" : "")
                                            + mMonth
                                            + "-"
                                            + (mDay >= 10 ? "" : "0")
                                            + mDay;
                            birthdayText.setText(birthDay);
                            birthdayText.setTextColor(0xFF373737);
                        },
                        mYear,
                        mMonth - 1,
                        mDay)
                        .show();
                break;
            case R.id.city:
                showPickerView();
                break;
            case R.id.head_button:
                new ChoosePhotoDialog(context, true) {
                    @Override
                    public void btnPickByTake() {
                        // An empty MediaStore record gives the camera a target URI; the same URI
                        // is later handed to the crop step.
                        imageUri =
                                getContentResolver()
                                        .insert(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                new ContentValues());
                        PhotoUtils.openSysCamera(context, 10, imageUri);
                    }

                    @Override
                    public void btnPickBySelect() {
                        PhotoUtils.openSysAlbum(context, 11);
                    }
                }.show();
                break;
            // Checks the name and an exact 11-character phone before the loading indicator is
            // shown; every later exit path must dismiss that indicator.
            case R.id.save:
                if (nameEdit.getText().toString().length() < 1) {
                    Toast.makeText(context, "请输入姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phoneEdit.getText().toString().length() != 11) {
                    Toast.makeText(context, "请输入11位手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                ProgressManager.getInstance().doLoading(context);
                // Either starts the upload or sends the form; the indicator stays up until a
                // presenter callback or a validation failure dismisses it.
                sureEdit();
                break;
        }
    }

    /**
     * Request codes: 10 is the camera, 11 the album and 12 the crop. Codes 10 and 11 both start a
     * crop into a fresh temp path; code 12 adopts that file and previews it. Any result other than
     * RESULT_OK is ignored, so a cancelled pick or crop keeps the previous photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String tempImagePath = PathCommon.getImagesPath() + PathCommon.getTempName();
            if (requestCode == 10) {
                cropFile = new File(tempImagePath);
                Intent cropIntent =
                        PhotoUtils.cropPic(
                                imageUri,
                                tempImagePath,
                                1,
                                1,
                                330,
                                330);
                startActivityForResult(cropIntent, 12);
            } else if (requestCode == 11) {
                cropFile = new File(tempImagePath);
                Intent cropIntent =
                        PhotoUtils.cropPic(
                                data.getData(),
                                tempImagePath,
                                1,
                                1,
                                330,
                                330);
                startActivityForResult(cropIntent, 12);
            } else if (requestCode == 12) {
                // The cropped file is only previewed here; it is uploaded when the user saves.
                file = cropFile;
                GlideManager.loadFile(context, file, R.mipmap.ic_default_head, headButton);
            }
        }
    }

    /**
     * Builds two identical parameter maps; only paramEdit receives the student id, and exactly one
     * map is sent, depending on edit. Optional fields are added only when non-empty, so blank
     * fields are left out of the request rather than sent as empty strings.
     */
    void sureEdit() {
        if (file != null) {
            // Upload first; uploadSuccess sets file to null and calls back into this method, which
            // then takes the else branch.
            getP().getToken(file);
        } else {
            Map<String, String> params = new HashMap<>();
            Map<String, String> paramEdit = new HashMap<>();
            params.put("name", String.valueOf(nameEdit.getText().toString()));
            paramEdit.put("name", String.valueOf(nameEdit.getText().toString()));
            String phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                // runOnUiThread runs the toast and dismiss on the main thread, whichever thread
                // called this method.
                runOnUiThread(() -> {
                    Toast.makeText(context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    ProgressManager.getInstance().dismiss();
                });
                return;
            }
            params.put("mobile", phone);
            paramEdit.put("mobile", phone);
            if (!TextUtils.isEmpty(headUrl)) {
                params.put("headerImage", String.valueOf(headUrl));
                paramEdit.put("headerImage", String.valueOf(headUrl));
            }
            if (birthdayText.getText().toString().length() > 0) {
                params.put("birthday", String.valueOf(birthdayText.getText().toString()));
                paramEdit.put("birthday", String.valueOf(birthdayText.getText().toString()));
            }
            if (heightEdit.getText().toString().length() > 0) {
                // Height is sent as the raw text; unlike weight, it is not parsed or
                // range-checked.
                params.put("height", String.valueOf(heightEdit.getText().toString()));
                paramEdit.put("height", String.valueOf(heightEdit.getText().toString()));
            }
            // Weight must parse to a value strictly between 0 and 500. "65.5" is sent as "65.5";
            // "abc" becomes -1 and is rejected, as are 0 and 500.
            if (!TextUtils.isEmpty(weightEdit.getEditableText().toString())) {
                double weight;
                try {
                    weight = Double.parseDouble(weightEdit.getEditableText().toString());
                } catch (NumberFormatException e) {
                    weight = -1;
                }
                if (!(weight > 0 && weight < 500)) {
                    runOnUiThread(() -> {
                        Toast.makeText(context, "请输入正确体重", Toast.LENGTH_SHORT).show();
                        ProgressManager.getInstance().dismiss();
                    });
                    return;
                }
                params.put("weight", String.valueOf(weight));
                paramEdit.put("weight", String.valueOf(weight));
            }
            if (institutionsEdit.getText().toString().length() > 0) {
                params.put("org", String.valueOf(institutionsEdit.getText().toString()));
                paramEdit.put("org", String.valueOf(institutionsEdit.getText().toString()));
            }
            if (city_tv.getText().toString().length() > 0) {
                params.put("city", String.valueOf(city_tv.getText().toString()));
                paramEdit.put("city", String.valueOf(city_tv.getText().toString()));
            }
            if (edit) {
                paramEdit.put("id", String.valueOf(studentBean.getId()));
                getP().updateStudent(paramEdit);
            } else getP().addStudent(params);
        }
    }

    /**
     * Broadcasts the student-list refresh event before closing, so that screens listening on it
     * can reload.
     */
    public void addStudentSuccess(Base<String> data) {
        Toast.makeText(context, edit ? "修改成功" : "添加成功", Toast.LENGTH_SHORT).show();
        LiveEventBus.get("event_refresh_student").post(true);
        finish();
        ProgressManager.getInstance().dismiss();
    }

    public void addStudentFail() {
        Toast.makeText(context, edit ? "修改失败" : "添加失败", Toast.LENGTH_SHORT).show();
        ProgressManager.getInstance().dismiss();
    }

    /**
     * Called by the presenter after the photo upload; the file argument is not used here.
     */
    public void uploadSuccess(File file, String url) {
        headUrl = url;
        this.file = null;
        sureEdit();
    }

    public void uploadFail(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        ProgressManager.getInstance().dismiss();
    }

    private void showPickerView() {
        // Builds a two-level picker whose callback joins the chosen province and city with "/".
        // For example, options1 = 0 and option2 = 2 give the first province's name, "/", and its
        // third city. A province with no cities yields the province name followed by "/".
        OptionsPickerView pvOptions =
                new OptionsPickerBuilder(
                        this,
                        (options1, option2, options3, v) -> {
                            // 返回的分别是三个级别的选中位置
                            String tx =
                                    (options1Items.size() > 0
                                            ? options1Items.get(options1).getPickerViewText()
                                            : "")
                                            + "/"
                                            + (options2Items.size() > 0
                                            && options2Items.get(options1).size() > 0
                                            ? options2Items.get(options1).get(option2)
                                            : "");
                            city_tv.setText(tx);
                        })
                        .setTitleText("城市选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(
                                Color.BLACK) // 设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * Reads province.json through GetJsonDataUtil, then fills options2Items and options3Items in
     * province order, so that index i in every list refers to the same province.
     */
    private void initJsonData() {
        //  获取json数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");

        //将json数据转换成集合
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);
                ArrayList<String> city_AreaList = new ArrayList<>();
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Converts each element of the JSON array into a JsonBean with Gson. On any exception, it logs
     * the error, shows a toast and returns the beans parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "地质数据解析失败！", Toast.LENGTH_SHORT).show();
        }
        return detail;
    }

    /**
     * Opens the screen with the bean and the flag, which is the only way initData enters edit
     * mode.
     */
    public static void launch(Activity activity, StudentPageBean studentPageBean, boolean edit) {
        Router.newIntent(activity)
                .to(AddStudentActivity.class)
                .putSerializable("param_data", studentPageBean)
                .putBoolean("param_boolean", edit)
                .launch();
    }

    /**
     * Opens the screen with no extras, so it always starts in add mode.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(AddStudentActivity.class)
                .launch();
    }
}
