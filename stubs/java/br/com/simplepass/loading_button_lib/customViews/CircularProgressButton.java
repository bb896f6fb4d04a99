// Stand-in for loading-button-android's br.com.simplepass.loading_button_lib.customViews.CircularProgressButton
// (1.x), which no registry here serves: a button (usable from XML) that shows a progress ring while work runs
// (startAnimation), a filled circle with an image when it is done (doneLoadingAnimation) and its text again
// when reverted (revertAnimation). The morphing animation of the library is left out: the states are drawn
// at once.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private enum State { IDLE, PROGRESS, DONE }

    private State state = State.IDLE;
    private CharSequence idleText;
    private int doneFillColor;
    private Bitmap doneImage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularProgressButton(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Shows the progress ring in place of the text; the button takes no clicks until it is reverted or done.
     */
    public void startAnimation() {
        if (state == State.PROGRESS) {
            return;
        }
        if (state == State.IDLE) {
            idleText = getText();
        }
        state = State.PROGRESS;
        setText("");
        setClickable(false);
        setEnabled(false);
        invalidate();
    }

    /**
     * Shows the button as it was before startAnimation.
     */
    public void revertAnimation() {
        if (state == State.IDLE) {
            return;
        }
        state = State.IDLE;
        doneImage = null;
        setText(idleText);
        setClickable(true);
        setEnabled(true);
        invalidate();
    }

    /**
     * Shows a circle filled with fillColor and the image in its centre.
     */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        if (state == State.IDLE) {
            idleText = getText();
        }
        state = State.DONE;
        doneFillColor = fillColor;
        doneImage = bitmap;
        setText("");
        setClickable(true);
        setEnabled(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == State.IDLE) {
            super.onDraw(canvas);
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        if (state == State.PROGRESS) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(2f, radius / 6f));
            paint.setColor(getCurrentTextColor());
            RectF ring = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawArc(ring, -90f, 270f, false, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(doneFillColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            if (doneImage != null) {
                canvas.drawBitmap(doneImage, centerX - doneImage.getWidth() / 2f,
                        centerY - doneImage.getHeight() / 2f, null);
            }
        }
    }
}
