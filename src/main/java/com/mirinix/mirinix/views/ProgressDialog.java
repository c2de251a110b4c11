/*
 * Displays a title, a message and a 0–100 progress bar with matching percent and count labels, in
 * a dialog with no title bar and a transparent window background. The constructor builds the whole
 * view, so setProgress can be called right after construction. The back key is reported to an
 * optional listener before the normal back handling runs.
 */
package com.mirinix.mirinix.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirinix.mirinix.R;

public class ProgressDialog extends Dialog {

    private ProgressBar mBar;
    private TextView mPercentText;
    private TextView mCountText;
    private Context mContext;
    private IProgressDialogListener mListener;

    public interface IProgressDialogListener{
        void onKeyBack();
    }

    public ProgressDialog(Context context, String title, String content) {
        super(context);

        // The window feature has to be requested before setContentView runs in initView, which is
        // why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mContext = context;
        initView(title, content);
    }

    private void initView(String title, String content) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
        TextView titleTv = v.findViewById(R.id.title);
        titleTv.setText(title);
        TextView contentTv = v.findViewById(R.id.content);
        contentTv.setText(content);
        mBar = v.findViewById(R.id.progress);
        mPercentText = v.findViewById(R.id.percent1);
        mCountText = v.findViewById(R.id.percent2);
        setContentView(v);
    }

    public void setProgressDialogListener(IProgressDialogListener listener){
        this.mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the search key so it has no effect while the dialog is showing.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is only notified; the event still falls through to super, so the
            // default back behavior is not suppressed.
            if(mListener != null){
                mListener.onKeyBack();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setProgress(int progress) {
        // The bar and both labels are driven by one value, e.g. 42 gives "42%" and "42/100"; the
        // count label always assumes a total of 100.
        mBar.setProgress(progress);
        String percent = progress + "%";
        String count = progress + "/100";
        mPercentText.setText(percent);
        mCountText.setText(count);
    }
}
