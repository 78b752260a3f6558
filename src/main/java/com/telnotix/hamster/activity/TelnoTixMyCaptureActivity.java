/*
 * Starts the scanner in onCreate with a callback. Each scanned text is shown on screen, sorted
 * under one of three record titles, and saved with a timestamp in the scan history database. It is
 * then handed to QrActionHandler, which acts on it. The history button opens the saved records.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.hamster.adapter.SweepRecordDbHelper;
import com.telnotix.shop.R;
import com.telnotix.stub.camera.CodeScanner;
import com.telnotix.util.qrcode.QrActionHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The scan screen: the camera's scanner reads a code; the text is kept in the scan history and
 * opened through QrActionHandler (a goods link opens the goods). A button opens the scan history.
 */
public class TelnoTixMyCaptureActivity extends TelnoTixPlainActivity {

    private TextView scanText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.capture_title);
        scanText = addLine(getString(R.string.scan_hint));
        scanText.setId(R.id.scan_text);
        addButton(R.string.scan_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TelnoTixMyCaptureActivity.this, TelnoTixSweepRecordActivity.class));
            }
        }).setId(R.id.scan_history);
        CodeScanner.scan(new CodeScanner.Listener() {
            @Override
            public void onScanned(String text) {
                scanned(text);
            }
        });
    }

    private void scanned(String text) {
        scanText.setText(text);
        int title = text.startsWith("http://") || text.startsWith("https://") ? R.string.scan_record_web
                : text.contains("open_type=") ? R.string.scan_record_shop : R.string.scan_record_text;
        // Local time to the second, formatted with the device's default locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        SweepRecordDbHelper records = SweepRecordDbHelper.getInstance(this);
        records.addRecord(text, getString(title), time);
        // The database is closed again after each record is added.
        records.db.close();
        // Handled only after the record is saved, so the history holds it even if handling leaves
        // this screen.
        QrActionHandler.getInstance().handle(this, text);
    }
}
