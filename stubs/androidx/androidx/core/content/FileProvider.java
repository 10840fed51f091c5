// Stand-in for androidx.core.content.FileProvider: content:// uris for files under the roots named in the provider's paths XML.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * There is no attachInfo override, so this stub accepts an exported provider without
 * grantUriPermissions, where androidx throws SecurityException.
 */
public class FileProvider extends ContentProvider {
    private static final String META_DATA = "android.support.FILE_PROVIDER_PATHS";

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            String[] best = null;
            for (String[] root : roots(context, authority)) {
                String rootPath = root[1];
                if ((path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/"))
                        && (best == null || rootPath.length() > best[1].length())) {
                    best = root;
                }
            }
            if (best == null) throw new IllegalArgumentException("Failed to find configured root that contains " + path);
            String rest = path.substring(best[1].length()).replaceFirst("^/", "");
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(best[0]) + "/" + Uri.encode(rest, "/")).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    private static java.util.List<String[]> roots(Context context, String authority) throws IOException {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        java.util.List<String[]> roots = new java.util.ArrayList<>();
        try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), META_DATA)) {
            if (in == null) throw new IllegalArgumentException("Missing " + META_DATA + " meta-data");
            int type;
            while ((type = in.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type != XmlResourceParser.START_TAG) continue;
                File base;
                switch (in.getName()) {
                    case "root-path": base = new File("/"); break;
                    case "files-path": base = context.getFilesDir(); break;
                    case "cache-path": base = context.getCacheDir(); break;
                    case "external-path": base = android.os.Environment.getExternalStorageDirectory(); break;
                    case "external-files-path": base = context.getExternalFilesDir(null); break;
                    case "external-cache-path": base = context.getExternalCacheDir(); break;
                    // Only these six tags are read; external-media-path, which androidx also
                    // accepts, is skipped here.
                    default: base = null;
                }
                if (base == null) continue;
                String sub = in.getAttributeValue(null, "path");
                File dir = sub != null ? new File(base, sub) : base;
                roots.add(new String[]{in.getAttributeValue(null, "name"), dir.getCanonicalPath()});
            }
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA, e);
        }
        return roots;
    }

    private File fileFor(Uri uri) throws IOException {
        String path = uri.getEncodedPath().substring(1);
        int split = path.indexOf('/');
        String name = Uri.decode(path.substring(0, split));
        for (String[] root : roots(getContext(), uri.getAuthority())) {
            // The decoded rest of the path is not checked to stay under the root here; androidx
            // throws SecurityException when the canonical file leaves it.
            if (root[0].equals(name)) return new File(root[1], Uri.decode(path.substring(split + 1))).getCanonicalFile();
        }
        throw new IllegalArgumentException("Unable to find configured root for " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name.lastIndexOf('.');
        String mime = dot >= 0 ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1)) : null;
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try {
            return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null, while androidx answers with a cursor holding the file's display name and
        // size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileFor0(uri).delete() ? 1 : 0;
    }

    private File fileFor0(Uri uri) {
        try {
            return fileFor(uri);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
