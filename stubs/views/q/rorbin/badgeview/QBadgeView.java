// Stand-in for q.rorbin.badgeview.QBadgeView: a red dot (number -1) or count drawn in the target view's overlay at its top end corner.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;
    private float offsetX = 1 * density, offsetY = 1 * density;
    private final Drawable badge = new Drawable() {
        @Override public void draw(Canvas c) {
            if (number == 0) return;
            String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
            paint.setTextSize(11 * density);
            float r = number < 0 ? 4 * density : Math.max(8 * density, paint.measureText(text) / 2 + 4 * density);
            float cx = getBounds().right - offsetX - r, cy = offsetY + r;
            paint.setColor(Color.RED);
            c.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
        @Override public void setAlpha(int alpha) {}
        @Override public void setColorFilter(ColorFilter cf) {}
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    };
    private final OnLayoutChangeListener resize = (v, l, t, r, b, ol, ot, or, ob) -> badge.setBounds(0, 0, r - l, b - t);

    public QBadgeView(Context context) { super(context); }

    /**
     * The badge goes into the target's overlay and the view tree is left as it is, unlike the
     * library, which wraps the target in a container inside its parent.
     */
    @Override public Badge bindTarget(View target) {
        hide(false);
        this.target = target;
        if (target != null) {
            badge.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.addOnLayoutChangeListener(resize);
            target.getOverlay().add(badge);
        }
        return this;
    }

    @Override public Badge setBadgeNumber(int number) {
        this.number = number;
        badge.invalidateSelf();
        if (target != null) target.invalidate();
        return this;
    }

    @Override public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        offsetX = isDpValue ? x * density : x;
        offsetY = isDpValue ? y * density : y;
        if (target != null) target.invalidate();
        return this;
    }

    /**
     * animate is ignored, unlike the library, which can play a dismiss animation.
     */
    @Override public void hide(boolean animate) {
        if (target == null) return;
        target.getOverlay().remove(badge);
        target.removeOnLayoutChangeListener(resize);
    }
}
