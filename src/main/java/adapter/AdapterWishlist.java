/*
 * Shows wishlist groups in a RecyclerView. Each row gets a title from the group's destination name
 * and a nested vertical list of that group's packages, drawn by AdapterWishlistSub. The click
 * listener passed to the constructor is shared: it goes to every nested adapter and is also
 * attached to each title. Each clickable view carries its model under the tag key
 * R.string.app_name and its position as the plain tag, so the listener can read both. Row padding
 * depends on whether the row is first, last or in between.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;

import model.wishlist.WishListPackageListModel;

import utils.LogUtil;

public class AdapterWishlist extends RecyclerView.Adapter<AdapterWishlist.ViewHolder> {

    private long mLastClickTime = 0;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private ArrayList<WishListPackageListModel> arrayList;
    /**
     * Filled from the default display only when the constructor gets a non-null activity;
     * otherwise they stay 0.
     */
    private int mScreenWidth, mScreenHeight;


    //Adapter's Constructors
    public AdapterWishlist(Activity activity, ArrayList<WishListPackageListModel> arrayList, View.OnClickListener onClickListener) {
        // Kept as a Context, but onBindViewHolder casts it back to Activity for the nested
        // adapter, so it must really be an Activity.
        mContext = activity;
        this.onClickListener = onClickListener;
        this.arrayList = arrayList;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point _screenSize = new Point();
            display.getSize(_screenSize);
            mScreenWidth = _screenSize.x;
            mScreenHeight = _screenSize.y;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_wishlist_main, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Both values are pixel offsets of scalable dimension resources, read again on every bind.
        int itemSpace = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._4sdp);
        int itemPadding = mContext.getResources().getDimensionPixelOffset(com.intuit.sdp.R.dimen._8sdp);
        // The first row gets no header top padding and the last row gets extra bottom space on
        // llMain. With a single item, position 0 wins, so that bottom space is not added.
        if (position == 0) {

            holder.llMain.setPadding(0, 0, 0, 0);
            holder.llHeader.setPadding(itemPadding, 0, itemPadding, itemSpace);

        } else if (position == (arrayList.size() - 1)) {

            holder.llMain.setPadding(0, 0, 0, itemSpace);
            holder.llHeader.setPadding(itemPadding, itemSpace, itemPadding, itemSpace);

        } else {

            holder.llMain.setPadding(0, 0, 0, 0);
            holder.llHeader.setPadding(itemPadding, itemSpace, itemPadding, itemSpace);
        }

        final WishListPackageListModel model = arrayList.get(position);

        holder.txtTitle.setText(model.getDestinationName());

        // A new nested adapter and layout manager are built on every bind. When the group is
        // empty, nothing is set on listSubWish, so a recycled holder keeps the nested adapter it
        // had before.
        if (model.PackageList.size() > 0) {

            LogUtil.e("WISH-LIST MAIN Adapter :: ", " Size sub List : " + model.PackageList.size());
            holder.listSubWish.invalidate();
            AdapterWishlistSub adapterSubWish = new AdapterWishlistSub((Activity) mContext, model.PackageList, onClickListener);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(OrientationHelper.VERTICAL);
            // Auto-measure lets the nested list size itself to its content, and turning off nested
            // scrolling leaves scrolling to the outer list.
            manager.setAutoMeasureEnabled(true);
            holder.listSubWish.setLayoutManager(manager);
            holder.listSubWish.setAdapter(adapterSubWish);
            holder.listSubWish.hasFixedSize();
            holder.listSubWish.setNestedScrollingEnabled(false);

        } else {
            LogUtil.e("WISH-LIST MAIN Adapter :: ", "No sub item found.........");
        }

        // The model goes under a key and the position under the default tag, so the two do not
        // overwrite each other.
        holder.txtTitle.setTag(R.string.app_name, model);
        holder.txtTitle.setTag(position);
        holder.txtTitle.setOnClickListener(onClickListener);
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Returns the backing list itself, and getItemCount reads its size, so changes made through it
     * affect the adapter directly.
     */
    public ArrayList<WishListPackageListModel> getList() {
        return arrayList;
    }

    public WishListPackageListModel getItem(int position) {
        return arrayList.get(position);
    }


    // inner class to hold a reference to each item of RecyclerView
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llMain, llHeader;
        public TextView txtTitle;
        public RecyclerView listSubWish;

        /**
         * The four child views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(View view) {
            super(view);

            llMain = (LinearLayout) view.findViewById(R.id.llMain);
            llHeader = (LinearLayout) view.findViewById(R.id.llHeader);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            listSubWish = (RecyclerView) view.findViewById(R.id.listSubWish);


        }
    }
}
