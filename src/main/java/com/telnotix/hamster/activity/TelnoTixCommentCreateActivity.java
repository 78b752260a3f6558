/*
 * Fills the goods name, price and picture from the extras once. It builds an anonymous ApiRequest
 * that turns each raw reply into an ApiResult and passes it on to this activity. submit checks the
 * text, then posts the token, order id, goods id, a whole-star rank and the trimmed text. The
 * reply ends in onHttpResponse, which either finishes with RESULT_OK or shows the server's error.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.component.cart.ApiRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.shop.R;
import com.telnotix.util.httputil.HttpResponseListener2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment on one goods of an order (extras goods_id, goods_name, goods_price, goods_img,
 * order_id): stars and text, sent with comment/create; RESULT_OK when it was taken.
 */
public class TelnoTixCommentCreateActivity extends BaseActivity implements HttpResponseListener2 {

	private ApiRequest commentRequest;
	private EditText contentEdit;
	private RatingBar rankBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_comment_create_activity);
		TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.comment_create_topview);
		topView.setTitleText(R.string.order_comment_title);
		topView.setLeftType(TelnoTixTopView.LEFT_IMAGE);
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.comment_create_goods_name)).setText(getIntent().getStringExtra("goods_name"));
		((TextView) findViewById(R.id.comment_create_goods_price)).setText(getIntent().getStringExtra("goods_price"));
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("goods_img"),
				(ImageView) findViewById(R.id.comment_create_goods_image));
		contentEdit = (EditText) findViewById(R.id.comment_create_content);
		rankBar = (RatingBar) findViewById(R.id.comment_create_rank);

		// The override parses the status before listeners hear of the reply. When no status can be
		// read, the fresh default ApiResult is passed on, so listeners never get null.
		commentRequest = new ApiRequest(this) {
			@Override
			public void onResponse(String api, String response) {
				super.onResponse(api, response);
				ApiResult result = new ApiResult();
				try {
					// optJSONObject gives null when "status" is absent or not an object. The null
					// check keeps the default result if fromJson also yields null.
					ApiResult status = ApiResult.fromJson(new JSONObject(response).optJSONObject("status"));
					if (status != null) {
						result = status;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Listeners are told first, and checkResponse sees the raw body afterwards.
				notifyResponse(api, response, result);
				checkResponse(response);
			}
		};
		// The client must hand replies to commentRequest so that its override runs. Only after
		// that does this activity, registered next, hear of them.
		commentRequest.httpClient.addResponseListener(commentRequest);
		commentRequest.addResponseListener(this);

		findViewById(R.id.comment_create_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		// Text made only of spaces counts as empty. The dialog shows and nothing is sent.
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			new MessageDialog(this, resources.getString(R.string.order_comment_empty)).show();
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("token", commentRequest.getToken());
			json.put("order_id", getIntent().getStringExtra("order_id"));
			json.put("goods_id", getIntent().getStringExtra("goods_id"));
			// The rating is cut to a whole number, so 3.5 stars sends 3.
			json.put("rank", (int) rankBar.getRating());
			json.put("content", contentEdit.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commentRequest.prepareRequest();
		commentRequest.httpClient.post("comment/create", json.toString());
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult result) {
		// This screen posts only comment/create, so every reply it hears belongs to that request.
		if (result.getSucceed() == 1) {
			setResult(RESULT_OK);
			finish();
		} else {
			new MessageDialog(this, result.getErrorDesc()).show();
		}
	}
}
