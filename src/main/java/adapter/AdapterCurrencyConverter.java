/*
 * Feeds a list of currencies to a list widget; each row shows a currency's image and name. getView
 * inflates a row only when no recycled view is offered. It caches the row's child views in a
 * holder kept in the view's tag, and later binds just look up that holder and overwrite its
 * contents.
 */
package adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.R;

import java.util.ArrayList;

import model.CurrencyConverter;

public class AdapterCurrencyConverter extends BaseAdapter {

    private Activity homeContext;
    private ArrayList<CurrencyConverter> mConverterArrayList;
    /**
     * Measured screen width, or 0 when the activity is null.
     */
    private int width;

    public AdapterCurrencyConverter(Activity homeContext, ArrayList<CurrencyConverter> mConverterArrayList) {
        this.homeContext = homeContext;
        this.mConverterArrayList = mConverterArrayList;

        if (homeContext != null) {
            Display display = homeContext.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }

    }

    @Override
    public int getCount() {
        return mConverterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConverterArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MenuHolder holder;

        // The first use of a row inflates it and looks up its children once. Reused rows take the
        // holder from the tag, so findViewById is not repeated on every scroll.
        if (convertView == null) {
            LayoutInflater inflater = homeContext.getLayoutInflater();
            convertView = inflater.inflate(R.layout.adapter_currency_converter, parent, false);
            holder = new MenuHolder();
            holder.imgCurrency = (ImageView) convertView.findViewById(R.id.imgCurrency);
            holder.txtCurrencyCode = (TextView) convertView.findViewById(R.id.txtCurrencyCode);
            holder.rlCurrency = (RelativeLayout) convertView.findViewById(R.id.rlCurrency);



            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        // FIT_XY stretches the image to fill the view exactly, ignoring its aspect ratio.
        holder.imgCurrency.setScaleType(ImageView.ScaleType.FIT_XY);
        // Image and name are set on every bind, so a recycled row never shows the previous
        // currency.
        holder.imgCurrency.setImageResource(mConverterArrayList.get(position).getCurrencyImage());
        holder.txtCurrencyCode.setText(mConverterArrayList.get(position).getCurrencyName());

        return convertView;
    }

    class MenuHolder {
        ImageView imgCurrency;
        TextView txtCurrencyCode;
        RelativeLayout rlCurrency;
    }
}
