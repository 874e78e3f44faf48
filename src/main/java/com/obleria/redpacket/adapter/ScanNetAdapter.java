/*
 * Pages through pictures in a ViewPager, one zoomable PhotoView per item, with a progress spinner
 * while ImageLoader reads the file. Pages are built in instantiateItem, added to the container and
 * returned as their own key. isViewFromObject matches that key by identity, and destroyItem
 * removes the page from the container. After removeData, callers must call notifyDataSetChanged.
 * getItemPosition then answers POSITION_NONE for every page while the list is non-empty, so the
 * pager rebuilds all pages against the shortened list.
 */
package com.obleria.redpacket.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obleria.redpacket.R;
import com.obleria.redpacket.bean.PicBean;
import com.obleria.redpacket.listener.IOnClickListener;
import com.obleria.redpacket.widget.photoview.PhotoView;

import java.util.List;

public class ScanNetAdapter<T> extends PagerAdapter {
    private List<T> data;
    private IOnClickListener iclickListener;
    private View.OnLongClickListener longClickListener;

    public void setOnIClickListener(IOnClickListener iclickListener) {
        this.iclickListener = iclickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Changes only the list; the pager does not see the removal until notifyDataSetChanged is
     * called.
     */
    public void removeData(int position) {
        data.remove(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return data.size() > 0 ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
    }


    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    public ScanNetAdapter(List<T> data, boolean isResetView) {
        this.data = data;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = LayoutInflater.from(view.getContext()).inflate(R.layout.item_pager_image, view, false);
        assert imageLayout != null;
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        imageView.setOnIClickListener(new IOnClickListener() {
            @Override
            public void onClick(View view, Object text, int position) {
                if (iclickListener != null) {
                    // Taps are forwarded with a null view, a null item and position 0, so the
                    // listener learns only that some page was tapped.
                    iclickListener.onClick(null, null, 0);
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the long press, only when a listener is set; otherwise
                // the event is left for other handlers.
                boolean consumed = false;
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                    consumed = true;
                }
                return consumed;
            }
        });

        // Every element is cast to PicBean whatever T is, so the list must hold only PicBean
        // items. Their URLs are always loaded as local files.
        String loadUri = "file://" + ((PicBean) data.get(position)).getPicUrl();
        ImageLoader.getInstance().displayImage(loadUri, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The spinner shows when loading starts and hides again on either failure or
                // completion.
                spinner.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                spinner.setVisibility(View.GONE);
            }
        });

        view.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

}
