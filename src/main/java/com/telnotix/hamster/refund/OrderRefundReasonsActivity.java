/*
 * Shows a wheel picker of refund reasons docked at the bottom of the screen, and returns the
 * chosen reason to the caller. onCreate inflates the layout and sizes the window, then initViews
 * reads the reason list and the preselected name from the launching Intent, and setupListeners
 * passes them to the wheel. That order matters, because the wheel gets its data only after both
 * extras are read. Confirming puts the selected name and id in the result under RESULT_OK. Cancel,
 * the back key and a press-down outside the allowed area close the screen without setting a
 * result. Every close path goes through the finish override, which applies the slide animation.
 */
package com.telnotix.hamster.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnotix.component.wheel.RegionOrReasonWheel;
import com.telnotix.component.wheel.ScreenMetrics;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.refund.model.REFUND_REASONS;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * 退款原因选择滚轮类
 */
public class OrderRefundReasonsActivity extends BaseActivity
{
    /**
     * Inflated root of the layout; the wheel and both text views are found inside it, and
     * onTouchEvent measures against its height.
     */
    private View rootView; // 根布局
    private RegionOrReasonWheel streetPicker;
    private TextView finishView; // 点击完成
    private TextView cancelView; // 点击取消

    /**
     * Read from the "street_name" extra and given to the wheel as the initial selection; null when
     * the extra is absent.
     */
    private String streetName; // 当前选中项名称
    /**
     * The empty default is replaced in initViews by the "list_street" extra, which is null if the
     * caller did not supply it.
     */
    private ArrayList<REFUND_REASONS> streets = new ArrayList<REFUND_REASONS>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent so the root can be kept for findViewById and the height check in
        // onTouchEvent.
        rootView = inflater.inflate(R.layout.address_scroll_one, null);
        setContentView(rootView);

        // Anchors the window to the bottom edge at full width and content height, so the picker
        // does not fill the screen.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews()
    {
        ScreenMetrics dataSource = new ScreenMetrics(this);
        streetPicker = new RegionOrReasonWheel(rootView);
        streetPicker.baseSize = dataSource.getScreenWidth();
        finishView = (TextView)rootView.findViewById(R.id.tv_finish);
        cancelView = (TextView)rootView.findViewById(R.id.tv_cancel);

        Intent intent = getIntent();
        streetName = intent.getStringExtra("street_name");

        // The caller must put an ArrayList of REFUND_REASONS under "list_street"; a different
        // Serializable type throws ClassCastException here.
        streets = (ArrayList<REFUND_REASONS>)intent.getSerializableExtra("list_street");

        setupListeners();
    }

    private void setupListeners()
    {
        streetPicker.setupReasons(streets, streetName);

        finishView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitSelection();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only press-down events can close the screen; every other action is consumed without
        // effect.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int x = -10;
            int y = -10;
            // Closes when x < -10, y < -10 or y >= root height + 20; with a root height of 400, a
            // press at y = 420 closes and one at y = 419 does not.
            if (!(event.getX() >= x && event.getY() >= y && event.getY() < rootView.getHeight() + 20))
            {
                finish();
            }
        }
        // Returns true for every event, so none reach the superclass handler.
        return true;
    }

    private void submitSelection()
    {
        Intent intent = new Intent();
        // The name goes back under the same "street_name" key the caller used for input, and the
        // id goes under "street_id".
        intent.putExtra("street_name", streetPicker.getSelectedReasonName());
        intent.putExtra("street_id", streetPicker.getSelectedReasonId());
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    // 实体类键盘事件监听。（keyCode 为 Android 中键盘事件的 id，event 为键盘事件。）
    // 监听返回键，滑出 activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        // Only back is consumed; other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Applies the push-up animations to the closing transition, which covers confirm, cancel,
        // back and outside-touch closes.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
}
