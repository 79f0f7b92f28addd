/*
 * Base for loaders that fetch a ResourceInfo's file and report to weakly held callbacks. Loaders
 * are identified by the hash of their url. loadWithCache first looks that id up in the shared
 * static INSTANCES registry and, if a loader is found, attaches the callback to it instead.
 * Otherwise the callback stays here and, once the subclass reports the file ready locally, every
 * live callback gets onSuccess.
 */
package app.common.module.resource;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class ResourceLoader {
    public static SparseArray<ResourceLoader> INSTANCES = new SparseArray<>();

    public int resourceId;
    public ResourceInfo resourceInfo;
    /**
     * Weakly held, so a callback lives only while its caller keeps a reference to it; cleared
     * entries are skipped when notifying.
     */
    public ArrayList<WeakReference<ResourceCallback>> listeners = new ArrayList<>();

    public ResourceLoader(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;

        // Needs a non-null url; equal urls always give equal ids.
        this.resourceId = resourceInfo.getUrl().hashCode();
    }

    public void addListener(ResourceCallback resourceCallback) {
        WeakReference<ResourceCallback> listener = new WeakReference<>(resourceCallback);
        listeners.add(listener);
    }

    public void loadWithCache(ResourceCallback resourceCallback) {
        if (isCached(resourceCallback)) {
            return;
        }
        // When the file is not ready locally nothing more happens here; this method does not call
        // startDownload.
        if (isLocalReady()) {
            for (WeakReference<ResourceCallback> listener : listeners) {
                if (listener == null || listener.get() == null) {
                    continue;
                }

                ResourceCallback callback = listener.get();
                callback.onSuccess("checkLocalFile");
            }
        }
    }

    // Hands the callback to a loader already registered for the same url; otherwise keeps it here
    public boolean isCached(ResourceCallback resourceCallback) {
        ResourceLoader loader = INSTANCES.get(resourceId);
        if (loader != null) {
            loader.addListener(resourceCallback);
            return true;
        }

        addListener(resourceCallback);
        return false;
    }

    public boolean equalsNonEmpty(String left, String right) {
        // A null or empty left side is never equal, so ("", "") gives false.
        if (TextUtils.isEmpty(left)) {
            return false;
        }
        return left.equals(right);
    }

    public boolean fileExists(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    public abstract boolean isLocalReady();

    public abstract void startDownload();

    public abstract void cancel();
}
