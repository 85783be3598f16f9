// Plain stand-in for the qrcodelib camera scanner (a device): no camera; the scanned text comes from an Intent extra or is typed in.
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A QR code scanner screen without a camera. The "scanned" text comes from:
 * <ul>
 *   <li>the Intent extra {@value #EXTRA_SCAN_TEXT} (a String): if present, it is handed to
 *   {@link #handleResult(String)} once, when the screen is first resumed; or</li>
 *   <li>the text typed into the screen's EditText, handed to {@link #handleResult(String)} when its
 *   button is pressed.</li>
 * </ul>
 * The default {@link #handleResult(String)} returns the text to the caller as the "result" extra
 * with {@code RESULT_OK} and finishes; subclasses override it. {@link #restartPreview()} clears the
 * input so another text can be given.
 */
public class CaptureActivity extends Activity {

    /** Intent extra holding the text to hand over as if it had been scanned. */
    public static final String EXTRA_SCAN_TEXT = "scan_text";

    private EditText input;
    private boolean extraHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(this);
        hint.setText("No camera: type the code's text");
        root.addView(hint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        input = new EditText(this);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(input, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button scan = new Button(this);
        scan.setText("OK");
        scan.setOnClickListener(v -> handleResult(input.getText().toString().trim()));
        root.addView(scan, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        extraHandled = savedInstanceState != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (!extraHandled && intent != null && intent.hasExtra(EXTRA_SCAN_TEXT)) {
            extraHandled = true;
            String text = intent.getStringExtra(EXTRA_SCAN_TEXT);
            handleResult(text != null ? text : "");
        }
    }

    /** Called with each scanned text. By default: "result" extra, {@code RESULT_OK}, finish. */
    protected void handleResult(String result) {
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        finish();
    }

    /** Gets ready for the next code: clears the typed text. */
    protected void restartPreview() {
        if (input != null) {
            input.setText("");
        }
    }
}
