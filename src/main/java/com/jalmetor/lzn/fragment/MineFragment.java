/*
 * Drives the profile tab: it fills the views from the account cached in Config, then asks the
 * presenter to reload and shows the result through showData. A pull on the refresh header reloads
 * the account, and pulling through to the second floor opens the user's own personal page.
 * Changing the background runs over several activity results: a gallery pick or camera capture is
 * cropped into a temp file, the file is uploaded, and uploadBgSuccess then updateSuccess finish
 * the flow. accountBean, bgFile and imageUri carry state between these callbacks, so they must
 * keep this order.
 */
package com.jalmetor.lzn.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalmetor.lzn.R;
import com.jalmetor.lzn.base.BaseFragment;
import com.jalmetor.lzn.bean.AccountBean;
import com.jalmetor.lzn.bean.DialogBean;
import com.jalmetor.lzn.bean.VersionBean;
import com.jalmetor.lzn.common.Config;
import com.jalmetor.lzn.common.FileCommon;
import com.jalmetor.lzn.common.GlideManager;
import com.jalmetor.lzn.common.PathCommon;
import com.jalmetor.lzn.listener.OnCommonClickListener;
import com.jalmetor.lzn.present.MinePresent;
import com.jalmetor.lzn.ui.IdentityActivity;
import com.jalmetor.lzn.ui.login.AccountActivity;
import com.jalmetor.lzn.ui.login.DeleteUserActivity;
import com.jalmetor.lzn.ui.message.MessageActivity;
import com.jalmetor.lzn.ui.personal.FansActivity;
import com.jalmetor.lzn.ui.personal.FollowActivity;
import com.jalmetor.lzn.ui.personal.PersonInfoActivity;
import com.jalmetor.lzn.ui.personal.PersonalActivity;
import com.jalmetor.lzn.util.LogUtils;
import com.jalmetor.lzn.util.PhotoUtils;
import com.jalmetor.lzn.util.ProgressManager;
import com.jalmetor.lzn.util.ToastUtils;
import com.jalmetor.lzn.view.AdvanceDialog;
import com.jalmetor.lzn.view.ChoosePhotoDialog;
import com.jalmetor.lzn.view.ConfirmDialog;
import com.jalmetor.lzn.view.NoNewVersionDialog;
import com.jalmetor.lzn.view.TitleCommonXieyiDialog;
import com.jalmetor.lzn.view.UpgradeVersionDialog;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

public class MineFragment extends BaseFragment<MinePresent> {

    @BindView(R.id.iv_medal)
    ImageView iv_medal;
    @BindView(R.id.civ_message)
    CircleImageView civ_message;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.header)
    TwoLevelHeader header;
    @BindView(R.id.iv_person_bg)
    ImageView iv_person_bg;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;
    @BindView(R.id.tv_memory)
    TextView tv_memory;
    @BindView(R.id.tv_msg_num)
    TextView tv_msg_num;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.civ_icon)
    CircleImageView civ_icon;
    @BindView(R.id.second_floor)
    ImageView second_floor;
    @BindView(R.id.second_floor_content)
    View second_floor_content;


    /**
     * Starts as the account cached in Config and is replaced by every non-null showData result;
     * while it is null, setAccount leaves the views untouched.
     */
    private AccountBean accountBean;

    /**
     * Set when a picked or captured image is sent to cropping and read once the crop result
     * arrives in a later onActivityResult call, which then uploads this file.
     */
    private File bgFile;
    /**
     * MediaStore entry created before the camera starts; the camera writes into it, and the later
     * capture result crops from it.
     */
    private Uri imageUri;
    /**
     * Held in a field so the listener built together with the dialog can cancel that same dialog.
     */
    TitleCommonXieyiDialog myDialog;

    @Override
    public MinePresent newP() {
        return new MinePresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Cached data is shown first so the screen is filled before the presenter reload below
        // replies.
        accountBean = Config.getInstance().getAccountBean();
        setAccount();
        getP().getAccount();
        initRefresh();
        // Each of these four events triggers the same account reload and ignores the value it
        // carries; observing with this fragment as owner ties each subscription to its lifecycle.
        LiveEventBus.get("e_update_user", Boolean.class).observe(this, aBoolean -> {
            getP().getAccount();
        });
        LiveEventBus.get("e_jg_message", Boolean.class).observe(this, aBoolean -> {
            getP().getAccount();
        });
        LiveEventBus.get("e_update_system_msg", Boolean.class).observe(this, aBoolean -> {
            getP().getAccount();
        });
        LiveEventBus.get("e_update_group_msg", Integer.class).observe(this, aBoolean -> {
            getP().getAccount();
        });
        getMemory();
    }

    /**
     * If getFileSizes throws, the sum is never assigned, so mSize stays 0 and the label is hidden
     * as if nothing were stored.
     */
    private void getMemory() {
        long mSize=0;
        String videoUrl = PathCommon.getMakeVideoPath();
        String imageUrl = PathCommon.getImagesPath();
        try {
            mSize = FileCommon.getFileSizes(new File(videoUrl)) + FileCommon.getFileSizes(new File(imageUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mSize>0){
            tv_memory.setText(FileCommon.FormetFileSize(mSize));
            tv_memory.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            tv_memory.setVisibility(View.INVISIBLE);
        }

    }

    private void setAccount() {
        if (accountBean != null) {
            GlideManager.load(context, accountBean.getHeaderImage(), R.mipmap.ic_default_head, civ_icon);
            // An empty name falls back to default_text; the user type comes from Config's isCoach,
            // not from this bean.
            tv_name.setText(TextUtils.isEmpty(accountBean.getName()) ? getString(R.string.default_text) : accountBean.getName());
            tv_user_type.setText(getString(Config.getInstance().isCoach()? R.string.sportsman:R.string.sport_hobbyist));
            // The same background URL goes to both the second floor and the header image, so they
            // match.
            GlideManager.load(context, accountBean.getBackgroundPicture(), R.mipmap.ic_default_big, second_floor);
            GlideManager.load(context, accountBean.getBackgroundPicture(), R.mipmap.ic_default_big, iv_person_bg);
        }
    }

    private void initRefresh() {
        // A pull-to-refresh reloads the account; showData calls finishRefresh when the reply is
        // handled.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().getAccount();
            }
        });
        // This listener also ends any refresh or load-more after 2000 ms, so the indicator stops
        // even if no reply arrives.
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadMore(2000);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshLayout.finishRefresh(2000);
            }
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Moves the second floor down with the drag, capped so its bottom edge stays
                // inside the layout. Example with a 600 px image and a 1500 px layout: offset 200
                // gives min(-400, 900) = -400, showing the image's bottom 200 px. Offset 2000
                // gives min(1400, 900) = 900, which holds the image against the layout's bottom.
                second_floor.setTranslationY(Math.min(offset - second_floor.getHeight(), refreshLayout.getLayout().getHeight() - second_floor.getHeight()));
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                if (oldState == RefreshState.TwoLevel) {
                    // Fades the second floor content out as the header leaves the TwoLevel state.
                    second_floor_content.animate().alpha(0).setDuration(100);//auto alpha to 0
                }
            }
        });
        header.setFloorDuration(100);
        // Reaching the second floor opens the user's own personal page; returning true lets the
        // header go on to open it.
        header.setOnTwoLevelListener(twoLevelLayout -> {
            PersonalActivity.launch(context, Config.getInstance().getUserId());
            return true;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the second floor when the fragment comes back, so it is not left open after
        // returning from the personal page; the null check covers a header that is not bound.
        if (header != null) {
            header.finishTwoLevel();
        }
    }

    @OnClick({ R.id.layout_person_info, R.id.iv_person_bg, R.id.layout_follow, R.id.layout_fans,
            R.id.layout_version_update, R.id.layout_feedback, R.id.layout_change_id, R.id.layout_clear_memory,
            R.id.layout_exit, R.id.layout_message, R.id.civ_icon, R.id.layout_other, R.id.layout_delete_user,R.id.layout_contact_service,
            R.id.layout_xieyi
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_message://消息
                MessageActivity.launch(context);
                break;
            case R.id.layout_follow://我的关注
                FollowActivity.launch(context);
                break;
            case R.id.layout_fans://粉丝
                FansActivity.launch(context);
                break;
            case R.id.layout_feedback://意见反馈
                new AdvanceDialog(context).show();
                break;
            case R.id.layout_change_id://用户切换
                // Button 1 opens identity selection with false; button 2 has no action here.
                ConfirmDialog changeDialog = new ConfirmDialog(context, 8);
                changeDialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {

                    @Override
                    public void onButton2Click() {
                    }

                    @Override
                    public void onButton1Click() {
                        IdentityActivity.launch(context, false);
                    }
                });
                changeDialog.show();
                break;
            case R.id.civ_icon://自己的个人主页
                PersonalActivity.launch(context, Config.getInstance().getUserId());
                break;
            case R.id.layout_other:
                PersonalActivity.launch(context, Config.getInstance().getUserId());
                // The event is posted 200 ms after the launch call rather than at once.
                LiveEventBus.get("e_personal_about").postDelay(true, 200);
                break;
            case R.id.layout_exit://退出登录
                // Only the presenter is called here; logoutSuccess does the local cleanup.
                getP().logout();
                break;
            case R.id.layout_person_info://个人信息
                // Passes the current accountBean, which may still be null if no account was cached
                // or loaded.
                PersonInfoActivity.launch(context, accountBean);
                break;
            case R.id.layout_clear_memory://清理内存
                ConfirmDialog clearDialog = new ConfirmDialog(context, 5);
                clearDialog.setConfirmClickListener(new ConfirmDialog.ConfirmClickListener() {
                    @Override
                    public void onButton1Click() {
                        // Deletes the same two folders that getMemory measures, then hides the
                        // size label without measuring again.
                        String videoUrl = PathCommon.getMakeVideoPath();
                        FileCommon.deleteFile(new File(videoUrl));
                        String imageUrl = PathCommon.getImagesPath();
                        FileCommon.deleteFile(new File(imageUrl));
                        tv_memory.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onButton2Click() {
                    }
                });
                clearDialog.show();
                break;
            case R.id.layout_version_update://检查版本更新
                getP().getVersion();
                break;
            case R.id.iv_person_bg://更换背景图片
                ChoosePhotoDialog choosePhoto = new ChoosePhotoDialog(context, true) {

                    @Override
                    public void btnPickBySelect() {
                        // The gallery's result comes back as REQUEST_CODE_PICK_IMAGE, with the
                        // chosen image's URI in the result intent.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        MineFragment.this.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                    }

                    @Override
                    public void btnPickByTake() {
                        // An empty MediaStore row gives the camera a URI to write into; it is
                        // stored in imageUri because the capture result is read from there, not
                        // from the returned intent.
                        imageUri = MineFragment.this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        MineFragment.this.startActivityForResult(intent1, REQUEST_CODE_CAMERA);
                    }
                };
                choosePhoto.show();
                break;
            case R.id.layout_delete_user://删除用户
                DeleteUserActivity.launch(context);
                break;
            case R.id.layout_contact_service://联系客服
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "0123456789");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.layout_xieyi://用户协议
                myDialog = new TitleCommonXieyiDialog(context, new OnCommonClickListener() {
                    @Override
                    public void onSubmitClick(DialogBean dialogBean) {
                        myDialog.cancel();
                    }

                    @Override
                    public void onCancelClick(DialogBean dialogBean) {
                        myDialog.cancel();
                    }
                });
                myDialog.show();
                break;
        }
    }

    /**
     * These codes route the gallery, camera and crop results in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 14; //相册选取
    private static final int REQUEST_CODE_CAMERA = 13; //相机
    private static final int REQUEST_CODE_CROP_IMAGE = 15; //系统裁剪

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Worked out before the result check; both the pick and the capture branch crop into this
        // path.
        String filePath = PathCommon.getImagesPath() + PathCommon.getTempName();
        // A cancelled or failed result returns here, so bgFile and imageUri keep their earlier
        // values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                bgFile = new File(filePath);
                // The cropped image is written to filePath, and its result returns as
                // REQUEST_CODE_CROP_IMAGE, which uploads bgFile.
                startActivityForResult(PhotoUtils.cropPic(data.getData(), filePath, 22, 10, 330, 150), REQUEST_CODE_CROP_IMAGE);
                break;
            case REQUEST_CODE_CAMERA:
                bgFile = new File(filePath);
                startActivityForResult(PhotoUtils.cropPic(imageUri, filePath, 22, 10, 330, 150), REQUEST_CODE_CROP_IMAGE);
                break;
            case REQUEST_CODE_CROP_IMAGE: //裁剪后
                // The progress shown here is dismissed by uploadBgSuccess on failure or by
                // updateSuccess after saving.
                ProgressManager.getInstance().doLoading(context, getString(R.string.uploading));
                getP().getToken(context, bgFile);
                break;
        }
    }

    /**
     * An empty URL means the upload failed, so the progress is closed and a toast is shown.
     * Otherwise the presenter saves the URL, and the progress stays up until updateSuccess.
     */
    public void uploadBgSuccess(String url) {
        if (!TextUtils.isEmpty(url)) {
            getP().doSave(url);
        }else {
            ProgressManager.getInstance().dismiss();
            ToastUtils.show(context,context.getString(R.string.update_failed));
        }

    }


    /**
     * Shows the new background in both image views and closes the progress. If an account is
     * cached, its background is patched in place; with none, a full reload is requested instead.
     */
    public void updateSuccess(String url) {
        GlideManager.load(context, url, R.mipmap.ic_default_big, iv_person_bg);
        GlideManager.load(context, url, R.mipmap.ic_default_big, second_floor);
        ProgressManager.getInstance().dismiss();
        if (accountBean == null) {
            getP().getAccount();
        } else {
            accountBean.setBackgroundPicture(url);
        }
    }

    private void setMessage(int num) {
        // Zero hides both the count and its badge; any other value, negative included, is shown as
        // its number.
        if (num == 0) {
            tv_msg_num.setVisibility(View.INVISIBLE);
            civ_message.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_num.setVisibility(View.VISIBLE);
            civ_message.setVisibility(View.VISIBLE);
            tv_msg_num.setText(num + "");
        }
    }

    public void showData(AccountBean accountBean) {
        // finishRefresh comes before the null check so the pull indicator stops even when there is
        // no data.
        refreshLayout.finishRefresh();
        if (accountBean == null) {
            return;
        }
        this.accountBean = accountBean;
        // Levels 0 to 3 choose no medal, copper, silver or gold; any other value leaves the medal
        // as it was.
        switch (accountBean.getCoachLevel()) {
            case 0:
                iv_medal.setVisibility(View.GONE);
                break;
            case 1:
                iv_medal.setVisibility(View.VISIBLE);
                iv_medal.setImageResource(R.mipmap.ic_copper);
                break;
            case 2:
                iv_medal.setVisibility(View.VISIBLE);
                iv_medal.setImageResource(R.mipmap.ic_silver);
                break;
            case 3:
                iv_medal.setVisibility(View.VISIBLE);
                iv_medal.setImageResource(R.mipmap.ic_gold_medal);
                break;
        }
        // tv_follow_num shows getAttentionCount and tv_fans_num shows getFollowCount.
        tv_follow_num.setText(accountBean.getAttentionCount() + "");
        tv_fans_num.setText(accountBean.getFollowCount() + "");
        setMessage(accountBean.getJpushMessageCount());
        // Runs after the field is replaced, so the name, avatar and backgrounds come from the new
        // bean.
        setAccount();
    }

    public void logoutSuccess() {
        LogUtils.d("MineFragment==============logout================");
        // Clears the stored login in Config, opens the account screen, and finishes the host
        // activity so going back does not return to this screen.
        Config.getInstance().logout(context);
        AccountActivity.launch(context);
        context.finish();
    }

    public void showVersion(VersionBean versionBean) {
        if (versionBean != null) {
            String versionLatest = versionBean.getVersion();
            String version = "2.1.2";
            // Compares the server version to the string above by exact equality: a match shows the
            // no-update dialog, and any other value shows the upgrade dialog with the download
            // URL.
            if (versionLatest.equals(version)) {
                NoNewVersionDialog dialog = new NoNewVersionDialog(context);
                dialog.version = "最新版本" + versionLatest;
                dialog.show();
            } else {
                Log.d("TAG", "-------versionLatest: " + versionLatest + "---" + versionBean.getUrl());
                UpgradeVersionDialog dialog = new UpgradeVersionDialog(context);
                dialog.url = versionBean.getUrl();
                dialog.version = "最新版本" + versionLatest;
                dialog.show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_mine;
    }
}
