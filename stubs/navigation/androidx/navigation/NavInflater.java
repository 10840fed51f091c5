// Stand-in for androidx.navigation.NavInflater: reads a navigation XML resource into a NavGraph.
package androidx.navigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import org.xmlpull.v1.XmlPullParser;

public final class NavInflater {
    private final Context mContext;
    private final NavigatorProvider mProvider;

    public NavInflater(Context context, NavigatorProvider provider) {
        mContext = context;
        mProvider = provider;
    }

    public NavGraph inflate(int graphResId) {
        XmlResourceParser parser = mContext.getResources().getXml(graphResId);
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {}
            NavDestination d = inflate(parser, Xml.asAttributeSet(parser));
            if (!(d instanceof NavGraph)) throw new IllegalArgumentException("Root element <" + parser.getName() + "> did not inflate into a NavGraph");
            return (NavGraph) d;
        } catch (Exception e) {
            throw new RuntimeException("Exception inflating " + mContext.getResources().getResourceName(graphResId), e);
        } finally {
            parser.close();
        }
    }

    private NavDestination inflate(XmlResourceParser parser, AttributeSet attrs) throws Exception {
        String tag = parser.getName();
        NavDestination dest = "navigation".equals(tag) ? new NavGraph(null) : mProvider.getNavigator(tag).createDestination();
        dest.onInflate(mContext, attrs);
        int depth = parser.getDepth(), type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type != XmlPullParser.START_TAG || parser.getDepth() != depth + 1) continue;
            String child = parser.getName();
            // Only an action's id and destination are kept, and argument and deepLink children are
            // skipped. The library also reads action options such as popUpTo, arguments and deep
            // links, and it inflates include elements as nested graphs.
            if ("action".equals(child)) {
                int id = 0, destId = 0;
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if ("id".equals(attrs.getAttributeName(i))) id = attrs.getAttributeResourceValue(i, 0);
                    else if ("destination".equals(attrs.getAttributeName(i))) destId = attrs.getAttributeResourceValue(i, 0);
                }
                dest.putAction(id, destId);
            } else if (dest instanceof NavGraph && !"argument".equals(child) && !"deepLink".equals(child)) {
                ((NavGraph) dest).addDestination(inflate(parser, attrs));
            }
        }
        return dest;
    }
}
