/*
 * Holds three string fields: tcName, transferId and transferName.
 */
package com.jalmetor.lzn.bean;

public class TransferBean {
    public String tcName;
    public String transferId;
    public String transferName;
}
