package com.zaltato.android.model;

/**
 * A deal record: the order's own keys.
 */
public class RecordBean extends JsonBean {

	public String fhdz, shdz, hwms, zl, dw, je, ddzt, yjfhsj1;

	public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>(RecordBean.class);
}
