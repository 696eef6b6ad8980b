package com.jalmetor.lzn.common;

/**
 * The sync status of an item, from not synced through in progress to success or failure.
 */
public enum SyncState {
    NoSync, //未同步
    Syncing, //同步中
    SyncSuccess, //同步成功
    SyncFailed  //同步失败
}
