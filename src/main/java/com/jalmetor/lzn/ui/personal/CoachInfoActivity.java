/*
 * Shows and edits a coach's profile: name, start date shown as years of experience, city,
 * organisation, coach type and an optional new head picture. initData loads province and city
 * lists from an asset, fills the form from the AccountBean passed in the intent, and asks the
 * presenter for coach types, which come back through uploadCoachType. A save tap either asks the
 * presenter to upload the cropped picture or calls saveUser at once. The upload callbacks also
 * lead into saveUser, which fills a UserDetailBean for doSave. The reply arrives in showData. The
 * picture moves camera or album, then crop, through onActivityResult.
 */
package com.jalmetor.lzn.ui.personal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.qiniu.android.utils.LogUtil;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseActivity;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.CoachBean;
import com.jalmetor.lzn.bean.JsonBean;
import com.jalmetor.lzn.bean.UserDetailBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.dhj.util.Net;
import com.jalmetor.lzn.present.CoachInfoPresent;
import com.jalmetor.lzn.util.CollectionUtils;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.util.Utils;
import com.jalmetor.lzn.view.ChoiceDialog;
import com.jalmetor.lzn.view.ChoosePhotoDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;

/**
 * Implements OnDateSetListener so the start-date dialog built in initData reports back to
 * onDateSet.
 */
public class CoachInfoActivity extends BaseActivity<CoachInfoPresent> implements OnDateSetListener {


    @BindView(R.id.head_button)
    CircleImageView headButton;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.run_age)
    TextView run_age;
    @BindView(R.id.city_text)
    TextView city_text;
    @BindView(R.id.edit_institutions)
    EditText edit_institutions;
    @BindView(R.id.city_down)
    ImageView city_down;
    @BindView(R.id.begin)
    Button begin;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.right_save)
    RelativeLayout rightSave;
    @BindView(R.id.back)
    RelativeLayout back;

    /**
     * A fresh bean is made on each save tap. saveUser and both upload callbacks write into it, so
     * they must not run before that tap.
     */
    private UserDetailBean userInfoModel;
    private TimePickerDialog mDialogAll;
    private AccountBean accountBean;
    /**
     * Content URI inserted into MediaStore before the camera opens. The crop step reads the photo
     * back from it.
     */
    private Uri imageUri;
    /**
     * Holds the cropped picture chosen for upload. It stays null until a crop finishes, and while
     * it is null a save skips the upload.
     */
    private File bgFile;
    /**
     * Crop destination while a crop is in progress. It is moved into bgFile only when the crop
     * result arrives.
     */
    private File cropFile;
    private String fileName = PathCommon.getTempName();
    private String bgName = PathCommon.getTempName();
    /**
     * A yyyy-MM-dd text set only by onDateSet. It is null until a date is picked, and saveUser
     * sends it as it is.
     */
    private String date;
    /**
     * These three lists are kept index-aligned. Entry i of options2Items holds the city names of
     * province i, and entry i of options3Items holds the area lists of those same cities.
     */
    private List<JsonBean> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    /**
     * Static, so the value from the latest launch is shared by every instance of this screen.
     */
    private static boolean modify;
    /**
     * Coach type names from the presenter. While this list is empty, the type tap asks for it
     * again instead of opening the dialog.
     */
    private List<String> typeArray;

    /**
     * 默认年月日
     */
    private int mYear = 2000;
    private int mMonth = 1;
    private int mDay = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coach_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i("XDroid_Net","-----------initData----------");
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        typeArray = new ArrayList<>();
        // If the asset fails to parse, the picker lists stay empty or only partly filled.
        initJsonData();

        accountBean = (AccountBean) getIntent().getSerializableExtra("param_user");
        setUser();
        // In edit mode the begin button is hidden and the top back and save controls stay.
        // Otherwise only begin is offered for saving.
        modify = getIntent().getBooleanExtra("extra_data", false);
        if (modify) {
            begin.setVisibility(View.INVISIBLE);
        } else {
            back.setVisibility(View.INVISIBLE);
            rightSave.setVisibility(View.INVISIBLE);
        }
        // The picker runs from a fixed number of milliseconds before now up to now and opens on
        // today. The chosen day goes to onDateSet.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(context.getString(R.string.cancel))
                .setSureStringId(context.getString(R.string.confirm))
                .setTitleStringId(context.getString(R.string.choice_time))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 2522880000000L)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(Utils.getColor(context, R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(Utils.getColor(context, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(Utils.getColor(context, R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();


        // The answer is handled by uploadCoachType, which fills typeArray.
        getP().getCoachType();
    }

    @Override
    public CoachInfoPresent newP() {
        return new CoachInfoPresent();
    }

    /**
     * 初始化个人信息
     */
    private void setUser() {
        // With no account, nothing is filled and the fields keep their layout defaults.
        if (accountBean != null) {
            if (TextUtils.isEmpty(accountBean.getHeaderImage())) {
                headButton.setImageResource(R.mipmap.default_head);
            } else {
                GlideManager.load(context, accountBean.getHeaderImage(), R.mipmap.ic_default_head, headButton);
            }
            edit_name.setText(TextUtils.isEmpty(accountBean.getName()) ? "" : accountBean.getName());
            run_age.setText(getYear(accountBean.getSportDate()));
            // An empty city, organisation or type shows the default_text placeholder. saveUser
            // later matches that exact text and leaves the field unset.
            city_text.setText(TextUtils.isEmpty(accountBean.getCity()) ? getString(R.string.default_text) : accountBean.getCity());
            edit_institutions.setText(TextUtils.isEmpty(accountBean.getOrg()) ? getString(R.string.default_text) : accountBean.getOrg());
            typeText.setText(TextUtils.isEmpty(accountBean.getCoachType()) ? getString(R.string.default_text) : accountBean.getCoachType());
        }

    }

    /**
     * 获取年龄
     *
     * @param data
     */
    private String getYear(String data) {
        // Counts calendar years only. A start year three before the current one gives 3 whatever
        // the month. A start in the current year gives 0, which is raised to 1. A null, empty or
        // badly formed date throws in the parse and falls back to the plain year text.
        try {
            int year = DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(data).getYear();
            int y = new LocalDate().getYear() - year;
            return context.getString(R.string.year_value, Math.max(y, 1));
        } catch (Exception e) {
            return context.getString(R.string.year);
        }
    }

    /**
     * Every listed id reaches this method. The age and type_down ids have no view field here; they
     * only trigger clicks.
     */
    @OnClick({R.id.age, R.id.back, R.id.begin, R.id.right_save, R.id.head_button, R.id.city_text, R.id.city_down, R.id.type_text,R.id.type_down})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.age:
                mDialogAll.show(getSupportFragmentManager(), "all");
                break;
            case R.id.begin:
            case R.id.right_save:
                // The name is checked here as well as in saveUser, so an empty name stops before
                // any picture upload starts.
                if (TextUtils.isEmpty(edit_name.getEditableText().toString())) {
                    ToastUtils.show(context, getString(R.string.please_input_name));
                    return;
                }
                // A new bean per tap drops values set during an earlier attempt, such as an
                // uploaded picture URL.
                userInfoModel = new UserDetailBean();
                // With a cropped picture, the presenter is asked for an upload token for that file
                // and saveUser is not called here. Without one, saving happens at once.
                if (bgFile != null) {
                    getP().getToken(true, bgFile);
                } else {
                    saveUser();
                }

                break;
            case R.id.head_button:
                //获取头像
                ChoosePhotoDialog dialog = new ChoosePhotoDialog(context, true) {
                    @Override
                    public void btnPickByTake() {
                        // An empty MediaStore image row is inserted first so the camera has a URI
                        // to write into. Request code 13 sends the result on to the crop step.
                        imageUri = CoachInfoActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        PhotoUtils.openSysCamera(CoachInfoActivity.this.context, 13, imageUri);
                    }

                    @Override
                    public void btnPickBySelect() {
                        // Request code 14 returns the picked image's URI in the result intent.
                        PhotoUtils.openSysAlbum(CoachInfoActivity.this.context, 14);
                    }
                };
                dialog.show();
                break;

            case R.id.city_down:
            case R.id.city_text:
                //选择城市
                showPickerView();
                break;

            case R.id.type_down:
            case R.id.type_text:
                // The dialog puts the chosen name straight into typeText. saveUser reads it from
                // there.
                if(!CollectionUtils.isEmpty(typeArray)) {
                    ChoiceDialog typeDialog = new ChoiceDialog(context);
                    typeDialog.setValueList(typeArray);
                    typeDialog.setListener((adapter, value) -> {

                        typeText.setText(value);
                        typeDialog.dismiss();
                    });
                    typeDialog.show();
                }else{
                    //类型列表为空时重新获取
                    ProgressManager.getInstance().doLoading(context);
                    getP().getCoachType();
                    ToastUtils.show(context,"请重试...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new temp name is made on every result. Codes 13 and 14 use it as the crop target, and
        // code 15 ignores it.
        String bgPath = PathCommon.getImagesPath() + PathCommon.getTempName();
        // Cancelled or failed results are ignored, so a picture chosen earlier stays in bgFile.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                    //相机
                    cropFile = new File(bgPath);
                    // The camera photo is read from imageUri, which was set before the camera
                    // opened, so the result intent is not needed here.
                    Intent intent = PhotoUtils.cropPic(imageUri, bgPath, 1, 1, 330, 330);
                    startActivityForResult(intent, 15);
                    break;
                case 14:
                    //选择照片
                    cropFile = new File(bgPath);
                    // The album hands back the picked image as the result intent's data URI.
                    Intent intent1 = PhotoUtils.cropPic(data.getData(), bgPath, 1, 1, 330, 330);
                    startActivityForResult(intent1, 15);
                    break;
                case 15:
                    // Only a finished crop replaces bgFile, so an abandoned crop keeps the
                    // previous choice.
                    bgFile = cropFile;
                    GlideManager.loadFile(context, bgFile, R.mipmap.ic_default_big, headButton);
                    break;
            }
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUser() {
        // Needs userInfoModel to exist already, so it only runs after a save tap has created it.
        String name = edit_name.getEditableText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, R.string.please_input_name);
            return;
        }
        userInfoModel.name = name;
        // sportDate is always assigned. Without a picked date it goes out as null, even when the
        // loaded account had a date.
        userInfoModel.sportDate = date;
        // Any field still showing the placeholder text is left unset in the bean instead of being
        // sent as that text.
        String defaultText = getString(R.string.default_text);
        String city = city_text.getText().toString();
        if (!defaultText.equals(city)) userInfoModel.city = city;
        LogUtil.d("userInfoModel.headerImage============="+userInfoModel.headerImage);
        String type = typeText.getText().toString();
        // Type also skips an empty value, since the chosen text can come from the dialog.
        if (!TextUtils.isEmpty(type) && !defaultText.equals(type)) userInfoModel.coachType = type;
        String org = edit_institutions.getText().toString();
        if (!defaultText.equals(org)) userInfoModel.org = org;
        getP().doSave(userInfoModel);
    }

    /**
     * 获取头像地址
     *
     * @param url
     */
    public void uploadHeadSuccess(String url) {
        // An empty URL stops here and nothing is saved. uploadBgSuccess, in contrast, saves either
        // way.
        if (!TextUtils.isEmpty(url)) {
            userInfoModel.headerImage = url;
            saveUser();
        }
    }

    /**
     * 获取背景地址
     *
     * @param url
     */
    public void uploadBgSuccess(String url) {
        // An empty background URL is skipped, but the save still goes ahead.
        if (!TextUtils.isEmpty(url)) userInfoModel.backgroundPicture = url;
        saveUser();
    }

    //region 选项单位
    private void showPickerView() { // 弹出选择器
        // A new two-level picker is built on each tap. The result is the province and city joined
        // by a slash, with an empty part where a list has no entries; an empty province list gives
        // just "/".
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = (options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "")
                    + "/" +
                    (options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(option2) : "");
            city_text.setText(tx);
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // Only the province and city levels are handed to the picker.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }


    private void initJsonData() {
        // Reads the whole asset as one string. The loops below then add cities and areas in
        // province order, so indexes match across the three option lists.
        String JsonData = Utils.getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        // Converts each element of the top-level JSON array to a JsonBean with Gson. On any
        // failure it shows a toast and returns the entries parsed before it, possibly none.
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(this, "地质数据解析失败！", Toast.LENGTH_SHORT).show();
        }
        return detail;
    }

    public void showData(AccountBean accountBean) {
        // A null account means the save failed; the screen stays open and the form keeps its
        // values.
        if (accountBean == null) {
            ToastUtils.show(context, getString(R.string.update_failed));
        } else {
            ToastUtils.show(context, getString(R.string.update_success));
            this.accountBean = accountBean;
            // The session token from Config is copied into the returned account, then it replaces
            // the cached account in Config and shared preferences. The e_update_user event tells
            // listeners to refresh before this screen closes.
            accountBean.setToken(Config.getInstance().getToken());
            Config.getInstance().setAccountBean(accountBean);
            SharedPref.getInstance(context).put("1000100", accountBean);
            LiveEventBus.get("e_update_user").post(true);
            finish();
        }
    }

    //endregion
    public static void launch(Activity from, AccountBean user, boolean modify) {
        // The extras use the keys initData reads: param_user for the account and extra_data for
        // edit mode.
        Log.i("XDroid_Net","-----------CoachInfoActivity----------");
        Router.newIntent(from).to(CoachInfoActivity.class).
                putSerializable("param_user", user).
                putBoolean("extra_data", modify).
                launch();
    }

    /**
     * Appends instead of replacing, so a second response adds its names after the first. It also
     * closes the loading indicator opened by the retry path in onClick.
     */
    public void uploadCoachType(List<CoachBean> list) {
        LogUtils.d("PersonInfoActivity date: " + Net.gson.toJson(list));
        for (CoachBean coachBean : list) {
            String optName = coachBean.getOptName();
            typeArray.add(optName);
        }
        ProgressManager.getInstance().dismiss();
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Keeps the picked day as yyyy-MM-dd for saveUser and shows it as years of experience
        // through getYear.
        date = new DateTime(millseconds).toString("yyyy-MM-dd");
        run_age.setText(getYear(date));
    }
}
