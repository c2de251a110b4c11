/*
 * Shows a password form with cancel and confirm buttons and reports a successful confirm to an
 * optional listener. Confirm stores the value and dismisses the dialog before agree is called, so
 * the listener runs with the dialog already closing. The dialog stays cancelable, so back or an
 * outside touch closes it without agree, just like the cancel button.
 */
package com.mirinix.mirinix.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.utils.TeenagerModelUtil;

/**
 * Asks for the password that turns teenager mode on. Confirm with a non-empty password stores it
 * through TeenagerModelUtil.openTeenagerMode, dismisses, then calls IListener.agree(); an empty
 * password is refused with a toast. Cancel just dismisses.
 */
public class TeenagerModelPasswordDialog extends DialogFragment {

    public interface IListener {
        void agree();
    }

    /**
     * Set by the caller after newInstance; it is a plain field, so only the instance it was set on
     * calls back.
     */
    private IListener mListener;

    public static TeenagerModelPasswordDialog newInstance() {
        return new TeenagerModelPasswordDialog();
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and the default dialog theme; unlike the close dialog, cancelable stays on.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teenager_password, container, false);
        final EditText password = view.findViewById(R.id.et_teenager_password);
        view.findViewById(R.id.btn_teenager_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_teenager_password_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blanks around the password are stripped before it is stored, and blanks alone
                // count as empty.
                String pwd = password.getText().toString().trim();
                if (pwd.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.teenager_password_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                TeenagerModelUtil.getInstance().openTeenagerMode(pwd);
                dismiss();
                if (mListener != null) {
                    mListener.agree();
                }
            }
        });
        return view;
    }
}
