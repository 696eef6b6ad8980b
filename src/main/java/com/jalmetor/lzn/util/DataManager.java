package com.jalmetor.lzn.util;

import com.jalmetor.lzn.bean.DataBean;
import com.jalmetor.lzn.index.ScreenModel;

/**
 * 视频对比的数据管理：记录当前播放的两个素材、选中的素材和筛选条件
 */
public class DataManager {

    private static volatile DataManager instance;

    //第一个（上/左）播放的素材
    public DataBean dataModel1;
    //第二个（下/右）播放的素材
    public DataBean dataModel2;
    //当前操作的素材（分享、归档、保存后的结果）
    public DataBean choiceModel;
    //素材筛选条件
    public ScreenModel screen = new ScreenModel();
    //学员列表是否按拼音索引显示
    public boolean showForPinyin;

    //选择素材时要替换的位置：1第一个 2第二个
    private int choiceNum = 1;

    private DataManager() {
    }

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置接下来选择的素材替换第几个
     */
    public void setChoiceNum(int choiceNum) {
        this.choiceNum = choiceNum;
    }

    public int getChoiceNum() {
        return choiceNum;
    }

    /**
     * 选择了素材：按 choiceNum 放到第一个或第二个位置
     */
    public static void setChoiceModel(DataBean dataBean) {
        DataManager manager = getInstance();
        if (manager.choiceNum == 2) {
            manager.dataModel2 = dataBean;
        } else {
            manager.dataModel1 = dataBean;
        }
    }

    /**
     * 只有一个素材在播放
     */
    public boolean isSinglePlay() {
        return (dataModel1 == null) != (dataModel2 == null);
    }

    /**
     * 两个素材同时播放
     */
    public boolean isDoublePlay() {
        return dataModel1 != null && dataModel2 != null;
    }

    /**
     * 第一个素材是视频
     */
    public boolean isFirstVideo() {
        return isVideo(dataModel1);
    }

    /**
     * 第二个素材是视频
     */
    public boolean isSecondVideo() {
        return isVideo(dataModel2);
    }

    /**
     * 两个素材都是视频
     */
    public boolean isDoubleVideo() {
        return isFirstVideo() && isSecondVideo();
    }

    /**
     * 没有视频素材（都为空或都是图片）
     */
    public boolean isNullVideo() {
        return !isFirstVideo() && !isSecondVideo();
    }

    private boolean isVideo(DataBean dataBean) {
        return dataBean != null && dataBean.fileType == DataBean.FileType.fileTypeVideo;
    }
}
