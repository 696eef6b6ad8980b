package com.jalmetor.lzn.util;

import com.jalmetor.lzn.bean.DrawType;
import com.jalmetor.lzn.ui.video.DrawModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 画笔数据：当前画笔类型、颜色，所有画板共用的图层和重做栈。
 * 两个画板（第一个、第二个素材上的 DrawView）通过 ControlCallback 执行撤销、重做和清空。
 */
public class DrawFactory {

    private static volatile DrawFactory instance;

    //画笔颜色：0黄 1绿 2红
    public int colorNum = 0;
    //当前画笔类型
    public DrawType drawType = DrawType.DrawTypeNo;
    //已画的图层，按画的顺序
    public List<DrawModel> layerArray = new ArrayList<>();
    //撤销的图层，可重做
    public List<DrawModel> redoArray = new ArrayList<>();

    //第一个素材上的画板
    private ControlCallback controlCallback1;
    //第二个素材上的画板
    private ControlCallback controlCallback2;

    private DrawFactory() {
    }

    public static DrawFactory getInstance() {
        if (instance == null) {
            synchronized (DrawFactory.class) {
                if (instance == null) {
                    instance = new DrawFactory();
                }
            }
        }
        return instance;
    }

    public void setControlCallback1(ControlCallback controlCallback1) {
        this.controlCallback1 = controlCallback1;
    }

    public void setControlCallback2(ControlCallback controlCallback2) {
        this.controlCallback2 = controlCallback2;
    }

    /**
     * 撤销最后一笔：交给这一笔所在的画板处理
     */
    public void undo() {
        if (layerArray.isEmpty()) {
            return;
        }
        DrawModel model = layerArray.get(layerArray.size() - 1);
        ControlCallback callback = getCallback(model);
        if (callback != null) {
            callback.undo();
        } else {
            //画板已不存在，只移动数据
            layerArray.remove(model);
            redoArray.add(model);
            checkCannotDo();
        }
    }

    /**
     * 重做最后撤销的一笔：交给这一笔所在的画板处理
     */
    public void redo() {
        if (redoArray.isEmpty()) {
            return;
        }
        DrawModel model = redoArray.get(redoArray.size() - 1);
        ControlCallback callback = getCallback(model);
        if (callback != null) {
            callback.redo();
        } else {
            redoArray.remove(model);
            layerArray.add(model);
            checkCannotDo();
        }
    }

    /**
     * 清空两个画板上的所有图层
     */
    public void cleanEmpty() {
        if (controlCallback1 != null) {
            controlCallback1.cleanEmpty();
        }
        if (controlCallback2 != null) {
            controlCallback2.cleanEmpty();
        }
        //画板已移除了自己的图层视图，这里清掉对应的数据
        Iterator<DrawModel> iterator = layerArray.iterator();
        while (iterator.hasNext()) {
            DrawModel model = iterator.next();
            if (getCallback(model) != null) {
                iterator.remove();
            }
        }
        redoArray.clear();
        checkCannotDo();
    }

    /**
     * 退出画图页面时重置
     */
    public void clear() {
        layerArray.clear();
        redoArray.clear();
        drawType = DrawType.DrawTypeNo;
        colorNum = 0;
        controlCallback1 = null;
        controlCallback2 = null;
    }

    /**
     * 通知画板刷新撤销、重做按钮的状态
     */
    private void checkCannotDo() {
        if (controlCallback1 != null) {
            controlCallback1.checkCannotDo();
        }
        if (controlCallback2 != null) {
            controlCallback2.checkCannotDo();
        }
    }

    private ControlCallback getCallback(DrawModel model) {
        return model.isFirst ? controlCallback1 : controlCallback2;
    }

    /**
     * 画板需要实现的操作
     */
    public interface ControlCallback {
        //移除本画板上的所有图层
        void cleanEmpty();

        //刷新撤销、重做按钮的状态
        void checkCannotDo();

        //重做最后撤销的一笔
        void redo();

        //撤销最后一笔
        void undo();
    }
}
