// Stand-in for Tencent MMKV: a key-value store per id, kept as a properties file under the initialize dir.
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static File root;
    private static final Map<String, MMKV> open = new HashMap<>();

    /** No native library is needed here, so the loader is never asked for one. */
    public static synchronized String initialize(String rootDir, LibLoader loader) {
        root = new File(rootDir);
        root.mkdirs();
        open.clear();
        return rootDir;
    }

    public static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, SINGLE_PROCESS_MODE);
    }

    public static synchronized MMKV mmkvWithID(String id, int mode) {
        if (root == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = open.get(id);
        if (kv == null) open.put(id, kv = new MMKV(new File(root, id), mode == MULTI_PROCESS_MODE));
        return kv;
    }

    private final File file;
    private final boolean multiProcess;
    private final Properties values = new Properties();
    private long stamp = -1;

    private MMKV(File file, boolean multiProcess) {
        this.file = file;
        this.multiProcess = multiProcess;
        load();
    }

    /** Reads the file again when another process may have written it since. */
    private void load() {
        long now = file.lastModified() ^ file.length();
        if (stamp != -1 && (!multiProcess || now == stamp)) return;
        stamp = now;
        values.clear();
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * Each change rewrites the whole properties file: it is written to a .tmp file and renamed
     * over the old one, with every value kept as its String.valueOf text. MMKV itself appends
     * encoded bytes to a memory-mapped file.
     */
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        boolean ok = tmp.renameTo(file);
        stamp = file.lastModified() ^ file.length();
        return ok;
    }

    private synchronized boolean put(String key, Object value) {
        load();
        values.setProperty(key, String.valueOf(value));
        return save();
    }

    private synchronized String get(String key) {
        load();
        return values.getProperty(key);
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key);
        try {
            return v == null ? defaultValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key) {
        return get(key);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key);
        return v == null ? defaultValue : v;
    }

    public synchronized void removeValueForKey(String key) {
        load();
        if (values.remove(key) != null) save();
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }
}
