/*
 * Wraps a title-less Dialog built from my_alert_dialog and keeps its message, input label and
 * input views for the setters. The constructor uses type to choose whether the message or the
 * input row is visible, and routes both buttons to one listener. show and dismiss pass through to
 * the Dialog, which the buttons do not close by themselves.
 */
package com.lorvafen.azb.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvafen.azb.R;

/**
 * A confirm dialog: a title, then a message (TYPE_TWO) or a labelled input (TYPE_INPUT), and the
 * buttons button1 (确定) and button2 (取消), whose taps go to the listener.
 */
public class MyAlertDialog {
    public static final int TYPE_TWO = 2;
    public static final int TYPE_INPUT = 3;

    private final Dialog dialog;
    private final TextView message;
    private final TextView inputTitle;
    private final EditText input;
    private final LinearLayout inputLayout;

    public MyAlertDialog(Context context, String title, String msg, int type, final MyAlertDialogListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.my_alert_dialog);
        TextView titleView = (TextView) dialog.findViewById(R.id.alert_title);
        titleView.setText(title);
        // A null or empty title hides the title row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        message = (TextView) dialog.findViewById(R.id.alert_message);
        message.setText(msg);
        inputLayout = (LinearLayout) dialog.findViewById(R.id.alert_input_ll);
        inputTitle = (TextView) dialog.findViewById(R.id.alert_input_title);
        input = (EditText) dialog.findViewById(R.id.alert_input);
        // Only TYPE_INPUT shows the input row; any other type, TYPE_TWO included, shows the
        // message instead.
        message.setVisibility(type == TYPE_INPUT ? View.GONE : View.VISIBLE);
        inputLayout.setVisibility(type == TYPE_INPUT ? View.VISIBLE : View.GONE);
        // Both buttons call the same listener with the tapped view. The listener must tell them
        // apart by view id and must dismiss the dialog itself.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        dialog.findViewById(R.id.button1).setOnClickListener(onClick);
        dialog.findViewById(R.id.button2).setOnClickListener(onClick);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    /**
     * Reads the input's text at the moment of the call; the result is empty if nothing was typed.
     */
    public String getInput() {
        return input.getText().toString();
    }

    public void setInput(String text) {
        input.setText(text);
    }

    /**
     * Places the input's label beside (LinearLayout.HORIZONTAL) or above (VERTICAL) the input.
     */
    public void setTitleOrientation(int orientation) {
        inputLayout.setOrientation(orientation);
    }

    public void setInputTitle(String title) {
        inputTitle.setText(title);
    }

    public interface MyAlertDialogListener {
        void onClick(View view);
    }
}
