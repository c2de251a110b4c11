/*
 * Inflates view_search_text into a horizontal row and wires it up. Typing toggles the clear
 * button, and clearing empties the field and refocuses it. Focus requests on the whole view are
 * handed to the EditText, with the keyboard shown afterwards. The remaining methods read and write
 * the EditText's text and colours.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirinix.mirinix.R;

/**
 * Search box: an icon, the keyword EditText and a clear button shown while there is text.
 * Focus requests on this view go to the EditText and bring up the keyboard.
 */
public class SearchTextView extends LinearLayout {

    private EditText mEditText;
    private ImageView mClearBtn;

    public SearchTextView(Context context) {
        this(context, null);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background already set from the XML attributes, which the super constructor applied,
        // is kept; only a missing one is replaced by the default.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_search_text);
        }
        LayoutInflater.from(context).inflate(R.layout.view_search_text, this, true);
        mEditText = findViewById(R.id.et_search_keywords);
        mClearBtn = findViewById(R.id.iv_search_clear);
        mClearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
                // Goes through View.requestFocus, which ends in the requestFocus(int, Rect)
                // override below, so the keyboard comes back after clearing.
                requestFocus();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText and the clear button; the starting
                // visibility comes from the layout.
                mClearBtn.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    /**
     * The typed text without surrounding blanks ("" when empty).
     */
    public String getKeyWords() {
        return mEditText.getText().toString().trim();
    }

    /**
     * colorHex: a string Color.parseColor accepts, e.g. "#ffffff" or "#99ffffff".
     */
    public void setEditTextColor(String colorHex) {
        int color = Color.parseColor(colorHex);
        // Example for the hint below: "#99ffffff" has alpha 0x99 (153), halved to 76 (0x4C),
        // giving 0x4CFFFFFF; "#ffffff" has alpha 255 and gives 0x7FFFFFFF.
        mEditText.setTextColor(color);
        // The hint is a fainter shade of the same colour.
        mEditText.setHintTextColor((color & 0x00FFFFFF) | (((Color.alpha(color) / 2) & 0xFF) << 24));
    }

    public void setText(String text) {
        mEditText.setText(text == null ? "" : text);
        // Puts the cursor after the last character.
        mEditText.setSelection(mEditText.getText().length());
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        boolean focused = mEditText.requestFocus(direction, previouslyFocusedRect);
        if (focused) {
            // The keyboard request is posted, so it runs after this focus call has returned; when
            // focus is refused, nothing is shown.
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
        return focused;
    }
}
