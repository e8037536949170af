/*
 * Supplies the three pages of a welcome carousel, each an inflated layout with a background image,
 * a title and body text. Pages are picked by position from three parallel arrays. The page count
 * comes from the image array alone, so all three arrays must keep the same length.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

public class AdapterWelcomeViewPager extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int[] IMAGES = {R.drawable.bg_child_welcome1, R.drawable.bg_child_welcome2, R.drawable.bg_child_welcome3};
    private String[] TITLE_TEXT = {"Describe Your Dream Holiday", "Book A Unique Personalized Trip", "Find Beautiful Places To Holiday"};
    private String[] CONTENT_TEXT = {"Tell us your dream destination, travel dates, \n budget and acommodation preference."
            , "Customize your itinerary and pay in easy \n installment with money safe guarantee"
            , "Holiday in the most beautiful places \n in the world"};

    public AdapterWelcomeViewPager(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a view matches a key only
        // when the two are the same view object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.adapter_welcome_pager, container, false);
        // -- Initialize view
        ImageView bg_child_welcome = (ImageView) itemView.findViewById(R.id.bg_child_welcome);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        TextView txtContent = (TextView) itemView.findViewById(R.id.txtContent);
        // -- Bind Data
        bg_child_welcome.setImageResource(IMAGES[position]);
        txtTitle.setText(TITLE_TEXT[position]);
        txtContent.setText(CONTENT_TEXT[position]);
        // -- Add View
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated layout's root to be a LinearLayout. The view removed is
        // the same one added in instantiateItem.
        container.removeView((LinearLayout) object);
    }
}
