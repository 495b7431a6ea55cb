/* Replacement written for this project: stands in for the maker's tbutils library, which no
 * registry serves. Only the members this project calls. */
package com.teldemex.tbutils.res;

import com.teldemex.tbutils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * Settings and message bundles.
 * <ul>
 * <li>{@link #instance()}: the global bundle, classpath file {@code sironkyc.properties}.</li>
 * <li>{@link #instance(Class)}: {@code <package of the class>/resources.properties}; keys it lacks
 * are taken from the global bundle. Without such a file it is the global bundle.</li>
 * <li>{@link #instance(Locale, Class)}: the {@link ResourceBundle} named like the class for that
 * locale (no fallback to the global bundle).</li>
 * </ul>
 * Persistent changes are kept in memory and written back by {@link #flush()} only when the bundle
 * was read from a writable file. Values with arguments are formatted by {@link MessageFormat}, so a
 * literal single quote must be written as two.
 */
public class Resources {

    private static final Logger logger = Logger.getLogger(Resources.class);

    private static final String GLOBAL_FILE = "sironkyc.properties";
    private static final String CLASS_FILE = "resources.properties";

    private static final Map<String, Resources> CACHE = new HashMap<String, Resources>();

    /** Own keys (file content plus persistent changes). */
    private final Properties props = new Properties();
    /** Locale bundles only, else null. */
    private final ResourceBundle bundle;
    /** Global bundle for class bundles, else null. */
    private final Resources parent;
    /** Writable source file, else null. */
    private File file;
    private boolean dirty;

    private Resources(ResourceBundle bundle, Resources parent) {
        this.bundle = bundle;
        this.parent = parent;
    }

    public static synchronized Resources instance() {
        Resources res = CACHE.get(GLOBAL_FILE);
        if (res == null) {
            res = new Resources(null, null);
            if (!res.load(Resources.class.getClassLoader(), GLOBAL_FILE)) {
                logger.warn("Global settings file " + GLOBAL_FILE + " not found on the classpath");
            }
            CACHE.put(GLOBAL_FILE, res);
        }
        return res;
    }

    public static synchronized Resources instance(Class c) {
        String name = c.getName();
        int dot = name.lastIndexOf('.');
        String path = (dot < 0 ? "" : name.substring(0, dot).replace('.', '/') + "/") + CLASS_FILE;
        Resources res = CACHE.get(path);
        if (res == null) {
            Resources global = instance();
            res = new Resources(null, global);
            if (!res.load(c.getClassLoader(), path)) {
                res = global;
            }
            CACHE.put(path, res);
        }
        return res;
    }

    public static synchronized Resources instance(Locale locale, Class c) {
        String key = c.getName() + "|" + locale;
        Resources res = CACHE.get(key);
        if (res == null) {
            res = new Resources(ResourceBundle.getBundle(c.getName(), locale, c.getClassLoader()), null);
            CACHE.put(key, res);
        }
        return res;
    }

    /** Loads the classpath file into props; false when it does not exist. */
    private boolean load(ClassLoader loader, String path) {
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }
        URL url = loader.getResource(path);
        if (url == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = url.openStream();
            props.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read settings file " + url, e);
        } finally {
            FileUtils.close(in);
        }
        if ("file".equals(url.getProtocol())) {
            try {
                File f = new File(url.toURI());
                if (f.canWrite()) {
                    file = f;
                }
            } catch (Exception e) {
                logger.debug("Settings file " + url + " is not writable", e);
            }
        }
        return true;
    }

    private synchronized String lookup(String key) {
        String value = props.getProperty(key);
        if (value == null && bundle != null && bundle.containsKey(key)) {
            value = bundle.getString(key);
        }
        if (value == null && parent != null) {
            value = parent.lookup(key);
        }
        return value;
    }

    public String getString(String key) {
        String value = lookup(key);
        if (value == null) {
            throw new MissingResourceException("Missing resource: " + key, getClass().getName(), key);
        }
        return value;
    }

    public String getString(String key, Object... args) {
        return MessageFormat.format(getString(key), args);
    }

    public String getOptionalString(String key, String def) {
        String value = lookup(key);
        return value == null ? def : value;
    }

    public int getOptionalInteger(String key, int def) {
        String value = lookup(key);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            logger.warn("Setting " + key + "=" + value + " is not a number, using " + def);
            return def;
        }
    }

    public boolean getOptionalBoolean(String key, boolean def) {
        String value = lookup(key);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        return Boolean.parseBoolean(value.trim());
    }

    public synchronized Set<String> keySet() {
        Set<String> keys = new TreeSet<String>(props.stringPropertyNames());
        if (bundle != null) {
            keys.addAll(bundle.keySet());
        }
        if (parent != null) {
            keys.addAll(parent.keySet());
        }
        return keys;
    }

    /** Sets a value; a null value removes the key. Written to the file by {@link #flush()}. */
    public synchronized void setPersistentString(String key, String value) {
        if (value == null) {
            removePersistent(key);
            return;
        }
        props.setProperty(key, value);
        dirty = true;
    }

    public synchronized void removePersistent(String key) {
        props.remove(key);
        dirty = true;
    }

    /** Writes the persistent changes to the source file, if the bundle came from a writable file. */
    public synchronized void flush() {
        if (!dirty) {
            return;
        }
        if (file == null) {
            logger.info("Settings changes are kept in memory only (no writable settings file)");
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            props.store(out, null);
            dirty = false;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write settings file " + file, e);
        } finally {
            FileUtils.close(out);
        }
    }
}
