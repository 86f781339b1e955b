// Stand-in for AndroidX's FileProvider (AndroidX is not built here): reads the roots of the
// android.support.FILE_PROVIDER_PATHS xml (external-files-path only, the one the app uses).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileProvider extends ContentProvider {

    public static SimplePathStrategy getPathStrategy(Context context, String authority) {
        SimplePathStrategy strategy = new SimplePathStrategy(authority);
        PackageManager manager = context.getPackageManager();
        ProviderInfo info = manager.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        try (XmlResourceParser xml = info.loadXmlMetaData(manager, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type; (type = xml.next()) != XmlPullParser.END_DOCUMENT; ) {
                // Other roots such as files-path or cache-path are ignored here; AndroidX maps
                // them too.
                if (type == XmlPullParser.START_TAG && "external-files-path".equals(xml.getName())) {
                    File root = new File(context.getExternalFilesDir(null), xml.getAttributeValue(null, "path"));
                    strategy.mRoots.put(xml.getAttributeValue(null, "name"), root.getCanonicalFile());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS", e);
        }
        return strategy;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // AndroidX answers the MIME type from the extension; this stub gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // Each root's name and canonical folder, under the provider's authority.
    public static final class SimplePathStrategy {
        public final String mAuthority;
        public final HashMap<String, File> mRoots = new HashMap<>();

        public SimplePathStrategy(String authority) {
            mAuthority = authority;
        }
    }
}
