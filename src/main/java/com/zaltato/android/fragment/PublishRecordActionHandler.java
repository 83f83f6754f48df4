/*
 * Handles the two options of a PublishRecordFragment dialog. The first opens PublishGoodsActivity,
 * and the second asks for confirmation before a route is deleted.
 */
package com.zaltato.android.fragment;

import android.app.AlertDialog;
import android.content.Intent;

import com.zaltato.android.activity.PublishGoodsActivity;
import com.zaltato.android.view.DialogActionListener;

class PublishRecordActionHandler extends DialogActionListener {
	final PublishRecordFragment fragment;

	PublishRecordActionHandler(PublishRecordFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	// 打开发布货源页面
	@Override
	public void onFirstOption() {
		Intent intent = new Intent(fragment.getActivity(),
				PublishGoodsActivity.class);
		fragment.startActivity(intent);
	}
	
	// 显示删除确认对话框
	@Override
	public void onSecondOption()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(
				fragment.getActivity());
		builder.setTitle("删除路线");
		builder.setMessage("你确定要删除么？");

		// The confirm label "确定" is placed on the negative button with DeleteConfirmListener, and
		// "取消" on the positive button with DeleteCancelListener. Both listeners receive this
		// handler.
		builder.setNegativeButton("确定", new DeleteConfirmListener(this));

		builder.setPositiveButton("取消", new DeleteCancelListener(this));

		builder.show();
	}

}
