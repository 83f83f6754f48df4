/*
 * Fills the contact panel of PublishRecordFragment from a QueryTranSportBean carried in a message
 * whose what is 11. It then picks a logo, and only after that wires the panel and the more view to
 * their click listeners.
 */
package com.zaltato.android.fragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltato.android.R;
import com.zaltato.android.model.QueryTranSportBean;
import com.zaltato.android.utils.BitmapUtils;

class PublishRecordHandler extends Handler
{
	final PublishRecordFragment fragment;

	PublishRecordHandler(PublishRecordFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

			case 11:
				fragment.infoLayout.setVisibility(View.VISIBLE);
				// msg.obj must be a QueryTranSportBean, and each field read here must be non-null
				// because toString is called on it. Messages with any other what value are
				// ignored.
				fragment.phone = ((QueryTranSportBean) msg.obj).phone.toString();
				fragment.nameTextView.setText(((QueryTranSportBean) msg.obj).name.toString());
				// phone is kept on the fragment as well as shown, because
				// PublishRecordContactListener reads it later.
				fragment.phoneTextView.setText(fragment.phone);
				fragment.addressTextView.setText(((QueryTranSportBean) msg.obj).address.toString());
				fragment.remarkTextView.setText(((QueryTranSportBean) msg.obj).remark.toString());

				String logo = ((QueryTranSportBean) msg.obj).logo.toString();
				// "zx" and "sj" select bundled logos. Any other value is converted to an image by
				// BitmapUtils.toBitmap.
				if (logo.equals("zx"))
				{
					fragment.logoImageView.setImageResource(R.drawable.logo_zx);
				} else if (logo.equals("sj"))
				{
					fragment.logoImageView.setImageResource(R.drawable.logo_sj);
				} else
				{

					Bitmap bm = BitmapUtils.toBitmap(logo);
					fragment.logoImageView.setImageBitmap(bm);
				}

				// Listeners are attached only after the fields are filled, so a click cannot reach
				// an empty panel. Each such message replaces the earlier listeners with new ones.
				fragment.infoLayout.setOnClickListener(new PublishRecordContactListener(this));
				fragment.moreView.setOnClickListener(new PublishRecordMoreClickListener(this));
				break;
		}
	}

}
