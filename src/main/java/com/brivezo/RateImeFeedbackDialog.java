/*
 * Shows a feedback form with three checkboxes, a text field and close and OK buttons, and forwards
 * a button press to a FeedbackListener. OK passes the text field's current contents to onSubmit,
 * and close calls onClose.
 */
package com.brivezo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class RateImeFeedbackDialog extends Dialog {

    private FeedbackListener listener;
    private EditText feedbackText;
    private TextView closeButton;
    private TextView okButton;

    public RateImeFeedbackDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the dialog without displaying it; the caller must call show(). The listener is set
     * after initViews, which works because the click handlers read the field only when clicked.
     */
    public static RateImeFeedbackDialog show(Context context, FeedbackListener listener) {
        RateImeFeedbackDialog dialog = new RateImeFeedbackDialog(context);
        dialog.initViews();
        dialog.listener = listener;
        return dialog;
    }

    public void initViews() {
        // The layout is set here rather than in show(), so all the lookups below find their views.
        setContentView(R.layout.rate_dialog_feedback);

        CheckBox cb1 = findViewById(R.id.rate_dialog_feedback_checkbox1);
        CheckBox cb2 = findViewById(R.id.rate_dialog_feedback_checkbox2);
        CheckBox cb3 = findViewById(R.id.rate_dialog_feedback_checkbox3);
        feedbackText = findViewById(R.id.rate_dialog_feedback_edittext);
        closeButton = findViewById(R.id.rate_dialog_close);
        okButton = findViewById(R.id.rate_dialog_ok);


        // With no listener set, both buttons do nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onClose();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read when OK is clicked, so an empty field yields an empty string.
                if (listener != null) listener.onSubmit(feedbackText.getText().toString());
            }
        });

    }

    public interface FeedbackListener {
        void onSubmit(String feedback);

        void onClose();
    }

}
