/*
 * Builds the page in onCreate: a picture, three empty text lines and four navigation buttons, each
 * with a fixed view id. onResume fills in the text from the application's UserInfo (app.getCart())
 * and the avatar cache. The open helper makes the click listener for each button. Nothing is
 * fetched from the network here.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.UserInfo;
import com.telnotix.shop.R;
import com.telnotix.util.ImageCache;

/**
 * The signed-in user's profile page: picture, name, rank and mobile of the app's user, and rows
 * to the withdrawal accounts, the account bindings, the mobile number and account deletion.
 */
public class TelnoTixCustomercenterActivity extends TelnoTixPlainActivity {

    private ImageView pictureView;
    private TextView nameView;
    private TextView rankView;
    private TextView mobileView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.customer_center_title);
        pictureView = new ImageView(this);
        pictureView.setId(R.id.account_profile_picture);
        content.addView(pictureView);
        // The lines start empty and onResume fills them, so with no user they stay blank.
        nameView = addLine("");
        nameView.setId(R.id.account_profile_name);
        rankView = addLine("");
        rankView.setId(R.id.account_profile_rank);
        mobileView = addLine("");
        mobileView.setId(R.id.account_profile_mobile);
        addButton(R.string.info_bankcard, open(TelnoTixUserInfoBankcardActivity.class, null, null))
                .setId(R.id.account_profile_bankcards);
        // The bindings screen always gets the extra label "0", and the mobile screen gets type
        // "user_modify_mobile".
        addButton(R.string.bind_weixin, open(WeXinBindingPlatformActivity.class, "label", "0"))
                .setId(R.id.account_profile_bindings);
        addButton(R.string.account_profile_mobile_row, open(TelnoTixBindingPhoneActivity.class, "type", "user_modify_mobile"))
                .setId(R.id.account_profile_mobile_row);
        addButton(R.string.goods_price_logout, open(TelnoTixLogoutActivity.class, null, null))
                .setId(R.id.account_profile_deletion);
    }

    /** Read on every return, so a mobile bound meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo user = app.getCart();
        // With no user, the views keep whatever they showed before, which is blank on first
        // display.
        if (user == null) {
            return;
        }
        // The avatar is looked up by user id. On a miss, the default icon replaces any picture
        // shown earlier.
        Bitmap avatar = ImageCache.getInstance().getAvatar(user.getId());
        if (avatar != null) {
            pictureView.setImageBitmap(avatar);
        } else {
            pictureView.setImageResource(R.drawable.profile_no_avarta_icon_light);
        }
        nameView.setText(user.getName());
        rankView.setText(user.getRankName());
        // A null or empty mobile shows the bind_no text instead, and either value is put into the
        // account_profile_mobile format string.
        String mobile = TextUtils.isEmpty(user.getMobilePhone()) ? getString(R.string.bind_no) : user.getMobilePhone();
        mobileView.setText(getString(R.string.account_profile_mobile, mobile));
    }

    /**
     * A null key means the intent carries no extra, and value is then ignored. Each listener keeps
     * its own screen, key and value through the captured finals.
     */
    private View.OnClickListener open(final Class<?> screen, final String key, final String value) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixCustomercenterActivity.this, screen);
                if (key != null) {
                    intent.putExtra(key, value);
                }
                startActivity(intent);
            }
        };
    }
}
