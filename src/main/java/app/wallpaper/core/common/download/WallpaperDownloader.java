/*
 * startDownload records the data URL in a shared set, then one of two worker threads streams the
 * file into a .tmp file beside the target. A zip is unpacked into a .dir folder, and the result is
 * renamed onto the MD5-named target. post sends progress and end events through the main-thread
 * handler, which also clears the URL from the set so it can be fetched again.
 */
package app.wallpaper.core.common.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.threed.live.blackwallpaper.application.MyApplication;
import com.threed.live.blackwallpaper.model.WallPaperMaterial;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Fetches a material's data file from the content server into the app's files. A zip is unpacked
 * into the material's folder; any other file is kept as it is. Events reach every listener on the
 * main thread, keyed by the material's data URL.
 */
public class WallpaperDownloader {
    /**
     * Copy-on-write, so a listener added or removed while post iterates does not disturb the loop.
     */
    public final List<DownloadCallback.Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * URLs being fetched; add returns false for a duplicate, which is how startDownload refuses a
     * second fetch. Entries leave only in post, on a negative progress.
     */
    public final Set<String> downloading = ConcurrentHashMap.newKeySet();
    /**
     * At most two downloads run at once; further ones wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static class InstanceHolder {
        public static final WallpaperDownloader INSTANCE = new WallpaperDownloader();
    }

    /**
     * The local copy of a material: a folder for a package, the file itself otherwise; "" (no
     * path) for a material without a file, like the default black.
     */
    public static String getLocalPath(WallPaperMaterial material) {
        String url = material.getMaterialDataUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as positive, and %032x keeps leading
            // zeros, so each URL maps to a fixed 32-hex-digit name under materials/.
            String name = String.format("%032x", new BigInteger(1, digest));
            return new File(MyApplication.appContext.getFilesDir(), "materials/" + name).getAbsolutePath();
        } catch (Exception e) {
            // Checked exceptions from hashing are rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isDownloaded(WallPaperMaterial material) {
        // A material without a data URL counts as not downloaded without touching the file system.
        return !TextUtils.isEmpty(material.getMaterialDataUrl()) && new File(getLocalPath(material)).exists();
    }

    public static boolean isDownloading(WallPaperMaterial material) {
        return InstanceHolder.INSTANCE.downloading.contains(material.getMaterialDataUrl());
    }

    /**
     * False when there is nothing to fetch or the same file is already on its way.
     */
    public static boolean startDownload(WallPaperMaterial material) {
        WallpaperDownloader downloader = InstanceHolder.INSTANCE;
        String url = material.getMaterialDataUrl();
        // The empty check runs first, so nothing is added to the set for a material with no file.
        if (TextUtils.isEmpty(url) || !downloader.downloading.add(url)) {
            return false;
        }
        String localPath = getLocalPath(material);
        // The local path is computed on the caller's thread; the worker only receives the URL and
        // target.
        downloader.executor.execute(() -> downloader.download(url, new File(localPath)));
        return true;
    }

    public void download(String url, File target) {
        // Data lands in .tmp first, so the target path, which isDownloaded checks, exists only
        // once the data is complete.
        File temp = new File(target.getPath() + ".tmp");
        try {
            target.getParentFile().mkdirs();
            fetch(url, temp);
            // The zip check reads the file's content, not its URL.
            if (isZip(temp)) {
                File folder = new File(target.getPath() + ".dir");
                unzip(temp, folder);
                temp.delete();
                temp = folder;
            }
            // The rename puts the finished file or folder at the target; if it fails, the download
            // is reported as failed.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp);
            }
            post(url, -1);
        } catch (Exception e) {
            e.printStackTrace();
            // The partial .tmp file is removed and -2 reports failure.
            temp.delete();
            post(url, -2);
        }
    }

    public void fetch(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // getContentLength is -1 when the server sends no length; the percentage then stays 0
            // and is posted only once.
            long total = connection.getContentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = new BufferedInputStream(connection.getInputStream());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // For example, with total 2,000,000 and done 40,960, the percentage is 2; an
                    // event is posted only when this whole number changes.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        post(url, percent);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static boolean isZip(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // A zip local file header starts with the bytes "PK"; a file shorter than two bytes
            // reads -1 and is not a zip.
            return in.read() == 'P' && in.read() == 'K';
        }
    }

    public static void unzip(File zip, File folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Each entry is created under the folder by its stored name; directory entries
                // only create folders.
                File out = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for files whose directory entry is absent or comes later in the
                // archive.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // ZipInputStream.read returns -1 at the end of the current entry, so each loop
                    // copies just one file.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * progress 0..100, -1 finished, -2 failed.
     */
    public void post(String url, int progress) {
        handler.post(() -> {
            // The URL is removed before listeners run, so a listener that checks isDownloading or
            // restarts the download sees it cleared.
            if (progress < 0) {
                downloading.remove(url);
            }
            for (DownloadCallback.Listener listener : listeners) {
                if (progress == -1) {
                    listener.onDownloadFinished(url);
                } else if (progress == -2) {
                    listener.onDownloadFailed(url);
                } else {
                    listener.onDownloadProgress(url, progress);
                }
            }
        });
    }
}
