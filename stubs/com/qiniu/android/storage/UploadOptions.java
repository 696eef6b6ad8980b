// 替代七牛 SDK 的 UploadOptions（原库在此无法获取）：本项目只传 null，无成员。
package com.qiniu.android.storage;

/**
 * 上传选项（本项目不使用任何选项）。
 */
public final class UploadOptions {
}
