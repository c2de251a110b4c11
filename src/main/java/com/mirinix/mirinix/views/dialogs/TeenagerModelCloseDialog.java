/*
 * Builds a password form whose confirm handler checks the trimmed input. Empty input is rejected
 * with a toast. A password that closeTeenagerMode accepts dismisses the dialog with a toast, and
 * any other value clears the field and toasts. onCreate makes the fragment non-cancelable, so
 * confirm is the only exit while the mode is on, and onResume checks isTeenagerModel again each
 * time the fragment returns to the foreground.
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
 * "Teenager mode is on" lock: not cancelable (no back, no outside touch). It goes away only when
 * TeenagerModelUtil.closeTeenagerMode accepts the typed password, which turns the mode off; a
 * wrong or empty password leaves the mode on and is answered with a toast. A lock left on a screen
 * below is dropped when that screen comes back after the mode was turned off elsewhere.
 */
public class TeenagerModelCloseDialog extends DialogFragment {

    public static TeenagerModelCloseDialog newInstance() {
        return new TeenagerModelCloseDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // On a DialogFragment this also makes its dialog ignore back presses and outside touches.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_teenager_close, container, false);
        final EditText password = view.findViewById(R.id.et_teenager_close_password);
        view.findViewById(R.id.btn_teenager_close_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means blanks alone count as empty, and surrounding blanks never reach
                // the password check.
                String pwd = password.getText().toString().trim();
                if (pwd.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.teenager_password_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TeenagerModelUtil.getInstance().closeTeenagerMode(pwd)) {
                    Toast.makeText(requireContext(), R.string.teenager_mode_closed, Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    // Clearing the field makes the user type the whole password again after a
                    // failed attempt.
                    password.setText("");
                    Toast.makeText(requireContext(), R.string.teenager_password_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a lock that stayed open while the mode was turned off closes
        // without any input.
        if (!TeenagerModelUtil.getInstance().isTeenagerModel()) {
            dismissAllowingStateLoss();
        }
    }
}
