/*
 * Shows the home screen's preview images in a ViewPager, one ImageView per drawable resource id.
 * The pager asks getCount for the page count, calls instantiateItem to build and attach a page,
 * and calls destroyItem to detach it. The ImageView itself serves as the page key, which
 * isViewFromObject compares by identity.
 */
package ea;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One page per drawable id: the home screen's preview images.
 */
public final class PreviewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<Integer> imageIds;

    public PreviewPagerAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        // A null list is taken as empty, so getCount returns 0 and the pager shows no pages.
        this.imageIds = imageIds == null ? new ArrayList<>() : imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imageIds.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
