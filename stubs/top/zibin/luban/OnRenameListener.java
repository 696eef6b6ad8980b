// 替代 Luban 库的 OnRenameListener（原库在此无法获取）：只含本项目调用的成员。
package top.zibin.luban;

/**
 * 压缩结果的文件命名：传入原文件路径，返回新文件名。
 */
public interface OnRenameListener {

    String rename(String filePath);
}
