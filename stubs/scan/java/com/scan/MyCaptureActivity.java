// Stands in for the QR scanner com.scan.MyCaptureActivity (not served). The camera is a device this
// build has none of, so the code is typed in instead: OK returns RESULT_OK with "result_type" 1 and
// the text as "result_string", the way the callers read a successful scan; back cancels.
package com.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyCaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText code = new EditText(this);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("result_type", 1)
                    .putExtra("result_string", code.getText().toString()));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(code, new LinearLayout.LayoutParams(-1, -2));
        root.addView(ok, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }
}
