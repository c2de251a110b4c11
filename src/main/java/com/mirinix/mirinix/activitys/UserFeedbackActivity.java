/*
 * Collects feedback text and an optional contact, sends them on an IO thread and handles the reply
 * on the main thread. submit rejects empty text, then disables the button and shows a dialog while
 * the request runs. Both the reply path and the error path hide the dialog and enable the button
 * again. mRequest holds the subscription so onDestroy can dispose it, which stops a late reply
 * from reaching a closed screen.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.BaseResponse;
import com.mirinix.mirinix.databinding.ActivityUserFeedbackBinding;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈: the text (required) and a contact (optional) are sent with ServiceContract.suggest.
 * Retcode "0000" thanks the user and closes the screen; anything else keeps the text for a retry.
 */
public class UserFeedbackActivity extends BaseActivity {
    private ActivityUserFeedbackBinding mBinding;
    /**
     * Set in onSubscribe and null until the first submit.
     */
    private Disposable mRequest;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_feedback);
        mBinding.btnFeedbackSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
        setLeftTitleText(R.string.feedback_title);
    }

    private void submit() {
        // Both fields are trimmed, so text made only of spaces counts as empty and is rejected
        // before any request.
        String desc = mBinding.etFeedbackContent.getText().toString().trim();
        String contact = mBinding.etFeedbackContact.getText().toString().trim();
        if (desc.isEmpty()) {
            toast(R.string.feedback_content_empty);
            mBinding.etFeedbackContent.requestFocus();
            return;
        }
        // While the button is disabled, a second tap cannot send the same feedback again before
        // the first request ends.
        mBinding.btnFeedbackSubmit.setEnabled(false);
        showDialog();
        ServiceContract.getInstance().suggest(desc, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can dispose it. Each submit replaces the previous one,
                        // and the disabled button allows only one at a time.
                        mRequest = d;
                    }

                    @Override
                    public void onNext(BaseResponse resp) {
                        hideDialog();
                        mBinding.btnFeedbackSubmit.setEnabled(true);
                        // Comparing from the literal side sends a null retcode down the failure
                        // path instead of throwing.
                        if ("0000".equals(resp.getRetcode())) {
                            toast(R.string.feedback_submit_success);
                            finish();
                        } else {
                            toast(R.string.feedback_submit_failed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        mBinding.btnFeedbackSubmit.setEnabled(true);
                        toast(R.string.feedback_submit_failed);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mRequest != null) {
            mRequest.dispose();
        }
        // Also covers the screen closing while a request is still pending and its dialog is
        // showing.
        hideDialog();
        super.onDestroy();
    }
}
