/*
 * Shows delivery days in one list and the time slots of the chosen day in another, both backed by
 * the model objects passed in. Tapping a day moves the day mark and clears every slot mark.
 * Tapping a slot marks it and at once returns the whole dates list. Leaving by back, or after only
 * tapping a day, returns no result.
 */
package com.telnotix.hamster.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telnotix.hamster.adapter.TelnoTixShippingDateAdapter;
import com.telnotix.hamster.adapter.TelnoTixShippingTimeAdapter;
import com.telnotix.hamster.balance.model.SHIPPINGDATE;
import com.telnotix.hamster.balance.model.TIME;
import com.telnotix.shop.R;

import java.util.ArrayList;

/**
 * Delivery date and time picker. In and out: shipping_date, the dates with the chosen date and
 * time slot marked selected.
 */
public class ShippingDateActivity extends Activity {
    private ArrayList<SHIPPINGDATE> dates;
    /**
     * Backing list of the time adapter; it holds the same TIME objects as the selected day, so
     * marks set through it are the ones returned inside dates.
     */
    private final ArrayList<TIME> times = new ArrayList<>();
    private TelnoTixShippingDateAdapter dateAdapter;
    private TelnoTixShippingTimeAdapter timeAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shipping_date);
        dates = (ArrayList<SHIPPINGDATE>) getIntent().getSerializableExtra("shipping_date");
        if (dates == null) {
            dates = new ArrayList<>();
        }
        // If several days arrive marked, their slots are shown together in this one list.
        for (SHIPPINGDATE date : dates) {
            if (date.isSelect()) {
                times.addAll(date.getTime());
            }
        }

        ListView dateList = (ListView) findViewById(R.id.shipping_date_list);
        dateAdapter = new TelnoTixShippingDateAdapter(this, dates);
        dateList.setAdapter(dateAdapter);
        dateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The slots of every day are cleared, not only those of the tapped day, so after a
                // day tap no slot is marked anywhere.
                for (int i = 0; i < dates.size(); i++) {
                    dates.get(i).setIsSelect(i == position);
                    for (TIME time : dates.get(i).getTime()) {
                        time.setIsSelect(false);
                    }
                }
                // Refilled in place rather than replaced, because the time adapter keeps a
                // reference to this list.
                times.clear();
                times.addAll(dates.get(position).getTime());
                dateAdapter.notifyDataSetChanged();
                timeAdapter.notifyDataSetChanged();
            }
        });

        ListView timeList = (ListView) findViewById(R.id.shipping_time_list);
        timeAdapter = new TelnoTixShippingTimeAdapter(this, times);
        timeList.setAdapter(timeAdapter);
        timeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes times, which is the tapped day's slot list, so the mark lands
                // on that day's slot.
                for (int i = 0; i < times.size(); i++) {
                    times.get(i).setIsSelect(i == position);
                }
                timeAdapter.notifyDataSetChanged();
                Intent result = new Intent();
                result.putExtra("shipping_date", dates);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        findViewById(R.id.shipping_date_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
