/*
 * Shows a star-rating dialog that plays an animation, then reveals a row of five stars that the
 * user rates by touching or dragging across. Each touch maps its x position to a count from 1 to 5
 * by comparing it with the left edges of stars two to five. updateStars redraws the stars and
 * caption for counts 1–4 and reports a five-star rating straight to the RatingListener. The rate
 * and later buttons report the stored rating or a postponement to the same listener, which is
 * cleared when the window detaches.
 */
package com.brivezo;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Build it through show(), which inflates the layout before initViews looks up views. initViews
 * called on an instance with no content view would find no views.
 */
public class RateImeDialog extends Dialog {

    /**
     * Package-private so show() can assign it; every callback checks it for null because
     * onDetachedFromWindow sets it back to null.
     */
    RatingListener listener;
    private LinearLayout starLayout;
    private LinearLayout titleLayout;
    private TextView title1;
    private TextView title2;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private LottieAnimationView animView;
    private ImageView laterButton;
    private TextView rateButton;
    /**
     * Holds the x of the latest touch in starLayout's coordinates; it is overwritten on every
     * touch event.
     */
    private float touchX;
    /**
     * Stays 0 until the first touch in the star row, so the rate button can report 0 if clicked
     * before any star is chosen.
     */
    private int rating = 0;

    public RateImeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Clearing the listener here means clicks or touches handled after detach reach no callback.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
    }

    public RateImeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns a configured dialog without displaying it; the caller must still call show() on the
     * result. The listener is assigned before initViews, though the click handlers read it only
     * when they fire.
     */
    public static RateImeDialog show(Context context, final RatingListener listener) {
        LayoutInflater vi = LayoutInflater.from(context);
        RateImeDialog dialog = new RateImeDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflating with a null parent and passing WRAP_CONTENT params sizes the dialog window to
        // its content.
        dialog.setContentView(vi.inflate(R.layout.rate_dialog_1, null),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // listener callbacks.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.listener = listener;
        dialog.initViews();
        return dialog;
    }

    /**
     * Must run after a content view is set, since every findViewById here searches that content.
     */
    public void initViews() {
        titleLayout = findViewById(R.id.rate_dialog_title_layout);
        starLayout = findViewById(R.id.rate_dialog_star_layout);
        title1 = findViewById(R.id.rate_dialog_title1);
        title2 = findViewById(R.id.rate_dialog_title2);
        star1 = findViewById(R.id.rate_dialog_star_1);
        star2 = findViewById(R.id.rate_dialog_star_2);
        star3 = findViewById(R.id.rate_dialog_star_3);
        star4 = findViewById(R.id.rate_dialog_star_4);
        star5 = findViewById(R.id.rate_dialog_star_5);
        laterButton = findViewById(R.id.rate_dialog_later);
        rateButton = findViewById(R.id.rate_dialog_rate);
        animView = findViewById(R.id.anim_view);

        // After 1100 ms the animation is hidden and the star row is shown. Any exception thrown in
        // that step is printed rather than propagated.
        animView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    animView.setVisibility(View.GONE);
                    starLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1100);

        // Html.fromHtml renders markup inside the string resource, such as bold text, into styled
        // text.
        title1.setText(
                Html.fromHtml(getContext().getResources().getString(R.string.fourth_dialog_title)));


        // set rate button click listener
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on a hidden or invisible button are ignored, so rating can only be
                // submitted once the button has been revealed.
                if (view.getVisibility() != View.VISIBLE) return;
                // The button is disabled only for a real rating, so a click with rating 0 leaves
                // it usable and still reports 0.
                if (rating > 0) {
                    view.setEnabled(false);
                }
                if (listener != null) {
                    listener.onRated(rating);
                }
            }
        });

        // set later button click listener
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled on the first click so repeated taps call onLater only once.
                view.setEnabled(false);
                if (listener != null) {
                    listener.onLater();
                }
            }
        });

        // set star layout touch listener
        starLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Each DOWN, MOVE and UP event is evaluated, so dragging along the row updates the
                // count live.
                touchX = motionEvent.getX();

                // Each star's getX is its left edge, used as the lower bound of that star's zone.
                float star1X = star1.getX();
                float star2X = star2.getX();
                float star3X = star3.getX();
                float star4X = star4.getX();
                float star5X = star5.getX();

                // A touch left of star2 gives 1, and each later branch gives the next
                // count. A touch at or past star5's left edge gives 5, and one between star3X and
                // star4X gives 3.
                if (touchX < star2X) {
                    updateStars(1);
                    rating = 1;

                } else if (touchX < star3X) {
                    updateStars(2);
                    rating = 2;

                } else if (touchX < star4X) {
                    updateStars(3);
                    rating = 3;

                } else if (touchX < star5X) {
                    updateStars(4);
                    rating = 4;

                } else {
                    // In the five-star zone only the UP event redraws, because updateStars(5)
                    // notifies the listener. rating is still set to 5 on every event.
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                        updateStars(5);
                    }
                    rating = 5;
                }

                // show the rate button for ratings below five
                if (rating < 5) {
                    // For example, with star left edges at 0, 60, 120, 180 and 240, a touch at
                    // x=70 is not below 60 but is below 120, so rating becomes 2 and the rate
                    // button appears.
                    rateButton.setVisibility(View.VISIBLE);
                }

                // Returning true claims the gesture, so starLayout keeps receiving the MOVE and UP
                // events that follow DOWN.
                return true;
            }
        });

    }

    /**
     * For 1–4 it lights the first `stars` stars, dims the rest, swaps title1 for title2 and shows
     * the caption for that count. For 5 it only notifies the listener, and for any other value it
     * does nothing.
     */
    private void updateStars(int stars) {

        switch (stars) {
            case 1:
                star1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star2.setBackgroundResource(R.drawable.rate_dialog_star_off);
                star3.setBackgroundResource(R.drawable.rate_dialog_star_off);
                star4.setBackgroundResource(R.drawable.rate_dialog_star_off);
                star5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                titleLayout.setBackgroundResource(R.drawable.rate_dialog_star_title_bg);
                title1.setVisibility(View.GONE);
                title2.setVisibility(View.VISIBLE);
                title2.setText(getContext().getResources().getText(R.string.rate_dialog_1_stars_txt));
                break;

            case 2:
                star1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star3.setBackgroundResource(R.drawable.rate_dialog_star_off);
                star4.setBackgroundResource(R.drawable.rate_dialog_star_off);
                star5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                titleLayout.setBackgroundResource(R.drawable.rate_dialog_star_title_bg);
                title1.setVisibility(View.GONE);
                title2.setVisibility(View.VISIBLE);
                title2.setText(getContext().getResources().getText(R.string.rate_dialog_2_stars_txt));
                break;

            case 3:
                star1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star3.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star4.setBackgroundResource(R.drawable.rate_dialog_star_off);
                star5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                titleLayout.setBackgroundResource(R.drawable.rate_dialog_star_title_bg);
                title1.setVisibility(View.GONE);
                title2.setVisibility(View.VISIBLE);
                title2.setText(getContext().getResources().getText(R.string.rate_dialog_3_stars_txt));
                break;

            case 4:
                star1.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star2.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star3.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star4.setBackgroundResource(R.drawable.rate_dialog_star_on);
                star5.setBackgroundResource(R.drawable.rate_dialog_star_off);
                titleLayout.setBackgroundResource(R.drawable.rate_dialog_star_title_bg);
                title1.setVisibility(View.GONE);
                title2.setVisibility(View.VISIBLE);
                title2.setText(getContext().getResources().getText(R.string.rate_dialog_4_stars_txt));
                break;

            // No stars or captions change in this case, so the display keeps whatever the last
            // touch below five stars set.
            case 5:
                // notify the listener that the user rated 5 stars
                if (listener != null) {
                    // Reached only when a touch lifts in the five-star zone, so one gesture
                    // delivers onRated(5) once.
                    listener.onRated(stars);
                }
        }
    }


    /**
     * onRated gets 1–5 from a touch, or whatever rating holds (including 0) from the rate button;
     * onLater comes from the later button.
     */
    public interface RatingListener {
        void onRated(int rating);

        void onLater();

        void onDismissed();
    }

}
