// 替代 Luban 库的 OnCompressListener（原库在此无法获取）：只含本项目调用的成员。
package top.zibin.luban;

import java.io.File;

/**
 * 压缩过程回调（都在主线程）。
 */
public interface OnCompressListener {

    // 开始压缩
    void onStart();

    // 压缩完成，file 为结果文件（小于阈值时是原文件）
    void onSuccess(File file);

    // 压缩失败
    void onError(Throwable e);
}
