/*
 * A submit click goes to signIn, which checks the fields. SignInRequest.signIn then posts the
 * name, password and device. Its onResponse parses the reply, stores the session on success,
 * dismisses the progress dialog and notifies listeners. Last, this activity posts
 * USER_LOGIN_SUCCESS on the default EventBus and finishes with RESULT_OK. The session is stored
 * before listeners are notified, so anything that reacts to the event already sees the user signed
 * in.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telnotix.component.cart.ApiRequest;
import com.telnotix.config.Constants;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.shop.R;
import com.telnotix.shop.TelnoTixApplication;
import com.telnotix.util.Logger;
import com.telnotix.util.PrefsUtil;
import com.telnotix.util.event.EventMessage;
import com.telnotix.util.httputil.HttpResponseListener2;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: user name and password, posted as "user/signin". On success the app is left signed in
 * the way the other screens read it (prefs "userInfo" uid/sid/token, UserSession, app.getCart())
 * and the caller gets RESULT_OK; a refused sign-in shows the server's reason.
 */
public class TelnoTixLoginActivity extends BaseActivity implements HttpResponseListener2 {

	/**
	 * The same name is used for the post and for filtering replies in onHttpResponse.
	 */
	public static final String SIGNIN = "user/signin";

	private EditText nameEdit;
	private EditText passwordEdit;
	private SignInRequest signInRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_login);
		nameEdit = (EditText) findViewById(R.id.core_login_name);
		passwordEdit = (EditText) findViewById(R.id.core_login_password);
		Button submit = (Button) findViewById(R.id.core_login_submit);
		signInRequest = new SignInRequest(this);
		signInRequest.addResponseListener(this);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn();
			}
		});
	}

	void signIn() {
		// The name is trimmed, but the password is not, so leading or trailing spaces count as
		// part of it.
		String name = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.core_login_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, R.string.core_login_password_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		signInRequest.signIn(name, password);
	}

	@Override
	public void onHttpResponse(String api, String content, ApiResult status) {
		// Replies for other apis are ignored.
		if (!SIGNIN.equals(api)) {
			return;
		}
		// The status is null when the reply body was not JSON, which counts as a failure.
		if (status != null && status.getSucceed() == 1) {
			EventBus.getDefault().post(new EventMessage("USER_LOGIN_SUCCESS"));
			setResult(RESULT_OK);
			finish();
		} else {
			// An empty or missing reason shows nothing, and the form stays as it was.
			String reason = status == null ? null : status.getErrorDesc();
			if (!TextUtils.isEmpty(reason)) {
				Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts {"name","password"}; a successful reply's data {"token","session":{"uid","sid"},"user"}
	 * is stored before the listeners hear of it.
	 */
	static class SignInRequest extends ApiRequest {

		SignInRequest(Context context) {
			super(context);
			httpClient.addResponseListener(this);
		}

		void signIn(String name, String password) {
			// Shown here and dismissed on both paths of onResponse.
			progressDialog.show();
			JSONObject params = new JSONObject();
			try {
				params.put("name", name);
				params.put("password", password);
				params.put("device", device.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpClient.post(SIGNIN, params.toString());
		}

		@Override
		public void onResponse(String api, String response) {
			super.onResponse(api, response);
			try {
				JSONObject json = new JSONObject(response);
				ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
				JSONObject data = json.optJSONObject("data");
				// The session is stored only when the status succeeded and data is present. A
				// success without data still tells listeners of success, but stores nothing.
				if (status != null && status.getSucceed() == 1 && data != null) {
					store(data);
				}
				// The dialog is dismissed before listeners run, since the activity may finish in
				// response.
				dismissProgress();
				notifyResponse(api, response, status);
			} catch (JSONException e) {
				Logger.error("===" + api + "===" + e);
				dismissProgress();
				notifyResponse(api, response, null);
			}
			// Runs after the listeners on both paths.
			checkResponse(response);
		}

		private void store(JSONObject data) throws JSONException {
			UserSession session = UserSession.fromJson(data.optJSONObject("session"));
			// A missing session stores empty uid and sid strings.
			String uid = session == null ? "" : session.getUid();
			String sid = session == null ? "" : session.getSid();
			PrefsUtil.putString(context, Constants.USER_INFO, Constants.UID, uid);
			PrefsUtil.putString(context, Constants.USER_INFO, Constants.SID, sid);
			PrefsUtil.putString(context, Constants.USER_INFO, "token", data.optString("token"));
			TelnoTixApplication app = (TelnoTixApplication) context.getApplicationContext();
			JSONObject user = data.optJSONObject("user");
			// A missing user object stores an empty UserInfo, so app.getCart() is non-null after a
			// successful sign-in.
			app.setCart(user == null ? new UserInfo() : UserInfo.fromJson(user));
			app.setLoggedIn(true);
		}
	}
}
