package app.core.ad.data;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.container.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad's material, kept for its request until a template shows it: its pictures (urls and the
 * bitmap fetched for the first) and its material.
 */
public class NativeAdData {

    /** Told when a template's binder is ready, so the network can register the ad's views. */
    public interface ViewListener {
        void onViewReady(AdBuilder adBuilder, List<View> clickViews, FrameLayout.LayoutParams adLayoutParams);
    }

    /** Told when a template's container is ready, so the network can register the ad's views. */
    public interface ContainerListener {
        void onContainerReady(ViewGroup adContainer, List<View> clickViews, FrameLayout.LayoutParams adLayoutParams);
    }

    /** Told of the download an ad's action starts. */
    public interface DownloadListener {
        void onStateChanged(int percent, String appName);

        void onDownloadFinished();

        void onProgress(int percent);

        void onInstallFinished();
    }

    public AdRequest request;
    public List<String> imageUrls = new ArrayList<String>();
    public Bitmap bitmap;
    public String materialUrl = "";
    public String materialType = "";
    public Object material;

    public NativeAdData() {
    }

    public NativeAdData(AdRequest request) {
        this.request = request;
    }

    public AdRequest getAdRequest() {
        return request;
    }

    public AdRequest getRequest() {
        return request;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getMaterialType() {
        return materialType;
    }

    public Object getMaterial() {
        return material;
    }
}
