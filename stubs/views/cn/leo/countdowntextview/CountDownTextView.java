// Stand-in for cn.leo.countdowntextview.CountDownTextView: shows the normal text, or the time left while counting down; the end time can outlive the screen.
package cn.leo.countdowntextview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.TextView;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CountDownTextView extends TextView {
    private String normalText = "", prefix = "", suffix = "";
    private boolean keepCountDown, clickableWhileCounting = true, formatTime = true;
    private TimeUnit unit = TimeUnit.SECONDS;
    private long endMillis;
    private final Runnable tick = this::tick;

    public CountDownTextView(Context context) { this(context, null); }

    public CountDownTextView(Context context, AttributeSet attrs) { super(context, attrs); }

    public CountDownTextView setNormalText(String text) { normalText = text; if (endMillis == 0) setText(text); return this; }

    public CountDownTextView setCountDownText(String prefix, String suffix) { this.prefix = prefix; this.suffix = suffix; return this; }

    public CountDownTextView setCloseKeepCountDown(boolean keep) { keepCountDown = keep; return this; }

    public CountDownTextView setCountDownClickable(boolean clickable) { clickableWhileCounting = clickable; return this; }

    public CountDownTextView setShowFormatTime(boolean format) { formatTime = format; return this; }

    public CountDownTextView setIntervalUnit(TimeUnit unit) { this.unit = unit; return this; }

    public void startCountDown(long time) {
        endMillis = System.currentTimeMillis() + unit.toMillis(time);
        if (keepCountDown) prefs().edit().putLong(key(), endMillis).apply();
        tick();
    }

    public void onCheckCountDown() {
        long saved = keepCountDown ? prefs().getLong(key(), 0) : 0;
        if (endMillis == 0 && saved > System.currentTimeMillis()) { endMillis = saved; tick(); }
    }

    public void onDestroy() { removeCallbacks(tick); endMillis = 0; }

    private void tick() {
        removeCallbacks(tick);
        long left = endMillis - System.currentTimeMillis();
        if (left <= 0) {
            endMillis = 0;
            setEnabled(true);
            setText(normalText);
            return;
        }
        if (!clickableWhileCounting) setEnabled(false);
        long units = (left + unit.toMillis(1) - 1) / unit.toMillis(1);
        long s = TimeUnit.MILLISECONDS.toSeconds(unit.toMillis(units));
        setText(prefix + (formatTime ? String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60) : String.valueOf(units)) + suffix);
        postDelayed(tick, left - unit.toMillis(units - 1));
    }

    private SharedPreferences prefs() { return getContext().getSharedPreferences("CountDownTextView", Context.MODE_PRIVATE); }

    private String key() { return getContext().getClass().getName() + getId(); }
}
