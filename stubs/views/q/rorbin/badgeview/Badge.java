// Stand-in for q.rorbin.badgeview.Badge.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);
    Badge setBadgeNumber(int number);
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
    void hide(boolean animate);
}
